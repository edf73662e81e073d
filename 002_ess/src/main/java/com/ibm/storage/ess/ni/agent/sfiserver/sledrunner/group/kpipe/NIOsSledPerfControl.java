/*
 * Maps the control metadata block: version and size ints, one global block, a table of 32 class
 * entries and a table of 32 profile entries. resolve and toByteArray walk these parts in the same
 * order, and getSize sums them.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe;

import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerConstants;

import java.nio.ByteBuffer;

public class NIOsSledPerfControl implements NISledRunnerConstants 
{
	public int version;
	public int size;
	public NIOsSledPerfGlobal perfGlobal = new NIOsSledPerfGlobal();
	public NIOsSledPerfClass[] perfClasses = new NIOsSledPerfClass[32];
	public NIOsSledPerfProfile[] perfProfiles;

	/**
	 * Fills both tables up front because resolve decodes into the existing elements and would fail
	 * on null slots.
	 */
	public NIOsSledPerfControl()
	{
		for(int index = 0; index < 32; ++index)
		{
			perfClasses[index] = new NIOsSledPerfClass();
		}
		
		perfProfiles = new NIOsSledPerfProfile[32];
		for(int index = 0; index < 32; ++index)
		{
			perfProfiles[index] = new NIOsSledPerfProfile();
		}
	}
	
	public void resolve(ByteBuffer data) {
		this.version = data.getInt();
		this.size = data.getInt();
		this.perfGlobal.resolve(data);
		for(int index = 0; index < 32; ++index)
		{
			this.perfClasses[index].resolve(data);
		}
		
		for(int index = 0; index < 32; ++index)
		{
			this.perfProfiles[index].resolve(data);
		}
	}

	public byte[] toByteArray() {
		ByteBuffer data = ByteBuffer.allocate(this.getSize());
		data.putInt(this.version);
		data.putInt(this.size);
		data.put(this.perfGlobal.toByteArray());
		for(int index = 0; index < 32; ++index)
		{
			data.put(this.perfClasses[index].toByteArray());
		}
		
		for(int index = 0; index < 32; ++index)
		{
			data.put(this.perfProfiles[index].toByteArray());
		}
		return data.array();
	}

	public int getSize() {
		// The encoded length comes from the part sizes, not from the decoded size field. With
		// 120-byte global and class blocks, that is 8 + 120 + 32 × 120 = 3968 bytes before the
		// profiles.
		int length = 8 +  this.perfGlobal.getSize();
		
		for(int index = 0; index < 32; ++index)
		{
			length += this.perfClasses[index].getSize();
		}
		
		for(int index = 0; index < 32; ++index)
		{
			length += this.perfProfiles[index].getSize();
		}
		return length;
	}

}
