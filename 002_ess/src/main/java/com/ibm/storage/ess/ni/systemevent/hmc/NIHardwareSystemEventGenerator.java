/*
 * Turns a hardware-changed event, which carries an old and a new snapshot of one hardware
 * resource, into a list of system events. generateFromEvent acts only when both snapshots are
 * present, and then runs five independent comparisons in a fixed order: state, location code, HMC
 * settings, node LIC bundle and removed children. Their results are concatenated into one list.
 * Each comparison picks a numeric event ID and severity from the concrete resource type and the
 * changed value. Where the new resource has an SFID, it copies the ESS part into the event as its
 * ESS ID.
 */
package com.ibm.storage.ess.ni.systemevent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.hardware.NIBatteryServiceModule;
import com.ibm.storage.ess.ni.application.resource.hardware.NIDACard;
import com.ibm.storage.ess.ni.application.resource.hardware.NIDCUPS;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHACard;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHMC;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIIOEnclosure;
import com.ibm.storage.ess.ni.application.resource.hardware.NIIOPort;
import com.ibm.storage.ess.ni.application.resource.hardware.NINode;
import com.ibm.storage.ess.ni.application.resource.hardware.NIRPCCard;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageDrive;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageEnclosure;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageSystem;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIHardwareChangedEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.systemevent.agent.NIAbstractSystemEventGenerator;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventUtil;

import java.util.ArrayList;
import java.util.List;

public class NIHardwareSystemEventGenerator extends NIAbstractSystemEventGenerator
{	
	/**
	 * Shared by all instances; used only for debug traces of state changes and deleted child IDs.
	 */
	private static Logger logger =     NILoggerFactory.getLogger(NIHardwareSystemEventGenerator.class);
 
	public NIHardwareSystemEventGenerator(NISystemEventAgent parent) {
       super(parent);
 	}
     
    /**
     * Returns a raw List of NISystemEventImpl in generator order: state, replaced, HMC config,
     * node config, removed. The list is empty for any other event class, or when either snapshot
     * is null.
     */
    public List generateFromEvent(NIEventImpl event) {
        List events = new ArrayList(4);
        if(event instanceof NIHardwareChangedEventImpl)
        {
        	NIHardwareChangedEventImpl evt = (NIHardwareChangedEventImpl)event;
            // Every generator below dereferences both snapshots without checking them, so this
            // guard is their precondition.
            if(evt.getOldResource() != null && evt.getNewResource() != null) {
               events.addAll(generateStateChangedEvt(evt));
               events.addAll(generateHardwareReplacedEvt(evt));
               events.addAll(generateHMCConfigChangedEvt(evt));
               events.addAll(generateNodeConfigChangedEvt(evt));
               events.addAll( generateHardwareResourceRemovedEvt(evt));
            }
        }  
        return events;
    }
    
    
    /**
     * Reports every child ID in the old list that is missing from the new list as event 235 with
     * severity 1, using the ID as both data and display string. Example: old {A, B, C} and new {A,
     * C} give a single event for B. A duplicate ID in the old list gives a duplicate event.
     */
    private List generateHardwareResourceRemovedEvt(NIHardwareChangedEventImpl evt)
    { 
    	List events = new ArrayList();
        NISystemEventImpl sysEvt;
        int evID = 235;
        int severity = 1;
        // With no old children or a null new list the method reports nothing, but a non-null empty
        // new list causes every old child to be reported.
        if(evt.getOldResource().getChildrenIdList()==null||evt.getOldResource().getChildrenIdList().length <=0 ||evt.getNewResource().getChildrenIdList() == null)
        	return events;
        String [] newString = evt.getNewResource().getChildrenIdList();
        String [] oldString = evt.getOldResource().getChildrenIdList();
        for(int i=0;i< oldString.length ;i++ )
        {
        	boolean isExist = false;
        	for(int j=0;j<newString.length ;j++ )
        	{
        		// Matching is exact and case-sensitive, so "a1" and "A1" count as different
        		// children.
        		if(newString[j].equals(oldString[i]) )
        		{
        			isExist = true;
        			break;
        		}
        	}
        	if(!isExist)
        	{  
        	    String displayId = oldString[i];
        	    logger.debug_general("The deleted object displayid is "+displayId ); 
        	    sysEvt = new NISystemEventImpl(evID, severity, new Object[]   {displayId},
        	        	                       new String[] {displayId});
        	    events.add(sysEvt);
        		
        	}
        }
 
    
    	
    	return events;
    }
    /**
     * Emits at most one event, and only when the integer state differs. The resource type picks
     * the event ID and how hwComponentId is built, which defaults to the serial. The new state
     * picks the severity, and states missing from a type's table leave severity at 0.
     */
    private List generateStateChangedEvt(NIHardwareChangedEventImpl evt) {
        NISystemEventImpl sysEvt;
        int evID;
        int severity = 0;

        String hwComponentId;
        NIHardwareResource newHwRes = evt.getNewResource();
        // This defaults to the resource's own ID; a storage system replaces it with the ESS part
        // of that ID.
        NIResourceID resId = evt.getNewResource().getID();
        int oldState = evt.getOldResource().getState();
        int newState = evt.getNewResource().getState();
        List events = new ArrayList(1);
        hwComponentId = newHwRes.getSerial();
        
        if(newState != oldState) {
            logger.debug_general("Generating Hardware State Change Event." +
                             "newState: "+newState+" oldState: "+oldState);
        	if(newHwRes instanceof NIStorageSystem)
            {
        		resId = evt.getNewResource().getID().getESS();
                // A storage system is identified by the name returned by decorateESSName() instead
                // of its serial.
                hwComponentId = decorateESSName();
                evID = 112;
                if ((newState == 0) ||
                        (newState == 5) ||
                        (newState == 7) ||
                        (newState == 8) ||
                        (newState == 9)) {
                    severity = 1;
                } else if ((newState == 2) ||
                        (newState == 3) ||
                        (newState == 6) ||
                        (newState == 11)) {
                    severity = 2;
                }
            } else if(newHwRes instanceof NINode)
            {
        	    // Nodes are identified by node number instead of serial.
        	    hwComponentId = String.valueOf(((NINode)newHwRes).getNodeNum()); 
        	    evID =  76;	    	
        	    if ((newState == 0) ||
                        (newState == 10)) {
                    severity = 1;
                } else if (newState == 3) {
                    severity = 3;
                } else if ((newState == 2) ||
                	        (newState == 6) ||
                	        (newState == 19)) {
                    severity = 2;
                }
 
        	}else if(newHwRes instanceof NIHMC)
            { 
                evID = 36;
                // HMCs are identified by host name here, unlike the config events below, which use
                // the HMC number.
                hwComponentId = String.valueOf(((NIHMC)newHwRes).getHostName());
                NISecurityUtil.dualHMCsConfigured();
                if (newState == 0 || newState == 12)
                	severity = 1;	
                else if (newState == 3)
                	severity = 3;
                else if (newState == 1 || newState == 6)
                	severity = 2;
            }else if(newHwRes instanceof NIStorageEnclosure)
            {
                evID = 188;
	        	if(newState == 0)
		        	severity = 1;	
	        	else if (newState == 2 || newState == 6) {
	        		severity = 2;
	        	} else if (newState == 3) {
	        		severity = 3;
	        	}
	        }else if(newHwRes instanceof NIStorageDrive)
	        {
                evID = 17;
	        	if(newState == 0)
		        	severity = 1;	
	        	else if (newState == 10) {
	        		severity = 1;
	        	} else if (newState == 6) {
	        		severity = 2;
	        	} else if (newState == 3) {
	        		severity = 3;
	        	}
	        }else if(newHwRes instanceof NIIOEnclosure){
	        	evID = 190;
	            if(newState == 0)
		        	severity = 1;
	            else if(newState == 6 || newState == 2)
	            	severity = 2;
	            else if(newState == 3)
		        	severity = 3;	

	        }else if(newHwRes instanceof NIHACard){
	        	evID = 189;
	        	if(newState == 0)
		        	severity = 1;
	            else if(newState == 2 || newState == 6)
	            	severity = 2;
	            else if(newState == 3)
		        	severity = 3;	
	        }
	        else if(newHwRes instanceof NIIOPort){
	        	evID = 52;
	        	// The port ID is the letter "I" followed by the interface ID formatted by
	        	// intTo4DigitHex.
	        	hwComponentId = "I"+ NISystemEventUtil.intTo4DigitHex(((NIIOPort)newHwRes).getInterfaceID());
	        	if(newState == 0 || newState == 13)
		        	severity = 1;
	            else if(newState == 3 || newState == 6)
	            	severity = 2;
	        }else if(newHwRes instanceof NIDCUPS){
	        	evID = 90;
		        if(newState == 0)
		        	severity = 1;	
		        else if (( newState == 6)||( newState == 15)
		        		||( newState == 16)||( newState == 17)
		        		||( newState == 18)) {
		        	severity = 2;
		        } else if ( newState == 3) {
		        	severity = 3;
		        }
	        }
             
            else if(newHwRes instanceof NIDACard){
                evID = 16;
                if(newState == 0)
                    severity = 1;
                else  if(newState == 2 || newState == 6)
                    severity = 2;
                else if(newState == 3)
                    severity = 3;
                // DA cards build their own event, which also carries the DA pair and its number,
                // then return early, so the shared builder below never runs for them.
                sysEvt = new NISystemEventImpl(evID, severity, new Object[]
                      {resId,((NIDACard)newHwRes).getDAPair(),new Integer(oldState),new Integer(newState)},
                      new String[] {hwComponentId,
                      String.valueOf(((NIDACard)newHwRes).getDAPair().getDaPair()),
                      String.valueOf(oldState),
                      String.valueOf(newState)});
            // The ESS ID is attached only when an SFID exists; otherwise the event keeps whatever
            // default NISystemEventImpl sets.
            if(evt.getNewResource().getSFID()!=null)
                sysEvt.setESSID(evt.getNewResource().getSFID().getESS());
                events.add(sysEvt);
                return events;                
            }
            else {
                // no state event for other hardware types
                return events;
            }
 
        	// Shared builder for the other types, with data {resId, old, new} and display strings
        	// {id, old, new}. Example: node 1 going from state 0 to 3 gives event 76, severity 3
        	// and strings {"1", "0", "3"}.
        	sysEvt = new NISystemEventImpl(evID, severity, new Object[]
                {resId,new Integer(oldState),new Integer(newState)},
                new String[] {hwComponentId,
        		              String.valueOf(oldState),
        		              String.valueOf(newState)});
        	if(evt.getNewResource().getSFID()!=null)
        		sysEvt.setESSID(evt.getNewResource().getSFID().getESS());
        	events.add(sysEvt);
        }
        return events;
    }
    
  /**
   * Treats a location-code change, compared ignoring case, as a replacement, and emits one event
   * with severity 1. If either location is null nothing is reported. Example: "U1.A" versus "u1.a"
   * counts as no change.
   */
  private List generateHardwareReplacedEvt(NIHardwareChangedEventImpl evt) {
        NISystemEventImpl sysEvt;
        int evID = 0;
        int severity = 0;

        String hwComponentId;
        NIHardwareResource   newHwRes = evt.getNewResource();
        NIResourceID  resId = evt.getNewResource().getID();
        String oldLoc = evt.getOldResource().getLocationCode();
        String newLoc = evt.getNewResource().getLocationCode();
        List events = new ArrayList(1);
        hwComponentId = newHwRes.getSerial();
       
        
        if(oldLoc != null && newLoc != null) {
           
        	//compare the locationCode.If it is changed,it represent it is be replaced.
        	if(!oldLoc.equalsIgnoreCase(newLoc)) {
                
    	       severity = 1;	
    	   	   // The resource type picks the event ID. A type not in this chain reaches the
    	   	   // builder with evID still 0, and an event is still added.
    	   	   if(newHwRes instanceof NINode)
               {
            	    hwComponentId = String.valueOf(((NINode)newHwRes).getNodeNum()); 
            	    evID =  157;   	    	
            		                                  
            	}
    	   	   else if(newHwRes instanceof NIHMC)
               {
          	    // HMCs are identified by host name and nodes by node number; every other type
          	    // keeps its serial.
          	    hwComponentId = String.valueOf(((NIHMC)newHwRes).getHostName());
          	    evID =  160;	    	
          		                                  
               }
    	   	   else if(newHwRes instanceof NIStorageEnclosure)
               {
          	    evID =  163;	    	
          		                                  
               }
    	   	   else if(newHwRes instanceof NIStorageDrive)
               {
          	    evID =  166;	    	
          		                                  
               }
    	   	 else if(newHwRes instanceof NIIOEnclosure)
             {
        	    evID =  187;	    	
        		                                  
             }
    	   	 else if(newHwRes instanceof NIRPCCard)
             {
        	    evID =  178;	    	
        		                                  
             }
    	   	 else if(newHwRes instanceof NIHACard)
             {
        	    evID =  169;	    	
        		                                  
             }
    	   	 else if(newHwRes instanceof NIBatteryServiceModule)
             {
        	    evID =  181;	    	
        		                                  
             }
    	   	 else if(newHwRes instanceof NIDCUPS)
             {
        	    evID =  175;	    	
        		                                  
             }
    	   	 else if(newHwRes instanceof NIDACard)
             {
        	    evID =  184;	    	
        		                                  
             }
        	
    	   	// The data holds the ID and both location codes, so consumers see both where the part
    	   	// was and where it is now.
    	   	sysEvt = new NISystemEventImpl(evID, severity, new Object[]
                 {resId,oldLoc,newLoc},
                 new String[] {hwComponentId,
        		                                   oldLoc,
        		                                   newLoc});
    	   	if(evt.getNewResource().getSFID()!=null)
        		sysEvt.setESSID(evt.getNewResource().getSFID().getESS());
    	   	events.add(sysEvt);
            
            
        }
        }
        
        return events;
    }
  
 
  /**
   * Compares four HMC settings and emits up to four events, all with severity 1 and identified by
   * HMC number: LIC bundle (32), command access (34), modem access (33) and WUI access (35). The
   * old resource is cast to NIHMC as well, so it must be of the same type as the new one.
   */
  private List generateHMCConfigChangedEvt(NIHardwareChangedEventImpl evt) {
      NISystemEventImpl sysEvt;
      int evID;
      int severity;
      String hwComponentId;
      NIHardwareResource newHwRes = evt.getNewResource();
      NIHardwareResource oldHwRes = evt.getOldResource();
      NIResourceID resId;
      List events = new ArrayList(5);
      
      if(newHwRes instanceof NIHMC)
      {
    	severity = 1;
      	NIHMC newHMCRes = (NIHMC)newHwRes;
      	NIHMC oldNodeRes = (NIHMC)oldHwRes;
      	resId = evt.getNewResource().getID();
      	hwComponentId = String.valueOf(newHMCRes.getHMCNum());
      	String oldLic,newLic;
      	oldLic = oldNodeRes.getLICBundle();
      	newLic = newHMCRes.getLICBundle();
      	
      	//generate LIC bundle level changed event	
      	if(newLic != null && !newLic.equals(oldLic)) {
      		evID = 32;
      		// Unlike the WUI access event below, this event and the two access events that follow
      		// are added without an ESS ID.
      		sysEvt = new NISystemEventImpl(evID, severity, new Object[]
      		    {resId,newLic}, new String[] {hwComponentId,newLic});
      		events.add(sysEvt);	
      	}
      	
      	//generate CMDACCESS level changed event
      	int oldCMDAccess,newCMDAccess;
      	oldCMDAccess = oldNodeRes.getCmdAccess();
      	newCMDAccess = newHMCRes.getCmdAccess();
      	// The integers are compared directly, so any change in value, in either direction,
      	// produces an event carrying the new value.
      	if(newCMDAccess != oldCMDAccess) {
      		evID = 34;
      		sysEvt = new NISystemEventImpl(evID, severity, new Object[]
      		     {resId,new Integer(newCMDAccess)}, new String[] {hwComponentId,String.valueOf(newCMDAccess)});
      		events.add(sysEvt);	
      	}
      	
      	//Generate MODEMACCESS  level changed event
      	int oldModAccess, newModAccess;
      	oldModAccess = oldNodeRes.getModemAccess();
      	newModAccess = newHMCRes.getModemAccess();
      	if(newModAccess != oldModAccess) {
      		evID = 33;
      		sysEvt = new NISystemEventImpl(evID, severity, new Object[]
      		     {resId,new Integer(newModAccess)}, new String[] {hwComponentId,String.valueOf(newModAccess)});
      		events.add(sysEvt);	
      	}
      	
      	//Generate WUIACCESS changed event
      	int oldWUIAccess, newWUIAccess;
      	oldWUIAccess = oldNodeRes.getWUIAccess();
      	newWUIAccess = newHMCRes.getWUIAccess();
      	if(newWUIAccess != oldWUIAccess) {
      		evID = 35;
      		sysEvt = new NISystemEventImpl(evID, severity, new Object[]
      		     {resId,new Integer(newWUIAccess)}, new String[] {hwComponentId,String.valueOf(newWUIAccess)});
      		// Of the four HMC events, only the WUI access event gets the ESS ID from the SFID.
      		if(evt.getNewResource().getSFID()!=null)
      	    		sysEvt.setESSID(evt.getNewResource().getSFID().getESS());
      		events.add(sysEvt);	
      	}
      	
      }
      return events;
  }
  
/**
 * Reports a change of a node's LIC bundle as event 74, severity 1, identified by node number, with
 * the ESS ID attached when an SFID exists. As with HMCs, the old resource is cast to NINode, so
 * both snapshots must be nodes.
 */
private List generateNodeConfigChangedEvt(NIHardwareChangedEventImpl evt) {
    NISystemEventImpl sysEvt;
    int severity = 1;
    NIHardwareResource newHwRes = evt.getNewResource();
    NIHardwareResource oldHwRes = evt.getOldResource();
    NIResourceID resId;
    List events = new ArrayList(5);
    
    if(newHwRes instanceof NINode)
    {
    	int evID;
    	NINode newNodeRes = (NINode)newHwRes;
    	NINode oldNodeRes = (NINode)oldHwRes;
    	resId = evt.getNewResource().getID();
    	String hwComponentId = String.valueOf(newNodeRes.getNodeNum());
    	String oldLic,newLic;
    	oldLic = oldNodeRes.getLICBundle();
    	newLic = newNodeRes.getLICBundle();
    	// Same rule as for HMCs: a null new bundle never produces an event, while a null old
    	// bundle with a non-null new one does.
    	if(newLic != null && !newLic.equals(oldLic)) {
    		evID = 74;
    		sysEvt = new NISystemEventImpl(evID, severity, new Object[]
    		    {resId,newLic}, new String[] {hwComponentId,newLic});
    		if(evt.getNewResource().getSFID()!=null)
      		sysEvt.setESSID(evt.getNewResource().getSFID().getESS());
    		events.add(sysEvt);	
    	}
    	
    	
    }
    
    
    return events;
}
   
  
}
