/*
 * Logical-configuration query over LSSs that is built one of three ways: from an NIESSID alone, an
 * NIESSID plus an NIDeviceType, or an NILSSID array. Each constructor records its form in
 * queryType and fills only its own inputs, leaving the rest null. getResults returns the
 * NIConfigQueryResult field, and toStringImpl picks its layout from which input is non-null.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NILogicalConfigurationLSSQuery extends NIQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NILogicalConfigurationLSSQuery.class);
    private static final long serialVersionUID = 1L;

    /**
     * Form codes stored in queryType; each constructor replaces the initial 0 with its own code.
     */
    private static final short ESS = 1;
    private static final short ESS_DEVICETYPE = 2;
    private static final short LSSID = 3;
    private short queryType = 0;

    private NIConfigQueryResult results = null;

    private NIESSID ess = null;
    private NIDeviceType deviceType = null;
    private NILSSID[] LSSIDs;
    public NILogicalConfigurationLSSQuery(NIESSID ess) {
        queryType = ESS;
        this.ess = ess;
    }

    public NILogicalConfigurationLSSQuery(NIESSID ess, NIDeviceType deviceType) {
        queryType = ESS_DEVICETYPE;
        this.ess = ess;
        this.deviceType = deviceType;
    }

    public NILogicalConfigurationLSSQuery(NILSSID[] lssIDs) {
        queryType = LSSID;
        this.LSSIDs = lssIDs;
    }
    
    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NIConfigQueryResult getResults() {
        return results;
    }

    public String toStringImpl() {
        String s1 = "";
        // The layout follows the input fields, not queryType: a non-null id array prints ids: and
        // one id per line; otherwise ess:deviceType: is printed, with null for the device type
        // when the ESS-only constructor was used. A null array given to the array constructor
        // therefore prints as null:null:, and the result text is appended in both cases.
        if (LSSIDs != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("ids:\n");
            for (int i = 0; i < LSSIDs.length; i++) {
                sb.append(LSSIDs[i]).append('\n');
            }
            s1 = sb.toString();
        } else {
            s1 = "" + ess + ":" + deviceType+":";
        }
        return s1 + results;
    }
	

}
