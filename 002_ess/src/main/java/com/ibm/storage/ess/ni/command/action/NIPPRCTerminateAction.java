/*
 * Describes a PPRC terminate request over resource ID pairs, keeping the volume pairs and
 * terminate options passed to the constructor. getResults exposes the copy results array.
 * toStringImpl builds a text of three labelled sections, for volumes, options and results, where
 * each element sits on its own line and a null array reads as "null".
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIPPRCTerminate;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCTerminateAction extends NIPPRCAction {
   /** Logger */
   private static final Logger logger = NILoggerFactory.getLogger(NIPPRCTerminateAction.class);
   /** Serialization version */
   private static final long serialVersionUID = 1L;
   /**volumes to terminate*/
   private NIResourceIDPair[] volumes;
   /**options*/
   private NIPPRCTerminate[] options;

   /** result of the copy operation */
   private NICopyResult[] results;

   /** creates the action
    * @param volumes volumes to terminate
    * @param options options
    */
   public NIPPRCTerminateAction(NIResourceIDPair[] volumes,
                              NIPPRCTerminate[] options) {
      // The references are kept as given with no defensive copy, so the caller and this action
      // share the same arrays.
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
      // The stored array itself is returned, so a caller holding it can change what this action
      // reports.
      return results;
   }

   /** {@inheritDoc} */
   @Override
   public String toStringImpl() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("volumes: ");
      if (volumes == null) {
         buffer.append(volumes);
      } else {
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
      // The null check keeps the loop from reading length on a missing array; StringBuffer writes
      // "null" for a null Object argument.
      if (results == null) {
         buffer.append(results);
      } else {
         // For an array of one result R the section reads "results: ", newline, R; for a
         // zero-length array only the label remains.
         for(int i = 0; i < results.length; i++) {
            buffer.append('\n').append(results[i]);
         }
      }
      return buffer.toString();
   }

}
