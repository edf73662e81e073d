/*
 * Exposes the parsed LSS info that a PA LSS query produced.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.lssinfo;

public interface NIPALssInfoQueryResult
{
	public NIPAIoctlLssInfo getLssInfo();
}
