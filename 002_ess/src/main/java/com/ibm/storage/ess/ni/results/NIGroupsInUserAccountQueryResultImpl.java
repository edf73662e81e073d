/*
 * Holds the group list of a user account. toString renders it one name per line when the query
 * succeeded, or shows only the code in hexadecimal when it failed.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIGroupsInUserAccountQueryResult;

import java.util.List;
import java.util.Vector;

public class NIGroupsInUserAccountQueryResultImpl extends NIResultImpl implements NIGroupsInUserAccountQueryResult {
	private static final long serialVersionUID = 1L;
	private List groupsInUserAccount;
	
	public NIGroupsInUserAccountQueryResultImpl(boolean psSuccessful, int psCode, Vector poGroupsInUserAccount) {
	    super(psSuccessful, psCode);
	    groupsInUserAccount = poGroupsInUserAccount;
	}

	public List getGroupsInUserAccount(){
		return groupsInUserAccount;
	}
	
    public String toString() {
        StringBuffer sb;
        
        if (isSuccessful()) {
            sb = new StringBuffer("Query successful and groupsInUserAccount are: \n");
            
            // Each element is cast to String, so a non-String entry throws ClassCastException. A
            // null list on a successful result throws NullPointerException here.
            for( int i=0; i<groupsInUserAccount.size(); i++) {
                String group = (String) groupsInUserAccount.get(i);
                sb.append(group + "\n");
            }
        }
        else{
        	// The code is shown in hexadecimal; for example a code of 255 prints as "ff".
        	sb = new StringBuffer("Query for groupsInUserAccount not successful and code is: " + Integer.toHexString(getCode()));
        }
          	
        return sb.toString();
    }
}
