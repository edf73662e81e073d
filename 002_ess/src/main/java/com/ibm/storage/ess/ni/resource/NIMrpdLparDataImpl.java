/*
 * Counts command traffic per client type for one source, keeping query and non-query CCW commands
 * in separate six-slot arrays alongside the parent's command counts and a key certificate
 * generation number. Reads and increments lock on the array they touch, so the two arrays are
 * guarded independently. coalesce builds a new instance that merges all three arrays from both
 * sides and keeps this instance's keyCertGen.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdLparData;

public class NIMrpdLparDataImpl extends NIMrpdDataImpl implements
		NIMrpdLparData {

	private static final long serialVersionUID = 1L;

	protected long[]		queryCCWCount;
    protected long[]		nonQueryCCWCount;
    protected int			keyCertGen;
    
	/**
	 * Leaves commandCount to the parent's no-arg constructor; both CCW arrays get six slots to
	 * match the index guards.
	 */
	public NIMrpdLparDataImpl() {
		this.queryCCWCount		= new long[6];
		this.nonQueryCCWCount	= new long[6];
		this.keyCertGen			= 0;
	}
	
	/**
	 * The arrays are kept by reference and each CCW array needs at least six elements.
	 */
	public NIMrpdLparDataImpl(long[] commandCount, long[] queryCCWCount, long[] nonQueryCCWCount,
            int keyCertGen) {
		super(commandCount);
		
		this.queryCCWCount		= queryCCWCount;
        this.nonQueryCCWCount	= nonQueryCCWCount;
        this.keyCertGen			= keyCertGen;
	}

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdLparData#getQueryCCWCommand(java.lang.String)
     */
    @Override
    public long getQueryCCWCommand(String clientType) {
    	int index = getClientTypeIndex(clientType);
    	// Client types that map outside 0 to 5 read as 0 without taking the lock.
    	if (index < 0 || index >= 6)
    		return 0;
    	// Locks the array object itself, so the read pairs with the increments guarded by the same
    	// monitor.
    	synchronized(queryCCWCount) {
    		return queryCCWCount[index];
    	}
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdLparData#getNonQueryCCWCommand(java.lang.String)
     */
    @Override
    public long getNonQueryCCWCommand(String clientType) {
    	int index = getClientTypeIndex(clientType);
    	if (index < 0 || index >= 6)
    		return 0;
    	synchronized(nonQueryCCWCount) {
    		return nonQueryCCWCount[index];
    	}
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdLparData#increaseQueryCCWCommand(java.lang.String)
     */
    @Override
    public void increaseQueryCCWCommand(String clientType) {
    	// Unknown client types are ignored.
    	int index = getClientTypeIndex(clientType);
    	if (index < 0 || index >= 6)
    		return;
    	synchronized(queryCCWCount) {
    		// The read-modify-write runs under the array's lock so concurrent increments are not
    		// lost.
    		queryCCWCount[index] += 1;
    	}
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdLparData#increaseNonQueryCCWCommand(java.lang.String)
     */
    @Override
    public void increaseNonQueryCCWCommand(String clientType) {
    	int index = getClientTypeIndex(clientType);
    	if (index < 0 || index >= 6)
    		return;
    	synchronized(nonQueryCCWCount) {
    		nonQueryCCWCount[index] += 1;
    	}
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdLparData#setKeyCertGeneration(int)
     */
    @Override
    public void setKeyCertGeneration(int keyCertGen) {
        this.keyCertGen = keyCertGen;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdLparData#getKeyCertGeneration()
     */
    @Override
    public int getKeyCertGeneration() {
        return this.keyCertGen;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIMrpdData#coalesce(com.ibm.storage.ess.ni.application.resource.NIMrpdData)
     */
    @Override
    public NIMrpdData coalesce(NIMrpdData nimrpdData) {
        // A matching type merges into a new instance; anything else, including null, yields a
        // clone of this or null if cloning throws.
        NIMrpdLparDataImpl coalesceData = null;
        if((nimrpdData != null) && (nimrpdData instanceof NIMrpdLparDataImpl)) {
            
            NIMrpdLparDataImpl data = (NIMrpdLparDataImpl)nimrpdData;
            
            long[]		commandCount		= mergeLongArray(this.commandCount, data.commandCount);
            long[]		queryCCWCount		= mergeLongArray(this.queryCCWCount, data.queryCCWCount);
            long[]		nonQueryCCWCount	= mergeLongArray(this.nonQueryCCWCount, data.nonQueryCCWCount);
            // Only this instance's certificate generation survives the merge.
            int			keyCertGen			= this.keyCertGen;
            
            coalesceData = new NIMrpdLparDataImpl(commandCount, queryCCWCount, nonQueryCCWCount, keyCertGen);
        
        } else {
            try {
                
                coalesceData = (NIMrpdLparDataImpl)this.clone();
            
            } catch (CloneNotSupportedException e) {
                // just use null
            }
        }
        return coalesceData;
    }
    
    @Override
    public String toString() {
        
        // Prints the three arrays through the inherited list helper, then keyCertGen.
        StringBuffer sb = new StringBuffer("NIMrpdLparData:[ ");
        
        sb.append("commandCount = " + listLongArray(this.commandCount));
        sb.append(", queryCCWCount = " + listLongArray(this.queryCCWCount));
        sb.append(", nonQueryCCWCount = " + listLongArray(this.nonQueryCCWCount));
        sb.append(", keyCertGen = " + this.keyCertGen);
        sb.append(" ]");
        
        return sb.toString();
    }
}
