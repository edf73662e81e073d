/*
 * Handles message-router control messages that arrive for this server, dispatching on the
 * NIMessageRouterMessage type: types 2 and 7 replace the routing table, 3 and 4 mark an existing
 * entry, 5 is answered with 6, 9 replies with the peer entry, 11 rebuilds the tables, 12 to 14
 * change configuration on a worker thread, and any other type is forwarded to the input stream of
 * process channel 666. Replacement runs verifyNewRoutingTable before updateRoutingTable, because
 * verification updates this server's metadata, may prune or reinitialize tables and sets the
 * static noHMC flag that the HMC update path reads. The routing, domain group and connection
 * tables are process-wide singletons shared with the rest of the router.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.util.NICircularBufferOverflowException;

import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class  NIInternalMessageHandler 
{	
	private static final Logger logger = NILoggerFactory.getLogger(NIInternalMessageHandler.class);
	/**
	 * Reset by every newRoutingTable call and set to true by verifyNewRoutingTable when this
	 * server is HMC2 and the new table has no HMC1 entry; while true, updateHmcRoutingTable keeps
	 * the domain group table instead of clearing it.
	 */
	private static boolean noHMC=false;
	private static NIInternalMessageHandler msgHandler = null;
	/**
	 * Serializes reinitializetables, which is reached both directly from processMessage for type
	 * 11 and from verifyNewRoutingTable inside the synchronized newRoutingTable, so the instance
	 * monitor alone would not cover both callers.
	 */
	private static Object reInitializeTableLock = new Object();
	
	/**
	 * Private contstructor to keep class from instantiation sans getInternalMessageHandler();
	 */
	private  NIInternalMessageHandler() 
	{		
		
	}
	
	/**
	 * get instance of NIInternalMEssageHandler
	 * @return NIInternalMessageHandler 
	 */
	public static synchronized NIInternalMessageHandler getInternalMessageHandler()
	{	
		// Created lazily under the class lock, so concurrent first callers share one instance.
		if ( msgHandler == null )
		{
			msgHandler = new NIInternalMessageHandler();
		}
		
		return msgHandler;
	}
	
	/**
	 * processMessage
	 * @param message
	 */
	public void  processMessage(NIMessage message)
	{	
		try
		{	
			// Only NIMessageRouterMessage payloads get past this cast; any other payload throws
			// and is logged by the outer catch, so the default branch below forwards only router
			// messages with unmatched types.
			int messageType = ((NIMessageRouterMessage)message.getMessage()).getMessageType();			
			
			if ( messageType == 2 )
			{		
					newRoutingTable(message, false);
			}
			else if ( messageType == 7 )
			{
					// Type 7 differs from type 2 only in letting HMC1 accept the HMC2 entry as a
					// match during verification.
					newRoutingTable(message, true);		
			}
			else if ( messageType == 9 )
			{
				checkPeerMsg(message);
			}
			else if ( messageType == 11 )
			{									
				reinitializetables();
			}
			else if ( messageType == 12 || messageType == 13 ||  messageType == 14)
			{						
				// Configuration changes run on their own thread so this call returns at once; they
				// can therefore overlap later messages handled here.
				new NIConfigThread(message, messageType).start();		
			}	
			else if ( messageType == 5 )
			{				
				// Type 5 gets an immediate type 6 reply to the sender, with no other state
				// touched.
				returnMessage(message.getMessageHeader(), new NIMessageRouterMessage( 6 ));
			}			
			else if ( messageType == 3 || messageType == 4)
			{					
				updateRoutingTableEntry(message);			
			}
			else 
			{
				try
				{					
					// If getChannel yields null, this line throws a NullPointerException that the
					// outer handler catches and logs, so the message is lost.
					NIMessageRouterInputStream niMessageRouterInputStream = getChannel().getNIMessageRouterInputStream();
					niMessageRouterInputStream.open();
					niMessageRouterInputStream.writeObject(message.getMessage()); 	
				}
				catch(NICircularBufferOverflowException cbe)
				{
					// A full buffer drops the message; it is logged with its sender and not
					// retried.
					logger.throwable(cbe);					
					logger.warning("Buffer overflow.  Dropped Incoming message from::  " + message.getMessageHeader().getSourceAddress().toString());
				}
			}
		}
		catch ( Exception e )
		{
			// Every failure in dispatch, including a bad cast, ends here and is only logged; the
			// sender gets no error reply.
			logger.throwable(e);
		}
		
		message = null;
	}	
	
	/**
	 * returnMessage
	 * @param header
	 * @param message
	 */
	private static void returnMessage(NIMessageHeader header, NIMessageRouterMessage message )
	{		
		try 
		{
			// Replies go out through the same channel 666 used for forwarding; a null channel or
			// stream is logged and the reply is dropped.
			NIMessageRouterChannel channel = getChannel();
			
			// check to see if channel is not null
			if ( channel == null )
			{
				logger.error("getChannel() returned null channel. Trying to recreate.");					
			}
			else
			{
				NIMessageRouterOutputStream stream = channel.getNIMessageRouterOutputStream();
				
				if ( stream == null )
				{
					logger.error("Can not get outputStream");
				}
				else
				{
					NIMessageRouterAddress sourceAddress = header.getSourceAddress();
					// The reply is addressed to the sender's process channel ID and server name
					// taken from the incoming header.
					NIMessageRouterAddress dest = new NIMessageRouterAddress(sourceAddress.getProcessChannelID(),
							sourceAddress.getEssServerName());
					
					NIMessageRouterReturnStatus returnStatus = stream.send(dest, message.getMessageType(), message);
					
					// Only status 9 counts as delivered; any other status is logged with the
					// destination and not retried.
					if ( returnStatus.getStatus() != 9 )
					{
						logger.error("MR Server:  " + NIMessageRouterMetaData.getEssServerName() + "  can not return message: " + message.getMessageType() + "  Status: " + returnStatus.getStatus() + "  Destination:  " + dest.toString());
					}
				}			
			}
		} 
		catch ( Exception e) 
		{
			logger.throwable(e);
		} 
	}
	
	/**
	 * newRoutingTable
	 * @param message
	 * @param allowHmc2
	 * @return boolean
	 */
	private synchronized boolean newRoutingTable(NIMessage message, boolean allowHmc2)
	{			
		// Cleared before verification so the flag reflects only the table in this message.
		noHMC=false;		
		Map hmcMap = ((NIMessageRouterMessage)message.getMessage()).getTableEntries();	
		logger.debug_general("New Routing Table Received  " +  NIMessageRouterMetaData.getEssServerName()); 
		boolean received = true;
		
		// Verification has side effects even when it fails: it updates metadata for matching
		// entries and, on HMC2, may reinitialize the tables.
		if ( verifyNewRoutingTable(hmcMap, allowHmc2) == false )
		{
			logger.error("Received bad routing information.  Unable to recognize current node in table.  No updates performed");

			for (Iterator<NIRoutingTableEntry> it=hmcMap.values().iterator(); it.hasNext(); ) 
			{	
				logger.error("Rejected entry:   " + it.next().toString());					
			}
	
			// A rejected table is not stored, written to file or acknowledged; an accepted one
			// gets a type 3 reply, which the sender handles in updateRoutingTableEntry.
			received=false;		
		}
		else
		{
		
			//Update table			
			updateRoutingTable(hmcMap);
			// send the routing table to proper node
			returnMessage(message.getMessageHeader(), new NIMessageRouterMessage(3, message.getMessageHeader().getDestinationAddress() ));							
		}
		
		return received;
	}
	
	/**
	 * used to update a routing table entry to reflect that the active table was updated
	 * @param message
	 */
	private void updateRoutingTableEntry(NIMessage message)
	{
		NIMessageHeader messageHeader = message.getMessageHeader();
		int messageType = ((NIMessageRouterMessage)message.getMessage()).getMessageType();
		
		// The sender is looked up by its server name; types 3 and 4 only change the state of that
		// existing entry and never add one.
		NIRoutingTableEntry routingTableEntry = NIRoutingTable.getRoutingTable().get(messageHeader.getSourceAddress().getEssServerName());					
		
		if ( routingTableEntry != null )
		{
			logger.debug_general("Updating " + routingTableEntry);
			// if we received update_needed we need to send updated table
			// otherwise we received table_updated and don't need to send table
			
			if(messageType == 3) {
				// Type 3 is the acknowledgement that newRoutingTable sends after accepting a
				// table, so it marks the sender as updated; type 4 flags that the sender still
				// needs a table.
				routingTableEntry.nodeUpdated();
			}
			else
				if (messageType == 4) {
					routingTableEntry.updateNeeded();
				}
		}
		else
		{
			logger.error("Entry not found " + messageHeader.getSourceAddress().getEssServerName());		
		}
	}
	
	/**
	 * getChannel()
	 * @return NIMessageRouterChannel
	 */
	private static 	NIMessageRouterChannel getChannel()
	{
		NIProcessChannelTable table = NIProcessChannelTable.getProcessChannelTable();
		// Returns whatever the process channel table holds for ID 666; callers must handle a null
		// result.
		return table.get(666);
	}
	
	/**
	 * updateRoutingTable
	 * @param hmcMap
	 */
	private void updateRoutingTable(Map hmcMap)
	{
		logger.debug_general("Updating routing table");
		
		// This server's group domain ID picks the path: exactly "HMC" uses the HMC update, any
		// other value the CEC update.
		if(NIMessageRouterMetaData.getGroupDomainID().compareTo("HMC")==0)
			updateHmcRoutingTable(hmcMap);
		else
			updateCecRoutingTable(hmcMap);					
		
		// Save changes to routing table in file
		NIRoutingTableFile routingFile = new NIRoutingTableFile(NIMessageRouterMetaData.getFileNamePath());
		// The routing file is rewritten after the in-memory update finishes, whichever path ran.
		routingFile.writeRoutingTableFile(null);		
		logger.debug_general("Done updating routing table");
	}
	
	/**
	 * checkPeerMsg
	 * @param message
	 */
	private void checkPeerMsg(NIMessage message )
	{	
		logger.debug_general("Checking peer message");
	
		// The reply map holds the peer entry under its key, or is empty when there is no peer.
		Map tblEntries = Collections.synchronizedMap(new HashMap());
		NIMessageRouterConfigurationInterface conInterface = (NIMessageRouterConfigurationInterface) NIMessageRouterFactory.getInstanceOf();
		NIRoutingTableEntry peer = conInterface.getPeer();
		if ( peer != null )
			tblEntries.put(peer.getKey(), peer);
		// This server is marked online before the type 10 reply is sent.
		NIMessageRouterMetaData.setEssServerStateOnline();
		// send the routing table to proper node
		returnMessage(message.getMessageHeader(), new NIMessageRouterMessage(10, tblEntries));
		logger.debug_general("Done checking peer message");
	}

	/**
	 * updateCecRoutingTable
	 * @param cecMap
	 */
	private void updateCecRoutingTable(Map cecMap)
	{
		logger.debug_general("Updating CEC Routing table");
			
		// Remove all HMCs
		updateHmcEntry(cecMap, "HMC1");
		// Both HMC keys are handled and removed from cecMap first, so the loop below sees only
		// non-HMC entries.
		updateHmcEntry(cecMap, "HMC2");
		NIRoutingTableEntry entry = null;

		//Find and update
		for (Iterator<NIRoutingTableEntry> it=cecMap.values().iterator(); it.hasNext(); ) 
		{			
			entry = it.next();
			
			// Only nodes already in the routing table are updated here; an entry with an unknown
			// key is logged and not added.
			if(NIRoutingTable.getRoutingTable().contains(entry.getKey())) 
			{
				if ( entry != null && entry.equals(NIRoutingTable.getRoutingTable().get(entry.getKey())) == false )
				{
					// A changed entry drops its connection-monitor record, gets a fresh timestamp
					// and replaces the stored entry; an equal entry is left as is.
					NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(entry.getKey());				
					entry.updateTimeStamp();
					NIRoutingTable.getRoutingTable().add(entry);	
					logger.debug_general("Entry changed:   " + entry.toString());
				}
				else
				{
					if ( entry == null)
					{
						logger.error("Entry == null");
						return; 
					}					
					else
					{
						logger.debug_general( "Updated entry:   " + entry.toString() );
					}
				}
				
			}
			else
			{
				logger.debug_general( "Unidentified entry " + entry);
			}
			
		}
		logger.debug_general( "Done updating CEC Routing table");
	}
	
	/**
	 * updateHmcRoutingTable
	 * @param cecMap
	 */
	private void updateHmcRoutingTable(Map cecMap)
	{		
		logger.debug_general("Updating HMC Routing table");
		
		//With MRCL, we always get the complete table from the HMC, so we clear
		//out the domain group table just to start from a clean state
		if (!noHMC)
		{
		   logger.debug_general( "Clearing domain group table");
		   // The table is rebuilt from the incoming entries by the add at the end of the loop; it
		   // is kept only when noHMC was set during verification.
		   NIDomainGroupTable.getDomainGroupTable().clear();
	    }
	    // Update
	   NIRoutingTableEntry entry = null;
	
		  //Find and update
		  for (Iterator<NIRoutingTableEntry> it=cecMap.values().iterator(); it.hasNext(); ) 
		  {
			 entry = it.next();
			 
			 // There is no contains check here, unlike the CEC path, so entries new to the table
			 // pass through the same equals test and are added when it fails.
			 if ( entry != null && entry.equals(NIRoutingTable.getRoutingTable().get(entry.getKey())) == false )
			 {
				 NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(entry.getKey());				
				 entry.updateTimeStamp();
				 NIRoutingTable.getRoutingTable().add(entry);						
				 logger.debug_general("Entry changed:   " + entry.toString());
			 }
			 else
			 {
				 if ( entry == null)
				 {					
					logger.error("Entry == null");
					return; 
				 }					
				 else
				 {
					logger.debug_general("Updated entry:   " + entry);
				 }	
			 }
			 
			 // Every non-null entry, changed or not, is registered under its domain group ID.
			 NIDomainGroupTable.getDomainGroupTable().add(entry.getDomainGroupID(), entry.getEssServerName());				
		  }	
		
		logger.debug_general("Done updating HMC Routing table");
	}
	
	/**
	 * verifyNewRoutingTable
	 * @param hmcMap
	 * @param hasHMC2
	 * @return boolean
	 */
	private boolean verifyNewRoutingTable(Map hmcMap, boolean hasHMC2)
	{
		// Becomes true only when some entry matches this server, or when HMC1 sees HMC2 with
		// hasHMC2 set, and a non-HMC server can still lose it to the domain IP check.
		boolean goodRoutingTable = false;		
		boolean currentHmcRemoved = false;
		InetAddress currentIP = null;
		InetAddress newIP = null;
		
		logger.debug_general("Verifying Routing table");
		
		for (Iterator<NIRoutingTableEntry> it=hmcMap.values().iterator(); it.hasNext(); ) 
		{			
			NIRoutingTableEntry entry = it.next();
			
			// if on a full HMC system we got only one HMC, then we know we can not have
			// a redundant HMC. In this scenario, the backup HMC will get the routing table
			// with only the primary HMC and will reinitialize the tables and set state online.
			if ( entry.getEssServerName().compareTo("HMC1") == 0 )
			{
				// Set when the table contains an HMC1 entry; tested after the loop for the HMC2
				// case.
				currentHmcRemoved = true;
			}

			// If node lines up with this node, or this is HMC1 receiving the HMC2 entry
			if ( NIMessageRouterMetaData.isNodeThisServer(entry) ||
			 (hasHMC2 && entry.getEssServerName().compareTo("HMC2")==0 && 
			   NIMessageRouterMetaData.getEssServerName().compareTo("HMC1")==0))
			{
				logger.debug_general("Updating metadata to " + entry );
				// Metadata is updated once per matching entry, so with two matches the one later
				// in map iteration order wins.
				NIMessageRouterMetaData.updateMetaData(entry);
				goodRoutingTable=true;				
			}
			
			if(NIMessageRouterMetaData.getGroupDomainID().compareTo("HMC")!=0) 
			{
				// Verify domain IDs
				if ( NIMessageRouterMetaData.isNodeThisServer(entry) )
				{
					currentIP = entry.getIP();
				}	
				else 
				if ( entry.getDomainGroupID().compareTo(NIMessageRouterMetaData.getGroupDomainID() ) == 0 )
				{				
					// newIP keeps the last other entry in this server's domain group, in map
					// iteration order.
					newIP=entry.getIP();	
				}
			} 			
		}				

		if(NIMessageRouterMetaData.getGroupDomainID().compareTo("HMC")!=0) 
		{				
			NIRoutingTableFile routingFile = new NIRoutingTableFile(NIMessageRouterMetaData.getFileNamePath());
			
		
			// For non-HMC servers the routing file compares the current and new domain IPs, either
			// of which may still be null, and can veto an otherwise matching table.
			if ( routingFile.checkDomainIP(currentIP, newIP) == false )
			{
				logger.debug_general( "Check domain failed");
				goodRoutingTable=false;
			}
		}
		
		if (currentHmcRemoved == false && NIMessageRouterMetaData.getEssServerName().compareTo("HMC2")==0)
		{	
			// if the hmc1 was redundant we are no longer redundant
			// remove hmc2 from hmcMap since we don't want to process it
			logger.debug_general("Removing HMC2 and reinitializing tables");
			// This branch runs whether or not the table matched: HMC2 removes the HMC2 key from
			// the map, rebuilds the tables, goes online and sets noHMC.
			hmcMap.remove("HMC2");
			reinitializetables();
			NIMessageRouterMetaData.setEssServerStateOnline();
			noHMC = true;
		} 
		else if ( goodRoutingTable && NIMessageRouterMetaData.getGroupDomainID().compareTo("HMC")==0)
		{
			// this node is the hmc
			logger.debug_general("Clearing the message routing table");
			
			NIRoutingTableEntry routingTableEntry = null;
			// Keys missing from the new map are collected first and removed after the scan, rather
			// than removing from the table while iterating it.
			Vector noHit = new Vector(6);
			
			for (Iterator<NIRoutingTableEntry> it=NIRoutingTable.getRoutingTable().iterator(); it.hasNext(); ) 
			{
				routingTableEntry = it.next();
							
				if ( (NIRoutingTableEntry)hmcMap.get(routingTableEntry.getKey()) == null )
				{					
					noHit.add(routingTableEntry.getKey());
				}					
							
			}
			
			for ( int i = 0 ; i < noHit.size() ; i++ )
			{
				String key = (String)noHit.get(i);
				
				NIRoutingTable.getRoutingTable().remove( key);
				NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(key);	
				logger.debug_general( "Deleting node from routing table " + key );
			}	
			// Cleared here and refilled by updateHmcRoutingTable from the accepted map.
			NIDomainGroupTable.getDomainGroupTable().clear();
		}	
		return goodRoutingTable;		
	}
	
	/**
	 * reInitializeTables
	 */
	private void reinitializetables()
	{		
		synchronized (reInitializeTableLock)
		{
			logger.debug_general("Entering reinitializetables");
		
			
			NIRoutingTableEntry routingTableEntry = null;		
			// get the iterator before the table is cleared
			Iterator iter = NIRoutingTable.getRoutingTable().iterator();
		
			NIRoutingTable.getRoutingTable().clear();
			NIDomainGroupTable.getDomainGroupTable().clear();
		
			while (iter.hasNext()) 
			{
				// get the message router entry
				routingTableEntry = (NIRoutingTableEntry)iter.next();	
				// Each former entry is dropped from the connection monitor and its connection
				// stopped, both keyed by server name.
				NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(routingTableEntry.getEssServerName());
		
				// stop the connections in the connectionTable
				NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(routingTableEntry.getEssServerName());			
			}	
		
			NIRoutingTableFile routingFile = new NIRoutingTableFile(NIMessageRouterMetaData.getFileNamePath());
			// The routing file's own state is reset last, after the in-memory tables and
			// connections.
			routingFile.reinitializeRoutingInformation();
			logger.debug_general("Leaving reinitializetables");
		}
	}
	
	/**
	 * removePeer
	 */
	private void removePeer()
	{
		// HMC2 is removed from the routing table and from the HMC domain group, then the change is
		// persisted through the configuration interface.
		NIRoutingTable.getRoutingTable().remove("HMC2");	
		NIDomainGroupTable.getDomainGroupTable().remove("HMC", "HMC2");
		logger.debug_general( "Removed HMC2");
		
		NIMessageRouterConfigurationInterface messageRouterFactory = (NIMessageRouterConfigurationInterface) NIMessageRouterFactory.getInstanceOf();
		messageRouterFactory.saveChanges(0);
	}
	
	/**
	 * cecConfiguration
	 * @param message
	 * @param messageType
	 */
	private void cecConfiguration(NIMessage message, int messageType)
	{
		try
		{		
			// One failing entry stops the rest of the batch, since the try encloses the whole
			// loop.
			Map cecConfigTbl = ((NIMessageRouterMessage)message.getMessage()).getTableEntries();								
			
			for (Iterator<NIRoutingTableEntry> it=cecConfigTbl.values().iterator(); it.hasNext(); ) 
			{
				NIRoutingTableEntry entry = it.next();
				NIMessageRouterEssNodeData essNodeData = new NIMessageRouterEssNodeData(entry.getEssServerName(),
																						entry.getPrimaryIP(),
																						entry.getSecondaryIP(),
																						entry.getPrimaryPort(),
																						entry.getSecondaryPort(),
																						entry.getDomainGroupID());
				// Type 13 removes each listed node; type 14, the only other type passed here, adds
				// it.
				if ( messageType == 13 )
				{
					logger.debug_general("Calling removeEssNode() " + essNodeData);
					NIMessageRouterConfigurationInterface facIntf = (NIMessageRouterConfigurationInterface) NIMessageRouterFactory.getInstanceOf();				
					facIntf.removeEssNode(essNodeData);				 
				}
				else
				{	
					logger.debug_general("Calling addEssNode() " + essNodeData);
					NIMessageRouterConfigurationInterface facIntf = (NIMessageRouterConfigurationInterface) NIMessageRouterFactory.getInstanceOf();				
					facIntf.addEssNode(essNodeData);				 					
				}
			}	
		}
		catch ( Exception e )
		{
			logger.throwable(e);
		}
	}
	
	/**
	 * updateHmcEntry
	 * @param cecMap
	 * @param hmcNameKey
	 */
	private void updateHmcEntry( Map cecMap, String hmcNameKey )
	{
		// When the key is present the HMC entry is refreshed if it changed; when absent but still
		// in the routing table, the HMC is removed everywhere; otherwise nothing happens.
		NIRoutingTableEntry entry = (NIRoutingTableEntry) cecMap.get(hmcNameKey);
		
		if ( entry != null ) 
		{
			if ( entry.equals(NIRoutingTable.getRoutingTable().get(entry.getKey())) == false )
			{
				NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(hmcNameKey);	
				// Unlike the CEC loop, a changed HMC entry also has its established connection
				// stopped.
				NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(hmcNameKey);
				entry.updateTimeStamp();
				NIRoutingTable.getRoutingTable().add(entry);						
				logger.debug_general("Entry changed " + hmcNameKey + ":   " + entry.toString());
			}
			else
			{
				logger.debug_general( "Updated " + hmcNameKey + ":   " + entry.toString());
			}				
			
			NIDomainGroupTable.getDomainGroupTable().add(entry.getDomainGroupID(), entry.getEssServerName());
			// Removing the key keeps updateCecRoutingTable's loop from processing this HMC a
			// second time.
			cecMap.remove(hmcNameKey);
		}
		else if ( NIRoutingTable.getRoutingTable().get(hmcNameKey) != null )
		{
			// hmc removed
			NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(hmcNameKey);
			NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(hmcNameKey);
			NIRoutingTable.getRoutingTable().remove(hmcNameKey);
			NIDomainGroupTable.getDomainGroupTable().remove("HMC", hmcNameKey);			
			logger.debug_general( "Removed " + hmcNameKey);
		}
	}
	
	/**
	 * private class used for spawning separate thread for configuration
	 *
	 */
	private class NIConfigThread extends Thread
	{
		/**
		 * Set once by the constructor before start and read only by run.
		 */
		NIMessage msg = null;
		int type = 0;
		
		/**
		 * @param message
		 * @param messageType
		 */
		public NIConfigThread(NIMessage message, int messageType)
		{
			msg = message;
			type = messageType;
		}
		
		/**
		 * run()
		 */
		public void run() 
		{
			logger.debug_general("Starting Thread type = " + type);			
			
			// Types 13 and 14 go to cecConfiguration and 12 to removePeer; processMessage starts
			// this thread for no other types.
			if ( type == 14 || type == 13 )
			{				
		    	cecConfiguration(msg, type);				
			}	
			else if ( type == 12 )
			{				
				removePeer();
			}
		}
	} 	
}
