/*
 * Marker option for an unknown base control unit; unlike its siblings it defines no shared Option
 * field.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDBaseCUTypeUnknown
 * 
 * Indicates unknown control unit.
 * 
 *
 */
public class NICKDBaseCUTypeUnknown extends NICKDBaseCUType {

	private static final long serialVersionUID = 1L;
	
	/**
	 * NIConfigOptionFactory, in this package, can build fresh instances through this constructor.
	 */
	protected NICKDBaseCUTypeUnknown() {}
}
