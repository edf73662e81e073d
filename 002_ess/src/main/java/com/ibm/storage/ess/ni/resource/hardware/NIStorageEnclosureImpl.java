package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIStorageEnclosureID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 *  Implementation of NIStorageEnclosure interface.
 */
public class NIStorageEnclosureImpl extends NIAbstractHardwareResource implements NIStorageEnclosure {
	
	private static final long		serialVersionUID	= 1L;

	private int devNum;
    private int slotNum;
    private Calendar installTime;
	
	//attribute names for get operation
    private static final String ATTR_SLOT_NUM = "Number Of Slots";
	private static final String ATTR_DEVICE_NUM = "Number Of Devices";
	private static final String ATTR_INSTALL_TIME = "Install Time";
	
	public NIStorageEnclosureImpl(NIStorageFacilityID sfID, 
			               	  NIHardwareResource parent, 
			               	  boolean exposed, 
			               	  String displayID, 
			               	  Hashtable attributes, 
			               	  String[] childIDs,
			               	  boolean expire)
	{
		super(sfID, parent, exposed, displayID, attributes, childIDs, expire);
	}
	
	public Calendar getInstalledTime()
	{
		return installTime;
	}

	
	public int getNumberOfDrives()
	{
		return devNum;
	}


	public int getNumberOfSlots()
	{
		return slotNum;
	}

	protected void buildID()
	{
		rsrcID = new NIStorageEnclosureID(sfID, displayID);
	}
	public void setSpecialAttrs(@SuppressWarnings("rawtypes") Hashtable attributes)
	{
		setCommonAttrs(attributes);
		/* assign the slot number of the enclosure from the attributes 
		 * to the private property named slotNum. If the property is unavailable
		 * then do not assign values
		 */
		if (attributes.containsKey(ATTR_SLOT_NUM))
			this.slotNum = Integer.parseInt(getAttrVal(attributes, ATTR_SLOT_NUM));
		
		/* assign the device number of the enclosure from the attributes 
		 * to the private property named devNum. If the property is unavailable
		 * then do not assign values
		 */
		if (attributes.containsKey(ATTR_DEVICE_NUM))
			this.devNum = Integer.parseInt(getAttrVal(attributes, ATTR_DEVICE_NUM));
		
		/*
		 * assign the installed time of the enclosure from the attributes 
		 * to the private property named installTime. If the property is unavailable
		 * then do not assign values
		 */
		if (getAttrVal(attributes, ATTR_INSTALL_TIME) != null) 
			installTime = getAttrDateVal(attributes, ATTR_INSTALL_TIME, new SimpleDateFormat("yyyyMMdd-HH:mm:ss"));
		
	}
	
	/**
	 * This method combines the state of the related hardware resources (PSU cards
	 * and FC cards) with the state of this storage enclosure into one final state.
	 *
	 * @return NIHardwareResource[] combinedResources
	 */
	@Override
	public NIHardwareResource[] getCombinedHardwareResource() {

		// Both stay null when the component name matches neither enclosure kind and are then
		// passed as the patterns to the child query.
		String combinedResourceTypePSUString = null;
		String combinedResourceTypeFCCardString = null;

		// Read before combining, so the new state is derived from this enclosure's own current
		// state plus its children.
		int parentState=getState();
		ArrayList<NIHardwareResource> combinedResourceTypePSUList =new ArrayList<NIHardwareResource>() ;
		ArrayList<NIHardwareResource> combinedResourceTypeFCCardList = new ArrayList<NIHardwareResource>();

		if (this.getComponentName().equalsIgnoreCase(
				"Storage Enclosure")) {
			combinedResourceTypePSUString = "^\\w+-R\\d+\\wSE\\d+\\wPU\\d+$";
			combinedResourceTypeFCCardString = "^\\w+-R\\d+\\wSE\\d+\\wFC\\d+$";
		} else if (this.getComponentName().equalsIgnoreCase(
				"SSD Storage Enclosure")) {
			combinedResourceTypePSUString = "^\\w+-R\\d+\\wBH\\d+\\wSU\\d+$";
			combinedResourceTypeFCCardString = "^\\w+-R\\d+\\wBH\\d+\\wWH\\d+$";
		}

		//get all psu cards under the storage enclosure
		NIHardwareStateCombineUtil.queryChildrenListByChildExp(combinedResourceTypePSUList,
				combinedResourceTypePSUString, this);
		//get all fc cards under the storage enclosure
		NIHardwareStateCombineUtil.queryChildrenListByChildExp(combinedResourceTypeFCCardList,
				combinedResourceTypeFCCardString, this);
		
		/*
		 * The parent's state will be: 
		 * 1. We handle the state of PSU cards and FC cards
		 * of storage enclosure drawer
		 * 2. The parent storage enclosure will update the state
		 * according the query combined resources list
		 */
		int psuCombinedState = NIHardwareStateCombineUtil
				.combinePsuState(combinedResourceTypePSUList);
		
		// -1 is kept for enclosures of any other component name and is still fed into the final
		// combination.
		int fciCombinedState = -1;
		if (this.getComponentName().equalsIgnoreCase("Storage Enclosure")){
		      fciCombinedState = NIHardwareStateCombineUtil
				.combineFcicState(combinedResourceTypeFCCardList);
		}else if (this.getComponentName().equalsIgnoreCase(
				"SSD Storage Enclosure")) {
			fciCombinedState = NIHardwareStateCombineUtil
					.combineSSDControllerState(combinedResourceTypeFCCardList);
		}

		int finalCombinedState = NIHardwareStateCombineUtil
				.combineRelatedToStorageEnclosureState(parentState,
						psuCombinedState, fciCombinedState);

		// This overwrites the enclosure's own state; calling the method again combines from the
		// already combined state.
		this.setState(finalCombinedState);
		this.setCombined(true);
		NIHardwareResource[] combinedResources = new NIHardwareResource[1];
		combinedResources[0] = this;

		return combinedResources;
	}

}
