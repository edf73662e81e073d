package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 * The Class NIProcessorComplexEnclosureImpl.
 */
public class NIProcessorComplexEnclosureImpl extends NIEnclosureImpl implements NIProcessorComplexEnclosure {
	/** Serial version UID. */
	private static final long serialVersionUID = 1L;

	/** featureCode. */
	protected String featureCode;

	/** firmwareLevel. */
	protected String firmwareLevel;

	/** processorComplexID. */
	protected int processorComplexID;

	/** numProcessors. */
	protected int numProcessors;

	/** memory. */
	protected int memory;

	/** interfaceIDs. */
	protected int interfaceIDs[];

	/** enclosureState. */
	protected int enclosureState;

	/** enclosureNumber. */
	protected String enclosureNumber;

	/**
	 * Instantiates a new NI processor complex enclosure impl.
	 * 
	 * @param id
	 *            the id
	 * @param location
	 *            the location
	 * @param rackNumber
	 *            the rack number
	 * @param eCLevel
	 *            the e C level
	 * @param featureCode
	 *            the feature code
	 * @param firmwareLevel
	 *            the firmware level
	 * @param processorComplexID
	 *            the processor complex ID
	 * @param numProcessors
	 *            the num processors
	 * @param memory
	 *            the memory
	 * @param interfaceIDs
	 *            the interface ids
	 * @param enclosureState
	 *            the enclosure state
	 */
	public NIProcessorComplexEnclosureImpl(NIEnclosureID id, String location, int rackNumber, String eCLevel,
			String featureCode, String firmwareLevel, int processorComplexID, int numProcessors, int memory,
			int[] interfaceIDs, int enclosureState) {
		// Enclosure identity, location, rack and EC level are held by the superclass; this class
		// adds the processor complex details.
		super(id, location, rackNumber, eCLevel);

		this.featureCode = featureCode;
		this.firmwareLevel = firmwareLevel;
		this.processorComplexID = processorComplexID;
		this.numProcessors = numProcessors;
		this.memory = memory;
		// The interface ID array is kept by reference, not copied.
		this.interfaceIDs = interfaceIDs;
		this.enclosureState = enclosureState;
		// This constructor always leaves the enclosure number null; only the longer constructor
		// fills it in.
		this.enclosureNumber = null;
	}

	/**
	 * Instantiates a new NI processor complex enclosure impl.
	 * 
	 * @param id
	 *            the id
	 * @param location
	 *            the location
	 * @param rackNumber
	 *            the rack number
	 * @param eCLevel
	 *            the e C level
	 * @param featureCode
	 *            the feature code
	 * @param firmwareLevel
	 *            the firmware level
	 * @param processorComplexID
	 *            the processor complex ID
	 * @param numProcessors
	 *            the num processors
	 * @param memory
	 *            the memory
	 * @param interfaceIDs
	 *            the interface ids
	 * @param enclosureState
	 *            the enclosure state
	 * @param enclosureNumber
	 *            the enclosure number
	 */
	public NIProcessorComplexEnclosureImpl(NIEnclosureID id, String location, int rackNumber, String eCLevel,
			String featureCode, String firmwareLevel, int processorComplexID, int numProcessors, int memory,
			int[] interfaceIDs, int enclosureState, String enclosureNumber) {
		// Delegating first and then assigning means the null set by the shorter constructor is
		// overwritten.
		this(id, location, rackNumber, eCLevel, featureCode, firmwareLevel, processorComplexID, numProcessors, memory,
				interfaceIDs, enclosureState);
		this.enclosureNumber = enclosureNumber;
	}

	/**
	 * Instantiates a new NI processor complex enclosure impl.
	 */
	public NIProcessorComplexEnclosureImpl() {
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure#getFeatureCode()
	 */
	@Override
	public String getFeatureCode() {
		return this.featureCode;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure#getFirmwareLevel()
	 */
	@Override
	public String getFirmwareLevel() {
		return this.firmwareLevel;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure#getProcessorComplexID()
	 */
	@Override
	public int getProcessorComplexID() {
		return this.processorComplexID;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure#getNumProcessors()
	 */
	@Override
	public int getNumProcessors() {
		return this.numProcessors;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure#getMemory()
	 */
	@Override
	public int getMemory() {
		return this.memory;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure#getInterfaceIDs()
	 */
	@Override
	public int[] getInterfaceIDs() {
		return this.interfaceIDs;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProcessorComplexEnclosure#getEnclosureState()
	 */
	@Override
	public int getEnclosureState() {
		return this.enclosureState;
	}

	public String getEnclosureNumber() {
		return this.enclosureNumber;
	}

	public void setFeatureCode(String featureCode) {
		// Each setter records its own name before assigning, which feeds the change tracking in
		// the base resource.
		this.addChangedMethod("setFeatureCode");
		this.featureCode = featureCode;
	}

	public void setFirmwareLevel(String firmwareLevel) {
		this.addChangedMethod("setFirmwareLevel");
		this.firmwareLevel = firmwareLevel;
	}

	public void setProcessorComplexID(int processorComplexID) {
		this.addChangedMethod("setProcessorComplexID");
		this.processorComplexID = processorComplexID;
	}

	public void setNumProcessors(int numProcessors) {
		this.addChangedMethod("setNumProcessors");
		this.numProcessors = numProcessors;
	}

	public void setMemory(int memory) {
		this.addChangedMethod("setMemory");
		this.memory = memory;
	}

	public void setInterfaceIDs(int[] interfaceIDs) {
		// The array is stored by reference with no copy.
		this.addChangedMethod("setInterfaceIDs");
		this.interfaceIDs = interfaceIDs;
	}

	public void setEnclosureState(int enclosureState) {
		this.addChangedMethod("setEnclosureState");
		this.enclosureState = enclosureState;
	}

	public void setEnclosureNumber(String enclosureNumber) {
		this.addChangedMethod("setEnclosureNumber");
		this.enclosureNumber = enclosureNumber;
	}

	@Override
	public String toString() {
		// The array is formatted by hand, since concatenating an int array directly would print
		// only its type and hash.
		String f = null;
		if (this.interfaceIDs != null) {
			String s1 = "[";
			// For IDs {1, 2, 3} the loop adds "1, 2, " and the final element closes it as "[1, 2,
			// 3]".
			for (int i = 0; i < this.interfaceIDs.length - 1; i++) {
				s1 = s1 + this.interfaceIDs[i] + ", ";
			}

			// An empty array prints as "[]"; a null array leaves f null and prints "null".
			if (this.interfaceIDs.length != 0) {
				s1 = s1 + this.interfaceIDs[this.interfaceIDs.length - 1];
			}

			f = s1 + "]";
		}

		StringBuffer s = new StringBuffer("NIProcessorComplexEnclosure: [");
		s.append("id = " + this.id + ", ");
		s.append("location = " + this.location + ", ");
		s.append("rackNumber = " + this.rackNumber + ", ");
		s.append("eCLevel = " + this.eCLevel + ", ");
		s.append("featureCode = " + this.featureCode + ", ");
		s.append("firmwareLevel = " + this.firmwareLevel + ", ");
		s.append("processorComplexID = " + this.processorComplexID + ", ");
		s.append("numProcessors = " + this.numProcessors + ", ");
		s.append("memory = " + this.memory + ", ");
		s.append("interfaceIDs = " + f + ", ");
		s.append("enclosureState = " + this.enclosureState + ", ");
		s.append("enclosureNumber = " + this.enclosureNumber + "]");
		return s.toString();
	}
}
