package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageEnclosureFCICard;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Implementation of NIStorageEnclosureFCICard Interface
 */
public class NIStorageEnclosureFCICardImpl extends NIAbstractHardwareResource
		implements NIStorageEnclosureFCICard {

	private static final long serialVersionUID = 1L;

	public NIStorageEnclosureFCICardImpl(NIStorageFacilityID sfID,
			NIHardwareResource parent, boolean exposed, String displayID,
			Hashtable attributes, String[] childIDs, boolean expire) {
		super(sfID, parent, exposed, displayID, attributes, childIDs, expire);
	}

	public void setSpecialAttrs(@SuppressWarnings("rawtypes") Hashtable attributes) {
		setCommonAttrs(attributes);
	}

	/**
	 * Recomputes the state of the enclosure that holds this card from all its PSU and FC children,
	 * stores it on the enclosure and returns that enclosure as the single combined resource.
	 * Returns null when there is no parent.
	 */
	@Override
	public NIHardwareResource[] getCombinedHardwareResource() {

		// Child IDs end in SE<n>?PU<n> for power supplies and SE<n>?FC<n> for FC cards; under an SSD
		// enclosure they are BH<n>?SU<n> and BH<n>?WH<n>, as in the enclosure and PSU classes.
		String combinedResourceTypePSUString = "^\\w+-R\\d+\\wSE\\d+\\wPU\\d+$";
		String combinedResourceTypeFCCardString = "^\\w+-R\\d+\\wSE\\d+\\wFC\\d+$";

		ArrayList<NIHardwareResource> combinedResourceTypePSUList = new ArrayList<NIHardwareResource>();
		ArrayList<NIHardwareResource> combinedResourceTypeFCCardList = new ArrayList<NIHardwareResource>();
		NIHardwareResource[] combinedResources = null;
		NIHardwareResource parent = getParent();
		if (parent != null)
		{
			if (parent.getComponentName().equalsIgnoreCase("SSD Storage Enclosure")) {
				combinedResourceTypePSUString = "^\\w+-R\\d+\\wBH\\d+\\wSU\\d+$";
				combinedResourceTypeFCCardString = "^\\w+-R\\d+\\wBH\\d+\\wWH\\d+$";
			}
			int parentState = parent.getState();
			//get all psu cards under the storage enclosure
			NIHardwareStateCombineUtil.queryChildrenListByChildExp(combinedResourceTypePSUList,
					combinedResourceTypePSUString, parent);
			//get all fc cards under the storage enclosure
			NIHardwareStateCombineUtil.queryChildrenListByChildExp(combinedResourceTypeFCCardList,
					combinedResourceTypeFCCardString, parent);
			
			/*
			 * The parent's state will be: 
			 * 1. We handle the state of PSU cards and FC cards
			 * of storage enclosure drawer
			 * 2. The parent storage enclosure will update the state
			 * according the query combined resources list
			 */
			int psuCombinedState = NIHardwareStateCombineUtil
					.combinePsuState(combinedResourceTypePSUList);
			
			// Stays -1 when the parent is neither a "Storage Enclosure" nor an "SSD Storage
			// Enclosure"; that value is still passed into the final combination.
			int fciCombinedState = -1;
			if (parent.getComponentName().equalsIgnoreCase("Storage Enclosure")){
			      fciCombinedState = NIHardwareStateCombineUtil
					.combineFcicState(combinedResourceTypeFCCardList);
			}else if (parent.getComponentName().equalsIgnoreCase(
					"SSD Storage Enclosure")) {
				fciCombinedState = NIHardwareStateCombineUtil
						.combineSSDControllerState(combinedResourceTypeFCCardList);
			}

			int newParentCombinedState = NIHardwareStateCombineUtil
					.combineRelatedToStorageEnclosureState(parentState,
							psuCombinedState, fciCombinedState);

			((NIAbstractHardwareResource) parent).setState(newParentCombinedState);
			((NIAbstractHardwareResource) parent).setCombined(true);
			combinedResources = new NIHardwareResource[1];
			combinedResources[0] = parent;
		}
	
 
		return combinedResources;
	}
}
