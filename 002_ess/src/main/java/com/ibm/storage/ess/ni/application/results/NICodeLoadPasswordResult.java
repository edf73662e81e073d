package com.ibm.storage.ess.ni.application.results;

/**
 * 
 * This represents and is the return type from the <code>findCodeLoadPasswd</code>
 * call made to the storage server.
 * 
 **/

public interface NICodeLoadPasswordResult extends NICodeLoadResult
{
    /**
     * get the loading password.
     * @return String password
     */
    public String getLoadingPassword();
}
