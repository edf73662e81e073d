/*
 * Decodes a performance-group query reply into NIPerformanceGroup objects. resolveImpl fills an
 * NIOsSledPerfBuffer from the bytes and acts only when its return code is 0. For a group ID it
 * picks the one class entry at that group number. For any other resource ID it turns every entry
 * of the 32-slot class table into a group built from the ESS, class index and profile index.
 * getPerformanceGroups returns null unless a resolve has succeeded.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe.NIOsSledPerfBuffer;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.kpipe.NIOsSledPerfClass;
import com.ibm.storage.ess.ni.application.resource.NIPerformanceGroup;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIPerformanceGroupImpl;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class NISledRunnerQueryPerfGroupResponse extends NISledRunnerPerfGroupResponse
{
	static private final Logger logger = NILoggerFactory.getLogger(NISledRunnerQueryPerfGroupResponse.class);
	
	protected NIResourceID id;
	protected NIOsSledPerfBuffer osSledPerfBuffer;
	protected NIPerformanceGroup[] perfGrps;
	
	public NISledRunnerQueryPerfGroupResponse(NIResourceID id) {
		this.id = id;
		osSledPerfBuffer = new NIOsSledPerfBuffer();
	}
	
	@Override
	protected boolean resolveImpl(ByteBuffer data) throws Throwable {
		boolean rc = false;
		
		try
		{
			osSledPerfBuffer.resolve(data);
			
			if(osSledPerfBuffer.returnCode == 0)
			{
				if (this.id instanceof NIPerformanceGroupID)
				{
					NIPerformanceGroupID id = (NIPerformanceGroupID)this.id;
					NIOsSledPerfClass[] perfClasses = osSledPerfBuffer.perfCtrlMetaData.perfClasses;
					int pgNum = id.getPerformanceGroupNumber();
					// A group number at or past the table length leaves rc false and no groups; a
					// negative one throws, which resolve turns into false.
					if (pgNum < perfClasses.length)
					{
						// The entry is chosen by array position, so group 3 reads
						// perfClasses[3].profileIndex, and the group keeps the requested ID.
						NIOsSledPerfClass perfGrp = perfClasses[pgNum];
						int profileIndex = perfGrp.profileIndex;
						NIPerformanceGroupImpl pgImpl = new NIPerformanceGroupImpl(id, profileIndex);
						logger.debug_general("Resolved performance group: " + pgImpl);
						perfGrps = new NIPerformanceGroup[]{pgImpl};
						rc = true;
					}
				}
				else
				{
					List<NIPerformanceGroup> perfGrpList = new ArrayList<NIPerformanceGroup>();
					NIESSID ess = this.id.getESS();
					NIOsSledPerfClass[] perfClasses = osSledPerfBuffer.perfCtrlMetaData.perfClasses;
					for (int i = 0; i < perfClasses.length; i++)
					{
						NIOsSledPerfClass perfGrp = perfClasses[i];
						// Here the ID comes from the entry's own classIndex rather than its
						// position in the table.
						NIPerformanceGroupID id = new NIPerformanceGroupID(ess,perfGrp.classIndex);
						NIPerformanceGroupImpl pgImpl = new NIPerformanceGroupImpl(id, perfGrp.profileIndex);
						perfGrpList.add(pgImpl);
						logger.debug_general("Resolved performance group: " + pgImpl);
					}
					perfGrps = perfGrpList.toArray(new NIPerformanceGroup[0]);
					rc = true;
				}
			}
			else
			{
				logger.error("Microcode returns an internal error code : " + osSledPerfBuffer.returnCode);
			}
			
		}finally{
			// Set in finally so the code becomes 2 even when decoding throws, and 0 only on
			// success.
			setCode(rc?0:2);
		}
		
		return rc;
	}
		
	public NIPerformanceGroup[] getPerformanceGroups()
	{
		return perfGrps;
	}
}
