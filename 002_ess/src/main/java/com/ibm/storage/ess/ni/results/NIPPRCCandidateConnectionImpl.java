/*
 * Abstract base for a candidate PPRC connection: it fixes the local source port at construction
 * and returns it through getSourcePort, while each subclass supplies the link's destination
 * address and the attached ESS ID.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public abstract class NIPPRCCandidateConnectionImpl implements NIPPRCCandidateConnection, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIPPRCCandidateConnectionImpl.class);
  private NIHostPortID source = null;
  private static final long serialVersionUID  = 1L;

  /**
   * Protected, so only subclasses construct it; the port is stored as given, including null.
   */
  protected NIPPRCCandidateConnectionImpl (NIHostPortID source)
  {
    this.source = source;
  }
  
  /**
   * my p port - a shortcut to the private member variable 
   */
  @Override
  public NIHostPortID getSourcePort()
  {
    return this.source;
  }

  /**
   * @return the destination address
   */
  public abstract String getLinkDestinationAddress();


  /**
   * @return the attached ESS's NIESSID
   */
  public abstract NIESSID getAttachedESS();

}
