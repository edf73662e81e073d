/*
 * Holds one fast CCW payload together with its return code and sequence number. SUCCESS is one
 * shared instance with no data and no sequence number.
 */
package com.ibm.storage.ess.ni.fastccw;

import java.io.Serializable;

public class NIFastCCWDataImpl implements NIFastCCWData, Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final NIFastCCWData SUCCESS = new NIFastCCWDataImpl(RC_SUCCESS);
	
	private byte[] data;
	private int rc;
	private Long sequenceNumber;

	public NIFastCCWDataImpl(int rc){
		this.rc = rc;
	}
	
	/**
	 * The payload constructor always records RC_SUCCESS; only the int constructor can set another
	 * code.
	 */
	public NIFastCCWDataImpl(byte[] data, Long sequenceNumber) {
		this(RC_SUCCESS);
		this.data = data;
		this.sequenceNumber = sequenceNumber;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getReturnCode() {
		return rc;
	}
	
	public Long getSequenceNumber() {
		return sequenceNumber;
	}
	
	public String toString(){
		// Prints the data length, or null when no data is held, instead of the bytes themselves.
		return "RC:"+rc+",data size:"+(data == null? null : ""+data.length)+",seq:"+sequenceNumber;
	}
}
