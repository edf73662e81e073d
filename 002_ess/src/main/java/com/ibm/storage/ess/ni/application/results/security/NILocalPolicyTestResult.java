package com.ibm.storage.ess.ni.application.results.security;

/**
 * The interface that contains the results from a local policy test query
 *
 */
public interface NILocalPolicyTestResult extends NIPolicyTestResult
{

    /**
     * hmcn used for local auth 0, or 1(first method or second method)
     * 
     * @return return the hmc used for local auth
     */
    public int hmcNumber();

    /**
     * @return true if the password is expired
     */
    public boolean isPasswordExpired();
}
