/*
 * Runs a polling loop that checks /tmp every five seconds for request files whose names begin with
 * "niCollectMrpd.". The text after that prefix becomes a service ID, and all current IDs go to one
 * NIMrpdRequestProcessor call. On HMC1 the constructor also starts a collector thread that runs a
 * collection every 24 hours, or every 6 hours after a failure. Each file-driven run resets that
 * timer. Both loops share the volatile running flag, and processComplete follows each processing
 * attempt.
 */
package com.ibm.storage.ess.ni.agent.hmc.mrpd;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;

import java.io.File;
import java.io.FileFilter;

/**
 * This monitor thread responds to two types of invocations of the MRPD query command, one
 * is triggered by request files in the request directory, and the other is a periodic
 * collection run internally on HMC1. The requests are handled by an
 * NIMrpdRequestProcessor object.  
 * 
 */
public class NIMrpdMonitor extends Thread
{
    private static final Logger logger = NILoggerFactory
            .getLogger(NIMrpdRequestProcessor.class);

    /**
     * Read by both the monitor loop and the inner collector thread, so clearing it through either
     * shutdown method stops both loops.
     */
    private volatile boolean running = true;

    private NIMrpdRequestProcessor processor;

    private CollectMrpdThread cmThread;

    private static String MRPD_REQUEST_DIRECTORY = "/tmp/";
    private static String MRPD_REQUEST_FILE_PREFIX = "niCollectMrpd.";

    private static final int ONE_SECOND = 1000;
    
    private static final int ONE_HOUR = 60 * 60 * ONE_SECOND;
    
    // Scan the request file every 5 seconds.
    private static final int CHECK_TOUCH_FILE_INTERVAL = 5 * ONE_SECOND;

    // Retry every 6 hours when a collection did not succeed
    private static final int COLLECT_MRPD_RETRY_INTERVAL = 6 * ONE_HOUR;
    
    // Collect HMC internally once a day
    private static final int COLLECT_MRPD_INTERVAL = 24 * ONE_HOUR;

    public NIMrpdMonitor(NIDomainServiceAgent dsa)
    {
        this.processor = new NIMrpdRequestProcessor(dsa);
        // The collector starts at construction, before this thread's run is called, and only when
        // the server name is exactly "HMC1".
        if (NIMessageRouterMetaData.getEssServerName().equals("HMC1"))
        {
            cmThread = new CollectMrpdThread();
            cmThread.start();
        }
    }

    @Override
    public void run()
    {
        running = true;

        while (running)
        {
            File[] requests = null;
            try
            {
                // Sleeps before each scan, so the first check happens five seconds after start and
                // shutdown takes effect only after the current sleep.
                Thread.sleep(CHECK_TOUCH_FILE_INTERVAL);

                File processDir = new File(MRPD_REQUEST_DIRECTORY);

                requests = processDir.listFiles(new FileFilter()
                {
                    public boolean accept(File pathname)
                    {
                        return pathname.isFile()
                                && pathname.getName().startsWith(
                                        MRPD_REQUEST_FILE_PREFIX);
                    }

                });
                if (requests != null && requests.length > 0)
                {
                    String serviceIds[] = new String[requests.length];
                    for (int i = 0; i < requests.length; i++)
                    {
                        // The service ID is the file name with the prefix removed; for example,
                        // "niCollectMrpd.abc" yields "abc".
                        serviceIds[i] = requests[i].getName().substring(
                                MRPD_REQUEST_FILE_PREFIX.length());
                    }

                    processor.processRequest(true, serviceIds);

                    processor.processComplete();
                    
                    // The periodic collector only exists on HMC1
                    if (cmThread != null)
                    {
                        // Taking the collector's lock is required to call notify, and it also
                        // waits until any collection already running in that thread has finished.
                        synchronized(cmThread)
                        {
                            cmThread.reschedule();
                            cmThread.notify();
                        }
                    }
                }
            }
            catch (Exception ignored)
            {
                logger.error("Unexpected exception thrown during collecting MRPD data.");
                logger.throwable(ignored);
                processor.processComplete();
            }
            finally
            {
                // Request files are deleted even when processing threw, so a failing request is
                // not retried on every scan.
                if (requests != null && requests.length > 0)
                {
                    for (int i = 0; i < requests.length; i++)
                    {
                        requests[i].delete();
                    }
                }
            }
        }
    }

    public void shutdown()
    {
        running = false;
    }

    private class CollectMrpdThread extends Thread
    {
        /**
         * Read and written only while holding this thread's own lock, which both reschedule's
         * caller and run take.
         */
        private boolean rescheduled = false;
        @Override
        public void run()
        {                
            int interval = COLLECT_MRPD_INTERVAL;
            while (running)
            {
                synchronized (this)
                {
                    try
                    {
                        // Returns on timeout or on notify from the monitor loop. An interrupt
                        // lands in the catch block, which still calls processComplete.
                        wait(interval);
                        
                        // When woken by a file-driven run, this skips collection and waits a full
                        // interval again, keeping the current interval value.
                        if (rescheduled)
                        {
                            rescheduled = false;
                            continue;
                        }
                        
                        boolean success = processor.processRequest(false, null);
                        
                        processor.processComplete();
                        
                        // A failed collection shortens the next wait to the 6-hour retry, and a
                        // success restores the 24-hour interval.
                        interval = success? COLLECT_MRPD_INTERVAL : COLLECT_MRPD_RETRY_INTERVAL;
                    }
                    catch (Exception ignored)
                    {
                        logger.error("Unexpected exception thrown during collecting MRPD data.");
                        logger.throwable(ignored);
                        processor.processComplete();
                    }
                }
            }
        }
        
        public void reschedule()
        {
            rescheduled = true;
        }

        public void shutdown()
        {
            // Clears the enclosing monitor's flag, not a separate one, so it stops the polling
            // loop as well.
            running = false;
        }
    }
}
