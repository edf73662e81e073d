/*
 * Defines the string codes that audit log entries use for log location, source and type, plus the
 * exit code string "-1" that goes with the name EXIT_CODE_EXCEPTION. Fields in an interface are
 * always public, static and final, so the ones declared here without those modifiers are constants
 * too.
 */
package com.ibm.storage.ess.ni.application.results.auditLog;

public interface NIAuditLogConstants {

   /**
    * Log locations are strings, not numbers, so compare them with equals rather than ==.
    */
   public static final String LOG_LOCATION_MC1 = "0";
   public static final String LOG_LOCATION_MC2 = "1";
   
   public static String UNKNOWN_CHAR = "";

   public static String SOURCE_S = "S";
   public static String SOURCE_U = "U";
   /**
    * SOURCE_C and TYPE_CRITICAL both hold "C", so a bare letter only has meaning next to the
    * getter it came from.
    */
   public static String SOURCE_C = "C";

   public static String TYPE_NOTIFICATION = "N";
   public static String TYPE_WARNING = "W";
   public static String TYPE_CRITICAL = "C";

   public static String EXIT_CODE_EXCEPTION = "-1";
}
