package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * The Class NIFlashCopyConsistencyGroupAction.
 */
public class NIFlashCopyConsistencyGroupAction extends NIFlashCopyAction {

	/** The logger. */
	private final static Logger logger = NILoggerFactory.getLogger(NIFlashCopyConsistencyGroupAction.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new nI flash copy consistency group action.
	 * 
	 * @param sourceLSSs
	 *            the source lss
	 */
	public NIFlashCopyConsistencyGroupAction(NILSSID[] sourceLSSs) {
		// The array is stored by reference, and a null array is allowed; it logs as null.
		sourceLSS = sourceLSSs;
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
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.command.action.NIAction#
	 * getResources()
	 */
	@Override
	public NIResourceID[] getResources() {
		// Returns null rather than the source LSS list that this action holds.
		return null;
	}

	/**
	 * Gets the results.
	 * 
	 * @return the results
	 */
	public NICopyResult[] getResults() {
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
		buff.append("sourceLSS: ");
		// Both the source and result arrays log as the word null when missing, and as the bare
		// label when empty.
		if (sourceLSS == null) {
			buff.append(sourceLSS);
		} else {
			for (int i = 0; i < sourceLSS.length; i++) {
				buff.append('\n').append(sourceLSS[i]);
			}
		}
		buff.append("\nresults: ");
		if (results == null) {
			buff.append(results);
		} else {
			for (int i = 0; i < results.length; i++) {
				buff.append('\n').append(results[i]);
			}
		}
		return buff.toString();
	}

	/** The source lss. */
	private NILSSID[] sourceLSS;

	/** The results. */
	private NICopyResult[] results;
}
