/*
 * Holds the NILSSID given at construction plus a NIConsistencyGroupAttribute result slot;
 * getResults returns that slot unchanged and toStringImpl joins both values with a colon.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIConsistencyGroupAttributeQuery extends NIQuery {
    private NILSSID lss;
    private NIConsistencyGroupAttribute results;
    private static final Logger logger = NILoggerFactory.getLogger(NIConsistencyGroupAttributeQuery.class);
    private static final long serialVersionUID = 1L;

    public NIConsistencyGroupAttributeQuery(NILSSID lss) {
        this.lss = lss;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NIConsistencyGroupAttribute getResults() {
        return results;
    }

    public String toStringImpl() {
        // Starting from an empty string makes every operand go through string conversion, so a
        // null lss or results appears as null rather than causing an exception.
        return ""+lss+":"+results;
    }

}
