package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIPersistentDataWriteResult;

/**
 * Holds only the index under which data was written, plus the success flag and code from the base
 * class.
 */
public class NIPersistentDataWriteResultImpl extends NIResultImpl 
                                        implements NIPersistentDataWriteResult {
    // Version
    private static final long serialVersionUID = 1L;

    // the index of the data written
    private final String index;

    /**
     * Constructor.
     * @param successful - indicates whether the operation was successful.
     * @param code - error or success code associated with the operation.
     * @param index - the index of the data written
     */
    public NIPersistentDataWriteResultImpl(boolean successful, long code,
                                    String index) {
        super(successful, code);
        // Stored even when the write failed, so the index may be null or meaningless unless
        // isSuccessful is true.
        this.index = index;
    }

    public String getIndex() {
        return this.index;
    }
}
