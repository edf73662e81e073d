/*
 * Establish option whose getValue returns 0, so validate treats an array with it exactly as it
 * would the same array without it.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishCascadeToMultiTarget extends NIPPRCEstablish {


	private NIPPRCEstablishCascadeToMultiTarget(){}
	
	
	public static final NIPPRCEstablishCascadeToMultiTarget Option = new NIPPRCEstablishCascadeToMultiTarget();
		
	private static final long serialVersionUID = 1L;

	// Contributes no bits to the establish option set
	@Override
	public
	int getValue() {
		return 0;
	}
    

}
