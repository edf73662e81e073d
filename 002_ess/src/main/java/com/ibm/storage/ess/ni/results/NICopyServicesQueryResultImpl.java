package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents the results of a Copy Services query.
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NICopyServicesQueryResultImpl
  extends NICSQueryResultImpl
  implements NICopyServicesQueryResult, Serializable
{
  /**
   * The logger is registered under NIAsyncPPRCMasterInfoImpl, so its output is attributed to that
   * class name.
   */
  private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterInfoImpl.class);

  private static final long serialVersionUID = 1L;

  /** This method creates a <code>NICopyServicesQueryResultImpl</code> indicating non-successful with a
   * code of 0x000000FF.
   */
  public NICopyServicesQueryResultImpl()
  {
    // 255L is 0x000000FF; the list starts empty, not null.
    this(false, 255L);
  }

  /** This method creates a <code>NICopyServicesQueryResultImpl</code>
   * @param success boolean
   * @param code long
   */
  public NICopyServicesQueryResultImpl(boolean success, long code)
  {
    this(new Vector(), success, code);
  }

  /** This method creates a <code>NICopyServicesQueryResultImpl</code>
   * @param list Vector
   * @param success boolean
   * @param code long
   */
  public NICopyServicesQueryResultImpl(Vector list, boolean success, long code)
  {
    super(success, code);
    // Set after the super call, so this replaces whatever list the parent constructor may have
    // set.
    super.list = list;
  }

  /**
   * Returns the collection of relationships.
   *
   * @return Vector The resultant list.
   */
  public Vector getRelationshipList()
  {
    // The cast assumes nothing has replaced list with a non-Vector.
    return (Vector)super.list;
  }  
}
