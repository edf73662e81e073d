package com.ibm.storage.ess.ni.application.beacon.result.impl;

import com.ibm.storage.ess.ni.application.beacon.client.BeaconUtils;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconConfigResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconConfigResult;

/**
 * This class represents an abstraction of the result of a beacon domain command/query call.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public class BeaconConfigResultImpl extends BeaconResultImpl implements
    BeaconConfigResult
{
  private static final long serialVersionUID = 1L;
  /**
   * Never null-checked; every getter dereferences it, so a null result makes them throw
   * NullPointerException.
   */
  private NIBeaconConfigResult result;

  /**
   * Constructor for the BeaconConfigResultImpl class: get the NIBeaconConfigResult
   * @param result Contains the result of a beacon command/query
   */
  public BeaconConfigResultImpl(NIBeaconConfigResult result)
  {
    this.result = result;
  }

  @Override
  protected NIResult getResult()
  {
    return result;
  }

  /**
   * Gets the ESS from the resource ID of the NIBeaconConfigResult
   * @return the ESS
   */
  public String getESS()
  {
    // Uses the full ESS id from the resource ID, whereas getResourceID returns the shortened form.
    return result.getResourceID().getESS().toString();
  }

  /**
   * Returns the extent number (if applicable, else zero). 
   * @return the extent number
   */
  public int getExtentNumber()
  {
    return result.getExtentNumber();
  }

  /**
   * Returns the resource ID.
   * @return the resource ID
   */
  public String getResourceID()
  {
    // Short form from BeaconUtils; toString and callers see this shortened id, not the full NI
    // identifier.
    return BeaconUtils.getShortID(result.getResourceID());
  }

  @Override
  public String toString()
  {
    // Calls getESS through super.toString, so a result without a resource ID fails here too.
    return super.toString() + "; resource id: " + getResourceID()
        + "; extent number: " + getExtentNumber();
  }
}
