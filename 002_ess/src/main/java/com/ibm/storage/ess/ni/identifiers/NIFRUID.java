package com.ibm.storage.ess.ni.identifiers;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * The <code>NIFRUID</code> class is used to identify a unique
 * Component. Each field can be set to a sensible value if it is not
 * known at the time. This way the location code can be used for
 * identification.
 */
public class NIFRUID extends NIResourceID {
   /**
    * Generated serial UID
    */
   private static final long serialVersionUID = 1;

   /**
    * Create a uniquely identifiable FRU
    * 
    * @param essImage The ESS image this FRU resides in
    * @param machineType Machine type of the enclosure according to MTMS
    * @param model Machine Model according to MTMS
    * @param sequence Sequence number of the enclosure according to MTMS
    * @param serialNumber Serial number of the FRU. Field is optional
    * @param partNumber Part number of the FRU. Field is optional
    * @param location Location code of the FRU
    * @param type Type of FRU
    */
   public NIFRUID(NIESSID essImage, String machineType, String model, String sequence, String serialNumber,
       String partNumber, String location, Class type) {
      // The FRU copies the machine type, model and sequence, and builds its enclosure from the
      // same values, so both agree.
      this.essImage = essImage;
      this.machineType = machineType;
      this.model = model;
      this.sequence = sequence;
      this.serialNumber = serialNumber;
      this.partNumber = partNumber;
      this.locationCode = location;
      this.type = type;
      // The class name is kept because the Class field is transient; readObject restores the class
      // from this name.
      if (type != null) {
         typeString = type.getName();
      }

      enclosureID = new NIEnclosureID(essImage, machineType, model, sequence);
   }

   /**
    * Create a uniquely identifiable FRU
    * 
    * @param enclosureID Enclosure ID this FRU is part of
    * @param serialNumber Serial number of the FRU. Field is optional
    * @param partNumber Part number of the FRU. Field is optional
    * @param location Location code of the FRU
    * @param type Type of FRU
    */
   public NIFRUID(NIEnclosureID enclosureID, String serialNumber, String partNumber, String location, Class type) {
      this.enclosureID = enclosureID;
      this.serialNumber = serialNumber;
      this.partNumber = partNumber;
      this.locationCode = location;
      this.type = type;
      if (type != null) {
         typeString = type.getName();
      }

      // Image, machine type, model and sequence are copied from the enclosure. Later changes to
      // the enclosure are not reflected here.
      essImage = enclosureID.getESS();
      machineType = enclosureID.getType();
      model = enclosureID.getModel();
      sequence = enclosureID.getSerialNumber();
   }
   /**
    * Create a uniquely identifiable FRU
    * 
    * @param enclosureID Enclosure ID this FRU is part of
    * @param serialNumber Serial number of the FRU. Field is optional
    * @param partNumber Part number of the FRU. Field is optional
    * @param location Location code of the FRU
    * @param pciLocation PCI location code of the FRU
    * @param type Type of FRU
    */
   public NIFRUID(NIEnclosureID enclosureID, String serialNumber, String partNumber, String location, String pciLocation, Class type) {
      this.enclosureID = enclosureID;
      this.serialNumber = serialNumber;
      this.partNumber = partNumber;
      this.locationCode = location;
      this.type = type;
      if (type != null) {
         typeString = type.getName();
      }
      // A non-empty PCI location code takes precedence over the location code in getLocationCode.
      this.pciLocationCode = pciLocation;
     
      essImage = enclosureID.getESS();
      machineType = enclosureID.getType();
      model = enclosureID.getModel();
      sequence = enclosureID.getSerialNumber();
   }

   /**
    * Returns the ESS image this FRU is part of
    * 
    * @return ESS image object
    */
   public NIESSID getESS() {
      return essImage;
   }

   /**
    * Returns the Machine Type string from the MTMS string of the enclosure.
    * 
    * @return the machine type
    */
   public String getMachineType() {
      return machineType;
   }

   /**
    * Return the model string of the machine.
    * 
    * @return model
    */
   public String getModel() {
      return model;
   }
   
   /**
    * Return the optional unique number; can be null if not known.
    * 
    * @return the unique sequence number
    */
   public String getSequenceNum() {
      return sequence;
   }

   /**
    * Returns the enclosure this FRU is part of
    * 
    * @return Enclosure ID object
    */
   public NIEnclosureID getEnclosureID() {
      return enclosureID;
   }

   /**
    * Return the serial number of the component.
    * 
    * @return serial number
    */
   public String getSerialNumber() {
      return serialNumber;
   }
	
   /**
    * Create the resource identification string.
    */
   public String toString() {
      return enclosureID.toString() + "/FRU:" + serialNumber + "." + typeString + "." + partNumber + "." + locationCode;
   }

   /**
    * Compare two unique identifiers.
    * 
    * @param o Object to compare to
    * @return negative, zero or positive
    */
   public int compareTo(Object o) {
      int result = -1;

      if (o != null && this.getClass() == o.getClass()) {
          NIFRUID e = (NIFRUID) o;
          // Only ESS image, model and sequence decide the order. Serial number, part number,
          // location and type are ignored, so FRUs that differ only in those compare as 0.
          result = essImage.compareTo(e.essImage);

          if (result == 0) {
              if (model != null && e.model != null) {
                 result = e.model.compareTo(model);
              }
              else if (model != null) {
                 result = -1;
              }
             else if (e.model != null) {
                 result = 1;
             }   
          }
          if (result == 0) {
              if (sequence != null && e.sequence != null) {
                 result = e.sequence.compareTo(sequence);
              }
              else if (sequence != null) {
                 result = -1;
              }
             else if (e.sequence != null) {
                 result = 1;
             }   
          }
          

          return result;
      }
      return result;
   }

   /**
    * Hash code for this object.
    * 
    * @return hashcode
    */
   public int hashCode() {
      // Uses the same fields as compareTo. Model and sequence may be null.
      return essImage.hashCode() + (model == null ? 0 : model.hashCode())
          + (sequence == null ? 0 : sequence.hashCode()) + getClass().hashCode();
   }

   /**
    * Accessor to the optional location code; the PCI location code
    * takes precedence when set.
    * 
    * @return the location code
    */
   public String getLocationCode() {
	   // Both null and "" count as unset, and then the plain location code is returned.
	   if( pciLocationCode == null || "".equals(pciLocationCode) )
       return locationCode;
	   else
		   return pciLocationCode;
   }
   /**
    * Accessor to the optional PCI location code.
    * 
    * @return the location code
    */
   public String getPCILocationCode() {
       return pciLocationCode;
   }

   /**
    * Accessor to the optional part number.
    * 
    * @return the part number
    */
   public String getPartNumber() {
      return partNumber;
   }

   /**
    * Accessor to the optional component type. This is a pointer to a
    * class that can be instantiated into this type of component.
    * 
    * @return the class object of the type
    */
   public Class getType() {
      return type;
   }

   /**
    * Accessor to set the optional location code.
    * 
    * @param newLocationCode the location code
    */
   public void setLocationCode(String newLocationCode) {
      this.locationCode = newLocationCode;
   }

   /**
    * Accessor to set the optional part number.
    * 
    * @param newPartNumber the part number
    */
   public void setPartNumber(String newPartNumber) {
      this.partNumber = newPartNumber;
   }

   /**
    * Accessor to set serial number
    * 
    * @param newSerialNumber
    */
   public void setSerialNumber(String newSerialNumber) {
      this.serialNumber = newSerialNumber;
   }

   /**
    * Accessor to set type
    * 
    * @param newType the type
    */
   public void setType(Class newType) {
      this.type = newType;
      // Setting null also clears typeString, so the type stays null after deserialisation.
      if (this.type != null) {
         typeString = this.type.getName();
      } else {
         typeString = null;
      }
   }

   // Deserializer
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      
      if (typeString != null) {
         // This loads the class by name and throws ClassNotFoundException if it is not available.
         type = Class.forName(typeString);
      }
   }
   
   // -- Private fields --
   private NIESSID essImage;
   private String  machineType, model;
   private String sequence;
   private NIEnclosureID enclosureID;
   private String  serialNumber;
   private String  partNumber;
   private transient Class type;
   private String typeString;
   private String locationCode;
   private String pciLocationCode;
}
