package com.ibm.storage.ess.ni.callhome.common;

import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.Serializable;

/**
 * A call home request that the server answers by sending the same object back with its return code
 * filled in, so its fields must stay serializable.
 */
public class NICallHomeMessage implements Serializable
{

	private String message;
	private NIMessageRouterAddress returnAddress;
	private int returnCode;
   /** This is here so that controller caller can correlate response to the request */
   private int messageID;

	private static final long serialVersionUID = 1L;
	/**
	 * @param s the call home message
	 */
	public NICallHomeMessage(String s)
	{
		super();
		message = s;
		// The return address is fixed at construction to the local server name, and the server
		// sends its reply to this address.
		returnAddress = new NIMessageRouterAddress(119, NIMessageRouterFactory.getInstanceOf().getEssServerName());
      // Stays -1 until the sender sets it, so -1 means no correlation ID was assigned.
      messageID = -1;
	}

	/**
    * Set return code
	 */
	public void setReturnCode(int i)
	{
		returnCode = i;
	}

	/**
	 * Get the return code
	 * @return the return code
	 */
	public int getReturnCode()
	{
		return returnCode;
	}

	/**
	 * Get the return address
	 * @return the return address
	 */
	public NIMessageRouterAddress getReturnAddress()
	{
		return returnAddress;
	}

	/**
	 * Get the message String
	 * @return the message
	 */
	public String getMessageString()
	{
		return message;
	}

   public int getMessageID()
   {
      return messageID;
   }

   /**
    * IMPLEMENTATION NOTE:  It is the responsibility of the sender to update this value, not that of this class.
    *
    * @param messageID
    */
   public void setMessageID(int messageID)
   {
      this.messageID = messageID;
   }
}
