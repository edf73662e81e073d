/*
 * Registers one listener for nine kinds of volume, volume group and host port events. It then
 * creates, changes and deletes one resource of each kind, and after each step waits for the
 * matching event text. Expected texts come from the same describe() helpers, applied to resources
 * read back from the device. An event therefore matches only if the resources it carries agree
 * with what the device stores. Heard turns each event into a string on the callback side, and
 * await() consumes those strings in arrival order on the test thread. Whatever is still created
 * when the test ends is deleted in finally.
 */
package com.ibm.storage.ess.ni.commandagent;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortChangedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortCreatedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortDeletedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupChangedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupCreatedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import stack.LocalStack;

/**
 * A client hears the device's events for the volumes, volume groups and SCSI host ports the
 * node's jobs create, change and delete: the device stand-in sends them to the console's event
 * agent, which hands them to the client's listeners.
 */
public class NIConfigurationEventsTest {

	/**
	 * The storage image that every ID in this test belongs to.
	 */
	private static final NIESSID ESS = new NIESSID("IBM.2107-75NM971");
	/** fixed-block capacities are in 512-byte blocks; one extent is 1 GiB */
	private static final long GIB = 2097152L;

	@Test(timeout = 300000)
	public void clientHearsVolumeGroupAndHostPortEvents() throws Exception {
		NIServices admin = LocalStack.admin();
		NILogicalConfigurationService lc = admin.getLogicalConfigurationService();
		NIHostConfigurationService hc = admin.getHostConfigurationService();
		Heard heard = new Heard();
		// Added before any change, so no event this test causes can arrive before the listener
		// exists.
		assertTrue(admin.getEventService().addListener(heard));
		// Volume 1120 is created in LSS 0x11 and pool P1 with 2 * GIB blocks.
		NIVolumeID volume = new NIVolumeID(ESS, "1120");
		NIVolumeGroupID group = null;
		NISCSIHostPortID port = null;
		try {
			assertTrue(lc.createVolumes(new NIVolume[] { NIResourceFactory.newVolume(new NILSSID(ESS, 0x11), 0x20,
					"ev_a", new NIExtentPoolID(ESS, 1), NIDataTypeBlock512.Option, NIVolumeTypeFixedBlockBase.Option,
					2 * GIB, 0, -1) })[0].isSuccessful());
			// The created event must describe the volume exactly as the device stores it: same ID,
			// name, pool and capacity.
			NIVolume v = volume(lc, volume);
			String created = describe(v);
			heard.await("volume created " + created);
			v.setUserName("ev_b");
			assertTrue(lc.modifyVolumes(new NIVolume[] { v })[0].isSuccessful());
			v = volume(lc, volume);
			String renamed = describe(v);
			// A change event carries both old and new resources, so the expected text pairs the
			// description before the rename with the one after it.
			heard.await("volume changed " + created + " to " + renamed);
			v.setRequestedCapacity(3 * GIB);
			assertTrue(lc.modifyVolumes(new NIVolume[] { v })[0].isSuccessful());
			String resized = describe(volume(lc, volume));
			// 3 * GIB = 6291456 blocks; the expected old state is the renamed volume's
			// description.
			heard.await("volume changed " + renamed + " to " + resized);

			group = (NIVolumeGroupID) lc.createVolumeGroup(
					NIResourceFactory.newVolumeGroup(ESS, "ev_group", NIVolumeGroupTypeSCSIMask.Option)).getResourceID();
			NIVolumeGroup g = (NIVolumeGroup) lc.getVolumeGroups(new NIVolumeGroupID[] { group }).getResourceList().get(0);
			heard.await("volume group created " + describe(g));
			NIVolumeGroupVolumeList members = g.getVolumeGroupList();
			members.add(volume);
			g.setVolumeGroupList(members);
			assertTrue(lc.modifyVolumeGroup(g).isSuccessful());
			// describe(g) appears on both sides because it holds only ID and name, which adding a
			// member does not change.
			heard.await("volume group changed " + describe(g) + " to " + describe(g));

			NISCSIHostPort p = NIResourceFactory.newSCSIHostPort(ESS, 0x10000000C9A1B2E0L, "IBM pSeries - AIX", "ev_host", "");
			p.setPortProfile("IBM pSeries - AIX");
			NIPortMask mask = new NIPortMask(ESS.getType());
			mask.setAllEnabled(true);
			p.setPortMask(mask);
			port = (NISCSIHostPortID) hc.createHostPort(p).getResourceID();
			p = hostPort(hc, port);
			String detached = describe(p);
			heard.await("host port created " + detached);
			// Attaching the group changes the port's description from "V-1" to V followed by the
			// group's number.
			p.setVolumeGroup(group);
			assertTrue(hc.modifyHostPort(p).isSuccessful());
			String attached = describe(hostPort(hc, port));
			heard.await("host port changed " + detached + " to " + attached);

			// Each ID is nulled right after its delete succeeds, so finally deletes only what
			// still exists. Each deleted event must describe the resource's last state.
			assertTrue(hc.deleteHostPort(port).isSuccessful());
			port = null;
			heard.await("host port deleted " + attached);
			assertTrue(lc.deleteVolumeGroup(group).isSuccessful());
			group = null;
			heard.await("volume group deleted " + describe(g));
			assertTrue(lc.deleteVolumes(new NIVolumeID[] { volume })[0].isSuccessful());
			volume = null;
			heard.await("volume deleted " + resized);
		} finally {
			// Cleanup runs in reverse order of creation: host port, then group, then volume.
			// Results are not checked here.
			if (port != null) {
				hc.deleteHostPort(port);
			}
			if (group != null) {
				lc.deleteVolumeGroup(group);
			}
			if (volume != null) {
				lc.deleteVolumes(new NIVolumeID[] { volume });
			}
			// Removed before disconnecting, so no event of this session reaches the listener after
			// the test.
			admin.getEventService().removeListener(heard);
			admin.disconnect();
		}
	}

	/** The events the client hears, as the text describe() gives them. */
	private static final class Heard implements NIVolumeCreatedEventListener, NIVolumeChangedEventListener,
			NIVolumeDeletedEventListener, NIVolumeGroupCreatedEventListener, NIVolumeGroupChangedEventListener,
			NIVolumeGroupDeletedEventListener, NISCSIHostPortCreatedEventListener, NISCSIHostPortChangedEventListener,
			NISCSIHostPortDeletedEventListener {

		/**
		 * Unbounded queue between the event callback, which adds, and await(), which polls;
		 * LinkedBlockingQueue needs no further locking for that handoff.
		 */
		private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		/**
		 * The instanceof chain maps each of the nine event types to the same text describe()
		 * builds for the test's expectations. Any other event is queued as its toString(), so it
		 * never matches an expected text.
		 */
		public void process(NIEvent e) {
			events.add(e instanceof NIVolumeCreatedEvent ? "volume created " + describe(((NIVolumeCreatedEvent) e).getResourceID())
				: e instanceof NIVolumeChangedEvent ? "volume changed " + describe(((NIVolumeChangedEvent) e).getOldResource())
						+ " to " + describe(((NIVolumeChangedEvent) e).getNewResource())
				: e instanceof NIVolumeDeletedEvent ? "volume deleted " + describe(((NIVolumeDeletedEvent) e).getResourceID())
				: e instanceof NIVolumeGroupCreatedEvent ? "volume group created "
						+ describe(((NIVolumeGroupCreatedEvent) e).getResourceID())
				: e instanceof NIVolumeGroupChangedEvent ? "volume group changed "
						+ describe(((NIVolumeGroupChangedEvent) e).getOldResource()) + " to "
						+ describe(((NIVolumeGroupChangedEvent) e).getNewResource())
				: e instanceof NIVolumeGroupDeletedEvent ? "volume group deleted "
						+ describe(((NIVolumeGroupDeletedEvent) e).getResourceID())
				: e instanceof NISCSIHostPortCreatedEvent ? "host port created "
						+ describe(((NISCSIHostPortCreatedEvent) e).getResourceID())
				: e instanceof NISCSIHostPortChangedEvent ? "host port changed "
						+ describe(((NISCSIHostPortChangedEvent) e).getOldResource()) + " to "
						+ describe(((NISCSIHostPortChangedEvent) e).getNewResource())
				: e instanceof NISCSIHostPortDeletedEvent ? "host port deleted "
						+ describe(((NISCSIHostPortDeletedEvent) e).getResourceID()) : e.toString());
		}

		/** Waits up to 10 s for the event; the ones heard before it are passed over. */
		void await(String event) throws InterruptedException {
			// Non-matching events are removed from the queue for good and kept only for the
			// failure message. For example, if a "volume changed" event arrived before the awaited
			// "volume created", it would be dropped and a later await for it would fail.
			List<String> passed = new ArrayList<String>();
			// The deadline is fixed on entry, so the whole wait is capped at 10 s however many
			// non-matching events come in. Once the remaining time runs out, poll returns null and
			// the loop ends.
			long end = System.currentTimeMillis() + 10000;
			String e;
			while ((e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
				if (e.equals(event)) {
					return;
				}
				passed.add(e);
			}
			fail("not heard: " + event + "; heard: " + passed);
		}
	}

	/**
	 * ID, user name, extent pool and capacity in blocks; a rename changes the name field and a
	 * resize changes the capacity field.
	 */
	private static String describe(NIVolume v) {
		return v.getID() + " " + v.getUserName() + " " + v.getExtentPool() + " " + v.getCapacity();
	}

	private static String describe(NIVolumeGroup g) {
		return g.getID() + " " + g.getUserName();
	}

	/**
	 * Ends with "V-1" when no volume group is attached, otherwise with V and the group number.
	 */
	private static String describe(NISCSIHostPort p) {
		return p.getID() + " " + Long.toHexString(p.getWWPN()) + " " + p.getUserHostName() + " V"
				+ (p.getVolumeGroup() == null ? -1 : p.getVolumeGroup().getVolumeGroupNumber());
	}

	/**
	 * Takes the first result of a lookup by ID; it is only used on a volume that exists.
	 */
	private static NIVolume volume(NILogicalConfigurationService lc, NIVolumeID id) throws Exception {
		return (NIVolume) lc.getVolumes(new NIVolumeID[] { id }).getResourceList().get(0);
	}

	private static NISCSIHostPort hostPort(NIHostConfigurationService hc, NISCSIHostPortID id) throws Exception {
		return (NISCSIHostPort) hc.getSCSIHostPorts(new NISCSIHostPortID[] { id }).getResourceList().get(0);
	}
}
