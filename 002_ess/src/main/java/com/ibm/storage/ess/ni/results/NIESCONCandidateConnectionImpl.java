package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIESCONCandidateConnection;
import com.ibm.storage.ess.ni.identifiers.NIESCONPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Represents an ESCON connection candidate..
 *
 * @see com.ibm.storage.ess.ni.application.resource.NIESSPort
 * @see com.ibm.storage.ess.ni.application.results.NIESCONDirectCandidateConnection
 * @see com.ibm.storage.ess.ni.application.results.NIESCONSwitchCandidateConnection
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public abstract class NIESCONCandidateConnectionImpl
extends NIPPRCCandidateConnectionImpl
implements NIESCONCandidateConnection, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIESCONCandidateConnectionImpl.class);

  private static final long serialVersionUID = 1L;

  /**
   * A Java byte is signed, so addresses 0x80 to 0xFF are held as negative values.
   */
  private byte attachedLogicalAddress;

  /**
   * Constructor.
   *
   * @param sourcePort
   * @param attachedLogicalAddress
   */
  protected NIESCONCandidateConnectionImpl(NIESCONPortID sourcePort, byte attachedLogicalAddress)
  {
    // The source port is kept by NIPPRCCandidateConnectionImpl.
    super(sourcePort);
    this.attachedLogicalAddress = attachedLogicalAddress;
  }

  /**
   * Returns the logical address of the port that
   * is connected to the source port...
   *
   * @return byte
   */
  protected byte getAttachedLogicalAddress() 
  {
    // Protected, so only subclasses and this package can read it.
    return attachedLogicalAddress;
  }

}
