package com.ibm.storage.ess.ni.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ChildJvm;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;
import com.ibm.storage.hsg.ess.ESSNIResponse;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import stack.LocalStack;

/**
 * NIScript runs the script class it names against the console (and through it the storage node)
 * and exits with the script's return code; too few arguments print the usage, an unknown script
 * ends with its exception.
 */
public class NIScriptTest {

	@Test(timeout = 600000)
	public void runsScriptsAgainstConsole() throws Exception {
		LocalStack.admin().disconnect();

		ChildJvm.Result r = script("NIConnectionTest");
		// r.toString() is the failure message, so a failed run shows its whole result.
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.output, r.output.contains("    result = NIServices.CONNECTION_SUCCESSFUL\n"
				+ "    connectionType = NIServices.CONNECTION_TYPE_2107\n"
				+ "Check connect returned: true\n"
				+ "Checking HMC Connection Status...\n"
				+ "    HMC1 = Connected\n"));
		assertTrue(r.output, r.output.endsWith("Disconnecting...\nCheck connect returned: false\n"));

		// the node's device has no space-efficient storage (SESTG) in its starting state
		r = script("NIShowFencedRepositories");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.output, r.output.endsWith("Finding repositories with non-NORMAL dataState (ESS = IBM.2107-75NM971)...\n"
				+ "  Repositories found in non-NORMAL dataState = 0\n"));
		// P4 has no SESTG yet, so the recovery script exits with 1.
		r = script("NIGetRepositoryRecoveryScript", "IBM.2107-75NM971", "P4");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.output, r.output.contains("ERROR: No SESTG defined for extpool: IBM.2107-75NM971/P4"));
		r = script("NIDeleteRepositoryFully", "IBM.2107-75NM971", "P4");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.output, r.output.contains("Querying SE Storage object...\n\nERROR: No SESTG defined for extpool: IBM.2107-75NM971/P4"));

		// Only the device ID is given, without a pool: exit code 2, unlike the exit code 1 of the
		// runtime errors.
		r = script("NIGetRepositoryRecoveryScript", "IBM.2107-75NM971");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.output, r.output.contains("ERROR: This script requires a dev ID and an extent pool ID"));
		// An ESS ID outside the storage plex is reported by name and ends with exit code 1.
		r = script("NIDeleteRepositoryFully", "IBM.2107-75NM999", "P4");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.output, r.output.contains("ERROR: Could not find ESS given (IBM.2107-75NM999) in this Storage Plex."));

		// a repository on P5 with a track space-efficient volume, made as the gateway makes them:
		// the scripts read its capacities from the device through the channel-command driver (the
		// niciClient stand-in)
		createRepository(5, 2 * GIB, 4 * GIB, "6110");
		r = script("NIShowFencedRepositories");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.output, r.output.endsWith("Repositories found in non-NORMAL dataState = 0\n"));
		r = script("NIGetRepositoryRecoveryScript", "IBM.2107-75NM971", "P5");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.output, r.output.contains("mksestg -dev IBM.2107-75NM971 -extpool P5 -captype blocks"
				+ " -repcap 4194304 -vircap 8388608 -repcapthreshold 0\n"));
		assertTrue(r.output, r.output.contains("mkfbvol -dev IBM.2107-75NM971 -name tse_#h -extpool P5 -sam tse"
				+ " -type blocks -cap 2097152 6110\n"));
		// Removes the volume first and then the SE storage, as the end of the output shows.
		r = script("NIDeleteRepositoryFully", "IBM.2107-75NM971", "P5");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.output, r.output.endsWith("Deleting the Volumes associated with the SE Storage...\n.\n"
				+ "Deleting the SE Storage...\nSUCCESS\n"));
		// The same call that succeeded above now fails, which shows the delete really removed the
		// repository.
		r = script("NIGetRepositoryRecoveryScript", "IBM.2107-75NM971", "P5");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.output, r.output.contains("ERROR: No SESTG defined for extpool: IBM.2107-75NM971/P5"));

		// The name is resolved in NIScript's own package, as the class in the exception shows; the
		// exception ends the run with exit code 1.
		r = script("NoSuchScript");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.output, r.output.contains("java.lang.ClassNotFoundException: com.ibm.storage.ess.ni.scripts.NoSuchScript"));
		// Runs with only the four connection arguments and no script name: NIScript prints its
		// usage and exits with 0.
		r = ChildJvm.run(Files.createTempDirectory("tool").toFile(), null, NIScript.class.getName(), "127.0.0.1", "null",
				LocalStack.ADMIN, LocalStack.ADMIN_PASSWORD);
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.output, r.output.startsWith("Usage: java NIScript <hmc1's hostname> <hmc2's hostname>"));
	}

	/**
	 * 2097152 blocks; at 512 bytes a block this is one GiB.
	 */
	private static final long GIB = 2097152L;

	/**
	 * Opens its own admin session and closes it in finally; it works on the first ESS the console
	 * lists and uses the pool number both to find the extent pool and to place the volume.
	 */
	private static void createRepository(int pool, long repositoryCapacity, long virtualCapacity, String volume)
			throws Exception {
		NIServices services = LocalStack.admin();
		try {
			ESSNIEntryPoint ep = new ESSNIEntryPoint();
			NIESS ess = (NIESS) ((List) ep.getESSs(services).getData()).get(0);
			NIExtentPool p = (NIExtentPool) ep.getExtentPool(services, ess, pool).getData();
			// The SE storage must exist before the track space-efficient volume can be created in
			// the same pool.
			ESSNIResponse made = ep.createSeFcStorage(services, ess, p, repositoryCapacity, virtualCapacity);
			assertTrue(made.getMessage(), made.isSuccessful());
			made = ep.createFB512VolumeWithID(services, ess, volume, "tse_" + volume, pool, GIB, "TSE");
			assertTrue(made.getMessage(), made.isSuccessful());
		} finally {
			services.disconnect();
		}
	}

	/**
	 * Five fixed arguments (class name, host, "null" for the second host, user and password) come
	 * before the script name and its arguments; each run gets a new temporary working directory.
	 */
	private static ChildJvm.Result script(String... scriptAndArgs) throws Exception {
		String[] args = new String[scriptAndArgs.length + 5];
		args[0] = NIScript.class.getName();
		args[1] = "127.0.0.1";
		args[2] = "null";
		args[3] = LocalStack.ADMIN;
		args[4] = LocalStack.ADMIN_PASSWORD;
		System.arraycopy(scriptAndArgs, 0, args, 5, scriptAndArgs.length);
		return ChildJvm.run(Files.createTempDirectory("tool").toFile(), null, args);
	}
}
