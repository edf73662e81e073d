package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.server.common.NIServer;

/** This class is the one for PPRC Path Establishes.
 */


public class NIPPRCPathEstablishAction extends NIPPRCPathAction {
   /** Logger */
   private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathEstablishAction.class);
   /** Serialization version */
   private static final long serialVersionUID = 1L;
  
   /**Target LSS*/
   private NILSSID targetLSS;
   /**Source LSS*/
   private NILSSID sourceLSS;
  
   /**options*/
   private NIPPRCEstablishPath[] options;
   /**connections */
   private NIPPRCCandidateConnection[] connections;

   /** result of the copy operation */
   private NICopyResult results;

   /** creates the action
    * @param sourceLSS LSS to establish the connections from
    * @param targetLSS LSS to establish the connections to
    * @param options options
    * @param connections candidate connections
    */
   public NIPPRCPathEstablishAction(NILSSID sourceLSS,
                                    NILSSID targetLSS,
                                    NIPPRCEstablishPath[] options,
                                    NIPPRCCandidateConnection[] connections) {
      // The arrays are stored by reference without copying or null checks.
      this.sourceLSS = sourceLSS;
      this.targetLSS = targetLSS;
      this.options = options;
      this.connections = connections;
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
      // A single result, unlike the array returned by the freeze, suspend and terminate actions;
      // nothing here assigns it.
      return results;
   }

   /** {@inheritDoc} */
   @Override
   public String toStringImpl() {
      StringBuffer buffer = new StringBuffer();
      // Either LSS may be null and then prints as "null", giving for example "null:B".
      buffer.append(sourceLSS).append(":").append(targetLSS);
      buffer.append("\noptions: ");
      // A null options array prints "null", while an empty one prints only the label.
      if (options == null) {
         buffer.append(options);
      } else {
         for(int i = 0; i < options.length; i++) {
            buffer.append('\n').append(options[i]);
         }
      }
      buffer.append("\nconnections: ");
      if (connections == null) {
         buffer.append(connections);
      } else {
         for(int i = 0; i < connections.length; i++) {
            buffer.append('\n').append(connections[i]);
         }
      }
      // Appending a null result prints "null" rather than throwing.
      buffer.append("\nresults: ").append(results);
      return buffer.toString();
   }

}
