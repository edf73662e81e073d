package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * The <code>NIESSID</code> class describes an ESS image, providing a
 * unique identifier built from the MTMS (type, manufacturing plant,
 * sequence) and the WWNN of the machine. For type 2107 the image
 * number is taken from the last character of the sequence and a
 * matching Storage Facility identifier is built.
 */
public class NIESSID extends NIResourceID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    /**
     * String representation for type 2105
     */
    public static final String TYPE_2105 = "2105";

    /**
     * String representation for type 2107
     */
    public static final String TYPE_2107 = "2107";

    /**
     * String representation for type 1750
     */
    public static final String TYPE_1750 = "1750";

    /**
     * String representation for unknown type
     */
    public static final String TYPE_UNKNOWN = "Unknown";

    /**
     * String representation for unknown Manufacturing Plant
     */
    public static final String POM_UNKNOWN = "Unknown";

    /**
     * Long representation for unknown WWNN
     */
    public static final long WWNN_UNKNOWN = 0;

    /**
     * String representation for unknown sequence
     */
    public static String SEQUENCE_UNKNOWN = "Unknown";

    /**
     * Unknown image number
     */
    public static final int IMAGE_UNKNOWN = -1;

    // MTMs constructor
    /**
     * Create an ESS object using an MTMs number; MTMS as defined by
     * IBM product information.
     * 
     * @param mtms
     *   Machine Type Model Sequence string as given by the machine
     */
    public NIESSID(String mtms) {
        // With the WWNN left at WWNN_UNKNOWN (0), convertTypeBasedOnWWNN leaves the parsed type
        // unchanged.
        this(mtms, NIESSID.WWNN_UNKNOWN);
    }

    /**
     * Create an ESS object using an MTMs number/WWNN; MTMS as defined by
     * IBM product information.
     * 
     * @param mtms
     *   Machine Type Model Sequence string as given by the machine
     * @param l
     *   WWNN
     */
    public NIESSID(String mtms, long l) {
        // The parser splits the MTMS string into type, manufacturing plant and sequence; the model
        // it parses is not kept here.
        NIMtmsParser parser = new NIMtmsParser(mtms);

        type = parser.getType();
        manufactureplant = parser.getManufacturePlant();
        sequence = parser.getSequence();
        wwnn = l;

        // Values must be assigned before convertData, which reads all of them to normalise type,
        // plant and sequence, derive the image number and build the Storage Facility.
        convertData();
    }

    /**
     * Create an ESS object using the various pieces of its identity
     * and the machine model.
     *
     * @param type
     *   The MTMS type
     * @param manufactureplant
     *   The MTMS manufacturing site
     * @param sequence
     *   The MTMS sequence
     * @param model 
     *   The MTMS model
     * @param wwnn
     *   The WWN of the ESS
     */
    public NIESSID(String type, String manufactureplant, String sequence, String model, long wwnn) {
        // The model is set after convertData has run, so it is stored as given and is not checked
        // against SIZEOF_MODEL.
        this(type, manufactureplant, sequence, wwnn);

        this.model = model;
    }

    /**
     * Create an ESS object using the various pieces of its identity.
     * 
     * @param type
     *   The MTMS type
     * @param manufactureplant
     *   The MTMS manufacturing site
     * @param sequence
     *   The MTMS sequence
     * @param wwnn
     *   The WWN of the ESS
     */
    public NIESSID(String type, String manufactureplant, String sequence, long wwnn) {
        this.type = type;
        this.manufactureplant = manufactureplant;
        this.sequence = sequence;
        this.wwnn = wwnn;

        convertData();
    }

    // Storage Facility Constructor
    /**
     * Create an ESS object based on a Storage Facility.
     *
     * @param facility
     *   The Storage Facility
     * @param image
     *   The image number within the Storage Facility
     */
    public NIESSID(NIStorageFacilityID facility, int image) {
        // This constructor skips convertData; the fields are copied from the facility as they are,
        // with no length checks or padding.
        this.type = facility.getType();
        this.manufactureplant = facility.getManufacturePlant();
        this.sequence = facility.getSequence();
        this.wwnn = facility.getWWNN();

        // The image number must be set before the next line, because getSequence only converts the
        // sequence for type 2107 when the image is known.
        this.storageFacility = facility;
        this.imageNumber = image;

        // For type 2107 this turns the facility sequence into the sequence of this image; other
        // types keep the facility sequence.
        sequence = getSequence(); // Convert to ESS sequence
    }

    /**
     * Returns the Storage Facility used to create this ESS object.
     *
     * @return The Storage Facility
     */
    public NIStorageFacilityID getStorageFacility() {
        return storageFacility;
    }

    /**
     * Returns the image number of this ESS Object.
     *
     * @return the image number, or -1 for unknown
     */
    public int getImageNumber() {
        return imageNumber;
    }

    /**
     * Retrieve the Machine Type from the MTMS of the ESS
     *
     * @return Machine type, in a 4 character string
     */
    public String getType() {
        return type;
    }

    /**
     * Retrieve the Machine Model from the MTMS of the ESS
     *
     * @return Machine model; null if not set
     */
    public String getModel() {
        return model;
    }

    /**
     * Retrieve the Manufacturing Plant from the MTMS of the ESS
     *
     * @return Manufacturing plant, in a 2 character string
     */
    public String getManufacturePlant() {
        return manufactureplant;
    }

    /**
     * Retrieve the Unique sequence number from the MTMS of the ESS
     *
     * @return Sequence, in a 5 character string
     */
    public String getSequence() {
        
        // Conversion happens only for type 2107 with a known image number; every other case
        // returns the stored sequence unchanged.
        if (type.equalsIgnoreCase(TYPE_2107) && (imageNumber != IMAGE_UNKNOWN)) { 
            return NIMtmsParser.convertSFSequenceToEssSequence(sequence, imageNumber);
        } 
        else 
            return sequence;
    }

    /**
     * Retrieve the World Wide Node Name
     *
     * @return WWNN; 0 if not set
     */
    public long getWWNN() {
        return wwnn;
    }

    /**
     * Output a string representation of the ESS Object in the form
     * <code>IBM.type-manufactureplantsequence</code>.
     *
     * @return The converted string
     */
    @Override
    public String toString() {
        // Example: type "2105", plant "13" and sequence "00123" give "IBM.2105-1300123".
        return "IBM." + type + "-" + manufactureplant + getSequence();
    }

    /**
     * Comparison method for sorting
     *
     * @return negative, zero or positive
     */
    @Override
    public int compareTo(Object o) {
        // The result stays -1 for null or for an object of another class, even a subclass, so such
        // objects always sort after this one.
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NIESSID e = (NIESSID) o;
            // Two 2107 images are ordered by their Storage Facilities, with image number as the
            // tie-break. This needs storageFacility to be set on both.
            if (type.equals(TYPE_2107) && e.type.equals(TYPE_2107)){
                result = storageFacility.compareTo(e.storageFacility);
            }
            else {
               if (sequence != null && e.sequence != null) {
                  // The operands are swapped, so sequences sort in descending order; the same
                  // holds for type below. A non-null value sorts before a null one.
                  result = e.getSequence().compareTo(getSequence());
               }
               else if (sequence != null) {
                  result = -1;
               }
               else if (e.sequence != null) {
                  result = 1;
               }
               
               if (result == 0) {
                  if (type != null && e.type != null) {
                     result = e.type.compareTo(type);
                  }
                  else  if (type != null) {
                     result = -1;
                  }
                  else  if (e.type != null) {
                     result = 1;
                  } 
               }
            }
            
            // Subtracting is safe from overflow here because image numbers are small (one hex
            // digit or -1).
            if (result == 0) result = imageNumber - e.imageNumber;

            return result;
        }

        return result;
    }

    /**
     * Create a hashcode for this type of object
     *
     * @return hashcode
     */
    @Override
    public int hashCode() {
       int result;
       // For 2107 the hash comes from the Storage Facility, matching compareTo, which also ignores
       // the sequence for that type.
       if (type.equals(TYPE_2107)){
          result = storageFacility.hashCode();   
       }
       else {
          // Here sequence and type must be non-null; after convertData they hold at least the
          // "Unknown" values.
          result = sequence.hashCode() + type.hashCode();
       }
       return result + imageNumber + getClass().hashCode();
       
    }

    // Is an ESS object valid?
    /**
     * Is this ESS Object valid as a storage resource?
     * 
     * @return true if it is a valid resource ID
     */
    public boolean isValid() {
        // Validity depends only on the sequence. An unknown type or plant still counts as valid.
        if (sequence == null || sequence.equals(SEQUENCE_UNKNOWN)) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Convenience method
     *
     * @return this object
     */
    public NIESSID getESS() {
        return this;
    }

    public boolean isOffline() {
        boolean result = false;

        // If there is no Storage Facility, the image is reported as online.
        if (storageFacility != null) {
           result = storageFacility.isOffline();
        }
        return result;
    }

    // Deserializer
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // If a stream did not carry a Storage Facility, it is rebuilt from the deserialised
        // fields. A facility that was present is kept as is.
        if (storageFacility == null) convertData();
    }

    /**
     * Fix the type (has to be done based on WWNN)
     */
    public void convertTypeBasedOnWWNN() {
        // Only a type of 2105 or "Unknown" is re-derived from the WWNN. Other types, 2107 and 1750
        // among them, are never changed. The type must be non-null here.
        if (type.equalsIgnoreCase(NIESSID.TYPE_2105) || type.equalsIgnoreCase(NIESSID.TYPE_UNKNOWN)) {
            if (wwnn != NIESSID.WWNN_UNKNOWN) {
                // Masking before the shift keeps the upper half to 32 bits. Example:
                // 0x500507630C123456 gives lower 0x0C123456 and upper 0x50050763.
                int lowerWWNN = (int)(wwnn & NIESSID.LOWER_MASK);
                int upperWWNN = (int)((wwnn & NIESSID.UPPER_MASK) >> 32); // make sure sign extension is taken care
                // of

                if ((lowerWWNN >= NIESSID.OS_PPRC_WWNN_RANGE_REEF_LOWER_LOW)
                  && (lowerWWNN <= NIESSID.OS_PPRC_WWNN_RANGE_REEF_UPPER_LOW)
                  && (upperWWNN >= NIESSID.OS_PPRC_WWNN_RANGE_REEF_LOWER_HIGH)
                  && (upperWWNN <= NIESSID.OS_PPRC_WWNN_RANGE_REEF_UPPER_HIGH)) {
                    // The lower half is bounded by *_LOWER_LOW and *_UPPER_LOW, and the upper
                    // half by *_LOWER_HIGH and *_UPPER_HIGH. The lower-half ranges do not
                    // overlap: a lower half of 0x0C000000 matches 1750 and not 2107.
                    type = NIESSID.TYPE_1750;
                }
                else if ((lowerWWNN >= NIESSID.OS_PPRC_WWNN_RANGE_MEGAMOUTH_LOWER_LOW)
                  && (lowerWWNN <= NIESSID.OS_PPRC_WWNN_RANGE_MEGAMOUTH_UPPER_LOW)
                  && (upperWWNN >= NIESSID.OS_PPRC_WWNN_RANGE_MEGAMOUTH_LOWER_HIGH)
                  && (upperWWNN <= NIESSID.OS_PPRC_WWNN_RANGE_MEGAMOUTH_UPPER_HIGH)) {
                    // Only reached when the 1750 range failed. This covers lower halves from
                    // 0x03000000, below the 1750 range.
                    type = NIESSID.TYPE_2107;
                }
                else if ((lowerWWNN >= NIESSID.OS_PPRC_WWNN_RANGE_SILVERTIP_LOWER_LOW)
                  && (lowerWWNN <= NIESSID.OS_PPRC_WWNN_RANGE_SILVERTIP_UPPER_LOW)
                  && (upperWWNN >= NIESSID.OS_PPRC_WWNN_RANGE_SILVERTIP_LOWER_HIGH)
                  && (upperWWNN <= NIESSID.OS_PPRC_WWNN_RANGE_SILVERTIP_UPPER_HIGH)) {
                    // A WWNN outside all three ranges leaves the type unchanged.
                    type = NIESSID.TYPE_2105;
                }
            }
        }
    }

    // Convert data to sane values
    private void convertData() {
        NIStorageFacilityID page;

        // Fix the type
        if (type == null) type = TYPE_UNKNOWN;
        convertTypeBasedOnWWNN();

        // The type is derived from the WWNN before its length is checked, so a derived type is
        // also kept to 4 characters.
        if (type == null || type.length() != 4) {
            type = TYPE_UNKNOWN;
        }
        if (manufactureplant == null || manufactureplant.length() != 2) {
            manufactureplant = POM_UNKNOWN;
        }
        // A blank sequence, or one longer than 5 characters, becomes unknown, and then the image
        // number is unknown too.
        if (sequence == null || "".equals(sequence.trim()) || sequence.length() > 5) {
            sequence = SEQUENCE_UNKNOWN;
            imageNumber = IMAGE_UNKNOWN;
        }
        else {
            int len = sequence.length();
            // Left-pad to 5 characters. Example: "123" becomes "00123".
            for (int i = 0; i < 5 - len; i++) {
                sequence = "0" + sequence;
            }
            if ((type.equalsIgnoreCase(TYPE_2107))) {
                // For 2107 the image is the last character read as hex. Example: "1234A" gives
                // image 10. A non-hex character throws NumberFormatException.
                imageNumber = Integer.parseInt(sequence.substring(4), 16);
            }
            else {
                // Types other than 2107 always use image 1
                imageNumber = 1;
            }
        }

        // Convert again now
        sequence = getSequence();

        // Build Storage Facility page
        if ((type.equalsIgnoreCase(TYPE_2107))) {
           // A reference comparison is enough here, because the unknown case assigned this exact
           // constant above.
           String sfSequence = (sequence == SEQUENCE_UNKNOWN) ? SEQUENCE_UNKNOWN : NIMtmsParser.convertEssSequenceToSFSequence(sequence);
           page = new NIStorageFacilityID(type, manufactureplant, sfSequence, wwnn);
        }
        else {
           // For types other than 2107, the facility is built from this image itself.
           page = new NIStorageFacilityID(this);           
        }

        storageFacility = page;
    }

    // -- Private fields --
    private String type, model;

    private static final int SIZEOF_TYPE = 4; // Size in characters

    private String manufactureplant;

    private static final int SIZEOF_MODEL = 3; // Size in characters
    private static final int SIZEOF_MFG_PLANT = 2; // Size in characters

    private String sequence;
    private static final int SIZEOF_SEQUENCE = 5; // Size in characters

    private long wwnn;

    private NIStorageFacilityID storageFacility;
    private int imageNumber;

    // WWNN range identifying type 1750
    private static final int OS_PPRC_WWNN_RANGE_REEF_UPPER_HIGH = 0x50050763;
    private static final int OS_PPRC_WWNN_RANGE_REEF_UPPER_LOW = 0x0dffffff;
    private static final int OS_PPRC_WWNN_RANGE_REEF_LOWER_HIGH = 0x50050763;
    private static final int OS_PPRC_WWNN_RANGE_REEF_LOWER_LOW = 0x0c000000;

    // WWNN range identifying type 2107
    private static final int OS_PPRC_WWNN_RANGE_MEGAMOUTH_UPPER_HIGH = 0x50050763;
    private static final int OS_PPRC_WWNN_RANGE_MEGAMOUTH_UPPER_LOW = 0x0bffffff;
    private static final int OS_PPRC_WWNN_RANGE_MEGAMOUTH_LOWER_HIGH = 0x50050763;
    private static final int OS_PPRC_WWNN_RANGE_MEGAMOUTH_LOWER_LOW = 0x03000000;

    // WWNN range identifying type 2105
    private static final int OS_PPRC_WWNN_RANGE_SILVERTIP_UPPER_HIGH = 0x50050763;
    private static final int OS_PPRC_WWNN_RANGE_SILVERTIP_UPPER_LOW = 0x00c0bfff;
    private static final int OS_PPRC_WWNN_RANGE_SILVERTIP_LOWER_HIGH = 0x50050763;
    private static final int OS_PPRC_WWNN_RANGE_SILVERTIP_LOWER_LOW = 0x00c00000;

    private static final long UPPER_MASK = 0xFFFFFFFF00000000L;
    private static final long LOWER_MASK = 0x00000000FFFFFFFFL;
}
