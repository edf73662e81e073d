package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.net.Socket;

/**
 * Thread class used in NIConnectionProcessThreadPool as a worker to process
 * Client Connections added to a queue.	
 */
class NIConnectionProcessThread extends Thread {	   
    private static final Logger logger = 
        NILoggerFactory.getLogger(NIConnectionProcessThread.class);
                   
    /**
     * Null means the worker is idle; a non-null value is the one socket it currently owns.
     */
    private Socket socketToHandle = null;
    private NICommunicationServer server = null;
	
    public NIConnectionProcessThread( NICommunicationServer server ) {
        this.server = server;
    }
    
    /**
     * processConnection is the worker method called by the run method for
     *   the socket currently assigned to this thread.
     * @throws IOException when configuring the connection.
     */
    void processConnection()throws IOException {		
        // A 120000 ms read timeout is set before the client connection is created, so a silent
        // peer cannot hold the worker forever.
        socketToHandle.setSoTimeout(120000);
        new NIClientConnection( server, socketToHandle );
    }

    /**
     * Accepts a socket only while idle, so a worker never holds more than one task; the notify
     * wakes the worker if it is waiting.
     */
    public synchronized boolean tryToPushTask(Socket socket) {
        boolean pushed = false;
        if( socketToHandle == null ) {
            this.socketToHandle = socket;
            pushed = true;
            notify();
        }
        return pushed;
    }
    
    private synchronized  Socket getSocketToProcess() {
          return socketToHandle;
    }
    
    private synchronized  void finishTask() {
        this.socketToHandle = null;
    } 
    
    private synchronized void waitForNewTask() {
        // The null check is done under the same lock as tryToPushTask, so a task pushed between
        // the run loop's check and this wait is not missed.
        if (socketToHandle == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                logger.throwable(e);
            }
        }
    }

    @Override
    public void run() {
       while(true) {               
            if (getSocketToProcess() != null) {
                try {
                    processConnection();
                } catch (Exception e) {
                    logger.throwable(e);
                } finally {
                    // The worker is freed even if processing throws, so it can accept the next
                    // task.
                    finishTask();
                }
            }
            waitForNewTask();
        }
    }
}
