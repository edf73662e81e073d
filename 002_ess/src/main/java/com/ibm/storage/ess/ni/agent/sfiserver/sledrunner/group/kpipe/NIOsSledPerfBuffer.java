/*
 * Holds one performance request or reply buffer: seven int fields, then the global, class and
 * profile input blocks, then the control metadata. resolve reads each part in that order from the
 * buffer's current position, with each nested resolve advancing it. toByteArray writes the parts
 * back in the same order, so the two methods must change together.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe;

import java.nio.ByteBuffer;

public class NIOsSledPerfBuffer extends NIOsSledKpipeBuffer 
{
	public int subcommand;
	public int returnCode;
	public int sledGlobalInputBitMap;
	public int sledClassInputBitMap;
	public int sledProfileInputBitMap;
	public int classIndex;
	public int profileIndex;
	public NIOsSledPerfGlobal perfGlobalInput = new NIOsSledPerfGlobal();
	public NIOsSledPerfClass perfClassInput = new NIOsSledPerfClass();
	public NIOsSledPerfProfile perfProfileInput = new NIOsSledPerfProfile();
	public NIOsSledPerfControl perfCtrlMetaData = new NIOsSledPerfControl();
	
	@Override
	public void resolve(ByteBuffer data) 
	{
		subcommand = data.getInt();
		returnCode = data.getInt();
		sledGlobalInputBitMap = data.getInt();
		sledClassInputBitMap = data.getInt();
		sledProfileInputBitMap = data.getInt();
		classIndex = data.getInt();
		profileIndex = data.getInt();
		perfGlobalInput.resolve(data);
		perfClassInput.resolve(data);
		perfProfileInput.resolve(data);
		perfCtrlMetaData.resolve(data);
	}

	@Override
	public byte[] toByteArray() {		
		// Allocated at exactly getSize; put overflows if a nested toByteArray returns more bytes
		// than its getSize. ByteBuffer writes ints big-endian.
		ByteBuffer data = ByteBuffer.allocate(this.getSize());
		data.putInt(this.subcommand); 
		data.putInt(this.returnCode); 
		data.putInt(this.sledGlobalInputBitMap); 
		data.putInt(this.sledClassInputBitMap); 
		data.putInt(this.sledProfileInputBitMap); 
		data.putInt(this.classIndex); 
		data.putInt(this.profileIndex); 
		data.put(this.perfGlobalInput.toByteArray()); 
		data.put(this.perfClassInput.toByteArray()); 
		data.put(this.perfProfileInput.toByteArray()); 
		data.put(this.perfCtrlMetaData.toByteArray()); 
		// The backing array is returned whole because the buffer was sized to exactly the data
		// written.
		return data.array();
	}

	@Override
	public int getSize() {
		// seven int header fields followed by the nested structures
		return 28 + perfGlobalInput.getSize() + 
				perfClassInput.getSize() + perfProfileInput.getSize() + perfCtrlMetaData.getSize();
	}

}
