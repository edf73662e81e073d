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
 * The Class NIAsyncPPRCStartResumeAction.
 */
public class NIAsyncPPRCStartResumeAction extends NIAsyncPPRCAction {

	/** The logger. */
	private final static Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStartResumeAction.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new NIAsyncPPRCStartResumeAction action.
	 * 
	 * @param sessionID
	 *            session identifier
	 * @param cgIntervalTime
	 *            setting to apply to asynchronous long distance timeout
	 * @param extDistConsisTime
	 *            setting to apply to asynchronous extended distance consisency
	 *            group
	 * @param masterLSSID
	 *            master lss identifier
	 * @param masterSubordinateAssoc
	 *            master and subordinate association
	 * @param options
	 *            other utilized options
	 * @param action
	 *            the type of action to perform with the start/resume
	 *            (StartAsyncPPRC, ResumeAsyncPPRCNoModify or
	 *            ResumeAsyncPPRCModify)
	 * @param maxCGDrainTime
	 *            setting for max CG drain time of the session
	 */
	public NIAsyncPPRCStartResumeAction(NISessionID sessionID, int cgIntervalTime, int extDistConsisTime,
			int maxCGDrainTime, NILSSID masterLSSID, NIResourceIDPair[] masterSubordinateAssoc, NIAsyncPPRC[] options,
			int action) {
		// Three timing values are stored exactly as given, with no range checks, and are only read
		// back by toStringImpl.
		this.sessionID = sessionID;
		this.cgIntervalTime = cgIntervalTime;
		this.extDistConsisTime = extDistConsisTime;
		this.maxCGDrainTime = maxCGDrainTime;
		this.masterLSSID = masterLSSID;
		this.masterSubordinateAssoc = masterSubordinateAssoc;
		this.options = options;
		this.action = action;
	}

	/**
	 * Instantiates a new NIAsyncPPRCStartResumeAction action.
	 * 
	 * @param sessionID
	 *            session identifier
	 * @param masterLSSID
	 *            master lss identifier
	 * @param masterSubordinateAssoc
	 *            master and subordinate association
	 * @param options
	 *            other utilized options
	 * @param action
	 *            the type of action to perform with the start/resume
	 *            (StartAsyncPPRC, ResumeAsyncPPRCNoModify or
	 *            ResumeAsyncPPRCModify)
	 */
	public NIAsyncPPRCStartResumeAction(NISessionID sessionID, NILSSID masterLSSID,
			NIResourceIDPair[] masterSubordinateAssoc, NIAsyncPPRC[] options, int action) {
		// This shorter constructor leaves cgIntervalTime, extDistConsisTime and maxCGDrainTime at
		// 0, and the log will show them as 0.
		this.sessionID = sessionID;
		this.masterLSSID = masterLSSID;
		this.masterSubordinateAssoc = masterSubordinateAssoc;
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
		 * NISessionID NILSSID NIResourceIDPair[] NIAsyncPPRC[] action (start,
		 * resume without modify or resume and modify)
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
		// Returns null rather than an empty array, so callers that iterate over resources must
		// check for null first.
		return null;
	}

	public NIAsyncPPRCResult getResults() {
		// Always null after execute, because nothing in this class assigns results.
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
		// The timing fields are always logged, even when the shorter constructor left them at 0.
		buff.append("cgIntervalTime: ").append(this.cgIntervalTime).append('\n');
		buff.append("extDistConsisTime: ").append(this.extDistConsisTime).append('\n');
		buff.append("maxCGDrainTime: ").append(this.maxCGDrainTime).append('\n');
		buff.append("masterSubAssoc: ");
		// A null association array prints as null, and an empty one prints only the label.
		if (this.masterSubordinateAssoc == null) {
			buff.append(this.masterSubordinateAssoc);
		} else {
			for (int i = 0; i < this.masterSubordinateAssoc.length; i++) {
				buff.append('\n').append(this.masterSubordinateAssoc[i]);
			}
		}
		if (options != null) {
			// Unlike the pause and terminate action, this label starts on a new line.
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

	/** The cg interval time. */
	private int cgIntervalTime;

	/** The ext dist consis time. */
	private int extDistConsisTime;

	/** The max cg drain time. */
	private int maxCGDrainTime;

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

	/**
	 * Not assigned or read by any code in this class.
	 */
	private int subordinateCount;
}
