/*
 * Turns raw SledRunner reply bytes into a result: resolve wraps the array in a big-endian
 * ByteBuffer and hands it to the subclass's resolveImpl. Any Throwable from decoding, such as a
 * buffer underflow on short data, is logged and becomes false instead of propagating.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerResponse;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.nio.ByteBuffer;

public abstract class NISledRunnerPerfGroupResponse extends NISledRunnerResponse 
{
	static private final Logger logger = NILoggerFactory.getLogger(NISledRunnerPerfGroupResponse.class);

	@Override
	public boolean resolve(byte[] data) 
	{
		boolean rc = false;
		
		try
		{
			rc = resolveImpl(ByteBuffer.wrap(data));
		} catch (Throwable e)
		{
			logger.error("Error occurs while resolving response data.");
			logger.throwable(e);
			rc = false;
		}
		return rc;
	}

	protected abstract boolean resolveImpl(ByteBuffer data) throws Throwable;
}
