package com.ibm.storage.ess.ni.application.results;

import java.util.Vector;

/**
 * This interface can be used to access Logical Path data related information.
 * 
 *  
 */
public interface NILogicalPathQueryResult extends NIResult 
{
	/**
	 * Get the List of Logical PPRC Path of the all the source Logical Storage Subsystem queried
	 * If getLogicalPPRCPathBetweenLSS() is called , then the path object corresponds to that source
	 * and target path.
	 * If getLogicalPPRCPathForSourceLSS() is called, then the path object corresponds to all the 
	 * target path from that source. 
	 * If the getLogicalPPRCPaths() is called, then the NILogicalPPPRCPath object corresponds to all the 
	 * source and target path set. 
	 * 
	 * @return Vector (LogicalPath Object)
	 * The Logical PPRCPath is represented by NILogicalPPRCPath. This is an 
	 * Listenable object on which onLogicalPPRCPathStateChange notification status change
	 * can be registered for. 
	 * @see  com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath
	 */
	public Vector getLogicalPPRCPaths();

}
