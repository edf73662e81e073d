package com.ibm.storage.ess.ni.agent.sfiserver.ekm;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

/**
 * Within a 24 hour interval, up to 10 requests can be sent out to DA to retrieve PKMs.
 * Between two requests, the interval must be greater than or equal to 5 mins.
 *
 */
public class NIEKMKeyRetrieval
{
    private static final Logger logger = NILoggerFactory.getLogger(NIEKMKeyRetrieval.class);
    /**
     * Holds up to 10 execution times in milliseconds, oldest first; only successful launches are
     * recorded.
     */
    private Deque timeRecord = new ArrayDeque();
    private static final int MAX_REQUESTED_PKM_TIMES_WITHIN_24HOURS=10;
    private static final int TIME_MILLIS_5_MINS_INTERVAL = 5*60*1000;
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final int TIME_MILLIS_24_HOURS_INTERVAL = 24*60*60*1000;
    private static NIEKMKeyRetrieval pkr;
    
    private NIEKMKeyRetrieval(){};
    public static synchronized NIEKMKeyRetrieval getInstance()
    {
        if (pkr==null)
        {
            pkr = new NIEKMKeyRetrieval();
        }
        return pkr;
    }
    /**
     * Synchronized so the limit checks and the time record update happen atomically per instance.
     */
    public synchronized NIResult execute(NIEncryptionGroupID encGroup)
    {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
 /**
  * If the maximum limitation of retries within a 24 hours is reached, and the oldest retry execution has been 
  * in the last 24 hours, evoking the dacmd is not executed and return failure result.
  */
       if ( timeRecord.size()==MAX_REQUESTED_PKM_TIMES_WITHIN_24HOURS && 
                       currentTime-(Long)timeRecord.peekFirst() < TIME_MILLIS_24_HOURS_INTERVAL)
       {
           // With 10 entries, the oldest decides: if it is under 24 hours old, every slot in the
           // window is used.
           logger.debug_general("The PKR on "+sdf.format(new Date(currentTime)) 
                           + " is not be executed because it reached the max times within 24 hours");
           return new NIConfigResultImpl(encGroup,false,-1099694064L);
       }
 /**
  * If the current retry request was less than 5 mins of the most recent execution, it is not executed and 
  * return failure result.
  */
       else if (timeRecord.size()>0 && currentTime-(Long)timeRecord.peekLast()<TIME_MILLIS_5_MINS_INTERVAL)
       {
           logger.debug_general("The PKR on "+sdf.format(new Date(currentTime)) 
               + " is not be executed because the interval is less than 5 mins" );
           return new NIConfigResultImpl(encGroup,false,-1099694063L);
       }
       
       String cmd = "/usr/lib/methods/dacmd -x keyRetrieval";
       
       try
       {
            logger.debug_general("Start to execute cmd: "+cmd );
            // Only the launch is checked; the command's exit status and output are not awaited.
            Runtime.getRuntime().exec(cmd);
       }
       catch (Exception e)
       {
           logger.throwable(e);
           logger.debug_general (cmd +" couldn't be executed successfully.");
           // A failed launch is not recorded, so it does not count against either limit.
           return new NIConfigResultImpl(encGroup,false,2L);
       }
       
       // enqueue the current time to the queue as record  
       timeRecord.offer(new Long(currentTime));
       
       //Remove the oldest from the queue
       if ( timeRecord.size()>MAX_REQUESTED_PKM_TIMES_WITHIN_24HOURS)
       {
           timeRecord.pollFirst();
       }
       return new NIConfigResultImpl(encGroup,true, 0L );

    }
    
   
}
