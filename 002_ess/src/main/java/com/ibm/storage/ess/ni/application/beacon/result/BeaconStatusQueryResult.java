package com.ibm.storage.ess.ni.application.beacon.result;

/**
 * This interface represents the result of the beacon status query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public interface BeaconStatusQueryResult extends BeaconResult
{
  /**
   * Returns the percentage of space completed for the given order.
   * An order can only be defined in terms of a single extent, so this could really only be 0 or 100.
   * @return The percentage complete.
   */
  public int getPercentComplete();

  /**
   * Returns the target tier number.
   * @return Tier number.
   */
  public int getTargetTier();

  /**
   * Returns the order flag.
   * The order flag indicates if the order has been canceled:
   * 0 - Order has not been canceled.
   * 1 - Order has been canceled.
   * @return The order flag.
   */
  public int getOrderFlag();

  /**
   * Returns the status.
   * The status can be:
   * 0 - Order is in progress.
   * 1 - Order has completed.
   * 2 - Order has completed with failure.
   * 3 - Order has completed with cancellation.
   * @return The status.
   */
  public int getStatus();

  /**
   * If the order has failed, then the reason is stored here.
   * For example, 0x00000004 indicates data mover error.
   * @return the reason
   */
  public int getFailureReason();

  /**
   * Return the volume ID.
   * @return the volume ID
   */
  public String getVolumeID();

  /**
   * Return the extent number.
   * @return the extent number
   */
  public int getExtentNumber();
}
