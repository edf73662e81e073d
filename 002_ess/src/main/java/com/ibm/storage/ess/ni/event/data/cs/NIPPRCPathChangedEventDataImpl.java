package com.ibm.storage.ess.ni.event.data.cs;

import com.ibm.storage.ess.ni.application.event.data.cs.NIPPRCPathChangedEventData;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathChangedData;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;

import java.io.Serializable;

/**
 * Implementation of NIPPRCPathChangedEventData
 */
public class NIPPRCPathChangedEventDataImpl implements
		NIPPRCPathChangedEventData, Serializable
{

	/**
	 * serial version id
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Resource Id of the PPRC relationship
	 */
	private NIResourceIDPair resourceIDPair  = null;
	
	/**
	 * List of {@link NILogicalPPRCPathChangedData} elements
	 */
	private NILogicalPPRCPathChangedData[] logicalPPRCChangedData = new NILogicalPPRCPathChangedData[0];
	
	/**
	 * Constructor
	 * @param resourceIDPair          - PPRC relationship resource ID
	 * @param logicalPPRCChangedData  - list of changed PPRC logical paths 
	 */
	public NIPPRCPathChangedEventDataImpl(NIResourceIDPair resourceIDPair,
			                              NILogicalPPRCPathChangedData[] logicalPPRCChangedData)
	{
		this.resourceIDPair         = resourceIDPair;
		// The array is kept by reference, so later changes by the caller show through
		// getPathChangedData; a null array would make toString throw on length.
		this.logicalPPRCChangedData = logicalPPRCChangedData;
	}

	/**
     * @see NIPPRCPathChangedEventData#getResourcePair()
	 */
	public NIResourceIDPair getResourcePair()
	{
		return this.resourceIDPair;
	}

	/**
     * @see NIPPRCPathChangedEventData#getPathChangedData()
	 */
	public NILogicalPPRCPathChangedData[] getPathChangedData()
	{
		// Returns the internal array itself, so callers can change the event's contents through
		// it.
		return this.logicalPPRCChangedData;
	}

    /**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("NIPPRCPathChangedEventDataImpl[");
		sb.append("ResourcePair" + resourceIDPair + ", ");
		sb.append("ChangedStatus: ");
		// More than 8 paths are summarised by count only, keeping the string short; for example 12
		// paths print "12 paths", while 3 print each entry with its index.
		if (logicalPPRCChangedData.length > 8) {
			sb.append(logicalPPRCChangedData.length).append(" paths");
		} else {
			for (int i = 0; i < logicalPPRCChangedData.length; i++) {
				sb.append(i + " " + logicalPPRCChangedData[i] + " ");
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
