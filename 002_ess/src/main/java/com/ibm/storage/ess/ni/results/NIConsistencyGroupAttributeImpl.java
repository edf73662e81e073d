package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Reperesents a collection of attributes specific to an ESS' Consistency Group functionality.
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIConsistencyGroupAttributeImpl
implements NIConsistencyGroupAttribute, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIConsistencyGroupAttributeImpl.class);

  private static final long serialVersionUID = 1L;

  private NILSSID lss;
  private long timeOut;
  private boolean valid;


  /**
   * Creates an NIConsistencyGroupAttributeImpl object.
   *
   * @param lssID <code>NILSSID</code>
   * @param timeout <code>long</code>
   * @param isValid <code>boolean</code>
   * @expectedNonNull lssID
   */
  public NIConsistencyGroupAttributeImpl(NILSSID lssID, long timeout, boolean isValid)
  {
    lss = lssID;
    timeOut = timeout;
    // Values are stored as given, with no check that the timeout is non-negative.
    valid = isValid;

  }

  /**
   * Get the logical subsystem ID referenced by an entity.
   *
   * @return <code>NILSSID</code> - The logical subsystem ID.
   */
  public NILSSID getLSS()
  {
    return lss;
  }

  /**
   * Gets the duration for which the control path will remain in the
   * extended long busy state when a timeout occurs during Freeze processing.
   *
   * @return long The length of time that the control path will remain in the extended long busy state.
   */
  public long getTimeOut()
  {
    // Returns the same value as getConsistencyGroupTimeOut; both read the single timeOut field.
    return (timeOut);
  }

  /**
   * Indicates whether the consistency group attributes are valid.
   *
   * @return <b>true</b> if consistency group attributes is valid.
   */
  public boolean isValid()
  {
    return (valid);
  }

  public long getConsistencyGroupTimeOut()
  {
    // Same field as getTimeOut, so the two can never differ.
    return (timeOut);
  }

  /**
   * Always returns 0, whatever the LSS or validity.
   */
  public long getConcurrentCopySessionTimeOut()
  {
    // need to resolve how and from where we get this data
    return (0L);
  }

  /**
   * Always returns 0, like the concurrent copy timeout.
   */
  public long getXRCSessionTimeOut()
  {
    // need to resolve how and from where we get this data
    return (0L);
  }

  /**
   * Pretty print a NIConsistencyGroupAttributeImpl object.
   *
   * @return String represenating the contents of this object
   */
  public String toString()
  {
    // Any failure while formatting is logged, and the fixed text "ERROR" is returned instead of an
    // exception.
    try
    {
      StringBuffer msg = new StringBuffer();
      msg.append("Consistency Group Attributes: \n");
      // The validity flag is not shown in this text.
      msg.append("LSS: " + lss);
      msg.append(" Timeout: " + timeOut);
      msg.append(" Concurrent Copy Session Timeout: " + this.getConcurrentCopySessionTimeOut());
      msg.append(" XRC Session Timeout: " + this.getXRCSessionTimeOut());

      return (msg.toString());
    }
    catch (Exception e)
    {
      logger.throwable(e);
      return "ERROR";
    }
  }

}
