/*
 * Exercises NIByteArray's static hex conversions and, on wrapped arrays, number storage in both
 * byte orders, bit addressing and zero-terminated strings. The tests check the underlying array as
 * well as the wrapper's readings.
 */
package com.ibm.storage.ess.ni.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Conversions of the byte array wrapper: hex text, numbers in both byte orders, bit numbering
 * and fixed-width strings.
 */
public class NIByteArrayTest {

    @Test
    public void hexTextRoundTrips() {
        byte[] bytes = { (byte) 0x0A, (byte) 0xFF, 0x00, (byte) 0x80 };
        assertEquals("0AFF0080", NIByteArray.toHexString(bytes));
        assertArrayEquals(bytes, NIByteArray.hexToByteArray("0aff0080"));
        // An odd number of digits is padded with a zero nibble at the end, so "ABC" becomes 0xAB,
        // 0xC0.
        assertArrayEquals(new byte[] { (byte) 0xAB, (byte) 0xC0 }, NIByteArray.hexToByteArray("ABC"));
    }

    @Test
    public void numbersFollowTheByteOrder() {
        byte[] bytes = new byte[8];
        NIByteArray array = new NIByteArray(bytes);
        array.storeNumber(0, 4, 0x12345678);
        // writes go to the wrapped array, most significant byte first
        assertArrayEquals(new byte[] { 0x12, 0x34, 0x56, 0x78, 0, 0, 0, 0 }, bytes);
        assertEquals(0x12345678, array.extractInt(0));
        // Read little-endian, the same four bytes 12 34 56 78 give 0x78563412.
        assertEquals(0x78563412, array.extractInt(0, false));
        // The two bytes from offset 1 are 0x34 and 0x56, giving 0x3456.
        assertEquals(0x3456, array.getIntValueFromBytes(1, 2));

        array.setBigEndian(false);
        array.storeNumber(4, 2, 0xBEEF);
        // In little-endian order the low byte 0xEF is stored first, at offset 4, and 0xBE follows
        // at offset 5.
        assertEquals((byte) 0xEF, bytes[4]);
        assertEquals((short) 0xBEEF, array.extractShort(4));

        NIByteArray signed = new NIByteArray(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE });
        assertEquals(-2, signed.extractInt(0));
        // extractInt reads the four bytes as signed, giving -2, while getByteAsInt reads the
        // single byte as unsigned, giving 254.
        assertEquals(0xFE, signed.getByteAsInt(3));
    }

    @Test
    public void bitZeroIsTheHighBitInBigEndianAndTheLowBitInLittleEndian() {
        byte[] bytes = new byte[2];
        NIByteArray array = new NIByteArray(bytes);
        array.setBit(1, 0);
        assertEquals((byte) 0x80, bytes[1]);
        assertTrue(array.bitIsSet(1, 0));
        assertFalse(array.bitIsSet(1, 7));

        array.setBigEndian(false);
        // The 0x80 set above counts as bit 7 once the order is little-endian.
        assertTrue(array.bitIsSet(1, 7));
        array.setBit(0, 1);
        assertEquals((byte) 0x02, bytes[0]);
        array.clearBit(1, 7);
        assertEquals(0, bytes[1]);

        assertFalse(array.allBitsSet());
        array.turnAllBitsOn();
        assertTrue(array.allBitsSet());
    }

    @Test
    public void stringsEndAtTheFirstZeroByte() {
        byte[] bytes = { 'A', 'B', 0, 'X', 'C', 'D', 'E', 'F' };
        NIByteArray array = new NIByteArray(bytes);
        // Byte 2 is zero, so reading four bytes from offset 0 stops at "AB". From offset 3 there
        // is no zero within four bytes, so all four come back.
        assertEquals("AB", array.extractString(0, 4));
        assertEquals("XCDE", array.extractString(3, 4, "utf-8"));
        assertTrue(array.extractBooleanZeroTrue(2));
        // Byte 2 is zero, so the zero-true reading is true. Byte 0 is 'A', which is nonzero, so
        // the zero-false reading is true as well.
        assertTrue(array.extractBooleanZeroFalse(0));
    }
}
