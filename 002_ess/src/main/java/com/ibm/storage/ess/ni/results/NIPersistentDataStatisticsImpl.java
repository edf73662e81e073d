package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIPersistentDataStatistics;

/**
 * Implementation of <code>NIPersistentDataStatistics</code>.
 */
public class NIPersistentDataStatisticsImpl extends NIResultImpl 
                                        implements NIPersistentDataStatistics {
    // Version
    private static final long serialVersionUID = 1L;

    // unrecoverable space available
    private final long unrecoverableSpaceAvailable;

    // recoverable space available
    private final long recoverableSpaceAvailable;

    // unrecoverable space used
    private final long unrecoverableSpaceUsed;

    // recoverable space used
    private final long recoverableSpaceUsed;

    // unrecoverable indexes
    private final String[] unrecoverableIndexes;

    // recoverable indexes
    private final String[] recoverableIndexes;

    /**
     * Constructor.
     * @param successful - indicates whether the operation was successful.
     * @param code - error or success code associated with the operation.
     * @param unrecoverableSpaceAvailable - the unrecoverable space available
     * @param recoverableSpaceAvailable - the recoverable space available
     * @param unrecoverableSpaceUsed - the unrecoverable space used
     * @param recoverableSpaceUsed - the recoverable space used
     * @param unrecoverableIndexes - the unrecoverable indexes
     * @param recoverableIndexes - the recoverable indexes
     */
    public NIPersistentDataStatisticsImpl(boolean successful, long code,
                                   long unrecoverableSpaceAvailable,
                                   long recoverableSpaceAvailable,
                                   long unrecoverableSpaceUsed,
                                   long recoverableSpaceUsed,
                                   String[] unrecoverableIndexes,
                                   String[] recoverableIndexes) {
        super(successful, code);
        this.unrecoverableSpaceAvailable = unrecoverableSpaceAvailable;
        this.recoverableSpaceAvailable = recoverableSpaceAvailable;
        this.unrecoverableSpaceUsed = unrecoverableSpaceUsed;
        this.recoverableSpaceUsed = recoverableSpaceUsed;
        // Both index arrays are kept as passed, not copied; toString reads their lengths, so
        // neither should be null.
        this.unrecoverableIndexes = unrecoverableIndexes;
        this.recoverableIndexes = recoverableIndexes;
    }

    public long getUnrecoverableSpaceAvailable() {
        return this.unrecoverableSpaceAvailable;
    }

    public long getRecoverableSpaceAvailable() {
        return this.recoverableSpaceAvailable;
    }

    public long getUnrecoverableSpaceUsed() {
        return this.unrecoverableSpaceUsed;
    }

    public long getRecoverableSpaceUsed() {
        return this.recoverableSpaceUsed;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getUnrecoverableIndexes() {
        return this.unrecoverableIndexes;
    }

    public String[] getRecoverableIndexes() {
        return this.recoverableIndexes;
    }
    
    /**
     * Only the counts of the index arrays are printed, not their contents, which keeps the text
     * short for long lists.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("UnrecoverableSpaceAvailable = " +
                  getUnrecoverableSpaceAvailable());
        sb.append(", RecoverableSpaceAvailable = " +
                  getRecoverableSpaceAvailable());
        sb.append(", UnrecoverableSpaceUsed = " +
                  getUnrecoverableSpaceUsed());
        sb.append(", RecoverableSpaceUsed = " +
                  getRecoverableSpaceUsed());
        // Throws NullPointerException if either index array was null when the constructor ran.
        sb.append(", NumUnrecoverableIndexes = " +
                  getUnrecoverableIndexes().length);
        sb.append(", NumRecoverableIndexes = " +
                  getRecoverableIndexes().length);
        return sb.toString();
        
    }
}
