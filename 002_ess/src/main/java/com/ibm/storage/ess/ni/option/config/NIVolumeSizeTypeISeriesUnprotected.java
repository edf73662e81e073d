/*
 * Holds the single shared iSeries unprotected size type option in Option; the private constructor
 * stops any other instance being made.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeTypeISeriesUnprotected extends NIVolumeSizeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeSizeTypeISeriesUnprotected Option = 
		new NIVolumeSizeTypeISeriesUnprotected();
	
	private NIVolumeSizeTypeISeriesUnprotected() {
		super();
	}
}
