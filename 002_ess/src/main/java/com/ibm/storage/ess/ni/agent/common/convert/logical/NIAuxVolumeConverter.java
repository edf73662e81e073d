/*
 * Translates auxiliary volume data between NI resource objects and the Mc attribute and
 * structured-data forms. Outbound, toMcAttributes_forCreate and toMcAttributes_forModify turn an
 * NIAuxVolume into McAttribute arrays, toSelectString builds a selection expression, and
 * toValidateAction packs validation arguments. Inbound, toResource and toResourceID index
 * McAttribute arrays by name in a Hashtable and rebuild the volume or its ID. convertQueryAction
 * routes action responses by action name to positional parsers for the extent summary and rank
 * extents queries. The nested Constants interface holds the attribute and action names both
 * directions rely on, and the class keeps no instance state.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.resource.NIAuxVolumeImpl;
import com.ibm.storage.ess.ni.results.NIExtentSummaryAuxVolResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankExtentsAuxVolResultImpl;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The purpose of this class is to convert elements for Auxiliary Volume Resource into generic elements used in Network Interface.
 * 
 */
public class NIAuxVolumeConverter
    implements NIResourceConverter,
        NIResourceModificationConverter,
        NIResourceCreationConverter,
        NIResourceQueryActionConverter
{

    /**
     * Shared by all instances; it logs each failure before the matching NIServerException is
     * thrown, and logs rank entries of unknown type that are skipped.
     */
    private static final Logger logger = NILoggerFactory.getLogger(NIAuxVolumeConverter.class);
    // Constants used in this code
    private static final String SET_THRESHOLD = "setLogicalTrackThreshold";
    /**
     * This name and SET_THRESHOLD are compared with the entries of getSetMethods() in
     * toMcAttributes_forModify, so a field is sent in a modify only if this exact string is in
     * that collection.
     */
    private static final String SET_CAPACITY_REQ = "setCapacityRequested";

    /**
     * Convert everything that is needed for a new Auxiliary Volume
     */
    public McAttribute[] toMcAttributes_forCreate(NIResource resource)
            throws NIServerException
    {
        // The cast requires an NIAuxVolume; any other NIResource throws ClassCastException before
        // any attribute is built.
        NIAuxVolume auxVol = (NIAuxVolume) resource;

        McAttribute attr = null;

        // The six slots are filled in a fixed order: volume ID, volume type, user name, extent
        // pool number, allocation method and requested capacity, each with 0 as the second
        // McAttribute argument. The extent pool is sent as its plain pool number rather than as an
        // ID object, which toResource mirrors when reading it back.
        McAttribute[] attrs = new McAttribute[6];

        // The ID is converted with fromAuxVolumeID, the same converter toSelectString uses, so a
        // created volume and a selection for it carry the same number value.
        NIAuxVolumeID auxVolID = (NIAuxVolumeID) auxVol.getID();

        // ID
        attrs[0] = new McAttribute(Constants.Attr.AUX_VOLUME_NUMBER,
                                   0,
                                   NItoMcConverter.fromAuxVolumeID(auxVolID));

        // type
        attrs[1] = new McAttribute(Constants.Attr.AUX_VOLUME_TYPE,
                                   0,
                                   NItoMcConverter.fromAuxVolumeType(auxVol.getAuxVolumeType()));

        // User name
        attrs[2] = new McAttribute(Constants.Attr.USER_NAME,
                                   0,
                                   NItoMcConverter.fromString(auxVol.getUserName()));

        // Extent Pool
        attrs[3] = new McAttribute(Constants.Attr.EXTENT_POOL, 0,
                NItoMcConverter.fromInt(auxVol.getExtentPool().getExtentPoolNumber()));

        // allocation method
        attrs[4] = new McAttribute(Constants.Attr.ALLOCATION_METHOD,
                                   0,
                                   NItoMcConverter.fromInt(auxVol.getStorageAllocMethod()));

        // Requested capacity
        attrs[5] = new McAttribute(Constants.Attr.REQUESTED_CAPACITY,
                                   0,
                                   NItoMcConverter.fromRequestedCapacity(auxVol.getCapacityRequested()));

        // Every slot is always filled, so the array never holds null entries; a null extent pool
        // makes getExtentPoolNumber() throw NullPointerException above.
        return attrs;
    } // eo toMcAttributes_forCreate(NIResource resource)

    /**
     * Convert attributes for Modify Aux Volumes
     */
    public McAttribute[] toMcAttributes_forModify(NIResource resource)
            throws NIServerException
    {
        // Unlike the create path this casts to NIAuxVolumeImpl, because getSetMethods() is needed
        // to know which optional fields were set.
        NIAuxVolumeImpl aux = (NIAuxVolumeImpl) resource;

        // iCount sizes the array and iKey is the next free slot. The user name is always sent, so
        // counting starts at 1 and each recorded setter adds one: with both setters present the
        // result is [userName, logicalTrackThreshold, requestedCapacity]; with only
        // setCapacityRequested it is [userName, requestedCapacity].
        int iCount = 1;
        int iKey = 0;

        // These counting checks must test the same names as the filling checks below; if they
        // diverge, iKey either runs past the array end or leaves a trailing null slot.
        if (aux.getSetMethods().contains(SET_THRESHOLD)) {
            iCount++;
        }
        if (aux.getSetMethods().contains(SET_CAPACITY_REQ)) {
            iCount++;
        }
        // Set up the attributes for the size we found
        McAttribute[] attrs = new McAttribute[iCount];

        // User name
        attrs[iKey++] = new McAttribute(Constants.Attr.USER_NAME, 0,
                                        NItoMcConverter.fromString(aux.getUserName()));

        // Threshold is written before capacity, and iKey advances after each write, so the order
        // of these blocks decides slot positions but not which attributes are present.
        if (aux.getSetMethods().contains(SET_THRESHOLD)) {
            attrs[iKey++] = new McAttribute(Constants.Attr.LOGICAL_TRACK_THRESHOLD,
                                            0,
                                            NItoMcConverter.fromInt(aux.getLogicalTrackThreshold()));
        }
        if (aux.getSetMethods().contains(SET_CAPACITY_REQ)) {
            attrs[iKey++] = new McAttribute(Constants.Attr.REQUESTED_CAPACITY,
                                            0,
                                            NItoMcConverter.fromRequestedCapacity(aux.getCapacityRequested()));
        }
        // Each optional attribute is written at most once, however often its name occurs in the
        // set-method collection, because only membership is tested.
        return attrs;
    } // eo toMcAttributes_forModify(NIResource resource)

    /**
     * Convert McResources to NIAuxVolume
     */
    public NIResource toResource(McAttribute[] attrs)
            throws NIServerException
    {
        // A null array is reported as an error instead of failing in the loop; an empty array
        // passes this check and leaves every lookup below returning null.
        if (attrs == null) {
            logger.error("Attributes were null while querying the Auxiliary Volume.");
            throw new NIServerException(1,
                                        "Attributes were null while querying the Auxiliary Volume.");
        }

        // Put in a hashtable indexed by name
        Hashtable<String, Object> cache = new Hashtable<String, Object>();

        // Indexing by attribute name makes the result independent of the order the attributes
        // arrive in. A repeated name keeps the last value, and since Hashtable rejects null keys
        // and values, an attribute with a null name or value throws NullPointerException here.
        for (int i = 0; i < attrs.length; i++) {
            cache.put(attrs[i].getName(), attrs[i].getValue());
        }

        // The facility ID built from SFI_MTMS qualifies every ID created below, the volume, the
        // extent pool and the virtual rank, so all of them share one facility.
        NIESSID ssID = new NIESSID(NIfromMcConverter.toString((CtDataType) cache.get(Constants.Attr.SFI_MTMS)));

        // The volume number is read with toIntfromHexString, unlike the other integer attributes
        // which use toInteger; toResourceID reads it the same way so IDs from both methods agree.
        NIAuxVolumeID auxVolID = new NIAuxVolumeID(ssID, NIfromMcConverter.toIntfromHexString((CtDataType) cache
                .get(Constants.Attr.AUX_VOLUME_NUMBER)));

        String userName = NIfromMcConverter.toString((CtDataType) cache.get(Constants.Attr.USER_NAME));

        // The Mc Value is an integer for the extPool Number in a mcResource,
        // instead of the NIExtentPoolID
        NIExtentPoolID extentPool = new NIExtentPoolID(ssID, NIfromMcConverter.toInteger((CtDataType) cache
                .get(Constants.Attr.EXTENT_POOL)));

        // The type is resolved first because it decides which attribute supplies capacity next.
        NIAuxVolumeType type = NIOptionConverter.toAuxVolumeType(NIfromMcConverter.toInteger((CtDataType) cache
                .get(Constants.Attr.AUX_VOLUME_TYPE)));

        // Capacity is different for FBVR and CKDVR than EAV
        long capacity = 0;
        // For a CKDVR or FBVR type, capacity comes from REQUESTED_CAPACITY, so capacity and
        // requestedCapacity end up equal, for example both 1000 when requestedCapacity is 1000;
        // for any other type, including a null type that fails both instanceof tests, it comes
        // from the CAPACITY attribute.
        if (type instanceof NIAuxVolumeTypeCKDVR || type instanceof NIAuxVolumeTypeFBVR) {
            capacity = NIfromMcConverter.toLong((CtDataType) cache.get(Constants.Attr.REQUESTED_CAPACITY));
        }
        else {
            capacity = NIfromMcConverter.toLong((CtDataType) cache.get(Constants.Attr.CAPACITY));
        }

        // Read for every type, independent of the branch above.
        long requestedCapacity = NIfromMcConverter.toLong((CtDataType) cache.get(Constants.Attr.REQUESTED_CAPACITY));

        long allocatedCapacity = NIfromMcConverter.toLong((CtDataType) cache.get(Constants.Attr.CAPACITY_ALLOCATED));

        int threshold = NIfromMcConverter.toInteger((CtDataType) cache.get(Constants.Attr.LOGICAL_TRACK_THRESHOLD));

        int logicalTrackStatus = NIfromMcConverter.toInteger((CtDataType) cache.get(Constants.Attr.LOGICAL_TRACK_STATUS));

        int allocMethod = NIfromMcConverter.toInteger((CtDataType) cache.get(Constants.Attr.ALLOCATION_METHOD));

        int dataState = NIfromMcConverter.toInteger((CtDataType) cache.get(Constants.Attr.DATA_STATE));

        int configState = NIfromMcConverter.toInteger((CtDataType) cache.get(Constants.Attr.CONFIG_STATE));

        // Like the volume number, the error code is parsed with a hex-string converter rather than
        // toLong.
        long errorCode = NIfromMcConverter.toLongfromHexString((CtDataType) cache.get(Constants.Attr.ERROR_CODE));

        // The virtual rank arrives as a plain integer and is wrapped into an ID with the same
        // facility, just as the extent pool is.
        NIVirtualRankID virtualRankID = new NIVirtualRankID(ssID, NIfromMcConverter
                .toInteger((CtDataType) cache.get(Constants.Attr.VIRTUAL_RANK)));

        // Arguments are positional; capacity, allocatedCapacity and requestedCapacity are all
        // long, and allocMethod, threshold, logicalTrackStatus, dataState and configState are all
        // int, so swapping any of them still compiles and silently mixes the fields.
        NIAuxVolumeImpl aux = new NIAuxVolumeImpl(auxVolID,
                                                  userName,
                                                  extentPool,
                                                  virtualRankID,
                                                  allocMethod,
                                                  type,
                                                  threshold,
                                                  logicalTrackStatus,
                                                  capacity,
                                                  allocatedCapacity,
                                                  requestedCapacity,
                                                  dataState,
                                                  configState);

        // The error code is not among the constructor parameters and is applied separately.
        aux.setErrorCode(errorCode);

        return aux;
    }

    /**
     * Convert McResources to NIResources IDs.
     */
    public NIResourceID toResourceID(McAttribute[] attrs)
            throws NIServerException
    {
        // Uses the same name-indexed table as toResource but reads only the facility and volume
        // number attributes, building the ID from the same attributes and converters toResource
        // uses.
        Hashtable<String, Object> cache = new Hashtable<String, Object>();

        for (int i = 0; i < attrs.length; i++) {
            cache.put(attrs[i].getName(), attrs[i].getValue());
        }

        NIESSID ssID = new NIESSID(NIfromMcConverter.toString((CtDataType) cache.get(Constants.Attr.SFI_MTMS)));

        return new NIAuxVolumeID(ssID, NIfromMcConverter.toIntfromHexString((CtDataType) cache.get(Constants.Attr.AUX_VOLUME_NUMBER)));

    } // eo toResourceID(McAttribute[] mcAttrs)

    /**
     * Create a select String, if the ID is not null - otherwise invoke the toSelect String without parameter
     */
    public String toSelectString(NIResourceID resourceID)
            throws NIServerException
    {
        // A null ID means select every auxiliary volume, handled by the private no-argument
        // overload.
        if (resourceID == null) {
            return toSelectString();
        }
        // go on and create a regular select string.
        StringBuffer sb = new StringBuffer();

        // Produces an equality expression of the form auxiliaryVolumeNumber=="<number>", where the
        // number is the value fromAuxVolumeID yields, as on create.
        sb.append(Constants.Attr.AUX_VOLUME_NUMBER);
        sb.append("==");
        sb.append("\"");
        // The cast requires an NIAuxVolumeID; any other NIResourceID type throws
        // ClassCastException.
        sb.append(NItoMcConverter.fromAuxVolumeID((NIAuxVolumeID) resourceID).getData());
        sb.append("\"");

        return sb.toString();
    }

    /**
     * <code>toUnfenceAction</code> - no parameters
     */
    public CtStructuredData toUnfenceAction() {
        // Always returns null, so this converter supplies no structured argument data for the
        // unfence action.
        return null;
    }

    /**
     * Convert the response of a resource query action into its result.
     */
    public NIResult convertQueryAction(String action, McActionRsp[] response, NIESSID esID)
            throws NIServerException
    {
        // Stays null when the action name matches neither query constant, so callers get null for
        // any other action.
        NIResult result = null;

        // The comparison calls equals on action, so a null action throws NullPointerException;
        // response and esID are passed on unchanged.
        if (action.equals(Constants.RsrcAct.QUERY_EXTENT_SUMMARY)) {
            result = fromQueryExtentSummaryAction(response, esID);
        }
        else if (action.equals(Constants.RsrcAct.QUERY_RANK_EXTENTS)) {
            result = fromQueryRankExtentsAction(response, esID);
        }

        return result;
    }

    /**
     * toQueryExtentSummaryAction - None
     */
    public CtStructuredData toQueryExtentSummaryAction() {
        // Always returns null; only the response side of this action is converted, by
        // fromQueryExtentSummaryAction.
        return null;
    }

    /**
     * toQueryRankExtentsAction - None
     */
    public CtStructuredData toQueryRankExtentsAction() {
        // Always returns null; only the response side of this action is converted, by
        // fromQueryRankExtentsAction.
        return null;
    }

    /**
     * <code>toValidateAction</code>
     */
    public CtStructuredData toValidateAction(NIExtentPoolID exPoolID,
                                             long customVolSize,
                                             long numOfCyl)
    {
        // 3 Parameter: CustomVol., numOfCyl and ExtentPoolNumber
        CtStructuredData cd = null;
        // Both sizes go through fromRequestedCapacity, the converter used for requested capacity
        // on create and modify, while the pool is sent as its plain number; a null exPoolID throws
        // NullPointerException when the pool number is read.
        cd = new CtStructuredData(new CtDataType[] {
                NItoMcConverter.fromRequestedCapacity(customVolSize),
                NItoMcConverter.fromRequestedCapacity(numOfCyl),
                NItoMcConverter.fromInt(exPoolID.getExtentPoolNumber()) });

        return cd;
    }

    /**
     * Convert from MC to the query extent summary result.
     * 
     * @param response
     * @param esID
     * @return NIExtentSummaryAuxVolResultImpl
     * @throws NIServerException
     */
    private NIExtentSummaryAuxVolResult fromQueryExtentSummaryAction(McActionRsp[] response, NIESSID esID)
            throws NIServerException
    {
        // Each local starts at null or 0 and keeps that value if the response holds fewer elements
        // than its position, so a short response yields a result with default fields rather than
        // an error.
        NIAuxVolumeID auxvolID = null;
        NIExtentType extType = null;
        int rankGroup = 0;
        int state = 0;
        long extSize = 0;
        long totalExt = 0;
        long freeExt = 0;
        NIAuxVolumeType volType = null;
        int tracksPerExt = 0;

        // Only the first structured data of the first response is read; an empty response array or
        // data array throws ArrayIndexOutOfBoundsException here.
        CtStructuredData response_data = response[0].getData()[0];

        // Elements are positional: 0 volume number, 1 extent type, 2 rank group, 3 state, 4 extent
        // size, 5 total extents, 6 free extents, 7 volume type, 8 tracks per extent; positions
        // beyond 8 match no case and are ignored.
        for (int i = 0; i < response_data.getElementCount(); i++) {
            CtDataType obj = null;

            try {
                obj = response_data.getData(i);
            }
            catch (Exception ex) {
                // Any failure reading an element is logged with its position and rethrown as
                // NIServerException, so the conversion fails as a whole rather than returning a
                // partial result.
                logger.error("Caught exception from CtStructuredData.getData(int) on element " + i + ".");
                logger.throwable(ex);
                throw new NIServerException(1,
                                            "Caught exception from CtStructuredData.getData(int) on element " + i + ".");
            }

            // Since we know the index of each element and what data converter
            // to use, we can now do the switch statement.
            switch (i) {
            // exaVolID
                case 0:
                    // The volume number is parsed from hex as in toResource and qualified with the
                    // caller's esID rather than a facility read from the response.
                    auxvolID = new NIAuxVolumeID(esID, NIfromMcConverter.toIntfromHexString(obj));
                    break;
                case 1:
                    // UOT
                    extType = NIOptionConverter.toNIExtentType(NIfromMcConverter.toInteger(obj));
                    break;
                case 2:
                    // RankGroup
                    rankGroup = NIfromMcConverter.toInteger(obj);
                    break;
                case 3:
                    // extentState
                    state = NIfromMcConverter.toInteger(obj);
                    break;
                case 4:
                    // extentSize
                    extSize = NIfromMcConverter.toLong(obj);
                    break;
                case 5:
                    // NumOfExtent
                    totalExt = NIfromMcConverter.toLong(obj);
                    break;
                case 6:
                    freeExt = NIfromMcConverter.toLong(obj);
                    break;
                case 7:
                    // VolumeType
                    volType = NIOptionConverter.toAuxVolumeType(NIfromMcConverter.toInteger(obj));
                    break;
                case 8:
                    // TracksPerExtent
                    tracksPerExt = NIfromMcConverter.toInteger(obj);
                    break;
            }

        }

        // The first two constructor arguments are fixed at true and 0 for every parsed response.
        NIExtentSummaryAuxVolResultImpl exaSumResult = new NIExtentSummaryAuxVolResultImpl(true,
                                                                                           0,
                                                                                           auxvolID,
                                                                                           extType,
                                                                                           rankGroup,
                                                                                           state,
                                                                                           extSize,
                                                                                           totalExt,
                                                                                           freeExt,
                                                                                           volType,
                                                                                           tracksPerExt);

        return exaSumResult;
    }

    /**
     * <code>fromQueryRankExtentsAction</code>
     * 
     * @param response
     *            a <code>McActionRsp[]</code> value
     * @param esID
     *            a <code>NIESSID</code> value
     * @return a <code>NIQueryRankExtentsAuxVolResultImpl</code> value
     * @exception NIServerException
     *                if an error occurs
     */
    private NIQueryRankExtentsAuxVolResult fromQueryRankExtentsAction(McActionRsp[] response, NIESSID esID)
            throws NIServerException
    {

        // Temp variables for all values.
        NIAuxVolumeID auxvolID = null;
        // Vector-backed lists keep ranks in response order, while the maps give the extent count
        // per rank ID.
        List<NIRankID> rankIDs = new Vector<NIRankID>();
        List<NIVirtualRankID> virtualRankIDs = new Vector<NIVirtualRankID>();
        NIAuxVolumeType volType = null;
        int numOfExt = 0;
        boolean fenceState = false;
        HashMap<NIRankID, Long> rankExt = new HashMap<NIRankID, Long>();
        HashMap<NIVirtualRankID, Long> virtualRankExt = new HashMap<NIVirtualRankID, Long>();
        // These hold rank type codes, not rank IDs, and are compared with the third field of each
        // rank entry: 0 selects the real-rank branch and 1 the virtual-rank branch.
        int realRankID = 0;
        int virtualRankID = 1;

        // Index of the structured data entries in the response
        int index = 0;

        // The query rank extents return a variable structured data.
        CtStructuredData response_data = response[0].getData()[0];

        // First retrieve the first couple of informations. After that on, different handling
        // will do the rest.
        for (int i = 0; i < response_data.getElementCount(); i++) {
            // Only the first structured data is parsed here, as a header: 0 volume number, 1
            // volume type, 2 number of extents, 3 fence state; later positions hit the default
            // case and are not read.
            CtDataType obj = null;

            try {
                obj = response_data.getData(i);
            }
            catch (Exception ex) {
                logger.error("Caught exception from CtStructuredData.getData(int) on element " + i + ".");
                logger.throwable(ex);
                throw new NIServerException(1,
                                            "Caught exception from CtStructuredData.getData(int) on element " + i + ".");
            }

            // Since we know the index of each element and what data converter
            // to use, we can now do the switch statement.
            switch (i) {
            // exaVolID
                case 0:
                    // This is item 0 from the McSide
                    auxvolID = new NIAuxVolumeID(esID, NIfromMcConverter.toIntfromHexString(obj));
                    break;
                case 1:
                    // This is item 1 from the McSide
                    volType = NIOptionConverter.toAuxVolumeType(NIfromMcConverter.toInteger(obj));
                    break;
                case 2:
                    // This is item 2 from the McSide
                    numOfExt = NIfromMcConverter.toInteger(obj);
                    break;
                case 3:
                    // This is item 3 from the McSide
                    fenceState = NIfromMcConverter.toBoolean(obj);
                    break;
                default:
                    // The rest will be handled outside this for loop.
                    break;
            }
        }

        // Each remaining structured data entry describes one rank.
        for (index = 1; index < response[0].getData().length; index++) {
            // Create a new structured data from the main response, this request has
            // more than one structured data within the document and therefore we need
            // to get those here one by one.
            CtStructuredData rankData = response[0].getData()[index];

            // Each structured data from index 1 onward holds one rank as (rank number, extent
            // count, rank type). Example: entries (5, 12, 0) and (3, 4, 1) give real rank 5 with
            // 12 extents and virtual rank 3 with 4 extents, both qualified with esID; a response
            // with only the header yields empty lists and maps.
            CtDataType real_rankID = null;
            CtDataType real_Ext = null;
            CtDataType real_RankType = null;

            // These initial values are replaced for every entry that reads successfully; a failed
            // read throws before they are used.
            Long extPerRank = new Long(0);
            int iRankType = 0;

            try {
                // Don't forget that the BASE is 0
                // Item 0 from McSide
                real_rankID = rankData.getData(0);
                // Item 1 from McSide
                real_Ext = rankData.getData(1);
                // Item 2 from McSide
                real_RankType = rankData.getData(2);
            }
            catch (Exception ex2) {
                // Here the logged position is the structured data index, not an element position
                // within it.
                logger.error("Caught exception from CtStructuredData.getData(int) on element " + index + ".");
                logger.throwable(ex2);
                throw new NIServerException(1,
                                            "Caught exception from CtStructuredData.getData(int) on element " + index + ".");
            }

            // determine which rank getting the stuff
            extPerRank = new Long(NIfromMcConverter.toLong(real_Ext));
            // The type code is converted once before branching, so one decoding serves both rank
            // kinds.
            iRankType = NIfromMcConverter.toInteger(real_RankType);

            // determine which rank type to add
            if (iRankType == realRankID) // real rank
            {
                // Each real rank is recorded in both the list and the map, keeping the two aligned
                // for every entry read.
                NIRankID rankID = new NIRankID(esID, NIfromMcConverter.toInteger(real_rankID));
                rankIDs.add(rankID);
                rankExt.put(rankID, extPerRank);
            }
            else if (iRankType == virtualRankID) // virtual rank
            {
                // Virtual ranks get their own list and map, so real and virtual rank numbers never
                // share a collection.
                NIVirtualRankID vRankID = new NIVirtualRankID(esID, NIfromMcConverter.toInteger(real_rankID));
                virtualRankIDs.add(vRankID);
                virtualRankExt.put(vRankID, extPerRank);
            }
            else {
                // Entries with any other type code are logged and skipped without failing the
                // query, so they appear in neither list nor map.
                logger.error("Invalid rank type found = " + iRankType + " on element " + index + ".");
            }
        }

        // As in the extent summary result, the first two arguments are fixed at true and 0;
        // numOfExt comes from the header and is not checked against the per-rank counts.
        NIQueryRankExtentsAuxVolResultImpl queryRExSumResult = new NIQueryRankExtentsAuxVolResultImpl(true,
                                                                                                      0,
                                                                                                      auxvolID,
                                                                                                      volType,
                                                                                                      fenceState,
                                                                                                      numOfExt,
                                                                                                      rankIDs,
                                                                                                      virtualRankIDs,
                                                                                                      rankExt,
                                                                                                      virtualRankExt);

        return queryRExSumResult;
    }

    /**
     * Create a select String, simply select all AUX_VOLUME_NUMBER different from "FFFF"
     */
    private String toSelectString() {
        // Produces auxiliaryVolumeNumber!="FFFF", selecting every volume whose number differs from
        // that literal; it is reached only when toSelectString receives a null ID.
        StringBuffer sb = new StringBuffer();

        sb.append(Constants.Attr.AUX_VOLUME_NUMBER);
        sb.append("!=");
        sb.append("\"");
        sb.append("FFFF");
        sb.append("\"");

        return sb.toString();
    }

    /**
     * A list interface with all McConstants for an Auxiliary Volume.
     */
    public static interface Constants {

        /**
         * Class name of the aux volume resource
         */
        public static final String CLASS_NAME = "IBM.EssAuxiliaryVolume";

        /**
         * Class Actions
         */
        public static interface ClassAct {
            /**
             * Name of the class-level validate action whose argument data toValidateAction builds.
             */
            public static final String VALIDATE = "validate";
        }

        /**
         * Resource Actions
         */
        public static interface RsrcAct {
            /**
             * This name and QUERY_RANK_EXTENTS are the only ones convertQueryAction matches, with
             * equals; a response for any other name converts to null.
             */
            public static final String QUERY_EXTENT_SUMMARY = "queryExtentSummary";

            public static final String QUERY_RANK_EXTENTS = "queryRankExtents";

            public static final String UNFENCE = "unfence";
        }

        /**
         * Resource Attributes
         */
        public static interface Attr {
            // Names
            public static final String SFI_MTMS = "storageFacilityImageMTMS";

            /**
             * Attribute names serve both as names when building McAttribute arrays and as lookup
             * keys in the toResource and toResourceID tables, so a change here affects both
             * directions.
             */
            public static final String AUX_VOLUME_NUMBER = "auxiliaryVolumeNumber";

            public static final String AUX_VOLUME_TYPE = "auxiliaryVolumeType";
            
            public static final String USER_NAME = "userName";

            /**
             * Create and toResource both use this name for the extent pool, carried as a plain
             * pool number.
             */
            public static final String EXTENT_POOL = "segmentPool";

            public static final String ALLOCATION_METHOD = "allocationMethod";

            /**
             * Written on create, written on modify only when the capacity setter is recorded, and
             * read in toResource both as requestedCapacity and, for CKDVR and FBVR types, as
             * capacity.
             */
            public static final String REQUESTED_CAPACITY = "requestedCapacity";

            public static final String CAPACITY = "capacity";

            public static final String CAPACITY_ALLOCATED = "capacityAllocated";

            /**
             * Sent on modify only when setLogicalTrackThreshold is recorded, and read back as an
             * int in toResource.
             */
            public static final String LOGICAL_TRACK_THRESHOLD = "logicalTrackThreshold";

            public static final String LOGICAL_TRACK_STATUS = "logicalTrackStatus";

            public static final String VIRTUAL_RANK = "virtualRank";

            public static final String DATA_STATE = "dataState";

            public static final String CONFIG_STATE = "configurationState";

            public static final String CREATION_DATE = "creationDate";

            /**
             * Read with the hex-string long converter and applied to the volume after
             * construction.
             */
            public static final String ERROR_CODE = "errorCode";
            
        }

    }
}
