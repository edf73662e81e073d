package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIOption;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIMArrayAssignOption;
import com.ibm.storage.ess.ni.option.config.NIMArrayAssignReserved;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIReserveNormalRank;
import com.ibm.storage.ess.ni.option.config.NIReserveRankOption;
import com.ibm.storage.ess.ni.option.config.NIReserveWithDepopStop;
import com.ibm.storage.ess.ni.option.config.NIUnassignRankOption;
import com.ibm.storage.ess.ni.option.config.NIUnassignReservedRank;
import com.ibm.storage.ess.ni.option.config.NIUnassignWithDepopRank;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeCopyServices;
import com.ibm.storage.ess.ni.resource.NIRankImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentUsageResultImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class NIRankConverter implements NIResourceConverter, NIResourceCreationConverter, NIResourceQueryActionConverter
{
	// The logger
	private static final Logger logger = NILoggerFactory.getLogger(NIRankConverter.class);
	// The extent pool
	private NIExtentPool extPool;

	public interface Constants {

		String CLASS_NAME = "IBM.EssRank";

		interface RsrcAct {
			String ASSIGN_RANKS = "assign";
			String UNASSIGN_RANKS = "unassign";
			String RESERVE_RANKS = "reserve";
			String RELEASE_RANKS = "release";
			String QUERY_EXTENT_USAGE = "queryExtentUsage";
			String QUERY_LOGICAL_VOLUMES = "queryLogicalVolumes";
			String QUERY_AUXILIARY_VOLUMES = "queryAuxiliaryVolumes";
			String REASSIGN_RANKS = "reassign";
			String DEPOP_AND_DELETE = "depopAndDelete";
		}

		interface UnassignOption {
			int RESERVED = 0;
			int DEPOP = 1;
		}

		interface ReserveOption {
			int NORMAL = 0;
			int DEPOPSTOP = 1;
		}

		interface Attr {
			String SFI_MTMS = "storageFacilityImageMTMS";
			String RANK = "rank";
			String SERIAL_NUMBER = "rankSerialNumber";
			String VIRTUAL_RANK = "virtualRank";
			String EXTENT_POOL = "segmentPool";
			String RANK_GROUP = "rankGroup";
			String EXTENT_TYPE = "segmentType";
			String NUMBER_SEGMENTS = "numberSegments";
			String RAID_TYPE = "raidType";
			String ARRAYS = "arrays";
			String NUMBER_WIDE_ARRAYS = "numberWideArrays";
			String NUMBER_NARROW_ARRAYS = "numberNarrowArrays";
			String TRACK_SIZE = "trackSize";
			String STRIP_SIZE = "stripSize";
			String STRIDE_SIZE = "strideSize";
			String SEGMENT_SIZE = "segmentSize";
			String DATA_STATE = "dataState";
			String CONFIGURATION_STATE = "configurationState";
			String CREATION_DATE = "creationDate";
			String ERROR_CODE = "errorCode";
			String EG_ID = "encryptionGroup";
			String RANK_SATURATION = "rankSaturation";
			String PENDING_ACTION = "pendingAction";
			String TARGET_SEGMENT_POOL = "targetSegmentPool";
		}

		interface ReassignOption {
			int NORMAL = 0;
			int RESERVED = 1;
		}

	}


	/**
	 * Constructor. No extent pool is assigned.
	 */
	public NIRankConverter() {
	}


	/**
	 * Constructor. Assigning an extent pool version.
	 */
	public NIRankConverter(NIExtentPool extPool) {
		this.extPool = extPool;
	}

	//---------------------------------------------------------------------------------------
	// Methods to convert from NIRank to McAttribute instances


	/**
	 * Helper method to convert an NI Rank into an array of McAttributes.
	 * 
	 * @param resource The resource to convert.
	 * @return The array of McAttributes. Will not be null.
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter#toMcAttributes_forCreate(com.ibm.storage.ess.ni.application.resource.NIResource)
	 */
	public McAttribute[] toMcAttributes_forCreate(NIResource resource) throws NIServerException
	{
		// The resource must be an NIRank, otherwise the cast throws ClassCastException.
		NIRank rank = (NIRank) resource;

		// Gather the attributes to pass to SRC.
		List McAttributes = new ArrayList();
		// Request the association of an array
		McAttributes.add( new McAttribute(Constants.Attr.ARRAYS,
				0,
				NItoMcConverter.arraysFromRank(rank)) );
		// Set the rank type
		McAttributes.add( new McAttribute(Constants.Attr.EXTENT_TYPE,
				0,
				NItoMcConverter.fromExtentType(rank.getExtentType())) );
		// Set the encryption group associated with the rank
		McAttributes.add( new McAttribute(Constants.Attr.EG_ID,
				0,
				NItoMcConverter.fromInt(rank.getEncryptionGroupID().getID())) );
		// Find the ID of the Extent pool, and request that association
		if (extPool != null) {
			// The pool attribute is added only for the constructor that received a pool. With the
			// no-argument constructor, the rank is created without a pool association.
			McAttributes.add( new McAttribute(Constants.Attr.EXTENT_POOL,
					0,
					NItoMcConverter.fromInt(((NIExtentPoolID) extPool.getID()).getExtentPoolNumber())) );
		}

		return (McAttribute[]) McAttributes.toArray(new McAttribute[McAttributes.size()]);
	}



	//---------------------------------------------------------------------------------------
	// Methods to convert from McAttribute instances to an NI Rank 


	/**
	 * Helper method to convert an array of McAttributes into an NI Rank.
	 * 
	 * @param attrs The attributes to convert.
	 * @return The corresponding NI rank. Will not be null.
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter#toResource(com.ibm.rsct.rmcjni.McAttribute[])
	 */
	public NIResource toResource(McAttribute[] attrs) throws NIServerException
	{
		NIRankImpl rank = null;

		// A null array is rejected here with code 1, before any lookup is attempted.
		if (attrs==null) {
			logger.error("Attributes were null while querying the NIRank.");
			throw new NIServerException(1,"Attributes were null while querying the NIRank.");
		}

		Hashtable properties = new Hashtable();

		// When a name appears twice, the later attribute overwrites the earlier one. Any attribute
		// that is absent is looked up as null and handed to the converters as null.
		for (int i=0; i<attrs.length; i++) {
			properties.put(attrs[i].getName(), attrs[i].getValue());
		}

		// The image ID
		String imageID = NIfromMcConverter.toString( (CtDataType) properties.get(Constants.Attr.SFI_MTMS) );
		// The rank ID
		int rankNum = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.RANK));
		// Every ID built from this response shares the same image ID, taken from the MTMS
		// attribute.
		NIRankID rankID = new NIRankID(new NIESSID(imageID), rankNum);
		// All of the arrays associated
		int[] arrayNums = NIfromMcConverter.toIntegerArray( (CtArray) properties.get(Constants.Attr.ARRAYS) );
		NIArrayID[] arrayIDs = new NIArrayID[arrayNums.length];
		for (int i=0; i<arrayNums.length; i++) {
			// Only add the IDs that are not -1
			if (arrayNums[i]!=-1) {
				arrayIDs[i] = new NIArrayID(new NIESSID(imageID), arrayNums[i]);
			}
		}
		// The extent type
		NIExtentType extentType = NIOptionConverter.toNIExtentType( NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.EXTENT_TYPE)) );
		// The extent pool, if this rank has one associated with it
		int poolNum = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.EXTENT_POOL));
		NIExtentPoolID extPoolID = null;
		// -1 means the rank is not assigned to an extent pool, and the pool ID then stays null.
		if (poolNum != -1) {
			extPoolID = new NIExtentPoolID(new NIESSID(imageID), poolNum);
		}
		// The remainder of the attributes used for building the NIRank
		String serial = NIfromMcConverter.toString( (CtDataType) properties.get(Constants.Attr.SERIAL_NUMBER) );
		int rankGrp = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.RANK_GROUP) );
		NIRaidType raidType = NIOptionConverter.toNIRaidType( NIfromMcConverter.toString( (CtDataType) properties.get(Constants.Attr.RAID_TYPE)) );
		long wideArrays = NIfromMcConverter.toLong( (CtDataType) properties.get(Constants.Attr.NUMBER_WIDE_ARRAYS) );
		long narrowArrays = NIfromMcConverter.toLong( (CtDataType) properties.get(Constants.Attr.NUMBER_NARROW_ARRAYS) );
		long trackSize = NIfromMcConverter.toLong( (CtDataType) properties.get( Constants.Attr.TRACK_SIZE ) );
		long stripSize = NIfromMcConverter.toLong( (CtDataType) properties.get( Constants.Attr.STRIP_SIZE ) );
		long strideSize = NIfromMcConverter.toLong( (CtDataType) properties.get(Constants.Attr.STRIDE_SIZE) );
		long segmentSize = NIfromMcConverter.toLong( (CtDataType) properties.get(Constants.Attr.SEGMENT_SIZE) );
		// The data state
		int dataState = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.DATA_STATE) );
		// The configuration state
		int configState = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.CONFIGURATION_STATE) );
		long numSeg = NIfromMcConverter.toLong( (CtDataType) properties.get(Constants.Attr.NUMBER_SEGMENTS) );
		// The error code, given as a hex string
		long errorCode = NIfromMcConverter.toLongfromHexString( (CtDataType) properties.get(Constants.Attr.ERROR_CODE) );
		// Set the encryption group object in the rank.
		NIEncryptionGroupID egID = new NIEncryptionGroupID(new NIESSID(imageID),
			NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.EG_ID)) );
		//Set the rank saturation
		int saturatedState = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.RANK_SATURATION) );
		int pendingAction = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.PENDING_ACTION) );
		int tepNum = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.TARGET_SEGMENT_POOL) );
		NIExtentPoolID tepID = null;
		// Any negative target pool number leaves the target null, which is a wider test than the
		// -1 check used for the assigned pool.
		if (tepNum>=0) tepID = new NIExtentPoolID(new NIESSID(imageID), tepNum);
		rank = new NIRankImpl(rankID, arrayIDs, extentType, extPoolID, serial, rankGrp, raidType,
			wideArrays, narrowArrays, trackSize, stripSize, strideSize, segmentSize, dataState,
			configState, numSeg, egID, saturatedState, pendingAction, tepID);
		// The error code is not a constructor argument, so it has to be set after construction.
		rank.setErrorCode(errorCode);

		return rank;
	}





	//---------------------------------------------------------------------------------------
	// Support methods for the resource query and delete actions


	/**
	 * Helper method to convert the attributes in an McActionRsp into a resource ID.
	 * 
	 * @param attrs The McActionRsp to convert.
	 * @return An NI resource ID obtained from the given McActionRsp. Will not be null.
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter#toResourceID(com.ibm.rsct.rmcjni.McAttribute[])
	 */
	public NIResourceID toResourceID(McAttribute[] attrs) throws NIServerException
	{
		Hashtable properties = new Hashtable();

		// There is no null check here, unlike toResource; a null array throws
		// NullPointerException.
		for (int i=0; i<attrs.length; i++) {
			properties.put(attrs[i].getName(), attrs[i].getValue());
		}

		// The image ID
		String imageID = NIfromMcConverter.toString( (CtDataType) properties.get(Constants.Attr.SFI_MTMS) );
		// The rank ID
		int rankNum = NIfromMcConverter.toInteger( (CtDataType) properties.get(Constants.Attr.RANK));

		return new NIRankID(new NIESSID(imageID), rankNum);
	}


	/**
	 * Produces a selection such as rank==5. Only the rank number is used, so ranks with the same
	 * number on different images select alike.
	 */
	public String toSelectString(NIResourceID rankID) throws NIServerException
	{
		// toSelectString is NOT being passed the image ID, because the image ID is not part of the 
		// construction of the select string.
		StringBuffer rankString = new StringBuffer();
		rankString.append(Constants.Attr.RANK);
		rankString.append("==");
		rankString.append(((NIRankID) rankID).getRankNumber());
		return rankString.toString();
	}


	public CtStructuredData toAssignAction(NIExtentPool pool)
	{
		return new CtStructuredData(new CtDataType[] {
			new CtInt32( ((NIExtentPoolID) pool.getID()).getExtentPoolNumber() ) });
	}


	public CtStructuredData toUnassignAction(NIUnassignRankOption option) throws NIServerException
	{
		CtStructuredData rankOption = null;

		// A null option is treated like NIUnassignReservedRank and sends RESERVED (0).
		if (option==null) {
			rankOption = new CtStructuredData( new CtDataType[] { new CtUint32(Constants.UnassignOption.RESERVED) });
		} else if (option instanceof NIUnassignReservedRank) {
			rankOption = new CtStructuredData( new CtDataType[] { new CtUint32(Constants.UnassignOption.RESERVED) });
		} else if (option instanceof NIUnassignWithDepopRank) {
			rankOption = new CtStructuredData( new CtDataType[] { new CtUint32(Constants.UnassignOption.DEPOP) });
		} else {
			// Should never get here
			logger.error("Unknown volume delete option given: " + option.getClass());
			throw new NIServerException(2,
				"Unknown volume delete option given: " + option.getClass());
		}
		return rankOption;
	}



	public CtStructuredData toReserveAction(NIReserveRankOption option) throws NIServerException
	{
		CtStructuredData reserveOption = null;

		// A null option is treated like NIReserveNormalRank and sends NORMAL (0).
		if (option==null) {
			reserveOption = new CtStructuredData( new CtDataType[] { new CtUint32(Constants.ReserveOption.NORMAL) });
		} else if (option instanceof NIReserveNormalRank) {
			reserveOption = new CtStructuredData( new CtDataType[] { new CtUint32(Constants.ReserveOption.NORMAL) });
		} else if (option instanceof NIReserveWithDepopStop) {
			reserveOption = new CtStructuredData( new CtDataType[] { new CtUint32(Constants.ReserveOption.DEPOPSTOP) });
		} else {
			// Should never get here
			logger.error("Unknown volume delete option given: " + option.getClass());
			throw new NIServerException(2, "Unknown volume delete option given: " + option.getClass());
		}
		return reserveOption;
	}


	public CtStructuredData toReleaseAction()
	{
		// These actions carry no input data, so null is returned as the action payload.
		return null;
	}


	public CtStructuredData toReAssignAction(NIExtentPoolID extPoolID, NIMArrayAssignOption[] options)
	{
		List list = new ArrayList();

		// The pool number comes first, followed by one option word. NORMAL is sent unless the
		// reserved option is present in the array.
		list.add(new CtInt32(extPoolID.getExtentPoolNumber()));
		if (options==null) {
			list.add(new CtUint32(Constants.ReassignOption.NORMAL));
		} else {
			if (NIOption.isOptionPresent(options, NIMArrayAssignReserved.Option)) {
				list.add(new CtUint32(Constants.ReassignOption.RESERVED));
			} else {
				list.add(new CtUint32(Constants.ReassignOption.NORMAL));
			}
		}

		return new CtStructuredData( (CtDataType[]) list.toArray(new CtDataType[list.size()]) );
	}


	public CtStructuredData toDepopAndDelete(NIRankID rankID)
	{
		return new CtStructuredData( new CtDataType[] { new CtUint32(rankID.getRankNumber()) });
	}


	public CtStructuredData toQueryExtentUsageAction()
	{
		return null;
	}

	public CtStructuredData toQueryVolumesAction()
	{
		return null;
	}

	public CtStructuredData toQueryAuxVolumesAction()
	{
		return null;
	}


	/**
	 * An action name that matches none of the three query actions returns null rather than
	 * throwing. qryAction must not be null.
	 */
	public NIResult convertQueryAction(String qryAction, McActionRsp[] rsps, NIESSID essID) throws NIServerException
	{
		NIResult result = null;
		if (qryAction.equals( Constants.RsrcAct.QUERY_EXTENT_USAGE )) {
			result = fromQueryExtentUsageAction(rsps, essID);
		} else if (qryAction.equals( Constants.RsrcAct.QUERY_LOGICAL_VOLUMES )) {
			result = fromQueryVolumesAction(rsps, essID);
		} else if (qryAction.equals( Constants.RsrcAct.QUERY_AUXILIARY_VOLUMES )) {
			result = fromQueryAuxVolumesAction(rsps, essID);
		}
		return result;
	}


	/**
	 * Reads the nine positional elements of the first response into an extent usage result. Only
	 * IDs are built for the rank and pool, never full objects, and all IDs are tied to the given
	 * essID.
	 */
	private NIExtentUsageResult fromQueryExtentUsageAction(McActionRsp[] rsps, NIESSID essID) throws NIServerException
	{
		// All 9 elements returned by the query will be extracted and put into
		// this class. For element1 (the rank ID), and element2 (the extent pool),
		// only the rank ID and the extent pool ID, not the entire NIRank and NIExtentPool
		// objects will be included in the query result.

		// ELEMENT INDEX VALUES
		final int ELEM_RANK_ID = 0;
		final int ELEM_EXTENT_POOL_ID = 1;
		final int ELEM_RANK_TYPE = 2;
		final int ELEM_NUM_100_PERCENT = 3;
		final int ELEM_NUM_75_PERCENT = 4;
		final int ELEM_NUM_50_PERCENT = 5;
		final int ELEM_NUM_1_PERCENT = 6;
		final int ELEM_RESERVED = 7;
		final int ELEM_ASSOCIATED = 8;

		// The extent usage counters to pass to the constructor
		int fullExtents = 0;
		int USEDof75pct = 0;
		int USEDof50pct = 0;
		int USEDof1pct = 0;
		int raidObject = 0;
		int reservedExtents = 0;
		int associatedExtents = 0;

		// The ID references to pass to the constructor
		NIExtentPoolID epID = null;
		NIRankID rankID = null;

		// The rest of the parameters to be passed to the constructor
		NIExtentType extentType = null;

		// Only the first action response is used.
		CtStructuredData data = rsps[0].getData()[0];
		// Process each element returned, one by one.
		Object o = null;
		// The loop is bounded by the element count the response actually carries: missing trailing
		// elements leave their counters at 0 and their IDs or type null, and any elements past
		// index 8 are ignored by the default branch.
		for (int i=ELEM_RANK_ID; i<data.getElementCount(); i++) {
			try {
				o = data.getData(i);
			} catch (Exception e) {
				logger.error("Caught exception from CtStructuredData.getData(int) on element " + i + ".");
				logger.throwable(e);
				throw new NIServerException(1, "Caught exception from CtStructuredData.getData(int) on element " + i + ".");
			}
			// The switch labels must match the element order in the response; reordering the index
			// constants shifts every counter into the wrong field.
			switch (i) {
			case ELEM_RANK_ID:
				rankID = new NIRankID(essID, NIfromMcConverter.toInteger((CtDataType) o));
				break;

			case ELEM_EXTENT_POOL_ID:
				epID = new NIExtentPoolID(essID, NIfromMcConverter.toInteger((CtDataType) o));
				break;

			case ELEM_RANK_TYPE:
				extentType = NIOptionConverter.toNIExtentType( NIfromMcConverter.toInteger((CtDataType) o) );
				break;

			case ELEM_NUM_100_PERCENT:
				fullExtents = NIfromMcConverter.toInteger((CtDataType) o);
				break;

			case ELEM_NUM_75_PERCENT:
				USEDof75pct = NIfromMcConverter.toInteger((CtDataType) o);
				break;

			case ELEM_NUM_50_PERCENT:
				USEDof50pct = NIfromMcConverter.toInteger((CtDataType) o);
				break;

			case ELEM_NUM_1_PERCENT:
				USEDof1pct = NIfromMcConverter.toInteger((CtDataType) o);
				// The same element is also passed on as the raid object value
				raidObject = NIfromMcConverter.toInteger((CtDataType) o);
				break;

			case ELEM_RESERVED:
				reservedExtents = NIfromMcConverter.toInteger((CtDataType) o);
				break;

			case ELEM_ASSOCIATED:
				associatedExtents = NIfromMcConverter.toInteger((CtDataType) o);
				break;

			default:
				break;
			}
		}

		// The constructor takes the 75% count before the 100% count, unlike the element order, so
		// argument positions must be kept as they are when editing.
		return new NIExtentUsageResultImpl(true, 0L, USEDof75pct,
			fullExtents, USEDof50pct, USEDof1pct, epID, rankID,
			extentType, raidObject, reservedExtents, associatedExtents);
	}



	private NIConfigQueryResult fromQueryVolumesAction(McActionRsp[] rsps, NIESSID essID) throws NIServerException
	{
		// SRC returns a bit vector that is a representation of the logical volume indexes,
		// with a '1' representing a volume defined to a volume group.
		// There is one bit per logical volume index. Convert the bit vector into a Vector
		// of the volumes defined to the volume group.

		final int ELEM_BIT_VECTOR = 4;
		Object o = null;
		// Only the first data element of the first response is read; an empty response array or
		// data array throws ArrayIndexOutOfBoundsException.
		CtStructuredData data = rsps[0].getData()[0];

		try {
			o = data.getData(ELEM_BIT_VECTOR);
		} catch (Exception e) {
			logger.error("Caught exception from CtStructuredData.getData(int) on element " + ELEM_BIT_VECTOR + ".");
			logger.throwable(e);
			throw new NIServerException(1, "Caught exception from CtStructuredData.getData(int) on element " + ELEM_BIT_VECTOR + ".");
		}

		// The cast assumes element 4 is a CtBinary; unlike the aux volume query, there is no type
		// or null check here, so other data ends in a ClassCastException or NullPointerException.
		byte[] dbBytes = ((CtBinary) o).getData();

		Vector vector = NIMiscConverter.toNIVolumeGroupVolumeList(essID, dbBytes,  NIVolumeGroupTypeCopyServices.Option).getVolumesInVolumeGroup();

		return new NIConfigQueryResultImpl(vector, true, 0L);
	}


	private NIConfigQueryResult fromQueryAuxVolumesAction(McActionRsp[] rsps, NIESSID essID) throws NIServerException
	{
		// SRC returns a bit vector that is a representation of the 65536
		// auxiliary volume indexes, with a '1' representing a volume defined to a volume group.
		// There is one bit per volume index. Convert the bit vector into a vector of true
		// volume IDs that are associated.

		final int ELEM_BIT_VECTOR = 4;
		Object o = null;
		CtStructuredData data = rsps[0].getData()[0];

		// Vector to return at the end
		Vector volIDs = new Vector();

		try {
			o = data.getData(ELEM_BIT_VECTOR);
		} catch (Exception e) {
			logger.error("Caught exception from CtStructuredData.getData(int) on element " + ELEM_BIT_VECTOR + ".");
			logger.throwable(e);
			throw new NIServerException(1, "Caught exception from CtStructuredData.getData(int) on element " + ELEM_BIT_VECTOR + ".");
		}

		// A missing or non-binary element is logged but not thrown, and the result is then an
		// empty vector that is still marked successful.
		if (o==null || !(o instanceof CtBinary) ) {
			logger.error("Bad data retrieved from CtStructuredData.getData(int) on element " + ELEM_BIT_VECTOR + ".");
		} else {
			// Build the vector of NIAuxVolumeIDs, with the value of the bit
			// being the address of the aux volume in the original bit vector.
			byte[] bitVec = ((CtBinary) o).getData();
			// One bit per aux volume index, so 8192 bytes give the expected 65536 bits.
			int totalSize = bitVec.length * 8;
			// A length mismatch is only logged; the loop still walks every bit actually returned,
			// so a shorter vector yields fewer candidate IDs and a longer one yields IDs past
			// 65535. The size is logged in hex, so 65536 bits would read as 10000.
			if (totalSize != 65536) {
				logger.error("fromQueryAuxVolumesAction: expected " + 65536 + " bits, got " +
					Integer.toHexString(totalSize) + " bits.");
			}
			for (int i=0; i<totalSize; i++) {
				// Bits are read most significant first within each byte
				if ( ((bitVec[i/8] & (0x0080 >>> (i%8)) ) > 0) ? true : false) {
					volIDs.add( new NIAuxVolumeID(essID, i) );
				}
			}
		}

		return new NIConfigQueryResultImpl(volIDs, true, 0L);
	}


	//---------------------------------------------------------------------------------------
	// Miscellaneous methods


	public String toSelectStringExtentPoolID(NIExtentPoolID epID)
	{
		StringBuffer snString = new StringBuffer();
		//  This selection string is NOT built with the extent pool num being attached to the IBId portion of the string.
		int epNum = epID.getExtentPoolNumber();

		snString.append(Constants.Attr.EXTENT_POOL);
		snString.append("==");
		snString.append(epNum);

		return snString.toString();
	}

}
