/*
 * Wraps a list of samples for one storage system. The list, its reversed flag and the audit value
 * go to the parent results class, and this class adds only the storage system identifier that
 * getESSID returns.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NISystemSamplesResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.List;

/**
 *  Description: NISystemSamplesResult Implementation class
 *
 */
public class NISystemSamplesResultImpl extends NISamplesResultImpl 
implements NISystemSamplesResult
{
	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Storage system ESS ID 
	 */
	private NIESSID essID;
	
	public NISystemSamplesResultImpl(NIESSID essID, List samples, boolean reversed, long auditInfo)
	{
		super(samples, reversed, auditInfo);
		// Unlike the sample class, this essID is not transient, so default serialization keeps it.
		this.essID = essID;
	}


	/**
	 * @see com.ibm.storage.ess.ni.application.results.performance.NISystemSamplesResult#getESSID()
	 */
	public NIESSID getESSID()
	{
		return this.essID;
	}

}
