/*
 * Describes a PPRC relationship query bounded by a start volume and an end volume, with its
 * results held by NIRelationshipQuery.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCRelationshipRangeQuery extends NIRelationshipQuery
{	
	private static final long serialVersionUID = 1L;
	
	private NIVolumeID startVolume = null; 
	private NIVolumeID endVolume = null; 
	
	public NIPPRCRelationshipRangeQuery(NIVolumeID startVolume, NIVolumeID endVolume) 
	{
		this.startVolume = startVolume;
		this.endVolume = endVolume;
	}

	public void execute(NIServer server, NIClientInterface nici) {}
	
	/**
	 * Joins the two bounds and the parent's results text with colons, so null bounds and no
	 * results give "null:null:results: null".
	 */
	public String toStringImpl()
	{
		return startVolume + ":" + endVolume + ":" + super.toStringImpl();
	}

}
