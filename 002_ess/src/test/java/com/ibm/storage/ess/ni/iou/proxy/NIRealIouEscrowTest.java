package com.ibm.storage.ess.ni.iou.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * A call through a promise reaches the bound object once the escrow is closed.
 */
public class NIRealIouEscrowTest {

    /** The bound object's own exception reaches the caller unwrapped. */
    @Test
    public void theBoundObjectsExceptionReachesTheCaller() {
        NIRealIouEscrow escrow = new NIRealIouEscrow(Runnable.class);
        Runnable promise = (Runnable) escrow.issueIou();
        escrow.close(new Runnable() {
            public void run() {
                throw new IllegalStateException("bound object failed");
            }
        });
        try {
            promise.run();
            fail("no exception");
        } catch (IllegalStateException e) {
            assertEquals("bound object failed", e.getMessage());
        }
    }
}
