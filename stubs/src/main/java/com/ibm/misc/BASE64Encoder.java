/*
 * Stand-in for a vendor runtime's Base64 encoder class; the encoding is handed on to
 * java.util.Base64 in its MIME form (lines of at most 76 characters).
 */
package com.ibm.misc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes bytes as Base64 text.
 */
public class BASE64Encoder {

    /** Line separator between 76-character lines of output. */
    private static final byte[] LINE_SEPARATOR = { '\n' };

    private final Base64.Encoder encoder = Base64.getMimeEncoder(76, LINE_SEPARATOR);

    public BASE64Encoder() {
    }

    /**
     * @return the Base64 text of the given bytes
     */
    public String encode(byte[] data) {
        return new String(encoder.encode(data), StandardCharsets.US_ASCII);
    }
}
