/*
 * Represents an NINodeDrive resource whose combine step works on its parent node. It reads the
 * node's state and combines it with the states of the node's children whose IDs match a CEC drive
 * pattern. It writes the result onto the node and returns the node.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NINodeDrive;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Implementation class of NINodeDrive.
 * 
 */
public class NINodeDriveImpl extends NIAbstractHardwareResource implements
        NINodeDrive {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the six-argument superclass constructor; the overload below also passes the deep flag.
     */
    public NINodeDriveImpl(NIStorageFacilityID ssid, NIHardwareResource parent,
            boolean active, String displayID, Hashtable<String, String> attrs,
            String[] attrKeysInOrder) {
        super(ssid, parent, active, displayID, attrs, attrKeysInOrder);
    }
    
    public NINodeDriveImpl(NIStorageFacilityID ssid, NIHardwareResource parent,
            boolean active, String displayID, Hashtable<String, String> attrs,
            String[] attrKeysInOrder, boolean deep) {
        super(ssid, parent, active, displayID, attrs, attrKeysInOrder, deep);
    }

    @Override
    public void setSpecialAttrs(Hashtable attrs) {
        this.setCommonAttrs(attrs);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource#getCombinedHardwareResource()
     */
    @Override
    public NIHardwareResource[] getCombinedHardwareResource() {
        int nodeDriveState;
        // Matches IDs such as "SF1-CEC0AHD3": word characters, "-CEC", digits, one character,
        // "HD", digits.
        String cecdriveExpress = "^\\w+-CEC\\d+\\wHD\\d+$";
        int cecDriveState;
        
        ArrayList<NIHardwareResource> driveStateList = new ArrayList<NIHardwareResource>();

        // Left null when there is no parent node, so the method then returns null.
        NIHardwareResource[] resource = null;

        // 1. get current state
        NIHardwareResource node = getParent();
        // the parent node can be null
        if (node != null) {
            nodeDriveState = node.getState();

            // 2. combine from cec drive
            NIHardwareStateCombineUtil.queryChildrenListByChildExp(
                    driveStateList, cecdriveExpress, node);
            cecDriveState = NIHardwareStateCombineUtil
                    .combineNodeDriveState(driveStateList);

            // 3. combine node state
            nodeDriveState = NIHardwareStateCombineUtil
                    .combineRelatedToNodeState(nodeDriveState, cecDriveState);

            // modify node Drive State
            ((NIAbstractHardwareResource) node).setState(nodeDriveState);
            ((NIAbstractHardwareResource) node).setCombined(true);

            // The node's state has been overwritten with the combined value. The node, not this
            // drive, is the single returned element, and the drive's own state is untouched.
            resource = new NIHardwareResource[1];
            resource[0] = node;

        }

        return resource;
    }
}
