package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.ni.security.common.NISynchronizationData;

/**
 * Encapsulates and handles an overwrite request.
 * 
 * The class is a singleton since only one background request of this type should
 * be originated in the life-cycle of the NI.
 */
public class NIOverwriteBackgroundRequest extends NISecurityBackgroundRequest {

  /**
   * Only one overwrite request exists for each load of the NI; it is created on first access.
   */
  private static NIOverwriteBackgroundRequest singleton = null;
  
  /**
   * Private constructor for NIOverwriteBackgroundRequest.  The singleton pattern
   * is used; therefore, only a single thread operation should exist from
   * where the constructor is called.
   */  
  private NIOverwriteBackgroundRequest() 
  {
    // 8 is the overwrite transaction type
    currRequest = new NISynchronizationData(8);
  }
  
  /**
   * Returns the singleton instance of this class.  Method is synchronized to 
   * prevent multiple threads from accessing the constructor at the same time. 
   * 
   * @return
   *    the NIOverwriteBackgroundRequest instance for this load of the NI
   */
  public static synchronized NIOverwriteBackgroundRequest 
      getOverwriteBackgroundRequest() {
    // The method is synchronized, so concurrent first calls still build only one instance.
    if (singleton == null)
      singleton = new NIOverwriteBackgroundRequest();
    return singleton;
  }
  
}
