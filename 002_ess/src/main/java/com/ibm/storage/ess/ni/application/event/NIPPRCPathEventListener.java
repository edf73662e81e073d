package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIPPRCPathEventListener} interface allows one to provide code for handling
 * PPRC path events. Users should implement this interface if they desire to handle
 * generic PPRC path establish or remove events. Listeners of this type can catch
 * the following Copy Services PPRC events:
 * <ul>
 * <li>Physical paths established</li>
 * <li>Physical paths removed</li>
 * <li>Logical paths established</li>
 * <li>Logical paths removed</li>
 * </ul>
 */

public interface NIPPRCPathEventListener extends NICopyServicesEventListener {

	/**
	 * This method will be called whenever a path status event occurs.
	 * 
	 * @param event
	 *            which is the PPRC path established or removed event object
	 *            containing event details.
	 */
	void process(NIEvent event);

}
