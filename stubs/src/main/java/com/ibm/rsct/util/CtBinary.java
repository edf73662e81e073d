/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * A byte string value (volume bitmaps, slot maps, option flags). toString gives upper-case hex.
 */
public class CtBinary extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final byte[] data;

    public CtBinary(byte[] data) {
        this.data = data;
    }

    public int getType() {
        return 9;
    }

    public byte[] getData() {
        return data;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
