package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIProblemFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIProblemID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * The Class NIProblemFRUImpl.
 */
public class NIProblemFRUImpl extends NIResourceImpl implements NIProblemFRU {

	/** Serial version UID. */
	private static final long serialVersionUID = 1L;

	/** The problem id. */
	protected NIProblemID problemId;

	/** The index. */
	protected int index;

	/** The part number. */
	protected String partNumber;

	/** The enclosure number. */
	protected String enclosureNumber;

	/** The FRU ID. */
	protected NIFRUID fruID;

	/** The replaced. */
	protected boolean replaced;

	/**
	 * Instantiates a new NI problem FRU impl.
	 * 
	 * @param problemId
	 *            the problem id
	 * @param index
	 *            the index
	 * @param partNumber
	 *            the part number
	 * @param enclosureNumber
	 *            the enclosure number
	 * @param fruID
	 *            the FRU ID
	 * @param replaced
	 *            the replaced
	 */
	public NIProblemFRUImpl(NIProblemID problemId, int index, String partNumber, String enclosureNumber, NIFRUID fruID,
			boolean replaced) {
		// All fields are taken as given with no copying or validation, so null strings and
		// identifiers are allowed.
		this.problemId = problemId;
		this.index = index;
		this.partNumber = partNumber;
		this.enclosureNumber = enclosureNumber;
		this.fruID = fruID;
		this.replaced = replaced;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblemFRU#getEnclosureNumber()
	 */
	@Override
	public String getEnclosureNumber() {
		return this.enclosureNumber;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblemFRU#getFRU()
	 */
	@Override
	public NIFRUID getFRU() {
		// This returns the FRU identifier, not a FRU object.
		return this.fruID;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblemFRU#getIndex()
	 */
	@Override
	public int getIndex() {
		return this.index;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblemFRU#getPartNumber()
	 */
	@Override
	public String getPartNumber() {
		return this.partNumber;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblemFRU#getProblemId()
	 */
	@Override
	public NIProblemID getProblemId() {
		return this.problemId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblemFRU#getReplaced()
	 */
	@Override
	public boolean getReplaced() {
		return this.replaced;
	}

	/**
	 * Fields print in declaration order; null references print as the text "null".
	 */
	@Override
	public String toString() {
		StringBuffer s = new StringBuffer("NIProblemFRU: [");
		s.append("problemId = " + this.problemId + ", ");
		s.append("index = " + this.index + ", ");
		s.append("partNumber = " + this.partNumber + ", ");
		s.append("enclosureNumber = " + this.enclosureNumber + ", ");
		s.append("fruID = " + this.fruID + ", ");
		s.append("replaced = " + this.replaced + "]");
		return s.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResource#getID()
	 */
	@Override
	public NIResourceID getID() {
		// The problem identifier serves as this resource's ID, so every FRU entry of the same
		// problem reports the same ID.
		return this.problemId;
	}
}
