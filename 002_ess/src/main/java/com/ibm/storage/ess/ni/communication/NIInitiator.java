package com.ibm.storage.ess.ni.communication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * This class is used to send communications across the socket connection
 * and to read the responses.
 */
public class NIInitiator 
{
	/**
	 * Logger
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIInitiator.class);
	
	/**
	 * The socket connection to communicate with.
	 */
	private Socket serverConnection;
	
	/**
	 * The ObjectInputStream to read objects from the connection.
	 */
	private ObjectInputStream in;
	
	/**
	 * The ObjectOutputStream to send objects to the outputStream.
	 */
	private ObjectOutputStream out;
	
	/**
	 * Default constructor.  Create an Initiator for communication on the socket
	 * connection
	 * @param connection the connection to use for communication
	 * @throws IOException if the streams cannot be opened
	 */
	public NIInitiator(Socket connection)
		throws IOException
	{
		this.serverConnection = connection;
		
        in = new ObjectInputStream(serverConnection.getInputStream());
        out = new ObjectOutputStream(serverConnection.getOutputStream());
	}
	
	
	/**
	 * Send a communication to the server.  This method will block until
	 * a response is returned from the server.
	 * @param command the communication to send
	 * @return the response, or null if it could not be read
	 * @throws NICommunicationNotSupportedException if the communication is not supported
	 * @throws IOException on connection problems
	 */
	public synchronized NICommunication send(NICommunication command) throws NICommunicationNotSupportedException, IOException
	{	    
		NICommunication communication = null;
		try
		{
			out.writeObject(command);
			out.flush();
			out.reset();
			communication = (NICommunication) in.readObject();
		}
		catch (ClassNotFoundException cnfe)
		{
            logger.error("ClassNotFoundException caught",
                "NIInitiator", "send", null);
		    logger.throwable(cnfe);
		}
		catch (ClassCastException cce)
		{
			logger.error("ClassCastException caught",
			    "NIInitiator", "send", null);
			logger.throwable(cce);
		}
		catch (NotSerializableException nse)
        {
            throw new NICommunicationNotSupportedException(command, nse.getMessage());
        }
		
		if (communication instanceof NIUnsupportedCommunication)
			throw new NICommunicationNotSupportedException(command);
		
		return communication;
	}
	
	/**
     * Send a {@link NITestCommunication} to check whether the connection
     * is still usable.
     * @return true if the test communication succeeded
     */
    public boolean isConnectionAlive()
    {
        boolean retVal = true;
        
        try
        {
            NITestCommunication results = ((NITestCommunication) send(new NITestCommunication()));
        }
        catch (Exception ioe)
        {
            retVal = false;
        }
        
        return retVal;
    }
    
	/**
	 * Close the initiator and the underlying connection.
	 * @throws IOException if closing fails
	 */
	public void close()
		throws IOException
	{
        in.close();
        out.close();
		serverConnection.close();
	}
}
