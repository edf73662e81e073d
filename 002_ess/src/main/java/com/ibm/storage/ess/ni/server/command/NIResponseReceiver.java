/*
 * Reads command responses from the message router channel on its own thread and forwards each one
 * to the client named in the command's ID, after putting it on the audit log response queue. The
 * constructor starts both the reader thread and an audit log processor, so creating an instance is
 * enough to begin receiving. shutdown clears the running flag, closes the channel and stops the
 * audit log processor. The read loop ends the next time it checks the flag.
 */
package com.ibm.storage.ess.ni.server.command;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogCommandResponseQueue;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogProcessor;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandTransporter;
import com.ibm.storage.ess.ni.command.extensions.NIUnsupportedCommand;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.server.NIClientUnavailableException;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.server.NIServerThreadGroup;

import java.io.IOException;

public class NIResponseReceiver implements Runnable {

	private static final Logger logger = NILoggerFactory.getLogger(NIResponseReceiver.class);

	private NIMessageRouterInputStream inputStream;
	private NIMessageRouterChannel channel;
	private NICommunicationServer commServer;
	private boolean running = false;
	private Thread myThread;
	private NIAuditLogProcessor auditLogProcessor;
	private NIAuditLogCommandResponseQueue auditLogResponseQueue = NIAuditLogCommandResponseQueue.getInstance();
	
	
	public NIResponseReceiver(NIMessageRouterChannel channel, NICommunicationServer server)
	{
		super();
		this.commServer = server;
		this.channel = channel;
		
		inputStream = channel.getNIMessageRouterInputStream();
		
		// The reader thread is placed in the server thread group and started inside the
		// constructor.
		myThread = new Thread(NIServerThreadGroup.getServerThreadGroup(),this, "NIResponseReceiver");

		running = true;
		myThread.start();
		
		auditLogProcessor = new NIAuditLogProcessor();
		auditLogProcessor.start();
	}
	
	public void shutdown()
	{
		// Shut down the message router channel.
		logger.debug_general("Shutting down NIResponseReceiver and NIMessageRouterChannel.");
		running = false;
		
		try
		{
			// A close failure is only logged, and shutdown goes on to stop the audit log
			// processor.
			channel.close();
		}
		catch(IOException e)
		{
			logger.error("Unable to properly shut down NIMessageRouterChannel.");
			logger.throwable(e);
		}
		
		auditLogProcessor.shutdown();
	}
	
	
	public void run() {		
		while (running)
		{
			// This outer catch keeps the loop alive after any unexpected error, so one bad message
			// does not stop response delivery.
			try
			{
				NICommandTransporter transporter = null;
				NICommand command = null;
				
				try
				{
					// read a command from the message router
					transporter = (NICommandTransporter) inputStream.readObject();
					command = transporter.getCommand();
				}
				catch(InterruptedException e)
				{
					// Read was interrupted.
					logger.warning("Read from message router channel was interrupted.");
					logger.throwable(e);
				}
				catch(NIMessageRouterException e)
				{
					logger.warning("Read from message router failed with an IO excpetion.");
					logger.throwable(e);
				}

				// An interrupted or failed read leaves command null, and the loop reads again. A
				// transporter that holds no command has an NIUnsupportedCommand built from its
				// address, and the loop moves on.
				if(command == null)
				{
					if(transporter != null)
						new NIUnsupportedCommand(transporter.getAddress());
					continue;
				}

				// get the destination for the command
				NIClientConnectionToken clientID = command.getID().getClientID();
				
				// write the command to the correct client channel
				logger.debug_general("Client # "+clientID+" recieving command from Message Router: "+command);
				// Each response is queued for the audit log before delivery, so it is queued even
				// when the send to the client fails.
				auditLogResponseQueue.enqueue(command);
				try
				{
					// A client that is unavailable or does not support the command is only logged;
					// the response is dropped and the loop continues.
					commServer.send(clientID, command);
				}
				catch(NIClientUnavailableException e)
				{
					logger.error("Unable to send command to client #"+clientID+".");
					logger.throwable(e);
				}
				catch(NIUnsupportedException e)
				{
					logger.error("Command is not supported by the connected client #"+clientID);
					logger.throwable(e);
				}
			}
			catch(Exception e)
			{
				logger.error("Unexpected error occurred");
				logger.throwable(e);
			}
		}
	}
	
	
}
