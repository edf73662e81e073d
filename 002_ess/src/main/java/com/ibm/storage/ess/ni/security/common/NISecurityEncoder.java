/*
 * Turns text into a SHA-256 digest through one lazily created shared instance, and compares
 * digests through MessageDigest.isEqual.
 */
package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NISecurityEncoder {

    private static final Logger logger = NILoggerFactory.getLogger(NISecurityEncoder.class);

    private final static String algorithm = "SHA-256";

    //**** singleton pattern
    private static NISecurityEncoder singleton; // singleton holder

    private MessageDigest digestObject;

    private NISecurityEncoder() {
        try {
            digestObject = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            logger.throwable(e);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static NISecurityEncoder getSecurityEncoder() {
        if (singleton == null) {
            singleton = new NISecurityEncoder();
        }
        return singleton;
    }


    /**
     * MessageDigest keeps internal state between calls and is not meant for concurrent use, so the
     * shared object is used under this lock. The digest call also resets it for the next call.
     */
    public synchronized byte[] encode(String text) {
        return digestObject.digest(text.getBytes());
    }

    public static boolean isEqual(byte[] digestA, byte[] digestB) {
         return MessageDigest.isEqual(digestA, digestB);
    }


}
