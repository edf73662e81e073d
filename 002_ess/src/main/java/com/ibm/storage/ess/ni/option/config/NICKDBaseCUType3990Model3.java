/*
 * Marker option for a 3990 Model 3 base control unit; it carries no data, only its class identity.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDBaseCUType3990Model3
 * 
 * Indicates 3990 Model 3 control unit.
 * 
 *
 */
public class NICKDBaseCUType3990Model3 extends NICKDBaseCUType {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance that NIConfigOptionFactory.getOption returns for this class.
	 */
	public static final NICKDBaseCUType3990Model3 Option = new NICKDBaseCUType3990Model3();
	
	protected NICKDBaseCUType3990Model3() {}
}
