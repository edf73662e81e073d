package com.ibm.storage.ess.ni.application.beacon.result;

/**
 * This interface is a superclass for all beacon command/query results.
 * The return Value represent an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public interface BeaconResult
{  
  /**
   * Gets the full target server identifier (ESS Id without volume or ext pool).
   * @return The server(ESS) Id as a string in the following format PLANT@SERIAL@TYPE
   */
  public String getESS();
  
  /**
   * Returns true if the command/query was successful and false otherwise.
   * @return true if the command/query was successful and false otherwise.
   */
  public boolean isSuccessful();

  /**
   * Returns the return code from the result (0 or 1 as defined by NIResult).
   * @return the return code
   */
  public int getCode();
  
  /**
   * Returns an error message (if any) in case the operation failed, otherwise null.
   * Returns the failed operation message when/if the result code is non zero, otherwise NULL.
   * @return the error message
   */
  public String getErrorMessage();
}
