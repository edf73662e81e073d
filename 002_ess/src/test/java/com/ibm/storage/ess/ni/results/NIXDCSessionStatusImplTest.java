package com.ibm.storage.ess.ni.results;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * A failed session status query has no session data, so listing its sessions gives none.
 */
public class NIXDCSessionStatusImplTest {

    @Test
    public void aFailedQueryListsNoSessions() {
        NIXDCSessionStatusImpl status = new NIXDCSessionStatusImpl(new byte[8], 1, null);
        assertFalse(status.getSessionIDs().hasMoreElements());
    }
}
