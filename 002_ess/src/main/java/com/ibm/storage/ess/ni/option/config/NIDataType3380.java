package com.ibm.storage.ess.ni.option.config;

/**
 * NIDataType3380
 * 
 * A NIDataType3380 represents a 3380 model 3 volume
 * being created for a virtual CKD volume.
 * 
 *
 */
public class NIDataType3380 extends NIDataType
{
	private static final long serialVersionUID = 6079538414552730483L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIDataType3380 Option = new NIDataType3380();
	
	/**
	 * The constructor is protected, so it is not limited to the single Option instance.
	 */
	protected NIDataType3380() {}
}
