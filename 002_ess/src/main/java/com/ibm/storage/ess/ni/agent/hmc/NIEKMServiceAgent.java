/*
 * Handles key-manager requests that arrive as decoded data objects and answers each with a
 * byte-array result. handleEKMRequest first checks that the request is addressed to this HMC, then
 * dispatches on the sub order to handlers that open, close or use EKM sockets, write key store
 * backup files, list reachable EKMs and HMCs, or answer a ping. Every reply starts with the same
 * 136-byte header built by buildCommonResultBytes, and some replies append data after it. The
 * socket handlers share one socket manager, keyed by machine plus LPAR, so open, send and close
 * for one partition must use the same pair. The constructor also starts a background thread that
 * runs the path-list handler once.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMSocketManager;
import com.ibm.storage.ess.ni.agent.sfiserver.ekm.NIEKMDataObject;
import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIEKMResult;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.results.NIEKMResultImpl;
import com.ibm.storage.ess.ni.services.NIEKMService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * This class is a DSA service requester class for EKM messages received from the DA.
 */
public class NIEKMServiceAgent implements NIEKMService {

    /**
     * Root for key store backups; getBackupFile refuses any resolved path that is not inside this
     * directory.
     */
    private static final String KEY_STORE_BACKUP_DIR = "/opt/essni/etc";
    private static final Logger logger = NILoggerFactory.getLogger(NIEKMServiceAgent.class);

    /**
     * These two limits fix the sizes of the HMC and EKM slot arrays in the path-list reply, so
     * changing them changes that reply's wire layout.
     */
    public static final int KM_MAX_HMC_PATHS = 2;
    public static final int KM_MAX_EKM_PATHS = 4;
    /**
     * Return codes written into the result byte of each reply header.
     */
    public static final byte DA_CI_CMD_RC_SUCCESSFUL = 0;
    public static final byte DA_CI_CMD_RC_RETRY = 1;
    public static final byte DA_CI_CMD_RC_SOFT_ERROR = 2;
    public static final byte DA_CI_CMD_RC_NO_PATHS_WORK = 3;
    public static final byte DA_CI_CMD_RC_BAD_PARMS = 4;
    public static final byte DA_CI_CMD_RC_UNKNOWN_ORDER = 5;
    public static final byte DA_CI_CMD_RC_HARD_ERROR = 6;
    public static final byte DA_CI_CMD_RC_UNKNOWN = 5;

    /**
     * Sub order values compared with the request's sub order in handleEKMRequest; those without a
     * case there get the unknown sub order reply.
     */
    public static final int DA_EVT_SUB_CMD_EKM_OPEN = 1;
    public static final int DA_EVT_SUB_CMD_EKM_CLOSE = 2;
    public static final int DA_EVT_SUB_CMD_SEND_MSG_TO_EKM = 3;
    public static final int DA_EVT_SUB_CMD_GET_EKM_PATH_LIST = 4;
    public static final int DA_EVT_SUB_CMD_BACKUP_KEY_STORE = 5;
    public static final int DA_EVT_SUB_CMD_PING_ESSNI = 6;
    public static final int DA_EVT_SUB_CMD_PING_HMC = 7;
    public static final int DA_EVT_SUB_CMD_NOTIFY_DA = 8;
    public static final int DA_EVT_SUB_CMD_GENERATE_SEED = 9;
    public static final int DA_EVT_SUB_CMD_EKM_NO_MATCH_SNMP_TRAP = 64;

    /**
     * Taken from NIEKMSocketManager.getEKMSocketManager and used by the open, close and send
     * handlers.
     */
    private NIEKMSocketManager socketManager;

    // Used to query the EKM server configuration
    private NIDomainServiceAgent myDsa;

    /**
     * The dsa must be non-null before the thread starts, because the thread's handler queries it
     * for EKM servers.
     */
    public NIEKMServiceAgent(NIDomainServiceAgent dsa) {
        socketManager = NIEKMSocketManager.getEKMSocketManager();
        myDsa = dsa;

        // The thread's reply is discarded; its only effect is the configuration query and the host
        // name resolution inside handleGetEKMList. The 256-byte data object is a blank request
        // used only to fill the reply header.
        new Thread("EKM DNS Lookup Thread") {
            public void run() {
                logger.debug_general("Starting DNS lookup for EKM IPs");
                handleGetEKMList(new NIEKMDataObject(new byte[256]));
                logger.debug_general("DNS lookup completed");
            }
        }.start();
    }

    /**
     * Dispatches an EKM request to the handler for its sub order.
     */
    public NIEKMResult handleEKMRequest(NIEKMDataObject emop) {
        logger.debug_general("Process EKM request { " + emop + " }");

        // Requests for another HMC are rejected before dispatch, so no handler runs and the reply
        // carries a soft error.
        if (!(isAcceptable(emop))) {
            // Bad data here
            logger.error("Unacceptable EKM data object received, handling...");
            return handleUnacceptableData(emop);
        }

        NIEKMResult dres = null;

        // The ping ESSNI, notify DA, generate seed and SNMP trap sub orders have no case here and
        // take the default branch.
        switch (emop.subOrder) {
        case DA_EVT_SUB_CMD_EKM_OPEN:
            logger.debug_general("Open socket suborder command received from DA..");
            dres = handleSocketOpen(emop);
            break;
        case DA_EVT_SUB_CMD_EKM_CLOSE:
            logger.debug_general("Close socket suborder command received from DA..");
            dres = handleSocketClose(emop);
            break;
        case DA_EVT_SUB_CMD_SEND_MSG_TO_EKM:
            logger.debug_general("Send data to EKM suborder command received from DA..");
            dres = handleSendData(emop);
            break;
        case DA_EVT_SUB_CMD_GET_EKM_PATH_LIST:
            logger.debug_general("Get EKM path list command received from DA..");
            dres = handleGetEKMList(emop);
            break;
        case DA_EVT_SUB_CMD_BACKUP_KEY_STORE:
            logger.debug_general("Backup key store suborder command received from DA..");
            dres = handleKeyStoreBackup(emop);
            break;
        case DA_EVT_SUB_CMD_PING_HMC:
            logger.debug_general("Ping HMC command received from DA..");
            dres = handlePingHMC(emop);
            break;
        default:
            logger.debug_general("Unknown suborder command received from DA, sub order = "
                    + emop.subOrder);
            dres = handleUnknownSuborder(emop);
        }

        return dres;
    }

    /**
     * The reply is a bare 136-byte header whose return code is DA_CI_CMD_RC_UNKNOWN, and the
     * result is flagged as unsuccessful.
     */
    private NIEKMResult handleUnknownSuborder(NIEKMDataObject emop) {
        int len = 136;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emop, bb, len, DA_CI_CMD_RC_UNKNOWN);

        logger.debug_general("EKM result got returned for handleUnknownSuborder");
        return new NIEKMResultImpl(bb.array(), false, 0);
    }

    private NIEKMResult handleKeyStoreBackup(NIEKMDataObject emop) {
        // Starts as a soft error so an IOException, whether from path checks or file writes,
        // leaves that code in the reply.
        byte result = DA_CI_CMD_RC_SOFT_ERROR;
        try {
            File f = getBackupFile(emop.machine);

            // The first data word is the file offset and the second is the number of payload bytes
            // to write; a length larger than the payload is rejected as bad parameters.
            long offset = emop.eData[0];
            int len = emop.eData[1];
            if (len < 0 || offset < 0 || len > emop.kmPayload.length) {
                logger.error("Unable to backup key store because of bad parameters");
                result = DA_CI_CMD_RC_BAD_PARMS;
            } else {
                RandomAccessFile raFile = new RandomAccessFile(f, "rw");
                try {
                    // If the file is shorter than the offset, the gap is filled with zeros first.
                    // For example, a 10-byte file and offset 16 get 6 zero bytes appended, and the
                    // payload is then written at byte 16.
                    if (raFile.length() < offset) {
                        byte[] bytes = new byte[(int) (offset - raFile.length())];
                        raFile.seek(raFile.length());
                        raFile.write(bytes);
                    } else {
                        raFile.seek(offset);
                    }
                    raFile.write(emop.kmPayload, 0, len);
                } finally {
                    // Closing in finally releases the file even if a seek or write throws.
                    raFile.close();
                }

                logger.debug_detailed("Key store backup is successful.");

                result = DA_CI_CMD_RC_SUCCESSFUL;
            }
        } catch (IOException e) {
            logger.error("Error occurs when backing up key store");
            logger.throwable(e);
        }

        int len = 136;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emop, bb, len, result);

        logger.debug_general("EKM result got returned for handleKeyStoreBackup");
        // Only this handler ties the success flag to the return code; the socket and list handlers
        // pass true even when the header holds an error code.
        return new NIEKMResultImpl(bb.array(), result == DA_CI_CMD_RC_SUCCESSFUL, 0);
    }

    /**
     * Replies success with no other checks, which tells the caller that this HMC handled the
     * request.
     */
    private NIEKMResult handlePingHMC(NIEKMDataObject emp) {
        int len = 136;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emp, bb, len, DA_CI_CMD_RC_SUCCESSFUL);

        logger.debug_general("EKM result got returned for handlePingHMC");
        return new NIEKMResultImpl(bb.array(), true, 0);
    }

    private NIEKMResult handleGetEKMList(NIEKMDataObject emop) {
        // A failed or throwing configuration query sets a soft error but still builds the reply,
        // with zero EKMs and all-zero slots.
        byte result = DA_CI_CMD_RC_SUCCESSFUL;

        List resourceList = null;

        try {
            NIConfigQueryResult queryResult = myDsa.getEkmServers();

            if (queryResult.isSuccessful()) {
                resourceList = queryResult.getResourceList();
            } else {
                logger.error("EKM result from RAS failed.");
                result = DA_CI_CMD_RC_SOFT_ERROR;
            }
        } catch (Exception e) {
            logger.throwable(e);
            result = DA_CI_CMD_RC_SOFT_ERROR;
        }

        int numConEKMs = 0;

        byte[] eKMNumbers = new byte[KM_MAX_EKM_PATHS];
        byte[][] eKMIpAddrArray = new byte[KM_MAX_EKM_PATHS][16];
        NIEKMServer tempServer;

        // Each counted server fills the next free slot, so slots stay packed from index 0 and
        // numConEKMs is both the count and the next index.
        for (int i = 0; resourceList != null && i < resourceList.size(); i++) {
            tempServer = (NIEKMServer) resourceList.get(i);

            // Only count the EKMs which are "communicable"
            if (tempServer.getCondition() == 2) {
                eKMNumbers[numConEKMs] =
                        (byte) ((NIEKMServerID) tempServer.getID()).getEKMNumber();

                try {
                    // Each address is copied into the left of a 16-byte slot; a 4-byte IPv4
                    // address leaves the last 12 bytes zero, and a lookup failure leaves all 16
                    // bytes zero while still counting the EKM.
                    InetAddress add = InetAddress.getByName(tempServer.getIP());
                    System.arraycopy(add.getAddress(), 0, eKMIpAddrArray[numConEKMs], 0, add
                            .getAddress().length);
                } catch (Exception dnsException) {
                    logger.warning("Unable to resolve IP for ekm number " + numConEKMs + " ("
                            + tempServer.getIP() + "), leaving it all 0s");
                }

                numConEKMs++;
            }
        }

        int numConHMCs = 0;

        byte[] hmcNumbers = new byte[KM_MAX_HMC_PATHS];
        NIRoutingTable rt = NIRoutingTable.getRoutingTable();
        // Checks the names HMC1 and HMC2 in turn and records the numbers of those that are this
        // server or are online in the routing table.
        for (int i = 1; i < (KM_MAX_HMC_PATHS + 1); i++) {
            String hmcName = "HMC" + i;

            // This HMC itself is always counted
            if (NIMessageRouterMetaData.getEssServerName().equals(hmcName)) {
                hmcNumbers[numConHMCs] = (byte) i;
                numConHMCs++;
            } else {
                NIRoutingTableEntry entry = rt.get(hmcName);
                if (entry != null && entry.isEssOnline()) {
                    hmcNumbers[numConHMCs] = (byte) i;
                    numConHMCs++;
                }
            }
        }

        int paddinglen = 2;
        // Payload size is 4 + 4 + 2 + 2 + 4 + 64 = 80 bytes: two counts, two HMC numbers, two
        // padding bytes, four EKM numbers and four 16-byte address slots.
        int datalen = (Integer.SIZE / 8) + (Integer.SIZE / 8) + (KM_MAX_HMC_PATHS * (Byte.SIZE / 8))
                + paddinglen + (KM_MAX_EKM_PATHS * (Byte.SIZE / 8))
                + (KM_MAX_EKM_PATHS * (16 * (Byte.SIZE / 8))); // IPv6 size
        ByteBuffer eObjectBuffer = ByteBuffer.allocate(datalen);

        // Unused slots are still written, so the payload is always 80 bytes whatever the counts
        // are.
        eObjectBuffer.putInt(numConEKMs);
        eObjectBuffer.putInt(numConHMCs);
        eObjectBuffer.put(hmcNumbers);
        eObjectBuffer.put(new byte[paddinglen]);
        eObjectBuffer.put(eKMNumbers);

        for (int i = 0; i < KM_MAX_EKM_PATHS; i++) {
            eObjectBuffer.put(eKMIpAddrArray[i]);
        }

        // The length field in the header is the full reply size, here 136 + 80 = 216 bytes.
        int len = 136 + datalen;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emop, bb, len, result);

        // buildCommonResultBytes leaves the position at 136, so the payload lands right after the
        // header.
        bb.put(ByteBuffer.wrap(eObjectBuffer.array()));

        logger.debug_general("EKM result got returned for handleGetEKMList");
        return new NIEKMResultImpl(bb.array(), true, 0);
    }

    /**
     * Looks up the single configured server matching the request's EKM id, then opens a socket to
     * its IP and port. A failed lookup skips the open and replies with a soft error.
     */
    private NIEKMResult handleSocketOpen(NIEKMDataObject emop) {
        byte result = DA_CI_CMD_RC_SUCCESSFUL;

        NIEKMServer ekmServer = null;

        try {
            NIEKMServerID[] idArray = new NIEKMServerID[1];
            idArray[0] = new NIEKMServerID(emop.ekmId);

            NIConfigQueryResult queryResult = myDsa.getEkmServers(idArray);

            if ((queryResult.isSuccessful()) && (queryResult.getResourceList() != null)
                    && (queryResult.getResourceList().size() > 0)) {
                ekmServer = (NIEKMServer) queryResult.getResourceList().get(0);
            } else {
                result = DA_CI_CMD_RC_SOFT_ERROR;

                logger.error("Failed to obtain an EKM from RAS for " + emop.ekmId);
            }
        } catch (Exception e) {
            result = DA_CI_CMD_RC_SOFT_ERROR;
            logger.throwable(e);
        }

        try {
            if ((result == DA_CI_CMD_RC_SUCCESSFUL) && (ekmServer != null)) {
                // The socket key is the machine string with the LPAR byte appended as a decimal
                // number; close and send build the same key.
                socketManager.openNewSocket(emop.machine + emop.lpar, emop.ekmId, ekmServer.getIP(),
                        ekmServer.getPort());
            }
        } catch (Exception ioe) {
            logger.throwable(ioe);
            result = DA_CI_CMD_RC_SOFT_ERROR;
        }

        int len = 136;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emop, bb, len, result);

        logger.debug_general("EKM result got returned for handleSocketOpen");
        return new NIEKMResultImpl(bb.array(), true, 0);
    }

    /**
     * A close failure is reported as retry rather than soft error.
     */
    private NIEKMResult handleSocketClose(NIEKMDataObject emop) {
        byte result = DA_CI_CMD_RC_SUCCESSFUL;
        try {
            socketManager.close(emop.machine + emop.lpar);
        } catch (IOException e) {
            logger.throwable(e);
            result = DA_CI_CMD_RC_RETRY;
        }

        int len = 136;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emop, bb, len, result);

        logger.debug_general("EKM result got returned for handleSocketClose");
        return new NIEKMResultImpl(bb.array(), true, 0);
    }

    /**
     * Sends the payload on the partition's socket and, if it was sent, waits for the EKM's answer
     * and appends it to the reply.
     */
    private NIEKMResult handleSendData(NIEKMDataObject emop) {
        byte result = DA_CI_CMD_RC_SUCCESSFUL;

        ByteBuffer returnData = ByteBuffer.wrap(new byte[0]);
        try {
            boolean sent = socketManager.sendMsg(emop.machine + emop.lpar, emop.kmPayload);
            if (sent) {
                returnData =
                        ByteBuffer.wrap(socketManager.receiveMsg(emop.machine + emop.lpar));
            } else {
                logger.debug_general("Tried to send data but socket closed!!");
                // A send that reports the socket as not open is answered with the bad-parameters
                // code.
                result = DA_CI_CMD_RC_BAD_PARMS;
            }
        } catch (IOException e) {
            result = DA_CI_CMD_RC_SOFT_ERROR;
            logger.throwable(e);
        }

        // On a send failure the returned data stays empty, so the reply is just the 136-byte
        // header.
        int datalen = returnData.capacity();

        int len = 136 + datalen;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emop, bb, len, result);

        bb.put(returnData.array());

        logger.debug_general("EKM result got returned for handleSendData");
        return new NIEKMResultImpl(bb.array(), true, 0);
    }

    /**
     * Writes the 136-byte header at the buffer's current position:
     * 4+4+8+1+1+1+1+4+4+4+2+2+1+1+1+1+2+2+4+4+4+80 bytes. The caller must allocate at least 136
     * bytes and must pass as len the full reply size, including any payload appended afterwards.
     */
    public static ByteBuffer buildCommonResultBytes(NIEKMDataObject emop, ByteBuffer bb, int len,
            byte result) {
        bb.putInt(1); // Num of KM result objects
        // This is the header size, while the later length field covers the header plus data.
        bb.putInt(136);
        // Echoes the request's pTcb, exchange id, unique id, encryption group, LPAR and lrc so the
        // receiver can match the reply to its request.
        bb.putLong(emop.pTcb);

        bb.put(emop.subOrder);

        // Reserved
        bb.put((byte) 0);

        bb.put(emop.hmcId);
        bb.put(emop.ekmId);

        // Length of result of order == length of these bytes plus data
        bb.putInt(len);

        // DSA tran address
        bb.putInt(-1);

        // Exchange ID
        bb.putInt(emop.exchnageId);

        // Unique ID
        bb.putShort(emop.uniqueId);

        // Encryption group ID
        bb.putShort(emop.encryptGroup);

        bb.put(emop.lpar);

        // LOB and Enc keys
        bb.put((byte) 0);
        bb.put((byte) 0);

        // The handler's return code goes here, at byte offset 39 of the header.
        bb.put(result);

        // above bytes are 'common for all cmd msgs sent' those below are 'specific'
        bb.putShort(emop.lrc);

        short reserved = 0;
        bb.putShort(reserved);

        // 4 bytes of unused data
        int unused = 0;
        bb.putInt(unused);

        // 4 bytes of unused data
        int numLOBs = 0;
        bb.putInt(numLOBs);

        // 4 bytes of unused data
        int encLen = 0;
        bb.putInt(encLen);

        // Encryption key area, zero-filled
        for (int i = 0; i < 20; i++) {
            bb.putInt(0);
        }

        return bb;
    }

    /**
     * Builds a notify-DA header with the same 136-byte layout as buildCommonResultBytes. Every
     * echoed field is zero, and the DSA transaction address is 0 rather than -1. The returned
     * buffer's position is at its end.
     */
    public static ByteBuffer buildInitNotificationResultBytes() {
        ByteBuffer bb = ByteBuffer.allocate(136);

        bb.putInt(1); // Num of KM result objects
        bb.putInt(136);
        bb.putLong(0);

        bb.put((byte) DA_EVT_SUB_CMD_NOTIFY_DA);

        // Reserved
        bb.put((byte) 0);

        // Reserved
        bb.put((byte) 0);

        // Reserved
        bb.put((byte) 0);

        int len = 136;
        // Length of result of order == length of these bytes plus data
        bb.putInt(len);

        // DSA tran address
        bb.putInt(0);

        // Exchange ID
        bb.putInt(0);

        // Unique ID
        bb.putShort((short) 0);

        // Encryption group ID
        bb.putShort((short) 0);

        // Reserved
        bb.put((byte) 0);

        // LOB and Enc keys
        bb.put((byte) 0);
        bb.put((byte) 0);

        // Reserved
        bb.put((byte) 0);

        // above bytes are 'common for all cmd msgs sent' those below are 'specific'
        bb.putShort((short) 0);

        // Reserved
        bb.putShort((short) 0);

        // 4 bytes of unused data
        bb.putInt(0);

        // 4 bytes of unused data
        bb.putInt(0);

        // 4 bytes of unused data
        bb.putInt(0);

        // Encryption key area, zero-filled
        for (int i = 0; i < 20; i++) {
            bb.putInt(0);
        }

        return bb;
    }

    /**
     * Maps a machine name to a file under the backup directory, creating it and any missing parent
     * directories if needed, and then requests owner-only permissions.
     */
    private File getBackupFile(String machine) throws IOException {
        String pathname = KEY_STORE_BACKUP_DIR + "/" + machine;
        File f = new File(pathname);
        // Comparing canonical paths against the base plus a separator rejects names such as "../x"
        // that resolve outside the directory, and also rejects the directory itself.
        String basePath = new File(KEY_STORE_BACKUP_DIR).getCanonicalPath();
        if (!f.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Key store backup file is outside of " + KEY_STORE_BACKUP_DIR
                    + ": " + pathname);
        }
        if (!f.exists()) {
            File parent = f.getParentFile();
            if (!parent.exists()) {
                boolean mkdirSuccess = parent.mkdirs();
                if (!mkdirSuccess) {
                    throw new IOException("Unable to create parent directory: " + parent);
                }
            }
            f.createNewFile();
        }

        // Try to restrict read/write access
        try {
            // The chmod runs as a separate process; failure to start it is only logged, and the
            // file is still returned.
            Runtime.getRuntime().exec(new String[] {"chmod", "600", pathname});
        } catch (IOException e) {
            logger.error("IOException caught when trying to change permissions");
            logger.throwable(e);
        }
        return f;
    }

    /**
     * Accepts a request whose HMC id equals this server's number, or HMC id 0 for the path-list
     * sub order only.
     */
    private boolean isAcceptable(NIEKMDataObject emop) {
        // get self HMC num - HMC[int] hmcNum is 1 or 2
        String selfName = NIMessageRouterMetaData.getEssServerName();
        // Takes the last character of the server name as a digit by subtracting the code of '0';
        // for example, "HMC2" gives 2.
        int hmcNum = selfName.charAt(selfName.length() - 1) - 48;

        if (emop.hmcId == hmcNum) {
            // Good data here, for get EKM path list, hmcID can be 0
            return true;
        } else {
            if (emop.hmcId == 0 && emop.subOrder == DA_EVT_SUB_CMD_GET_EKM_PATH_LIST) {
                return true;
            }
            return false;
        }
    }

    /**
     * Rejected requests still get a header echoing their fields, with a soft error code and the
     * success flag false.
     */
    private NIEKMResult handleUnacceptableData(NIEKMDataObject emop) {
        int len = 136;

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb = buildCommonResultBytes(emop, bb, len, DA_CI_CMD_RC_SOFT_ERROR);

        logger.debug_general("EKM result got returned for handleUnacceptableData");
        return new NIEKMResultImpl(bb.array(), false, 0);
    }
}
