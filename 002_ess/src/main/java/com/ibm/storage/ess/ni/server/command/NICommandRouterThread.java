/*
 * Delivers commands to the message router for one destination server name, on a dedicated thread.
 * Callers place commands on a bounded queue through enqueueCommand, and run takes them off one at
 * a time and sends each through sendToMR. A command that cannot be queued or sent gets an
 * NIUnavailableServerException and is looped back by swapping its destination and return
 * addresses, so the failure travels back to its sender. The loop runs until shutdown clears the
 * running flag and the loop next checks it.
 */
package com.ibm.storage.ess.ni.server.command;

import com.ibm.storage.ess.logging.LogUtil;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandTransporter;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

public class NICommandRouterThread extends Thread
{
	private NIMessageRouterOutputStream mros;
	private String destinationEssServerName;
	private static final Logger logger = NILoggerFactory.getLogger(NICommandRouterThread.class);
	private NIQueue queue;
	/**
	 * The queue holds at most 256 commands; an enqueue beyond that fails inside enqueueCommand.
	 */
	private static final int QUEUE_SIZE = 256;
	private static final double REDUCTION_PERCENT = 0.10;

	/**
	 * Set in the constructor and cleared only by shutdown; run checks it before each dequeue.
	 */
	private boolean running;

	public NICommandRouterThread(NIMessageRouterChannel channel, String destinationEssServerName)
	{
		super("NICommandRouterThread");
		mros = channel.getNIMessageRouterOutputStream();
		queue = new NIQueue(QUEUE_SIZE, REDUCTION_PERCENT);
		this.destinationEssServerName = destinationEssServerName;
		running = true;
	}

	/**
	 * Synchronized so that concurrent senders enqueue one at a time. No enqueue failure, including
	 * a full queue, reaches the caller. Instead the command is failed with status -20 and looped
	 * back at once on the caller's thread.
	 */
	public synchronized void enqueueCommand(NICommand command)
	{
		try
		{
			queue.enqueue(command);
		}
		catch (IllegalArgumentException e)
		{
			logger.error("Throws IllegalArgumentException when enqueueing " + command +  ", exception detail: " + LogUtil.stack2string(e));
			handleMessageRouterError(command, -20);
		}
		catch (NIQueueFullException e)
		{
			logger.error("Throws NIQueueFullException when enqueueing" + command +  ", exception detail: " + LogUtil.stack2string(e));
			handleMessageRouterError(command, -20);
		}
		catch (Exception e)
		{
			logger.error("Throws Exception when enqueueing" + command +  ", exception detail: " + LogUtil.stack2string(e));
			handleMessageRouterError(command, -20);
		}
	}

	public void run()
	{
		NICommand command;
		
		logger.debug_general("Enter NICommandRouterThread " +  this.toString());

		// An interrupt while running is still true is logged as an error. Any other exception is
		// logged at debug level and the loop continues, so one bad command does not stop the
		// thread.
		while (running)
		{
			command = null;
			
			try
			{
				command = (NICommand) queue.dequeue();
				sendToMR(command);
			}
			catch (InterruptedException e)
			{
				if (running)
				{
					logger.error("Send command: " + command +  " interrupted while dequeueing, but running is still true");
					logger.debug_general("Send command: " + command +  " throws exception " +  LogUtil.stack2string(e));
				}
			}
			catch (Exception e)
			{
				logger.debug_general("Send command: " + command +  " throws exception " +  LogUtil.stack2string(e));				
			}
		}
		logger.debug_general("Exit NICommandRouterThread " +  this.toString());		
		// Commands still queued when the loop ends are not sent by this thread.
		queue.clear();
		queue = null;	
	}

	public void shutdown()
	{
		running = false;
	}

	public String toString()
	{
		return "{ destination EssServerName " + this.destinationEssServerName + " }";
	}
	
	/**
	 * Wraps the command in a transporter and sends it to its destination address. A send that
	 * throws is handled as status -20, and a returned status other than 1 or 9 goes to
	 * handleMessageRouterError, so both failure paths loop the command back with an exception.
	 */
	private void sendToMR(NICommand command){
		NICommandTransporter transporter = new NICommandTransporter(command);

		NIMessageRouterReturnStatus status = null;
		try{
			// send command to the NIMessageRouter
			status =
				mros.send(
					transporter.getAddress().getDestinationAddress(),
					transporter);
		} catch (Exception e){
			logger.throwable(e);
			logger.error("Client # "+Integer.toHexString(command.getID().getClientID().toInteger())+" had exception sending command to message router: "+command);
			handleMessageRouterError(command, -20);
			return;
		}
		if ((status.getStatus()
			!= 1
			&& (status.getStatus()
				!= 9))){
			logger.error("Client # "+Integer.toHexString(command.getID().getClientID().toInteger())+" had status of send to NIMessageRouterOutputStream of " + status.getStatus() + " for the command: "+command);
			handleMessageRouterError(command, status.getStatus());
		}
		else
		{
			logger.debug_general("Client # "+Integer.toHexString(command.getID().getClientID().toInteger())+" sent command to Message Router: "+command);
		}
	}

	/**
	 * Maps the send status to the exception's error code: -22 gives 7, -6 gives 4, -3 gives 5, and
	 * any other status, including -20, leaves -1.
	 */
	private void handleMessageRouterError(NICommand command, int statusCode)
	{
		int errorCode = -1;
		
		switch (statusCode)
		{
		case -22:
			errorCode = 7;
			break;

		case -6:
			errorCode = 4;
			break;

		case -3:
			errorCode = 5;
			break;

		default:
			break;

		}

		String essServerName = command.getAddress().getDestinationAddress().getEssServerName();
		
		// For a destination name that does not start with HMC, the last character is dropped; for
		// example "ABC1" becomes "ABC" in the exception. HMC names and null or empty names pass
		// unchanged.
		if ( (essServerName != null) && (essServerName.length() > 0) && ! essServerName.startsWith("HMC")){
			essServerName = essServerName.substring(0, essServerName.length() - 1);
		}
		
		command.setException(new NIUnavailableServerException(errorCode, "Unable to send command from server: " + command, essServerName)); 

		loopbackCommand(command);
	}

	/**
	 * Swaps the destination and return addresses so the failed command goes back to the server
	 * that sent it, then tries the send once. If that send throws or returns a status other than 1
	 * or 9, the error is only logged.
	 */
	private void loopbackCommand(NICommand command)
	{
		NIMessageRouterAddress destAddr = command.getAddress().getDestinationAddress();
		command.getAddress().setDestinationAddress(command.getAddress().getReturnAddress());
		command.getAddress().setReturnAddress(destAddr);
		NICommandTransporter transporter = new NICommandTransporter(command);

		NIMessageRouterReturnStatus status = null;

		try{
			// send command to the NIMessageRouter
			status =
				mros.send(
					transporter.getAddress().getDestinationAddress(),
					transporter);
		} catch (Exception e){
			logger.throwable(e);
			logger.error("Client # "+Integer.toHexString(command.getID().getClientID().toInteger())+" had exception while trying to loop command which fialed to send over message router back to self: "+command);
			return;
		}
		if ((status.getStatus()
			!= 1
			&& (status.getStatus()
				!= 9))){
			logger.error("Client # "+Integer.toHexString(command.getID().getClientID().toInteger())+" had error while trying to loop command which fialed to send over message router back to self with status of " + status.getStatus() + " for the command: "+command);
		}
	}
}
