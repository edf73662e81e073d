/*
 * Carries one NILSSID chosen at construction and a NIAsyncPPRCStatus result field that getResults
 * hands back as is, while toStringImpl renders the two joined by a colon.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIAsyncPPRCQuery extends NIQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCQuery.class);
    private static final long serialVersionUID = 1L;
    private NILSSID lssID;
    private NIAsyncPPRCStatus results;

    public NIAsyncPPRCQuery(NILSSID lssID) {
        this.lssID = lssID;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NIAsyncPPRCStatus getResults() {
        return results;
    }

    protected String toStringImpl() {
        // The leading empty string forces string concatenation, so a null id or result prints as
        // the word null, e.g. lss:null, instead of throwing.
        return""+lssID+":"+results;
    }

}
