/*
 * Has the same shape as NIPPRCRelationshipQuery. It stores an array of volume pairs, takes its
 * results array and getResults from NIRelationshipQuery, and prints the pairs ahead of the
 * parent's results text.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCSyncRelationshipQuery extends NIRelationshipQuery 
{
	private static final Logger logger = NILoggerFactory.getLogger(NIPPRCRelationshipQuery.class);
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept by reference as the caller gave it; it may be null, which toStringImpl prints as null.
	 */
	private NIResourceIDPair[] volumes;
	
	public NIPPRCSyncRelationshipQuery(NIResourceIDPair [] volumes)
	{
		this.volumes = volumes;
	}

	public void execute(NIServer server, NIClientInterface nici) {}
	
	/**
	 * Uses the same layout as NIPPRCRelationshipQuery: "pairs: ", then one indented line per pair,
	 * a newline, and the parent's results section.
	 */
	public String toStringImpl()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("pairs: ");

		if (this.volumes == null)
		{
			buffer.append(this.volumes);
		}
		else
			for (int i = 0; i < this.volumes.length; i++)
				buffer.append("\n   ").append(this.volumes[i]);
		
		buffer.append('\n').append(super.toStringImpl());
		return buffer.toString();
	}

}
