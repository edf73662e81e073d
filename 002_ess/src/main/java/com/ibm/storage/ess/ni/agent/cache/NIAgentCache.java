package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.commandagent.NICommandAgent;
import com.ibm.storage.ess.ni.commandagent.common.NILssInfo;
import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <code>NIAgentCache</code> holds this agent's cached view of LSS ownership and volume information,
 * together with the agent state used when exchanging updates with the peer.
 *
 */
public abstract class NIAgentCache implements NIOwnership
{
	private static final Logger logger = NILoggerFactory.getLogger(NIAgentCache.class);
	
	public static final int SERVER_0 = 0;
	public static final int SERVER_1 = 1;
	
	public static final int TYPE_CKD = 0;
	public static final int TYPE_FB = 1;
	
	public static final int UNDEFINED_LSS = -1;
	
	static final long UPDATE_THROTTLE_TIME = 5 * 1000;
	private static final long UPDATE_TIMEOUT = 15 * 1000;
	
	public static final NIAgentCache CACHE;
	
	/**
	 * The cache type is chosen from the agent type at class load, and a first update is scheduled
	 * immediately.
	 */
	static
	{
		CACHE = constructCacheObject();
		CACHE.scheduleUpdate(false);
	}
	
	protected String mtms;
	protected int serverNum;
	protected boolean leader;
	protected long wwnn;
	protected NILssInfo lssInfo = new NIFullOwnershipLssInfo();
	protected NILssInfo peerLssInfo = new NIFullOwnershipLssInfo();
	protected NIAgentState state = new NIAgentState();
	private boolean updateTimedOut = false;
	private boolean peerNotifyNeeded = false;
	private NICommandAgent commandAgent = null;
	
	protected NIAgentCache()
	{
		;
	}
	
	/**
	 * Update the cache with straight information
	 */
	void update()
	{
		// 3 = updating
		state.setState(3);
		updateImpl();
		synchronized( state )
		{
			// 1 = idle
			state.setState(1);
			updateTimedOut = false;
			state.notifyAll();
		}
	}
	
	protected abstract void updateImpl();
	
	private static NIAgentCache constructCacheObject()
	{
		NIAgentCache impl = null;
		int agentType = NIAgentProperties.getAgentType();
		
		switch(agentType)
		{
		case NIAgentProperties.AGENT_TYPE.ONLINE_2107_CEC:
			impl = new NI2107AgentCache();
			break;
		default:
			impl = new NIDefaultAgentCache();
			break;
		}
		
		logger.debug_general("agent cache type: " + impl.getClass(), "NIAgentCache", "constructCacheObject", null);
		
		return impl;
	}
	
	public boolean isLeaderNode()
	{
		return leader;
	}
	
	public boolean areEvenResourcesOwned()
	{
		// Stops below 0xff, so LSS numbers 0x00 to 0xfe are scanned in even steps; the odd scan
		// covers 0x01 to 0xfd.
		for (int lssNum = 0;lssNum < 0xff;lssNum+=2)
		{
			if (isLocallyOwned(lssNum))
				return true;
		}
		
		return false;
	}
	
	public boolean areOddResourcesOwned()
	{
		for (int lssNum = 0x01;lssNum < 0xff;lssNum+=2)
		{
			if (isLocallyOwned(lssNum))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Example: with serverNum 1, an LSS 0x05 absent from the cache is ours while the peer runs and
	 * no update is in progress; 0x04 is ours only when the peer is down.
	 */
	public boolean isLocallyOwned(int lssNum) {
		
		boolean updating = isUpdating();
		return (lssInfo.isOwnedBy(serverNum, lssNum) ||
		        //an LSS missing from the cache counts as ours when the peer is down,
		        //or when its parity matches this server and no update is in progress
		        (!lssInfo.exists(lssNum) && (!NIPeerMonitor.PEER_MONITOR.isPeerRunning() || ((lssNum % 2 == serverNum) && !updating))));

	}
	
	public boolean exists(int lssNum)
	{
		return lssInfo.exists(lssNum);
	}
	
	public boolean exists(int lssNum, int volNum)
	{
		return lssInfo.exists(lssNum, volNum);
	}

	public String getMTMS() {
		return mtms;
	}
	
	public long getWWNN() {
		return wwnn;
	}	
	
	public int getLSSType(int lssNum) {
		return lssInfo.getLssType(lssNum);
	}
	
	public int getOwningServerNumber(int lssNum) {
		return lssInfo.getOwningServerNumber(lssNum);
	}
	
	public boolean isOwnedBy(int serverNumber, int lssNum)
	{
		return lssInfo.isOwnedBy(serverNumber, lssNum);
	}
	
	public int getLssType(int lssNum)
	{
		return lssInfo.getLssType(lssNum);
	}
	
	public boolean isType(int lssNum, int type)
	{
		return lssInfo.isType(lssNum, type);
	}
	
	public boolean areVolumesDefined(int lssNum)
	{
		return lssInfo.areVolumesDefined(lssNum);
	}
	
	public int getFirstVolNum(int lssNum)
	{
		return lssInfo.getFirstVolNum(lssNum);
	}
	
	public int getLastVolNum(int lssNum)
	{
		return lssInfo.getLastVolNum(lssNum);
	}
	
	public int getServerNum() {
		return serverNum;
	}
	
	public abstract int getFirstLssNum();
	
	public abstract void scheduleUpdate(boolean peerNotify);
	
	public abstract void scheduleImmediateUpdate(boolean peerNotify);
	
	/**
	 * Blocks up to UPDATE_TIMEOUT (15 s) for a running update. After one timeout later calls
	 * return at once until update() clears the flag.
	 */
	public boolean isUpdating()
	{	
		int loops = 0;
		
		synchronized( state )
		{
			// 3 = updating
			boolean updating = (state.getState() == 3);
			if (updating && !updateTimedOut)
			{
				try
				{
					long startTime = System.currentTimeMillis();
					state.wait(UPDATE_TIMEOUT);
					long currentTime = System.currentTimeMillis();
					// wait may return early on notify or spuriously; only an elapsed time over 15
					// s marks the timeout.
					if( (currentTime - startTime) > UPDATE_TIMEOUT )
					{
						updateTimedOut = updating;
						
						logger.warning("Timed out waiting for update to complete.");
					}
				}
				catch( InterruptedException ie )
				{
					logger.warning("waiting for update was interrupted");
					logger.throwable(ie);
				}
				updating = (state.getState() == 3);
			}
			return updating;
		}
	}
	
	/**
	 * <code>waitForNextUpdate</code> will wait until the next update of the cache has completed.
	 */
	public abstract void waitForNextUpdate() throws InterruptedException;

	/**
	 * <code>setCommandAgent</code> set the command agent for exchanging messages between this network info agent and others
	 * @param agent	NICommandAgent
	 */
	public void setCommandAgent(NICommandAgent agent)
	{
		commandAgent = agent;
	}
	
	/**
	 * <code>getCommandAgent</code> gets the command agent hosted on this network info agent
	 * @return agent	NICommandAgent
	 */
	public NICommandAgent getCommandAgent()
	{
		return commandAgent;
	}
	
	public boolean isStarting() {
		// 2 = starting
		return state.getState() == 2;
	}
	
	/**
	 * <code>getState</code> returns a copy of the state of this cache.
	 * It waits for a running update via isUpdating first.
	 * @return NIAgentState copy of the current state
	 */
	public NIAgentState getState()
	{
		// Called for its wait, so the copy is not taken in the middle of an update.
		isUpdating();
		return (NIAgentState )state.clone();
	}
	
	NILssInfo getLssInfo() {
		return lssInfo;
	}
	
	void setPeerLssInfo(NILssInfo peerInfo)
	{
		peerLssInfo = peerInfo;
	}
	
	NILssInfo getPeerLssInfo() {
		return peerLssInfo;
	}
	
	public byte[] getLssVolBitmap(int lssNum)
	{
		return lssInfo.getLssVolBitmap(lssNum);
	}
	
	public void setPeerNotifyNeeded(boolean needed)
	{
		peerNotifyNeeded = needed;
	}
	
	public boolean isPeerNotifyNeeded()
	{
		return peerNotifyNeeded;
	}
	
	/**
	 * Fake lss info implementation which claims to own everything.
	 */
	public static class NIFullOwnershipLssInfo implements NILssInfo, Serializable
	{
		private static final long serialVersionUID = 0x0001L;

		private static final int NUM_OF_BYTES_FOR_VOL_BM_PER_LSS = 32;

		private static final int MAX_VOLUME_NUM = 0xFF;
		/**
		 * 1750 CEC agents address LSS 0x00 to 0x1F, all others 0x00 to 0xFF.
		 */
		private static final int MAX_LSS_NUM = (NIAgentProperties.getAgentType() == NIAgentProperties.AGENT_TYPE.ONLINE_1750_CEC) ? 0x1F : 0xFF;
		
		public NIFullOwnershipLssInfo()
		{}
		
		public int getOwningServerNumber(int sourceLss)
		{
			int serverNumber = -1;
			// Returns -1 outside the LSS range; even numbers belong to server 0, odd ones to
			// server 1.
			if ((sourceLss >= 0) && (sourceLss <= MAX_LSS_NUM))
				serverNumber = (sourceLss % 2) == 0 ? NIAgentCache.SERVER_0 : NIAgentCache.SERVER_1;
				
			return serverNumber;
		}
		
		/**
		 * Ownership follows the parity of the LSS number
		 */
		public boolean isOwnedBy(int serverAffinity, int affinityNumber)
		{
			boolean isOwned = false;
			
			if ((affinityNumber >= 0) && (affinityNumber <= MAX_LSS_NUM))
				isOwned = (affinityNumber % 2) == serverAffinity;
			
			return isOwned;
		}
		
		public int getLssType(int sourceLss) {
			return TYPE_CKD;
		}

		public boolean isType(int lssNum, int type) {
			return true;
		}

		/**
		 * We claim to own everything
		 */
		public boolean exists(int sourceLss) {
			return (sourceLss >= 0) && (sourceLss <= MAX_LSS_NUM);
		}

		/**
		 * We claim to own everything
		 */
		public boolean areVolumesDefined(int sourceLss) {
			return (sourceLss >= 0) && (sourceLss <= MAX_LSS_NUM);
		}
	
		
		/**
		 * We claim that vol numbers are from 0x00 to 0xff
		 */
		public int getFirstVolNum(int sourceLss)
		{
			return 0x00;
		}
	
		/**
		 * We claim that vol numbers are from 0x00 to 0xff
		 */
		public int getLastVolNum(int sourceLss)
		{
			return 0xFF;
		}
	
		
		/**
		 * We return a full bitmap of volume numbers is from 0x00 to 0xff
		 */
		public byte[] getLssVolBitmap(int sourceLss)
		{
			// 32 bytes are 256 bits, one for each volume 0x00 to 0xFF; out-of-range LSS numbers
			// get an all-clear map.
			byte[] fullBmp = new byte[NUM_OF_BYTES_FOR_VOL_BM_PER_LSS];
			
			if ((sourceLss >= 0) && (sourceLss <= MAX_LSS_NUM))
				Arrays.fill(fullBmp, 0, fullBmp.length, (byte )0xff);
			
			return fullBmp;
		}
		
		/**
		 * We claim to own everything
		 */
		public boolean exists(int sourceLss, int volNum)
		{
			return ((sourceLss >= 0) && (sourceLss <= MAX_LSS_NUM) && 
			         (volNum >= 0) && (volNum <= MAX_VOLUME_NUM));
		}
	
		/**
		 * Every instance is equal to every other; equals is overridden but hashCode is not.
		 */
		public boolean equals(Object aFakeLssInfo)
		{
			boolean isEqual = false;
			
			if ((aFakeLssInfo != null) &&
			    (aFakeLssInfo instanceof NIFullOwnershipLssInfo))
				isEqual = true;
			
			return isEqual;
		}
		
		public String toString()
		{
			StringBuilder callSummary = new StringBuilder();
			
			callSummary.append("\n\t\t\t\t<<<...Fake Lss Info...>>>");
			
			callSummary.append("\nVolume Bitmap: " );
			callSummary.append( "\n\t\t\t\t<<<...Fake Bitmap Info...>>>");
			
			return callSummary.toString();
		}
	}
}
