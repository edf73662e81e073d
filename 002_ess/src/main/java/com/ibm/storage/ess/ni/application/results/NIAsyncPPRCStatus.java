package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

import java.util.Enumeration;

public interface NIAsyncPPRCStatus extends NIRawQueryResult
{
    /**
     * This method returns a raw byte array containing the data that was
     * returned from the server. 
     * This method is completely device specific raw data, and should not be used or
     * manipulated without intimate knowledge of the device and the result format.
     * @return the raw data returned from the server
     */
    @Override
    public byte[] getRawData();
    
    /**
     * When this returns true there are no master entries, so the enumerations below are expected
     * to be empty.
     */
    public boolean isNotConfigured();
    
	public boolean inaccessibleData();
	
    public boolean dataInaccessibleForMasters();
    
    public boolean subordDataInaccessible();
    
    public int getDataLength();
    
    public int getNumberOfMasters();
    
    /**
     * The elements are NIAsyncPPRCMasterInfo objects, one per master, so the count should match
     * getNumberOfMasters.
     */
    public Enumeration getPPRCMasterInfoEnum();
    
    /**
     * Looks up a single master by session id, without scanning the enumeration.
     */
    public NIAsyncPPRCMasterInfo getPPRCMasterInfo(NISessionID sessionID);
    
    public Enumeration getSessionIDs();
    
    public int getNumberMasterSubordinateAssociations();
    
    public Enumeration getMasterSubordinateAssociations();    
}
