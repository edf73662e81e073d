/*
 * NIRelationshipQuery keyed by a single NIVolumeID; toStringImpl puts a source: line with that
 * volume ahead of the text produced by NIRelationshipQuery.toStringImpl.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyRelationshipQuery extends NIRelationshipQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyRelationshipQuery.class);
    private static final long serialVersionUID = 1L;
    private NIVolumeID volume;

    public NIFlashCopyRelationshipQuery(NIVolumeID volume) {
        this.volume = volume;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public String toStringImpl() {
        // The left side is already a String, so the char '\n' is appended as a line break rather
        // than added as its numeric code.
        return ("source: "+volume+'\n'+super.toStringImpl());
    }

}
