package com.ibm.storage.ess.ni.option.config;

/**
 * NIDataType3390
 * 
 * A NIDataType3390 represents any one of the model
 * 3390 volume types being used for a virtual Count Key
 * Data volume.
 * 
 *
 */
public class NIDataType3390 extends NIDataType
{
	private static final long serialVersionUID = 5868650983576863817L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIDataType3390 Option = new NIDataType3390();
	
	/**
	 * The constructor is protected, so it is not limited to the single Option instance.
	 */
	protected NIDataType3390() {}
}
