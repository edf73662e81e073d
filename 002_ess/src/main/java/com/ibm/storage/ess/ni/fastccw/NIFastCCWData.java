package com.ibm.storage.ess.ni.fastccw;

public interface NIFastCCWData {

	public static final int RC_SUCCESS = 0;
	
	/**
	 * Get the data
	 * @return the data
	 */
	public byte[] getData();
	
	/**
	 * Set the data
	 * @param data The data.
	 */
	public void setData(byte[] data);
	
	/**
	 * Get the RC
	 * @return the RC
	 */
	public int getReturnCode();
	
	
	/**
	 * Sequence number from the writer, used by the reader to find gaps and duplicates.
	 */
	public Long getSequenceNumber();

}
