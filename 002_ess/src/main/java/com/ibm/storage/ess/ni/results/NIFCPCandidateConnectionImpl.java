/*
 * Describes a candidate link from a local FCP port to the port it is attached to. The source port
 * goes to the parent connection class, and this class adds the attached port. From the attached
 * port it derives the link destination address and the attached ESS. Both derived values are null
 * when no attached port was given.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFCPPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIFCPCandidateConnectionImpl extends
		NIPPRCCandidateConnectionImpl implements NIFCPCandidateConnection,
		Serializable {

	/**
	 * logging for NI
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIFCPCandidateConnectionImpl.class);

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;

	private NIFCPPortID attachedPort;

	/**
	 * @param sourcePort the local FCP port
	 * @param attachedPort the FCP port attached to the source port
	 */
	public NIFCPCandidateConnectionImpl(NIFCPPortID sourcePort,
			NIFCPPortID attachedPort) {
		// The parent keeps the local port; only the remote side is stored here.
		super(sourcePort);
		this.attachedPort = attachedPort;
	}

	public NIFCPPortID getAttachedPort() {
		return attachedPort;
	}

	public String getLinkDestinationAddress() {
		String address = null;
		if (attachedPort != null) {
			// The port ID becomes lowercase hex with no padding. For example, 0x1F gives "1f" and
			// 0x5 gives "5".
			String hexPortId = Integer.toHexString(attachedPort.getPortID());

			// Only an exactly two-digit value gets "00", so "1f" becomes "001f". Every other
			// length gets "000", so "5" becomes "0005" and "abc" becomes "000abc".
			if (hexPortId.length() == 2) { // Byte
				address = "00" + hexPortId;
			} else {
				address = "000" + hexPortId; // word
			}
		}
		return address;
	}

	public NIESSID getAttachedESS() {
		NIESSID attachedESS = null;

		if (attachedPort != null) {
			// The ESS is read from the attached port, so without one the result is null rather
			// than an error.
			attachedESS = attachedPort.getESS();
		}
		return attachedESS;
	}

	public String toString() {

		// Any exception while building the text is logged, and the fixed string "ERROR" is
		// returned instead of being thrown to the caller.
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append("FCP Candidate Connection: \n");
			buffer.append("Source Port: " + getSourcePort() + "\n");
			buffer.append("Attached Port: " + getAttachedPort() + "\n");
			buffer.append("Link Destination Address: "
					+ getLinkDestinationAddress() + "\n");
			buffer.append("Attached ESS: " + getAttachedESS() + "\n");
			return buffer.toString();
		} catch (Exception e) {
			logger.throwable(e);
		}
		return "ERROR";
	}

}
