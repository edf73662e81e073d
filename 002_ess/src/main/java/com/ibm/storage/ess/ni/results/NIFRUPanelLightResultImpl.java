/*
 * Wraps a FRU panel light status together with the success flag and code kept by NIResultImpl, and
 * hands the status back through lights().
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIFRUPanelLight;
import com.ibm.storage.ess.ni.application.results.NIFRUPanelLightResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIFRUPanelLightResultImpl extends NIResultImpl implements
		NIFRUPanelLightResult {

	/**
	 * Protected, so subclasses can read or replace the status directly without going through
	 * lights().
	 */
	protected NIFRUPanelLight panelLightStatus;

	/**
	 * logging for NI
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIFRUPanelLightResultImpl.class);

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;

	public NIFRUPanelLightResultImpl(NIFRUPanelLight panelLightStatus,
			boolean successful, int code) {

		super(successful, code);
		this.panelLightStatus = panelLightStatus;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIFRUPanelLightResult#lights()
	 */
	public NIFRUPanelLight lights() {
		return panelLightStatus;
	}
}
