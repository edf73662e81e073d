/*
 * Models a battery service module as a hardware resource that uses the shared common-attribute
 * parsing and a battery-module ID. Its main logic is in getCombinedHardwareResource. From the
 * module's display ID it derives the IDs of a related RUPS unit, of the sibling modules ending 1
 * to 3, and of two RPC cards. It fetches each of these through NIHardwareStateCombineUtil and
 * folds their states into one value. That value is written onto the RUPS object, which is flagged
 * combined and returned as the only array element. Null is returned when the display ID fails the
 * pattern or no RUPS is found.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIBatteryServiceModule;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIBatteryServiceModuleID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents Battery Service Module
 */
public class NIBatteryServiceModuleImpl extends NIAbstractHardwareResource
    implements NIBatteryServiceModule {

    private static final long serialVersionUID = 1L;
    /**
     * Construct the hardware resource object
     * @param sfID the storage facility id
     * @param parent the parent of this node
     * @param isContainer indicate if this resource has children
     * @param dispID the display id of the resource
     * @param mh the hashtable of the resource's attributes retrieved from query
     * @param childrenIdList the list of children ID (display id)
     * @param fetchEvents if true, the serviceable events of the resource will be queried 
     */
    public NIBatteryServiceModuleImpl(NIStorageFacilityID sfID, NIHardwareResource parent, boolean isContainer,
            String dispID, Hashtable mh, String[] childrenIdList, boolean fetchEvents) {
        // The superclass constructor runs setSpecialAttrs and buildID, and fetches serviceable
        // events only when fetchEvents is true.
        super(sfID, parent, isContainer, dispID, mh, childrenIdList, fetchEvents);
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected void buildID() {
        // This runs inside the superclass constructor after sfID and displayID are assigned, so
        // both are already set here.
        rsrcID = new NIBatteryServiceModuleID(sfID, displayID);
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public void setSpecialAttrs(Hashtable mHash) {
        setCommonAttrs(mHash);
    }
    
    /**
     * return the related RUPS resource to show combined BSM state
     */
     @Override
     public NIHardwareResource[] getCombinedHardwareResource() {
        // Accepts IDs such as "A-R1FB12": word characters, "-R", digits, "FB", then exactly two
        // digits. Any other ID makes the method return null.
        String battery = "^\\w+-R\\d+FB\\d{2}$";
        int currentState = -1;
        int parentCurrentState = -1;
        int rpcCardState = -1; 
        int UPSState = -1; 
        NIHardwareResource[] hwResources = null;
        NIHardwareResource rupsResource = null;
        NIHardwareResource rpcCard0 = null;
        
        String displayID = this.getDisplayID();
        
        Matcher matcher = Pattern.compile(battery).matcher(displayID);
        if (!matcher.matches()) {
            return hwResources;
        } else {
            
            // For "A-R1FB12", the index of "FB" is 4 and rackID is "1", the first digit after FB,
            // so RUPSExp becomes "A-R1RUPS1".
            int index = displayID.indexOf("FB");
            String rackID = displayID.substring(index +2, index+3);
            String RUPSExp = displayID.substring(0, index).concat("RUPS");
            RUPSExp = RUPSExp + rackID;
            rupsResource = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), RUPSExp);
            
            // Without the RUPS object there is nothing to carry the combined state, so null is
            // returned.
            if (rupsResource == null) {
                return hwResources;
            } 
            UPSState = rupsResource.getState();
            
            //get BSM state
            ArrayList BSMResource = new ArrayList();
            // Dropping the last digit gives "A-R1FB1", so the loop looks up "A-R1FB11" through
            // "A-R1FB13" and skips any that are not found.
            String BSMExp = displayID.substring(0, displayID.length() - 1);
            
            for (int i = 1; i <= 3; i++) {
            	String tempExp = BSMExp.concat(String.valueOf(i));
            	NIHardwareResource tempResource = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), tempExp);
            	if (tempResource != null) {
                    NIHardwareStateCombineUtil.addObjectToList(BSMResource, tempResource);
                }
            }
            
            int BSMState = NIHardwareStateCombineUtil.combineBsmState(BSMResource);
            
            NIHardwareResource rpcCard1 = null;
            
            rpcCard0 = null;
            // This is the first hyphen, and since \w cannot match a hyphen, it is the one before
            // "R". The RPC IDs always use "R1" whatever this module's rack, e.g. "A-R1RPC0".
            index = displayID.indexOf("-");
            String rpcCard0Exp = displayID.substring(0, index).concat("-R1RPC0");
            String rpcCard1Exp = displayID.substring(0, index).concat("-R1RPC1");
            
            rpcCard0 = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), rpcCard0Exp);
            rpcCard1 = NIHardwareStateCombineUtil.fetchHardwareObjById(this.getSFID(), rpcCard1Exp);
            
            rpcCardState = NIHardwareStateCombineUtil.combineRpcState(rpcCard0, rpcCard1);
            
            // Folds the RUPS, module and RPC card states into a single value.
            UPSState = NIHardwareStateCombineUtil.combineRelatedToUPSState(UPSState, BSMState, rpcCardState);
            
            // The cast requires the fetched RUPS to extend this abstract class, or a
            // ClassCastException is thrown. Its state is changed in place on the fetched object,
            // which is then the one returned.
            NIAbstractHardwareResource hardwareRource = (NIAbstractHardwareResource) rupsResource; 
            hardwareRource.setState(UPSState);
            hardwareRource.setCombined(true);
            
            hwResources = new NIHardwareResource[1];
            hwResources[0] = rupsResource;
            return hwResources;
        }
    }
}
