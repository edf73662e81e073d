/*
 * Holds a FlashCopy withdraw request: volume pairs, withdraw options and a results array. The
 * constructor sets the two inputs, getResults returns the results array as stored, and
 * toStringImpl renders volumes, options and results as labelled blocks with one element per line.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyWithdrawAction extends NIFlashCopyAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIFlashCopyWithdrawAction.class);
    private static final long serialVersionUID = 1L;
    private NIResourceIDPair [] volumes;
    private NIFlashCopyWithdraw [] options;
    private NICopyResult [] results;

    /**
     * Keeps the caller's arrays by reference, so changes made to them later appear in the text
     * form.
     */
    public NIFlashCopyWithdrawAction(NIResourceIDPair []volumes,
                              NIFlashCopyWithdraw []options) {
	this.volumes=volumes;
	this.options=options;
    }



    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID []getResources(){return null;}
    public NICopyResult [] getResults() {return results;}

    public String toStringImpl(){
	StringBuffer buffer=new StringBuffer();
	buffer.append("volumes: ");
	// A null array appends the word null. A non-null array writes each element after a newline, so
	// an empty array leaves just "volumes: ".
	if(volumes==null) buffer.append(volumes);
	else for(int i=0;i<volumes.length;i++) buffer.append('\n').append(volumes[i]);
	buffer.append("\noptions: ");
	if(options==null) buffer.append(options);
	else for(int i=0;i<options.length;i++) buffer.append('\n').append(options[i]);
	// The results block follows the same rule: null prints as null, and each entry otherwise gets
	// its own line.
	buffer.append("\nresults: ");
	if(results==null) buffer.append(results);
	else for(int i=0;i<results.length;i++) buffer.append('\n').append(results[i]);
	return buffer.toString();
    }
    
}
