/*
 * Base class for messages exchanged with the peer agent cache. Each instance takes a number from
 * one class-wide counter at construction, and updateSequenceNumber-style callers can draw another.
 * execute(NIPeerMonitor) runs the subclass logic and then marks the message executed, which
 * isResponse reports. The generic NICommand execute path is unsupported.
 */
package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;

public abstract class NIAgentCacheMessage extends NICommand
{
	protected NIAgentState state;
	private String originatingAddress = null;
	private boolean rejected = false;
	/**
	 * Initialized when this class loads, by reading NIAgentCache.CACHE. Server 0 starts at 0 and
	 * any other server at 1000000, so the two number sets start apart.
	 */
	private static int sequenceNumber = getStartingSequenceNumber();
	private int sequence;
	private boolean executed;

	private static int getStartingSequenceNumber()
	{
		return (NIAgentCache.CACHE.getServerNum() == NIAgentCache.SERVER_0) ? 0 : 1000000;
	}
	
	private static synchronized int getSequenceNumber()
	{
	    // Resets instead of overflowing to a negative value. A server 1 counter at
	    // Integer.MAX_VALUE next returns 1000000.
	    if (sequenceNumber >= Integer.MAX_VALUE)
	    {
	        sequenceNumber = getStartingSequenceNumber();
	    }
	    else
	    {
	        sequenceNumber++;
	    }
	    
		return sequenceNumber;
	}
	
	protected void acquireNextSequenceNumber()
    {
		sequence = getSequenceNumber();
    }
	
	public NIAgentCacheMessage(String resetting, NIAgentState aState)
	{
		super();
		// The first argument is kept as the originating address that getOriginatingAddress and
		// toString report.
		originatingAddress = resetting;
		this.state = aState;
		acquireNextSequenceNumber();
	}
	
	public void execute(NIPeerMonitor peerMonitor)
	{
		executeImpl(peerMonitor);
		// Set only after executeImpl returns, so an exception leaves isResponse false.
		executed = true;
	}
	
	public abstract void executeImpl(NIPeerMonitor peerMonitor);
	
	public String getOriginatingAddress()
	{
		return originatingAddress;
	}
	
	public void setRejected()
	{
		rejected = true;
	}
	
	public boolean isRejected()
	{
		return rejected;
	}
	
	public void execute(NIServicesInterface ns, NIResponseInterface ri)
	{
		// Cache messages are run only through execute(NIPeerMonitor).
		throw new UnsupportedOperationException();
	}
	
	public boolean isResponse()
	{
		return executed;
	}
	
	public abstract void processResponse(NIPeerMonitor peerMonitor);
	
	public String toString()
	{
		return this.getClass().getName() + "." + originatingAddress + " " + state + ":" + sequence + ":" + executed;
	}

	public NIAgentState getState()
	{
		return state;
	}

	public void setState(NIAgentState state)
	{
		this.state = state;
	}
}
