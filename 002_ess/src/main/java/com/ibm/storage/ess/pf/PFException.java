/*
 * Signals a bad port, unresolvable host or failed socket bind.
 */
package com.ibm.storage.ess.pf;

public class PFException extends Exception {
	
	public PFException(String msg) {
		super(msg);
	}
	
}
