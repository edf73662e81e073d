package com.ibm.storage.ess.ni.messageRouter.extensions;

/**
 * A transaction carrying only a type and optional parameters.
 */
public class NIStateTransaction extends NITransaction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * Set the right parameter into the NITransaction
	 * @param extendedActionID
	 * @param parameters
	 */
	public NIStateTransaction(int extendedActionID, Object[] parameters)
	{
		super();
		setType(extendedActionID);
		setCommitAll(false);
		setParams(parameters);
	}
	
	/**
	 * This transaction carries no parameters, as used for the type 22 connection check.
	 */
	public NIStateTransaction(int extendedActionID)
	{
		this(extendedActionID, null);
	}
	
}
