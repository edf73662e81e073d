package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageSystem;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIStorageSystemID;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Storage facility resource built from the name/value attribute table. Fields stay at their Java
 * defaults (0, null) when the matching attribute is absent, so 0 cannot be told apart from "not
 * reported".
 */
public class NIStorageSystemImpl extends NIAbstractHardwareResource implements
        NIStorageSystem {

    private int memory;
    private int hardware;
    private int powerCtrlMode;

    // time value
    private Calendar installTime;
    private Calendar lastPowerUpTime;

    // ordered MTMS and Peer SF
    private String orderedMTMS;
    private String peerSFMTMS;

    // LIC relase string
    private String release;
    private String bundle;

    private String sfName;
    private String model;
    private String type;
    private long wwnn;
    private int cpuConfig;
    private int cpuType;

    // three phase / single phase for powerconstantly defined.
    private int inputPowerPhase;

    // The following defines are the value of attributes given by NOT

    // Hardware Version
    private static final String SF_ATTR_HARDWARE_VERSION = "Hardware Version"; //$NON-NLS-1$

    // User Defined Name
    private static final String SF_ATTR_USER_NAME = "User Defined Name"; //$NON-NLS-1$

    // Install Time
    private static final String ATTR_INSTALL_TIME = "Install Time"; //$NON-NLS-1$

    // Power control Mode
    private static final String SF_ATTR_POWER_CONTROL_MODE = "Power Control Mode"; //$NON-NLS-1$

    // WWNN
    private static final String SF_ATTR_WWNN = "WWNN"; //$NON-NLS-1$

    // Last Power Up Time
    private static final String ATTR_LAST_POWER_UP_TIME = "Last Power Up Time"; //$NON-NLS-1$

    // The MTMS used to order this SF
    private static final String SF_ATTR_ORDERED_MTMS = "Ordered MTMS"; //$NON-NLS-1$

    // The total system memory for this SF
    private static final String SF_ATTR_TOTAL_MEMORY = "Total System Memory"; //$NON-NLS-1$

    // The Peer SF for this SF
    private static final String SF_ATTR_PEER_SF = "Peer SF"; //$NON-NLS-1$

    // Hardware version constants -- DS8870

    private static final String SF_CONSTANT_HW_VERSION_DS8870 = "DS8870"; //$NON-NLS-1$

    // Power control Mode Various constants.

    private static final String SF_CONSTANT_PW_CTRL_MODE_MANUAL = "REMOTE MANUAL"; //$NON-NLS-1$

    private static final String SF_CONSTANT_PW_CTRL_MODE_AUTOMATIC = "AUTOMATIC";//$NON-NLS-1$

    private static final String SF_CONSTANT_PW_CTRL_MODE_ZSERIES = "ZSERIES"; //$NON-NLS-1$

    private static final String SF_CONSTANT_PW_CTRL_MODE_LOCAL = "LOCAL"; //$NON-NLS-1$

    // Input power phase

    private static final String SF_ATTR_INPUT_POWER_PHASE = "Input Power Phase"; //$NON-NLS-1$

    // Input power phase constants.

    private static final String SF_CONSTANT_INPUT_POWER_THREEE_PHASE = "3-phase"; //$NON-NLS-1$

    private static final String SF_CONSTANT_INPUT_POWER_SINGLE_PHASE = "single phase"; //$NON-NLS-1$

    private static final long serialVersionUID = 1L;

    static {
        // Keys are stored lower-cased so the attribute lookup can match them without regard to
        // case. Manual power mode, 3-phase input and the one hardware version all map to 0, which
        // is also the default for an attribute that never arrived.
        strToInt.put(SF_CONSTANT_HW_VERSION_DS8870.toLowerCase(), new Integer(
                0));
        // The integer codes 0 to 3 are what getPowerControlMode returns, so changing them changes
        // the public values.
        strToInt.put(SF_CONSTANT_PW_CTRL_MODE_MANUAL.toLowerCase(),
                new Integer(0));
        strToInt.put(SF_CONSTANT_PW_CTRL_MODE_AUTOMATIC.toLowerCase(),
                new Integer(1));
        strToInt.put(SF_CONSTANT_PW_CTRL_MODE_ZSERIES.toLowerCase(),
                new Integer(2));
        strToInt.put(SF_CONSTANT_PW_CTRL_MODE_LOCAL.toLowerCase(), new Integer(
                3));
        // Input power phase codes: 0 is 3-phase, 1 is single phase. The numbers overlap with the
        // power mode codes, so they only mean something next to the attribute they came from.
        strToInt.put(SF_CONSTANT_INPUT_POWER_THREEE_PHASE.toLowerCase(),
                new Integer(0));
        strToInt.put(SF_CONSTANT_INPUT_POWER_SINGLE_PHASE.toLowerCase(),
                new Integer(1));
    }

    /**
     * Constructor used to set fields of parent and also interpret attributes
     * specific to this sub type.
     * 
     * @param requester
     *            id of the requesting entity
     * @param rsrcID
     *            NI resource
     * @param result
     *            result of get
     * @param mtms
     *            mtms of resource
     * @param attrs
     *            attriubtes returned from NOT
     * @param isLastRow
     *            flag indicating this is last resource
     */
    public NIStorageSystemImpl(NIStorageFacilityID requester,
            NIHardwareResource rsrcID, boolean result, String mtms,
            Hashtable attrs, String[] name, boolean isLastRow) {
        // The parent constructor receives the attrs table, and this class relies on it to fill in
        // the fields and build the ID.
        super(requester, rsrcID, result, mtms, attrs, name, isLastRow);
    }

    /**
     * Each field is updated only when its key is present, so a partial table leaves earlier values
     * in place. A non-numeric WWNN or memory value throws NumberFormatException and stops every
     * later step in this method.
     */
    public void setSpecialAttrs(Hashtable attrs) {
        // set the fields that are common to all resources
        setCommonAttrs(attrs);

        if (attrs.containsKey(SF_ATTR_HARDWARE_VERSION)) {
            hardware = getEnumVal(getAttrVal(attrs, SF_ATTR_HARDWARE_VERSION));
        }
        if (attrs.containsKey(SF_ATTR_POWER_CONTROL_MODE)) {
            powerCtrlMode = getEnumVal(getAttrVal(attrs,
                    SF_ATTR_POWER_CONTROL_MODE));
        }
        if (attrs.containsKey(SF_ATTR_USER_NAME)) {
            sfName = getAttrVal(attrs, SF_ATTR_USER_NAME);
        }
        // Parsing uses radix 16, e.g. "500507630AFFC29F" becomes the long 0x500507630AFFC29F. The
        // parse fails on more than 15 significant hex digits when the top bit is set, because
        // Long.parseLong has no unsigned form.
        if (attrs.containsKey(SF_ATTR_WWNN)) {
            // WWNN is given in hex
            wwnn = Long.parseLong(
                    getAttrVal(attrs, SF_ATTR_WWNN),
                    16);
        }
        if (attrs.containsKey(SF_ATTR_ORDERED_MTMS)) {
            orderedMTMS = getAttrVal(attrs, SF_ATTR_ORDERED_MTMS);
        }
        if (attrs.containsKey(SF_ATTR_PEER_SF)) {
            peerSFMTMS = getAttrVal(attrs, SF_ATTR_PEER_SF);
        }
        if (attrs.containsKey(SF_ATTR_TOTAL_MEMORY)) {
            memory = Integer.parseInt(getAttrVal(attrs,
                    SF_ATTR_TOTAL_MEMORY));
        }

        // The two time attributes use different layouts: "yyyyMMdd-HH:mm:ss" for install time and
        // "yyyy-MM-dd#HH:mm:ss" for power-up time. "HH" is the 0-23 hour field, with no AM/PM
        // marker in either pattern.
        if (attrs.containsKey(ATTR_INSTALL_TIME)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMdd-HH:mm:ss");
            String time = getAttrVal(attrs, ATTR_INSTALL_TIME);

            // A blank or whitespace-only value leaves the Calendar null instead of being handed to
            // the date parser.
            if (!time.trim().equals("")) {
                installTime = getAttrDateVal(attrs, ATTR_INSTALL_TIME,
                        dateFormat);
            }
        }
        if (attrs.containsKey(ATTR_LAST_POWER_UP_TIME)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd#HH:mm:ss");
            String time = getAttrVal(attrs, ATTR_LAST_POWER_UP_TIME);

            if (!time.trim().equals("")) {
                lastPowerUpTime = getAttrDateVal(attrs, ATTR_LAST_POWER_UP_TIME,
                        dateFormat);
            }
        }

        if (attrs.containsKey(SF_ATTR_INPUT_POWER_PHASE)) {
            inputPowerPhase = getEnumVal(getAttrVal(attrs,
                    SF_ATTR_INPUT_POWER_PHASE));
        }
    }

    /**
     * @return version of lic bundle installed on SF
     */
    public String getLICBundle() {
        return null;
    }

    /**
     * @return get time the system was installed
     */
    public Calendar getInstallTime() {
        return installTime;
    }

    /**
     * @return version of lic release installed on SF
     */
    public String getLICRelease() {
        return null;
    }

    /**
     * @return time the system was last powered up
     */
    public Calendar getLastPowerUpTime() {
        return lastPowerUpTime;
    }

    /**
     * @return cp peer of this resource
     */
    public NIStorageSystemID getPeer() {
        // The peer ID is built from the peer MTMS even when that attribute was never given, in
        // which case peerSFMTMS is null.
        NIStorageFacilityID sfID = new NIStorageFacilityID(peerSFMTMS);
        return new NIStorageSystemID(sfID, displayID);
    }

    /**
     * @return different power control mode, possible return value
     *         PW_CTRL_MODE_MANUAL, PW_CTRL_MODE_AUTOMATIC,
     *         PW_CTRL_MODE_LOCAL,PW_CTRL_MODE_Z
     */
    public int getPowerControlMode() {
        return powerCtrlMode;
    }

    /**
     * @return total memory in the system
     */
    public int getTotalMemory() {
        return memory;
    }

    public int getInputPowerPhase() {
        return inputPowerPhase;
    }

    /**
     * @return Hardware Codes
     */
    public int getHardWare() {
        return hardware;
    }

    /**
     * @return model
     */
    public String getModel() {
        return model;
    }

    /**
     * @return user defined name of the storage system
     * 
     */
    public String getName() {
        return sfName;
    }

    /**
     * @return processor configuration
     */
    public int getProcessorConfig() {
        return -1;
    }

    /**
     * @return type of processor
     */
    public int getProcessorType() {
        return -1;
    }

    /**
     * @return storage capacity of the storage facility
     */
    public int getStorageCapacity() {
        return -1;
    }

    /**
     * @return machine type
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * @return WWNN of the facility
     */
    public long getWWNN() {
        return wwnn;
    }

    /**
     * Method to ID object
     */
    protected void buildID() {
        // build ID object
        NIMtmsParser p = null;
        // When mtms is null, model, type and serial stay unset, but rsrcID is still built from
        // sfID.
        if (this.mtms != null) {
            p = new NIMtmsParser(this.mtms);
            this.model = p.getModel();
            this.type = p.getType();
            // The serial is the plant code followed by the sequence, joined as strings.
            this.serial = p.getManufacturePlant() + p.getSequence();
        }
        this.rsrcID = new NIStorageSystemID(this.sfID, displayID);

    }

}
