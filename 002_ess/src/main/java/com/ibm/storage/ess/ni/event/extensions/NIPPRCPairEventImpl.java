/*
 * Decodes one PPRC pair record from a big-endian event buffer into a relationship object, and
 * queues SNMP traps on this event's own trap list as it goes. extractPPRCRelation reads
 * identifiers, a state byte and four flag bytes at fixed distances from the given offset. When the
 * state value is 0 it resets the attributes, then wraps them with the volume pair. Each call can
 * append traps, so the list grows across calls on one instance.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairEventListener;
import com.ibm.storage.ess.ni.application.results.NIPPRCState;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap200;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap202;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIPPRCAttributeImpl;
import com.ibm.storage.ess.ni.results.NIPPRCStateImpl;
import com.ibm.storage.ess.ni.results.NIRelationshipImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Date;
import java.util.Vector;

/**
 * Implementation of the NIPPRCPairEvent interface.
 */
public class NIPPRCPairEventImpl extends NICopyServicesEventImpl implements NIPPRCPairEvent {

    private static final long           serialVersionUID = 1L;

    /**
     * List of listeners defined for this type of event
     */
    private static Class[]              listenerTypes    = null;

    /**
     * SNMP Trap list
     */
    protected Vector                    snmpTrapList     = new Vector();

    /**
     * The logger.
     */
    private final static Logger         logger           = NILoggerFactory.getLogger(NIPPRCPathEventImpl.class);


    /**
     * Constructor.
     */
    public NIPPRCPairEventImpl() {
        super();
    }


    /**
     * Constructor with date specified.
     */
    public NIPPRCPairEventImpl(Date occurTime) {
        super(occurTime);
    }


    /**
     * Builds the static array on first use, then returns it, so every instance of this class
     * shares one array object.
     */
    public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }

        return listenerTypes;
    }


    private void buildListenerTypes() {
        // The superclass list is fetched first so this class's listener can go in front of it; two
        // parent types give a three-entry array with this listener at index 0.
        Class[] parentListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[parentListenerTypes.length + 1];

        listenerTypes[0] = NIPPRCPairEventListener.class;
        System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
    }


    /**
     * Extracts a PPRC pair relationship from the raw event data.
     * 
     * @param data The raw data to be used in order to extract pprc pairs
     * @param offset The offset where the pprc pair description start
     * @return NIRelationship
     */
    protected NIRelationship extractPPRCRelation(byte[] data, int offset) {

        NIByteArray importer = new NIByteArray();
        importer.setByteArray(data);
        importer.setBigEndian(true);

        // Extract information about master
        // Master MTMS 16 Char
        String _masterSFIMTMS = importer.extractString(offset + 12, 16);

        // From here on, offset points 32 bytes past the record start, and every later field is
        // relative to the moved value; a start of 100 puts the flag bytes at 172 to 175.
        offset += 32;

        // Get some flag for bitmasks
        int bitRef0 = offset + 40;
        int bitRef1 = offset + 41;
        int bitRef2 = offset + 42;
        int bitRef3 = offset + 43;
        // The role test inverts the bit, so a clear bit means this side is the master.
        boolean isMaster = !importer.bitIsSet(bitRef0, 0);

        // Slave ESS ID - MTMS
        String _slaveSFIMTMS = importer.extractString(offset + 12, 16);
        // Set ESS
        NIESSID masterESS = null;
        NIESSID slaveESS = null;

        // Master and Slave ESS ID.
        long _masterSFIESSID = importer.extractLong(offset + 4);
        long _slaveSFIESSID = importer.extractLong(offset + 28);

        // update flag for master slave
        if (isMaster) {
            masterESS = new NIESSID("" + _masterSFIMTMS, _masterSFIESSID);
            slaveESS = new NIESSID("" + _slaveSFIMTMS, _slaveSFIESSID);
        } else {
            // For the secondary role only the MTMS strings trade places; each numeric ESS ID keeps
            // the position it was read from.
            masterESS = new NIESSID("" + _slaveSFIMTMS, _masterSFIESSID);
            slaveESS = new NIESSID("" + _masterSFIMTMS, _slaveSFIESSID);
        }

        // Extract information from Master
        // LSS (1 Byte)
        NILSSID _masterLSS = new NILSSID(masterESS, (data[offset + 2] & 0xFF));
        // VOL (1 byte)
        NIVolumeID _masterVOL = new NIVolumeID(_masterLSS, (data[offset + 3] & 0xFF));

        // Extract information from Slave
        // LSS (1 Byte)
        NILSSID _slaveLSS = new NILSSID(slaveESS, (data[offset + 36] & 0xFF));
        // VOL (1 byte)
        NIVolumeID _slaveVOL = new NIVolumeID(_slaveLSS, (data[offset + 37] & 0xFF));

        // Set target and source
        NIResourceIDPair resIdPair = new NIResourceIDPair(_masterVOL, _slaveVOL);
        // PPRC state
        NIPPRCState _state = new NIPPRCStateImpl(data[offset + 38], isMaster);

        // These flags come from the first two flag bytes; _masterPaDe, _fmComp and _trnsLog, like
        // isMaster, are true when their bit is clear.
        boolean _masterPaDe = !importer.bitIsSet(bitRef0, 1);
        boolean _hasReqBit = importer.bitIsSet(bitRef0, 2);
        boolean _copyPending = importer.bitIsSet(bitRef0, 4);
        boolean _smpltExp = importer.bitIsSet(bitRef0, 5);
        boolean _smpltEst = importer.bitIsSet(bitRef0, 6);
        boolean _fmComp = !importer.bitIsSet(bitRef0, 7);
        boolean _isUsingUTRC = importer.bitIsSet(bitRef1, 0);
        boolean _trnsLog = !importer.bitIsSet(bitRef1, 1);
        boolean _isTRCK0 = false;
        boolean _isTRCK1 = false;
        // The three-bit field decides this: a flag byte of 0x28 gives (0x28 & 0x38) >> 3 = 5,
        // which sets _cgIndex to 5. A value of 0 or 1 sets a track flag instead, and any other
        // value leaves all three at their defaults.
        int _cgIndex = -1;

        // Three-bit field held in mask 0x38
        if (((data[bitRef1] & 0x38) >> 3) == 0) {
            _isTRCK0 = true;
        } else if (((data[bitRef1] & 0x38) >> 3) == 1) {
            _isTRCK1 = true;
        } else if (((data[bitRef1] & 0x38) >> 3) == 5) {
            _cgIndex = 5;
        }

        boolean _defRec = importer.bitIsSet(bitRef1, 5);
        boolean _nsoSyn = importer.bitIsSet(bitRef2, 0);
        boolean _cint = importer.bitIsSet(bitRef2, 2);
        boolean _consTimer = importer.bitIsSet(bitRef2, 3);
        boolean _cgPriFail = importer.bitIsSet(bitRef2, 4);
        boolean _nsoPPRC = importer.bitIsSet(bitRef3, 0);

        // The stored values are seconds, scaled to milliseconds for Date; a raw 1000 becomes
        // 1,000,000 ms. Multiplying by 1000L does the product in long, so it cannot overflow int.
        Date _suspendTime = new Date(importer.extractInt(offset + 44) * 1000L);
        Date _maxCopyTime = new Date(importer.extractInt(offset + 48) * 1000L);
        long _consGrpId = importer.extractLong(offset + 52);

        // A state value of 0 clears every flag, replaces the state, and sets the group ID to -1.
        // The two times keep the values read above.
        if (_state.getStateValue() == 0) {
            isMaster = false;
            _masterPaDe = false;
            _hasReqBit = false;
            _copyPending = false;
            _smpltExp = false;
            _smpltEst = false;
            _fmComp = false;
            _isUsingUTRC = false;
            _trnsLog = false;
            _isTRCK0 = false;
            _isTRCK1 = false;
            _cgIndex = -1;
            _defRec = false;
            _nsoSyn = false;
            _nsoPPRC = false;
            _cgPriFail = false;
            _cint = false;
            _consTimer = false;
            _state = new NIPPRCStateImpl(0, -1);
            _consGrpId = -1;
        }


        // After the reset for state 0 this flag is false, so trap 200 can only come from a
        // non-zero state.
        if (_nsoPPRC) {
            NISnmpTrap200 snmpTrap = new NISnmpTrap200(_suspendTime, _masterSFIMTMS, _slaveSFIMTMS,
                            _masterLSS.getLSSNumber(), _masterVOL.getVolNumber(), _slaveLSS.getLSSNumber(), _slaveVOL.getVolNumber(), _state.getSuspendReason());

            // Add trap to list
            snmpTrapList.add(snmpTrap);
        }

        // Something went wrong.
        if (_state.isSuspended() && _state.getSuspendReason() != 3 && _state.getSuspendReason() != 4 &&
                        _state.getSuspendReason() != 16) {
            // A suspended pair queues trap 202 unless its reason is 3, 4 or 16; reason 5 queues
            // one, reason 4 does not.
            NISnmpTrap202 snmpTrap =
                            new NISnmpTrap202(_masterSFIMTMS, _slaveSFIMTMS, _masterLSS.getLSSNumber(), _slaveLSS.getLSSNumber(),
                                            _masterVOL.getVolNumber(), _slaveVOL.getVolNumber(), _state.getSuspendReason());

            // Add trap to list
            snmpTrapList.add(snmpTrap);
        }

        // Then we build attribute.
        NIPPRCAttributeImpl attribute = new NIPPRCAttributeImpl(_state, isMaster, _masterPaDe, _hasReqBit, _copyPending,
                        _smpltExp, _smpltEst, _fmComp, _isUsingUTRC, _trnsLog, _isTRCK0, _isTRCK1, _cgIndex, _defRec,
                        _nsoSyn, _nsoPPRC, _suspendTime, _maxCopyTime, _consGrpId, true, -1,
                        _cint, _consTimer, _cgPriFail);

        // Create relationship and returns it.
        NIRelationship ref = new NIRelationshipImpl(resIdPair, attribute);


        // The relationship pairs the master and secondary volumes with the attribute; the true and
        // -1 passed to the attribute are literals, not read from the buffer.
        return ref;
    }


    private String leftPadZeros(String str, int numdigits) {
        StringBuffer instdb = new StringBuffer();
        if (str.length() < numdigits) {
            int nbLeadingZ = numdigits - str.length();
            for (int i = 0; i < nbLeadingZ; i++) {
                instdb.append("0");
            }
        }
        instdb.append(str);
        return instdb.toString();
    }
}
