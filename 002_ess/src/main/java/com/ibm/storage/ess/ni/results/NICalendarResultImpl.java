package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NICalendarResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Calendar;

/**
 *<p>
 * This is the implementation class for a NICalendarResult. A NICalendarResult provides the
 * results of a request to get the NIESS date time setting optionally specifying the time
 * zone. 
 * </p>
 * <p>
 * The construction of NICalendarResults objects should not be needed outside of
 * NI code.
 * </p>
 * 
 * @see NICalendarResult
 */
public class NICalendarResultImpl extends NIResultImpl implements NICalendarResult {
  
  private static final long serialVersionUID = 1L;
  
  /** date and time of the NIESS */
  private Calendar dateAndTime;
  private NIESSID ess;
  
  /**
   * Creates a result holding the date and time of the given NIESS.
   */
  public NICalendarResultImpl(boolean successful, 
      int errorCode, 
      NIESSID ess, 
      Calendar dateAndTime) {
    // errorCode is an int here and is widened for the superclass.
    super(successful, errorCode);
    this.ess = ess;
    // The Calendar is kept by reference, not copied.
    this.dateAndTime = dateAndTime;
  }  
  
  /**
   * {@inheritDoc}
   */
  public Calendar getCalendar() {
    return dateAndTime;
  }
  
  /**
   * {@inheritDoc}
   */
  public NIESSID getESS() {
    return ess;
  }
  
  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(super.toString());
    buffer.append(" " + this.ess);
    buffer.append(" " + this.dateAndTime);
    return buffer.toString();
  }
}
