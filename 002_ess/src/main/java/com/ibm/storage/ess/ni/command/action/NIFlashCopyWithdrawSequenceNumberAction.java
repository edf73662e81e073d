/*
 * Holds a FlashCopy withdraw request tied to a sequence number: volume pairs, withdraw options,
 * the number and a results array. Unlike the establish variant, its text form places the sequence
 * number between volumes and options, then ends with results.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyWithdrawSequenceNumberAction extends NIFlashCopyAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIFlashCopyWithdrawSequenceNumberAction.class);
    private static final long serialVersionUID = 1L;

    private NIResourceIDPair [] volumes;
    private NIFlashCopyWithdraw [] options;
    private NICopyResult [] results;
    private long sequenceNumber;

    /**
     * Keeps the arrays by reference. Any long is accepted as the sequence number, including zero
     * and negative values.
     */
    public NIFlashCopyWithdrawSequenceNumberAction(NIResourceIDPair []volumes,
                                            NIFlashCopyWithdraw []options,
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
	// A null array prints null. Otherwise each element follows a newline, so the sequence-number
	// label that comes next always starts on a new line.
	if(volumes==null) buffer.append(volumes);
	else for(int i=0;i<volumes.length;i++) buffer.append('\n').append(volumes[i]);
	// The long is concatenated into the label string, so 42 prints "sequenceNumber: 42", placed
	// before the options block rather than after it.
	buffer.append("\nsequenceNumber: "+sequenceNumber);
	buffer.append("\noptions: ");
	if(options==null) buffer.append(options);
	else for(int i=0;i<options.length;i++) buffer.append('\n').append(options[i]);
	buffer.append("\nresults: ");
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
