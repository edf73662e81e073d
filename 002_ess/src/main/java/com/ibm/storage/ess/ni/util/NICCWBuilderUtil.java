package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Vector;

/**
 * Utility class that builds data that will be passed to the CCWBuilder to create the CCW, used for various NI commands.
 * 
 *
 */
public class NICCWBuilderUtil {
    /**
     * Maximum number of LSSs on a given ESS.
     */
    private static final int MAX_NUM_OF_LSS_PER_ESS = 256;

    /**
     * Maximum number of devices on a given LSS.
     */
    private static final int MAX_NUM_OF_DEVICES_PER_LSS = 256;

    /**
     * Size of bitmap for Volumes on an ESS. Used for Bitmap array in response to the Query Extent command.
     */
    public static final int VOL_BITMAP_SIZE_PER_LSS = MAX_NUM_OF_LSS_PER_ESS * MAX_NUM_OF_DEVICES_PER_LSS / 8 / 256;

    /**
     * Bitmask used to access the bits in one byte of the bitmap for Volumes on an ESS.
     */
    public static final int VOL_BITMAP_MASK = 0x80;

    /**
     * Given a starting and ending range of volumes on an ESS, determine which volumes in that range are locally owned by
     * the Agent.
     * 
     * @param headerId first volume in range
     * @param tailId last volume in range
     * @return array of owned volumes in the specified range
     */
    public static NIVolumeID[] getArrayOfOwnedVolumesFromRange(Logger logger, NIVolumeID headerId, NIVolumeID tailId) {
        Vector volVector = new Vector();

        // The two ends may be given in either order; they are normalised below so that header is
        // not after tail.
        int headerLSS = headerId.getLSS().getLSSNumber();
        int tailLSS = tailId.getLSS().getLSSNumber();

        int headerVol = headerId.getVolNumber();
        int tailVol = tailId.getVolNumber();

        int i, j;

        logger.debug_general("CS >>> Query Extent. Starting LSS.Dev:  " + headerLSS + "." + headerVol
                + " Ending LSS.Dev: " + tailLSS + "." + tailVol);

        if (headerLSS == tailLSS) {
            if (headerVol > tailVol) {
                i = headerVol;
                headerVol = tailVol;
                tailVol = i;
            }
        } else if (headerLSS > tailLSS) {
            i = headerVol;
            headerVol = tailVol;
            tailVol = i;
            i = headerLSS;
            headerLSS = tailLSS;
            tailLSS = i;
        }

        // create volume bitmap array
        NIESSID ESSId = headerId.getESS();
        // This array is replaced by the cache bitmap of each owned LSS, so its own contents are
        // never read.
        byte lssVolBitMap[] = new byte[VOL_BITMAP_SIZE_PER_LSS];
        for (int lss = headerLSS; lss <= tailLSS; lss++) {
            // set a bit in map only if lss is locally owned by the Agent
            if (NIAgentCache.CACHE.isLocallyOwned(lss)) {
                // get corresponding bitmap from Device cache
                if (NIAgentCache.CACHE.exists(lss)) {
                    logger.debug_general("LSS: " + Integer.toHexString(lss) + "First:Last Volume = "
                            + Integer.toHexString(NIAgentCache.CACHE.getFirstVolNum(lss)) + ":"
                            + Integer.toHexString(NIAgentCache.CACHE.getLastVolNum(lss)));

                    lssVolBitMap = NIAgentCache.CACHE.getLssVolBitmap(lss);

                    int firstVolNum, lastVolNum;

                    // Interior LSSs are scanned over all 256 devices; only the end LSSs are
                    // clipped to the requested volumes.
                    if (lss == tailLSS) {
                        lastVolNum = tailVol;
                    } else {
                        lastVolNum = MAX_NUM_OF_DEVICES_PER_LSS - 1;
                    }

                    if (lss == headerLSS) {
                        firstVolNum = headerVol;
                    } else {
                        firstVolNum = 0;
                    }

                    // we found volume(s) belonging to this Agent
                    NILSSID lssId = new NILSSID(ESSId, lss);
                    int mask, mod, div;
                    for (j = firstVolNum; j <= lastVolNum; j++) {
                        // Bit order is most significant first: volume 10 is in byte 1 with mask
                        // 0x80 >> 2 = 0x20.
                        mod = j % 8;
                        div = j / 8;

                        // select 1 out of 8 bits to set, depending on which volume number
                        // on the LSS
                        mask = VOL_BITMAP_MASK >> mod;
                        boolean tstbit = (lssVolBitMap[div] & mask) > 0;

                        // bit set for this volume?
                        if (tstbit) {
                            volVector.add(new NIVolumeID(lssId, j));
                        }
                    } // end for volumes on LSS
                }
            }
        } // for LSSs

        // An empty array is returned when no owned volume is set in the range.
        return (NIVolumeID[]) volVector.toArray(new NIVolumeID[volVector.size()]);
    }
}
