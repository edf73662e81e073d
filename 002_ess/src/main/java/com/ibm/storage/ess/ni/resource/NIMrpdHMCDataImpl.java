/*
 * Keeps usage statistics and settings for one management source. These are user logins per client
 * type, logins counted under a local or remote policy, peak concurrent logins, IPSec state and
 * connection count, an SNMP trap count, user counts per group and a certificate generation number,
 * plus the command counts held by the parent class. updateUserLogins credits each login to
 * whichever policy policyType holds at that moment, so updatePolicyType has to run before the
 * logins it should govern. coalesce builds a new instance from two: counters add, the concurrency
 * peak takes the larger, and configuration values come from this instance.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;

public class NIMrpdHMCDataImpl extends NIMrpdDataImpl implements
		NIMrpdHMCData {

	private static final long serialVersionUID = 1L;
	
	protected int		userIDCount;
	/**
	 * Highest concurrent value ever passed to updateUserLogins; it only grows, or changes through
	 * the constructor.
	 */
	protected int		maxUserLoginConcurr;
	protected int		remotePolicyCount;	
	/**
	 * Chooses which login counter updateUserLogins increments; any value other than 0 or 1 counts
	 * toward neither.
	 */
	protected int		policyType;
	/**
	 * After coalesce this can hold 2, meaning the two merged instances disagreed.
	 */
	protected int		ipsecEnabled;
	protected int		ipsecConns;
	/**
	 * Indexed by the inherited getClientTypeIndex result; all accesses are guarded to indices 0 to
	 * 5.
	 */
	protected int[]		userLogins;
	protected int		localPolLoginCount;
	protected int		remotePolLoginCount;
	protected int		snmpTrapCount;
	/**
	 * Indexed by the inherited getUserGroupIndex result; accesses are guarded to indices 0 to 9.
	 */
	protected int[]		userCountInGroup;
	protected int		niCertGen;
	

	/**
	 * Starts every counter at zero, with arrays sized 6 and 10 to match the bounds the accessors
	 * check.
	 */
	public NIMrpdHMCDataImpl() {
		this(new long[6], 0, 0, 0, 0, 0, 0, new int[6], 0, 0, 0, new int[10], 0);
	}
	
	/**
	 * The arrays are stored by reference, not copied. userLogins needs at least 6 elements and
	 * userCountInGroup at least 10, because the index guards assume those sizes.
	 */
	public NIMrpdHMCDataImpl(long[] commandCount, int userIDCount, int maxUserLoginConcurr,
            int remotePolicyCount, int policyType, int ipsecEnabled, int ipsecConns, int[] userLogins,
            int localPolLoginCount, int remotePolLoginCount, int snmpTrapCount,
            int[] userCountInGroup, int niCertGen) {
		super(commandCount);
		
		this.userIDCount = userIDCount;
		this.maxUserLoginConcurr = maxUserLoginConcurr;
		
		this.remotePolicyCount = remotePolicyCount;
		this.policyType = policyType;
		
		this.ipsecEnabled = ipsecEnabled;
		this.ipsecConns = ipsecConns;

		this.userLogins = userLogins;
		this.localPolLoginCount = localPolLoginCount;
        this.remotePolLoginCount = remotePolLoginCount;
        
		this.snmpTrapCount = snmpTrapCount;
        this.userCountInGroup = userCountInGroup;
        this.niCertGen = niCertGen;
	}
	
	/**
	 * Synchronized so the per-client count, the policy counter and the peak stay consistent when
	 * logins arrive together. Example: policyType 1, concurrent 3, current peak 2 gives
	 * userLogins[index] + 1, remotePolLoginCount + 1, and a peak of 3.
	 */
	@Override
	public synchronized void updateUserLogins(String userType, int concurrent) {
		int clientType = getClientTypeIndex(userType);
		// An unknown user type (index outside 0 to 5) skips only the per-client count; the policy
		// counter and the peak are still updated.
		if (clientType >= 0 && clientType < 6)
			userLogins[clientType]++;
		// policy type 0 is local, 1 is remote
		if (this.policyType == 0)
			this.localPolLoginCount++;
		else if (this.policyType == 1)
			this.remotePolLoginCount++;
		
		// Lower or equal values leave the recorded peak unchanged.
		if (concurrent > this.maxUserLoginConcurr)
			this.maxUserLoginConcurr = concurrent;
	}
	
	/**
	 * Synchronized on the same monitor as updateUserLogins, so a switch never lands partway
	 * through a login update.
	 */
	@Override
	public synchronized void updatePolicyType(int type) {
	    this.policyType = type;
	}
	
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#setUserIdDefined(int)
     */
    @Override
    public void setUserIdDefined(int userIdDefined) {
        this.userIDCount = userIdDefined;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getUserIdDefined()
     */
    @Override
    public int getUserIdDefined() {
        return this.userIDCount;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getMaxUserLogins()
     */
    @Override
    public int getMaxUserLogins() {
        return maxUserLoginConcurr;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getUserLogins(java.lang.String)
     */
    @Override
    public int getUserLogins(String userType) {
    	// An unrecognised user type reads as 0 rather than failing.
    	int clientType = getClientTypeIndex(userType);
    	if (clientType >= 0 && clientType < 6)
    		return userLogins[clientType];
    	return 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#setRemotePolicyDefined(int)
     */
    @Override
    public void setRemotePolicyDefined(int remotePolicyDefined) {
        this.remotePolicyCount = remotePolicyDefined;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getRemotePolicyDefined()
     */
    @Override
    public int getRemotePolicyDefined() {
        return remotePolicyCount;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getCurrentPolicyType()
     */
    @Override
    public int getCurrentPolicyType() {
        return this.policyType;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getAuthPolicyLogins(int)
     */
    @Override
    public int getAuthPolicyLogins(int policyType) {
    	// The parameter shadows the field: 0 selects local logins, 1 selects remote logins, and
    	// any other value returns 0.
    	if (policyType == 0)
    		return this.localPolLoginCount;
    	else if (policyType == 1)
    		return this.remotePolLoginCount;
    	return 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#setIPSecEnabled(int)
     */
    @Override
    public void setIPSecEnabled(int ipsecEnabled) {
        this.ipsecEnabled = ipsecEnabled;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getIPSecEnabled()
     */
    @Override
    public int getIPSecEnabled() {
        return ipsecEnabled;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#setIPSecConnDefined(int)
     */
    @Override
    public void setIPSecConnDefined(int ipsecConnDef) {
        this.ipsecConns = ipsecConnDef;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getIPSecConnDefined()
     */
    @Override
    public int getIPSecConnDefined() {
        return ipsecConns;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getSNMPTrapCount()
     */
    @Override
    public int getSNMPTrapCount() {
    	return this.snmpTrapCount;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#increaseSNMPTrapCount()
     */
    @Override
    public void increaseSNMPTrapCount() {
    	snmpTrapCount += 1;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getUserCount(java.lang.String)
     */
    @Override
    public int getUserCount(String groupName) {
    	// A group name that maps outside 0 to 9 reads as 0.
    	int clientType = getUserGroupIndex(groupName);
    	if (clientType >= 0 && clientType < 10)
    		return userCountInGroup[clientType];
        return 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#increaseUserCount(java.lang.String)
     */
    @Override
    public void increaseUserCount(String groupName) {
    	// Group names that do not map to 0 to 9 are ignored.
    	int clientType = getUserGroupIndex(groupName);
    	if (clientType >= 0 && clientType < 10)
    		userCountInGroup[clientType]++;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#getNICertGeneration()
     */
    @Override
    public int getNICertGeneration() {
        return this.niCertGen;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData#setNICertGeneration(int)
     */
    @Override
    public void setNICertGeneration(int niCertGeneration) {
        this.niCertGen = niCertGeneration;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdData#coalesce(com.ibm.storage.ess.ni.application.resource.NIMrpdData)
     */
    @Override
    public NIMrpdData coalesce(NIMrpdData nimrpdData) {
        // When the argument is another NIMrpdHMCDataImpl, returns a new merged instance.
        // Otherwise, including null, returns a clone of this, or null if cloning throws.
        NIMrpdHMCDataImpl coalesceData = null;
        if((nimrpdData != null) && (nimrpdData instanceof NIMrpdHMCDataImpl)) {
            
            NIMrpdHMCDataImpl data = (NIMrpdHMCDataImpl)nimrpdData;
            
            // The command and per-client login arrays are combined through the inherited merge
            // helpers.
            long[]		commandCount			= mergeLongArray(this.commandCount, data.commandCount);
            // userIDCount, remotePolicyCount, policyType and niCertGen come from this instance
            // only; the argument's values are dropped.
            int			userIDCount				= this.userIDCount;
            // Example: peaks of 4 and 7 give 7.
            int			maxUserLoginConcurr		= Math.max(this.maxUserLoginConcurr, data.maxUserLoginConcurr);
            int			remotePolicyCount		= this.remotePolicyCount;
            int			policyType				= this.policyType;
            // differing IPSec states are reported as 2
            int			ipsecEnabled			= this.ipsecEnabled != data.ipsecEnabled ? 2 : this.ipsecEnabled;
            // Connection counts add, while the IPSec state above keeps an agreed value or becomes
            // 2. For example, states 1 and 0 give 2, and 1 and 1 give 1.
            int			ipsecConns				= this.ipsecConns + data.ipsecConns;
            
            int[]		userLogins				= mergeIntArray(this.userLogins, data.userLogins);
            int			localPolLoginCount		= this.localPolLoginCount + data.localPolLoginCount;
            int			remotePolLoginCount		= this.remotePolLoginCount + data.remotePolLoginCount;
            
            int			snmpTrapCount			= this.snmpTrapCount + data.snmpTrapCount;
            // The result shares this instance's group array, so a later increaseUserCount on
            // either object shows up in both.
            int[]		userCountInGroup		= this.userCountInGroup;
            int			niCertGen				= this.niCertGen;
            
            coalesceData = new NIMrpdHMCDataImpl(commandCount, userIDCount, maxUserLoginConcurr, remotePolicyCount, policyType,
                    ipsecEnabled, ipsecConns, userLogins, localPolLoginCount, remotePolLoginCount, snmpTrapCount,
                    userCountInGroup, niCertGen);
        
        } else {
            try {
                
                // This path runs for null or another data type; the catch leaves the result null.
                coalesceData = (NIMrpdHMCDataImpl)this.clone();
            
            } catch (CloneNotSupportedException e) {
                // just use null
            }
        }
        return coalesceData;
    }

    @Override
    public String toString() {
        
        // Prints every field, with arrays rendered through the inherited list helpers.
        StringBuffer sb = new StringBuffer("NIMrpdHMCData:[ ");
        
        sb.append("commandCount = " + listLongArray(this.commandCount));
        sb.append(", userIDCount = " + this.userIDCount);
        sb.append(", maxUserLoginConcurr = " + this.maxUserLoginConcurr);
        sb.append(", remotePolicyCount = " + this.remotePolicyCount);
        sb.append(", policyType = " + this.policyType);
        sb.append(", ipsecEnabled = " + this.ipsecEnabled);
        sb.append(", ipsecConns = " + this.ipsecConns);
        sb.append(", userLogins = " + listIntArray(this.userLogins));
        sb.append(", localPolLoginCount = " + this.localPolLoginCount);
        sb.append(", remotePolLoginCount = " + this.remotePolLoginCount);
        sb.append(", snmpTrapCount = " + this.snmpTrapCount);
        sb.append(", userCountInGroup = " + listIntArray(this.userCountInGroup));
        sb.append(", niCertGen = " + this.niCertGen);
        sb.append(" ]");
        
        return sb.toString();
    }
}
