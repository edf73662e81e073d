/*
 * Holds the single shared iSeries protected size type option in Option; the private constructor
 * stops any other instance.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeTypeISeriesProtected extends NIVolumeSizeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeSizeTypeISeriesProtected Option = 
		new NIVolumeSizeTypeISeriesProtected();
	
	private NIVolumeSizeTypeISeriesProtected() {
		super();
	}
}
