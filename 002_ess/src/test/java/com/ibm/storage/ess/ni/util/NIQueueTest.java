/*
 * Fills an NIQueue built with 3 and 0 one entry at a time, and checks that getSize reports two
 * entries and then three once the third is added.
 */
package com.ibm.storage.ess.ni.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Size of the in-memory ring buffer.
 */
public class NIQueueTest {

    @Test
    public void aFullQueueReportsItsSize() throws Exception {
        NIQueue queue = new NIQueue(3, 0);
        queue.enqueue("a");
        queue.enqueue("b");
        assertEquals(2, queue.getSize());
        queue.enqueue("c");
        assertEquals(3, queue.getSize());
    }
}
