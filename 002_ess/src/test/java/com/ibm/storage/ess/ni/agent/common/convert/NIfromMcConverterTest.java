package com.ibm.storage.ess.ni.agent.common.convert;

import static org.junit.Assert.assertEquals;

import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtUint32;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIAddressGroupConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeConverter;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import org.junit.Test;

/**
 * Values read from the device and the select strings written back to it.
 */
public class NIfromMcConverterTest {

	/** An unsigned 32-bit value above Integer.MAX_VALUE reads as the same positive long. */
	@Test
	public void unsignedIntReadsAsPositiveLong() {
		assertEquals(3000000000L, NIfromMcConverter.toLong(new CtUint32((int) 3000000000L)));
	}

	/** Eight hex digits with the top bit set read as the full 32-bit value. */
	@Test
	public void fullWidthHexStringReadsAllBits() {
		assertEquals(0x80000000, NIfromMcConverter.toIntfromHexString(new CtString("80000000")));
	}

	/** The device stores an address group as hex text, so group 10 is selected as "A". */
	@Test
	public void addressGroupIsSelectedByItsHexForm() throws Exception {
		NIAddressGroupID ag = new NIAddressGroupID(new NIESSID("2107-961*75NM971"), 10);
		assertEquals("addressGroup==\"A\"", new NIAddressGroupConverter().toSelectString(ag));
		assertEquals("addressGroup==\"A\"", new NIVolumeConverter().toSelectString(ag));
	}
}
