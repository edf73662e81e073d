/*
 * Pairs a FlashCopy relationship, as it stands after a change, with the FlashCopy attributes it
 * had before that change. The constructor stores both references and there are no setters, so the
 * getters return exactly what was passed in. toString joins both values into one line of text. The
 * class is Serializable, so both field types must also be serializable for an instance to be
 * written out.
 */
package com.ibm.storage.ess.ni.event.data.cs;

import com.ibm.storage.ess.ni.application.event.data.cs.NIFlashCopyChangedEventData;
import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

import java.io.Serializable;

/**
 * Implementation of {@link NIFlashCopyChangedEventData}
 */
public class NIFlashCopyChangedEventDataImpl implements
		NIFlashCopyChangedEventData, Serializable
{
	/**
	 * A fixed serial version keeps instances written by this class readable again while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The relationship with changed properties
	 */
	private NIRelationship relationship = null;

	/**
	 * The previous FlashCopy attributes
	 */
	private NIFlashCopyAttribute oldAttr = null;
	
	/**
	 * Constructor
	 * @param relationship
	 * @param oldAttr
	 */
	public NIFlashCopyChangedEventDataImpl (NIRelationship relationship,
			                                NIFlashCopyAttribute oldAttr)
	{
		// Neither argument is checked, so a null is stored as given and later shown as "null" by
		// toString.
		this.relationship = relationship;
		this.oldAttr      = oldAttr;
	}
	
	/**
	 * @see NIFlashCopyChangedEventData#getRelationship()
	 */
	public NIRelationship getRelationship()
	{
		return this.relationship;
	}
	
	/**
	 * @see NIFlashCopyChangedEventData#getOldAttribute()
	 */
	public NIFlashCopyAttribute getOldAttribute()
	{
		return this.oldAttr;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// With a null oldAttr the result reads
		// NIFlashCopyChangedEventDataImpl[CurrentRelationship=<relationship text>,
		// OldAttributes=null].
		StringBuffer sb = new StringBuffer("NIFlashCopyChangedEventDataImpl[");
		sb.append("CurrentRelationship=" + relationship + ", ");
		sb.append("OldAttributes="       + oldAttr      + "]");
		return sb.toString();
	}
}
