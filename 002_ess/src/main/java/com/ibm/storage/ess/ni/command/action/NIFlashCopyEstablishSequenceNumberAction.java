/*
 * Holds a FlashCopy establish request keyed by a sequence number: volume pairs, establish options,
 * the number itself, and a results array. The constructor sets the inputs, getResults returns the
 * results array as held, and toStringImpl lists volumes, options, sequence number and results in
 * that order, one element per line.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyEstablishSequenceNumberAction extends NIFlashCopyAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIFlashCopyEstablishSequenceNumberAction.class);
    private static final long serialVersionUID = 1L;
    private NIResourceIDPair [] volumes;
    private NIFlashCopyEstablish []options;
    private NICopyResult [] results;
    private long sequenceNumber;


    /**
     * Keeps the passed arrays by reference. The sequence number is a plain long with no range
     * check, so any value, including zero or a negative one, is accepted.
     */
    public NIFlashCopyEstablishSequenceNumberAction(NIResourceIDPair []volumes,
                                             NIFlashCopyEstablish []options,
                                             long sequenceNumber) {
	this.volumes=volumes;
	this.options=options;
	this.sequenceNumber=sequenceNumber;
    }

    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID []getResources(){return null;}
    public NICopyResult [] getResults() {return results;}

    public String toStringImpl(){
	StringBuffer buffer=new StringBuffer();
	buffer.append("volumes: ");
	// A null array prints as null. Each element of a non-null array is preceded by a newline, so
	// an empty array prints only the label.
	if(volumes==null) buffer.append(volumes);
	else for(int i=0;i<volumes.length;i++) buffer.append('\n').append(volumes[i]);
	buffer.append("\noptions: ");
	if(options==null) buffer.append(options);
	else for(int i=0;i<options.length;i++) buffer.append('\n').append(options[i]);
	// The number is concatenated into the label before appending, so 42 yields the line
	// "sequenceNumber: 42", placed between options and results.
	buffer.append("\nsequenceNumber: "+sequenceNumber);
	buffer.append("\nresults: ");
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
