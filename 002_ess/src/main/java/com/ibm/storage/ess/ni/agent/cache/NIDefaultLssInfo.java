/*
 * Answers LSS queries permissively: every LSS exists, matches any type and is owned by any server
 * number. However, no LSS has volumes defined and no volume exists, so volume ranges and bitmaps
 * come back empty.
 */
package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.ni.commandagent.common.NILssInfo;

/*
 * allows NIPA to run with no lss ownership info
 */
public class NIDefaultLssInfo implements NILssInfo {
    public int getOwningServerNumber(int lssNum) {
        return 0;
    }

    public boolean isOwnedBy(int serverNum, int lssNum) {
        return true;
    }

    public int getLssType(int lssNum) {
        return 0;
    }

    public boolean isType(int lssNum, int type) {
        return true;
    }

    public boolean exists(int lssNum) {
        return true;
    }

    public boolean areVolumesDefined(int lssNum) {
        // Returning false makes the first-LSS scan in NICECAgentCache find nothing, so that cache
        // falls back to choosing 0 or 1 by server number.
        return false;
    }

    public int getFirstVolNum(int lssNum) {
        return 0;
    }

    public int getLastVolNum(int lssNum) {
        return 0;
    }

    public byte[] getLssVolBitmap(int lssNum) {
        // Returns a new, all-clear 32-byte array on each call, which agrees with exists(lssNum,
        // volNum) always returning false.
        return new byte[32];
    }

    public boolean exists(int lssNum, int volNum) {
        return false;
    }
}
