/*
 * Result describing one master-subordinate association in an async PPRC status. It adds a
 * data-accessibility flag, a session ID and the owning master's sequence to NIResult.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

public interface NIAsyncPPRCStatusMasterSubordinateAssociation extends NIResult
{
    public boolean inaccessibleData();
    
    public NISessionID getSessionID();
    
    public String getOwningAXDCMasterSequence();
    
    public String getControlUnitType();
    
    public String getPlantOfManufacture();
}
