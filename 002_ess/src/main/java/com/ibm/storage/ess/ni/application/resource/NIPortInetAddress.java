package com.ibm.storage.ess.ni.application.resource;

import java.net.InetAddress;

/*
 * The port address associated with a given peer.
 *
 */
public interface NIPortInetAddress extends NIResource{
	
	/**
     *  This method returns the InetAdress for the port address.
     *  @return InetAddress The address for the port address configuration
     *                element. Note that the address may be null in case of
     *                disconnected component.
     */      
		public InetAddress getIP();
	    
	
	/**
     *  This method returns the Port NUmber for the port address.
     *  @return int The corresponding port number.
     */      
		public int getPort();
		
		/**
	     * This method sets the IP address of the Port
	     * 
	     * @param ipAddress
	     *            The IP address of the TCP Port
	     */
	    public void setIP(InetAddress ipAddress);
	    

	    /**
	     * This method sets the Port of the TCP Port
	     * 
	     * @param portNumber
	     *            The port of the TCP Port
	     */
	    public void setPort(int portNumber);
	



}
