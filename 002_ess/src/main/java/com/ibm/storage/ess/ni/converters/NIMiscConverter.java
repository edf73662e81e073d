/*
 * Static helpers that turn raw values (named rs in the parameters) into NI domain objects and
 * codes, and turn a few NI codes back into rs values. Most methods are stand-alone lookups: a text
 * or int goes in and a fixed value comes out, and unknown input falls back to 0, -1, null or a
 * zero configuration. The mode converters also log an error through NIESSConverter.logger on
 * unknown input. Two byte-array decoders build volume-group contents, one from a bitmap and one
 * from byte pairs. toEnclosureNumber reads bits 8–13, the field where toInterfaceID places input
 * bits 2–7, so it expects IDs that toInterfaceID has already rearranged.
 */
package com.ibm.storage.ess.ni.converters;

import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupSCSIMapImpl;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NIMiscConverter implements NIConversionConstants
{

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private NIMiscConverter()
    {
        // nothing
    }

    /**
     * Maps a configuration label to fixed NIArraySiteConfiguration constructor arguments, using
     * the two-, three- or four-argument constructor depending on the label.
     */
    public static NIArraySiteConfiguration toNIArraySiteConfiguration(
        String txt)
    {
        NIArraySiteConfiguration config;
        // txt must be non-null, because equals is called on it. Matching is exact and
        // case-sensitive, with no trimming, so " 7+P" falls through to the default.
        if (txt.equals("6+P+S"))
        {
            config = new NIArraySiteConfiguration(1,
                1);
        }
        else if (txt.equals("7+P"))
        {
            config = new NIArraySiteConfiguration(0,
                1);
        }
        else if (txt.equals("5+P+S"))
        {
            config = new NIArraySiteConfiguration(
                7, 1, 1, 0);
        }
        else if (txt.equals("6+P"))
        {
            config = new NIArraySiteConfiguration(
                7, 0, 1, 0);
        }
        else if (txt.equals("5+P+Q+S"))
        {
            config = new NIArraySiteConfiguration(
                8, 1, 1, 1);
        }
        else if (txt.equals("6+P+Q"))
        {
            config = new NIArraySiteConfiguration(
                8, 0, 1, 1);
        }
        else if (txt.equals("4+P+Q+S"))
        {
            config = new NIArraySiteConfiguration(
                7, 1, 1, 1);
        }
        else if (txt.equals("5+P+Q"))
        {
            config = new NIArraySiteConfiguration(
                7, 0, 1, 1);
        }
        else if (txt.equals("3x2+2S"))
        {
            config = new NIArraySiteConfiguration(2,
                0);
        }
        else if (txt.equals("4x2"))
        {
            config = new NIArraySiteConfiguration(
                0, 0);
        }
        else if (txt.equals("3x2+S"))
        {
            config = new NIArraySiteConfiguration(
                7, 1, 0, 0);
        }
        else if (txt.equals("2+P+S"))
        {
            config = new NIArraySiteConfiguration(
                4, 1, 1);
        }
        else if (txt.equals("1x2+2S"))
        {
            config = new NIArraySiteConfiguration(
                4, 2, 0);
        }
        else if (txt.equals("3+P"))
        {
            config = new NIArraySiteConfiguration(
                4, 0, 1);
        }
        else if (txt.equals("2x2"))
        {
            config = new NIArraySiteConfiguration(
                4, 0, 0);
        }
        else
        {
            // Any label not listed above, including an empty one, gets the four-zero configuration
            // rather than an exception.
            config = new NIArraySiteConfiguration(0, 0, 0, 0);
        }

        return config;
    }

    /**
     * Rewrites the array in place and returns the same reference, so the caller's array changes
     * too; null is returned unchanged. Calling it twice on the same array scrambles the bits
     * again.
     */
    public static int[] toInterfaceID(int[] interfaceID)
    {
        if (null != interfaceID)
        {
            // rearrange the bit fields of each interface ID in place
            for (int u = 0; u < interfaceID.length; u++)
            {
                // Input bits 12–15 move to 0–3, bits 8–11 to 4–7, bits 2–7 to 8–13, bit 1 to 14
                // and bit 0 to 15; higher bits are dropped. Example: 0x1234 gives 1 | 0x20 |
                // 0x0D00 | 0 | 0 = 0x0D21.
                interfaceID[u] =
                    ((interfaceID[u] & 0xf000) >> 12) << 0
                        | ((interfaceID[u] & 0x0f00) >> 8) << 4
                        | ((interfaceID[u] & 0x00fc) >> 2) << 8
                        | ((interfaceID[u] & 0x0002) >> 1) << 14
                        | ((interfaceID[u] & 0x0001) >> 0) << 15;
            }
        }
        return interfaceID;
    }

    /**
     * Returns -1 when the array is null or empty; only the first element is read.
     */
    public static int toEnclosureNumber(int[] interfaceID)
    {
        int frameNumber = -1;

        if (null != interfaceID && interfaceID.length > 0)
        {
            // Takes bits 8–13. Example: 0x0D21 & 0x3f00 = 0x0D00, shifted right 8 gives 13.
            frameNumber = (interfaceID[0] & 0x3f00) >> 8;
        }

        return frameNumber;
    }

    /**
     * addressesStr must be non-null. The result has the same length, and each entry that cannot be
     * resolved is null, so callers must check every element.
     */
    public static InetAddress[] toInetAddresses(String[] addressesStr)
    {
        InetAddress[] addresses = new InetAddress[addressesStr.length]; 
        for (int i =0; i < addressesStr.length; i++)
            addresses[i] = toInetAddress(addressesStr[i]);
        
        return addresses;
    }
    
    /**
     * Returns null for null input or when InetAddress.getByName throws UnknownHostException. A
     * literal IP is parsed directly, while a host name goes through name lookup, which can block.
     */
    public static InetAddress toInetAddress(String addressStr)
    {
        InetAddress address = null;

        try
        {
            if (null != addressStr)
            {
                address = InetAddress.getByName(addressStr.trim());
            }
        }
        catch (UnknownHostException e)
        {
            address = null;
        }

        return address;
    }

    public static String toOrderMachineType(String machineType)
    {
        String orderMachineType = null;

        // Input shorter than 16 characters gives null, even though only the first four characters
        // are returned.
        if (machineType != null && machineType.length() >= 16)
        {
            orderMachineType = machineType.substring(0, 4);
        }

        return orderMachineType;
    }

    /**
     * Decodes a volume bitmap. Each byte holds 8 volumes, most significant bit first, and every 32
     * bytes (256 volumes) make up one LSS. volumeList must be non-null.
     */
    public static NIVolumeGroupVolumeList toNIVolumeGroupVolumeList(
        NIESSID essID, byte[] volumeList, NIVolumeGroupType volumeGroupType)
    {
        NIVolumeGroupVolumeList niVolumeList =
            NIResourceFactory.newVolumeGroupVolumeList(volumeGroupType);

        final int bitsOfByte = 8;
        final int lssVolumes = 32;
        // The mask is shifted right by j, so j = 0 tests 0x80 and j = 7 tests 0x01.
        final int bitIsSet = 0x80; // binary bit is set 10000000

        for (int i = 0; i < volumeList.length; i++)
        {
            for (int j = 0; j < bitsOfByte; j++)
            {
                // The byte is sign-extended to int, but the mask keeps at most one of bits 0–7, so
                // the result is either 0 or the positive mask.
                if ((volumeList[i] & (bitIsSet >>> j)) > 0)
                {
                    // Example: byte index 33 with j = 2 (mask 0x20) gives lss 33 / 32 = 1 and
                    // volume (33 % 32) * 8 + 2 = 10.
                    int lss = i / lssVolumes;
                    int volume = (i % lssVolumes) * bitsOfByte + j;
                    NIVolumeID volumeID = new NIVolumeID(new NILSSID(essID,
                        lss), volume);
                    niVolumeList.add(volumeID);
                }
            }
        }
        return niVolumeList;
    }
    
    /**
     * Decodes byte pairs of the form [LSS, volume number]; a trailing odd byte is ignored by the
     * integer division. volumeList must be non-null.
     */
    public static NIVolumeGroupVolumeList toNIVolumeGroupVolumeList(
        NIESSID essId, byte[] volumeList)
    {
        // A pair in which both bytes are 0xFF marks an empty slot.
        final Byte wilcard = new Byte((byte) 0xFF);

        // One slot per pair. Slots for wildcard pairs stay null, so the array passed on can hold
        // null entries in place.
        NIVolumeID[] volumeIds = new NIVolumeID[volumeList.length / 2];
        for (int i = 0; i < volumeList.length / 2; i++)
        {
            StringBuffer hexVolumeId = new StringBuffer();
            Byte lsb;
            Byte volumeNum;
            //lsb
            String lsbStr = Integer.toHexString(volumeList[2 * i]);
            if (lsbStr.length() > 2)
                lsbStr = lsbStr.substring(lsbStr.length() - 2);
            else if (lsbStr.length() < 2)
                lsbStr = "0" + lsbStr;
            hexVolumeId.append(lsbStr);
            lsb = new Byte(volumeList[2 * i]);

            //volume-num
            String volumeNumStr = Integer.toHexString(volumeList[2 * i + 1]);
            if (volumeNumStr.length() > 2)
                volumeNumStr = volumeNumStr.substring(volumeNumStr.length() - 2);
            else if (volumeNumStr.length() < 2)
                volumeNumStr = "0" + volumeNumStr;
            hexVolumeId.append(volumeNumStr);
            volumeNum = new Byte(volumeList[2 * i + 1]);

            //allocated
            if (!(lsb.equals(wilcard) && volumeNum.equals(wilcard)))
                volumeIds[i] =
                    new NIVolumeID(new NILSSID(essId, lsb.intValue() & 0xFF),
                        volumeNum.intValue() & 0xFF);
        }

        NIVolumeGroupSCSIMapImpl vgImpl;
        // If the constructor rejects the IDs with NIParameterInvalidServerException, an empty map
        // built with the no-argument constructor is returned instead, and the error is not passed
        // on.
        try
        {
            vgImpl = new NIVolumeGroupSCSIMapImpl(volumeIds);
        }
        catch (NIParameterInvalidServerException ex)
        {
            //should not ge here, but in case
            vgImpl = new NIVolumeGroupSCSIMapImpl();
        }
        return vgImpl;
    }
    
    /**
     * rs 0→1, 1→2, 2→3. Any other value returns 0 and logs an error. The first two rs values map
     * in the opposite order from their numeric order in the branches, but the result is the same
     * as rs + 1.
     */
    public static int toNISmartTierMode(int rsMode)
    {
        int niMode;

        if (rsMode == 1)
        {
            niMode = 2;
        }
        else if (rsMode == 0)
        {
            niMode = 1;
        }
        else if (rsMode == 2)
        {
            niMode = 3;
        }
        else
        {
            niMode = 0;
            NIESSConverter.logger
                .error("unexpected smart tier mode [" + rsMode
                    + "], returning unsupported");
        }

        return niMode;
    }
    
    /**
     * rs 0→1, 1→2, 2→3, the same as rs + 1. Any other value returns 0 and logs an error.
     */
    public static int toNISmartTierMonitoringMode(int rsMode)
    {
        int niMode;
        if (rsMode == 0)
        {
            niMode = 1;
        }
        else if (rsMode == 1)
        {
            niMode = 2;
        }
        else if (rsMode == 2)
        {
            niMode = 3;
        }
        else
        {
            niMode = 0;
            NIESSConverter.logger
                .error("unexpected smart tier monitoring mode [" + rsMode
                    + "], returning unsupported");
        }
        
        return niMode;
    }
    
    /**
     * NI 1–5 map to rs 0–4 (NI − 1). Any other value leaves -1 and logs an error. This is the
     * inverse of toNiIoPriorityManagementMode for valid values.
     */
    public static int toRsIoPriorityManagementMode(int niIoPriorityManagerMode)
    {
        int rsIoPriorityManagerMode = -1;
        switch (niIoPriorityManagerMode)
        {
            case 1:
            {
                rsIoPriorityManagerMode = 0;
                break;
            }
            case 2:
            {
                rsIoPriorityManagerMode = 1;
                break;
            }
            case 3:
            {
                rsIoPriorityManagerMode = 2;
                break;
            }
            case 4:
            {
                rsIoPriorityManagerMode = 3;
                break;
            }
            case 5:
            {
                rsIoPriorityManagerMode = 4;
                break;
            }
            default:
            {
                NIESSConverter.logger
                    .error("Unable convert to rsIoPriorityManagementMode.");
            }
        }

        return rsIoPriorityManagerMode;
    }

    /**
     * rs 0–4 map to NI 1–5 (rs + 1). Any other value returns 0 and logs an error.
     */
    public static int toNiIoPriorityManagementMode(int rsIoPriorityManagerMode)
    {
        int niIoPriorityManagerMode = 0;
        switch (rsIoPriorityManagerMode)
        {
            case 0:
            {
                niIoPriorityManagerMode = 1;
                break;
            }
            case 1:
            {
                niIoPriorityManagerMode = 2;
                break;
            }
            case 2:
            {
                niIoPriorityManagerMode = 3;
                break;
            }
            case 3:
            {
                niIoPriorityManagerMode = 4;
                break;
            }
            case 4:
            {
                niIoPriorityManagerMode = 5;
                break;
            }
            default:
            {
                NIESSConverter.logger
                    .error("Bad rsIOPriorityManagerMode value ["
                        + rsIoPriorityManagerMode + "] is detected.");
            }
        }

        return niIoPriorityManagerMode;
    }
    
    /**
     * NI 1→rs 0 and 2→1. Any other value returns -1 and logs an error. This is the inverse of
     * toNiTritonMode.
     */
    public static int toRsTritonMode(int niTritonMode)
    {
        int rsTritonMode = -1;
        switch(niTritonMode)
        {
            case 1:
            {
                rsTritonMode = 0;
                break;
            }
            case 2:
            {
                rsTritonMode = 1;
                break;
            }
            default:
            {
                NIESSConverter.logger.error("Unable convert value["+niTritonMode+"] to rsETCooperativeCaching.");
            }        
        }
        return rsTritonMode;
    }
    /**
     * rs 0→NI 1 and 1→2. Any other value returns 0 and logs an error.
     */
    public static int toNiTritonMode(int rsTritonMode)
    {
        int niTritonMode = 0;
        switch(rsTritonMode)
        {
            case 0:
            {
                niTritonMode = 1;
                break;
            }
            case 1:
            {
                niTritonMode = 2;
                break;
            }
            default:
            {
                NIESSConverter.logger.error("Bad rsETCooperativeCaching value ["+rsTritonMode+"] is detected.");
            }        
        }
        return niTritonMode;
    }

    /**
     * NI 1→rs 0 and 2→1. Any other value returns -1 and logs an error. This is the inverse of
     * toNiMirrorCoordinationMode.
     */
    public static int toRsMirrorCoordinationMode(int niMirrorCoordinationMode)
    {
        int rsMirrorCoordinationMode = -1;
        switch(niMirrorCoordinationMode)
        {
            case 1:
            {
                rsMirrorCoordinationMode = 0;
                break;
            }
            case 2:
            {
                rsMirrorCoordinationMode = 1;
                break;
            }
            default:
            {
                NIESSConverter.logger.error("Unable convert value["+niMirrorCoordinationMode+"] to rsETMirrorCoordination.");
            }        
        }
        return rsMirrorCoordinationMode;
    }
    /**
     * rs 0→NI 1 and 1→2. Any other value returns 0 and logs an error.
     */
    public static int toNiMirrorCoordinationMode(int rsMirrorCoordinationMode)
    {
        int niMirrorCoordinationMode = 0;
        switch(rsMirrorCoordinationMode)
        {
            case 0:
            {
                niMirrorCoordinationMode = 1;
                break;
            }
            case 1:
            {
                niMirrorCoordinationMode = 2;
                break;
            }
            default:
            {
                NIESSConverter.logger.error("Bad rsETMirrorCoordination value ["+rsMirrorCoordinationMode+"] is detected.");
            }        
        }
        return niMirrorCoordinationMode;
    }
    
    /**
     * rs 0→1 and 1→2. Any other value returns 0 and logs an error. The two methods below use the
     * same mapping and log message, so the log does not say which switch was bad.
     */
    public static int toNiSSDRaid10SwitchStatus(int rsSddRaid10MixEnable)
    {
        int niSddRaid10MixEnable = 0;
        switch(rsSddRaid10MixEnable)
        {
            case 0:
            {
                niSddRaid10MixEnable = 1;
                break;
            }
            case 1:
            {
                niSddRaid10MixEnable = 2;
                break;
            }
            default:
            {
                NIESSConverter.logger.error("Bad value["+rsSddRaid10MixEnable+"] to niSwitchStatus.");
            }        
        }
        return niSddRaid10MixEnable;
    }
    
    /**
     * The same mapping as toNiSSDRaid10SwitchStatus: 0→1 and 1→2, otherwise 0 with an error
     * logged.
     */
    public static int toNiNLRaid10SwitchStatus(int rsNLSasRaid10MixEnable)
    {
        int niNLSasRaid10MixEnable = 0;
        switch(rsNLSasRaid10MixEnable)
        {
            case 0:
            {
                niNLSasRaid10MixEnable = 1;
                break;
            }
            case 1:
            {
                niNLSasRaid10MixEnable = 2;
                break;
            }
            default:
            {
                NIESSConverter.logger.error("Bad value["+rsNLSasRaid10MixEnable+"] to niSwitchStatus.");
            }        
        }
        return niNLSasRaid10MixEnable;
    }
    
    /**
     * The same mapping again: 0→1 and 1→2, otherwise 0 with an error logged.
     */
    public static int toNiSSDRaid6SwitchStatus(int rsSddRaid6MixEnable)
    {
        int niSddRaid6MixEnable = 0;
        switch(rsSddRaid6MixEnable)
        {
            case 0:
            {
                niSddRaid6MixEnable = 1;
                break;
            }
            case 1:
            {
                niSddRaid6MixEnable = 2;
                break;
            }
            default:
            {
                NIESSConverter.logger.error("Bad value["+rsSddRaid6MixEnable+"] to niSwitchStatus.");
            }        
        }
        return niSddRaid6MixEnable;
    }

}
