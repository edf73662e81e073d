package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttributeResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Represents the result of a
 * queryConsistencyGroupAttribute method call.
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIConsistencyGroupAttributeResultImpl
extends NIResultImpl
implements NIConsistencyGroupAttributeResult, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIConsistencyGroupAttributeResultImpl.class);

  private static final long serialVersionUID = 1L;

  protected NIConsistencyGroupAttribute consistencyGroupAttribute;

  /**
   * Constructor.
   *
   * @param consistencyGroupAttribute -- <code>NIConsistencyGroupAttribute</code>
   * @param success -- <code>boolean</code>
   * @param code -- <code>int</code>
   * @expectedNonNull consistencyGroupAttribute
   */
  public NIConsistencyGroupAttributeResultImpl(NIConsistencyGroupAttribute consistencyGroupAttribute,
    boolean success, int code)
  {
    // The int code is widened to the parent's long code.
    super(success, code);

    this.consistencyGroupAttribute = consistencyGroupAttribute;
  }

  /**
   * Returns the consistency group attributes resulting from a successful queryConsistencyGroupAttribute call.
   *
   * @return <code>NIConsistencyGroupAttribute</code> -- the consistency group attribute
   */
  public NIConsistencyGroupAttribute getConsistencyGroupAttribute()
  {
    return consistencyGroupAttribute;
  }

  /**
   * Pretty print a NIConsistencyGroupAttributeResultImpl object.
   *
   * @return String represenating the contents of this object
   */
  public String toString()
  {
    try
    {
      StringBuffer msg = new StringBuffer();
      msg.append("Consistency Group Attributes Result: \n");
      msg.append(super.toString() + "\n");
      // A null attribute prints as "null"; a non-null one contributes its own toString text.
      msg.append(this.consistencyGroupAttribute);

      return (msg.toString());
    }
    catch (Exception e)
    {
      // toString never throws; a failure is logged and reported as "ERROR".
      logger.throwable(e);
      return "ERROR";
    }
  }

}
