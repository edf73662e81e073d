/*
 * Describes a PPRC suspend request over resource ID pairs. The constructor captures the volume
 * pairs and suspend options, getResults hands back the copy results array, and toStringImpl
 * renders volumes, options and results as three labelled sections. Each section shows "null" for a
 * null array, or one element per line otherwise.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCSuspendAction extends NIPPRCAction {
   /** Logger */
   private static final Logger logger = NILoggerFactory.getLogger(NIPPRCSuspendAction.class);
   /** Serialization version */
   private static final long serialVersionUID = 1L;
   /**volumes to suspend*/
   private NIResourceIDPair[] volumes;
   /**options*/
   private NIPPRCSuspend[] options;

   /** result of the copy operation */
   private NICopyResult[] results;

   /** creates the action
    * @param volumes volumes to suspend
    * @param options options
    */
   public NIPPRCSuspendAction(NIResourceIDPair[] volumes,
                              NIPPRCSuspend[] options) {
      // Both arrays are stored by reference, not copied, so later changes the caller makes to them
      // also show in this action and in its string form.
      this.volumes = volumes;
      this.options = options;
   }

   /** {@inheritDoc} */
   @Override
   public void execute(NIServer server, NIClientInterface nici) {
   }

   /** {@inheritDoc} */
   @Override
   public NIResourceID[] getResources() {
      return null;
   }

   /** returns the result of the action.
    * @return the result of the action
    */
   public NICopyResult[] getResults() {
      return results;
   }

   /** {@inheritDoc} */
   @Override
   public String toStringImpl() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("volumes: ");
      // A null array goes to StringBuffer.append(Object), which writes the text null right after
      // the label.
      if (volumes == null) {
         buffer.append(volumes);
      } else {
         // Each pair goes on its own line under the label: two pairs A and B give "volumes: ",
         // newline, A, newline, B. An empty array leaves the label with nothing after it.
         for(int i = 0; i < volumes.length; i++) {
            buffer.append('\n').append(volumes[i]);
         }
      }
      buffer.append("\noptions: ");
      if (options == null) {
         buffer.append(options);
      } else {
         for(int i = 0; i < options.length; i++) {
            buffer.append('\n').append(options[i]);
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
