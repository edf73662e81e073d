/*
 * Records the HMC number, host name and IP addresses of one HMC, each with a setter. combine
 * gathers several such results into one typed array, and toString lists the addresses.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIHMCNetworkAddressResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.net.InetAddress;
import java.util.Vector;

public class NIHMCNetworkAddressResultImpl extends NIResultImpl implements NIHMCNetworkAddressResult {

	private static final long serialVersionUID = 1L;
	private int hmcNumber;
	private String hostName=null;
	private InetAddress[] ipAddresses=null;
	
	public NIHMCNetworkAddressResultImpl(boolean psSuccessful, long psCode, int hmcnum, String hostname, InetAddress[] ips) {
		super(psSuccessful,psCode);
		hmcNumber=hmcnum;
		hostName=hostname;
		ipAddresses=ips;
	}
	

	public NIResourceID getID() {
		return null;
	}

	public String getHostName() {
		return hostName;
	}
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public InetAddress[] getIPAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(InetAddress[] ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public int getHMCNumber() {
		return hmcNumber;
	}

	public void setHMCNumber(int hmcNumber) {
		this.hmcNumber = hmcNumber;
	}


	/**
	 * The instance's own fields play no part in the result. Each element is cast, nulls are
	 * skipped and order is kept, so [a, null, b] yields {a, b}. An element of another type throws
	 * ClassCastException.
	 */
	public Object combine(Object[] results) {
		Vector v=new Vector(); 
		
		for (int i=0; i<results.length; i++){
			NIHMCNetworkAddressResult res = (NIHMCNetworkAddressResult)results[i];
			if (res==null) 
				continue;
			v.add(res);
		}
		
		// Passing a typed array makes the result an NIHMCNetworkAddressResult[] rather than an
		// Object[]. Empty or all-null input gives a zero-length array.
		return v.toArray(new NIHMCNetworkAddressResult[v.size()]);
	}
	
	public String toString() {
		String server="[";
		// A null array prints as "[]". Otherwise a comma follows every address, including the
		// last, as in "[a,b,]".
		if (ipAddresses!=null) {
			for (int i=0;i<ipAddresses.length;i++){
				server+=ipAddresses[i].getHostAddress()+",";
			}
		}
		server+="]";
		// super.toString is not used, so the success flag and code are absent from this text.
		return "hmcNumber: "+hmcNumber+", hostName: "+hostName+", ipAddresses: "+server;
	}
}
