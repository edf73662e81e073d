package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * Holds the data for starting a subordinate LSS within a session that is controlled from a master
 * ESS.
 */
public class NIAsyncPPRCStartSubordinateAction extends NIAsyncPPRCAction {

	private final static Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStartSubordinateAction.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new NIAsyncPPRCStartSubordinateAction.
	 * 
	 * @param sessionID
	 *            session identifier
	 * @param subordinateLSSID
	 *            subordinate lss identifier
	 * @param masterESSID
	 *            master ess identifier
	 * @param options
	 *            other utilized options
	 */
	public NIAsyncPPRCStartSubordinateAction(NISessionID sessionID, NILSSID subordinateLSSID, NIESSID masterESSID,
			NIAsyncPPRC[] options) {
		// The options array is stored by reference, and none of the arguments are checked for
		// null.
		this.sessionID = sessionID;
		this.subordinateLSSID = subordinateLSSID;
		this.masterESSID = masterESSID;
		this.options = options;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.command.NICommand#execute(com.ibm.storage.ess.ni
	 * .server.common.NIServer,
	 * com.ibm.storage.ess.ni.communication.common.NIClientInterface)
	 */
	@Override
	public void execute(NIServer server, NIClientInterface nici) {
		/*
		 * NISessionID NILSSID NIESSID NIAsyncPPRC[]
		 */
	}

	/**
	 * The master session id for this action.
	 * 
	 * @return the master session id for this action
	 */
	public NISessionID getSessionID() {
		return sessionID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.command.action.NIAction#
	 * getResources()
	 */
	@Override
	public NIResourceID[] getResources() {
		// Returns null even though the subordinate LSS is known, so callers get no resource list.
		return null;
	}

	public NIAsyncPPRCResult getResults() {
		return results;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.command.NICommand#toStringImpl()
	 */
	@Override
	public String toStringImpl() {
		final StringBuffer buff = new StringBuffer();
		// subordinateLSSID is left out of the log text, so two actions on different subordinate
		// LSSs log identically when the session and master are the same.
		buff.append(this.masterESSID).append(":");
		buff.append(this.sessionID).append('\n');
		if (options != null) {
			// The leading newline together with the one appended after the session id leaves a
			// blank line before the options.
			buff.append("\noptions: ");
			for (int i = 0; i < this.options.length; i++) {
				buff.append(this.options[i]).append(' ');
			}
		}
		buff.append('\n').append("results: ").append(results);

		return buff.toString();
	}

	private NISessionID sessionID;

	/** The subordinate LSS */
	private NILSSID subordinateLSSID;

	/** The master ESS */
	private NIESSID masterESSID;

	/** The options. */
	private NIAsyncPPRC[] options;

	/** The results. */
	private NIAsyncPPRCResult results;
}
