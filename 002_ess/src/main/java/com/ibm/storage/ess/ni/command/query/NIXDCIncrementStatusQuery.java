/*
 * Describes an XDC increment status query for one session on one LSS, narrowed by an array of
 * NIXDCQueryIncr options. The constructor stores the three inputs as given, and getResults returns
 * the single NIXDCIncrementStatus held in results, which starts null. toStringImpl prints the
 * inputs and the result for display.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIXDCIncrementStatusQuery extends NIQuery {
	private static final Logger logger = NILoggerFactory.getLogger(NIXDCIncrementStatusQuery.class);
	private static final long serialVersionUID = 1L;
	
	private NISessionID sessionID;
	private NILSSID lss;
	private NIXDCQueryIncr[] options;
	private NIXDCIncrementStatus results;
	
	public NIXDCIncrementStatusQuery(NISessionID sessionID, 
			NILSSID lss, 
			NIXDCQueryIncr[] options) {
		this.sessionID = sessionID;
		this.lss = lss;
		this.options = options;
	}
	
	public void execute(NIServer server, NIClientInterface nici) {}
	
	public NIXDCIncrementStatus getResults() { return this.results; }
	
	/**
	 * Writes "session:lss", then each option on a new unindented line, with a null array printed
	 * as null, then the result's own string. For example, one option and no result give
	 * "S:L\noptions: \nO1\nresults: null".
	 */
	public String toStringImpl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.sessionID).append(":").append(this.lss);
		buffer.append("\noptions: ");
		if (this.options == null) {
			buffer.append(options);
		}
		else {
			for (int i = 0; i < this.options.length; i++) {
				buffer.append('\n').append(options[i]);
			}
		}
		buffer.append("\nresults: ").append(this.results);
		return buffer.toString();
	}
}
