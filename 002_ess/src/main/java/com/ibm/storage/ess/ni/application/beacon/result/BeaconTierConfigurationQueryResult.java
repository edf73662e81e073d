package com.ibm.storage.ess.ni.application.beacon.result;

/**
 * This interface represents the result of the beacon tier information query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public interface BeaconTierConfigurationQueryResult extends BeaconResult
{
  /**
   * Returns the total extents in a tier.
   * @return total extents in tier
   */
  public int getTotalExtents();

  /**
   * Returns the free extents in a tier.
   * @return free extents in a tier
   */
  public int getFreeExtents();

  /**
   * Returns the assigned extents in a tier.
   * @return assigned extents in the tier
   */
  public int getAssignedExtents();

  /**
   * Returns the number of extents in all orders that have the target of this tier (might be on a different tier than the given by this.getTier).
   * @return number of extents in all orders that have the target of this tier
   */
  public int getNumberAssignPendingMigration();

  /**
   * Returns the percentage of capacity remaining.
   * @return the percentage of capacity remaining
   */
  public int getPercentAssignCapacityRemaining();

  /**
   * Return the extent pool ID.
   * @return the extent pool ID
   */
  public String getExtentPoolID();

  /**
   * Return the tier number.
   * @return the tier number
   */
  public int getTier();
}
