package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

import java.net.InetAddress;

/**
 * Interface that defines the NIConnectionEvent object available on the API.
 * 
 * 
 */

public interface NIConnectionEvent extends NIEvent {
    /**
     * Method to get the IP address that this connection event refers to.
     * 
     * @return IP address
     */
    public InetAddress getIP();
}
