package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * This class owns a ServerSocket on ESS server port.
 * It accepts new connection, and creates NIMessageHandlerThread to handle the connection
 * 
 */
public class NIMessageRouterInboundThread extends Thread
{
  /**
   * Logger
   */
  private static final Logger logger = NILoggerFactory.getLogger(NIMessageRouterInboundThread.class);

  /**
   * Server Socket
   */
  private ServerSocket serverSocket = null;
  /**
   * The Selector we'll be monitoring
   */
  private Selector selector = null;
  /**
   * socket creation retry sleep 
   */
  private static final int SOCKET_CREATE_RETRY_SLEEP = 10 * 1000;
  /**
   * Primary Listen Socket
   */
  private ServerSocketChannel primaryListenSocket = null;
  /**
   * Secondary IP Listen socket
   */
  private ServerSocketChannel secListenSocket = null;
  /**
   * boolPriIPChanged: whether the primary interface's IP has been changed 
   *               since the last look up 
   */
  private boolean boolPriIPChanged = false;
  /**
   * boolSecIPChanged: whether the secondary interface's IP has been changed 
   *               since the last look up 
   */
  private boolean boolSecIPChanged = false;
  /**
   * boolNewExOnSelector: whether an exception happened in select() since 
   * the last server reset
   */
  private boolean boolNewExOnSelector = false;
  /**
   * lastPrimaryIP: the ESS network primary IP seen at the last look up
   */
  private InetAddress lastPrimaryIP = null;
  /**
   * lastSecIP: the ESS network secondary IP seen at the last look up
   */
  private InetAddress lastSecIP = null;

  /**
   * running state of the thread.
   */
  private volatile boolean running = false;

  /**
   * Class constructor. 
   */
  public NIMessageRouterInboundThread()
  {
    // The constructor never throws: if the first socket cannot be created, the failure is only
    // logged, and readServerSocket keeps retrying later because serverSocket is still null.
    super("NIMessageRouterInboundThread");
    try
    {
      initialize();
    }
    catch (IOException e)
    {
      logger.error("Unable to initialize Inbound thread");
      logger.throwable(e);
    }
  }

  /**
   * Create the server socket in non-discovery mode, otherwise remember the current IP addresses.
   * @throws IOException 
   */
  public final void initialize() throws IOException
  {
    // In non-discovery mode the addresses will not change, so one server socket on the ESS server
    // port is enough. Otherwise only the current addresses are recorded, and selectChannels binds
    // the listen sockets later from lastPrimaryIP and lastSecIP.
    if (NIMessageRouterMetaData.isNonDiscoveryMode())
    {
      // not in DISCOVERY and DISCOVERY finished, then the ip address list 
      // won't be changed, so we just need to set it.
      serverSocket = NIMessageRouterMetaData.getSocketConnectionFactory()
          .createNewServerSocket(NIMessageRouterMetaData.getEssServerPort());
    }
    else
    {
      // It's in DISCOVERY. get the primary ip and secondary ip 
      // for logging the first one.
      lastPrimaryIP = NIMessageRouterMetaData.getPrimaryInetAddress();
      lastSecIP = NIMessageRouterMetaData.getSecondaryInetAddress();
    }
  }

  /*
     * @see java.lang.Object#finalize()
     */
  @Override
  public void finalize() throws IOException
  {
    // The single-port socket and the selector-based listeners are separate resources. Both are
    // closed here because either path may have run.
    if (serverSocket != null)
    {
      serverSocket.close();
    }
    closeBothServerSockets();
  }

  /**
   * Keep a server socket open and wait for inbound connections.
   * And spawn of a thread to handle requests when we get one.
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run()
  {
    running = true;
    try
    {
      // The mode is chosen once, at thread start. With backup interfaces active, both the primary
      // and the secondary addresses are watched through a selector. Otherwise a single blocking
      // ServerSocket is used.
      if(NIMessageRouterMetaData.areBackupNetworkInterfacesActive())
      {
        selectChannels();
      }
      else
      {
        readServerSocket();
      }
    } 
    catch (Exception e)
    {
      logger.throwable(e);
      logger.error("Exiting either because socket accept failed or unable to start thread.");
    }
  }

  /**
   * Shutdown inbound message thread.
   */
  public void shutdown()
  {
    // running is cleared first so that both accept loops stop at their next check. interrupt()
    // then breaks a pending retry sleep.
    running = false;
    try
    {
      interrupt();
      // finalize() already calls closeBothServerSockets. The second call is harmless, because
      // every close step checks for null first.
      finalize();
      closeBothServerSockets();
      NIMessageHandlerThread.shutdownAllHandlers();
    }
    catch (IOException e)
    {
      logger.throwable(e);
    }	
  }

  /**
   * Wait for other ESS servers to contact me.
   * @throws IOException
   */
  private void readServerSocket() throws IOException
  {
    // The loop also ends when the ESS server reports down, and not only when shutdown clears
    // running.
    while (NIMessageRouterMetaData.isEssServerUp() && running)
    {
      //wait for socket to be created each iteration of the loop.
      int logCnt = 0;
      try
      {
        // Creation is retried every 10 seconds until it succeeds, with no upper limit. One warning
        // is logged per 60 failures, which is about once every 10 minutes.
        while (serverSocket == null || serverSocket.isClosed() )
        {
          try
          {
            //attempt to create a server socket.
            logCnt++;
            serverSocket = NIMessageRouterMetaData.getSocketConnectionFactory()
                .createNewServerSocket(NIMessageRouterMetaData.getEssServerPort());
          } 
          catch (IOException e)
          {
            //only every 60th failed attempt gets logged.
            if (logCnt % 60 == 0)
            {
              logger.warning("Unable to create server socket: " + e.getMessage() + " " + logCnt + " attempts");
            }
          }
          //sleep for retry seconds before attempting to create a socket again
          if (serverSocket == null || serverSocket.isClosed())
          {
            Thread.sleep(SOCKET_CREATE_RETRY_SLEEP);
          }
        }
      } 
      catch (InterruptedException e)
      {
        //If interrupted while waiting, end 
        logger.warning("Server socket create interrupted ");
        //exit the loop as we no longer want to continue
        break;
      }

      Socket socket = null;
      try
      {
        // accept() blocks. A failure here is logged and the outer loop goes round again,
        // recreating the socket if it has been closed.
        socket = serverSocket.accept();
        logger.debug_general("Incoming connection " + socket);
        new NIMessageHandlerThread(socket).start();
      } 
      catch (IOException e)
      {
        logger.error("Unable to accept incoming connection");
        logger.throwable(e);
      }
    }
  }

  /**
   * Check whether the IP address has been changed
   */
  private void checkIp()
  {
    /*To see whether the primary interface's IP has been changed*/

    InetAddress curPrimaryIP = NIMessageRouterMetaData.getPrimaryInetAddress();

    // The null case is split off because equals cannot be called on a null lastPrimaryIP. The
    // reference compare (!=) is true whenever the address has just appeared.
    if (lastPrimaryIP == null)
    {
      /* If the primary IP was lost and later comes back, 
       * the change must still be flagged here.
       */
      if (lastPrimaryIP != curPrimaryIP)
      {
        boolPriIPChanged = true;
        logger
        .debug_detailed("boolPriIPChanged=" + boolPriIPChanged + " lastPrimaryIP =" + lastPrimaryIP 
            + " cur Primary Ip=" + curPrimaryIP);
        lastPrimaryIP = curPrimaryIP;
      }
    }
    else
    {
      // equals(null) returns false, so losing an address also counts as a change, and
      // lastPrimaryIP becomes null.
      if (!lastPrimaryIP.equals(curPrimaryIP))
      {
        boolPriIPChanged = true;
        logger.debug_detailed("boolPriIPChanged=" + boolPriIPChanged + " lastPrimaryIP =" + lastPrimaryIP 
            + " cur Primary Ip=" + curPrimaryIP);
        lastPrimaryIP = curPrimaryIP;
      }
    }

    /*check the seconday IP*/
    InetAddress curSecondaryIP = NIMessageRouterMetaData.getSecondaryInetAddress();

    //if there is no seconday IP in last look up
    if (lastSecIP == null)
    {
      // The same null handling as the primary address. A secondary address appearing, changing or
      // vanishing sets the flag.
      if (lastSecIP != curSecondaryIP)
      {
        boolSecIPChanged = true;
        logger.debug_detailed("boolSecIPChanged=" + boolSecIPChanged + " lastSecIP =" + lastSecIP 
            + " cur Secondary Ip=" + curSecondaryIP);
        lastSecIP = curSecondaryIP;
      }
    }
    //there's seconday IP in last look up
    else
    {
      //check the IP has been changed or not
      if (!lastSecIP.equals(curSecondaryIP))
      {
        boolSecIPChanged = true;
        logger.debug_detailed("boolSecIPChanged=" + boolSecIPChanged + " lastSecIP =" + lastSecIP 
            + " cur Secondary Ip=" + curSecondaryIP);
        lastSecIP = curSecondaryIP;
      }
    }
  }

  /**
   * When user change IP via NI interface, listen socket doesn't reflect IP changes.
   * Let's remove this listen socket, so we can create one with the new IP and port.
   * 
   * only if boolNewExOnSelector or boolSecIPChanged or boolPriIPChanged is true 
   * we will reset the both severs, otherwise will always be false
   * if any one of them is true, we will reset both servers
   * 
   * @return whether we need to reset the server.
   */
  private boolean needResetServer()
  {
    boolean needReset = false;

    // Any one flag resets both listeners. This covers a select() exception, not only an address
    // change.
    if (boolNewExOnSelector || boolPriIPChanged || boolSecIPChanged)
    {
      needReset = true;
    }
    else
    {
      needReset = false;
    }

    return needReset;
  }

  /**
   * Reset the flag after reset the server
   */
  private void resetFlag()
  {
    boolNewExOnSelector = false;
    boolPriIPChanged = false;
    boolSecIPChanged = false;
  }

  /**
   * Record that an exception happened on the selector
   */
  private void setExcFlag()
  {
    boolNewExOnSelector = true;
  }

  /**
   * Close both the server sockets and selector
   */
  private void closeBothServerSockets()
  {
    try
    {
      if(selector != null)
      {
        // The selector is closed before the channels. Closing a selector deregisters its keys, so
        // the channels can be rebound cleanly afterwards.
        selector.close();
      }
      logger.debug_general("Close both server socket");
    }
    catch(IOException e)
    {
      logger.error("exception is caught close the server ");
      logger.throwable(e);
    }
    finally
    {
      // No matter what happened, try to close and set the null for both primary and seconary server
      closePrimaryServerSocket();
      closeSecondaryServerSocket();

      selector = null;
      primaryListenSocket = null;
      secListenSocket = null;
    }
  }

  /**
   * Close the primary server socket
   */
  private void closePrimaryServerSocket()
  {
    try
    {
      if (primaryListenSocket != null)
      {
        primaryListenSocket.close();
        logger.debug_general("close the primary server socket");
      }
    }
    catch (IOException e)
    {
      logger.error("exception is caught when close primary server socket");
      logger.throwable(e);
    }
    finally
    {
      primaryListenSocket = null;
    }
  }

  /**
   * Close the secondary server socket
   */
  private void closeSecondaryServerSocket()
  {
    try
    {
      if (secListenSocket != null)
      {
        secListenSocket.close();
        logger.debug_general("close the secondary server socket");
      }
    }
    catch (IOException e)
    {
      logger.error("exception is caught when close the secondary server socket");
      logger.throwable(e);
    }
    finally
    {
      secListenSocket = null;
    }
  }

  /**
   * Listen on the primary and secondary sockets. When a connection comes in, we'll accept it.
   * Create an InbountMessageHandler thread for every socket that comes in on the port.
   * @throws IOException
   */
  private void selectChannels() throws IOException
  {
    // A failure here does not end the thread. The loop below retries each listener on every pass.
    try
    {
      // Create the server socket and the selector
      createBothServerSockets();
    }
    catch(Exception e)
    {
      logger.error("Create Server hits error, and Thread would exsit!!");
      logger.throwable(e);
    }
    
    //while loop, we want to keep the thread running as long as we need it. 
    while (running)
    {
      try 
      {
        // Wait for an event one of the registered channels
        int select = 0;
        
        // The addresses are polled on every pass, which is at most about every 3 seconds (the
        // select timeout), so an address change is picked up within one pass.
        checkIp();
        
        // Check if we need to reset the server.
        if (needResetServer())
        {
          logger.debug_general(" we need to reset the server ");
          // The order matters: close, recreate, then clear the flags. If the flags were cleared
          // first, a failed recreate would still be retried below, but the reset request would be
          // lost.
          closeBothServerSockets();       // close the sockets
          
          createBothServerSockets();      // recreate
          resetFlag();
        }
        
        // Restore any listeners that closed out due to IP address changes or problems.
        if (!isPrimaryListenSocketEstablished())
        {
          createPrimarySocket();
        }
        
        if (!isSecondaryListenSocketEstablished())
        {
          createSecondarySocket();
        }
        
        // Wait if no listen sockets.
        if (!isPrimaryListenSocketEstablished() && !isSecondaryListenSocketEstablished())
        {
          // Sleep and then loop to retry.
          Thread.sleep(SOCKET_CREATE_RETRY_SLEEP);
          continue;
        }
        
        // Select with a timeout as there might not be any incoming.
        try 
        {
          // Use a 3 second timeout so we can recreate our ServerSockets
          // if the IP address changes.
          select = selector.select(3 * 1000);
        } 
        catch (Exception e) 
        {
          // A selector exception forces a full reset on the next pass, via needResetServer.
          setExcFlag(); 
          logger.error(" caught a exception in select() ");
          logger.throwable(e);
          continue;
        }
        
        // Nothing to accept.
        if (select == 0) 
        {
          // Select timed out.
          continue;
        } 
        else if (select <= 0) 
        {
          continue;
        }
        
        // Get the iterator
        Iterator iterator = selector.selectedKeys().iterator();
        
        SocketChannel socketChannel = null;
        ServerSocketChannel serverSocketChannel = null;
        
        // Loop through the iterator
        while (iterator.hasNext()) 
        {
          try 
          {
            // Get the key
            SelectionKey key = (SelectionKey)iterator.next();
            
            // Remove the key
            iterator.remove();
            
            if (key.isAcceptable()) 
            {
              // Accept connection on this channel's socket
              serverSocketChannel = (ServerSocketChannel) key.channel();
              
              logger.debug_detailed(" we have connect request in the Listensocket = [" 
                  + serverSocketChannel + "]");
              
              // Set what happened on the channel
              socketChannel = serverSocketChannel.accept();
              
              logger.debug_general(" Listensocket = ["
                      + serverSocketChannel.socket().getInetAddress() + "] accept a new sokcet= [" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                      + socketChannel + "]"); //$NON-NLS-1$
              
              // Set socket keep alive to true
              // This will enable the connected sockets to be monitored, 
              // and if a peer goes away without saying bye the machine it is on will
              // close the tcp connection. This will cause the socket to throw a connection reset 
              // and that thread exit.
              
              socketChannel.socket().setKeepAlive(true); 
              // Linger with a zero timeout so that close() forces the connection closed.
              socketChannel.socket().setSoLinger(true, 0);
              
              // Spawn off a receiver thread to handle requests.
              new NIMessageHandlerThread(socketChannel.socket()).start();
            }
          } 
          catch (Exception e) 
          {
            logger.error("  Exception in process accept event ");
            logger.throwable(e);   		    		 
          }
        }
      } 
      catch (Exception e) 
      {
        // An unexpected error closes everything. The next pass then recreates the listeners,
        // because both are no longer established.
        closeBothServerSockets();          // close the sockets
        logger.error("Exception is thrown:");
        logger.throwable(e);     
      }
    }
  }

  /**
   * create primary socket and secondary socket, provided the selector
   * is available.
   */
  private void createBothServerSockets()
  {
    if (!checkAndCreateSelector())
    {
      // if failed, just return 
      return;
    }

    // Create primary socket channel
    createPrimarySocket();    
    // Create Secondary channel
    createSecondarySocket();   
  }

  /**
   * Check the selector, create a selector if there has been no selector, or
   * open a new one if the current selector is closed
   * @return boolean true for successfully create the selector or the selector
   *         exists and is open otherwise false
   */
  private boolean checkAndCreateSelector()
  {
    boolean createStatus = true;
    // A closed selector is replaced rather than reused. A failure closes both listeners, because
    // channels registered on an old selector cannot be selected.
    if ((selector == null) || !selector.isOpen())
    {
      try
      {
        selector = Selector.open();
        logger.debug_general(" successfully create the selector ");
      }
      catch (IOException e)
      {
        logger.error(" unable to create the selector ");
        logger.throwable(e);
        //close the both sockets
        closeBothServerSockets();
        createStatus = false;
      }
    }
    
    return createStatus;
  }

  /**
   * Create the Primary Listener Socket Channel
   */
  private void createPrimarySocket()
  {
    if (!checkAndCreateSelector())
    {
      // if failed, just return 
      return;
    }
    
    InetSocketAddress primarySocketAddress = null;
    try
    {
      // when the lastPrimaryIP is not null and not equals the default IP value,
      // then we can create the primary listen socket
      if ((lastPrimaryIP != null) && 
          !NIMessageRouterMetaData.getDefaultIPAddress().equals(lastPrimaryIP))
      {
        primarySocketAddress = new InetSocketAddress(lastPrimaryIP,
            NIMessageRouterMetaData.getEssServerPort());
      }
      else
      {
        // log that we can't create the primary listen socket due to the invalid primary address
        logger.error(" we can't create the primary listen socket, the invalid Primary IP is "
            + lastPrimaryIP);
      }
      
      // only create the primary listen socket when there is a valid address
      if (primarySocketAddress != null)
      {
        // The channel is registered for accept only after it is bound and set to non-blocking.
        // register() on a blocking channel throws.
        primaryListenSocket = ServerSocketChannel.open();
        primaryListenSocket.socket().bind(primarySocketAddress);                
        primaryListenSocket.configureBlocking(false);                  
        primaryListenSocket.register(selector, SelectionKey.OP_ACCEPT);
        
        logger.debug_general(" successfully create the primary listen socket=["
            + primaryListenSocket + "]");
      }
    }
    catch (IllegalArgumentException e)
    {
      // the primary address may be invalid;
      // log the exception and close the primary channel, without rethrowing
    	
      closePrimaryServerSocket();

      logger
      .error(" fail to create primary socket address, the reason maybe is invalid input argue ");
      logger.throwable(e);
    }
    catch (IOException e)
    {
      // the address or the port may already be in use, or another failure happened;
      // close the primary channel, it will be recreated on a later loop

      closePrimaryServerSocket();

      logger.error(" fail to create the primary listen socket because of unknown reason");
      logger.throwable(e);
    }
  }

  /**
   * Create the Secondary Listener Socket Channel
   */
  private void createSecondarySocket()
  {
    if (!checkAndCreateSelector())
    {
      // if failed, just return 
      return;
    }
    
    InetSocketAddress secondarySocketAddress = null;
    try
    {
      // when the lastSecIP is not null, and not equals the default IP value,
      // then we can create the secondary listen socket
      if ((lastSecIP != null) && !NIMessageRouterMetaData.getDefaultIPAddress().equals(lastSecIP))
      {
        // The secondary listener uses the backup port, not the ESS server port.
        secondarySocketAddress = new InetSocketAddress(lastSecIP,
            NIMessageRouterMetaData.getEssBackupServerPort());
      }
      else
      {
        // log that we can't create the secondary listen socket, due to the invalid secondary address
        logger
        .error("we can't create the secondary listen socket, the invalid Secondary IP is "
            + lastSecIP);
      }
      
      // only create the secondary listen socket when there is a valid address
      if (secondarySocketAddress != null)
      {
        // Create Secondary IP listen socket
        secListenSocket = ServerSocketChannel.open();
        secListenSocket.socket().bind(secondarySocketAddress);
        secListenSocket.configureBlocking(false);
        secListenSocket.register(selector, SelectionKey.OP_ACCEPT);
        
        logger.debug_general(" successfully create the secondary listen socket=["
            + secListenSocket + "]");
      }
    }
    catch (IllegalArgumentException e)
    {
      // the secondary address may be invalid;
      // log the exception and close the secondary channel, without rethrowing
      
      closeSecondaryServerSocket();

      logger
      .error(" fail to create secondary socket address, the reason maybe is invalid input argue ");
      logger.throwable(e);
    }
    catch (IOException e)
    {
      // the address or the port may already be in use, or another failure happened;
      // close the secondary channel, it will be recreated on a later loop

      closeSecondaryServerSocket();

      logger.error(" fail to create the secondary listen socket because of unknown reason");
      logger.throwable(e);
    }
  }  

  /**
   * Checks if the primary listen socket is up.
   * @return true if established.
   */
  private boolean isPrimaryListenSocketEstablished()
  {
    return isListenSocketEstablished(primaryListenSocket);
  }
  
  /**
   * Checks if the secondary listen socket is up.
   * @return true if established.
   */
  private boolean isSecondaryListenSocketEstablished()
  {
    return isListenSocketEstablished(secListenSocket);
  }
  
  /**
   * Is the given server socket bound and open?
   * @return True if so.
   */
  private boolean isListenSocketEstablished(ServerSocketChannel socketChannel)
  {
    boolean openFlag = false;

    // A channel counts as established only when it is non-null, bound and not closed. A channel
    // that was opened but failed to bind is recreated.
    if ( (socketChannel != null) && (socketChannel.socket() != null && 
        (socketChannel.socket().isBound() && !socketChannel.socket().isClosed())) )
    {
      openFlag = true;
    }
    else
    {
      openFlag = false;
    }
    return openFlag;
  }
}
