/*
 * Event carrying the status codes of two LPARs and, optionally, the ESS id. toString reports each
 * LPAR as online or offline.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIEssAgentStatusChangedEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEssAgentStatusChangedEventImpl
 */
public class NIEssAgentStatusChangedEventImpl extends NIEventImpl implements
		NIEssAgentStatusChangedEvent {

	private static final long serialVersionUID = 1L;
	private int lpar0Status = 0 ;
	private int lpar1Status = 0 ;
	private NIESSID essid = null;	
	
	public NIEssAgentStatusChangedEventImpl(){
		super();
	}
	public NIEssAgentStatusChangedEventImpl(int lpar0Status, int lpar1Status,NIESSID essid ) {
		super();
		this.lpar0Status= lpar0Status  ; 
		this.lpar1Status = lpar1Status ;		
		this.essid = essid; 
	}	
	/**
	 * Leaves essid null, so getEss returns null and toString prints "ESSID: null".
	 */
	public NIEssAgentStatusChangedEventImpl(int lpar0Status, int lpar1Status ) {
		super();
		this.lpar0Status= lpar0Status  ; 
		this.lpar1Status = lpar1Status ;		
	}	
	
	public int getLpar0Status(){
		return lpar0Status ; 
	}
	
	public int getLpar1Status(){
		return lpar1Status ; 
	}

	public String toString() {
		String lpar0Status= "offline" ; 
		String lpar1Status = "offline"; 
		
		// Only the code 1 counts as online; 0, 2 or any other value prints as offline.
		if (this.lpar0Status==1){
			lpar0Status= "online" ;
		}
		
		if (this.lpar1Status ==1 ){
			lpar1Status= "online" ;
		}
		
		return "[ Lpar0 Status: " + lpar0Status + " Lpar1 Status: " + lpar1Status + " ESSID: " + essid + " ]";
	}
	
	public NIESSID getEss() {
		return essid; 
	}
	

}
