package com.ibm.storage.ess.ni.application.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.NIResource;

import java.util.Calendar;
import java.util.List;

/**
 * Serviceable event attached to hardware resources; getType returns a SERVICEABLE_EVENT_TYPE_*
 * value and getStatus returns open or closed.
 */
public interface NIServiceableEvent extends NIResource {

    /**
     * represent the Serviceable_Event.Type that's call-home required(F) 
     */
    final static public int SERVICEABLE_EVENT_TYPE_CALL_HOME_REQUIRED = 0;
    
    /**
     * represent the Serviceable_Event.Type that's customer notification. 
     * in this case, Serviceable_Event.Reference_Code should be always "27nnnnnn" 
     */
    final static public int SERVICEABLE_EVENT_TYPE_CUSTOMER_NOTIFY_REQUIRED = 1;
    /**
     * represent the Serviceable_Event.Type as NOPMH
     */
    final static public int SERVICEABLE_EVENT_TYPE_NOPMH = 2;
    
    /**
     * Possible value:
     * -1   invalid call-home status
     * 0    no call-home required
     * 1    call-home attempting. Wait for redial time.
     * 2    call-home successful
     * 3    call-home Failed
     */
    final static public int CALL_HOME_STATUS_INVALID = -1;
    /**
     * Only the int codes 0 to 3 have matching STR_ constants; INVALID (-1) has no string form.
     */
    final static public int CALL_HOME_STATUS_NA       =  0;
    final static public int CALL_HOME_STATUS_ATTEMPTING                 = 1;
    final static public int CALL_HOME_STATUS_SCCUCESSFUL                = 2;
    final static public int CALL_HOME_STATUS_FAILED                 = 3;
    
    /**
     * Text forms of the call-home status codes; code 2 maps to "successful" though its name is
     * spelled as it stands.
     */
    final static public String STR_CALL_HOME_STATUS_NA                 ="na";   
    final static public String STR_CALL_HOME_STATUS_ATTEMPTING         ="attempting";
    final static public String STR_CALL_HOME_STATUS_SCCUCESSFUL        = "successful";
    final static public String STR_CALL_HOME_STATUS_FAILED             = "failed";

    /**
     * Values returned by getStatus.
     */
    final static public int SERVICEABLE_EVENT_STATUS_OPEN       = 0;
    final static public int SERVICEABLE_EVENT_STATUS_CLOSED     = 1;
    
    String getProblemNum();
    
    String getSeText();
    
    String getRefCode();
    
    int getStatus();
    
    int getCallHomeStatus();
    
    Calendar getCallHomeTimeStamp();
    
    int getType();
    
    /**
     * Components tied to this event.
     */
    List getComponentIDs();
    
    /**
     * Reports whether the event spans HMCs.
     */
    boolean isCrossHMC();
}
