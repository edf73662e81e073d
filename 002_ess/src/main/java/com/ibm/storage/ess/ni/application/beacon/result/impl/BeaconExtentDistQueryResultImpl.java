package com.ibm.storage.ess.ni.application.beacon.result.impl;

import com.ibm.storage.ess.ni.application.beacon.client.BeaconUtils;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconExtentDistQueryResult;

import java.util.Map;

/**
 * This class represents an abstraction of the result of a beacon extent distribution query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public class BeaconExtentDistQueryResultImpl extends BeaconResultImpl implements
    BeaconExtentDistQueryResult
{
  private static final long serialVersionUID = 1L;
  private NIBeaconExtentDistQueryResult result;

  /**
   * Constructor for the BeaconExtentDistQueryResultImpl class: get the NIBeaconExtentDistQueryResult
   * @param result Contains the result of a beacon query command
   */
  public BeaconExtentDistQueryResultImpl(NIBeaconExtentDistQueryResult result)
  {
    this.result = result;
  }

  @Override
  protected NIResult getResult()
  {
    return result;
  }

  /**
   * Gets the ESS from the volume ID of the NIBeaconExtentDistQueryResult
   * @return the ESS
   */
  public String getESS()
  {
    // The ESS comes from the volume ID, so it needs a non-null volume ID even when the query
    // failed.
    return result.getVolumeID().getESS().toString();
  }

  /**
   * Returns the extent pool id.
   * @return The extent pool id.
   */
  public String getExtentPoolID()
  {
    return BeaconUtils.getShortID(result.getExtpoolID());
  }

  /**
   * Returns a reference to the map containing the tier number as key, and a list of extent numbers as value.
   * The hashtable includes sorted arraylists of BeaconExtentImpl objects. 
   * @return the map containing the tier number as key, and an arraylist of BeaconExtentImpl objects as value.
   */
  public Map getExtentsDistribution()
  {
    // Returns the NI result's own map with no copy, so changes a caller makes go straight to the
    // underlying result.
    return result.getExtentsDistribution();
  }

  /**
   * Returns the number of tiers for the volume.
   * @return The number of tiers for the volume.
   */
  public int getNumberOfTiers()
  {
    return result.getNumberOfTiers();
  }

  /**
   * Returns the number of extents for a specific tier.
   * @param tier The tier number.
   * @return The number of extents for the tier, or -1 if the given tier was not found.
   */
  public int getNumberOfExtents(int tier)
  {
    // Returns -1 for a tier that is not in the distribution, not 0.
    return result.getNumberOfExtents(tier);
  }

  /**
   * Returns an array containing the tiers.
   * The size of the array is defined by the getNumberOfTiers.
   * @return The tiers.
   */
  public int[] getTiers()
  {
    // Returns whatever array the NI result holds; toString loops over its length, so null would
    // throw there.
    return result.getTierNumbers();
  }

  /**
   * Returns the volume id.
   * @return The virtual disk/volume ID.
   */
  public String getVolumeID()
  {
    return BeaconUtils.getShortID(result.getVolumeID());
  }

  @Override
  public String toString()
  {
    // The base text comes first, then pool, volume, tier count and one segment per tier in array
    // order, for example "; tier 1 has extents: 12".
    StringBuffer strBuffer = new StringBuffer(super.toString());
    strBuffer.append("; extent pool id: " + getExtentPoolID());
    strBuffer.append("; volume id: " + getVolumeID());
    strBuffer.append("; number of tiers: " + getNumberOfTiers());
    int[] tiers = getTiers();
    for (int i = 0; i < tiers.length; i++)
    {
      // Each tier costs one more lookup in the underlying result.
      strBuffer.append("; tier " + tiers[i] + " has extents: "
          + getNumberOfExtents(tiers[i]));
    }

    return strBuffer.toString();
  }
}
