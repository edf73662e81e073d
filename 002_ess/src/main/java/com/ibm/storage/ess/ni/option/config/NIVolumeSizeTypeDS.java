/*
 * Holds the single shared DS size type option in Option; the private constructor stops other
 * instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeTypeDS extends NIVolumeSizeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeSizeTypeDS Option = 
		new NIVolumeSizeTypeDS();
	
	private NIVolumeSizeTypeDS() {
		super();
	}
}
