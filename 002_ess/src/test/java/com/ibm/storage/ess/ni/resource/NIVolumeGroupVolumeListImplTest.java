/*
 * Runs one add-and-remove sequence against three volume group kinds through the shared
 * NIVolumeGroupVolumeList interface: the plain volume list, the SCSI mask and the ESCON/FICON
 * mask. The helper checks return codes, duplicate and null handling, stored order, size and
 * contains.
 */
package com.ibm.storage.ess.ni.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Arrays;

import org.junit.Test;

/**
 * Adding and removing volumes in a volume-list group and in a mask group.
 */
public class NIVolumeGroupVolumeListImplTest {

    /**
     * Both test volumes sit on LSS 0x60 of the same storage image, so they differ only in volume
     * number.
     */
    private static final NILSSID LSS = new NILSSID(new NIESSID("2107-961*75ABC21"), 0x60);

    private static final NIVolumeID A = new NIVolumeID(LSS, 0xDD);

    private static final NIVolumeID B = new NIVolumeID(LSS, 0x01);

    private static void checkAddRemove(NIVolumeGroupVolumeList list) {
	assertEquals(NIVolumeGroupVolumeList.SUCCESS, list.add(A));
	assertEquals(NIVolumeGroupVolumeList.SUCCESS, list.add(B));
	// a volume already in the group is not added twice
	assertEquals(NIVolumeGroupVolumeList.SUCCESS, list.add(A));
	assertEquals(NIVolumeGroupVolumeList.NULL_PARAMETER, list.add(null));
	// The list keeps insertion order, so A (0xDD) comes before B (0x01) even though A's number is
	// higher. The repeated add of A left one copy, and the null was not stored.
	assertEquals(Arrays.asList(A, B), list.getVolumesInVolumeGroup());
	assertEquals(2, list.size());

	assertTrue(list.remove(A));
	assertFalse(list.contains(A));
	assertTrue(list.contains(B));
	assertEquals(1, list.size());
	// removing a volume that is not there reports false
	assertFalse(list.remove(A));
    }

    @Test
    public void volumeListAddsAndRemoves() {
	checkAddRemove(new NIVolumeGroupVolumeListImpl());
    }

    @Test
    public void maskAddsAndRemoves() {
	// Each mask gets a fresh instance, so the two runs share no state.
	checkAddRemove(new NIVolumeGroupSCSIMaskImpl());
	checkAddRemove(new NIVolumeGroupEsconFiconMaskImpl());
    }
}
