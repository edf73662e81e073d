/*
 * Keeps one shared NIEKMPort per port number, created on the first request, so every server
 * attachment to a port lands in the same object.
 */
package com.ibm.storage.ess.ni.agent.hmc.ekm;

import java.util.TreeMap;

public class NIEKMPortFactory {

   private static TreeMap ekmPorts = new TreeMap();
   // not instantiable
   private NIEKMPortFactory() {}

   /**
    * Synchronized so that concurrent first requests cannot create two instances.
    */
   public static synchronized NIEKMPort getEKMPort(Integer reqPortNumber) {
      NIEKMPort EKMport = null;
      if (ekmPorts.containsKey(reqPortNumber)) {
         EKMport = (NIEKMPort) ekmPorts.get(reqPortNumber);
      } else {
         EKMport = new NIEKMPort(reqPortNumber);
         ekmPorts.put(reqPortNumber, EKMport);
      }
      return EKMport;
   }


}
