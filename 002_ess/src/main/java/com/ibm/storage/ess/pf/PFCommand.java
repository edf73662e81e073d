package com.ibm.storage.ess.pf;

import java.io.Serializable;

/**
 * The class that represents the commands that are accepted by the PFDaemon.
 * 
 *
 */
public class PFCommand implements Serializable {

	//constants
	
	/**
	 * Instructs the server to forward the given port to the remote host.
	 */
	public static final int PF_CMD_FORWARD = 1;
	
	/**
	 * Causes all traffic to stop being forwarded, and stops the PFDaemon on the server.
	 */
	public static final int PF_CMD_CLOSE = 2;
	
	/**
	 * Causes the forwarding on the given port to close, but does not shutdown the server.
	 * 
	 * This command is not yet supported
	 */
	public static final int PF_CMD_STOP = 0;	
	private static final long serialVersionUID = 1L;
	
	//member variables
	
	/**
	 * command type
	 */
	int type;
	
	/**
	 * local port to bind to
	 */
	String localPort;
	
	/**
	 * remote host to connect to
	 */
	String remoteIP;
	
	/**
	 * remote port to connect to
	 */
	String remotePort;
	
	/**
	 * array of hosts that can connect to the given local port, to have their connections to the remote 
	 * host forwarded through.
	 */
	String [] allowedHosts;
	
	//constructor
	
	/**
	 * create a new PFCommand object with the supplied information.
	 * 
	 * @param commandType type of command to pass to the PFDaemon
	 * @param lport local port to attempt to bind to
	 * @param rip remote host to attempt to connect to
	 * @param rport remote port to attempt to connect to
	 * @param allowedHosts names/IPs of hosts that can connect to the local port and have connections forwarded. 
	 */
	public PFCommand( int commandType, String lport, String rip, String rport, String [] allowedHosts ) {
		if( (commandType > PF_CMD_CLOSE) || (commandType < PF_CMD_STOP) ) {
			System.out.println("PFCommand: Illegal command type.. exiting");
			System.exit(0);
		}
		type = commandType;
		localPort = lport;
		remoteIP = rip;
		remotePort = rport;
		this.allowedHosts = allowedHosts;
	}
}
