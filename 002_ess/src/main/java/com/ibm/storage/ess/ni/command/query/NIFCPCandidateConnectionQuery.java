/*
 * Concrete NIPPRCCandidateConnectionQuery that records a source and a target NILSSID and keeps an
 * array of NIFCPCandidateConnection results, which getConnections returns directly.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFCPCandidateConnectionQuery extends NIPPRCCandidateConnectionQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIFCPCandidateConnectionQuery.class);
    private static final long serialVersionUID = 1L;
    private NILSSID source;
    private NILSSID target;
    private NIFCPCandidateConnection[] results;

    public NIFCPCandidateConnectionQuery(NILSSID source, NILSSID target) {
        this.source = source;
        this.target = target;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NIFCPCandidateConnection[] getConnections() {
        return results;
    }

    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();
        // The header line is source:target and a newline, so the results label always starts on
        // the second line.
        sb.append(source).append(":").append(target).append('\n');
        
        sb.append("results: ");
        // Null results print as results: null; otherwise each connection starts a new line
        // indented by three spaces, so two entries give the label and then two indented lines,
        // with no trailing newline.
        if (results == null) {
            sb.append(results);
        }
        else {
            for (int i = 0; i < results.length; i++) {
                sb.append('\n').append("   ").append(results[i]);
            }
        }
        return sb.toString();
    }

}
