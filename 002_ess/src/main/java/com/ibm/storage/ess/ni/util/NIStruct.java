/*
 * Base for fixed-size binary records: subclasses give the size and read or write their fields,
 * while this class converts them to and from byte arrays through one reused buffer.
 */
package com.ibm.storage.ess.ni.util;

import java.nio.ByteBuffer;

public abstract class NIStruct {
	private ByteBuffer bytes;
	
	public abstract int getSize();
	public abstract void insertInto(ByteBuffer buf);
	public abstract void fillFrom(ByteBuffer fromBytes);

	/**
	 * The buffer is sized once from getSize(), so that size must stay constant for an instance.
	 */
	public byte[] toByteArray() {
		if (bytes == null) {
			bytes = ByteBuffer.allocate(getSize());
		}
		bytes.clear();
		insertInto(bytes);
		byte[] progBytes = new byte[getSize()];
		bytes.flip();
		bytes.get(progBytes);
		return progBytes;
	}

	/**
	 * A fromBytes longer than getSize() overflows the buffer.
	 */
	public void fromByteArray(byte[] fromBytes) {
		if (bytes == null) {
			bytes = ByteBuffer.allocate(getSize());
		}
		bytes.clear();
		bytes.put(fromBytes);
		bytes.flip();
		fillFrom(bytes);
	}
}
