package com.ibm.storage.ess.ni.application.beacon.result;

import java.util.Map;

/**
 * This interface represents the result of the beacon extent distribution query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public interface BeaconExtentDistQueryResult extends BeaconResult
{
  /**
   * Returns the volume id.
   * @return The virtual disk/volume ID.
   */
  public String getVolumeID();

  /**
   * Returns the extent pool id.
   * @return The extent pool id.
   */
  public String getExtentPoolID();

  /**
   * Returns the number of tiers for the volume.
   * @return The number of tiers for the volume.
   */
  public int getNumberOfTiers();

  /**
   * Returns the number of extents for a specific tier.
   * @param tier The tier number.
   * @return The number of extents for the tier, or -1 if the given tier was not found.
   */
  public int getNumberOfExtents(int tier);

  /**
   * Returns an array containing the tiers.
   * The size of the array is defined by the getNumberOfTiers.
   * @return The tiers.
   */
  public int[] getTiers();
  
  /**
   * Returns a reference to the map containing the tier number as key, and a list of extent numbers as value.
   * The hashtable includes sorted arraylists of BeaconExtentImpl objects. 
   * @return the map containing the tier number as key, and an arraylist of BeaconExtentImpl objects as value.
   */
  public Map getExtentsDistribution();  
}
