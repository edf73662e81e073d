/*
 * Holds a hardware change as an old and a new resource plus old and new SENum values. All are set
 * once by the constructor and returned unchanged by the getters.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIHardwareChangedEvent;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.util.Calendar;
import java.util.Date;

public class NIHardwareChangedEventImpl extends NIEventImpl implements NIHardwareChangedEvent {
  private static final long serialVersionUID = 1L;
  
  private NIHardwareResource oldRsrc, newRsrc;
  private int oldSENum, newSENum;

  /**
   * Null resources are stored as given, with no check.
   */
  public NIHardwareChangedEventImpl(NIHardwareResource oldRsrc, NIHardwareResource newRsrc, int oldSENum, int newSENum) {
    super();
    this.oldSENum = oldSENum;
    this.newSENum = newSENum;
    this.oldRsrc = oldRsrc;
    this.newRsrc = newRsrc;
  }

  public NIHardwareResource getNewResource() {
    return newRsrc;
  }

  public NIHardwareResource getOldResource() {
    return oldRsrc;
  }
  
  /**
   * Both time accessors return null, so this event exposes no timestamp through them.
   */
  public Date getDate() {
    return null;
  }

  public Calendar getTime() {
    return null;
  }

  public int getOldSENum() {
    return oldSENum;
  }

  public int getNewSENum() {
    return newSENum;
  }

}
