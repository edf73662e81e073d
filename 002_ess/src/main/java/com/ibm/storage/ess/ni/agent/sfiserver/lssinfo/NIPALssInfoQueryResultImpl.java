/*
 * Holds the LSS info a query built, which is null when the response was unsuccessful.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.lssinfo;

public class NIPALssInfoQueryResultImpl implements NIPALssInfoQueryResult
{
	
	private NIPAIoctlLssInfo lssInfo = null;
	
	public NIPALssInfoQueryResultImpl(NIPAIoctlLssInfo info)
	{
		lssInfo = info;
	}
	
	public NIPAIoctlLssInfo getLssInfo()
	{
		return lssInfo;
	}
}
