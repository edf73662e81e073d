/*
 * Holds the group names returned by a group listing query. The caller's Vector is kept by
 * reference and handed back unchanged by getUserGroupNames. toString lists the names one per line
 * on success, and otherwise shows the hex return code.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIUserGroupsQueryResult;

import java.util.List;
import java.util.Vector;

/**
 * Implementation for NIUserGroupsQueryResult
 * 
 *
 */
public class NIUserGroupsQueryResultImpl extends NIResultImpl
	implements NIUserGroupsQueryResult
{

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * List containing the group names
	 */
	private List groupNames;
	
	/**
	 * Constructor
	 * 
	 */
	public NIUserGroupsQueryResultImpl(boolean successful,
									int code, Vector groupNames)
	{
		super(successful, code);
		this.groupNames = groupNames;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.security.NIUserGroupsQueryResult#getUserGroupNames()
	 */
	public List getUserGroupNames()
	{
		return this.groupNames;
	}

	/**
	 * Constructs a string representation
	 */
	public String toString()
	{
		StringBuffer sbuff = null;
		if(isSuccessful())
		{
			sbuff = new StringBuffer("Query successful and groupNames are: \n");
			// Each element is cast to String, so a non-String entry throws ClassCastException and
			// a null list throws NullPointerException; an empty list prints just the header.
			for(int i=0; i < this.groupNames.size(); i++)
			{
				sbuff.append((String)this.groupNames.get(i) + "\n");
			}
		}else
		{
			sbuff = new StringBuffer("Query for groupNames not successful and code is: "+ Integer.toHexString(getCode()));
		}
		return sbuff.toString();
	
	}

}
