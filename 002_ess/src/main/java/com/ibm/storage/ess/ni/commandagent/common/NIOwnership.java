package com.ibm.storage.ess.ni.commandagent.common;

/**
 * Provides access to rank and server ownership information.
 * 
 */
public interface NIOwnership {

    /**
     * Check to see if rank is owned by (this) server.
     * 
     * @param rankNumber Rank number to check.
     * @return True if rank is owned by (this) server.
     */
    public boolean isLocallyOwned(int rankNumber);

    /**
     * Check to see if rank number exists.
     * 
     * @param rankNumber Rank number to check.
     * @return True if rank exists.
     */
    public boolean exists(int rankNumber);

    /**
     * Return true if this node is the leader node.
     * 
     * @return True if this node is the leader node.
     */
    public boolean isLeaderNode();
}
