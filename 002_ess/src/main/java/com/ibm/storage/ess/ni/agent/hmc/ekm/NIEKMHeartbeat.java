/*
 * Serializable heartbeat result that holds a success flag, true by default, and a flag that marks
 * an on-demand ping.
 */
package com.ibm.storage.ess.ni.agent.hmc.ekm;

import java.io.Serializable;

public class NIEKMHeartbeat implements Serializable {

   private static final long serialVersionUID = 1L;

   /**
    * Public and without a setter, so callers assign it directly.
    */
   public boolean            success          = true;
   private boolean           forcePing        = false;                // on demand ping

   public boolean
      getSuccess() {
      return success;
   }

   public boolean
      isForcePing() {
      return forcePing;
   }

   public void
      setForcePing(boolean forcePing) {
      this.forcePing = forcePing;
   }

}
