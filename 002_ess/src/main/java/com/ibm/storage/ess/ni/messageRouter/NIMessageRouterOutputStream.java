package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandTransporter;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIACKCommand;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.util.NICircularBufferOverflowException;
import com.ibm.storage.ess.ni.util.NICircularObjectBuffer;
import com.ibm.storage.ess.ni.util.ackManager.NIACKManager;
import com.ibm.storage.ess.ni.util.ackManager.NIACKTask;
import com.ibm.storage.ess.ni.util.ackManager.NINACKProcessor;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

/**
* The NIMessageRouterOutputStream class provides the needed methods to send both Message objects and 
* Serialized objects using the Network Interface Message Router.  A user can write objects to the stream,
* but the buffered objects are not sent until the send() method is called.
* <br>NOTE: The word ProcessChannel is used here for process channels and the word stream is used 
* where 'channel' has another meaning. 
* @see NIMessageRouterAddress
* @see NIMessage
*
* @ese.implementation
* 
* The output stream functions differently dependent upon where the destination of the
* message stream resides.  The stream consists of a single circular buffer of objects and will buffer all 
* objects written to the stream.  When the buffered objects are sent using the send() method, they are delivered
* <ul>
* <li>to the input stream of the destination Process Channel when the destination is local, or
* <li>to a remote node through the connection monitor.  When the destination is an HMC that is not local and 
* both network interfaces fail, an alternate HMC of the same domain group is tried.
* </ul>
* The NIMessageRouterOutputStream object is not serializable so it cannot be sent as a local or remote message.
*/
public class NIMessageRouterOutputStream {
	
	private int             processChannelID;
	
	// Private circular object buffer to handle the number
	// of outgoing calls.
	private NICircularObjectBuffer outputStream;
	private NIACKManager cecResponseACKManager;
	
	// The logger
	private static final Logger logger = NILoggerFactory.getLogger(NIMessageRouterOutputStream.class);
	
	protected NIMessageRouterOutputStream (int bufferSize,int processChannelID) {
		this.processChannelID = processChannelID;
		// The buffer never grows, so writeObject can fail with an overflow once bufferSize objects
		// are waiting to be sent.
		outputStream = new NICircularObjectBuffer(bufferSize,false); // Object buffer is not expandable
		// The ACK manager is taken once from the router thread and shared by every ACK task this
		// stream schedules.
		cecResponseACKManager = NIMessageRouterThread.getResponseACKManager();
	}
	
	/**
	* Sends a single message to a destination.  Objects buffered via writeObject are not sent by this method.
	* 
	* @param destination NIMessageRouterAddress containing the ESS and Process Channel where the 
	*                    message is to be delivered.
	* @param message  Object (Message) that is to be sent.
	* @return NIMessageRouterReturnStatus - Contains the status of the send operation, with a getStatus() value
	* of one of the following:
	* <ul>
	* <li> MR_MESSAGE_FAILED_TCP - Indicates the message send failed because of a TCP error - 
	* most likely a broken connection.  It does not necessarily imply a non-existent connection.
	* <li> MR_IO_ERROR - Indicates an IO error has occurred in initializing or closing connections.  TCP errors are not covered by this.
	* <li> MR_INVALID_DESTINATION - The destination is null.
	* <li> MR_UNKNOWN_DESTINATION - The destination cannot be found.
	* <li> MR_SUCCESS - Indicates the message was sent without error.
	* <li> MR_ERROR - Something unexpected happened
	* <li> Other values may be returned by the connection monitor.
	* 
	* @ese.see NIMessageRouterReturnStatus
	 */	
	public NIMessageRouterReturnStatus send(NIMessageRouterAddress destination,Object message) throws IOException {
		// Any exception from the send path is logged and turned into MR_ERROR, so callers of this
		// overload see a status rather than an exception.
		NIMessageRouterReturnStatus returnStatus = null;
		try {
			if (destination==null) returnStatus = 
				new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_INVALID_DESTINATION);
			else returnStatus = sendImplementation(destination,0,0,message);
		}
		catch (Exception e){
			logger.throwable(e);
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ERROR);
		}
		return returnStatus;
	}
	
	
	/**
	* Writes an object to the internal output buffer. 
	* @param obj  Object that is to be written
	* @return MR_SUCCESS when the object was buffered, MR_NO_MESSAGE_TO_SEND when obj is null,
	* MR_ERROR when the buffer is not open or the write was interrupted.
	* @ese.note 
	* 
	* The internal buffer is not otherwise dependent or related to the write methods of NIMessageRouterInputStream
	*/
	public synchronized NIMessageRouterReturnStatus writeObject(Object obj)
	throws NICircularBufferOverflowException {
		// A null object is not buffered; the caller gets MR_NO_MESSAGE_TO_SEND and the buffer is
		// left untouched.
		NIMessageRouterReturnStatus returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_SUCCESS);
		if (obj==null) returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_NO_MESSAGE_TO_SEND);
		else try {
			// The buffer was created non-expandable, so a full buffer surfaces as
			// NICircularBufferOverflowException, which is passed to the caller rather than mapped
			// to a status.
			outputStream.write(obj);
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_SUCCESS);
		}
		catch (IllegalStateException e) {
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ERROR);
		}
		catch (InterruptedException e) {
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ERROR);
		}
		return returnStatus;
	}
	
	/**
	* Sends all objects written to the stream to the input stream specified in the destination object 
	* using message type 0.  Objects sent via the send() call require the remote end to do individual read()'s.  
	* 
	* @param destination NIMessageRouterAddress containing the ESS and Process Channel where the 
	*                    message is to be delivered.
	* @return NIMessageRouterReturnStatus - Contains the status of the send operation, with getStatus() returning
	*     one of the following values.  The status is likely the status of the last message sent.
	* <ul>
	* <li> MR_MESSAGE_FAILED_TCP - Indicates the message send failed because of a TCP error - 
	* <li> MR_IO_ERROR - Indicates an IO error has occurred in initializing or closing connections.  TCP errors are not covered by this.
	* <li> MR_INVALID_DESTINATION - The destination is null.
	* <li> MR_NO_MESSAGE_TO_SEND - Nothing has been written to the stream.
	* <li> MR_INVALID_NUMBER_OF_OUTBOUND_MESSAGES - The number of messages sent does not match the number of messages written
	* <li> MR_SUCCESS - Indicates the message was sent without error.
	* <li> MR_ERROR - Something unexpected happened
	* <li> Other values may be returned by the connection monitor.
	*
	* 
	* @see NIMessageRouterReturnStatus
	*/
	public synchronized NIMessageRouterReturnStatus send(NIMessageRouterAddress destination) throws IOException {
		
		NIMessageRouterReturnStatus returnStatus = null;
			
		try {
			if (destination==null) returnStatus = 
				new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_INVALID_DESTINATION);
			else returnStatus = sendImplementation(destination, 0,0);
		}
		catch (Exception e){
			logger.throwable(e);
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ERROR);
		}
		
		return returnStatus;
	}
	
	
	/**
	* Sends all objects written to the stream to the input stream specified in the destination object using the
	* argument input message type.
	* 
	* @param destination NIMessageRouterAddress containing the ESS and Process Channel where the 
	*                    message is to be delivered.
	* @param inputStreamMessageType message type placed in the message header
	* @return NIMessageRouterReturnStatus - Contains the status of the send operation, with getStatus() returning
	*     one of the following values.  The status is likely the status of the last message sent.
	* <ul>
	* <li> MR_MESSAGE_FAILED_TCP - Indicates the message send failed because of a TCP error - 
	* <li> MR_IO_ERROR - Indicates an IO error has occurred in initializing or closing connections.  TCP errors are not covered by this.
	* <li> MR_INVALID_DESTINATION - The destination is null.
	* <li> MR_NO_MESSAGE_TO_SEND - Nothing has been written to the stream.
	* <li> MR_INVALID_NUMBER_OF_OUTBOUND_MESSAGES - The number of messages sent does not match the number of messages written
	* <li> MR_SUCCESS - Indicates the message was sent without error.
	* <li> MR_ERROR - Something unexpected happened
	* <li> Other values may be returned by the connection monitor.
	* @see NIMessageRouterReturnStatus
	*/	
	public synchronized NIMessageRouterReturnStatus send(NIMessageRouterAddress destination, int inputStreamMessageType) throws IOException {
		// Unlike the other buffered send overloads, this one does not catch exceptions, so a null
		// destination is only reported by the MR_INVALID_DESTINATION check in sendImplementation.
		return sendImplementation(destination,inputStreamMessageType,0);
	}
	
	/**
	* Sends a single object to the input stream specified in the destination object using the
	* argument message type.
	* 
	* @param destinationAddress NIMessageRouterAddress containing the ESS and Process Channel where the 
	*                    message is to be delivered.
	* @param messageType message type placed in the message header
	* @param message Object that is to be sent.
	* @return NIMessageRouterReturnStatus containing the status of the send operation.
	* @see NIMessageRouterReturnStatus
	*/
	public NIMessageRouterReturnStatus send(
		NIMessageRouterAddress destinationAddress,
		int messageType,
		Object message)
	throws IOException {
		return sendImplementation(destinationAddress,messageType,0,message);
	}
	
	/**
	* Sends a single object to the input stream specified in the destination object using the
	* argument message type and sub type.
	* 
	* @param destinationAddress NIMessageRouterAddress containing the ESS and Process Channel where the 
	*                    message is to be delivered.
	* @param messageType message type placed in the message header
	* @param messageSubType message sub type placed in the message header
	* @param message Object that is to be sent.
	* @return NIMessageRouterReturnStatus - Contains the status of the send operation, with getStatus() returning
	*     one of the following values.
	* <ul>
	* <li> MR_MESSAGE_FAILED_TCP - Indicates the message send failed because of a TCP error - 
	* <li> MR_IO_ERROR - Indicates an IO error has occurred in initializing or closing connections.  TCP errors are not covered by this.
	* <li> MR_INVALID_DESTINATION - The destination is null.
	* <li> MR_SUCCESS - Indicates the message was sent without error.
	* <li> MR_ERROR - Something unexpected happened
	* <li> Other values may be returned by the connection monitor.
	* @see NIMessageRouterReturnStatus
	*/	
	public NIMessageRouterReturnStatus send(
		NIMessageRouterAddress destinationAddress,
		int messageType,
		int messageSubType,
		Object message)
	throws IOException {
		return sendImplementation(destinationAddress,messageType,messageSubType,message);
	}
	
	/**
	* Sends the objects buffered in the output stream to the input stream specified in the destination object.
	* 
	* @param destination NIMessageRouterAddress containing the ESS and Process Channel where the 
	*                    message is to be delivered.
	* @return NIMessageRouterReturnStatus containing the status of the send operation.
	*/	
	private synchronized NIMessageRouterReturnStatus sendImplementation (
		NIMessageRouterAddress destination, 
		int messageType, 
		int subMessageType)
	{
		// Initialize the return status
		NIMessageRouterReturnStatus returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_MESSAGE_FAILED);
		
		// Build the source address from this process channel
		NIMessageRouterAddress sourceAddress = 
			new NIMessageRouterAddress(this.getProcessChannelID(),NIMessageRouterMetaData.getEssServerName());
		
		// Get the number of objects in the output stream
		int numberOfObjectsWritten = outputStream.readLimit();
		
		// Send the collection of objects.
		if(destination==null) returnStatus = 
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_INVALID_DESTINATION);
		else if (numberOfObjectsWritten <= 0) returnStatus = 
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_NO_MESSAGE_TO_SEND);
		else {
			// Close the output stream so no additional objects can be written.
			this.outputStream.close();
								
			// The same header is reused for every buffered object; each object is sent in its
			// own generic message.
			NIMessageHeader messageHeader = 
				new NIMessageHeader(sourceAddress, destination, messageType, subMessageType);

			// For all messages, we must build a generic message.
			NIMessage genericMessage = new NIMessage(messageHeader,null);
			
			// Scenario 1 - ESS local messages
			if(isLocalDestination(destination)) {
				// The buffered objects are handed to the local input stream without conversion.
				returnStatus = sendToLocalNode(messageHeader,numberOfObjectsWritten);
			}
			
			// Scenario 2 - Within ESS Group Domain or within an ESS HMC domain
			else returnStatus = sendToRemoteNode(destination,genericMessage,numberOfObjectsWritten);
		}
		
		return returnStatus;
	}
	
	/**
	 * Single object sends never touch the buffer, so objects already written with writeObject stay
	 * queued for a later buffered send.
	 */
	private NIMessageRouterReturnStatus sendImplementation (
		NIMessageRouterAddress destination, 
		int messageType, 
		int subMessageType,
		Object message) 
	{
		// Initialize the return status
		NIMessageRouterReturnStatus returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_MESSAGE_FAILED);
		
		// Build the source address from this process channel
		NIMessageRouterAddress sourceAddress = 
			new NIMessageRouterAddress(this.getProcessChannelID(),NIMessageRouterMetaData.getEssServerName());
		
		if(destination==null) returnStatus = 
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_INVALID_DESTINATION);
		else {
									
			NIMessageHeader messageHeader = new NIMessageHeader(sourceAddress,destination,messageType, subMessageType);

			// For all messages, we must build a generic message.
			NIMessage genericMessage = new NIMessage(messageHeader,null);
			
			// Scenario 1 - ESS local messages
			if(isLocalDestination(destination)) {
				// Locally the object goes to the input stream as is, without the header, so the
				// receiver cannot see the message type.
				returnStatus = sendToLocalNode(messageHeader,message);
			}
			
			// Scenario 2 - Within ESS Group Domain or within an ESS HMC domain
			else returnStatus = sendToRemoteNode(destination,genericMessage,message);
		}
		
		return returnStatus;
	}
	
	/**
	* Sends the objects buffered in the output stream to the destination address.  A new message
	* state is registered in the message table and its message ID is used as the sub type of the
	* message header, so the result of the send can be waited for.
	* 
	* @param destination NIMessageRouterAddress containing the ESS and Process Channel where the 
	*                    message is to be delivered.
	* @return NIMessageRouterReturnStatus - Contains the status of the send operation, with getStatus() returning
	*     one of the following values.  The status is likely the status of the last message sent.
	* <ul>
	* <li> MR_MESSAGE_FAILED_TCP - Indicates the message send failed because of a TCP error - 
	* <li> MR_IO_ERROR - Indicates an IO error has occurred in initializing or closing connections.  TCP errors are not covered by this.
	* <li> MR_INVALID_DESTINATION - The destination is null.
	* <li> MR_NO_MESSAGE_TO_SEND - Nothing has been written to the stream.
	* <li> MR_INVALID_NUMBER_OF_OUTBOUND_MESSAGES - The number of messages sent does not match the number of messages written
	* <li> MR_SUCCESS - Indicates the message was sent without error.
	* <li> MR_ERROR - Something unexpected happened
	* <li> Other values may be returned by the connection monitor.
	*
	* 
	* @see NIMessageRouterReturnStatus
	*/
	protected synchronized NIMessageRouterReturnStatus sendWait(NIMessageRouterAddress destination) {
		
		// Initialize the return status
		NIMessageRouterReturnStatus returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_MESSAGE_FAILED);
		
		// Register a message state for this process channel in the message table
		NIMessageState state = new NIMessageState(this.getProcessChannelID());
		// The state is registered before sending so a reply that arrives quickly can already find
		// its message ID in the table.
		NIMessageTable.getMessageTable().add(state);
		
		// Send the message tagged with the message state ID
		return sendImplementation(destination,0,state.getMessageID());
	}
	
	// Safe read against the outbound message queue
	protected synchronized Object readObject() throws Exception {
		return outputStream.read();
	}
		
	// Get the process channel ID
	protected int getProcessChannelID() {
		return this.processChannelID;
	}
	
	protected synchronized void close() throws IOException {
		// Nothing to release
	}
	
	/**
	* Sends all objects buffered in the output stream to a remote node and clears the stream.
	*/
	private NIMessageRouterReturnStatus sendToRemoteNode(NIMessageRouterAddress destinationAddress,
		NIMessage genericMessage, int numberOfObjectsWritten) {
			
		// The status returned is that of the last object sent; an earlier failure is hidden if a
		// later send succeeds.
		NIMessageRouterReturnStatus status =  
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_SUCCESS);
			
		// Read all of the serialized objects in a loop
		try {
						
			// Read the first object that was written
			Serializable object = (Serializable)this.outputStream.read();
			
			// A null read ends the loop, so a null in the buffer would stop the drain early and be
			// reported as a count mismatch.
			while (object != null) {
								
				// Attach the object as a message to a new generic message
				genericMessage = new NIMessage(genericMessage.getMessageHeader(),null);
				genericMessage.setMessage(object);
				
				// Send the message; the status of the last send is kept
				status = this.sendRemoteMessage(destinationAddress,genericMessage);
				// Counting down from readLimit detects objects lost or added during the drain; for
				// example 3 written and 2 sent leaves 1 and gives
				// MR_INVALID_NUMBER_OF_OUTBOUND_MESSAGES.
				numberOfObjectsWritten--;
				
				// Read the next object if one exists.
				object = (Serializable)this.outputStream.read();
			} 
			
			// If the number of expected objects were not sent, indicate the error
			if(numberOfObjectsWritten!=0) status = 
				new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_INVALID_NUMBER_OF_OUTBOUND_MESSAGES);
		}
		catch (InterruptedException ie) {
			
			logger.throwable(ie);
			status = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_THREAD_INTERRUPTED);
		}
		catch (NIMessageRouterException me) {
							
			logger.error("NIMR Exception for "+genericMessage.getCommandID()+" dest "+destinationAddress+ ", "+me.getMRErrorMessage() + ", "+me.getMRErrorValue());
			
			logger.throwable(me);
			// The router exception carries its own status code, which becomes the returned status.
			status = new NIMessageRouterReturnStatus(me.getMRErrorValue());
		}
		
		// Clear all objects from the output stream, including any that were not sent.
		this.outputStream.clear();
		return status;
	}
	
	/**
	* Sends a single object to a remote node.
	*/
	private NIMessageRouterReturnStatus sendToRemoteNode(NIMessageRouterAddress destinationAddress,
		NIMessage genericMessage, Object object) {
			
		NIMessageRouterReturnStatus status =  
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_SUCCESS);
		
		// A non-serializable object fails the cast with ClassCastException, which is not caught
		// here.
		try {
								
			// Attach the object as a message to the generic message
			genericMessage.setMessage((Serializable)object);
			
			status = this.sendRemoteMessage(destinationAddress, genericMessage);			
		}
		catch (NIMessageRouterException me) {
							
			logger.error("NIMR Exception for "+genericMessage.getCommandID()+" dest "+destinationAddress+ ", "+me.getMRErrorMessage() + ", "+me.getMRErrorValue());
			
			logger.throwable(me);
			status = new NIMessageRouterReturnStatus(me.getMRErrorValue());
		}
		
		return status;
	}
	
	private NIMessageRouterReturnStatus sendRemoteMessage(NIMessageRouterAddress destinationAddress, NIMessage message)
		throws NIMessageRouterException {
			
		NICECResponseACKTask task = null;
		// An ACK task is made only on a 2107 CEC sending a command transporter to an HMC node; all
		// other remote sends go out without one.
		if (NIAgentProperties.is2107CEC() && destinationAddress.getEssServerName().startsWith("HMC")
			&& message.getMessage() instanceof NICommandTransporter) {
			task = new NICECResponseACKTask(message,new NICECResponseNACKProcessor());
		}
		return sendRemoteMessage(destinationAddress, message, task);
	}

	/**
	* Sends a message to an external node.
	*/
	private NIMessageRouterReturnStatus sendRemoteMessage(NIMessageRouterAddress destinationAddress, NIMessage message,
		NICECResponseACKTask task)
		throws NIMessageRouterException {
			
		// This starting value is overwritten on every path that does not throw.
		NIMessageRouterReturnStatus returnStatus =  new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ESS_SERVER_UNAVAILABLE);
		
		// Get the routing table entry of the host to which the message is being sent
		NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get(destinationAddress.getEssServerName());
				
		// The destination is not yet in our Routing Table.
		if(entry==null) {
			
			// We now need to check to see if this is an undiscovered destination HMC.
			// If so, we need to see if we have an alternate HMC node we can try.  If we do,
			// then we'll change the destination address to the alternate HMC.
			if (NIAgentProperties.is2107CEC() && 
				destinationAddress.getEssServerName().startsWith("HMC")) {
					
				// An undiscovered HMC destination is redirected to the other HMC, but only by
				// swapping HMC1 and HMC2; any other HMC name is sent to HMC2.
				NIRoutingTableEntry alternateRoutingTableEntry = null;
				
				// We determine alternate HMC by flip/flopping to/from HMC2 to/from HMC1
				// If HMC2 is in the msg header destination server name then we need to try
				// sending to HMC1 instead (if it is broadcasting)
				if (destinationAddress.getEssServerName().equals("HMC2")) {
					alternateRoutingTableEntry = NIRoutingTable.getRoutingTable().get("HMC1");
				}
				else {
					alternateRoutingTableEntry = NIRoutingTable.getRoutingTable().get("HMC2");
				}
				if (alternateRoutingTableEntry!=null){
					logger.debug_general("HMC entry " + destinationAddress.getEssServerName() + " has not broadcasted, will try alternate HMC.");
					// The header destination is rewritten, so a later resend of this message goes
					// to the alternate HMC.
					message.getMessageHeader().setDestinationAddress(alternateRoutingTableEntry.getEssServerName());
					// write message to alternate HMC
					NIMessageRouterReturnStatus status =  
						NIMessageRouterConnectionMonitor.getConnectionMonitor().writeMessage(alternateRoutingTableEntry, message);
					// A second write is tried only when backup interfaces are active; the
					// connection monitor is given the same entry both times.
					if(status.getStatus()!=NIMessageRouterReturnStatus.MR_SUCCESS && NIMessageRouterMetaData.areBackupNetworkInterfacesActive()){
						status = NIMessageRouterConnectionMonitor.getConnectionMonitor().writeMessage(alternateRoutingTableEntry, message);
					} // end of write retry for backup interface
					// This early return skips ACK scheduling, so messages sent to the alternate
					// undiscovered HMC are never ACK tracked.
					return status;
				} 
				throw new NIMessageRouterException(NIMessageRouterReturnStatus.MR_UNKNOWN_DESTINATION);
			}
			// The entry in routing table is null and this is not an HMC, so we'll check if entry is hidden.
			entry = NIRoutingTable.getRoutingTable().getHidden(destinationAddress.getEssServerName());
			if (entry==null) {
				throw new NIMessageRouterException(NIMessageRouterReturnStatus.MR_UNKNOWN_DESTINATION);
			}
		}
		
		// send the message to the remote destination address	
		returnStatus = NIMessageRouterConnectionMonitor.getConnectionMonitor().writeMessage(entry, message);
		// The sequence is primary write, then one retry when backup interfaces are active, then an
		// alternate node in the same domain group for a non-local HMC.
		if (returnStatus.getStatus() != NIMessageRouterReturnStatus.MR_SUCCESS ) {
			// 99 is the NOP message type, which is not logged
			if (message.getMessageHeader().getMessageType() != 99 ) {
				logger.warning("First attempt failed to send remote message to " + destinationAddress + " message: " +
						message.getCommandID() + ", failure status= " + returnStatus.getStatus());
			}
			// message failed, retry on the backup interface.
			if(NIMessageRouterMetaData.areBackupNetworkInterfacesActive()) {
				returnStatus = NIMessageRouterConnectionMonitor.getConnectionMonitor().writeMessage(entry, message);
				if (returnStatus.getStatus() != NIMessageRouterReturnStatus.MR_SUCCESS ) {
					logger.warning("Second attempt failed to send remote message to " + destinationAddress + " message: " +
							message.getCommandID() + ", failure status= " + returnStatus.getStatus());

					// here is the delayed failover retryMessage code to send message to another node.
					if(isDestinationNonLocalHMC(destinationAddress)){
						returnStatus = sendToAlternateNode(destinationAddress,message,entry);
						if (returnStatus.getStatus() != NIMessageRouterReturnStatus.MR_SUCCESS ) {
							logger.warning("Second attempt and alt node paths failed to " + destinationAddress + " message: " +
									message.getCommandID() + ", failure status= " + returnStatus.getStatus());
						}
					}
				}
			}
		}

		try {
			// An ACK is scheduled only after a successful write, and only when the receiving
			// node's code version supports capability 8.
			if (returnStatus.getStatus() == NIMessageRouterReturnStatus.MR_SUCCESS &&
				null!=task && NIAgentProperties.is2107CEC() && destinationAddress.getEssServerName().startsWith("HMC")) {
				NICodeVersion version = NIMessageRouterConnectionMonitor.getConnectionMonitor().getVersion(
					message.getMessageHeader().getDestinationAddress().getEssServerName());
				if (version != null && version.supports(8L)) {
					Object o = message.getMessage();
					if (o instanceof NICommandTransporter) {
						NICommand command = ((NICommandTransporter) o).getCommand();
						
						// ACK commands themselves are not acknowledged, which keeps ACKs from
						// chaining.
						if (!(command instanceof NIACKCommand)) {
							// Schedules a check after 25000 ms (25 s); if no ACK arrives, the NACK
							// processor resends the message.
							cecResponseACKManager.scheduleACK(task,25000L);
							logger.debug_general("Schedule ack for " + command.getID());
						}
					}
				}
			}
		} catch (Exception e) {
			logger.throwable(e);
		}
		return returnStatus;
	}
	private NIMessageRouterReturnStatus sendToAlternateNode (
		NIMessageRouterAddress destinationAddress, 
		NIMessage message,
		NIRoutingTableEntry entry)
	{
		NIMessageRouterReturnStatus returnStatus = 
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ESS_SERVER_UNAVAILABLE);

		// The caller already checks this, so repeating it here only protects other callers.
		if(isDestinationNonLocalHMC(destinationAddress)){
			NIRoutingTableEntry alternateRoutingTableEntry = getAlternateRoutingTableEntry(entry);
			if (alternateRoutingTableEntry==null) {
				returnStatus = 
					new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ESS_SERVER_UNAVAILABLE);
			} else {
				logger.debug_general("Trying alternate HMC:  " + alternateRoutingTableEntry.getEssServerName());
				message.getMessageHeader().setDestinationAddress(alternateRoutingTableEntry.getEssServerName());
				returnStatus = NIMessageRouterConnectionMonitor.getConnectionMonitor().writeMessage(alternateRoutingTableEntry, message);
				if(returnStatus.getStatus()!=NIMessageRouterReturnStatus.MR_SUCCESS && NIMessageRouterMetaData.areBackupNetworkInterfacesActive()) {
					logger.debug_general("Alternate primary path failed, failure status=" + returnStatus.getStatus() +
							" trying backup");
					returnStatus = NIMessageRouterConnectionMonitor.getConnectionMonitor().writeMessage(alternateRoutingTableEntry, message);
				}
			}
			logger.debug_general("Sending message through alternate HMC, return status = " + returnStatus.getStatus());
		}
		
		return returnStatus;
	}
	private NIRoutingTableEntry getAlternateRoutingTableEntry (NIRoutingTableEntry routingTableEntry)
	{
		NIDomainGroup domainGroup = 
			NIDomainGroupTable.getDomainGroupTable().get(routingTableEntry.getDomainGroupID());
		// Returns null when the entry's domain group is unknown, so the caller reports
		// MR_ESS_SERVER_UNAVAILABLE.
		if (domainGroup==null) return null;
		Enumeration e = domainGroup.enumeration();
		while(e.hasMoreElements()){
			// The group members are looked up in the routing table; a member missing from it gives
			// a null entry and is skipped.
			NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get((String)e.nextElement());
			// Returns the first member whose name differs from the failed node.
			if(entry!=null && entry.getEssServerName().compareTo(routingTableEntry.getEssServerName())!=0) return entry;
		}
		return null;

	}
	
	private NIMessageRouterReturnStatus sendToLocalNode(
		NIMessageHeader messageHeader, 
		int numberOfObjectsWritten)
	{
		
		NIMessageRouterReturnStatus returnStatus = 
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_SUCCESS);
		
		// Get the process channel input stream to send the local message to.  If the
		// channel does not exist in the process channel table, the destination is unknown.
		try {
			NIMessageRouterChannel processChannel = 
				NIProcessChannelTable.getProcessChannelTable().get(
					messageHeader.getDestinationAddress().getProcessChannelID()
			);
		
			if(processChannel==null) 
				returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_UNKNOWN_DESTINATION);
			else {
				NIMessageRouterInputStream inputStream = processChannel.getNIMessageRouterInputStream();
				
				// The destination input stream is opened before writing so the transfer is
				// accepted.
				inputStream.open();
		
				Object obj = this.outputStream.read();
				
				// Transfer every buffered object to the input stream
				while (obj != null) {
					
					inputStream.writeObject(obj);
					obj = this.outputStream.read();
					// Counts down per transferred object; a nonzero result means the drain did not
					// match readLimit.
					numberOfObjectsWritten--;
				} 
				// Any mismatch in the transfer count overrides a success status.
				if(numberOfObjectsWritten!=0) returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_INVALID_NUMBER_OF_OUTBOUND_MESSAGES);
			}
		}
		catch (NICircularBufferOverflowException de){
			
			logger.throwable(de);	
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ERROR);	
		}
		catch (InterruptedException ie) {
			
			logger.throwable(ie);
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_THREAD_INTERRUPTED);
		}
		
		// Clear all objects from the output stream, including any that were not transferred.
		outputStream.clear();
		
		return returnStatus;
	}
	
	private NIMessageRouterReturnStatus sendToLocalNode(
		NIMessageHeader messageHeader, 
		Object objectToWrite)
	{
		
		NIMessageRouterReturnStatus returnStatus = 
			new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_SUCCESS);
		
		// Get the process channel input stream to send the local message to.  If the
		// channel does not exist in the process channel table, the destination is unknown.
		try {
			NIMessageRouterChannel processChannel = 
				NIProcessChannelTable.getProcessChannelTable().get(
					messageHeader.getDestinationAddress().getProcessChannelID()
			);
		
			if(processChannel==null) 
				returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_UNKNOWN_DESTINATION);
			else {
				NIMessageRouterInputStream inputStream = processChannel.getNIMessageRouterInputStream();
				
				inputStream.open();
		
				// The object is delivered as is, not wrapped in a NIMessage.
				inputStream.writeObject(objectToWrite);
			}
			
		}
		catch (NICircularBufferOverflowException de){
			
			logger.throwable(de);	
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_ERROR);	
		}
		catch (InterruptedException ie) {
			
			logger.throwable(ie);
			returnStatus = new NIMessageRouterReturnStatus(NIMessageRouterReturnStatus.MR_THREAD_INTERRUPTED);
		}
		
		return returnStatus;
	}
	
	// The destination is local if the ESS Server Name is empty or matches the local server name.
	private boolean isLocalDestination(NIMessageRouterAddress destinationAddress) {
		
		boolean localDestination = false;
		
		// An empty server name always means this node.
		if( destinationAddress.getEssServerName().length()==0 ||
			 destinationAddress.getEssServerName().compareTo(NIMessageRouterMetaData.getEssServerName())==0) 
		{
			localDestination = true;
		}
		
		/*
		 * Special case for the HMC.  It will allow destination addresses of just "HMC" when, in fact,
		 * there is no "HMC" host.
		 */
		else if(
				(NIMessageRouterMetaData.getGroupDomainID().compareTo("HMC")==0) &&
				(destinationAddress.getEssServerName().compareTo("HMC")==0)
			 ) 
			{	
				// When this node's group domain is "HMC", the bare name "HMC" counts as local even
				// though no host has that name.
				localDestination = true;
			}
		
		return localDestination;
	}
	
	private boolean isDestinationNonLocalHMC(NIMessageRouterAddress destinationAddress){
		boolean isDestinationNonLocalHMC = false;
		// True only when this node is not in the HMC domain, the destination is not local, and the
		// destination name starts with "HMC".
		if(!isLocalDestination(destinationAddress) &&
			 (
			  NIMessageRouterMetaData.getGroupDomainID().compareTo("HMC")!=0 &&
				destinationAddress.getEssServerName().startsWith("HMC")
			 )
			){
				isDestinationNonLocalHMC = true;
		}
		return isDestinationNonLocalHMC;
	}
	
	private class NICECResponseACKTask extends NIACKTask {
		/**
		 * With MAXIMUM_TRIES at 2, retry counts 0 and 1 pass the check, so a message is resent at
		 * most twice.
		 */
		public static final long MAXIMUM_TRIES = 2;

		// resend the NIMessage
		private int retry;
		private NIMessage msg;


		public NICECResponseACKTask(NIMessage msg, NINACKProcessor ackProcessor) {
			Object o = msg.getMessage();
			if (o instanceof NICommandTransporter) {
				NICommand command = ((NICommandTransporter) o).getCommand();

				// The command is what the ACK manager matches the returned ACK against.
				init(command, ackProcessor);
				retry = 0;
				this.msg = msg;
			} else {
				logger.debug_general("This ACK task is only for NIMessage used to transfer command response from CEC to HMC, this error should never happen.");
				// Any other payload is rejected, so callers must check for NICommandTransporter
				// before creating this task.
				throw new IllegalArgumentException("This ACK task is only for NIMessage used to transfer command response from CEC to HMC, this error should never happen.");
			}
		}

		public NIMessage getMsg() {
			return msg;
		}
	}

	private class NICECResponseNACKProcessor implements NINACKProcessor {
		@Override
		public void processNACK(NIACKTask ackTask, boolean timedOut) {
			NICECResponseACKTask task = (NICECResponseACKTask) ackTask;
			if (!task.acked) {
				// Post-increment: retry is compared before it is raised, so the logged retry value
				// is one more than the value compared.
				if (task.retry++ < NICECResponseACKTask.MAXIMUM_TRIES) {
					logger.debug_general("No ack received for command < "
							+ task.id + " >" + "... resending ( retry = "
							+ task.retry + ")");

					// timedout
					// resend the NIMessage again
					try {
						NIMessage msg = task.getMsg();
						// The resend passes the same task, so a successful resend schedules this
						// task again and the retry count carries over.
						sendRemoteMessage(msg.getMessageHeader().getDestinationAddress(), msg, task);
					} catch (NIMessageRouterException e) {
						logger.throwable(e);
					}
				}
			}
		}
	}
}
