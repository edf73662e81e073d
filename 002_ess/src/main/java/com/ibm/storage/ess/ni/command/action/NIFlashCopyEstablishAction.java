/*
 * Holds a FlashCopy establish request: the volume pairs and options given to the constructor, plus
 * a results array, and renders all three for the command log through toStringImpl. Nothing in this
 * class assigns results, and getResources returns null.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIFlashCopyEstablishAction extends NIFlashCopyAction {

	private final static Logger logger = NILoggerFactory.getLogger(NIFlashCopyEstablishAction.class);

	private static final long serialVersionUID = 1L;

	/**
	 * The arrays are stored by reference, so later changes made by the caller show up in the log
	 * text.
	 */
	public NIFlashCopyEstablishAction(NIResourceIDPair[] volumes, NIFlashCopyEstablish[] options) {
		this.volumes = volumes;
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
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.command.action.NIAction#
	 * getResources()
	 */
	@Override
	public NIResourceID[] getResources() {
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
		buff.append("volumes: ");
		// A null array is printed as the text null rather than skipped, so every label always
		// appears. For example, two volume pairs and null options give "volumes: ", each pair on
		// its own line, then "options: null".
		if (volumes == null) {
			buff.append(volumes);
		} else {
			for (int i = 0; i < volumes.length; i++) {
				buff.append('\n').append(volumes[i]);
			}
		}
		buff.append("\noptions: ");
		if (options == null) {
			buff.append(options);
		} else {
			for (int i = 0; i < options.length; i++) {
				buff.append('\n').append(options[i]);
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

	private NIResourceIDPair[] volumes;

	private NIFlashCopyEstablish[] options;

	/**
	 * getResults returns this array itself, not a copy.
	 */
	private NICopyResult[] results;
}
