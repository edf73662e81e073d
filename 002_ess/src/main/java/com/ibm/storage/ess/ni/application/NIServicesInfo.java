package com.ibm.storage.ess.ni.application;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * 
 *         Information about the servers that provide the NI services.
 */
public class NIServicesInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private InetAddress serverAddress1;
	private InetAddress serverAddress2;

	public NIServicesInfo(InetAddress address1) {
		serverAddress1 = address1;
		serverAddress2 = null; // default to no peer connection settings
	}

	public NIServicesInfo(InetAddress address1, InetAddress address2) {
		serverAddress1 = address1;
		serverAddress2 = address2;
	}
	/**
	 * @param index is for master number
	 * 0 for    server 1
	 * 1 for    server 2
	 * 
	 * @return null  if no such server, otherwise InetAddress for requested server
	 */
	public InetAddress getAddress(int index) {
			if(index == 0){
				return serverAddress1;
			}else if(index ==1){
				return serverAddress2;
			}
			return null;
	    }

	InetAddress[] toArray() {
		InetAddress[] array = null;
		if (serverAddress2 == null)
			array = new InetAddress[] { serverAddress1 };
		else
			array = new InetAddress[] { serverAddress1, serverAddress2 };
		return array;
	}
	
	@Override
	public String toString() {
		return "NIServicesInfo = [" + this.serverAddress1 + "], [" + this.serverAddress2 + "]";
	}

    /**
     * Sets the address of the peer master.
     * 
     * @param address of the peer master
     */
	public void setPeerAddress(InetAddress address) {
		this.serverAddress2 = address;
	}
	
}
