/*
 * NIOutOfSyncTrackQuery over an array of NIResourceIDPair volumes stored at construction, with a
 * long array as its answer that getResults returns without copying; toStringImpl prints the
 * volumes block, then the results block.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyOutOfSyncTrackQuery extends NIOutOfSyncTrackQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyOutOfSyncTrackQuery.class);
    private static final long serialVersionUID = 1L;

    private NIResourceIDPair[] volumes;
    private long[] results;

    public NIFlashCopyOutOfSyncTrackQuery(NIResourceIDPair[] volumes) {
        this.volumes = volumes;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public long[] getResults() {
        return results;
    }

    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();
        sb.append("volumes: ");
        // A null array prints as null after the label; otherwise each pair goes on its own new
        // line with no indentation.
        if (volumes == null) {
            sb.append(volumes);
        }
        else {
            for (int i = 0; i < volumes.length; i++) {
                sb.append('\n').append(volumes[i]);
            }
        }
        
        // The leading newline ends the volumes block, so one pair and one value render as
        // volumes:, the pair, results:, then the value on the next line, with no trailing newline.
        sb.append("\nresults: ");
        if (results == null) {
            sb.append(results);
        }
        else {
            for (int i = 0; i < results.length; i++) {
                sb.append('\n').append(results[i]);
            }
        }
        return sb.toString();
    }

}
