package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * <B>Description:</b><br>
 * <blockquote>
 * Abstract class for the NI MessageRouter.
 * </blockquote>
 * <br>
 *
 */


public abstract class NIMessageRouter {

	protected static final int RESPONSE_TIMEOUT = 10000; // milliseconds
	protected static final Logger logger = NILoggerFactory.getLogger(NIMessageRouterThread.class);

	protected NIMessageRouter() {
		// For creating sub-classes
	}
	
	/**
	 * Destroy an NIMessageRouterChannel.
	 *
	 * @param channel The channel.
	 */
	public void destroyNIMessageRouterChannel(NIMessageRouterChannel channel) { 
		NIProcessChannelTable ipct = NIProcessChannelTable.getProcessChannelTable();
		ipct.remove(channel.getProcessChannelID());
		try {
			channel.close();
		} catch (IOException ignored) {
			logger.throwable(ignored);
		}
	}

	/**
	 * Create an NIMessageRouterChannel, using a custom buffer size.
	 * @param bufferSize The size of the buffer.
	 * @param processChannelID The ID of this process channel.
	 * @return The NIMessageRouterChannel
	 * @throws NIMessageRouterException 
	 */
	public NIMessageRouterChannel createNIMessageRouterChannel(int bufferSize, int processChannelID) throws NIMessageRouterException {
		NIMessageRouterChannel channel = new NIMessageRouterChannel(bufferSize, processChannelID);
		try {
			NIProcessChannelTable ipct = NIProcessChannelTable.getProcessChannelTable();
			ipct.add(processChannelID, channel);
		} catch (NIMessageRouterException  mre ) {
			logger.throwable(mre);
			logger.warning("Unable to create process id channel for " + processChannelID);
			throw mre;
		}
		return channel;
	}


	/**
	 * Create an NIMessageRouterChannel
	 * @param processChannelID
	 * @return The NIMessageRouterChannel
	 * @throws NIMessageRouterException 
	 */
	public NIMessageRouterChannel createNIMessageRouterChannel(int processChannelID) throws NIMessageRouterException {
		NIMessageRouterChannel channel = new NIMessageRouterChannel(processChannelID);
		try {
			NIProcessChannelTable ipct = NIProcessChannelTable.getProcessChannelTable();
			ipct.add(processChannelID, channel);
		} catch (NIMessageRouterException  mre ) {
			logger.throwable(mre);
			logger.warning("Unable to create process id channel for " + processChannelID);
			throw mre;
		}
		return channel;
	}

	/**
	 * Return the primary IP addresses of the other nodes in this server's domain group.
	 * @return The primary IP addresses of the peer nodes.
	 */
	public InetAddress[] getPeerIPAddresses() {

		int count = 0;
		InetAddress[] peers;

		NIDomainGroupTable t = NIDomainGroupTable.getDomainGroupTable();
		NIDomainGroup group = t.get ( NIMessageRouterMetaData.getGroupDomainID() );

		if ( group == null ) {
			return new InetAddress[0];
		}

		peers = new InetAddress[group.size()-1];

		Enumeration   nodesInGroup = group.enumeration ();
		while ( nodesInGroup.hasMoreElements() ) {
			NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get((String)nodesInGroup.nextElement());
			InetAddress inetAddress = entry.getPrimaryIP();

			if ( !NIMessageRouterMetaData.isNodeThisServer(entry) ) {
				peers[count++] = inetAddress;
			}
		}
		return peers;
	}

	public NIRoutingTableEntry getPeer() {
		NIRoutingTableEntry peer = null;
		NIDomainGroupTable t = NIDomainGroupTable.getDomainGroupTable();
		NIDomainGroup group = t.get ( NIMessageRouterMetaData.getGroupDomainID() );
		if ( group != null ) {
			Enumeration   nodesInGroup = group.enumeration ();
			while ( nodesInGroup.hasMoreElements() && peer == null) {
				NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get((String)nodesInGroup.nextElement());
				if ( !NIMessageRouterMetaData.isNodeThisServer(entry) ) {
					peer = entry;
				}
			}
		}
		
		return peer;
	}


	/**
	 * Return the ESS Server Name of this ESS Server.
	 * @return The ESS Server Name of this ESS Server.
	 */
	public String getEssServerName() {
		return NIMessageRouterMetaData.getEssServerName();
	}

	/**
	 * Return the Primary IP Address of this ESS Server.
	 * @return The Primary IP Address of this ESS Server.
	 */
	public InetAddress getEssServerPrimaryIP() {
		return NIMessageRouterMetaData.getPrimaryInetAddress();
	}

	/**
	 * Return the status of the ESS Server.
	 * @return The status of the ESS Server.
	 */
	public boolean isESSServerOnline(String essServerName) {
		boolean isOnline = false;

		if ((essServerName != null) &&
				NIRoutingTable.getRoutingTable().get(essServerName) != null &&
				(NIRoutingTable.getRoutingTable().get(essServerName).isEssOnline() ||
						NIRoutingTable.getRoutingTable().get(essServerName).isSecondaryEssOnline())) {
			isOnline = true;
		}

		return isOnline;
	}

	/**
	 * Return the group of nodes that are known to this ESS Server.
	 * @return a collection of <code>NIMessageRouterEssNodeData</code> objects.
	 * @see NIMessageRouterEssNodeData
	 */
	public synchronized Collection getAllKnownEssNodes() {

		Vector allKnownEssNodes = new Vector();
		String essServerName = null;
		int primaryPortNumber = 0;
		int secondaryPortNumber = 0;
		String domain = null;

		NIRoutingTable rt = NIRoutingTable.getRoutingTable();

		Iterator essNodes = rt.iterator();
		while (essNodes.hasNext()) {

			NIRoutingTableEntry entry = (NIRoutingTableEntry)essNodes.next();
			essServerName = entry.getEssServerName();
			primaryPortNumber = entry.getPrimaryPort();
			secondaryPortNumber = entry.getSecondaryPort();
			domain = entry.getDomainGroupID();

			allKnownEssNodes.add(new NIMessageRouterEssNodeData(essServerName, entry.getPrimaryIP(), entry.getSecondaryIP(),
					primaryPortNumber, secondaryPortNumber, domain));
		}	
		return allKnownEssNodes;
	}

	/**
	 *  Get the internal message handler channel.
	 */
	public NIMessageRouterChannel getChannel() {
		return NIProcessChannelTable.getProcessChannelTable().get(666);
	}

	/**
	 * Test node connectivity, status of node
	 */
	public synchronized NIMessageRouterReturnStatus isNodeConnected(String essServerName, int timeout) {

		NIMessageRouterReturnStatus mrrs = new NIMessageRouterReturnStatus(-6);
		getChannel().getNIMessageRouterInputStream().reset();
		
		NIRoutingTableEntry nirte = NIRoutingTable.getRoutingTable().get(essServerName);
		if (nirte != null && !NIMessageRouterMetaData.isNodeThisServer(nirte)) {
			try {			
				mrrs = getChannel().getNIMessageRouterOutputStream().send(
						new NIMessageRouterAddress( 
								666,
				            	essServerName ),
				            5,
				            new NIMessageRouterMessage( 5 ) );
				if (mrrs.getStatus() == 9) {
					mrrs = getIsNodeConnectedResponse(timeout);
				}
				
			} catch (Exception e) {
				logger.throwable(e);
				logger.warning ( "Unable to testEssNode "+essServerName );			
			}
		}
		else if (nirte != null && NIMessageRouterMetaData.isNodeThisServer(nirte))
		{
			mrrs = new NIMessageRouterReturnStatus(9);
		}
		
		return mrrs;
	
	}

	protected NIMessageRouterReturnStatus getIsNodeConnectedResponse(int timeout) throws Exception {
		int returnCode = -18;
		NIMessageRouterMessage mrm = null;
					
			NIMessageRouterInputStream inputStream = getChannel().getNIMessageRouterInputStream();			
			try {
				mrm =  (NIMessageRouterMessage)inputStream.readObject(timeout);
			} catch( Exception e ) {
				// do nothing	
			}

			// Check for the reply
			if ((mrm != null) && (mrm.getMessageType() == 6)) {
				returnCode = 9;	
			}
		return new NIMessageRouterReturnStatus(returnCode);
	}

}
