package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePath;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * Removes the PPRC paths between a source LSS and a target LSS, using the given options.
 */
public class NIPPRCPathRemoveAction extends NIPPRCPathAction {
   /** Logger */
   private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathRemoveAction.class);
   /** Serialization version */
   private static final long serialVersionUID = 1L;
   /**Source LSS*/
   private NILSSID sourceLSS;
   /**Target LSS*/
   private NILSSID targetLSS;
   /**options*/
   private NIPPRCRemovePath[] options;

   /** result of the copy operation */
   private NICopyResult results;

   /** creates the action
    * @param sourceLSS LSS to remove the connections from
    * @param targetLSS LSS to remove the connections to
    * @param options options
    */
   public NIPPRCPathRemoveAction(NILSSID sourceLSS,
                                 NILSSID targetLSS,
                                 NIPPRCRemovePath[] options) {
      // The options array is stored by reference with no null check.
      this.sourceLSS = sourceLSS;
      this.targetLSS = targetLSS;
      this.options = options;
   }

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

   /** returns the result of the action.
    * @return the result of the action
    */
   public NICopyResult getResults() {
      // Nothing in this class assigns the result, so it stays null unless set elsewhere.
      return results;
   }

   /** {@inheritDoc} */
   @Override
   public String toStringImpl() {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sourceLSS).append(":").append(targetLSS);
      buffer.append("\noptions: ");
      // A null options array prints "null"; an empty one leaves only the label.
      if (options == null) {
         buffer.append(options);
      } else {
         for(int i = 0; i < options.length; i++) {
            buffer.append('\n').append(options[i]);
         }
      }
      // A null result prints as "null".
      buffer.append("\nresults: ").append(results);
      return buffer.toString();
   }

}
