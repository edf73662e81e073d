package com.ibm.storage.ess.ni.agent.hmc.ekm;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Reference-counts the EKM servers sharing one TCP port; the OUTPUT ACCEPT rule is inserted on the
 * first attach and deleted on the last detach.
 */
public class NIEKMPort {
   private static final long    serialVersionUID           = 1L;
   private static final Logger  logger                     = NILoggerFactory.getLogger(NIEKMPort.class);
   private static final String  IP4TABLES = "iptables";
   private static final String  IP6TABLES = "ip6tables";
   private static final String  OPTIONS_QUERY_OUTPUT_PORT_STATUS = " -L OUTPUT -n ";
   // outgoing interface the ACCEPT rules are bound to
   private static final String ETHERNET_INTERFACE_2            = "eth2";

   private int                  port;
   // EKM Server IDs on the same port
   private Set                  ekmServerIDs;

   public NIEKMPort(int newPort) {
      port = newPort;
      ekmServerIDs = new HashSet();
   }

   public boolean
      isAttached(int ekmServerID) {
      return ekmServerIDs.contains(new Integer(ekmServerID));
   }

   public int
      attachEKMServer(int ekmServerID) {
      // Attaching an ID that is already present changes nothing and returns the current count.
      Integer serverID = new Integer(ekmServerID);
      if (!ekmServerIDs.contains(serverID)) {
         logger.debug_general("Attach EKM Server ID " + serverID);
         ekmServerIDs.add(serverID);
         // Only the transition from zero to one server opens the port, so repeated attaches never
         // insert duplicate rules.
         if (ekmServerIDs.size() == 1) {
            logger.debug_general("First attachment, open port " + port);
            enable(port);
         }
      }
      return ekmServerIDs.size();
   }

   public int
      detachEKMServer(int ekmServerID) {
      // Detaching an unknown ID is a no-op; the returned size is the number of servers still using
      // the port.
      Integer serverID = new Integer(ekmServerID);
      if (ekmServerIDs.contains(serverID)) {
         logger.debug_general("Detach EKM Server ID " + serverID);
         ekmServerIDs.remove(serverID);
         // The rule is removed only when no server is left, so other servers on the same port keep
         // their access.
         if (ekmServerIDs.size() == 0) {
            logger.debug_general("Last detachment, close port " + port);
            disable(port);
         }
      }
      return ekmServerIDs.size();
   }

   public int
      getPort() {
      return port;
   }

   /*
    * Inserts the ACCEPT rule for the port into the iptables and ip6tables OUTPUT chains,
    * unless the rule is already present.
    */
   public synchronized static void enable(int portNumber) {
      // Only the IPv4 table is queried, so the IPv6 rule is inserted or deleted only alongside the
      // IPv4 one.
      if (!isEnabled(portNumber)) {
         control(true, true, portNumber);
         control(false, true, portNumber);
      }
   }

   /*
    * Deletes the ACCEPT rule for the port from the iptables and ip6tables OUTPUT chains,
    * if the rule is present.
    */
   public synchronized static void disable(int portNumber) {
      if (isEnabled(portNumber)) {
         control(true, false, portNumber);
         control(false, false, portNumber);
      }
   }


   private static void control(boolean is_iPv4, boolean enable, int portNumber) {
      String ctrlCommand = getCtrlCommand(is_iPv4, enable, portNumber);
      Process process = null;
      try {
         // The process is waited for and its streams closed; an IOException is logged and not
         // rethrown.
         process = Runtime.getRuntime().exec(ctrlCommand);
         logger.debug_general("Issued command: " + ctrlCommand);
         process.waitFor();
      } catch (IOException e) {
         logger.error("IOException while issuing '" + ctrlCommand + "' - " + e.getMessage());//NOI18N
         logger.throwable(e);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         logger.error("Interrupted while waiting for '" + ctrlCommand + "'");//NOI18N
      } finally {
         closeStreams(process);
      }
   }

   public static boolean isEnabled(int portNumber) {
      boolean isPortEnabled = false;  //Assume port is closed
      Process process = null;
      BufferedReader dataReader = null;
      try {
         // Lists the OUTPUT chain numerically so the destination port shows as "dpt:<port>" rather
         // than as a service name.
         String queryCommand = IP4TABLES + OPTIONS_QUERY_OUTPUT_PORT_STATUS;
         process = Runtime.getRuntime().exec(queryCommand);
         dataReader =
         new BufferedReader(new InputStreamReader(process.getInputStream()));
         String line = null;
         String configAcceptStr = "ACCEPT";
         String configProtoByTcp = "tcp";
         //dpt stands for Destination Port
         String configPortStr = "dpt:" + portNumber;
         boolean configAccounced = false; //Rule not yet found.
         while ((line = dataReader.readLine()) != null) {
            // A line counts as the rule only if it holds ACCEPT, tcp and dpt:<port> together; the
            // port must end at a word boundary, so "dpt:441" does not match a rule for port 4410.
            if (line.indexOf(configAcceptStr) != -1 && line.indexOf(configProtoByTcp) != -1 && line.matches(".*\\b" + configPortStr + "\\b.*")) {
               configAccounced = true;
               break;
            }
         }
         isPortEnabled = configAccounced;
      } catch (IOException ioe) {
         logger.error("IOException while querying port status in OUTPUT chain");//NOI18N
         logger.throwable(ioe);
      } finally {
         closeStreams(process);
         if (dataReader != null) {
            try {
               dataReader.close();
            } catch (IOException ioe) {
               logger.debug_detailed(ioe.getMessage());
            }
         }
      }
      return isPortEnabled;
   }

   private static void closeStreams(Process process) {
      if (process != null) {
         try {
            process.getInputStream().close();
            process.getOutputStream().close();
            process.getErrorStream().close();
         } catch (IOException ioe) {
            logger.debug_detailed(ioe.getMessage());
         }
      }
   }

   /*
    * Builds the following command:
    * iptables|ip6tables --(insert|delete) OUTPUT -o eth2 -p tcp --dport <port> -j ACCEPT
    */
   private static String getCtrlCommand(boolean is_iPv4, boolean enable, int portNumber) {
      String table = is_iPv4 ? IP4TABLES : IP6TABLES;
      String type = enable ? "--insert" : "--delete";
      return table + " " + type + " OUTPUT -o " + ETHERNET_INTERFACE_2 + " -p tcp --dport " + portNumber + " -j ACCEPT";
   }

   @Override
   public boolean
      equals(Object that) {
      // Equality goes by port only; the attached server IDs are ignored.
      if (that != null && that instanceof NIEKMPort) {
         if (((NIEKMPort) that).port != port) {
            return false;
         }
         return true;
      }
      return false;
   }

   @Override
   public String
      toString() {
      StringBuffer sb = new StringBuffer();
      if (ekmServerIDs.size() > 0) {
         Iterator i = ekmServerIDs.iterator();
         while (i.hasNext()) {
            sb.append(i.next());
            if (i.hasNext()) {
               sb.append(", ");
            }
         }
      }
      return "EKMPort{ Port=" + port + " ServerIDs=" + sb + " }";
   }
}
