package com.ibm.storage.ess.ni.eventManager.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.NIEventLostEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventFactory;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.eventManager.common.NIEventType;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

public class NIServerSocketThread extends Thread {
    private static final Logger logger =
        NILoggerFactory.getLogger(NIServerSocketThread.class);

    private volatile boolean interrupted;
    private ServerSocket serverSocket;
    private static final int PORT_ADDRESS = 1722;
    private static final int EA_VERSION   = 124439;

    private static final int SERVER_SOCKET_WAIT_TIME = 1*60*1000; //retry socket connection in a minute
    private NIEventFactory eventFactory;

    private NIEventQueue eventQueue;
    private NIEventProcessor eventProcessor;
    private boolean singleConnection = false;
    private NIEAIProcessorThread openConnection = null;

  public NIServerSocketThread(NIEventFactory factory,
                              NIEventProcessor processor,
                              boolean singleConnection)
  {
    super("NIServerSocketThread"); // name the thread
    eventQueue = processor.getEventQueue();
    eventFactory = factory;
    interrupted = false;
    eventProcessor = processor;
    this.singleConnection = singleConnection;
  }

  public void run()
  {
    while(!interrupted)
    {
          //  establish a socket connection: Retry forever
          logger.debug_general("NIServerSocketThread: creating the server socket");
          try
          {
            // Create the socket listening on the PORT_ADDRESS port.  Set
            // the maximum backlog queue length to 4.  For anything over
            // that, refuse the connection
            //
            serverSocket = new ServerSocket(PORT_ADDRESS, 4);
          }
          catch (IOException e)
          {
            logger.error("IOException caught when trying to establish server socket... will retry in a minute");
            logger.throwable(e);

            try
            {
              sleep(SERVER_SOCKET_WAIT_TIME);
            }
            catch (InterruptedException e1)
            {
              logger.error("Interrupted while sleeping to retry socket establish");
              logger.throwable(e1);
            }

            continue;
          }

          // Loop to accept connections
          while(!interrupted)
          {
            // Wait for an incoming connection
            try
            {
              logger.debug_general("NIServerSocketThread: accepting the client socket");
          
              // Accept the connection from EAI
              Socket clientSocket = serverSocket.accept();

              // Create a processor thread to handle the connection
              logger.debug_general("NIServerSocketThread: socket accepted, creating processor thread");
              NIEAIProcessorThread processorThread =
                                new NIEAIProcessorThread(clientSocket);

              // Start it
              processorThread.start();

              //if set for single connection close any open connections
              if(singleConnection == true)
              {
                  if(openConnection != null)
                  {
                      openConnection.terminate();
                  }
                  openConnection = processorThread;
              }
            }
            catch(Exception e)
            {
                logger.debug_general("in server run" + e.toString());
                logger.throwable(e);
            }

          }  // end inner while()
    }

  } // end run()

  public void shutDown()
  {
    logger.debug_general("NIServerSocketThread: Shutting down");

    interrupted = true;

    try
    {
        // The socket may not exist yet if it could not be established
        if (serverSocket != null)
        {
            serverSocket.close();
        }
    }
    catch (IOException e) { logger.throwable(e); }

    interrupt();

  }

  //----------------------------------------------------------------------
  // Inner class NIEAIProcessorThread.
  //----------------------------------------------------------------------
  private class NIEAIProcessorThread extends Thread
  {
    // This is the maximum number of bytes that can be read with one
    // sweep.  It should be set to the maximum size for an event object
    //
    private static final int BUFFER_SIZE = 20000;

    Socket clientSocket;  // Socket to use for communications with EAI
    private byte[] data; // Buffer for byte stream events are transmitted in
    private DataInputStream in; // Input stream attached to client socket

    // Each event has an ID class and a specific object type which indicates
    // which class of event to create.  Declare the vars that these values
    // will be put into
    private int classID;
    private int objectType;
    private int sizeOfEvent;
    private NIEventType mtype;
    private int eaiVersion;

    //*********************************************************************
    //                CONSTRUCTOR     CONSTRUCTOR     CONSTRUCTOR
    //*********************************************************************
    public NIEAIProcessorThread(Socket clientSocket)
    {
      super("NIEAIProcessorThread");  // Name the thread

      data = new byte[BUFFER_SIZE];  // Initialize the event buffer

      // Keep the client socket in a local variable
      this.clientSocket = clientSocket;
    }

    //*********************************************************************
    //                TERMINATE            TERMINATE             TERMINATE
    //*********************************************************************
    public void terminate()
    {
      logger.debug_general("terminating NIEAIProcessorThread" + clientSocket);
      //Close the input stream
      if (in != null)
      {
          try
          {
              in.close();
          }
          catch(Exception ioe)
          {
              logger.error("caught exception when closing input stream");
              logger.throwable(ioe);
          }
      }
      //Close the connection
      if(clientSocket != null)
      {
          try
          {
              clientSocket.close();
          }
          catch(Exception ioe)
          {
              logger.error("exception caught when closing socket");
              logger.throwable(ioe);
          }
      }
    }

    //*********************************************************************
    //                      RUN     RUN     RUN     RUN
    //*********************************************************************
    public void run()
    {
      boolean connectionOpen = false;
      boolean bCleanup = false;
      int readBytes = 0;

      try
      {
        // Attach an input stream to the client socket
        in = new DataInputStream(clientSocket.getInputStream());
        connectionOpen = true;
      }
      catch(IOException e)
      {
        logger.throwable(e);
        logger.error("NIEAIProcessorThread: couldn't create input stream");
      }

      if(connectionOpen && !interrupted && !bCleanup)
      {
        try
        {
          // Read an integer (version) - comes in big-endian Java style
          eaiVersion = in.readInt();
          if (eaiVersion == EA_VERSION) {
            logger.debug_general("NIEAIProcessorThread: connection accepted for EAI version " + eaiVersion);
          } else {
            logger.error("EA/EAI version mismatch!!!  EA (java) version = " + EA_VERSION + "  EAI (c) version = " + eaiVersion);
            logger.error("Make sure that the EAI library (libnieai.a) is from the same build as the jar");
            bCleanup = true;
          }
        }
        catch(IOException e)
        {
          logger.throwable(e);
          logger.error("NIEAIProcessorThread: couldn't read version number");
          bCleanup = true;
        }
      }

      // Construct the events that are sent to us
      while(connectionOpen && !interrupted && !bCleanup)
      {
        // Read in the object identifier and size thereof
        try
        {
          // Read an integer (ClassID) - comes in big-endian Java style
          classID = in.readInt();

          // Read an integer (ObjectType) - this one too
          objectType = in.readInt();

          // Then the size of the event data
          sizeOfEvent = in.readInt();

          if(sizeOfEvent < 0 || sizeOfEvent > BUFFER_SIZE)
          {
            logger.error("size received [" + sizeOfEvent + "] does not fit the buffer... out of sync with EAI.. closing");

            NIEventLostEventImpl ev =
                      new NIEventLostEventImpl(
                        new Date( System.currentTimeMillis()),
                        (short) 5);
            try
            {
              logger.debug_general("NIEAIProcessorThread: enqueuing event: " + ev);
              eventQueue.enqueueEvent(ev);
            }
            catch (NIQueueFullException qfe)
            {
              logger.debug_general("NIEAIProcessorThread: Event Agent " +
                    "queue is full, Event: " + ev + " was discarded");
              logger.throwable(qfe);
            }

            bCleanup = true;
            continue;
          }

          // Read the remainder of the buffer
          in.readFully(data, 0, sizeOfEvent);

          // The event is in our buffer -- dump it to the log
          StringBuffer databuf = new StringBuffer();
          databuf.append("\n{{Event data received: }}\n{{");
          for(int i = 0; i < sizeOfEvent; i++)
          {
            if(i > 0 && i%16 == 0)
            {
              databuf.append("}}\n{{");
            }

            // Format it nicely
            databuf.append( Integer.toHexString(data[i] & 0xff)
                                         + " ");
          }
          logger.debug_general(databuf.toString() + "}}");

          // Build the event type from ClassID and ObjectType and
          // create the matching event object
          NIEventImpl evt = null;
          try {
              mtype = new NIEventType(classID, objectType);
              evt = eventFactory.createNIEventImplInstance(mtype);
          } catch (Exception e) {
              logger.debug_general("NIEAIProcessorThread: Ignoring invalid event ClassID="
                              + classID + " ObjectType=" + objectType);
              continue;
          }

          if (evt != null)
          {
              logger.debug_general("calling set data for event: " + evt);
              evt.setData(data);
              logger.debug_general("calling processEvent for " + evt);
              eventProcessor.processEvent(evt);
          }
          else
          {
              logger.debug_general("NIEAIProcessorThread: Error constructing new event object for ClassID="
                              + classID + " ObjectType=" + objectType);
          }

          // Thread will terminate if socket closed
        }
        catch(EOFException e1)
        {
          logger.debug_general("NIEAIProcessorThread: EAI disconnected");
          bCleanup = true;
        }
        catch(IOException e)
        {
          // Some other IOException -- connection dead
          logger.debug_general("IOException caught.... closing");
          logger.throwable(e);
          bCleanup = true;
        }
        catch(Exception e)
        {
          // Any other failure: report a lost event and keep reading
          logger.throwable(e);

          NIEventLostEventImpl ev =
            new NIEventLostEventImpl(
              new Date( System.currentTimeMillis()),
              (short) 5);

          try
          {
            logger.debug_general("NIEAIProcessorThread: enqueuing event: " + ev);
            eventQueue.enqueueEvent(ev);
          }
          catch (NIQueueFullException qfe)
          {
            logger.debug_general("NIEAIProcessorThread: Event Agent " +
                  "queue is full, Event: " + ev + " was discarded");
            logger.throwable(qfe);
          }
        }
      }  // end while

      if(connectionOpen)
      {
          terminate();
      }

      logger.debug_general("NIEAIProcessorThread shutting down");
    } // end run()
 }  // end NIEAIProcessorThread
}  // end NIServerSocketThread
