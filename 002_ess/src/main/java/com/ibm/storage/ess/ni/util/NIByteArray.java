package com.ibm.storage.ess.ni.util;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Wraps a byte array (without copying it) and reads and writes numbers,
 * strings and bits at byte offsets in it.
 * <p>
 * The byte order decides both how multi-byte numbers are laid out and how
 * the bits of a byte are numbered: big endian (the default) stores the most
 * significant byte first and counts bit 0 as the most significant bit
 * (0x80); little endian stores the least significant byte first and counts
 * bit 0 as the least significant bit (0x01).
 * <p>
 * Strings are fixed-width fields holding a NUL-terminated text: the text ends
 * at the first zero byte or at the end of the field.
 */
public class NIByteArray implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    private static final String EBCDIC_CHARSET = "IBM-1047";

    /** The wrapped bytes. */
    private byte[] byteArray;

    /** Byte and bit order, see the class comment. */
    private boolean bigEndian = true;

    /**
     * Creates a wrapper around an empty array; set the bytes with
     * {@link #setByteArray(byte[])}.
     */
    public NIByteArray()
    {
        this.byteArray = new byte[0];
    }

    /**
     * Wraps the given array; writes go to it.
     *
     * @param byteArray the bytes to wrap
     */
    public NIByteArray( byte[] byteArray )
    {
        this.byteArray = byteArray;
    }

    /**
     * Holds a copy of the bytes from <code>offset</code> to the end of the
     * given array, so offset 0 of this wrapper is <code>offset</code> there.
     *
     * @param byteArray the source bytes
     * @param offset the first byte taken
     */
    public NIByteArray( byte[] byteArray, int offset )
    {
        this.byteArray = new byte[ byteArray.length - offset ];
        System.arraycopy( byteArray, offset, this.byteArray, 0, this.byteArray.length );
    }

    /**
     * @return the wrapped bytes (not a copy)
     */
    public byte[] getByteArray()
    {
        return byteArray;
    }

    /**
     * Wraps another array; the byte order stays as it was.
     *
     * @param byteArray the bytes to wrap
     */
    public void setByteArray( byte[] byteArray )
    {
        this.byteArray = byteArray;
    }

    /**
     * @param bigEndian true for big endian, false for little endian
     */
    public void setBigEndian( boolean bigEndian )
    {
        this.bigEndian = bigEndian;
    }

    // ----------------------------------------------------------------------
    // numbers
    // ----------------------------------------------------------------------

    /**
     * Reads <code>length</code> bytes at <code>offset</code> as an unsigned
     * number in the given byte order.
     */
    private long readNumber( int offset, int length, boolean bigEndianOrder )
    {
        long value = 0;
        for ( int i = 0; i < length; i++ )
        {
            int index = bigEndianOrder ? offset + i : offset + length - 1 - i;
            value = ( value << 8 ) | ( byteArray[ index ] & 0xFF );
        }
        return value;
    }

    /**
     * Reads the 4 bytes at <code>offset</code> as a signed int in the byte
     * order of this array.
     */
    public int extractInt( int offset )
    {
        return (int) readNumber( offset, 4, bigEndian );
    }

    /**
     * Reads the 4 bytes at <code>offset</code> as a signed int in the given
     * byte order, whatever the order of this array.
     */
    public int extractInt( int offset, boolean bigEndianOrder )
    {
        return (int) readNumber( offset, 4, bigEndianOrder );
    }

    /**
     * Reads the 8 bytes at <code>offset</code> as a long.
     */
    public long extractLong( int offset )
    {
        return readNumber( offset, 8, bigEndian );
    }

    /**
     * Reads the 2 bytes at <code>offset</code> as a signed short.
     */
    public short extractShort( int offset )
    {
        return (short) readNumber( offset, 2, bigEndian );
    }

    /**
     * @return the byte at <code>offset</code> (signed)
     */
    public byte extractByte( int offset )
    {
        return byteArray[ offset ];
    }

    /**
     * @return the byte at <code>offset</code> as an unsigned value 0..255
     */
    public int getByteAsInt( int offset )
    {
        return byteArray[ offset ] & 0xFF;
    }

    /**
     * Reads the bytes from <code>start</code> to <code>end</code>
     * (inclusive) as an unsigned number; 4 bytes give the full int range,
     * so a set top bit reads negative.
     */
    public int getIntValueFromBytes( int start, int end )
    {
        return (int) readNumber( start, end - start + 1, bigEndian );
    }

    /**
     * Reads the bytes from <code>start</code> to <code>end</code>
     * (inclusive) as an unsigned number, up to 8 bytes.
     */
    public long getLongValueFromBytes( int start, int end )
    {
        return readNumber( start, end - start + 1, bigEndian );
    }

    /**
     * Writes the low <code>length</code> bytes of <code>value</code> at
     * <code>offset</code> in the byte order of this array; higher bytes are
     * dropped.
     */
    public void storeNumber( int offset, int length, int value )
    {
        for ( int i = 0; i < length; i++ )
        {
            // i counts from the least significant byte
            int index = bigEndian ? offset + length - 1 - i : offset + i;
            byteArray[ index ] = (byte) ( ( value >>> ( 8 * i ) ) & 0xFF );
        }
    }

    /**
     * @return a copy of the bytes from <code>start</code> to <code>end</code>
     *         (inclusive)
     */
    public byte[] getBytes( int start, int end )
    {
        byte[] result = new byte[ end - start + 1 ];
        System.arraycopy( byteArray, start, result, 0, result.length );
        return result;
    }

    // ----------------------------------------------------------------------
    // booleans and bits
    // ----------------------------------------------------------------------

    /**
     * @return true when the byte at <code>offset</code> is zero
     */
    public boolean extractBooleanZeroTrue( int offset )
    {
        return byteArray[ offset ] == 0;
    }

    /**
     * @return false when the byte at <code>offset</code> is zero, true otherwise
     */
    public boolean extractBooleanZeroFalse( int offset )
    {
        return byteArray[ offset ] != 0;
    }

    /**
     * Mask of bit <code>bit</code> (0..7) in the bit numbering of this array.
     */
    private int bitMask( int bit )
    {
        return bigEndian ? ( 0x80 >>> bit ) : ( 0x01 << bit );
    }

    /**
     * @param byteOffset the byte holding the bit
     * @param bit the bit number 0..7, see the class comment for the numbering
     * @return true if the bit is set
     */
    public boolean bitIsSet( int byteOffset, int bit )
    {
        return ( byteArray[ byteOffset ] & bitMask( bit ) ) != 0;
    }

    /**
     * Same as {@link #bitIsSet(int, int)}.
     */
    public boolean bitIsSet( int byteOffset, byte bit )
    {
        return bitIsSet( byteOffset, (int) bit );
    }

    /**
     * Sets a bit, see {@link #bitIsSet(int, int)}.
     */
    public void setBit( int byteOffset, int bit )
    {
        byteArray[ byteOffset ] = (byte) ( byteArray[ byteOffset ] | bitMask( bit ) );
    }

    /**
     * Clears a bit, see {@link #bitIsSet(int, int)}.
     */
    public void clearBit( int byteOffset, int bit )
    {
        byteArray[ byteOffset ] = (byte) ( byteArray[ byteOffset ] & ~bitMask( bit ) );
    }

    /**
     * @return true if every byte is 0xFF
     */
    public boolean allBitsSet()
    {
        for ( int i = 0; i < byteArray.length; i++ )
        {
            if ( byteArray[ i ] != (byte) 0xFF )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets every byte to 0xFF.
     */
    public void turnAllBitsOn()
    {
        for ( int i = 0; i < byteArray.length; i++ )
        {
            byteArray[ i ] = (byte) 0xFF;
        }
    }

    // ----------------------------------------------------------------------
    // strings
    // ----------------------------------------------------------------------

    /**
     * Reads the text of the <code>length</code>-byte field at
     * <code>offset</code>: one character per byte (ISO-8859-1), ending at
     * the first zero byte.
     */
    public String extractString( int offset, int length )
    {
        return extractString( offset, length, DEFAULT_CHARSET );
    }

    /**
     * Reads the text of the <code>length</code>-byte field at
     * <code>offset</code>, ending at the first zero byte, decoded with the
     * named character set (for example "utf-8" or "IBM500").
     */
    public String extractString( int offset, int length, String charsetName )
    {
        int textLength = 0;
        while ( textLength < length && byteArray[ offset + textLength ] != 0 )
        {
            textLength++;
        }
        return new String( byteArray, offset, textLength, Charset.forName( charsetName ) );
    }

    /**
     * Decodes the EBCDIC bytes from <code>start</code> to <code>end</code>
     * (inclusive), such as a serial or sequence number.
     */
    public String getSerialFromEbcidBytes( int start, int end )
    {
        return new String( byteArray, start, end - start + 1, Charset.forName( EBCDIC_CHARSET ) );
    }

    // ----------------------------------------------------------------------
    // hex
    // ----------------------------------------------------------------------

    /**
     * @return two upper case hex digits per byte, e.g. {0x0A, 0xFF} gives "0AFF"
     */
    public static String toHexString( byte[] bytes )
    {
        StringBuffer buffer = new StringBuffer( bytes.length * 2 );
        for ( int i = 0; i < bytes.length; i++ )
        {
            buffer.append( HEX_DIGITS[ ( bytes[ i ] >>> 4 ) & 0x0F ] );
            buffer.append( HEX_DIGITS[ bytes[ i ] & 0x0F ] );
        }
        return buffer.toString();
    }

    /**
     * Parses hex digits (either case) two per byte, the reverse of
     * {@link #toHexString(byte[])}. An odd last digit fills the high half of
     * the last byte, so "ABC" gives {0xAB, 0xC0}.
     */
    public static byte[] hexToByteArray( String hex )
    {
        byte[] result = new byte[ ( hex.length() + 1 ) / 2 ];
        for ( int i = 0; i < hex.length(); i++ )
        {
            int digit = Character.digit( hex.charAt( i ), 16 );
            if ( digit < 0 )
            {
                throw new NumberFormatException( "not a hex digit at " + i + ": " + hex );
            }
            if ( i % 2 == 0 )
            {
                result[ i / 2 ] = (byte) ( digit << 4 );
            }
            else
            {
                result[ i / 2 ] = (byte) ( result[ i / 2 ] | digit );
            }
        }
        return result;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return toHexString( byteArray );
    }
}
