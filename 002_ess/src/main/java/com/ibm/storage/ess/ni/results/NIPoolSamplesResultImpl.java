package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NIPoolSamplesResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.util.List;

/**
 * A set of performance sample data.
 */
public class NIPoolSamplesResultImpl extends NISamplesResultImpl
	implements NIPoolSamplesResult {

    // Decleare version
	private static final long serialVersionUID = 1L;

    /** PoolID for identification of this particular extenPool */
    private NIExtentPoolID poolID;

    /**
     * Constructor.
     * @param poolID - the extent pool ID.
     * @param samples - the list of samples.
     * @param successful - indicates whether the operation was successful.
     * @param code - error or success code associated with the operation.
     */
    public NIPoolSamplesResultImpl(NIExtentPoolID poolID,
		                                List samples,
		                                boolean successful,
		                                long code) {
        // The samples list goes to the superclass; this class adds only the pool ID.
        super(samples, successful, code);
        this.poolID = poolID;
    }

    /**
     * Returns the ID given to the constructor, which may be null; it is never checked.
     */
    public NIExtentPoolID getPoolID() {
        return this.poolID;
    }
}
