/*
 * Reports whether a repository was used, as a flag stored next to the success and code kept by
 * NIResultImpl; that base clears the code to 0 on success.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIRepositoryUsedQueryResult;

public class NIRepositoryUsedQueryResultImpl extends NIResultImpl implements NIRepositoryUsedQueryResult
{
    private static final long serialVersionUID = 1L;

    private boolean repositoryUsed;
      
    public NIRepositoryUsedQueryResultImpl(boolean success, int code, boolean repoUsed)
    {
        super(success, code);
        this.repositoryUsed = repoUsed;
    }
    
    public boolean getRepositoryUsed()
    {
        return repositoryUsed;
    }
    
    public String toString()
    {
        StringBuffer sb;
        // On success only the flag is shown; on failure only the code, in hex, e.g. code 255
        // prints "ff".
        if (isSuccessful()) {
            sb = new StringBuffer("Query successful and repositoryUsed is: " + this.repositoryUsed);
        } else {
            sb = new StringBuffer("Query for repositoryUsed not successful and code is: "
                + Integer.toHexString(getCode()));
        }
        
        return sb.toString();
    }

}
