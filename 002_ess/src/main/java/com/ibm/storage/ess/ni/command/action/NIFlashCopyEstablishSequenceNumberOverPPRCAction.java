/*
 * Combines the conduit and sequence-number variants of a FlashCopy establish request. It holds a
 * conduit LSS, volume pairs, establish options, a sequence number and a results array. Its text
 * form lists them in the order conduit, volumes, options, sequence number, results, which matches
 * the sequence-number variant with a conduit line added in front.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyEstablishSequenceNumberOverPPRCAction extends NIFlashCopyAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIFlashCopyEstablishSequenceNumberOverPPRCAction.class);
    private static final long serialVersionUID = 1L;
    private NILSSID conduitLSS;
    private NIResourceIDPair[] volumes;
    private NIFlashCopyEstablish[] options;
    private NICopyResult[] results;
    private long sequenceNumber;

    /**
     * Stores the arrays as references, not copies. The sequence number is taken as given, without
     * any range check.
     */
    public NIFlashCopyEstablishSequenceNumberOverPPRCAction(NILSSID conduitLSS,
                                                     NIResourceIDPair[] volumes,
                                                     NIFlashCopyEstablish[] options,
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
	// Ends with a newline so that the volumes label begins its own line. A null conduit is written
	// as null.
	buffer.append("conduit: ").append(conduitLSS).append('\n');
	buffer.append("volumes: ");
	// For a null array the label is followed by null. Otherwise every element gets a leading
	// newline, so three pairs produce three lines after "volumes: ".
	if(volumes==null) buffer.append(volumes);
	else for(int i=0;i<volumes.length;i++) buffer.append('\n').append(volumes[i]);
	buffer.append("\noptions: ");
	if(options==null) buffer.append(options);
	else for(int i=0;i<options.length;i++) buffer.append('\n').append(options[i]);
	// The long is joined to its label by string concatenation before the append, so a value of 7
	// prints "sequenceNumber: 7" right after the options block.
	buffer.append("\nsequenceNumber: "+sequenceNumber);
	buffer.append("\nresults: ");
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
