package com.ibm.storage.ess.ni.application.results;

/**
 * This interface is used as a Result object for of writePersistentData call.
 * 
 * 
 */
public interface NIPersistentDataWriteResult extends NIResult
{
    /* 
     *  define the value to indicate reason why data could not be stored.
     *  Currently no more space available is the reason.
     */     
     public static final int REASON_OUT_OF_MEMORY = 0xbe810200;
     
     /**
      * Get the index for which data write results are available
      * @return
      */
     public String getIndex();
}
