package com.ibm.storage.ess.ni.option;

/** The PermitIfTargetOnline option specifies whether the PPRC command should 
 * establish the pair if the target storage image is online to any hosts attached 
 * to it.
 * 
 *  You should specify PermitIfTargetOnline if the target storage image is online 
 *  to any host. If the specified TargetDeviceNumber is a shared CKD volume that 
 *  is online to any host, then it must be assumed that the host will not use 
 *  this CKD volume in the near future and will not recognize the contents to be 
 *  changed. If you intend to keep part of this same CKD volume for file content, 
 *  it is recommended that a status of device end be reported to any host that 
 *  has a channel path configured to this CKD volumes device address. This will 
 *  prevent I/O activity from being issued to the CKD volume. 
 */
public class NIPPRCEstablishPermitIfTargetOnline extends NIPPRCEstablish {

	/**
	 * Bit 0x00020000 is distinct from ResetReserve 0x4000, SuspendAfterCreate 0x10000 and
	 * SecondaryReadEnabled 0x40000, so these options can be ORed into one word.
	 */
	public static final int value = 0x00020000;

   	/**
   	 * Callers use this shared instance; the private constructor prevents others.
   	 */
   	public static final NIPPRCEstablishPermitIfTargetOnline Option = new NIPPRCEstablishPermitIfTargetOnline();
   	
   	//----------------------------------------------------------------------------

 	private NIPPRCEstablishPermitIfTargetOnline() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NIPPRCEstablishPermitIfTargetOnline
