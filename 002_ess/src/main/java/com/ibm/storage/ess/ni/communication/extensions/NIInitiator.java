package com.ibm.storage.ess.ni.communication.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.common.NIZippedCommunication;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * An NIInitiator object is the object used to send communications to the server.
 * It uses an ObjectOutputStream to send the command.
 */

public class NIInitiator {

    /** This logger is used for normal (i.e. higher-level) logging functions */
    private static final Logger logger = NILoggerFactory.getLogger(NIInitiator.class);

    /** This logger is used for detailed (i.e. lower level) traffic logging */
    private static final Logger detailedLogger = NILoggerFactory.getLogger(NITransmissionLogger.class);

    /** the socket connection to the server */
    private Socket serverConnection;
    
    /** the object output stream used to send objects over a Socket */
    private ObjectOutputStream out;
    
    /** id of the creating thread, used in the label when no token is set */
    private String threadID;
    
    /** for logging */
    private String label;
    
    /** for debug help, name this initiator, handler name is good */
    private String name;
    
    /** for debug help, address of the server */
    private String addr;
    
    /** the client connection token associated with this client */
    private NIClientConnectionToken token;
    
    /** should we zip objects sent with this initiator? */
    private boolean zipped = false;
    
    /**
     * Creates an NIInitiator that will send objects over an ObjectOutputStream.
     * @param serverConnection Whatever connections it takes to get to the server
     * @param name Name of the client the initiator is connecting to. Used in logging.
     */
    public NIInitiator(Socket serverConnection, String name) throws IOException {
        this.serverConnection = serverConnection;
        out = new ObjectOutputStream(this.serverConnection.getOutputStream());
        this.name = name;
        addr = "?";
        getInstanceID();
        if(this.serverConnection != null) {
            addr = this.serverConnection.getInetAddress().getHostAddress().toString();
        }
        threadID = "[" + Thread.currentThread().getName() + "@" + Thread.currentThread().hashCode() + "]";
        label = "<" + name + "(#" + instanceID +  "):client #" + 
            threadID + "-->" + addr + "> ";
    }
    
    
    private static int nextInstance = 0;
    private static Object instanceLock = new Object();
    private int instanceID;
    
    /**
     * Assign the next sequential instance ID to this NIInitiator object.
     * @return The ID assigned to this NIInitiator object.
     */
    private int getInstanceID() {
        synchronized (instanceLock) {
            instanceID = nextInstance++;
        }
        return instanceID;
    }
    
    private volatile boolean closed = false;

    /**
     * Simply sends an NICommunication object over an ObjectOutputStream. Synchronized for thread safety.
     * @param comm The communication to send.
     */
    public synchronized void send(NICommunication comm)
        throws NIUnsupportedException, IOException {
        if (! closed) {
            try {
                detailedLogger.debug_general(label + "sending: " + comm);
                if(zipped) {
                    NIZippedCommunication z = new NIZippedCommunication(comm);
    		        out.writeObject(z);
                    out.flush();
                    out.reset();
                    z = null;
                } else {
    		        out.writeObject(comm);
                    out.flush();
                    out.reset();
                }
            } catch (NotSerializableException e) {
    	        throw new NIUnsupportedException(e.getMessage());
            } catch (NullPointerException e) {
                logger.warning("Null pointer during send. Socket must have been closed");
                throw new IOException("Initiator closed during send, message not sent");
            }
        } else {
            throw new IOException("Initiator closed, no sockets to send with");
        }
    }

    /**
     * checks if the connection to the server is still good by sending a message.
     * @return true if all seems well with the connection, false if an exception was thrown
     * when trying to send
     */
    public boolean isConnectionAlive() {
        boolean result = true;
        try {
    		NIHeartbeatCommunication hbComm = new NIHeartbeatCommunication();
            send(hbComm);
            hbComm = null;
        } catch (Exception e) {
            logger.error(label + "exception when trying to test the connection");
            logger.throwable(e);
            result = false;
        }
        return result;
    }
    
    
    
    /**
     * Closes the connection the server and sets <code>NIInitiator.out = null</code>.
     * @exception IOException If there is a problem in closing the connection.
     */
    public void close() throws IOException {
        try {
            if(serverConnection != null) {
                serverConnection.close();
                serverConnection = null;
                out = null;
            }
        } catch (java.lang.NullPointerException e) {
            // cool, just means it was already closed
        }
        closed = true;
    }
    
    /** change initiator's name for debugging */
    public void setName(String name) {
        this.name = name;
        label = "<" + name + "(#" + instanceID +  "):client #" +  
            (token==null ? threadID : token.toString()) 
            + "-->" + addr + "> ";
    }
    
    /**
     * set the client connection token associated with this handler.
     */
    public void setToken(NIClientConnectionToken token) {
        this.token = token;
        label = "<" + name + "(#" + instanceID +  "):client #" + 
            (token==null ? threadID : token.toString())
            + "-->" + addr + "> ";
    }

    /**
     * activate zipping for objects sent over this initiator.
     * This does not take effect until the next object is sent using send().
     */
    public void goZipped() {
        zipped = true;
    }

}
