/*
 * Carries the inputs of a FlashCopy establish request sent over a PPRC conduit: the conduit LSS,
 * the volume pairs, the establish options, and a results array. The constructor fills in the
 * inputs, getResults hands back the results array as held, and toStringImpl turns all four into
 * multi-line text.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyEstablishOverPPRCAction extends NIFlashCopyAction {

    private static final com.ibm.storage.ess.logging.Logger logger = com.ibm.storage.ess.ni.logging.NILoggerFactory.getLogger(NIFlashCopyEstablishOverPPRCAction.class);
    private static final long serialVersionUID = 1L;
    private NILSSID conduitLSS;
    private NIResourceIDPair []volumes;
    private NIFlashCopyEstablish []options;
    private NICopyResult [] results;

    /**
     * Stores the caller's array references without copying them, so later edits to those arrays
     * show up in toStringImpl output.
     */
    public NIFlashCopyEstablishOverPPRCAction(NILSSID conduitLSS,
                                       NIResourceIDPair []volumes,
                                       NIFlashCopyEstablish []options) {
	this.conduitLSS=conduitLSS;
	this.volumes=volumes;
	this.options=options;
    }

    public void execute(NIServer appServer, NIClientInterface appClient) {}
    public NIResourceID []getResources(){return null;}
    public NICopyResult [] getResults() {return results;}

    public String toStringImpl(){
	StringBuffer buffer=new StringBuffer();
	// The conduit line ends with its own newline, so "volumes: " starts a fresh line. An unset
	// conduit prints as null.
	buffer.append("conduit: ").append(conduitLSS).append('\n');
	buffer.append("volumes: ");
	// A null array is written as the word null through StringBuffer.append(Object). Otherwise each
	// element goes on its own line, so pairs A and B give "volumes: \nA\nB", and an empty array
	// leaves the label alone.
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
