package com.ibm.storage.ess.ni.application.beacon.result.impl;

import com.ibm.storage.ess.ni.application.beacon.client.BeaconUtils;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconStatusQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconStatusQueryResult;

/**
 * This class represents an abstraction of the result of a beacon data status query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public class BeaconStatusQueryResultImpl extends BeaconResultImpl implements
    BeaconStatusQueryResult
{
  private static final long serialVersionUID = 1L;
  private NIBeaconStatusQueryResult result;

  /**
   * Constructor for the BeaconStatusQueryResultImpl class: get the NIBeaconStatusQueryResult
   * @param result Contains the result of a beacon query command
   */
  public BeaconStatusQueryResultImpl(NIBeaconStatusQueryResult result)
  {
    this.result = result;
  }

  @Override
  protected NIResult getResult()
  {
    return result;
  }

  /**
   * Gets the ESS from the volume ID of the NIBeaconStatusQueryResult
   * @return the ESS
   */
  public String getESS()
  {
    // The ESS comes from the volume ID, so a null volume ID also breaks toString through
    // super.toString.
    return result.getVolumeID().getESS().toString();
  }

  /**
   * Returns the extent number. 
   * @return the extent number
   */
  public int getExtentNumber()
  {
    return result.getExtentNumber();
  }

  /**
   * Gets the order flag
   * The order flag indicates if the order has been canceled:
   * 0 - Order has not been canceled.
   * 1 - Order has been canceled.
   * @return The order flag.
   */
  public int getOrderFlag()
  {
    return result.getOrderFlag();
  }

  /**
   * Returns the percentage of space completed for the given order.
   * An order can only be defined in terms of a single extent, so this could really only be 0 or 100.
   * @return The percentage complete.
   */
  public int getPercentComplete()
  {
    return result.getPercentComplete();
  }

  /**
   * Gets the order status
   * The status can be:
   * 0 - Order is in progress.
   * 1 - Order has completed.
   * 2 - Order has completed with failure.
   * 3 - Order has completed with cancellation.
   * @return the status
   */
  public int getStatus()
  {
    // 0 means in progress, 1 completed, 2 failed, 3 cancelled. Only status 2 makes
    // getFailureReason and a target tier of -1 meaningful.
    return result.getStatus();
  }

  /**
   * Returns the target tier number.
   * This parameter may be set to -1 if the Status was 2 (failure) to indicate
   * that there is no valid value for the target tier.
   * @return Tier number.
   */
  public int getTargetTier()
  {
    // Can be -1 when the status is 2, so callers must not use it as an index without checking.
    return result.getTargetTier();
  }

  /**
   * If the order has failed then the reason is stored here.
   * For example, 0x00000004 indicates data mover error.
   * This parameter should be ignored if the status does not indicate failure (i.e. if status is not set to 2).
   * @return the reason
   */
  public int getFailureReason()
  {
    // Passed through without checking the status; for any status other than 2 the value is not
    // meaningful.
    return result.getFailureReason();
  }

  /**
   * Gets the Volume Id 
   * @return the Volume Id
   */
  public String getVolumeID()
  {
    return BeaconUtils.getShortID(result.getVolumeID());
  }

  @Override
  public String toString()
  {
    // The failure reason is left out of the text, so a failed order shows only "status: 2" here.
    return super.toString() + "; volume id: " + getVolumeID()
        + "; extent number: " + getExtentNumber() + "; target tier: "
        + getTargetTier() + "; order flag: " + getOrderFlag()
        + "; percent complete: " + getPercentComplete() + "; status: "
        + getStatus();
  }
}
