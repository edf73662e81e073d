/*
 * Result type for audit log requests, adding two long return codes to the NIResult contract.
 */
package com.ibm.storage.ess.ni.application.results.auditLog;

import com.ibm.storage.ess.ni.application.results.NIResult;

public interface NIAuditLogResult extends NIResult {

   /**
    * The two codes are consecutive values and are declared long, unlike the int codes in the
    * beacon and performance result types.
    */
   public static final long UNKNOWN_LOG_LOCATION = -1099688447L;
   public static final long PROBLEM_SAVING_LOG = -1099688446L;
}
