/*
 * Builds the performance-group query request. Both constructors set subcommand 0, and the group-ID
 * form also sets classIndex to the group number, which is otherwise left at 0. getRequestData
 * serializes the whole buffer, so every other field goes out as zero.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group;

import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe.NIOsSledPerfBuffer;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;

public class NISledRunnerQueryPerfGroupRequest extends NISledRunnerPerfGroupRequest {

    private NIOsSledPerfBuffer osSledPerfBuffer = new NIOsSledPerfBuffer();

    public NISledRunnerQueryPerfGroupRequest( NIESSID fss )
    {
        osSledPerfBuffer.subcommand = 0;
    }
    
    public NISledRunnerQueryPerfGroupRequest( NIPerformanceGroupID id )
    {
        osSledPerfBuffer.subcommand = 0;
        osSledPerfBuffer.classIndex = id.getPerformanceGroupNumber();
    }
    
    @Override
    public byte[] getRequestData() 
    {
        return osSledPerfBuffer.toByteArray();
    }
}
