/*
 * Runs a background thread that reads call home messages from a message router channel and passes
 * each message string to the remote client's modem call. It stores the returned code in the
 * message and sends that same message back to the return address it carries. start() opens the
 * channel and its streams and launches the thread. shutdown() sets the killed flag, closes the
 * channel and interrupts the thread, and both methods are synchronized on this server. A failure
 * in any iteration is logged and the loop moves on to the next message until killed is set.
 */
package com.ibm.storage.ess.ni.callhome.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.callhome.common.NICallHomeMessage;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConfigurationInterface;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.sa.remotevpn.IBMRemoteClient;
import com.ibm.storage.ess.ni.sa.remotevpn.IBMRemoteClientFactory;

import java.io.IOException;

/**
 * Listens to callhome messages from the controllers and routes them to the remote callhome mechanism...
 */
public class NICallHomeServer implements Runnable
{
	private NIMessageRouterChannel channel;
	private NIMessageRouterOutputStream mros;
	private NIMessageRouterInputStream mris;
	private Thread executionThread;
	private static final Logger logger = NILoggerFactory.getLogger(NICallHomeServer.class);
	/**
	 * Volatile so the run loop sees the flag set by shutdown without taking the server's lock.
	 */
	private volatile boolean killed = false;
	private NIMessageRouterConfigurationInterface mrConfigInterface;
	private IBMRemoteClient remoteClient;

	/**
	 * Start the call home server listener
	 */
	public synchronized void start()
	{
		logger.debug_general("start called");
		// A second start while a thread exists does nothing; after shutdown clears the thread,
		// start builds a new channel and thread.
		if (executionThread == null)
		{
			// Reset because shutdown leaves the flag true, and the new thread would otherwise exit
			// at once.
			killed = false;
			try
			{
				channel = NIMessageRouterFactory.getInstanceOf().createNIMessageRouterChannel(911);
				mros = channel.getNIMessageRouterOutputStream();
				mris = channel.getNIMessageRouterInputStream();
				mrConfigInterface = (NIMessageRouterConfigurationInterface)NIMessageRouterFactory.getInstanceOf();
				remoteClient = IBMRemoteClientFactory.getInstance();
				executionThread = new Thread(this, "NICallHomeServer");
				executionThread.start();
			}
			catch (NIMessageRouterException e)
			{
				// The thread field stays null here, so a later start tries again.
				logger.error("Exception when creating a message router channel... unable to start call home server");
				logger.throwable(e);
			}
		}
	}

	/**
	 * Shutdown the call home server
	 */
	public synchronized void shutdown()
	{
		killed = true;
		logger.debug_general("shutdown called");
		if (executionThread != null)
		{
			try
			{
				// If close throws, the stream fields keep their values, but the thread is still
				// interrupted and cleared below.
				channel.close();
				channel = null;
				mros = null;
				mris = null;
			}
			catch (IOException e)
			{
				logger.error("Exception when trying to close MR channel");
				logger.throwable(e);
			}
			executionThread.interrupt();
			executionThread = null;
		}
	}

	/**
	 * Reads call home messages, passes them to the remote client and sends the result back to the sender
	 */
	public void run()
	{
		NICallHomeMessage chmsg = null;
		NIMessageRouterReturnStatus mrRetStat = null;
		// The flag is checked only between messages, so a blocked read ends the loop only once it
		// returns or throws.
		while (!killed)
		{
			try
			{
            try
				{
					// An interrupt or router error skips back to the flag check, which lets an
					// interrupt from shutdown end the loop.
					chmsg = (NICallHomeMessage)mris.readObject();
					logger.debug_general("received message from " + chmsg.getReturnAddress() + ", callhome ID " + chmsg.getMessageID());
				}
				catch (InterruptedException e)
				{
					logger.error("Interrupted while reading from the input stream... continuing");
					logger.throwable(e);
					continue;
				}
				catch (NIMessageRouterException e)
				{
					logger.error("MessageRouterException receieved while reading from the input stream");
					logger.throwable(e);
					continue;
				}
				int retval = remoteClient.sendCallHomeModem(chmsg.getMessageString());
				// The code travels back inside the same message object, so the sender can match it
				// to its request by the message ID.
				chmsg.setReturnCode(retval);
				logger.debug_general("remoteClient.sendCallHome returned " + retval);
				try
				{
					mrRetStat = mros.send(chmsg.getReturnAddress(), chmsg);
					// Any status other than 9 is only logged, and the reply is not sent again.
					if (mrRetStat.getStatus() != 9)
					{
						logger.error("failed to send response to " + chmsg.getReturnAddress() + " MRReturnStatus=" + mrRetStat.getStatus());
					}
					else
					{
						logger.debug_general("response sent successfully");
					}
				}
				catch (IOException e)
				{
					logger.error("IOException when trying to send the response back to " + chmsg.getReturnAddress());
					logger.throwable(e);
				}
			}
			catch (Throwable t)
			{
				// Catching Throwable keeps the thread alive through unexpected errors, such as a
				// null stream after shutdown, until the killed flag stops the loop.
				logger.error("Caught throwable in run loop:");
				logger.throwable(t);
			}
		}
	}
}
