package com.ibm.storage.ess.ni.application.resource;

/**
 * Implies the Enclosure that stores system disks in the
 * Storage Facility
 */
public interface NISystemDiskEnclosure 
        extends NIEnclosure {
        
    /** 
     * Returns the number of the Storage Enclosure
     *
     * @return the number of the Storage Enclosure
     */
    public int getEnclosureNumber();
    
    /** 
     * Returns the number of system disk slots in the enclosure
     *
     * @return the number of system disk slots in the enclosure
     */
    public int getNumStorageDeviceSlots();
    
    /** 
     * Returns the number of supported system disks in the enclosure
     *
     * @return the number of supported system disks in the enclosure
     */
    public int getNumStorageDevices();
}
