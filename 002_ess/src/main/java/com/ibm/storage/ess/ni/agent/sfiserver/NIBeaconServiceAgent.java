/*
 * Turns tier-management calls into byte requests and sends them one at a time: assigning and
 * unassigning extents and volumes, status and distribution queries, tier definition and
 * configuration queries, pool reset, and suspending, resuming or resetting learning and migration.
 * Each public method first keeps only resources it may address here: volumes whose LSS is locally
 * owned, or pools the logical configuration agent returns. With none left it returns an empty
 * array and sends nothing. Otherwise it issues one IOU from an escrow and registers the escrow and
 * a result builder in ort under a request ID. It then builds a 16- or 18-byte CCW per item, wraps
 * it in an NIPabsByteOS carrying that ID and the item index, and passes it to ci.sendSyncRequest,
 * stopping early once 180000 ms have passed.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.sfiserver.beacon.NIBeaconConfigResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.beacon.NIBeaconETControlQueryResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.beacon.NIBeaconExtentDistQueryResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.beacon.NIBeaconStatusQueryResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.beacon.NIBeaconTierConfigQueryResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.beacon.NIBeaconTierDefinitionQueryResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconConfigResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconETControlQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconStatusQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconAssignOrderOption;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconExcludeTargetTier;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconLearningResumeControl;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconLearningResumeRetainHistory;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconMigrationSuspendControl;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOption;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconTargetTier;
import com.ibm.storage.ess.ni.services.NIBeaconService;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Vector;

/**
 * This class is the implementation of the EasyTier service.
 */
public class NIBeaconServiceAgent implements NIBeaconService
{
	/**
	 * Every request built in this class goes out through ci.sendSyncRequest; the instance is taken
	 * from NICpssddInterface.getInstance() when the agent is created.
	 */
	private NICpssddInterface ci = NICpssddInterface.getInstance();
	/**
	 * Shared table from NIOutstandingRequestTable.getInstance(); it hands out request IDs and
	 * stores the escrow and result builder registered for each ID.
	 */
	private NIOutstandingRequestTable ort = NIOutstandingRequestTable.getInstance();
	/**
	 * 180 * 1000 = 180000. MAX_TIME_COST has the same value and serves twice in each method: as
	 * the time passed to storeOutstandingRequest, and as the budget after which a send loop stops
	 * before its next item.
	 */
	private static final int DEFAULT_TIMEOUT = 180 * 1000;
	private static final int MAX_TIME_COST = DEFAULT_TIMEOUT;
	/**
	 * First argument of every NIPabsByteOS constructed in this class.
	 */
	private static final int CCW = 0xF7;
	/**
	 * A boolean, passed as the third NIPabsByteOS argument in every send loop.
	 */
	private static final boolean BUFFER_SIZE = true;
	/**
	 * Written to byte 0 of every 18-byte query request, where config requests put
	 * BEACON_COMMAND_CONFIG_CCW instead.
	 */
	private static final int ORDER_PREPARE_FOR_READ_SUBSYSTEM_DATA = 0x18;
	/**
	 * Length of every query request; config requests use 16 bytes.
	 */
	private static final int CCW_LENGTH_FOR_QUERY = 18;
	/**
	 * Operation codes handed to NIBeaconConfigResultBuilder; SUSPEND_LEARNING through
	 * QUERY_FOR_ET_CONTROL also select the branch in createCCWFromDelegation. None of these values
	 * is written into a request.
	 */
	private static final int ASSIGN_EXTENT = 0;
	private static final int ASSIGN_VOLUME = 1;
	private static final int UNASSIGN_EXTENT = 2;
	private static final int UNASSIGN_VOLUME = 3;
	private static final int RESET = 4;
	private static final int SUSPEND_LEARNING = 5;
	private static final int RESUME_LEARNING = 6;
	private static final int RESET_LEARNING = 7;
	private static final int SUSPEND_MIGRATION = 8;
	private static final int RESUME_MIGRATION = 9;
	private static final int QUERY_FOR_ET_CONTROL = 10;
	
	/**
	 * Query kind given to NIBeaconStatusQueryResultBuilder, choosing per-extent or per-volume
	 * status.
	 */
	private static final int QUERY_FOR_EXTENT = 0;
	private static final int QUERY_FOR_VOLUME = 1;

	/**
	 * Subcodes for byte 2 of a 16-byte config request, which always carries
	 * BEACON_COMMAND_CONFIG_CCW in byte 0.
	 */
	private static final int ASSIGN_EXTENT_CCW = 0x01;
	private static final int ASSIGN_VOLUME_CCW = 0x02;
	private static final int UNASSIGN_EXTENT_CCW = 0x03;
	private static final int UNASSIGN_VOLUME_CCW = 0x04;
	private static final int RRESET_POOL_CCW = 0x10;
	private static final int SUSPEND_LEARNING_CCW = 0x20;
	private static final int RESUME_LEARNING_CCW = 0x21;
	private static final int RESET_LEARNING_CCW = 0x22;
	private static final int SUSPEND_MIGRATION_CCW = 0x23;
	private static final int RESUME_MIGRATION_CCW = 0x24;
	
	/**
	 * Subcodes for byte 7 of an 18-byte query request, which follows BEACON_COMMAND_QUERY_CCW in
	 * byte 6.
	 */
	private static final int QUERY_EXTENT_ASSIGN_STATUS_CCW = 0x01;
	private static final int QUERY_VOLUME_ASSIGN_STATUS_CCW = 0x02;
	private static final int QUERY_TIER_DEFINITION_CCW = 0x10;
	private static final int QUERY_TIER_CONFIGURATION_CCW = 0x11;
	private static final int QUERY_TIER_DISTRIBUTION_CCW = 0x12;
	private static final int QUERY_VOLUME_TIER_CONTROL_CCW = 0x02;
	private static final int QUERY_EXTENTPOOL_TIER_CONTROL_CCW = 0x13;
	private static final int BEACON_COMMAND_QUERY_CCW = 0x56;
	private static final int BEACON_COMMAND_CONFIG_CCW = 0x89;
	/**
	 * Sentinel duration. The suspend builders replace it with MAX_LEASE_DURATION; the resume,
	 * reset and query paths pass it only to fill the parameter.
	 */
	private static final int NO_LEASE_DURATION = -1;
	/**
	 * Returned by getLssNum and getVolNum for an ID that is neither a pool nor a volume, and
	 * skipped by processBeaconConfig. INVALID_VOL_NUM is also passed as the extent argument to
	 * select the volume-wide form of the unassign and status requests.
	 */
	private static final int INVALID_LSS_NUM = -1;
	private static final int INVALID_VOL_NUM = -1;
	/**
	 * 7 * 24 = 168, written to bytes 12 to 15 when a suspend call passes NO_LEASE_DURATION.
	 */
	private static final int MAX_LEASE_DURATION = 7 * 24; 
	/**
	 * Written to byte 3 of the suspend, resume and reset requests for learning and migration.
	 */
	private static final int EASY_TIER_VERSION_TWO = 0x02;

	/**
	 * Decides which extent pools may be addressed, through getExtentPoolsToQuery, for every
	 * pool-based call.
	 */
	private NILogicalConfigurationServiceAgent logicalServiceAgent;
	/**
	 * Constructor method
	 */

	public NIBeaconServiceAgent( NILogicalConfigurationServiceAgent logicalServiceAgent )
	{
		super();
		// All pool filtering goes through this agent; with null, the first pool-based call would
		// fail with a NullPointerException.
		this.logicalServiceAgent = logicalServiceAgent;
	}

	/**
	 * Constructor for a command agent's service list, with its own logical configuration agent.
	 */
	public NIBeaconServiceAgent()
	{
		// Each agent made this way gets its own new NILogicalConfigurationServiceAgent.
		this(new NILogicalConfigurationServiceAgent());
	}


	/**
	 * Sends one assign request per extent of a single volume, all under one request ID. The
	 * builder is given the whole extentNumbers array, even if the time budget ends the loop before
	 * every extent is sent. An empty extentNumbers array still registers the request but sends
	 * nothing.
	 */
	@Override
	public NIBeaconConfigResult[] assignExtents( NIVolumeID volumeID, int[] extentNumbers,
			NIBeaconOption[] beaconOptions ) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		// The IOU is issued before the ownership check, so it exists on the non-owned path too,
		// where it is discarded in favour of an empty array.
		NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconConfigResult.class );
		NIBeaconConfigResult[] assignExtentsResult =
			{ (NIBeaconConfigResult)iouEscrow.issueIou() };
		int lssNumber = volumeID.getLSS().getLSSNumber();
		//only query from the LSS owner
		if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) )
		{
			NIBeaconConfigResultBuilder assignExtentsResultBuilder =
				new NIBeaconConfigResultBuilder( new NIVolumeID[]{volumeID},
					extentNumbers, ASSIGN_EXTENT );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, assignExtentsResultBuilder,
				MAX_TIME_COST );

			// Elapsed time is checked before each extent, so a send already started always
			// completes; once more than 180000 ms have passed, the remaining extents get no
			// request.
			long start = System.currentTimeMillis();
			for( int i = 0; i < extentNumbers.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) 
				{
					break;
				}
				byte[] ccw = createCCWforAssignExtent( volumeID, extentNumbers[i],
					beaconOptions );
				byte[] ccwOut = new byte[16];
				// The first 4 bytes of ccwOut carry the loop index, so the third extent carries 2;
				// the builder holds the same extent numbers in the same order.
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				// The LSS and volume numbers passed here are the ones createCCWforAssignExtent
				// wrote into bytes 4 and 5.
				pabiOS.addPabiArray( ccw, 1, ccw.length, lssNumber,
					volumeID.getVolNumber(), ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				// Each stream carries one request and is closed after its send; a new one is built
				// for the next extent.
				pabiOS.closeOS();
			}
		}
		else
		{
			assignExtentsResult = new NIBeaconConfigResult[0];
		}
		return assignExtentsResult;
	}

	/**
	 * Builds the 16-byte assign-extent request. For LSS 0x12, volume 0x05, extent 300 and target
	 * tier 2, bytes 0, 2, 4, 5 and 6 hold 0x89, 0x01, 0x12, 0x05 and 2, and bytes 8 to 11 hold
	 * 300. With several NIBeaconTargetTier options the last one wins, other option types are
	 * ignored, and a null options array throws.
	 */
	private static byte[] createCCWforAssignExtent( NIVolumeID id, int extentNumber,
			NIBeaconOption[] beaconOptions )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, ASSIGN_EXTENT_CCW );
		ba.storeNumber( 4, 1, id.getLSS().getLSSNumber() );
		ba.storeNumber( 5, 1, id.getVolNumber() );

		//add the TCM extend
		if( 1 == NIAgentCache.CACHE.getLssType( id.getLSS().getLSSNumber() ) )
		{
			// Only bit 0x40 of byte 1 is set, and only when getLssType returns 1; otherwise byte 1
			// stays 0.
			ccw[1] |= 0x40;
		}

		for( int i = 0; i < beaconOptions.length; i++ )
			if( beaconOptions[i] instanceof NIBeaconTargetTier )
				ba.storeNumber( 6, 1, ( (NIBeaconTargetTier)beaconOptions[i] ).getTierNumber() );
		ba.storeNumber( 8, 4, extentNumber );
		return ccw;
	}


	/**
	 * Keeps only volumes on locally owned LSSs, then sends one assign request per kept volume
	 * under a single request ID. Index i in ccwOut counts positions in the filtered list, which is
	 * also the array given to the builder.
	 */
	@Override
	public NIBeaconConfigResult[] assignVolumes( NIVolumeID[] volumeID,
			NIBeaconOption[] beaconOptions ) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		Vector volList = new Vector();
		for( int i = 0; i < volumeID.length; i++ )
		{
			int lssNumber = volumeID[i].getLSS().getLSSNumber();
			if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) )
			{
				volList.add( volumeID[i] );
			}
		}

		// Starts empty, so when no volume is kept the method returns without issuing an IOU or
		// registering anything.
		NIBeaconConfigResult[] assignVolumesResult = new NIBeaconConfigResult[0];
		if( volList.size() > 0 )
		{
			NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconConfigResult.class );
			assignVolumesResult = new NIBeaconConfigResult[]{ (NIBeaconConfigResult)iouEscrow
				.issueIou() } ;
			NIBeaconConfigResultBuilder assignVolumesResultBuilder =
				new NIBeaconConfigResultBuilder(
					(NIVolumeID[])volList.toArray( new NIVolumeID[volList.size()] ),
					null, ASSIGN_VOLUME );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, assignVolumesResultBuilder,
				MAX_TIME_COST );

			long start = System.currentTimeMillis();
			for( int i = 0; i < volList.size(); i++ )
			{
				// Checked before each volume; once more than 180000 ms have passed, the remaining
				// volumes in volList get no request.
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				byte[] ccw = createCCWforAssignVolume( (NIVolumeID)volList.get( i ),
					beaconOptions );
				int volumeNumber = ( (NIVolumeID)volList.get( i ) ).getVolNumber();
				int lssNumber = ( (NIVolumeID)volList.get( i ) ).getLSS().getLSSNumber();

				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( lssNumber ) )
				{
					// Here the bit is set by the caller after createCCWforAssignVolume returns;
					// byte 1 ends up the same as on the assign-extent path.
					ccw[1] |= 0x40;
				}

				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, lssNumber, volumeNumber, ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return assignVolumesResult;
	}

	/**
	 * Builds the 16-byte assign-volume request. NIBeaconTargetTier and NIBeaconExcludeTargetTier
	 * both write byte 6, so whichever comes last in the options wins. NIBeaconAssignOrderOption
	 * writes byte 7. With no options, bytes 6 and 7 stay 0.
	 */
	private static byte[] createCCWforAssignVolume( NIVolumeID id, NIBeaconOption[] beaconOptions )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, ASSIGN_VOLUME_CCW );
		ba.storeNumber( 4, 1, id.getLSS().getLSSNumber() );
		ba.storeNumber( 5, 1, id.getVolNumber() );
		for( int i = 0; i < beaconOptions.length; i++ )
			if( beaconOptions[i] instanceof NIBeaconTargetTier )
				ba.storeNumber( 6, 1, ( (NIBeaconTargetTier)beaconOptions[i] ).getTierNumber() );
			else if( beaconOptions[i] instanceof NIBeaconExcludeTargetTier )
				ba.storeNumber( 6, 1,
					( (NIBeaconExcludeTargetTier)beaconOptions[i] ).getExcludedTierNumber() );
			else if( beaconOptions[i] instanceof NIBeaconAssignOrderOption )
				ba.storeNumber( 7, 1,
					( (NIBeaconAssignOrderOption)beaconOptions[i] ).getAssignOrder() );
		return ccw;
	}


	/**
	 * Sends one unassign request per extent of a single volume. A new request ID is generated and
	 * stored inside the loop, so each extent has its own entry in ort, and all entries share one
	 * escrow and one builder. A non-owned LSS gives an empty array, and the issued IOU is
	 * discarded.
	 */
	@Override
	public NIBeaconConfigResult[] unassignExtents( NIVolumeID volumeID, int[] extentNumbers )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconConfigResult.class );
		NIBeaconConfigResult[] unassignExtentsResult =
			{ (NIBeaconConfigResult)iouEscrow.issueIou() }; 
		int lssNumber = volumeID.getLSS().getLSSNumber();
		//only query from the LSS owner
		if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) )
		{
			NIBeaconConfigResultBuilder unassignExtentsResultBuilder =
				new NIBeaconConfigResultBuilder( new NIVolumeID[]{volumeID}, extentNumbers,
					UNASSIGN_EXTENT );
			long start = System.currentTimeMillis();
			for( int i = 0; i < extentNumbers.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;

				Integer requestID = ort.getNIRequestID().generateRequestID();
				ort.storeOutstandingRequest( requestID, iouEscrow, unassignExtentsResultBuilder,
					MAX_TIME_COST );

				byte[] ccw = createCCWforUnassign( volumeID, extentNumbers[i] );
				// createCCWforUnassign leaves byte 2 at 0, so the subcode is filled in here.
				ccw[2] = UNASSIGN_EXTENT_CCW;

				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( lssNumber ) )
				{
					ccw[1] |= 0x40;
				}

				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, lssNumber,
					volumeID.getVolNumber(), ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		else
		{
			unassignExtentsResult = new NIBeaconConfigResult[0];
		}
		return unassignExtentsResult;
	}


	/**
	 * Uses the same filtering and single request ID as assignVolumes. Because INVALID_VOL_NUM is
	 * passed as the extent number, bytes 8 to 11 stay 0.
	 */
	@Override
	public NIBeaconConfigResult[] unassignVolumes( NIVolumeID[] volumeID )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		Vector volList = new Vector();
		for( int i = 0; i < volumeID.length; i++ )
		{
			int lssNumber = volumeID[i].getLSS().getLSSNumber();
			//not query if not owned
			if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) )
			{
				volList.add( volumeID[i] );
			}
		}

		NIBeaconConfigResult[] unassignVolumesResult = new NIBeaconConfigResult[0];
		if( volList.size() > 0 )
		{
			NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconConfigResult.class );
			unassignVolumesResult =
				new NIBeaconConfigResult[]{ (NIBeaconConfigResult)iouEscrow.issueIou() } ;
			NIBeaconConfigResultBuilder unassignVolumesResultBuilder =
				new NIBeaconConfigResultBuilder(
					(NIVolumeID[])volList.toArray( new NIVolumeID[volList.size()] ),
					null, UNASSIGN_VOLUME );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, unassignVolumesResultBuilder,
				MAX_TIME_COST );

			long start = System.currentTimeMillis();
			for( int i = 0; i < volList.size(); i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				byte[] ccw = createCCWforUnassign( (NIVolumeID)volList.get( i ), INVALID_VOL_NUM );
				ccw[2] = UNASSIGN_VOLUME_CCW;
				int volumeNumber = ( (NIVolumeID)volList.get( i ) ).getVolNumber();
				int lssNumber = ( (NIVolumeID)volList.get( i ) ).getLSS().getLSSNumber();

				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( lssNumber ) )
				{
					ccw[1] |= 0x40;
				}

				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, lssNumber, volumeNumber, ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return unassignVolumesResult;
	}


	/**
	 * Shared by both unassign paths; callers set byte 2 afterwards. Only a positive extent number
	 * is written. Because the array starts zeroed, extent 0 and the -1 sentinel both leave bytes 8
	 * to 11 at 0.
	 */
	private static byte[] createCCWforUnassign( NIVolumeID id, int extentNumber )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 4, 1, id.getLSS().getLSSNumber() );
		ba.storeNumber( 5, 1, id.getVolNumber() );
		if( extentNumber > 0 ) ba.storeNumber( 8, 4, extentNumber );
		return ccw;
	}


	/**
	 * The outstanding request is stored only for a locally owned LSS. For a non-owned LSS the
	 * issued IOU is dropped and an empty array is returned, with nothing sent.
	 */
	@Override
	public NIBeaconStatusQueryResult[] queryExtentAssignStatus( NIVolumeID volumeID,
			int[] extentNumbers ) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconStatusQueryResult.class );
		NIBeaconStatusQueryResult[] queryExtentAssignResult =
			{ (NIBeaconStatusQueryResult)iouEscrow.issueIou() };

		int lssNumber = volumeID.getLSS().getLSSNumber();
		//only query from the LSS owner
		if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) )
		{
			NIBeaconStatusQueryResultBuilder queryExtentAssignResultBuilder =
				new NIBeaconStatusQueryResultBuilder( new NIVolumeID[]{volumeID}, extentNumbers,
					QUERY_FOR_EXTENT );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, queryExtentAssignResultBuilder,
				MAX_TIME_COST );
			long start = System.currentTimeMillis();
			for( int i = 0; i < extentNumbers.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				byte[] ccw = createCCWforAssignStatusQuery( volumeID, extentNumbers[i] );
				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( lssNumber ) )
				{
					// For LSS type 1, byte 2 becomes QUERY_EXTENT_ASSIGN_STATUS_CCW, which is 1.
					// The query paths mark this case with value 1 in byte 2, where config requests
					// set bit 0x40 of byte 1.
					ccw[2] = QUERY_EXTENT_ASSIGN_STATUS_CCW;
				}
				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, volumeID.getLSS().getLSSNumber(),
					volumeID.getVolNumber(), ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		else
		{
			queryExtentAssignResult = new NIBeaconStatusQueryResult[0];
		}
		return queryExtentAssignResult;
	}


	/**
	 * A volume is kept only if its LSS is both locally owned and reported by CACHE.exists; one
	 * request ID covers all kept volumes.
	 */
	@Override
	public NIBeaconStatusQueryResult[] queryVolumeAssignStatus( NIVolumeID[] volumeID )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		Vector volList = new Vector();
		for( int i = 0; i < volumeID.length; i++ )
		{
			int lssNumber = volumeID[i].getLSS().getLSSNumber();
			//not query if not owned
			if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) &&
					NIAgentCache.CACHE.exists( lssNumber ) )
			{
				volList.add( volumeID[i] );
			}
		}

		NIBeaconStatusQueryResult[] queryVolumeAssignResult = new NIBeaconStatusQueryResult[0];
		if( volList.size() > 0 )
		{
			NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconStatusQueryResult.class );
			queryVolumeAssignResult =
				new NIBeaconStatusQueryResult[]
					{ (NIBeaconStatusQueryResult)iouEscrow.issueIou() };
			NIBeaconStatusQueryResultBuilder queryVolumeAssignResultBuilder =
				new NIBeaconStatusQueryResultBuilder(
					(NIVolumeID[])volList.toArray( new NIVolumeID[volList.size()] ),
					null, QUERY_FOR_VOLUME );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, queryVolumeAssignResultBuilder,
				MAX_TIME_COST );

			long start = System.currentTimeMillis();
			for( int i = 0; i < volList.size(); i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				NIVolumeID id = (NIVolumeID)volList.get( i );
				// INVALID_VOL_NUM (-1) is passed as the extent argument; being negative, it
				// selects the volume form of the query.
				byte[] ccw = createCCWforAssignStatusQuery( id, INVALID_VOL_NUM );

				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( id.getLSS().getLSSNumber() ) )
				{
					// Same value 1 as QUERY_EXTENT_ASSIGN_STATUS_CCW on the extent path.
					ccw[2] = 1;
				}

				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, id.getLSS().getLSSNumber(),
					id.getVolNumber(), ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return queryVolumeAssignResult;
	}


	/**
	 * The byte casts keep only the low 8 bits of the LSS and volume numbers. A non-negative extent
	 * number, 0 included, gives the extent form: byte 7 holds QUERY_EXTENT_ASSIGN_STATUS_CCW and
	 * bytes 8 to 11 the extent, for example 300. A negative number gives the volume form, with
	 * 0x02 in both byte 7 and byte 8.
	 */
	private static byte[] createCCWforAssignStatusQuery( NIVolumeID id, int extentNumber )
	{
		// here the length should be 18 instead of 16 as the data for query is stored in command
		// parameters
		byte[] ccw = new byte[CCW_LENGTH_FOR_QUERY];
		NIByteArray ba = new NIByteArray( ccw );
		ccw[0] = ORDER_PREPARE_FOR_READ_SUBSYSTEM_DATA;
		ccw[4] = (byte)id.getLSS().getLSSNumber();
		ccw[5] = (byte)id.getVolNumber();
		ccw[6] = BEACON_COMMAND_QUERY_CCW;
		if( extentNumber >= 0 )
		{
			ccw[7] = QUERY_EXTENT_ASSIGN_STATUS_CCW;
			ba.storeNumber( 8, 4, extentNumber );
		}
		else
		{
			ccw[7] = QUERY_VOLUME_ASSIGN_STATUS_CCW;
			ccw[8] = QUERY_VOLUME_ASSIGN_STATUS_CCW;
		}
		return ccw;
	}


	/**
	 * Returns Tier definitions (NIBeaconTierDefinitionQueryResult[]) from the given extent pools
	 * 
	 * @param extentPools NIExtentPoolID[] the extent pool id for which the definition should be
	 *            retrieved.
	 */
	@Override
	public NIBeaconTierDefinitionQueryResult[] queryTierDefinition( NIExtentPoolID[] extentPools )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		//collect the pools owned by the current instance
		NIExtentPoolID[] poolList = logicalServiceAgent.getExtentPoolsToQuery( extentPools );

		// Stays empty, with no IOU issued, when getExtentPoolsToQuery returns no pool.
		NIBeaconTierDefinitionQueryResult[] queryTierDefinitionResult =
			new NIBeaconTierDefinitionQueryResult[0];

		if( poolList.length > 0 )
		{
			NIEscrow iouEscrow =
				NIEscrowFactory.getRealIouEscrow( NIBeaconTierDefinitionQueryResult.class );
			queryTierDefinitionResult =
				new NIBeaconTierDefinitionQueryResult[]
					{ (NIBeaconTierDefinitionQueryResult)iouEscrow.issueIou() };
			Integer requestID = ort.getNIRequestID().generateRequestID();
			NIBeaconTierDefinitionQueryResultBuilder queryTierDefinitionResultBuilder =
				new NIBeaconTierDefinitionQueryResultBuilder( poolList );
			ort.storeOutstandingRequest( requestID, iouEscrow,
				queryTierDefinitionResultBuilder, MAX_TIME_COST );

			// Pools carry no volume, so every pool request is addressed through the first LSS in
			// the cache and that LSS's first volume. Both are read once before the loop, and the
			// same LSS also drives the byte-2 check.
			int baselssNumber = NIAgentCache.CACHE.getFirstLssNum();
			int baseVolumeNumber = NIAgentCache.CACHE.getFirstVolNum( baselssNumber );

			long start = System.currentTimeMillis();
			for( int i = 0; i < poolList.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				byte[] ccw = createCCWforTierNumQuery( poolList[i] );
				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( baselssNumber ) )
				{
					ccw[2] = 1;
				}
				// Bytes 4 and 5 are filled after createCCWforTierNumQuery returns; the casts keep
				// only the low 8 bits.
				ccw[4] = (byte)( baselssNumber );
				ccw[5] = (byte)baseVolumeNumber;
				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, baselssNumber, baseVolumeNumber, ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return queryTierDefinitionResult;
	}


	/**
	 * Builds the 18-byte tier-definition query with the pool number in bytes 8 and 9; bytes 4 and
	 * 5 are left for the caller to fill with the base LSS and volume.
	 */
	private static byte[] createCCWforTierNumQuery( NIExtentPoolID id )
	{
		byte[] ccw = new byte[CCW_LENGTH_FOR_QUERY];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, ORDER_PREPARE_FOR_READ_SUBSYSTEM_DATA );
		ccw[6] = BEACON_COMMAND_QUERY_CCW;
		ccw[7] = QUERY_TIER_DEFINITION_CCW;
		ba.storeNumber( 8, 2, id.getExtentPoolNumber() );
		return ccw;
	}


	/**
	 * Returns Tier config (NIBeaconTierConfigQueryResult[]) from the given Tier definitions
	 * 
	 * @param extentPool NIExtentPoolID the extent pool id for which the
	 *            config should be retrieved.
	 * @param targetTiers NIBeaconTargetTier[] the target tier id for which the config should be
	 *            retrieved.
	 */
	@Override
	public NIBeaconTierConfigQueryResult[] queryTierConfiguartion( NIExtentPoolID extentPool,
			NIBeaconTargetTier[] targetTiers ) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		// Only the emptiness of the filtered list is used; the builder and every request take the
		// extentPool argument itself.
		NIExtentPoolID[] poolList =
			logicalServiceAgent.getExtentPoolsToQuery( new NIExtentPoolID[]{extentPool} );
		NIBeaconTierConfigQueryResult[] queryTierConfigResult =
			new NIBeaconTierConfigQueryResult[0];

		if( poolList.length > 0 )
		{
			NIEscrow iouEscrow =
				NIEscrowFactory.getRealIouEscrow( NIBeaconTierConfigQueryResult.class );
			queryTierConfigResult =
				new NIBeaconTierConfigQueryResult[]
					{ (NIBeaconTierConfigQueryResult)iouEscrow.issueIou() };
			Integer requestID = ort.getNIRequestID().generateRequestID();
			// One request goes out per target tier, and targetTierList holds the tier numbers in
			// the same order, so index i in ccwOut matches targetTierList[i]. A null targetTiers
			// throws here, after the IOU has been issued.
			int[] targetTierList = new int[targetTiers.length];
			for( int k = 0; k < targetTiers.length; k++ )
			{
				targetTierList[k] = targetTiers[k].getTierNumber();
			}
			NIBeaconTierConfigQueryResultBuilder queryTierConfigResultBuilder =
				new NIBeaconTierConfigQueryResultBuilder( extentPool, targetTierList );
			ort.storeOutstandingRequest( requestID, iouEscrow, queryTierConfigResultBuilder,
				MAX_TIME_COST );

			int baselssNumber = NIAgentCache.CACHE.getFirstLssNum();
			int baseVolumeNumber = NIAgentCache.CACHE.getFirstVolNum( baselssNumber );

			long start = System.currentTimeMillis();
			for( int i = 0; i < targetTiers.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				byte[] ccw =
					createCCWforPoolDefinitionQuery( extentPool, targetTiers[i].getTierNumber() );

				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( baselssNumber ) )
				{
					ccw[2] = 1;
				}
				// Like the tier-definition query, each request is addressed through the first LSS
				// and its first volume.
				ccw[4] = (byte)( baselssNumber );
				ccw[5] = (byte)baseVolumeNumber;
				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, baselssNumber, baseVolumeNumber, ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return queryTierConfigResult;
	}


	/**
	 * Builds the tier-configuration query. Byte 7 holds QUERY_TIER_CONFIGURATION_CCW, bytes 8 and
	 * 9 the pool number and byte 10 the tier number; for pool 3 and tier 1 those fields hold 3 and
	 * 1. The caller fills bytes 4 and 5.
	 */
	private static byte[] createCCWforPoolDefinitionQuery( NIExtentPoolID id, int tierNumber )
	{
		byte[] ccwOut = new byte[CCW_LENGTH_FOR_QUERY];
		NIByteArray ba = new NIByteArray( ccwOut );
		ba.storeNumber( 0, 1, ORDER_PREPARE_FOR_READ_SUBSYSTEM_DATA );
		ccwOut[6] = BEACON_COMMAND_QUERY_CCW;
		ccwOut[7] = QUERY_TIER_CONFIGURATION_CCW;
		ba.storeNumber( 8, 2, id.getExtentPoolNumber() );
		ba.storeNumber( 10, 1, tierNumber );
		return ccwOut;
	}


	/**
	 * Returns Extent distribution (NIBeaconExtentDistQueryResult[]) from the given volume ids
	 * 
	 * @param volumes NIVolumeID[] the volumes for which the distribution should be retrieved.
	 */
	@Override
	public NIBeaconExtentDistQueryResult[] queryExtentDistribution( NIVolumeID[] volumes )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		// Only volumes on locally owned LSSs are kept. The builder and the send loop then go over
		// that filtered list.
		NIBeaconExtentDistQueryResult[] queryExtentDistResult =
			new NIBeaconExtentDistQueryResult[0];

		Vector volList = new Vector();
		for( int i = 0; i < volumes.length; i++ )
		{
			int lssNumber = volumes[i].getLSS().getLSSNumber();
			//not query if not owned
			if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) )
			{
				volList.add( volumes[i] );
			}
		}

		if( volList.size() > 0 )
		{
			// From here on, the builder, the loop bound and the ccwOut index all use the same
			// filtered array.
			volumes = (NIVolumeID[])volList.toArray( new NIVolumeID[volList.size()] );
			NIEscrow iouEscrow =
				NIEscrowFactory.getRealIouEscrow( NIBeaconExtentDistQueryResult.class );
			queryExtentDistResult =
				new NIBeaconExtentDistQueryResult[]
					{ (NIBeaconExtentDistQueryResult)iouEscrow.issueIou() };
			Integer requestID = ort.getNIRequestID().generateRequestID();
			NIBeaconExtentDistQueryResultBuilder queryExtentDistResultBuilder =
				new NIBeaconExtentDistQueryResultBuilder( volumes );
			ort.storeOutstandingRequest( requestID, iouEscrow, queryExtentDistResultBuilder,
				MAX_TIME_COST );

			long start = System.currentTimeMillis();
			for( int i = 0; i < volumes.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				// Bytes 4 and 5 address the volume itself, unlike the pool queries, which borrow
				// the first LSS and its first volume.
				byte[] ccw = createCCWforTierDistQuery( volumes[i] );
				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( volumes[i].getLSS().getLSSNumber() ) )
				{
					ccw[2] = 1;
				}

				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, volumes[i].getLSS().getLSSNumber(),
					volumes[i].getVolNumber(), ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return queryExtentDistResult;
	}


	/**
	 * Builds the 18-byte extent-distribution query. Apart from the LSS and volume in bytes 4 and 5
	 * it carries no argument, so bytes 8 to 17 stay 0.
	 */
	private static byte[] createCCWforTierDistQuery( NIVolumeID volume )
	{
		byte[] ccw = new byte[CCW_LENGTH_FOR_QUERY];
		ccw[0] = ORDER_PREPARE_FOR_READ_SUBSYSTEM_DATA;
		ccw[4] = (byte)( volume.getLSS().getLSSNumber() );
		ccw[5] = (byte)( volume.getVolNumber() );
		ccw[6] = BEACON_COMMAND_QUERY_CCW;
		ccw[7] = QUERY_TIER_DISTRIBUTION_CCW;
		return ccw;
	}


	/**
	 * reset all extents of the extent pools to unassigned state.
	 * 
	 * @param pools NIExtentPoolID[] The extent pools to reset
	 */
	@Override
	public NIBeaconConfigResult[] resetAssignStatus( NIExtentPoolID[] pools )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException

	{
		// Pools that getExtentPoolsToQuery does not return are dropped before anything is issued.
		NIExtentPoolID[] poolToReset = logicalServiceAgent.getExtentPoolsToQuery( pools );

		NIBeaconConfigResult[] resetAssignResult = new NIBeaconConfigResult[0];

		if( poolToReset.length > 0 )
		{
			NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconConfigResult.class );
			resetAssignResult =
				new NIBeaconConfigResult[]{ (NIBeaconConfigResult)iouEscrow.issueIou() } ;
			NIBeaconConfigResultBuilder resetAssignResultBuilder =
				new NIBeaconConfigResultBuilder( poolToReset, null, RESET );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, resetAssignResultBuilder,
				MAX_TIME_COST );

			long start = System.currentTimeMillis();
			for( int i = 0; i < poolToReset.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				byte[] ccw = createCCWforReset( poolToReset[i] );
				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				// Every pool reset is addressed through the first LSS and its first volume, which
				// are read again on each pass; this path sets no LSS-type marker.
				int primaryLss = NIAgentCache.CACHE.getFirstLssNum();
				int primaryVol = NIAgentCache.CACHE.getFirstVolNum( primaryLss );

				pabiOS.addPabiArray( ccw, 1, ccw.length, primaryLss, primaryVol, ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return resetAssignResult;
	}


	/**
	 * Builds the 16-byte pool reset request, with RRESET_POOL_CCW in byte 2 and the pool number in
	 * bytes 4 and 5, where the other config requests hold the LSS and volume.
	 */
	private static byte[] createCCWforReset( NIExtentPoolID id )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, RRESET_POOL_CCW );
		ba.storeNumber( 4, 2, id.getExtentPoolNumber() );
		return ccw;
	}



	/**
	 * Common path for suspending, resuming and resetting learning and migration. Resources are
	 * filtered by ownership, and one IOU and one request ID cover all that remain. Each kept
	 * resource gets a request from createCCWFromDelegation for the given operation. Pools are
	 * addressed through the first LSS and its first volume, volumes through their own numbers. An
	 * empty or fully filtered list returns an empty array without issuing an IOU.
	 */
	private NIBeaconConfigResult[] processBeaconConfig( NIResourceID[] ids, int duration,
			NIBeaconOption[] options, int operation )
	{
		NIResourceID[] relevantIDs = filterPeerResource( ids );

		NIBeaconConfigResult[] result = new NIBeaconConfigResult[0];

		if( relevantIDs.length > 0 )
		{
			NIEscrow iouEscrow = NIEscrowFactory.getRealIouEscrow( NIBeaconConfigResult.class );
			result = new NIBeaconConfigResult[]{ (NIBeaconConfigResult)iouEscrow.issueIou() };
			NIBeaconConfigResultBuilder resultBuilder =
				new NIBeaconConfigResultBuilder( relevantIDs, null, operation );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, resultBuilder,
				MAX_TIME_COST );

			long start = System.currentTimeMillis();
			for( int i = 0; i < relevantIDs.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;

				int lssNumber = getLssNum( relevantIDs[i] );
				int volNum = getVolNum( relevantIDs[i] );
				// An entry whose address is the -1 sentinel gets no request, but i still advances,
				// so ccwOut indexes keep matching positions in relevantIDs.
				if( lssNumber == INVALID_LSS_NUM || volNum == INVALID_VOL_NUM ) continue;

				byte[] ccw = createCCWFromDelegation( relevantIDs[i], duration, options,
					operation );
				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, lssNumber, volNum, ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return result;
	}


	/**
	 * Dispatches on the runtime class of the array, not its static type. An array created as
	 * NIExtentPoolID[] goes through the logical agent, and one created as NIVolumeID[] through
	 * getVolumesToQuery. A null array, or one created as plain NIResourceID[], yields an empty
	 * array, so nothing is sent.
	 */
	private NIResourceID[] filterPeerResource( NIResourceID[] ids )
	{
		NIResourceID[] result = new NIResourceID[0];

		if( ids instanceof NIExtentPoolID[] )
		{
			NIExtentPoolID[] poolsToQuery =
				logicalServiceAgent.getExtentPoolsToQuery( (NIExtentPoolID[])ids );
			result = poolsToQuery;
		}
		else if( ids instanceof NIVolumeID[] )
		{
			NIResourceID[] volumeToQuery = getVolumesToQuery( (NIVolumeID[])ids );
			result = volumeToQuery;
		}
		return result;
	}

	/**
	 * Keeps volumes whose LSS is locally owned, in input order; null input gives an empty array.
	 */
	private NIResourceID[] getVolumesToQuery( NIVolumeID[] volumes )
	{
		Vector resultList = new Vector();
		if( volumes != null )
		{
			for( int i = 0; i < volumes.length; i++ )
			{
				int lssNumber = volumes[i].getLSS().getLSSNumber();

				if( NIAgentCache.CACHE.isLocallyOwned( lssNumber ) )
				{
					resultList.add( volumes[i] );
				}
			}
		}

		return (NIVolumeID[]) resultList.toArray( new NIVolumeID[resultList.size()] );
	}


	/**
	 * Picks the request builder by operation code. SUSPEND_LEARNING, RESUME_LEARNING,
	 * RESET_LEARNING, SUSPEND_MIGRATION, RESUME_MIGRATION and QUERY_FOR_ET_CONTROL are handled;
	 * any other code returns 16 zero bytes. duration and options reach only the builders that read
	 * them.
	 */
	private byte[] createCCWFromDelegation( NIResourceID id, int duration, NIBeaconOption[] options,
			int operation )
	{
		byte[] ccw = new byte[16];
		if( SUSPEND_LEARNING == operation )
		{
			ccw = createCCWforSuspendLearning( id, duration );
		}
		else if( RESUME_LEARNING == operation )
		{
			ccw = createCCWforResumeLearning( id, options );
		}
		else if( RESET_LEARNING == operation )
		{
			ccw = createCCWforResetLearning( id );
		}
		else if( SUSPEND_MIGRATION == operation )
		{
			ccw = createCCWforSuspendEasyTierMigration( id, options, duration );
		}
		else if( RESUME_MIGRATION == operation )
		{
			ccw = createCCWforResumeEasyTierMigration( id );
		}
		else if( QUERY_FOR_ET_CONTROL == operation )
		{
			ccw = createCCWforETControlQuery( id );
		}
		return ccw;
	}

	/**
	 * A pool maps to the first LSS in the cache, a volume to its own LSS, and anything else to
	 * INVALID_LSS_NUM.
	 */
	private int getLssNum( NIResourceID id )
	{
		int lssNumber = INVALID_LSS_NUM;
		if( id instanceof NIExtentPoolID )
		{
			lssNumber = NIAgentCache.CACHE.getFirstLssNum();
		}
		else if( id instanceof NIVolumeID )
		{
			lssNumber = ( (NIVolumeID)id ).getLSS().getLSSNumber();
		}
		return lssNumber;
	}

	/**
	 * Mirrors getLssNum: a pool maps to the first volume of the first LSS, a volume to its own
	 * number, and anything else to INVALID_VOL_NUM.
	 */
	private int getVolNum( NIResourceID id )
	{
		int volNumber = INVALID_VOL_NUM;
		if( id instanceof NIExtentPoolID )
		{
			int baselssNumber = NIAgentCache.CACHE.getFirstLssNum();
			volNumber = NIAgentCache.CACHE.getFirstVolNum( baselssNumber );
		}
		else if( id instanceof NIVolumeID )
		{
			volNumber = ( (NIVolumeID)id ).getVolNumber();
		}
		return volNumber;
	}


	/**
	 * Suspend Easy Tier Learning
	 * 
	 * @param extentPools NIExtentPoolID[]
	 * @param options NIBeaconOption[]
	 * @param duration int
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] suspendEasyTierLearning( NIExtentPoolID[] extentPools,
			NIBeaconOption[] options, int duration ) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		// duration is passed through unchanged; the value -1 (NO_LEASE_DURATION) becomes 168 only
		// when the request is built.
		return processBeaconConfig( extentPools, duration, options, SUSPEND_LEARNING );
	}

	/**
	 * Suspend Easy Tier Learning
	 * 
	 * @param volumes NIVolumeID[]
	 * @param options NIBeaconOption[]
	 * @param duration int
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] suspendEasyTierLearning( NIVolumeID[] volumes,
			NIBeaconOption[] options, int duration ) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		// The array keeps its NIVolumeID[] runtime class, so filterPeerResource routes it through
		// getVolumesToQuery.
		return processBeaconConfig( volumes, duration, options, SUSPEND_LEARNING );
	}

	/**
	 * Byte 4 marks the target kind. It is 0x20 for a pool, with the pool number in bytes 6 and 7,
	 * and 0x40 for a volume, with the LSS in byte 6 and the volume in byte 7. The volume path also
	 * sets bit 0x40 of byte 1 for LSS type 1. Bytes 12 to 15 hold the duration: 24 stays 24, -1
	 * becomes 168, and any other value, 0 or negative included, is written unchanged.
	 */
	private byte[] createCCWforSuspendLearning( NIResourceID id, int duration )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, SUSPEND_LEARNING_CCW );
		ccw[3] = EASY_TIER_VERSION_TWO;
		if( id instanceof NIExtentPoolID )
		{
			ccw[4] = 0x20;
			ba.storeNumber( 6, 2, ( (NIExtentPoolID)id ).getExtentPoolNumber() );
		}
		else
			if( id instanceof NIVolumeID )
			{
				ccw[4] = 0x40;
				//add the TCM extend
				int lssNumber = ( (NIVolumeID)id ).getLSS().getLSSNumber();
				int volNumber = ( (NIVolumeID)id ).getVolNumber();
				if( 1 == NIAgentCache.CACHE.getLssType( lssNumber ) )
				{
					ccw[1] |= 0x40;
				}
				ba.storeNumber( 6, 1, lssNumber );
				ba.storeNumber( 7, 1, volNumber );
			}
		//use the maximum lease duration if none is specified
		if( NO_LEASE_DURATION != duration )
		{
			ba.storeNumber( 12, 4, duration );
		}
		else
		{
			ba.storeNumber( 12, 4, MAX_LEASE_DURATION );
		}
		return ccw;
	}

	/**
	 * Resume EasyTier Learning
	 * 
	 * @param extentPools NIExtentPoolID[]
	 * @param options NIBeaconOption[]
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] resumeEasyTierLearning( NIExtentPoolID[] extentPools,
			NIBeaconOption[] options ) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		return processBeaconConfig( extentPools, NO_LEASE_DURATION, options, RESUME_LEARNING );
	}

	/**
	 * Resume Easy Tier Learning
	 * 
	 * @param volumes NIVolumeID[]
	 * @param options NIBeaconOption[]
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] resumeEasyTierLearning( NIVolumeID[] volumes,
			NIBeaconOption[] options ) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		return processBeaconConfig( volumes, NO_LEASE_DURATION, options, RESUME_LEARNING );
	}

	/**
	 * Uses the same target layout as suspend learning but carries no duration. Byte 5 takes the
	 * resume control of the last NIBeaconLearningResumeControl in options. If there is none, or
	 * options is null or empty, it takes the control of
	 * NIBeaconLearningResumeRetainHistory.option.
	 */
	private byte[] createCCWforResumeLearning( NIResourceID id, NIBeaconOption[] options )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, RESUME_LEARNING_CCW );
		ccw[3] = EASY_TIER_VERSION_TWO;
		boolean isSet = false;
		if( id instanceof NIExtentPoolID )
		{
			ccw[4] = 0x20;
			ba.storeNumber( 6, 2, ( (NIExtentPoolID)id ).getExtentPoolNumber() );
		}
		else
			if( id instanceof NIVolumeID )
			{
				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( ( (NIVolumeID)id ).getLSS().getLSSNumber() ) )
				{
					ccw[1] |= 0x40;
				}
				ccw[4] = 0x40;
				ba.storeNumber( 6, 1, ( (NIVolumeID)id ).getLSS().getLSSNumber() );
				ba.storeNumber( 7, 1, ( (NIVolumeID)id ).getVolNumber() );
			}

		if( options != null && options.length > 0 )
		{
			for( int i = 0; i < options.length; i++ )
			{
				if( options[i] instanceof NIBeaconLearningResumeControl )
				{
					ba.storeNumber( 5, 1,
						( (NIBeaconLearningResumeControl)options[i] ).getResumeControl() );
					isSet = true;
				}
			}
		}

		if( !isSet )
		{
			ba.storeNumber( 5, 1,
				NIBeaconLearningResumeRetainHistory.option.getResumeControl() );
		}

		return ccw;
	}

	/**
	 * Reset EasyTier Learning
	 * 
	 * @param extentPools NIExtentPoolID[]
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] resetEasyTierLearning( NIExtentPoolID[] extentPools )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		// Reset takes no options or duration, so null and the sentinel fill those parameters.
		return processBeaconConfig( extentPools, NO_LEASE_DURATION, null, RESET_LEARNING );
	}

	/**
	 * Reset EasyTier Learning
	 * 
	 * @param volumes NIVolumeID[]
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] resetEasyTierLearning( NIVolumeID[] volumes )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		return processBeaconConfig( volumes, NO_LEASE_DURATION, null, RESET_LEARNING );
	}

	/**
	 * Same target layout as the other learning requests, with RESET_LEARNING_CCW in byte 2; byte 5
	 * and bytes 12 to 15 stay 0.
	 */
	private byte[] createCCWforResetLearning( NIResourceID id )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, RESET_LEARNING_CCW );
		ccw[3] = EASY_TIER_VERSION_TWO;
		if( id instanceof NIExtentPoolID )
		{
			ccw[4] = 0x20;
			ba.storeNumber( 6, 2, ( (NIExtentPoolID)id ).getExtentPoolNumber() );
		}
		else
			if( id instanceof NIVolumeID )
			{
				//add the TCM extend
				if( 1 == NIAgentCache.CACHE.getLssType( ( (NIVolumeID)id ).getLSS().getLSSNumber() ) )
				{
					ccw[1] |= 0x40;
				}

				ccw[4] = 0x40;
				ba.storeNumber( 6, 1, ( (NIVolumeID)id ).getLSS().getLSSNumber() );
				ba.storeNumber( 7, 1, ( (NIVolumeID)id ).getVolNumber() );
			}

		return ccw;
	}

	/**
	 * Suspend Easy Tier Migration
	 * 
	 * @param extentPools NIExtentPoolID[]
	 * @param options NIBeaconOption[]
	 * @param duration int
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] suspendEasyTierMigration( NIExtentPoolID[] extentPools,
			NIBeaconOption[] options, int duration ) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		// Only a pool variant of this call exists here, so every resource reaching the builder is
		// an NIExtentPoolID.
		return processBeaconConfig( extentPools, duration, options, SUSPEND_MIGRATION );
	}

	/**
	 * Byte 4 is left at 0 here, and only a pool number is written, in bytes 6 and 7. Byte 5 takes
	 * the last NIBeaconMigrationSuspendControl in options, or stays 0 if there is none or options
	 * is null. The duration rule matches suspend learning: -1 becomes 168.
	 */
	private byte[] createCCWforSuspendEasyTierMigration( NIResourceID id, NIBeaconOption[] options,
			int duration )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, SUSPEND_MIGRATION_CCW );
		ccw[3] = EASY_TIER_VERSION_TWO;

		if( options != null )
		{
			for( int i = 0; i < options.length; i++ )
			{
				if( options[i] instanceof NIBeaconMigrationSuspendControl )
				{
					ba.storeNumber( 5, 1,
						( (NIBeaconMigrationSuspendControl)options[i] ).getSuspendControl() );
				}
			}
		}

		if( id instanceof NIExtentPoolID )
		{
			ba.storeNumber( 6, 2, ( (NIExtentPoolID)id ).getExtentPoolNumber() );
		}

		if( duration != NO_LEASE_DURATION )
		{
			ba.storeNumber( 12, 4, duration );
		}
		else
		{
			ba.storeNumber( 12, 4, MAX_LEASE_DURATION );
		}

		return ccw;
	}

	/**
	 * Resume Easy Tier Migration
	 * 
	 * @param extentPools NIExtentPoolID[]
	 * @param options NIBeaconOption[]
	 * @return NIBeaconConfigResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconConfigResult[] resumeEasyTierMigration( NIExtentPoolID[] extentPools,
			NIBeaconOption[] options ) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		return processBeaconConfig( extentPools, NO_LEASE_DURATION, null, RESUME_MIGRATION );
	}

	/**
	 * Builds the resume-migration request: RESUME_MIGRATION_CCW in byte 2, the version in byte 3
	 * and the pool number in bytes 6 and 7, with no control byte and no duration.
	 */
	private byte[] createCCWforResumeEasyTierMigration( NIResourceID id )
	{
		byte[] ccw = new byte[16];
		NIByteArray ba = new NIByteArray( ccw );
		ba.storeNumber( 0, 1, BEACON_COMMAND_CONFIG_CCW );
		ba.storeNumber( 2, 1, RESUME_MIGRATION_CCW );
		ccw[3] = EASY_TIER_VERSION_TWO;
		if( id instanceof NIExtentPoolID )
		{
			ba.storeNumber( 6, 2, ( (NIExtentPoolID)id ).getExtentPoolNumber() );
		}
		return ccw;
	}

	/**
	 * Query EasyTier Control
	 * 
	 * @param extentPools NIExtentPoolID[]
	 * @return NIBeaconETControlQueryResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconETControlQueryResult[] queryEasyTierControl( NIExtentPoolID[] extentPools )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		// The cast keeps the array's runtime class, which is what filterPeerResource checks.
		return queryEasyTierControl( (NIResourceID[])extentPools );
	}

	/**
	 * Query EasyTier Control
	 * 
	 * @param volumes NIVolumeID[]
	 * @return NIBeaconETControlQueryResult[]
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	@Override
	public NIBeaconETControlQueryResult[] queryEasyTierControl( NIVolumeID[] volumes )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		return queryEasyTierControl( (NIResourceID[])volumes );
	}

	/**
	 * Shared body of both public control queries. It uses the same filtering, single IOU and
	 * single request ID as processBeaconConfig, but registers an
	 * NIBeaconETControlQueryResultBuilder. Each request is addressed with getLssNum and getVolNum,
	 * so pools go through the first LSS and its first volume.
	 */
	private NIBeaconETControlQueryResult[] queryEasyTierControl( NIResourceID[] relevantIDs )
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		// Replaces the parameter with the filtered array, so the builder, the loop and the ccwOut
		// indexes all refer to kept resources only.
		relevantIDs = filterPeerResource( relevantIDs );

		NIBeaconETControlQueryResult[] result = new NIBeaconETControlQueryResult[0];

		if( relevantIDs.length > 0 )
		{
			NIEscrow iouEscrow =
				NIEscrowFactory.getRealIouEscrow( NIBeaconETControlQueryResult.class );
			result =
				new NIBeaconETControlQueryResult[]
					{ (NIBeaconETControlQueryResult)iouEscrow.issueIou() };
			NIBeaconETControlQueryResultBuilder resultBuilder =
				new NIBeaconETControlQueryResultBuilder( relevantIDs );
			Integer requestID = ort.getNIRequestID().generateRequestID();
			ort.storeOutstandingRequest( requestID, iouEscrow, resultBuilder,
				MAX_TIME_COST );

			long start = System.currentTimeMillis();
			for( int i = 0; i < relevantIDs.length; i++ )
			{
				if( System.currentTimeMillis() - start > MAX_TIME_COST ) break;
				byte[] ccw = createCCWFromDelegation( relevantIDs[i], NO_LEASE_DURATION,
					null, QUERY_FOR_ET_CONTROL );
				byte[] ccwOut = new byte[16];
				NIByteArrayServices.storeNumberIntoCCW( ccwOut, 0, 4, i );
				NIPabsByteOS pabiOS = new NIPabsByteOS( CCW, requestID.intValue(), BUFFER_SIZE );
				pabiOS.addPabiArray( ccw, 1, ccw.length, getLssNum( relevantIDs[i] ),
					getVolNum( relevantIDs[i] ), ccwOut );
				ci.sendSyncRequest( pabiOS.toByteArray() );
				pabiOS.closeOS();
			}
		}
		return result;
	}

	/**
	 * Builds the 18-byte control query. A volume query puts 0x02 in bytes 7 and 8. A pool query
	 * puts QUERY_EXTENTPOOL_TIER_CONTROL_CCW in byte 7 and the pool number in bytes 8 and 9. Bytes
	 * 4 and 5 carry the address from getLssNum and getVolNum, cut to 8 bits, and byte 2 is set to
	 * 1 when that LSS has type 1.
	 */
	private byte[] createCCWforETControlQuery( NIResourceID id )
	{
		byte[] ccw = new byte[18];
		NIByteArray ba = new NIByteArray( ccw );
		ccw[0] = ORDER_PREPARE_FOR_READ_SUBSYSTEM_DATA;
		int lssNumber = getLssNum( id );
		int volNumber = getVolNum( id );
		//add the TCM extend
		if( 1 == NIAgentCache.CACHE.getLssType( lssNumber ) )
		{
			ccw[2] = 1;
		}
		ccw[4] = (byte)lssNumber;
		ccw[5] = (byte)volNumber;
		ccw[6] = BEACON_COMMAND_QUERY_CCW;
		if( id instanceof NIVolumeID )
		{
			ccw[7] = QUERY_VOLUME_TIER_CONTROL_CCW;
			ba.storeNumber( 8, 1, QUERY_VOLUME_TIER_CONTROL_CCW );
		}
		else
			if( id instanceof NIExtentPoolID )
			{
				ccw[7] = QUERY_EXTENTPOOL_TIER_CONTROL_CCW;
				ba.storeNumber( 8, 2, ( (NIExtentPoolID)id ).getExtentPoolNumber() );
			}
		return ccw;
	}
}
