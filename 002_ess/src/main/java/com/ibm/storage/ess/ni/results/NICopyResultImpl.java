package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Represents the results of a Copy Services operation.
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NICopyResultImpl
extends NIResultImpl
implements NICopyResult, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NICopyResultImpl.class);

  private NIResourceIDPair resourcePair = null;

  private static final long serialVersionUID = 1L;

  /** <code>NICopyResultImpl</code> constructor.
   *
   * @param resourcePair NIResourceIDPair
   * @param successful boolean
   * @param code int
   * @expectedNonNull resourcePair
   */
  public NICopyResultImpl(NIResourceIDPair resourcePair, boolean successful, int code)
  {
    super(successful, code);
    // Stored as given; a null pair prints as "null".
    this.resourcePair = resourcePair;
  }

  /**
   * Returns the <code>NIResourceIDPair</code> of this result.
   *
   * @return <code>NIResourceIDPair</code> - resource ID pair.
   */
  public NIResourceIDPair getResourcePair()
  {
    return resourcePair;
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing resource pair.
   */
  public String toString()
  {
    // The leading "" only forces string concatenation and does not change the text.
    String returnString =
      "" + super.toString() +
      "; Resource pair: " + resourcePair;

    return returnString;
  }
}
