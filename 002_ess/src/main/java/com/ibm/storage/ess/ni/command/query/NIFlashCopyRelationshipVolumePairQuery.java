/*
 * NIRelationshipQuery for an array of NIResourceIDPair entries stored at construction;
 * toStringImpl lists the pairs and then appends the text built by
 * NIRelationshipQuery.toStringImpl.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyRelationshipVolumePairQuery extends
        NIRelationshipQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyRelationshipVolumePairQuery.class);
    private static final long serialVersionUID = 1L;

    private NIResourceIDPair[] volumePair;

    public NIFlashCopyRelationshipVolumePairQuery(NIResourceIDPair[] volumePair) {
        this.volumePair = volumePair;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();
        sb.append("pairs: ");
        // A null array prints as pairs: null; otherwise every pair gets its own new line with a
        // three-space indent.
        if (volumePair == null) {
            sb.append(volumePair);
        }
        else {
            for (int i = 0; i < volumePair.length; i++) {
                sb.append("\n   ").append(volumePair[i]);
            }
        }
        // This newline separates the pair list from the parent's text, so that text always begins
        // on a fresh line.
        sb.append('\n').append(super.toStringImpl());
        return sb.toString();
    }

}
