/*
 * Abstract NIQuery subtype for candidate-connection queries, extended by the ESCON and FCP
 * variants; it redeclares execute as abstract, so each concrete subclass must supply its own.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.server.common.NIServer;

public abstract class NIPPRCCandidateConnectionQuery extends NIQuery {
    private static final long serialVersionUID = 1L;

    public NIPPRCCandidateConnectionQuery() {
        super();
    }

    public abstract void execute(NIServer server, NIClientInterface toClient);
}
