/*
 * Maps one 120-byte performance class entry: eight ints, a 24-byte name, eight more ints and 32
 * bytes of padding. resolve reads the fields and skips the padding; toByteArray writes the same
 * fields in the same order.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe;

import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerConstants;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class NIOsSledPerfClass implements NISledRunnerConstants
{		
	public int classIndex;	
	public int profileIndex;
	public int active;
	public int allowThrottling;
	public int throttleToCeiling;
	public int enableTpIOPSCap;						/*Enable the Throughput IOPS cap */
	public int enableTpMBPSCap;						/*Enable the Throughput MBPS cap */
	public int enableCacheUtilization;				/*Enable cache in the class */
	public String className; 
	public int controlPriority;	
	public int qosTarget;
	public int penaltyFactorCeiling;
	public int tpIOPSCap;				/*The Throughput IOPS cap */
	public int tpMBPSCap;				/*The Throughput MBPS cap */
	public int cacheUtilization;
	public int changeCounter;
	public int type;
	/**
	 * Trailing bytes after the last int: 32 + 24 + 32 + 32 = 120, matching getSize.
	 */
	private static final int padSizeInBytes = 32;
	
	public void resolve(ByteBuffer data) {
		classIndex = data.getInt();	
		profileIndex = data.getInt();
		active = data.getInt(); 
		allowThrottling = data.getInt();						
		throttleToCeiling = data.getInt();					
		enableTpIOPSCap = data.getInt();				
		enableTpMBPSCap = data.getInt();					
		enableCacheUtilization = data.getInt();				
		// The name occupies a fixed 24-byte slot in the layout whatever its text length.
		byte[] tmp = new byte[24];
		data.get(tmp);
		NIByteArray byteArr = new NIByteArray(tmp);
		className = byteArr.extractString(0, tmp.length);
		controlPriority = data.getInt();	
		qosTarget = data.getInt();
		penaltyFactorCeiling = data.getInt();
		tpIOPSCap = data.getInt(); 
		tpMBPSCap = data.getInt();	
		cacheUtilization = data.getInt();
		changeCounter = data.getInt();  
		type = data.getInt(); 
		// Skips the padding without reading it, so the next entry in a table starts at its own
		// offset.
		data.position(data.position() + this.padSizeInBytes);
	}

	public byte[] toByteArray() {		
		ByteBuffer data = ByteBuffer.allocate(this.getSize());
		data.putInt(this.classIndex); 
		data.putInt(this.profileIndex); 
		data.putInt(this.active); 
		data.putInt(this.allowThrottling);
		data.putInt(this.throttleToCeiling);
		data.putInt(this.enableTpIOPSCap);
		data.putInt(this.enableTpMBPSCap);
		data.putInt(this.enableCacheUtilization);
		// Encoded with the platform default charset; names longer than 24 bytes are cut, and
		// shorter ones are followed by zeros.
		byte[] tmp = new byte[24];
		Arrays.fill(tmp, 0, tmp.length, (byte)0);
		if(this.className != null)
		{
			byte[] src = this.className.getBytes();
			System.arraycopy(src, 0, tmp, 0, Math.min(src.length, tmp.length));
		}
		data.put(tmp);
		data.putInt(this.controlPriority); 
		data.putInt(this.qosTarget);
		data.putInt(this.penaltyFactorCeiling);
		data.putInt(this.tpIOPSCap);
		data.putInt(this.tpMBPSCap);
		data.putInt(this.cacheUtilization);
		data.putInt(this.changeCounter);
		data.putInt(this.type);
		// The padding is not written; ByteBuffer.allocate zero-fills, so the last 32 bytes go out
		// as zeros.
		return data.array();
	}
	
	public int getSize() {		
		return 120;
	}

}
