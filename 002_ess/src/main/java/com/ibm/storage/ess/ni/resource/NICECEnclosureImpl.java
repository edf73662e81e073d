/*
 * Adds a processor complex ID and a rack ID to the enclosure fields inherited from
 * NIEnclosureImpl. Only the processor complex ID can be changed, through a setter that records the
 * change.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NICECEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 * CEC enclosure.
 */
public class NICECEnclosureImpl extends NIEnclosureImpl implements NICECEnclosure {
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the full constructor or by setProcessorComplexID.
	 */
	protected int processorComplexID;

	// Rack-related hw-topo parameter
	protected int rackID;

	public NICECEnclosureImpl(NIEnclosureID id, String location, int rackNumber, int state, String eCLevel,
	        int processorComplexID) {
		// The location, rack number and EC level go to NIEnclosureImpl, whose fields toString
		// reads directly.
		super(id, location, rackNumber, eCLevel);
		this.processorComplexID = processorComplexID;
	}

	/**
	 * Constructs a CEC enclosure impl
	 */
	public NICECEnclosureImpl() {
	}

	/*
	 * @see com.ibm.storage.ess.ni.application.resource
	 * .NICECEnclosure#getProcessorComplexID()
	 */
	@Override
	public int getProcessorComplexID() {
		return processorComplexID;
	}

	/**
	 * Updates the processor complex ID.
	 */
	public void setProcessorComplexID(int pcID) {
		// Records the change before assigning, as the other resources do.
		addChangedMethod("setProcessorComplexID");

		this.processorComplexID = pcID;
	}

	/*
	 * @see com.ibm.storage.ess.ni.application.resource
	 * .NICECEnclosure#getRackID()
	 */
	@Override
	public int getRackID() {
		// No code in this class assigns rackID, so it returns 0 unless it is changed from outside
		// the class.
		return rackID;
	}

	/**
	 * Returns a string representation of this object.
	 */
	@Override
	public String toString() {
		StringBuffer tmpStrBuf = new StringBuffer("NICECEnclosure: [");

		tmpStrBuf.append("id = " + id + ", ");
		tmpStrBuf.append("location = " + location + ", ");
		tmpStrBuf.append("rackNumber = " + rackNumber + ", ");
		tmpStrBuf.append("eCLevel = " + eCLevel + ", ");
		tmpStrBuf.append("processorComplexID = " + processorComplexID + ", ");
		tmpStrBuf.append("rackID = " + rackID + "]");

		return tmpStrBuf.toString();
	}
}
