/*
 * Represents an NIIOEnclosurePCIECard resource whose combine step works on its parent enclosure
 * rather than on itself. It reads the parent's state, combines it with the states of the parent's
 * children that match the SPCN pattern, and writes the result onto the parent.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIIOEnclosurePCIECard;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class NIIOEnclosurePCIECardImpl extends NIAbstractHardwareResource
    implements NIIOEnclosurePCIECard {

    private static final long serialVersionUID = 1L;

    public NIIOEnclosurePCIECardImpl(NIStorageFacilityID ssid, NIHardwareResource parent,
                    boolean active, String displayID, Hashtable<String, String> attrs,
                    String[] attrKeysInOrder, boolean deep){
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
        int ioEnclosureState;
        String sfEnclosureExpress = "^\\w+-R\\d+\\wBY\\d+\\wSPCN$";
        int pcieState;
        
        ArrayList<NIHardwareResource> flashCopyStateList = new ArrayList<NIHardwareResource>();
        // Stays null when the card has no parent, so the method then returns null rather than an
        // empty array.
        NIHardwareResource[] resource = null;
        
        // 1. get current ioEnclosure state
        NIHardwareResource ioEnclosure = getParent();

        // the parent io enclosure can be null
        if (ioEnclosure != null) {
            // The same three steps as the enclosure's own combine, applied to the parent. The
            // casts below assume the parent is an NIAbstractHardwareResource.
            ioEnclosureState = ioEnclosure.getState();

            // 2. combine from pcie
            NIHardwareStateCombineUtil.queryChildrenListByChildExp(
                    flashCopyStateList, sfEnclosureExpress, ioEnclosure);
            pcieState = NIHardwareStateCombineUtil
                    .combinePcieState(flashCopyStateList);

            // 3. combine io enclosure state
            ioEnclosureState = NIHardwareStateCombineUtil
                    .combineRelatedToIOEnclosureState(ioEnclosureState, pcieState);

            // modify ioEnclosureState
            ((NIAbstractHardwareResource) ioEnclosure).setState(ioEnclosureState);
            ((NIAbstractHardwareResource) ioEnclosure).setCombined(true);

            resource = new NIHardwareResource[1];
            // The returned array holds the parent enclosure, not this card, and the card's own
            // state is not changed.
            resource[0] = ioEnclosure;
        }

        return resource;
    }
}
