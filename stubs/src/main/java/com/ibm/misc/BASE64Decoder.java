/*
 * Stand-in for a vendor runtime's Base64 decoder class; the decoding is handed on to
 * java.util.Base64 in its MIME form, which skips line breaks and other non-alphabet characters.
 */
package com.ibm.misc;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes Base64 text back to bytes.
 */
public class BASE64Decoder {

    private final Base64.Decoder decoder = Base64.getMimeDecoder();

    public BASE64Decoder() {
    }

    /**
     * @return the bytes the given Base64 text stands for
     * @throws IOException if the text is not valid Base64
     */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return decoder.decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid Base64 data: " + e.getMessage(), e);
        }
    }
}
