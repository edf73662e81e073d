/*
 * Device adapter FRU view covering enclosure, server, interfaces, pair ID, power and service
 * states, a settable logical name, DA pair type and WWN. The loop state constants are grouped in
 * decades: 1x offline, 2x quiescing, and 30 for resuming all loops.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

public interface NIDeviceAdapterFRU extends NIFRU {
    /**
     * A units digit of 0 to 3 names a single loop, 1 to 4, while 4 and 5 name the pairs 1-2 and
     * 3-4. For example, STATE_OFFLINE_LOOP_3 is 10 plus 2, giving 12.
     */
    public static final int STATE_OFFLINE_LOOP_1            = 10;
    public static final int STATE_OFFLINE_LOOP_2            = 11;
    public static final int STATE_OFFLINE_LOOP_3            = 12;
    public static final int STATE_OFFLINE_LOOP_4            = 13;
    public static final int STATE_OFFLINE_LOOP_1_2          = 14;
    public static final int STATE_OFFLINE_LOOP_3_4          = 15;
    
    /**
     * These use the same unit offsets as the offline codes, shifted to 20, so
     * STATE_QUIESCING_LOOP_3_4 is 25.
     */
    public static final int STATE_QUIESCING_LOOP_1          = 20;
    public static final int STATE_QUIESCING_LOOP_2          = 21;
    public static final int STATE_QUIESCING_LOOP_3          = 22;
    public static final int STATE_QUIESCING_LOOP_4          = 23;
    public static final int STATE_QUIESCING_LOOP_1_2        = 24;
    public static final int STATE_QUIESCING_LOOP_3_4        = 25;
    
    public static final int STATE_RESUMING_ALL_LOOPS        = 30;
    
    /**
     * Reserved da pair type 
     */
    public static final int DA_PAIR_TYPE_RESERVED = 0;
    
    /**
     * DA Pair Megapack type 
     */
    public static final int DA_PAIR_TYPE_MEGAPACK = 1;
    
    /**
     * DA pair Gigapack type 
     */
    public static final int DA_PAIR_TYPE_GIGAPACK = 2;
    
    /**
     * Blue Hawk type DA Pair 
     */
    public static final int DA_PAIR_TYPE_BLUE_HAWK = 3;
    
    
    public int getEnclosureNumber();
    public String getFeatureCode();
    public int getServerID();
    /**
     * Returns an array because one adapter can report several interface IDs.
     */
    public int[] getInterfaceID();
    public int getDeviceAdapterPairID();
    public int getPowerState();
    public NIEnclosureID getEnclosureID();
    public String getLogicalName();
    public int getServiceState();
    /**
     * The logical name is the only attribute this interface lets callers change.
     */
    public void setLogicalName(String logicalName);
    
    /**
     * Returns the DA pair type 
     * @return DA pair type
     */
    public int getDAPairType();
    
    /**
     * Get the WWN of the device adapter
     */
    public String getWWN();
}
