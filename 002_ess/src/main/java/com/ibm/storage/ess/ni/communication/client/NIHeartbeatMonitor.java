package com.ibm.storage.ess.ni.communication.client;

/**
 * Monitor for a heartbeat thread
 */
public interface NIHeartbeatMonitor
{
    /**
     * Handle a connection problem.  The assumption is that the socket connection
     * has completely failed.  The connection should be re-established or the
     * running client shutdown.
     * @param responder the communication handler with the connection problem.
     */
    public void handleConnectionProblem(NIHeartbeatThread responder);    
}
