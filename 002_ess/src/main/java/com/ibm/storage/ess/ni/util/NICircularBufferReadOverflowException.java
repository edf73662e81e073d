/*
 * Checked IOException subclass with a no-argument constructor and a message constructor, whose
 * message is passed to IOException.
 */
package com.ibm.storage.ess.ni.util;

import java.io.IOException;

public class NICircularBufferReadOverflowException extends IOException {

    private static final long serialVersionUID = 1L;

    public NICircularBufferReadOverflowException() {
    }

    public NICircularBufferReadOverflowException(String msg) {
        super(msg);
    }
}
