package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * Holds consistency-group attribute settings for a single LSS: a heavy-mode flag, a timeout and
 * one result object. It extends NIAction directly rather than NIPPRCAction, and its getResults
 * returns a single NIResult instead of an array.
 */
public class NIPPRCConsistencyGroupAttributeAction extends NIAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIPPRCConsistencyGroupAttributeAction.class);
    private static final long serialVersionUID = 1L;
    private NILSSID lss;
    private boolean heavyMode;
    private long timeout;
    private NIResult results;

    /**
     * Stores the values as given. The timeout is a long with no range check, so zero or negative
     * values pass through unchanged.
     */
    public NIPPRCConsistencyGroupAttributeAction(NILSSID lss, boolean heavyMode, long timeout) {
	this.lss=lss;
	this.heavyMode=heavyMode;
	this.timeout=timeout;
    }

    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID[] getResources(){return null;}
    public NIResult getResults() {return results;}

    public String toStringImpl(){
	// Joins the four values with colons through string concatenation. An LSS printing as X, true
	// and 30 with no result gives "X:true:30:null".
	return lss+":"+heavyMode+":"+timeout+":"+results;
    }
    
}
