package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIMrpdData;

/**
 * This interface is used to access the Maximum Record Performance Data available 
 * on one or all the ranks in the storage system.
 * 
 *  
 */
public interface NIMrpdQueryResult extends NIResult
{
    /* 
     *  define the value for NIMrpdData data which are not available.
     */     
     public static final int MRPD_DATA_NOT_AVAILABLE = -1099683840;

     /** 
      * Get the maxumum record performance data available
      * @return NIMrpdData object
      * 
      */
   public	NIMrpdData getNIMrpdData();

}
