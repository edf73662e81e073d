/*
 * Abstract NIQuery subtype with no state of its own, extended by NIFlashCopyOutOfSyncTrackQuery
 * and NIPPRCOutOfSyncTrackQuery.
 */
package com.ibm.storage.ess.ni.command.query;

public abstract class NIOutOfSyncTrackQuery extends NIQuery {
    private static final long serialVersionUID = 1L;

    public NIOutOfSyncTrackQuery() {
    }

}
