package com.ibm.storage.ess.ni.application.beacon.result.impl;

import com.ibm.storage.ess.ni.application.beacon.client.BeaconUtils;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconTierConfigurationQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierConfigQueryResult;

/**
 * This class represents an abstraction of the result of a beacon tier configuration query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public class BeaconTierConfigQueryResultImpl extends BeaconResultImpl implements
    BeaconTierConfigurationQueryResult
{
  private static final long serialVersionUID = 1L;
  private NIBeaconTierConfigQueryResult result;

  /**
   * Constructor for the BeaconTierConfigQueryResultImpl class: get the NIBeaconTierConfigQueryResult
   * @param result Contains the result of a beacon query command
   */
  public BeaconTierConfigQueryResultImpl(NIBeaconTierConfigQueryResult result)
  {
    this.result = result;
  }

  @Override
  protected NIResult getResult()
  {
    return result;
  }

  /**
   * Gets the ESS from the extent pool ID of the NIBeaconTierConfigQueryResult
   * @return the ESS
   */
  public String getESS()
  {
    // The ESS comes from the extent pool ID; every getter assumes a non-null NI result and pool
    // ID.
    return result.getExtentPoolID().getESS().toString();
  }

  /**
   * Returns the extent pool id.
   * @return The extent pool id.
   */
  public String getExtentPoolID()
  {
    return BeaconUtils.getShortID(result.getExtentPoolID());
  }

  /**
   * Gets the tier number. 
   * @return the tier number
   */
  public int getTier()
  {
    // The NI result calls this the tier number; the interface names it getTier.
    return result.getTierNumber();
  }

  /**
   * Returns the free extents in a tier.
   * @return free extents in a tier
   */
  public int getFreeExtents()
  {
    return result.getFreeExtents();
  }

  /**
   * Returns the assigned extents in a tier.
   * @return assigned extents in the tier
   */
  public int getAssignedExtents()
  {
    return result.getAssignedExtents();
  }

  /**
   * Returns the total extents in a tier.
   * @return total extents in tier
   */
  public int getTotalExtents()
  {
    return result.getTotalExtents();
  }

  /**
   * Returns the number of extents in all orders that have the target of this tier (might be on a different tier than the one given by getTier).
   * @return number of extents in all orders that have the target of this tier
   */
  public int getNumberAssignPendingMigration()
  {
    // Can count extents that sit on other tiers but are bound for this one, so it does not always
    // fit within getAssignedExtents or getTotalExtents.
    return result.getNumberAssignPendingMigration();
  }

  /**
   * Returns the percentage of capacity remaining.
   * @return the percentage of capacity remaining
   */
  public int getPercentAssignCapacityRemaining()
  {
    // Passed through as an int; no range check is made here.
    return result.getPercentAssignCapacityRemaining();
  }

  @Override
  public String toString()
  {
    return super.toString() + "; extent pool id: " + getExtentPoolID()
        + "; tier: " + getTier() + "; free extents: " + getFreeExtents()
        + "; assigned extents: " + getAssignedExtents() + "; total extents: "
        + getTotalExtents() + "; assign pending migration: "
        + getNumberAssignPendingMigration()
        + "; percent assign capacity remaining: "
        + getPercentAssignCapacityRemaining();
  }

}
