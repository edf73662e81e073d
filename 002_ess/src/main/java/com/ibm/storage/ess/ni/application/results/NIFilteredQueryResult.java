package com.ibm.storage.ess.ni.application.results;

import java.util.List;

public interface NIFilteredQueryResult extends com.ibm.storage.ess.ni.application.results.NIResult{
    /**
     * Reason codes used in NIFilterException. The trailing comments give the signed int value of
     * each.
     */
    final int REASON_ADDING_INVALID_FILTER = 0xbe810300; //-1098841344
    final int REASON_METHOD_DOESNT_EXIST = 0xbe810301; //-1098841343
    final int REASON_VALUE_NOT_VALID = 0xbe810302; //-1098841342
    final int REASON_OBJECT_NOT_COMPARABLE = 0xbe810303; //-1098841341
 
    /**
     * Get the list of RMC resource IDs
     * @return List of resource IDs.
     */
    public List getResourceIDs();
}
