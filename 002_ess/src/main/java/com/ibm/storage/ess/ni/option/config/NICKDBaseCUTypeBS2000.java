/*
 * Marker option for a BS2000 base control unit; it carries no data, only its class identity.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDBaseCUTypeBS2000
 * 
 * Indicates BS2000 control unit.
 * 
 */
public class NICKDBaseCUTypeBS2000 extends NICKDBaseCUType {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance that NIConfigOptionFactory.getOption returns for this class.
	 */
	public static final NICKDBaseCUTypeBS2000 Option = new NICKDBaseCUTypeBS2000();
	
	protected NICKDBaseCUTypeBS2000() {}
}
