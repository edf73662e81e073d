package com.ibm.storage.ess.ni.agent.common.convert.domain;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIDRKResult;
import com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRsControlsResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIEncryptionGroupOption;
import com.ibm.storage.ess.ni.option.config.NIESSState;
import com.ibm.storage.ess.ni.resource.NIESSImpl;
import com.ibm.storage.ess.ni.resource.NIEncryptionGroupImpl;
import com.ibm.storage.ess.ni.results.NIDRKResultImpl;
import com.ibm.storage.ess.ni.results.NILICFeatureKeyDescriptorImpl;
import com.ibm.storage.ess.ni.results.NIQueryEncryptionGroupsResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryLICFeatureKeysResultImpl;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This <code>NIResourceConverter</code> converts RMC attributes and
 * action data to and from <code>NIESS</code>s.
 *
 * @see NIResourceConverter
 * @see NIResourceModificationConverter
 */
public class NIESSConverter
        implements
            NIResourceConverter,
            NIResourceModificationConverter,
            NIResourceQueryActionConverter {
    public final static Logger logger = NILoggerFactory.getLogger(NIESSConverter.class);
    // Constants used in fromQueryLICFeatureKeysAction():
    private final static int BITS_PER_INTEGER = 32;

    private final static int LIC_STORAGE_TYPE_FIRST_BIT = 0;
    private final static int LIC_STORAGE_TYPE_LAST_BIT = 1;
    private final static int LIC_SCALE_FIRST_BIT = 2;
    private final static int LIC_SCALE_LAST_BIT = 5;
    private final static int LIC_RANGE_FIRST_BIT = 6;
    private final static int LIC_RANGE_LAST_BIT = 15;

    private final static int LIC_KEY_FIELD_LEN = 4;
    /** Flag indicating RS Controls are not supported.*/
    private final static int RS_CONTROLS_UNSUPPORTED = 0;

    /** Migration mode: Smart Tier migration is disabled*/
    public final static int RS_MIGRATE_DISABLED = 0;
    /** Migration mode: Smart Tier hybrid-volume migration is enabled.*/
    public final static int RS_MIGRATE_ENABLED_HYBRID = 1;
    /** Migration mode: Smart Tier all-volume migration is enabled.*/
    public final static int RS_MIGRATE_ENABLED_ALL = 2;

    /** Monitored mode: Smart Tier hybrid-volume monitoring is enabled*/
    public final static int RS_MONITOR_HYBRID_VOLUMES = 0;
    /** Monitored mode: Smart Tier all-volume monitoring is enabled.*/
    public final static int RS_MONITOR_ALL_VOLUMES = 1;
    /** Monitored mode: Smart Tier monitoring is disabled*/
    public final static int RS_MONITOR_DISABLED = 2;

    /** IoPriortyMangemnet mode: IO priority management is disabled*/
    public final static int RS_IO_PRIORITY_MANAGEMENT_DISABLED = 0;
    /** IoPriortyMangemnet mode: IO priority management is in read only mode with no SNMP*/
    public final static int RS_IO_PRIORITY_MANAGEMENT_MONITORED = 1;
    /** IoPriortyMangemnet mode: IO priority management is in read only mode with SNMP*/
    public final static int RS_IO_PRIORITY_MANAGEMENT_MONITORED_WITH_SNMP = 2;
    /** IoPriortyMangemnet mode: IO priority management is in managed mode with no SNMP*/
    public final static int RS_IO_PRIORITY_MANAGEMENT_MANAGED = 3;
    /** IoPriortyMangemnet mode: IO priority management is in managed mode with SNMP*/
    public final static int RS_IO_PRIORITY_MANAGEMENT_MANAGED_WITH_SNMP = 4;

    /** Triton mode: Triton is disabled*/
    public final static int RS_TRITON_DISABLED = 0;
    /** Triton mode: Triton is enabled*/
    public final static int RS_TRITON_ENABLED = 1;

    /** ET Mirror Coordination Mode: Mirror Coordination is disabled*/
    public final static int RS_MIRROR_COORDINATION_DISABLED = 0;
    /** ET Mirror Coordination Mode: Mirror Coordination is enabled*/
    public final static int RS_MIRROR_COORDINATION_ENABLED = 1;

    /** SSD RAID10 Array Switch: RAID10 for SSD ranks disabled*/
    public final static int RS_SSD_RAID10_ARRAY_SWITCH_DISABLED = 0;
    /** SSD RAID10 Array Switch: RAID10 for SSD ranks enabled*/
    public final static int RS_SSD_RAID10_ARRAY_SWITCH_ENABLED = 1;

    /** Nearline RAID10 Array Switch: RAID10 for Nearline ranks disabled*/
    public final static int RS_NEARLINE_RAID10_ARRAY_SWITCH_DISABLED = 0;
    /** Nearline RAID10 Array Switch: RAID10 for Nearline ranks enabled*/
    public final static int RS_NEARLINE_RAID10_ARRAY_SWITCH_ENABLED = 1;

    /** RAID6 for SSD ranks disabled */
    public final static int RS_SSD_RAID6_ARRAY_SWITCH_DISABLED = 0;
    /** RAID6 for SSD ranks enabled */
    public final static int RS_SSD_RAID6_ARRAY_SWITCH_ENABLED = 1;

    /**
     * Decimal terabyte: 10^12 bytes, computed as a long so it does not overflow int.
     */
    private final static long BYTES_PER_TERABYTE = 1000000000L * 1000L; // NI uses
                                                                        // decimal
                                                                        // interpretation
                                                                        // of prefix "Tera" -- 10^12 bytes.
    private final static String LIC_KEY_DELIMITER = "-";

    public interface Constants {
        public interface Attr {
            public final static String SF_MTMS = "storageFacilityMTMS";

            // SFI stands for Storage Facility Image.
            public final static String SFI = "storageFacilityImage";
            public final static String SFI_MTMS = "storageFacilityImageMTMS";
            public final static String SFI_USER_NAME = "storageFacilityImageUserName";
            public final static String SFI_WWNN = "storageFacilityImageWWNN";

            public final static String USER_DESCRIPTION = "userDescription";
            public final static String ESS_NET_COPY_SERVICES_ENABLED = "essNetCopyServicesEnabled";
            public final static String LIMIT_ESS_NET_COPY_SERVICES = "limitESSNetCopyServices";
            public final static String ESS_NET_COPY_SERVICES_VOLUME_GROUP = "essNetCopyServicesVolumeGroup";
            public final static String REQUESTED_STATE = "requestedState";

            public final static String IMAGE_PROCESSOR_MEMORY = "imageProcessorMemory";
            public final static String IMAGE_NVS_MEMORY = "imageNvsMemory";
            public final static String IMAGE_CACHE_MEMORY = "imageCacheMemory";
            public final static String AS400SN = "As400SN";

            public final static String BUNDLE_VERSION = "cdaCommittedBundleVrmf";

            public final static String NUM_ENCRYPTION_GROUPS_SUPPORTED = "numEncryptionGroupsSupported";
            public final static String ENCRYPTION_GROUPS_STATES = "encryptionGroupsStates";

            public final static String RS_CONTROLS = "rsControls";

            public final static String LAST_SUCCESS_PKR = "encryptionGroupsLastSuccessfulPKR";
            public final static String LAST_FAILURE_PKR = "encryptionGroupsLastFailedPKR";

            public final static String STATE = "state";
        }
        public interface RsrcAct {
            // NOTE: Functional parameters for methods below are
            // passed as one CtStructuredData. The individual elements
            // of this data object (which is just an array of elements)
            // are simply the action input or output parameters, in order.
            public final static String INSTALL_LIC_FEATURE_KEY = "installLICFeatureKey";
            public final static String QUERY_LIC_FEATURE_KEYS = "queryLICFeatureKeys";
            public final static String QUERY_ENCRYPTION_GROUPS = "queryEncryptionGroups";
            public final static String CREATE_ENCRYPTION_GROUP = "createEncryptionGroup";
            public final static String DELETE_ENCRYPTION_GROUP = "deleteEncryptionGroup";
            public final static String RELABEL_ENCRYPTION_GROUP = "relabelEncryptionGroup";
            public final static String CONFIGURE_ENCRYPTION_DRK = "configureEncryptionDrk";
            public final static String VERIFY_ENCRYPTION_DRK = "verifyEncryptionDrk";
            public final static String REQUEST_REKEY_ENCRYPTION_DRK = "requestRekeyEncryptionDrk";
            public final static String CANCEL_ENCRYPTION_DRK = "cancelEncryptionDrk";

            public final static String AUTHENTICATE_ENCRYPTION_DRK = "inputEncryptionDrkAuthenticationOnly";
            public final static String INPUT_ENCRYPTION_DRK = "inputEncryptionDrkForRecovery";

            public final static String DECONFIGURE_ENCRYPTION_DRK = "deconfigureEncryptionDrk";

            public final static String AUTHORIZE_ENCRYPTION_DRK = "authorizeEncryptionDrk";
            public final static String DISABLE_ENCRYPTION_DRK = "disableEncryptionDrk";
            public final static String ENABLE_ENCRYPTION_DRK = "enableEncryptionDrk";

            public final static String UPDATE_RS_CONTROLS = "updateRsControls";
            public final static String GET_RS_CONTROL = "getRsControls";

        }
        public interface RS_CONTROLS_ENTRIES {
            public final static String SMT_ENABLEMENT = "rsAutoDataRelocation";
            public final static String SMT_MONITOR_ENABLEMENT = "rsAutoDataRelocationMonitorAll";
            public final static String IO_PRIORITY_MANAGER_MODE = "rsIOPriorityManagerMode";
            public final static String TRITON_MODE = "rsETCooperativeCaching";
            public final static String ET_MIRROR_COORDINATION_MODE = "rsETMirrorCoordination";
            public final static String HOST_PRECHECK_ENABLED = "rsAllowHostPreCheck";
            /** SSD RAID10 array switch controlling if SSD ranks can be defined as RAID10 array*/
            public final static String SSD_RAID10_SWITCH = "rsSsdRaid10Array";
            /** Nearline RAID10 array switch controlling if Nearline ranks can be defined as RAID10 array*/
            public final static String NL_RAID10_SWITCH = "rsNearlineRaid10Array";
            /** SSD RAID6 array switch controlling if SSD ranks can be defined as RAID6 array*/
            public final static String SSD_RAID6_SWITCH = "rsSsdRaid6Array";
        }
        public final static String CLASS_NAME = "IBM.EssStorageFacilityImage";

        public interface RS_CONTROLS_INDEXES {
            /**
             * These are element positions in the RS controls data. INDEX_LAST must stay at the
             * highest of them.
             */
            public final static int INDEX_SMT_MODE = 18;
            public final static int INDEX_SMT_MONITOR_MODE = 19;
            public final static int INDEX_IO_PRIORITY_MANAGEMENT_MODE = 24;
            public final static int INDEX_TRITON_MODE = 32;
            public final static int INDEX_ET_MIRROR_COORDINATION_MODE = 33;
            public final static int INDEX_HOST_PRECHECK_ENABLED = 17;
            public final static int INDEX_SSD_RAID10_ARRAY_SWITCH = 30;
            public final static int INDEX_NEARLINE_RAID10_ARRAY_SWITCH = 31;
            public final static int INDEX_SSD_RAID6_ARRAY_SWITCH = 35;
            public final static int INDEX_LAST = 35;
        }
    }

    /*
     * ==============================================================================================
     * Methods for Attribute-Based (Property) Methods
     * ==============================================================================================
     */

    /**
     * Builds the list of <code>McAttribute</code>s that represent a
     * modifiable NIESS instance. The individual NIESS modifiable properties like
     * <code>userName</code> and
     * <code>brief description</code> are all modified using
     * one single action, so this converter builds ALL of the
     * modifiable attributes.
     *
     * @param resource the resource that will be modified on the
     * remote server.
     * @return a McAttribute[] that can be used to write (commit) the
     * changes to remote server objects via RSCT
     * @throws NIServerException
     */
    @Override
    public McAttribute[] toMcAttributes_forModify(NIResource resource) throws NIServerException {

        // Throws ClassCastException if the resource is not an NIESS.
        NIESS niESS = (NIESS) resource;

        // NORMALLY, if a particular ATTR value is NOT being
        // modified, then it would be left WITHOUT a VALUE.
        // This is NOT the case for the ESS-NET Attrs, since
        // we ALWAYS want to set them the SAME, very reason --
        // be sure that the AppServer knows the state we think
        // they're in.
        McAttribute[] attrs = new McAttribute[]{

                new McAttribute(Constants.Attr.SFI_USER_NAME, // = "storageFacilityImageUserName";
                        0, NItoMcConverter.fromString(niESS.getUserName())),

                new McAttribute(Constants.Attr.USER_DESCRIPTION, // = "userDescription";
                        0, NItoMcConverter.fromString(niESS.getUserDescription())),

                new McAttribute(Constants.Attr.ESS_NET_COPY_SERVICES_ENABLED, // = "essNetCopyServicesEnabled";
                        0, NItoMcConverter.fromBoolean(niESS.isEssNetCSEnabled())),

                new McAttribute(Constants.Attr.LIMIT_ESS_NET_COPY_SERVICES, // = "limitESSNetCopyServices";
                        0, NItoMcConverter
                                .fromBoolean(niESS.isLimitEssNetCS())),

                new McAttribute(Constants.Attr.ESS_NET_COPY_SERVICES_VOLUME_GROUP, // = "essNetCopyServicesVolumeGroup";
                        0, NItoMcConverter.fromVolumeGroupID(niESS.getAllowedEssNetCS())),

                new McAttribute(Constants.Attr.REQUESTED_STATE, // = "requestedState";
                        0, NItoMcConverter.fromESSState(niESS.getRequestedState())),

                new McAttribute(Constants.Attr.AS400SN, // = "As400SN";
                        0, NItoMcConverter.fromString(niESS.getiSeriesSerialNumber()))};

        return attrs;
    }

    /**
     * @param rsrc the McAttribute[] that was sent by the bridge
     * packet for this particular <code>NIESS</code> instance.
     * @return a reference to the <code>NIESS</code> defined
     * by this converter
     * @throws NIServerException
     */
    @Override
    public NIResource toResource(McAttribute[] rsrc) throws NIServerException {
        if (rsrc == null) {
            logger.error("Attributes were null while querying the NIStorageFacilityImage.");
            throw new NIServerException(1,
                    "Attributes were null while querying the NIStorageFacilityImage.");
        }
        // For ease of use, we'll put all the attributes into a hash
        // for this resource:
        Hashtable<Object, Object> hash = new Hashtable<Object, Object>();
        // Attributes with a null name or value are skipped. Lookups for them then pass null to the
        // converters below.
        for (int j = 0; j < rsrc.length; j++) {
            if ((null != rsrc[j].getName()) && (null != rsrc[j].getValue())) {
                hash.put(rsrc[j].getName(), rsrc[j].getValue());
            }
        }// end attribute building

        long imageWWNN = NIfromMcConverter
                .toLongfromHexString((CtDataType) hash.get(Constants.Attr.SFI_WWNN));
        String sfiMTMS = NIfromMcConverter.toString((CtDataType) hash.get(Constants.Attr.SFI_MTMS));
        NIMtmsParser sfiMTMSParser = new NIMtmsParser(sfiMTMS);
        String ssModel = sfiMTMSParser.getModel();
        NIESSID essID = new NIESSID(sfiMTMS, imageWWNN);
        String userName = NIfromMcConverter
                .toString((CtDataType) hash.get(Constants.Attr.SFI_USER_NAME));
        String userDescription = NIfromMcConverter
                .toString((CtDataType) hash.get(Constants.Attr.USER_DESCRIPTION));
        boolean essNetCSEnabled = NIfromMcConverter.toBoolean((CtDataType) hash
                .get(Constants.Attr.ESS_NET_COPY_SERVICES_ENABLED));

        boolean limitESSNetCS = NIfromMcConverter.toBoolean((CtDataType) hash
                .get(Constants.Attr.LIMIT_ESS_NET_COPY_SERVICES));
        int tempVolGroupID = NIfromMcConverter.toInteger((CtDataType) hash
                .get(Constants.Attr.ESS_NET_COPY_SERVICES_VOLUME_GROUP));
        NIVolumeGroupID volumeGroupID = null;
        // A volume group value of -1 means none is set, and it becomes a null ID.
        if (-1 != tempVolGroupID) {
            volumeGroupID = new NIVolumeGroupID(essID, tempVolGroupID);
        }

        NIESSState requestedState = NIOptionConverter.toNIESSState(NIfromMcConverter
                .toInteger((CtDataType) hash.get(Constants.Attr.REQUESTED_STATE)));
        NIESSState currentState = NIOptionConverter.toNIESSState(NIfromMcConverter
                .toInteger((CtDataType) hash.get(Constants.Attr.STATE)));

        int nvsMemory = NIfromMcConverter.toInteger((CtDataType) hash.get(Constants.Attr.IMAGE_NVS_MEMORY));

        int cacheMemory = NIfromMcConverter.toInteger((CtDataType) hash
                .get(Constants.Attr.IMAGE_CACHE_MEMORY));

        int processorMemory = NIfromMcConverter.toInteger((CtDataType) hash
                .get(Constants.Attr.IMAGE_PROCESSOR_MEMORY));

        String as400SN = NIfromMcConverter.toString((CtDataType) hash.get(Constants.Attr.AS400SN));

        int numEncryptionGroups = NIfromMcConverter.toInteger((CtDataType) hash
                .get(Constants.Attr.NUM_ENCRYPTION_GROUPS_SUPPORTED));
        int[] encryptionGroupStates = NIfromMcConverter
                .toIntegerArray((CtArray) hash.get(Constants.Attr.ENCRYPTION_GROUPS_STATES));

        String bundleVrmf = NIfromMcConverter.toString((CtDataType) hash.
                get(Constants.Attr.BUNDLE_VERSION));

        String[] lastSuccessPKR = NIfromMcConverter.toStringArray(
                (CtArray) hash.get(Constants.Attr.LAST_SUCCESS_PKR));
        String[] lastFailPKR = NIfromMcConverter.toStringArray(
                (CtArray) hash.get(Constants.Attr.LAST_FAILURE_PKR));

        // The literal zeros and false fill in values that are not carried by these attributes.
        NIESS newESS = new NIESSImpl(essID, userName, userDescription, limitESSNetCS,
                essNetCSEnabled, volumeGroupID, requestedState, currentState, ssModel,
                nvsMemory, cacheMemory, processorMemory, numEncryptionGroups,
                encryptionGroupStates, false, 0, 0, 0, 0, 0, bundleVrmf, 0, 0, 0,
                parseEncryptionGroupsLastPKR(lastSuccessPKR),
                parseEncryptionGroupsLastPKR(lastFailPKR), as400SN);

        return newESS;
    }

    /**
     * Each entry is split on commas into its own row. A null input array gives a null result, and
     * a null entry gives a null row.
     */
    private String[][] parseEncryptionGroupsLastPKR(String[] inData) {
        String[][] result = (String[][]) null;
        if (inData != null) {
            result = new String[inData.length][];
            for (int i = 0; i < inData.length; i++) {
                String[] pkrData = null;
                if (inData[i] != null) {
                    pkrData = inData[i].split(",");
                }
                result[i] = pkrData;
            }
        }
        return result;
    }

    /**
     * @param resourceID the <code>NIResourceID</code> identifying
     * the resource for which the selection will be executed.
     * @return a unique <code>String</code> that can be used
     * to select the <code>NIESS</code> that corresponds to
     * the <code>resourceID</code>.
     * @throws NIServerException
     */
    @Override
    public String toSelectString(NIResourceID resourceID) throws NIServerException {
        // The select string matches on the image MTMS in the RAS form the parser produces.
        NIMtmsParser parser = new NIMtmsParser(resourceID.toString());
        StringBuffer sb = new StringBuffer();
        sb.append("storageFacilityImageMTMS").append("=?");
        sb.append("\"").append(parser.getRASString()).append("\"");
        return sb.toString();
    }

    /**
     * A simpler selection -- we don't always know the SFI,
     * although we always know the SF. This function will
     * build the select string by the SFID and have the
     * AppServer "query" and/or "sort" through the SFI at
     * that location.
     *
     * @param sfiID the ID specifying the <code>NIStorageFacilityID</code>
     * @return a string which has a select statement.
     */
    public String toSelectStringWithSF(NIStorageFacilityID sfiID)
            throws NIServerException {
        NIMtmsParser parser = new NIMtmsParser(sfiID.toString());
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.Attr.SF_MTMS).append("=?");
        sb.append("\"").append(parser.getRASString()).append("\"");
        return sb.toString();
    }

    public String toSelectStringWithESSID(NIESSID essID)
            throws NIServerException {
        StringBuffer sb = new StringBuffer();
        // This uses an exact numeric comparison on the image number, not the MTMS string match
        // used above.
        sb.append(Constants.Attr.SFI).append("==").append(essID.getImageNumber());

        return sb.toString();
    }

    /*
     * ==============================================================================================
     * Query Action Converter(s) - Methods
     * ==============================================================================================
     */
    /**
     * We will handle the results of any actions which return a
     * single <code>McActionRsp</code> here.
     *
     * @param actionName the action representing this
     * <code>NIESS</code>
     * @param actionRsp the <code>McActionRsp</code>s
     * @param essID the <code>NIESSID</code> classifying the
     * action and result.
     * @return the converted result, or null for an unhandled action
     * @throws NIServerException
     */
    @Override
    public NIResult convertQueryAction(String actionName,
            McActionRsp[] actionRsp, NIESSID essID) throws NIServerException {
        // Action names not listed here return null rather than throwing.
        NIResult result = null;
        if (actionName.equals(Constants.RsrcAct.QUERY_LIC_FEATURE_KEYS)) {
            result = fromQueryLICFeatureKeysAction(actionRsp, essID);
        }
        else if (actionName.equals(Constants.RsrcAct.QUERY_ENCRYPTION_GROUPS)) {
            result = fromQueryEncryptionGroupsAction(actionRsp, essID);
        }
        else if (actionName.equals(Constants.RsrcAct.CONFIGURE_ENCRYPTION_DRK) ||
                 actionName.equals(Constants.RsrcAct.REQUEST_REKEY_ENCRYPTION_DRK)) {
            result = fromEncryptionDrkAction(actionRsp, essID);
        }
        else if (actionName.equals(Constants.RsrcAct.GET_RS_CONTROL)) {
            result = fromRsControlsAction(actionRsp, essID);
        }
        return result;
    }
    /*
     * ==============================================================================================
     * Resource-Specific Action -- Methods
     * ==============================================================================================
     */
    /**
     * @param licKey a string representing a valid license key in "XXXX-XXXX-XXXX-XXXX" format.
     * @return a CtStructuredData containing all of the parameters for this action (Note
     * the fields do not include labels or indices, just the values in order. Also, the key
     * is returned stripped of any dashes.)
     */
    public CtStructuredData toInstallLICFeatureKeyAction(String licKey) {
        // Dashes are stripped because the action takes the key as one continuous string.
        String strippedKey = stripLicString(licKey);
        logger.debug_general("Installing LIC feature key.");
        return new CtStructuredData(new CtDataType[]{new CtString(strippedKey)});
    }

    /**
     * @return the <code>CtStructuredData</code> for the
     * <code>queryLICFeatureKeys</code> action. There are no
     * explicit arguments for this action, so null is returned.
     */
    public CtStructuredData toQueryLICFeatureKeysAction() {
        return null;
    }

    /**
     * @param value                 is the integer containing our subfields
     * @param firstBit              of the field in which we are interested,
     * counted from the most significant bit.
     * @param lastBit               of the field in which we are still interested.
     * @return the value represented by the bits formed by the
     * <code>firstBit</code> and
     * <code>lastBit</code>.
     */
    private int valueOfBits(int value, int firstBit, int lastBit) {
        // Fields are numbered from the most significant bit, bit 0 being the top bit. For the
        // range field (bits 6..15), shift = 32 - 15 - 1 = 16 and mask = 2^10 - 1 = 1023.
        int shift = BITS_PER_INTEGER - lastBit - 1;// Number of bits between
                                                   // the LSB of the value and the LSB of the bit set.
        int mask = ((int) Math.pow(2, (lastBit - firstBit + 1))) - 1;// This is like
                                                                     // having
                                                                     // (lastBit - firstBit + 1)
                                                                     // 1's on
                                                                     // the
                                                                     // right
                                                                     // "row".
        return (value >> shift) & mask;
    }

    /**
     * @param rsps the <code>McActionRsp[]</code> which the
     * proxy server sent in response to a
     * <code>queryLICFeatureKeys</code> action attempt.
     * @param essID the <code>NIESSID</code> of the
     * subsystem that was queried.
     * @return the result for the action performed.
     */
    private NIQueryLICFeatureKeysResult fromQueryLICFeatureKeysAction(
            McActionRsp[] rsps, NIESSID essID) throws NIServerException {
        // All of the fields are returned in one response, in this case:
        CtStructuredData returnedData = rsps[0].getData()[0];
        int elleCount = returnedData.getElementCount();

        // Convert to suitable data types upon extraction from the
        // "returnedData":
        double[] enablementVals = new double[0];
        int[] enablementStates = new int[0];
        int[] licFeatureDescriptors = new int[0];
        int numLicFeatureKeyDescs = 0;
        // The key fields sit in the lower 16 bits of each enable/disable value.
        int enableKeyShift = 16;
        int[] storageFormatTypes = new int[0];
        String[] encryptedEnableKeys = new String[0];
        String encryptedSummaryLicString = null;

        for (int i = 0; i < elleCount; i++) {
            CtDataType elle = null;
            try {
                elle = returnedData.getData(i);
            } catch (Exception e) {
                logger.error("Caught exception from CtStructuredData.getData(int)" +
                             " on element " + i + ".");
                logger.throwable(e);
                throw new NIServerException(1,
                        "Caught exception from CtStructuredData.getData(int)" +
                        " on element " + i + ".");
            }

            // Response elements are matched by position only. Positions not listed here are read
            // but ignored.
            switch (i) {
                case 3: // numLicFeatureKeyDescs
                    numLicFeatureKeyDescs = NIfromMcConverter.toInteger(elle);
                    break;

                case 6: // encryptedSummaryLicString
                    encryptedSummaryLicString = NIfromMcConverter.toString(elle);
                    break;

                case 7: // licFeatureKeyDescs
                    licFeatureDescriptors = NIfromMcConverter.toIntegerArray((CtArray) elle);
                    // A count mismatch is only logged here. It is reconciled after the loop by
                    // clamping.
                    if (numLicFeatureKeyDescs != licFeatureDescriptors.length) {
                        logger.warning("numLicFeatureKeyDescs (" +
                                       numLicFeatureKeyDescs +
                                       ") does not equal the number of feature types actually retrieved (" +
                                       licFeatureDescriptors.length + ")");
                    }
                    break;

                case 8: // encryptedEnableKeys
                    encryptedEnableKeys = NIfromMcConverter.toStringArray((CtArray) elle);
                    if (numLicFeatureKeyDescs != encryptedEnableKeys.length) {
                        logger.warning("numLicFeatureKeyDescs (" + numLicFeatureKeyDescs +
                                       ") does not equal the number of encrypted keys actually retrieved (" +
                                       encryptedEnableKeys.length + ")");
                    }
                    break;

                case 9: // enableDisableKey
                    int[] enableDisableKey = NIfromMcConverter.toIntegerArray((CtArray) elle);
                    // Unpack the storage type, scale and range bit fields of each key.
                    enablementVals = new double[enableDisableKey.length];
                    enablementStates = new int[enableDisableKey.length];
                    storageFormatTypes = new int[enableDisableKey.length];
                    for (int j = 0; j < enableDisableKey.length; j++) {
                        // Shifting left by 16 moves the key's low 16 bits into the top half of the
                        // int, where the MSB-counted bit positions expect them. The key's upper 16
                        // bits are dropped.
                        storageFormatTypes[j] = valueOfBits(enableDisableKey[j] << enableKeyShift,
                                LIC_STORAGE_TYPE_FIRST_BIT, LIC_STORAGE_TYPE_LAST_BIT);
                        int scale = valueOfBits(enableDisableKey[j] << enableKeyShift,
                                LIC_SCALE_FIRST_BIT, LIC_SCALE_LAST_BIT);
                        int range = valueOfBits(enableDisableKey[j] << enableKeyShift,
                                LIC_RANGE_FIRST_BIT, LIC_RANGE_LAST_BIT);

                        // The scale picks a power of 32 and the range is the multiplier. Example:
                        // scale 2, range 10 gives 2^10 * 10 = 10240 bytes, divided by 10^12. Scale
                        // 15, range 1023 gives 2^75 * 1023 bytes.
                        enablementVals[j] = Math.pow(2, (scale * 5)) * range / BYTES_PER_TERABYTE;
                        // The mask keeps scale within 0..15 and range within 0..1023, so this
                        // warning can only fire if the field widths change.
                        if (scale < 0 || range < 0) {
                            logger.warning("Invalid enablementVal received (" +
                                           enableDisableKey[j] + ") for index " + j);
                        }

                        // Set the state:
                        if (scale == 0 && range == 0) {
                            // Scale 0 and range 0 means no enablement bits are set in the key.
                            enablementStates[j] = 1; // no bits set in the key
                        }
                        else if (scale == 15 && range == 1023) {
                            // Scale 15 and range 1023 means every scale and range bit is set,
                            // since 15 and 1023 are the field maxima.
                            enablementStates[j] = 2; // ALL bits set in the key
                        }
                        else { // Only a portion of the bits set.
                            enablementStates[j] = 3;
                        }

                    }
                    if (numLicFeatureKeyDescs != enableDisableKey.length) {
                        logger.warning("numLicFeatureKeyDescs (" + numLicFeatureKeyDescs +
                                       ") does not equal the number actually retrieved (" +
                                       enableDisableKey.length + ")");
                    }
                    break;

            }
        }// end for(;;)

        // data checks about the actual number of descriptor components
        // retrieved from the AppServer
        if (numLicFeatureKeyDescs > licFeatureDescriptors.length) {
            numLicFeatureKeyDescs = licFeatureDescriptors.length;
        }
        if (numLicFeatureKeyDescs > storageFormatTypes.length) {
            numLicFeatureKeyDescs = storageFormatTypes.length;
        }
        if (numLicFeatureKeyDescs > enablementVals.length) {
            numLicFeatureKeyDescs = enablementVals.length;
        }
        if (numLicFeatureKeyDescs > enablementStates.length) {
            numLicFeatureKeyDescs = enablementStates.length;
        }
        if (numLicFeatureKeyDescs > encryptedEnableKeys.length) {
            numLicFeatureKeyDescs = encryptedEnableKeys.length;
        }
        // An array of length zero is allowed, and gives a result with no descriptors.
        NILICFeatureKeyDescriptor[] keyDescriptors = new NILICFeatureKeyDescriptor[numLicFeatureKeyDescs];
        // Then populate these descriptors:
        if (numLicFeatureKeyDescs > 0) {
            for (int i = 0; i < numLicFeatureKeyDescs; i++) {
                keyDescriptors[i] = new NILICFeatureKeyDescriptorImpl(licFeatureDescriptors[i],
                        storageFormatTypes[i], enablementVals[i], enablementStates[i],
                        formatLicString(encryptedEnableKeys[i]));
            }// end for( i < numLics )
        }// end if( numLics > 0 )

        // And finally, build the return object:
        NIQueryLICFeatureKeysResult result = new NIQueryLICFeatureKeysResultImpl(
                formatLicString(encryptedSummaryLicString),
                keyDescriptors, true, 0);

        return result;
    }// end fromQueryLICFeatureKeysAction()

    private String formatLicString(String licString) {
        String result = licString;
        // A key with no dashes is split into dashed groups of four characters, for example
        // "ABCD1234EFGH5678" becomes "ABCD-1234-EFGH-5678". The length must be a multiple of four,
        // or substring throws StringIndexOutOfBoundsException on the last group. A key that
        // already contains a dash is returned unchanged, and null stays null.
        if (licString != null && licString.indexOf(LIC_KEY_DELIMITER) < 0) { // Check for
                                                                             // "unformatted"
                                                                             // key
            result = "";
            int len = licString.length();
            for (int i = 0; i < len; i += LIC_KEY_FIELD_LEN) {
                if (i != 0)
                    result += LIC_KEY_DELIMITER;
                result = result + licString.substring(i, (i + LIC_KEY_FIELD_LEN));
            }
        }
        return result;
    }

    private String stripLicString(String licString) {
        String result = "";
        // Every dash is removed, and empty groups left by repeated dashes disappear. A null key
        // throws NullPointerException here.
        StringTokenizer tokenizer = new StringTokenizer(licString,
                LIC_KEY_DELIMITER);
        int numTokens = tokenizer.countTokens();
        for (int i = 0; i < numTokens; i++) {
            result = result + tokenizer.nextToken();
        }
        return result;
    }

    /*
     * queryEncryptionGroups
     */
    /**
     * @return the <code>CtStructuredData</code> for the
     * <code>queryEncryptionGroups</code> action. There are no
     * explicit arguments for this action, so null is returned.
     */
    public CtStructuredData toQueryEncryptionGroupsAction() {
        return null;
    }

    /**
     * @param rsps the <code>McActionRsp[]</code> which the
     * proxy server sent in response to a
     * <code>queryEncryptionGroups</code> action attempt.
     * @param essID the <code>NIESSID</code> of the
     * subsystem that was queried.
     * @return the result for the action performed.
     */
    private NIQueryEncryptionGroupsResult fromQueryEncryptionGroupsAction(
            McActionRsp[] rsps, NIESSID essID) throws NIServerException {
        boolean encryptionGroupsConfigured = false;
        boolean encryptionGroupsEnabled = false;
        boolean encryptionGroupsInaccessible = false;
        // All of the fields are returned in one response, in this case:
        CtStructuredData returnedData = rsps[0].getData()[0];

        if (returnedData != null) {
            int elleCount = returnedData.getElementCount();

            // Convert to suitable data types upon extraction from the
            // "returnedData":
            int[] encryptionGroups = new int[0];
            int[] encryptionGroupsStates = new int[0];
            String[] keyLabels = new String[0];
            int secondaryKeyLabelRequirement = 0;
            int[] creationDates = new int[0];
            int[] enablementDates = new int[0];
            int[] lastModifiedDates = new int[0];
            int[] numUsableExtents = new int[0];
            String[] secondaryKeyLabelStatuses = new String[0];
            String[] encryptionGroupsDescriptions = new String[0];

            for (int i = 0; i < elleCount; i++) {
                CtDataType elle = null;
                try {
                    elle = returnedData.getData(i);
                    logger.debug_general("Element[" + i + "] : " + elle + "{ " +
                                         elle.getClass() + " }");
                } catch (Exception e) {
                    logger.error("Caught exception from CtStructuredData.getData(int)" +
                                 " on element " + i + ".");
                    logger.throwable(e);
                    throw new NIServerException(1,
                            "Caught exception from CtStructuredData.getData(int)" +
                            " on element " + i + ".");
                }

                switch (i) {

                    case 0: // encryptionGroups
                        encryptionGroups = NIfromMcConverter.toIntegerArray((CtArray) elle);
                        break;

                    case 1: // encryptionGroupsStates
                        encryptionGroupsStates = NIfromMcConverter.toIntegerArray((CtArray) elle);
                        break;

                    case 2: // keyLabels
                        keyLabels = NIfromMcConverter.toStringArray((CtArray) elle);
                        break;

                    case 3: // secondaryKeyLabelRequirement
                        secondaryKeyLabelRequirement = NIfromMcConverter.toInteger(elle);
                        break;

                    case 4: // creationDates
                        creationDates = NIfromMcConverter.toIntegerArray((CtArray) elle);
                        break;

                    case 5: // enablementDates
                        enablementDates = NIfromMcConverter.toIntegerArray((CtArray) elle);
                        break;

                    case 6: // lastModifiedDates
                        lastModifiedDates = NIfromMcConverter.toIntegerArray((CtArray) elle);
                        break;

                    case 7: // numUsableExtents
                        numUsableExtents = NIfromMcConverter.toIntegerArray((CtArray) elle);
                        break;

                    case 8: // secondaryKeyLabelStatuses
                        secondaryKeyLabelStatuses = NIfromMcConverter.toStringArray((CtArray) elle);
                        break;

                    case 9: // encryptionGroupsDescriptions
                        encryptionGroupsDescriptions = NIfromMcConverter.toStringArray((CtArray) elle);
                        break;
                }
            }// end for(;;)

            // data checks about the actual number of descriptor components
            // retrieved from the AppServer
            if (!(encryptionGroups.length == keyLabels.length
                    && encryptionGroups.length == encryptionGroupsStates.length
                    && encryptionGroups.length == creationDates.length
                    && encryptionGroups.length == enablementDates.length
                    && encryptionGroups.length == lastModifiedDates.length
                    && encryptionGroups.length == numUsableExtents.length
                    && encryptionGroups.length == secondaryKeyLabelStatuses.length
            && encryptionGroups.length == encryptionGroupsDescriptions.length)) {
                logger.error("Encryption group query returns fields of different length.");
                throw new NIServerException(1,
                        "Encryption group query returns fields of different length.");
            }
            // And finally, build the return object:
            NIQueryEncryptionGroupsResultImpl result = new NIQueryEncryptionGroupsResultImpl(
                    new ArrayList<>(), true, 0L);

            // Then populate these descriptors:
            if (encryptionGroups.length > 0) {
                // The label is reassigned on every pass, so no value carries over from one group
                // to the next.
                String secondaryKeyLabel = null;
                for (int i = 0; i < encryptionGroups.length; i++) {
                    // Group ID 0 is skipped. It does not count toward the configured, enabled or
                    // inaccessible flags.
                    if (encryptionGroups[i] != 0) {
                        Calendar creationCalendar = null;
                        Calendar enablementCalendar = null;
                        Calendar lastModifiedCalendar = null;
                        // Dates are seconds since the epoch. They are widened to long before
                        // multiplying by 1000, so they do not overflow int. A value of 0 or less
                        // means no date and leaves the calendar null.
                        if (creationDates[i] > 0) {
                            creationCalendar = Calendar.getInstance();
                            creationCalendar.setTime(new Date(((long) creationDates[i]) * 1000L));
                        }

                        if (enablementDates[i] > 0) {
                            enablementCalendar = Calendar.getInstance();
                            enablementCalendar.setTime(new Date(((long) enablementDates[i]) * 1000L));
                        }

                        if (lastModifiedDates[i] > 0) {
                            lastModifiedCalendar = Calendar.getInstance();
                            lastModifiedCalendar.setTime(new Date(((long) lastModifiedDates[i]) * 1000L));
                        }
                        // A secondary status equal to the primary key label is reported as no
                        // secondary label.
                        if (secondaryKeyLabelStatuses[i] != null &&
                            secondaryKeyLabelStatuses[i].equals(keyLabels[i])) {
                            secondaryKeyLabel = null;
                        }
                        else {
                            secondaryKeyLabel = secondaryKeyLabelStatuses[i];
                        }
                        NIEncryptionGroup encryptionGroup =
                                new NIEncryptionGroupImpl(new NIEncryptionGroupID(
                                        essID, encryptionGroups[i]), keyLabels[i],
                                        secondaryKeyLabel, encryptionGroupsStates[i],
                                        secondaryKeyLabelRequirement, null, 0, 0,
                                        creationCalendar, enablementCalendar,
                                        lastModifiedCalendar, numUsableExtents[i],
                                encryptionGroupsDescriptions[i]);
                        result.getEncryptionGroups().add(encryptionGroup);
                        // State 3 means the group is not configured; state 2 means it is inaccessible.
                        if (encryptionGroupsStates[i] != 3) {
                            encryptionGroupsConfigured = true;
                            encryptionGroupsEnabled = true;
                            if (encryptionGroupsStates[i] == 2) {
                                encryptionGroupsInaccessible = true;
                            }
                        }
                    }// end if( encGroup != 0 )
                }
                // Configured and enabled are always set together, and inaccessible is set only
                // when some group is in state 2.
                if (encryptionGroupsConfigured) {
                    result.setEncryptionGroupsConfigured(encryptionGroupsConfigured);
                    if (encryptionGroupsEnabled) {
                        result.setEncryptionGroupsEnabled(encryptionGroupsEnabled);
                        if (encryptionGroupsInaccessible) {
                            result.setEncryptionGroupsInaccessible(encryptionGroupsInaccessible);
                        }
                    }
                }
            }
            return result;
        }
        else {
            // An empty response yields a failed result with code 2 and no group list.
            return new NIQueryEncryptionGroupsResultImpl(null, false, 2L);
        }
    }// end fromQueryEncryptionGroupsAction()

    /*
     * createEncryptionGroup
     */
    /**
     * @return a <code>CtStructuredData</code> necessary to
     * execute the <code>createEncryptionGroup</code> action.
     */
    public CtStructuredData toCreateEncryptionGroupAction(NIEncryptionGroup encryptionGroup) {
        return new CtStructuredData(new CtDataType[]{
                new CtInt32(encryptionGroup.getEncryptionGroupID()),
                new CtString(encryptionGroup.getKeyLabel()),
                new CtString(encryptionGroup.getSecondaryKeyLabel())});
    }

    /*
     * deleteEncryptionGroup
     */
    /**
     * @return a <code>CtStructuredData</code> necessary to
     * execute the <code>deleteEncryptionGroup</code> action.
     */
    public CtStructuredData toDeleteEncryptionGroupAction(NIEncryptionGroupID encryptionGroupID) {
        return new CtStructuredData(new CtDataType[]{
                new CtInt32(encryptionGroupID.getID())});
    }

    /*
     * relabelEncryptionGroup
     */
    /**
     * @return a <code>CtStructuredData</code> necessary to
     * execute the <code>relabelEncryptionGroup</code> action.
     */
    public CtStructuredData toRelabelEncryptionGroupAction(NIEncryptionGroupID encryptionGroupID,
            String keyLabel, String secondaryKeyLabel, NIEncryptionGroupOption secondaryKeyLabelRequirement) {
        return new CtStructuredData(new CtDataType[]
                {
                        new CtInt32(encryptionGroupID.getID()),
                        new CtString(keyLabel),
                        new CtString(secondaryKeyLabel),
                        new CtString(secondaryKeyLabelRequirement.getValue())
                });
    }

    /**
     * @return a <code>CtStructuredData</code> holding only the
     * encryption group ID, for DRK actions that take no DRK.
     */
    public CtStructuredData toDrkActionEGOnly(NIEncryptionGroupID encryptionGroupID) {
        return new CtStructuredData(new CtDataType[]
                {
                        new CtInt32(encryptionGroupID.getID())
                });
    }

    /**
     * @return a <code>CtStructuredData</code> holding the
     * encryption group ID and the DRK (empty if null).
     */
    public CtStructuredData toDrkActionEGAndDRK(NIEncryptionGroupID encryptionGroupID,
            String drk) {
        // A null DRK is sent as an empty string rather than null.
        if (drk == null) {
            drk = "";
        }
        return new CtStructuredData(new CtDataType[]
                {
                        new CtInt32(encryptionGroupID.getID()),
                        new CtString(drk)
                });
    }

    private NIDRKResult fromEncryptionDrkAction(McActionRsp[] rsps, NIESSID essID)
            throws NIServerException {
        // All of the fields are returned in one response, in this case:
        CtStructuredData returnedData = rsps[0].getData()[0];

        if (returnedData != null) {
            int elleCount = returnedData.getElementCount();

            // Convert to suitable data types upon extraction from the
            // "returnedData":
            String keyRecoveryPassphrase = null;

            for (int i = 0; i < elleCount; i++) {
                CtDataType elle = null;
                try {
                    elle = returnedData.getData(i);
                } catch (Exception e) {
                    logger.error("Caught exception from CtStructuredData.getData(int)" +
                                 " on element " + i + ".");
                    logger.throwable(e);
                    throw new NIServerException(1,
                            "Caught exception from CtStructuredData.getData(int)" +
                            " on element " + i + ".");
                }

                switch (i) {

                    // The days and security code are read to check their type, but the values are
                    // discarded.
                    case 0:
                        // Names:   [days]
                        // Types:   [CtInt32]
                        // Entries: [0]
                        // ==================================================
                        NIfromMcConverter.toInteger(elle);
                        break;

                    case 1:
                        // Names:   [keyRecoveryPassphrase]
                        // Types:   [CtString]
                        // Entries: [1]
                        // ==================================================
                        keyRecoveryPassphrase = NIfromMcConverter.toString(elle);
                        break;

                    case 2:
                        // Names:   [securityCode]
                        // Types:   [CtInt32]
                        // Entries: [2]
                        // ==================================================
                        NIfromMcConverter.toInteger(elle);
                        break;

                }
            }// end for(;;)
             // And finally, build the return object:
            return new NIDRKResultImpl(keyRecoveryPassphrase, true, 0L);
        }// end if(returnedData...)
        else {
            // An empty response yields a failed result with code 2.
            return new NIDRKResultImpl(null, false, 2L);
        }
    }// end fromEncryptionDrkAction()

    public CtStructuredData toSetSmartTierEnablement(int mode) {
        int rsVal = -1;
        // Caller modes 1, 2 and 3 map to disabled, hybrid and all. Any other value is passed
        // through unchanged after logging, so the server can reject it.
        if (mode == 2) {
            rsVal = RS_MIGRATE_ENABLED_HYBRID;
            logger.debug_general("Building CtStructuredData to enable hybrid Smart-Tier migration");
        }
        else if (mode == 1) {
            rsVal = RS_MIGRATE_DISABLED;
            logger.debug_general("Building CtStructuredData to disable Smart-Tier migration");
        }
        else if (mode == 3) {
            rsVal = RS_MIGRATE_ENABLED_ALL;
            logger.debug_general("Building CtStructuredData to enable all Smart-Tier migration");
        }
        else {
            rsVal = mode;
            logger.error("Bad value for Smart-Tier migration enablement. RAS to report error!");
        }
        return new CtStructuredData(new CtDataType[]
                {
                        new CtString(Constants.RS_CONTROLS_ENTRIES.SMT_ENABLEMENT),
                        new CtInt32(rsVal)
                });

    }

    public CtStructuredData toSetSmartTierMonitoringEnablement(int mode) {
        int rsVal = -1;
        // Caller modes 1, 2 and 3 map to hybrid, all and disabled. This ordering differs from the
        // wire values. Other values pass through unchanged.
        if (mode == 1) {
            rsVal = RS_MONITOR_HYBRID_VOLUMES;
            logger.debug_general("Building CtStructuredData to enable Smart-Tier Monitoring -- HYBRID_VOLUMES");
        }
        else if (mode == 2) {
            rsVal = RS_MONITOR_ALL_VOLUMES;
            logger.debug_general("Building CtStructuredData to enable Smart-Tier Monitoring -- ALL_VOLUMES");
        }
        else if (mode == 3) {
            rsVal = RS_MONITOR_DISABLED;
            logger.debug_general("Building CtStructuredData to disable Smart-Tier Monitoring");
        }
        else {
            rsVal = mode;
            logger.error("Bad value for Smart-Tier mornitoring enablement. RAS to report error!");
        }
        return new CtStructuredData(new CtDataType[]
                {
                        new CtString(Constants.RS_CONTROLS_ENTRIES.SMT_MONITOR_ENABLEMENT),
                        new CtInt32(rsVal)
                });

    }

    public CtStructuredData toSetIoPriorityManagementMode(int mode) {

        return new CtStructuredData(new CtDataType[]
                {
                        new CtString(Constants.RS_CONTROLS_ENTRIES.IO_PRIORITY_MANAGER_MODE),
                        new CtInt32(NIMiscConverter.toRsIoPriorityManagementMode(mode))
                });

    }

    public CtStructuredData toSetTritonMode(int mode) {

        return new CtStructuredData(new CtDataType[]
                {
                        new CtString(Constants.RS_CONTROLS_ENTRIES.TRITON_MODE),
                        new CtInt32(NIMiscConverter.toRsTritonMode(mode))
                });

    }

    public CtStructuredData toSetMirrorCoordinationMode(int mode) {

        return new CtStructuredData(new CtDataType[]
                {
                        new CtString(Constants.RS_CONTROLS_ENTRIES.ET_MIRROR_COORDINATION_MODE),
                        new CtInt32(NIMiscConverter.toRsMirrorCoordinationMode(mode))
                });

    }

    /**
     * parse below items from McActionRsp
     * EasyTier
     * TrionManagement
     * IoPriorityManagement
     *
     * @param rsps
     * @param essID
     * @return NIResult
     * @throws NIServerException
     */
    public NIResult fromRsControlsAction(McActionRsp[] rsps, NIESSID essID)
            throws NIServerException {
        CtStructuredData str;
        int rsControlValue = 0;
        // A missing or empty response is reported as RS controls unsupported, not as an error.
        if (rsps != null && rsps.length > 0 && rsps[0].getData() != null &&
            rsps[0].getData().length > 0) {

            // All of the fields are returned in one response, in this case:
            str = rsps[0].getData()[0];

            if (str != null) {
                int elleCount = str.getElementCount();
                for (int i = 0; i < elleCount; i++) {
                    try {
                        if (str != null && str.getData() != null &&
                            str.getData().length > 0) {
                            // Each element overwrites the previous one, so only the last element's
                            // value is returned. Any element equal to -1 stops the scan and
                            // reports unsupported.
                            rsControlValue = NIfromMcConverter.toInteger(str.getData(i));
                            if (rsControlValue == -1) { // If RS controls
                                                        // not
                                                        // supported,
                                                        // return
                                                        // false;
                                return new NIQueryRsControlsResult(false, 2, RS_CONTROLS_UNSUPPORTED);
                            }
                        }
                        else {
                            return new NIQueryRsControlsResult(false, 2, RS_CONTROLS_UNSUPPORTED);
                        }
                    } catch (Exception e) {
                        logger.error("Caught exception from CtStructuredData.getData(int)" +
                                     " on element " + i + ".");
                        logger.throwable(e);
                        throw new NIServerException(1,
                                "Caught exception from CtStructuredData.getData(int)" +
                                " on element " + i + ".");
                    }
                }// end for

            }// end if(returnedData...)

            // If the structure was null, this returns success with the value 0.
            return new NIQueryRsControlsResult(true, 0, rsControlValue);
        }
        // This logs the array reference rather than its contents.
        logger.debug_general(String.valueOf(rsps));
        return new NIQueryRsControlsResult(false, 2, RS_CONTROLS_UNSUPPORTED);

    }// end fromRsControlsAction()

}
