/*
 * Registers one Listener with the admin session's event service before each test; the listener
 * puts every event it hears on the heard queue. next() takes events off that queue until one of
 * the wanted type passes a predicate, giving up after WAIT_MS. Tests drive Metro Mirror, freeze
 * and FlashCopy jobs through ESSNIEntryPoint and the FlashCopy service, then wait for the matching
 * events in the order the device sends them. pair() and relationship() read the pair's state and
 * suspend reason from any of the three pair event kinds. finally blocks unfreeze, remove the pair,
 * withdraw FlashCopy and restore the plex's SNMP settings, so the device and plex end as they
 * began.
 */
package com.ibm.storage.ess.ni.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCompletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCompletedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCreatedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyDeletedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairChangedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairCreatedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairDeletedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathChangedData;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.csa.NICopyServicesAdvisor;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFCPPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishPersistent;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.results.NIFCPCandidateConnectionImpl;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;
import com.ibm.storage.hsg.ess.ESSNIResponse;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stack.LocalStack;

/**
 * The device's copy-services events (the device stand-in's copy engine through its event
 * interface to the console's event agent) reach a client's listeners, and the SNMP trap of a pair
 * a freeze suspends reaches the storage plex's address. Pair 1004 -> 1005 over the seeded path
 * LSS 10 -> LSS 10; each test leaves the device and the plex as it found them.
 */
public class NICopyServicesEventsTest {

	private static final NIESSID ESS = new NIESSID("IBM.2107-75NM971");
	private static final NIVolumeID A = new NIVolumeID(ESS, "1004");
	private static final NIVolumeID B = new NIVolumeID(ESS, "1005");
	/**
	 * LSS 0x10, the logical subsystem of both volumes 1004 and 1005, so the path and the freeze go
	 * from that LSS to itself.
	 */
	private static final NILSSID LSS = new NILSSID(ESS, 0x10);
	/**
	 * Primary A, secondary B; the predicates compare each event's resource pair against this one.
	 */
	private static final NIResourceIDPair PAIR = new NIResourceIDPair(A, B);
	/**
	 * Bounds both the wait for an event in next() and the wait for a trap on the UDP socket.
	 */
	private static final long WAIT_MS = 30000;

	private final ESSNIEntryPoint ep = new ESSNIEntryPoint();
	/**
	 * Unbounded queue filled by the listener on the event-delivery thread and drained by the test
	 * thread; events nobody asks for stay queued and are skipped by later next() calls.
	 */
	private final BlockingQueue<NIEvent> heard = new LinkedBlockingQueue<NIEvent>();
	private NIServices admin;

	@Before
	public void signIn() throws Exception {
		admin = LocalStack.admin();
		// The test stops here unless the event service accepts the listener.
		assertTrue(admin.getEventService().addListener(new Listener()));
	}

	@After
	public void signOut() {
		admin.disconnect();
	}

	@Test(timeout = 300000)
	public void pairPathAndFlashCopyEventsReachAListener() throws Exception {
		ok(ep.createMetroMirror(admin, A, B));
		try {
			// Creating the pair yields a created event in copy-pending state, then a changed event
			// once it reaches full duplex.
			pair(NIPPRCPairCreatedEvent.class, NIPPRCAttribute.STATE_COPY_PENDING);
			pair(NIPPRCPairChangedEvent.class, NIPPRCAttribute.STATE_FULL_DUPLEX);
			ok(ep.pausePPRC(admin, A, B));
			// A pause suspends the pair with suspend reason 3.
			assertEquals(3, pair(NIPPRCPairChangedEvent.class, NIPPRCAttribute.STATE_SUSPENDED));
			// The freeze takes the LSS 10 -> LSS 10 path down (path state 1 to 2) and suspends the
			// pair again, now with reason 10 (0A in hex, as the trap shows).
			ok(ep.freezePPRC(admin, LSS, LSS));
			NILogicalPPRCPathChangedData down = next(NIPPRCPathChangedEvent.class,
					e -> e.getPPRCPathEventData().getResourcePair().equals(new NIResourceIDPair(LSS, LSS)))
					.getPPRCPathEventData().getPathChangedData()[0];
			assertEquals(1, down.getOldStatus().getPathState());
			assertEquals(2, down.getPPRCPathStatus().getPathState());
			assertEquals(10, pair(NIPPRCPairChangedEvent.class, NIPPRCAttribute.STATE_SUSPENDED));
		} finally {
			unfreeze();
			ok(ep.rmPPRC(admin, A, B));
		}
		// Waits outside the try, so the deleted event is expected only once removal has succeeded.
		next(NIPPRCPairDeletedEvent.class, e -> e.getRelationships()[0].getResourcePair().equals(PAIR));

		NIResourceIDPair[] pairs = { PAIR };
		// A persistent FlashCopy on the same pair; the created and completed events must arrive
		// before the withdraw, and the deleted event after it.
		assertTrue(admin.getFlashCopyService().establish(pairs,
				new NIFlashCopyEstablish[] { NIFlashCopyEstablishPersistent.Option })[0].isSuccessful());
		try {
			next(NIFlashCopyCreatedEvent.class, e -> e.getRelationships()[0].getResourcePair().equals(PAIR));
			next(NIFlashCopyCompletedEvent.class, e -> e.getRelationships()[0].getResourcePair().equals(PAIR));
		} finally {
			// Withdraws in finally so the FlashCopy relationship never outlives the test, even
			// when an event does not arrive.
			assertTrue(admin.getFlashCopyService().withdraw(pairs, new NIFlashCopyWithdraw[0])[0].isSuccessful());
		}
		next(NIFlashCopyDeletedEvent.class, e -> e.getRelationships()[0].getResourcePair().equals(PAIR));
	}

	/** A volume that is already a FlashCopy source is no candidate when sources are exclusive. */
	@Test(timeout = 300000)
	public void aFlashCopySourceIsNoExclusiveSourceCandidate() throws Exception {
		NIResourceIDPair[] pairs = { PAIR };
		assertTrue(admin.getFlashCopyService().establish(pairs,
				new NIFlashCopyEstablish[] { NIFlashCopyEstablishPersistent.Option })[0].isSuccessful());
		try {
			// Raw Vector of the volume resources for A; the advisor takes a Vector, and exactly
			// one volume must come back.
			Vector a = new Vector(admin.getLogicalConfigurationService().getVolumes(new NIVolumeID[] { A }).getResourceList());
			assertEquals(1, a.size());
			// Empty because A is already the source of the persistent FlashCopy established above.
			assertTrue(new NICopyServicesAdvisor(admin).getFlashCopyCandidateSourceVolumes(a, false, true).isEmpty());
		} finally {
			assertTrue(admin.getFlashCopyService().withdraw(pairs, new NIFlashCopyWithdraw[0])[0].isSuccessful());
		}
	}

	@Test(timeout = 300000)
	public void freezeSendsTrap202ForItsPairToThePlexAddress() throws Exception {
		NIStoragePlex plex = (NIStoragePlex) admin.getDomainService().getStoragePlex().getResourceList().get(0);
		// Saved before any change so the outer finally can put the plex back as it was.
		boolean enabled = plex.isSNMPEnabled();
		String[] addresses = plex.getSNMPAddresses();
		// a management console takes no port in the address: traps go to the SNMP trap port
		try (DatagramSocket traps = new DatagramSocket(162, InetAddress.getByName("127.0.0.1"))) {
			plex.setSNMPEnabled(true);
			plex.setSNMPAddresses(new String[] { "127.0.0.1" });
			assertTrue(admin.getDomainService().modifyStoragePlex(plex).isSuccessful());
			ok(ep.createMetroMirror(admin, A, B));
			try {
				// a pause (reason 3) sends no trap 202: the first is the freeze's (reason 0A)
				ok(ep.pausePPRC(admin, A, B));
				ok(ep.freezePPRC(admin, LSS, LSS));
				// receive then throws SocketTimeoutException after WAIT_MS of silence, failing the
				// test instead of hanging it.
				traps.setSoTimeout((int) WAIT_MS);
				String trap = "";
				// Skips any other traps until the suspended-due-to-error one arrives; ISO-8859-1
				// turns each byte into one character, so decoding never fails.
				while (!trap.contains("Primary PPRC Devices on LSS Suspended Due to Error")) {
					DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
					traps.receive(packet);
					trap = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.ISO_8859_1);
				}
				// The PRI line carries LSS 10, volume 04 and reason 0A, the same 10 that pair()
				// reads after a freeze; the SEC line carries LSS 10, volume 05.
				assertTrue(trap, trap.contains("PRI:  IBM 2107-961 75-NM971 10 04 0A\nSEC:  IBM 2107-961 75-NM971 10 05\n"));
			} finally {
				// Inside the outer try so the plex settings are restored even when unfreeze or
				// removal fails.
				unfreeze();
				ok(ep.rmPPRC(admin, A, B));
			}
		} finally {
			plex.setSNMPEnabled(enabled);
			plex.setSNMPAddresses(addresses);
			assertTrue(admin.getDomainService().modifyStoragePlex(plex).isSuccessful());
		}
	}

	@Test(timeout = 300000)
	public void establishOnAnUnknownImageReportsItsOwnException() throws Exception {
		// An image ID the console does not know; 1004 on it is a different volume from A.
		NIVolumeID elsewhere = new NIVolumeID(new NIESSID("IBM.2107-75ZZ991"), "1004");
		ESSNIResponse response = ep.createMetroMirror(admin, elsewhere, B);
		// The failure comes back inside the response, not as a thrown exception.
		assertTrue(String.valueOf(response.getException()), response.getException() instanceof NIUnavailableServerException);
		response = ep.isPPRCPathSuccess(admin, new NILSSID(elsewhere.getESS(), 0x10), LSS);
		assertTrue(String.valueOf(response.getException()), response.getException() instanceof NIUnavailableServerException);
		// a pair with a side on an image the console does not know is simply not found
		assertEquals(Boolean.FALSE, ep.isPPRCExist(admin, A, elsewhere).getData());
	}

	/** Ends the long busy of LSS 10 and establishes its path again, as the seed has it. */
	private void unfreeze() throws Exception {
		// The freeze leaves the path down, so after the unfreeze the path is established again
		// over the seeded FCP ports.
		ok(ep.unfreezePPRC(admin, LSS, LSS));
		NIPPRCCandidateConnection link = new NIFCPCandidateConnectionImpl(new NIFCPPortID(ESS, 0x0000),
				new NIFCPPortID(ESS, 0x0130));
		assertTrue(admin.getPPRCService().establishPath(LSS, LSS, new NIPPRCEstablishPath[0],
				new NIPPRCCandidateConnection[] { link }).isSuccessful());
	}

	/**
	 * Waits for the event of pair 1004 -> 1005 as 1004 (its primary) has it, in the state;
	 * returns its suspend reason.
	 */
	private <T extends NIEvent> int pair(Class<T> type, int state) throws InterruptedException {
		// Only pair event classes may be passed as type, since relationship() casts anything that
		// is not a changed or created event to a deleted event; only the first relationship of
		// each event is checked.
		NIRelationship r = relationship(next(type, e -> {
			NIRelationship one = relationship(e);
			return one.getResourcePair().equals(PAIR) && ((NIPPRCAttribute) one.getAttributes()).getRelationshipState() == state;
		}));
		return ((NIPPRCAttribute) r.getAttributes()).getSuspendReason();
	}

	/**
	 * Reads the first element of the event's data, whichever of the three pair event kinds it is.
	 */
	private static NIRelationship relationship(NIEvent e) {
		return e instanceof NIPPRCPairChangedEvent
				? ((NIPPRCPairChangedEvent) e).getPPRCPairChangedEventData()[0].getRelationship()
				: e instanceof NIPPRCPairCreatedEvent ? ((NIPPRCPairCreatedEvent) e).getRelationships()[0]
				: ((NIPPRCPairDeletedEvent) e).getRelationships()[0];
	}

	/** The next event heard of the type that the test accepts (others are passed over). */
	private <T extends NIEvent> T next(Class<T> type, Predicate<T> wanted) throws InterruptedException {
		// The deadline is fixed once, so the total wait stays within WAIT_MS however many unwanted
		// events are skipped; after the deadline, poll still returns events already queued and
		// returns null only when the queue is empty.
		long end = System.currentTimeMillis() + WAIT_MS;
		for (NIEvent e; (e = heard.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			if (type.isInstance(e) && wanted.test(type.cast(e))) {
				return type.cast(e);
			}
		}
		// fail throws, so the return after it is only there for the compiler.
		fail("no " + type.getSimpleName() + " heard");
		return null;
	}

	/**
	 * The message and exception of the response go into the failure text.
	 */
	private static void ok(ESSNIResponse response) {
		assertTrue(response.getMessage() + " " + response.getException(), response.isSuccessful());
	}

	/**
	 * One process method serves all seven listener interfaces; as an inner class it adds to the
	 * heard queue of its own test instance.
	 */
	private class Listener implements NIPPRCPairCreatedEventListener, NIPPRCPairChangedEventListener,
			NIPPRCPairDeletedEventListener, NIPPRCPathChangedEventListener, NIFlashCopyCreatedEventListener,
			NIFlashCopyCompletedEventListener, NIFlashCopyDeletedEventListener {
		public void process(NIEvent event) {
			heard.add(event);
		}
	}
}
