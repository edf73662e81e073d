/*
 * Wraps a list of IP addresses together with the success flag and numeric code kept by the
 * superclass; the array is stored and returned as the same reference, and toString appends the
 * addresses in brackets after the superclass text.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIIPConfigurationResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.net.InetAddress;

public class NIIPConfigurationServiceResultImpl
extends NIResultImpl implements NIIPConfigurationResult {
	private static final long serialVersionUID = 1L;

	/* Lets initialize the logger */
	private static final Logger logger = 
		NILoggerFactory.getLogger (NIIPConfigurationServiceResultImpl.class);
	
	InetAddress[] ipList;
	
	/**
	 * Constructor
	 * @param ipList
	 * @param successful
	 * @param code
	 */
	public NIIPConfigurationServiceResultImpl (final InetAddress[] ipList, 
			final boolean successful, final int code) {
		super (successful, code);
		this.ipList = ipList;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIIPConfigurationResult#getIPList()
	 */
	@Override
	public InetAddress[] getIPList() {
		return ipList;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.results.NIResultImpl#toString()
	 */
	@Override
	public String toString() {
		String msg = super.toString() + " [";
		// The null test sits in the loop condition, so a null array gives just "[]"; two addresses
		// a and b give "[a, b]".
		for (int i= 0; (ipList != null) && (i < ipList.length); i++) {
			if (ipList[i] != null) {
				msg += ipList[i].toString() + (i != ipList.length-1 ? ", " : "");
			}
		}
		msg += "]";

		return msg;
	}
}
