package com.ibm.storage.ess.ni.agent.common.rmcutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McQueryRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CtUint64;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the adapter the way the node agents' NIConfigServiceAgent does (local session, result
 * handles read through NIResultReceiver) against the device of the shipped seed.
 */
public class NIMcApiAdapterTest {

	private static final String VOLUME = "IBM.EssLogicalVolume";
	private static final String SELECT_10F0 = "logicalVolumeNumber==\"10F0\"";

	private static final NIResultReceiver rr = NIResultReceiver.getResultReceiver();

	@BeforeClass
	public static void openSessions() {
		// the server does this at start; the agents then use the local session
		NIMcSessionManager.establishSessions(false);
	}

	/**
	 * A volume created in LSS 0x10 and pool P0 is found by its number, renamed and moved to pool
	 * P4, and is gone after the delete.
	 */
	@Test
	public void createFindChangeAndDeleteVolume() throws Exception {
		long session = NIMcSessionManager.localSession;

		// the attributes NIVolumeConverter.toMcAttributes_forCreate sends for a base volume
		long handle = NIMcApiAdapter.createResource(session, VOLUME, new McAttribute[] {
				new McAttribute("logicalVolumeNumber", 0, new CtString("10F0")),
				new McAttribute("volumeType", 0, new CtInt32(20)),
				new McAttribute("segmentPool", 0, new CtInt32(0)),
				new McAttribute("dataType", 0, new CtInt32(0)),
				new McAttribute("requestedCapacity", 0, new CtUint64(2L * 2097152L)),
				new McAttribute("userName", 0, new CtString("adapter_test")),
				new McAttribute("dynamicSegmentAllocation", 0, new CtInt32(0)) });
		assertFalse(rr.hasError(handle));
		Map<String, String> created = values(((McQueryRsp[]) rr.getResult(handle))[0].getAttributes());
		rr.releaseHandle(handle);
		assertEquals("10F0", created.get("logicalVolumeNumber"));
		assertEquals("10", created.get("logicalSubsystem"));
		assertEquals("1", created.get("addressGroup"));
		assertEquals("", created.get("originalBaseLogicalVolumeNumber"));
		assertEquals("2107-961*75NM971", created.get("storageFacilityImageMTMS"));

		Map<String, String> found = findOne(session, SELECT_10F0);
		assertEquals("adapter_test", found.get("userName"));
		assertEquals("0", found.get("segmentPool"));
		assertEquals("4194304", found.get("capacity"));

		handle = NIMcApiAdapter.modifyResource(session, VOLUME, SELECT_10F0, new McAttribute[] {
				new McAttribute("userName", 0, new CtString("renamed")),
				new McAttribute("segmentPool", 0, new CtInt32(4)) });
		assertFalse(rr.hasError(handle));
		rr.releaseHandle(handle);
		Map<String, String> changed = findOne(session, SELECT_10F0);
		assertEquals("renamed", changed.get("userName"));
		assertEquals("4", changed.get("segmentPool"));

		// the option NIVolumeConverter.toDeleteOption gives for a normal delete
		handle = NIMcApiAdapter.deleteResource(session, VOLUME, SELECT_10F0,
				new CtStructuredData(new CtDataType[] { new CtUint32(0) }));
		assertFalse(rr.hasError(handle));
		rr.releaseHandle(handle);
		handle = NIMcApiAdapter.getResource(session, VOLUME, SELECT_10F0, true, true);
		assertFalse(rr.hasError(handle));
		assertEquals(0, ((McAttribute[][]) rr.getResult(handle)).length);
		rr.releaseHandle(handle);
	}

	/** Runs the query executeQuery runs and returns the single row it must find. */
	private static Map<String, String> findOne(long session, String select) throws Exception {
		long handle = NIMcApiAdapter.getResource(session, VOLUME, select, true, true);
		assertFalse(rr.hasError(handle));
		McAttribute[][] rows = (McAttribute[][]) rr.getResult(handle);
		rr.releaseHandle(handle);
		assertEquals(1, rows.length);
		return values(rows[0]);
	}

	private static Map<String, String> values(McAttribute[] attributes) {
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 0; i < attributes.length; i++) {
			values.put(attributes[i].getName(), String.valueOf(attributes[i].getValue()));
		}
		return values;
	}
}
