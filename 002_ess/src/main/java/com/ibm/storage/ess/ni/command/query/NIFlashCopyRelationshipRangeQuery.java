/*
 * NIRelationshipQuery bounded by a start and an end NIVolumeID, both stored as given at
 * construction and shown before the parent's text.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyRelationshipRangeQuery extends NIRelationshipQuery {
    private static final long serialVersionUID = 1L;
    private NIVolumeID startVolume = null;
    private NIVolumeID endVolume = null;

    public NIFlashCopyRelationshipRangeQuery(NIVolumeID startVolume,
                                             NIVolumeID endVolume) {
        this.startVolume = startVolume;
        this.endVolume = endVolume;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public String toStringImpl() {
        // Output is start:end: followed directly by the parent's text on the same line; a null
        // bound prints as null.
        return startVolume + ":" + endVolume + ":" + super.toStringImpl();
    }

}
