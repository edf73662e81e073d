/*
 * Queries the console and checks what it answers from the device's seed state: the domain's single
 * storage image, the session's own identity and the two storage servers. It also checks that
 * persistent data quota is counted once per name and returned on removal, and that a storage
 * facility keeps schedules set through modifyStorageFacility. Each test signs in through
 * LocalStack.admin() and disconnects in finally. The node keeps its state for the whole test JVM,
 * so the persistent data test takes its baseline after removing its own entry.
 */
package com.ibm.storage.ess.ni.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.services.NIPersistentDataService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stack.LocalStack;

/**
 * The console answers from the device's stand-in (seed storage image 2107-961*75NM971): the
 * storage images of its domain, the connected client, the storage servers.
 */
public class NIESSNIServerQueryTest {

	/**
	 * The single storage image's ID; every storage server ID must begin with this string followed
	 * by "/".
	 */
	private static final String IMAGE = "IBM.2107-75NM971";

	@Test(timeout = 300000)
	public void essWhoamiAndStorageServers() throws Exception {
		NIServices admin = LocalStack.admin();
		try {
			NIConfigQueryResult esss = admin.getDomainService().getESSs();
			assertTrue(esss.isSuccessful());
			// The resource list is untyped, so each element is cast to the resource type the query
			// returns.
			List images = esss.getResourceList();
			assertEquals(1, images.size());
			assertEquals(IMAGE, ((NIESS) images.get(0)).getID().toString());

			NIClientDescriptor me = admin.getEssniService().whoami();
			assertEquals(LocalStack.ADMIN, me.getUserName());
			// Only the first group is checked: admin must be in Administrator.
			assertEquals("Administrator", me.getUserGroups()[0].getName());

			NIConfigQueryResult servers = admin.getPhysicalConfigurationService().getStorageServers();
			assertTrue(servers.isSuccessful());
			assertEquals(2, servers.getResourceList().size());
			for (Object server : servers.getResourceList()) {
				assertTrue(((NIStorageServer) server).getID().toString().startsWith(IMAGE + "/"));
			}
		} finally {
			admin.disconnect();
		}
	}

	@Test(timeout = 300000)
	public void persistentDataOverwriteAndRemoveGiveBackQuota() throws Exception {
		NIServices admin = LocalStack.admin();
		try {
			NIPersistentDataService data = admin.getPersistentDataService();
			// This removes any "pd" left by an earlier test on the same node, so the baseline
			// taken next excludes it.
			data.removePersistentData("pd");
			long used = data.getPersistentDataStatistics().getRecoverableSpaceUsed();
			assertTrue(data.savePersistentData(new byte[100], "pd", true).isSuccessful());
			// Saving the same name again must replace the data, not add to it. Saving 100 bytes
			// twice must leave used + 100, not used + 200.
			assertTrue(data.savePersistentData(new byte[100], "pd", true).isSuccessful());
			assertEquals(used + 100, data.getPersistentDataStatistics().getRecoverableSpaceUsed());
			data.removePersistentData("pd");
			// Removal must give back exactly the 100 bytes, bringing usage back to the baseline.
			assertEquals(used, data.getPersistentDataStatistics().getRecoverableSpaceUsed());
		} finally {
			admin.disconnect();
		}
	}

	/** A storage facility modified with its own power-on and power-off schedules keeps both. */
	@Test(timeout = 300000)
	public void storageFacilityKeepsItsPowerOnSchedule() throws Exception {
		NIServices admin = LocalStack.admin();
		try {
			NIStorageFacility sf = (NIStorageFacility) admin.getDomainService().getStorageFacilities().getResourceList().get(0);
			sf.setPowerOnTimes(new String[] { "Mon 08:00" });
			sf.setPowerOffTimes(new String[] { "Fri 18:00" });
			assertTrue(admin.getDomainService().modifyStorageFacility(sf).isSuccessful());

			// The facility is read again from the service, so the asserts check what the console
			// stored rather than the local object.
			sf = (NIStorageFacility) admin.getDomainService().getStorageFacilities().getResourceList().get(0);
			// Arrays.toString renders a one-element array as "[Mon 08:00]".
			assertEquals("[Mon 08:00]", Arrays.toString(sf.getPowerOnTimes()));
			assertEquals("[Fri 18:00]", Arrays.toString(sf.getPowerOffTimes()));
		} finally {
			admin.disconnect();
		}
	}
}
