package com.ibm.storage.ess.ni.application.beacon.result.impl;

import com.ibm.storage.ess.ni.application.beacon.result.BeaconResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.io.Serializable;

/**
 * This class represents an abstraction of the result of a CIM server query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public class BeaconQueryResultImpl implements BeaconResult, Serializable
{
  private static final long serialVersionUID = 1L;

  private NIConfigQueryResult result;
  private NIESSID essid;


  /**
   * Constructor for the BeaconQueryResultImpl class: get the NIConfigQueryResult but no server
   * @param result Contains the result of a CIM query command
   */
  public BeaconQueryResultImpl(NIConfigQueryResult result)
  {
    // Without an ESS id, getESS returns null and toString prints "ESS: null".
    this(result, null);
  }

  /**
   * Constructor for the BeaconQueryResultImpl class: get the NIConfigQueryResult and the server (ESS) ID
   * @param result Contains the result of a CIM query command
   * @param essid The server (ESS) ID
   */
  public BeaconQueryResultImpl(NIConfigQueryResult result, NIESSID essid)
  {
    this.result = result;
    this.essid = essid;
  }

  /**
   * Not declared abstract here: this class implements BeaconResult directly and does not extend
   * BeaconResultImpl.
   */
  protected NIResult getResult()
  {
    return result;
  }

  /**
   * Return the ESS, or null if none was given
   * @return the ESS
   */
  public String getESS()
  {
    return essid == null ? null : essid.toString();
  }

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
   * Returns an error message; always null for query results.
   * @return the error message
   */
  public String getErrorMessage()
  {
    // Unlike BeaconResultImpl, this returns null whatever the code is.
    return null;
  }

  public String toString()
  {
    // The code is shown in hexadecimal; for 0 and 1 it looks the same as decimal, but larger codes
    // do not, for example 26 prints as "1a".
    return "Successful: " + isSuccessful() + "; Return code: "
        + Integer.toHexString(getCode()) + "; ESS: " + getESS();
  }
}
