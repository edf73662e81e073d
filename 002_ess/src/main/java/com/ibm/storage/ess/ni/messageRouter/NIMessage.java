package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCacheHeartbeat;
import com.ibm.storage.ess.ni.command.extensions.NICommandTransporter;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIACKCommand;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.io.Serializable;

/**
*
* The NIMessage object provides all the message information 
* needed to send across the message router network.
*
*/


public class NIMessage implements Serializable
{
	private static final long serialVersionUID = 1L;
	private NIMessageHeader header = null;
	private Object  message = null;
	
	/**
	 * Contructor
	 * @param messageHeader
	 * @param message
	 */
	public NIMessage(NIMessageHeader messageHeader, Object message)
	{
		header = messageHeader;
		this.message = message;
	}	
	
	/**
	 * Empty constructor
	 *
	 */
	public NIMessage()
	{
	}
	
	/**
	 * getMessageHeader()
	 * @return NIMessageHeader
	 */
	public NIMessageHeader getMessageHeader()
	{
		return header;
	}
	
	/**
	 * setMessageHEader
	 * @param messageHeader
	 */
	public void setMessageHeader(NIMessageHeader messageHeader)
	{
		header = messageHeader;
	}
	
	/**
	 * getMessage
	 * @return Object
	 */
	public Object getMessage()
	{
		return message;
	}
	
	/**
	 * setMessage
	 * @param message
	 */
	public void setMessage(Serializable message)
	{
		// The constructor accepts any Object, but this setter requires a Serializable.
		this.message = message;
	}
	
	/**
	 * generic toString
	 *
	 */
	public String toString()
	{		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("Message:  " + getCommandID() + " ");
		// A null header or payload is shown as "null", for example on an instance
		// built with the empty constructor.
		buffer.append(header);
		buffer.append("  ");
		buffer.append("Message Data:  ");
		buffer.append(message);
		
		return buffer.toString();
	}
	
	/**
	 * Returns a label for logging: null for heartbeat commands, a command, ACK or event ID
	 * otherwise, and "unknown" for other payloads. A NullPointerException, such as one from a null
	 * ID, gives "NULL MESSAGE".
	 */
	public String getCommandID(){
        String commandID = null;
        try {
            if(getMessage() instanceof NICommandTransporter) {
                if ( ((NICommandTransporter)getMessage()).getCommand() instanceof NIAgentCacheHeartbeat) {
                    commandID = null;
                }
                else if(((NICommandTransporter) getMessage()).getCommand() instanceof NIACKCommand) {
                    commandID = " NIACKCommand: " + ((NICommandTransporter) getMessage()).getID().toString();
                }
                else{
                    commandID = " cid: " + ((NICommandTransporter) getMessage()).getID().toString();
                }
            }else if(getMessage() instanceof NIEventImpl) {
                commandID = " eid: " + ((NIEventImpl) getMessage()).getID().toString();
            }else if(getMessage() instanceof NISystemEventImpl) {
                commandID = " seid: " + ((NISystemEventImpl) getMessage()).getID().toString();
            }else {
                commandID = "unknown";
            }
        }catch (java.lang.NullPointerException npe){
            commandID = "NULL MESSAGE";
        }
        return commandID;
    }

}
