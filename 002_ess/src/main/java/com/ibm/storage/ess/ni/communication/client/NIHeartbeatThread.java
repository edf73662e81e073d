package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.ni.communication.NIInitiator;

/**
 * Thread to the server to ensure that it is still alive.
 */
public class NIHeartbeatThread extends Thread
{
    /**
     * The communicator for this client
     */
    private NIInitiator initiator;
    
    /**
     * The interval for checking connections
     */
    private long interval = -1;
    
    /**
     * The monitor to receive connection problems.
     */
    private NIHeartbeatMonitor monitor;
    
    /**
     * running flag
     */
    private boolean running = true;
    
    /**
     * Our constructor.
     * @param initiator the communicator
     * @param interval the interval on which to check for a dead connection.
     * @param monitor the monitor informed of connection problems
     */
    public NIHeartbeatThread(NIInitiator initiator, long interval, NIHeartbeatMonitor monitor)
    {
        super("NIHeartbeatThread");
        this.initiator = initiator;
        this.interval = interval;
        this.monitor = monitor;
    }
    
    
    @Override
	public void run()
    {
        
        synchronized (this)
        {
            while (running)
            {
                try
                {
                    wait(interval);
                    executeHeartbeat();
                }
                catch (InterruptedException ie)
                {}
            }
        }
    }
    
    
    /**
     * Reset the timer for the next heartbeat interval.
     */
    public synchronized void resetTimer()
    {
        interrupt();
    }
    
    /**
     * Stop this thread from running
     */
    public synchronized void stopRunning()
    {
        running = false;
        interrupt();
    }
    
    
    /**
     * call initiator connection alive
     */
    private void executeHeartbeat()
    {
        if (initiator.isConnectionAlive() == false)
        {
            monitor.handleConnectionProblem(this);
        }
    }
}
