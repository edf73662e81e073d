package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

/** This class is the one for doing a PPRC Freeze.
 */

public class NIPPRCFreezeAction extends NIPPRCAction {
   /** Logger */
   private static final Logger logger = NILoggerFactory.getLogger(NIPPRCFreezeAction.class);
   /** Serialization version */
   private static final long serialVersionUID = 1L;
   /** LSSs with a sequence consistency group to freeze */
   private NIResourceIDPair[] lss;
   /** result of the copy operation */
   private NICopyResult[] results;

   /** creates the action
    * @param lss LSSs with a sequence consistency group to freeze
    */
   public NIPPRCFreezeAction(NIResourceIDPair[] lss) {
      // The array is kept by reference, not copied, so later changes by the caller show up in this
      // action and in its string form.
      this.lss = lss;
   }

   /** {@inheritDoc} */
   @Override
   public void execute(NIServer server, NIClientInterface nici) {
   }

   /** {@inheritDoc} */
   @Override
   public NIResourceID[] getResources() {
      // Returns null rather than an empty array, so callers must check for null before iterating.
      return null;
   }

   /** returns the result of the action.
    * @return the result of the action
    */
   public NICopyResult[] getResults() {
      // Nothing in this class assigns results, so this stays null unless a subclass or
      // serialization sets it.
      return results;
   }

   /** {@inheritDoc} */
   @Override
   public String toStringImpl() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("sourceLSS: ");
      // A null array is written as "null"; an empty array writes nothing after the label.
      if (lss == null) {
         buffer.append(lss);
      } else {
         for(int i = 0; i < lss.length; i++) {
            // Each pair goes on its own line, so a two-element array yields "sourceLSS: \nA\nB".
            buffer.append('\n').append(lss[i]);
         }
      }
      buffer.append("\nresults: ");
      if (results == null) {
         buffer.append(results);
      } else {
         for(int i = 0; i < results.length; i++) {
            buffer.append('\n').append(results[i]);
         }
      }
      return buffer.toString();
   }
}
