package com.ibm.storage.ess.ni.application.results;

/**
 * This interface is used to access the Persistent Data available 
 * for SVC and it comes a result of readPersistentData call of NINativeClient server
 * 
 *
 */
public interface NIPersistentDataReadResult extends NIResult
{
    /* 
     *  define the value to indicate data that does not exists for Read the persistent data.
     */     
     public static final int REASON_DATA_DOES_NOT_EXIST  = 0xbe810100;
     
     /**
      * Index for which data is to be read.
      * @return
      */
     public String getIndex();
     /**
      * Indicates whether the data stored is recoverable
      * @return
      */
     public boolean isRecoverable();
     /**
      * Returns the data stored for the index on the server.
      * @return
      */
     public byte[] getData();
}
