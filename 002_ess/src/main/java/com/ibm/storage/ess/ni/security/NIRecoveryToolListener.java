package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogEntryImpl;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogFileHandler;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogTable;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogUtil;
import com.ibm.storage.ess.ni.event.extensions.NILocalAuthenticationPolicyResetEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NILocalAuthenticationPolicyResynchronizedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.security.common.NIRecoveryToolPacket;
import com.ibm.storage.ess.ni.server.command.NIShutdownThread;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventMonitor;

import java.util.Vector;

/**
 * Handles all communications with the Recovery Tool.
 * 
 */
public class NIRecoveryToolListener
    extends Thread
{

	private static final Logger logger = NILoggerFactory.getLogger(NIRecoveryToolListener.class);
	
    /**
     * One connection manager serves every Recovery Tool session in turn, one client at a time.
     */
    private NIConnectionManager   connManager = null;
	private NISecuritySynchronizer syncObject;
    /**
     * Holds response packets only while one batch is built; it is drained before each reply is
     * sent.
     */
    private Vector workQueue;
    private volatile boolean alive;
    private NIAuditLogFileHandler auditLogFileHandler = NIAuditLogFileHandler.getInstance();
    private NIAuditLogTable auditLogTable = NIAuditLogTable.getInstance();
    private NISystemEventMonitor systemEventMonitor = null;
    private NISecurityDatabaseHelper databaseHelper = null;

    /**
     *  Constructor
     */
    public NIRecoveryToolListener(NISecuritySynchronizer syncObject)
    {
        connManager = new NIConnectionManager();
    	this.syncObject = syncObject;
        workQueue = new Vector();
        alive = false;
        systemEventMonitor = NISystemEventAgent.getSystemEventAgent().getEventMonitor();
        databaseHelper = NISecurityDatabaseManager.getDatabaseHelper();
    }  
        
    /**
     * Waits for the Recovery Tool to connect, reads its packets and services
     * the requests
     */
    public void run()
    {
        alive = true;
        
        if (setupServerSocket())
        {
            NIRecoveryToolPacket packet;
            NIRecoveryToolPacket[] retPacket = null;

            int packetCount;
            while (alive)
            {
                // Listen for a connection from the RecoveryTool
                if (connManager.listenForConnection())
                {
                    //Read number of packets to be received from Recovery Tool
                    packetCount = connManager.readNumberOfPacketsToExpect();
                    // -1 means the count could not be read; the connection is then closed without
                    // a reply.
                    if (packetCount != -1)
                    {

                        Vector receivedPackets = new Vector(packetCount);
                        Vector pendingRequests = new Vector(packetCount);
                        //Read packets that were sent by the Recovery Tool
                        int x = 0;
                        boolean failure = false;
                        // All packetCount packets are read even after a failure, so the stream
                        // stays aligned with what the tool sent.
                        while (x < packetCount) 
                        {
                            packet = connManager.readPacket();
                            if (packet != null)
                            {
                                receivedPackets.add(packet);
                            } else {
                                failure = true;                                
                            }
                            x++;
                        }

                        int tempRemoveIndex = -1;
                        
                        if (!failure)
                        {
                        	logger.debug_general("Recovery Tool connected");
                            boolean requestsInTheQueue = false;
                            NISecurityResult result = null;
                            // Terminate (4) and query-peer (6) are answered right away. Other
                            // types are collected in pendingRequests and answered together later.
                            for (x = 0; x < packetCount; x++)
                            {
                                packet = (NIRecoveryToolPacket) receivedPackets
                                        .elementAt(x);
                                /*
                                 * If this is a terminate response (type 4), then quit.
                                 * Otherwise, handle the request and send back the return
                                 * code to the Recovery Tool.
                                 */
                                if (packet.getRequestType() == 4)
                                {
                                    retPacket = new NIRecoveryToolPacket[] 
                                        { new NIRecoveryToolPacket(packet
                                                .getRequestType(), 0) };
                                    sendResponse(retPacket);
                                    // The terminate reply is sent before shutdown starts, so the
                                    // tool receives it.
                                    handleTerminate();
                                }
                                else if ( packet.getRequestType() == 6 )
                                {
                                    // query peer: verify that the HMC peer is online, return rc
                                    int rc = 0;
                                    if( !isPeerOnline() )
                                    {
                                        // Nonzero result code telling the tool that the peer HMC
                                        // is not reachable.
                                        rc = NISecurityResult.FAILED_SEND_TO_ALTERNATE;
                                    }
                                    retPacket =
                                        new NIRecoveryToolPacket[] { new NIRecoveryToolPacket(packet
                                                .getRequestType(), rc) };
                                    sendResponse(retPacket);
                                } // end of query peer
                                else 
                                {
                                	// on an MC, we only allow resynchronization requests (type 3)
                                	// to come from the peer, not the Recovery Tool
                                	if(NIAgentProperties.is1750() 
                    				&& NIAgentProperties.isMC()
                    				&& (packet.getRequestType() == 3))
                                	{
                                		// The request is refused on this machine type. It is
                                		// dropped from receivedPackets so it is not matched again
                                		// below.
                                		retPacket =
                                            new NIRecoveryToolPacket[] { new NIRecoveryToolPacket(packet
                                                    .getRequestType(), NISecurityResult.REASON_SYNCHRONIZATION_ON_DS6000) };
                                        sendResponse(retPacket);
                                        // make note of entry to save for removal, can't remove now because
                                    	// this is in a for loop
                                        tempRemoveIndex = x;
                                	}                                	
                                	else
                                	{
                                		requestsInTheQueue = true; 
	                                    pendingRequests.add(packet);
                                	}
                                }
                                
                            } 
                            if( tempRemoveIndex >= 0 )
                            {
                            	// remove invalid request form the received packets
                            	receivedPackets.remove( tempRemoveIndex );
                            }
                            /*
                             * If there were one of the requests that we want to handle
                             * in the queue, then handle it and return the information to the
                             * Recovery Tool.
                             */
                            if (requestsInTheQueue)
                            {
                                for (int i = 0; i < pendingRequests.size(); i++)
                                {
                                    packet = (NIRecoveryToolPacket) pendingRequests.get(i);
                                    /*
                                     * Handle that request and store the results in the workQueue
                                     */
                                    result = syncObject.performRequest(packet);
                                    // The system event is raised only after the request succeeds.
                                    // The return code is queued either way.
                                    if( result.isSuccessful() )
                                    {
                                        NIAuthenticationPolicy policy = databaseHelper.getActivePolicy();
                                        // 2 is a local reset, 3 a resynchronization
                                        if( packet.getRequestType() == 2 )
                                        {
                                            NILocalAuthenticationPolicyResetEventImpl resetEvent 
                                                = new NILocalAuthenticationPolicyResetEventImpl( policy );
                                            systemEventMonitor.processEvent( resetEvent );
                                        }
                                        else if( packet.getRequestType() == 3 )
                                        {
                                            NILocalAuthenticationPolicyResynchronizedEventImpl resyncEvent 
                                                = new NILocalAuthenticationPolicyResynchronizedEventImpl( policy );
                                            systemEventMonitor.processEvent( resyncEvent );
                                        }
                                    }
                                    /*
                                     * Store the return code in the responses packet queue
                                     */
                                    workQueue.add(new NIRecoveryToolPacket(packet.getRequestType(), 
                                                result.getCode()));
                                    
                                }
                                retPacket = new NIRecoveryToolPacket[pendingRequests.size()];
                                int x1;
                                // Create the array to send to the recovery tool
                                // that contains all of the status codes
                                int size = workQueue.size();
                                // Each queued response also removes every received packet of the
                                // same request type. What remains in receivedPackets are requests
                                // with no response.
                                for (x = 0; x < size; x++)
                                {
                                    retPacket[x] = (NIRecoveryToolPacket)workQueue.remove(0);
                                    for (x1 = receivedPackets.size() - 1; x1 >= 0; x1--)
                                    {
                                        if (((NIRecoveryToolPacket)receivedPackets.elementAt(x1)).getRequestType() ==
                                            retPacket[x].getRequestType())
                                        {
                                            receivedPackets.remove(x1);
                                        }
                                    }
                                }
                                /*
                                 * If there are still entries in the pendingRequests that
                                 * were not in the workQueue then take that out of the
                                 * receivedPackets Vector as well as add a return code for the
                                 * Recovery Tool and just continue on.
                                 */
                                for (x = size; x < pendingRequests.size(); x++)
                                {
                                    packet = (NIRecoveryToolPacket) receivedPackets
                                            .remove(0);
                                    retPacket[x] = new NIRecoveryToolPacket(packet
                                                    .getRequestType(),
                                            NISecurityResult.REQUEST_TIMED_OUT);
                                }
                                /*
                                 * Send off the response packets
                                 */
                                sendResponse(retPacket);
                            } 
                        } else {
                            logger.error("Failed to read the number of packets specified, so closing connection");
                        }
                    } else {
                        logger.error("Failed to read the number of packets, so closing the connection.");
                    }                    
                    connManager.closeConnection();
                } else {
                    logger.error("Failed to connect to a client.  Going to retry.");
                }
            } // end while loop
        } else {
            logger.error("Unable to create the server socket to listen to the RT");
        }
    }
    
    
    
    /**
     * Sends the packets back to the RecoveryTool
     * @param responses
     */
    private void sendResponse(NIRecoveryToolPacket[] responses)
    {
        int x;
        for (x = 0; x < responses.length; x++)
        {
            connManager.writePacket(responses[x]);
            writeAuditLogEntry(responses[x]);
        }
        
        // give time for the client to receive the packets
        try
        {
            // Waits one second after writing so the tool can read the replies before the
            // connection is closed.
            sleep(1000);
        }
        catch (InterruptedException e)
        {
        	logger.throwable(e);
        }
    }
    
    /**
     * This will set the NI to kill itself.
     */
    private void handleTerminate()
    {
        NIShutdownThread shutdownThread = new NIShutdownThread();
		shutdownThread.start();
    }
    
    /**
     * Sets up the connection so that the NI can accept communication
     * from the Recovery Tool.
     * @return true if successful, false if not
     */
    private boolean setupServerSocket()
    {
        return connManager.createServerSocket();
    }
    
    /**
     * Shutdowns this listener.
     */
    public void shutdown() 
    {
    	logger.debug_general("Shutting down NIRecoveryToolListener.");
    	// Closing both sockets unblocks an accept or read in run, so the loop can see that alive
    	// is false.
    	alive = false;
        connManager.closeConnection();
        connManager.closeServerConnection();
        interrupt(); 
    }
    
	private void writeAuditLogEntry(NIRecoveryToolPacket resultPacket)
	{
		try
	    {
			NIAuditLogEntryImpl logEntry = new NIAuditLogEntryImpl();
			
			// set the static fields from the table info
			if(resultPacket.getRequestType() == 2)
			{
				logEntry.setStaticFields(auditLogTable.getEntry("1120"));
			}
			else if (resultPacket.getRequestType() == 3)
			{
                logEntry.setStaticFields(auditLogTable.getEntry("1121"));
			}
			// set the log location
            logEntry.setLogLocation(NIAuditLogUtil.getLogLocation());
            // The exit code is written in hex, so negative codes appear as their eight-digit
            // two's-complement form.
            logEntry
                    .setExitCode(Integer.toHexString(resultPacket.getCode()));

            auditLogFileHandler.output(logEntry);
        } 
	    catch (Exception e)
	    {
	    	logger.throwable(e);
        }
	}   
		
    /**
     * @return True if the peer HMC is online or dual HMCs are not configured, false otherwise
     */
    private boolean isPeerOnline()
    {
        // Returns true when dual HMCs are not configured, so a single-HMC setup never reports the
        // peer offline.
        boolean response = true;
        if (NIManagementCommandAgent.dualHMCsConfigured()) {
            NIMessageRouter mr = NIMessageRouterFactory.getInstanceOf();
            String hmcName = "";
            // The peer is simply the other of the two names HMC1 and HMC2.
            if ("HMC1".equals(mr.getEssServerName())) {
                hmcName = "HMC2";
            } else {
                hmcName = "HMC1";
            }
            response = mr.isESSServerOnline(hmcName);
        }
        return response;
    }
}
