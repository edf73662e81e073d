package com.ibm.storage.ess.ni.commandagent.common;

/**
 * This interface is used to request information on an Lss in the NI code.
 * 
 */
public interface NILssInfo {

    /**
     * Get the server number number assigned to a given logical subsystem.
     * 
     * @param lssNumber Logical Subsystem Number.
     * @return Server number assigned to the given Logical Subsystem Number.
     * @throws IllegalArgumentException if the LSS Number has not been assigned to a server.
     */
    public int getOwningServerNumber(int lssNumber);

    /**
     * Check if the given lss owned by specific server
     * 
     * @param lssNumber - the lss number
     * @param serverNumber - the owning server number
     * @return - true if the lss is owned by serverNumber otherwise false
     */
    public boolean isOwnedBy(int lssNumber, int serverNumber);

    /**
     * Get the type of Logical Subsystem with the given number.
     * 
     * @param lssNumber Number of the desired Logical Subsystem.
     * @return Logical Subsystem type. See {@link NIConstants}.
     * @throws IllegalArgumentException if LSS Number has not been assigned to a server.
     */
    public int getLssType(int lssNumber);

    /**
     * Returns true if the Logical Subsystem with the given number is of the given type.
     * 
     * @param lssNumber Number of desired Logical Subsystem.
     * @param lssType Desired Logical Subsystem type. See {@link NIConstants}.
     * @return True if Logical Subsystem with the given number is of the given type.
     * @throws IllegalArgumentException if LSS Number has not been assigned to a server.
     */
    public boolean isType(int lssNumber, int lssType);

    /**
     * Returns true if the given LSS Number exist.
     * 
     * @param lssNumber Number of desired Logical Subsystem.
     * @return True if the given LSS Number exists.
     */
    public boolean exists(int lssNumber);

    /**
     * Returns true if the volumes are defined.
     * 
     * @param lssNumber
     * @return True if the volumes are defined and false if the volumes are not defined.
     */
    public boolean areVolumesDefined(int lssNumber);

    /**
     * Returns first volume number for specific LSS
     * 
     * @param lssNumber
     * @return first volume number
     */
    public int getFirstVolNum(int lssNumber);

    /**
     * Returns last volume number for specific LSS
     * 
     * @param lssNumber
     * @return last volume number
     */
    public int getLastVolNum(int lssNumber);

    /**
     * Returns the Lss Volume Bitmap
     * 
     * @param lssNumber the lss number
     * @return the lss vol Bitmap
     */
    public byte[] getLssVolBitmap(int lssNumber);

    /**
     * Returns true if the given LSS Number and volNumber exists. Otherwise will return false
     * 
     * @param lssNumber the LSS number
     * @param volNumber the volume number
     * @return True if the given LSS Number and volNumber exists. Otherwise will return false
     */
    public boolean exists(int lssNumber, int volNumber);
}
