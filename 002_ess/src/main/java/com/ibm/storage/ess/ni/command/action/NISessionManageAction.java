package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NISession;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 *	Class to handle manage the session.
 *
 */
public class NISessionManageAction extends NISessionAction {
	/** Logger */
	private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyConsistencyGroupAction.class);
	/** Serialization version */
	private static final long serialVersionUID = 1L;
	/**LSS ID*/
	private NILSSID LSS;
	/** session ID*/
	private NISessionID sessionID;
	/** Options for the session. */
	private NISession[] options;

	/** return result*/  
	private NISessionResult results;
	
	/** 
	 * Public constructor
	 * @param nilssid LSS ID
	 * @param sessionID
	 * @param options
	 */
	public NISessionManageAction(NILSSID nilssid, NISessionID sessionID, NISession options[]) {
		// The LSS field name keeps its uppercase spelling, and toStringImpl refers to it under
		// that name.
		this.LSS = nilssid;
		this.sessionID = sessionID;
		this.options = options;
	}
	
	/**
	 * @param server
	 * @param nici
	 */
	@Override
	public void execute(NIServer server, NIClientInterface nici) {
	}

	/**
	 * Gets resource
	 */
	@Override
	public NIResourceID[] getResources() {
		// Returns null rather than an empty array; callers must check before iterating.
		return null;
	}
	
	/**
	 * Gets results
	 * 
	 * @return the return result for the action.
	 */
	public NISessionResult getResults() {
	      // Nothing in this class assigns results, so this returns null unless it is set
	      // elsewhere.
	      return results;
	   }	

	/**
	 * Gets session ID.
	 * @return session ID
	 */
	public NISessionID getSessionID() {
		return sessionID;	
	}
	
    /** {@inheritDoc} */
    @Override
    public String toStringImpl() {
       StringBuffer buffer = new StringBuffer();
       // Gives a header such as "L:S" followed by a newline; a null ID prints as "null".
       buffer.append(LSS).append(":").append(sessionID).append('\n');
       buffer.append("options: ");
       // A null options array prints "null"; an empty one leaves only the label.
       if (options == null) {
          buffer.append(options);
       } else {
          for(int i = 0; i < options.length; i++) {
             buffer.append('\n').append(options[i]);
          }
       }
       // A null result prints as "null".
       buffer.append("\nresults: ").append(results);
       return buffer.toString();
    }
 }
