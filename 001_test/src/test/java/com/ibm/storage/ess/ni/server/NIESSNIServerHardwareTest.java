/*
 * Exercises the console's physical configuration service and its hardware notification port. The
 * first test signs in as admin through LocalStack, takes the storage facility ID, and uses it to
 * walk the hardware tree, look up one resource by ID, read a power supply's serviceable events and
 * query an unknown ID. The other two tests open raw sockets to port 3901, send one line,
 * half-close their side and expect end of stream. Each test makes LocalStack start the node and
 * console first, and each admin session is disconnected in finally.
 */
package com.ibm.storage.ess.ni.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIServiceableEvent;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHardwareResourceID;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.net.InetAddress;
import java.net.Socket;

import org.junit.Test;

import stack.LocalStack;

/**
 * The console's hardware tree, hardware resources and serviceable events come from the hardware
 * API stand-in that bin/essni-console starts beside it (stubs/src/main/resources/hardware-api-seed.txt).
 */
public class NIESSNIServerHardwareTest {

	/** NIPhysConfigServiceAgent's result code for a hardware resource the hardware API does not have */
	private static final int RESOURCE_NOT_FOUND = 0xBE741800;

	@Test(timeout = 300000)
	public void hardwareTreeResourceAndServiceableEvents() throws Exception {
		NIServices admin = LocalStack.admin();
		try {
			NIPhysicalConfigurationService pcs = admin.getPhysicalConfigurationService();
			// Every hardware resource ID below is built on this facility ID, so the first facility
			// of the domain scopes all queries.
			NIStorageFacilityID sf = (NIStorageFacilityID) ((NIStorageFacility) admin.getDomainService()
					.getStorageFacilities().getResourceList().get(0)).getID();

			NIConfigQueryResult tree = pcs.getHardwareTree(sf);
			assertTrue(tree.isSuccessful());
			// The tree's first resource is the root. The children lists keep their order, so the
			// asserts expect index 0 to be the frame, and the frame's children to be the storage
			// enclosure and then the IO enclosure.
			NIHardwareResource system = (NIHardwareResource) tree.getResourceList().get(0);
			assertEquals("Storage System", system.getComponentName());
			NIHardwareResource rack = (NIHardwareResource) system.getChildren().get(0);
			assertEquals("Frame", rack.getComponentName());
			assertEquals(2, rack.getChildren().size());
			NIHardwareResource enclosure = (NIHardwareResource) rack.getChildren().get(0);
			assertEquals("Storage Enclosure", enclosure.getComponentName());
			assertEquals("IO Enclosure", ((NIHardwareResource) rack.getChildren().get(1)).getComponentName());
			// First child of the storage enclosure; the test expects its location code and exactly
			// one call-home event.
			NIHardwareResource psu = (NIHardwareResource) enclosure.getChildren().get(0);
			assertEquals("U2107.R1.SE1-PU1", psu.getLocationCode());
			assertEquals(1, psu.getCallHomeEvents().size());

			// A direct lookup must return the same enclosure as the tree walk, with its parent
			// link filled in.
			NIConfigQueryResult byId = pcs.getHardwareResourceByID(new NIHardwareResourceID(sf, "MK1-R1FSE1"));
			assertTrue(byId.isSuccessful());
			NIHardwareResource found = (NIHardwareResource) byId.getResourceList().get(0);
			assertEquals("Storage Enclosure", found.getComponentName());
			assertEquals("Frame", found.getParent().getComponentName());

			NIConfigQueryResult events = pcs.getServiceableEvents(new NIHardwareResourceID(sf, "MK1-R1FSE1FPU1"));
			assertTrue(events.isSuccessful());
			assertEquals(1, events.getResourceList().size());
			NIServiceableEvent event = (NIServiceableEvent) events.getResourceList().get(0);
			assertEquals("101", event.getProblemNum());
			assertEquals("Storage enclosure power supply failed", event.getSeText());
			// A type of 0 is asserted as it stands; its meaning is not checked here.
			assertEquals(0, event.getType());

			// An unknown ID does not throw. It yields an unsuccessful result carrying
			// RESOURCE_NOT_FOUND and an empty, non-null resource list.
			NIConfigQueryResult unknown = pcs.getHardwareResourceByID(new NIHardwareResourceID(sf, "MK1-R9"));
			assertFalse(unknown.isSuccessful());
			assertEquals(RESOURCE_NOT_FOUND, unknown.getCode());
			assertTrue(unknown.getResourceList().isEmpty());
		} finally {
			admin.disconnect();
		}
	}

	/** The console closes each hardware notification connection (port 3901) once it has read it. */
	@Test(timeout = 300000)
	public void hardwareNotificationConnectionIsClosed() throws Exception {
		LocalStack.start();
		Socket notifier = new Socket(InetAddress.getLoopbackAddress(), 3901);
		try {
			// Without this timeout, a console that kept the connection open would leave read
			// blocked until the JUnit timeout. With it, read throws after 20 seconds instead.
			notifier.setSoTimeout(20000);
			notifier.getOutputStream().write("\n".getBytes());
			// Half-closing the output marks the end of the message while the input stays open, so
			// the following read can only return -1 once the console has closed its side.
			notifier.shutdownOutput();
			assertEquals(-1, notifier.getInputStream().read());
		} finally {
			notifier.close();
		}
	}

	/** A serviceable event count change whose old value is empty is read, and its connection closed. */
	@Test(timeout = 300000)
	public void serviceableEventCountWithEmptyOldValueIsRead() throws Exception {
		LocalStack.start();
		Socket notifier = new Socket(InetAddress.getLoopbackAddress(), 3901);
		try {
			notifier.setSoTimeout(20000);
			// The fields are separated by semicolons and oldValue is empty. The test passes only
			// if the console gets through this message and then closes the connection.
			notifier.getOutputStream().write(("heartbeat:PropertyChange:MK1-R1FSE1;property:Number of Open"
					+ " Serviceable Events;oldValue:;newValue:1;\n").getBytes());
			notifier.shutdownOutput();
			assertEquals(-1, notifier.getInputStream().read());
		} finally {
			notifier.close();
		}
	}
}
