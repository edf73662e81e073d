/*
 * Describes a PPRC relationship query for a list of volume pairs, reusing the results array and
 * getResults of NIRelationshipQuery. Its string form lists the pairs and then adds the parent's
 * results section.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCRelationshipQuery extends NIRelationshipQuery 
{
	private static final Logger logger = NILoggerFactory.getLogger(NIPPRCRelationshipQuery.class);
	private static final long serialVersionUID = 1L;
	
	private NIResourceIDPair[] volumes;
	
	public NIPPRCRelationshipQuery(NIResourceIDPair [] volumes)
	{
		this.volumes = volumes;
	}

	public void execute(NIServer server, NIClientInterface nici) {}
	
	/**
	 * Each pair goes on its own indented line and a null array prints as null. The parent's
	 * "results: ..." text follows after a newline, e.g. "pairs: \n   P1\nresults: null".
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
