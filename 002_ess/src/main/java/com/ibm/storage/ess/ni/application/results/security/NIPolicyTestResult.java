package com.ibm.storage.ess.ni.application.results.security;

import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;

/**
 * The interface that contains the results from a base query for a test Policy 
 *
 */
public interface NIPolicyTestResult extends NIPolicyResult
{
    /**
     * This method returns the username used for the authentication
     * @return the username
     */
    public String getUsername();

    /**
     * This method returns the user groups sent 
     * @return the group list
     */
    public NIUserGroup[] getUsergroups();

    /**
     * get a authetication exception if one occures
     * @return return an exception if one occured
     */
    public NIAuthenticationFailureException getAuthenticationException();

    /**
     * 0 for success
     * @return return authentication result
     */
    public int getAuthenticationResult();
}
