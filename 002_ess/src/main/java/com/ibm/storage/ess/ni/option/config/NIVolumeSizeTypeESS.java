/*
 * Holds the single shared ESS size type option in Option; the private constructor stops other
 * instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeTypeESS extends NIVolumeSizeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeSizeTypeESS Option = 
		new NIVolumeSizeTypeESS();
	
	private NIVolumeSizeTypeESS() {
		super();
	}
}
