/*
 * Runs device actions on ranks, MArrays, feature keys, encryption groups and resource groups
 * through a new client session per test, and checks the answers against the seeded image. Tests
 * that build an array and rank on array site 5 remove them again, either by deleting rank and
 * array or by unassigning MArray 5, so site 5 is unassigned before and after. newArrayOnSite5()
 * must come before newRank(), because the rank is created from the array's ID. ids() turns the IDs
 * in a query result into sorted short numbers.
 */
package com.ibm.storage.ess.ni.commandagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor;
import com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIPoolCapacityPredictionResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsResult;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIMArrayAllowMultiDiskTypeAssign;
import com.ibm.storage.ess.ni.option.config.NIMArrayAssignOption;
import com.ibm.storage.ess.ni.option.config.NIRaidType5;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIMArrayConfigService;

import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stack.LocalStack;

/**
 * Node jobs that run device actions (rank reserve, volume and extent queries, MArray unassign and
 * prediction, feature keys, encryption groups, resource groups), sent through the console to the
 * node on the device stand-in's seed. Each test leaves the device as it found it.
 */
public class NIDeviceActionJobsTest {

	/**
	 * The storage image every ID in these tests belongs to.
	 */
	private static final NIESSID ESS = new NIESSID("IBM.2107-75NM971");
	/**
	 * Rank 0 of the image; the seed places P0's three volumes on it.
	 */
	private static final NIRankID R0 = new NIRankID(ESS, 0);

	private NIServices admin;
	private NILogicalConfigurationService lc;

	@Before
	public void signIn() throws Exception {
		admin = LocalStack.admin();
		lc = admin.getLogicalConfigurationService();
	}

	@After
	public void signOut() {
		admin.disconnect();
	}

	@Test(timeout = 300000)
	public void ranksListTheirVolumesAndExtentsAndANewRankIsDeleted() throws Exception {
		// R0 holds P0's three 10-extent volumes
		assertEquals("[1004, 1005, 18A0]", ids(lc.queryVolumes(R0)).toString());
		// R0 holds 1800 extents, and 30 of them are used by the three 10-extent volumes.
		NIExtentUsageResult usage = lc.queryExtentUsage(R0);
		assertEquals(1800, usage.getNumExtents());
		assertEquals(30, usage.getNumExtentsUsed());
		// Volume 1004 lies on one rank, R0, with all 10 of its extents there.
		NIQueryRankExtentsResult extents = lc.queryRankExtents(new NIVolumeID(ESS, "1004"));
		assertEquals(1, extents.getNumRanks());
		assertEquals(10L, extents.getExtentsByRank(R0));

		// a new rank (state 0, in no pool) is reserved, unassigned and deleted
		NIArrayID array = newArrayOnSite5();
		// The rank is deleted inside the try, before the array it was built on; the finally block
		// then deletes the array even if a rank step fails.
		try {
			NIRankID rank = newRank(array);
			assertTrue(lc.deleteRank(new NIRankID[] { rank })[0].isSuccessful());
			assertTrue(lc.getRanks(new NIRankID[] { rank }).getResourceList().isEmpty());
		} finally {
			assertTrue(lc.deleteArray(array).isSuccessful());
		}

		// R0 still holds extents: its unassign is refused, and the reserved R0 is released
		assertEquals(NIConfigResult.FAILED_UNASSIGN_RANK_EXTENTS_ALLOCATED, lc.deleteRank(new NIRankID[] { R0 })[0].getCode());
		// After the refused delete, R0 keeps configuration state 0 and stays in pool P0.
		NIRank r0 = (NIRank) lc.getRanks(new NIRankID[] { R0 }).getResourceList().get(0);
		assertEquals(0, r0.getConfigurationState());
		assertEquals("P0", r0.getExtentPoolID().toString().substring(ESS.toString().length() + 1));
	}

	@Test(timeout = 300000)
	public void mArrayIsPredictedQueriedAndUnassigned() throws Exception {
		NIMArrayConfigService ma = admin.getMArrayConfigService();
		// MArray 5 corresponds to array site 5, the site with no array in the seed.
		NIMArrayID m5 = new NIMArrayID(ESS, 5);
		// site 5 is unassigned: 8 disks of 600 GB, no spare, RAID 5 gives 7 data disks
		int predicted = 0;
		// The prediction can come back as several results, whose extents are summed. Expected: 7 *
		// 600 = 4200.
		for (NIPoolCapacityPredictionResult r : ma.predictAssignment(new NIMArrayID[] { m5 }, NIExtentTypeFB.Option, null)) {
			assertTrue(r.toString(), r.isSuccessful());
			predicted += r.getNumExtents();
		}
		assertEquals(7 * 600, predicted);

		// The array and rank are created only after the prediction, so the prediction sees an
		// unassigned site. The usage query afterwards must report the same count.
		NIArrayID array = newArrayOnSite5();
		NIRankID rank = newRank(array);
		NIMArrayExtentUsageResult usage = ma.queryExtentUsage(new NIMArrayID[] { m5 })[0];
		assertEquals(predicted, usage.getNumExtents());
		assertTrue(ma.queryVolumes(new NIMArrayID[] { m5 })[0].getVolumeIDs().isEmpty());
		// unassign removes the rank and the array (depopAndDelete)
		assertTrue(ma.unassign(new NIMArrayID[] { m5 })[0].isSuccessful());
		// Unassign removes both the rank and the array, and site 5 reports no array again, just as
		// the other tests expect to find it.
		assertTrue(lc.getRanks(new NIRankID[] { rank }).getResourceList().isEmpty());
		assertTrue(lc.getArrays(new NIArrayID[] { array }).getResourceList().isEmpty());
		NIArraySite site = (NIArraySite) lc.getArraySites(new NIArraySiteID[] { new NIArraySiteID(ESS, 5) }).getResourceList().get(0);
		assertNull(site.getArrayID());

		// R3 on site 4 is the only rank of P5, which holds volume 6100
		assertEquals(NIConfigResult.FAILED_RANK_UNASSIGN_INSUFFICIENT_FREE_EXTENTS,
				ma.unassign(new NIMArrayID[] { new NIMArrayID(ESS, 4) })[0].getCode());
	}

	@Test(timeout = 300000)
	public void reassignAnswersOnlyTheMArraysFound() throws Exception {
		// site 9 does not exist; m5 has no rank, so nothing is moved
		NIConfigResult[] results = admin.getMArrayConfigService().reassign(new NIExtentPoolID(ESS, 0),
				new NIMArrayID[] { new NIMArrayID(ESS, 5), new NIMArrayID(ESS, 9) },
				new NIMArrayAssignOption[] { NIMArrayAllowMultiDiskTypeAssign.Option });
		// Two MArrays are asked about but there is one answer. The missing site 9 gets no entry,
		// and the entry for m5 fails because m5 has no rank.
		assertEquals(1, results.length);
		assertFalse(results[0].isSuccessful());
	}

	@Test(timeout = 300000)
	public void imageFeatureKeysAndEncryptionGroups() throws Exception {
		// The seeded signature and key strings are compared verbatim.
		NIQueryLICFeatureKeysResult keys = lc.queryFeatureKeys(ESS);
		assertTrue(keys.toString(), keys.isSuccessful());
		assertEquals("5A3C-9E1F-0B7D-2468", keys.getMachineSignature());
		// The first of the three descriptors is the base-capacity feature, at 100 TB.
		NILICFeatureKeyDescriptor base = keys.getLICFeatureKeyDescriptors()[0];
		assertEquals(3, keys.getLICFeatureKeyDescriptors().length);
		assertEquals(NILICFeatureKeyDescriptor.FEATURE_TYPE_BASE_CAPACITY, base.getFeatureType());
		assertEquals(100, base.getFeatureCapacityTB());
		assertEquals("1A2B-3C4D-5E6F-7081", base.getEncryptedFeatureKey());

		NIQueryEncryptionGroupsResult groups = lc.getEncryptionGroupsAll(ESS);
		assertTrue(groups.toString(), groups.isSuccessful());
		assertEquals(1, groups.getEncryptionGroups().size());
		NIEncryptionGroup group = (NIEncryptionGroup) groups.getEncryptionGroups().get(0);
		assertEquals(1, group.getEncryptionGroupID());
		assertEquals("standin-key", group.getKeyLabel());
		assertEquals("standin-key-2", group.getSecondaryKeyLabel());
	}

	@Test(timeout = 300000)
	public void resourceGroupIsCreatedFoundAndDeleted() throws Exception {
		// The new group is number 1, and the image then lists two groups, so the seed already
		// holds one.
		NIConfigCreatedResult created = lc.createResourceGroup(NIResourceFactory.newResourceGroup(ESS, "rg_t", "test"));
		assertTrue(created.toString(), created.isSuccessful());
		NIResourceGroupID id = (NIResourceGroupID) created.getResourceID();
		try {
			assertEquals(1, id.getResourceGroupNumber());
			NIResourceGroup group = (NIResourceGroup) lc.getResourceGroups(new NIResourceGroupID[] { id }).getResourceList().get(0);
			assertEquals("rg_t", group.getLabel());
			assertEquals(2, lc.getResourceGroups(ESS).getResourceList().size());
			// A second group with the same label is refused, so the finally block has only the one
			// created group to delete.
			assertEquals(NIConfigResult.FAILED_CREATE_RESOURCE_GROUP_LABEL_ALREADY_USED,
					lc.createResourceGroup(NIResourceFactory.newResourceGroup(ESS, "rg_t", "again")).getCode());
		} finally {
			assertTrue(lc.deleteResourceGroups(new NIResourceGroupID[] { id })[0].isSuccessful());
		}
		// After the delete, a lookup by the same ID returns an empty list.
		assertTrue(lc.getResourceGroups(new NIResourceGroupID[] { id }).getResourceList().isEmpty());
	}

	/**
	 * Builds a RAID 5 array on site 5 and returns its ID. The caller must delete it, or unassign
	 * MArray 5, to restore the site.
	 */
	private NIArrayID newArrayOnSite5() throws Exception {
		NIConfigCreatedResult r = lc.createArray(NIResourceFactory.newArray(new NIArraySiteID(ESS, 5), NIRaidType5.Option));
		assertTrue(r.toString(), r.isSuccessful());
		return (NIArrayID) r.getResourceID();
	}

	/**
	 * Builds a fixed-block rank from the single given array and returns the new rank's ID.
	 */
	private NIRankID newRank(NIArrayID array) throws Exception {
		NIConfigCreatedResult r = lc.createRank(NIResourceFactory.newRank(new NIArrayID[] { array }, NIExtentTypeFB.Option));
		assertTrue(r.toString(), r.isSuccessful());
		return (NIRankID) r.getResourceID();
	}

	/** the volume numbers in a list of volume IDs, sorted */
	private static TreeSet<String> ids(NIConfigQueryResult result) {
		// The entries of these query results are IDs, not resources, so each element's own
		// toString() is shortened, with no getID() call.
		assertTrue(result.toString(), result.isSuccessful());
		TreeSet<String> ids = new TreeSet<String>();
		for (Object id : result.getResourceList()) {
			ids.add(id.toString().substring(ESS.toString().length() + 1).toUpperCase());
		}
		return ids;
	}
}
