package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt32Array;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CtUint64;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model3;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model3TPF;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model6;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUTypeBS2000;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataType3390;
import com.ibm.storage.ess.ni.option.config.NIDataType3390Extended;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512T10DIF;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520ProtectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520UnprotectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIESSState;
import com.ibm.storage.ess.ni.option.config.NIESSStateFenced;
import com.ibm.storage.ess.ni.option.config.NIESSStateForcedQuiescing;
import com.ibm.storage.ess.ni.option.config.NIESSStateOffline;
import com.ibm.storage.ess.ni.option.config.NIESSStateOnline;
import com.ibm.storage.ess.ni.option.config.NIESSStateQuiescing;
import com.ibm.storage.ess.ni.option.config.NIESSStateQuiescingException;
import com.ibm.storage.ess.ni.option.config.NIESSStateResuming;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyFCArbitratedLoop;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyFicon;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcp;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcpFicon;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyUnknown;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIRaidType10;
import com.ibm.storage.ess.ni.option.config.NIRaidType5;
import com.ibm.storage.ess.ni.option.config.NIRaidType6;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeIndetermined;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeLocal;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCAuto;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCManual;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCScheduled;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCScheduledAuto;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteS390PowerControl;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeCopyServices;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520All;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Mask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDCrossCUAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDMap;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDSingleCuAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockMap;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.net.InetAddress;
import java.util.Arrays;

/**
 * Convert all NI objects to MC types.
 * 
 */
public class NItoMcConverter
{
    /**
     * The logger is obtained under NIfromMcConverter, so messages from this class are logged under
     * that name.
     */
    private static final Logger logger = NILoggerFactory.getLogger(NIfromMcConverter.class);

    public static final int WWPN_LENGTH = 8;

    private NItoMcConverter()
    {
    }

    /**
     * Convert boolean to CtInt32
     * 
     * @param niBoolean
     *            The boolean to convert
     * @return The MC CtInt32 object
     */
    public static CtInt32 fromBoolean(boolean niBoolean)
    {
        // True maps to 1 and false to 0.
        int mcboolean = 0;
        if (niBoolean)
        {
            mcboolean = 1;
        }
        return new CtInt32(mcboolean);
    }

    /**
     * Convert String to CtString
     * 
     * @param niString
     *            The String to convert
     * @return The MC CtString object
     */
    public static CtString fromString(String niString)
    {
        CtString ctString = null;

        if (niString != null)
        {
            ctString = new CtString(niString);
        }
        else
        {
            // A null string becomes an empty CtString, so callers never get null back.
            ctString = new CtString(""); //$NON-NLS-1$
        }

        return ctString;
    }

    /**
     * Convert String array to CtArray
     * 
     * @param niStrings
     *            The String array to convert
     * @return The MC CtArray object
     */
    public static CtArray fromStringArray(String[] niStrings)
    {
        // Unlike fromString, null elements are passed straight to CtString and not turned into
        // empty strings; a null array throws.
        CtString ctStrings[] = new CtString[niStrings.length];

        for (int i = 0; i < niStrings.length; i++)
        {
            ctStrings[i] = new CtString(niStrings[i]);
        }

        // 19 is the element type code handed to CtArray together with the CtString elements.
        return new CtArray(19, ctStrings);
    }

    /**
     * Convert int to CtInt32
     * 
     * @param theInt
     *            The int to convert
     * @return The MC CtInt32 equivalent
     */
    public static CtInt32 fromInt(int theInt)
    {
        return new CtInt32(theInt);
    }

    /**
     * Convert long to CtInt64
     * 
     * @param theLong
     *            The long to convert
     * @return The MC CtInt64 equivalent
     */
    public static CtInt64 fromLong(long theLong)
    {
        return new CtInt64(theLong);
    }

    /**
     * Convert long to CtString in Hex format with fixed length. When converted to string hex
     * expression, if it is less than specified length, add leading '0's. If it is greater than
     * specified length, automatically expands to show full value.
     * 
     * @param theLong
     *            The long to convert to hex format string
     * @param chars
     *            The expected length
     * @return CTString in Hex format with fixed length
     */
    public static CtString hexStringFromLong(long theLong, int chars)
    {
        // Long.toHexString treats the value as unsigned, so a negative long gives all 16 hex
        // digits, e.g. -1 gives FFFFFFFFFFFFFFFF.
        String value = Long.toHexString(theLong);
        int count = 0;
        // Only pads on the left; a value longer than chars is kept whole, e.g. 0x1A with chars 4
        // gives 001A, 0x12345 with chars 4 gives 12345.
        while (value.length() < chars)
        {
            value = "0" + value; //$NON-NLS-1$
            // count is incremented but never read.
            count++;
        }
        return new CtString(value.toUpperCase());
    }

    /**
     * Convert float to percentage in CtInt32
     * 
     * @param number
     *            the value between 0.0d-1.0d
     * @return CtInt32 containing percentage between 0-100
     */
    public static CtInt32 fromPercentage(float number)
    {
        // The cast truncates toward zero, e.g. 0.999f gives 99, not 100; values outside 0.0 to 1.0
        // pass through unchecked.
        int percent = (int) (number * 100);
        return new CtInt32(percent);
    } // fromPercentage()

    /**
     * Convert InetAddress to IP address string into a CtString
     * 
     * @param address
     *            The InetAddress to convert into a string
     * @return ctString The MC CtString that corresponds to the InetAddress
     */
    public static CtString fromInetAddressIPAddress(InetAddress address)
    {
        return new CtString(address.getHostAddress());
    }

    /**
     * Convert NIESSState to CtInt32. An unknown state is logged and converted to online.
     * 
     * @param niESSState
     *            The state value to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     */
    public static CtInt32 fromESSState(NIESSState niESSState) throws NIServerException
    {
        // The -1 start value is always overwritten; an unknown or null state is logged and sent as
        // 0 (online) instead of failing.
        int mcESSState = -1;
        if (niESSState instanceof NIESSStateOnline)
            mcESSState = 0;
        else if (niESSState instanceof NIESSStateOffline)
            mcESSState = 1;
        else if (niESSState instanceof NIESSStateResuming)
            mcESSState = 2;
        else if (niESSState instanceof NIESSStateQuiescing)
            mcESSState = 3;
        else if (niESSState instanceof NIESSStateQuiescingException)
            mcESSState = 4;
        else if (niESSState instanceof NIESSStateForcedQuiescing)
            mcESSState = 5;
        else if (niESSState instanceof NIESSStateFenced)
            mcESSState = 6;
        else
        {
            mcESSState = 0;
            logger.error("Bad ESS state of " + niESSState + ". Setting state to the default value of online");
        }
        return new CtInt32(mcESSState);
    }

    /**
     * Convert NISFPowerControlMode to CtInt32
     * 
     * @param niSFPowerControlMode
     *            NISFPowerControlMode that contains the mode value
     * @return The MC CtInt32 equivalent
     */
    public static CtInt32 fromSfPowerMode(NISFPowerControlMode niSFPowerControlMode)
    {
        // An unrecognised or null mode, like the indetermined mode, stays at -1; no exception is
        // raised here.
        int mcSFPowerMode = -1;
        if (niSFPowerControlMode instanceof NISFPowerControlModeIndetermined)
            mcSFPowerMode = -1;

        // Codes are not in declaration order: RemoteHMCManual is 1 and RemoteHMCAuto is 2.
        if (niSFPowerControlMode instanceof NISFPowerControlModeLocal)
            mcSFPowerMode = 0;
        else if (niSFPowerControlMode instanceof NISFPowerControlModeRemoteHMCAuto)
            mcSFPowerMode = 2;
        else if (niSFPowerControlMode instanceof NISFPowerControlModeRemoteHMCManual)
            mcSFPowerMode = 1;
        else if (niSFPowerControlMode instanceof NISFPowerControlModeRemoteHMCScheduled)
            mcSFPowerMode = 3;
        else if (niSFPowerControlMode instanceof NISFPowerControlModeRemoteHMCScheduledAuto)
            mcSFPowerMode = 4;
        else if (niSFPowerControlMode instanceof NISFPowerControlModeRemoteS390PowerControl)
            mcSFPowerMode = 5;
        return new CtInt32(mcSFPowerMode);
    }

    /**
     * Convert NIRaidType to CtString representation
     * 
     * @param niRaidType
     *            NIRaidType value that contains the RAID level
     * @return The MC CtString equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2, "Bad raidType of " + niRaidType)
     */
    @SuppressWarnings("unused")
    public static CtString fromRaidType(NIRaidType niRaidType) throws NIServerException
    {
        String mcRaidType = null;
        if (niRaidType instanceof NIRaidType5)
        {
            mcRaidType = "RAID5"; //$NON-NLS-1$
        }
        else if (niRaidType instanceof NIRaidType10)
        {
            mcRaidType = "RAID10"; //$NON-NLS-1$
        }
        else if (niRaidType instanceof NIRaidType6)
        {
            mcRaidType = "RAID6"; //$NON-NLS-1$
        }
        else
        {
            // Null and unknown types both end here, since instanceof is false for null.
            throw new NIServerException(2, "Bad raidType of " + niRaidType);
        }

        return new CtString(mcRaidType);
    }

    /**
     * Convert NIRaidType to CtInt32 representation
     * 
     * @param niRaidType
     *            NIRaidType value that contains the RAID level
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2, "Bad raidType of " + niRaidType)
     */
    @SuppressWarnings("unused")
    public static CtInt32 fromRaidTypeToCtInt32(NIRaidType niRaidType) throws NIServerException
    {
        int mcRaidType = 0;
        if (niRaidType instanceof NIRaidType5)
            mcRaidType = 5;
        else if (niRaidType instanceof NIRaidType10)
            mcRaidType = 10;
        else if (niRaidType instanceof NIRaidType6)
            mcRaidType = 6;
        else
            throw new NIServerException(2, "Bad raidType of " + niRaidType);
        return new CtInt32(mcRaidType);
    }

    /**
     * Convert NIArray array sites to MC representation
     * 
     * @param niArray
     *            NIArray input value
     * @return The array site numbers as a CtInt32Array
     */
    @SuppressWarnings("unused")
    public static CtInt32Array arraySitesFromArray(NIArray niArray)
    {
        // The array sites are read on every pass; the result keeps the same order as
        // getArraySites().
        int mcarraySites[] = new int[niArray.getArraySites().length];
        for (int i = 0; i < niArray.getArraySites().length; i++)
        {
            mcarraySites[i] = niArray.getArraySites()[i].getArraySiteNumber();
        }
        return new CtInt32Array(mcarraySites);
    }

    /**
     * Convert NIDeviceType to CtString
     * 
     * @param niDeviceType
     *            NIDeviceType input value
     * @return The MC CtString equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2, "Bad deviceType of " + niDeviceType)
     */
    public static CtString fromDeviceType(NIDeviceType niDeviceType) throws NIServerException
    {
        String mcDeviceType = null;
        if (niDeviceType instanceof NIDeviceTypeCKD)
            mcDeviceType = "CKD"; //$NON-NLS-1$
        else if (niDeviceType instanceof NIDeviceTypeFB)
            mcDeviceType = "FB"; //$NON-NLS-1$
        else
            throw new NIServerException(2, "Bad deviceType of " + niDeviceType);
        return new CtString(mcDeviceType);
    }

    /**
     * Convert a requested capacity to CtUint64
     * 
     * @param capacity
     *            The capacity to convert
     * @return The MC CtUint64 equivalent
     */
    public static CtUint64 fromRequestedCapacity(long capacity)
    {
        return new CtUint64(capacity);
    }

    /**
     * Utility class to convert NIAuxVolumeType to MC data
     * 
     * @param niAuxVolumeType
     *            The NIAuxVolumeType to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2,"bad volumeType of " + niAuxVolumeType)
     */
    @SuppressWarnings("unused")
    public static CtInt32 fromAuxVolumeType(NIAuxVolumeType niAuxVolumeType) throws NIServerException
    {
        int mcAuxVolumeType = 0;
        // CKD codes are in the 40s and FB codes in the 80s; the VR form is the base and Repos adds
        // 1.
        if (niAuxVolumeType instanceof NIAuxVolumeTypeCKDRepos)
            mcAuxVolumeType = 41;
        else if (niAuxVolumeType instanceof NIAuxVolumeTypeCKDVR)
            mcAuxVolumeType = 40;
        else if (niAuxVolumeType instanceof NIAuxVolumeTypeFBRepos)
            mcAuxVolumeType = 81;
        else if (niAuxVolumeType instanceof NIAuxVolumeTypeFBVR)
            mcAuxVolumeType = 80;
        else
            throw new NIServerException(2, "bad volumeType of " + niAuxVolumeType);
        return new CtInt32(mcAuxVolumeType);
    }

    /**
     * Utility class to convert NIVolumeType to MC data
     * 
     * @param niVolumeType
     *            The NIVolumeType to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2,"bad volumeType of " + niVolumeType)
     */
    public static CtInt32 fromVolumeType(NIVolumeType niVolumeType) throws NIServerException
    {
        int mcVolumeType = 0;
        // CKD volume types are in the 10s and fixed-block in the 20s; null falls through to the
        // exception.
        if (niVolumeType instanceof NIVolumeTypeCKDBase)
            mcVolumeType = 10;
        else if (niVolumeType instanceof NIVolumeTypeCKDCrossCUAlias)
            mcVolumeType = 12;
        else if (niVolumeType instanceof NIVolumeTypeCKDMap)
            mcVolumeType = 13;
        else if (niVolumeType instanceof NIVolumeTypeCKDSingleCuAlias)
            mcVolumeType = 11;
        else if (niVolumeType instanceof NIVolumeTypeFixedBlockBase)
            mcVolumeType = 20;
        else if (niVolumeType instanceof NIVolumeTypeFixedBlockMap)
            mcVolumeType = 21;
        else
            throw new NIServerException(2, "bad volumeType of " + niVolumeType);
        return new CtInt32(mcVolumeType);
    }

    /**
     * Utility class to convert NICKDBaseCUType to MC data
     * 
     * @param niCKDBaseCUType
     *            The NICKDBaseCUType to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2,"bad CuBaseType of " + niCKDBaseCUType)
     */
    public static CtInt32 fromCuBaseType(NICKDBaseCUType niCKDBaseCUType) throws NIServerException
    {
        int mcCuBaseType = 0;
        if (niCKDBaseCUType instanceof NICKDBaseCUType3990Model3)
            mcCuBaseType = 0;
        else if (niCKDBaseCUType instanceof NICKDBaseCUType3990Model3TPF)
            mcCuBaseType = 1;
        else if (niCKDBaseCUType instanceof NICKDBaseCUType3990Model6)
            mcCuBaseType = 2;
        else if (niCKDBaseCUType instanceof NICKDBaseCUTypeBS2000)
            mcCuBaseType = 3;
        else
            throw new NIServerException(2, "bad CuBaseType of " + niCKDBaseCUType);
        return new CtInt32(mcCuBaseType);
    }

    /**
     * Utility class to convert NIDataType to MC data
     * 
     * @param niDataType
     *            The NIDataType to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2,"bad dataType of " + niDataType)
     */
    public static CtInt32 fromDataType(NIDataType niDataType) throws NIServerException
    {
        int mcDataType = 0;
        // Fixed-block data types use 0 to 6 (3 is unused here) and CKD data types use 10 to 12.
        if (niDataType instanceof NIDataTypeBlock512)
            mcDataType = 0;
        else if (niDataType instanceof NIDataTypeBlock520Protected)
            mcDataType = 1;
        else if (niDataType instanceof NIDataTypeBlock520Unprotected)
            mcDataType = 2;
        else if (niDataType instanceof NIDataTypeBlock512T10DIF)
            mcDataType = 4;
        else if (niDataType instanceof NIDataTypeBlock520UnprotectedVarSize)
            mcDataType = 5;
        else if (niDataType instanceof NIDataTypeBlock520ProtectedVarSize)
            mcDataType = 6;
        else if (niDataType instanceof NIDataType3380)
            mcDataType = 10;
        else if (niDataType instanceof NIDataType3390)
            mcDataType = 11;
        else if (niDataType instanceof NIDataType3390Extended)
            mcDataType = 12;
        else
            throw new NIServerException(2, "bad dataType of " + niDataType);
        return new CtInt32(mcDataType);
    }

    /**
     * Convert volume ID to a hexadecmimal representation. If the LSS or Volume number is less
     * than 0x10 then insert a "0" to maintain two digits.
     * 
     * @param niVolumeID
     *            The NIVolumeID to convert
     * @return The MC CtString that is the converted volume ID
     * @throws NIServerException
     */
    public static CtString fromVolumeID(NIVolumeID niVolumeID) throws NIServerException
    {
        CtString ctString;

        StringBuffer sb = new StringBuffer();

        // Numbers below 0x10 get a leading zero so each part is two digits, e.g. LSS 0x5 volume
        // 0xA gives 050A; numbers over 0xFF give more digits and the parts no longer split evenly.
        if (niVolumeID.getLSS().getLSSNumber() < 0x10)
        {
            sb.append("0");
        }
        sb.append(Integer.toHexString(niVolumeID.getLSS().getLSSNumber()).toUpperCase());

        if (niVolumeID.getVolNumber() < 0x10)
        {
            sb.append("0");
        }
        sb.append(Integer.toHexString(niVolumeID.getVolNumber()).toUpperCase());
        ctString = new CtString(sb.toString().toUpperCase());
        return ctString;
    }

    /**
     * Convert AuxVolumeID to a four digit hexadecmimal representation.
     * 
     * @param niAuxVolumeID
     *            The AuxVolumeID to convert
     * @return The MC CtString that is the converted AuxVolume ID
     * @throws NIServerException
     */
    public static CtString fromAuxVolumeID(NIAuxVolumeID niAuxVolumeID) throws NIServerException
    {
        CtString ctString;
        StringBuffer sb = new StringBuffer();
        // Padded on the left to at least four hex digits, e.g. volume 0x2A gives 002A; a longer
        // value is kept whole since k is then zero or negative.
        sb.append(Integer.toHexString(niAuxVolumeID.getVolNumber()).toUpperCase());
        int k = 4 - sb.length();
        for (int i = 0; i < k; i++)
        {
            sb.insert(0, '0');
        }
        ctString = new CtString(sb.toString());
        return ctString;
    }

    /**
     * Convert LSSID to a hexadecmimal representation. If the LSS number is less than 0x10 then
     * insert a "0" to maintain two digits.
     * 
     * @param niLSSID
     *            The NILSSID to convert
     * @return The MC CtString that is the converted LSSID
     * @throws NIServerException
     */
    public static CtString fromLSSID(NILSSID niLSSID) throws NIServerException
    {
        CtString ctString;

        StringBuffer sb = new StringBuffer();

        // One hex digit is padded to two, e.g. LSS 7 gives 07.
        if (niLSSID.getLSSNumber() < 0x10)
        {
            sb.append("0");
        }
        sb.append(Integer.toHexString(niLSSID.getLSSNumber()).toUpperCase());

        ctString = new CtString(sb.toString().toUpperCase());
        return ctString;
    }

    /**
     * Convert Rank into an int array with the elements being the arrays numbers
     * 
     * @param niRank
     *            The NIRank to convert
     * @return The MC int array
     */
    @SuppressWarnings("unused")
    public static CtInt32Array arraysFromRank(NIRank niRank)
    {

        // The result keeps the order of getArrayIDs().
        NIArrayID[] arrayIDs = niRank.getArrayIDs();
        int[] mcArrays = new int[arrayIDs.length];
        for (int i = 0; i < arrayIDs.length; i++)
        {
            mcArrays[i] = arrayIDs[i].getArrayNumber();
        }
        return new CtInt32Array(mcArrays);
    }

    /**
     * Convert NIExtentType to CtInt32
     * 
     * @param niExtentType
     *            The NIExtentType to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2, "bad extentType of " + niExtentType)
     */
    @SuppressWarnings("unused")
    public static CtInt32 fromExtentType(NIExtentType niExtentType) throws NIServerException
    {
        int extentType;
        if (niExtentType instanceof NIExtentTypeCKD)
        {
            // Extent type codes are 0x84 for CKD and 0x04 for FB.
            extentType = 0x84;
        }
        else if (niExtentType instanceof NIExtentTypeFB)
        {
            extentType = 0x04;
        }
        else
        {
            throw new NIServerException(2, "bad extentType of " + niExtentType);
        }
        return new CtInt32(extentType);
    }

    /**
     * Convert NIFabricTopology to into a MC value of 00=unknown, 01=SCSI-FCP, 02=FCArbitratedLoop
     * 
     * @param niFabricTopology
     *            The NIFabricTopology to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2, "Bad topology of " + niFabricTopology)
     */
    public static CtInt32 fromAttachingPortTopology(NIFabricTopology niFabricTopology) throws NIServerException
    {
        int configAdd_PortTopology = 0;
        // Only unknown, SCSI-FCP and arbitrated loop are accepted here; FICON topologies are
        // rejected, unlike fromFCPortTopology.
        if (niFabricTopology instanceof NIFabricTopologyFCArbitratedLoop)
            configAdd_PortTopology = 2;
        else if (niFabricTopology instanceof NIFabricTopologyScsiFcp)
            configAdd_PortTopology = 1;
        else if (niFabricTopology instanceof NIFabricTopologyUnknown)
            configAdd_PortTopology = 0;
        else
            throw new NIServerException(2, "Bad topology of "
                    + niFabricTopology);
        return new CtInt32(configAdd_PortTopology);
    }

    /**
     * Convert NIFabricTopology to into a MC value of 00=unknown, 01=SCSI-FCP, 02=FCArbitratedLoop,
     * 03=Ficon, 04=ScsiFcpficon
     * 
     * @param niFabricTopology
     *            The NIFabricTopology to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2, "Bad topology of " + niFabricTopology)
     */
    public static CtInt32 fromFCPortTopology(NIFabricTopology niFabricTopology) throws NIServerException
    {
        int configAdd_PortTopology = 0;
        // Shares codes 0 to 2 with fromAttachingPortTopology and adds 3 for FICON and 4 for
        // SCSI-FCP plus FICON.
        if (niFabricTopology instanceof NIFabricTopologyFCArbitratedLoop)
            configAdd_PortTopology = 2;
        else if (niFabricTopology instanceof NIFabricTopologyScsiFcp)
            configAdd_PortTopology = 1;
        else if (niFabricTopology instanceof NIFabricTopologyFicon)
            configAdd_PortTopology = 3;
        else if (niFabricTopology instanceof NIFabricTopologyScsiFcpFicon)
            configAdd_PortTopology = 4;
        else if (niFabricTopology instanceof NIFabricTopologyUnknown)
            configAdd_PortTopology = 0;
        else
            throw new NIServerException(2, "Bad topology of "
                    + niFabricTopology);
        return new CtInt32(configAdd_PortTopology);
    }

    /**
     * Convert NIPortMask to CtSring
     * 
     * @param niPortMask
     *            The NIPortMask to convert
     * @return The MC CtString equivalent
     * @throws NIServerException
     */
    public static CtString fromPortMask(NIPortMask niPortMask) throws NIServerException
    {
        CtString ctString = null;

        // The text sent is whatever NIPortMask.toString returns.
        ctString = new CtString(niPortMask.toString());

        return ctString;
    }

    /**
     * Convert NIVolumeGroupType to CtInt32
     * 
     * @param niVolumeGroupType
     *            The NIVolumeGroupType value to convert
     * @return The MC CtInt32 equivalent
     * @throws NIServerException
     *             exception List: <br>
     *             NIServerException(2,"bad volumeGroupType of " + niVolumeGroupType)
     */
    public static CtInt32 fromVolumeGroupType(NIVolumeGroupType niVolumeGroupType) throws NIServerException
    {
        int mcVolumeGroupType = 0;
        // Groups are coded by family: FICON/ESCON in the 10s, SCSI in the 20s, SCSI 520 in the
        // 30s, copy services 80.
        if (niVolumeGroupType instanceof NIVolumeGroupTypeCopyServices)
            mcVolumeGroupType = 80;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeFiconEsconAll)
            mcVolumeGroupType = 10;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeFiconEsconMask)
            mcVolumeGroupType = 11;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeFiconEsconMixedMask)
            mcVolumeGroupType = 12;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeSCSI520All)
            mcVolumeGroupType = 30;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeSCSI520Map256)
            mcVolumeGroupType = 32;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeSCSI520Mask)
            mcVolumeGroupType = 31;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeSCSIAll)
            mcVolumeGroupType = 20;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeSCSIMap256)
            mcVolumeGroupType = 22;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeSCSIMask)
            mcVolumeGroupType = 21;
        else if (niVolumeGroupType instanceof NIVolumeGroupTypeSCSIMixedMask)
            mcVolumeGroupType = 23;
        else
            throw new NIServerException(2, "bad volumeGroupType of "
                    + niVolumeGroupType);
        return new CtInt32(mcVolumeGroupType);
    }

    /**
     * Convert VolumeGroupID to Integer; a null ID becomes -1.
     * 
     * @param volumeGroupID
     *            The volumeGroupID to convert
     * @return The MC CtInt32 object representing the converted VolumeGroupID
     * @throws NIServerException
     */
    public static CtInt32 fromVolumeGroupID(NIVolumeGroupID volumeGroupID) throws NIServerException
    {
        // A null group ID is sent as -1.
        if (volumeGroupID != null)
        {
            return new CtInt32(volumeGroupID.getVolumeGroupNumber());
        }
        else
        {
            return new CtInt32(-1);
        }
    }

    /**
     * Convert LSS and volume number contained in the NIVolumeID array into a byte array
     * 
     * @param volIDs
     *            NIVolumeID Array
     * @return A byte array representing the volume map
     */
    private static byte[] convertVolumeMapToByteArr(NIVolumeID[] volIDs)
    {
        // The map has room for 256 two-byte entries (512 bytes); an input with more than 256 IDs
        // would index past the end and throw.
        byte[] vmap = new byte[64 * 8];
        // Unused slots stay 0xFF in both bytes, so slots for null entries or past the end of the
        // input keep that filler.
        Arrays.fill(vmap, (byte) 0xFF);

        for (int index = 0; index < volIDs.length; index++)
        {
            NIVolumeID vid = volIDs[index];
            if (vid != null)
            {
                // Entry i holds LSS in byte 2*i and volume in byte 2*i+1, so the array position of
                // each ID is its slot; only the low 8 bits of each number are kept.
                vmap[index * 2] = (byte) vid.getLSS().getLSSNumber();
                vmap[index * 2 + 1] = (byte) vid.getVolNumber();
            }
        }

        return vmap;
    }

    /**
     * Format the Change Volume Map NIVolumeID array data into a structured data format.
     * 
     * @param volIDs
     *            Array of volumes to change
     * @param useMask
     *            Whether a mask is present in maskIDs
     * @param volMask
     *            Mask when converted from NIVolumeID object to int.
     * @param volMaskIDs
     *            The mask as an NIVolumeID object.
     * @return CtStructuredData The output suitable for a MC level call
     */
    public static CtStructuredData toChangeVolumeMap(NIVolumeID[] volIDs, boolean useMask, int volMask,
            NIVolumeID[] volMaskIDs)
    {

        // With useMask false only the map and the flag are sent; the two mask fields are added
        // only when useMask is true, so the structure has either two or four members.
        CtBinary ctVolumeList = new CtBinary(convertVolumeMapToByteArr(volIDs));

        CtInt32 ctUseMask = fromBoolean(useMask);

        if (useMask)
        {
            CtUint32 ctVolumeMask = new CtUint32(volMask);

            // The mask IDs are encoded as the 8192-byte bitmap, not as the 512-byte slot map used
            // for the volume list.
            CtBinary ctVolumeMask2 = new CtBinary(convertVolumeMaskToByteArr(volMaskIDs));

            return new CtStructuredData(new CtDataType[] { ctVolumeList, ctUseMask, ctVolumeMask,
                    ctVolumeMask2 });
        }
        else
        {

            return new CtStructuredData(new CtDataType[] { ctVolumeList, ctUseMask });

        }

    }

    /**
     * This form sends only the map and no mask flag, so the structure has one member.
     */
    public static CtStructuredData toChangeVolumeMap(NIVolumeID[] volIDs)
    {
        CtBinary ctVolumeList_b = new CtBinary(convertVolumeMapToByteArr(volIDs));
        return new CtStructuredData(new CtDataType[] { ctVolumeList_b });
    }

    /**
     * Convert LSS and volume number contained in the NIVolumeID array into a byte array
     * 
     * @param volIDs
     *            NIVolumeID Array
     * @return A byte array representing the volume mask
     */
    private static byte[] convertVolumeMaskToByteArr(NIVolumeID[] volIDs)
    {
        // 8192 bytes give 65536 bits, one for every LSS/volume pair from 0x0000 to 0xFFFF, so any
        // masked index always lands inside the array.
        byte[] vmap = new byte[8192];

        Arrays.fill(vmap, (byte) 0);

        int index2;

        for (int index = 0; index < volIDs.length; index++)
        {
            index2 = 0;
            // Null entries are skipped and leave no bit set.
            if (volIDs[index] != null)
            {
                NIVolumeID vid = volIDs[index];
                int lss_temp = vid.getLSS().getLSSNumber();
                int vol_temp = vid.getVolNumber();
                // The bit position is the 16-bit value LSS * 256 + volume, e.g. LSS 0x12 volume
                // 0x34 gives 0x1234 = 4660, so byte 582, bit mask 0x08.
                index2 = ((lss_temp & 0xFF) << 8) | (vol_temp & 0xFF);
                // Within each byte the most significant bit stands for the lowest volume index;
                // duplicate IDs just set the same bit again.
                vmap[index2 / 8] = (byte) (vmap[index2 / 8] | (1 << (7 - (index2 % 8))));
            }
        }

        return vmap;
    }

    /**
     * Format the Change Volume Mask NIVolumeID array data into a structured data format.
     * 
     * @param volIDs
     *            Array of volumes to change
     * @param useMask
     *            Whether a mask is present in maskIDs
     * @param volMask
     *            Mask when converted from NIVolumeID object to int.
     * @param volMaskIDs
     *            The mask as an NIVolumeID object.
     * @return CtStructuredData The output suitable for a MC level call
     */
    public static CtStructuredData toChangeVolumeMask(NIVolumeID[] volIDs, boolean useMask, int volMask,
            NIVolumeID[] volMaskIDs)
    {

        // Unlike toChangeVolumeMap, the volume list here is also encoded as the 65536-bit bitmap.
        CtBinary ctVolumeList = new CtBinary(convertVolumeMaskToByteArr(volIDs));

        CtInt32 ctUseMask = fromBoolean(useMask);

        if (useMask)
        {
            CtUint32 ctVolumeMask = new CtUint32(volMask);

            CtBinary ctVolumeMask2 = new CtBinary(convertVolumeMaskToByteArr(volMaskIDs));

            return new CtStructuredData(new CtDataType[] { ctVolumeList, ctUseMask, ctVolumeMask,
                    ctVolumeMask2 });
        }
        else
        {

            return new CtStructuredData(new CtDataType[] { ctVolumeList, ctUseMask });

        }

    }

    /**
     * Single-member form with only the bitmap and no mask flag.
     */
    public static CtStructuredData toChangeVolumeMask(NIVolumeID[] volIDs)
    {
        CtBinary ctVolumeList_b = new CtBinary(convertVolumeMaskToByteArr(volIDs));
        return new CtStructuredData(new CtDataType[] { ctVolumeList_b });
    }

    public static CtString rsCtrlFlags2FromResourceGroup(NIResourceGroup niResourceGroup)
    {
        // Little-endian flag word holding the GM session and GM master session limits.
        NIByteArray bytes = new NIByteArray();
        byte[] tmpByte = new byte[4];
        bytes.setByteArray(tmpByte);
        // Little-endian order decides which stored byte setBit(1, ...) affects, so changing the
        // order moves both flags in the hex output.
        bytes.setBigEndian(false);
        if (niResourceGroup.isLimitGMSessions())
        {
            bytes.setBit(1, 6);
        }

        if (niResourceGroup.isLimitGMMasterSessions())
        {
            bytes.setBit(1, 7);
        }
        // The flag word is four bytes, so the hex string always describes all four bytes even when
        // neither limit is set.
        return new CtString(NIByteArray.toHexString(bytes.getByteArray()));
    }

    /**
     * Convert an arry of SessionIDs in to a HexString in which each Session ID is presented as a
     * bit in the HexString.
     * 
     * @param sessionIDs
     *            array of SessionID to convert
     * @return CtString containing the HexString version
     * @throws NIParameterInvalidServerException
     */
    public static CtString hexStringfromSessionIDs(NISessionID[] sessionIDs)
            throws NIParameterInvalidServerException
    {
        int bytesPerGMsessionSpace = 32;
        int maxBytePerGMsessionSpace = 255;

        // The 32-byte buffer holds 256 bits, one per session number 0..255; number 0 is rejected
        // below, so bit 0 of byte 0 is never set.
        byte[] bytes = new byte[bytesPerGMsessionSpace];
        // A null array is allowed and yields 32 zero bytes; a null element inside the array would
        // fail on getSessionNumber.
        for (int i = 0; sessionIDs != null && i < sessionIDs.length; i++)
        {
            int sid = sessionIDs[i].getSessionNumber();
            // Session numbers outside 1..255 raise an exception rather than being dropped, so one
            // bad entry fails the whole conversion and no partial bitmap is returned.
            if (sid < 1 || sid > maxBytePerGMsessionSpace)
            {
                throw new NIParameterInvalidServerException(2,
                        sessionIDs[i], "GM Session No. " + sid + " is out of range of " + 1 + " ~ "
                                + maxBytePerGMsessionSpace);
            }
            else
            {
                // Byte index is sid / 8 and the bit within it counts from the most significant
                // bit, e.g. sid 10 gives byte 1, offset 2, mask 0x20.
                int bit_index = sid / 8;
                int bit_offset = sid % 8;

                // Set the bit for this session; within each byte the most significant bit
                // stands for the lowest session number.
                bytes[bit_index] = (byte) (bytes[bit_index] | (0x00000080 >>> bit_offset));
            }
        }

        // The result always covers all 32 bytes, whether or not any session bit is set.
        return new CtString(NIByteArray.toHexString(bytes));
    }

}
