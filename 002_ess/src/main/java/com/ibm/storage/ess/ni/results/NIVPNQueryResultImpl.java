/*
 * Reports whether the remote support VPN is active, plus an hmc number, alongside the parent's
 * success flag and code. Both values are set once by the constructor, returned by the getters, and
 * appended to the parent's string form by toString.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIVPNQueryResult;

/**
 * Description: NIVPN Query Result implementation.
 */
public class NIVPNQueryResultImpl extends NIResultImpl
	implements NIVPNQueryResult
{
	private static final long serialVersionUID = 1L;

	private boolean isRemoteSupportVPNActive = false;
	private int hmc = -1;
	
	
	/**
	 * Constructs an initializes with passed in input
	 */
	public NIVPNQueryResultImpl(boolean successful,
			int code,
			boolean isRemoteSupportVPNActive, 
			int hmc)
	{
		super(successful, code);
		this.isRemoteSupportVPNActive = isRemoteSupportVPNActive;
		this.hmc = hmc;
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIVPNQueryResult#isRemoteSupportVPNActive()
	 */
	public boolean isRemoteSupportVPNActive()
	{
		return this.isRemoteSupportVPNActive;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIVPNQueryResult#getHMC()
	 */
	public int getHMC()
	{
		return this.hmc;
	}
	
	/**
	 * Converts result to String
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// The text starts with whatever the parent's toString produces, so the parent's format
		// decides the leading part.
		return super.toString() + "; hmc =  "+this.hmc+ 
			", isRemoteSupportVPNActive = "+this.isRemoteSupportVPNActive;
	}

}
