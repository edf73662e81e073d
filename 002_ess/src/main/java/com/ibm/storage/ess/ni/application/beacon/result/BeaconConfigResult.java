package com.ibm.storage.ess.ni.application.beacon.result;

/**
 * This interface is a superclass for all beacon configuration command result - use case specific
 * The return Value represent an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public interface BeaconConfigResult extends BeaconResult
{  
  /**
   * Returns the resource ID.
   * @return the resource ID
   */
  public String getResourceID();

  /**
   * Returns the extent number (if applicable, else zero). 
   * @return the extent number
   */
  public int getExtentNumber();
}
