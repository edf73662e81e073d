/*
 * Carries the new password settings of a local authentication policy as an event. The constructor
 * passes the policy name to NIAuthenticationPolicyEventImpl and stores five integer settings, and
 * each getter returns its field as stored. No method in this class changes a field after
 * construction.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEvent;

/**
 * An implementation of NILocalAuthenticationPolicyPasswdSettingModifiedEvent
 * 
 */
public class NILocalAuthenticationPolicyPasswdSettingModifiedEventImpl extends
    NIAuthenticationPolicyEventImpl implements
    NILocalAuthenticationPolicyPasswdSettingModifiedEvent
{
  private static final long serialVersionUID = 1;
  /**
   * All five settings are kept exactly as passed: the constructor does no range or sign check, so
   * zero or negative values reach listeners unchanged.
   */
  private int daysToExpire;
  private int numFailedLoginsAllowed;
  private int minAge;
  private int minLength;
  private int historyLength;

  /**
   * Creates an instance of NILocalAuthenticationPolicyPasswdSettingModifiedEventImpl
   * 
   * @param policyName
   *          String
   * @param daysToExpire
   *          int
   * @param numFailedLoginsAllowed
   *          int
   * @param minAge
   *          int
   * @param minLength
   *          int
   * @param historyLength
   *          int
   */
  public NILocalAuthenticationPolicyPasswdSettingModifiedEventImpl(
      String policyName, int daysToExpire, int numFailedLoginsAllowed,
      int minAge, int minLength, int historyLength)
  {
    // The name is handed to the superclass, which has to run first, and this class keeps no copy
    // of it. A null name is not rejected here.
    super(policyName);
    this.daysToExpire = daysToExpire;
    this.numFailedLoginsAllowed = numFailedLoginsAllowed;
    this.minAge = minAge;
    this.minLength = minLength;
    this.historyLength = historyLength;
  }
  
  /*
   * @see com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEvent#getDaysToExpire
   */
  public int getDaysToExpire()
  {
    // No unit or conversion is applied; the value is the one given to the constructor.
    return daysToExpire;
  }

  /*
   * @see com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEvent#getNumFailedLoginsAllowed
   */
  public int getNumFailedLoginsAllowed()
  {
    return numFailedLoginsAllowed;
  }
  
  /*
   * @see com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEvent#getMinAge
   */
  public int getMinAge()
  {
    return minAge;
  }

  /*
   * @see com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEvent#getMinLength
   */
  public int getMinLength()
  {
    return minLength;
  }

  /*
   * @see com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEvent#getHistoryLength
   */
  public int getHistoryLength()
  {
    return historyLength;
  }
}
