/*
 * Abstract base grouping performance-group request types under the common SledRunner request type.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group;

import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerRequest;

public abstract class NISledRunnerPerfGroupRequest extends NISledRunnerRequest 
{



}
