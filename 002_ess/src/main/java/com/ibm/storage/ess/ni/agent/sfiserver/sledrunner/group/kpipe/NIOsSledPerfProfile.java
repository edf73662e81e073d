/*
 * Maps one performance profile record between a ByteBuffer and a fixed 120-byte layout: seven
 * ints, a 24-byte name, eight more ints, then 36 bytes of padding. resolve fills the public fields
 * from a buffer positioned at a record start and leaves the buffer at the next record. toByteArray
 * writes the same fields in the same order, and getSize gives the record length that both methods
 * depend on.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe;

import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerConstants;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class NIOsSledPerfProfile implements NISledRunnerConstants {

	public int profileIndex;
	public int active;
	public int allowThrottling;
	public int throttleToCeiling;
	public int enableTpIOPSCap;
	public int enableTpMBPSCap;
	public int enableCacheUtilization;
	public String profileName;
	public int controlPriority;
	public int qosTarget;
	public int penaltyFactorCeiling;
	public int tpIOPSCap;
	public int tpMBPSCap;
	public int cacheUtilization;
	public int changeCounter;
	public int type;
	
	/**
	 * These bytes follow the 84 bytes of fields so that the record fills getSize(): 28 + 24 + 32 +
	 * 36 = 120.
	 */
	private final static int padSizeInBytes = 36;
	
	public void resolve(ByteBuffer bb) {

		this.profileIndex = bb.getInt();
		this.active = bb.getInt();
		this.allowThrottling = bb.getInt();
		this.throttleToCeiling = bb.getInt();
		this.enableTpIOPSCap = bb.getInt();
		this.enableTpMBPSCap = bb.getInt();
		this.enableCacheUtilization = bb.getInt();
		// The name always takes exactly 24 bytes, so the ints after it stay at fixed offsets.
		byte[] profileNameBytes = new byte[24];
		bb.get(profileNameBytes);
		NIByteArray niBA = new NIByteArray(profileNameBytes);
		this.profileName = niBA.extractString(0,profileNameBytes.length);
		this.controlPriority = bb.getInt();
		this.qosTarget = bb.getInt();
		this.penaltyFactorCeiling = bb.getInt();
		this.tpIOPSCap = bb.getInt();
		this.tpMBPSCap = bb.getInt();
		this.cacheUtilization = bb.getInt();
		this.changeCounter = bb.getInt();
		this.type = bb.getInt();
		// skip the trailing padding
		bb.position( bb.position() + padSizeInBytes);
		
	}

	public byte[] toByteArray() {

		// allocate zero-fills the buffer, so the 36 trailing padding bytes, which are never
		// written below, come out as zeros in the returned array.
		ByteBuffer bb = ByteBuffer.allocate(this.getSize());

		bb.putInt(this.profileIndex);
		bb.putInt(this.active);
		bb.putInt(this.allowThrottling);
		bb.putInt(this.throttleToCeiling);
		bb.putInt(this.enableTpIOPSCap);
		bb.putInt(this.enableTpMBPSCap);
		bb.putInt(this.enableCacheUtilization);
		byte[] profileNameBytes = new byte[24];
		Arrays.fill(profileNameBytes, 0, profileNameBytes.length, (byte) 0x0);
		if(this.profileName != null) {
			// This uses the platform default charset. A name longer than 24 bytes is cut to its
			// first 24, and a null name leaves the field all zeros.
			byte[] pnb = this.profileName.getBytes();
			System.arraycopy(pnb, 0, profileNameBytes, 0, Math.min(pnb.length, profileNameBytes.length));
		}
		bb.put(profileNameBytes);
		bb.putInt(this.controlPriority);
		bb.putInt(this.qosTarget);
		bb.putInt(this.penaltyFactorCeiling);
		bb.putInt(this.tpIOPSCap);
		bb.putInt(this.tpMBPSCap);
		bb.putInt(this.cacheUtilization);
		bb.putInt(this.changeCounter);
		bb.putInt(this.type);

		return bb.array();
	}

	public int getSize() {

		return 30 * Integer.BYTES;

	}
}
