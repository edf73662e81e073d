/*
 * Describes a query over logical PPRC paths for a set of local host ports. The constructor stores
 * the port array, getResults hands back the results array, and toStringImpl renders both for
 * display. The results field starts out null.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCPathQuery extends NIQuery {
	private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathQuery.class);
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Held as the caller passed it; assigning the reference does not copy the array, so later
	 * changes by the caller show through.
	 */
	private NIHostPortID[] localPort;
	private NILogicalPPRCPath [] results;
	
	public NIPPRCPathQuery(NIHostPortID [] localPort) {
        this.localPort = localPort;
    }
	
	public void execute(NIServer server, NIClientInterface nici) {}
	
	/**
	 * Returns the array itself, so the caller shares it with this query; null while no results are
	 * held.
	 */
	public NILogicalPPRCPath [] getResults() { return this.results; }

    /**
     * Puts each port and each result on its own line, indented by three spaces; a null array
     * prints as the word null. For example, two ports and no results give "ports: \n   A\n
     * B\nresults: null".
     */
    public String toStringImpl() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("ports: ");
		if (this.localPort == null) {
			buffer.append(localPort);
		}
		else {
			for (int i = 0; i < this.localPort.length; i++) {
				buffer.append("\n   ").append(this.localPort[i]);
			}
		}
		
		buffer.append("\nresults: ");
		if (this.results == null) {
			buffer.append(this.results);
		}
		else {
			for (int i = 0; i < this.results.length; i++) {
				buffer.append("\n   ").append(this.results[i]);
			}
		}
		
		return buffer.toString();
	}
}
