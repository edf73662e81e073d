package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIRPCCard;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIRPCCardID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * RPC card resource; its combined state is pushed onto the UPS cards of the same rack.
 */
public class NIRPCCardImpl extends NIAbstractHardwareResource implements NIRPCCard {

	private static final long serialVersionUID = 1L;
	//original attributes' keywords
	private final static String ATTR_Z_SERIES_FEATURE_CODE = "Z Series Feature Code";
	private final static String ATTR_VALUE_Z_CODE_INSTALLED = "installed";
	private final static String ATTR_VALUE_Z_CODE_NOT_INSTALLED = "not installed";
	
    //whether Z-Series feature code installed
    private boolean isZSeriesCodeInstalled;

	public NIRPCCardImpl(NIStorageFacilityID sfID, NIHardwareResource parent,
			boolean bHide, String label, Hashtable attrs, String[] childresp,
			boolean isCombined) {
		super(sfID, parent, bHide, label, attrs, childresp, isCombined);
	}

	@Override
	protected void buildID() {
		rsrcID = new NIRPCCardID(sfID, displayID);
	}

	@Override
	public void setSpecialAttrs(Hashtable attrs) {
		// The flag is reset first so a missing key or any value other than "installed"
		// (case-insensitive) leaves it false.
		setCommonAttrs(attrs);
        this.isZSeriesCodeInstalled = false;
        if( attrs.containsKey(ATTR_Z_SERIES_FEATURE_CODE) ){
            String value = this.getAttrVal(attrs, ATTR_Z_SERIES_FEATURE_CODE);
            if( ATTR_VALUE_Z_CODE_INSTALLED.equalsIgnoreCase(value) ){
                this.isZSeriesCodeInstalled = true;
            }
        } 
	}
	
    /**
     * check whether z series feature code is installed
     * @return boolean true means z series feature code installed
     */
    public boolean isZSeriesFeatureCodeInstalled(){
        return this.isZSeriesCodeInstalled;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource#getCombinedHardwareResource()
     */
    public NIHardwareResource[] getCombinedHardwareResource(){
        NIHardwareResource[] retObjs = null;
        NIHardwareResource rpc = null;
        String rpcId = null;
        int state = -1;
        ArrayList retObjList = new ArrayList();
        
        //the id of the rpc card
        rpcId = this.getDisplayID();
        String regexRPC = "^\\w+-R\\d+RPC\\d+$";
        if( !rpcId.matches(regexRPC) )
            return null;
        
        //combine the state of the rpc card with another rpc card under the same rack
        String rpcIdChar = rpcId.substring(rpcId.length() - 1, rpcId.length());
        int numOfRPC = Integer.parseInt(rpcIdChar);
        
        int anotherRPC = numOfRPC == 0 ? 1 : 0;
        String anotherRPCId = rpcId.substring(0, rpcId.length() - 1).concat(String.valueOf(anotherRPC));
        NIHardwareResource anotherRPCObj = null;
        rpc = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), rpcId);
        anotherRPCObj = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), anotherRPCId);
        state = NIHardwareStateCombineUtil.combineRpcState(rpc,anotherRPCObj);
        
        //get the associated rack to fetch the ups card 
        String rackId = rpcId.substring(0,rpcId.indexOf("-"));
        String upsId1 = null;
        String upsId2 = null;
        NIHardwareResource upsObj1 = null;
        NIHardwareResource upsObj2 = null;
        NIHardwareResource rack = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), rackId);
        if( rack != null ){
            String[] childList = rack.getChildrenIdList();
            if( childList != null && childList.length > 0 ){
                int length = childList.length;
                int offset = 1;
                // Probes "rack-R<i>RUPS1" and "rack-R<i>RUPS2" for i from 1 up to the number of
                // rack children; the child count only bounds the search, and IDs that are not
                // found are skipped.
                for( int i = offset; i <= length; i++ ){
                    upsId1 = rackId.concat("-").concat("R").concat(String.valueOf(i)).concat("RUPS1");
                    upsId2 = rackId.concat("-").concat("R").concat(String.valueOf(i)).concat("RUPS2");
                    upsObj1 = null;
                    upsObj2 = null;
                    
                    upsObj1 = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), upsId1);
                    upsObj2 = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), upsId2);
                    if( upsObj1 != null ){
                        int ups1State = combineStateWithUPSObj(upsObj1, upsId1, state);
                        //the ups card's state is combined with its battery modules and the rpc state
                        ((NIAbstractHardwareResource)upsObj1).setState(ups1State);
                        ((NIAbstractHardwareResource)upsObj1).setCombined(true);
                        retObjList.add(upsObj1);
                    }
                    if( upsObj2 != null ){
                        int ups2State = combineStateWithUPSObj(upsObj2, upsId2, state);
                        ((NIAbstractHardwareResource)upsObj2).setState(ups2State);
                        ((NIAbstractHardwareResource)upsObj2).setCombined(true);
                        retObjList.add(upsObj2);
                    }
                }
            }
        }
        
        if( retObjList.size() > 0 ){
            retObjs = (NIHardwareResource[])retObjList.toArray(new NIHardwareResource[retObjList.size()]);
        }
        
        return retObjs;
    }
    
    /**
     * combine the state of the ups card and the battery state module together
     * @param upsObj NIHardwareResource The battery state module belongs to this object
     * @param upsId String The id of the ups card
     * @param rpcState int The state of the rpc card under the same rack with this ups card
     * @return the combined state
     */
    private int combineStateWithUPSObj(NIHardwareResource upsObj, String upsId, int rpcState){
        ArrayList bsmObjList = new ArrayList();
        String bsmId = null;
        NIHardwareResource bsmObj = null;
        int state = -1;
        
        state = upsObj.getState();
        //the id list of the battery state module
        String regex = "UPS";
        // Turns "A-R1RUPS1" into the battery module prefix "A-R1RFB1", then tries suffixes 1 to 3,
        // e.g. "A-R1RFB11".
        int index = upsId.indexOf(regex);
        String bsmIdTmp1 = upsId.substring(index + regex.length());
        // Cutting at index - 1 drops the character just before "UPS", so the ID must have at least
        // one character before "UPS".
        String bsmIdTmp2 = upsId.substring(0, index - 1).concat("FB").concat(bsmIdTmp1);
        
        for( int i = 1; i <= 3; i++ ){
            bsmId = bsmIdTmp2.concat(String.valueOf(i));
            bsmObj = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), bsmId);
            if( bsmObj != null )
                NIHardwareStateCombineUtil.addObjectToList(bsmObjList, bsmObj);
        }
        
        //combine the state of the related to ups card and rpc card together
        state = NIHardwareStateCombineUtil.combineRelatedToUPSState(state,NIHardwareStateCombineUtil.combineBsmState(bsmObjList),rpcState);
        
        return state;
    }

}
