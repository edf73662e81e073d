package com.ibm.storage.ess.ni.identifiers;

public class NICECNetworkPortID extends NIResourceID {

    private static final long serialVersionUID = 1L;

    /* The ess image id */
    private NIESSID ess;

    /* The interface identifier from the backend */
    private int interfaceID;

    private String locationCode;

    /**
     * NICECNetworkPortID constructor
     *
     * @param essID NIESSID
     * @param interfaceID the backend id for the port
     */
    public NICECNetworkPortID(NIESSID essID, int interfaceID) {
        this(essID, interfaceID, null);
    }

    /**
     * NICECNetworkPortID constructor
     *
     * @param essID NIESSID
     * @param interfaceID the backend id for the port
     * @param locationCode the user's location code identifier
     */
    public NICECNetworkPortID(NIESSID essID, int interfaceID, String locationCode) {
        this.ess = essID;
        this.interfaceID = interfaceID;
        this.locationCode = locationCode;
    }

    /**
     * Get the hardware port location vpd ID
     *
     * @return the hardware port location vpd ID
     */
    public String getLocationCode() {
        return locationCode;
    }

    /**
     * Get the backend identifier for the port
     *
     * @return the backend identifier for the port
     */
    public int getInterfaceIdentifier() {
        return interfaceID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NIESSID getESS() {
        return ess;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int compareTo(Object compTo) {
        int value = -1;
        // Uses instanceof, so subclasses compare as this type. The location code is ignored.
        if (compTo == null || !(compTo instanceof NICECNetworkPortID)) {
            return value;
        }
        value = ess.compareTo(((NICECNetworkPortID)compTo).ess);

        if (value == 0) {
            // Plain subtraction, so it can overflow for IDs far apart in sign.
            value = interfaceID - ((NICECNetworkPortID)compTo).interfaceID;
        }

        return value;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int hashCode() {
        // No class hash, as compareTo lets subclasses equal this type.
        return ess.hashCode() + interfaceID;
    }
}
