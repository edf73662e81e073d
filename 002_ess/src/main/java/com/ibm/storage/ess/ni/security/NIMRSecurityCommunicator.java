package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.logging.Logger;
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

/**
 * This class is used in the event that the Recovery Tool needs to communicate
 * the Security Synchronizer, while not connected to the NI DM.  It uses
 * the MessageRouter to communicate with the primary HMC running the NI DM
 * in that case.
 */

public class NIMRSecurityCommunicator
    extends Thread
{

	/**
	 * Runs as its own thread. Received messages are queued on the synchronizer, not handled here.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIMRSecurityCommunicator.class);

  private NIMessageRouterAddress address;
  private NIMessageRouterInputStream mris = null;
  private NIMessageRouterOutputStream mros = null;
  private NIMessageRouter messageRouterInterface = null;
  private NIMessageRouterChannel mrChannel = null;
  private NISecuritySynchronizer syncObject;
  /**
   * Cleared by shutDown to end the receive loop. The receive loop only sees the change after a
   * blocking receive returns or is interrupted.
   */
  private boolean alive;
  
  /**
   * Constructor.
   * @param alternateAddress
   * @param syncObject
   */
  public NIMRSecurityCommunicator(NIMessageRouterAddress alternateAddress, NISecuritySynchronizer syncObject)
  {
    this.address = alternateAddress;
    this.syncObject = syncObject;
    alive = false;
  }    
  
  /**
   * Receives messages and hands them to the security synchronizer's work queue.
   */
  public void run()
  {
    alive = true;
    try {
      // connect either returns true or throws, so the error branch is reached only if connect
      // changes.
      if (connect())
      {
        while (alive)
        {
            // A null or failed receive ends the loop through the catch below. It is never retried.
            syncObject.addRequestToWorkQueue(receive());
            syncObject.notifyOfWorkToDo();
        }
      } 
      else 
      {
          logger.error("Unable to connect Security Communicator.  Exiting");
      }
    } catch (Exception e) {
		logger.throwable(e);
    }
  }
  /**
   * This method will block until it has a message to receive
   * @return the object received
   */
  public Object receive() throws NIMessageRouterException, InterruptedException, IOException
  {
      return mris.readObject();
  }
  /*
   * Sends data to the HMC
   * @param message
   * @return true if successful, false if not
   */
  public boolean send(Object message)
  {
      boolean success = true;
      NIMessageRouterReturnStatus status = null;
      try {
          // Any exception leaves status null, and null is reported as failure.
          status = mros.send(address, message);
      } catch (Exception e) {
		logger.throwable(e);
      }
      if (status == null)
      {
          success = false;
      } else {
          // 9 is the message router success status
          if (status.getStatus() != 9)
          {
              success = false;
          }
      }
      return success;
  }
  
  /**
   * Connects to the other process
   * @return true if connection was made.
   */
  private boolean connect() throws Exception
  {
    messageRouterInterface = NIMessageRouterFactory.getInstanceOf ();
    // 7 is the security channel
    mrChannel = messageRouterInterface.createNIMessageRouterChannel(7);
    mris = mrChannel.getNIMessageRouterInputStream(); // input stream for the channel
    mros = mrChannel.getNIMessageRouterOutputStream(); // output stream for the channel
    return true;
  }
  
  
  /**
   * Shuts down this communicator
   */
  public void shutDown() 
  {
      logger.debug_general("Shutting down NIMRSecurityCommunicator.");
      alive = false;
      interrupt();
      if( mrChannel != null && messageRouterInterface != null )
      {
         // Destroying the channel is what unblocks a receive that is still waiting.
         messageRouterInterface.destroyNIMessageRouterChannel(mrChannel);
      }
  }
  
    /**
     * @param alternateAddress the alternateAddress to set
     */
    public void setAlternateAddress(NIMessageRouterAddress alternateAddress) 
    {
        // Later send calls use the new address. Sends already in progress keep the old one.
        this.address = alternateAddress;
    }
}
