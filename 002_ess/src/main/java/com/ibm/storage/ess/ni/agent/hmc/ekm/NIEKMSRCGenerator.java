package com.ibm.storage.ess.ni.agent.hmc.ekm;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NISRCGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds the serviceable event for a missed EKM heartbeat; the SRC passed to the constructor
 * selects the message text and whether a call home is made.
 */
public class NIEKMSRCGenerator extends NISRCGenerator {

   private static final Logger  logger                     = NILoggerFactory.getLogger(NIEKMSRCGenerator.class);
   private NIEKMServer          server;

   public static final int      HB_MISSED_5_MIN_SRC        = -1105925391;   // missing HB after 5 minutes
   public static final int      HB_MISSED_4_HOURS_SRC      = -1105925390;   // missing HB after 4 hours
   public static final int      HB_MISSED_SSL_ERROR_5_MIN_SRC = -1105925389; // missing HB on SSL error after 5 minutes
   public static final int      HB_MISSED_SSL_ERROR_4_HOUR_SRC = -1105925388; // missing HB on SSL error after 4 hours

   /**
    * These small codes are heartbeat outcomes, kept apart from the SRC values above.
    */
   public static final int      HB_MISSED_SSL_ERROR_SRC = -2;
   // -2  SSL Untrusted Cert
   public static final int      HB_MISSED_NETWORK_ERR = -1;
   // -1 Network Alert
   public static final int      HB_SUCCEED         = 0;
   // 0  HB Succeed

   public NIEKMSRCGenerator(NIEKMServer server, int errorSRC) {
      // generate the initial SRC.
      super(errorSRC);
      this.server = server;
   }

   /**
    * Get the plex-name using the command line "getHMCVPD -a".
    *
    * @return the first line printed by the command, <b>null</b> if it could not be read.
    */
   private String
      queryRawStoragePlexName() {
      String plexName = null;
      Runtime runtime = Runtime.getRuntime();
      Process process = null;
      BufferedReader in = null;
      try {
          process = runtime.exec("getHMCVPD -a");
         in = new BufferedReader(new InputStreamReader(process.getInputStream()));
         // Only the first output line is kept, and it is read before waitFor().
         plexName = in.readLine();
         process.waitFor();
         // A non-zero exit is only logged; the line already read is still returned.
         if (process.exitValue() != 0) {
            logger.error("Error trying to queryRawStoragePlexName, return code=" + process.exitValue());
         } else {
            logger.debug_general("Successfully queryRawStoragePlexName.");
         }
      } catch (Exception e) {
         logger.throwable(e);
      } finally {
         if (in != null) {
            try {
               in.close();
            } catch (IOException x) {
               logger.throwable(x);
            }
         }
         if (process != null) {
            try {
               process.getInputStream().close();
               process.getOutputStream().close();
               process.getErrorStream().close();
            } catch (IOException x) {
               logger.throwable(x);
            }
         }
      }
      return plexName;
   }

   public void logSRC() {
      String plexname = queryRawStoragePlexName();
      // Without a plex name no event is logged at all.
      if (plexname == null) {
         return;
      }
      // Information for notification server
      String serversFRUId = "Microcode-ni";
      String reportingServerName = this.getClass().getName();
      // The SRC is a negative int, so the hex form is the full 8-digit two's complement value.
      String src = Integer.toHexString(getSRC());
      int ekmServerId = ((NIEKMServerID) server.getID()).getEKMNumber();
      String ekmIP = server.getIP();
      String startText = "";
      String callHomeInd = "No";
      // Only the four-hour SRCs set the call-home flag to Yes; any other SRC leaves the start text
      // empty and the flag No.
      if (getSRC() == HB_MISSED_4_HOURS_SRC) {
         startText =
         "'DS8000 management console has failed to communicate with the encryption key managment key server #" + ekmServerId
         + " at " + ekmIP + " for four hours.'";
         callHomeInd = "Yes";
      } else if (getSRC() == HB_MISSED_5_MIN_SRC) {
         startText =
         "'DS8000 management console failed to communicate with the encryption key managment key server #" + ekmServerId
         + " at " + ekmIP + ". If the communication continues to fail after 4 hours, a call home for service will occur.'";
      } else if (getSRC() == HB_MISSED_SSL_ERROR_5_MIN_SRC) {
         startText =
         "'DS8000 management console failed to communicate with the encryption key managment key server #" + ekmServerId
         + " at " + ekmIP + ". The failure happens on SSL secured connection and might be caused by an untrusted certificate. If the communication continues to fail after 4 hours, a call home for service will occur.'";
      }
      else if (getSRC() == HB_MISSED_SSL_ERROR_4_HOUR_SRC) {
         startText =
         "'DS8000 management console has failed to communicate with the encryption key managment key server #" + ekmServerId
         + " at " + ekmIP + " for four hours. The failure happens on SSL secured connection and might be caused by an untrusted certificate.'";
         callHomeInd = "Yes";
      }
      String callingHomeInd = "Yes";
      String messageId = "MAP4980";
      // Compose the error text to put into message properties
      // The numbers are type of data to be followed by the type size and the actual data itself
      // When there is only one piece of data available, it immediately follows the type:
      // <MessageID Type> <Severity> : <Message ID> : <Affected Field Usage_Type> : <Value including Size> : <Affected Field Usage_Type> : <Value including Size>:[optional] <Text to Be Linked>
      StringBuffer properties = new StringBuffer();
      // The first property holds the message ID, the second the EKM ID and IP; both end with the
      // plex name twice.
      properties.append("4:MAP4980:M:").append(messageId).append(":n/a:").append("n/a:").append(plexname).append(":").append(plexname);
      StringBuffer properties2 = new StringBuffer();
      // Resource Information
      String resourcePar1 = "EKM_ID='" + ekmServerId + "' at IP_Address='" + ekmIP + "'";
      properties2.append("12:MAP4980:M:").append(resourcePar1).append(":n/a:").append("n/a:").append(plexname).append(":").append(plexname);
      // The plex name is passed as the -f argument, and the two property strings follow the start
      // text after -X.
      rsMMServiceableEventLogger(new String[] {
      "-R", "0", "-f", plexname, "-l", serversFRUId, "-o", reportingServerName,
      "-s", src, "-n", "2", "-h", callHomeInd, "-c", callingHomeInd, "-X",
      startText, properties.toString(), properties2.toString()});
   }
}
