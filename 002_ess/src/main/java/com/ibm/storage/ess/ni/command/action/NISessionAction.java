package com.ibm.storage.ess.ni.command.action;

/**
 *	Abstract class to handle session actions
 *
 */
public abstract class NISessionAction extends NIAction {
   /** Serialization version */
	private static final long serialVersionUID = 1L;
}
