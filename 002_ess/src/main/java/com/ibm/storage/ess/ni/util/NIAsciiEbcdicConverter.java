/*
 * Converts between Java strings and EBCDIC bytes using the IBM-1047 charset, through String's
 * charset constructor and getBytes. The slice and single-byte variants copy into a temporary array
 * and call the two whole-array methods. If the charset is not supported, the error is logged and
 * null is returned instead of throwing.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.UnsupportedEncodingException;

/**
 * Converts character and byte arrays between ASCII and EBCDIC.
 *
 *
 */
public class NIAsciiEbcdicConverter {

    private static final Logger logger = NILoggerFactory.getLogger(NIAsciiEbcdicConverter.class);

    private static final String EBCDIC_ENCODING = "IBM-1047";

    public static String convertFromEBCDIC(byte[] ebcdicBytes) {
        String asciiString = null;

        try {
            asciiString = new String(ebcdicBytes, EBCDIC_ENCODING);
        } catch (UnsupportedEncodingException uee) {
            logger.error("Bad Encoding type: " + EBCDIC_ENCODING);
            logger.throwable(uee);
        }

        return asciiString;
    }

    /**
     * System.arraycopy throws IndexOutOfBoundsException when offset plus length runs past the
     * source array, before any decoding happens.
     */
    public static String convertFromEBCDIC(byte[] ebcdicBytes, int offset, int length) {

        byte[] tmpBytes = new byte[length];
        System.arraycopy(ebcdicBytes, offset, tmpBytes, 0, length);

        return convertFromEBCDIC(tmpBytes);
    }

    public static byte convertFromEBCDIC(byte ebcdicValue) {
        byte asciiByte = 0x00;

        byte[] tmpBytes = new byte[1];
        tmpBytes[0] = ebcdicValue;

        // The cast keeps only the low 8 bits of the decoded character.
        asciiByte = (byte) convertFromEBCDIC(tmpBytes).charAt(0);

        return asciiByte;
    }

    public static byte[] convertToEBCDIC(String asciiString) {
        byte[] ebcdicBytes = null;

        try {
            ebcdicBytes = asciiString.getBytes(EBCDIC_ENCODING);
        } catch (UnsupportedEncodingException uee) {
            logger.error("Bad Encoding type: " + EBCDIC_ENCODING);
            logger.throwable(uee);
        }

        return ebcdicBytes;
    }

    public static byte convertToEBCDIC(byte asciiCharacter) {
        byte ebcdicByte = 0x00;

        // The byte becomes a one-character string, and the first encoded byte is returned.
        byte[] tmpBytes = convertToEBCDIC("" + (char) asciiCharacter);

        ebcdicByte = tmpBytes[0];

        return ebcdicByte;
    }
}
