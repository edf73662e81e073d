package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;

/**
 * This is the model of a ESS Fibre Channel adapter port. Instances of this class are the fibre
 * channel ports that are provided on the fibre channel host adapters.
 *
 */

public interface NIFibreChannelPort extends NIIOPort {

       	/**
          * Returns the port destination id of this port.
          *
          * @return int
          */
	int getDestinationID();

	/**
	 * Used to shadow getPortIndex for the Fibe Channel known as
	 * PortAddress.
	 */
	@Override
	int getPortMaskBitIndex();

       /**
          * Returns the WWPN of this port.
          *
          * @return NIWorldWidePorName (long)
          */
	long getWWPN();
	
	/**
          * This function sets the WWPN.
          *
          * Does not support ESCON adapter
          *
          * @param wwpn
          */
	void setWWPN(long wwpn);

	
    /**
     * Returns the connection method for this port.
     *
     * @return NIFabricTopology
     */
	NIFabricTopology getTopology();
	
	/**
	 * Sets the topology for this port from the valid topology types.
	 *
	 * @param topologyType NIFabricTopology
	 */
	void setTopology(NIFabricTopology topologyType);
	
	/**
	 * The anonymous SCSI and FICON settings apply to hosts that are not otherwise defined on this
	 * port.
	 */
	boolean isAnonymousSCSIAccess();
	/**
	 * This sets whether SCSI access without a defined host is allowed.
	 */
	void setAnonymousSCSIAccess(boolean isAnonymousSCSIAccess);
	/**
	 * There is a read accessor only, with no setter for the FICON enabled flag.
	 */
	boolean isAnonymousFICONEnabled();

	/**
	 * This port group is used together with getAnonymousFICONVolumeGroup.
	 */
	int getAnonymousFICONPortGroup();
	/**
	 * This sets the port group for anonymous FICON access.
	 */
	void setAnonymousFICONPortGroup(int portGroup);
	/**
	 * This returns the volume group that anonymous FICON access uses.
	 */
	NIVolumeGroupID getAnonymousFICONVolumeGroup();

}
