/*
 * Serves one accepted router connection on its own thread. run first negotiates a protocol version
 * over object streams built on the socket. It then reads messages in a loop and dispatches each
 * one by the destination process channel ID. The handshake exchanges NICodeVersion messages and
 * waits up to 30 seconds for the peer's acknowledgement. On a 2107 node that agreed on version 4
 * or later, it also checks a node-info byte array before clearing that timeout. Dispatch refreshes
 * the sender's node status, may send an ACK back, and then hands the payload to the transaction
 * manager, the internal message handler, the ACK manager or a channel input stream. All handlers
 * share one static ThreadGroup, which the static helpers enumerate to shut every handler down or
 * to find one by remote address.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandAddress;
import com.ibm.storage.ess.ni.command.extensions.NICommandTransporter;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIACKCommand;
import com.ibm.storage.ess.ni.communication.NIFilteredObjectInputStream;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.messageRouter.extensions.NITransaction;
import com.ibm.storage.ess.ni.messageRouter.extensions.NITransactionManager;
import com.ibm.storage.ess.ni.util.NICircularBufferOverflowException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public class NIMessageHandlerThread extends Thread {

	private static final Logger logger = NILoggerFactory.getLogger(NIMessageHandlerThread.class);

	/**
	 * Client socket (for listening for incoming messages). 
	 */
	private Socket clientSocket;
    /**
     * Created in negotiateVersion and then read by run; it stays null if the handshake fails
     * before that point, which is why run's cleanup checks it.
     */
    private ObjectInputStream ois = null;
    /**
     * Created and flushed in negotiateVersion; in this class it is written only by writeObject
     * during the handshake.
     */
    private ObjectOutputStream oos = null;
    /**
     * Every handler is constructed inside this group, so enumerating it is how shutdownAllHandlers
     * and getThread reach the live handlers.
     */
    public static ThreadGroup MR_HANDLERS = new ThreadGroup("Message Router Handlers");
    private String clientSocketStr = "";
    private boolean isCommited = false;
    /**
     * Read and incremented in the constructor to give each handler thread a sequential number in
     * its name.
     */
    private static int ThreadCounter = 0;
    
    protected static Object rtLock = new Object();

    public NIMessageHandlerThread(Socket pClientSocket) {
        // The name joins the counter and the socket string, for example "NIMessageHandlerThread
        // (3):" plus the socket text; getName() then tags every handshake log line. pClientSocket
        // is dereferenced here, before the try below.
        super(MR_HANDLERS,"NIMessageHandlerThread (" + ThreadCounter++ + "):" + pClientSocket.toString());
        try {
            clientSocket = pClientSocket;

            clientSocketStr = clientSocket.toString();
        } catch (Exception e) {
            logger.throwable(e);
        }
    }

    /**
     * Stays at version 0 until negotiateVersion replaces it; sendAckForCommandFromLaprOnHMC sends
     * ACKs only when this version supports 8.
     */
    public NICodeVersion agreedVersion = new NICodeVersion(0L,null);
    
    public void run() {
    	NIMessage msg = null;
		
        try {
        	logger.debug_general("Client socket ready for reading " + clientSocketStr);        	
        	
        	long s = System.currentTimeMillis();
        	// Returns null after a full handshake, or the first message itself when the peer sent
        	// no version; processing it before the loop keeps that message from being lost.
        	msg = negotiateVersion();
        	logger.debug_general("Negotiated version " + getName() + " took " + (System.currentTimeMillis()-s));
        	if (msg!=null) {
    			logger.warning("MSGHDR ="+msg.getMessageHeader());
    		}
        	// processMessage returns at once on null, so after a normal handshake this call does
        	// nothing.
        	processMessage(msg);
            // The loop ends only by an exception: ClassNotFoundException and buffer overflow are
            // logged and reading continues, while socket, EOF, other I/O and any other exception
            // leave the loop and fall through to cleanup.
            while (true) {
            	msg = null;
                try {
                	msg = (NIMessage)ois.readUnshared();
                    processMessage(msg);
                }
                catch (ClassNotFoundException cnfe) { 
                    logger.throwable(cnfe);
                    logger.warning("Unable to deserialize object from incoming application message. ObjectInputStream="+ois);
                }
                catch (NICircularBufferOverflowException cbof) {
                	logger.throwable(cbof);
                    logger.warning ("Buffer overflow.");                    
                }                
            }
        } catch ( SocketException se ) {
        	logger.warning("Socket terminated by peer (broken pipe), "+se.getMessage());
        } catch ( EOFException se ) {
        	logger.error("Socket terminated by peer (EOF)"+clientSocket+", "+se.getMessage());
        }
        catch ( IOException ioe ) {
            logger.throwable ( ioe );
            logger.error ("Unable to read incoming application message, "+ioe.getMessage());            
        }
        catch ( Exception e ) {
            logger.throwable ( e );   
        }
        // Cleanup runs after every exit from the read loop, closing the input stream before the
        // socket.
        try {
            if (ois != null) {
                ois.close();
            }
        } catch (Exception e) {
            logger.error("Unable to close output stream: " + clientSocketStr);
        }
        try {
            if (clientSocket != null)
                clientSocket.close();
            logger.debug_general("socket closed: " + clientSocketStr);
        } catch (Exception e) {
            logger.throwable(e);
            logger.error("Unable to close socket: " + clientSocketStr);
        }
    }

    /**
     * Interrupting alone would not wake a thread blocked in readUnshared, so the socket is closed
     * to make that read fail and let run reach its cleanup. The nulled socket is also skipped by
     * getThread.
     */
    public void shutdown() {
    	this.interrupt();
    	try {
    	clientSocket.close();
    	clientSocket = null;
    	} catch (IOException ignored) {}
    }
    
    
    /**
     * Garbage collector has collected this obejct. Clean up things that were allocated to ensure no resource leak occurs
     * @throws IOException
     */
    public void finalize() throws IOException {
        try {
        	clientSocket.close();
        } finally {
            try {
            	super.finalize();
            } catch ( Throwable ex ) {
            	// do nothing
            }
        }
    }

    public static void shutdownAllHandlers() {
    	// Sized from activeCount; enumerate fills at most this many slots, so unfilled slots stay
    	// null and are skipped. Any exception, including a failed cast, is logged and ends the
    	// loop.
    	Thread[] handlers = new Thread[MR_HANDLERS.activeCount()];
    	try {
    		MR_HANDLERS.enumerate(handlers);
    		for (int i=0; i<handlers.length; i++) {
    			if (handlers[i]!=null) {
    				((NIMessageHandlerThread)handlers[i]).shutdown();
    			}
    		}
    	} catch (Exception e) {
    		logger.throwable(e);
    	}
    }
    
    /**
     * Null messages are ignored. Each message first refreshes the source node's status, and type
     * 99 stops there. Otherwise the ACK step and connection-monitor wakeup run, then routing by
     * destination channel: 14 marks an ACK received; 10 goes to the transaction manager or channel
     * 10; 666 goes to the internal handler. Any other ID goes to its registered channel, provided
     * the destination node is this server.
     */
    private void processMessage(NIMessage msg) throws Exception {
        Integer tempInteger = null;
        String tempStr = null;    	
        
        if (msg == null) return;
        
        NIMessageHeader msgHdr = msg.getMessageHeader();
        tempStr = msgHdr.getSourceAddress().getEssServerName();
        
        // The source is looked up by server name in the routing table; the entry, or null for an
        // unknown name, is passed on as is.
        NIRoutingTableEntry source = NIRoutingTable.getRoutingTable().get(tempStr);
        NIMessageRouterBroadcastThread.updateNodeStatus(source, clientSocket);
        
        // type 99 messages only refresh the node status
        if (msgHdr.getMessageType() == 99 ) return;
        
        if ( msg.getCommandID() != null ) {
        	logger.debug_general("Message received at: " + NIMessageRouterMetaData.getEssServerName() +
        			" by Interface/Port " + clientSocketStr +
        			"  Src: " + msgHdr.getSourceAddress().toString() +
        			"  Dest: " + msgHdr.getDestinationAddress().toString() +
        			" type = " + msgHdr.getMessageType() + msg.getCommandID());
        }        
        
        // Runs before routing and catches its own exceptions, so the incoming message is still
        // delivered if the ACK cannot be sent.
        sendAckForCommandFromLaprOnHMC(msg);
        NIMessageRouterEstablishConnectionMonitor.getConnectionTable().wakeup(msgHdr.getSourceAddress().getEssServerName());
        
        tempStr = msgHdr.getDestinationAddress().getEssServerName();
        
        tempInteger = msgHdr.getDestinationAddress().getProcessChannelID();
        int pid = tempInteger.intValue();
        
        // Channel 14 carries the NIACKCommand objects that sendAckForCommandFromLaprOnHMC builds
        // on the peer.
        if (pid == 14) {
        	markACKReceivedForCommandToHMCOnLpar(msg);
        } else if (pid == 10) {
    		// The payload on channel 10 is cast without a check, so any other type throws out of
    		// processMessage and ends run's read loop.
    		NITransaction transaction = (NITransaction)msg.getMessage();
    		// check if the singleton transaction manager or if we need to push it to a regular channel.
    		if (transaction.isHidden()) {    			
    			NITransactionManager.getInstanceOf().handleRequest(msg, null);
    		} else {
                // get the channel so we can convert it to the proper buffer
                NIMessageRouterChannel	channel = NIProcessChannelTable.getProcessChannelTable().get(pid);
                // If channel 10 is not registered, a non-hidden transaction is dropped without a
                // log entry.
                if ( channel != null ) {
                	NIMessageRouterInputStream inStream	= channel.getNIMessageRouterInputStream();
                    inStream.open();
                    inStream.writeObject( msg.getMessage() );
                }
    		}
        } else	if (pid == 666)  {
        	NIInternalMessageHandler.getInternalMessageHandler().
        	processMessage(msg);
        } else {
            // get the channel so we can convert it to the proper buffer
            NIMessageRouterChannel	channel = NIProcessChannelTable.getProcessChannelTable().get(pid);
            
            // The error is logged even for 19 and 17, which are then created and still receive the
            // message.
            if ( channel == null ) {
                logger.error ( "Unknown Process Channel ID: " + pid );
                
                // channels 19 and 17 are created on demand
                if ( pid == 19 ||
                		pid == 17) {

                	NIMessageRouter router = NIMessageRouterFactory.getInstanceOf();
                	NIMessageRouterChannel ch = null;
                	
                	try {
                		if ( pid == 19) {
                			// Channel 19 is created with a 2048 buffer size, while 17 uses the
                			// router's default constructor.
                			ch = router.createNIMessageRouterChannel(2048,
                					19);
                		} else if (pid == 17) {
                			ch = router.createNIMessageRouterChannel(17);
                		}
                    } catch ( NIMessageRouterException  mre ) {
                        // A failed creation leaves ch null, so this message is dropped.
                        logger.warning ( "Failed to initialize Event Synchronizer." );
                        logger.throwable ( mre );
                    }
                    
                	if (ch!=null) {
                		NIMessageRouterInputStream inStream = ch.getNIMessageRouterInputStream();
                		inStream.open();
                		inStream.writeObject( msg.getMessage() );
                	}
                	
                }
            }
            else {
    	        // Unlike the channel 10 path, delivery here also requires the destination node
    	        // name to be this server.
    	        if ( !NIMessageRouterMetaData.isNodeThisServer(tempStr) ) {
    	            logger.error ( "Incorrect ESS Server Node: " + tempStr );
    	        } else {
                    NIMessageRouterInputStream inStream = channel.getNIMessageRouterInputStream();                
                    inStream.open();
                    inStream.writeObject( msg.getMessage() );
    	      	}
            }            	
        } 
    }

    /**
     * On a CEC node it unwraps the transporter and, when the command is an NIACKCommand, reports
     * its ID to the response ACK manager. Any other payload is ignored, and on any other node type
     * only an error is logged.
     */
    private void markACKReceivedForCommandToHMCOnLpar(NIMessage msg) {
    	if ( NIAgentProperties.is2107CEC() ) {
    		Object o = msg.getMessage();
    		if (o instanceof NICommandTransporter) {
    			NICommandTransporter transporter = (NICommandTransporter)o;
    			NICommand command = transporter.getCommand();
    			if (command instanceof NIACKCommand) {
    				NIACKCommand ackCommand = (NIACKCommand)command;
    				NIMessageRouterThread.getResponseACKManager().ackReceived(ackCommand.getID());
    			}
    		}
    	} else {
    		logger.error("Should never happen.");
    	}
	}
    
    /**
     * Runs only on an MC node. It sends an ACK when the payload carries a command that is not
     * itself an ACK, has a return server name not starting with "HMC", and the agreed version
     * supports 8. The ACK reuses the command's ID, targets channel 14 on the return node, and
     * names the original destination as its return address.
     */
    private void sendAckForCommandFromLaprOnHMC(NIMessage msg) {
    	if ( NIAgentProperties.is2107MC() ) {
    		try {
        		Object o = msg.getMessage();
        		if (o instanceof NICommandTransporter) {
        			NICommandTransporter transporter = (NICommandTransporter)o;
        			NICommand command = transporter.getCommand();
        			if (!(command instanceof NIACKCommand) && 
        					command.getAddress()!=null &&
        					command.getAddress().getReturnAddress()!=null &&
        					command.getAddress().getReturnAddress().getEssServerName()!=null &&
        					!command.getAddress().getReturnAddress().getEssServerName().startsWith("HMC") &&
        					agreedVersion.supports( 8L )
        					) {
                    	// need to send an ack
        				NIACKCommand ack = new NIACKCommand(command.getID());
        				NICommandAddress addr = new NICommandAddress();
        				addr.setDestinationAddress(
        						new NIMessageRouterAddress(
        								14,
        								command.getAddress().getReturnAddress().getEssServerName()));
        				addr.setReturnAddress(command.getAddress().getDestinationAddress());
        				ack.setAddress(addr);
        				
        				NICommandTransporter ackTransporter = new NICommandTransporter(ack);

        				// The message is sent to the address just set on ack, through the shared
        				// response ACK channel.
        				NIMessageRouterThread.getResponseACKChannel().getNIMessageRouterOutputStream().send(
        						ackTransporter.getAddress().
                    					getDestinationAddress(),
                    			ackTransporter);
        			}
        		}

    		} catch (Exception e) {
    			logger.throwable(e);
    		}
    	}
    }

	/**
	 * The output stream is built and flushed before the input stream because ObjectOutputStream
	 * writes a stream header, while the ObjectInputStream constructor blocks until it reads the
	 * peer's header; reversing the order on both ends would deadlock.
	 */
	private NIMessage negotiateVersion() throws IOException {
		NICodeVersion myVersion = NIMessageRouterMetaData.getCodeVersion();
		logger.debug_general("Negotiating version with incoming conn "+getName());
		try {
			BufferedOutputStream bos = new BufferedOutputStream(clientSocket.getOutputStream(), clientSocket.getSendBufferSize() );
			oos = new ObjectOutputStream(bos);
			oos.flush();
			BufferedInputStream bis = new BufferedInputStream(clientSocket.getInputStream(), clientSocket.getReceiveBufferSize() ); 
			ois = new NIFilteredObjectInputStream(bis);
			
			NIMessage msg = readMessage();
			// A first message that is not a version makes the peer count as version 0, and the
			// message goes back to run for normal processing.
			if (!(msg.getMessage() instanceof NICodeVersion)) {
				agreedVersion = new NICodeVersion(0L,null);
				logger.warning("No version received, msg: "+msg+", agreed on version "+agreedVersion+" "+getName());
				return msg;
			}
			NICodeVersion remoteVersion = (NICodeVersion)msg.getMessage();
			logger.debug_general("Received version "+remoteVersion + " " + getName());
			agreedVersion = myVersion.negotiate(remoteVersion);
			
			// The local version is always sent, not the agreed one, so the peer can run the same
			// negotiation.
			writeObject(NIMessageRouterMessageTypes.createMessage(15, myVersion));
			logger.debug_general("Waiting for ack " + getName());
			
        	// The timeout covers only the handshake reads; a silent peer raises a socket timeout,
        	// which is an IOException and ends the connection.
        	clientSocket.setSoTimeout(30000); // 30 sec
        	
			// The peer's acknowledgement must also carry a NICodeVersion; anything else aborts the
			// connection.
			msg = readMessage();
			if (!(msg.getMessage() instanceof NICodeVersion)) {
				logger.error("Not read version ACK from remote node as expected, "+msg+" " + getName());
				throw new IOException("Not read version ACK from remote node as expected");
			}
			
			// valid stays false when the payload is not a byte array or parsing throws, so either
			// case aborts with an IOException. isPrimary tells the discovery thread whether the
			// connection arrived on the primary local address.
			if (NIAgentProperties.is2107() && agreedVersion.supports(4L) ) {				
				// Read node Info
				Object o = readMessage().getMessage();
				boolean valid = false;
				if (o instanceof byte[]) {
					try {						
						NIBroadcastMessage bmsg = new NIBroadcastMessage( (byte[]) o );
						boolean isPrimary = clientSocket.getLocalAddress().equals( NIMessageRouterMetaData.getPrimaryInetAddress() );
						logger.debug_general("Processing node info message "+bmsg+" " +(isPrimary?"[ PrimaryIP ]":"[ SecondaryIP ]")+" " + getName());
						valid = NIMessageRouterDiscoveryThread.processMessage( (byte[]) o, isPrimary);
						
					} catch (Exception e) {
						logger.throwable(e);
					} 
				}
				if (!valid) {
					logger.error("Invalid node info data received "+o+" " + getName());
					throw new IOException("Invalid node info data received ");
				}
			}
			
			// clear connection timeout
			clientSocket.setSoTimeout(0);
			
			logger.debug_general("Agreed on version "+agreedVersion+" " + getName());
			// Null tells run that no pending message needs processing.
			return null;
		} catch (ClassNotFoundException cnfe) {
			// Converted so that run treats a bad version object like any other read failure.
			logger.error("Invalid version object " + getName()+" ");
			throw new IOException();
		}
	}
	
    
	private void writeObject (Object obj) throws IOException {
		// reset clears the stream's handle table, so each object is written in full and never as a
		// back-reference; the flush pushes it through the buffered stream.
		oos.reset(); // reset stream to force retransmit of the object
		oos.writeUnshared(obj); // no cache please ...
		oos.flush();
	}

	private NIMessage readMessage() throws IOException, ClassNotFoundException  {
		return (NIMessage)ois.readUnshared(); // no cache please
	}
	
	public void setCommited() {
		isCommited = true;
	}

	/**
	 * Returns the first handler whose socket's remote address equals address, or null after
	 * logging an error. When the system property essni.debug.file is set, only handlers whose
	 * remote port lies in 1860 to 1899 match.
	 */
	public static NIMessageHandlerThread getThread(InetAddress address) {
		logger.debug_general("Looking for thread "+address);
    	Thread[] handlers = new Thread[MR_HANDLERS.activeCount()];
    	try {
    		MR_HANDLERS.enumerate(handlers);
    		for (int i=0; i<handlers.length; i++) {
    			if (handlers[i]!=null && handlers[i] instanceof NIMessageHandlerThread) {
    				NIMessageHandlerThread th = (NIMessageHandlerThread)handlers[i];
    				if (th.getSocket()!=null && th.getSocket().getInetAddress().equals(address)) {
    					if (System.getProperty("essni.debug.file")==null) {
    						logger.debug_general("Found thread "+th.getName());
    						return th;
    					} else {
    						if (th.getSocket().getPort()>=1860 && th.getSocket().getPort()<1900) {
    							// Debugging enabled
    							logger.debug_general("Found thread "+th.getName());
    							return th;
    						}
    					}
    				}
    			}
    		}	
    		logger.error("Could not find thread "+address);
    	} catch (Exception e) {
    		logger.throwable(e);    		
    	}
    	return null;
	}

	public Socket getSocket() {
		// Null after shutdown.
		return clientSocket;
	}

	
}
