package com.ibm.storage.ess.ni.event.data.cs;

import com.ibm.storage.ess.ni.application.event.data.cs.NIPPRCStateChangeEventData;
import com.ibm.storage.ess.ni.application.results.NIPPRCState;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * Implementation of {@link NIPPRCStateChangeEventData}
 */
public class NIPPRCStateChangeEventDataImpl implements
		NIPPRCStateChangeEventData
{

	/**
	 * The OLD PPRC states of the relationship
	 */
	private NIPPRCState oldPPRCStates = null;
	
	/**
	 * Current relationship
	 */
	private NIRelationship relationship = null;
	

	/**
	 * Constructor
	 * @param relationship  - PPRC relationship
	 * @param oldPPRCStates - old PPRC states
	 */
	public NIPPRCStateChangeEventDataImpl(NIRelationship relationship,
			                              NIPPRCState oldPPRCStates)
	{
		// Stored as given; this class is not Serializable, unlike the other event data classes
		// beside it.
		this.oldPPRCStates = oldPPRCStates;
		this.relationship  = relationship;
	}
	
	/**
	 * @see NIPPRCStateChangeEventData#getRelationship()
	 */
	public NIRelationship getRelationship()
	{
		return this.relationship;
	}
	
	/**
     * @see NIPPRCStateChangeEventData#getOldPPRCStates()
	 */
	public NIPPRCState getOldPPRCStates()
	{
		// Returns the same state object passed to the constructor, with no copy.
		return this.oldPPRCStates;
	}
}
