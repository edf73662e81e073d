package com.ibm.storage.ess.ni.messageRouter;

/**
 * This class holds the state of a message sent through the Message Router.
 */
public class NIMessageState
{
  /**
  *  The messageID
  */
  private int  messageID;

  /**
  *  The time the message was sent, in milliseconds.
  */
  private long timeSent;

  /**
  *  The processChannel identifier associated with the message ID.
  */
  private int  processChannelID;

  /**
  *  The messageState.
  */
  private int  messageState;

  /**
  *  Constant to indicate a message has been sent.
  */
  public  static final int MESSAGE_SENT = 1;

  /** Constant to indicate a Dead Letter Message. */
  public static final int MESSAGE_DEAD = 666;

  /** The last message identifier handed out. */
  private static int currentMessageID = 0;

  /**
  *  Class constructor.
  *  @param processChannelID - The process channel identifier.
  *  @param messageID - The message identifier.
  */
  protected NIMessageState( int processChannelID, int messageID )
  {
    this.messageID = messageID;
    this.processChannelID = processChannelID;
    // Every new state starts as MESSAGE_SENT; other values are set later through setMessageState.
    this.messageState = MESSAGE_SENT;

    // Wall-clock milliseconds since the epoch, the same value System.currentTimeMillis() would
    // give.
    this.timeSent = new java.util.Date().getTime();
  }

  /**
  *  Class constructor.
  *  @param processChannelID - The process channel identifier.
  */
  protected NIMessageState( int processChannelID )
  {
    // The ID is drawn from the class-wide counter before the other constructor runs, so each state
    // built this way gets the next number.
    this( processChannelID, getNewMessageID() );
  }


  /**
  *  Returns a unique new message identifier.
  *  @return A unique new message identifier.
  */
  private static synchronized int getNewMessageID()
  {
    // The counter is static, guarded by the class lock and starts at 0, so the first ID handed out is 1; an
    // int wraps to negative after 2147483647 calls.
    return ++currentMessageID;
  }

  /**
  *  Returns the key of this message state object.
  *  @return The key of this message state object.
  */
  public Integer getKey()
  {
    // The key is a boxed copy of the ID so it can be used as a map key in NIMessageTable.
    return new Integer( getMessageID() );
  }

  /**
  *  Returns the message identifier of the message.
  *  @return The message identifier of the message.
  */
  public int getMessageID()
  {
    return messageID;
  }

  /**
  *  Returns the time the message was sent, in milliseconds.
  *  @return The time the message was sent, in milliseconds.
  */
  public long getTimeSent()
  {
    return timeSent;
  }


  /**
  *  Returns the process channel identifier.
  *  @return The process channel identifier.
  */
  public int getProcessChannelID()
  {
    return processChannelID;
  }

  /**
  *  Returns the message state.
  *  @return The message state.
  */
  public int getMessageState()
  {
    return messageState;
  }


  /**
  *  Sets the message state.
  *  @param messageState the message state to be set.
  */
  public void setMessageState(int messageState)
  {
    this.messageState = messageState;
  }

}
