package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.ni.security.common.NISynchronizationData;

/**
 * Encapsulates and handles a request to hash (encrypt) old plain text passwords.
 * 
 * The class is a singleton since only one background request of this type should
 * be originated in the life-cycle of the NI.
 */
public class NIHashBackgroundRequest extends NISecurityBackgroundRequest {

  /**
   * Created lazily in getHashBackgroundRequest and then kept for the whole life of the NI.
   */
  private static NIHashBackgroundRequest singleton = null;

  /**
   * Private constructor for NIHashBackgroundRequest.  The singleton pattern
   * is used; therefore, only a single thread operation should exist from
   * where the constructor is called.
   */
  private NIHashBackgroundRequest() {
    // Scales the base one-minute wait by five: 60000 ms becomes 300000 ms between retries.
    WAIT_TIME *= 5; // change the wait time to 5 mins
    // 11 is the hash passwords transaction type
    currRequest =
        new NISynchronizationData(11,
            NISynchronizationData.getNextTransactionID());
  }

  /**
   * Returns the singleton instance of this class.  Method is synchronized to
   * prevent multiple threads from accessing the constructor at the same time.
   * 
   * @return
   *    the NIHashBackgroundRequest instance for this load of the NI
   */
  public static synchronized NIHashBackgroundRequest
      getHashBackgroundRequest() {
    // Safe against double creation only because the method is synchronized.
    if (singleton == null)
      singleton = new NIHashBackgroundRequest();
    return singleton;
  }

}
