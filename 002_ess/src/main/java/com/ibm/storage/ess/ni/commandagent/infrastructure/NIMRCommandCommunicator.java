package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.logging.FilterLogger;
import com.ibm.storage.ess.logging.LoggerInterface;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCacheHeartbeat;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandTransporter;
import com.ibm.storage.ess.ni.command.extensions.NIUnsupportedCommand;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.fastccw.NIInternalFCCWService;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 ****************************************************************************
 * Class NIMRCommandCommunicator implements the NICommandCommunicator interface 
 * to receive and to send NICommands to whatever places need these commands.
 * In this particular class, the communication protocol for sending and receiving 
 * commands is the message router interface.   All communication is handled through
 * the NIMessageRouterInputStream (mris) and the NIMessageRouterOutputStream (mros)
 * 
 *
 ****************************************************************************
 */

public class NIMRCommandCommunicator implements NICommandCommunicator,
		NIResponseInterface {
	private static final FilterLogger logFilter = new FilterLogger(NILoggerFactory.getLogger(NIMRCommandCommunicator.class));
	private NIMessageRouterAddress localAddress;
	private NIMessageRouterInputStream mris = null;
	private NIMessageRouterOutputStream mros = null;		
	private NIMessageRouterChannel mrc;		
	NIMessageRouter messageRouterInterface;
	NIPeerCommandManager peerCommandManager = null;
	

	/**
	 * a static section which registers the logger for the NIInternalFCCWService with the filter logger
	 */
	static {
		logFilter.addFilterLogger(NIInternalFCCWService.class.getName(), NILoggerFactory.getLogger(NIInternalFCCWService.class));
	}
	/**
	 * constructor that sets the local address for this communicator.  this is the address used to 
	 * set up the NIMessageRouterChannel
	 * @param localAddress NIMessageRouterAddress
	 */
	public NIMRCommandCommunicator(NIMessageRouterAddress localAddress){
		this.localAddress = localAddress;
	}

	public NIMRCommandCommunicator(NIMessageRouterAddress address, NIPeerCommandManager peerCommandManager){
		this(address);
		this.peerCommandManager = peerCommandManager;
	}
	/**
	 * this method reads an object from the mris (NIMessageRouterInputStream) and returns it to the calling
	 * method as a NICommand
	 * @throws NIMessageRouterException Message Router Exception handler
	 * @return NICommand as read from the mris
	 * @throws InterruptedException as per mris.readObject specs
	 * @throws IOException as per mris.readObject specs
	 */
	@Override
	public NICommand receive() throws NIMessageRouterException, InterruptedException, IOException {
		// mris is only set by connect(), so receive() must not be called before connect() has
		// succeeded. The cast assumes every object on this channel is an NICommandTransporter;
		// anything else raises ClassCastException to the caller.
		NICommandTransporter commandTransporter = (NICommandTransporter) mris.readObject();
		NICommand commandRead = commandTransporter.getCommand();
		logCommandRecieved(commandRead);
		// A transporter that arrives with no command is never handed up. It is answered with an
		// NIUnsupportedCommand, and the loop keeps reading, so receive() only returns a non-null
		// command.
		while (commandRead == null){
			/*
			 * if command read from mris is null, then
			 * first the command address is reversed.  A new NIUnsupportedCommand
			 * is created and set to the commandTransporter.  The NIUnsupportedCommand
			 * is then sent (via commandTransporter) back to the sender
			 */
			commandTransporter.getAddress().reverseAddress();
			// The address is reversed before the reply is built, so the unsupported reply goes
			// back to the original sender and not onward to the destination.
			commandTransporter.setCommand(new NIUnsupportedCommand(commandTransporter));
			// This calls the private transporter overload, so peerCommandManager.responseSent is
			// not notified for these replies.
			send(commandTransporter);
			
			//then we wait for the next one
			commandTransporter = (NICommandTransporter) mris.readObject();
			commandRead = commandTransporter.getCommand();
			logCommandRecieved(commandRead);
		}
		return commandRead;
	}
/**
 * dump something to debug about the command we just received
 * @param commandRead
 */
	private void logCommandRecieved(NICommand commandRead) {
		// Heartbeats are skipped so that they do not flood the debug log. A null command is not a
		// heartbeat, so null still gets logged here.
		if (!(commandRead instanceof NIAgentCacheHeartbeat)){
			logFilter.getLogger(commandRead).debug_general("Recieving command from Message Router: "+commandRead);
		}
	}
	/**
	 * send all NICommands out to the MessageRouter.  The NICommand is wrapped in a 
	 * NICommandTransporter and then sent out.  Returned status 1 and 9 are logged at
	 * debug level, all other returned status are logged as errors
	 * @param command NICommand to send
	 * @return true if the returned status is 9
	 */
	@Override
	public boolean send(NICommand command){
		// When a peer manager is attached, every outgoing command first triggers an ACK to the
		// peer for commands that carry a peer ID. This runs whether or not the send below
		// succeeds.
		if (peerCommandManager != null)
			peerCommandManager.responseSent(command);
		
		return send(new NICommandTransporter(command));
	}
	/**
	 * send all NICommands out to the MessageRouter.  The NICommand is wrapped in a 
	 * NICommandTransporter and then sent out.  Returned status 1 and 9 are logged at
	 * debug level, all other returned status are logged as errors
	 * @param commandTransporter NICommand to send in the form of a NICommandTransporter
	 * @return true if the returned status is 9
	 */
	private boolean send(NICommandTransporter commandTransporter) {
		NIMessageRouterReturnStatus messageRouterReturnStatus = null;
		LoggerInterface logger = logFilter.getLogger(commandTransporter.getCommand());
		// A new SimpleDateFormat is created on each call because SimpleDateFormat is not
		// thread-safe and send may be called from several threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sentStart = sdf.format(new Date());
		try {
			messageRouterReturnStatus = mros.send(commandTransporter
					.getAddress().getDestinationAddress(),
					commandTransporter);
		} catch (Exception e) {
			logger.throwable(e);
			logger.error("Exception while sending command to message router: "+commandTransporter.getCommand()+ ", sent starts at "+sentStart);
			// Any exception is mapped to status -9. That falls to the error branch below and makes
			// send return false.
			messageRouterReturnStatus = new NIMessageRouterReturnStatus(-9);
		}
		// Statuses 1 and 9 are both logged as success, but only 9 makes the method return true.
		switch (messageRouterReturnStatus.getStatus()) {
		case 1:
		case 9:
			if (!(commandTransporter.getCommand() instanceof NIAgentCacheHeartbeat)){
				logger.debug_general("Sent command to Message Router: "+commandTransporter.getCommand() + ", sent starts at "+sentStart);
			}
			break;
		default:
			if (!(commandTransporter.getCommand() instanceof NIAgentCacheHeartbeat)){
				logger.error("Status of send to the NIMessageRouterOutputStream was "
							+ messageRouterReturnStatus.getStatus() + " for the command: "+commandTransporter.getCommand() + ", sent starts at "+sentStart);
			}
		}

		if (messageRouterReturnStatus.getStatus() == 9){
			return true;
		}
		
		return false;
	}

	/**
	 * connect and set up our end of the communication.  get the MessageRouterInterface. create a 
	 * NIMessageRouterChannel and then get the mris (NIMessageRouterInputStream) and the 
	 * mros (NIMessageRouterOutputStream) from the newly set up mrc (NIMessageRouterChannel)
	 */
	@Override
	public boolean connect() throws NIMessageRouterException{
		messageRouterInterface = NIMessageRouterFactory.getInstanceOf();
		// The channel is opened on the process channel ID of the local address given to the
		// constructor.
		mrc = messageRouterInterface.createNIMessageRouterChannel(localAddress.getProcessChannelID());
		mris = mrc.getNIMessageRouterInputStream();	
		mros = mrc.getNIMessageRouterOutputStream();
		logFilter.getLogger(null).debug_general("connected to message router");
		return true;
	}
	
	/**
	 * calls the destroyNIMessageRouterChannel method of the messageRouterInterface
	 */
	@Override
	public boolean disconnect() {
		// This is safe to call before connect() or more than once, since nothing is destroyed
		// while no channel exists.
		if (mrc != null && messageRouterInterface != null)
			messageRouterInterface.destroyNIMessageRouterChannel(mrc);
		
		return true;
	}
	


}
