/*
 * Runs Easy Tier queries and jobs through the beacon service of an admin session that is opened
 * before each test and closed after it. Each reply is flattened into a short string of its fields,
 * so one assertEquals checks several values at once. The helpers accepted, statuses, extents and
 * control fail the test on an unsuccessful result before they read any field. Tests that change
 * assignment, learning or migration state undo it in a finally block (resetAssignStatus on P0,
 * resume on P4 and 60DD), so each test starts from the seed's state.
 */
package com.ibm.storage.ess.ni.commandagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconETControlQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconStatusQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconEnterprise15KTier;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconLearningResumeResetHistory;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconMigrationSuspendExceptWarmDemote;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOption;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOrderByFirstAccess;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconSSDTier;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconTargetTier;
import com.ibm.storage.ess.ni.services.NIBeaconService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stack.LocalStack;

/**
 * The Easy Tier jobs of a client, sent through the console to the storage node and answered by
 * the channel-command driver stand-in from the device seed: every pool has one rank of 15K rpm
 * enterprise disks (tier 2) with 1800 extents, and the seed's volumes take 10 extents each.
 */
public class NIEasyTierJobsTest {

	/**
	 * Owner of every pool and volume below; statuses also strips this ID's text plus one separator
	 * from the volume IDs it prints.
	 */
	private static final NIESSID ESS = new NIESSID("IBM.2107-75NM971");
	/**
	 * Pools are one-element arrays because the queries take arrays and answer with one result per
	 * element, which the tests read as [0].
	 */
	private static final NIExtentPoolID[] P0 = { new NIExtentPoolID(ESS, 0) };
	private static final NIExtentPoolID[] P4 = { new NIExtentPoolID(ESS, 4) };
	/**
	 * A pool the device does not have, answered with PARAMETER_INVALID rather than an exception.
	 */
	private static final NIExtentPoolID[] P9 = { new NIExtentPoolID(ESS, 9) };
	private static final NIVolumeID V1004 = new NIVolumeID(ESS, "1004");
	private static final NIVolumeID V1005 = new NIVolumeID(ESS, "1005");
	/**
	 * A volume the device does not have, answered with DEVICE_NOT_CONFIGURED.
	 */
	private static final NIVolumeID[] MISSING = { new NIVolumeID(ESS, "1077") };
	/**
	 * Result codes compared against getCode() of a failed result.
	 */
	private static final int DEVICE_NOT_CONFIGURED = 3856;
	private static final int PARAMETER_INVALID = 3852;

	private NIServices admin;
	/**
	 * Taken from the session opened in signIn, so it is usable only until signOut disconnects that
	 * session.
	 */
	private NIBeaconService et;

	@Before
	public void signIn() throws Exception {
		admin = LocalStack.admin();
		et = admin.getBeaconService();
	}

	@After
	public void signOut() {
		admin.disconnect();
	}

	@Test(timeout = 300000)
	public void tiersOfAPool() throws Exception {
		// One pool asked, one definition returned; "[2]" means tier 2 is the only valid tier.
		NIBeaconTierDefinitionQueryResult def = et.queryTierDefinition(P0)[0];
		assertTrue(def.toString(), def.isSuccessful());
		assertEquals("[2]", Arrays.toString(def.getValidTiers()));
		// Asks for two tiers and gets one result per tier; the loop matches by tier number, so it
		// does not depend on the order of the results.
		NIBeaconTierConfigQueryResult[] config = et.queryTierConfiguartion(P0[0],
				new NIBeaconTargetTier[] { NIBeaconEnterprise15KTier.option, NIBeaconSSDTier.option });
		assertEquals(2, config.length);
		for (NIBeaconTierConfigQueryResult c : config) {
			// Worked numbers: 1800 extents on the rank, three 10-extent volumes leave 1800 - 30 =
			// 1770 free.
			if (c.getTierNumber() == 2) {
				assertTrue(c.toString(), c.isSuccessful());
				// three volumes of 10 extents on the rank
				assertEquals("1800 1770 0 100", c.getTotalExtents() + " " + c.getFreeExtents() + " "
						+ c.getAssignedExtents() + " " + c.getPercentAssignCapacityRemaining());
			} else {
				// the pool has no solid-state rank
				assertFalse(c.toString(), c.isSuccessful());
			}
		}
		assertEquals(PARAMETER_INVALID, et.queryTierDefinition(P9)[0].getCode());
	}

	@Test(timeout = 300000)
	public void assignmentsMoveExtents() throws Exception {
		NIVolumeID[] both = { V1004, V1005 };
		// The finally resets P0's assignments even when an assertion fails, so later runs do not
		// see leftover assignments.
		try {
			// Accepted although P0 has no SSD rank; the order-by-first-access option shows up as
			// order flag 1 in the status below.
			accepted(et.assignVolumes(new NIVolumeID[] { V1004 },
					new NIBeaconOption[] { NIBeaconSSDTier.option, NIBeaconOrderByFirstAccess.option }));
			accepted(et.assignVolumes(new NIVolumeID[] { V1005 }, new NIBeaconOption[] { NIBeaconEnterprise15KTier.option }));
			// Assigns only extent 3 of V1004, which the extent query and the tier count below
			// check.
			accepted(et.assignExtents(V1004, new int[] { 3 }, new NIBeaconOption[] { NIBeaconEnterprise15KTier.option }));
			// {status, target tier, percent complete, order}: P0 has no SSD rank, the assignment
			// waits for the hardware
			assertEquals("[1004 6 0 0 1, 1005 3 2 100 0]", statuses(et.queryVolumeAssignStatus(both)));
			// Fields are {extent, status, target tier, percent complete}.
			assertEquals("[3 3 2 100]", extents(et.queryExtentAssignStatus(V1004, new int[] { 3 })));
			NIBeaconTierConfigQueryResult tier = et.queryTierConfiguartion(P0[0],
					new NIBeaconTargetTier[] { NIBeaconEnterprise15KTier.option })[0];
			// Worked number: the 10 extents of V1005 plus extent 3 of V1004 give 11 assigned
			// extents.
			assertEquals(11, tier.getAssignedExtents());
			NIBeaconExtentDistQueryResult dist = et.queryExtentDistribution(new NIVolumeID[] { V1004 })[0];
			assertTrue(dist.toString(), dist.isSuccessful());
			// All 10 extents of V1004 lie on tier 2, the only tier the pool has.
			assertEquals("[2] 10", Arrays.toString(dist.getTierNumbers()) + " " + dist.getNumberOfExtents(2));

			accepted(et.unassignExtents(V1004, new int[] { 3 }));
			accepted(et.unassignVolumes(new NIVolumeID[] { V1005 }));
			// V1005 is back to all zeros; V1004 keeps its pending volume assignment because only
			// its extent was unassigned.
			assertEquals("[1004 6 0 0 1, 1005 0 0 0 0]", statuses(et.queryVolumeAssignStatus(both)));
			// an extent the volume does not have; a volume the device does not have
			assertEquals(PARAMETER_INVALID, et.queryExtentAssignStatus(V1004, new int[] { 10 })[0].getCode());
			assertEquals(DEVICE_NOT_CONFIGURED, et.queryExtentDistribution(MISSING)[0].getCode());
			assertEquals(DEVICE_NOT_CONFIGURED, et.assignVolumes(MISSING, new NIBeaconOption[0])[0].getCode());
		} finally {
			// Clears every assignment in P0, including the still-pending one of V1004, as the
			// check after the block shows.
			accepted(et.resetAssignStatus(P0));
		}
		assertEquals("[1004 0 0 0 0]", statuses(et.queryVolumeAssignStatus(new NIVolumeID[] { V1004 })));
	}

	@Test(timeout = 300000)
	public void learningAndMigrationControls() throws Exception {
		// A volume of pool P4, whose control state the checks below show following the pool.
		NIVolumeID[] v60dd = { new NIVolumeID(ESS, "60DD") };
		try {
			// Suspends learning for 24 hours with no options; the result is checked as the third
			// field of control().
			accepted(et.suspendEasyTierLearning(P4, new NIBeaconOption[0], 24));
			accepted(et.suspendEasyTierMigration(P4,
					new NIBeaconOption[] { NIBeaconMigrationSuspendExceptWarmDemote.option }, 5));
			// {learning status, migration status, hours left of each}; the pool's volume follows it
			assertEquals("2 3 24 5", control(et.queryEasyTierControl(P4)[0]));
			assertEquals("2 3 24 5", control(et.queryEasyTierControl(v60dd)[0]));
			accepted(et.resumeEasyTierLearning(P4, new NIBeaconOption[] { NIBeaconLearningResumeResetHistory.option }));
			accepted(et.resumeEasyTierMigration(P4, new NIBeaconOption[0]));
			NIBeaconETControlQueryResult pool = et.queryEasyTierControl(P4)[0];
			assertEquals("1 1 0 0", control(pool));
			// resuming with the history reset stamps the reset time
			long reset = pool.getEasyTierLearningResetTime().getTimeInMillis();
			assertTrue(reset + " ", Math.abs(System.currentTimeMillis() - reset) < 600000);

			// Suspends only the volume, for 2 hours: its learning reads 2 with lease 2, while
			// migration stays at the pool's resumed 1.
			accepted(et.suspendEasyTierLearning(v60dd, new NIBeaconOption[0], 2));
			assertEquals("2 1 2 0", control(et.queryEasyTierControl(v60dd)[0]));
			accepted(et.resumeEasyTierLearning(v60dd, new NIBeaconOption[0]));
			// Resets the volume's learning after it is resumed; the check below shows both
			// controls resumed with no leases left.
			accepted(et.resetEasyTierLearning(v60dd));
			assertEquals("1 1 0 0", control(et.queryEasyTierControl(v60dd)[0]));
			// a lease longer than a week; a pool the device does not have
			assertEquals(0xbe740101, et.suspendEasyTierMigration(P4, new NIBeaconOption[0], 200)[0].getCode());
			assertEquals(PARAMETER_INVALID, et.queryEasyTierControl(P9)[0].getCode());
		} finally {
			// Resumes everything the body may have left suspended; because accepted asserts
			// success, resuming a control that is already resumed must be accepted.
			accepted(et.resumeEasyTierLearning(P4, new NIBeaconOption[0]));
			accepted(et.resumeEasyTierMigration(P4, new NIBeaconOption[0]));
			accepted(et.resumeEasyTierLearning(v60dd, new NIBeaconOption[0]));
		}
	}

	/**
	 * Requires exactly one result and a successful one, with the result's text as the failure
	 * message.
	 */
	private static void accepted(NIResult[] results) {
		assertEquals(1, results.length);
		assertTrue(results[0].toString(), results[0].isSuccessful());
	}

	/**
	 * Each line holds the volume number (uppercased, with the ESS prefix removed), status, target
	 * tier, percent complete and order flag; sorting makes the string independent of the order of
	 * the results.
	 */
	private static String statuses(NIBeaconStatusQueryResult[] results) {
		String[] out = new String[results.length];
		for (int i = 0; i < results.length; i++) {
			NIBeaconStatusQueryResult r = results[i];
			assertTrue(r.toString(), r.isSuccessful());
			out[i] = r.getVolumeID().toString().substring(ESS.toString().length() + 1).toUpperCase() + " "
					+ r.getStatus() + " " + r.getTargetTier() + " " + r.getPercentComplete() + " " + r.getOrderFlag();
		}
		Arrays.sort(out);
		return Arrays.toString(out);
	}

	/**
	 * Reads only the first result, since the callers ask for a single extent.
	 */
	private static String extents(NIBeaconStatusQueryResult[] results) {
		NIBeaconStatusQueryResult r = results[0];
		assertTrue(r.toString(), r.isSuccessful());
		return "[" + r.getExtentNumber() + " " + r.getStatus() + " " + r.getTargetTier() + " " + r.getPercentComplete() + "]";
	}

	/**
	 * Fails on an unsuccessful result before reading the learning and migration status and their
	 * remaining leases.
	 */
	private static String control(NIBeaconETControlQueryResult r) {
		assertTrue(r.toString(), r.isSuccessful());
		return r.getEasyTierLearningStatus() + " " + r.getEasyTierMigrationStatus() + " "
				+ r.getEasyTierLearningLeaseDurationRemaining() + " " + r.getEasyTierMigrationLeaseDurationRemaining();
	}
}
