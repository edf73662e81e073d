package com.ibm.storage.ess.ni.agent.sfiserver.config;

/**
 * Common type for the versioned detailed-info classes. It lets one result field hold any version.
 */
public interface NIMcQuery53ResponseDetailedInfo
{

    /**
     * Get a string representation of this object
     * @return string representation of this object
     */
    public String toSimpleString();

}
