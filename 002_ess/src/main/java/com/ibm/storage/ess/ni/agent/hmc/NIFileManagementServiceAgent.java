package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcApiAdapter;
import com.ibm.storage.ess.ni.agent.hmc.sdo.NISDOSRCGenerator;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExportFileResult;
import com.ibm.storage.ess.ni.application.results.NIImportFileResult;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogExportServer;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogFileHandler;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.results.NIExportFileResultImpl;
import com.ibm.storage.ess.ni.results.NIImportFileResultImpl;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.services.NIFileManagementService;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Manages file transfer requests to and from the client.
 */
public class NIFileManagementServiceAgent implements NIFileManagementService {

    /**
     * Directory on the HMC for files offloaded from HMC
     */
    public static final String FILE_OFFLOAD_DIR = "/extra/var/essni/offload/";

    /**
     * Directory on the HMC for imported files
     */
    public static final String FILE_IMPORT_DIR = "/extra/var/essni/import/";

    /**
     * Subdirectory name for the PST files.
     */
    public static final String PST_DIR_NAME = "pst";

    /** The LFT directory on the HMC */
    public static final String HMC_LFT_DIRECTORY = "/var/adm/mm/";
    /** The LFT directory on the LPAR */
    public static final String LPAR_LFT_DIRECTORY = "/var/adm/ras/mm/";
    /** The essni LFT log name */
    private static final String ESSNI_LFT_LOG = "essni.log";

    /**
     * Folder holding the SDO certificates and their touch files
     */
    private static final String SDO_CERT_DIR = "/var/esshmc/log/";

    /**
     * The RAS audit log appended to the offloaded audit log
     */
    private static final String RAS_AUDIT_FILE = "/var/esshmc/log/ras-audit.log";
    private static final byte[] RAS_AUDIT_FILE_SEPARATOR = "\n-----BEGIN SERVICE AUDIT LOG-----\n\n".getBytes();

    /** The file used for ipsec failure logging to store the raw result */
    private static final String IPSEC_RAW_FILE = "/var/essni/logs/ipsec.out";

    /**
     * The file separator for the file system
     */
    public static final String fileSeparator = "/";

    /**
     * The separator used in naming files copied from the hmc.
     */
    private static final String appendSeparator = "_";

    // The file extension of the source tar file
    private static final String PST_SRC_TAR_SUFFIX = ".jar";
    
    // The prefix of the source tar file
    private static final String PST_SRC_TAR_PREFIX = "pst_";
    
    // The file name of the target result sent to HMC
    public static final String PST_TARGET_APPLY_DATA_RESULT_FILE_NAME = "RESULT_TARGET_APPLY_DATA";
    
    // The HEAT data directory on the LPAR
    private static final String HEAT_DATA_DIR = "/var/adm/ras/appfw/data/sublun/";
    // The HEAT name in DATA directory
    private static final String HEAT_DATA_FILE_NAME = "heat.data";
    // The temp tar file suffix for the HEAT data files.
    private static final String HEAT_DATA_TEMP_TAR_SUFFIX = ".tar";
    // The lock when offload the HEAT data
    private static final Object offloadHeatDataLock = new Object();

    private static Map OFFLOAD_ENTRY_MAP = new HashMap();

    private static Map AUTHORIZE_MAP = new HashMap();

    // Enable logging for the file services.
    private final static Logger logger =
            NILoggerFactory.getLogger(NIFileManagementServiceAgent.class);

    // The domain service agent
    private NIDomainServiceAgent dsAgent;

    // SDO offload lock
    private Object sdoOffloadLock = new Object();

    /**
     * Helper class for the configuration of the offload entries
     */
    static class NIOffloadEntry {
        /** The hmc files */
        String[] hmcFiles = null;
        /** The lpar0 files */
        String[] lpar0Files = null;
        /** The lpar1 files */
        String[] lpar1Files = null;

        /**
         * Constructor.
         * @param hmcFiles The list of files from HMC
         * @param lpar0Files The list of files from LPAR 0
         * @param lpar1Files The list of files from LPAR 1
         */
        NIOffloadEntry(String[] hmcFiles, String[] lpar0Files,
                String[] lpar1Files) {
            this.hmcFiles = hmcFiles;
            this.lpar0Files = lpar0Files;
            this.lpar1Files = lpar1Files;
        }

        /**
         * Test if the file is offloaded from HMC
         * @return True if so; else false
         */
        boolean isOffloadableFromHMC() {
            return hmcFiles != null;
        }

        /**
         * Test if the file is offloaded from LPAR 0
         * @return True if so; else false
         */
        boolean isOffloadableFromLpar0() {
            return lpar0Files != null;
        }

        /**
         * Test if the file is offloaded from LPAR 1
         * @return True if so; else false
         */
        boolean isOffloadableFromLpar1() {
            return lpar1Files != null;
        }

        /**
         * Test if the file is SDO certificate type
         * @return True if so; else false
         */
        boolean isSDOCertificate() {
            return hmcFiles != null && hmcFiles.length > 0
                    && "SDO_Certificate".equals(hmcFiles[0]);
        }

        /**
         * Test if the file is PST type source tar
         * @return True if so; else false
         */
        boolean isPSTSourceTar() {
            return hmcFiles != null && hmcFiles.length > 0
                    && "PST_Source_Tar_Export_HMC_To_Client".equals(hmcFiles[0]);
        }
        
        /**
         * Test if the file is PST type apply result
         * @return True if so; else false
         */
        boolean isPSTApplyResult() {
            return hmcFiles != null && hmcFiles.length > 0
                    && "PST_Apply_Result_Export_HMC_To_Client".equals(hmcFiles[0]);
        }
        
        /**
         * Test if the file is HEAT data
         * @return True if so; else false
         */
        boolean isHeatData() {
            return lpar0Files != null && lpar0Files.length > 0
                    && "HotSpot_Summary_Report".equals(lpar0Files[0]);
        }
    }

    // Build OFFLOAD_ENTRY_MAP used to offload files to the client
    private void buildOffloadEntryMap() throws IllegalArgumentException, IllegalAccessException {

        // HOTSPOT HEAT file
        OFFLOAD_ENTRY_MAP.put("HotSpot_Summary_Report", new NIOffloadEntry(
                null,
                new String[]{"HotSpot_Summary_Report"}, new String[]{
                    "HotSpot_Summary_Report"}));

        // Audit Log
        OFFLOAD_ENTRY_MAP.put("auditLogs", new NIOffloadEntry(
                new String[]{"auditLogs"}, null, null));

        // SDO Certificate
        OFFLOAD_ENTRY_MAP.put("SDO_Certificate",
                new NIOffloadEntry(new String[]{"SDO_Certificate"},
                        null, null));

        // PST source tar exported from hmc to client
        OFFLOAD_ENTRY_MAP.put("PST_Source_Tar_Export_HMC_To_Client",
                new NIOffloadEntry(new String[]{"PST_Source_Tar_Export_HMC_To_Client"},
                        null, null));

        // PST apply result exported from hmc to client
        OFFLOAD_ENTRY_MAP.put("PST_Apply_Result_Export_HMC_To_Client",
                new NIOffloadEntry(new String[]{"PST_Apply_Result_Export_HMC_To_Client"},
                        null, null));
    }
    
    // Build the map to authorize the file exports. A file set without an entry needs no authorization.
    private void buildAuthorizeMap() {
        String adminGroup = "Administrator";
        String secAdminGroup = "SecurityAdministrator";
        String auditorGroup = "Auditor";
        String[] adminAndOps = { "Administrator", "OperatorPhysicalConf", "OperatorLogicalConf",
                "OperatorServiceFunctions", "Monitor" };

        AUTHORIZE_MAP.put("HotSpot_Summary_Report", adminAndOps);
        AUTHORIZE_MAP.put("auditLogs",
                new String[]{adminGroup, secAdminGroup, auditorGroup});
        AUTHORIZE_MAP.put("SDO_Certificate",
                new String[]{adminGroup});
        
        AUTHORIZE_MAP.put("IPSec_Certificate_File_Import",
                new String[]{adminGroup});
        AUTHORIZE_MAP.put("IPSec_Connection_File_Export",
                new String[]{adminGroup});
        AUTHORIZE_MAP.put("IPSec_Connection_File_Export_All",
                new String[]{adminGroup});
        AUTHORIZE_MAP.put("IPSec_Connection_File_Export_Raw",
                new String[]{adminGroup});
        AUTHORIZE_MAP.put("IPSec_Connection_File_Export_Stat",
                new String[]{adminGroup});
        AUTHORIZE_MAP.put("IPSec_Connection_File_Import",
                new String[]{adminGroup});
    }

    /**
     * Constructor.
     *
     * @param dsAgent The domain service agent
     */
    public NIFileManagementServiceAgent(NIDomainServiceAgent dsAgent) {
        try {
            mkdir(FILE_OFFLOAD_DIR);
            // Build the map to reference the information used to offload
            // files to the client
            buildOffloadEntryMap();
            
            // Build the authorization map
            this.buildAuthorizeMap();

            // Record the domain service agent
            this.dsAgent = dsAgent;
        } catch (Exception e) {
            logger.throwable(e);
        }
    }

    /**
     * Copy the requested file into the LFT directory of the LPAR
     *
     * @param mtms The system
     * @param filePath The path name
     * @param outputFileName The output name
     * @return The return code, zero is successful, anything else is an error
     * @throws Exception
     */
    private int copyRemoteFile(String mtms, String filePath, String outputFileName) throws Exception {
        String cp_cmd = "cp -f " + filePath + " " + LPAR_LFT_DIRECTORY + "/" + outputFileName;
        return NIMcApiAdapter.runCommandOnLpar(mtms, cp_cmd, ESSNI_LFT_LOG);
    }

    /**
     * Get the list of storage facilities directly configured to the HMC.
     *
     * @return The result with a list of storage facilities from the query.
     * @throws NIUnavailableServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     * @throws NIServerException
     */
    private NIConfigQueryResult getStorageFacilities()
            throws NIUnavailableServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIServerException {
        // Use the DS agent
        return this.dsAgent.getStorageFacilities();
    }

    /**
     * Get the list of storage servers directly configured to the HMC.
     *
     * @return The result with a list of storage servers from the query.
     * @throws NIUnavailableServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     * @throws NIServerException
     */
    private NIConfigQueryResult getStorageServers()
            throws NIUnavailableServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIServerException {
        return NIHMCPhysicalConfigurationServiceAgent.getInstance().getStorageServers();
    }

    /**
     * Get the server with the designated essID and lparid from the list
     * @param list The list of servers
     * @param essID The id
     * @param lparID The partition id
     * @return The server; null if not found
     */
    private NIStorageServer getServer(List list, NIESSID essID, int lparID) {
        NIStorageServerID searchID = new NIStorageServerID(essID, lparID);
        NIStorageServer retServer = null;
        if (list != null) {
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                NIStorageServer nextServer = (NIStorageServer) itr.next();
                if (nextServer.getID().equals(searchID)) {
                    retServer = nextServer;
                    break;
                }
            }
        }
        return retServer;
    }

    /**
     * Zip a file
     *
     * @param fileName The filename source
     * @param zipFileName The result filename
     * @param isDelSource True; if delete the source file
     * @throws IOException
     */
    private void zipFile(String fileName, String zipFileName, boolean isDelSource)
            throws IOException {
        File f = null;
        FileInputStream fileInputStream = null;
        GZIPOutputStream zipOutputStream = null;
        boolean zipped = false;

        try {
            f = new File(fileName);
            File f1 = new File(zipFileName);

            fileInputStream = new FileInputStream(f);
            zipOutputStream = new GZIPOutputStream(new FileOutputStream(f1));

            byte[] buf = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buf)) > 0) {
                zipOutputStream.write(buf, 0, len);
            }
            zipOutputStream.close();
            zipped = true;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ignored) {
                // NoOp
            }
            try {
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }

            } catch (IOException ignored) {
                // NoOp
            }

            if (isDelSource && zipped) {
                f.delete();
            }
        }
        return;
    }

    /**
     * Get the file name in the path
     *
     * @param path The path
     * @return The file name
     */
    private String getFileName(String path) {
        File f = new File(path);
        return f.getName();
    }

    /**
     * Generate and append a time stamp to the front of the string
     *
     * @param fileName The filename
     * @return The file name with time stamp
     */
    private String appendTimeStamp(String fileName) {
        Calendar cal = Calendar.getInstance();
        long millis = cal.getTimeInMillis();
        String timeStr = new Long(millis).toString();
        return timeStr + appendSeparator + fileName;
    }

    /**
     * Append the lpar name to the front of the file name
     *
     * @param fileName The file name
     * @param lparName The lpar name
     * @return The concated string
     */
    private String appendLparName(String fileName, String lparName) {
        return lparName + appendSeparator + fileName;
    }

    /**
     * Append the hmc ess server node name to the front of the provided string.
     *
     * @param str The string
     * @return The result with fixup if applicable
     */
    private String appendHMCName(String str) {
        String essServerName = NIMessageRouterMetaData.getEssServerName();
        // Only prefix the name on an HMC
        if (essServerName.startsWith("HMC")) {
            if (str != null && str.length() > 0) {
                str = essServerName + appendSeparator + str;
            } else {
                str = essServerName;
            }
        }
        return str;
    }

    /**
     * Append the storage facility mtms to the front of the string
     *
     * @param str The string
     * @param sf The storage facility
     * @return The concatenated string
     */
    private String appendSfMtms(String str, NIStorageFacility sf) {
        String mtms = ((NIStorageFacilityID) sf.getID()).toString().replaceAll("\\.", "-");
        return mtms + appendSeparator + str;
    }

    /**
     * Gets the integer value for the hmc file transport
     * @return 0 for hmc1; 1 for hmc2
     */
    private int getHMC() {
        return NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 0 : 1;
    }

    /**
     * Checks whether this HMC is the primary one.
     * @return True if the primary marker file exists
     */
    private boolean isPrimaryHMC() {
        File f = new File("/opt/esshmc/data/hmcprimary");
        return f.isFile();
    }

    /**
     * If the file is successfully located on the the remote machine
     * then add it's filename to the file server to be transferred.
     *
     * @param fileName The filename
     * @param isHMCFile True if from the HMC
     * @return The port used to fetch the file (reserved)
     */
    public static int addKeyToFileServer(String fileName, Boolean isHMCFile) {
        NIAuditLogExportServer s = NIAuditLogExportServer.getInstance();
        s.addKey(fileName, isHMCFile);
        return s.getPort();
    }

    /**
     * Offloads files from an LPAR to a client system.
     *
     * @param essID The MC ID.
     * @param fileNames The files to offload.
     * @param lparID The LPAR ID.
     * @param client The client system.
     * @param isQuery True if only query
     * @return The file result.
     * @throws NIUnavailableServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadLparFile(NIESSID essID, String[] fileNames, int lparID,
            File client, boolean isQuery) throws NIUnavailableServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIServerException {
        // Initialize the result on failure
        NIExportFileResult[] retFiles = new NIExportFileResult[fileNames.length];
        NIExportFileResult retFile = null;

        // Get list of servers in MTMS to determine where to get the file
        NIConfigQueryResult storageServersResult = getStorageServers();
        if (!storageServersResult.isSuccessful()) {
                // Return the status given
            retFile =
                    new NIExportFileResultImpl(false, storageServersResult.getCode());
            retFiles = new NIExportFileResult[]{retFile};
            return retFiles;
        }

        // The result should be a list of servers
        List storageServers = storageServersResult.getResourceList();

        for (int i1 = 0; i1 < fileNames.length; i1++) {
                // Generate file name based on the lpar name
            try {
                NIStorageServer server = getServer(storageServers, essID, lparID);
                if (server == null) {
                    return new NIExportFileResult[]{
                        new NIExportFileResultImpl(false, -1099694070)
                    };
                }
                String mtms = server.getLocationCode();
                String lparName = server.getLparName();
                String outputFileName = getFileName(fileNames[i1]);
                if (!isQuery) {
                    String timeAppendedFilename = appendTimeStamp(outputFileName);
                    outputFileName = appendLparName(outputFileName, lparName);
                    String timeAppendedLparFilename = appendTimeStamp(outputFileName);

                    // Copy the file
                    int succeeded =
                            copyRemoteFile(mtms, fileNames[i1], timeAppendedFilename);
                    if (succeeded == 0) {
                            // get the requested file from the LPAR
                        NIMcApiAdapter.getFileFromLPAR(mtms, timeAppendedFilename,
                            timeAppendedLparFilename);

                            // Zip it into the offload directory
                        zipFile(HMC_LFT_DIRECTORY + timeAppendedLparFilename, FILE_OFFLOAD_DIR
                                + timeAppendedLparFilename, true);
                            // Add it to the file server
                        int port = addKeyToFileServer(timeAppendedLparFilename, true);
                            // Return the success
                        retFiles[i1] = new NIExportFileResultImpl(true, 0,
                            timeAppendedLparFilename, outputFileName, getHMC(), port,
                            (lparID == 0) ? "Lpar0" : "Lpar1", client);
                    }
                    else {
                            // Return the failure
                        retFiles[i1] =
                                new NIExportFileResultImpl(false, -1099688445);
                    }
                }
                else {
                        // Query only, so just return the name
                    retFiles[i1] =
                            new NIExportFileResultImpl(true, 0, null, appendLparName(
                                    outputFileName, lparName), getHMC(), 0, null, null);
                }
            } catch (Exception exc) {
                logger.throwable(exc);
                retFiles[i1] = new NIExportFileResultImpl(false, -1099694070);
            }
        } // endfor
        return retFiles;
    }


    /**
     * Fetch the packaged files on LPAR to HMC /var/adm/mm directory
     *  
     * @param essID The MC ID of the storage server
     * @param packagesDir The directory of the files to package
     * @param fileNames The file names to package
     * @param lparID The LPAR ID
     * @return The file result of fetching.
     */
    private NIExportFileResult fetchPackagedLparFiles(NIESSID essID, String packagesDir, String[] fileNames,
            int lparID) {
        
        // Check if the list in empty
        if (fileNames.length == 0) {
            return new NIExportFileResultImpl(false, 2);
        }
        
        // Initialize the result on failure
        NIExportFileResult retFile = null;

        try {
           
            // Get list of servers in MTMS to determine where to get the file
            NIConfigQueryResult storageServersResult = getStorageServers();
            if (!storageServersResult.isSuccessful()) {
                // Return the status given
                retFile =
                        new NIExportFileResultImpl(false, storageServersResult.getCode());
                return retFile;
            }
            
            NIStorageServer server = getServer(storageServersResult.getResourceList(), essID, lparID);
            if (server == null) {
                return new NIExportFileResultImpl(false, -1099694070);
            }
            String mtms = server.getLocationCode();
            String lparName = server.getLparName();
            
            // The file name based on the first of the fileNames array
            String fileName = getFileName(fileNames[0]);
            
            // Tar the files
            String allFileNamesStr = "";
            for (int i = 0; i < fileNames.length; i++) {
                allFileNamesStr += " " + fileNames[i];
            }
            String zipFile = fileName + HEAT_DATA_TEMP_TAR_SUFFIX;
            String tarCommand = "tar -cvf " + LPAR_LFT_DIRECTORY + zipFile + " -C " + packagesDir + allFileNamesStr;
            int succeeded = NIMcApiAdapter.runCommandOnLpar(mtms, tarCommand, ESSNI_LFT_LOG);
            
            if (succeeded == 0) {
                // Fetch the tar file to hmc
                String timeAppendedZipFilename = appendTimeStamp(appendLparName(fileName, lparName) + HEAT_DATA_TEMP_TAR_SUFFIX);
                NIMcApiAdapter.getFileFromLPAR(mtms, zipFile, timeAppendedZipFilename);
                
                // Return the fetched tar file
                retFile =
                        new NIExportFileResultImpl(true, 0, timeAppendedZipFilename, timeAppendedZipFilename, 0, 0,
                                lparName,null);
                                
            } else if (succeeded == 203) {
                // Return the failure
                retFile =
                        new NIExportFileResultImpl(false, -1099694074);
            } else {
                logger.error("Code " + succeeded + " is returned for " + tarCommand);
                retFile =
                        new NIExportFileResultImpl(false, -1099688445);
            }
            
        } catch (Exception exc) {
            logger.throwable(exc);
            retFile = new NIExportFileResultImpl(false, -1099694070);
        }
        
        return retFile;
    }    

    /**
     * Offloads files from HMC to client system
     * @param files The files to offload.
     * @param client The client system.
     * @param hmcEntry The file set name
     * @return The files result.
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadHMCFile(String[] files, File client, String hmcEntry)
            throws NIServerException {
        return this.offloadHMCFile(files, client, hmcEntry, false);
    }

    /**
     * Offloads a file from HMC to client system
     * @param files The files to offload.
     * @param client The client system.
     * @param hmcEntry The file set name
     * @param isDeleteOriginal Flag indicates if need to delete the original file after offloading
     * @return The files result.
     * @throws NIServerException
     *
     */
    private NIExportFileResult[] offloadHMCFile(String[] files, File client, String hmcEntry, boolean isDeleteOriginal)
            throws NIServerException {

        NIExportFileResult[] retFiles = new NIExportFileResult[files.length];

        for (int i = 0; i < files.length; i++) {

            // Generate file name
            String fileName = getFileName(files[i]);
            String outputFileName = appendTimeStamp(fileName);

            try {
                zipFile(files[i], FILE_OFFLOAD_DIR + outputFileName, isDeleteOriginal);


                // Add it to the file server
                int port = addKeyToFileServer(outputFileName, true);

                // Return the success
                retFiles[i] = new NIExportFileResultImpl(true, 0, outputFileName, fileName,
                        getHMC(), port, (getHMC() == 0) ? "HMC1" : "HMC2", client);

            } catch (FileNotFoundException fnfe) {
                logger.throwable(fnfe);
                retFiles[i] = new NIExportFileResultImpl(false, -1099688445);
            } catch (IOException ioe) {
                logger.throwable(ioe);
                throw new NIServerException(2, "failed to zip files");
            }
        }

        return retFiles;
    }

    /**
     * Offload the SDO certificate by 
     *    finding the latest, sdo certificate from hmc, 
     *    offload it to client 
     * @param client
     * @param isQuery
     * @return
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadSDOCertificate(File client, boolean isQuery)
            throws NIServerException {
        if (!isPrimaryHMC()) {
            logger.debug_detailed("Local hmc is not primary");
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688440)};
        }

        NIConfigQueryResult sfQueryRes = getStorageFacilities();
        if (!sfQueryRes.isSuccessful()) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    sfQueryRes.getCode())};// storage facility query (id
                                            // translation) failed.
        }

        NIExportFileResult[] res = new NIExportFileResult[sfQueryRes.getResourceList().size()];
        for (int i = 0; i < sfQueryRes.getResourceList().size(); i++) {
            NIStorageFacility sf = (NIStorageFacility) sfQueryRes.getResourceList().get(i);
            String mtms = ((NIStorageFacilityID) sf.getID()).toString();
            String formattedMTMS = new NIMtmsParser(mtms, sf.getModel()).getRASString();
            final String fnMTMS = formattedMTMS.replace('*', '-');
            File sdoCertificate =
                    findLatest(SDO_CERT_DIR, "SDOCertificate_" + fnMTMS);
            if (sdoCertificate == null) {
                logger.debug_general("No SDO certificate file found for storage facility : "
                        + fnMTMS);
                res[i] = new NIExportFileResultImpl(false, -1099688445);
            } else {
                if (isQuery) {
                    // Return the query result.
                    res[i] =
                            new NIExportFileResultImpl(true, 0, null, sdoCertificate.getName(),
                                    getHMC(), 0, (getHMC() == 0) ? "HMC1" : "HMC2", null);
                } else {
                    final String touchFilePrefix = "SDO_OFFLOADED_" + fnMTMS;

                    synchronized (sdoOffloadLock) {
                        // delete all the touch files
                        File[] touchFiles = new File(SDO_CERT_DIR).listFiles(new FileFilter() {
                            public boolean accept(File pathname) {
                                return pathname.isFile()
                                        && pathname.getName().startsWith(touchFilePrefix);
                            }
                        });

                        if (touchFiles != null) {
                            for (int j = 0; j < touchFiles.length; j++) {
                                touchFiles[j].delete();
                            }
                        }

                        // touch a file for a timestamp
                        String now = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                        File touchFile = new File(SDO_CERT_DIR + touchFilePrefix + "_" + now);
                        try {
                            touchFile.createNewFile();
                            logger.debug_general("Touch file created at "
                                    + touchFile.getAbsolutePath());

                            NIExportFileResult[] r =
                                    offloadHMCFile(new String[]{sdoCertificate.getAbsolutePath()},
                                            client, "SDO_Certificate");
                            res[i] = r[0];

                            // Log an SRC when the export succeeded
                            if (res[i].isSuccessful()) {
                                new NISDOSRCGenerator(-1100939168, formattedMTMS)
                                        .logSRC();
                            }// successful if
                        } catch (IOException e) {
                            logger.throwable(e);
                            res[i] = new NIExportFileResultImpl(false, -1099688439);
                        }

                    } // end of lock.
                } // end of actual offloading
            } // seconday if statement of returning the sdocertificate
        } // end of sf for loop
        return res;
    }// end of the method - offloadSDOCertificate


    /**
     * Offload audit logs of both HMCs
     * @param client
     * @param isQuery
     * @return the result of export file, the response should be <code>NIUnauthorizedServerException</code> if
     * the caller has no authority.
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadAuditLog(File client, boolean isQuery) throws NIServerException {
        NICommandProcessor cp = (NICommandProcessor) Thread.currentThread();
        NIAuthorizationInfo ai = cp.getAuthorizationInfo();
        if (!NISecurityUtil.isAuditorSupported() // Auditor is unsupported, and NOT admin/secadmin 
                && !ai.authorizedAs("Administrator") && !ai.authorizedAs("SecurityAdministrator")) {
            throw new NIUnauthorizedServerException(2,
                    "Auditor group is not supported, and client is not authorized as admin/secadmin");
        }
        
        NIExportFileResult[] res;

        // get serial. On failure, return immediately.
        NIConfigQueryResult queryStorageFacilitiesResult = getStorageFacilities();
        if (!queryStorageFacilitiesResult.isSuccessful()) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    queryStorageFacilitiesResult.getCode())};
        }
        String auditlogName = "auditlog_" + appendHMCName("") + ".log";
        if (!queryStorageFacilitiesResult.getResourceList().isEmpty()) {
            auditlogName =
                    appendSfMtms(auditlogName, (NIStorageFacility) (queryStorageFacilitiesResult
                            .getResourceList().get(0)));
        }

        if (isQuery) {
            // Return the query result.
            res =
                    new NIExportFileResult[]{new NIExportFileResultImpl(true, 0, null,
                            auditlogName, getHMC(), 0, (getHMC() == 0) ? "HMC1" : "HMC2", null)};
        } else {
            // dump both logs to offload directory
            File auditlog = new File(FILE_OFFLOAD_DIR, auditlogName);

            FileOutputStream fos = null;

            try {
                if (!auditlog.exists()) {
                    auditlog.createNewFile();
                }

                fos = new FileOutputStream(auditlog);

                // First the ESS audit log
                NIAuditLogFileHandler.getInstance().copyTo(fos);
                // Then the RAS audit log, if readable
                File rasAuditFile = new File(RAS_AUDIT_FILE);
                if (rasAuditFile.canRead()) {
                    fos.write(RAS_AUDIT_FILE_SEPARATOR, 0, RAS_AUDIT_FILE_SEPARATOR.length);
                    FileInputStream fis = new FileInputStream(rasAuditFile);
                    try {
                        copyStream(fis, fos);
                    } finally {
                        fis.close();
                    }
                }
                fos.close();
            } catch (IOException e) {
                logger.throwable(e);
                return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                        -1099688445)};
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                        // NoOp
                    }
                }
            }

            res = offloadHMCFile(new String[]{auditlog.getAbsolutePath()}, client, "auditLogs");
        }

        return res;

    }


    /**
     * offloads all connection file from etc/ipsec.d/hmc_conns
     * offloads the requested file which is specified by <code>fileSet</code>
     * @param client The client system.
     * @param fileSet The file set name.
     * @param desc The names of the requested connections
     * @param isQuery True if only query
     * @return The files result.
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadIpsecConnFiles(File client, String fileSet, Object[] desc,  boolean isQuery)
            throws NIServerException {
        List filesOn = new ArrayList();
        if (fileSet.equals("IPSec_Connection_File_Export_All")) {
            // All connection files
            File[] f = (new File("/etc/ipsec.d/hmc_conns")).listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    File conn = f[i];
                    if (conn.isFile() && conn.getName().endsWith(".conn")) {
                        filesOn.add(conn);
                    }
                }
            }
        } else if (fileSet.equals("IPSec_Connection_File_Export")) {
            // The requested connection file
            for (int i = 0; desc != null && i < desc.length; i++) {
                if (desc[i] != null) {
                    String connFileName = desc[i] + ".conn";
                    File conn = new File("/etc/ipsec.d/hmc_conns/" + connFileName);
                    if (new File(connFileName).getName().equals(connFileName) && conn.isFile()) {
                        filesOn.add(conn);
                    } else {
                        logger.debug_detailed("Connection file for " + desc[i] + " is not found");
                        return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                                -1099688445)};
                    }
                }
            }
        }

        if (filesOn.isEmpty()) {
            logger.debug_general("Not any connection file is found.");
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688445)};
        }

        NIExportFileResult[] res = new NIExportFileResult[filesOn.size()];

        // get serial. On failure, return immediately.
        NIConfigQueryResult queryStorageFacilitiesResult = getStorageFacilities();
        if (!queryStorageFacilitiesResult.isSuccessful()) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    queryStorageFacilitiesResult.getCode())};
        }

        for (int i = 0; i < filesOn.size(); i++) {
            String connName = "conn_" + appendHMCName(((File) filesOn.get(i)).getName());
            if (!queryStorageFacilitiesResult.getResourceList().isEmpty()) {
                connName =
                        appendSfMtms(connName, (NIStorageFacility) (queryStorageFacilitiesResult
                                .getResourceList().get(0)));
            }

            if (isQuery) {
                res[i] =
                        new NIExportFileResultImpl(true, 0, null, connName, getHMC(), 0,
                                (getHMC() == 0) ? "HMC1" : "HMC2", null);
            } else {
                try {
                    File file = new File(FILE_OFFLOAD_DIR, connName);
                    NISecurityUtil.CopyFile((File) filesOn.get(i), file);
                    NIExportFileResult[] r =
                            offloadHMCFile(new String[]{file.getAbsolutePath()}, client, fileSet,
                                    true);
                    res[i] = r[0];
                } catch (IOException e) {
                    logger.error("exception was caught while copying the file");
                    logger.throwable(e);
                    res[i] = new NIExportFileResultImpl(false, 2);
                }
            }
        }

        return res;
    }

    /**
     * Get the IKE status - ipsec statusall
     * @param client The client system.
     * @param fileSet The file set name.
     * @param isQuery if only query
     * @return The files result.
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadIpsecStatusAll(File client, String fileSet,
            boolean isQuery) throws NIServerException {
        if (!NIIPSecServiceAgent.isIPSecDaemonRunning()) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688370)};
        }

        Process proc = null;
        BufferedReader processOut = null;
        File file = null;
        FileWriter fileOut = null;

        try {
            proc = Runtime.getRuntime().exec("ipsec statusall");
            processOut = new BufferedReader(new InputStreamReader(proc.getInputStream()));


            String connName = "conn_" + appendHMCName("stat.txt");

            // get serial. On failure, return immediately.
            NIConfigQueryResult queryStorageFacilitiesResult = getStorageFacilities();
            if (!queryStorageFacilitiesResult.isSuccessful()) {
                return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                        queryStorageFacilitiesResult.getCode())};
            }

            if (!queryStorageFacilitiesResult.getResourceList().isEmpty()) {
                connName =
                        appendSfMtms(connName, (NIStorageFacility) (queryStorageFacilitiesResult
                                .getResourceList().get(0)));
            }

            if (isQuery) {
                return new NIExportFileResult[]{new NIExportFileResultImpl(true, 0, null,
                        connName, getHMC(), 0, (getHMC() == 0) ? "HMC1" : "HMC2", null)};
            } else {
                file = new File(FILE_OFFLOAD_DIR, connName);

                if (!file.exists()) {
                    file.createNewFile();
                }

                fileOut = new FileWriter(file, false);

                String line = null;

                while ((line = processOut.readLine()) != null) {
                    fileOut.write(line);
                    fileOut.write(System.getProperty("line.separator"));
                }

                fileOut.flush();

                if (proc.waitFor() == 0) {
                    NIExportFileResult[] r =
                            offloadHMCFile(new String[]{file.getAbsolutePath()}, client, fileSet);
                    return r;
                } else {
                    return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                            -1099688373)};
                }
            }
        } catch (Exception e) {
            logger.throwable(e);
        } finally {
            if (processOut != null) {
                try {
                    processOut.close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
            }
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
            }
            if (proc != null) {
                try {
                    proc.getInputStream().close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
                try {
                    proc.getOutputStream().close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
                try {
                    proc.getErrorStream().close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
            }
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        return new NIExportFileResult[]{new NIExportFileResultImpl(false, 2)};
    }

    /**
     * Get the raw file produced by ipsec process
     * @param client The client system.
     * @param fileSet The file set name.
     * @param isQuery True if only check for the existence
     * @return The files result.
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadIpsecResultRaw(File client, String fileSet, boolean isQuery)
            throws NIServerException {

        File fin = new File(IPSEC_RAW_FILE);
        if (!fin.isFile()) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688445)};
        }

        String connName = "conn_" + appendHMCName("raw.txt");

        // get serial. On failure, return immediately.
        NIConfigQueryResult queryStorageFacilitiesResult = getStorageFacilities();
        if (!queryStorageFacilitiesResult.isSuccessful()) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    queryStorageFacilitiesResult.getCode())};
        }

        if (!queryStorageFacilitiesResult.getResourceList().isEmpty()) {
            connName =
                    appendSfMtms(connName, (NIStorageFacility) (queryStorageFacilitiesResult
                            .getResourceList().get(0)));
        }

        if (isQuery) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(true, 0, null, connName,
                    getHMC(), 0, (getHMC() == 0) ? "HMC1" : "HMC2", null)};
        } else {
            try {
                File file = new File(FILE_OFFLOAD_DIR, connName);
                NISecurityUtil.CopyFile(fin, file);
                NIExportFileResult[] r =
                        offloadHMCFile(new String[]{file.getAbsolutePath()}, client, fileSet, true);
                return r;

            } catch (IOException e) {
                logger.error("exception was caught while copying the file");
                logger.throwable(e);
                return new NIExportFileResult[]{new NIExportFileResultImpl(false, 2)};
            }
        }
    }

    /**
     * Offloads the HEAT data file of an LPAR to the client system.
     * 
     * @param essID The MC ID
     * @param lparID The LPAR index
     * @param client The client system
     * @param isQuery True if only query
     * @return The HEAT files result.
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadHeatData(NIESSID essID, int lparID, File client, boolean isQuery)
            throws NIServerException {
        
        NIExportFileResult[] retFiles = new NIExportFileResult[1];
        
        synchronized (offloadHeatDataLock) {
            
            // 1. Fetch the heat data file as a tar package
            NIExportFileResult fetchReturn =
                    fetchPackagedLparFiles(essID, HEAT_DATA_DIR, new String[]{HEAT_DATA_FILE_NAME}, lparID);
            if (!fetchReturn.isSuccessful()) {
                return new NIExportFileResult[]{fetchReturn};
            }
            String zipFileName = fetchReturn.getRelativeFileName();
            
            // 2. Extract the heat files
            String extractCommand = "tar -xvf " + HMC_LFT_DIRECTORY + zipFileName + " -C " + FILE_OFFLOAD_DIR;
    
            try {
                Process p = Runtime.getRuntime().exec(extractCommand);
                p.waitFor();
                
                if (p.exitValue() != 0) {
                    retFiles[0] = new NIExportFileResultImpl(false, 2);
                    return retFiles;
                }
                
                // Delete the temp tar file
                Runtime.getRuntime().exec("rm -rf " + HMC_LFT_DIRECTORY + zipFileName);
    
                // 3. Verify the existence the heat data file
                File heatDataFile = new File(FILE_OFFLOAD_DIR + HEAT_DATA_FILE_NAME);
                if (heatDataFile.isFile()) {
                    Date lastModifiedTime = new Date(heatDataFile.lastModified());
                    DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String newFileName = appendLparName(HEAT_DATA_FILE_NAME, fetchReturn.getFileSourceNode());
                    // Insert the last modified time before the ".data" extension
                    final int timeStampLocate = newFileName.length() - 5;
                    newFileName = newFileName.substring(0, timeStampLocate) + "_" + sdf.format(lastModifiedTime) +
                            newFileName.substring(timeStampLocate);
                    
                    if (isQuery) {
                        heatDataFile.delete();
                        retFiles[0] = new NIExportFileResultImpl(true, 0, null,
                                newFileName, getHMC(), 0, null, null);
                    } else {
                        heatDataFile.renameTo(new File(FILE_OFFLOAD_DIR + newFileName));
                        
                        // Zip it into the offload directory
                        newFileName = appendTimeStamp(newFileName);
                        zipFile(FILE_OFFLOAD_DIR + newFileName.substring(newFileName.indexOf(appendSeparator) + 1), FILE_OFFLOAD_DIR
                                + newFileName, true);
                            
                        // Add it to the file server
                        int port = addKeyToFileServer(newFileName, true);
                            
                        // Return the success
                        retFiles[0] =
                                new NIExportFileResultImpl(true, 0, newFileName, newFileName.substring(newFileName.indexOf(appendSeparator) + 1),
                                        getHMC(), port, (lparID == 0) ? "Lpar0" : "Lpar1", client);
                    }
                } else {
                    retFiles[0] = new NIExportFileResultImpl(false, 2);
                }
            } catch (Exception e) {
                logger.throwable(e);
                retFiles[0] = new NIExportFileResultImpl(false, 2);
            }
        }
        return retFiles;
    }

    /**
     * Offloads the files of a file set
     * @param essID The MC ID.
     * @param fileSet The file set name.
     * @param client The client system.
     * @param isOverwrite True if allowed to overwrite
     * @return The file result.
     * @throws NIServerException
     */
    public NIExportFileResult[] exportFile(NIESSID essID, String fileSet, File client,
            boolean isOverwrite) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {

        // Authorize the caller by the descriptor
        if (!authorizeByDescriptor(fileSet)) {
            throw new NIUnauthorizedServerException(2,
                    "Cannot export file set " + fileSet + " due to authorization failure.");
        }
        
        NIExportFileResult[] hmcFilesResult = null;
        NIExportFileResult[] lpar0FilesResult = null;
        NIExportFileResult[] lpar1FilesResult = null;

        // Get the entry
        NIOffloadEntry entry = (NIOffloadEntry) OFFLOAD_ENTRY_MAP.get(fileSet);

        // Bad entry
        if (entry == null) {
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688444)};
        }

        // Offload the lpar0 files
        if (entry.isOffloadableFromLpar0()) {
            // offload heat file
            if (entry.isHeatData()) {
                lpar0FilesResult =
                        this.offloadHeatData(essID, 0, client, false);
            } else {
                lpar0FilesResult =
                        this.offloadLparFile(essID, entry.lpar0Files, 0, client, false);
            }
        }

        // Offload the lpar1 files
        if (entry.isOffloadableFromLpar1()) {
            // offload heat file
            if (entry.isHeatData()) {
                lpar1FilesResult =
                        this.offloadHeatData(essID, 1, client, false);                
            } else {
                lpar1FilesResult =
                        this.offloadLparFile(essID, entry.lpar1Files, 1, client, false);
            }
        }

        // Offload the hmc files
        if (entry.isOffloadableFromHMC()) {
            // SDO type
            if (entry.isSDOCertificate()) {
                hmcFilesResult = this.offloadSDOCertificate(client, false);
            } else if (entry.isPSTSourceTar()) {
                hmcFilesResult = offloadPSTSourceTar(client);
            // PST type
            } else if (entry.isPSTApplyResult()) {
                hmcFilesResult = this.offloadPSTApplyResult(client);
            } else { 
                // Other
                hmcFilesResult = this.offloadHMCFile(entry.hmcFiles, client, fileSet);
            }
        }

        // Merge the list with the current list of file exports.
        List res = new ArrayList();
        for (int i = 0; (hmcFilesResult != null) && (i < hmcFilesResult.length)
                && (hmcFilesResult[i] != null); i++) {
            res.add(hmcFilesResult[i]);
        }

        for (int i = 0; (lpar0FilesResult != null) && (i < lpar0FilesResult.length)
                && (lpar0FilesResult[i] != null); i++) {
            res.add(lpar0FilesResult[i]);
        }

        for (int i = 0; (lpar1FilesResult != null) && (i < lpar1FilesResult.length)
                && (lpar1FilesResult[i] != null); i++) {
            res.add(lpar1FilesResult[i]);
        }
        return (NIExportFileResult[]) res.toArray(new NIExportFileResult[0]);
    }

    /**
     * Offloads the PST apply results of the calling client.
     *
     * @param client
     * @return
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadPSTApplyResult(File client) throws NIServerException {
        NIExportFileResult[] r = null;
        String clientIdentifier = getClientToken();
        // find out what file to load
        File[] resultTemp = null;
        File dir = new File(FILE_OFFLOAD_DIR + PST_DIR_NAME + fileSeparator + clientIdentifier);

        resultTemp = dir.listFiles( new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isFile()
                        && pathname.getName().indexOf(PST_TARGET_APPLY_DATA_RESULT_FILE_NAME) != -1;
            }
        });
        if (resultTemp == null) {
            resultTemp = new File[0];
        }
        
        r = new NIExportFileResult[resultTemp.length];
        try {
            for (int i=0;i<resultTemp.length;i++) {
                r[i] = this.offloadHMCFile(new String[] { resultTemp[i].getAbsolutePath()}, client,
                        "PST_Apply_Result_Export_HMC_To_Client", true)[0];
            }
        } catch (NIServerException nse) {
            logger.error("the zip file process failed");
            throw nse;
        }
        return r;
    }

    /**
     * Offloads the PST source tar files of the calling client.
     *
     * @param client
     * @return
     * @throws NIServerException
     */
    private NIExportFileResult[] offloadPSTSourceTar(File client) throws NIServerException {
        NIExportFileResult[] r = null;
        String clientIdentifier = getClientToken();
        // find out what file to load
        File[] resultTemp = null;

        File dir = new File(FILE_OFFLOAD_DIR + PST_DIR_NAME + fileSeparator + clientIdentifier);
        resultTemp = dir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isFile() && pathname.getName().startsWith(PST_SRC_TAR_PREFIX)
                        && pathname.getName().endsWith(PST_SRC_TAR_SUFFIX);
            }
        });
        if (resultTemp == null) {
            resultTemp = new File[0];
        }
        
        r = new NIExportFileResult[resultTemp.length];
        try {
            for (int i=0;i<resultTemp.length;i++) {
                r[i] = this.offloadHMCFile(new String[] { resultTemp[i].getAbsolutePath()}, client,
                        "PST_Source_Tar_Export_HMC_To_Client", true)[0];
            }
            
        } catch (NIServerException nse) {
            logger.error("the zip file process failed");
            throw nse;
        }
        return r;
    }

    /**
     * Gets the connection token of the calling client. It's used to specify the path
     * of the files of different client connections.
     *
     * @return The client connection token
     */
    private String getClientToken() {
        NICommandProcessor processor = (NICommandProcessor) Thread.currentThread();
        return processor.getClientConnectionToken();
    }

    /**
     * Offloads a file from an MC to a client system.
     *
     * @param essID The MC ID.
     * @param fileSet The file set name.
     * @param client The client system.
     * @param isOverwrite True if allowed to overwrite
     * @param hMCIndex The HMC index of the file to offload. If it's not 0 and doesn't match 
     *      this HMC, return an error with dual HMCs, else an empty array.
     * @param descriptor The descriptor to this file system - for example for
     *      the connection import and other disambiguations
     * @return The files transferred.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    public NIExportFileResult[] exportFile(NIESSID essID, String fileSet, File client,
            boolean isOverwrite, int hMCIndex, Object[] descriptor)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        
        // Check the HMC index.
        final int nHMC = NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 1 : 2;
        if (hMCIndex != 0 && hMCIndex != nHMC) {
            if (NISecurityUtil.dualHMCsConfigured()) {
                // Not for this HMC, so return an error.
                return new NIExportFileResult[]{new NIExportFileResultImpl(false, -1099688680)};

            } else {
                // Error suppressed, no action needed.
                return new NIExportFileResult[0];
            }
        }

        // Authorize the caller by the descriptor
        if (!authorizeByDescriptor(fileSet)) {
            throw new NIUnauthorizedServerException(2,
                    "Cannot export file set " + fileSet + " due to authorization failure.");
        }
        
        NIExportFileResult[] res;

        if (fileSet == null) { // Must provide a non null fileSet
            res = new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688444)};
        } else if (fileSet.equals("auditLogs")) {
            // export audit logs
            res = offloadAuditLog(client, false);
        } else if (fileSet.equals("IPSec_Connection_File_Export")
                || fileSet.equals("IPSec_Connection_File_Export_All")) {
            // export IPSec connection file
            res =
                    offloadIpsecConnFiles(client, fileSet, descriptor, false);
        } else if (fileSet.equals("IPSec_Connection_File_Export_Stat")) {
            // export connection status
            res = offloadIpsecStatusAll(client, fileSet, false);
        } else if (fileSet.equals("IPSec_Connection_File_Export_Raw")) {
            // export raw ipsec results
            res = offloadIpsecResultRaw(client, fileSet, false);
        }
        else {
            res = new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688444)}; // No known file set to export.
        }

        return res;
    }

    /**
     * Make a folder
     *
     * @param mountPoint The folder name
     * @throws Exception
     */
    private static void mkdir(String mountPoint) throws Exception {
        File f = new File(mountPoint);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Import a file to an HMC from a client system.
     *
     * @param essID The MC ID.
     * @param fileSet The file set name.
     * @param client The client system.
     * @param isOverwrite True if allowed to overwrite
     * @return The file transfered.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    public NIImportFileResult importFile(NIESSID essID, String fileSet, File client,
            boolean isOverwrite) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        
        if ("PST_Data_Import_Client_To_HMC".equals(fileSet)) {
        
            // Get the client connection token
            final String clientIdentifier = getClientToken();
            final File pstDir = new File(FILE_IMPORT_DIR + PST_DIR_NAME, clientIdentifier);
            if (!pstDir.exists()) {
                pstDir.mkdirs();
            }
            
            final String importFileRelativeName = PST_DIR_NAME + fileSeparator
                + clientIdentifier + fileSeparator + client.getName();
    
            // Fail if file exists unless we've been asked to overwrite.
            if (new File(FILE_IMPORT_DIR, importFileRelativeName).exists() && !isOverwrite) {
                return new NIImportFileResultImpl(false, -1099688441L);
            }
        
            return new NIImportFileResultImpl(true, 0, importFileRelativeName, addKeyToFileServer(importFileRelativeName, false), getHMC());
        } else if ("Client_Log_Import".equals(fileSet)) {
            // Get the client address
            final String clientIdentifier = getClientAddress();

            final File ipAddressDir = new File(FILE_IMPORT_DIR, clientIdentifier);
            if (!ipAddressDir.exists()) {
                ipAddressDir.mkdirs();
            }

            final String importFileRelativeName = clientIdentifier + fileSeparator
                    + client.getName();

            // Fail if file exists unless we've been asked to overwrite.
            if (new File(FILE_IMPORT_DIR, importFileRelativeName).exists() && !isOverwrite) {
                return new NIImportFileResultImpl(false, -1099688441L);
            }

            return new NIImportFileResultImpl(true, 0, importFileRelativeName,
                    addKeyToFileServer(importFileRelativeName, false), getHMC());
        }
        return new NIImportFileResultImpl(false, -1099688444L);
    }

    /**
     * Import a file to an HMC from a client system.
     *
     * @param essID The MC ID.
     * @param fileSet The file set name.
     * @param client The client system.
     * @param overwrite True if file should be overwritten on server
     * @param hMCIndex 0 for any HMC, 1 for HMC1, 2 for HMC2
     * @return The file transferred.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    public NIImportFileResult[] importFile(NIESSID essID, String fileSet, File[] client,
            boolean overwrite, int hMCIndex) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        
        // Check the HMC index.
        final int nHMC = NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 1 : 2;
        if (hMCIndex != 0 && hMCIndex != nHMC) {
            if (NISecurityUtil.dualHMCsConfigured()) {
                // Not for this HMC, so return an error.
                return new NIImportFileResult[]{new NIImportFileResultImpl(false, -1099688680L)};

            } else {
                // Error suppressed, no action needed.
                return new NIImportFileResult[0];
            }
        }

        // Authorize the caller by the descriptor
        if (!authorizeByDescriptor(fileSet)) {
            throw new NIUnauthorizedServerException(2,
                    "Cannot import file set " + fileSet + " due to authorization failure.");
        }
        
        if (fileSet == null) {
            return new NIImportFileResult[]{new NIImportFileResultImpl(false,
                    -1099688444L)};
        }

        if (fileSet.equals("IPSec_Connection_File_Import")
            || fileSet.equals("IPSec_Certificate_File_Import")) {
            // Get the client connection token
            final String clientConnectionToken = getClientToken();;

            final File ipAddressDir = new File(FILE_IMPORT_DIR, clientConnectionToken);
            if (!ipAddressDir.exists()) {
                ipAddressDir.mkdirs();
            }

            NIImportFileResult[] res = new NIImportFileResult[client.length];

            for (int i = 0; i < client.length; i++) {

                final String importFileRelativeName = clientConnectionToken
                        + fileSeparator + client[i].getName();
    
                // Fail if file exists unless we've been asked to overwrite.
                if (new File(FILE_IMPORT_DIR, importFileRelativeName).exists() && !overwrite) {
                    res[i] = new NIImportFileResultImpl(false, -1099688441L);
                    continue;
                }

                res[i] =
                        new NIImportFileResultImpl(true, 0, importFileRelativeName, addKeyToFileServer(
                                importFileRelativeName, false), getHMC(), client[i]);
            }

            return res;
        }

        return new NIImportFileResult[]{new NIImportFileResultImpl(false,
                -1099688444L)};
    }

    private String getClientAddress() {
        String address = "Unknown";

        // Look up the address of the calling client
        try {
            NIClientDescriptor descr =
                    NICommunicationServer.getInstanceOf().getClientDescriptor(getClientToken());
            if (descr != null) {
                address = descr.getAddress().getHostAddress();
            }
        } catch (IOException ex) {
            logger.debug_general("Unable to get NICommunicationServer");
        }

        return address;
    }

    /**
     * Find the latest file in the directory with the predefined prefix
     *
     * @param dir The directory
     * @param filePrefix The file name prefix
     * @return The file; null if none found
     */
    private File findLatest(String dir, final String filePrefix) {
        File latest = new File("");
        File[] filterList = new File(dir).listFiles();
        if (filterList != null) {
            for (int i = 0; i < filterList.length; i++) {
                File next = filterList[i];
                if (next.isFile() && next.getName().startsWith(filePrefix)) {
                    if (next.getName().compareTo(latest.getName()) > 0) {
                        latest = next;
                    }
                }
            }
        }
        return latest.getName().equals("") ? null : latest;
    }


    /**
     * Copies data from input stream to output stream, right up to EOF in the
     * input stream.
     *
     * @param is The input stream
     * @param os The output stream
     * @throws IOException
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        int len;
        byte[] buf = new byte[1024];

        while ((len = is.read(buf)) > 0) {
            os.write(buf, 0, len);
        }
    }
    
    /**
     * Queries the names of exported files.
     *
     * @param essID The MC ID.
     * @param fileSet The file set name.
     * @return The file result.
     * @throws NIUnavailableServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    public NIExportFileResult[] queryExportFileNames(NIESSID essID, String fileSet)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {

        NIExportFileResult[] res;
        boolean isQuery = true;

        if (fileSet == null) { // Must provide a non null fileSet
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688444)};
        }

        // Authorize the caller by the descriptor
        if (!authorizeByDescriptor(fileSet)) {
            throw new NIUnauthorizedServerException(2,
                    "Cannot export file set " + fileSet + " due to authorization failure.");
        }

        if (fileSet.equals("HotSpot_Summary_Report")) {
            NIExportFileResult[] res0 = offloadHeatData(essID, 0, null, isQuery);
            NIExportFileResult[] res1 = offloadHeatData(essID, 1, null, isQuery);
            
            List res4 = new ArrayList();
            for (int i = 0; (res0 != null) && (i < res0.length) && (res0[i] != null); i++) {
                res4.add(res0[i]);
            }
            for (int i = 0; (res1 != null) && (i < res1.length) && (res1[i] != null); i++) {
                res4.add(res1[i]);
            }
            res = (NIExportFileResult[]) res4.toArray(new NIExportFileResult[0]);

        } else if (fileSet.equals("SDO_Certificate")) {
            // Finds the latest sdo certificate generated by HMC
            res = offloadSDOCertificate(null, isQuery);
        } else {
            res = new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688444)};
        }
        return res;
    }

    /**
     * Queries the names of file exports.
     *
     * @param essID The MC ID - not used - exports only from the HMC
     * @param fileSet The file set name.
     * @param hMCIndex The HMC index of the file. If it's not 0 and doesn't match the current HMC,
     *      return an error with dual HMCs, else an empty array.
     * @param descriptor The names of the requested connections
     * @return The file result.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    public NIExportFileResult[] queryExportFileNames(NIESSID essID, String fileSet, int hMCIndex,
            Object[] descriptor) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {

        // Check the HMC index.
        final int nHMC = NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 1 : 2;
        if (hMCIndex != 0 && hMCIndex != nHMC) {
            if (NISecurityUtil.dualHMCsConfigured()) {
                // Not for this HMC, so return an error.
                return new NIExportFileResult[]{new NIExportFileResultImpl(false, -1099688680)};

            } else {
                // Error suppressed, no action needed.
                return new NIExportFileResult[0];
            }
        }

        // Authorize the caller by the descriptor
        if (!authorizeByDescriptor(fileSet)) {
            throw new NIUnauthorizedServerException(2,
                    "Cannot export file set " + fileSet + " due to authorization failure.");
        }

        boolean isQuery = true;

        if (fileSet == null) { // Must provide a non null fileSet
            return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                    -1099688444)};
        } else if (fileSet.equals("auditLogs")) {
            return offloadAuditLog(null, isQuery);
        }

        if (fileSet.equals("IPSec_Connection_File_Export") || fileSet.equals("IPSec_Connection_File_Export_All")) {
            return offloadIpsecConnFiles(null, fileSet, descriptor, isQuery);
        }
        
        if (fileSet.equals("IPSec_Connection_File_Export_Stat")) {
            return offloadIpsecStatusAll(null, fileSet, isQuery);
        }

        if (fileSet.equals("IPSec_Connection_File_Export_Raw")) {
            return offloadIpsecResultRaw(null, fileSet, isQuery);
        }
        
        return new NIExportFileResult[]{new NIExportFileResultImpl(false,
                -1099688444)};
    }


    /**
     * 
     * Determines the authorization at the descriptor to the file set.
     * It returns true by default; however, if there roles at the descriptor
     * and any one of the roles in the entry of AUTHORIZE_MAP is in the roles at
     * the descriptor, it will return true; otherwise return false.
     * 
     * @param fileSet The file set name.
     * @return True if the caller is authorized
     */
    private boolean authorizeByDescriptor(String fileSet) {
        // Get the caller.
        NICommandProcessor cp = (NICommandProcessor) Thread.currentThread();
        NIAuthorizationInfo ai = cp.getAuthorizationInfo();
        
        // Get the group roles assigned to this descriptor from the map, if any.
        String[] groups = (String[]) AUTHORIZE_MAP.get(fileSet);
        if (ai == null || groups == null) { // No ai or entry found. Pass through.
            return true; // Use default true
        }
        
        // Authorize.
        boolean authorized = false;
        for (int i = 0; i < groups.length; i++) {
            if (ai.authorizedAs(groups[i])) {
                authorized = true;
                break;
            }
        }
        return authorized;
    }

    /**
     * Generates PST table data.<br>
     * 
     * <b>Notice: Not supported for running on HMC.</b>
     */
    public NIExportFileResult[] generatePSTData(NIESSID essID, int timeout, boolean isOverwrite)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Applys PST data. <br>
     * 
     * <b>Notice: Not supported for running on HMC.</b>
     */
    public NIImportFileResult[] applyPSTData(NIESSID essID, int interval, boolean isOverwrite)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }
    
}
