/*
 * Describes a FlashCopy withdraw request routed through a PPRC conduit: the conduit LSS, volume
 * pairs, withdraw options and a results array. The constructor fills in the inputs, getResults
 * returns the results array, and toStringImpl prints the conduit first, then the volumes, options
 * and results blocks.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyWithdrawOverPPRCAction extends NIFlashCopyAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIFlashCopyWithdrawOverPPRCAction.class);
    private static final long serialVersionUID = 1L;

    private NILSSID conduitLSS;
    private NIResourceIDPair [] volumes;
    private NIFlashCopyWithdraw []options;
    private NICopyResult [] results;

    /**
     * Assigns the arrays by reference, without copying them and without null checks.
     */
    public NIFlashCopyWithdrawOverPPRCAction(NILSSID conduitLSS,
				  NIResourceIDPair [] volumes,
				  NIFlashCopyWithdraw []options) {
	this.conduitLSS=conduitLSS;
	this.volumes=volumes;
	this.options=options;
    }


    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID []getResources(){return null;}
    public NICopyResult [] getResults() {return results;}

    public String toStringImpl(){
	StringBuffer buffer=new StringBuffer();
	// The trailing newline puts "volumes: " on the next line. A null conduit prints as null.
	buffer.append("conduit: ").append(conduitLSS).append('\n');
	buffer.append("volumes: ");
	// For a null array the label is followed by null. For pairs A and B the block reads "volumes:
	// \nA\nB", and an empty array gives the bare label.
	if(volumes==null) buffer.append(volumes);
	else for(int i=0;i<volumes.length;i++) buffer.append('\n').append(volumes[i]);
	buffer.append("\noptions: ");
	if(options==null) buffer.append(options);
	else for(int i=0;i<options.length;i++) buffer.append('\n').append(options[i]);
	buffer.append("\nresults: ");
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
