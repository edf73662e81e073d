package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.util.NICircularBufferOverflowException;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

/**
 * Inbound message stream.
 *
 */
public class NIMessageRouterInputStream 
{

    /**
     * Inbound message queue.
     */
    private NIQueue inputStream;

    /**
     * Set the return status of a message.
     * @param returnStatus Return status.
     */
    public void setReturnStatus( NIMessageRouterReturnStatus returnStatus )
    {
    	
    }

    public void rejectMessage()
    {

    }

    public void acceptMessage()
    {

    }

    /**
     * Class constructor.
     *
     */
    protected NIMessageRouterInputStream(int size)
    {
        // The queue is created with the given capacity.
        inputStream = new NIQueue(size, 0.0);
    }

    /**
     * Get the next message from queue.
     * @return Object, probably a NIMessage.
     * @throws InterruptedException when thread interrupted.
     * @throws NIMessageRouterException when stream closed.
     */
    public Object readObject() throws InterruptedException,  NIMessageRouterException
    {
        // A null from the queue is read as the stream having been closed, and is turned into an
        // exception.
        Object obj = inputStream.dequeue();
        if (obj == null)
            throw new NIMessageRouterException( "IO Exception:  Input stream closed.");
        return obj;
    }

    /**
     * Wait up to the given time for a message and return it.
     * @param timeOut time to wait in milliseconds
     * @return the next message
     * @throws InterruptedException when thread interrupted.
     * @throws NIMessageRouterException when no message arrived in time.
     */
    public Object readObject(int timeOut) throws InterruptedException,  NIMessageRouterException
    {
    	int waitTime = 0;
    	// The queue is polled every 250 ms, so the actual wait is rounded up to a multiple of 250.
    	// For example, a timeout of 600 waits up to 750 ms.
    	while(waitTime < timeOut && availableMessages()==0)
    	{
    		waitTime += 250;
    		Thread.sleep(250);
    	}
    	if (availableMessages() > 0)
    		return readObject();
    	else
    		throw new NIMessageRouterException(-23);
    }
    
    /** 
     * get no of inbound message on the message router
     *  
     * @return number of in bound messages
     * @throws InterruptedException 
     * @throws NIMessageRouterException 
     */
    public int availableMessages() throws InterruptedException,  NIMessageRouterException
    {
        return inputStream.getSize();
    }

    /** 
     * Return the stream to it's default state, empty.
     */
    public void reset()
    {
        inputStream.clear();
        this.open();
    }

    /** 
     * Put a new message in the input stream.
     * @param obj The object to put on the stack.
     * @throws InterruptedException when thread interrupted.
     * @throws NICircularBufferOverflowException if the queue stays full.
     */
    protected void writeObject(Object obj) throws IllegalStateException, InterruptedException, NICircularBufferOverflowException
    {
    		try
    		{
                // IllegalArgumentException from enqueue silently drops the message.
                inputStream.enqueue(obj);
                return;            
    		}
    		catch (IllegalArgumentException ex)
    		{
                return;
    		}
    		catch (NIQueueFullException ex)
    		{
    		}
            // A full queue is retried 10 times, one second apart, before overflow is reported.
            // Callers can therefore block for about 10 seconds.
            int tries = 0;
            while ( tries < 10 )
            {
            	Thread.sleep( 1000 );
            	try
            	{
                    inputStream.enqueue(obj);
                    return;            
            	}
            	catch (NIQueueFullException ex)
            	{
            		
            	}
            	catch (IllegalArgumentException ex)
            	{
            		
            	}
            	tries ++;
            }
            throw new NICircularBufferOverflowException( "Buffer full " + obj );
    }

    /** 
     * Reopen the stream. Does nothing.
     */
    protected void open()
    {
    	
    }

    /** 
     * Close the stream. Does nothing.
     */
    protected void close()
    {
    	
    }
}
