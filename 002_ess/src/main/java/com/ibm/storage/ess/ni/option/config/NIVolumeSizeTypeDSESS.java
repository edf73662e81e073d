/*
 * Holds the single shared DSESS size type option in Option; the private constructor stops other
 * instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeTypeDSESS extends NIVolumeSizeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeSizeTypeDSESS Option = 
		new NIVolumeSizeTypeDSESS();
	
	private NIVolumeSizeTypeDSESS() {
		super();
	}
}
