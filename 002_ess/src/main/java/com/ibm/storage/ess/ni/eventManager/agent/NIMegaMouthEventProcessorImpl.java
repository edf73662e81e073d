/*
 * Event processor that forwards each incoming event to its queue, either whole or split into
 * sub-events, depending on whether the connected HMC versions report the bulk-event capability.
 */
package com.ibm.storage.ess.ni.eventManager.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;

public class NIMegaMouthEventProcessorImpl extends NIEventProcessor
{


    private static final Logger logger = 
        NILoggerFactory.getLogger(NIMegaMouthEventProcessorImpl.class);
    
    public NIMegaMouthEventProcessorImpl(int priorityFilter)
    {
        // Call parent constructor.
        super(priorityFilter);
    }

    public void processEvent(NIEventImpl event)
    {
        logger.debug_general(
            "processing event: " + event.getClass());

        // The capability is rechecked for every event, so a change in the connected HMCs takes
        // effect on the next event.
        if (hmcHandlesBulkEvents()){
            enqueueEvent(event);
        }else{
            // setSubEvents fills the inherited subEvents array from this event, and each entry is
            // then enqueued in order.
            setSubEvents(event);
            for (int i = 0; i < subEvents.length; i++)
            {
                enqueueEvent(subEvents[i]);
            }
        }//end else
    }

    //----------------------------------------------------------------------
    // True if every connected HMC supports bulk (multi) events.
    private boolean hmcHandlesBulkEvents(){
        NIMessageRouterConnectionMonitor cm = NIMessageRouterConnectionMonitor.getConnectionMonitor();

        NICodeVersion version1 = cm.getVersion("HMC1");
        NICodeVersion version2 = cm.getVersion("HMC2");

        // If HMC1 supports the capability and there is no HMC2 version, the result is true. If
        // both are present, both must support it. If neither is present, false is returned.
        if(version1 != null && version2 == null)
        {
            if(version1.supports(2L))
                return true;
        }
        else if(version1 == null && version2 != null)
        {
            if(version2.supports(2L))
                return true;
        }
        else if(version1 != null && version2 != null)
        {
            if(version1.supports(2L)
               &&
               version2.supports(2L))
                return true;
        }

        return false;
    }
}
