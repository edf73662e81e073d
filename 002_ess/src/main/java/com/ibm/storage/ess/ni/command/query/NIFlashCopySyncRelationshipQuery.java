/*
 * NIRelationshipQuery over an array of NIVolumeID values stored at construction, whose
 * toStringImpl lists those volumes before the NIRelationshipQuery text.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopySyncRelationshipQuery extends
        NIRelationshipQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyRelationshipQuery.class);
    private static final long serialVersionUID = 1L;

    private NIVolumeID[] volumes;

    public NIFlashCopySyncRelationshipQuery(NIVolumeID[] volumes) {
        this.volumes = volumes;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();
        sb.append("pairs: ");
        // A null array prints as pairs: null; otherwise each volume id follows on its own line
        // indented by three spaces, so two ids give the label plus two indented lines.
        if (volumes == null) {
            sb.append(volumes);
        }
        else {
            for (int i = 0; i < volumes.length; i++) {
                sb.append("\n   ").append(volumes[i]);
            }
        }
        // The parent's text starts on a new line after the volume list.
        sb.append('\n').append(super.toStringImpl());
        return sb.toString();
    }

}
