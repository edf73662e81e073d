/*
 * Concrete NIPPRCCandidateConnectionQuery for a source and target NILSSID pair stored at
 * construction; its answer is an array of NIESCONCandidateConnection objects that getConnections
 * returns as the same array, not a copy.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIESCONCandidateConnection;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIESCONCandidateConnectionQuery extends NIPPRCCandidateConnectionQuery {
    private NILSSID source;
    private NILSSID target;
    private NIESCONCandidateConnection[] results;
    private static final Logger logger = NILoggerFactory.getLogger(NIESCONCandidateConnectionQuery.class);
    private static final long serialVersionUID = 1L;

    public NIESCONCandidateConnectionQuery(NILSSID source, NILSSID target) {
        this.source = source;
        this.target = target;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NIESCONCandidateConnection[] getConnections() {
        return results;
    }

    public String toStringImpl() {
        // The array is concatenated as a single object, so its default text (or null) follows
        // source:target, not the individual connections.
        return ""+source+":"+target+":"+results;
    }

}
