package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of rebuild FB fixed volume mirror request.
 * <p>
 * An invocation of a rebuild FB fixed volume mirror command returns an object that implements this interface.
 * <p>
 * This API if for internal use only and subject to full review of ESSNI for maintainability and stability.
 *
 * @ibm-internal-api
 */
public interface NIRMResult extends NIResult
{

    /**
     * Indicates unable to rebuild mirror for C0
     */
    static final public int FAILED_C0 = -1099684608;

    /**
     * Indicates unable to rebuild mirror for C1
     */
    static final public int FAILED_C1 = -1099684607;

    /**
     * Indicates unable to rebuild mirror for both C0 and C1
     */
    static final public int FAILED_BOTH = -1099684606;
}
