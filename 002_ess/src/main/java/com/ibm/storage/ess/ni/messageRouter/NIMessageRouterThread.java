/*
 * Starts the message router. The constructor reads system properties to choose discovery or
 * non-discovery mode and whether SSL is used, then loads either the routing table file or the node
 * metadata file. run starts the broadcast thread and three discovery threads in discovery mode,
 * initializes the port manager, connection monitor and a channel, and starts the inbound thread.
 * Only in discovery mode does run then wait for all these threads. shutdown interrupts this thread
 * and stops the broadcast and inbound threads.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.ackManager.NIACKManager;

import java.io.EOFException;
import java.io.File;

public class NIMessageRouterThread  extends Thread
{
	private static final Logger		 logger = NILoggerFactory.getLogger(NIMessageRouterThread.class);

	/**
	 * Child threads stay null until run creates them, so shutdown checks each for null.
	 */
	private NIMessageRouterBroadcastThread			broadcastThread;
	
	private NIMessageRouterDiscoveryThread			discoveryThread1;
	private NIMessageRouterDiscoveryThread			discoveryThread2;
	private NIMessageRouterDiscoveryThread			discoveryThread3;
	
	private NIMessageRouterInboundThread			inboundMessageThread;
	
	/**
	 * Lazily created and shared by all instances; access goes through the synchronized static
	 * getters.
	 */
	private static NIACKManager  responseACKManager;
	private static NIMessageRouterChannel responseACKChannel;
	
	/**
	 * Creates the channel with 14 only on a call where is2107MC() holds. A failure is logged and
	 * null returned, and the next call tries again.
	 */
	public static synchronized  NIMessageRouterChannel getResponseACKChannel(){
		
		if (responseACKChannel == null && NIAgentProperties.is2107MC()){
			try{
				responseACKChannel  = NIMessageRouterFactory.getInstanceOf().createNIMessageRouterChannel(
					14);
			}
			catch (NIMessageRouterException e){
				logger.throwable(e);
			}
		}

		return responseACKChannel;
	}
	
	/**
	 * Created on the first call where is2107CEC() holds; otherwise null is returned.
	 */
	public static synchronized NIACKManager getResponseACKManager(){
		
		if (responseACKManager == null && NIAgentProperties.is2107CEC()){
			responseACKManager = new NIACKManager();
		}

		return responseACKManager;
	}

	public NIMessageRouterThread() throws Exception
	{	
		super("NIMessageRouterThread");
		 
		broadcastThread = null;
					
		discoveryThread1 = null;
		discoveryThread2 = null;
		discoveryThread3 = null;
		
		inboundMessageThread = null;
	
		// Must run first, because it sets the file path and mode that the loading below reads.
		setEnvVariables();

		// Read the configuration file(s)
		if (NIMessageRouterMetaData.isNonDiscoveryMode())
		{
			try
			{
				NIRoutingTableFile routingTableFile =
					new NIRoutingTableFile(NIMessageRouterMetaData.getFileNamePath());
				
				// A missing file is created with this host's default entry; one that exists but
				// can not be read would leave the router with an empty routing table.
				File file = new File(NIMessageRouterMetaData.getFileNamePath());
				if (file.exists() && !file.canRead())
				{
					throw new NIMessageRouterException("Startup Exception:  Routing table file can not be read.");
				}
				routingTableFile.readRoutingTableFile();
			}
			catch (Exception e)
			{
				logger.throwable(e);
				// Rethrown so construction fails instead of leaving a router without its routing
				// table.
				throw e;
			}
			
		} else {
			try
			{
    			   new NIMessageRouterMetaDataFile(NIMessageRouterMetaData.getFileNamePath()).readData();
			}
			catch (NIMessageRouterException e)
			{
				// In discovery mode, a metadata file that cannot be parsed or is empty is only
				// logged and startup continues; other exceptions still abort construction.
				logger.error("NIMessageRouterException:  " + e.getMRErrorValue());
			}
			catch (EOFException e)
			{
				logger.throwable(e);
				logger.error("Metadata File is empty.");
			}    
			catch (Exception e)
			{
				logger.throwable(e);
				throw e;
			}
		}
	}

	public void run()
	{
		try
	    {
		    NIMessageRouterMetaData.setEssServerStateOnline();
		
		    logger.debug_general("Server ID:  " + NIMessageRouterMetaData.getEssServerName()
			+  "  starting message router threads.");
		
		    if (NIMessageRouterMetaData.isDiscoveryMode())
		    {
				// Run the broadcast thread first.
				broadcastThread = new NIMessageRouterBroadcastThread();			
			    broadcastThread.start();   
			
			    // Two discovery threads are built on the primary address, with the current and old
			    // broadcast ports, and one on the secondary address with the backup port.
			    discoveryThread1 = new NIMessageRouterDiscoveryThread(NIMessageRouterMetaData.getPrimaryInetAddress(), 
			        NIMessageRouterMetaData.getEssBroadcastPort(),
			        true);
			    discoveryThread2 = new NIMessageRouterDiscoveryThread(NIMessageRouterMetaData.getSecondaryInetAddress(),
			        NIMessageRouterMetaData.getEssBackupBroadcastPort(), 
			        false);
			    discoveryThread3 = new NIMessageRouterDiscoveryThread(NIMessageRouterMetaData.getPrimaryInetAddress(),
			        NIMessageRouterMetaData.getEssBroadcastPortOld(), 
			        true);				
		
			    discoveryThread1.start();
			    discoveryThread2.start();
			    discoveryThread3.start();
		    }

			// initialize local port manager
			NILocalPortManager.getPortManager();
			// initialize connection monitor	
			NIMessageRouterConnectionMonitor.getConnectionMonitor();
			// initialize message router channel
			NIMessageRouterFactory.getInstanceOf().
				createNIMessageRouterChannel(666);

			
		    inboundMessageThread = new NIMessageRouterInboundThread();
	        inboundMessageThread.start();
	
		    // In non-discovery mode run returns right after starting the inbound thread, without
		    // joining it.
		    if (NIMessageRouterMetaData.isDiscoveryMode())
		    {
			    broadcastThread.join();
			
			    discoveryThread1.join();
			    discoveryThread2.join();
			    discoveryThread3.join();

			    inboundMessageThread.join();
		    }
	    }
	    catch (Exception e)
	    {
		    // Any exception, including an interrupt during a join, is logged and ends run.
		    logger.throwable(e);
		    logger.error("Error running message router threads.");
	    }
	}
	
	public void shutdown()
	{
	    // Interrupting wakes run from any join it is blocked in.
	    interrupt();
	    	
	    if (broadcastThread != null)
	    {		
	    	broadcastThread.shutdown();
	    }
	
	    if (inboundMessageThread != null)
	    {	  
	    	inboundMessageThread.shutdown();
	    }
	}
	
	/**
	 * Setting the RoutingTableFileProperty property selects non-discovery mode with backup
	 * interfaces off, and SSL on unless NOSSL is requested or the agent type is 2 or 3. Without
	 * it, NodeDataFileProperty is used instead, with discovery mode on, backup interfaces on and
	 * SSL off.
	 */
	private void setEnvVariables()
	{
		// Check for file name
		NIMessageRouterMetaData.setFileNamePath( System.getProperty("RoutingTableFileProperty"));
		// A null path here is the only thing that selects discovery mode.
		if (NIMessageRouterMetaData.getFileNamePath() == null)
		{
			NIMessageRouterMetaData.setFileNamePath( System.getProperty( "NodeDataFileProperty" ));
			NIMessageRouterMetaData.setDiscoveryMode(true);
			NIMessageRouterMetaData.setBackupNetworkInterfacesActive(true);
			NIMessageRouterMetaData.setSSLConnectionsInactive();
		}
		else
		{
  			String sslInfo = System.getProperty("com.ibm.storage.ess.ni.communication.common.ConnectionType");           
  			// SSL is off when NOSSL is requested or for agent types 2 and 3,
  			// and on for all other agent types
            if(sslInfo != null && sslInfo.compareTo("NOSSL") == 0)
            {
            	NIMessageRouterMetaData.setSSLConnectionsInactive();
            }
            else if( (NIAgentProperties.getAgentType() == 2) ||
            		 (NIAgentProperties.getAgentType() == 3) )
            {           	
            	NIMessageRouterMetaData.setSSLConnectionsInactive();           	
            }
  			else
            {
            	NIMessageRouterMetaData.setSSLConnectionsActive();
            }
			
			NIMessageRouterMetaData.setBackupNetworkInterfacesActive( false);
			NIMessageRouterMetaData.setDiscoveryMode(false);
		}
	
		// Error checking
		if (NIMessageRouterMetaData.getFileNamePath() == null)
		{
			// Only logged; the constructor still goes on to load from the null path.
			logger.error("Neither node data file, nor routing table file specified.");
		}
		else
		{
			logger.debug_general("File name path = " + NIMessageRouterMetaData.getFileNamePath());
		}
		
		if (NIMessageRouterMetaData.isDiscoveryMode())
		{
			logger.debug_general("Discovery mode = true");
		}
		else 
		{
			logger.debug_general("Discovery mode = false");
		}
		
		if (NIMessageRouterMetaData.areSSLConnectionsActive())
		{
			logger.debug_general("SSL Connections used for ESS node communication");
		}
	}

	public void dump()
	{
		if (logger != null)
		{
			logger.dump();
		}
	}
	
	
}
