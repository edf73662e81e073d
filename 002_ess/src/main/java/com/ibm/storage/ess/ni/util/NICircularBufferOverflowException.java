/*
 * Checked IOException raised by NICircularObjectBuffer.write when a fixed-size, non-blocking
 * buffer has no free slot.
 */
package com.ibm.storage.ess.ni.util;

import java.io.IOException;

public class NICircularBufferOverflowException extends IOException {

    private static final long serialVersionUID = 1L;

    public NICircularBufferOverflowException() {
    }

    public NICircularBufferOverflowException(String msg) {
        super(msg);
    }
}
