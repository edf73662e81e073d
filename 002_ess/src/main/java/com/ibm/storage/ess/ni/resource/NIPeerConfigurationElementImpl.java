package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The Class NIPeerConfigurationElementImpl.
 */
public class NIPeerConfigurationElementImpl implements NIPeerConfigurationElement, Serializable {

	/** The Constant serialVersionUID. */
	public static final long serialVersionUID = 1L;

	/** The primary IP. */
	private InetAddress primary;

	/** The secondary IP. */
	private InetAddress secondary;

	/**
	 * Instantiates a new NI peer configuration element impl.
	 */
	public NIPeerConfigurationElementImpl(InetAddress primaryIP, InetAddress secondaryIP) {
		// Both addresses are stored as given; null is accepted here and toString prints it as the
		// text "null".
		this.primary = primaryIP;
		this.secondary = secondaryIP;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement#getPrimaryNodeIP()
	 */
	@Override
	public InetAddress getPrimaryNodeIP() {
		return this.primary;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement#getSecondaryNodeIP()
	 */
	@Override
	public InetAddress getSecondaryNodeIP() {
		return this.secondary;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResource#getID()
	 */
	@Override
	public NIResourceID getID() {
		// This element carries no resource identifier, so callers of getID always receive null
		// here.
		return null;
	}

	@Override
	public String toString(){
		// The null checks below keep toString from throwing when either address was never
		// supplied.
		String s = new String("");
		s+="primaryIP="+((primary!=null)?primary.toString():"null")+" secondaryIP="+((secondary!=null)?secondary.toString():"null");
		return s;
	}
}
