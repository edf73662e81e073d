package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Represents the results of a NIConfig create/modify/delete operation.
 *
 * @see com.ibm.storage.ess.ni.application.results.NIConfigResult
 * @see com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIConfigResultImpl
extends NIResultImpl
implements NIConfigResult, NIResult
{
  private static final long serialVersionUID = 1L;

  private NIResourceID id;
  /**
   * Stays null until setMsgVariables is called.
   */
  private String[] errMsg = null;

  /**
   * Constructor for NIConfigResultImpl.
   *
   * @param NIResourceID - id
   * @param boolean - successful
   * @param long - code
   * @expectedNonNull id
   */
  public NIConfigResultImpl(NIResourceID id, boolean successful, long code)
  {
    super(successful, code);
    // Null is stored as given and shown as "null" by toString.
    this.id = id;
  }

  /**
   * Returns the Resource ID for the entity that is subject of this result.
   *
   * @return NIResourceID
   */
  public NIResourceID getResourceID()
  {
    return id;
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing details on this Resource ID.
   */
  public String toString()
  {
    String returnString = super.toString() + "; Resource ID: " + id;

    return returnString;
  }

  /**
   * Sets the message variables.
   *
   * @param variables a String array.
   */
  public void setMsgVariables(String[] variables)
  {
    // The array is kept by reference; the caller's later edits are visible through
    // getMsgVariables.
    errMsg = variables;
  }

  /**
   * Gets the message variables.
   *
   * @return the message variables
   */
  public String[] getMsgVariables()
  {
    return errMsg;
  }

}
