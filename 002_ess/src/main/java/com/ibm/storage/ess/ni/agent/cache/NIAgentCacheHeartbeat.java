/*
 * A heartbeat between peer agent caches. Executing it on receipt and processing its response both
 * call heartBeatReceived. updateSequenceNumber draws a fresh number from the shared counter.
 */
package com.ibm.storage.ess.ni.agent.cache;

/**
 * Heartbeat message exchanged with the peer agent cache.
 *
 */
public class NIAgentCacheHeartbeat extends NIAgentCacheMessage 
{
	public NIAgentCacheHeartbeat(String resetting, NIAgentState aState)
    {
		super(resetting, aState);
    }
    
	public void executeImpl(NIPeerMonitor peerMonitor)
    {
		peerMonitor.heartBeatReceived();
    }

	public void processResponse(NIPeerMonitor peerMonitor) 
	{
		peerMonitor.heartBeatReceived();
	}
	
	public void updateSequenceNumber()
    {
		acquireNextSequenceNumber();
    }
}
