/*
 * Represents a DCUPS hardware resource that reads an "Extended PLD" value into an integer code and
 * recomputes its own state from related resources. getCombinedHardwareResource works from the
 * display ID. It looks up to three FB resources and two RPC resources through
 * NIHardwareStateCombineUtil, folds their states together with this resource's current state, and
 * stores the result through setState. It then returns itself as the only array element.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIDCUPS;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIDCUPSID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NIDCUPSImpl extends NIAbstractHardwareResource implements
        NIDCUPS {

    private static final long serialVersionUID = 1L;

    /**
     * Integer code for the "Extended PLD" attribute. It is 0 on a new instance and keeps its
     * previous value whenever an attribute table without that key is applied.
     */
    private int ePLDState;
    
    public  NIDCUPSImpl(NIStorageFacilityID ssid, NIHardwareResource parent, 
                boolean active, String displayID, Hashtable<String, String> attrs,
                String[] attrKeysInOrder, boolean deep){
        super(ssid, parent, active, displayID, attrs, attrKeysInOrder, deep);
    }
    @Override
    protected void buildID() {
        this.rsrcID = new NIDCUPSID(sfID, displayID);
        
    }
    
    private static final String SF_ATTR_EPLD_STATE = "Extended PLD";
    private static final String SF_CONSTANT_EPLD_STATE_5S = "5s";
    private static final String SF_CONSTANT_EPLD_STATE_50S = "50s";
    private static final String SF_CONSTANT_EPLD_STATE_240S = "240s";
    
    static {
        // Puts the three EPLD strings into the inherited static strToInt table. This runs once
        // when the class is initialized, so the entries exist before any instance calls
        // setSpecialAttrs.
        strToInt.put(SF_CONSTANT_EPLD_STATE_5S, new Integer(15));
        strToInt.put(SF_CONSTANT_EPLD_STATE_50S, new Integer(60));
        strToInt.put(SF_CONSTANT_EPLD_STATE_240S, new Integer(250));
    }
    
    @Override
    public void setSpecialAttrs(Hashtable attrs) {

        this.setCommonAttrs(attrs);
        
        if (attrs.containsKey(SF_ATTR_EPLD_STATE)) {
            this.ePLDState = getEnumVal(getAttrVal(attrs, SF_ATTR_EPLD_STATE));
        }
        
    }
    
    @Override
    public int getEPLDState() {
        
        return ePLDState;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource#getCombinedHardwareResource()
     */
    @Override
    public NIHardwareResource[] getCombinedHardwareResource() {

        // Matches display IDs such as "SF1-R1AUPS2": word characters, "-R", digits, one word
        // character, "UPS", digits. Any other ID skips both lookups.
        String dcupsExpress = "^\\w+-R\\d+\\wUPS\\d+$";
        Pattern p = Pattern.compile(dcupsExpress);

        int storRackPwrState;
        String dcupsName = null;
        String intString = null;
        String substringTmp = null;

        int state = getState();
        int dcupsStat = -1;
        int rpcStat = -1;

        dcupsName = this.getDisplayID();

        Matcher m = p.matcher(dcupsName);
        // 1. combine bsm state
        ArrayList<NIHardwareResource> bsmStateList = new ArrayList<NIHardwareResource>();
        // 2. get SF -R<n>RPCx state

        if (m.matches()) {

            ArrayList<NIHardwareResource> rpc = new ArrayList<NIHardwareResource>();

            // Trace for "SF1-R1AUPS2": "UPS" is at index 7, so the suffix is "2". The prefix ends
            // one character early and drops the "A", giving "SF1-R1" and then "SF1-R1FB2".
            int indexTmp = dcupsName.indexOf("UPS");
            substringTmp = dcupsName.substring(indexTmp + 3);
            intString = dcupsName.substring(0, indexTmp - 1);

            String dcupsIDNewPrefix = intString.concat("FB").concat(
                    substringTmp);
            String dcupsIDNew = null;
            // Tries IDs ending in 1, 2 and 3, e.g. "SF1-R1FB21" to "SF1-R1FB23". Lookups that
            // return null are left out of the list.
            for (int dcupIndex = 1; dcupIndex <= 3; dcupIndex++) {

                dcupsIDNew = dcupsIDNewPrefix.concat(String
                        .valueOf(dcupIndex));

                NIHardwareResource dcupsFBTmp = NIHardwareStateCombineUtil
                        .fetchHardwareObjById(getSFID(), dcupsIDNew);

                if (dcupsFBTmp != null) {
                    NIHardwareStateCombineUtil.addObjectToList(bsmStateList,
                            dcupsFBTmp);
                }
            }

            // combine bsm's state
            dcupsStat = NIHardwareStateCombineUtil
                    .combineBsmState(bsmStateList);

            // combine SF-R1RPCx state

            NIHardwareResource rpc0 = null;
            NIHardwareResource rpc1 = null;

            String dcupsIDNew_RPC0 = null, dcupsIDNew_RPC1 = null;

            // Keeps only the text before the first "-" and always uses rack R1, whatever rack the
            // display ID names. "SF1-R1AUPS2" gives "SF1-R1RPC0" and "SF1-R1RPC1", and a null
            // lookup is passed on as is.
            int breakIndex = dcupsName.indexOf("-");

            dcupsIDNew_RPC0 = dcupsName.substring(0, breakIndex).concat(
                    "-R1RPC0");
            dcupsIDNew_RPC1 = dcupsName.substring(0, breakIndex).concat(
                    "-R1RPC1");
            rpc0 = NIHardwareStateCombineUtil.fetchHardwareObjById(
                    getSFID(), dcupsIDNew_RPC0);
            rpc1 = NIHardwareStateCombineUtil.fetchHardwareObjById(
                    getSFID(), dcupsIDNew_RPC1);

            rpcStat = NIHardwareStateCombineUtil.combineRpcState(rpc0, rpc1);

        }

        // When the display ID did not match, dcupsStat and rpcStat are still -1 here.
        storRackPwrState = NIHardwareStateCombineUtil
                .combineRelatedToUPSState(state, dcupsStat, rpcStat);

        this.setState(storRackPwrState);

        // Flags the resource as combined once its state has been overwritten.
        this.setCombined(true);
        NIHardwareResource[] resource = new NIHardwareResource[1];
        resource[0] = this;
        return resource;
    
    }
}
