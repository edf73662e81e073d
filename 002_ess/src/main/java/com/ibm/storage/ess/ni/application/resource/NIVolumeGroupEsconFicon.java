package com.ibm.storage.ess.ni.application.resource;

/** Subinterface of <code>NIVolumeGroupVolumeList</code> that supports
 * ESCON-specific FICON-specific methods.
 */
public interface NIVolumeGroupEsconFicon 
		extends NIVolumeGroupVolumeList {
	
}
