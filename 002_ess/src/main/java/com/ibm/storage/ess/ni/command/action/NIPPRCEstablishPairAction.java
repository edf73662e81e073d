/*
 * Holds a PPRC establish-pair request: volume pairs, establish options and a results array. The
 * constructor sets the inputs, getResults returns the results array as stored, and toStringImpl
 * renders volumes, options and results as labelled blocks, each element on its own line.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCEstablishPairAction extends NIPPRCAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIPPRCEstablishPairAction.class);
    private static final long serialVersionUID = 1L;
    private NIResourceIDPair []volumes;
    private NIPPRCEstablish []options;
    private NICopyResult [] results;

    /**
     * Keeps the caller's arrays by reference and does not check for null. A null array later
     * prints as null.
     */
    public NIPPRCEstablishPairAction(NIResourceIDPair []volumes,
                              NIPPRCEstablish []options) {
	this.volumes=volumes;
	this.options=options;
    }

    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID[] getResources(){return null;}
    public NICopyResult [] getResults() {return results;}

    public String toStringImpl(){
	StringBuffer buffer=new StringBuffer();
	buffer.append("volumes: ");
	// A null array appends null. Each element of a non-null array comes after a newline, so pairs
	// A and B give "volumes: \nA\nB".
	if(volumes==null) buffer.append(volumes);
	else for(int i=0;i<volumes.length;i++) buffer.append('\n').append(volumes[i]);
	buffer.append("\noptions: ");
	if(options==null) buffer.append(options);
	else for(int i=0;i<options.length;i++) buffer.append('\n').append(options[i]);
	buffer.append("\nresults: ");
	// Same rule for results: null prints as null, and each entry otherwise appears on its own
	// line.
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
