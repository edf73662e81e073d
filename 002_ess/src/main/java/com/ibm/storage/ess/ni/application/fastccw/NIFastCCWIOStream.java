/*
 * Stream contract that exchanges whole byte arrays, with close and a connection check.
 */
package com.ibm.storage.ess.ni.application.fastccw;

import com.ibm.storage.ess.ni.exception.NIIOException;

public interface NIFastCCWIOStream {

	/**
	 * Callers must handle interruption as well as NIIOException.
	 */
	public byte[] read() throws NIIOException, InterruptedException;
	public void write(byte buf[]) throws NIIOException;
	
	public void close();
	public boolean isConnected();

}
