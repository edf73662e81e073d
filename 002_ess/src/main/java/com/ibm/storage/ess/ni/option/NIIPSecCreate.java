/*
 * Abstract NIOption subtype grouping IPSec-create options; it declares no behaviour of its own.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIIPSecCreate extends NIOption {
	
	private static final long serialVersionUID = 1L;

}
