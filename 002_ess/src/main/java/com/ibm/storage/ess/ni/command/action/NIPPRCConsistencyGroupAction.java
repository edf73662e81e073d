/*
 * Holds a PPRC consistency-group request built from an array of LSS pairs, plus a results array.
 * The constructor stores the pairs, getResults returns the results array, and toStringImpl lists
 * the pairs under the label "sourceLSS" and then the results, one element per line.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCConsistencyGroupAction extends NIPPRCAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIPPRCConsistencyGroupAction.class);
    private static final long serialVersionUID = 1L;
    private NIResourceIDPair [] lss;
    private NICopyResult [] results;

    /**
     * Keeps the passed array by reference, so later changes to it show in the text form.
     */
    public NIPPRCConsistencyGroupAction(NIResourceIDPair []lss) {
	this.lss=lss;
    }

    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID [] getResources() { return null; }
    public NICopyResult [] getResults() {return results;}

    public String toStringImpl(){
	StringBuffer buffer=new StringBuffer();
	buffer.append("sourceLSS: ");
	// A null array prints as null. Otherwise each pair follows a newline, so an empty array leaves
	// just "sourceLSS: ".
	if(lss==null) buffer.append(lss);
	else for(int i=0;i<lss.length;i++) buffer.append('\n').append(lss[i]);
	buffer.append("\nresults: ");
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
