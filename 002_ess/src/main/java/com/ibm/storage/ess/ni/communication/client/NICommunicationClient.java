package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.client.services.NIEventExecutor;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.command.security.NIAuthenticationCommand;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.NIHandler;
import com.ibm.storage.ess.ni.communication.NIHandlerMonitor;
import com.ibm.storage.ess.ni.communication.NIInitiator;
import com.ibm.storage.ess.ni.communication.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.communication.common.NIConnectionCommunication;
import com.ibm.storage.ess.ni.communication.common.NIReconnectionCommunication;
import com.ibm.storage.ess.ni.communication.connection.NIConnectionFactory;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * This class provides the GUI mechanisms to send commands to the 
 * Server.  This client will use two connections.  First, a command
 * connection (port 1718) is used to send {@link NICommand}s to the server
 * and receive the results.  The second connection is established on the
 * event port (1719); events are sent on this connection to the client.
 * The client token received on authentication identifies this client
 * and is kept internally.
 *
 * Any communication failure will propagate itself to the {@link #eventExecutor}.
 */
public class NICommunicationClient implements  NIHandlerMonitor, NICommunicationConstants,
    NIHeartbeatMonitor
{
    /**
     * Logger
     */
    private static final Logger logger = NILoggerFactory.getLogger(NICommunicationClient.class);

    /**
     * The object that sends the command and receives the returning values.
     */
    private NIInitiator commandInitiator;

    /**
     * The object that will receive all events from the server.
     */
    private NIHandler eventHandler;

    /**
     * Address of the server for this connection
     */
    private InetAddress server;

    /**
     * Executor for events received
     */
    private NIEventExecutor eventExecutor;

    /**
     * executor for commands received by this client.
     */
    private NICommunicationClientExecutor communicationClientExecutor;

    /**
     * token identifying this client at the server.
     */
    private NIClientConnectionToken clientToken = null;

    /**
     * information for connecting to the server
     */
    private NIAuthenticationInfo authenticationInfo;

    /**
     * lock for recovery for the NIClient
     */
    private Object recoveryLock = new Object();

    /**
     * recovery flag
     */
    private boolean connected = false;
    private boolean connecting = false;

    /** Factory to create sockets */
    private NIConnectionFactory connectionFactory = null;

    /** Thread to handle heartbeat to server */
    private NIHeartbeatThread heartbeatThread = null;

    /**
     * Construction
     * @param server address of the reachable Agent
     * @param eventExecutor executor that will receive all
     * events
     * @param authenticationInfo Information for logging onto the server.
     */
    public NICommunicationClient(
    		InetAddress server, NIEventExecutor eventExecutor,
    		NIAuthenticationInfo authenticationInfo)
    {
        this.server = server;
        this.eventExecutor = eventExecutor;
        this.authenticationInfo = authenticationInfo;
        commandInitiator = null;
        eventHandler = null;
        communicationClientExecutor = null;
        clientToken = null;

        connectionFactory = NIConnectionFactory.getTimedConnectionFactory();
    }

    /**
     * Connect to the server.  
     * @throws NIUnavailableServerException if the server connection cannot be established or
     * if the client ID cannot be received from the server.
     * @throws NIAuthenticationFailureException if the client could not be authenticated
     */
    public void connect() throws NIUnavailableServerException, NIAuthenticationFailureException
    {
        connecting = true;
        establishCommandConnection();
        communicationClientExecutor = new NICommunicationClientExecutor(clientToken);
        //must have command connection to continue.  Set flag here.
        establishEventConnection();
        connected = true;
        connecting = false;
    }

    /**
     * create and establish a command connection to the server
     * @throws NIAuthenticationFailureException 
     */
    private void establishCommandConnection() throws NIUnavailableServerException, NIAuthenticationFailureException 
    {
        try
        {
            Socket socket = connectionFactory.createNewSocket(server, 1718);

            try
            {
                commandInitiator = new NIInitiator(socket);
            }
            catch (IOException ioe)
            {
                socket.close();
                throw ioe;
            }
            
            NIConnectionCommunication command = null;
            if (clientToken != null)
                command = new NIReconnectionCommunication(clientToken);
            else
                command = new NIConnectionCommunication();

            NIConnectionCommunication results = (NIConnectionCommunication) commandInitiator.send(command);
            results.checkException();

            heartbeatThread = new NIHeartbeatThread(commandInitiator, 60000L, this);
            heartbeatThread.start();
            
            NIAuthenticationCommand authentication = new NIAuthenticationCommand();
            authentication.setAuthenitcationInfo(authenticationInfo);
            authentication = (NIAuthenticationCommand)send(authentication);
           
            clientToken = authentication.getToken();
        }
        catch (IOException ioe)
        {
        	logger.warning("IOException caught.  Server unavailable", "NICommunicationClient",
        	    "establishCommandConnection", null);
            logger.throwable(ioe);
            disconnect();
           
            throw new NIUnavailableServerException(-1);
        }
        catch (NIUnavailableServerException nse) {
			disconnect();
			throw nse;
		}
        catch (NIServerException nse)
        {
        	logger.throwable(nse);
            logger.warning("Client not authenticated", "NICommunicationClient",
                "establishCommandConnection", null);
            disconnect();
            
            throw new NIAuthenticationFailureException(6);
        }
        catch (NIUnauthorizedAccessException uae)
    	{
        	logger.error("Unauthorized access received during connection", "NICommunicationClient",
        	    "establishCommandConnection", null);
            logger.throwable(uae);
            disconnect();
        	throw new NIAuthenticationFailureException(6);
    	}
        catch (NICommunicationNotSupportedException cnse)
    	{
        	logger.error("Communication not supported during connection", "NICommunicationClient",
        	    "establishCommandConnection", null);
            logger.throwable(cnse);
            disconnect();
        	throw new NIAuthenticationFailureException(6);
    	}
    }

    /**
     * Establish the event connection.
     */
    private void establishEventConnection() throws 
    	NIUnavailableServerException, NIAuthenticationFailureException 
    {
    	try
        {
            Socket socket = connectionFactory.createNewSocket(server, 1719);
            eventHandler = new NIHandler(socket, communicationClientExecutor);
            eventHandler.start();
            
            if (!communicationClientExecutor.isConnectionEstablished()) {
            	logger.warning("Conncetion not established", "NICommunicationClient",
            	    "establishEventConnection", null);
            	disconnect();
            	throw new NIAuthenticationFailureException(6);
            }
            
            eventHandler.setExecutor(eventExecutor);
        }
        catch (IOException ioe)
        {
        	logger.warning("IOException while establishing connection.  disconnecting", "NICommunicationClient",
        	    "establishEventConnection", null);
            logger.throwable(ioe);
            disconnect();
            
            throw new NIUnavailableServerException(-1);
        }
        catch (NIConnectionTimeoutException ncte)
        {
        	logger.warning("connection timeout during establish", "NICommunicationClient",
        	    "establishEventConnection", null);
        	disconnect();
            throw new NIUnavailableServerException(-1);
        }
    }

    /**
     * Check that the connection is still alive.
     * @return true if the connection is alive.
     */
    public boolean checkConnection()
    {
    	boolean retVal = true;
    	if (commandInitiator == null)
    		retVal = false;
    	else if (commandInitiator.isConnectionAlive())
    		heartbeatThread.resetTimer();
    	else
    		retVal = false;

    	return retVal;
    }

    /**
     * Disconnect the connection.  Does nothing except try to close the connection.
     */
    public void disconnect()
    {
        if (connected || connecting || heartbeatThread != null || eventHandler != null || commandInitiator != null)
        {
            connected = false;
            connecting = false;
            clientToken = null;
            
            if (heartbeatThread != null)
            {
                heartbeatThread.stopRunning();
                heartbeatThread = null;
            }

            try
            {
                if (eventHandler != null)
                    eventHandler.close();
            }
            catch (IOException ioe)
            {
                logger.warning("problem closing event handler.  Ignored", "NICommunicationClient",
                    "disconnect", null);
            }

            try
            {
                if (commandInitiator != null)
                    commandInitiator.close();
            }
            catch (IOException ioe)
            {
                logger.warning("problem closing command initiator.  Ignored", "NICommunicationClient",
                    "disconnect", null);
            }
        }
        commandInitiator = null;
    }

    /**
     * Send the command to the server and wait for the result.
     * A command may throw a server exception if an event occurs that
     * prevents the GUI from fulfilling the command.
     * @param command {@link NICommand} to send to the server.
     * @return execution result
     * @throws NIServerException if an error occurred on the server and was
     * was captured.
     * @throws NIUnauthorizedAccessException if the command is requesting an
     * action that is not permitted to the client
     * @throws NICommunicationNotSupportedException if the command is unsupported
     * by the server
     * @throws NIUnavailableServerException if the server is not available for 
     * servicing the command
     */
    public NICommand send(NICommand command) throws NIServerException, 
    											  NIUnauthorizedAccessException,
    											  NICommunicationNotSupportedException,
    											  NIUnavailableServerException
    {
        NICommand returnCommand = null;
        
        synchronized(recoveryLock)
        {
	    	if (!connected && !connecting)
	    		throw new NIUnavailableServerException(3, "All connections disconnected");
        }

    	try
        {
    		logger.debug_general("sending: " + command, "NICommunicationClient", "send", null);
    		returnCommand = (NICommand)commandInitiator.send(command);
    		logger.debug_general("received:" + returnCommand, "NICommunicationClient", "send", null);
    		heartbeatThread.resetTimer();
        }
    	catch (IOException ioe)
    	{
    	    connected = false;
    	    if (!connecting)
    	        doCommandConnectionLostRecovery();

    	    if (connected)
    	        throw new NIServerException(0);
    	    throw new NIUnavailableServerException(3, "All connections disconnected");

    	}
    	// throw return exception here
    	returnCommand.checkException();
        return returnCommand;
    }

    /**
     * Set the client event executor
     * @param eventExecutor2 the executor that receives events
     */
    public void setExecutor(NIEventExecutor eventExecutor2)
    {
        this.eventExecutor = eventExecutor2;
    }


    @Override
	public void handleConnectionProblem(NIHandler responder)
    {
        connected = false;

    	doEventConnectionLostRecovery();
    }


    @Override
	public void handleConnectionProblem(NIHeartbeatThread responder)
    {
        doCommandConnectionLostRecovery();
    }

    @Override
	public void handleUnsupportedCommunication(NIHandler responder)
    {
    	logger.warning("Unsupported communication received", "NICommunicationClient",
    	    "handleUnsupportedCommunication", null);
        eventExecutor.eventUnknown();
    }


    /**
     * Attempt to reconnect the command connection.
     */
    private void doCommandConnectionLostRecovery()
    {
        try
        {
            heartbeatThread.stopRunning();
            try
            {
                if (commandInitiator != null)
                    commandInitiator.close();
            }
            catch (IOException ioe)
            {
                logger.warning("problem closing command initiator.  Ignored", "NICommunicationClient",
                    "doCommandConnectionRecovery", null);
            }
            connecting = true;
            establishCommandConnection();
            connected = true;
            connecting = false;
        }
        catch (Exception e)
        {
            logger.warning("Connection cannot be reestablished.  disconnecting", "NICommunicationClient",
                "doCommandConnectionRecovery", null);
            logger.throwable(e);
            disconnect();
            eventExecutor.connectionLost();
        }        
    }

    /**
     * Attempt to reconnect the event connection
     */
    private void doEventConnectionLostRecovery()
    {
        synchronized (recoveryLock)
        {
            eventExecutor.eventLost();
            connected = (commandInitiator != null);
            connected = connected && commandInitiator.isConnectionAlive();
            
            if (!connected)
            {
                eventExecutor.connectionLost();
                disconnect();
            }
            else
            {
                try
                {
                    establishEventConnection();
                    connected = true;
                }
                catch (Exception e)
                {
                    eventExecutor.connectionLost();
                    disconnect();
                }
            }
        }
    }
}
