package com.ibm.storage.ess.ni.communication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.net.Socket;

/**
 * This class represents a {@link Thread} that will handle incoming requests.  
 * Input objects are passed to the {@link NICommunicationExecutor} for handling.  Return values are 
 * sent to the requester.
 */
public class NIHandler extends Thread
{
    /**
     * Logger
     */
    private static final Logger logger = NILoggerFactory.getLogger(NIHandler.class);
    
    /**
     * The connection with the requesting client/agent.
     */
    private Socket initiatorConnection;
    
    /**
     * Object input stream 
     */
    private ObjectInputStream in;
    
    /**
     * Object output stream
     */
    private ObjectOutputStream out;
    
    /**
     *  Object that handles the executions of the requests.
     */
    private NICommunicationExecutor executor;
    
    /**
     * monitor
     */
    private NIHandlerMonitor monitor;
    
    /**
     * Running flag.
     */
    private volatile boolean running = false;
    
    
    /**
     * The constructor provides the connection to communicate on with the initiator
     * and the executor.
     * @param initiatorConnection the {@link Socket} with the client/initiator
     * @param executor handles the creation of the response to requests
     */
    public NIHandler(Socket initiatorConnection, NICommunicationExecutor executor)
    {
        super("NIHandlerThread");
        this.initiatorConnection = initiatorConnection;
        this.executor = executor;
        monitor = null;
        in = null;
        out = null;
    }

    @Override
	public void run()
    {
        Object object = null;
        
        try
        {
            if (initiatorConnection == null)
            {
                if (monitor != null)
                    monitor.handleConnectionProblem(this);
                return;
            }
            out = new ObjectOutputStream(initiatorConnection.getOutputStream());
            in = new NIFilteredObjectInputStream(initiatorConnection.getInputStream());
        }
        catch (IOException ioe)
        {
            if (monitor != null)
                monitor.handleConnectionProblem(this);
            closeConnection();
            return;
        }
        
        running = true;
        while (running)
        {
            try
            {
                object = in.readObject();
                
                NICommunication communication = (NICommunication) object;
                
                if (communication instanceof NITestCommunication)
                    sendResponse(communication);
                else
                    sendResponse(executor.execute(communication));
            }
            catch (ClassNotFoundException cnfe)
            {
                logger.throwable(cnfe);
                handleUnsupportedCommunication();
            }
            catch (InvalidClassException ice)
            {
                logger.throwable(ice);
                handleUnsupportedCommunication();
            }
            catch (OptionalDataException ode)
            {
                logger.throwable(ode);
                handleUnsupportedCommunication();
            }
            catch (IOException ioe)
            {
                logger.debug_general("Connection problem detected, most likely disconnecting client", "NIHandler", "run", null);
                
                if (monitor != null)
                    monitor.handleConnectionProblem(this);
                else
                    running = false;
            }
            catch (ClassCastException cce)
            {
                logger.throwable(cce);
            }
        }
        closeConnection();
    }

    /**
     * Close the connection to the client, logging any failure.
     */
    private void closeConnection()
    {
        try
        {
            close();
        }
        catch (IOException ioe)
        {
            logger.throwable(ioe);
        }
    }

    /**
     * Attempt to send the response to the client.  Run connection
     * problem if IOException is thrown.
     * @param communication The communication to send.
     */
    private void sendResponse(NICommunication communication)
    {
        try
        {
            out.writeObject(communication);
            out.flush();
        }
        catch (IOException ioe)
        {
            if (monitor != null)
                monitor.handleConnectionProblem(this);
        }
    }

    /**
     * Run monitor for unsupported communication.  Send {@link NIUnsupportedCommunication}
     */
    private void handleUnsupportedCommunication()
    {
        sendResponse(new NIUnsupportedCommunication());
        if (monitor != null)
            monitor.handleUnsupportedCommunication(this);
    }

    
    /**
     * Stop running and close the connection to client.
     * @throws IOException if closing the connection fails
     */
    public void close() throws IOException
    {
        running = false;
        if (initiatorConnection != null)
            initiatorConnection.close();
    }
    
    /**
     * set the Monitor
     * @param monitor monitor
     */
    public void setMonitor(NIHandlerMonitor monitor)
    {
        this.monitor = monitor;
    }

    /**
     * Get the executor
     * @return executor
     */
    public NICommunicationExecutor getExecutor()
    {
        return executor;
    }

    /**
     * set executor
     * @param executor the executor for incoming communications
     */
    public synchronized void setExecutor(NICommunicationExecutor executor)
    {
        this.executor = executor;
    }
}
