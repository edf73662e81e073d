package com.ibm.storage.ess.ni.application.beacon.result;

/**
 * This interface represents the result of the beacon tier definition command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public interface BeaconTierDefinitionQueryResult extends BeaconResult
{
  /**
   * Return the extent pool ID.
   * @return the extent pool ID
   */
  public String getExtentPoolID();

  /**
   * Returns the total tiers.
   * @return total tiers
   */
  public int getTotalTiers();

  /**
   * Returns the valid tiers.
   * @return valid tiers
   */
  public int[] getValidTiers();
}
