/*
 * Signals a failed command agent startup with a numeric reason code that names the failing step.
 * The startup shown here uses INVALID_ADDRESS and MESSAGE_ROUTER_CONNECT_ERROR.
 */
package com.ibm.storage.ess.ni.commandagent;

public class NICommandAgentStartupException extends Exception {

	private static final long serialVersionUID = 1L;

    public static final int INVALID_ADDRESS = 1;
    public static final int MESSAGE_ROUTER_CONNECT_ERROR = 2;
    public static final int RMC_ERROR = 3;
    public static final int OWNERSHIP_GATHERER_ERROR = 4;
    
    private int rc = 0;
    
    public NICommandAgentStartupException(int rc){
    	super();
    	this.rc = rc;
    }
    
    public NICommandAgentStartupException(int rc, Throwable t){
    	super(t);
    	this.rc = rc;
    }
    
    public int getReasonCode(){
    	return rc;
    }
    
}
