/*
 * Describes an XDC out-of-sync query for one session on one LSS, narrowed by NIXDCQueryOOS
 * options. The constructor stores the inputs, getResults returns the single NIXDCOutOfSyncStatus
 * held in results, and toStringImpl formats everything for display.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIXDCOutOfSyncQuery extends NIQuery 
{
	private static final Logger logger = NILoggerFactory.getLogger(NIXDCOutOfSyncQuery.class);
	private static final long serialVersionUID = 1L;
	
	private NISessionID sessionID;
	private NIXDCQueryOOS [] options;
	private NILSSID lss;
	/**
	 * A single status object rather than an array, so toStringImpl appends it directly; it starts
	 * out null.
	 */
	private NIXDCOutOfSyncStatus results;

	public NIXDCOutOfSyncQuery(NISessionID sessionID, NILSSID lss, NIXDCQueryOOS [] options)
	{
		this.sessionID = sessionID;
		this.lss = lss;
		this.options = options;
	}
	
	public void execute(NIServer server, NIClientInterface nici) {}
	
	public NIXDCOutOfSyncStatus getResults() { return this.results; }
	
	/**
	 * Writes "session:lss", the options one per line with no indent, then the result. Two options
	 * and no result give "S:L\noptions: \nA\nB\nresults: null"; a null options array prints as
	 * null.
	 */
	public String toStringImpl()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.sessionID).append(":").append(this.lss);
		buffer.append("\noptions: ");
		
		if (this.options == null)
		{
			buffer.append(options);
		}
		else 
		{
			for (int i = 0; i < this.options.length; i++)
				buffer.append('\n').append(options[i]);
		}
		
		buffer.append("\nresults: ").append(this.results);
		return buffer.toString();
	}

}
