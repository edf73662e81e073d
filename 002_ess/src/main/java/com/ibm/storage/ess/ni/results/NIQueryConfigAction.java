/*
 * Holds one recommended configuration step for an auxiliary volume: an action string, a run count,
 * the volume type and ID, and the requested and allocated capacities. The constructor sets every
 * field, and the fields are final, so an instance's values never change after it is built. The
 * getters read the values back, and toString prints all six for logging.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;

import java.io.Serializable;

public class NIQueryConfigAction implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ACTION_CREATE and ACTION_EXPAND are the expected values for recommendedAction. The
	 * constructor does not check the passed string against them, so any text, or null, is kept.
	 */
	public final static String ACTION_CREATE = "Create";
	public final static String ACTION_EXPAND = "Expand";

	private final String recommendedAction;
	private final int numTimeToRun;
	private final NIAuxVolumeType auxVolType;
	private final NIAuxVolumeID auxVolID;
	private final long requestedCapacity;
	private final long capacityAllocated;

	/**
	 * Stores its arguments as given, with no range or null checks. A null type, ID or action shows
	 * up as "null" in toString.
	 */
	public NIQueryConfigAction(String recommendedAction, int numTimeToRun, NIAuxVolumeType auxVolType, NIAuxVolumeID auxVolID, long requestedCapacity, long capacityAllocated) {
		this.recommendedAction = recommendedAction;
		this.numTimeToRun = numTimeToRun;
		this.auxVolType = auxVolType;
		this.auxVolID = auxVolID;
		this.requestedCapacity = requestedCapacity;
		this.capacityAllocated = capacityAllocated;
	}

	public String getRecommendedAction() {
		return recommendedAction;
	}

	public int getNumTimeToRun() {
		return numTimeToRun;
	}

	public NIAuxVolumeID getAuxVolID() {
		return auxVolID;
	}

	public NIAuxVolumeType getAuxVolType() {
		return auxVolType;
	}

	public long getRequestedCapacity() {
		return requestedCapacity;
	}

	public long getCapacityAllocated() {
		return capacityAllocated;
	}

	@Override
	public String toString() {
		// The label printed is "NIConfigAction", not the class name, so searches of log output
		// must use that text.
		return "NIConfigAction(recommendedAction = " + recommendedAction + ", numTimeToRun = " + numTimeToRun + ", auxVolType = " + auxVolType
				+ ", auxVolID = " + auxVolID + ", requestedCapacity = " + requestedCapacity + ", capacityAllocated = " + capacityAllocated + ")";
	}

}
