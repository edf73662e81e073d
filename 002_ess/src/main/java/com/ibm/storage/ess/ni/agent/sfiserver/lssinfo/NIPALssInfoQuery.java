/*
 * Runs a synchronous LSS-info query: it registers a result builder and escrow under a fresh
 * request ID in the outstanding request table, sends the encoded request through the interface,
 * then blocks on the IOU for the outcome. Callers get the parsed NIPAIoctlLssInfo, or null when
 * the redeemed object is not a query result, the wait is interrupted, or the response carried no
 * info.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.lssinfo;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.commandagent.common.NILssInfo;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIPALssInfoQuery
{
	private static final Logger logger = NILoggerFactory.getLogger(NIPALssInfoQuery.class);
	/**
	 * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
	 */
	private static final long DEFAULT_TIMEOUT = 1000 * 60 * 2;
	private NIOutstandingRequestTable ort;
	private NICpssddInterface ci;
	
	public NIPALssInfoQuery()
	{
		ort = NIOutstandingRequestTable.getInstance();
		ci = NICpssddInterface.getInstance();
	}
	
	public NILssInfo getLssInfo()
	{
		NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow(NIPALssInfoQueryResult.class);
		
		Integer requestId = ort.getNIRequestID().generateRequestID();
		NIPabsByteOS os = new NIPabsByteOS(0, requestId.intValue(), true);
		os.configureForLSSQuery();
		NIPALssInfoQueryResultBuilder rb = new NIPALssInfoQueryResultBuilder();
		// Storing the request before sendRequest means a fast response finds its builder already
		// registered.
		ort.storeOutstandingRequest(requestId, iouEscrow, rb, DEFAULT_TIMEOUT);
		NIIou iou = iouEscrow.issueIou();
		ci.sendRequest(os.toByteArray());
		
		NIPAIoctlLssInfo retInfo = null;
		
		try
		{
			Object oRetInfo = iou.redeem(); 
			if(oRetInfo instanceof NIPALssInfoQueryResult)
			{
				retInfo = ((NIPALssInfoQueryResult)oRetInfo).getLssInfo(); 
			}
			else
			{
				logger.error("received wrong result type from PA query...likely timed out: " + oRetInfo);
			}
		}
		catch (InterruptedException e)
		{
			logger.error("Interrupted...returning null, try again");
			logger.throwable(e);
		} 
		
		return retInfo;
	} 
}
