package com.ibm.storage.ess.ni.application.resource;

/**
 * Implies a System Disk FRU Resource abstraction
 */
public interface NISystemDiskFRU
        extends NIFRU {

    /** 
     * Returns the Server ID for the System disk
     * 
     * @return the Server ID for the System disk
     */
    public abstract int getServerID();

    /** 
     * Returns the Enclosure number for the System disk
     * 
     * @return the Enclosure number for the System disk
     */
    public abstract int getFRUEnclosureNumber();

    /** 
     * Returns the Serial Number of the System disk
     * 
     * @return the Serial Number of the System disk
     */
    public abstract String getDiskSerialNumber();

    /** 
     * Returns the raw capacity in GB of the System disk
     * 
     * @return the raw capacity in GB
     */
    public abstract int getDiskCapacity();

    /** 
     * Returns the rotational speed of the System disk
     * 
     * @return the revolutions per minute of the System disk
     */
    public abstract int getDiskRPM();

    /** 
     * Returns the interface type of the System disk
     * 
     * @return the interface type of the System disk
     */
    public abstract String getDiskInterfaceType();

    /** Returns the interface speed of the back end in Gbit/sec
     * 
     * @return the interface speed of the back end
     */
    public abstract int getDiskInterfaceRate();

}
