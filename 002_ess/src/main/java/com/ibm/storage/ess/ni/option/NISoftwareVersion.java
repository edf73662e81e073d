/*
 * Base of software-version options; validate accepts an array only when every element's getValue
 * is lic (0) or mcp (1).
 */
package com.ibm.storage.ess.ni.option;

public abstract class NISoftwareVersion extends NIOption {

	private static final long serialVersionUID = 1L;

	public final static int lic = 0;

	public final static int mcp = 1;


	abstract int getValue();
	
	public static boolean validate(NISoftwareVersion[] items){
		boolean rc = true;
		
		// The loop stops at the first other value, and an empty array returns true.
		for(int i=0; i<items.length && rc; i++){
			switch(items[i].getValue()){
			case lic:
				case mcp:
					rc = true;
				break;
				default:
					rc = false;
					break;
			}
		}

		return rc;
	}

}
