package com.ibm.storage.ess.ni.application.beacon.result.impl;

import com.ibm.storage.ess.ni.application.beacon.result.BeaconResult;
import com.ibm.storage.ess.ni.application.results.NIResult;

import java.io.Serializable;

/**
 * This class represents an abstraction of the result of a beacon domain command/query call.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public abstract class BeaconResultImpl implements BeaconResult, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each subclass returns its own NI result; the success and code getters below delegate to it.
	 */
	protected abstract NIResult getResult();
	public abstract String getESS();
	
  /**
   * Returns true if the command/query was successful and false otherwise.
   * @return true if the command/query was successful and false otherwise.
   */
  public boolean isSuccessful()
  {
    return getResult().isSuccessful();
  }

  /**
   * Returns the return code from the result (0 or 1 as defined by NIResult).
   * @return the return code
   */
  public int getCode()
  {
    return getResult().getCode();
  }
  
  /**
   * Returns a fixed notice that the error code should be consulted instead of a message.
   * @return the error message
   */
  public String getErrorMessage()
  {
    // The same fixed text is returned even on success, so this cannot tell whether a failure
    // happened; check isSuccessful or getCode.
    return "Covert to message is not supported now, please refer to error code.";
  }
  
  public String toString()
  {
    // The code is printed in hexadecimal, for example 255 prints as "ff". The ESS comes from the
    // subclass's getESS, which may throw if its id is missing.
    return "Successful: " + isSuccessful() + "; Return code: " +
        Integer.toHexString(getCode()) + "; ESS: " + getESS();
  }
}
