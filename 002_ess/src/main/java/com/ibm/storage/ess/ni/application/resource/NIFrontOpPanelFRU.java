package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 *
 * This is the model of an Front Operator Panel in an ESS
 *
 *
 */

public interface NIFrontOpPanelFRU extends NIFRU {

	/**
	 * This returns the identifier of the enclosure that holds this panel.
	 */
	public NIEnclosureID getEnclosureId();
	/**
	 * The enclosure number is given as a plain int, alongside the ID above.
	 */
	public int getEnclosureNumber();
	/**
	 * This returns the part number of the panel.
	 */
	public String getPartNumber();
	/**
	 * This returns the serial number of the panel.
	 */
	public String getSerialNumber();
	

}
