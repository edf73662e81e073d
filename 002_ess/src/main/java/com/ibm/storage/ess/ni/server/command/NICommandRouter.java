/*
 * Receives commands from client connections, stamps this server's return address on each one and
 * decides whether the command is answered here or passed on. Connection commands are filled in
 * locally. Other commands are checked against the client's connection, and unauthorized ones get
 * an exception and have their address reversed. Each command that gets through these checks
 * without a throw then goes to the shared command router thread pool, which delivers it through
 * the message router. One router is kept in a static field, and the first getCommandRouter call
 * creates it, so that call must supply the channel and the communication server.
 */
package com.ibm.storage.ess.ni.server.command;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NIConnectionCommand;
import com.ibm.storage.ess.ni.command.extensions.NIConnectionTypeQuery;
import com.ibm.storage.ess.ni.command.extensions.NIGetPeerHMCAddressCommand;
import com.ibm.storage.ess.ni.command.extensions.NIGetStoragePlexIDCommand;
import com.ibm.storage.ess.ni.command.extensions.NIStopESSNIServer;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.server.NIClientConnection;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.lang.reflect.InvocationTargetException;

public class NICommandRouter extends NICommunicationExecutor implements NIESSNIConstants
{
	private static final Logger logger = NILoggerFactory.getLogger(NICommandRouter.class);

	// keeps track of the ServerName and returnAddress
	private NIMessageRouterAddress myAddress;
	/**
	 * Cached server name that myAddress is built from; executeImpl compares it with the current
	 * name on each command and rebuilds the address when the two differ.
	 */
	private String myServerName;
	private NIMessageRouter messageRouterInterface = NIMessageRouterFactory.getInstanceOf();
	
	/**
	 * Single shared instance, set only by the first call to getCommandRouter.
	 */
	private static NICommandRouter commandRouter = null;
	
	private NICommunicationServer commServer;
	private NICommandRouterThreadPool commandRouterThreadpool;
	
	/**
	 * Reads the server name once and builds the return address from it. The thread pool is also a
	 * singleton, so the channel given here is used only if the pool does not exist yet.
	 */
	private NICommandRouter(NIMessageRouterChannel channel, NICommunicationServer commServer)
	{
		myServerName = messageRouterInterface.getEssServerName();
		myAddress = new NIMessageRouterAddress(4, myServerName);

		this.commServer = commServer;
		this.commandRouterThreadpool = NICommandRouterThreadPool.getInstance(channel);
	}
	
	/**
	 * Later calls return the first instance and ignore their arguments; only the first call's
	 * channel and server take effect.
	 */
	public static NICommandRouter getCommandRouter(NIMessageRouterChannel channel, NICommunicationServer commServer)
	{
		if(commandRouter == null)
			commandRouter = new NICommandRouter(channel, commServer);
		return commandRouter;
	}

	// Handles connection commands locally, marks unauthorized commands with an
	// exception and sends every command on through the command router thread pool.
	protected NICommunication executeImpl(NICommunication command) 
	{
		String essServerName = null;
		NICommand myCommand = (NICommand) command;

		// The server name is read again for each command so that a changed name rebuilds the
		// cached return address before it is stamped on the command.
		essServerName = messageRouterInterface.getEssServerName();
		if (!myServerName.equals(essServerName))
		{
			myServerName = essServerName;
			myAddress = new NIMessageRouterAddress(4, myServerName);
		}
		
		// Every command carries this server as its return address, whichever branch below it
		// takes.
		myCommand.getAddress().setReturnAddress((myAddress));
		if (myCommand instanceof NIConnectionCommand)
		{
			handleConnectionCommand((NIConnectionCommand)myCommand);
		} 
		else if (!isCommandAuthorized(myCommand))
		{
			// An unsupported command already holds the exception that isSupported set, so only
			// supported commands get an unauthorized exception here.
			if(isSupported(myCommand))
			{
				// Password state is checked only for supported, unauthorized commands. A new
				// account gets the second argument 3, an expired password 2, and any other denial
				// 1.
				if(isPasswordExpired(myCommand))
				{
					if(isNewAccount(myCommand))
					{
						myCommand.setException(
								new NIUnauthorizedServerException(
										2,
										3,
										"Client # "+Integer.toHexString(myCommand.getID().getClientID().toInteger())+" is using a new account whose password must be changed prior to use, so the following command is not authorized: "+myCommand));
					}
					else
					{
						myCommand.setException(
								new NIUnauthorizedServerException(
										2,
										2,
										"Client # "+Integer.toHexString(myCommand.getID().getClientID().toInteger())+" is using an account whose password is expired, so the following command is not authorized: "+myCommand));
					}
				}
				else
				{
					myCommand.setException(
						new NIUnauthorizedServerException(2,
								1, "Client # "+Integer.toHexString(myCommand.getID().getClientID().toInteger())+" the following command is not authorized for this client: "+myCommand));
				}
			}
			// Each unauthorized command, supported or not, has its address reversed before it is
			// handed to the pool with its exception attached.
			myCommand.getAddress().reverseAddress();
		}
		// Local, forwarded and rejected commands all leave through the pool. Any reply reaches the
		// client later through NIResponseReceiver, so this method returns null.
		commandRouterThreadpool.send(myCommand);			
		return null;
	}
	
	/**
	 * Uses reflection to check that the named service class has a public method with the command's
	 * method name and parameter types. It only looks the method up and never calls it. On any
	 * failure it sets an exception on the command and returns false, so the caller needs only the
	 * boolean.
	 */
	private boolean isSupported(NICommand command)
	{
		boolean supported = false;
		try{

			Class[] params = command.getParamTypes();

			Class.forName(command.getServiceName()).getMethod(command.getMethodName(), params);
			supported = true;
		} catch (NoSuchMethodException e){
			command.setException(new NIUnsupportedException(e.toString()));

		} catch (SecurityException e){
			command.setException(new NIUnsupportedException(e.toString()));

		} catch (ClassNotFoundException e){
			command.setException(new NIUnsupportedException(e.toString()));

		} catch (IllegalAccessException e){
			command.setException(new NIUnsupportedException(e.toString()));

		} catch (InvocationTargetException e){
			Throwable theException = e.getTargetException();
			Exception exception;
			// An NIUnsupportedException from the target is passed on unchanged; anything else is
			// wrapped in an NIServerException that keeps the original as its cause.
			if (theException instanceof NIUnsupportedException)
			{
				exception = (NIUnsupportedException)theException;
			}
			else
			{
				exception = new NIServerException(2, e.toString());
				exception.initCause(theException);
			}
			command.setException(exception);
			
		} catch (NIServerException e){
			command.setException(e);

		} catch (Exception e){
			command.setException(new NIServerException(2, e.toString()));
		}
		return supported;
	}

	/**
	 * Answers connection commands on this server. Peer HMC queries are the one case that is
	 * redirected rather than reversed. For example, on HMC1 the destination becomes HMC2 and the
	 * HMC number is set to 1. Any other server name, not only HMC2, sends the query to HMC1 and
	 * sets the number to 2. A connection command of any other type is left unchanged and still
	 * goes to the pool.
	 */
	private void handleConnectionCommand(NIConnectionCommand command)
	{

		if (command instanceof NIGetPeerHMCAddressCommand)
		{
			NIGetPeerHMCAddressCommand peerHMCCommand = (NIGetPeerHMCAddressCommand)command;
			if (NIMessageRouterFactory.getInstanceOf ().getEssServerName ().equals ("HMC1"))
			{
				command.getAddress ().setDestinationAddress (
						new NIMessageRouterAddress (2, "HMC2"));
				peerHMCCommand.setHMCNumber(1);
			} 
			else
			{
				command.getAddress ().setDestinationAddress (
						new NIMessageRouterAddress (2, "HMC1"));
				peerHMCCommand.setHMCNumber(2);
			}
		} 
		else if(command instanceof NIGetStoragePlexIDCommand)
		{
			// Fills in the local HMC number and the raw storage plex name, then turns the command
			// back toward its sender.
			NIGetStoragePlexIDCommand plexIDCommand = (NIGetStoragePlexIDCommand)command;
			if (NIMessageRouterFactory.getInstanceOf ().getEssServerName ().equals ("HMC1"))
			{
				plexIDCommand.setHMCNumber(1);
			} 
			else
			{
				plexIDCommand.setHMCNumber(2);
			}
			plexIDCommand.setStoragePlex(NIMessageRouterMetaData.getRawStoragePlexName());
			command.getAddress ().reverseAddress();
		}
		else if (command instanceof NIConnectionTypeQuery)
		{
			((NIConnectionTypeQuery)command).setConnectionType(NIAgentProperties.getAgentType());
			command.getAddress ().reverseAddress();
		}
		else if (command instanceof NIStopESSNIServer)
		{
			logger.debug_general("ESSNI Server shutting down.");
			// Shutdown starts on its own thread, which waits before stopping the server, while
			// this command goes back to its sender through the normal path.
			new NIShutdownThread ().start ();
			command.getAddress ().reverseAddress();
		} 
	}
	
	/**
	 * Looks up the client connection by its token. A missing connection is logged and raised as a
	 * NullPointerException, which executeImpl does not catch, so that command never reaches the
	 * pool.
	 */
	private boolean isCommandAuthorized(NICommand command)
	{
		NIClientConnectionToken clientID = command.getID().getClientID();
		NIClientConnection client = commServer.getClient(clientID);
		if (client != null)
		{
			return client.isCommandAuthorized(command);
		}
		logger.error("Obtained a null client connection for token: " + clientID);
		throw new NullPointerException("Obtained a null client connection for token: " + clientID);
	}

	/**
	 * Same lookup and missing-client handling as isCommandAuthorized, returning the connection's
	 * password-expired state.
	 */
	private boolean isPasswordExpired(NICommand command)
	{
		NIClientConnectionToken clientID = command.getID().getClientID();
		NIClientConnection client = commServer.getClient(clientID);
		if (client != null)
		{
			return client.isPasswordExpired();
		}
		logger.error("Obtained a null client connection for token: " + clientID);
		throw new NullPointerException("Obtained a null client connection for token: " + clientID);
	}

	/**
	 * Same lookup and missing-client handling as isCommandAuthorized, returning whether the
	 * connection uses a new account.
	 */
	private boolean isNewAccount(NICommand command)
	{
		NIClientConnectionToken clientID = command.getID().getClientID();
		NIClientConnection client = commServer.getClient(clientID);
		if (client != null)
		{
			return client.isNewAccount();
		}
		logger.error("Obtained a null client connection for token: " + clientID);
		throw new NullPointerException("Obtained a null client connection for token: " + clientID);
	}
}
