/*
 * Indexes the fixed rows of TABLE_ROWS, once, into two lookups on a lazily built singleton: entry
 * ID to table entry, and command name to entry ID. A command is resolved in two steps, getEntryID
 * and then getEntry on the ID it returns. Rows whose command name is empty get a table entry but
 * no command mapping, so they can only be reached by ID. Both lookups answer null for a null or
 * unknown key instead of throwing, and the maps are only read once the constructor has filled
 * them.
 */
package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogConstants;

import java.util.Hashtable;

/**
 * The audit log static table. Each row gives an entry ID, the command name that
 * the audit log processor looks up (method name, or the merged name it builds for
 * copy services, file management and host configuration commands), the entry
 * description, and the entry type. Rows with an empty command name are written
 * directly by their callers through getEntry.
 */
public class NIAuditLogTable implements NIAuditLogConstants
{

    /**
     *  Singleton instance. **/
    private static NIAuditLogTable instance = null;

    /**
     *  Prefix of the merged FlashCopy command names. **/
    private static final String FLASHCOPY = "com.ibm.storage.ess.ni.services.NIFlashCopyService.";

    /**
     *  Prefix of the merged PPRC command names. **/
    private static final String PPRC = "com.ibm.storage.ess.ni.services.NIPPRCService.";

    /**
     *  Prefix of the merged host configuration command names. **/
    private static final String HOST_CONFIG = "com.ibm.storage.ess.ni.services.NIHostConfigurationService.";

    /**
     *  Table rows: entry ID, command name, description, type. **/
    private static final String[][] TABLE_ROWS =
    {
        // Connections
        { "1000", "", "User logged in", TYPE_NOTIFICATION },
        { "1001", "", "User logged in with an expired password", TYPE_WARNING },
        { "1002", "", "User login failed", TYPE_WARNING },
        { "1010", "", "User connection closed", TYPE_NOTIFICATION },

        // Security
        { "1100", "createPolicy", "Authentication policy created", TYPE_NOTIFICATION },
        { "1101", "deletePolicy", "Authentication policy deleted", TYPE_WARNING },
        { "1102", "modifyPolicy", "Authentication policy modified", TYPE_NOTIFICATION },
        { "1103", "activatePolicy", "Authentication policy activated", TYPE_WARNING },
        { "1104", "changePolicyName", "Authentication policy renamed", TYPE_NOTIFICATION },
        { "1105", "addUserAccount", "User account created", TYPE_NOTIFICATION },
        { "1106", "deleteUserAccount", "User account deleted", TYPE_WARNING },
        { "1107", "modifyUserAccountName", "User account name changed", TYPE_NOTIFICATION },
        { "1108", "modifyUserAccountPassword", "User account password changed", TYPE_NOTIFICATION },
        { "1109", "lockUserAccount", "User account locked", TYPE_WARNING },
        { "1110", "unlockUserAccount", "User account unlocked", TYPE_NOTIFICATION },
        { "1111", "assignUserAccount", "User account assigned to a group", TYPE_NOTIFICATION },
        { "1112", "unassignUserAccount", "User account removed from a group", TYPE_NOTIFICATION },
        { "1113", "setDaysToExpire", "Password expiration set", TYPE_NOTIFICATION },
        { "1114", "setMaxFailedLogins", "Maximum failed logins set", TYPE_NOTIFICATION },
        { "1115", "setPasswordMinLength", "Password minimum length set", TYPE_NOTIFICATION },
        { "1116", "setPasswordMinAge", "Password minimum age set", TYPE_NOTIFICATION },
        { "1117", "setPasswordHistory", "Password history set", TYPE_NOTIFICATION },
        { "1118", "exportAuditLogFile", "Audit log exported", TYPE_NOTIFICATION },
        { "1119", "setUserAccountList", "User account list set", TYPE_NOTIFICATION },
        { "1120", "", "Security repository reset by the recovery tool", TYPE_CRITICAL },
        { "1121", "", "Security repository resynchronized by the recovery tool", TYPE_WARNING },
        { "1122", "addUserNameMapping", "User name mapping added", TYPE_NOTIFICATION },
        { "1123", "removeUserNameMapping", "User name mapping removed", TYPE_NOTIFICATION },
        { "1124", "addUserGroupMapping", "User group mapping added", TYPE_NOTIFICATION },
        { "1125", "removeUserGroupMapping", "User group mapping removed", TYPE_NOTIFICATION },
        { "1126", "setLoginMessage", "Login message set", TYPE_NOTIFICATION },
        { "1127", "resetPasswordSettings", "Password settings reset", TYPE_WARNING },

        // Domain, encryption and service
        { "1210", "setPeer", "Peer management console set", TYPE_NOTIFICATION },
        { "1211", "removePeer", "Peer management console removed", TYPE_WARNING },
        { "1212", "createEkmServer", "Key server created", TYPE_NOTIFICATION },
        { "1213", "deleteEkmServer", "Key server deleted", TYPE_WARNING },
        { "1214", "modifyEkmServer", "Key server modified", TYPE_NOTIFICATION },
        { "1215", "createEncryptionGroup", "Encryption group created", TYPE_NOTIFICATION },
        { "1216", "deleteEncryptionGroup", "Encryption group deleted", TYPE_WARNING },
        { "1217", "relabelEncryptionGroup", "Encryption group relabeled", TYPE_NOTIFICATION },
        { "1218", "requestDRK", "Recovery key requested", TYPE_NOTIFICATION },
        { "1219", "requestRekeyDRK", "Recovery key rekey requested", TYPE_NOTIFICATION },
        { "1220", "verifyDRK", "Recovery key verified", TYPE_NOTIFICATION },
        { "1221", "cancelDRKAction", "Recovery key action cancelled", TYPE_NOTIFICATION },
        { "1222", "deconfigureDRK", "Recovery key deconfigured", TYPE_WARNING },
        { "1223", "authenticateDRK", "Recovery key authenticated", TYPE_NOTIFICATION },
        { "1224", "inputDRK", "Recovery key entered", TYPE_WARNING },
        { "1225", "authorizeDRKAction", "Recovery key action authorized", TYPE_NOTIFICATION },
        { "1226", "disableDRK", "Recovery key disabled", TYPE_WARNING },
        { "1227", "enableDRK", "Recovery key enabled", TYPE_NOTIFICATION },
        { "1228", "modifyStoragePlex", "Storage complex modified", TYPE_NOTIFICATION },
        { "1229", "modifyStorageFacility", "Storage unit modified", TYPE_NOTIFICATION },
        { "1230", "modifyESS", "Storage image modified", TYPE_NOTIFICATION },
        { "1231", "installFeatureKey", "Feature key installed", TYPE_NOTIFICATION },
        { "1232", "modifyHMCAccess", "Management console access modified", TYPE_WARNING },
        { "1233", "initiateRemoteSupportVPN", "Remote support connection started", TYPE_WARNING },
        { "1234", "terminateRemoteSupportVPN", "Remote support connection ended", TYPE_NOTIFICATION },
        { "1235", "close", "Remote support connection closed", TYPE_NOTIFICATION },
        { "1236", "createPEPackage", "Service data package created", TYPE_NOTIFICATION },
        { "1237", "warmstart", "Warmstart requested", TYPE_WARNING },
        { "1238", "onDemandDump", "On demand dump requested", TYPE_NOTIFICATION },
        { "1239", "onDemandDumpLight", "On demand light dump requested", TYPE_NOTIFICATION },
        { "1240", "manualPowerOn", "Manual power on requested", TYPE_WARNING },
        { "1241", "manualPowerOff", "Manual power off requested", TYPE_CRITICAL },
        { "1242", "exportFile.auditLogs", "Audit logs offloaded", TYPE_NOTIFICATION },
        { "1243", "importFile.Client_Log_Import", "Client log imported", TYPE_NOTIFICATION },
        { "1244", "importFile.PST_Data_Import_Client_To_HMC", "Tuning data imported", TYPE_NOTIFICATION },
        { "1245", "importFile.IPSec_Connection_File_Import", "IPSec connection file imported", TYPE_NOTIFICATION },
        { "1246", "importFile.IPSec_Certificate_File_Import", "IPSec certificate file imported", TYPE_NOTIFICATION },
        { "1247", "generatePSTData", "Tuning data generated", TYPE_NOTIFICATION },
        { "1248", "applyPSTData", "Tuning data applied", TYPE_WARNING },
        { "1249", "createIPSecConnections", "IPSec connections created", TYPE_NOTIFICATION },
        { "1250", "deleteIPSecConnections", "IPSec connections deleted", TYPE_WARNING },
        { "1251", "startIPSecDaemon", "IPSec started", TYPE_NOTIFICATION },
        { "1252", "stopIPSecDaemon", "IPSec stopped", TYPE_WARNING },
        { "1253", "activateIPSecConnections", "IPSec connections activated", TYPE_NOTIFICATION },
        { "1254", "deactivateIPSecConnections", "IPSec connections deactivated", TYPE_WARNING },
        { "1255", "addIPSecCertificate", "IPSec certificate added", TYPE_NOTIFICATION },
        { "1256", "removeIPSecCertificates", "IPSec certificates removed", TYPE_WARNING },

        // Logical configuration
        { "1300", "createArray", "Array created", TYPE_NOTIFICATION },
        { "1301", "deleteArray", "Array deleted", TYPE_WARNING },
        { "1302", "createRank", "Rank created", TYPE_NOTIFICATION },
        { "1303", "deleteRank", "Rank deleted", TYPE_WARNING },
        { "1304", "createExtentPool", "Extent pool created", TYPE_NOTIFICATION },
        { "1305", "modifyExtentPool", "Extent pool modified", TYPE_NOTIFICATION },
        { "1306", "deleteExtentPool", "Extent pool deleted", TYPE_WARNING },
        { "1307", "mergeExtentPool", "Extent pools merged", TYPE_NOTIFICATION },
        { "1308", "assignRanks", "Ranks assigned", TYPE_NOTIFICATION },
        { "1309", "unassignRanks", "Ranks unassigned", TYPE_WARNING },
        { "1310", "createLogicalSubsystem", "Logical subsystem created", TYPE_NOTIFICATION },
        { "1311", "modifyLogicalSubsystems", "Logical subsystems modified", TYPE_NOTIFICATION },
        { "1312", "deleteLogicalSubsystems", "Logical subsystems deleted", TYPE_WARNING },
        { "1313", "createVolumes", "Volumes created", TYPE_NOTIFICATION },
        { "1314", "createAliasVolumes", "Alias volumes created", TYPE_NOTIFICATION },
        { "1315", "modifyVolumes", "Volumes modified", TYPE_NOTIFICATION },
        { "1316", "deleteVolumes", "Volumes deleted", TYPE_WARNING },
        { "1317", "resetVolSoftFenceStatus", "Volume soft fence reset", TYPE_NOTIFICATION },
        { "1318", "createVolumeGroup", "Volume group created", TYPE_NOTIFICATION },
        { "1319", "modifyVolumeGroup", "Volume group modified", TYPE_NOTIFICATION },
        { "1320", "deleteVolumeGroup", "Volume group deleted", TYPE_WARNING },
        { "1321", "createSefcStorage", "Space efficient storage created", TYPE_NOTIFICATION },
        { "1322", "modifySefcStorage", "Space efficient storage modified", TYPE_NOTIFICATION },
        { "1323", "deleteSefcStorage", "Space efficient storage deleted", TYPE_WARNING },
        { "1324", "createResourceGroup", "Resource group created", TYPE_NOTIFICATION },
        { "1325", "modifyResourceGroup", "Resource group modified", TYPE_NOTIFICATION },
        { "1326", "deleteResourceGroups", "Resource groups deleted", TYPE_WARNING },
        { "1327", "assign", "Resources assigned", TYPE_NOTIFICATION },
        { "1328", "unassign", "Resources unassigned", TYPE_NOTIFICATION },
        { "1329", "reassign", "Resources reassigned", TYPE_NOTIFICATION },
        { "1330", "reserve", "Resources reserved", TYPE_NOTIFICATION },
        { "1331", "release", "Resources released", TYPE_NOTIFICATION },
        { "1332", "assignVolumes", "Volumes assigned to a tier", TYPE_NOTIFICATION },
        { "1333", "unassignVolumes", "Volumes unassigned from a tier", TYPE_NOTIFICATION },
        { "1334", "assignExtents", "Extents assigned to a tier", TYPE_NOTIFICATION },
        { "1335", "unassignExtents", "Extents unassigned from a tier", TYPE_NOTIFICATION },
        { "1336", "resetAssignStatus", "Tier assignment status reset", TYPE_NOTIFICATION },
        { "1337", "suspendEasyTierLearning", "Tier learning suspended", TYPE_NOTIFICATION },
        { "1338", "resumeEasyTierLearning", "Tier learning resumed", TYPE_NOTIFICATION },
        { "1339", "resetEasyTierLearning", "Tier learning reset", TYPE_NOTIFICATION },
        { "1340", "suspendEasyTierMigration", "Tier migration suspended", TYPE_NOTIFICATION },
        { "1341", "resumeEasyTierMigration", "Tier migration resumed", TYPE_NOTIFICATION },

        // Host configuration
        { "1400", "createHostPort", "Host port created", TYPE_NOTIFICATION },
        { "1401", "modifyHostPort", "Host port modified", TYPE_NOTIFICATION },
        { "1402", "deleteHostPort", "Host port deleted", TYPE_WARNING },
        { "1403", "modifyPort", "I/O port modified", TYPE_NOTIFICATION },
        { "1404", "modifyCECNetworkPorts", "Server network ports modified", TYPE_NOTIFICATION },
        { "1405", "createHost", "Host created", TYPE_NOTIFICATION },
        { "1406", "modifyHost", "Host modified", TYPE_NOTIFICATION },
        { "1407", "deleteHost", "Host deleted", TYPE_WARNING },
        { "1408", "modifyIOPortMask", "Host I/O port mask modified", TYPE_NOTIFICATION },
        { "1409", "modifyVolumeMap", "Host volume map modified", TYPE_NOTIFICATION },
        { "1410", HOST_CONFIG + "assignVolumes", "Volumes assigned to a host", TYPE_NOTIFICATION },
        { "1411", HOST_CONFIG + "unassignVolumes", "Volumes unassigned from a host", TYPE_WARNING },

        // Copy services
        { "1500", FLASHCOPY + "establish", "FlashCopy relationships established", TYPE_NOTIFICATION },
        { "1501", FLASHCOPY + "withdraw", "FlashCopy relationships withdrawn", TYPE_NOTIFICATION },
        { "1502", FLASHCOPY + "establishOverPPRCLink", "Remote FlashCopy relationships established", TYPE_NOTIFICATION },
        { "1503", FLASHCOPY + "withdrawOverPPRCLink", "Remote FlashCopy relationships withdrawn", TYPE_NOTIFICATION },
        { "1504", FLASHCOPY + "resetConsistencyGroupLongBusy", "FlashCopy consistency group reset", TYPE_NOTIFICATION },
        { "1510", PPRC + "establish", "Remote mirror pairs established", TYPE_NOTIFICATION },
        { "1511", PPRC + "terminate", "Remote mirror pairs terminated", TYPE_WARNING },
        { "1512", PPRC + "suspend", "Remote mirror pairs suspended", TYPE_WARNING },
        { "1513", PPRC + "establishPath", "Remote mirror paths established", TYPE_NOTIFICATION },
        { "1514", PPRC + "removePath", "Remote mirror paths removed", TYPE_WARNING },
        { "1515", PPRC + "resetConsistencyGroupLongBusy", "Remote mirror consistency group reset", TYPE_NOTIFICATION },
        { "1516", PPRC + "freezeConsistencyGroup", "Remote mirror consistency group frozen", TYPE_WARNING },
        { "1517", PPRC + "setPPRCCharacters", "Remote mirror pair characteristics set", TYPE_NOTIFICATION },
        { "1520", "startAsyncPPRC", "Global mirror started", TYPE_NOTIFICATION },
        { "1521", "pauseAsyncPPRC", "Global mirror paused", TYPE_WARNING },
        { "1522", "resumeAsyncPPRC", "Global mirror resumed", TYPE_NOTIFICATION },
        { "1523", "terminateAsyncPPRC", "Global mirror terminated", TYPE_WARNING },
        { "1524", "forceTerminateAsyncPPRC", "Global mirror terminated by force", TYPE_WARNING },
        { "1525", "startSubordinateAsyncPPRC", "Global mirror subordinate started", TYPE_NOTIFICATION },
        { "1526", "terminateSubordinateAsyncPPRC", "Global mirror subordinate terminated", TYPE_WARNING },
    };

    /**
     *  Entries keyed by entry ID. **/
    private Hashtable entries;

    /**
     *  Entry IDs keyed by command name. **/
    private Hashtable entryIDs;

    /**
     *  Constructor; builds the table from the rows.
     * 
     */
    private NIAuditLogTable()
    {
        // Maps each entry ID string to its NIAuditLogTableEntry; the Hashtable is raw, so getEntry
        // casts the value it reads.
        entries = new Hashtable();
        // Maps each non-empty command name to its entry ID string; getEntryID casts the value back
        // to String.
        entryIDs = new Hashtable();

        // Rows are read once, in array order. Hashtable.put replaces an existing key, so if two
        // rows ever share an ID or a command name, the later row wins.
        for (int i = 0; i < TABLE_ROWS.length; i++)
        {
            // Columns: 0 is the entry ID, 1 the command name, 2 the description, 3 the type.
            String[] row = TABLE_ROWS[i];
            // Every row gets an entry, including those with an empty command name, so IDs written
            // directly by callers, such as "1002" for a failed login, still resolve through
            // getEntry. Every entry is given the same SOURCE_S constant from the implemented
            // constants interface.
            entries.put(row[0], new NIAuditLogTableEntry(row[0], row[2], row[3], SOURCE_S));
            // Rows with an empty command name are left out of the command index. Without this
            // check, all six such rows (1000, 1001, 1002, 1010, 1120, 1121) would put the key "",
            // the last one would win, and getEntryID("") would return "1121" instead of null.
            if (row[1].length() > 0)
            {
                // The key is the full command string. Merged names keep their class prefix, so the
                // same method name routes to different IDs: FLASHCOPY + "establish" gives "1500"
                // and PPRC + "establish" gives "1510". A bare "establish" is not mapped and
                // returns null.
                entryIDs.put(row[1], row[0]);
            }
        }
    }

    /**
     *  Return the singleton table.
     * 
     * @return the audit log table
     */
    public static synchronized NIAuditLogTable getInstance()
    {
        // The table is built on first use. Because the method is synchronized, callers racing on
        // that first use cannot build two tables.
        if (instance == null)
        {
            // The constructor fills both maps completely before the reference is stored, so no
            // caller sees a partly built table.
            instance = new NIAuditLogTable();
        }
        // Every later call returns this same instance; the table is never rebuilt or reloaded.
        return instance;
    }

    /**
     *  Get the entry ID for a command name.
     * 
     * @param commandName the method name, or the merged name built by the processor
     * @return the entry ID, or null when the command is not audited
     */
    public String getEntryID(String commandName)
    {
        // Hashtable.get(null) throws NullPointerException, so this check turns a null name into
        // the same "not audited" null answer that an unknown name gets.
        if (commandName == null)
        {
            // A null command name is treated as not audited.
            return null;
        }
        // The match is exact and case sensitive. For example, "createArray" gives "1300", while
        // "CreateArray" or a merged name with a different prefix gives null. The cast holds
        // because only String IDs are put into this map.
        return (String) entryIDs.get(commandName);
    }

    /**
     *  Get the table entry for an entry ID.
     * 
     * @param entryID
     * @return the entry, or null when the ID is not in the table
     */
    public NIAuditLogTableEntry getEntry(String entryID)
    {
        // As in getEntryID, this check keeps Hashtable.get from throwing on a null key.
        if (entryID == null)
        {
            // A null entry ID gives no entry.
            return null;
        }
        // For example, "1300" gives the entry with description "Array created" and type
        // TYPE_NOTIFICATION, and "1120" gives "Security repository reset by the recovery tool"
        // with TYPE_CRITICAL. The ID must match its string exactly, so "01300" gives null. Each
        // call for the same ID returns the one object the constructor stored.
        return (NIAuditLogTableEntry) entries.get(entryID);
    }
}// NIAuditLogTable
