/*
 * Holds the single shared iSeries volume size algorithm option in Option; the private constructor
 * stops any other instance.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeAlgorithmISeries extends NIVolumeSizeAlgorithm {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeSizeAlgorithmISeries Option = 
		new NIVolumeSizeAlgorithmISeries();
	
	private NIVolumeSizeAlgorithmISeries() {
		super();
	}

}
