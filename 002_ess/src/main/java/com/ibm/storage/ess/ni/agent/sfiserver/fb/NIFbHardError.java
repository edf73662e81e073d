/*
 * Maps the four-byte LUN fb hard error record onto a ByteBuffer, one byte per field, with
 * insertInto and fillFrom using the same field order.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.fb;

import com.ibm.storage.ess.ni.util.NIStruct;

import java.nio.ByteBuffer;

/**
 * Maps to the lun fb hard error struct.
 * 
 */
public class NIFbHardError extends NIStruct
{
	/**
	 * Value of subErrorType that the HARD result builders read as success.
	 */
	public static final byte SUCCESS = 0;	
	
	private static final int SIZE = 4;
	
	public byte subErrorType;
	
	public byte extentNum;
	
	public byte bytePointer;
	
	public byte bitPointer;
	
	public int getSize()
	{
		return SIZE;
	}
	
	@Override
	public void insertInto(ByteBuffer dest)
	{
		dest.put(subErrorType);
		dest.put(extentNum);
		dest.put(bytePointer);
		dest.put(bitPointer);
	}
	
	@Override
	public void fillFrom(ByteBuffer source)
	{
		subErrorType = source.get();
		extentNum = source.get();
		bytePointer = source.get();
		bitPointer = source.get();
	}
}
