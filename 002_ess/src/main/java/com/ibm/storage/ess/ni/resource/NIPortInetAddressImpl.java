package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPortInetAddress;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.net.InetAddress;

/**
 * The Class NIPortInetAddressImpl.
 */
public class NIPortInetAddressImpl extends NIResourceImpl implements NIPortInetAddress {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The ip. */
	protected InetAddress ip;

	/** The port. */
	protected int port;

	/**
	 * Instantiates a new NI port inet address impl.
	 * 
	 * @param ip
	 *            the ip
	 * @param port
	 *            the port
	 */
	public NIPortInetAddressImpl(InetAddress ip, int port) {
		// No setter tracking happens in this constructor, so the initial values are not recorded
		// as changes.
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Instantiates a new NI port inet address impl.
	 */
	public NIPortInetAddressImpl() {
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer("NIPortInetAddress: [");
		s.append("ip = " + this.ip + ", ");
		s.append("port = " + this.port + "]");
		return s.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResource#getID()
	 */
	@Override
	public NIResourceID getID() {
		// An address and port pair has no identifier of its own, so getID always returns null.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPortInetAddress#getIP()
	 */
	@Override
	public InetAddress getIP() {
		return this.ip;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPortInetAddress#getPort()
	 */
	@Override
	public int getPort() {
		return this.port;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPortInetAddress#setIP(java.net.InetAddress)
	 */
	@Override
	public void setIP(InetAddress ip) {
		// The change is recorded before the field is assigned, so the set of changed methods names
		// every setter called since tracking was last cleared.
		this.addChangedMethod("setIP");
		this.ip = ip;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPortInetAddress#setPort(int)
	 */
	@Override
	public void setPort(int port) {
		// Port is not range checked; any int, including zero or negatives, is stored.
		this.addChangedMethod("setPort");
		this.port = port;
	}
}
