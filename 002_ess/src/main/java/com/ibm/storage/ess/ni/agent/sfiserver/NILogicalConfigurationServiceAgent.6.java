package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.NIFilteredQueryAgent;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIAuxVolumeConverter;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIConfigResultsBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NISoftFenceResetResultsBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIStorageControllerQueryBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIVolInitStatusBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.results.NIAuxVolumeCapacityResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.application.results.NIFilteredQueryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus;
import com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.constants.NIConfigurationConstants;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolSfStatusResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NICCWBuilderUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * NILogicalConfigurationServiceAgent is an agent implementation for the NILogicalConfigurationService.
 */
public class NILogicalConfigurationServiceAgent extends NIConfigServiceAgent implements NILogicalConfigurationService
{
   private static final SmartLogger logger = new SmartLogger(NILogicalConfigurationServiceAgent.class, false);
   private NICpssddInterface ci = NICpssddInterface.getInstance();
   private NIOutstandingRequestTable ort = NIOutstandingRequestTable.getInstance();
   
	
	/**
	 * Releases logical allocations for a logical volume or spaceefficient repository volume
	 * by batching and sending as many requests as will fit in one command into a single command.
	 * @param args the volumes whose allocated space is released
	 * @return NIConfigResult[] holding the result of this operation
	 * @exception NIUnavailableServerException This exception is thrown when the server is unavailable.
	 * @exception NIServerException This exception is thrown when an error occurs with the server that is not covered by the other exceptions.
	 * @exception NIUnsupportedException This exception is thrown when the action is not supported by this server.
	 * @exception NIUnauthorizedServerException This exception is thrown when the user is not authorized to access this server.
	 */
	public NIConfigResult[] releaseAllocatedSpace(NIVolumeID[] args) throws NIUnavailableServerException, NIServerException, 
							  NIUnsupportedException, NIUnauthorizedServerException
	{
		//The escrow embeds the result builder; the commands are sent to CS through NICpssddInterface.
				
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIConfigResult.class);
		Integer requestID = ort.getNIRequestID().generateRequestID();
		
		// An empty array registers the request but sends no command, and the IOU is still
		// returned. A null array throws here.
		int requestLen = args.length;
		
		byte ccw[] = new byte[16];
		NIConfigResultsBuilder resultsBuilder = new NIConfigResultsBuilder(args, 1);
		
		// The request is registered before any command is sent, so a reply can always find its
		// escrow and builder.
		ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 2*60000);
			
		for (int k = 0; k < requestLen; )
		{
			NIPabsByteOS pabsWrapper;
			int sizeOfCCWOutStream;

			pabsWrapper = new NIPabsByteOS(247, requestID.intValue()); 	
			
			//at most 32 CCWs go into one command
			if (requestLen - k >= 32)
				sizeOfCCWOutStream = 32;
			else
				sizeOfCCWOutStream = requestLen - k;	
			
			// The outer loop advances k only here, so one pass of the inner loop consumes exactly
			// sizeOfCCWOutStream volumes.
			for (int i=0; i<sizeOfCCWOutStream; i++, k++)
			{
				int lssNum = args[k].getLSS().getLSSNumber();
				int volNum = args[k].getVolNumber();			
				byte[] ccwTemplate;
				
				ccwTemplate = createCCWforReleaseAllocSpace(args[k]);
				
				// Bytes 0-3 of the 16-byte tag hold the volume's index in args. The same array is
				// reused and overwritten for each volume, so it must be written before
				// addPabiArray.
				NIByteArrayServices.storeNumberIntoCCW(ccw, (0), 4, k);
				
				// The count argument counts down to 1 across one command. Example: with 5 volumes
				// the values are 5,4,3,2,1, so the value 1 marks the last CCW of the command.
				pabsWrapper.addPabiArray(ccwTemplate, sizeOfCCWOutStream-i, ccwTemplate.length, lssNum, volNum, ccw);						
			}
		
			ci.sendRequest(pabsWrapper.toByteArray());
			pabsWrapper.closeOS();
		}//for		
		
		// Every chunk shares one escrow, so the single returned result covers all volumes.
		return new NIConfigResult[] {(NIConfigResult) escrow.issueIou()};
	}//releaseAllocatedSpace(NIVolumeID[])

	/**
	* This method creates the CCW for volume host access query
	*
	* @param volID - NIVolumeID
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforVolumeHostAccessQuery(NIVolumeID volID)
	{
		byte[] ccw = new byte[12];
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = volID.getLSS().getLSSNumber();
		// The getLssType value 1 marks an FB LSS, for which bit 0 of byte 2 is set. Other types
		// leave it clear.
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)(lssNum & 0xFF);
		ccw[5] = (byte)(volID.getVolNumber() & 0xFF);
	
		ccw[6] |= (0x10 | 0x08 | 0x04);
		return ccw;
	
	} //createCCWforVolumeHostAccessQuery
	
	/**
	* This method creates the CCW for query space efficient volume
	*
	* @param volID - NIVolumeID
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforSpaceEfficientVolumeQuery(NIVolumeID volID)
	{
		byte[] ccw = new byte[12];
	
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = volID.getLSS().getLSSNumber();
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)(lssNum & 0xFF);
		ccw[5] = (byte)(volID.getVolNumber() & 0xFF);

		ccw[6] |= (0x40 | 0x10 | 0x02);
		return ccw;
	} //createCCWforSpaceEfficientVolumeQuery

	/**
	* This method creates the CCW for microcode 5.3 query detailed storage controller information
	*
	* @param EPID - NIExtentPoolID - extent pool ID
	* @param querType - query type selecting the display version
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforMicrocode53QueryDetailedInfo(NIExtentPoolID EPID, int querType)
	{
		byte[] ccw = new byte[12];
			
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = NIAgentCache.CACHE.getFirstLssNum();
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		// These queries address the first LSS in the cache. Byte 5 stays 0 when that LSS has no
		// defined volumes.
		ccw[4] = (byte)lssNum;
	
		//add the _first_ defined volume of the lss
		if (NIAgentCache.CACHE.areVolumesDefined(lssNum))
			ccw[5] = (byte) NIAgentCache.CACHE.getFirstVolNum(lssNum);

		ccw[6] |= 0x53;

		//byte 8 always has bit 0x80 set; the query type adds 0x40 or 0x20
		ccw[8] |= 0x80;
		

      switch(querType) {
         case 2:
            ccw[8] |= 0x40;
            break;
         case 3:
            ccw[8] |= 0x20;
            break;
         default:
            break;
		}	 
		
		// Bytes 10-11 hold the extent pool number big-endian. Example: pool 0x0102 gives 0x01,
		// 0x02. Bits above 16 are dropped.
		ccw[10] = (byte) ((EPID.getExtentPoolNumber() & 0xFF00) >>> 8);
		ccw[11] = (byte) (EPID.getExtentPoolNumber() & 0x00FF);

		return ccw;	
	}
	
	/**
	* This method creates the CCW for microcode 5.3 query volume summary information
	*
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforMicrocode53QuerySummaryInfo()
	{
		byte[] ccw = new byte[12];
			
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = NIAgentCache.CACHE.getFirstLssNum();
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)lssNum;
	
		//add the _first_ defined volume of the lss
		if (NIAgentCache.CACHE.areVolumesDefined(lssNum))
			ccw[5] = (byte) NIAgentCache.CACHE.getFirstVolNum(lssNum);

		ccw[6] |= 0x53;

		return ccw;	
	}
	/**
	* Helper method that creates the CCW for storage controller query
	*
	* @param lssNum - lss number
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforStorageControllerQuery(int lssNum)
	{
		byte[] ccw = new byte[12];
			
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)lssNum;
	
		//add the _first_ defined volume of the lss
		if (NIAgentCache.CACHE.areVolumesDefined(lssNum))
			ccw[5] = (byte) NIAgentCache.CACHE.getFirstVolNum(lssNum);

		ccw[6] |= 0x55;
		
		return ccw;	
	}
	/**
	* This method creates the CCW for release allocation space
	*
	* @param args - NIVolumeID
	* @return byte array representing the CCW
	* @throws NIServerException 
	*/
	private byte[] createCCWforReleaseAllocSpace(NIVolumeID args) throws NIServerException
	{
		byte[] ccw = new byte[32];
			
		ccw[0] = (byte)(0x81 & 0xFF);
			
		int lssNum = args.getLSS().getLSSNumber();
			
		//byte 1 of ccw must have bit4 set if FB CU
		if (NIAgentCache.CACHE.isType(1, lssNum))
			ccw[1] |= 0x10;			
		//sets the device addressing byte to 0x80
		ccw[2] |= 0x80;	
		ccw[4] = (byte)(lssNum);
		ccw[5] = (byte)(args.getVolNumber());
			
		return ccw;	
				
	}
	
	/**
	* This method creates the CCW for reset soft fence volume
	*
	* @param h FB CU id
	* @param list volumes of this CU that need to have soft fence reset
	* @return byte array representing the CCW
	* @throws NIServerException 
	*/
	private byte[] createCCWforResetSoftFence(int h, List list) throws NIServerException
	{
		byte ccw[] = new byte[50];
		
		ccw[0] = (byte) (0x29 & 0xFF);
			
		int lssNum = h;
			
		//byte 1 of ccw must have bit2 set if FB CU
		if (NIAgentCache.CACHE.isType(1, lssNum))
			ccw[1] |= 0x04;			
			
		ccw[2] = (byte)2;

		//sets the device addressing byte to 0x80
		ccw[4] |= 0x80;	
			
		// The LSS number goes into byte 16 here, unlike the other CCWs in this class, which use
		// byte 4.
		ccw[16] = (byte)(lssNum);
		
		//bitmap of the volumes to reset, copied into the CCW at offset 18
		byte vol_bitmap[] = new byte[32];
		NIByteArray bArr = new NIByteArray(vol_bitmap);
		for (int i=0; i<list.size(); i++)
		{
			NIVolumeID volID = (NIVolumeID)list.get(i);
			// One bit per volume number: byte volNum/8, bit volNum%8. Example: volume 0x13 (19)
			// sets bit 3 of byte 2. The 32-byte map covers volumes 0-255.
			bArr.setBit(volID.getVolNumber()/8, (volID.getVolNumber()%8));
		}
		// The bitmap fills CCW bytes 18-49, which is exactly the end of the 50-byte array.
		System.arraycopy(vol_bitmap, 0, ccw, 18, vol_bitmap.length); 
					
		return ccw;			
				
	}

	/**
	 * Queries the initialization status of the owned volumes in the given range.
	 *
	 * @param firstID - first NIVolumeID of the range
	 * @param lastID - last NIVolumeID of the range
	 * @return NIQueryVolInitStatus[] holding the result, empty if no volume is in the range
	 */
	public NIQueryVolInitStatus[] queryVolInitStatus(final NIVolumeID firstID, final NIVolumeID lastID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	   byte[] ccw = new byte[16];
       Integer requestID = ort.getNIRequestID().generateRequestID();

       // Wait for an iteration to make sure the transit bit has cleared.
       try {
          // This waits for the next cache update so that the LSS type and ownership read below are
          // current. An interrupt is logged and the query goes ahead with whatever the cache
          // holds.
          NIAgentCache.CACHE.waitForNextUpdate();
       } catch (InterruptedException e) {
          logger.warning("interrupted waiting for update...continuing");
          logger.throwable(e);
       }

       NIVolumeID[] volumeArray = NICCWBuilderUtil.getArrayOfOwnedVolumesFromRange(
             logger.getLogger(), firstID, lastID);
       logger.debug_general("CS >>> 46 FI: Size of list " + volumeArray.length);
       // When the range holds no owned volumes, nothing is registered or sent, and an empty array
       // is returned instead of a result.
       if (volumeArray.length == 0) {
          logger.debug_general("CS >>> 46 FI: Result complete. volumeArray.length is 0.");
          return new NIQueryVolInitStatus[0];
       }

       NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolInitStatus.class);

       byte ccwTemplate[] = new byte[32];
       Arrays.fill(ccwTemplate, (byte) 0);
       ccwTemplate[0x00] = (byte) 24;
       ccwTemplate[0x06] = (byte) 70;

       NIVolInitStatusBuilder responseBuilder = new NIVolInitStatusBuilder(volumeArray);
       ort.storeOutstandingRequest(requestID, escrow, responseBuilder, 2 * 60 * 1000);

       // The IOU is issued here and again at the return. The returned value is the one from the
       // second call.
       escrow.issueIou();
       // This overload passes true as a third argument, and the array overload below does not.
       // Their wrappers are otherwise built the same way.
       NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue(), true);
       int maxOfInputOutputBuffer = 0;

       int myVolID;
       int myLssID;
       for (int k = 0; k < volumeArray.length; k++) {
          // A count of zero starts a new command of at most 32 CCWs. Example: 40 volumes give 32
          // then 8.
          if (maxOfInputOutputBuffer == 0) {
             if (k + 32 <= volumeArray.length)
                maxOfInputOutputBuffer = 32;
             else
                maxOfInputOutputBuffer = volumeArray.length - k;
          }
          myLssID = volumeArray[k].getLSS().getLSSNumber();
          myVolID = volumeArray[k].getVolNumber();

          // The template is reused across volumes, so byte 2 has to be set explicitly both ways.
          // Otherwise a CKD volume would keep the FB flag left by an earlier volume.
          if (NIAgentCache.CACHE.getLssType(myLssID) == 1) {
             ccwTemplate[0x02] = (byte) 0x01;
          } else {
             ccwTemplate[0x02] = (byte) 0x00;
          }
          ccwTemplate[0x04] = (byte) myLssID;
          ccwTemplate[0x05] = (byte) myVolID;
          ccwTemplate[0x08] = (byte) 0x40;

          NIByteArrayServices.storeNumberIntoCCW(ccw, 0, 4, k);

          pabsWrapper.addPabiArray(ccwTemplate, maxOfInputOutputBuffer, ccwTemplate.length, myLssID, myVolID, ccw);
          // A count of 1 means this CCW completes the current command, so the command is sent and
          // the stream closed. The decrement below then brings the count to zero for the next
          // chunk.
          if (maxOfInputOutputBuffer == 1) {
             ci.sendRequest(pabsWrapper.toByteArray());
             pabsWrapper.closeOS();
          }
          maxOfInputOutputBuffer--;
       }

       return new NIQueryVolInitStatus[]{(NIQueryVolInitStatus) escrow.issueIou()};
	}

	 /**
	 * Queries the initialization status of the given volumes.
	 *
	 * @param args - NIVolumeID[]
	 * @return NIQueryVolInitStatus[] holding the result, empty if no volume is given
	 */
	public NIQueryVolInitStatus[] queryVolInitStatus(NIVolumeID[] args) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		// Empty or null input returns before a request ID is allocated.
		if (args == null || args.length == 0)
		{
			logger.debug_general("CS >>> 46 FI: Result complete. volumeArray is null or 0 length.");
			return new NIQueryVolInitStatus[0];
		}
	    byte ccw[] = new byte[16];
	    Integer requestID = ort.getNIRequestID().generateRequestID();
	    
	    
	    // Wait for an iteration to make sure the transit bit has cleared.
		try
		{
			NIAgentCache.CACHE.waitForNextUpdate();
		}
		catch (InterruptedException e)
		{
			logger.warning("interrupted waiting for update...continuing");
			logger.throwable(e);
		}
		
		logger.debug_general("CS >>> 46: Size of list " + args.length);
		
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolInitStatus.class);

		byte ccwTemplate[] = new byte[32];
		Arrays.fill(ccwTemplate, (byte) 0);
		ccwTemplate[0x00] = (byte) 24;
		ccwTemplate[0x06] = (byte) 70;

	   NIVolInitStatusBuilder resultsBuilder = new NIVolInitStatusBuilder(args);
	   ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 2*60*1000);
	    			
	    escrow.issueIou();
	    
	    NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue());
		int myVolID;
		int myLssID;		
		int k = 0;
		int maxOfInputOutputBuffer = 0;
		
		for (; k < args.length; k++) {
			//at most 32 CCWs go into one command
			if (maxOfInputOutputBuffer == 0){
				if ((k+32) <= args.length){
					maxOfInputOutputBuffer = 32;
				}
				else {
					maxOfInputOutputBuffer = (args.length) - k;
				}
			}

			myLssID = (args[k]).getLSS().getLSSNumber();
			myVolID = (args[k]).getVolNumber();

			if (NIAgentCache.CACHE.getLssType(myLssID) == 1) {
				//LUN or FB type
				ccwTemplate[0x02] = (byte) 0x01;
			} else
				ccwTemplate[0x02] = (byte) 0x00;
			ccwTemplate[0x04] = (byte) myLssID;
			ccwTemplate[0x05] = (byte) myVolID;
			ccwTemplate[0x08] = (byte) 0x40;
			
		    NIByteArrayServices.storeNumberIntoCCW(ccw, (0), 4, k);
		    
		    pabsWrapper.addPabiArray(ccwTemplate, maxOfInputOutputBuffer, ccwTemplate.length, myLssID, myVolID, ccw);
		    if (maxOfInputOutputBuffer == 1) {
			    ci.sendRequest(pabsWrapper.toByteArray());
			    pabsWrapper.closeOS();
		    }
		    maxOfInputOutputBuffer--;
		}
		
		return new NIQueryVolInitStatus[] {(NIQueryVolInitStatus) escrow.issueIou()};		
	}

	/**
	 * Queries the soft fence status of the volumes of an lss.
	 *
	 * @param args - NILSSID
	 * @return NIQueryVolSfStatusResult[] holding the result, empty if the lss has no volumes
	 */
	public NIQueryVolSfStatusResult[] queryVolSoftFenceStatus(NILSSID args) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{												
		//If this LSS does not contain any volumes, return.
		//There is no need to issue a CCW.
		NIConfigQueryResult volumeQueryResult = getVolumes(args); 			
		// A failed volume lookup gives a single unsuccessful result carrying the lookup's code,
		// and no CCW is sent.
		if (!volumeQueryResult.isSuccessful())
			return new NIQueryVolSfStatusResult[] { new NIQueryVolSfStatusResultImpl(args, false, volumeQueryResult.getCode())};
		
		List volumeList = volumeQueryResult.getResourceList();		
		
		if (volumeList.isEmpty())
		{
			return new NIQueryVolSfStatusResult[0];		
		}			
		int lssNum = args.getLSSNumber();
		
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolSfStatusResult.class);
		
		Integer requestID = ort.getNIRequestID().generateRequestID();
		    
		NIStorageControllerQueryBuilder resultsBuilder = new NIStorageControllerQueryBuilder(args, volumeList);
		
        ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 2*60000);			
	
		int vol = 0; 
		// A volume number of 0 is used when the cache has no defined volumes for the LSS.
		if(NIAgentCache.CACHE.areVolumesDefined(lssNum))
			vol=NIAgentCache.CACHE.getFirstVolNum(lssNum);
						
		NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue(), true);
			
		byte[] ccwTemplate = createCCWforStorageControllerQuery(lssNum);
			
		// A single CCW is sent for the whole LSS, since the builder gets the full volume list to
		// match the reply against.
		pabsWrapper.addPabiArray(ccwTemplate, 1, ccwTemplate.length, lssNum, vol);						
	
		ci.sendRequest(pabsWrapper.toByteArray());
		pabsWrapper.closeOS();
		
		return new NIQueryVolSfStatusResult[] {(NIQueryVolSfStatusResult) escrow.issueIou()};
	}//queryVolSoftFenceStatus(NILSSID)

	/**
	 * Resets the soft fence status of the given volumes, sending one command per lss.
	 *
	 * @param args - NIVolumeID[]
	 * @return NIConfigResult[] holding the result of this operation
	 */
	public NIConfigResult[] resetVolSoftFenceStatus(NIVolumeID[] args) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{		
		//First organize all volumes by LSS
		Map map = divideVolumesIntoLSSs(args);
		
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIConfigResult.class);
		Integer requestID = ort.getNIRequestID().generateRequestID();
		byte ccw[] = new byte[16];
		int outputBufferOffset = 0;
		// The builder gets the full argument count, null entries included. divideVolumesIntoLSSs
		// skips nulls, so with a null entry the offsets only reach args.length minus the number of
		// nulls.
		NISoftFenceResetResultsBuilder resultsBuilder = new NISoftFenceResetResultsBuilder(map, args.length);
		
        // The timeout is 14 minutes here, against 2 minutes for the other requests in this class.
        ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 14*60000);			
        
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
        {
            NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue());
			
        	//This is in build order, so must build CCWs in the same order...
        	int lssNum = ((NILSSID)entry.getKey()).getLSSNumber();
				
			List list = (List)entry.getValue();
            
			int vol = 0;
			if(NIAgentCache.CACHE.areVolumesDefined(lssNum))
				vol=NIAgentCache.CACHE.getFirstVolNum(lssNum);

			byte[] ccwTemplate = createCCWforResetSoftFence(lssNum, list);
		    
			NIByteArrayServices.storeNumberIntoCCW(ccw, 0, 4, lssNum); //encode the LSS num
		    // Bytes 4-7 hold where this LSS's results start in the shared output. Example: LSSs
		    // with 3 and 5 volumes get offsets 0 and 3, and the next LSS would get 8.
		    NIByteArrayServices.storeNumberIntoCCW(ccw, 4, 4, outputBufferOffset); //encode the offset in the buffer
		    // Duplicate volume IDs each add one to the offset, because every list entry counts
		    // even when the bitmap bit is already set.
		    outputBufferOffset+=list.size(); //build the offset for the next lss

	    	pabsWrapper.addPabiArray(ccwTemplate, 1, ccwTemplate.length, lssNum, vol, ccw);
	    	
	        ci.sendRequest(pabsWrapper.toByteArray());
	        pabsWrapper.closeOS();
        }
		return new NIConfigResult[] {(NIConfigResult) escrow.issueIou()};
	}///reset..


    /**
     * Private method to break an array of volume IDs into lists, one per logical subsystem.
     * Duplicate volume IDs are kept; null entries are skipped.
     *
     * The volume IDs are kept in the order received.  None are sorted or removed.
     * @param volumeIDArray
     * @return Map of Lists such that each list belongs to one lss.
     */
    private Map divideVolumesIntoLSSs(NIVolumeID[] volumeIDArray) {
		// A LinkedHashMap keeps LSSs in first-seen order. resetVolSoftFenceStatus relies on this
		// to match its builder.
		Map map = new LinkedHashMap();
		if (volumeIDArray == null)
			return map;
		
		for (int i = 0; i < volumeIDArray.length; i++) {
			// Null entries are skipped, so they appear in no list.
			if (volumeIDArray[i] == null)
				continue;
			
			NILSSID theLSS = volumeIDArray[i].getLSS();
			
			// The LSS ID is the map key, so grouping relies on NILSSID equals and hashCode.
			List volumeList = (List) map.get(theLSS);
			if (volumeList != null) {				
				volumeList.add(volumeIDArray[i]);
			} else {
				volumeList = new ArrayList();
				volumeList.add(volumeIDArray[i]);
				map.put(theLSS, volumeList);
			}
		}	
		
		return map;
	}
    
    /**
     * Returns the capacity of the auxiliary volumes of the type asked for.
     * @param type - the type of auxiliary volume
     * @param extentPoolID - extent pool from which to pull extents
     * @param usableCapacity - the capacity of the data volume
     * @return result - NIAuxVolumeCapacityResult - an object containing the desired capacities
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
	 public NIAuxVolumeCapacityResult queryAuxVolumeCapacity(NIAuxVolumeType type, NIExtentPoolID extentPoolID, long usableCapacity) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, 
         NIUnauthorizedServerException {
    	
		 return NIConfigurationConstants.determineAuxVolumeCapacity(type,usableCapacity);
	}
    
    /**
     * The entrance to invoke queryVolume method with a filter
     *
     * @param args - NILSSID - an array of lssIDs
     * @param filter - NIFilter
     * @return NIFilteredQueryResult - an object containing filtered query results
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
	public NIFilteredQueryResult filterQueryVolumes(NILSSID[] args, NIFilter filter) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NIFilteredQueryAgent.filterQueryVolumes(this, args, filter, null);
	}//NIFilteredQueryResult filterQueryVolumes()
    
    
    /**
     * The entrance to invoke queryVolumes method with a filter
     *
     * @param lssIDs - NILSSID - an array of lssIDs
     * @param filter - NIFilter
     * @param eg - NIVolumeGroupID
     * @return NIFilteredQueryResult - an object containing filtered query results
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
	public NIFilteredQueryResult filterQueryVolumes(NILSSID[] lssIDs, NIFilter filter, NIVolumeGroupID eg) 
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
	{
		return NIFilteredQueryAgent.filterQueryVolumes(this, lssIDs, filter, eg);
	}//NIFilteredQueryResult filterQueryVolumes()
    
	/**
	 * This method validates sizes of auxiliary volumes relative to extent pool size
	 * @param epId - Extent Pool Id for which auxiliary volume sizes are tested against
	 * @param messageSize - size of requested message repository volume
	 * @param cfhartSize - size of requested cfhart repository volume
	 * @return NIResult - information regarding result of the action
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	public NIResult validateAuxVolumeCapacities(NIExtentPoolID epId, long messageSize, long cfhartSize) 
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
	      NIAuxVolumeConverter converter = new NIAuxVolumeConverter();
	      String resID = "IBM.EssAuxiliaryVolume";
	      String action = "validate";
	      return executeClassAction(resID, epId, converter, action, converter.toValidateAction(epId, messageSize, cfhartSize));
	}

	/**
	 * This method creates a new encryption group. 
	 * On success returned NIConfigResult contains the encryption group id.
	 * @param eg Encryption group configuration object NIEncryptionGroup
	 * @return NIConfigResult for the id of the encryption group 
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	 public NIConfigResult createEncryptionGroup(NIEncryptionGroup eg) 
	 	throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	 {
		 NIESSConverter converter = new NIESSConverter();
		 
		 String keyLabel = eg.getKeyLabel();
		 String secondaryKeyLabel = eg.getSecondaryKeyLabel();
		 //A missing secondary label defaults to the primary one; an equal one is rejected
		 if (secondaryKeyLabel == null) {
			 eg.setSecondaryKeyLabel(keyLabel);
		 }
		 else {
			 if (secondaryKeyLabel.equals(keyLabel)) 
				 return new NIConfigResultImpl(eg.getID(), false, -1099688141L);
		 }
		 NIConfigResult out = executeAction("IBM.EssStorageFacilityImage", 
				 eg.getID().getESS(), converter, 
				 "createEncryptionGroup",
				 converter.toCreateEncryptionGroupAction(eg));
		 // The result is rebuilt around the group's own ID. Only the success flag and code are
		 // kept from the server result.
		 return new NIConfigResultImpl(eg.getID(),out.isSuccessful(), out.getCode());
	 }
	 
	 /**
	 * This method deletes encryption group by its identifier.
	 * @param egId NIEncryptionGroupID
	 * @return NIConfigResult 
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	 public NIConfigResult deleteEncryptionGroup(NIEncryptionGroupID egId) 
	 	throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	 {
		 NIESSConverter converter = new NIESSConverter();
		 NIConfigResult out = executeAction("IBM.EssStorageFacilityImage", 
				 egId.getESS(), converter, 
				 "deleteEncryptionGroup",
				 converter.toDeleteEncryptionGroupAction(egId));
		 return new NIConfigResultImpl(egId,out.isSuccessful(), out.getCode());
	 }
		
	 /**
	 * This method re-names the encryption group primary and secondary keys,
	 * without encryption group options.
	 * @param egId - encryption group id
	 * @param keyLabel new primary key label 
	 * @param secondaryKeyLabel new secondary key label
	 * @return NIConfigResult
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	 public NIConfigResult relabelEncryptionGroup(NIEncryptionGroupID egId, String keyLabel, String secondaryKeyLabel) 
	  throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
		{
		// This delegates with null options. That overload is not defined in this class.
		return relabelEncryptionGroup(egId, keyLabel, secondaryKeyLabel,null);
		}

}
