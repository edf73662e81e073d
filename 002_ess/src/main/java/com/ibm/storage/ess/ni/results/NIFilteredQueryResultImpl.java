package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIFilteredQueryResult;

import java.util.List;

public class NIFilteredQueryResultImpl extends NIResultImpl implements NIFilteredQueryResult {
    private static final long serialVersionUID = 1L;
    /**
     * The list is kept as passed, without a copy. Changes the caller makes later show through
     * getResourceIDs.
     */
    protected List idList;

    
    public NIFilteredQueryResultImpl(boolean psSuccessful, long psCode, List poIDList) {
        super(psSuccessful, psCode);
        idList = poIDList;
    }

    /**
     * Get a list of resource IDs that match the specified query
     * @return the list of resource IDs
     */
    public List getResourceIDs() {
        return idList;
    }
}
