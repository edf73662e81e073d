package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * This is the application model of a ESS ficon host.
 *
 */

public interface NIFiconHost extends NIHost {

    /**
     * Returns the identifier of the host.
     *
     * @return NIResourceID
     */
	@Override
	public NIResourceID getID();
	

	 /**
	  * This is the user-provided description of the FICON host.
	  */
	 public String getUserHostDescription();
	 
	 /**
	  * This is the user-provided name, which is separate from NIHost.getName.
	  */
	 public String getUserHostName();

    /**
     * Returns the volume group of the host.
     *
     * @return NIVolumeGroup
     */
	public NIVolumeGroup getVolGroup();

    /**
     * Returns the WWNN of the host.
     *
     * @return long
     */
	public long getWwnn();

    /**
     * Returns the port mask of the host.
     *
     * @return NIPortMask
     */
	 public NIPortMask getPortMask();

    /**
     * Sets the port mask of the host.
     *
     * @param portMask NIPortMask
     */
	public void setPortMask(NIPortMask portMask);
}
