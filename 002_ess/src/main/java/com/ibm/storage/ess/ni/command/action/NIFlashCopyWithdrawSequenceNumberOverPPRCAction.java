/*
 * Combines the conduit and sequence-number forms of a FlashCopy withdraw request, holding a
 * conduit LSS, volume pairs, withdraw options, a sequence number and results. The text form runs
 * conduit, volumes, sequence number, options, results, which matches the plain sequence-number
 * withdraw ordering with the conduit line added first.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyWithdrawSequenceNumberOverPPRCAction extends NIFlashCopyAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIFlashCopyWithdrawSequenceNumberOverPPRCAction.class);
    private static final long serialVersionUID = 1L;

    private NILSSID conduitLSS;
    private NIResourceIDPair [] volumes;
    private NIFlashCopyWithdraw []options;
    private NICopyResult [] results;
    private long sequenceNumber; 

    /**
     * Stores all arguments as given. The arrays are shared references, and the sequence number is
     * not range-checked.
     */
    public NIFlashCopyWithdrawSequenceNumberOverPPRCAction(NILSSID conduitLSS,
						    NIResourceIDPair [] volumes,
						    NIFlashCopyWithdraw []options,
						    long sequenceNumber) {
	this.conduitLSS=conduitLSS;
	this.volumes=volumes;
	this.options=options;
	this.sequenceNumber=sequenceNumber;
    }


    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID []getResources(){return null;}
    public NICopyResult [] getResults() {return results;}

    public String toStringImpl(){
	StringBuffer buffer=new StringBuffer();
	// Ends with a newline so that the volumes label starts its own line. An unset conduit prints
	// as null.
	buffer.append("conduit: ").append(conduitLSS).append('\n');
	buffer.append("volumes: ");
	if(volumes==null) buffer.append(volumes);
	else for(int i=0;i<volumes.length;i++) buffer.append('\n').append(volumes[i]);
	// Concatenated into the label before appending, so 7 gives "sequenceNumber: 7", coming
	// straight after the volumes block and before the options.
	buffer.append("\nsequenceNumber: "+sequenceNumber);
	buffer.append("\noptions: ");
	if(options==null) buffer.append(options);
	else for(int i=0;i<options.length;i++) buffer.append('\n').append(options[i]);
	buffer.append("\nresults: ");
	// Results are handled like the other arrays: null prints as null, and each entry otherwise
	// gets its own line.
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
