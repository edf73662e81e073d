package com.ibm.storage.ess.ni.communication.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.communication.NIFilteredObjectInputStream;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.common.NIZippedCommunication;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;

/**
 * An NIHandler object represents the handling of a client on the server.
 * It listens for a message from a client and executes an appropriate
 * command. It gets the message from an ObjectInputStream.
 */
public class NIHandler extends Thread {

    /** This logger is used for normal (i.e. higher-level) logging functions */
    private static final Logger logger = NILoggerFactory.getLogger(NIHandler.class);
    
    /** This logger is used for detailed (i.e. lower level) traffic logging */
    private static final Logger detailedLogger = NILoggerFactory.getLogger(NITransmissionLogger.class);
    
    /** the connection with the client */
    private Socket initiatorConnection;
    
    /** the ObjectInputStream to read communications from the client */
    private ObjectInputStream in;
    
    /** the object to take care of executing the received communications */
    private NICommunicationExecutor executor;
    
    /** the NIHandlerMonitor object to listen to for events */
    private NIHandlerMonitor monitor;
    
    /** string with name of handler */
    private String name;
    
    /** the client connection token associated with this handler */
    private NIClientConnectionToken token;
    
    /** string to label log statements */
    private String label;
    
    /** string with thread name, used to create label when no connection token is set */
    private String threadID;
    
    /** have we been told to stop running? */
    private volatile boolean running = false;
    
    /** are we in the process of disconnecting?  set with setDisconnecting */
    private volatile boolean disconnecting = false;

    /**
     * create a new NIHandler that will handle a client connection
     * @param initiatorConnection The connection to the client
     * @param executor The NICommunicationExecutor that knows how to handle communications
     * @param name The name of the server the client is connecting to.
     */
    public NIHandler(Socket initiatorConnection, NICommunicationExecutor executor, String name) {
        super (name + "Thread");
	this.initiatorConnection = initiatorConnection;
	this.executor = executor;
	this.name = name;
	String clientAddr = "?";
	getInstanceID();
        if(this.initiatorConnection != null) {
	    clientAddr = this.initiatorConnection.getInetAddress().getHostAddress().toString();
	}
        threadID = "[" + Thread.currentThread().getName() + "@" + Thread.currentThread().hashCode() + "]";
        label = "<" + name + "(#" + instanceID +  "):client #" + threadID + "-->" + clientAddr + "> ";
        monitor = null;
	in = null;
    }
    
    private static int nextInstance = 0;
    private static Object instanceLock = new Object();
    private int instanceID;
    
    /**
     * Assign the next sequential instance ID to this NIHandler object.
     * @return The ID assigned to this NIHandler object.
     */
    private int getInstanceID() {
        synchronized (instanceLock) {
            instanceID = nextInstance++;
        }
        return instanceID;
    }
    
    /**
     * change name of handler.
     * @param name new name
     */
    public void setHandlerName(String name) {
	this.name = name;
        super.setName(name + "Thread");
        setToken(token);
    }
    

    /**
     * set the token associated with this handler.
     */
    public void setToken(NIClientConnectionToken token) {
        this.token = token;
        String clientAddr = "?";
        if(initiatorConnection != null) {
            clientAddr = initiatorConnection.getInetAddress().getHostAddress().toString();
        }
        label = "<" + name + "(#" + instanceID +  "):client #" + 
            (token==null ? threadID : token.toString())
            + "-->" + clientAddr + "> ";
    }
    
    /**
     * Create an ObjectInputStream to listen to the connection and then listen for a
     * message. Upon receiving a message, take appropriate action (which may involve calling
     * another thread). This connection will always listen for more messages until the
     * NIHandler object is told to stops listening by calling close.
     */
    @Override
    public void run () {
        try {
            if (initiatorConnection == null) {
                if(monitor != null) {
                    logger.error(label + "initiatorConnection is null, calling handleConnectionProblem");
                    monitor.handleConnectionProblem(this);
                }
                return;
            }
        
            // read commands from client
            in = new NIFilteredObjectInputStream(initiatorConnection.getInputStream());
        } catch(IOException e) {
            if(monitor != null) {
                logger.error(label + "caught IOException when trying to open input stream");
                logThrowable(e);
                monitor.handleConnectionProblem(this);
            } else {
                try {
                    initiatorConnection.close();
                } catch(IOException ce) {
                    logThrowable(ce);
                }
            }
            return;
        }
        NICommunication c = null;
        NIZippedCommunication zc = null;
        NILowLevelCommunication lc = null;
        running = true;
	while(running) {
            try {
                Object obj = null;
                // wait for a NICommunication
                obj = in.readObject();
                if(obj instanceof NIZippedCommunication) {
                    // handle the special zipped case
                    zc = (NIZippedCommunication) obj;
                    c = zc.unzip();
                    zc = null;
                } else {
                    // normal case
                    c = (NICommunication) obj;
                }
                obj = null;
                detailedLogger.debug_general(label + "received: " + c);
                // got a proper NICommunication
                if(c instanceof NILowLevelCommunication) {
                    // since this is only a low-level communication, hand off to special low-level handler
                    lc = (NILowLevelCommunication) c;
                    c = null;
                    NIHandlerMonitor m = monitor;
                    if(m != null) {
                        m.handleLowLevelCommunication(lc, this);
                    }
                    lc = null;
                } else {
                    // high-level communication
                    NIHandlerMonitor m = monitor;
                    if(m != null) {
                        m.communicationReceived(c, this);
                    }
                    executor.execute(c);
                    c = null;
                }
            } catch(ClassNotFoundException e) {
                logger.error(label + "caught ClassNotFoundException:");
                logThrowable(e);
                if(monitor != null) {
                    monitor.handleUnsupportedCommunication(this);
                }
                continue;
            } catch(InvalidClassException e) {
                logger.error(label + "caught InvalidClassException:");
                logThrowable(e);
                if(monitor != null) {
                    monitor.handleUnsupportedCommunication(this);
                }
                continue;
            } catch(OptionalDataException e) {
                logger.error(label + "caught OptionalDataException:");
                logThrowable(e);
                if(monitor != null) {
                    monitor.handleUnsupportedCommunication(this);
                }
                continue;
            } catch(IOException e) {
                // assume this is a closed connection
                // Could also be SocketException, have seen SocketException: Connection reset
                // when a client shuts down without running the disconnect command.
                if(! disconnecting && running) {
                    if (e instanceof SocketException) {
                        logger.warning(label + "Connection problem detected: probably caused by client " +
                                "dropping connection without calling disconnect().  Exception: " + e.toString());
                    } else if (e instanceof EOFException) {
                        logger.debug_general(label + "Connection problem detected: End of stream due to client " +
                                "disconnecting.");
                    } else {
                        logger.error(label + "Connection problem detected", "NIHandler","run", null);
                        logThrowable(e);
                    }
                    if(monitor != null) {
                	monitor.handleConnectionProblem(this);
                    }
                    running = false;
                }
            } catch(ClassCastException e) {
                logger.error(label + "caught ClassCastException:");
                logThrowable(e);
                continue;
            } catch(Throwable e) {
            // only log this if this didn't happened for some exceptional condition
                if(running) {
                    logger.error(label + "caught throwable:");
                    logThrowable(e);
                }
                continue;
            }
        }
    }
    
    
    /**
     * Stops listening for commands from the client and closes the connection.
     * @exception IOException If the close fails.
     */
    public void close() throws IOException {
        running = false;
        if(initiatorConnection != null) {
            initiatorConnection.close();
        } else {
            logger.warning(label + "close called when initiatorConnection is null");
        }
	initiatorConnection = null;
	monitor = null;
	executor = null;
    }
    

    /**
     * set a flag so that connection problems aren't logged.
     */
    public void setDisconnecting() {
        disconnecting = true;
        running = false;
    }
    

    /**
     * set the handler monitor for receiving notifications about handler events.
     * if not set, low level handling such as heartbeats will not work.
     */
    public void setMonitor(NIHandlerMonitor monitor) {
        this.monitor = monitor;
    }
    
    /**
     * get the executor associated with this NIHandler.
     * @return The NICommunicationExecutor being used to execute communications
     */
    
    public synchronized NICommunicationExecutor getExecutor() {
	return executor;
    }
    
    /**
     * set the executor to the one passed in as the argument.
     * @param executor NICommunicationExecutor to set to.
     */
    public synchronized void setExecutor(NICommunicationExecutor executor) {
	this.executor = executor;
    }

    /** does nothing: zipped communications are recognized as they are received */
    public void goZipped() {
    }

    /**
     * log a throwable and its stack trace as an error.
     */
    private void logThrowable(Throwable e) {
        // log the stack trace as a string
        StringWriter s = new StringWriter();
        e.printStackTrace(new PrintWriter(s));
        logger.error(label + "caught THROWABLE: \n" + s.toString());
	s = null;
    }

}
