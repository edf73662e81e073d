/*
 * Contract for kpipe structures that decode themselves from a ByteBuffer and encode back to bytes,
 * with getSize giving the encoded length.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe;

import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerConstants;

import java.nio.ByteBuffer;

public abstract class NIOsSledKpipeBuffer implements NISledRunnerConstants
{	
	public abstract void resolve(ByteBuffer data);
	public abstract byte[] toByteArray();
	public abstract int getSize();
}
