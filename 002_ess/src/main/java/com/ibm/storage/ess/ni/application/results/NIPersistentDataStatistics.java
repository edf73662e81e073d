package com.ibm.storage.ess.ni.application.results;

/**
 * This interface is used to access the statistics related to persistent data store on SVC.
 * 
 * 
 */
public interface NIPersistentDataStatistics extends NIResult
{

    /**
     * Space available for storing UnRecoverable data in persistent store in SVC
     * @return
     */
    public long getUnrecoverableSpaceAvailable();
    /**
     * Space available for storing Recoverable data in persistent store in SVC
     * @return
     */    
    public long getRecoverableSpaceAvailable();
    /**
     * Space used for storing UnRecoverable data in persistent store in SVC
     * @return
     */
    public long getUnrecoverableSpaceUsed();
    /**
     * Space used for storing Recoverable data in persistent store in SVC
     * @return
     */    
    public long getRecoverableSpaceUsed();
    /**
     * Indexes of the UnRecoverable data stored on the server.
     * @return NIResult
     */
    public String[] getUnrecoverableIndexes();
    /**
     * Indexes of the Recoverable data stored on the server.
     * @return NIResult
     */    
    public String[] getRecoverableIndexes();
}
