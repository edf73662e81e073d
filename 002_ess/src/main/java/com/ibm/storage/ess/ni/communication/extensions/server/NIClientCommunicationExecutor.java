/*
 * Decouples callers from a wrapped NICommunicationExecutor. executeImpl only places each
 * communication on a bounded NIQueue and returns at once, while a dedicated thread started in the
 * constructor dequeues them one at a time and passes each to the wrapped executor in queue order.
 * Communications the queue rejects are logged and dropped, not retried. shutdown clears the
 * running flag and interrupts that thread, which then discards whatever is still queued.
 */
package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

/**
 * Implementation of NICommunicationExecutor for dedicated client side operations
 */
class NIClientCommunicationExecutor extends NICommunicationExecutor implements Runnable {

    /**
     * Created per instance; at most QUEUE_SIZE (256) communications can wait here before enqueue
     * starts failing.
     */
    private NIQueue queue = new NIQueue(QUEUE_SIZE, REDUCTION_PERCENT);   

    private static final int QUEUE_SIZE = 256;

    private static final double REDUCTION_PERCENT = 0.10;   

    private Thread executionThread;

    private String label;

    private boolean running;
    
    private NICommunicationExecutor executor;

    private static final Logger logger = 
        NILoggerFactory.getLogger( NICommunicationServer.class );

    public NIClientCommunicationExecutor( NIClientConnectionToken token,
                                          NICommunicationExecutor executor )
    {
        this.executor = executor;
        // Prefixes every log line from this executor so messages can be matched to the client
        // token.
        label = "<client #" +  token + "> ";
        running = true;
        this.executionThread = new Thread( this, "NIClientCommunicationExecutor_" 
                                           + token );
        // The thread starts inside the constructor, so run may begin dequeuing before the
        // constructor returns; the fields it reads are set above.
        executionThread.start();
    }

    @Override
    protected NICommunication executeImpl( NICommunication com ) {
        try {
            // com is returned whether or not it was queued, so the return value does not show a
            // dropped communication.
            queue.enqueue( com );            
        } catch( IllegalArgumentException e ) {
            logger.error( label + "IllegalArgumentException when enqueueing " + com +
                                  " dropping it" ); 
            logger.throwable( e );
        } catch( NIQueueFullException e ) {
            logger.error( label + "queue full exception when enqueueing " + com + 
                                  " dropping it" );
            logger.throwable( e ); 
        }
        return com;
    }

    public void run() {
        while( running ) {
            try {
                // dequeue blocks until an element is available; the interrupt sent by shutdown
                // wakes it.
                NICommunication com = (NICommunication)queue.dequeue();
                executor.execute( com );
            } catch( InterruptedException e ) {
                // If this was intentional, running will be false, and we will
                //   exit the loop by the while condition. If running is true
                //   we will loop and retrieve the next element of the queue
                //   (which will block until an element is available)
                if( running ) {
                    logger.error( label + "Interrupted while dequeueing, but " + 
                                          "running is still true" );
                    logger.throwable( e );
                }
            }
        }
        // Any communications still queued are discarded silently.
        queue.clear();
        queue = null;
    }

    public void shutdown() {
        // The flag is cleared before the interrupt so that run sees running as false when the
        // InterruptedException arrives and exits without logging an error.
        running = false;
        executionThread.interrupt();
    }

}
