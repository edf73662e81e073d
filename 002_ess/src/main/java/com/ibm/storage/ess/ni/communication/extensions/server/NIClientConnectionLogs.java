package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.net.InetAddress;

/**
 *
 * Used to centralize  audit logging code for NIExtensionsServer
 *
 */
public class NIClientConnectionLogs {
    private static final Logger logger =
        NILoggerFactory.getLogger(NIClientConnectionLogs.class);

    /**
     * Logs the connection information for audit.
     * @param connectToken - connection token for the connection
     * @param controllerIP - ControllerIP returned by the Agent
     * @param clientIPAddress - IP Address of the client as reported by the ServerSocket
     */
    public static final void logConnectClientInfo(
    	NIClientConnectionToken connectToken, String controllerIP, InetAddress clientIPAddress)
    {
    	// Every audit event goes through logClientInfo, so all three actions share one line
    	// format.
    	logClientInfo(connectToken, controllerIP, clientIPAddress, "Connect");
    }

    public static final void logDisconnectClientInfo(
    	NIClientConnectionToken connectToken, String controllerIP, InetAddress clientIPAddress)
    {
    	logClientInfo(connectToken, controllerIP, clientIPAddress, "Disconnect");
    }

    public static final void logReconnectClientInfo(
    	NIClientConnectionToken connectToken, String controllerIP, InetAddress clientIPAddress)
    {
    	logClientInfo(connectToken, controllerIP, clientIPAddress, "Reconnect");
    }
    
    /**
     * Logs the connection information for audit.
     * @param connectToken - connection token for the connection
     * @param controllerIP - ControllerIP returned by the Agent
     * @param clientIPAddress - IP Address of the client as reported by the ServerSocket
     * @param action - the kind of connection event being logged
     */
    private static final void logClientInfo(
    	NIClientConnectionToken connectToken, String controllerIP, InetAddress clientIPAddress, String action)
    {
        // Builds one comma-separated audit line: client type, token, action, controller IP, client
        // address and client version.
        StringBuffer buf = new StringBuffer();
        buf.append(connectToken.getClientType())
           .append(",")
           .append(connectToken.toString())
           .append(",")
           .append(action)
           .append(",")
           .append(controllerIP)
           .append(",")
           .append(clientIPAddress.getHostAddress())
           .append(",")
           .append(connectToken.getClientVersion());
        // Written at debug_general level, so these audit lines appear only when that level is
        // enabled.
        logger.debug_general(buf.toString());
    }
}
