package com.ibm.storage.ess.ni.command.action;

/** This class is the parent for all the PPRC Path actions.
 */
public abstract class NIPPRCPathAction extends NIAction {
   /** Serialization version */
   private static final long serialVersionUID = 1L;

}
