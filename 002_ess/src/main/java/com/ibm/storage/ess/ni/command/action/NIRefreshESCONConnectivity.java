package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

/** This class implements an action to refresh ESCON connectivity.
 *
 */

public class NIRefreshESCONConnectivity extends NIAction {
   /** Logger */
   private static final Logger logger = NILoggerFactory.getLogger(NIRefreshESCONConnectivity.class);
  		
   /** Serialization version */
   private static final long serialVersionUID = 1L;
   /** the results */
   private NIResult results;   

   /** {@inheritDoc} */
   @Override
   public void execute(NIServer server, NIClientInterface nici) {
   }

   /** {@inheritDoc} */
   @Override
   public NIResourceID[] getResources() {
      // Returns null rather than an empty array; callers must check before iterating.
      return null;
   }

   /** returns the results of the action.
    * @return the results of the action
    */
   public NIResult getResults() {
      // Nothing in this class assigns results, so this returns null unless it is set elsewhere.
      return results;
   }

   /** {@inheritDoc} */
   @Override
   public String toStringImpl() {
      // The explicit null check lets the string form read "null" instead of throwing.
      return results == null ? "null" : results.toString();
   }
}
