package com.ibm.storage.ess.ni.application.results;

import java.net.InetAddress;

/**
 * Result type that represents network address of HMC
 */
public interface NIHMCNetworkAddressResult extends NIResult {
    /**
     * The HMC number that the host name and addresses belong to.
     */
    public int getHMCNumber();

    public String getHostName();

    /**
     * Gets the IP addresses
     *
     * @return the IP addresses.
     */
    public InetAddress[] getIPAddresses();
}
