/*
 * A FRU that also reports a feature code as a string.
 */
package com.ibm.storage.ess.ni.application.resource;

public interface NIPRPCFRU extends NIFRU {

	public String getFeatureCode();

}
