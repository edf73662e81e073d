package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceLocation;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.Date;

/**
 * A sparse implementation of a StorageDeviceLocation resource
 */
public class NIStorageDeviceLocationImpl implements NIStorageDeviceLocation
{
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 0x01L;

  /**
   * No setters exist, so these fields change only through the constructor.
   */
  protected String locationCode;
  protected Date stateChangeTime;
  protected int state;

  /**
   * Constructor
   */
  public NIStorageDeviceLocationImpl(String locationCode,
                                     Date stateChangeTime,
                                     int state)
  {
    this.locationCode = locationCode;
    // The Date is kept by reference, and getStateChangeTime returns that same object.
    this.stateChangeTime = stateChangeTime;
    this.state = state;
  }

  /**
   * Get the storageDeviceLocation location code
   *
   * @return The location code
   */
  @Override
  public String getLocationCode()
  {
    return locationCode;
  }

  /**
   * Get the physical drive state
   * @return The physical drive state
   */
  @Override
  public int getState()
  {
    return state;
  }

  /**
   * Get the state change time
   * @return The time that the physical drive state changed
   */
  @Override
  public Date getStateChangeTime()
  {
    return stateChangeTime;
  }

  /**
   * Used to print out this StorageDeviceLocation for diagnostic purposes
   * @return A String containing the contents of this StorageDeviceLocation
   */
  @Override
  public String toString()
  {
    StringBuffer resultString = new StringBuffer("NIStorageDeviceLocation: [");

    resultString.append("locationCode = " + locationCode + ", ");
    resultString.append("stateChangeTime = " + stateChangeTime + ", ");
    resultString.append("state = " + state + "]");

    return resultString.toString();
  }

  /**
   * This resource has no ID.
   *
   * @return null
   */
  @Override
  public NIResourceID getID()
  {
    // This resource has no ID. Callers always get null and must check for it before use.
    return null;
  }

}
