/*
 * Shared decoding for PPRC path events. extractPPRCResourcePair reads the local and secondary
 * subsystem identifiers and LSS numbers from fixed buffer positions, and keeps the LSS pair and
 * both MTMS strings on the instance. extractPPRCPathData then uses that stored state to decode
 * per-path ports and statuses. With change data, it also queues at most one summary trap per call
 * on snmpTrapList. Subclasses call the two methods in that order from setData.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathEventListener;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathChangedData;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathStatus;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap100;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap101;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap102;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFCPPortID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathChangedDataImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathDataImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathStatusImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Date;
import java.util.Vector;

/**
 * Base class for the events sent about PPRC paths.
 */
public class NIPPRCPathEventImpl extends NICopyServicesEventImpl implements NIPPRCPathEvent {

    private static final long serialVersionUID = 1L;

    private static final int MAX_PATHS_PER_LSS = 8;

    /**
     * Written by extractPPRCResourcePair and read by extractPPRCPathData; it stays null until the
     * first is called.
     */
    private NIResourceIDPair lssPair = null;

    /**
     * List of snmp trap
     */
    protected Vector snmpTrapList = new Vector();

    /**
     * List of listeners defined for this type of event
     */
    private static Class[] listenerTypes = null;

    /**
     * MTMS of the LocalSFI
     */
    private String localSFIMTMS;

    /**
     * MTMS of the Secondary System.
     */
    private String secondaryMTMS;


    /**
     * Default Constructor
     */
    public NIPPRCPathEventImpl() {
    }


    /**
     * Creator with date information.
     */
    public NIPPRCPathEventImpl(Date occurDate) {
        super(occurDate);
    }


    /**
     * Cached per class: built once, then the same array is returned to every instance.
     */
    public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }

        return listenerTypes;
    }


    private void buildListenerTypes() {
        // The parent list is copied after this class's listener, which takes index 0.
        Class[] parentListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[parentListenerTypes.length + 1];

        listenerTypes[0] = NIPPRCPathEventListener.class;
        System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
    }


    protected NIResourceIDPair extractPPRCResourcePair(byte[] data, int offset) {
        int xLSS = -1;
        int yLSS = -1;

        // Create import bytes.
        NIByteArray importer = new NIByteArray();
        // With base 28, the source SSID is at byte 30, the two LSS numbers at 40 and 41, the
        // target SSID at 42, the secondary MTMS at 44 and the secondary ESS ID at 60. The local
        // MTMS is at 8.
        importer.setByteArray(data);
        importer.setBigEndian(true);
        // Fields are read from fixed positions; offset is not used.
        int offsetInt = 28;

        // Obtain the subsystem info
        // Obtain the Source MTMS
        localSFIMTMS = importer.extractString(8, 16);
        // The source ESS ID is built from the MTMS alone; only the target side gets a numeric ID
        // from the buffer.
        NIESSID sourceESS = new NIESSID("" + localSFIMTMS);
        // Extract source SSID
        short sourceSSID = importer.extractShort(offsetInt + 2);
        // Extract local LSS Number
        xLSS = data[offsetInt + 12] & 0xFF;

        // Create source LSS
        NILSSID xLssId = new NILSSID(sourceESS, xLSS, sourceSSID);

        // Obtain the y LSS Number
        yLSS = data[offsetInt + 13] & 0xFF;
        // Get Target SSID
        short targetSSID = importer.extractShort(offsetInt + 14);

        // Obtain Secondary MTMS
        secondaryMTMS = importer.extractString(offsetInt + 16, 16);
        // Obtain Secondary ESS ID
        long yESSID = importer.extractLong(offsetInt + 32);
        NIESSID targetESS = new NIESSID("" + secondaryMTMS, yESSID);

        // Create target LSS
        NILSSID yLssId = new NILSSID(targetESS, yLSS, targetSSID);

        // Stored as well as returned, because extractPPRCPathData reads this pair along with the
        // two MTMS fields set above.
        lssPair = new NIResourceIDPair(xLssId, yLssId);

        return lssPair;
    }


    /**
     * Returns the changed-data array when isChangeData is true and the plain array otherwise. Both
     * arrays are sized by the count byte, and each entry pairs a local and a target FCP port with
     * its statuses.
     */
    protected NILogicalPPRCPathData[] extractPPRCPathData(NIESSID srcESS, NIESSID targESS, byte[] data, int offset, boolean isChangeData) {
        // Variables used for pprc path data
        Date eventDate = new Date();
        int nbPathsOpened = 0;
        int pathCount = 0;

        // lssPair starts null, so extractPPRCResourcePair must already have run on this instance.
        NILSSID xLssId = (NILSSID) lssPair.getSource();
        NILSSID yLssId = (NILSSID) lssPair.getTarget();

        NISnmpTrap snmpT = null;

        // Create import bytes.
        NIByteArray importer = new NIByteArray();
        importer.setByteArray(data);
        importer.setBigEndian(true);
        int maxPPRCPath = 0x08;
        int offsetInt = 28;


        // Obtain source ports
        int lpDim = data[offsetInt + 40] & 0xFF;
        int[] srcPorts = new int[lpDim];
        NIHostPortID[] locPorts = new NIHostPortID[lpDim];
        int[] tgtPorts = new int[lpDim];
        NIResourceID[] tarPorts = new NIResourceID[lpDim];

        NILogicalPPRCPathStatus[] pprcPathStatus = new NILogicalPPRCPathStatus[lpDim];
        Integer[] pprcPathStatusString = new Integer[lpDim];
        NILogicalPPRCPathStatus[] pprcPathActualStatus = new NILogicalPPRCPathStatus[lpDim];
        NILogicalPPRCPathData[] pprcPathData = new NILogicalPPRCPathData[lpDim];
        NILogicalPPRCPathChangedData[] pprcPathChangedData = new NILogicalPPRCPathChangedData[lpDim];

        boolean pathRecovered = false;
        boolean pathFailed = false;

        for (int i = 0; i < maxPPRCPath && i < lpDim; i++) {
            // Source ports are shorts at 72+2i and target ports at 88+2i, so path 2 reads bytes 76
            // and 92.
            srcPorts[i] = importer.extractShort(offsetInt + 44 + 2 * i);
            locPorts[i] = new NIFCPPortID(srcESS, srcPorts[i]);
            tgtPorts[i] = importer.extractShort(offsetInt + 60 + 2 * i);
            tarPorts[i] = new NIFCPPortID(targESS, tgtPorts[i]);
            ++pathCount;
            // The status byte at 104+i is the one counted: a path state of 1 adds to
            // nbPathsOpened.
            pprcPathStatus[i] = new NILogicalPPRCPathStatusImpl(data[offsetInt + 76 + i], false);


            // The raw byte is kept for the traps, sign-extended, since Java bytes are signed.
            pprcPathStatusString[i] = new Integer(data[offsetInt + 76 + i]);
            if (pprcPathStatus[i].getPathState() == 1) {
                ++nbPathsOpened;
            }


            pprcPathData[i] = new NILogicalPPRCPathDataImpl(locPorts[i], tarPorts[i], pprcPathStatus[i]);

            if (isChangeData) {
                // Change data adds a second status byte at 112+i for each path.
                pprcPathActualStatus[i] = new NILogicalPPRCPathStatusImpl(data[offsetInt + 84 + i], false);
                pprcPathChangedData[i] = new NILogicalPPRCPathChangedDataImpl(locPorts[i], tarPorts[i], pprcPathStatus[i], pprcPathActualStatus[i]);


                // Recovered means state 1 in the byte at 112+i and state 2 in the byte at 104+i;
                // failed is the reverse.
                if (pprcPathActualStatus[i].getPathState() == 1 &&
                                pprcPathStatus[i].getPathState() == 2) {
                    pathRecovered = true;
                }

                if (pprcPathActualStatus[i].getPathState() == 2 &&
                                pprcPathStatus[i].getPathState() == 1) {
                    pathFailed = true;
                }

            }

        }

        // Some, but not all, paths in state 1.
        if ((pathFailed || pathRecovered) && nbPathsOpened > 0 && nbPathsOpened < pathCount) {
            // The branches are exclusive, so at most one trap is queued. For example, with four
            // paths whose 104+i states are 1,1,2,2 and one recovered path, nbPathsOpened is 2,
            // which lies between 0 and 4, so trap 100 is chosen.
            snmpT = new NISnmpTrap100(eventDate, localSFIMTMS, secondaryMTMS, xLssId.getLSSNumber(), yLssId.getLSSNumber(), pprcPathChangedData, pprcPathStatusString);
        }
        // No path in state 1.
        else if (pathRecovered && nbPathsOpened == 0) {
            snmpT = new NISnmpTrap101(eventDate, localSFIMTMS, secondaryMTMS, xLssId.getLSSNumber(), yLssId.getLSSNumber(), pprcPathChangedData, pprcPathStatusString);
        }
        // All paths in state 1.
        else if (pathFailed && nbPathsOpened == pathCount) {
            snmpT = new NISnmpTrap102(eventDate, localSFIMTMS, secondaryMTMS, xLssId.getLSSNumber(), yLssId.getLSSNumber(), pprcPathChangedData, pprcPathStatusString);
        }

        if (snmpT != null) {
            snmpTrapList.add(snmpT);
        }

        // Only the array matching isChangeData is fully populated, which is why callers cast
        // according to the flag they passed.
        if (isChangeData) {
            return pprcPathChangedData;
        } else {
            return pprcPathData;
        }

    }
}
