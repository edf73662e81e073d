/*
 * Represents an NIIOEnclosure resource that takes a serial from its location code. Its combine
 * step reads the current state, merges in the states of children whose display IDs match an SPCN
 * pattern, writes the combined value back through setState and returns itself.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIIOEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIIOEnclosureID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Implementation class of the NIIOEnclosure
 * 
 */
public class NIIOEnclosureImpl extends NIAbstractHardwareResource implements
        NIIOEnclosure {

    private static final long serialVersionUID = 1L;

    public NIIOEnclosureImpl(NIStorageFacilityID ssid, NIHardwareResource parent,
            boolean active, String displayID, Hashtable<String, String> attrs,
            String[] attrKeysInOrder, boolean deep) {
        super(ssid, parent, active, displayID, attrs, attrKeysInOrder, deep);
    }

    @Override
    protected void buildID() {
        this.rsrcID = new NIIOEnclosureID(sfID, displayID);
    }

    @Override
    public void setSpecialAttrs(Hashtable attrs) {
        this.setCommonAttrs(attrs);
        
        // locationCode is checked after setCommonAttrs has run. Example: "U1.2.ABC" gives serial
        // "ABC"; a code with no "." leaves serial unchanged, and a trailing "." gives an empty
        // serial.
        if(null != locationCode && !"".equals(locationCode)) {
            int index = locationCode.lastIndexOf(".");
            if(-1 != index) {
                serial = locationCode.substring(index + 1);
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource#getCombinedHardwareResource()
     */
    @Override
    public NIHardwareResource[] getCombinedHardwareResource() {
        int ioEnclosureState;
        // Selects children with IDs like "SF1-R1ABY2CSPCN": word characters, "-R", digits, one
        // character, "BY", digits, one character, "SPCN".
        String sfEnclosureExpress = "^\\w+-R\\d+\\wBY\\d+\\wSPCN$";
        int pcieState;

        // 1. get current state
        ioEnclosureState = getState();
        
        ArrayList<NIHardwareResource> pcieFlashCopyStateList = new ArrayList<NIHardwareResource>(); 
        
        // 2. combine from pcie
        NIHardwareStateCombineUtil.queryChildrenListByChildExp(
                pcieFlashCopyStateList, sfEnclosureExpress, this);
        pcieState = NIHardwareStateCombineUtil
                .combinePcieState(pcieFlashCopyStateList);

        // 3. combine io enclosure state
        ioEnclosureState = NIHardwareStateCombineUtil
                .combineRelatedToIOEnclosureState(ioEnclosureState, pcieState);
        // Overwrites the state read at the start; the array returned holds only this enclosure.
        this.setState(ioEnclosureState);

        this.setCombined(true);
        NIHardwareResource[] resource = new NIHardwareResource[1];
        resource[0] = this;
        return resource;
    }

}
