package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Array site resource. Shares disk class and form factor constants with NIArray, but its status
 * codes differ.
 */
public interface NIArraySite extends NIResource, NIDiskClassConstants, NIDiskFormFactorConstants {
    /**
     * Status codes returned by getArraySiteStatus. Unassigned has three variants, so code mapping
     * to NIArray status must not assume equal values.
     */
    public static final int STATUS_ASSIGNED                     = 0;
    public static final int STATUS_UNASSIGNED                   = 1;
    public static final int STATUS_UNASSIGNED_INITIALIZING      = 2;
    public static final int STATUS_UNASSIGNED_UNAVAILABLE       = 3;

    @Override
    public NIResourceID getID();
    
    public NIArrayID getArrayID();
    public String[] getDiskSerialNumbers();
    public int       getDeviceAdapterPair();
    public int       getDiskCapacity();
    public int       getDiskRPM();
    public String    getDiskInterfaceType();
    /**
     * Returned as long, unlike NIArray.getDiskInterfaceRate, which is int.
     */
    public long      getDiskInterfaceRate();
    public int       getDiskClass();
    public int       getRequiredSpares();
    public int       getArraySiteStatus();
    public int       getArrayPosition();
    public int       getDualLoop();
    
    /**
     * To check if the disk configured in this array site supports encryption or not.
     * @return true if supported, false otherwise
     */
    boolean isDiskEncryptionSupported();
    
    /**
     * Returns the form factor of the disk in this array site. The return value is one of the defined constants in
     * {@link NIDiskFormFactorConstants}.
     * 
     * @return Form factor of the disk in this array site.
     */
    public int getDiskFormFactor();

    /**
     * Returns the DA pair type of this array site. The return value is one of the defined constants in
     * {@link NIDeviceAdapterFRU}
     * 
     * @return DA Pair type 
     */
    public int getDAPairType();
}
