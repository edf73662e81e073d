/*
 * Logical-configuration query over volumes with four constructor forms: an NIESSID alone, an
 * NIESSID with an NIDeviceType, a single NILSSID, or an NIVolumeID array. Each constructor tags
 * queryType with its form and fills only its own inputs, while the others keep their null
 * defaults. getResults returns the NIConfigQueryResult field, and toStringImpl picks its layout
 * from whichever input is non-null.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NILogicalConfigurationVolumeQuery extends NIQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NILogicalConfigurationVolumeQuery.class);
    private static final long serialVersionUID = 1L;

    /**
     * Form codes kept in queryType, one per constructor; the initial 0 is replaced by each of
     * them.
     */
    private static final short ESS = 1;
    private static final short ESS_DEVICETYPE = 2;
    private static final short LSS = 3;
    private static final short VOLUMEIDS = 4;
    private short queryType = 0;

    private NIConfigQueryResult results = null;

    private NIESSID ess = null;
    private NIDeviceType deviceType = null;
    private NILSSID lss = null;
    private NIVolumeID[] volIds = null;

    public NILogicalConfigurationVolumeQuery(NIESSID ess) {
        queryType = ESS;
        this.ess = ess;
    }

    public NILogicalConfigurationVolumeQuery(NIESSID ess,
                                             NIDeviceType deviceType) {
        queryType = ESS_DEVICETYPE;
        this.ess = ess;
        this.deviceType = deviceType;
    }

    public NILogicalConfigurationVolumeQuery(NILSSID lss) {
        queryType = LSS;
        this.lss = lss;
    }

    public NILogicalConfigurationVolumeQuery(NIVolumeID[] ids) {
        queryType = VOLUMEIDS;
        this.volIds = ids;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NIConfigQueryResult getResults() {
        return results;
    }

    public String toStringImpl() {
    		String s1 = ""; 
    	    // Checks run volume ids first, then lss, then ess. An id array prints ids: and one id
    	    // per line, an lss prints lss:, and otherwise ess:deviceType: is printed. A null array
    	    // or null lss given to its constructor falls through to the last branch and shows
    	    // null:null:. The result text is appended after whichever branch runs.
    	    if (volIds != null) {
    			StringBuffer sb = new StringBuffer();
    			sb.append("ids:\n");
    			for (int i = 0; i < volIds.length; i++) {
    				sb.append(volIds[i]).append('\n');
    			}
    			s1 = sb.toString();
    		} 
           else if (lss!=null) {
    			s1 = "" + lss + ":";
    		} else {
    			s1 = "" + ess + ":" + deviceType+":";
    		}
        return s1 + results;
    }

}
