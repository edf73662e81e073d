/*
 * Drives the logical and host configuration services of one storage image through a client session
 * and checks each answer against the image's seeded configuration. Every test gets a new session
 * in signIn() and releases it in signOut(). Tests that create volumes, volume groups, host ports,
 * repositories or copy relationships undo them in a finally block, so the next test sees the same
 * seed. Query answers are turned into sorted sets of short IDs by ids(), wwpns() and fences(), so
 * assertions compare plain strings whatever order the device returns them in. Fixed-block
 * capacities are given as multiples of GIB.
 */
package com.ibm.storage.ess.ni.commandagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMask;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIFbHARDExtent;
import com.ibm.storage.ess.ni.application.results.NILoginDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryKnownWWPNResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessSCSIEntry;
import com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus;
import com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorageAdvisor;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishPersistent;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stack.LocalStack;

/**
 * The configuration jobs of a client, sent through the console to the storage node
 * IBM.2107-75NM9710 (bin/essni-node) and run there on the device stand-in's seed. There is no
 * node IBM.2107-75NM9711: every answer comes from the one node.
 */
public class NICommandAgentNodeJobsTest {

	/**
	 * The one storage image every test addresses. The helpers shorten a resource ID by dropping
	 * this ID's string form plus one separator character, which leaves the number within the
	 * image, such as "1004" or "P0".
	 */
	private static final NIESSID ESS = new NIESSID("IBM.2107-75NM971");
	/** fixed-block capacities are in 512-byte blocks; one extent is 1 GiB */
	private static final long GIB = 2097152L;

	/**
	 * Opened for each test in signIn() and closed in signOut(); lc comes from this session, so it
	 * is only usable between those two calls.
	 */
	private NIServices admin;
	private NILogicalConfigurationService lc;

	/**
	 * Runs before every test, so no test reuses the session or service objects of the test before
	 * it.
	 */
	@Before
	public void signIn() throws Exception {
		admin = LocalStack.admin();
		lc = admin.getLogicalConfigurationService();
	}

	/**
	 * Runs even when a test fails, so the session is always disconnected; each test's own finally
	 * block has already removed what that test created.
	 */
	@After
	public void signOut() {
		admin.disconnect();
	}

	@Test(timeout = 300000)
	public void listsLssPoolsVolumesExtents() throws Exception {
		// ids() uppercases the short IDs and the TreeSet sorts them as strings, which is why the
		// hexadecimal LSS numbers appear as "10" through "61" in that order.
		assertEquals("[10, 11, 18, 60, 61]", ids(lc.getLogicalSubsystems(ESS)).toString());
		assertEquals("[P0, P1, P4, P5]", ids(lc.getExtentPools(ESS)).toString());
		assertEquals("[1004, 1005]", ids(lc.getVolumes(new NILSSID(ESS, 0x10))).toString());
		// A subset check: extra volumes on the image do not fail it, but each of these seeded
		// volumes must be present.
		assertTrue(ids(lc.getVolumes(ESS)).containsAll(ids("1004", "1005", "18A0", "60DD", "6100")));

		// P0 holds three 10 GiB volumes on its 1800 extents
		NIExtentAvailabilityResult availability = lc.queryExtentAvailability(new NIExtentPoolID(ESS, 0));
		// Seed numbers for P0: 1800 extents in all, 30 allocated to three 10-extent volumes, so
		// 1800 - 30 = 1770 are still available.
		assertTrue(availability.isSuccessful());
		assertEquals(1800, availability.getNumExtents());
		assertEquals(30, availability.getNumAllocatedExtents());
		assertEquals(1770, availability.getNumAvailableExtents());
		// 1004 is one of those three volumes; its 10 extents are also reported as 10 real extents.
		NIExtentSummaryResult summary = lc.queryExtentSummary(new NIVolumeID[] { new NIVolumeID(ESS, "1004") })[0];
		assertTrue(summary.isSuccessful());
		assertEquals(10, summary.getNumExtents());
		assertEquals(10, summary.getNumRealExtents());
	}

	@Test(timeout = 300000)
	public void createsFindsChangesDeletesVolumes() throws Exception {
		// The three volumes this test creates, 0x10 to 0x12 in LSS 0x11. They are named before
		// creation so the finally block can delete all of them.
		NIVolumeID[] ids = { new NIVolumeID(ESS, "1110"), new NIVolumeID(ESS, "1111"), new NIVolumeID(ESS, "1112") };
		try {
			// volume(0x11, 0x10, 1, 2) asks for volume 1110 in pool P1 with 2 * GIB blocks. This
			// first request creates one volume; the next request creates two in the same call.
			assertTrue(lc.createVolumes(new NIVolume[] { volume(0x11, 0x10, 1, 2) })[0].isSuccessful());
			// several in one LSS
			for (NIConfigCreatedResult r : lc.createVolumes(new NIVolume[] { volume(0x11, 0x11, 1, 2), volume(0x11, 0x12, 1, 2) })) {
				assertTrue(r.toString(), r.isSuccessful());
			}
			// Looking up by ID returns only the volumes that exist, so a size of 3 proves every
			// create took effect. The steps below treat the list as being in the order of the IDs
			// asked for.
			List found = lc.getVolumes(ids).getResourceList();
			assertEquals(3, found.size());

			NIVolume renamed = (NIVolume) found.get(0);
			renamed.setUserName("renamed");
			assertTrue(lc.modifyVolumes(new NIVolume[] { renamed })[0].isSuccessful());
			NIVolume resized = (NIVolume) found.get(1);
			// 4 * GIB = 8388608 blocks, which grows the 2 GiB volume to 4 GiB.
			resized.setRequestedCapacity(4 * GIB);
			assertTrue(lc.modifyVolumes(new NIVolume[] { resized })[0].isSuccessful());
			// Reads the first two volumes back, so the name and capacity are checked as the device
			// stored them and not as they were set on the local objects.
			found = lc.getVolumes(new NIVolumeID[] { ids[0], ids[1] }).getResourceList();
			assertEquals("renamed", ((NIVolume) found.get(0)).getUserName());
			assertEquals(4 * GIB, ((NIVolume) found.get(1)).getCapacity());

			// volume 1004 exists; there is no pool P9
			NIConfigCreatedResult exists = lc.createVolumes(new NIVolume[] { volume(0x10, 0x04, 0, 1) })[0];
			// Asking for an existing volume number fails with CANNOT_RECREATE_VOLUME_NUMBER
			// instead of changing volume 1004.
			assertEquals(NIConfigResult.CANNOT_RECREATE_VOLUME_NUMBER, exists.getCode());
			// Volume 1113 would go in pool P9, which does not exist. It is not in ids because this
			// create is expected to fail.
			NIConfigCreatedResult noPool = lc.createVolumes(new NIVolume[] { volume(0x11, 0x13, 9, 1) })[0];
			assertEquals(NIConfigResult.NONEXISTENT_VOLUME_EXTENTPOOL_RESOURCE, noPool.getCode());
		} finally {
			// Each delete must succeed, so this also checks that all three volumes exist by the
			// time cleanup runs.
			for (NIConfigResult r : lc.deleteVolumes(ids)) {
				assertTrue(r.toString(), r.isSuccessful());
			}
		}
		// After the deletes, a lookup by the same IDs succeeds with an empty list rather than
		// failing.
		assertTrue(lc.getVolumes(ids).getResourceList().isEmpty());
	}

	@Test(timeout = 300000)
	public void volumeGroupsTakeAndDropVolumes() throws Exception {
		// Creates one group of each SCSI type. Both are deleted in the finally block.
		NIVolumeGroupID mask = (NIVolumeGroupID) lc.createVolumeGroup(
				NIResourceFactory.newVolumeGroup(ESS, "mask", NIVolumeGroupTypeSCSIMask.Option)).getResourceID();
		NIVolumeGroupID map = (NIVolumeGroupID) lc.createVolumeGroup(
				NIResourceFactory.newVolumeGroup(ESS, "map", NIVolumeGroupTypeSCSIMap256.Option)).getResourceID();
		try {
			// The member list is edited locally and then set back on the group; modifyVolumeGroup
			// sends the whole group in one request.
			NIVolumeGroup maskGroup = group(mask);
			NIVolumeGroupSCSIMask maskList = (NIVolumeGroupSCSIMask) maskGroup.getVolumeGroupList();
			maskList.add(new NIVolumeID(ESS, "1004"));
			maskList.add(new NIVolumeID(ESS, "6100"));
			maskGroup.setVolumeGroupList(maskList);
			assertTrue(lc.modifyVolumeGroup(maskGroup).isSuccessful());
			NIVolumeGroup mapGroup = group(map);
			NIVolumeGroupSCSIMap mapList = (NIVolumeGroupSCSIMap) mapGroup.getVolumeGroupList();
			mapList.add(new NIVolumeID(ESS, "60DD"));
			// On the map group, 60DD is added without a position and 18A0 is added with the second
			// argument 5.
			mapList.add(new NIVolumeID(ESS, "18A0"), 5);
			mapGroup.setVolumeGroupList(mapList);
			assertTrue(lc.modifyVolumeGroup(mapGroup).isSuccessful());

			// Reads the group back from the device before editing it. remove() returns true only
			// because 6100 is in the stored list.
			maskGroup = group(mask);
			assertTrue(maskGroup.getVolumeGroupList().contains(new NIVolumeID(ESS, "6100")));
			assertTrue(maskGroup.getVolumeGroupList().remove(new NIVolumeID(ESS, "6100")));
			assertTrue(lc.modifyVolumeGroup(maskGroup).isSuccessful());
			// Each group() call reads the device again, so these checks show that only 6100 left
			// the mask group and that the map group kept 18A0.
			assertFalse(group(mask).getVolumeGroupList().contains(new NIVolumeID(ESS, "6100")));
			assertTrue(group(mask).getVolumeGroupList().contains(new NIVolumeID(ESS, "1004")));
			assertTrue(group(map).getVolumeGroupList().contains(new NIVolumeID(ESS, "18A0")));
		} finally {
			// Deletes both groups even when a check above fails.
			assertTrue(lc.deleteVolumeGroup(mask).isSuccessful());
			assertTrue(lc.deleteVolumeGroup(map).isSuccessful());
		}
		// An empty list after the deletes shows that both groups are gone.
		assertTrue(lc.getVolumeGroups(new NIVolumeGroupID[] { mask, map }).getResourceList().isEmpty());
	}

	@Test(timeout = 300000)
	public void hostPortTakesVolumeGroupAndPortsAreListed() throws Exception {
		NIHostConfigurationService hc = admin.getHostConfigurationService();
		// A host port with WWPN 0x10000000C9A1B2D0 and host name host_t. Its port mask has every
		// port enabled before it is created.
		NISCSIHostPort port = NIResourceFactory.newSCSIHostPort(ESS, 0x10000000C9A1B2D0L, "IBM pSeries - AIX", "host_t", "");
		port.setPortProfile("IBM pSeries - AIX");
		NIPortMask mask = new NIPortMask(ESS.getType());
		mask.setAllEnabled(true);
		port.setPortMask(mask);
		// The created ID is kept so the finally block can delete the port.
		NISCSIHostPortID id = (NISCSIHostPortID) hc.createHostPort(port).getResourceID();
		try {
			port = hostPort(hc, id);
			assertEquals("IBM pSeries - AIX", port.getPortProfile());
			// Attaches volume group 0. After the image prefix and one separator, the read-back
			// group's string form is "V0".
			port.setVolumeGroup(new NIVolumeGroupID(ESS, 0));
			assertTrue(hc.modifyHostPort(port).isSuccessful());
			port = hostPort(hc, id);
			assertEquals("V0", port.getVolumeGroup().toString().substring(ESS.toString().length() + 1));
			// Setting null detaches the group, and the device then reports no volume group for the
			// port.
			port.setVolumeGroup(null);
			assertTrue(hc.modifyHostPort(port).isSuccessful());
			assertNull(hostPort(hc, id).getVolumeGroup());
		} finally {
			assertTrue(hc.deleteHostPort(id).isSuccessful());
		}
		assertTrue(hc.getSCSIHostPorts(new NISCSIHostPortID[] { id }).getResourceList().isEmpty());

		// logged in to I0000: host port 0 of host_a, and an undefined host
		NIQueryKnownWWPNResult known = hc.queryKnownWWPNs(ESS, 0, 128);
		// Long.toHexString gives lowercase digits without leading zeros. The known list holds two
		// WWPNs; only the one with no defined host port also appears in the unknown list.
		assertEquals("[10000000c9a1b2c3, 10000000c9ffff01]", wwpns(known.getLoginDescriptors()).toString());
		NIQueryUnknownWWPNResult unknown = hc.queryUnknownWWPNs(ESS, 0, 128);
		assertEquals("[10000000c9ffff01]", wwpns(unknown.getLoginDescriptors()).toString());
		// Seed counts: 4 fibre channel ports, 4 ranks, 4 arrays and 5 array sites, so one site has
		// no array.
		assertEquals(4, admin.getPhysicalConfigurationService().getFibreChannelPorts(ESS).getResourceList().size());
		// The ESCON port query is only checked for success.
		assertTrue(admin.getPhysicalConfigurationService().getESCONPorts(ESS).isSuccessful());
		assertEquals(4, lc.getRanks(ESS).getResourceList().size());
		assertEquals(4, lc.getArrays(ESS).getResourceList().size());
		assertEquals(5, lc.getArraySites(ESS).getResourceList().size());
	}

	@Test(timeout = 300000)
	public void spaceEfficientStorageOnFixedBlockPool() throws Exception {
		// The advisor works through the same session. It adds a repository of 16 * GIB blocks with
		// 64 * GIB of virtual capacity to pool P4.
		NISefcStorageAdvisor advisor = new NISefcStorageAdvisor(admin);
		NIExtentPoolID[] pool = { new NIExtentPoolID(ESS, 4) };
		NISefcStorageConfigResult created = advisor.createSefcStorage(
				new NISefcStorage[] { new NISefcStorage(pool[0], 16 * GIB, 64 * GIB) })[0];
		assertTrue(created.toString(), created.isSuccessful());
		try {
			List storages = advisor.getSefcStorage(pool, false);
			assertEquals(1, storages.size());
			NISefcStorage storage = (NISefcStorage) storages.get(0);
			assertEquals(16 * GIB, storage.getRepositoryCapacity());
			// The extent count that follows is P4's 1800 extents minus the 10 of its seeded volume
			// minus the 16 of the repository: 1774 available.
			assertEquals(64 * GIB, storage.getVirtualCapacity());
			// the repository takes its 16 extents from the pool
			assertEquals(1800 - 10 - 16, lc.queryExtentAvailability(pool[0]).getNumAvailableExtents());
			// the channel-command driver's answer for the pool's standard volume, in tenths of an
			// extent: {allocation method, pool, space taken from the pool, repository, capacity}
			NIQuerySpaceEfficientVolumeResult se = lc.querySpaceEfficientVolume(
					new NIVolumeID[] { new NIVolumeID(ESS, "60DD") })[0];
			// Expected "0 4 100 160 100". Counted in tenths of an extent, 100 is the 10 extents
			// taken from the pool, 160 is the 16-extent repository, and the capacity of 60DD is
			// also 100.
			assertTrue(se.toString(), se.isSuccessful());
			assertEquals(se.toString(), "0 4 100 160 100", se.getVolType() + " "
					+ se.getExtentPoolID().getExtentPoolNumber() + " " + se.getSpaceAllocatedFromExtentPoolRepository()
					+ " " + se.getExtentPoolRepositorySize() + " " + se.getVolumeCapacity());
			// and its extent pool summary: the pools with a repository
			String configured = "";
			// Appends the number of each pool whose repository is configured, followed by a space,
			// so P4 alone gives "4 ".
			for (NIQueryExtentPoolRepositoryResult r : lc.queryExtentPoolRepository(ESS)) {
				configured += r.isExtentPoolRepositoryConfigured() ? r.getExtentPoolID().getExtentPoolNumber() + " " : "";
			}
			assertEquals("4 ", configured);

			// Raises the virtual capacity to 128 * GIB through modify, then reads it back to check
			// the stored value.
			storage.setVirtualCapacityRequested(128 * GIB);
			assertTrue(advisor.modifySefcStorage(new NISefcStorage[] { storage })[0].isSuccessful());
			assertEquals(128 * GIB, ((NISefcStorage) advisor.getSefcStorage(pool, false).get(0)).getVirtualCapacity());
		} finally {
			// The repository is deleted by pool. Afterwards getSefcStorage returns an empty list
			// for P4.
			assertTrue(advisor.deleteSefcStorage(pool)[0].isSuccessful());
		}
		assertTrue(advisor.getSefcStorage(pool, false).isEmpty());
	}

	@Test(timeout = 300000)
	public void volumeQueriesThroughTheDriver() throws Exception {
		// through the channel-command driver: the device has fenced 6100 (seed)
		NILSSID lss = new NILSSID(ESS, 0x61);
		// fences() gives "[6100 true]" because the seed has soft fence enabled on 6100.
		assertEquals("[6100 true]", fences(lss));
		NIConfigResult reset = lc.resetVolSoftFenceStatus(new NIVolumeID[] { new NIVolumeID(ESS, "6100") })[0];
		assertTrue(reset.toString(), reset.isSuccessful());
		assertEquals("[6100 false]", fences(lss));
		// a device the LSS does not have: "device not configured"
		NIVolumeID[] missing = { new NIVolumeID(ESS, "6177") };
		// 6177 is a number that LSS 0x61 does not have. Reset, release, host-access and serial
		// queries on a missing device all expect code 3856.
		assertEquals(3856, lc.resetVolSoftFenceStatus(missing)[0].getCode());

		// releasing a volume's allocated space
		NIConfigResult released = lc.releaseAllocatedSpace(new NIVolumeID[] { new NIVolumeID(ESS, "6100") })[0];
		// Release is only checked for success on an existing volume; the missing volume gets the
		// same 3856.
		assertTrue(released.toString(), released.isSuccessful());
		assertEquals(3856, lc.releaseAllocatedSpace(missing)[0].getCode());

		// the hosts that reach 18A0 (volume group V6): host_a's port logged in on I/O port 0
		NIQueryVolumeHostAccessResult access = lc.queryVolumeHostAccessInfo(
				new NIVolumeID[] { new NIVolumeID(ESS, "18A0") })[0];
		assertTrue(access.toString(), access.isSuccessful());
		// Exactly one host reaches 18A0. The entry's WWPN is printed in hex and followed by the
		// interface identifier of its I/O port.
		NIQueryVolumeHostAccessSCSIEntry[] hosts = access.getSCSIHostInfo();
		assertEquals(1, hosts.length);
		assertEquals("10000000c9a1b2c3 0", Long.toHexString(hosts[0].getWWPN()) + " "
				+ hosts[0].getPortID().getInterfaceIdentifier());
		assertEquals(3856, lc.queryVolumeHostAccessInfo(missing)[0].getCode());

		// a volume's HARD data, kept by the device as it was set
		NIVolumeHARDData hard = NIResourceFactory.newVolumeHARDData(new NIVolumeID(ESS, "6100"));
		// One extent starting at LBA 2048 with length 4096. The HARD list is a raw Vector holding
		// such extents.
		NIFbHARDExtent extent = new NIFbHARDExtent();
		extent.startingLBA = 2048;
		extent.length = 4096;
		hard.setHARDList(new Vector(java.util.Arrays.asList(extent)));
		NIConfigResult applied = lc.applyVolumeHARD(new NIVolumeHARDData[] { hard })[0];
		assertTrue(applied.toString(), applied.isSuccessful());
		// Reads the list back and checks that the single extent kept its start and length.
		Vector kept = lc.queryVolumeHARD(new NIVolumeID[] { new NIVolumeID(ESS, "6100") })[0].getVolumeHARD().getHARDList();
		assertEquals(1, kept.size());
		assertEquals("2048 4096", ((NIFbHARDExtent) kept.get(0)).startingLBA + " " + ((NIFbHARDExtent) kept.get(0)).length);
		// a volume the device does not have
		assertEquals(NIConfigResult.FB_HARD_EXT_LUN_UNCFG_OR_NOT_GOOD, lc.queryVolumeHARD(missing)[0].getCode());
	}

	@Test(timeout = 300000)
	public void volumeInitStatusFromTheFlashCopies() throws Exception {
		// Sets up a persistent FlashCopy from 1004 to 1005. The finally block withdraws it so
		// later tests do not find the relationship.
		NIVolumeID source = new NIVolumeID(ESS, "1004");
		NIResourceIDPair[] pair = { new NIResourceIDPair(source, new NIVolumeID(ESS, "1005")) };
		NIFlashCopyService fc = admin.getFlashCopyService();
		assertTrue(fc.establish(pair, new NIFlashCopyEstablish[] { NIFlashCopyEstablishPersistent.Option })[0].isSuccessful());
		try {
			// 1004 copies to 1005 in the background; 18A0 has no relationship, 6177 is no volume
			NIQueryVolInitStatus[] status = lc.queryVolInitStatus(new NIVolumeID[] { source,
					new NIVolumeID(ESS, "18A0"), new NIVolumeID(ESS, "6177") });
			// Three IDs are asked about but there is a single answer, for the source. 18A0 has no
			// relationship and 6177 is no volume, so neither gets an entry.
			assertEquals(1, status.length);
			assertTrue(status[0].toString(), status[0].isSuccessful());
			assertEquals(source, status[0].getVolumeID());
			// tracks left of the 163840 of a 10 GiB volume
			assertTrue(String.valueOf(status[0].getOutOfSyncTracks()),
					status[0].getOutOfSyncTracks() >= 0 && status[0].getOutOfSyncTracks() <= 163840);
		} finally {
			// An empty option array withdraws the pair with no options.
			assertTrue(fc.withdraw(pair, new NIFlashCopyWithdraw[0])[0].isSuccessful());
		}
	}

	@Test(timeout = 300000)
	public void volumeSerialsOfAnLss() throws Exception {
		// fixed-block volumes carry no serial; LSS 11 has no volume to address the query to
		NIQueryVolumeSerialResult serials = lc.queryVolumeSerial(new NILSSID(ESS, 0x10));
		assertTrue(serials.toString(), serials.isSuccessful());
		assertTrue(serials.getVolumeSerialDescriptors().isEmpty());
		assertEquals(3856, lc.queryVolumeSerial(new NILSSID(ESS, 0x11)).getCode());
	}

	/**
	 * Asserts that each per-volume answer succeeded. Each answer becomes "<short ID> <flag>" in a
	 * TreeSet, so the string is the same whatever order the answers come in.
	 */
	private String fences(NILSSID lss) throws Exception {
		TreeSet<String> fences = new TreeSet<String>();
		for (NIQueryVolSfStatusResult r : lc.queryVolSoftFenceStatus(lss)) {
			assertTrue(r.toString(), r.isSuccessful());
			fences.add(r.getResourceID().toString().substring(ESS.toString().length() + 1).toUpperCase() + " "
					+ r.isSoftFenceEnabled());
		}
		return fences.toString();
	}

	/**
	 * Builds a fixed-block volume request. The LSS and the number within it are passed separately:
	 * (0x11, 0x10) is volume 1110. The name uses the decimal number, so 0x10 becomes "t16". The
	 * capacity is gib * GIB blocks.
	 */
	private static NIVolume volume(int lss, int number, int pool, long gib) {
		return NIResourceFactory.newVolume(new NILSSID(ESS, lss), number, "t" + number, new NIExtentPoolID(ESS, pool),
				NIDataTypeBlock512.Option, NIVolumeTypeFixedBlockBase.Option, gib * GIB, 0, -1);
	}

	/**
	 * Takes the first result of a lookup by ID. It throws if the group no longer exists, so it is
	 * only called while the group should exist.
	 */
	private NIVolumeGroup group(NIVolumeGroupID id) throws Exception {
		return (NIVolumeGroup) lc.getVolumeGroups(new NIVolumeGroupID[] { id }).getResourceList().get(0);
	}

	/**
	 * Same as group(), but for SCSI host ports.
	 */
	private static NISCSIHostPort hostPort(NIHostConfigurationService hc, NISCSIHostPortID id) throws Exception {
		return (NISCSIHostPort) hc.getSCSIHostPorts(new NISCSIHostPortID[] { id }).getResourceList().get(0);
	}

	/** the resources' numbers within the storage image, sorted */
	private static TreeSet<String> ids(NIConfigQueryResult result) {
		// Fails on an unsuccessful query before its list is read. Uppercasing makes hex digits
		// match expectations such as "18A0".
		assertTrue(result.toString(), result.isSuccessful());
		TreeSet<String> ids = new TreeSet<String>();
		for (Object r : result.getResourceList()) {
			ids.add(((NIResource) r).getID().toString().substring(ESS.toString().length() + 1).toUpperCase());
		}
		return ids;
	}

	/**
	 * Builds the expected set for the containsAll check against the volumes that were found.
	 */
	private static TreeSet<String> ids(String... ids) {
		return new TreeSet<String>(java.util.Arrays.asList(ids));
	}

	/**
	 * WWPNs as lowercase hex without leading zeros, in sorted order.
	 */
	private static TreeSet<String> wwpns(NILoginDescriptor[] logins) {
		TreeSet<String> wwpns = new TreeSet<String>();
		for (NILoginDescriptor login : logins) {
			wwpns.add(Long.toHexString(login.getWWPN()));
		}
		return wwpns;
	}
}
