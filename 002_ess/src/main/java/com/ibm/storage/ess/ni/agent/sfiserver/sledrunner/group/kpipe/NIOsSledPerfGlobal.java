/*
 * Maps the 120-byte global performance settings block: fourteen int fields followed by 64 bytes of
 * padding. resolve and toByteArray handle the fields in the same order. Both NIOsSledPerfBuffer
 * and NIOsSledPerfControl embed this block.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe;

import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerConstants;

import java.nio.ByteBuffer;

public class NIOsSledPerfGlobal implements NISledRunnerConstants
{	
	public int active;
	public int enableThrottling;
	public int enableAutomaticAdjustment;
	public int enableQOSThrottlingFB;
	public int enableQOSThrottlingCKD;
	public int enableCAPThrottlingFB;
	public int enableCAPThrottlingCKD;
	public int enableCacheControlFB;						/*Enable Global FB cache optimization */
	public int enableCacheControlCKD;						/*Enable Global CKD cache optimization. */
	public int defaultQOSTarget;					
	public int defaultPenaltyFactorCeiling;
	public int defaultFBClassIndex;
	public int defaultCKDClassIndex;
	public int changeCounter;
	/**
	 * Fourteen ints make 56 bytes; 56 + 64 = 120, the value getSize returns.
	 */
	private static final int padSizeInBytes = 64;

	public void resolve(ByteBuffer data)
	{
		this.active = data.getInt();
		this.enableThrottling = data.getInt(); 						
		this.enableAutomaticAdjustment = data.getInt(); 	
		this.enableQOSThrottlingFB = data.getInt(); 
		this.enableQOSThrottlingCKD = data.getInt(); 
		this.enableCAPThrottlingFB = data.getInt(); 			
		this.enableCAPThrottlingCKD = data.getInt(); 
		this.enableCacheControlFB = data.getInt(); 					
		this.enableCacheControlCKD = data.getInt	();
		this.defaultQOSTarget = data.getInt(); 			
		this.defaultPenaltyFactorCeiling = data.getInt(); 	
		this.defaultFBClassIndex = data.getInt(); 					
		this.defaultCKDClassIndex = data.getInt();
		this.changeCounter  = data.getInt(); 
		// Skips the padding so the position lands on the next structure.
		data.position(data.position() + padSizeInBytes);
	}

	public byte[] toByteArray() {
		// Sized to the full 120 bytes; only 56 are written, and the rest stay zero from allocate,
		// standing for the padding.
		ByteBuffer data = ByteBuffer.allocate(this.getSize());
		data.putInt(this.active); 
		data.putInt(this.enableThrottling); 					
		data.putInt(this.enableAutomaticAdjustment); 	
		data.putInt(this.enableQOSThrottlingFB); 
		data.putInt(this.enableQOSThrottlingCKD); 	
		data.putInt(this.enableCAPThrottlingFB); 			
		data.putInt(this.enableCAPThrottlingCKD); 
		data.putInt(this.enableCacheControlFB); 					
		data.putInt(this.enableCacheControlCKD); 
		data.putInt(this.defaultQOSTarget); 			
		data.putInt(this.defaultPenaltyFactorCeiling); 	
		data.putInt(this.defaultFBClassIndex); 					
		data.putInt(this.defaultCKDClassIndex);
		data.putInt(this.changeCounter); 
		return data.array();
	}
	
	public int getSize() {		
		return 120;		
	}
	
}
