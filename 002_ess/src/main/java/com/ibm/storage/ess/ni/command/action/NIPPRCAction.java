/*
 * Abstract base for the PPRC actions, adding only a serialization id.
 */
package com.ibm.storage.ess.ni.command.action;

public abstract class NIPPRCAction extends NIAction {
    
    private static final long serialVersionUID = 1L;

}
