/*
 * Describes an XDC session query for one session on one LSS, narrowed by NIXDCQuerySession
 * options. The constructor keeps the inputs by reference, getResults returns the single
 * NIXDCSessionStatus held in results, which starts null, and toStringImpl formats inputs and
 * result for display.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIXDCSessionQuery extends NIQuery {
	private static final Logger logger = NILoggerFactory.getLogger(NIXDCSessionQuery.class);
	private static final long serialVersionUID = 1L;
	
	private NISessionID sessionID;
	private NILSSID lssID;
	private NIXDCSessionStatus results;
	private NIXDCQuerySession[] options;
	
	public NIXDCSessionQuery(NISessionID sessionID, NILSSID lssID, NIXDCQuerySession[] options) {
		this.sessionID = sessionID;
		this.lssID = lssID;
		this.options = options;
	}
	
	public void execute(NIServer server, NIClientInterface nici) {}
	
	public NIXDCSessionStatus getResults() { return this.results; }
	
	/**
	 * Prints "session:lssID", then each option on a new line without indent, then "results: " and
	 * the status object's string. A null options array or null status prints as null, e.g.
	 * "S:L\noptions: null\nresults: null".
	 */
	public String toStringImpl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.sessionID).append(":").append(this.lssID);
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
