/*
 * Query for logical PPRC paths over an array of source NILSSIDs given at construction; getResults
 * hands back the NILogicalPPRCPath array as stored, and toStringImpl lists the inputs and then the
 * results.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCPathOnLSSQuery extends NIQuery {
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathOnLSSQuery.class);
    private static final long serialVersionUID = 1L;

    private NILSSID[] sourceLSS;
    private NILogicalPPRCPath[] results;

    public NIPPRCPathOnLSSQuery(NILSSID[] sourceLSS) {
        this.sourceLSS = sourceLSS;
    }

    public void execute(NIServer server, NIClientInterface toClient) {
    }

    public NILogicalPPRCPath[] getResults() {
        return results;
    }

    protected String toStringImpl() {
    		StringBuffer sb = new StringBuffer();
    		sb.append("SourceLSSs:\n");
    		// A null source array prints one line reading null, indented three spaces; otherwise
    		// each LSS gets its own line with a one-space indent.
    		if(sourceLSS == null)
    		{
    			sb.append("   ").append(sourceLSS).append("\n");
    		} else {
	    		for(int ii = 0; ii < sourceLSS.length; ii++)
	    		{
	    			sb.append(" ").append(sourceLSS[ii]).append("\n");
	    		}
    		}
    		// Results are wrapped in a parenthesis opened here and closed after the loop. Each
    		// path, or a single null, takes one line with a one-space indent, so two paths give
    		// Results: (, then path1 and path2 on their own lines, then a closing parenthesis.
    		sb.append("Results: (");
    		if(results == null)
    		{
    			sb.append(" ").append(results).append("\n");
    		}  else
    		{
    			for(int ii = 0; ii < results.length; ii++)
    			{
    				sb.append(" ").append(results[ii]).append("\n");
    			}
    		}
    		sb.append(" )");
		return sb.toString();
    }

}
