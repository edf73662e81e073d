/*
 * Read-only view of one master-to-subordinate link: the SSID and path-association LSS number for
 * each end, plus the subordinate's sequence number.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIAsyncPPRCMasterSubordinateInfo
{
	public int getMasterSSID();
	
	public int getSubordinateSSID();
	
	public int getMasterPathAssociationLSSNumber();
	
	public int getSubordinatePathAssociationLSSNumber();
	
	public String getSubordinateSequenceNumber();
	
	public String getControlUnitType();

	public String getPlantOfManufacture();
}
