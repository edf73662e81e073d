package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIDACard;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.identifiers.NIDeviceAdapterPairID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIDACardID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Represents DA Card
 */
public class NIDACardImpl extends NIAbstractHardwareResource
    implements NIDACard {

    private static final long serialVersionUID = 1L;

    private int daPair;

    private Calendar installTime;
    
    private static final String ATTR_DA_PAIR = "DA Pair";

    private static final String ATTR_INSTALL_TIME = "Install Time";
    
    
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
    public NIDACardImpl(NIStorageFacilityID sfID, NIHardwareResource parent, boolean isContainer,
            String dispID, Hashtable mh, String[] childrenIdList, boolean fetchEvents) {
        super(sfID, parent, isContainer, dispID, mh, childrenIdList, fetchEvents);
    }

    /** 
     * {@inheritDoc}
     */
	@Override
	public NIDeviceAdapterPairID getDAPair() {   
        NIESSID essID = null;
        if (null != sfID) {
            essID = sfID.getESS();
        }
        return new NIDeviceAdapterPairID(essID, daPair);
	}
	
    /** 
     * {@inheritDoc}
     */
    @Override
    protected void buildID() {
        rsrcID = new NIDACardID(sfID, displayID);
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public void setSpecialAttrs(Hashtable mh) {
        setCommonAttrs(mh);
        // Hour pattern "HH" is the 0-23 clock, matching the 24-hour form of the timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
        if (mh.containsKey(ATTR_DA_PAIR)) {
            // An unparseable value stores -1; an absent key leaves 0.
            daPair = getAttrIntVal(mh, ATTR_DA_PAIR);
        }
        if (mh.containsKey(ATTR_INSTALL_TIME)) {
            installTime = getAttrDateVal(mh , ATTR_INSTALL_TIME , sdf);
        }
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public Calendar getInstallTime() {
        return installTime;
    } 
    
    /** 
     * {@inheritDoc}
     * return its parent (storage enclosure) to show the superior combined state
     */
    @Override
    public NIHardwareResource[] getCombinedHardwareResource() {
        // Only SSD RAID controller cards combine with their parent; every other DA card returns
        // itself. Throws NullPointerException if the component name was never set.
        if (!getComponentName().equalsIgnoreCase(HW_NAME_SSD_CONTROLLER_CARD)) {
            return super.getCombinedHardwareResource();
        }
        
        NIHardwareResource parent = getParent();
        NIHardwareResource hwResources[] = null;
        NIAbstractHardwareResource storageEnclosure = null;
        int enclosureState = -1;
        // HW_STATE_NONSENSE marks states not yet computed; with no parent the method returns null.
        int parentCurrentState = HW_STATE_NONSENSE;
        int psuState = HW_STATE_NONSENSE;
        
        if (parent != null) {
            parentCurrentState = parent.getState();
            storageEnclosure = (NIAbstractHardwareResource) parent;
            
            // Children are selected by display-ID shape, e.g. "...-R1xBH2xSU1" for power supplies
            // and "...-R1xBH2xWH1" for interface cards or SSD controllers.
            String PSUExp = "^\\w+-R\\d+\\wBH\\d+\\wSU\\d+$";
            String FCICardExp = "^\\w+-R\\d+\\wBH\\d+\\wWH\\d+$";
            
            ArrayList fcObjList = new ArrayList();
            NIHardwareStateCombineUtil.queryChildrenListByChildExp(fcObjList, FCICardExp, parent);

            ArrayList psuObjList = new ArrayList();
            NIHardwareStateCombineUtil.queryChildrenListByChildExp(psuObjList, PSUExp, parent);

            psuState = NIHardwareStateCombineUtil.combinePsuState(psuObjList);
            
            // The card list is combined by FCIC rules for a storage enclosure and by SSD
            // controller rules for an SSD enclosure; any other parent name leaves enclosureState
            // at -1.
            if (parent.getComponentName().equalsIgnoreCase(HW_NAME_STORAGE_ENCLOSURE)) {
                enclosureState = NIHardwareStateCombineUtil.combineFcicState(fcObjList);
            } else if (parent.getComponentName().equalsIgnoreCase(HW_NAME_SSD_ENCLOSURE)) {
                enclosureState = NIHardwareStateCombineUtil.combineSSDControllerState(fcObjList);
            }
            
            //combine  the relative states
            parentCurrentState = NIHardwareStateCombineUtil.combineRelatedToStorageEnclosureState(parentCurrentState,
                                                                                      psuState, enclosureState);
            
            // Overwrites the parent enclosure's stored state in place and marks it combined.
            storageEnclosure.setState(parentCurrentState); 
            storageEnclosure.setCombined(true);
            hwResources = new NIHardwareResource[1];
            hwResources[0] = storageEnclosure;
        }
        
        return hwResources;
    }
    
    
}
