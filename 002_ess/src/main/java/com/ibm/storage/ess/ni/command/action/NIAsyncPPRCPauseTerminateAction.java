package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * The Class NIAsyncPPRCPauseTerminateAction.
 */
public class NIAsyncPPRCPauseTerminateAction extends NIAsyncPPRCAction {

	/** The logger. */
	private final static Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCPauseTerminateAction.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new NIAsyncPPRCPause/Terminate action.
	 * 
	 * @param sessionID
	 *            session identifier
	 * @param masterLSSID
	 *            master lss identifier
	 * @param masterSubordinateAssoc
	 *            master and subordinate volume association to pause
	 * @param options
	 *            other utilized options
	 * @param action
	 *            the type of action to perform with the pause/terminate
	 *            (PauseAsyncPPRC, TerminateAsyncPPRC or ForceTerminateAsyncPPRC)
	 */
	public NIAsyncPPRCPauseTerminateAction(NISessionID sessionID, NILSSID masterLSSID,
			NIResourceIDPair[] masterSubordinateAssoc, NIAsyncPPRC[] options, int action) {
		// The arrays are stored by reference, so changing them afterwards also changes what this
		// action holds and what toStringImpl prints.
		this.sessionID = sessionID;
		this.masterLSSID = masterLSSID;
		this.masterSubordinateAssoc = masterSubordinateAssoc;
		this.options = options;
		// The action value is not checked against pause, terminate or force terminate here, so a
		// start or resume constant is accepted as well.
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
		 * NISessionID NILSSID NIResourceIDPair[] NIAsyncPPRC[] action (pause,
		 * terminate or force terminate)
		 */
	}

	/**
	 * The master session id for this action.
	 * 
	 * @return the master session id for this action
	 */
	public NISessionID getSessionID() {
		return this.sessionID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.command.action.NIAction#
	 * getResources()
	 */
	@Override
	public NIResourceID[] getResources() {
		// Returns null rather than an empty array, so callers must handle null before reading a
		// length.
		return null;
	}

	public NIAsyncPPRCResult getResults() {
		// Stays null unless something assigns it, because execute never sets results.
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
		buff.append(this.masterLSSID).append(":");
		buff.append(this.sessionID).append('\n');
		buff.append("masterSubAssoc: ");
		// A null array prints as the word null, and an empty array prints nothing after the label.
		if (this.masterSubordinateAssoc == null) {
			buff.append(this.masterSubordinateAssoc);
		} else {
			for (int i = 0; i < this.masterSubordinateAssoc.length; i++) {
				buff.append('\n').append(this.masterSubordinateAssoc[i]);
			}
		}
		// No line break comes before the options label, so options follow the last association on
		// the same line.
		if (options != null) {
			buff.append("options: ");
			for (int i = 0; i < this.options.length; i++) {
				buff.append(this.options[i]).append(' ');
			}
		}
		buff.append('\n').append("results: ").append(results);

		return buff.toString();
	}

	/** The session id. */
	private NISessionID sessionID;

	/** The master lssid. */
	private NILSSID masterLSSID;

	/** The master subordinate assoc. */
	private NIResourceIDPair[] masterSubordinateAssoc;

	/** The options. */
	private NIAsyncPPRC[] options;

	/** The results. */
	private NIAsyncPPRCResult results;

	/** The action. */
	private int action;
}
