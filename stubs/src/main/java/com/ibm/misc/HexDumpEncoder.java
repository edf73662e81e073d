/*
 * Stand-in for a vendor runtime's hex dump class: formats bytes as a readable hex dump.
 */
package com.ibm.misc;

/**
 * Formats bytes as lines of sixteen: a four-digit hex offset, the bytes in hex, and the bytes as
 * printable ASCII (a dot for anything else).
 */
public class HexDumpEncoder {

    private static final int BYTES_PER_LINE = 16;

    public HexDumpEncoder() {
    }

    /**
     * @return the hex dump of the given bytes, one line per sixteen bytes
     */
    public String encodeBuffer(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (int offset = 0; offset < data.length; offset += BYTES_PER_LINE) {
            int end = Math.min(offset + BYTES_PER_LINE, data.length);
            out.append(String.format("%04X: ", offset));
            for (int i = offset; i < offset + BYTES_PER_LINE; i++) {
                if (i < end) {
                    out.append(String.format("%02X ", data[i] & 0xFF));
                } else {
                    out.append("   ");
                }
                if (i - offset == 7) {
                    out.append(' ');
                }
            }
            out.append(' ');
            for (int i = offset; i < end; i++) {
                int c = data[i] & 0xFF;
                out.append((c >= 0x20 && c < 0x7F) ? (char) c : '.');
            }
            out.append('\n');
        }
        return out.toString();
    }
}
