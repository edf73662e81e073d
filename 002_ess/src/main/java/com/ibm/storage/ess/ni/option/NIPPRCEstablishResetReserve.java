package com.ibm.storage.ess.ni.option;

/** The ResetReserve option causes the subsystem to reset the
 *  SCSI reserve state for fibre channel fixed block LUNs controlled by either 
 *  the source or target CCU during an initial Copy Pending operation. 
 */
public class NIPPRCEstablishResetReserve extends NIPPRCEstablish {

	/**
	 * Bit 0x00004000 lies between WithIncrementResync 0x1000 and PermitIfTargetOnline 0x20000 and
	 * overlaps neither.
	 */
	public static final int value = 0x00004000;
 	
   	public static final NIPPRCEstablishResetReserve Option = new NIPPRCEstablishResetReserve();
   		
   	//----------------------------------------------------------------------------

 	private NIPPRCEstablishResetReserve() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;
}
