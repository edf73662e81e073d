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
 * The Class NIAsyncPPRCTerminateSubordinateAction.
 */
public class NIAsyncPPRCTerminateSubordinateAction extends NIAsyncPPRCAction {

	/** The logger. */
	private final static Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCTerminateSubordinateAction.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new NIAsyncPPRCTerminateSubordinateAction
	 * 
	 * @param sessionID
	 *            session identifier
	 * @param subordinateLSSID
	 *            subordinate lss identifier
	 * @param masterESSID
	 *            master ess identifier
	 * @param options
	 *            other utilized options
	 * @param action
	 *            the type of action to perform, terminate or forceTerminate
	 */
	public NIAsyncPPRCTerminateSubordinateAction(NISessionID sessionID, NILSSID subordinateLSSID, NIESSID masterESSID,
			NIAsyncPPRC[] options, int action) {
		// The action is meant to be terminate or force terminate, but the value is stored without
		// being checked.
		this.sessionID = sessionID;
		this.subordinateLSSID = subordinateLSSID;
		this.masterESSID = masterESSID;
		this.options = options;
		this.action = action;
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
		 * NISessionID NILSSID NIESSID NIAsyncPPRC[] terminate or
		 * forceTerminate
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
		// Returns null, so callers that iterate over resources must check for null first.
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
		// Neither the subordinate LSS nor the action value appears in the log, so a terminate and
		// a force terminate produce the same text.
		buff.append(this.masterESSID).append(":");
		buff.append(this.sessionID).append('\n');
		if (options != null) {
			buff.append("\noptions: ");
			for (int i = 0; i < this.options.length; i++) {
				buff.append(this.options[i]).append(' ');
			}
		}
		buff.append('\n').append("results: ").append(results);

		return buff.toString();
	}

	/** The session id. */
	private NISessionID sessionID;

	private NILSSID subordinateLSSID;

	/** The master essid. */
	private NIESSID masterESSID;

	/** The options. */
	private NIAsyncPPRC[] options;

	/** The results. */
	private NIAsyncPPRCResult results;

	/** The action. */
	private int action;
}
