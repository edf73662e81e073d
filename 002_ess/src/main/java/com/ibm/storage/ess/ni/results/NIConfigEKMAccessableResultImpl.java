package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the results of a NIConfig create/modify/delete operation.
 *
 * @see com.ibm.storage.ess.ni.application.results.NIConfigResult
 * @see com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */

public class NIConfigEKMAccessableResultImpl
  extends NIConfigResultImpl
{
  private static final Logger logger = NILoggerFactory.getLogger(NIConfigEKMAccessableResultImpl.class);

  /**
   * Entity ID of the HMC that computed the accessibility result, kept as passed.
   */
  private int hmc;

  private static final long serialVersionUID = 1L;

  /**
   * Maps the incoming error codes to the codes reported by this result.
   * Codes without an entry are reported unchanged.
   **/
  private static final Map errorcodeMap = new HashMap<Long, Long>();
  static
  {
    // Zero maps to itself, so success codes pass through.
    errorcodeMap.put(new Long(0), new Long(0));
    errorcodeMap.put(new Long(-1), new Long(NIConfigResult.EKM_SERVER_PING_NETWORK_ERR));
    errorcodeMap.put(new Long(-2), new Long(NIConfigResult.EKM_SERVER_PING_SSL_ERROR_SRC));
  }

  /**
   * Constructor for NIConfigEKMAccessableResultImpl.
   *
   * @param resourceID
   * @param successful
   * @param code to be returned
   * @param hmc
   * @expectedNonNull resourceID
   */
  public NIConfigEKMAccessableResultImpl(
    NIResourceID resourceID, boolean successful, long code, int hmc)
  {
    // The map lookup must happen inside the super call, since nothing may run before it. Codes -1
    // and -2 are rewritten; any other code, e.g. 5, is passed through as 5.
    super(resourceID, successful, 
      (errorcodeMap.get(new Long(code)) == null) ? code : ((Long) errorcodeMap.get(new Long(code))).longValue());
    this.hmc = hmc;
  }

  /**
   * Drops null entries and returns an NIConfigResult array; a null input gives an empty array. A
   * non-NIConfigResult entry makes toArray throw ArrayStoreException.
   */
  public Object combine(Object[] objects)
  {
    List<Object> list = new ArrayList<Object>();
    if (objects != null)
    {
      for (int i=0; i<objects.length; i++)
      {
        if (objects[i] != null)
        {
          list.add(objects[i]);
        }
      }
    }
    return (list.toArray(new NIConfigResult[list.size()]));
  }

  /**
   * Returns the entity ID for the HMC that calculated
   * the accessibility results for this entity.
   *
   * @return int
   */
  public int getHMC()
  {
    return hmc;
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing details on this Resource ID.
   */
  public String toString()
  {
    String returnString =
      super.toString() + "; " +
      "HMC: " + hmc;

    return returnString;
  }
}
