/*
 * Holds the single shared zSeries size type option in Option; the private constructor stops other
 * instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeTypeZSeries extends NIVolumeSizeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeSizeTypeZSeries Option = 
		new NIVolumeSizeTypeZSeries();
	
	private NIVolumeSizeTypeZSeries() {
		super();
	}
}
