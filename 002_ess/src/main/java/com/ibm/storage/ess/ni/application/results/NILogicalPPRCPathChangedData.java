package com.ibm.storage.ess.ni.application.results;

/**
 * This interface gets your logical path related information, which includes logical path state change 
 * status information. Logical path states are listed below.
 * 1	Intact and operational
 *  
 * 2	Escon Initialization Failed
 *  
 * 3	Timeout (communications timeout for ESCON links)
 *  
 * 4	Source LSS Returned No Resources
 *  
 * 5	Target LSS Returned No Resources
 *  
 * 6	Specified Serial Number is Incorrect
 *  
 * 7	Specified SS ID is Invalid
 *  
 * 8	All ESCON Links Offline
 *  
 * 9	Automatic retry attempted even if no logical path exists
 *  
 * 18	Maximum number of SCSI IT exceeded at primary port
 *  
 * 19	Maximum number of SCSI IT exceeded at secondary port
 *  
 * The value can be any of the Status and Path State value.This interface extends 
 * NILogicalPPRCPathData.
 * 
 */
public interface NILogicalPPRCPathChangedData extends NILogicalPPRCPathData 
{
	
    /**
     * This is the old reason for old path state
     * @return  
     */
	public NILogicalPPRCPathStatus getOldStatus();
}
