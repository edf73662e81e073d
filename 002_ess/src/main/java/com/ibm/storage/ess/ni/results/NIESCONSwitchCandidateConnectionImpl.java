package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIESCONSwitchCandidateConnection;
import com.ibm.storage.ess.ni.identifiers.NIESCONPortID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISwitchPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Represents a switched ESCON connection to an ESS, i.e. connectivity
 * to an ESS's FICON/ESCON adapter port via an ESCON switch.
 * The connection is via a switch port, whose .port number is represented
 * in hexadecimal form.
 *
 * @see com.ibm.storage.ess.ni.application.resource.NIESSPort
 * @see com.ibm.storage.ess.ni.application.results.NIESCONSwitchCandidateConnection
 * @see com.ibm.storage.ess.ni.application.results.NIESCONDirectCandidateConnection
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIESCONSwitchCandidateConnectionImpl
extends NIESCONCandidateConnectionImpl
implements NIESCONSwitchCandidateConnection, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIESCONSwitchCandidateConnectionImpl.class);

  private static final long serialVersionUID = 1L;

  private NISwitchPortID switchPort;
  private NIESSID attachedESS;

  /**
   * Constructor.
   *
   * @param sourcePort
   * @param switchPort
   * @param attachedLogicalAddress
   * @param attachedESS
   */
  public NIESCONSwitchCandidateConnectionImpl(
      NIESCONPortID sourcePort, NISwitchPortID switchPort,
      byte attachedLogicalAddress, NIESSID attachedESS)
  {
    super(sourcePort, attachedLogicalAddress);
    this.switchPort = switchPort;
    // Either argument may be null; getAttachedESS passes null through as unknown.
    this.attachedESS = attachedESS;
  }

  /********************************************************************************************
   * Public Methods
   ********************************************************************************************/

  /**
   * Returns the port through which the connection is made.
   *
   * @return NISwitchPortID
   */
  public NISwitchPortID getSwitchPort()
  {
    return switchPort;
  }

  /**
  * Returns the last two hexadecimal digits of the switch port number.
  *
  * @return String
  */
  public String getLinkDestinationAddress()
  {
    // A null switch port throws NullPointerException; this method has no catch.
    String switchPortNumber = Integer.toHexString(switchPort.getPort());
    if (switchPortNumber.length() < 2)
    {
      // Pads to two digits: port 5 gives "05".
      switchPortNumber = "0" + switchPortNumber;
    }
    int switchPortNumberLength = switchPortNumber.length();
    // Keeps only the low two hex digits: port 0x1A3 gives "a3". A negative port gives "ff" or
    // similar, because toHexString prints the two's-complement value.
    return switchPortNumber.substring(switchPortNumberLength-2, switchPortNumberLength);
  }

  /**
   * Returns the ESS ID associated with the entity that has an
   * EOSCON connection to the source entity (like a host adapter).
   * Often, this will be null indicating that the attached entity
   * is not known.
   *
   * @return NIESSID 
   */
  public NIESSID getAttachedESS()
  {
    return attachedESS;
  }

  /**
   * Pretty print of the contents of the object.
   *
   * @return String
   */
  public String toString()
  {
    try
    {
      StringBuffer msg = new StringBuffer();
      // The header reads "Direct" even though this is the switched connection.
      msg.append("ESCON Direct Candidate Connection: \n");
      msg.append("Source Interface Identifier: " + Integer.toHexString(this.getSourcePort().getInterfaceIdentifier()));
      msg.append(" Source Port ID: " + this.getSourcePort().getPortID());
      msg.append(" Source Port ESS: " + this.getSourcePort().getESS());
      msg.append(" Link Destination Address: " + this.getLinkDestinationAddress() + "\n");
      msg.append("Attached ESS: " + this.attachedESS + "\n");
      msg.append("Switch Port Number: " + this.switchPort.getPort());
      // A null switch throws here; the exception is logged and "ERROR" is returned.
      msg.append(" Switch Port Manufacturer: " + this.switchPort.getSwitch().getManufacturer());
      msg.append(" Switch Port Model: " + this.switchPort.getSwitch().getModel());
      msg.append(" Switch Port Sequence: " + this.switchPort.getSwitch().getSequence() + "\n");
      msg.append("Switch Port Type: " + this.switchPort.getSwitch().getType());
      msg.append(" Switch ESS: " + switchPort.getSwitch().getESS());
      return (msg.toString());
    }
    catch (Exception e)
    {
      logger.throwable(e);
      return "ERROR";
    }
  }
}
