/*
 * Query for one NIVolumeID whose answer is a boolean flag returned by getResults and printed after
 * the volume.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyTargetIndicatorQuery extends NIQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyTargetIndicatorQuery.class);
    private static final long serialVersionUID = 1L;

    private NIVolumeID volume;
    /**
     * As a primitive this defaults to false, so getResults cannot tell an unassigned flag from a
     * false answer.
     */
    private boolean results;

    public NIFlashCopyTargetIndicatorQuery(NIVolumeID volume) {
        this.volume = volume;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public boolean getResults() {
        return results;
    }

    public String toStringImpl() {
        // Renders as volume:true or volume:false.
        return volume+":"+results;
    }

}
