package com.ibm.storage.ess.ni.agent.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
* @purpose
*	The agent that supports Query Volume Serial.  The request is stored in
*	the outstanding request table and the caller blocks on the IOU until the
*	result is built or the request times out.
*/
public class NIQueryVolSerAgent {
	/**
	 * Set timeout to 4 minutes!
	 */
	private static final long DEFAULT_TIMEOUT = 240000;
	/**
	 * The same command code must be used both for the outgoing stream and for the stream that
	 * reads the response.
	 */
	private static final int CCW = 0xf7;
	
	/**
	 * This machine image's CpssddInterface
	 */
	private static NICpssddInterface ci = NICpssddInterface.getInstance();
	
	/**
	 * The place where outstanding requests are stored until they either 
	 * timeout or complete.  
	 */
	private static NIOutstandingRequestTable ort 
				= NIOutstandingRequestTable.getInstance();
	
	/**
	 * A reasonable system-wide logger
	 */
	private static final Logger logger 
			= NILoggerFactory.getLogger(NIQueryVolSerAgent.class);

	/**
	 * @param aLSSID The id of the LSS for query
	 * @return NIQueryVolumeSerialResult The resultant data object
	 * @throws NIServerException Thrown for any error
	 */
	public static NIQueryVolumeSerialResult queryVolumeSerial(
			NILSSID aLSSID)
			throws NIUnavailableServerException, NIServerException, 
					NIUnsupportedException, 
					NIUnauthorizedServerException {			
		//	Create the blueprint for the IOU
		NIEscrow iouEscrow 
			= NIEscrowFactory.getRealIouEscrow(NIQueryVolumeSerialResult.class);

		//	Create a Unique identifier for this request
		Integer correlator 
				= ort.getNIRequestID().generateRequestID();
		
		// The request must be in the outstanding request table before anything is sent. Otherwise
		// a fast response would find no entry and builder for its correlator, and the caller would
		// wait until the timeout.
		logger.debug_general(
				   "VOLSER >>> Recieved Query for Logical Volume "
				   + "Performance Stats with " + aLSSID + ". "
				   + "This will result in 256 CPSSDD Interface calls.");

		//	Store the request in the ORT and go!
		ort.storeOutstandingRequest(correlator, iouEscrow, 
				new NIQueryVolSerResultBuilder(aLSSID), 
				DEFAULT_TIMEOUT); 		
		
		// These locals are never read later in this method.
		int client = 0;
		int ssid = 0;
		NIPabsByteOS osIn = null;
		
		//	Create the Operating Stream with the specified Command Code
		NIPabsByteOS os 
				= new NIPabsByteOS(CCW, correlator.intValue(), true);
		
		//	Build the CCW for the first volume of the LSS
		int lssNum = aLSSID.getLSSNumber();
		// Only the first volume of the LSS is put into the request sent from here.
		int lvolNum = NIAgentCache.CACHE.getFirstVolNum(lssNum);
		byte[] ccw = createCCW(lssNum, lvolNum);
		// The LSS and volume numbers are passed alongside the CCW bytes, so the outgoing entry
		// carries them as well as the correlator.
		os.addPabiArray(ccw,1,ccw.length,lssNum, lvolNum, null);
		
		//	Send the PABI
		ci.sendRequest(os.toByteArray());
		//	Close the OS 
		os.closeOS();
		
		//	Wait for the result and return
		osIn = new NIPabsByteOS(CCW, correlator.intValue());
		// This blocks until NIQueryVolSerResultBuilder completes the IOU, or until DEFAULT_TIMEOUT
		// expires (240000 ms, which is 4 minutes).
		return (NIQueryVolumeSerialResult)iouEscrow.issueIou();
	}
	
	/**
	 * This builds a fixed 12-byte CCW. Only byte 2 depends on the LSS type: 0 for LSS type 0, and
	 * 1 for any other type.
	 */
	private static byte[] createCCW(int lss, int lv) {
		byte[] ccw = new byte[12];

		ccw[0] = 0x18;
		ccw[1] = 0x00;
		if(NIAgentCache.CACHE.getLssType(lss) == 0)
			ccw[2] = 0x00;
		else
			ccw[2] = 0x01;
		ccw[3] = 0x00;
		// The LSS and volume numbers are truncated to their low 8 bits, so values above 255 wrap.
		// For example, 300 becomes 44.
		ccw[4] = (byte)lss;
		ccw[5] = (byte)lv;
		
		ccw[6] = 0x14;
		ccw[7] = 0x00;
		ccw[8] = 0x00;
		ccw[9] = 0x00;
		ccw[10] = 0x00;
		ccw[11] = 0x00;
		return ccw;
	}
}
