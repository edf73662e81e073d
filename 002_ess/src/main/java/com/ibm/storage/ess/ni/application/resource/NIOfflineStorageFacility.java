/*
 * Extends the storage facility view with DDM packs, per-type port counts and an ESS count. There
 * is a setter for each of these except the ESS count, and setID assigns the resource ID.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public interface NIOfflineStorageFacility extends NIStorageFacility {

	public NIDDMPack[] getDDMPacks();
	public int getNumFibreChannelShortWave();
	public int getNumFibreChannelLongWave();
	public int getNumEscon();
	public int getNumEthernet();
	public int getNumESS();

	public void setDDMPacks(NIDDMPack[] ddmPacks);
	public void setNumFibreChannelShortWave(int numFCorts);
	public void setNumFibreChannelLongWave(int numFCorts);
	public void setNumEscon(int numEscon);
	public void setNumEthernet(int numEthPorts);

	public void setID(NIResourceID id);
	
}
