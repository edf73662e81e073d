/*
 * Query with no input parameters whose answer is an array of NIESSID values returned by getResults
 * as stored.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIESSDomainQuery extends NIQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIESSDomainQuery.class);
    private static final long serialVersionUID = 1L;
    private NIESSID[] results;

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NIESSID[] getResults() {
        return results;
    }

    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();
        // A null array is appended as the text null; otherwise each id is written followed by a
        // newline, so two ids give id1, newline, id2, newline, and an empty array gives an empty
        // string.
        if (results == null) {
            sb.append(results);
        }
        else {
            for (int i = 0; i < results.length; i++) {
                sb.append(results[i]).append("\n");
            }
        }
        return sb.toString();
    }

}
