package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.ni.application.results.NIConfigResult;

/**
 * Result of the query 53 logical configuration command. A summary query fills the header and
 * summary info. A detailed query also fills detailed info. A failed query carries only placeholder
 * summary and detailed entries.
 */
public interface NIMcLogicalConfigQuery53Result extends NIConfigResult
{

    /**
     * Default integer value for any value returned by SFI server that is not set.
     * A value of -1 indicates no value received
     */
    int       DEFAULT_INT     = -1;

    /** Default boolean value for any flag field returned by SFI server that is not set.
     *  The default value is false
     */
    boolean   DEFAULT_BOOLEAN = false;

    /**
     * Get the header information for this set of results
     * @return NIMcQuery53ResponseHeader object that contains header information for this result
     */
    public NIMcQuery53ResponseHeader getHeaderInfo();

    /**
     * Get Summary Information for each extent pool. The position in the array corresponds to the position
     * in the array of extent pool objects that were used to run this command
     * @return array of NIMcQuery53ResponseSummaryInfo objects
     */
    public NIMcQuery53ResponseSummaryInfo[] getSummaryInfoArray();

    /**
     * Get the detailed response information for this query
     * @return NIMcQuery53ResponseDetailedInfo object that has all the detailed response information for this query
     */
    public NIMcQuery53ResponseDetailedInfo getDetailedInfo();

    /**
     * Get a string representation of this object
     * @return string representation of this object
     */
    @Override
    public String toString();
}
