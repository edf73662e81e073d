/*
 * Carries a PPRC relationship in its current form together with the PPRC attribute it had before
 * the change. Both values are fixed by the constructor, since no setter exists, and each getter
 * returns the stored reference unchanged. toString lists both values on one line. As the class is
 * Serializable, both field types must also be serializable for an instance to be written out.
 */
package com.ibm.storage.ess.ni.event.data.cs;

import com.ibm.storage.ess.ni.application.event.data.cs.NIPPRCPairChangedEventData;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

import java.io.Serializable;

/**
 * Implementation of {@link NIPPRCPairChangedEventData}
 */
public class NIPPRCPairChangedEventDataImpl implements
		NIPPRCPairChangedEventData, Serializable
{
	/**
	 * The serial version stays fixed, so serialized instances keep matching this class while its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The old attributes
	 */
	private NIPPRCAttribute oldAttribute      = null;
	
	/**
	 * Current PPRC relationship
	 */
	private NIRelationship relationship       = null;
	
	/**
	 * Constructor
	 * @param relationship - PPRC relationship
	 * @param oldAttribute - PPRC attribute of the old pair
	 */
	public NIPPRCPairChangedEventDataImpl (NIRelationship relationship,
			                               NIPPRCAttribute oldAttribute)
	{
		// The assignment order has no effect; no argument is checked, so nulls pass straight
		// through to the getters.
		this.oldAttribute = oldAttribute;
		this.relationship = relationship;
	}

	/**
	 * @see NIPPRCPairChangedEventData#getRelationship()
	 */
	public NIRelationship getRelationship()
	{	
		return this.relationship;
	}
	
	/**
     * @see NIPPRCPairChangedEventData#getOldAttribute()
	 */
	public NIPPRCAttribute getOldAttribute()
	{
		return this.oldAttribute;
	}

    /**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// The current relationship is printed first and the old attribute second, each through its
		// own toString; a null prints as "null".
		StringBuffer sb = new StringBuffer("NIPPRCPairChangedEventDataImpl[");
		sb.append("CurrentRelationship=" + relationship  + ", ");
		sb.append("OldAttributes="       + oldAttribute  + "]");
		return sb.toString();
	}
}
