/*
 * Represents a power supply unit inside a storage enclosure and, when asked for its combined
 * hardware resource, recomputes the state of its parent enclosure rather than its own. It reads
 * the parent's current state, gathers the parent's PSU and card children by ID pattern, folds each
 * group into one state with NIHardwareStateCombineUtil, then merges those with the parent's state.
 * The result is written back onto the parent, which is flagged as combined and returned.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageEnclosurePSU;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Implementation of NIStorageEnclosurePSU interface
 */
public class NIStorageEnclosurePSUImpl extends NIAbstractHardwareResource
		implements NIStorageEnclosurePSU {
	
	private static final long		serialVersionUID	= 1L;
	
	public NIStorageEnclosurePSUImpl(NIStorageFacilityID sfID,
			NIHardwareResource parent, boolean exposed, String displayID,
			Hashtable attributes, String[] childIDs, boolean expire) {
		super(sfID, parent, exposed, displayID, attributes, childIDs, expire);
	}

	public void setSpecialAttrs(Hashtable attributes) {
		setCommonAttrs(attributes);
	}


	
	/**
	 * Returns null when there is no parent; otherwise a one-element array holding the updated
	 * parent.
	 */
	@Override
	public NIHardwareResource[] getCombinedHardwareResource() {

		String combinedResourceTypePSUString = null;
		String combinedResourceTypeFCCardString = null;

		ArrayList<NIHardwareResource> combinedResourceTypePSUList = new ArrayList<NIHardwareResource>();
		ArrayList<NIHardwareResource> combinedResourceTypeFCCardList = new ArrayList<NIHardwareResource>();
		NIHardwareResource[] combinedResources =null;
		NIHardwareResource parent = getParent();

		if(parent!=null){
			int parentState = parent.getState();

			// Patterns depend on the parent's component name, compared case-insensitively:
			// SE-numbered IDs ending in PU or FC for a standard enclosure, BH-numbered IDs ending
			// in SU or WH for an SSD enclosure; if neither name matches, both patterns stay null.
			if (parent.getComponentName().equalsIgnoreCase(
					"Storage Enclosure")) {
				combinedResourceTypePSUString = "^\\w+-R\\d+\\wSE\\d+\\wPU\\d+$";
				combinedResourceTypeFCCardString = "^\\w+-R\\d+\\wSE\\d+\\wFC\\d+$";
			} else if (parent.getComponentName().equalsIgnoreCase(
					"SSD Storage Enclosure")) {
				combinedResourceTypePSUString = "^\\w+-R\\d+\\wBH\\d+\\wSU\\d+$";
				combinedResourceTypeFCCardString = "^\\w+-R\\d+\\wBH\\d+\\wWH\\d+$";
			}

			// get all psu cards under the storage enclosure
			NIHardwareStateCombineUtil
					.queryChildrenListByChildExp(combinedResourceTypePSUList,
							combinedResourceTypePSUString, parent);

			// get all fc cards under the storage enclosure
			NIHardwareStateCombineUtil.queryChildrenListByChildExp(
					combinedResourceTypeFCCardList,
					combinedResourceTypeFCCardString, parent);

			/*
			 * The parent's state will be: 1. We handle the state of PSU
			 * cards and FC cards of storage enclosure
			 * drawer 2. The parent storage enclosure will update the state
			 * according the query combined resources list
			 */
			int psuCombinedState = NIHardwareStateCombineUtil
					.combinePsuState(combinedResourceTypePSUList);

			// Stays -1 when the parent is neither enclosure kind; an SSD enclosure's cards are
			// combined as controllers instead of FC cards.
			int fciCombinedState = -1;
			if (parent.getComponentName().equalsIgnoreCase(
					"Storage Enclosure")) {
				fciCombinedState = NIHardwareStateCombineUtil
						.combineFcicState(combinedResourceTypeFCCardList);
			} else if (parent
					.getComponentName()
					.equalsIgnoreCase("SSD Storage Enclosure")) {
				fciCombinedState = NIHardwareStateCombineUtil
						.combineSSDControllerState(combinedResourceTypeFCCardList);
			}

			// The cast below requires the parent to extend NIAbstractHardwareResource.
			int newParentCombinedState = NIHardwareStateCombineUtil
					.combineRelatedToStorageEnclosureState(parentState,
							psuCombinedState, fciCombinedState);

			((NIAbstractHardwareResource) parent).setState(newParentCombinedState);
			((NIAbstractHardwareResource) parent).setCombined(true);
			// The parent, not this PSU, is what the caller receives.
			combinedResources = new NIHardwareResource[1];
			combinedResources[0] = parent;
		}
		
		return combinedResources;
	}
}
