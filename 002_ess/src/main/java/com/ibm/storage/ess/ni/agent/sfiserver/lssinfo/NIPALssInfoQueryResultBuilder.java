/*
 * Turns the single response to a PA LSS-info query into one NIPALssInfoQueryResultImpl.
 * buildResults parses the output data only when the pathing return code reports success and
 * otherwise wraps null; either way the result object is non-null, so resultsComplete reports done
 * after the first response.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.lssinfo;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;

public class NIPALssInfoQueryResultBuilder implements NIResultsBuilder
{
	private NIPALssInfoQueryResultImpl queryResults = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder#buildResults(com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData)
	 */
	@Override
	public void buildResults(NIResponseData data)
	{
		NIPathingReturnCodes prc = new NIPathingReturnCodes(data.getPaIoctlReturnCode());
		
		NIPAIoctlLssInfo info = null;
		
		if(prc.isResponseSuccessful())
		{
			// Parsing starts at the response's output-data index, skipping the bytes that precede
			// it in the raw data.
			info = new NIPAIoctlLssInfo(data.getRawData(), data.getIndexToOutputData());
		}
		
		queryResults = new NIPALssInfoQueryResultImpl(info);
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder#getResults()
	 */
	@Override
	public Object getResults()
	{
		return queryResults;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder#resultsComplete()
	 */
	@Override
	public boolean resultsComplete()
	{
		return queryResults != null;
	}

}
