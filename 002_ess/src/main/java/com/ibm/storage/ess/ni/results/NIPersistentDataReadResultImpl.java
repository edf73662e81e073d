package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIPersistentDataReadResult;

/**
 * Implementation of {@link NIPersistentDataReadResult}.
 */
public class NIPersistentDataReadResultImpl extends NIResultImpl 
                                        implements NIPersistentDataReadResult {
    // Version
    private static final long serialVersionUID = 1L;

    // the index
    private final String index;

    // is data recoverable
    private final boolean recoverable;

    // data read
    private final byte[] data;

    /**
     * Constructor.
     * @param successful - indicates whether the operation was successful.
     * @param code - error or success code associated with the operation.
     * @param index - the index
     * @param recoverable - is data recoverable
     * @param data - the data read
     */
    public NIPersistentDataReadResultImpl(boolean successful, long code,
                                          String index, boolean recoverable,
                                          byte[] data) {
        // The index and recoverable flag are stored whatever the success flag says; readers should
        // check isSuccessful first.
        super(successful, code);
        this.index = index;
        this.recoverable = recoverable;
        // The array is stored as given, not copied, so a caller holding the same array sees any
        // change made through it.
        this.data = data;
    }

    public String getIndex() {
        return this.index;
    }

    public boolean isRecoverable() {
        return this.recoverable;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in this result.
     */
    public byte[] getData() {
        return this.data;
    }
}
