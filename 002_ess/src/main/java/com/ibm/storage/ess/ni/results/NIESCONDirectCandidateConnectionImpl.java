package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIESCONDirectCandidateConnection;
import com.ibm.storage.ess.ni.identifiers.NIESCONPortID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Represents a direct escon connection to an ESS, i.e. connectivity
 * to an ESS's FICON/ESCON adapter port where no switch is interminentantly
 * placed in the connectivity path.
 *
 * @see com.ibm.storage.ess.ni.application.resource.NIESSPort
 * @see com.ibm.storage.ess.ni.application.results.NIESCONDirectCandidateConnection
 * @see com.ibm.storage.ess.ni.application.results.NIESCONSwitchCandidateConnection
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIESCONDirectCandidateConnectionImpl
extends NIESCONCandidateConnectionImpl
implements NIESCONDirectCandidateConnection, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIESCONDirectCandidateConnectionImpl.class);

  private static final long serialVersionUID = 1L;

  private NIESCONPortID target;

  /**
   * Constructor.
   *
   * @param sourcePort A port on a fibre channel entity.
   * @param target The port that this connection is attached to.
   * @param attachedLogicalAddress
   */
  public NIESCONDirectCandidateConnectionImpl(NIESCONPortID sourcePort, NIESCONPortID target, byte attachedLogicalAddress)
  {
    super(sourcePort, attachedLogicalAddress);
    // Null is allowed; getAttachedESS then returns null.
    this.target = target;
  }

  /********************************************************************************************
   * Public Methods
   ********************************************************************************************/

  /**
   * Returns the hexadecimal value of the link destination address
   * of the target port.
   *
   *<pre>
   *Parameters or Returns: Hexadecimal value ranging from 00-FF.
   *                 Default value = 00.
   *</pre>
   *
   * @return String - ESCON port link destination address
   */
  public String getLinkDestinationAddress() 
  {
    // A direct connection always reports the default address.
    return "00";
  }

  /**
   * Returns the identifier for the device attached to the source port.
   *
   * @return NIESCONPortID
   */
  public NIESCONPortID getAttachedPort()
  {
    // May be null.
    return target;
  }

  /**
   * Returns the ESS ID associated with the entity that has an
   * EOSCON connection to the source entity (like a host adapter).
   * Often, this will be null indicating that the attached entity
   * is not known.
   *
   * @return NIESSID of the target port's ESS. Null if there is no target port.
   */
  public NIESSID getAttachedESS()
  {
    NIESSID attachedESS = null;
    // Guards a null target so the attached ESS reads as unknown rather than failing.
    if (target!=null)
    {
      attachedESS = target.getESS();
    }
    return attachedESS;
  }

  /**
   * Pretty print of object.
   *
   * @return String
   */
  public String toString()
  {
    try
    {
      StringBuffer msg = new StringBuffer();
      msg.append("ESCON Direct Candidate Connection: \n");
      // A null source port throws here; the catch turns that into "ERROR".
      msg.append("Source Interface Identifier: " + Integer.toHexString(this.getSourcePort().getInterfaceIdentifier()) + "\n");
      msg.append("Source Port: " + this.getSourcePort() + "\n");
      msg.append("Link Destination Address: " + this.getLinkDestinationAddress() + "\n");
      msg.append("Target Port: " + this.target + "\n");
      return (msg.toString());
    }
    catch (Exception e)
    {
      logger.throwable(e);
      return "ERROR";
    }
  }

}
