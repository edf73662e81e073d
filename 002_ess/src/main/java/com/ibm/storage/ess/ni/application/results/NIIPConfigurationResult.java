package com.ibm.storage.ess.ni.application.results;

import java.net.InetAddress;

public interface NIIPConfigurationResult extends NIResult{

    /**
     * @return a list of IP numbers.
     */
    public InetAddress[] getIPList();
}
