/*
 * Builds a volume from one device row of attributes with NIVolumeConverter, then checks the ID,
 * LSS, capacity and user name taken from that row. The attr helper wraps each Java value in the
 * matching value type. The row lists the attributes the converter reads.
 */
package com.ibm.storage.ess.ni.resource;

import static org.junit.Assert.assertEquals;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtUint64;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeConverter;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import org.junit.Test;

/**
 * The volume NIVolumeConverter builds from a device row keeps the row's ID, LSS, capacity and name.
 */
public class NIVolumeImplTest {

    /**
     * Picks the value type from the Java type: a String becomes CtString and a Long becomes
     * CtUint64. Anything else is cast to Integer and becomes CtInt32, so any other type fails with
     * ClassCastException.
     */
    private static McAttribute attr(String name, Object value) {
	if (value instanceof String) {
	    return new McAttribute(name, 0, new CtString((String) value));
	}
	if (value instanceof Long) {
	    return new McAttribute(name, 0, new CtUint64(((Long) value).longValue()));
	}
	return new McAttribute(name, 0, new CtInt32(((Integer) value).intValue()));
    }

    @Test
    public void converterGivesIdLssCapacityAndName() throws Exception {
	McAttribute[] row = new McAttribute[] {
		attr(NIVolumeConverter.Constants.Attr.SFI_MTMS, "2107-961*75ABC21"),
		attr(NIVolumeConverter.Constants.Attr.LOGICAL_VOLUME_NUMBER, "60DD"),
		attr(NIVolumeConverter.Constants.Attr.USER_NAME, "vol_60DD"),
		attr(NIVolumeConverter.Constants.Attr.ORIGINAL_BASE_VOLUME_NUM, ""),
		attr(NIVolumeConverter.Constants.Attr.ADDRESS_GROUP, "6"),
		attr(NIVolumeConverter.Constants.Attr.ALIAS_VOLUME_GROUP, -1),
		attr(NIVolumeConverter.Constants.Attr.EXTENT_POOL, 4),
		attr(NIVolumeConverter.Constants.Attr.VOLUME_TYPE, 20),
		attr(NIVolumeConverter.Constants.Attr.DATA_TYPE, 0),
		attr(NIVolumeConverter.Constants.Attr.CAPACITY, 2097152L),
		attr(NIVolumeConverter.Constants.Attr.REQUESTED_CAPACITY, 2097152L),
		attr(NIVolumeConverter.Constants.Attr.DYNAMIC_EXTENT_ALLOCATION, 0),
		attr(NIVolumeConverter.Constants.Attr.DEVICE_MTM, 0),
		attr(NIVolumeConverter.Constants.Attr.ACCESS_STATE, 0),
		attr(NIVolumeConverter.Constants.Attr.DATA_STATE, 0),
		attr(NIVolumeConverter.Constants.Attr.CONFIG_STATE, 0),
		attr(NIVolumeConverter.Constants.Attr.ERROR_CODE, "0"),
		attr(NIVolumeConverter.Constants.Attr.EXTENT_ALLOCATION_METHOD, 1),
		attr(NIVolumeConverter.Constants.Attr.PERFORMANCE_GROUP, 0),
		attr(NIVolumeConverter.Constants.Attr.RESOURCE_GROUP, 0) };

	// The cast assumes the converter returns an NIVolumeImpl for a volume row; any other type
	// fails the test here.
	NIVolumeImpl volume = (NIVolumeImpl) new NIVolumeConverter().toResource(row);

	NIVolumeID id = (NIVolumeID) volume.getID();
	// The logical volume number "60DD" splits into two parts: LSS 0x60 comes from its first two
	// hex digits and volume 0xDD from its last two.
	assertEquals(0x60, id.getLSS().getLSSNumber());
	assertEquals(0xDD, id.getVolNumber());
	// Capacity was given as a Long, so it went in as an unsigned 64-bit value and comes back
	// unchanged as 2097152.
	assertEquals(2097152L, volume.getCapacity());
	assertEquals("vol_60DD", volume.getUserName());
    }
}
