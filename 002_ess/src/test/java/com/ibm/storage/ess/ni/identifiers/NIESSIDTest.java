package com.ibm.storage.ess.ni.identifiers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An image of type 2105 or unknown takes its type from the range its WWNN lies in.
 */
public class NIESSIDTest {

    @Test
    public void anUnknownTypeFollowsTheWwnnRange() {
        assertEquals(NIESSID.TYPE_1750, new NIESSID(NIESSID.TYPE_UNKNOWN, "75", "12345", 0x500507630C123456L).getType());
        assertEquals(NIESSID.TYPE_2107, new NIESSID(NIESSID.TYPE_UNKNOWN, "75", "12345", 0x5005076305123456L).getType());
        // above the 1750 range: no model's range, the type stays
        assertEquals(NIESSID.TYPE_UNKNOWN, new NIESSID(NIESSID.TYPE_UNKNOWN, "75", "12345", 0x500507630E000000L).getType());
        // no type given: unknown, then taken from the WWNN
        assertEquals(NIESSID.TYPE_1750, new NIESSID(null, "75", "12345", 0x500507630C123456L).getType());
    }
}
