/*
 * Answers placement and inventory questions for fixed-block volumes on a storage unit by querying
 * the logical configuration service taken from the parent advisor. It finds free volume numbers in
 * an LSS and lists the LSSs, existing or not yet defined, where an extent pool's new volumes could
 * go. It also lists the volume groups a volume belongs to, builds one client-data record per
 * volume, and computes the largest volume an extent pool can hold. Each query result with a
 * non-zero code becomes an NIQueryFailureCAException, and a NullPointerException raised around a
 * service call becomes an NIUnknownCAException.
 */
package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeSerialDescriptor;
import com.ibm.storage.ess.ni.constants.NIConfigurationConstants;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType;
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
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIFBVolumeType;
import com.ibm.storage.ess.ni.option.config.NIFBVolumeTypeAS400Protected;
import com.ibm.storage.ess.ni.option.config.NIFBVolumeTypeAS400Unprotected;
import com.ibm.storage.ess.ni.option.config.NIFBVolumeTypeStandard2107;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520All;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeBlocks;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeDS;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeESS;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NIConfigurationAdvisorOpenSystemVolumes {
    /**
     * Logs under the NIConfigurationAdvisor class rather than this class, so debug output from
     * here appears with the parent advisor's messages.
     */
    private static final Logger logger = NILoggerFactory.getLogger(NIConfigurationAdvisor.class);
    /**
     * Fixed order of the fixed-block volume types offered to callers: standard first, then the
     * protected and unprotected AS400 variants; getFBVolumeTypeList hands out copies of this
     * array.
     */
    private static final NIFBVolumeType[] fbVolumeTypeList = new NIFBVolumeType[]{
        NIFBVolumeTypeStandard2107.Option,
        NIFBVolumeTypeAS400Protected.Option,
        NIFBVolumeTypeAS400Unprotected.Option
    };

    /**
     * Captured once in the constructor; every configuration query in this class goes through this
     * service.
     */
    private NILogicalConfigurationService logicalService = null;
    private NIConfigurationAdvisor ca = null;

    /**
     * The advisor must already hold its logical service, because it is read here and never
     * refreshed afterwards.
     */
    protected NIConfigurationAdvisorOpenSystemVolumes(NIConfigurationAdvisor ca) {
        this.ca = ca;
        logicalService = ca.getLogicalService();
    }

    /**
     * Convenience form that asks for one number and returns the first slot, which is -1 when the
     * LSS has no free volume number.
     */
    protected int getNextVolumeNumber(NILSSID lssID) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException, NIQueryFailureCAException, NIUnknownCAException {
        return getNextVolumeNumber(lssID, 1)[0];
    }

    /**
     * Returns the lowest free volume numbers of the LSS in ascending order, from one fresh query
     * of its volumes. For example, if volumes 0, 1 and 3 exist and number is 3, the result is [2,
     * 4, 5]. Slots that cannot be filled stay -1, so callers must check each entry.
     */
    protected int[] getNextVolumeNumber(NILSSID lssID, int number) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIQueryFailureCAException,
        NIUnknownCAException {

        int[] list = new int[number];
        // Pre-filling with -1 marks every slot as unfilled, so a partial result is recognisable
        // after an early break.
        Arrays.fill(list, -1);

        int nextVolNum = -1;
        int[] volNumbers = new int[256];

        // Index is the volume number; -1 means free and any other value means the number is taken.
        int[] volAddrTable = getVolAddrTable(lssID);
        for (int i = 0; i < number; i++) {
            // Starting at 0 with the upward scan always finds the lowest free index, because the
            // wrap-around part has nothing below 0 to search.
            nextVolNum = getNextVolNum(volAddrTable, 0, true);
            if (nextVolNum != -1) {
                list[i] = nextVolNum;
                // Marking the chosen number as taken stops the next iteration from returning it
                // again.
                volAddrTable[nextVolNum] = nextVolNum;
            }
            else {
                // The table is full, so later iterations would fail as well.
                break;
            }
        }
        return list;
    }

    /**
     * Finds a free slot (value -1) by scanning the list circularly from the index from, and
     * returns -1 when every slot is taken. With reversed true the scan moves upward from from and
     * wraps to 0; otherwise it moves downward from from and wraps to the end. For example, with a
     * 256-entry list where 250 to 255 are taken and 5 is free, an upward scan from 250 returns 5.
     */
    protected int getNextVolNum(int[] list, int from, boolean reversed) {
        int i = -1;
        if (reversed) {
            // Starts one below from because the pre-increment in the loop moves to from before the
            // first test.
            i = from - 1;
            while ((++i < list.length) && (list[i] != -1)) {
            }
            // Reaching the end without a free slot means the upward pass failed, so the scan
            // restarts at 0 and stops just before from.
            if (i == list.length) {
                i = -1;
                while ((++i < from) && (list[i] != -1)) {
                }
                // Stopping at from means the whole list was checked and nothing is free.
                if (i == from) {
                    i = -1;
                }
            }
        }
        else {
            // Starts one above from because the pre-decrement in the loop moves to from before the
            // first test.
            i = from + 1;
            while ((--i >= 0) && (list[i] != -1)) {
            }
            // No free slot from from down to 0, so the scan continues downward from the last index
            // and stops just above from; landing on from means nothing is free.
            if (i == -1) {
                i = list.length;
                while ((--i > from) && (list[i] != -1)) {
                }
                if (i == from) {
                    i = -1;
                }
            }
        }
        return i;
    }

    /**
     * Builds the 256-entry occupancy table used by getNextVolumeNumber from the volumes currently
     * defined in the LSS.
     */
    private int[] getVolAddrTable(NILSSID lssID) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException, NIQueryFailureCAException, NIUnknownCAException {

        int[] volAddrTable = new int[256];
        List vList = null;
        NILSSID lss = null;
        Arrays.fill(volAddrTable, -1);
        NIConfigQueryResult ncqr = null;

        try {
            ncqr = logicalService.getVolumes(lssID);
        }
        catch (NullPointerException npe) {
            throw new NIUnknownCAException(npe.toString());
        }

        // A zero code with a null list counts as a failure here as well, unlike most other queries
        // in this class, which accept that case as empty.
        if (ncqr.getCode() == 0 && ncqr.getResourceList() != null) {
            vList = ncqr.getResourceList();
            Arrays.fill(volAddrTable, -1);

            int size = 0;
            if (vList != null) {
                size = vList.size();
            }
            for (int j = 0; j < size; j++) {
                // Volume numbers are used directly as indices, so each must fall within 0 to 255.
                int nextVol = ((NIVolumeID)((NIVolume)vList.get(j)).getID()).getVolNumber();
                volAddrTable[nextVol] = nextVol;
            }
        }
        else {
            throw new NIQueryFailureCAException("Query Failure");
        }
        return volAddrTable;
    }

    /**
     * Maps a volume's data type to its fixed-block volume type: 512-byte types to standard, 520
     * protected types to AS400 protected and 520 unprotected types to AS400 unprotected.
     */
    protected NIFBVolumeType getFBVolumeType(NIVolume volume) throws NIParameterInvalidCAException {
        NIDataType dt = volume.getDataType();
        NIFBVolumeType vType = null;
        if (dt != null) {
            if (dt instanceof NIDataTypeBlock512 || dt instanceof NIDataTypeBlock512T10DIF) {
                vType = NIFBVolumeTypeStandard2107.Option;

            }
            else if (dt instanceof NIDataTypeBlock520Protected || dt instanceof NIDataTypeBlock520ProtectedVarSize) {
                vType = NIFBVolumeTypeAS400Protected.Option;
            }
            else if (dt instanceof NIDataTypeBlock520Unprotected
                || dt instanceof NIDataTypeBlock520UnprotectedVarSize) {
                vType = NIFBVolumeTypeAS400Unprotected.Option;
            }
        }
        // Null when the data type is null or is not one of the six block types above, for example
        // a CKD type.
        return vType;
    }

    /**
     * Lists the LSSs where volumes for the extent pool could be created: existing fixed-block LSSs
     * that still have room, plus LSS numbers not yet defined that lie in FB or undefined address
     * groups. Both helpers share lssAddressTable, so an LSS number is offered at most once. A
     * mismatched ESS in lssList raises NIParameterInvalidCAException.
     */
    protected List getAvailableLSSs(final NILSS[] lssList, final NIExtentPool extentPool)
        throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
        NIUnauthorizedServerException, NIParameterInvalidCAException, NIQueryFailureCAException,
        NIUnknownCAException {
        NIESSID essID = ((NIExtentPoolID)extentPool.getID()).getESS();

        int i;
        int addrSpace = 0;
        int addressGroupCount = 0;
        String eType = essID.getType();
        // The ESS type string selects the address range and the number of address groups: 2107
        // gives 255 LSS numbers in 16 groups, 1750 gives 32 in 2 groups, and any other type leaves
        // both at 0.
        if (eType.equals("2107")) {
            addrSpace = 255;
            addressGroupCount = 16;
        }
        else if (eType.equals("1750")) {
            addrSpace = 32;
            addressGroupCount = 2;
        }

        Vector availableLSSs = new Vector();

        int MaxNumber = addrSpace;
        // Shared marker table indexed by LSS number; -1 means the number is neither defined nor
        // already offered.
        int[] lssAddressTable = new int[MaxNumber];
        Arrays.fill(lssAddressTable, -1);
        if (lssList != null) {
            // Every listed LSS must belong to the extent pool's ESS, as judged by the advisor,
            // before any of them is used.
            if (!ca.checkAllLSS(essID, lssList)) {
                StringBuffer buf = new StringBuffer();
                buf.append("EssIDs don't match");
                logger.debug_general(buf.toString());
                throw new NIParameterInvalidCAException(buf.toString());
            }

            // Every listed LSS is marked as taken, whatever its group or device type, so
            // getFutureLSSs never proposes an existing LSS number as a new one.
            for (i = 0; i < lssList.length; i++) {
                int addr = ((NILSSID)lssList[i].getID()).getLSSNumber();
                lssAddressTable[addr] = addr;
            }

            // Adds only those existing LSSs that match the rank group, are fixed-block and have
            // fewer than 256 configured devices.
            availableLSSs.addAll(getAvailableExistingLSSs(lssList, extentPool, lssAddressTable));
        }

        // Runs even when lssList is null, in which case every matching LSS number in a usable
        // address group is a candidate.
        availableLSSs.addAll(getFutureLSSs(essID, extentPool, lssAddressTable, addressGroupCount));

        if (availableLSSs.size() > 0) {
            // Sorts by LSS address but pushes addresses below 16 (address group 0) to the end by
            // adding 256 to their key. For example, addresses 2, 16 and 18 get keys 258, 16 and
            // 18, giving the order 16, 18, 2.
            Collections.sort(availableLSSs, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        NIAvailableLSS a1 = (NIAvailableLSS)o1;
                        NIAvailableLSS a2 = (NIAvailableLSS)o2;
                        int int1 = a1.getLssAddress();
                        int int2 = a2.getLssAddress();
                        if (int1 < 16)
                            int1 += 256;
                        if (int2 < 16)
                            int2 += 256;
                        return int1 - int2;
                    }
                });
        }

        return availableLSSs;
    }

    /**
     * Returns a new Vector filled from the static array, so callers may change the list without
     * affecting later calls.
     */
    protected List getFBVolumeTypeList() {
        return new Vector(Arrays.asList(fbVolumeTypeList));
    }

    /**
     * Returns the IDs of the volume groups on the volume's ESS that hold the volume or take
     * volumes of its kind. A 520 volume matches groups of type SCSI520All, any other volume
     * matches groups of type SCSIAll, and any group whose member list contains the volume ID
     * matches in both cases.
     */
    protected List getVolumeGroups(final NIVolumeID volumeID) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException,
        NIParameterInvalidCAException, NIQueryFailureCAException, NIUnknownCAException {
        Vector availableVGroups = new Vector();

        NIConfigQueryResult ncqr1 = null;
        NIConfigQueryResult ncqr2 = null;

        NIVolumeGroup[] vgroupList = null;
        NIVolumeGroupType grpType = null;

        NIVolumeID[] vidList = {volumeID};
        NIVolume volume[] = null;
        List vList = null;
        List vgList = null;
        NIESSID ess = null;

        boolean is520Volume = false;

        // Both queries run before either result is checked, so a failing volume query is reported
        // only after the volume-group query has been issued. A null volumeID or LSS surfaces here
        // as an NIUnknownCAException.
        try {
            ess = volumeID.getLSS().getESS();
            ncqr1 = logicalService.getVolumeGroups(ess);
            ncqr2 = logicalService.getVolumes(vidList);
        }
        catch (NullPointerException npe) {
            StringBuffer buf = new StringBuffer();
            buf.append(npe.toString());
            logger.debug_general(buf.toString());
            throw new NIUnknownCAException(buf.toString());
        }

        // A zero code with a null list skips this block, leaving the volume classed as non-520
        // instead of failing.
        if (ncqr2.getCode() == 0 && ncqr2.getResourceList() != null) {
            vList = ncqr2.getResourceList();
            // Only the first returned volume is inspected, because exactly one ID was queried.
            // An empty list is treated like a null list: the volume counts as non-520.
            NIDataType dt = vList.isEmpty() ? null : ((NIVolume)vList.get(0)).getDataType();

            if (dt != null) {
                // Only the two fixed-size 520 types count; the variable-size 520 types are classed
                // as non-520 here.
                if (dt instanceof NIDataTypeBlock520Protected || dt instanceof NIDataTypeBlock520Unprotected) {
                    is520Volume = true;
                }
            }
        }
        else {
            // Only a non-zero code fails; a zero code with a null list falls through with
            // is520Volume still false.
            if (ncqr2.getCode() != 0) {
                StringBuffer buf = new StringBuffer();
                buf.append("Query Failure getVolumes " + ncqr2.getCode());
                logger.debug_general(buf.toString());
                throw new NIQueryFailureCAException(buf.toString());
            }
        }

        // A zero code with a null list returns an empty result rather than an error.
        if (ncqr1.getCode() == 0 && ncqr1.getResourceList() != null) {
            vgList = ncqr1.getResourceList();

            int numberOfVgroupTypes = vgList.size();
            for (int i = 0; i < numberOfVgroupTypes; i++) {
                grpType = ((NIVolumeGroup)vgList.get(i)).getType();

                // A group of the matching "all" type is taken whole; any other group qualifies
                // only if the volume is already a member.
                if (is520Volume) {
                    if (grpType instanceof NIVolumeGroupTypeSCSI520All) {
                        // Adds the group's ID, not the group object, unlike the private overload,
                        // which returns the groups themselves.
                        availableVGroups.add(((NIVolumeGroup)vgList.get(i)).getID());
                    }
                    else {
                        if (((NIVolumeGroup)vgList.get(i)).getVolumeGroupList().contains(volumeID)) {
                            availableVGroups.add(((NIVolumeGroup)vgList.get(i)).getID());
                        }
                    }
                }
                else {
                    if (grpType instanceof NIVolumeGroupTypeSCSIAll) {
                        availableVGroups.add(((NIVolumeGroup)vgList.get(i)).getID());
                    }
                    else {
                        if (((NIVolumeGroup)vgList.get(i)).getVolumeGroupList().contains(volumeID)) {
                            availableVGroups.add(((NIVolumeGroup)vgList.get(i)).getID());
                        }
                    }
                }
            }
        }
        else {
            if (ncqr1.getCode() != 0) {
                StringBuffer buf = new StringBuffer();
                buf.append("Query Failure getVolumeGroups " + ncqr1.getCode());
                logger.debug_general(buf.toString());
                throw new NIQueryFailureCAException(buf.toString());
            }
        }
        return availableVGroups;
    }

    // returns the FB LSSs of the list that belong to the extent pool's rank group
    // and still have free device addresses, and marks them in lssAddressTable
    private Vector getAvailableExistingLSSs(final NILSS[] lssList, final NIExtentPool ep,
        int[] lssAddressTable) throws NIUnknownCAException {
        List deviceList = null;
        Vector li = new Vector();
        if (lssList != null) {
            for (NILSS lss : lssList) {
                try {
                    // An LSS qualifies only when its group ID equals the extent pool's rank group,
                    // it has fewer than 256 configured devices and its device type is fixed-block.
                    if (((NILSSID)lss.getID()).getLSSGroupID() == ep.getRankGroup()) {
                        if (lss.getConfiguredDevices() < 256) {
                            if (lss.getDeviceType() instanceof NIDeviceTypeFB) {
                                int addr = ((NILSSID)lss.getID()).getLSSNumber();
                                li.add(new NIAvailableLSS(lss));
                                // Already marked by getAvailableLSSs for listed LSSs; marking
                                // again keeps the table consistent when this method is reached
                                // another way.
                                lssAddressTable[addr] = addr;
                            }
                        }
                    }
                }
                catch (NullPointerException npe) {
                    StringBuffer buf = new StringBuffer();
                    buf.append(npe.toString());
                    logger.debug_general(buf.toString());
                    throw new NIUnknownCAException(buf.toString());
                }
            }
        }
        return li;
    }

    // returns the new LSSs matching the extent pool's rank group and marks them in
    // lssAddressTable
    private Vector getFutureLSSs(NIESSID essID, NIExtentPool extentPool, int[] lssAddressTable,
        int addressGroupCount) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
        NIQueryFailureCAException, NIUnknownCAException {

        // Finds candidate LSS numbers in two passes: unused numbers inside existing fixed-block
        // address groups, then every number inside address groups the ESS has not defined. Both
        // passes keep only numbers below 255 whose parity matches the rank group (even for 0, odd
        // for 1), so any other rank group yields nothing.
        int j;
        NIConfigQueryResult ncqr = null;
        List addressGroupList = null;

        try {
            ncqr = logicalService.getAddressGroups(essID);
        }
        catch (NullPointerException npe) {
            StringBuffer buf = new StringBuffer();
            buf.append(npe.toString());
            logger.debug_general(buf.toString());
            throw new NIUnknownCAException(buf.toString());
        }

        NIAddressGroup addressGroup = null;
        Vector li = new Vector();
        List agList = null;
        // A zero code with a null list leaves addressGroupList null, so no existing groups are
        // scanned and every group counts as undefined below.
        if (ncqr.getCode() == 0 && ncqr.getResourceList() != null) {
            addressGroupList = ncqr.getResourceList();
        }
        else {
            if (ncqr.getCode() != 0) {
                StringBuffer buf = new StringBuffer();
                buf.append("Query Failure getAddressGroups " + ncqr.getCode());
                logger.debug_general(buf.toString());
                throw new NIQueryFailureCAException(buf.toString());
            }
        }

        // each address group spans 16 LSSs
        int lssPerGroup = 16;
        // Stays 0 when the list is null, which also keeps the second pass below from reading that
        // list.
        int addressGroupListSize = 0;
        if (addressGroupList != null) {
            addressGroupListSize = addressGroupList.size();
            // Address groups of any other device type, such as CKD, are skipped here and still
            // marked as defined below, so their LSS numbers are never offered.
            for (j = 0; j < addressGroupListSize; j++) {
                addressGroup = (NIAddressGroup)addressGroupList.get(j);
                if (addressGroup.getDeviceType() instanceof NIDeviceTypeFB) {
                    for (int k = 0; k < lssPerGroup; k++) {
                        // Group n covers LSS numbers n*16 to n*16+15; for example, group 1 covers
                        // 16 to 31.
                        int addr =
                            ((NIAddressGroupID)addressGroup.getID()).getAddressGroupNumber() * lssPerGroup +
                            k;
                        // Numbers already listed or offered are skipped; the bound of 255 matches
                        // the size of lssAddressTable for a 2107 unit.
                        if (addr < 255 && lssAddressTable[addr] == -1) {
                            // Rank group 0 takes even LSS numbers and rank group 1 odd ones; for
                            // example, group 1 with rank group 1 offers 17, 19 up to 31 when none
                            // is taken.
                            if (((extentPool.getRankGroup() == 0) &&
                                    (addr % 2 == 0)) ||
                                ((extentPool.getRankGroup() == 1) &&
                                    (addr % 2 == 1))) {
                                li.add(new NIAvailableLSS(addr));
                                lssAddressTable[addr] = addr;
                            }
                        }
                    }
                }
            }
        }

        // Marks each defined address group number; a group number must be below addressGroupCount
        // to fit this table.
        int gat[] = new int[addressGroupCount];
        Arrays.fill(gat, -1);
        for (j = 0; j < addressGroupListSize; j++) {
            int addr = ((NIAddressGroupID)((NIAddressGroup)addressGroupList.get(j)).getID()).getAddressGroupNumber();
            gat[addr] = addr;
        }
        // Walks undefined groups from the highest number down; for a 2107 with groups 0 and 1
        // defined, this yields groups 15 to 2. Unlike the first pass, lssAddressTable is not
        // consulted here, because no LSS in an undefined group can be listed.
        for (j = gat.length - 1; j >= 0; j--) {
            if (gat[j] == -1) {
                for (int k = 0; k < lssPerGroup; k++) {
                    int addr = j * lssPerGroup + k;
                    // Keeps group 15 of a 2107 to 240 to 254, leaving out 255.
                    if (addr < 255) {
                        if (((extentPool.getRankGroup() == 0) &&
                                (addr % 2 == 0)) ||
                            ((extentPool.getRankGroup() == 1) &&
                                (addr % 2 == 1))) {
                            li.add(new NIAvailableLSS(addr));
                            lssAddressTable[addr] = addr;
                        }
                    }
                }
            }
        }
        return li;
    }

    /**
     * In-memory form of the volume-group filter used by getVolumeClientData: the same 520 and
     * SCSIAll rules as the public overload, applied to an already fetched array and returning the
     * group objects. An empty array gives an empty list.
     */
    private List getVolumeGroups(final NIVolumeGroup[] vgroupList, final NIVolume volume) {

        Vector availableVGroups = new Vector();
        NIVolumeGroupType grpType = null;

        NIConfigQueryResult ncqr1 = null;
        NIConfigQueryResult ncqr2 = null;

        NIVolume volume1[] = null;
        NIVolumeID volumeID = (NIVolumeID)volume.getID();

        NIDataType dt = null;
        boolean is520Volume = false;
        dt = volume.getDataType();
        // Only the fixed-size 520 types mark a volume as 520; a null data type leaves it non-520.
        if (dt != null) {
            if (dt instanceof NIDataTypeBlock520Protected || dt instanceof NIDataTypeBlock520Unprotected) {
                is520Volume = true;
            }
        }

        int numberOfVgroupTypes = vgroupList.length;
        for (int i = 0; i < numberOfVgroupTypes; i++) {
            grpType = vgroupList[i].getType();

            // A group of the matching "all" type qualifies whole; any other group qualifies only
            // if its member list holds the volume ID.
            if (is520Volume) {
                if (grpType instanceof NIVolumeGroupTypeSCSI520All) {
                    availableVGroups.add(vgroupList[i]);
                }
                else {
                    if (vgroupList[i].getVolumeGroupList().contains(volumeID)) {
                        availableVGroups.add(vgroupList[i]);
                    }
                }
            }
            else {
                if (grpType instanceof NIVolumeGroupTypeSCSIAll) {
                    availableVGroups.add(vgroupList[i]);
                }
                else {
                    if (vgroupList[i].getVolumeGroupList().contains(volumeID)) {
                        availableVGroups.add(vgroupList[i]);
                    }
                }
            }
        }
        return availableVGroups;
    }

    /**
     * Builds one NIVolumeClientData per volume in array order, combining capacities, size type,
     * extent pool and its RAID types, encryption group, volume groups, host attachment count, CKD
     * type and, when requested, the device serial. Queries run once per call, not once per volume:
     * volume groups and host attachments only when a fixed-block volume is present, ranks always,
     * extent pools once for the distinct IDs, and volume serials once per CKD LSS.
     */
    protected List getVolumeClientData(NIESSID essID, NIVolume[] volumes, boolean showDeviceSerialNo)
        throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
        NIUnauthorizedServerException, NIParameterInvalidCAException, NIQueryFailureCAException,
        NIUnknownCAException {
        List vcdList = new Vector();
        NIDataType dt = null;
        NIVolumeSizeType vst = null;
        boolean isFixedBlockDev = false;
        boolean isCkdDev = false;
        NIConfigurationAdvisorExtentPool cae = null;
        NIConfigurationAdvisorZSeriesVolumes zca = null;
        NIVolumeGroup[] vga = new NIVolumeGroup[0];
        NIRank[] ranks = null;

        NIExtentPool[] ep = new NIExtentPool[0];
        NIImageHostAttachment[] hosts = null;
        List lss = null;
        HashMap serialMap = null;
        String serial = null;

        // Only created when serials are wanted; it caches, per LSS, a map from volume number to
        // serial.
        if (showDeviceSerialNo) {
            serialMap = new HashMap();
        }

        // An empty or null array returns an empty list without issuing any query.
        if (volumes == null || volumes.length == 0) {
            return vcdList;
        }

        int volCount = volumes.length;

        // First pass only decides which kinds of volume are present, so the queries below run only
        // when some volume needs them.
        for (int j = 0; j < volCount; j++) {
            if (volumes[j] != null) {
                dt = volumes[j].getDataType();
                if (dt != null) {
                    if (dt instanceof NIDataTypeBlock512 ||
                        dt instanceof NIDataTypeBlock512T10DIF ||
                        dt instanceof NIDataTypeBlock520Protected ||
                        dt instanceof NIDataTypeBlock520Unprotected) {
                        isFixedBlockDev = true;
                    }
                    else {
                        if (dt instanceof NIDataType3380 || dt instanceof NIDataType3390 ||
                            dt instanceof NIDataType3390Extended) {
                            isCkdDev = true;
                        }
                    }
                }
            }
        }

        // Used further down to derive the RAID types of each extent pool from the rank list.
        cae = new NIConfigurationAdvisorExtentPool(ca);

        // Created only when a CKD volume is present; the later CKD branch depends on it.
        if (isCkdDev) {
            zca = new NIConfigurationAdvisorZSeriesVolumes(ca);
        }

        // The volume groups are fetched once for the whole ESS and filtered per volume later by
        // the private getVolumeGroups.
        if (isFixedBlockDev) {
            NIConfigQueryResult ncqr = null;
            try {
                ncqr = logicalService.getVolumeGroups(essID);
            }
            catch (NullPointerException npe) {
                throw new NIUnknownCAException(npe.toString());
            }

            // vga stays empty when the query returns a zero code and no list. Later per-volume
            // group lookups depend on it being set.
            if (ncqr.getCode() == 0 && ncqr.getResourceList() != null) {
                vga = (NIVolumeGroup[])ncqr.getResourceList().toArray(new NIVolumeGroup[] {
                        });
            }
            else {
                if (ncqr.getCode() != 0) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Query Failure");
                    logger.debug_general(buf.toString());
                    throw new NIQueryFailureCAException("Query Failure");
                }
            }
        }

        NIConfigQueryResult ncqr = null;
        try {
            // Ranks are always fetched, because the RAID types of every extent pool are derived
            // from them.
            ncqr = logicalService.getRanks(essID);
        }
        catch (NullPointerException npe) {
            throw new NIUnknownCAException(npe.toString());
        }

        if (ncqr.getCode() == 0 && ncqr.getResourceList() != null) {
            ranks = (NIRank[])ncqr.getResourceList().toArray(new NIRank[] {
                    });
        }
        else {
            if (ncqr.getCode() != 0) {
                StringBuffer buf = new StringBuffer();
                buf.append("Query Failure");
                logger.debug_general(buf.toString());
                throw new NIQueryFailureCAException("Query Failure");
            }
        }

        // Host attachments are needed only to count attachments for fixed-block volumes.
        if (isFixedBlockDev) {
            hosts = (NIImageHostAttachment[])ca.getImageHostAttachments(essID).toArray(
                new NIImageHostAttachment[] {
                });
        }

        //Collect the distinct extent pool IDs of the volumes so each extent pool is queried once.
        Map<NIExtentPoolID, NIExtentPoolID> distinctExtentPoolIdMap = new HashMap<NIExtentPoolID, NIExtentPoolID>();
        for (int j = 0; j < volCount; j++) {
            NIExtentPoolID extentPoolID = volumes[j].getExtentPool();
            if (extentPoolID != null && !distinctExtentPoolIdMap.containsKey(extentPoolID)) {
                distinctExtentPoolIdMap.put(extentPoolID, extentPoolID);
            }
        }

        // One batched query covers all distinct extent pools; when no volume names an extent pool,
        // ep stays empty and no query is made.
        NIExtentPoolID[] extentPoolIdArray = distinctExtentPoolIdMap.values().toArray(new NIExtentPoolID[] {});

        if (extentPoolIdArray != null && extentPoolIdArray.length > 0) {

            NIConfigQueryResult extentPoolRes = null;
            try {
                extentPoolRes = logicalService.getExtentPools(extentPoolIdArray);
            }
            catch (NullPointerException npe) {
                throw new NIUnknownCAException(npe.toString());
            }

            if (extentPoolRes.getCode() == 0 &&
                extentPoolRes.getResourceList() != null) {
                ep = (NIExtentPool[])extentPoolRes.getResourceList().toArray(new NIExtentPool[] {
                        });
            }
            else {
                if (extentPoolRes.getCode() != 0) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Query Failure");
                    logger.debug_general(buf.toString());
                    throw new NIQueryFailureCAException("Query Failure");
                }
            }
        }

        //Index the queried extent pools and their RAID types by ID for the per-volume lookup

        NIExtentPool epItem = null;
        NIExtentPoolID epID = null;
        Map<NIExtentPoolID, NIExtentPool> extentPoolMap = new HashMap<NIExtentPoolID, NIExtentPool>();
        Map<NIExtentPoolID, NIRaidType[]> extentPoolRaidTypeMap = new HashMap<NIExtentPoolID, NIRaidType[]>();

        // Indexes each returned pool and its RAID types by ID, so the per-volume loop needs no
        // further queries.
        for (int j = 0; j < ep.length; j++) {
            epItem = ep[j];
            epID = (NIExtentPoolID)epItem.getID();
            extentPoolMap.put(epID, epItem);
            // The RAID types of a pool come from the ranks fetched above.
            extentPoolRaidTypeMap.put(epID,
                ((List<NIRaidType>)cae.getRaidTypesInExtentPool(ranks, epID)).toArray(new NIRaidType[] {
                                                                                                   }));
        }

        for (int j = 0; j < volCount; j++) {
            NIVolume volume = volumes[j];
            // Capacity is reported both in binary and in decimal gigabytes, each rounded to one
            // decimal, next to the raw capacity value.
            double tbStorageInGB = getBinaryStorageInGB(volume.getCapacity(), volume.getDataType());
            double gbStorageInGB = getDecimalStorageInGB(volume.getCapacity(), volume.getDataType());
            long capacity = volume.getCapacity();

            //extent pool lookup
            NIExtentPoolID epToLookup = volume.getExtentPool();
            NIExtentPool extentPool = null;
            NIRaidType[] extentPoolRaidTypes = null;
            // Defaults to 0 when the volume has no extent pool, the pool was not returned, or the
            // pool has no encryption group.
            int encryptionGroup = 0;
            if (epToLookup != null) {
                extentPool = extentPoolMap.get(epToLookup);
                if (extentPool != null) {
                    extentPoolRaidTypes = extentPoolRaidTypeMap.get(epToLookup);
                    if (extentPool.getEncryptionGroupID() != null) {
                        encryptionGroup = extentPool.getEncryptionGroupID().getID();
                    }
                }
            }

            NINumberOfHostAttachments nhac = null;
            NIVolumeGroup[] volumeGroups = null;
            int hostAttachments = 0;
            NICKDVolumeType cvt = null;
            dt = volume.getDataType();
            if (dt != null) {
                // Only the four fixed-block data types get volume groups; every other data type
                // gets an empty array.
                if (dt instanceof NIDataTypeBlock512 ||
                    dt instanceof NIDataTypeBlock512T10DIF ||
                    dt instanceof NIDataTypeBlock520Protected ||
                    dt instanceof NIDataTypeBlock520Unprotected) {
                    volumeGroups = (NIVolumeGroup[])getVolumeGroups(vga, volume).toArray(new NIVolumeGroup[] {
                                                                                     });
                }
                else {
                    volumeGroups = new NIVolumeGroup[] {
                    };
                }

                // get host attachments
                if (dt instanceof NIDataTypeBlock512 ||
                    dt instanceof NIDataTypeBlock512T10DIF ||
                    dt instanceof NIDataTypeBlock520Protected ||
                    dt instanceof NIDataTypeBlock520Unprotected) {
                    // Counted by the advisor from the host attachments and the volume's groups;
                    // other data types keep 0.
                    hostAttachments = ca.getNumberOfHostAttachments(hosts, volumeGroups);
                }

                // CKD volumes get their CKD volume type and, if requested, their device serial.
                if (dt instanceof NIDataType3380 || dt instanceof NIDataType3390 ||
                    dt instanceof NIDataType3390Extended) {
                    cvt = zca.getCKDVolumeType(volume);
                    if (showDeviceSerialNo) {
                        NIVolumeID volumeID = (NIVolumeID)volume.getID();
                        NILSSID currentLSS = volumeID.getLSS();
                        // Serials are fetched once per LSS and reused for later volumes in the
                        // same LSS.
                        if (!serialMap.containsKey(currentLSS)) {
                            List serialList = logicalService.queryVolumeSerial(currentLSS).getVolumeSerialDescriptors();
                            HashMap tmpMap = new HashMap(serialList.size());
                            for (int vsdI = 0; vsdI < serialList.size(); vsdI++) {
                                NIVolumeSerialDescriptor vsd = (NIVolumeSerialDescriptor)serialList.get(vsdI);
                                tmpMap.put(new Integer(vsd.getVolumeNumber()), vsd.getSerial());
                            }

                            serialMap.put(currentLSS, tmpMap);
                        }

                        HashMap devSerialMap = (HashMap)serialMap.get(currentLSS);
                        int currentVolNumber = volumeID.getVolNumber();
                        // Null when the LSS's serial list has no entry for this volume number.
                        serial = (String)devSerialMap.get(new Integer(currentVolNumber));
                    }
                }
            }
            else {
                volumeGroups = new NIVolumeGroup[] {
                };
            }

            // The size type comes from the advisor for every volume, whatever its data type.
            vst = ca.getVolumeSizeType(volume);
            NIVolumeClientData vcd =
                new NIVolumeClientData(volume, tbStorageInGB, gbStorageInGB, vst, capacity, extentPoolRaidTypes,
                                       extentPool, volumeGroups, cvt, hostAttachments, serial, encryptionGroup);
            vcdList.add(vcd);
            // Reset so that a later volume without a serial does not carry over this volume's
            // serial.
            serial = null;
        }

        return vcdList;
    }

    /**
     * Converts capacity to binary gigabytes: fixed-block capacity is multiplied by 512 bytes per
     * block, 3380 and 3390 capacities by their own per-type factors, and the product is divided by
     * the bytes in one binary gigabyte. A non-null data type outside these branches, such as a
     * variable-size 520 type, yields 0.
     */
    private double getBinaryStorageInGB(long capacity, NIDataType dt) throws NIParameterInvalidCAException {
        double ret = 0;
        if (dt != null) {
            if (dt instanceof NIDataTypeBlock512 || dt instanceof NIDataTypeBlock512T10DIF ||
                dt instanceof NIDataTypeBlock520Protected || dt instanceof NIDataTypeBlock520Unprotected) {
                ret = (capacity * 512) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
            }
            else {
                if (dt instanceof NIDataType3380) {
                    ret = (capacity * 712140) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
                }
                else {
                    if (dt instanceof NIDataType3390 || dt instanceof NIDataType3390Extended) {
                        ret = (capacity * 849960) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
                    }
                }
            }
        }
        else {
            // A null data type is converted with the 3380 factor.
            ret = (capacity * 712140) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
        }

        // Rounds half-up to one decimal place.
        return new BigDecimal(ret).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Same conversion as getBinaryStorageInGB, but divides by the bytes in one decimal gigabyte,
     * so the result is larger for the same capacity.
     */
    private double getDecimalStorageInGB(long capacity, NIDataType dt) throws NIParameterInvalidCAException {
        double ret = 0;
        if (dt != null) {
            if (dt instanceof NIDataTypeBlock512 || dt instanceof NIDataTypeBlock512T10DIF ||
                dt instanceof NIDataTypeBlock520Protected || dt instanceof NIDataTypeBlock520Unprotected) {
                ret = (capacity * 512) / NIConfigurationConstants.BYTES_IN_ONE_GB_DEC;
            }
            else {
                if (dt instanceof NIDataType3380) {
                    ret = (capacity * 712140) / NIConfigurationConstants.BYTES_IN_ONE_GB_DEC;
                }
                else {
                    if (dt instanceof NIDataType3390 || dt instanceof NIDataType3390Extended) {
                        ret = (capacity * 849960) / NIConfigurationConstants.BYTES_IN_ONE_GB_DEC;
                    }
                }
            }
        }
        else {
            ret = (capacity * 712140) / NIConfigurationConstants.BYTES_IN_ONE_GB_DEC;
        }
        return new BigDecimal(ret).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Computes the largest volume the extent pool can hold in the units of the size type, from the
     * extents still available (optionally counting only unique ones). The result is 0 when fewer
     * than one volume's worth of extents is free or when the size type is not DS, ESS or Blocks.
     */
    public double getMaxVolumeCapacity(final NIExtentPool ep, int extent,
        final NIVolumeSizeType volSizeType, boolean unique) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException,
        NIParameterInvalidCAException, NIQueryFailureCAException, NIUnknownCAException {
        double volumeCapacityInGB = 0;
        int availableExtents =
            new NIConfigurationAdvisorExtentPool(ca).getAvailableExtents(ep,
                unique);

        // A non-positive extent count is treated as 1, which also rules out division by zero
        // below.
        if (extent < 1) {
            extent = 1;
        }
        // For example, 2 available extents with extent 3 gives a capacity of 0.
        if (availableExtents < extent) {
            volumeCapacityInGB = 0;
        }
        else {
            if (volSizeType instanceof NIVolumeSizeTypeDS) {
                // Integer division truncates before the value is widened, so 100 extents with
                // extent 3 gives 33.
                double maxNumberOfVolumes = availableExtents / extent;
                BigDecimal bigDecimal = new BigDecimal(maxNumberOfVolumes).setScale(0, BigDecimal.ROUND_DOWN);
                maxNumberOfVolumes = bigDecimal.doubleValue();
                volumeCapacityInGB = maxNumberOfVolumes;

                // DS sizes are capped at 2048; for example, 5000 extents with extent 2 gives 2500,
                // which is reduced to 2048.
                if (volumeCapacityInGB > 2048.0) {
                    volumeCapacityInGB = 2048.0;
                }
            }
            else {
                if (volSizeType instanceof NIVolumeSizeTypeESS) {
                    // ESS sizes use floating-point division and then convert binary gigabytes to
                    // decimal ones by the ratio of the two byte constants.
                    double maxNumberOfVolumes = (double)availableExtents / extent;
                    volumeCapacityInGB =
                        maxNumberOfVolumes * NIConfigurationConstants.BYTES_IN_ONE_GB_BIN /
                        NIConfigurationConstants.BYTES_IN_ONE_GB_DEC;
                    // Truncates to one decimal place, so the result never exceeds what the extents
                    // can hold; the result is then capped at 982.2.
                    BigDecimal bigDecimal = new BigDecimal(volumeCapacityInGB).setScale(1, BigDecimal.ROUND_DOWN);
                    volumeCapacityInGB = bigDecimal.doubleValue();

                    if (volumeCapacityInGB > 982.2) {
                        volumeCapacityInGB = 982.2;
                    }
                }
                else {
                    // Blocks sizes take the truncated extent quotient, capped at 2048 before
                    // conversion.
                    if (volSizeType instanceof NIVolumeSizeTypeBlocks) {
                        double maxNumberOfVolumes = availableExtents / extent;
                        BigDecimal bigDecimal = new BigDecimal(maxNumberOfVolumes).setScale(0, BigDecimal.ROUND_DOWN);
                        maxNumberOfVolumes = bigDecimal.doubleValue();

                        if (maxNumberOfVolumes > 2048.0) {
                            maxNumberOfVolumes = 2048.0;
                        }
                        // Converts the capped quotient into a block count by multiplying by the
                        // blocks in one binary gigabyte.
                        volumeCapacityInGB = maxNumberOfVolumes * NIConfigurationConstants.BLOCKS_IN_ONE_GB_BIN;
                    }
                }
            }
        }

        return volumeCapacityInGB;
    }
}
