/*
 * Schedules two ACK tasks under one command ID and acknowledges that ID twice. It then waits past
 * both timeouts and checks that no NACK reached the processor.
 */
package com.ibm.storage.ess.ni.util.ackManager;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ni.command.extensions.NICommandID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Timeouts of scheduled ACKs.
 */
public class NIACKManagerTest {

    @Test
    public void bothAckedTasksOfAResentCommandGetNoNack() throws Exception {
        // The list is synchronized so that adds from the processor and the read below cannot race,
        // whichever thread the manager uses.
        final List nacks = Collections.synchronizedList(new ArrayList());
        NINACKProcessor processor = new NINACKProcessor() {
            public void processNACK(NIACKTask task, boolean forced) {
                nacks.add(task);
            }
        };
        NIACKManager manager = new NIACKManager();
        NICommandID id = new NICommandID();
        // the command is sent twice, and both sends are acknowledged
        manager.scheduleACK(new NIACKTask(id, processor), 300);
        manager.scheduleACK(new NIACKTask(id, processor), 400);
        manager.ackReceived(id);
        manager.ackReceived(id);
        // One second is past both the 300 and 400 timeouts, so any task left unacknowledged would
        // already have been NACKed.
        Thread.sleep(1000);
        manager.kill();
        assertEquals(nacks.toString(), 0, nacks.size());
    }
}
