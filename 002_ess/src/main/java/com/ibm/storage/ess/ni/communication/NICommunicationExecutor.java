package com.ibm.storage.ess.ni.communication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.server.NIClientUnavailableException;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

import java.io.IOException;

/**
 * Base class for classes that execute {@link NICommunication} subclasses.
 */
public abstract class NICommunicationExecutor
{
	private static final Logger logger = NILoggerFactory.getLogger(NICommunicationExecutor.class);
	/** Auth Info included with the current command */				
	private NIAuthorizationInfo authInfo;

	
	/**
	 * Attempt to execute the communication object.
	 * @param comm	the {@link NICommunication} object to process.
	 * @return the result of executing the communication, or null if the user is locked.
	 */
	public final NICommunication execute(NICommunication comm)
	{
		if (!isUserLocked(comm))
			return executeImpl(comm);
		handleUserLockedException((NICommand)comm);
		return null;
	}
	
	/**
     * Attempt to execute the communication object.
     * @param comm  the {@link NICommunication} object to process.
     * @return result of executing the communication.
     */
	protected abstract NICommunication executeImpl(NICommunication comm);

	/**
	 * Checks whether the account of the user sending the command is locked.
	 * Only applies when running with the NI2107MCAgent properties.
	 * @param comm the communication to process
	 * @return returns a boolean value to verify user Lock.
	 */
	protected boolean isUserLocked(NICommunication comm)
    {
		boolean isNILocked = false;
		String property = System.getProperty("com.ibm.storage.ess.ni.agent.properties");
		if(property != null){
			if(property.equals("NI2107MCAgent.properties")){
			    if(comm instanceof NICommand){
					NISecurityDatabaseHelper helper = NISecurityDatabaseManager.getDatabaseHelper();
					final NICommand command = (NICommand) comm;
					NIAuthorizationInfo info = command.getAuthorizationInfo();
					this.authInfo = info;
					if(helper != null && info != null){
						NIUserAccountImpl userAccount = (NIUserAccountImpl) helper.getUserAccount(info.getUserName());
						if(userAccount != null && userAccount.isAccountLocked())
							isNILocked  = true; 
					}
				}
			}
		}
           return isNILocked;  
	}
	
	/**
	 * Sets an authentication failure on the command and sends it to every
	 * connected client of the locked user.
	 * @param command the command to process
	 */
	protected void handleUserLockedException(NICommand command){
		command.setException(new NIAuthenticationFailureException(3));
		NICommunicationServer commServer;
		try 
		{
			commServer = NICommunicationServer.getInstanceOf();
			if(commServer != null){
	    		NIClientDescriptor[] clientDescr = commServer.getConnectedClients();
	    		for(int i=0; i<clientDescr.length;i++)
				{
	    			if(clientDescr[i].getUserName().equalsIgnoreCase(authInfo.getUserName()))
						{
							NIClientConnectionToken token = null;
	    					int v = (int) Long.parseLong(clientDescr[i].getClientConnectionToken(), 16);
							token = new NIClientConnectionToken(v); 
							try {
								commServer.send(token, command);
							} catch (NIUnsupportedException e){
								logger.throwable(e);
							} catch (NIClientUnavailableException e){
								logger.throwable(e);
							}
	    		    }	    		
	    		}
			}
		} catch (IOException e) {
			logger.throwable(e);
		}
		
	}
}
