/*
 * Describes one system disk enclosure by rack number, enclosure number, slot count and
 * installed-device count, on top of the enclosure fields it inherits. The constructor passes id
 * and rack number to the superclass and sets the three counts itself. All values are read-only
 * after construction, and toString prints the inherited and local fields together.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NISystemDiskEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 * It is the information for a system disk enclosure
 *  
 */
public class NISystemDiskEnclosureImpl
        extends NIEnclosureImpl
        implements NISystemDiskEnclosure
{
    // required for serialization
    private static final long serialVersionUID = 0x01;

    // hardware attributes, assigned by the constructor
    protected int enclosureNumber;
    /**
     * The class does not check numStorageDevices against numStorageDeviceSlots. Both are stored
     * exactly as given.
     */
    protected int numStorageDeviceSlots;
    protected int numStorageDevices;
    
    /**
     * Constructor with attributes
     */
    public NISystemDiskEnclosureImpl(NIEnclosureID id, 
            int rackNumber,
            int enclosureNumber,
            int numStorageDeviceSlots,
            int numStorageDevices)
        {
            // The inherited fields id, location, rackNumber and eCLevel are set by this super
            // call. toString later reads them directly.
            super(id, null, rackNumber, null); // location, eCLevel is not filled in
            this.enclosureNumber = enclosureNumber;
            this.numStorageDeviceSlots = numStorageDeviceSlots;
            this.numStorageDevices = numStorageDevices;
        }    

    /*
    **************************************************************************
    * Implementation - PUBLISHED
    **************************************************************************
    */

    public int getEnclosureNumber()
    {
        return enclosureNumber;
    }

    public int getNumStorageDeviceSlots()
    {
        return numStorageDeviceSlots;
    }

    public int getNumStorageDevices() 
    {
        return numStorageDevices;
    }

    /*
     **************************************************************************
     * Implementation - UNPUBLISHED
     **************************************************************************
     */
      
     /**
      * Returns a String representation of this object.
      */
     public String toString()
     {
         StringBuffer buff = new StringBuffer("NISystemDiskEnclosure: [");
         // id, location, rackNumber and eCLevel are inherited fields, so they print whatever the
         // superclass stored from the constructor call.
         buff.append("id = " + id + ", ");
         buff.append("location = " + location + ", ");
         buff.append("rackNumber = " + rackNumber + ", ");
         buff.append("eCLevel = " + eCLevel + ", ");
         buff.append("enclosureNumber = " + enclosureNumber + ", ");
         buff.append("numStorageDeviceSlots = " + numStorageDeviceSlots + ", ");
         buff.append("numStorageDevices = " + numStorageDevices + "]");
         
         return buff.toString();
     }
}
