/*
 * Wraps the storage server's network interface client in one facade whose public methods build
 * request identifiers, call a logical configuration, host configuration, physical configuration,
 * FlashCopy or PPRC service, and fold the outcome into an ESSNIResponse. That response carries a
 * status flag, the data, a server error code, a message or a caught exception. A caller first
 * builds an NIServices object with getServices and opens it with connectNIService, then passes
 * that services object to the later calls, together with an NIESS where the call is scoped to one
 * storage image. Most methods catch their own exceptions and store them in the response rather
 * than throwing them. Volume listing and creation lean on the shared ESSNIUtils helper. Volume
 * group edits change the group's local list and then push the whole group back, and the remote
 * copy helpers turn numeric states into text through two lookup maps.
 */
package com.ibm.storage.hsg.ess;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMask;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.application.results.NILogicalPathQueryResult;
import com.ibm.storage.ess.ni.application.results.NILoginDescriptor;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIQueryKnownWWPNResult;
import com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.NIAvailableLSS;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.ca.NIHostType;
import com.ibm.storage.ess.ni.ca.NIPortProfile;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorageAdvisor;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIConnectionCAException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownStorageServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishAllowSecondaryToBeSEFLCVol;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishExtendedDistance;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishFailback;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishFailover;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishInitialCopyFull;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishInitialCopyOutOfSync;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishSynchronous;
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.option.NIPPRCSuspendIssueSource;
import com.ibm.storage.ess.ni.option.NIPPRCTerminate;
import com.ibm.storage.ess.ni.option.NIPPRCTerminateIssueSource;
import com.ibm.storage.ess.ni.option.NIPPRCTerminateIssueTarget;
import com.ibm.storage.ess.ni.option.NIPPRCTerminateUnconditional;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcp;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520All;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ESSNIEntryPoint {
    /**
     * All logging in this class uses Level.FINEST, so none of these messages appear unless this
     * logger, or a parent handler, is configured down to that level.
     */
    private static Logger logger = Logger.getLogger(ESSNIEntryPoint.class
            .getName());
    /**
     * The helper object created in the constructor and shared by every call on this instance. It
     * finds FB LSS IDs, runs the batched volume and extent summary queries, checks capacity, picks
     * available LSSs, builds new NIVolume objects and looks up port profiles.
     */
    public ESSNIUtils essniUtils;

    // Error code for connect method.
    public static int CONNECTION_SUCCESSFUL = 0;
    /**
     * connectNIService maps the client's raw connect return value 1 to this code, in the same way
     * that it maps 0 to CONNECTION_SUCCESSFUL, 6 to the next code, 4 to
     * CONNECTION_FAILED_INVALID_PEERS and 3 to CONNECTION_FAILED. Any other return value becomes
     * CONNECTION_FAILED_UNKNOWN_CODE. These fields are static but not final, so assigning one
     * changes the code every instance reports.
     */
    public static int CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY = 10;
    public static int CONNECTED_TO_SERVER_ONE_ONLY_UNABLE_TO_VALIDATE_SERVER_TWO = 15;
    public static int CONNECTION_FAILED_INVALID_PEERS = 20;
    public static int CONNECTION_FAILED = 30;
    public static int CONNECTION_FAILED_UNKNOWN_CODE = 40;
    /**
     * The codes from 50 to 70 do not come from a return value. They are set when connect throws:
     * an unavailable server gives 50, an authentication failure gives 60, and any other exception
     * gives 70.
     */
    public static int CONNECTION_EXCEPTION_UNAVAILABLE_SERVER = 50;
    public static int CONNECTION_EXCEPTION_AUTHENTICATION_FAILURE = 60;
    public static int CONNECTION_EXCEPTION_UNKNOW_EXCEPTION = 70;

    /**
     * The largest number of LSS IDs that getExtentPoolVolumes and getExtentPoolVolumeExtentSummary
     * hand to one utility query. With 70 LSSs, for example, the loops send batches of 32, 32 and
     * then the remaining 6. The field is static and not final, so changing it affects every
     * instance.
     */
    public static int LSS_BATCH_SIZE = 32;

    // Constants for physical volume flashcopy state.
    public static final int FLASHCOPY_STATE_NOT_DEFINED = -1;
    /**
     * convertNIFCRelationshipState returns one of the codes from 0 to 4.
     * FLASHCOPY_STATE_NOT_DEFINED is not returned by any method in this class.
     */
    public static final int FLASHCOPY_STATE_VALID = 0;
    public static final int FLASHCOPY_STATE_INVALID = 1;
    public static final int FLASHCOPY_STATE_VALIDATION_REQUIRED = 2;
    public static final int FLASHCOPY_STATE_VOLUME_INACCESSIBLE = 3;
    public static final int FLASHCOPY_STATE_TARGET_FAILED = 4;

    // Map of PPRC Path state to string
    private final HashMap<Integer, String> PPRCPathState2StrHashmap = new HashMap<Integer, String>() {
        {
            // Built by double-brace initialization, which creates an anonymous HashMap subclass
            // per instance. Only convertNIPPRCPathState2Str reads it; keys it does not hold get a
            // not-found text instead. Key 1 maps to "SUCCESS.", and it is the one value
            // isPPRCPathStateSuccess accepts. Keys 3 and 5 share the same text.
            put(2, "When the connection is failed State will be in failed state reason will give the reason for failing");
            put(-1, "INVALID");
            put(253, "Fibre Channel Path Established but degraded due to High Failure Rate.");
            put(252, "Fibre Channel Path Link removed because of High Failure Rate.");
            put(10, "Path failed. Configuration Error.");
            put(255, "Path failed. The primary control unit port or link cannot be converted to channel mode since a logical path is already established on the port or link.");
            put(8, "Path failed. ESCON link is offline.");
            put(14, "Path failed. Fibre channel link down.");
            put(254, "Path failed. Primary Fibre Channel Adapter not configured properly, or does not have the correct microcode loaded.");
            put(18, "Path failed. Fibre Channel Path Primary Login Exceeded.");
            put(15, "Path failed. Fibre channel retry exhausted.");
            put(19, "Path failed. Fibre Channel Path Secondary Login Exceeded.");
            put(16, "Path failed. Fibre Channel Path Secondary Adapter not PPRC Capable.");
            put(17, "Path failed. Fibre Channel Path Secondary Adapter not available.");
            put(4, "Path failed. Because maximum paths have been established from primary.");
            put(9, "Path failed. Establish failed but will retry when conditions change.");
            put(6, "Path failed. Secondary CU Sequence Number or Logical Subsystem number mismatch.");
            put(5, "Path failed. Secondary CU SSID mismatch or failure of the I/O that collects secondary information for validation.");
            put(3, "Path failed. Secondary CU SSID mismatch or failure of the I/O that collects secondary information for validation.");
            put(0, "When a failoverpprc or freexepprc is issued the path will be displayed as failed untill actually created.");
            put(1, "SUCCESS.");
        }
    };

    // Map of PPRC state to string
    private final HashMap<Integer, String> PPRCState2StrHashmap = new HashMap<Integer, String>() {
        {
            // Keyed by the PPRC_STATE_* constants. Those are compile-time constants, so they can
            // be used here even though they are declared further down.
            // PPRC_STATE_VOLUME_INACCESSIBLE and PPRC_STATE_VALIDATION_REQUIRED have no entry, so
            // convertPPRCState2Str returns its not-found text for those two values from
            // convertNIPPRCState.
            put(PPRC_STATE_INVALID_STATE,
                    "INVALID_STATE. Indicates an attribute is not set");
            put(PPRC_STATE_COPY_PENDING,
                    "STATE_COPY_PENDING. Indicates the relationship is copy pending. For "
                            + "Synchronous PPRC, this indicates that the relationship is in progress "
                            + "of making the initial copy. For Extended Distance PPRC, this will always "
                            + "be returned");
            put(PPRC_STATE_FULL_DUPLEX,
                    "STATE_FULL_DUPLEX. Indicates the relationship is in full duplex mode."
                            + "This will never be returned for Extended Distance.");
            put(PPRC_STATE_NOT_PART_OF_REMOTE_COPY_PAIR,
                    "STATE_NOT_PART_OF_REMOTE_COPY_PAIR. Indicates the relationship is not a remote copy pair");
            put(PPRC_STATE_TARGET_COPY_PENDING,
                    "STATE_SECONDARY_COPY_PENDING. Indicates that the source volume is unknown "
                            + "or not queryable and the target's state is in the copy pending state.");
            put(PPRC_STATE_TARGET_FULL_DUPLEX,
                    "STATE_SECONDARY_FULL_DUPLEX. Indicates the relationship is in "
                            + "full duplex mode.,This will never be returned for Extended Distance.");
            put(PPRC_STATE_TARGET_SUSPENDED,
                    "STATE_SECONDARY_SUSPENDED. Indicates the relationship is suspended, "
                            + "implying that the target volume was seen as suspended and the source"
                            + " volume was out of range. Detailed information about the cause of "
                            + "suspend is returned by getSuspendReason()");
            put(PPRC_STATE_SUSPENDED,
                    "STATE_SUSPENDED. Inidicates whether the relationship is Suspended. ");
        }

    };

    /**
     * The values 2, 1, 16, 8, 32 and 4 equal the raw state values that convertNIPPRCState switches
     * on, so a known state is passed through unchanged. -1 is its default. 173 and 3865 reuse the
     * error codes that convertNIPPRCState maps to the last two constants.
     */
    public static final int PPRC_STATE_COPY_PENDING = 2;
    public static final int PPRC_STATE_FULL_DUPLEX = 1;
    public static final int PPRC_STATE_TARGET_COPY_PENDING = 16;
    public static final int PPRC_STATE_TARGET_FULL_DUPLEX = 8;
    public static final int PPRC_STATE_TARGET_SUSPENDED = 32;
    public static final int PPRC_STATE_SUSPENDED = 4;
    public static final int PPRC_STATE_INVALID_STATE = -1;
    public static final int PPRC_STATE_NOT_PART_OF_REMOTE_COPY_PAIR = 0;
    public static final int PPRC_STATE_VOLUME_INACCESSIBLE = 173;
    public static final int PPRC_STATE_VALIDATION_REQUIRED = 3865;

    /**
     * Chooses the establish option that addPPRCTypeOption appends: MMIR adds
     * NIPPRCEstablishSynchronous and GCP adds NIPPRCEstablishExtendedDistance. Every establish
     * call in this class passes MMIR.
     */
    private enum PPRCType {
        MMIR, GCP
    };

    /**
     * Each instance gets its own ESSNIUtils and its own copies of the two state-text maps. The
     * services object is not held here; every method receives it as an argument.
     */
    public ESSNIEntryPoint() {
        this.essniUtils = new ESSNIUtils();
    }

    /**
     * Build the services object for the ESS servers.
     * 
     * @param serverAStr
     *            primary ESS server
     * @param serverBStr
     *            backup ESS server; empty for none.
     * @param adminUserName
     *            ESS connecting user name.
     * @param adminPassword
     *            ESS connecting password.
     * @return NIServices object that contains the ESS server information.
     * @throws Exception
     */
    public NIServices getServices(String serverAStr, String serverBStr,
            String adminUserName, String adminPassword) throws Exception {
        // InetAddress.getByName accepts a host name or a literal address string and throws
        // UnknownHostException when a name cannot be resolved. That exception leaves this method,
        // because nothing here catches it.
        InetAddress serverA = InetAddress.getByName(serverAStr);

        InetAddress serverB = null;
        // An empty second server string leaves serverB null, so the NIServicesInfo is built with
        // the primary server alone.
        if (serverBStr.isEmpty())
            serverB = null;
        else
            serverB = InetAddress.getByName(serverBStr);

        NIServicesInfo connectInfo = new NIServicesInfo(serverA, serverB);

        NIAuthenticationInfo authentication = new NIAuthenticationInfo(
                adminUserName, adminPassword);

        // Only the services object is built here, with the admin credentials attached. No
        // connection is opened until connectNIService calls connect on it.
        NIServices services = new NIServices(connectInfo, authentication);

        return services;
    }

    /**
     * Connect the services.
     * 
     * @return a response whose error code is one of the following -
     *         CONNECTION_SUCCESSFUL,
     *         CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY,
     *         CONNECTED_TO_SERVER_ONE_ONLY_UNABLE_TO_VALIDATE_SERVER_TWO,
     *         CONNECTION_FAILED_INVALID_PEERS, CONNECTION_FAILED,
     *         CONNECTION_FAILED_UNKNOWN_CODE or one of the
     *         CONNECTION_EXCEPTION_* codes.
     */
    public ESSNIResponse connectNIService(NIServices service,
            String userIDNew, String userPWNew) {
        // The raw int from connect is turned into one of the class's CONNECTION_* codes. Only
        // return values 0 and 1 set the status to true. Values 6, 4, 3 and unknown values set only
        // a code and a message.
        ESSNIResponse response = new ESSNIResponse();
        try {
            // The user ID and password passed here go to connect; they are separate from the admin
            // credentials given to getServices.
            int retVal = service.connect(userIDNew, userPWNew);
            if (retVal == 0) {
                logger.log(Level.FINEST,
                        "connect succeeded with return code CONNECTION_SUCCESSFUL.");

                response.setStatus(true);
                response.setErrorCode(CONNECTION_SUCCESSFUL);
            } else if (retVal == 1) {
                logger.log(Level.FINEST,
                        "connect succeeded with return code CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY.");

                response.setStatus(true);
                response.setErrorCode(CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY);
                response.setMessage("connect succeeded with return code CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY");
            } else if (retVal == 6) {
                logger.log(Level.FINEST,
                        "connect succeeded with return code CONNECTED_TO_SERVER_ONE_ONLY_UNABLE_TO_VALIDATE_SERVER_TWO.");

                // Unlike the 0 and 1 branches, this branch does not set the status to true, even
                // though its log text says the connect succeeded.
                response.setErrorCode(CONNECTED_TO_SERVER_ONE_ONLY_UNABLE_TO_VALIDATE_SERVER_TWO);
                response.setMessage("connect succeeded with return code CONNECTED_TO_SERVER_ONE_ONLY_UNABLE_TO_VALIDATE_SERVER_TWO");
            } else if (retVal == 4) {
                logger.log(Level.FINEST,
                        "connect failed with error CONNECTION_FAILED_INVALID_PEERS.");

                response.setErrorCode(CONNECTION_FAILED_INVALID_PEERS);
                response.setMessage("connect failed with error CONNECTION_FAILED_INVALID_PEERS");
            } else if (retVal == 3) {
                logger.log(Level.FINEST,
                        "connect failed with error CONNECTION_FAILED.");

                response.setErrorCode(CONNECTION_FAILED);
                response.setMessage("connect failed with error CONNECTION_FAILED");
            } else {
                logger.log(Level.FINEST,
                        "connect failed with error unknown code: " + retVal);

                response.setErrorCode(CONNECTION_FAILED_UNKNOWN_CODE);
                response.setMessage("connect failed with error unknown code: "
                        + retVal);
            }
        } catch (NIUnavailableServerException e) {
            logger.log(Level.FINEST, "ESSNI server is unavailable.", e);

            response.setErrorCode(CONNECTION_EXCEPTION_UNAVAILABLE_SERVER);
            response.setMessage("ESSNI server is unavailable.");
            response.setException(e);

            // Each exception path calls disconnect before the response is returned, so a failed
            // connect does not leave the services object open. An exception thrown by disconnect
            // itself is not caught here.
            service.disconnect();
        } catch (NIAuthenticationFailureException e) {
            logger.log(Level.FINEST, "authentication failure.", e);

            response.setErrorCode(CONNECTION_EXCEPTION_AUTHENTICATION_FAILURE);
            response.setMessage("Authentication failure.");
            response.setException(e);

            service.disconnect();
        } catch (Exception e) {
            logger.log(Level.FINEST, "connect failed with unknown exception.", e);

            response.setErrorCode(CONNECTION_EXCEPTION_UNKNOW_EXCEPTION);
            response.setMessage("connect failed with unknown exception.");
            response.setException(e);

            service.disconnect();
        }

        return response; // Get connection status
    }

    /*
     * ESS level.
     * 
     * This group of methods will return or operate over all the ESSs one user
     * can see.
     */
    /**
     * Get all the ESS this user can see.
     * 
     * @param services
     *            Connected services get by connection
     * @return a list of ESS's information this user can see.
     * @throws Exception
     */
    public ESSNIResponse getESSs(NIServices services) throws Exception {
        // Returns the storage images visible to the connected user as the query's resource list.
        // The returned NIESS objects are what the ESS-scoped methods below take as their ess
        // argument.
        logger.log(Level.FINEST, "Start running method <getESSs>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Only connection type 3 is handled. Any other value throws below, and the catch in
            // this same method stores that exception in the response, so the caller sees it there
            // and not as a thrown exception.
            if (services.getConnectionType() == 3) {
                NIConfigQueryResult query = services.getDomainService()
                        .getESSs();
                if (query.isSuccessful()) {
                    response.setStatus(true);
                    response.setData(query.getResourceList());
                    logger.log(Level.FINEST,
                            "Method <getESSs> returns successfully.");
                } else {
                    response.setErrorCode(query.getCode());
                    logger.log(Level.FINEST,
                            "Method <getESSs> returns with error:"
                                    + query.getCode());
                }
            } else {
                logger.log(Level.FINEST, "Connection type of "
                        + services.getConnectionType() + "is not supported.\n");
                throw new Exception("Connection type of "
                        + services.getConnectionType() + "is not supported.\n");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getESSs> returns with error.", e);
        }

        return response;
    }

    /*
     * Storage pool level
     * 
     * These methods will give info for the storage pools, i.e., extent pools,
     * in specified ESS.
     */

    /**
     * Get all the extent pools on this ESS.
     * 
     * @param ess
     *            --get a list of all the extent pools in this ESS.
     * @return a list of extent pools in this ESS.
     */
    public ESSNIResponse getExtentPoolList(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentPoolList>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The ESS ID is cast from the generic getID result. The cast fails with
            // ClassCastException if ess does not carry an NIESSID, and that exception is caught
            // below.
            NIConfigQueryResult keq3 = services
                    .getLogicalConfigurationService().getExtentPools(
                            (NIESSID) ess.getID());
            // There is no else branch. An unsuccessful query leaves the response with neither
            // status, data nor error code set.
            if (keq3.isSuccessful()) {
                response.setStatus(true);
                response.setData(keq3.getResourceList());
                logger.log(Level.FINEST,
                        "Method <getExtentPoolList> returns successfully.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentPoolList> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getExtentPool(NIServices services, NIESS ess,
            int extentpoolNumber) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentPool>. extentpoolNumber: "
                        + extentpoolNumber + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Builds the pool ID from the ESS ID and the plain pool number, then queries through a
            // one-element array.
            NIExtentPoolID poolID = new NIExtentPoolID((NIESSID) ess.getID(),
                    extentpoolNumber);
            NIExtentPoolID[] extentpoolIDs = new NIExtentPoolID[] { poolID };

            NIConfigQueryResult keq3 = services
                    .getLogicalConfigurationService().getExtentPools(
                            extentpoolIDs);
            if (keq3.isSuccessful()) {
                // The resource list is copied into a Vector so that get(0) can be used. Only the
                // first pool in the result is returned.
                Vector<NIExtentPool> result = new Vector<NIExtentPool>(keq3.getResourceList());
                if (result.size() > 0) {
                    response.setStatus(true);
                    response.setData(result.get(0));

                    logger.log(Level.FINEST,
                            "Method <getExtentPool> returns successfully.");
                } else {
                    // A successful query that finds no pool still sets the status to true, with
                    // null data and a message that names the pool as "P" followed by the number.
                    // Callers therefore tell "not found" apart from a failure by the null data.
                    response.setStatus(true);
                    response.setData(null);
                    response.setMessage("There is no extent pool of ID P"
                            + extentpoolNumber);

                    logger.log(Level.FINEST,
                            "Method <getExtentPool> returns with null");
                }
            } else {
                response.setErrorCode(keq3.getCode());

                logger.log(Level.FINEST,
                        "Method <getExtentPool> returns with error: "
                                + keq3.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentPool> returns with error.", e);
        }

        return response;
    }

    /**
     * Get the extent pool on this ESS where the volume is.
     * 
     * @param vol
     *            --volume to look for.
     * @return try to get the extent pool for this volume.
     */
    public ESSNIResponse getExtentPool(NIServices services, NIESS ess,
            NIVolume vol) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentPool>. vol: " + vol.getID()
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The pool ID comes from the volume object as the caller supplied it; the volume is
            // not queried again first.
            NIExtentPoolID pool = vol.getExtentPool();
            NIExtentPoolID[] keq2_arg = { pool };
            NIConfigQueryResult keq3 = services
                    .getLogicalConfigurationService().getExtentPools(keq2_arg);
            if (keq3.isSuccessful()) {
                Vector<NIExtentPool> result = new Vector<NIExtentPool>(keq3.getResourceList());
                if (result.size() > 0) {
                    response.setStatus(true);
                    response.setData(result.get(0));

                    logger.log(Level.FINEST,
                            "Method <getExtentPool> returns successfully.");
                } else {
                    // Unlike the numeric overload, the no-pool case here sets only a message and
                    // leaves the status unset.
                    response.setMessage("There is no extent pool for volume "
                            + vol);

                    logger.log(Level.FINEST,
                            "Method <getExtentPool> returns null.");
                }
            } else {
                response.setErrorCode(keq3.getCode());

                logger.log(Level.FINEST,
                        "Method <getExtentPool> returns error: "
                                + keq3.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentPool> returns error.", e);
        }

        return response;
    }

    /**
     * Get all the virtual pools on this extent pool.
     * 
     * @param pool
     *            Extent pool to query virtual pool.
     * @param querySelectedRank
     * @return virtual pools on this extent pool.
     */
    public ESSNIResponse getVirtualPools(NIServices services, NIExtentPool pool,
            boolean querySelectedRank) throws Exception {
        ESSNIResponse response = new ESSNIResponse();

        try {
            // A new NISefcStorageAdvisor is created for every call on top of the given services.
            // Only the one pool's ID is passed, and querySelectedRank is forwarded unchanged.
            NISefcStorageAdvisor sc = new NISefcStorageAdvisor(
                    services);
            NIExtentPoolID[] pools = new NIExtentPoolID[] { (NIExtentPoolID) pool
                    .getID() };

            response.setStatus(true);
            response.setData(sc.getSefcStorage(pools, querySelectedRank));

            logger.log(Level.FINEST,
                    "Method <getVirtualPools> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getVirtualPools> returns with error. ", e);
        }

        return response;
    }

    /**
     * Resize the SeFcStorage virtual pool.
     * 
     * @param pool
     *            --Extent pool to get virtual pool for.
     * @param newVirtCapacity
     *            --New capacity for SEFCStorage.
     * @param extendFlag
     *            --If newVirtCapacity is the increase.
     * @return the extent pool ID of the modified SeFcStorage.
     */
    public ESSNIResponse resizeSeFcStorageVirtualCapacity(NIServices services,
            NIExtentPool pool, long newVirtCapacity, boolean extendFlag)
            throws Exception {
        logger.log(
                Level.FINEST,
                "Start running method <resizeSeFcStorageVirtualCapacity>. "
                        + "extentPool: " + pool.getID()
                        + "; newlocVirtCapacity: " + newVirtCapacity
                        + "; extendFlag: " + extendFlag + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NISefcStorageAdvisor sefcSc = new NISefcStorageAdvisor(
                    services);
            // Reads the current SEFC storage of this pool, so that only the requested capacity
            // changes when the object is sent back.
            List<NISefcStorage> sefcList = sefcSc
                    .getSefcStorage(
                            new NIExtentPoolID[] { (NIExtentPoolID) pool
                                    .getID() }, false);
            // Exactly one SEFC storage must exist for the pool. Zero or several throw, and the
            // exception is stored by the catch below.
            if (sefcList.size() != 1) {
                logger.log(Level.FINEST,
                        "Get virtual pool of extentPool error. Got "
                                + sefcList.size() + " virtual pool.");
                throw new Exception(
                        "Get virtual pool of extentPool error. Got "
                                + sefcList.size() + " virtual pool.");
            }

            // When extendFlag is set, the argument is an increment: for example, a current
            // requested capacity of 100 and an argument of 50 give 150. Otherwise the argument is
            // the new absolute value.
            if (extendFlag)
                newVirtCapacity = sefcList.get(0).getVirtualCapacityRequested()
                        + newVirtCapacity;

            // The object read from the server is changed and sent back, so all its other fields
            // keep the values the server returned.
            NISefcStorage mod = sefcList.get(0);
            mod.setVirtualCapacityRequested(newVirtCapacity);

            NISefcStorageConfigResult[] modCnfgRslts = sefcSc
                    .modifySefcStorage(new NISefcStorage[] { mod });

            // One storage was sent, so only the first result is read. Its extent pool ID is what
            // the response carries on success.
            NISefcStorageConfigResult modCnfgRslt = modCnfgRslts[0];
            if (modCnfgRslt.isSuccessful()) {
                response.setStatus(true);
                response.setData(modCnfgRslt.getExtentPoolId());

                logger.log(
                        Level.FINEST,
                        "Method <resizeSeFcStorageVirtualCapacity> returns successfully.");
            } else {
                response.setErrorCode(modCnfgRslt.getCode());

                logger.log(
                        Level.FINEST,
                        "Method <resizeSeFcStorageVirtualCapacity> returns with error: "
                                + modCnfgRslt.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(
                    Level.FINEST,
                    "Method <resizeSeFcStorageVirtualCapacity> returns with error.",
                    e);
        }

        return response;
    }

    /**
     * Create SeFcStorage on this extent pool. Only FB extent pools are
     * supported.
     * 
     * @param locReposCapacity
     *            --Repository capacity.
     * @param locVirtCapacity
     *            --Virtual capacity.
     * @return the resource ID of the created SeFcStorage.
     */
    public ESSNIResponse createSeFcStorage(NIServices services, NIESS ess,
            NIExtentPool pool, long locReposCapacity, long locVirtCapacity)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <createSeFcStorage>. extentPool: "
                        + pool.getID() + "; locReposCapacity: "
                        + locReposCapacity + "; locVirtCapacity: "
                        + locVirtCapacity + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Only FB extent pools are accepted. Any other extent type throws before a storage
            // object is built or any create request is sent.
            NIExtentType type = pool.getExtentType();
            if (!type.equals(NIExtentTypeFB.Option)) {
                logger.log(Level.FINEST,
                        "The extent pool type " + type.toString()
                                + " is not supported.");
                throw new Exception("The extent pool type " + type.toString()
                        + " is not supported.");
            }

            // The new SEFC storage is described only by the pool ID, the repository capacity and
            // the virtual capacity; the advisor's create call fills in the rest.
            NISefcStorage s = new NISefcStorage((NIExtentPoolID) pool.getID(),
                    locReposCapacity, locVirtCapacity);
            NISefcStorageAdvisor sc = new NISefcStorageAdvisor(
                    services);

            NISefcStorageConfigResult[] crs = sc
                    .createSefcStorage(new NISefcStorage[] { s });

            // One storage was submitted, so only the first config result is read. On success the
            // response holds its resource ID.
            NISefcStorageConfigResult cr = crs[0];
            if (cr.isSuccessful()) {
                response.setStatus(true);
                response.setData(cr.getResourceID());

                logger.log(Level.FINEST,
                        "Method <createSeFcStorage> returns successfully.");
            } else {
                response.setErrorCode(cr.getCode());

                logger.log(Level.FINEST,
                        "Method <createSeFcStorage> returns with error: "
                                + cr.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <createSeFcStorage> returns with error.", e);
        }

        return response;
    }

    /**
     * Remove SeFcStorage on this extent pool.
     * 
     * @param pool
     *            --extent pool to remove SeFcStorage.
     * @return the removed extent pool.
     */
    public ESSNIResponse removeSeFcStorage(NIServices services,
            NIExtentPool pool) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeSeFcStorage>. extPool: " + pool
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Deletion is requested by pool ID alone. The first result's resource ID is returned
            // on success.
            NIExtentPoolID[] ps = new NIExtentPoolID[] { (NIExtentPoolID) pool
                    .getID() };
            NISefcStorageAdvisor sc = new NISefcStorageAdvisor(
                    services);

            NISefcStorageConfigResult[] crs = sc.deleteSefcStorage(ps);

            NISefcStorageConfigResult cr = crs[0];
            if (cr.isSuccessful()) {
                response.setStatus(true);
                response.setData(cr.getResourceID());

                logger.log(Level.FINEST,
                        "Method <removeSeFcStorage> returns successfully.");
            } else {
                response.setErrorCode(cr.getCode());

                logger.log(Level.FINEST,
                        "Method <removeSeFcStorage> returns with error: "
                                + cr.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <removeSeFcStorage> returns with error.", e);
        }

        return response;
    }

    /*
     * Volume level. Methods to get one volume, or a set of volumes, or remove
     * a volume etc.. Volgroup and ports are not included.
     */
    /**
     * Get all the real volumes of this pool.
     * 
     * @param ess
     *            Only get the volumes on this ESS.
     * @param pool
     *            Only get the volumes for this extent pool.
     * @return all the real volumes defined on this extent pool.
     */
    public ESSNIResponse getExtentPoolVolumes(NIServices services, NIESS ess,
            NIExtentPool pool) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentPoolVolumes>. extentPool: "
                        + pool.getID() + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // A pool whose own volume count is zero returns at once, with status true and null
            // data, without any LSS lookup or volume query.
            if (pool.getNumVolumes() == 0) {
                response.setStatus(true);
                response.setData(null);
                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumes> returns with null.");

                return response;
            }

            NIFilter filter = new NIFilter();

            // The match filter keys on each volume's getExtentPool value equal to this pool's ID.
            // It is handed to every batched query, so volumes in those LSSs that belong to other
            // pools are left out.
            filter.addMatchFilter("getExtentPool", pool.getID());

            ((NIExtentPoolID) pool.getID()).getExtentPoolNumber();

            // The utility supplies the FB LSS IDs for this ESS and pool. An empty list returns
            // status true with null data, just as for an empty pool.
            List<NILSSID> lssList = essniUtils.getAllFBLSSIDs(services, ess,
                    pool);

            if (lssList.size() == 0) {
                response.setStatus(true);
                response.setData(null);
                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumes> returns with null.");

                return response;
            }

            // Query the volumes in batches of LSS_BATCH_SIZE LSSs.
            List<NIVolume> allVols = new ArrayList<NIVolume>();
            // The count advances once per LSS, and every time it reaches a multiple of
            // LSS_BATCH_SIZE the gathered IDs are queried and a new list is started. With 70 LSSs,
            // queries run after LSSs 32 and 64, and the leftover 6 are handled after the loop.
            int count = 0;
            List<NILSSID> lssids = new ArrayList<NILSSID>();
            for (NILSSID lssid : lssList) {
                count++;
                lssids.add(lssid);

                if (count > 0 && count % LSS_BATCH_SIZE == 0) {
                    List<NIVolume> vols = essniUtils
                            .getVolumesByLSSsAndExtPoolFilter(services, lssids,
                                    filter);
                    allVols.addAll(vols);

                    // A fresh list is started rather than clearing the old one, so the list
                    // already passed to the utility is not changed afterwards.
                    lssids = new ArrayList<NILSSID>();
                }
            }

            // Queries the last partial batch. When the LSS count is an exact multiple of the batch
            // size, this list is empty and is skipped.
            if (lssids.size() > 0) {
                List<NIVolume> vols = essniUtils
                        .getVolumesByLSSsAndExtPoolFilter(services, lssids,
                                filter);
                allVols.addAll(vols);
            }

            // If the filter matched nothing in any batch, the data is null rather than an empty
            // list, the same as the two early returns above.
            if (allVols.size() == 0) {
                response.setStatus(true);
                response.setData(null);
                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumes> returns with null.");
            } else {
                response.setStatus(true);
                response.setData(allVols);
                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumes> returns successfully.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentPoolVolumes> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getExtentPoolVolumeExtentSummary(NIServices services,
            NIESS ess, List<String> volumeStrList) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentPoolVolumeExtentSummary>. "
                        + volumeStrList.size() + " volumes in total.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            List<NIVolumeID> volumeIDs = new ArrayList<NIVolumeID>();

            // Each string is a volume number in the form NIVolumeID accepts. It is combined with
            // this ESS's ID, so all the volumes must belong to the same storage image.
            NIESSID essID = (NIESSID) ess.getID();
            Iterator<String> iter = volumeStrList.iterator();
            while (iter.hasNext()) {
                String volumeNumber = iter.next();
                NIVolumeID volumeID = new NIVolumeID(essID, volumeNumber);
                volumeIDs.add(volumeID);
            }
            NIVolumeID[] volIDs = volumeIDs.toArray(new NIVolumeID[volumeIDs
                    .size()]);

            // A single call covers all the volumes. The status is set to true without looking at
            // the entries, so the success of each volume has to be read from its own
            // NIExtentSummaryResult.
            NIExtentSummaryResult[] summaryResults = services
                    .getLogicalConfigurationService().queryExtentSummary(volIDs);

            response.setStatus(true);
            response.setData(summaryResults);

            logger.log(Level.FINEST,
                    "Method <getExtentPoolVolumes> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentPoolVolumes> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getExtentPoolVolumeExtentSummary(NIServices services,
            NIESS ess, NIExtentPool pool) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentPoolVolumeExtentSummary>. extentPool: "
                        + pool.getID() + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Follows the same steps as getExtentPoolVolumes: an empty pool and an LSS-less pool
            // return null data early, and the LSSs are queried in batches of LSS_BATCH_SIZE with
            // the pool filter. Here, though, each batch yields extent summary results instead of
            // volumes.
            if (pool.getNumVolumes() == 0) {
                response.setStatus(true);
                response.setData(null);

                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumeExtentSummary> returns with null.");

                return response;
            }

            NIFilter filter = new NIFilter();

            filter.addMatchFilter("getExtentPool", pool.getID());

            ((NIExtentPoolID) pool.getID()).getExtentPoolNumber();

            List<NILSSID> lssList = essniUtils.getAllFBLSSIDs(services, ess,
                    pool);

            if (lssList.size() == 0) {
                response.setStatus(true);
                response.setData(null);

                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumeExtentSummary> returns with null.");

                return response;
            }

            // Query the extent summaries in batches of LSS_BATCH_SIZE LSSs.
            List<NIExtentSummaryResult> allSummaryResults = new ArrayList<NIExtentSummaryResult>();
            int count = 0;
            List<NILSSID> lssids = new ArrayList<NILSSID>();
            for (NILSSID lssid : lssList) {
                count++;
                lssids.add(lssid);

                if (count > 0 && count % LSS_BATCH_SIZE == 0) {
                    List<NIExtentSummaryResult> summaryResults = essniUtils
                            .getExtentSummaryResultsByLSSsAndExtPoolFilter(
                                    services, lssids, filter);
                    allSummaryResults.addAll(summaryResults);

                    lssids = new ArrayList<NILSSID>();
                }
            }

            if (lssids.size() > 0) {
                List<NIExtentSummaryResult> summaryResults = essniUtils
                        .getExtentSummaryResultsByLSSsAndExtPoolFilter(services,
                                lssids, filter);
                allSummaryResults.addAll(summaryResults);
            }

            // The merged summaries are returned only when at least one was found. An empty merge
            // gives null data with status true.
            if (allSummaryResults.size() > 0) {
                response.setStatus(true);
                response.setData(allSummaryResults);

                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumeExtentSummary> returns successfully.");
            } else {
                response.setStatus(true);
                response.setData(null);

                logger.log(Level.FINEST,
                        "Method <getExtentPoolVolumeExtentSummary> returns with null.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentPoolVolumeExtentSummary> returns with error.",
                    e);
        }

        return response;
    }

    /**
     * Get all the FB volumes of this ESS.
     * 
     * @param ess
     * @return all the FB volumes defined on this ESS.
     */
    public ESSNIResponse getVolumes(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST, "Start running method <getVolumes>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Restricts the query to the FB device type, so CKD volumes on the same ESS are not in
            // the list.
            NIConfigQueryResult query = services
                    .getLogicalConfigurationService().getVolumes(
                            (NIESSID) ess.getID(), NIDeviceTypeFB.Option);

            if (query.isSuccessful()) {
                response.setStatus(true);
                response.setData(query.getResourceList());

                logger.log(Level.FINEST,
                        "Method <getVolumes> returns successfully.");
            } else {
                response.setErrorCode(query.getCode());

                logger.log(Level.FINEST,
                        "Method <getVolumes> returns with error: "
                                + query.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getVolumes> returns with error.",
                    e);
        }

        return response;
    }

    public ESSNIResponse getVolume(NIServices services, NIESS ess,
            String strVolID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getVolume>. strVolID: " + strVolID
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The string is a volume number that NIVolumeID parses together with the ESS ID. The
            // query then runs through a one-element ID array.
            NIVolumeID volID = new NIVolumeID((NIESSID) ess.getID(), strVolID);
            NIVolumeID[] volIDs = new NIVolumeID[1];
            volIDs[0] = volID;

            NIConfigQueryResult query = services
                    .getLogicalConfigurationService().getVolumes(volIDs);

            if (query.isSuccessful()) {
                Vector<NIVolume> vols = new Vector<NIVolume>(query.getResourceList());

                if (vols.size() > 0) {
                    response.setStatus(true);
                    response.setData(vols.get(0));
                    logger.log(Level.FINEST,
                            "Method <getVolume> returns successfully.");
                } else {
                    // An unknown ID still counts as a successful query: the status is true, the
                    // data is null and a message names the ID.
                    response.setStatus(true);
                    response.setData(null);
                    response.setMessage("There is no volume for ID "
                            + strVolID);

                    logger.log(Level.FINEST,
                            "Method <getVolume> returns with null");
                }
            } else {
                response.setErrorCode(query.getCode());

                logger.log(Level.FINEST,
                        "Method <getVolume> returns with error: "
                                + query.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getVolume> returns with error.",
                    e);
        }

        return response;
    }

    /**
     * @param lssNumber
     * @param numVolumes
     *            --number of volumes to be defined on this lss.
     * @return an array of available volume numbers that can be used for creating
     *         volumes on the specified logical subsystem.
     */
    public int[] getNextVolumeNumber(NIServices services,
            NIESS ess, int lssNumber, int numVolumes) throws Exception {
        // There is no response wrapper here. Exceptions from the ID constructor or the advisor go
        // straight to the caller, and the returned array holds the free volume numbers in the
        // order the advisor chose them.
        NILSSID lssID = new NILSSID((NIESSID) ess.getID(), lssNumber);

        NIConfigurationAdvisor advisor = new NIConfigurationAdvisor(
                services);
        int[] volnumbers = advisor.getNextVolumeNumber(lssID, numVolumes);

        return volnumbers;
    }

    /**
     * Get all the volume groups for the given ESS.
     * 
     * @param ess
     * @return All the volume groups on this ESS.
     */
    public ESSNIResponse getVolumeGroups(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST, "Start running method <getVolumeGroups>");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Returns every volume group defined on the ESS as the query's resource list.
            NIConfigQueryResult query = services
                    .getLogicalConfigurationService().getVolumeGroups(
                            (NIESSID) ess.getID());

            if (query.isSuccessful()) {
                response.setStatus(true);
                response.setData(query.getResourceList());
            } else {
                response.setErrorCode(query.getCode());

                logger.log(Level.FINEST,
                        "Method <getVolumeGroups> returns with error: "
                                + query.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getVolumeGroups> returns with error. ", e);
        }

        return response;
    }

    /**
     * Get all the volume groups for the given volume.
     * 
     * @param vol
     * @return All the volume groups that contain this volume.
     */
    public ESSNIResponse getVolumeGroups(NIServices services, NIVolume vol)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getVolumeGroups>. vol: " + vol.getID()
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Queries by volume ID, so the list holds only the groups that contain this volume.
            NIConfigQueryResult query = services
                    .getLogicalConfigurationService().getVolumeGroups(
                            (NIVolumeID) vol.getID());

            if (query.isSuccessful()) {
                response.setStatus(true);
                response.setData(query.getResourceList());

                logger.log(Level.FINEST,
                        "Method <getVolumeGroups> returns successfully.");
            } else {
                response.setErrorCode(query.getCode());

                logger.log(Level.FINEST,
                        "Method <getVolumeGroups> returns with error: "
                                + query.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getVolumeGroups> returns with error.", e);
        }

        return response;
    }

    /**
     * Get the volume group on this ESS.
     * 
     * @param ess
     * @param volGrpNumber
     * @return the volGroup with specified ID in this ESS; no data if not
     *         found.
     */
    public ESSNIResponse getVolumeGroup(NIServices services, NIESS ess,
            int volGrpNumber) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getVolumeGroup>. volGrpNumber: "
                        + volGrpNumber + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Builds the group ID from the ESS ID and the plain group number and queries through a
            // one-element array; only the first group returned is used.
            NIVolumeGroupID volGrpID = new NIVolumeGroupID(
                    (NIESSID) ess.getID(), volGrpNumber);
            NIVolumeGroupID[] volGrpIDs = new NIVolumeGroupID[1];
            volGrpIDs[0] = volGrpID;

            NIConfigQueryResult query = services
                    .getLogicalConfigurationService().getVolumeGroups(volGrpIDs);

            if (query.isSuccessful()) {
                Vector<NIVolumeGroup> vols = new Vector<NIVolumeGroup>(query.getResourceList());

                if (vols.size() > 0) {
                    response.setStatus(true);
                    response.setData(vols.get(0));

                    logger.log(Level.FINEST,
                            "Method <getVolumeGroup> returns successfully.");
                } else {
                    // A missing group sets only a message, prefixed "V" with the number, and
                    // leaves the status unset. Callers therefore cannot read null data as success
                    // here the way they can with getVolume.
                    response.setMessage("Thers is no volume group of ID V"
                            + volGrpNumber);

                    logger.log(Level.FINEST,
                            "Method <getVolumeGroup> returns with error:"
                                    + "Thers is no volume group of ID V"
                                    + volGrpNumber);
                }
            } else {
                response.setErrorCode(query.getCode());

                logger.log(Level.FINEST,
                        "Method <getVolumeGroup> returns with error:"
                                + query.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getVolumeGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Get the volume group this port is using.
     * 
     * @param ess
     * @param port
     * @return the volume group this port is using; null data if none.
     */
    public ESSNIResponse getVolumeGroup(NIServices services, NIESS ess,
            NISCSIHostPort port) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getVolumeGroup>. hostport: "
                        + port.getID() + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The group ID is read from the caller's port object as given; the port is not queried
            // again first.
            NIVolumeGroupID volGrp = port.getVolumeGroup();
            if (volGrp != null) {
                // When the port has a group, the delegate's response fully replaces the local one,
                // including its status, data and any error.
                response = getVolumeGroup(services, ess, volGrp
                        .getVolumeGroupNumber());
                logger.log(Level.FINEST,
                        "Method <getVolumeGroup> returns with successfully.");
            } else {
                // A port with no volume group is a successful result with null data.
                response.setStatus(true);
                response.setData(null);

                logger.log(Level.FINEST,
                        "Method <getVolumeGroup> returns with null.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getVolumeGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Get the volumes included in this volume group.
     * 
     * @param ess
     * @param volGrp
     *            volume group whose volumes are queried.
     * @return the volumes in the volume group.
     */
    public ESSNIResponse getVolumeGroupVolumeList(NIServices services,
            NIESS ess, NIVolumeGroup volGrp) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getVolumeGroupVolumeList>. volGrp: "
                        + volGrp.getID() + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The volume IDs come from the group object the caller passed in, so they reflect that
            // object's state and not a fresh read of the group.
            Vector<NIVolumeID> keq3 = volGrp.getVolumeGroupList()
                    .getVolumesInVolumeGroup();

            // An empty group returns an empty list and not null, and no volume query is sent.
            if (keq3.size() == 0) {
                response.setStatus(true);
                response.setData(new ArrayList<NIVolume>());
            } else {
                // The Vector is copied into an array because the volume query takes an ID array.
                NIVolumeID[] ids = new NIVolumeID[keq3.size()];
                keq3.toArray(ids);
                NIConfigQueryResult volumes = services
                        .getLogicalConfigurationService().getVolumes(ids);

                if (volumes.isSuccessful()) {
                    response.setStatus(true);
                    response.setData(volumes.getResourceList());

                    logger.log(
                            Level.FINEST,
                            "Method <getVolumeGroupVolumeList> returns successfully.");
                } else {
                    response.setErrorCode(volumes.getCode());

                    logger.log(
                            Level.FINEST,
                            "Method <getVolumeGroupVolumeList> returns with error: "
                                    + volumes.getCode());
                }
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getVolumeGroupVolumeList> returns with error.", e);
        }

        return response;
    }

    /**
     * Create a volume group.
     * 
     * @param services
     * @param name
     *            --user set name.
     * @param type
     *            --SCSIMASK, SCSIMAP256, or a host type or port profile.
     * @return the ID of the created volume group.
     */
    public ESSNIResponse createVolumeGroup(NIServices services,
            NIESS ess, String name, String type) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <createVolumeGroup>. name: "
                        + name + "; type: "
                        + ".");

        ESSNIResponse response = new ESSNIResponse();

        try {
            // "SCSIMASK" and "SCSIMAP256" are matched without regard to case. Any other string is
            // looked up as a host type or port profile name.
            NIVolumeGroupType locVgType = null;
            if (type.equalsIgnoreCase("SCSIMASK"))
                locVgType = NIVolumeGroupTypeSCSIMask.Option;
            else if (type.equalsIgnoreCase("SCSIMAP256"))
                locVgType = NIVolumeGroupTypeSCSIMap256.Option;
            else {
                // A null result means no compatible host type or profile matched the string, so
                // the method throws and the catch stores the error in the response.
                locVgType = getVolumeGroupType(services, type);
                if (locVgType == null) {
                    logger.log(Level.FINEST, "Volume Group " + type
                            + " is not supported.");
                    throw new Exception("Volume Group " + type
                            + " is not supported.");
                }
            }
            
            // The factory builds the new group from the ESS ID, the user name and the chosen type.
            // The server assigns the group ID, which the response returns on success.
            NIVolumeGroup volGrp = NIResourceFactory.newVolumeGroup(
                    (NIESSID) ess.getID(), name, locVgType);

            NIConfigResult keq4 = services.getLogicalConfigurationService()
                    .createVolumeGroup(volGrp);

            if (keq4.isSuccessful()) {
                response.setStatus(true);
                response.setData(keq4.getResourceID());

                logger.log(Level.FINEST,
                        "Method <createVolumeGroup> returns successfully.");
            } else {
                response.setErrorCode(keq4.getCode());

                logger.log(Level.FINEST,
                        "Method <createVolumeGroup> returns with error: "
                                + keq4.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <createVolumeGroup> returns with error.", e);
        }

        return response;
    }

    private NIVolumeGroupType getVolumeGroupType(NIServices services,
            String type) throws NIParameterInvalidCAException, NIConnectionCAException {
        // Collects the host types compatible with the SCSIAll and SCSI520All group types. It then
        // returns the group type of the first one whose host type or port profile equals the given
        // string, ignoring case.
        NIConfigurationAdvisor ca = new NIConfigurationAdvisor(services);
        List<NIHostType> hostTypes = null;
        try {
            // If the first lookup throws, hostTypes stays null and the method returns null. If
            // only the second lookup throws, the list from the first lookup is still searched.
            hostTypes = ca.getCompatibleHostTypes(NIVolumeGroupTypeSCSIAll.Option);
            hostTypes.addAll(ca.getCompatibleHostTypes(NIVolumeGroupTypeSCSI520All.Option));
        } catch (NIParameterInvalidCAException e) {
            logger.log(Level.FINEST, "Failed to construct a list of niHostType.", e);
        }
        if (hostTypes != null) {
            for(NIHostType ht:hostTypes) {
                if(type.compareToIgnoreCase(ht.getHostType()) ==0 || type.compareToIgnoreCase(ht.getPortProfile())==0) {
                    try {
                        return ca.getVolumeGroupType(ht);
                    } catch (NIParameterInvalidCAException e) {
                        logger.log(Level.FINEST, "Cannot get niVolumeGroupType from niHostType: "+ht.getHostType(), e);
                        // If one matching host type cannot be turned into a group type, the search
                        // moves on to later entries instead of failing.
                        continue;
                    }
 
                }
            }
        }
        // Reached when the string matched nothing, every match failed to convert, or the host type
        // list could not be built.
        return null;
    }

    /**
     * Remove a Volume group.
     * 
     * @param volGrpID
     *            --Volume group to remove.
     * @return the removed volume group.
     */
    public ESSNIResponse removeVolumeGroup(NIServices services, NIVolumeGroupID volGrpID)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeVolumeGroup>. volGrpID: "
                        + volGrpID + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Deletes by group ID. On success the response holds the ID the server reports.
            NIConfigResult keq2 = services
                    .getLogicalConfigurationService().deleteVolumeGroup(
                            volGrpID);

            if (keq2.isSuccessful()) {
                response.setStatus(true);
                response.setData(keq2.getResourceID());

                logger.log(Level.FINEST,
                        "Method <removeVolumeGroup> returns successfully.");
            } else {
                response.setErrorCode(keq2.getCode());

                logger.log(Level.FINEST,
                        "Method <removeVolumeGroup> returns with error: "
                                + keq2.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <removeVolumeGroup> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse removeVolumeGroup(NIServices services, NIESS ess,
            int volGrpNumber) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeVolumeGroup>. volGrpNumber: "
                        + volGrpNumber + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Only building the ID can throw into this catch. The delegate catches its own errors
            // and returns them in the response that replaces this one.
            NIVolumeGroupID volGrpID = new NIVolumeGroupID(
                    (NIESSID) ess.getID(), volGrpNumber);

            response = removeVolumeGroup(services, volGrpID);
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <removeVolumeGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Attach this volume group to this host port.
     * 
     * @param services
     * @param port
     * @param volGrpID
     * @return the volume group is assigned to this port.
     */
    public ESSNIResponse attachVolumeGroup(NIServices services,
            NISCSIHostPort port, NIVolumeGroupID volGrpID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <attachVolumeGroup>. port: "
                        + port.getID() + "; volGrpID: " + volGrpID + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIHostConfigurationService keq2 = services
                    .getHostConfigurationService();

            NISCSIHostPortID[] ids = { (NISCSIHostPortID) port.getID() };
            // Reads the port again from the server, so the change is applied to current server
            // values and not to the caller's possibly stale port object.
            NIConfigQueryResult keq3 = keq2.getSCSIHostPorts(ids);

            if (keq3.isSuccessful()) {
                // Only the first port returned is used. An empty list makes get(0) throw, and the
                // catch below stores that exception.
                NISCSIHostPort mvPort = (NISCSIHostPort) keq3.getResourceList()
                        .get(0);
                // Only the volume group field of the re-read port changes before the whole port is
                // sent back with modifyHostPort.
                mvPort.setVolumeGroup(volGrpID);

                NIConfigResult rspds = keq2.modifyHostPort(mvPort);
                if (rspds.isSuccessful()) {
                    response.setStatus(true);
                    response.setData(rspds.getResourceID());

                    logger.log(Level.FINEST,
                            "Method <attachVolumeGroup> returns successfully.");
                } else {
                    response.setErrorCode(rspds.getCode());

                    logger.log(
                            Level.FINEST,
                            "Method <attachVolumeGroup> returns with error: "
                                    + rspds.getCode());
                }
            } else {
                response.setErrorCode(keq3.getCode());

                logger.log(Level.FINEST,
                        "Method <attachVolumeGroup> returns with error: "
                                + keq3.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <attachVolumeGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Attach this volume group to this host port.
     * 
     * @param services
     * @param ess
     * @param port
     * @param volGrpNumber
     * @return the volume group attached to this port
     */
    public ESSNIResponse attachVolumeGroup(NIServices services, NIESS ess,
            NISCSIHostPort port, int volGrpNumber) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <attachVolumeGroup>. port: "
                        + port.getID() + "; volGrpNumber: " + volGrpNumber
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // A wrapper that builds the group ID from the ESS and the plain group number; the
            // delegate catches its own errors.
            NIVolumeGroupID volGrpID = new NIVolumeGroupID(
                    (NIESSID) ess.getID(), volGrpNumber);

            response = attachVolumeGroup(services, port, volGrpID);
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <attachVolumeGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Detach the volume group from this port.
     * 
     * @param services
     * @param port
     * @return the port the volume group is removed from.
     */
    public ESSNIResponse detachVolumeGroup(NIServices services,
            NISCSIHostPort port) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <detachVolumeGroup>. port: "
                        + port.getID() + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIHostConfigurationService keq2 = services
                    .getHostConfigurationService();

            NISCSIHostPortID[] ids = { (NISCSIHostPortID) port.getID() };
            NIConfigQueryResult keq3 = keq2.getSCSIHostPorts(ids);

            if (keq3.isSuccessful()) {
                NISCSIHostPort mvPort = (NISCSIHostPort) keq3.getResourceList()
                        .get(0);
                // Setting the group to null on the re-read port and sending it back removes the
                // port's group assignment.
                mvPort.setVolumeGroup(null);

                NIConfigResult rspds = keq2.modifyHostPort(mvPort);
                if (rspds.isSuccessful()) {
                    response.setStatus(true);
                    response.setData(rspds.getResourceID());

                    logger.log(Level.FINEST,
                            "Method <detachVolumeGroup> returns successfully.");
                } else {
                    response.setErrorCode(rspds.getCode());

                    logger.log(
                            Level.FINEST,
                            "Method <detachVolumeGroup> returns with error: "
                                    + rspds.getCode());
                }
            } else {
                response.setErrorCode(keq3.getCode());

                logger.log(Level.FINEST,
                        "Method <detachVolumeGroup> returns with error: "
                                + keq3.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <detachVolumeGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Whether the volume group contains this volume.
     * 
     * @param volGrp
     * @param vol
     * @return true if contains; false otherwise.
     */
    public boolean volGrpContains(NIVolumeGroup volGrp, NIVolumeID vol)
            throws Exception {
        // Tests membership on the group's volume list as held in the caller's object, without any
        // server query.
        return volGrp.getVolumeGroupList().contains(vol);
    }

    /**
     * Whether the volume group contains this volume.
     * 
     * @param volGrp
     * @param hexIDString
     * @return true if contains; false otherwise.
     */
    public boolean volGrpContains(NIVolumeGroup volGrp, String hexIDString)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <volGrpContains>. volGrp: "
                        + volGrp.getID() + "; hexIDString: " + hexIDString);

        // The ESS is taken from the group's own ID, so the string only needs to name the volume
        // within that storage image.
        return volGrpContains(volGrp, new NIVolumeID(volGrp.getID().getESS(),
                hexIDString));
    }

    /**
     * Get all existing host ports.
     * 
     * @param ess
     * @return All explicitly defined host ports in ess. No data if the query
     *         fails.
     */
    public ESSNIResponse getSCSIHostPorts(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getSCSIHostPorts>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIHostConfigurationService srvc = services
                    .getHostConfigurationService();
            // Returns every SCSI host port defined on the ESS. There is no else branch, so an
            // unsuccessful query leaves the response with no status, data or error code.
            NIConfigQueryResult keq2 = srvc.getSCSIHostPorts((NIESSID) ess
                    .getID());

            if (keq2.isSuccessful()) {
                response.setStatus(true);
                response.setData(keq2.getResourceList());

                logger.log(Level.FINEST,
                        "Method <getSCSIHostPorts> returns successfully.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getSCSIHostPorts> returns with error.", e);
        }

        return response;
    }

    /**
     * Get all the host type for the specified volume group type.
     * 
     * @param volGrpType
     *            All, Map256 or Mask.
     * @return all the host types compatiable to this type of volume group.
     */
    public ESSNIResponse getHostTypes(NIServices services, String volGrpType)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getHostTypes>. vgType: " + volGrpType
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIConfigurationAdvisor sc = new NIConfigurationAdvisor(
                    services);
            // The three accepted names, "All", "Map256" and "Mask", are matched without regard to
            // case. Anything else throws, and the catch stores it without logging.
            if (volGrpType.equalsIgnoreCase("All")) {
                response.setData(sc
                        .getCompatibleHostTypes(NIVolumeGroupTypeSCSIAll.Option));
            } else if (volGrpType.equalsIgnoreCase("Map256")) {
                response.setData(sc
                        .getCompatibleHostTypes(NIVolumeGroupTypeSCSIMap256.Option));
            } else if (volGrpType.equalsIgnoreCase("Mask")) {
                response.setData(sc
                        .getCompatibleHostTypes(NIVolumeGroupTypeSCSIMask.Option));
            } else {
                throw new Exception("Volume Group type <" + volGrpType
                        + "> is not supported.");
            }

            // The status is set only after one of the three lookups has returned data.
            response.setStatus(true);
            logger.log(Level.FINEST, "Method <getHostTypes> returns successfully.");
        } catch (Exception e) {
            response.setException(e);
        }

        return response;
    }

    public String getVolIDHexString(NIVolumeID volid) throws Exception {
        // Renders the LSS number and the volume number each as two upper-case hex digits. For
        // example, LSS 26 and volume 5 give "1A05". A value above 255 would widen its part beyond
        // two digits.
        int ssid = volid.getLSS().getLSSNumber();
        int vid = volid.getVolNumber();

        String volIdString = String.format("%02x%02x", ssid, vid).toUpperCase();

        return volIdString;
    }

    /**
     * Add this volume to this volume group.
     * 
     * @param services
     * @param volGrp
     * @param volID
     * @param lunID
     *            --LUN slot; -1 to let the map pick one.
     * @return the volume is added to the volGrp.
     */
    public ESSNIResponse addVolumeToVolumeGroup(NIServices services,
            NIVolumeGroup volGrp, NIVolumeID volID, int lunID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <addVolumeToVolumeGroup>. volGrp: "
                        + volGrp.getID() + "; volID: " + volID
                        + "; lunID: " + lunID + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Only Map256 and Mask groups can be extended here. Any other type throws before any
            // server call.
            if (volGrp.getType().equals(NIVolumeGroupTypeSCSIMap256.Option)) {
                NIVolumeGroupSCSIMap map = (NIVolumeGroupSCSIMap) volGrp
                        .getVolumeGroupList();

                // A LUN of -1 lets the map pick a free slot. Any other value asks for exactly that
                // slot, and checkAddRet turns a taken or out-of-range slot into an exception.
                if (lunID == -1) {
                    int ret = map.add(volID);
                    checkAddRet(ret, volID, -1);
                } else {
                    int retVol = map.add(volID, lunID);
                    checkAddRet(retVol, volID, lunID);
                }

                // The edited list is set back on the group object so that the modify call below
                // sends it.
                volGrp.setVolumeGroupList(map);
            } else if (volGrp.getType().equals(
                    NIVolumeGroupTypeSCSIMask.Option)) {
                NIVolumeGroupSCSIMask m = (NIVolumeGroupSCSIMask) volGrp
                        .getVolumeGroupList();
                // The return code of the mask add is checked here, as in
                // addVolumesToVolumeGroup.
                checkAddRet(m.add(volID), volID, -1);
                volGrp.setVolumeGroupList(m);
            } else {
                logger.log(Level.FINEST, "Unsupported volume group type.");

                throw new Exception("Unsupported volume group type.");
            }

            // The whole group is sent in one modify. If checkAddRet throws first, no modify
            // request is made at all.
            NIConfigResult rs = services.getLogicalConfigurationService()
                    .modifyVolumeGroup(volGrp);
            if (rs.isSuccessful()) {
                response.setStatus(true);
                response.setData(rs.getResourceID());

                logger.log(Level.FINEST,
                        "Method <addVolumeToVolumeGroup> returns successfully.");
            } else {
                response.setErrorCode(rs.getCode());

                logger.log(Level.FINEST,
                        "Method <addVolumeToVolumeGroup> returns with error: "
                                + rs.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <addVolumeToVolumeGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Turns a list add return code into a log entry or an exception. 1 is the only success; 0 and
     * 2 to 6 throw with a specific message, and any other value throws as unknown. lunID is used
     * only in the slot messages and is -1 when the map picked the slot.
     */
    private void checkAddRet(int ret, NIVolumeID volID, int lunID) throws Exception {
        if (ret == 0) {
            logger.log(Level.FINEST, "Add volume " + volID
                    + " error. Reason for failure unknown.");

            throw new Exception("Add volume " + volID
                    + " error. Reason for failure unknown.");
        } else if (ret == 1) {
            logger.log(Level.FINEST, "Add volume " + volID + " ok.");
        } else if (ret == 2) {
            logger.log(
                    Level.FINEST,
                    "Add volume "
                            + volID
                            + " error. The action requsted failed as it would cause the list to exceed the maximum allowed.");

            throw new Exception(
                    "Add volume "
                            + volID
                            + " error. The action requsted failed as it would cause the list to exceed the maximum allowed.");
        } else if (ret == 3) {
            logger.log(
                    Level.FINEST,
                    "Add volume "
                            + volID
                            + " error. The action requested failed as the input parameter is null.");

            throw new Exception(
                    "Add volume "
                            + volID
                            + " error. The action requested failed as the input parameter is null.");
        } else if (ret == 4) {
            logger.log(
                    Level.FINEST,
                    "Add volume "
                            + volID
                            + " error. The slot specified("
                            + lunID
                            + ") is not invalid. I.e., either less than 0, or greater than "
                            + 256);

            throw new Exception(
                    "Add volume "
                            + volID
                            + " error. The slot specified("
                            + lunID
                            + ") is not invalid. I.e., either less than 0, or greater than "
                            + 256);
        } else if (ret == 5) {
            logger.log(Level.FINEST, "Add volume " + volID
                    + " error. The slot specified(" + lunID
                    + ") is already in use.");

            throw new Exception("Add volume " + volID
                    + " error. The slot specified(" + lunID
                    + ") is already in use.");
        } else if (ret == 6) {
            logger.log(Level.FINEST, "Add volume " + volID
                    + " error. The volume passed in already exists in the Map");

            throw new Exception("Add volume " + volID
                    + " error. The volume passed in already exists in the Map");
        } else {
            logger.log(Level.FINEST, "Add volume " + volID
                    + " error. Unknown return code: " + ret);

            throw new Exception("Add volume " + volID
                    + " error. Unknown return code: " + ret);
        }
    }

    /**
     * Add all these volumes to this volume group.
     * 
     * @param services
     * @param ess
     * @param volGrp
     * @param volumeStrList
     * @param lunID
     *            --first LUN slot; -1 to let the map pick them.
     */
    public ESSNIResponse addVolumesToVolumeGroup(NIServices services,
            NIESS ess, NIVolumeGroup volGrp, List<String> volumeStrList,
            int lunID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <addVolumeToVolumeGroup>. volGrp: "
                        + volGrp.getID() + "; numVolIDs: "
                        + volumeStrList.size() + "; lunID: " + lunID + ".");

        ESSNIResponse response = new ESSNIResponse();

        try {
            // Every string in the list becomes a volume ID on this ESS before it is added.
            NIESSID essID = (NIESSID) ess.getID();

            if (volGrp.getType().equals(NIVolumeGroupTypeSCSIMap256.Option)) {
                NIVolumeGroupSCSIMap map = (NIVolumeGroupSCSIMap) volGrp
                        .getVolumeGroupList();
                Iterator<String> iter = volumeStrList.iterator();
                while (iter.hasNext()) {
                    String volNumber = iter.next();

                    NIVolumeID volID = new NIVolumeID(essID, volNumber);
                    if (lunID == -1) {
                        int ret = map.add(volID);
                        checkAddRet(ret, volID, -1);
                    } else {

                        // The slot increases after each add. Starting at 10, three volumes go to
                        // slots 10, 11 and 12, and lunID - 1 hands checkAddRet the slot just used.
                        int retVol = map.add(volID, lunID++);
                        checkAddRet(retVol, volID, lunID - 1);
                    }
                }

                volGrp.setVolumeGroupList(map);
            } else if (volGrp.getType().equals(
                    NIVolumeGroupTypeSCSIMask.Option)) {
                NIVolumeGroupSCSIMask m = (NIVolumeGroupSCSIMask) volGrp
                        .getVolumeGroupList();
                Iterator<String> iter = volumeStrList.iterator();
                while (iter.hasNext()) {
                    String volNumber = iter.next();
                    NIVolumeID volID = new NIVolumeID(essID, volNumber);

                    // Mask groups take no slot, so -1 is passed to checkAddRet only for its
                    // messages.
                    checkAddRet(m.add(volID), volID, -1);
                }

                volGrp.setVolumeGroupList(m);
            } else {
                logger.log(Level.FINEST, "Unsupported volume group type.");

                throw new Exception("Unsupported volume group type.");
            }

            // One modify call covers all the volumes. The first add that fails throws before this
            // line, so nothing is sent for that request.
            NIConfigResult rs = services.getLogicalConfigurationService()
                    .modifyVolumeGroup(volGrp);
            if (rs.isSuccessful()) {
                response.setStatus(true);
                response.setData(rs.getResourceID());

                logger.log(Level.FINEST,
                        "Method <addVolumeToVolumesGroup> returns successfully.");
            } else {
                response.setErrorCode(rs.getCode());

                logger.log(
                        Level.FINEST,
                        "Method <addVolumeToVolumesGroup> returns with error: "
                                + rs.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <addVolumeToVolumesGroup> returns with error.", e);
        }

        return response;
    }

    /**
     * Remove this Volume from this volume Group.
     * 
     * @param services
     * @param volGrp
     * @param volID
     * @return the modified volume group.
     */
    public ESSNIResponse removeVolumeFromVolumeGroup(NIServices services,
            NIVolumeGroup volGrp, NIVolumeID volID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeVolumeFromVolumeGroup>. volGrp: "
                        + volGrp.getID() + "; volID: " + volID + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {

            // The volume is removed from the group's list in the caller's object first; the server
            // sees the change only through the modify call below.
            boolean rs = volGrp.getVolumeGroupList().remove(volID);
            if (rs) {
                NIConfigResult rsModify = services
                        .getLogicalConfigurationService().modifyVolumeGroup(
                                volGrp);

                if (rsModify.isSuccessful()) {
                    response.setStatus(true);
                    response.setData(rsModify.getResourceID());

                    logger.log(Level.FINEST,
                            "Method <removeVolumeFromVolumeGroup>"
                                    + " returns successfully.");
                } else {
                    response.setErrorCode(rsModify.getCode());

                    logger.log(Level.FINEST,
                            "Method <removeVolumeFromVolumeGroup>"
                                    + " returns with error:" + rsModify.getCode());
                }
            } else { // returns false
                // A volume that is not in the list throws, so no modify request is sent.
                throw new Exception("Remove " + volID + " Error.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <removeVolumeFromVolumeGroup>"
                            + " returns with error.", e);
        }

        return response;
    }

    /**
     * Remove all these volumes from this volume group.
     * 
     * @param services
     * @param ess
     * @param volGrp
     * @param volumeStrList
     */
    public ESSNIResponse removeVolumesFromVolumeGroup(NIServices services,
            NIESS ess, NIVolumeGroup volGrp, List<String> volumeStrList)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeVolumeFromVolumeGroup>. volGrp: "
                        + volGrp.getID() + "; numVolIDs: "
                        + volumeStrList.size() + ".");

        ESSNIResponse response = new ESSNIResponse();

        try {
            NIESSID eid = (NIESSID) ess.getID();
            // All the removals are made on this one list before the single modify call. The first
            // volume that cannot be removed throws and stops the method before the server is
            // contacted.
            NIVolumeGroupVolumeList vgvl = volGrp.getVolumeGroupList();
            Iterator<String> iter = volumeStrList.iterator();
            while (iter.hasNext()) {
                String volNumber = iter.next();
                NIVolumeID volID = new NIVolumeID(eid, volNumber);
                boolean ret = vgvl.remove(volID);
                if (!ret) {
                    throw new Exception("Remove " + volID + " Error.");
                }
            }

            NIConfigResult rs = services.getLogicalConfigurationService()
                    .modifyVolumeGroup(volGrp);
            if (rs.isSuccessful()) {
                response.setStatus(true);
                response.setData(rs.getResourceID());

                logger.log(Level.FINEST,
                        "Method <removeVolumesFromVolumeGroup>"
                                + " returns successfully.");
            } else {
                response.setErrorCode(rs.getCode());

                logger.log(Level.FINEST,
                        "Method <removeVolumesFromVolumeGroup>"
                                + " returns with error:" + rs.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <removeVolumeFromVolumeGroup>"
                            + " returns with error.", e);
        }

        return response;
    }

    /**
     * Migrate this volume to this extentpool.
     * 
     * @param vol
     * @param extentPoolNumber
     */
    public ESSNIResponse migVolume(NIServices services, NIESS ess,
            NIVolume vol, int extentPoolNumber) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <migVolume>. vol: " + vol.getID()
                        + "; extPollNumer: " + extentPoolNumber + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The new pool is set on the caller's volume object itself. That object keeps the new
            // pool ID even if the modify below fails.
            vol.setExtentPool(new NIExtentPoolID((NIESSID) ess.getID(),
                    extentPoolNumber));

            NIVolume[] vs = new NIVolume[1];
            vs[0] = vol;
            // A one-element array is sent, and the first result decides the response.
            NIConfigResult[] rs = services
                    .getLogicalConfigurationService().modifyVolumes(vs);

            if (rs[0].isSuccessful()) {
                response.setStatus(true);
                response.setData(rs[0].getResourceID());

                logger.log(Level.FINEST,
                        "Method <migVolume> returns successfully.");
            } else {
                response.setErrorCode(rs[0].getCode());

                logger.log(Level.FINEST,
                        "Method <migVolume> returns with error:"
                                + rs[0].getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <migVolume> returns with error.",
                    e);
        }

        return response;
    }

    /**
     * Get all the flashcopy relationships of this volume.
     * 
     * @param services
     * @param vol
     * @return all the FlashCopy relationships of this volume.
     */
    public ESSNIResponse getFlashCopies(NIServices services, NIVolume vol)
            throws Exception {
        // Uses the volume's ID and delegates, so the FlashCopy query runs by ID only.
        return getFlashCopies(services, (NIVolumeID) vol.getID());
    }

    /**
     * Get all the flashcopy relationships of this volume.
     * 
     * @param services
     * @param volID
     * @return all the FlashCopy relationships of this volume.
     */
    public ESSNIResponse getFlashCopies(NIServices services, NIVolumeID volID)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getFlashCopies>. volID: " + volID
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Asks the FlashCopy service for this one volume's relationships. On success the
            // relationship list is the response data.
            NICopyServicesQueryResult keq2 = services
                    .getFlashCopyService().queryRelationship(volID);

            if (keq2.isSuccessful()) {
                response.setStatus(true);
                response.setData(keq2.getRelationshipList());

                logger.log(Level.FINEST,
                        "Method <getFlashCopies> returns successfully.");
            } else {
                response.setErrorCode(keq2.getCode());

                logger.log(Level.FINEST,
                        "Method <getFlashCopies> returns with error: "
                                + keq2.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getFlashCopies> returns with error.",
                    e);
        }

        return response;
    }

    /**
     * Reset the consistency group long busy state of this LSS.
     * 
     * @param services
     * @param willBe
     * @return true --unfreeze operation successful.
     */
    public ESSNIResponse unfreezeFlashCopy(NIServices services,
            NILSSID willBe) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <unfreezeFlashCopy>. lssID: " + willBe
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Wraps the single LSS ID in an array for the batch call. Only the first result's
            // outcome and resource pair are used.
            NILSSID[] lss = new NILSSID[1];
            lss[0] = willBe;
            NICopyResult[] rs3 = services
                    .getFlashCopyService().resetConsistencyGroupLongBusy(lss);

            if (rs3[0].isSuccessful()) {
                response.setStatus(true);
                response.setData(rs3[0].getResourcePair());

                logger.log(Level.FINEST,
                        "Method <unfreezeFlashCopy> returns successfully.");
            } else {
                response.setErrorCode(rs3[0].getCode());

                logger.log(Level.FINEST,
                        "Method <unfreezeFlashCopy> returns with error: "
                                + rs3[0].getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <unfreezeFlashCopy> returns with error.", e);
        }

        return response;
    }

    /**
     * @param vol
     * @return All PPRC relationships of this volume, no matter which volume is
     *         primary or secondary.
     */
    public ESSNIResponse getRemoteCopies(NIServices services, NIVolume vol)
            throws Exception {
        return getRemoteCopies(services, (NIVolumeID) vol.getID());
    }

    /**
     * @param volID
     * @return All PPRC relationships of this volume, no matter which volume is
     *         primary or secondary.
     */
    public ESSNIResponse getRemoteCopies(NIServices services, NIVolumeID volID)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getRemoteCopies>. volID: " + volID
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Passing the same ID as the start and end of the query limits it to this one volume.
            NICopyServicesQueryResult keq2 = services.getPPRCService()
                    .queryRelationship(volID, volID);

            if (keq2.isSuccessful()) {
                response.setStatus(true);
                response.setData(keq2.getRelationshipList());

                logger.log(Level.FINEST,
                        "Method <getRemoteCopies> returns successfully.");
            } else {
                response.setErrorCode(keq2.getCode());

                logger.log(Level.FINEST,
                        "Method <getRemoteCopies> returns with error: "
                                + keq2.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getRemoteCopies> returns with error.",
                    e);
        }

        return response;
    }

    /**
     * @param volume
     * @return the extent summary result of this volume.
     */
    public ESSNIResponse getExtentSummary(NIServices services, NIVolume volume)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentSummary>. vol: "
                        + volume.getID());
        ESSNIResponse response = new ESSNIResponse();

        try {
            // A one-element ID array is sent, and the whole first NIExtentSummaryResult becomes
            // the data on success.
            NIVolumeID[] volID = new NIVolumeID[1];
            volID[0] = (NIVolumeID) volume.getID();

            NIExtentSummaryResult[] rs5 = services
                    .getLogicalConfigurationService().queryExtentSummary(volID);

            if (rs5[0].isSuccessful()) {
                response.setStatus(true);
                response.setData(rs5[0]);

                logger.log(Level.FINEST,
                        "Method <getExtentSummary> returns successfully.");
            } else {
                response.setErrorCode(rs5[0].getCode());

                logger.log(Level.FINEST,
                        "Method <getExtentSummary> returns with error:"
                                + rs5[0].getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentSummary> returns with error.", e);
        }

        return response;
    }

    /**
     * Query the extent availability of this extent pool.
     * 
     * @param pool
     *            pool for which extent availability is to be queried
     * @return the extent availability result
     */
    public ESSNIResponse getExtentAvailability(NIServices services,
            NIExtentPool pool) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentAvailability>. extPool: "
                        + pool.getID());
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Queries a single pool, so the availability result itself is checked for success and
            // returned whole.
            NIExtentAvailabilityResult rs4 = services
                    .getLogicalConfigurationService()
                    .queryExtentAvailability((NIExtentPoolID) pool.getID());

            if (rs4.isSuccessful()) {
                response.setStatus(true);
                response.setData(rs4);

                logger.log(Level.FINEST,
                        "Method <getExtentAvailability> returns successfully.");
            } else {
                response.setErrorCode(rs4.getCode());

                logger.log(Level.FINEST,
                        "Method <getExtentAvailability> returns with error: "
                                + rs4.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentAvailability> returns with error.", e);
        }

        return response;
    }

    /**
     * Query the extent availability of these extent pools.
     * 
     * @param extentpools
     *            extent pool numbers for which extent availability is to be
     *            queried
     * @return the extent availability results
     */
    public ESSNIResponse getExtentAvailabilityResults(NIServices services,
            NIESS ess, List<Integer> extentpools) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentAvailability>. numExtPool: "
                        + extentpools.size());
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Pool numbers are turned into IDs on this ESS in list order. The status is set to
            // true without checking the entries, so each result in the returned array carries its
            // own success.
            NIESSID essID = (NIESSID) ess.getID();
            List<NIExtentPoolID> exPoolIDs = new ArrayList<NIExtentPoolID>();
            Iterator<Integer> iter = extentpools.iterator();
            while (iter.hasNext()) {
                int id = iter.next().intValue();
                NIExtentPoolID eid = new NIExtentPoolID(essID, id);
                exPoolIDs.add(eid);
            }
            NIExtentPoolID[] extPoolIDs = exPoolIDs
                    .toArray(new NIExtentPoolID[exPoolIDs.size()]);

            NIExtentAvailabilityResult[] rs4 = services
                    .getLogicalConfigurationService()
                    .queryExtentAvailability(extPoolIDs);

            response.setStatus(true);
            response.setData(rs4);

            logger.log(Level.FINEST,
                    "Method <getExtentAvailability> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentAvailability> returns with error.", e);
        }

        return response;
    }

    /**
     * @param pool
     *            extent pool to query
     * @return NIExtentDescriptorsResult of this extent pool.
     */
    public ESSNIResponse getExtentDescriptors(NIServices services,
            NIExtentPool pool) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentDescriptors>. extPool: "
                        + pool.getID());
        ESSNIResponse response = new ESSNIResponse();

        try {
            // A one-element pool array is sent, and the first descriptors result decides the
            // response.
            NIExtentPoolID[] poolID = new NIExtentPoolID[1];
            poolID[0] = (NIExtentPoolID) pool.getID();

            NIExtentDescriptorsResult[] rs4 = services
                    .getLogicalConfigurationService()
                    .queryExtentDescriptors(poolID);

            if (rs4[0].isSuccessful()) {
                response.setStatus(true);
                response.setData(rs4[0]);

                logger.log(Level.FINEST,
                        "Method <getExtentDescriptors> returns successfully.");
            } else {
                response.setErrorCode(rs4[0].getCode());

                logger.log(Level.FINEST,
                        "Method <getExtentDescriptors> returns with error: "
                                + rs4[0].getCode());
            }
        } catch (Exception e) {
            response.setException(e);
            logger.log(Level.FINEST,
                    "Method <getExtentDescriptors> returns with error.", e);
        }
        return response;
    }

    /**
     * Query the extent descriptors of these extent pools.
     * 
     * @param extentpools
     *            Extent pool numbers to be queried.
     * @return NIExtentDescriptorsResult[] of the extent pools.
     */
    public ESSNIResponse getExtentDescriptors(NIServices services,
            NIESS ess, List<Integer> extentpools) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getExtentDescriptors>. numExtPool: "
                        + extentpools.size());
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The pool list query only gates the call: its resource list is not read, and the
            // requested pool numbers are not checked against it.
            NIConfigQueryResult keq1 = services
                    .getLogicalConfigurationService()
                    .getExtentPools((NIESSID) ess.getID());

            if (keq1.isSuccessful()) {

                NIESSID essID = (NIESSID) ess.getID();
                List<NIExtentPoolID> exPoolIDs = new ArrayList<NIExtentPoolID>();
                Iterator<Integer> iter = extentpools.iterator();
                while (iter.hasNext()) {
                    int id = iter.next().intValue();
                    NIExtentPoolID eid = new NIExtentPoolID(essID, id);
                    exPoolIDs.add(eid);
                }
                NIExtentPoolID[] extPoolIDs = exPoolIDs
                        .toArray(new NIExtentPoolID[exPoolIDs.size()]);

                // The descriptors query sends all the requested pools at once. The status is set
                // to true without checking the individual results.
                NIExtentDescriptorsResult[] rs4 = services
                        .getLogicalConfigurationService()
                        .queryExtentDescriptors(extPoolIDs);

                response.setStatus(true);
                response.setData(rs4);

                logger.log(Level.FINEST,
                        "Method <getExtentDescriptors> returns successfully.");
            } else {
                response.setErrorCode(keq1.getCode());
                logger.log(Level.FINEST,
                        "Method <getExtentDescriptors> returns with error: "
                                + keq1.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getExtentDescriptors> returns with error.", e);
        }

        return response;
    }

    /**
     * Get description about the client running this application.
     * 
     * @param services
     * @return the client descriptor.
     */
    public ESSNIResponse getClientDescriptor(NIServices services) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getClientDescriptor>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Asks the server who the connected client is. The descriptor is returned as the data,
            // with no success flag to check.
            NIClientDescriptor me = services.getEssniService().whoami();

            response.setStatus(true);
            response.setData(me);

            logger.log(Level.FINEST,
                    "Method <getClientDescriptor> returns with successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getClientDescriptor> returns with error.", e);
        }

        return response;
    }

    /**
     * Create an FB 512 volume with the given ID.
     * 
     * @param LssSamLun
     *            --hex volume ID
     * @param name
     *            --user defined volume name
     * @param poolnum
     *            --extent pool number the volume is created on.
     * @param capcity
     *            --requested capacity
     * @param op
     *            --storage allocation method: STD, ESE or TSE.
     * @return the volume id just created.
     */
    public ESSNIResponse createFB512VolumeWithID(NIServices services,
            NIESS ess, String LssSamLun, String name, int poolnum,
            long capcity, String op) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <createFB512VolumeWithID>. hexVolID: "
                        + LssSamLun + "; userName: " + name
                        + "; extentPoolNumber: " + poolnum + "; capacity: "
                        + capcity + "; sam: " + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The hex volume ID fixes both the LSS and the volume number of the new volume, which
            // are taken from it for newVolume.
            NIVolumeID volID = new NIVolumeID((NIESSID) ess.getID(), LssSamLun);
            // The allocation text is turned into the code that newVolume expects: STD gives 0, TSE
            // gives 1 and ESE gives 2, ignoring case. Any other text throws before any server
            // call.
            int allo = 0;
            if (op.equalsIgnoreCase("STD"))
                allo = 0;
            else if (op.equalsIgnoreCase("ESE"))
                allo = 2;
            else if (op.equalsIgnoreCase("TSE"))
                allo = 1;
            else
                throw new Exception("Unknown storage allocation method.");

            NIVolume vt = essniUtils.newVolume(ess, volID.getLSS()
                    .getLSSNumber(), volID.getVolNumber(), name, poolnum,
                    "BLOCK512", "FB", capcity, allo);
            NIVolume[] vols = new NIVolume[1];
            vols[0] = vt;

            NIConfigCreatedResult[] rqRsts = services
                    .getLogicalConfigurationService().createVolumes(vols);
            // One volume was submitted, so the first created result decides the response. On
            // success it holds the new volume's ID.
            NIConfigCreatedResult rqRst = rqRsts[0];
            if (rqRst.isSuccessful()) {
                response.setStatus(true);
                response.setData(rqRst.getResourceID());

                logger.log(Level.FINEST,
                        "Method <createFB512VolumeWithID> returns successfully.");
            } else {
                response.setErrorCode(rqRst.getCode());

                logger.log(Level.FINEST,
                        "Method <createFB512VolumeWithID> returns with error code: "
                                + rqRst.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <createFB512VolumeWithID> returns with error: ", e);
        }

        return response;
    }

    public ESSNIResponse createFB512Volumes(NIServices services,
            NIESS ess, List<String> volumeNames, NIExtentPool pool,
            long capcity, int quantity, String op)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <createFB512Volumes>. extPool: "
                        + pool.getID() + "; capacity: " + capcity
                        + "; quantity: " + quantity + "; sam: " + op + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Same mapping from allocation text to code as createFB512VolumeWithID.
            int allo = 0;
            if (op.equalsIgnoreCase("STD"))
                allo = 0;
            else if (op.equalsIgnoreCase("ESE"))
                allo = 2;
            else if (op.equalsIgnoreCase("TSE"))
                allo = 1;
            else
                throw new Exception("Unknown storage allocation method.");

            int extentPoolNum = ((NIExtentPoolID) pool.getID())
                    .getExtentPoolNumber();

            // The capacity check runs before any LSS is chosen or any volume is built. An
            // exception from it ends the method through the catch.
            essniUtils.checkAvailableCapacityFB512(services, ess, pool, allo,
                    capcity, quantity);
            // The utility returns the LSSs that can take volumes in this pool for the requested
            // quantity. The loop below relies on them holding enough free volume numbers between
            // them.
            List<NIAvailableLSS> avalLssList = essniUtils.getAvailableLSS(
                    services, ess, -1, pool, quantity);

            NIConfigurationAdvisor sc = new NIConfigurationAdvisor(
                    services);

            List<NIVolume> volVector = new ArrayList<NIVolume>(quantity);
            // Maps each new volume's ID string to its user name, so that the create results, which
            // carry only IDs, can be labelled with names afterwards.
            Map<String, String> id2Name = new HashMap<String, String>();
            int locQuantity = quantity;
            int index = 0;
            int namenum = 0;
            // Spread the volumes over the available LSSs in order.
            while (locQuantity > 0) {
                // Fills the available LSSs in list order, taking from each the smaller of the
                // remaining count and its free device count. For example, 5 volumes over LSSs with
                // 3 and 10 free take 3 from the first and 2 from the second. If the list runs out
                // first, get throws and the catch stores the exception.
                NIAvailableLSS avalLss = avalLssList.get(index);
                NILSSID samLss = new NILSSID((NIESSID) ess.getID(), avalLss
                        .getLssAddress());
                int locAvalVols = avalLss.getNumberOfAvailableDevices();
                int next2CreateNum = locQuantity <= locAvalVols ? locQuantity
                        : locAvalVols;
                // The advisor supplies the free volume numbers within this LSS for the batch being
                // filled.
                int[] exuid = sc.getNextVolumeNumber(samLss, next2CreateNum);
                for (int i = 0; i < exuid.length; i++) {
                    // Names are consumed in creation order across all the LSSs, so volumeNames
                    // must hold at least quantity entries.
                    NIVolume vol = essniUtils.newVolume(ess, avalLss
                            .getLssAddress(), exuid[i], volumeNames.get(namenum),
                            extentPoolNum, "Block512", "FB", capcity, allo);
                    id2Name.put(vol.getID().toString(), volumeNames.get(namenum));
                    volVector.add(vol);
                    namenum++;
                }

                locQuantity = locQuantity - next2CreateNum;
                index++;
            }

            NIVolume[] vols = volVector.toArray(new NIVolume[volVector.size()]);

            // All the volumes are created in one call. The results are then matched back to their
            // names through the ID string.
            NIConfigCreatedResult[] crs = services
                    .getLogicalConfigurationService().createVolumes(vols);

            List<VolumeCreationResult> resultList = new ArrayList<VolumeCreationResult>();
            for (int i = 0; i < crs.length; i++) {
                NIConfigCreatedResult resultItem = crs[i];

                VolumeCreationResult volRst = new VolumeCreationResult(
                        id2Name.get(resultItem.getResourceID().toString()),
                        resultItem.isSuccessful(),
                        (NIVolumeID) resultItem.getResourceID(), resultItem
                                .getCode());
                resultList.add(volRst);
                logger.log(Level.FINEST,
                        "Create volume: " + resultItem.getResourceID() + " result: "
                                + resultItem.isSuccessful() + ". " + volRst.getMessage());
            }

            // The status is true once the create call returns, even if some volumes failed; each
            // VolumeCreationResult carries its own success flag and code.
            response.setStatus(true);
            response.setData(resultList);

            logger.log(Level.FINEST,
                    "Method <createFB512Volumes> returns successfully.");
        } catch (Exception e) {
            response.setException(e);
            logger.log(Level.FINEST,
                    "Method <createFB512Volumes> returns with error:", e);
        }

        return response;
    }

    public ESSNIResponse createFB512VolumesWithLssID(NIServices services,
            NIESS ess, List<String> LssSamLun, NIExtentPool pool, int lssid,
            long capacity, int quantity, String opt)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <createFB512VolumesWithLssID>. extPool: "
                        + pool.getID() + "; int LSSID: " + lssid + "; capacity: "
                        + capacity + "; quantity: " + quantity + "; sam: " + opt
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Same mapping from allocation text to code as createFB512VolumeWithID.
            int allo = 0;
            if (opt.equalsIgnoreCase("STD"))
                allo = 0;
            else if (opt.equalsIgnoreCase("ESE"))
                allo = 2;
            else if (opt.equalsIgnoreCase("TSE"))
                allo = 1;
            else
                throw new Exception("Unknown storage allocation method.");

            int extentPoolNum = ((NIExtentPoolID) pool.getID())
                    .getExtentPoolNumber();

            essniUtils.checkAvailableCapacityFB512(services, ess, pool, allo,
                    capacity, quantity);
            NIConfigurationAdvisor advisor = new NIConfigurationAdvisor(
                    services);
            int numberT2C = quantity;

            List<NIVolume> volumes = new ArrayList<NIVolume>(quantity);
            Map<String, String> id2Name = new HashMap<String, String>();

            int index = 0;

            // Reads every LSS on the ESS to find the one with the requested number. Its success
            // flag is not checked before the list is read.
            NIConfigQueryResult result = services
                    .getLogicalConfigurationService().getLogicalSubsystems(
                            (NIESSID) ess.getID());
            NIAvailableLSS avalLss = null;
            NILSSID samLss = null;
            NILSS lss = null;
            // The first LSS whose number equals lssid is wrapped as an NIAvailableLSS, which
            // supplies its count of free devices.
            for (index = 0; index < result.getResourceList().size(); index++) {
                lss = (NILSS) result.getResourceList().get(index);
                samLss = (NILSSID) lss.getID();

                if (samLss.getLSSNumber() == lssid) {
                    avalLss = new NIAvailableLSS(lss);

                    break;
                }
            }

            // The LSS does not exist yet.
            if (avalLss == null) {
                samLss = new NILSSID((NIESSID) ess.getID(), lssid);
                // An LSS that does not exist yet is described by its number alone, so the advisor
                // can still hand out volume numbers in it.
                avalLss = new NIAvailableLSS(lssid);
            }

            // All the volumes must fit in this one LSS. For example, LSS 0x10 with 5 free numbers
            // and a quantity of 8 throws "...doesn't have enough(5) free volume ID for 8 volumes
            // in LSS 0x10".
            int locAval = avalLss.getNumberOfAvailableDevices();
            if (locAval < quantity) {
                throw new Exception("The LSS doesn't have enough(" + locAval
                        + ") free volume ID for " + quantity
                        + " volumes in LSS 0x" + Integer.toHexString(lssid));
            }

            int[] exuids = advisor.getNextVolumeNumber(samLss, numberT2C);

            for (index = 0; index < exuids.length; index++) {
                // The LssSamLun list is indexed in step with the returned volume numbers and
                // supplies the user names, so it must hold at least as many entries as numbers
                // were returned.
                NIVolume cwood = essniUtils.newVolume(ess, lssid, exuids[index],
                        LssSamLun.get(index), extentPoolNum, "Block512", "FB",
                        capacity, allo);
                id2Name.put(cwood.getID().toString(), LssSamLun.get(index));

                volumes.add(cwood);
            }

            NIVolume[] vols = volumes.toArray(new NIVolume[volumes.size()]);
            NIConfigCreatedResult[] crs = services
                    .getLogicalConfigurationService().createVolumes(vols);

            List<VolumeCreationResult> resultList = new ArrayList<VolumeCreationResult>();
            // As in createFB512Volumes, each create result is matched back to its name through the
            // ID string, and the status is true even when some volumes failed.
            for (int i = 0; i < crs.length; i++) {
                NIConfigCreatedResult noName = crs[i];

                VolumeCreationResult volRst = new VolumeCreationResult(id2Name
                        .get(noName.getResourceID().toString()), noName
                        .isSuccessful(), (NIVolumeID) noName.getResourceID(),
                        noName.getCode());
                resultList.add(volRst);
                logger.log(Level.FINEST,
                        "Create volume: " + noName.getResourceID() + " result: " + noName.isSuccessful()
                                + ". " + volRst.getMessage());
            }

            response.setStatus(true);
            response.setData(resultList);

            logger.log(Level.FINEST,
                    "Method <createFB512VolumesWithLssID> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <createFB512VolumesWithLssID> returns with error:", e);
        }

        return response;
    }

    public ESSNIResponse removeVolume(NIServices services, NIESS ess,
            NIVolumeID volid) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeVolume>. volID: " + volid + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Deletes through a one-element array; the first result decides the response, and on
            // success the data is the deleted volume's ID.
            NIVolumeID[] vids = new NIVolumeID[1];
            vids[0] = volid;

            NIConfigResult[] rqRsts = services
                    .getLogicalConfigurationService().deleteVolumes(vids);

            NIConfigResult rqRst = rqRsts[0];
            if (rqRst.isSuccessful()) {
                response.setStatus(true);
                response.setData(rqRst.getResourceID());

                logger.log(Level.FINEST,
                        "Method <removeVolume> returns successfuly. " + "Volume "
                                + volid + " is removed.");
            } else {
                response.setErrorCode(rqRst.getCode());

                logger.log(Level.FINEST,
                        "Method <removeVolume> returns with an error. Error code: "
                                + rqRst.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <removeVolume> returns with an exception.",
                    e);
        }

        return response;
    }

    public ESSNIResponse renameVolume(NIServices services, NIVolume orgVol,
            String newName) throws Exception {
        logger.log(Level.FINEST, "Start running method <renameVolume>. vol: "
                + orgVol.getID() + "; newName: " + newName + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIVolumeID currVolID = (NIVolumeID) orgVol.getID();
            NIVolumeID[] currVolIDs = new NIVolumeID[1];
            currVolIDs[0] = currVolID;

            // Reads the volume again from the server, so only the user name changes on current
            // server values when it is sent back.
            NIConfigQueryResult queryRst = services
                    .getLogicalConfigurationService().getVolumes(currVolIDs);

            if (queryRst.isSuccessful()) {
                // The query must return exactly one volume. Zero or several throw, and the catch
                // below stores the exception.
                if (queryRst.getResourceList().size() == 1) {
                    NIVolume curr = (NIVolume) queryRst.getResourceList()
                            .get(0);

                    curr.setUserName(newName);

                    NIVolume[] vols2Mod = new NIVolume[1];
                    vols2Mod[0] = curr;

                    NIConfigResult[] modRslts = services
                            .getLogicalConfigurationService().modifyVolumes(
                                    vols2Mod);

                    NIConfigResult modRslt = modRslts[0];
                    if (modRslt.isSuccessful()) {
                        response.setStatus(true);
                        response.setData(modRslt.getResourceID());

                        logger.log(Level.FINEST,
                                "Method <renameVolume> returns successfully.");
                    } else {
                        response.setErrorCode(modRslt.getCode());

                        logger.log(Level.FINEST,
                                "Method <renameVolume> returns with error: "
                                        + modRslt.getCode());
                    }
                } else {
                    logger.log(Level.FINEST, "Can not get a volume for ID: "
                            + currVolID);

                    throw new Exception("Can not get a volume for ID: "
                            + currVolID);
                }
            } else {
                response.setErrorCode(queryRst.getCode());

                logger.log(Level.FINEST,
                        "Method <renameVolume> returns with error: "
                                + queryRst.getCode() + ".");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <renameVolume> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse removeVolume(NIServices services, NIESS ess,
            String hexVolID) throws Exception {
        // A wrapper that turns the hex string into an NIVolumeID on this ESS. Exceptions from that
        // constructor are thrown to the caller, because this method has no catch.
        return removeVolume(services, ess, new NIVolumeID((NIESSID) ess
                .getID(), hexVolID));
    }

    /**
     * Resize the volume on this ESS.
     * 
     * @param services
     * @param ess
     * @param volId
     * @param newCapacity
     *            --New capacity volume will be changed to.
     * @return the resized volume ID on success; the error code or exception
     *         otherwise.
     */
    public ESSNIResponse resizeVolume(NIServices services, NIESS ess,
            NIVolumeID volId, long newCapacity) {
        logger.log(Level.FINEST,
                "Start running method <resizeVolume>. volID: " + volId
                        + "; newCapacity: " + newCapacity + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // First query the volume details.
            NIVolumeID[] volIDs = new NIVolumeID[1];
            volIDs[0] = volId;
            NIConfigQueryResult queryResult = services
                    .getLogicalConfigurationService().getVolumes(volIDs);

            if (queryResult.isSuccessful()) {
                // The first returned volume is used. An empty list makes get(0) throw, and the
                // catch stores that exception.
                NIVolume ownedVolume = (NIVolume) queryResult.getResourceList()
                        .get(0);

                // Set the new capacity
                ownedVolume.setRequestedCapacity(newCapacity);

                // Apply the new modification
                NIVolume[] modifiedVolume = { ownedVolume };

                NIConfigResult[] results = services
                        .getLogicalConfigurationService().modifyVolumes(
                                modifiedVolume);

                if (results[0].isSuccessful()) {
                    response.setStatus(true);
                    response.setData(results[0].getResourceID());

                    logger.log(
                            Level.FINEST,
                            "Method <resizeVolume> returns successfully. " + "Volume "
                                    + volId + " is resized to " + newCapacity);
                } else {
                    response.setErrorCode(results[0].getCode());

                    logger.log(Level.FINEST,
                            "Method <resizeVolume> returns with an error. "
                                    + "Error code: " + results[0].getCode());
                }
            } else {
                // A failed read sets only the error code, with no log entry and no modify attempt.
                response.setErrorCode(queryResult.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <resizeVolume> returns with an exception.", e);
        }

        return response;
    }

    /**
     * Resize the volume on this ESS.
     * 
     * @param services
     * @param ess
     * @param volIdString
     * @param newCapacity
     *            --New capacity volume will be changed to.
     * @return the resized volume ID on success; the error code or exception
     *         otherwise.
     */
    public ESSNIResponse resizeVolume(NIServices services, NIESS ess,
            String volIdString, long newCapacity) {
        logger.log(Level.FINEST,
                "Start running method <resizeVolume>. volIDStr: " + volIdString
                        + "; newCapacity: " + newCapacity + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The delegate catches its own errors, so this catch sees only failures in building
            // the volume ID from the string.
            response = resizeVolume(services, ess, new NIVolumeID(
                    (NIESSID) ess.getID(), volIdString), newCapacity);
        } catch (Exception e) {
            response.setException(e);
            logger.log(Level.FINEST, "Method <resizeVolume> returns with an exception.", e);
        }

        return response;
    }

    /**
     * Get this ESS code level.
     * 
     * @param services
     * @param ess
     * @return the LIC version of the first storage server, as "a.b.c.d".
     */
    public ESSNIResponse getCodeLevel(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getCodeLevel>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Queries the storage servers and reports the LIC version of the first one returned
            // only.
            NIConfigQueryResult queryResult = services
                    .getPhysicalConfigurationService().getStorageServers();

            if (queryResult.isSuccessful()) {
                Vector<NIStorageServer> potentials = new Vector<NIStorageServer>(queryResult
                        .getResourceList());
                // An empty server list makes get(0) throw, and the catch stores the exception.
                NIStorageServer firstPotential = potentials
                        .get(0);
                int[] versionInfo = firstPotential.getLICVersion().getVersion();
                response.setStatus(true);

                String result = versionInfo[0] + "." + versionInfo[1] + "."
                        + versionInfo[2] + "." + versionInfo[3];
                response.setData(result);

                logger.log(Level.FINEST,
                        "Method <getCodeLevel> returns successfully. Version: "
                                + result);
            } else {
                response.setErrorCode(queryResult.getCode());

                logger.log(Level.FINEST,
                        "Method <getCodeLevel> returns with an error. "
                                + "Error code: " + queryResult.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getCodeLevel> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse createSCSIHostPort(NIServices services,
            NIESS ess, Long wwpn, String strHostProfile, String strHostName,
            String strDescription, int portGrp) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <createSCSIHostPort>. wwpn: " + wwpn
                        + "; strHostProfile: " + strHostProfile + "; strHostName: "
                        + strHostName + "; strDescription: " + strDescription
                        + "; portGrp: " + portGrp + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // An empty profile string throws before anything is created on the server.
            if (strHostProfile.equals("")) {
                throw new Exception("hostProfile is empty.");
            }
            // The profile string is passed both to the factory and to setPortProfile, and the port
            // mask is built from the ESS ID's type with every port enabled.
            NISCSIHostPort nushp = NIResourceFactory.newSCSIHostPort(
                    (NIESSID) ess.getID(), wwpn, strHostProfile, strHostName,
                    strDescription);
            nushp.setPortProfile(strHostProfile);
            NIESSID locEssId = (NIESSID) ess.getID();
            NIPortMask csm = new NIPortMask(locEssId.getType());

            csm.setAllEnabled(true);
            nushp.setPortMask(csm);

            // The port is created first. If a later step fails, the port stays created, because
            // nothing here deletes it.
            NIConfigCreatedResult rlst = services
                    .getHostConfigurationService().createHostPort(nushp);

            if (rlst.isSuccessful()) {
                NISCSIHostPortID id = (NISCSIHostPortID) rlst.getResourceID();
                NISCSIHostPortID[] ids = new NISCSIHostPortID[1];
                ids[0] = id;
                // Re-reads the new port by the ID the server returned, so that the profile
                // settings below are applied to the server's copy.
                NIConfigQueryResult queryHostPort = services
                        .getHostConfigurationService().getSCSIHostPorts(ids);

                if (queryHostPort.isSuccessful()) {
                    if (queryHostPort.getResourceList().size() < 1) {
                        logger.log(Level.FINEST,
                                "Can not get the SCSI host port just created. ID: "
                                        + nushp.getID());

                        throw new Exception(
                                "Can not get the SCSI host port just created. ID: "
                                        + nushp.getID());
                    }
                    NISCSIHostPort hp = (NISCSIHostPort) queryHostPort
                            .getResourceList().get(0);

                    // Apply the recommended settings of the port profile.
                    NIPortProfile xpList = essniUtils.getCorrespondingProfile(
                            services, strHostProfile);
                    // Applies the profile's recommended address discovery and logical block size,
                    // sets the SCSI FCP topology, enables every port in the mask again and sets
                    // the port group, then sends all of these in one modify call.
                    hp
                            .setAddressDiscovery(xpList
                                    .getRecommendedAddressDiscovery());
                    hp.setLogicalBlockSize(xpList
                            .getRecommendedLogicalBlockSize());
                    hp.setAttachingPortTopology(NIFabricTopologyScsiFcp.Option);

                    NIPortMask chn = hp.getPortMask();
                    chn.setAllEnabled(true);

                    hp.setPortMask(chn);
                    hp.setPortGroup(portGrp);

                    NIConfigResult rs2 = services
                            .getHostConfigurationService().modifyHostPort(hp);

                    if (rs2.isSuccessful()) {
                        response.setStatus(true);
                        response.setData(rs2.getResourceID());

                        logger.log(
                                Level.FINEST,
                                "Method <createSCSIHostPort> returns successfully.");
                    } else {
                        response.setErrorCode(rs2.getCode());

                        logger.log(
                                Level.FINEST,
                                "Method <createSCSIHostPort> returns with error: "
                                        + rs2.getCode());
                    }
                } else {
                    response.setErrorCode(queryHostPort.getCode());

                    logger.log(
                            Level.FINEST,
                            "Method <createSCSIHostPort> returns with error: "
                                    + queryHostPort.getCode());
                }
            } else {
                // A failed create sets only that result's code; no re-read or modify is attempted.
                response.setErrorCode(rlst.getCode());

                logger.log(Level.FINEST,
                        "Method <createSCSIHostPort> returns with error: "
                                + rlst.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <createSCSIHostPort> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse removeSCSIHostPort(NIServices services,
            NIESS ess, NISCSIHostPortID portID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeSCSIHostPort>. portID: " + portID
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Deletes by host port ID. On success the data is the ID the server reports.
            NIConfigResult rec = services.getHostConfigurationService()
                    .deleteHostPort(portID);

            if (rec.isSuccessful()) {
                response.setStatus(true);
                response.setData(rec.getResourceID());

                logger.log(Level.FINEST,
                        "Method <removeSCSIHostPort> returns successfully.");
            } else {
                response.setErrorCode(rec.getCode());

                logger.log(Level.FINEST,
                        "Method <removeSCSIHostPort> returns with error: "
                                + rec.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <removeSCSIHostPort> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse removeSCSIHostPort(NIServices services,
            NIESS ess, int portnum) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <removeSCSIHostPort>. portNumber: "
                        + portnum + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // A wrapper that builds the port ID from the ESS and the plain port number; the
            // delegate catches its own errors.
            response = removeSCSIHostPort(services, ess,
                    new NISCSIHostPortID((NIESSID) ess.getID(), portnum));
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <removeSCSIHostPort> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getSCSIHostPort(NIServices services, NIESS ess,
            NISCSIHostPortID portID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getSCSIHostPort>. portID: " + portID
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NISCSIHostPortID[] porids = new NISCSIHostPortID[1];
            porids[0] = portID;

            NIConfigQueryResult rsEq2 = services
                    .getHostConfigurationService().getSCSIHostPorts(porids);

            if (rsEq2.isSuccessful()) {
                // Zero ports gives null data and one port gives that port. More than one throws,
                // and the catch stores the exception.
                int sz = rsEq2.getResourceList().size();
                if (sz == 0) {
                    response.setData(null);

                    logger.log(Level.FINEST,
                            "Method <getSCSIHostPort> returns with null.");
                } else if (sz == 1) {
                    response.setData(rsEq2.getResourceList().get(0));

                    logger.log(Level.FINEST,
                            "Method <getSCSIHostPort> returns successfully.");
                } else {
                    logger.log(Level.FINEST, "Unexpected result. size: " + sz);
                    throw new Exception("Unexpected result. size: " + sz);
                }

                // Reached for both the zero and the one case, so "not found" is a successful
                // response with null data.
                response.setStatus(true);
            } else {
                response.setErrorCode(rsEq2.getCode());

                logger.log(Level.FINEST,
                        "Method <getSCSIHostPort> returns with error: "
                                + rsEq2.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getSCSIHostPort> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getSCSIHostPort(NIServices services, NIESS ess,
            int portNum) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getSCSIHostPort>. portNumber: " + portNum
                        + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            response = getSCSIHostPort(services, ess,
                    new NISCSIHostPortID((NIESSID) ess.getID(), portNum));
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getSCSIHostPort> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getAllFlashCopyRelationships(NIServices services,
            NIESS ess, String start, String end) throws Exception {
        logger.log(
                Level.FINEST,
                "Start running method <getAllFlashCopyRelationShips>. " + "start: "
                        + start + "; end: " + end + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Both ends are hex volume IDs on the same ESS; the FlashCopy relationships of the
            // volumes between them are returned.
            NIVolumeID start1 = new NIVolumeID((NIESSID) ess.getID(), start);
            NIVolumeID end1 = new NIVolumeID((NIESSID) ess.getID(), end);

            NICopyServicesQueryResult rsEq2 = services
                    .getFlashCopyService().queryRelationship(start1, end1);

            if (rsEq2.isSuccessful()) {
                response.setStatus(true);
                response.setData(rsEq2.getRelationshipList());

                logger.log(Level.FINEST,
                        "Method <getAllFlashCopyRelationShips> returns successfully.");
            } else {
                response.setErrorCode(rsEq2.getCode());

                logger.log(Level.FINEST,
                        "Method <getAllFlashCopyRelationShips> returns with error: "
                                + rsEq2.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getAllFlashCopyRelationShips> returns with error.");
        }

        return response;
    }

    public ESSNIResponse getAllRemoteCopyRelationships(NIServices services,
            NIESS ess, String start, String end) throws Exception {
        logger.log(
                Level.FINEST,
                "Start running method <getAllRemoteCopyRelationShips>. "
                        + "start: " + start + "; end: " + end + ".");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Same as the FlashCopy range query above, but asks the PPRC service for remote copy
            // relationships.
            NIVolumeID start1 = new NIVolumeID((NIESSID) ess.getID(), start);
            NIVolumeID end1 = new NIVolumeID((NIESSID) ess.getID(), end);

            NICopyServicesQueryResult rsEq2 = services.getPPRCService()
                    .queryRelationship(start1, end1);

            if (rsEq2.isSuccessful()) {
                response.setStatus(true);
                response.setData(rsEq2.getRelationshipList());

                logger.log(Level.FINEST,
                        "Method <getAllRemoteCopyRelationShips> returns successfully.");
            } else {
                response.setErrorCode(rsEq2.getCode());

                logger.log(Level.FINEST,
                        "Method <getAllRemoteCopyRelationShips> returns with error: "
                                + rsEq2.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getAllRemoteCopyRelationShips> returns "
                    + "with error.");
        }

        return response;
    }

    public ESSNIResponse queryKnownWWPNs(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <queryKnownWWPNs>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            List<NILoginDescriptor> locValue = new ArrayList<NILoginDescriptor>();
            // Pages through the known WWPNs, starting at entry 0 and asking for up to 128 per
            // call.
            int start = 0;
            int maxNum = 128;

            // Page through the results until no more entries are left.
            while (true) {
                logger.log(Level.FINEST, "queryKnowWWPNs(" + ess.toString()
                        + ", " + start + ", " + maxNum + ")");
                NIQueryKnownWWPNResult rsEq2 = services
                        .getHostConfigurationService().queryKnownWWPNs(
                                (NIESSID) ess.getID(), start, maxNum);

                // An error on any page sets only the error code and stops; entries gathered from
                // earlier pages are not returned.
                if (!rsEq2.isSuccessful()) {
                    response.setErrorCode(rsEq2.getCode());

                    logger.log(Level.FINEST,
                            "Method <queryKnownWWPNs> returns with error: "
                                    + rsEq2.getCode());

                    break;
                }

                NILoginDescriptor[] lst = rsEq2.getLoginDescriptors();

                for (int i = 0; i < lst.length; i++) {
                    locValue.add(lst[i]);
                }

                if (rsEq2.noMoreEnteries()) {
                    response.setStatus(true);
                    response.setData(locValue);

                    logger.log(Level.FINEST,
                            "Method <queryKnownWWPNs> returns successfully.");

                    break;
                }

                // The next page starts after the entries just returned. For example, 300 entries
                // are read with start values 0, 128 and 256, and the third page reports no more
                // entries.
                start = start + rsEq2.getCount();
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <queryKnownWWPNs> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse queryUnknownWWPNs(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST,
                "Start running method <queryUnknownWWPNs>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            List<NILoginDescriptor> locValue = new ArrayList<NILoginDescriptor>();
            // Pages the same way as queryKnownWWPNs, from start 0 and 128 entries per call, but
            // for WWPNs the ESS has seen without a defined host port.
            int start = 0;
            int maxNum = 128;

            // Page through the results until no more entries are left.
            while (true) {
                logger.log(Level.FINEST, "queryUnknowWWPNs(" + ess.toString()
                        + ", " + start + ", " + maxNum + ")");

                NIQueryUnknownWWPNResult rsEq2 = services
                        .getHostConfigurationService().queryUnknownWWPNs(
                                (NIESSID) ess.getID(), start, maxNum);

                if (!rsEq2.isSuccessful()) {
                    response.setErrorCode(rsEq2.getCode());

                    logger.log(Level.FINEST,
                            "Method <queryUnknownWWPNs> returns with error: "
                                    + rsEq2.getCode());

                    break;
                }

                NILoginDescriptor[] lst = rsEq2.getLoginDescriptors();

                for (int i = 0; i < lst.length; i++) {
                    locValue.add(lst[i]);
                }

                if (rsEq2.noMoreEnteries()) {
                    response.setStatus(true);
                    response.setData(locValue);

                    logger.log(Level.FINEST,
                            "Method <queryUnknownWWPNs> returns successfully.");

                    break;
                }

                start = start + rsEq2.getCount();
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <queryUnknownWWPNs> returns with error.", e);
        }

        return response;
    }

    public int convertNIFCRelationshipState(NIFlashCopyAttribute flc) {
        // The order of the checks matters. A target in the failed state wins for codes 0 and 3865.
        // Code 0 that is valid gives VALID. Codes 3872, 3873 and 3865 give VALIDATION_REQUIRED,
        // 173 gives VOLUME_INACCESSIBLE, and everything else, including code 0 when it is not
        // valid, gives INVALID. For example, 3865 with the target not failed gives
        // VALIDATION_REQUIRED.
        long code = flc.getErrorCode();

        if (((code == 0) || (code == 3865)) && (flc.isTargetInFailedState())) {
            return FLASHCOPY_STATE_TARGET_FAILED;
        }

        if (code == 0 && flc.isValid()) {
            return FLASHCOPY_STATE_VALID;
        }

        if ((code == 3872) || (code == 3873) || (code == 3865)) {
            return FLASHCOPY_STATE_VALIDATION_REQUIRED;
        }

        if (code == 173) {
            return FLASHCOPY_STATE_VOLUME_INACCESSIBLE;
        }

        return FLASHCOPY_STATE_INVALID;
    }

    public ESSNIResponse convertNIPPRCPathState2Str(int PPRCPathState) {
        logger.log(Level.FINEST,
                "Start running method <convertNIPPRCPathState2Str>.");
        ESSNIResponse response = new ESSNIResponse();

        // The status is true whether or not the state is known; an unknown value gives a "NOT
        // Found" text as the data instead of an error.
        if (this.PPRCPathState2StrHashmap.containsKey(Integer
                .valueOf(PPRCPathState))) {
            response.setStatus(true);
            response.setData(this.PPRCPathState2StrHashmap.get(Integer
                    .valueOf(PPRCPathState)));
        } else {
            response.setStatus(true);
            response.setData("PPRC Path State Value " + PPRCPathState
                    + " is NOT Found!");
        }

        logger.log(Level.FINEST,
                "Method <convertNIPPRCPathState2Str> returns successfully.");

        return response;
    }

    public ESSNIResponse isPPRCPathStateSuccess(int code) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        // Compares the path state against 1, the value the path-state map labels "SUCCESS.". The
        // data is a Boolean.
        response.setData(isPPRCStateSpecifyValue(code, 1));

        return response;
    }

    /**
     * Find out if there is a successful PPRC path from the primary LSS to the
     * secondary LSS.
     * 
     * @param services
     * @param primaryLSSID
     * @param secondLSSID
     * @return true if a successful path is found
     */
    public ESSNIResponse isPPRCPathSuccess(NIServices services,
            NILSSID primaryLSSID, NILSSID secondLSSID) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <isPPRCPathSuccess>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Reads every PPRC path defined from the primary LSS, then looks for one that goes to
            // the secondary LSS with a successful state.
            Vector<NILogicalPPRCPath> list = getPPRCPaths(services,
                    primaryLSSID);
            // getPPRCPaths returns null when the query answers with an error code. That makes this
            // loop throw; that exception, or the query's own, is stored in the response.
            Boolean isSuccess = isPPRCPathsSuccess(list, primaryLSSID,
                    secondLSSID);

            // A true result means that at least one path from the primary to the secondary LSS
            // reported success.
            response.setStatus(true);
            response.setData(isSuccess);

            logger.log(Level.FINEST,
                    "Method <isPPRCPathSuccess> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <isPPRCPathSuccess> returns with error.", e);
        }

        return response;
    }

    private Vector<NILogicalPPRCPath> getPPRCPaths(NIServices services,
            NILSSID lssID) throws Exception {
        // Returns null when the query answers with an error code. Thrown exceptions are logged and
        // rethrown to the caller.
        logger.log(Level.FINEST,
                "Start running method <getPPRCPaths>.");
        Vector<NILogicalPPRCPath> allPaths = null;

        try {
            NILSSID[] lssid = new NILSSID[1];
            lssid[0] = lssID;

            NILogicalPathQueryResult result = services.getPPRCService()
                    .queryPPRCPath(lssid);

            if (result.isSuccessful()) {
                allPaths = result.getLogicalPPRCPaths();
            } else {
                logger.log(Level.FINEST,
                        "Method <getPPRCPaths> returns with an error. Error code: "
                                + result.getCode());
            }
        } catch (Exception e) {
            logger.log(Level.FINEST,
                    "Method <getPPRCPaths> returns with error.", e);
            throw e;
        }

        return allPaths;
    }

    private Boolean isPPRCPathsSuccess(Vector<NILogicalPPRCPath> paths,
            NILSSID primaryLSSID, NILSSID secondLSSID) {
        // Stops at the first path that matches both LSSs and reports success. An empty list gives
        // false.
        Boolean isSuccess = false;

        for (int i = 0; i < paths.size(); i++) {
            if (isPPRCPathSuccess(paths.get(i), primaryLSSID, secondLSSID)) {
                isSuccess = true;

                break;
            }
        }

        return isSuccess;
    }

    private Boolean isPPRCPathSuccess(NILogicalPPRCPath path,
            NILSSID primaryLSSID, NILSSID secondLSSID) {
        // The path's source must equal the primary LSS and its target must equal the secondary
        // LSS; a path in the other direction does not count.
        if (!path.getResourcePair().getSource().equals(primaryLSSID)
                || !path.getResourcePair().getTarget().equals(secondLSSID)) {
            return false;
        }

        NILogicalPPRCPathData[] data = path.getPPRCPathData();

        // Only the state of the first path data is checked.
        for (int index = 0; index < data.length; index++) {
            ESSNIResponse response = isPPRCPathStateSuccess(data[index]
                    .getPPRCPathStatus().getPathState());

            return ((Boolean) response.getData()).booleanValue();
        }

        return false;
    }

    /**
     * 
     * @param services
     * @param sourceVolume
     * @param targetVolume
     * @return the relationship state of the PPRC between the two volumes.
     */
    public ESSNIResponse getPPRCStatus(NIServices services,
            NIVolumeID sourceVolume, NIVolumeID targetVolume) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getPPRCStatus>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // The relationship state is returned as the service reports it; it is not passed
            // through convertNIPPRCState. If no matching relationship exists, reading its
            // attributes throws, and the catch stores that exception.
            NIRelationship pprc = getPPRC(services, sourceVolume, targetVolume);
            NIPPRCAttribute attribute = (NIPPRCAttribute) pprc.getAttributes();
            int value = attribute.getRelationshipState();

            response.setStatus(true);
            response.setData(value);

            logger.log(Level.FINEST,
                    "Method <getPPRCStatus> return PPRC "
                            + pprc.getResourcePair().toString()
                            + " state: " + value + '.');
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getPPRCStatus> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse convertPPRCState2Str(int PPRCState) {
        logger.log(Level.FINEST,
                "Start running method <convertPPRCState2Str>.");
        ESSNIResponse response = new ESSNIResponse();

        // Like the path-state lookup, the status is true even for an unknown value, which gets a
        // not-found text as the data.
        if (this.PPRCState2StrHashmap.containsKey(Integer.valueOf(PPRCState))) {
            response.setStatus(true);
            response.setData(this.PPRCState2StrHashmap.get(Integer
                    .valueOf(PPRCState)));
        } else {
            response.setStatus(true);
            response.setData("PPRC State Value " + PPRCState
                    + "is NOT Found!");
        }

        logger.log(Level.FINEST,
                "Method <convertPPRCState2Str> returns successfully.");

        return response;
    }

    /**
     * A plain equality test, shared by the isPPRCState* wrappers below and by
     * isPPRCPathStateSuccess.
     */
    private Boolean isPPRCStateSpecifyValue(int pprcState, int value) {
        if (pprcState == value) {
            return true;
        }

        return false;
    }

    public ESSNIResponse isPPRCStateInvalidState(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response.setData(isPPRCStateSpecifyValue(state,
                PPRC_STATE_INVALID_STATE));

        return response;
    }

    public ESSNIResponse isPPRCStateCopyPending(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response.setData(isPPRCStateSpecifyValue(state,
                PPRC_STATE_COPY_PENDING));

        return response;
    }

    public ESSNIResponse isPPRCStateFullDuplex(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response
                .setData(isPPRCStateSpecifyValue(state, PPRC_STATE_FULL_DUPLEX));

        return response;
    }

    public ESSNIResponse isPPRCStateNotPartOfRemoteCopyPair(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response.setData(isPPRCStateSpecifyValue(state,
                PPRC_STATE_NOT_PART_OF_REMOTE_COPY_PAIR));

        return response;
    }

    public ESSNIResponse isPPRCStateSecondaryCopyPending(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response.setData(isPPRCStateSpecifyValue(state,
                PPRC_STATE_TARGET_COPY_PENDING));

        return response;
    }

    public ESSNIResponse isPPRCStateSecondaryFullDuplex(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response.setData(isPPRCStateSpecifyValue(state,
                PPRC_STATE_TARGET_FULL_DUPLEX));

        return response;
    }

    public ESSNIResponse isPPRCStateSecondarySuspended(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response.setData(isPPRCStateSpecifyValue(state,
                PPRC_STATE_TARGET_SUSPENDED));

        return response;
    }

    public ESSNIResponse isPPRCStateSuspended(int state) {
        ESSNIResponse response = new ESSNIResponse();

        response.setStatus(true);
        response.setData(isPPRCStateSpecifyValue(state, PPRC_STATE_SUSPENDED));

        return response;
    }

    public int convertNIPPRCState(NIPPRCAttribute attribute) {
        // The result starts as INVALID. Error code 0 maps the raw state: 2, 1, 16, 8, 32 and 4
        // pass through to the equal constants, and any other state stays -1. Codes 173, 3872, 3873
        // and 3865 are handled below, and every other error code also gives -1.
        int state = PPRC_STATE_INVALID_STATE;
        long code = attribute.getErrorCode();

        if (code == 0L) {
            switch (attribute.getState().getStateValue()) {
                case 2: {
                    state = PPRC_STATE_COPY_PENDING;

                    break;
                }

                case 1: {
                    state = PPRC_STATE_FULL_DUPLEX;

                    break;
                }

                case 16: {
                    state = PPRC_STATE_TARGET_COPY_PENDING;

                    break;
                }

                case 8: {
                    state = PPRC_STATE_TARGET_FULL_DUPLEX;

                    break;
                }

                case 32: {
                    state = PPRC_STATE_TARGET_SUSPENDED;

                    break;
                }

                case 4: {
                    state = PPRC_STATE_SUSPENDED;

                    break;
                }

                default: {
                    break;
                }
            }
        }
        // Error 173: the volume is inaccessible.
        else if (code == 173L) {
            state = PPRC_STATE_VOLUME_INACCESSIBLE;
        }
        // These error codes map onto pprc state VALIDATION_REQUIRED.
        else if ((code == 3872L) || (code == 3873L) || (code == 3865L)) {
            state = PPRC_STATE_VALIDATION_REQUIRED;
        }

        return state;
    }

    public ESSNIResponse freezePPRC(NIServices services, NILSSID source,
            NILSSID target) {
        logger.log(Level.FINEST,
                "Start running method <freezePPRC>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Freezes the consistency group for one source and target LSS pair; the first result
            // decides the response.
            NIResourceIDPair[] pairs = new NIResourceIDPair[1];
            pairs[0] = new NIResourceIDPair(source, target);

            NICopyResult[] result = services.getPPRCService()
                    .freezeConsistencyGroup(pairs);

            NICopyResult rst = result[0];
            if (rst.isSuccessful()) {
                response.setStatus(true);
                response.setData(rst.getResourcePair());

                logger.log(Level.FINEST,
                        "Method <freezePPRC> returns successfully.");
            } else {
                response.setErrorCode(rst.getCode());

                logger.log(Level.FINEST,
                        "Method <freezePPRC> returns with error:" + rst.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <freezePPRC> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse unfreezePPRC(NIServices services, NILSSID source,
            NILSSID target) {
        logger.log(Level.FINEST,
                "Start running method <unfreezePPRC>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIResourceIDPair[] pairs = new NIResourceIDPair[1];
            pairs[0] = new NIResourceIDPair(source, target);

            // Resets the long busy state for the LSS pair, which undoes freezePPRC through the
            // PPRC service.
            NICopyResult[] result = services.getPPRCService()
                    .resetConsistencyGroupLongBusy(pairs);

            NICopyResult rst = result[0];
            if (rst.isSuccessful()) {
                response.setStatus(true);
                response.setData(rst.getResourcePair());

                logger.log(Level.FINEST,
                        "Method <unfreezePPRC> returns successfully.");
            } else {
                response.setErrorCode(rst.getCode());

                logger.log(Level.FINEST,
                        "Method <unfreezePPRC> returns with error:" + rst.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <unfreezePPRC> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse isPPRCExist(NIServices services, NIVolumeID source,
            NIVolumeID target) throws Exception {
        logger.log(Level.FINEST, "Start running method <isPPRCExist>.");
        Boolean exist = false;

        ESSNIResponse response = new ESSNIResponse();

        try {
            // The relationship counts as existing only when getPPRC finds one from the source to
            // the target, in that direction.
            if (getPPRC(services, source, target) != null) {
                exist = true;
            }

            response.setStatus(true);
            response.setData(exist);

            logger.log(Level.FINEST, "Method <isPPRCExist> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <isPPRCExist> returns with error.", e);
        }

        return response;
    }

    /**
     * Searches the source volume's relationships first and the target's next, because either side
     * may be the one that can be queried. An unknown storage server gives null; other failures
     * are thrown.
     */
    private NIRelationship getPPRC(NIServices services,
            NIVolumeID sourceVolume, NIVolumeID targetVolume) throws Exception {
        logger.log(Level.FINEST, "Start running method <getPPRC>.");
        NIRelationship result = null;

        try {
            // Look at the relationships of the source volume first.
            try {
                NICopyServicesQueryResult relationships = services
                        .getPPRCService().queryRelationship(sourceVolume,
                                sourceVolume);

                // The source volume's relationships are filtered for the exact source-to-target
                // pair.
                if (relationships.isSuccessful()) {
                    result = filterPPRC(relationships.getRelationshipList(),
                            sourceVolume, targetVolume);
                } else {
                    logger.log(Level.FINEST,
                            "Method <getPPRC> returns with an error. Error code: "
                                    + relationships.getCode());
                }
            } catch (NIUnknownStorageServerException e) {
                result = null;
            }

            // A match found from the source side returns at once, so the target side is queried
            // only when the source side found nothing.
            if (result != null) {
                return result;
            }

            // Then at the relationships of the target volume.
            try {
                // The target volume's relationships are searched for the same source-to-target
                // direction, not the reverse one.
                NICopyServicesQueryResult relationships = services
                        .getPPRCService().queryRelationship(targetVolume,
                                targetVolume);

                if (relationships.isSuccessful()) {
                    result = filterPPRC(relationships.getRelationshipList(),
                            sourceVolume, targetVolume);
                } else {
                    logger.log(Level.FINEST,
                            "Method <getPPRC> returns with an error. Error code: "
                                    + relationships.getCode());
                }
            } catch (NIUnknownStorageServerException e) {
                result = null;
            }
        } catch (Exception e) {
            logger.log(Level.FINEST, "Method <getPPRC> returns with error.", e);
            // The client reports an unknown storage server as this base class with its reason code.
            if (!(e instanceof NIUnavailableServerException) || ((NIUnavailableServerException) e)
                    .getReasonCode() != NIUnavailableServerException.REASON_STORAGE_SERVER_UNKNOWN) {
                throw e;
            }
        }

        return result;
    }

    private NIRelationship filterPPRC(Vector<NIRelationship> relationships,
            NIVolumeID sourceVolume, NIVolumeID targetVolume) throws Exception {
        NIRelationship result = null;

        // Returns the first relationship that matches, or null when none does.
        for (int i = 0; i < relationships.size(); i++) {
            if (isMatchPPRC(relationships.get(i), sourceVolume, targetVolume)) {
                result = relationships.get(i);

                break;
            }
        }

        return result;
    }

    private Boolean isMatchPPRC(NIRelationship pprc, NIVolumeID sourceVolume,
            NIVolumeID targetVolume) throws Exception {
        Boolean ifMatch = false;

        // Both ends must match in this order, so a relationship from the target to the source does
        // not match.
        if (pprc.getResourcePair().getSource().equals(sourceVolume)
                && pprc.getResourcePair().getTarget().equals(targetVolume)) {
            ifMatch = true;
        }

        return ifMatch;
    }

    public ESSNIResponse createMetroMirror(NIServices services,
            NIVolumeID sourceVolume, NIVolumeID targetVolume) {
        logger.log(Level.FINEST,
                "Start running method <createMetroMirror>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Builds a synchronous pair with a full initial copy. Because the synchronous option
            // is already listed, addPPRCTypeOption returns this array unchanged for MMIR.
            NIResourceIDPair[] pairs = new NIResourceIDPair[] { new NIResourceIDPair(
                    sourceVolume, targetVolume) };

            NIPPRCEstablish[] options = {
                    NIPPRCEstablishAllowSecondaryToBeSEFLCVol.Option,
                    NIPPRCEstablishSynchronous.Option,
                    NIPPRCEstablishInitialCopyFull.Option };

            NICopyResult[] relationships = eastablishPPRC(services,
                    PPRCType.MMIR, pairs, options);

            NICopyResult result = relationships[0];
            if (result.isSuccessful()) {
                response.setStatus(true);
                response.setData(result.getResourcePair());

                logger.log(Level.FINEST,
                        "Method <createMetroMirror> returns successfully.");
            } else {
                response.setErrorCode(result.getCode());

                logger.log(Level.FINEST,
                        "Method <createMetroMirror> returns with error:"
                                + result.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <createMetroMirror> returns with error.", e);
        }

        return response;
    }

    private NICopyResult[] eastablishPPRC(NIServices services, PPRCType type,
            NIResourceIDPair[] pairs, NIPPRCEstablish[] options) throws Exception {
        logger.log(Level.FINEST, "Start running method <createPPRC>.");
        // Errors are logged and thrown on to the callers, which catch them.
        NICopyResult[] result = null;

        try {
            // Makes sure the option that matches the PPRC type is present before the establish
            // call.
            options = addPPRCTypeOption(options, type);

            // The PPRC service establishes all the pairs with the same options. The caller reads
            // only the first result.
            result = services.getPPRCService().establish(pairs, options);
        } catch (Exception e) {
            logger.log(Level.FINEST, "Method <createPPRC> returns with error.", e);
            throw e;
        }

        return result;
    }

    private NIPPRCEstablish[] addPPRCTypeOption(NIPPRCEstablish[] options,
            PPRCType type) {
        // Copies the options into an array one longer and appends the type's option. If the type's
        // own option is already there, the original array is returned unchanged. If the other
        // type's option is there, IllegalArgumentException is thrown. For example, [Failover] with
        // MMIR becomes [Failover, Synchronous], and [Synchronous] with GCP throws.
        NIPPRCEstablish[] result = new NIPPRCEstablish[options.length + 1];

        for (int index = 0; index < options.length; index++) {
            if (options[index] instanceof NIPPRCEstablishSynchronous) {
                if (PPRCType.MMIR == type) {
                    return options;
                }

                throw new IllegalArgumentException("Option " + options[index]
                        + " already specified");
            } else if (options[index] instanceof NIPPRCEstablishExtendedDistance) {
                if (PPRCType.GCP == type) {
                    return options;
                }

                throw new IllegalArgumentException("Option " + options[index]
                        + " already specified");
            }

            result[index] = options[index];
        }

        // Only one of these two branches can fill the extra slot, since the enum has exactly the
        // two values MMIR and GCP.
        if (PPRCType.MMIR == type) {
            result[options.length] = NIPPRCEstablishSynchronous.Option;
        }

        if (PPRCType.GCP == type) {
            result[options.length] = NIPPRCEstablishExtendedDistance.Option;
        }

        return result;
    }

    public ESSNIResponse rmPPRC(NIServices services, NIVolumeID sourceVolume,
            NIVolumeID targetVolume) {
        logger.log(Level.FINEST,
                "Start running method <rmPPRC>.");

        // Each flag falls to 0 only when a terminate request is sent and fails. A side with no
        // relationship keeps its 1.
        int sourceSuccess = 1;
        int targetSuccess = 1;
        ESSNIResponse response = new ESSNIResponse();

        try {
            // First checks for a source-to-target relationship. A failed check that carries an
            // exception rethrows it, so that it ends in the catch below.
            ESSNIResponse existsAtSource = isPPRCExist(services, sourceVolume,
                    targetVolume);

            if (existsAtSource.isSuccessful()) {
                if (((Boolean) existsAtSource.getData()).booleanValue()) {
                    // The pair names only the source, and the terminate options issue the request
                    // at the source unconditionally.
                    NIResourceIDPair[] pairs = new NIResourceIDPair[] { new NIResourceIDPair(
                            sourceVolume, null) };

                    NIPPRCTerminate[] terminate = {
                            NIPPRCTerminateIssueSource.Option,
                            NIPPRCTerminateUnconditional.Option };

                    NICopyResult[] relationships = services.getPPRCService()
                            .terminate(pairs, terminate);

                    NICopyResult result = relationships[0];
                    // Error code 82 is treated as success.
                    if (result.isSuccessful()
                            || (result.getCode() == 82)) {
                        logger.log(Level.FINEST,
                                "Method <rmPPRC> from " + sourceVolume.toString()
                                        + " to " + targetVolume.toString()
                                        + " returns successfully.");
                    } else {
                        sourceSuccess = 0;
                        response.setErrorCode(result.getCode());

                        logger.log(Level.FINEST,
                                "Method <rmPPRC> from " + sourceVolume.toString()
                                        + " to " + targetVolume.toString()
                                        + " returns with error:"
                                        + result.getCode());
                    }
                }
            } else {
                if (existsAtSource.getException() != null) {
                    throw existsAtSource.getException();
                }
            }

            // Then checks for a relationship in the reverse direction, from the target to the
            // source.
            ESSNIResponse existsAtTarget = isPPRCExist(services, targetVolume,
                    sourceVolume);

            if (existsAtTarget.isSuccessful()) {
                if (((Boolean) existsAtTarget.getData()).booleanValue()) {
                    // In the reverse relationship the source volume is the target, so the pair
                    // names only that side and the terminate is issued at the target.
                    NIResourceIDPair[] pairs = new NIResourceIDPair[] { new NIResourceIDPair(
                            null, sourceVolume) };

                    NIPPRCTerminate[] terminate = {
                            NIPPRCTerminateIssueTarget.Option,
                            NIPPRCTerminateUnconditional.Option };

                    NICopyResult[] relationships = services.getPPRCService()
                            .terminate(pairs, terminate);

                    NICopyResult result = relationships[0];
                    if (result.isSuccessful()) {
                        logger.log(Level.FINEST,
                                "Method <rmPPRC> from " + targetVolume.toString()
                                        + " to " + sourceVolume.toString()
                                        + " returns successfully.");
                    } else {
                        targetSuccess = 0;
                        response.setErrorCode(result.getCode());

                        logger.log(Level.FINEST,
                                "Method <rmPPRC> from " + targetVolume.toString()
                                        + " to " + sourceVolume.toString()
                                        + " returns with error:"
                                        + result.getCode());
                    }
                }
            } else {
                if (existsAtTarget.getException() != null) {
                    throw existsAtTarget.getException();
                }
            }

            // The response succeeds only if neither terminate failed. When no relationship exists
            // in either direction, the result is still success with the data true.
            if ((sourceSuccess & targetSuccess) != 0) {
                response.setStatus(true);
                response.setData(Boolean.valueOf(true));
            }

            logger.log(Level.FINEST, "Finish running method <rmPPRCatSrc>.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <rmPPRCatSrc> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse failoverMMPPRC(NIServices services,
            NIVolumeID sourceVolume, NIVolumeID targetVolume) {
        logger.log(Level.FINEST,
                "Start running method <failoverMMPPRC>.");
        ESSNIResponse response = new ESSNIResponse();
        try {
            NIResourceIDPair[] pairs = new NIResourceIDPair[] { new NIResourceIDPair(
                    sourceVolume, targetVolume) };

            // Synchronous is already listed, so addPPRCTypeOption keeps this array unchanged, and
            // the Failover option is sent with it.
            NIPPRCEstablish[] options = {
                    NIPPRCEstablishSynchronous.Option,
                    NIPPRCEstablishFailover.Option
            };

            NICopyResult[] relationships = eastablishPPRC(services,
                    PPRCType.MMIR, pairs, options);

            NICopyResult result = relationships[0];
            if (result.isSuccessful()) {
                response.setStatus(true);
                response.setData(result.getResourcePair());

                logger.log(Level.FINEST,
                        "Method <failoverMMPPRC> returns successfully.");
            } else {
                response.setErrorCode(result.getCode());

                logger.log(Level.FINEST,
                        "Method <failoverMMPPRC> returns with error:"
                                + result.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <failoverMMPPRC> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse failbackMMPPRC(NIServices services,
            NIVolumeID sourceVolume, NIVolumeID targetVolume) {
        logger.log(Level.FINEST,
                "Start running method <failbackMMPPRC>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIResourceIDPair[] pairs = new NIResourceIDPair[] { new NIResourceIDPair(
                    sourceVolume, targetVolume) };

            // Synchronous comes first, so this array also passes through addPPRCTypeOption
            // unchanged and the Failback option is sent as given.
            NIPPRCEstablish[] options = {
                    NIPPRCEstablishSynchronous.Option,
                    NIPPRCEstablishAllowSecondaryToBeSEFLCVol.Option,
                    NIPPRCEstablishFailback.Option };

            NICopyResult[] relationships = eastablishPPRC(services,
                    PPRCType.MMIR, pairs, options);

            NICopyResult result = relationships[0];
            if (result.isSuccessful()) {
                response.setStatus(true);
                response.setData(result.getResourcePair());

                logger.log(Level.FINEST,
                        "Method <failbackMMPPRC> returns successfully.");
            } else {
                response.setErrorCode(result.getCode());

                logger.log(Level.FINEST,
                        "Method <failbackMMPPRC> returns with error:"
                                + result.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <failbackMMPPRC> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse pausePPRC(NIServices services, NIVolumeID source,
            NIVolumeID target) {
        logger.log(Level.FINEST, "Start running method <pausePPRC>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIResourceIDPair[] pairs = new NIResourceIDPair[] { new NIResourceIDPair(
                    source, target) };

            // Suspends the pair, with the request issued at the source volume.
            NIPPRCSuspend[] options = { NIPPRCSuspendIssueSource.Option, };

            NICopyResult[] relationships = services.getPPRCService().suspend(
                    pairs, options);

            NICopyResult result = relationships[0];
            if (result.isSuccessful()) {
                response.setStatus(true);
                response.setData(result.getResourcePair());

                logger.log(Level.FINEST,
                        "Method <pausePPRC> returns successfully.");
            } else {
                response.setErrorCode(result.getCode());
                logger.log(Level.FINEST,
                        "Method <pausePPRC> returns with error:"
                                + result.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <pausePPRC> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse resumePPRC(NIServices services, NIVolumeID source,
            NIVolumeID target) {
        logger.log(Level.FINEST, "Start running method <resumePPRC>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            NIResourceIDPair[] pairs = new NIResourceIDPair[] { new NIResourceIDPair(
                    source, target) };

            // Re-establishes the synchronous pair with the out-of-sync initial copy option, so
            // that copying resumes from the recorded out-of-sync state instead of a full copy.
            NIPPRCEstablish[] options = {
                    NIPPRCEstablishAllowSecondaryToBeSEFLCVol.Option,
                    NIPPRCEstablishSynchronous.Option,
                    NIPPRCEstablishInitialCopyOutOfSync.Option };

            NICopyResult[] relationships = eastablishPPRC(services,
                    PPRCType.MMIR, pairs, options);

            NICopyResult result = relationships[0];
            if (result.isSuccessful()) {
                response.setStatus(true);
                response.setData(result.getResourcePair());

                logger.log(Level.FINEST,
                        "Method <resumePPRC> returns successfully.");
            } else {
                response.setErrorCode(result.getCode());

                logger.log(Level.FINEST,
                        "Method <resumePPRC> returns with error:"
                                + result.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <resumePPRC> returns with error.", e);
        }

        return response;
    }

    /**
     * 
     * @param essIdString
     *            :machine type and serial of the ESS
     * @param volIdString
     *            :hex volume ID, e.g. 00FF
     * @return response holding the NIVolumeID.
     */
    public ESSNIResponse getVolumeIdObjOffline(String essIdString,
            String volIdString) {
        logger.log(Level.FINEST,
                "Start running method <getNIVolumeIDOffline>.");

        ESSNIResponse response = new ESSNIResponse();

        try {
            // Builds the ID locally from the ESS string and the hex volume string, without
            // contacting any server. An invalid string is caught and stored in the response.
            NIVolumeID niVolumeID = new NIVolumeID(
                    new NIESSID(essIdString), volIdString);
            response.setStatus(true);
            response.setData(niVolumeID);

            logger.log(Level.FINEST,
                    "Method <getNIVolumeIDOffline> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getNIVolumeIDOffline> returns with error.", e);
        }

        return response;
    }

    /**
     * 
     * @param essIdString
     *            :machine type and serial of the ESS
     * @param lssNumber
     *            : LSS number for ESS
     * @return response holding the NILSSID.
     */
    public ESSNIResponse getLssIdObjOffline(String essIdString, int lssNumber) {
        logger.log(Level.FINEST,
                "Start running method <getLssIdObjOffline>.");

        ESSNIResponse response = new ESSNIResponse();

        try {
            // Builds the LSS ID locally from the ESS string and the LSS number; no services object
            // is needed.
            NILSSID lssID = new NILSSID(new NIESSID(essIdString), lssNumber);
            response.setStatus(true);
            response.setData(lssID);

            logger.log(Level.FINEST,
                    "Method <getLssIdObjOffline> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getLssIdObjOffline> returns with error.", e);
        }

        return response;
    }

    /**
     * 
     * @param essIdString
     *            :machine type and serial of the ESS
     * @return response holding the NIESSID.
     */
    public ESSNIResponse getEssIdObjOffline(String essIdString) {
        logger.log(Level.FINEST,
                "Start running method <getEssIdObjOffline>.");

        ESSNIResponse response = new ESSNIResponse();

        try {
            // Builds the ESS ID locally from its string; a string that NIESSID rejects is returned
            // as the response's exception.
            NIESSID essID = new NIESSID(essIdString);
            response.setStatus(true);
            response.setData(essID);

            logger.log(Level.FINEST,
                    "Method <getEssIdObjOffline> returns successfully.");
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getEssIdObjOffline> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getFibreChannelPorts(NIServices services,
            NIESS ess) throws Exception {
        logger.log(Level.FINEST,
                "Start running method <getFibreChannelPorts>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Returns the ESS's fibre channel ports. As with getSCSIHostPorts, an unsuccessful
            // query leaves the response with no status, data or error code.
            NIConfigQueryResult queryResult = services
                    .getPhysicalConfigurationService()
                    .getFibreChannelPorts((NIESSID) ess.getID());

            if (queryResult.isSuccessful()) {
                response.setStatus(true);
                response.setData(queryResult.getResourceList());

                logger.log(Level.FINEST,
                        "Method <getFibreChannelPorts> returns successfully.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getFibreChannelPorts> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getESCONPorts(NIServices services, NIESS ess)
            throws Exception {
        logger.log(Level.FINEST, "Start running method <getESCONPorts>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Same handling as getFibreChannelPorts, but for ESCON ports.
            NIConfigQueryResult query = services
                    .getPhysicalConfigurationService()
                    .getESCONPorts((NIESSID) ess.getID());

            if (query.isSuccessful()) {
                response.setStatus(true);
                response.setData(query.getResourceList());

                logger.log(Level.FINEST,
                        "Method <getESCONPorts> returns successfully.");
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST,
                    "Method <getESCONPorts> returns with error.", e);
        }

        return response;
    }

    public ESSNIResponse getCKDLSSs(NIServices services, NIESS ess) {
        logger.log(Level.FINEST, "Start running method <getCKDLSSs>.");
        ESSNIResponse response = new ESSNIResponse();

        try {
            // Restricts the LSS query to the CKD device type, so FB LSSs are not in the list.
            NIConfigQueryResult queryResult = services
                    .getLogicalConfigurationService()
                    .getLogicalSubsystems((NIESSID) ess.getID(),
                            NIDeviceTypeCKD.Option);

            if (queryResult.isSuccessful()) {
                response.setStatus(true);
                response.setData(queryResult.getResourceList());

                logger.log(Level.FINEST,
                        "Method <getCKDLSSs> returns successfully.");
            } else {
                response.setErrorCode(queryResult.getCode());

                logger.log(Level.FINEST,
                        "Method <getCKDLSSs> returns with error: "
                                + queryResult.getCode());
            }
        } catch (Exception e) {
            response.setException(e);

            logger.log(Level.FINEST, "Method <getCKDLSSs> returns with error.", e);
        }

        return response;
    }
}
