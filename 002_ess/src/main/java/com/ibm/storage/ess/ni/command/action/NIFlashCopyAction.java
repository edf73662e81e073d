package com.ibm.storage.ess.ni.command.action;

/**
 * Adds nothing to NIAction, and serves as the common type for FlashCopy actions.
 */
public abstract class NIFlashCopyAction extends NIAction {

	/**
	 * The serial version id needed for serialization.
	 */
	private static final long serialVersionUID = 1;
}
