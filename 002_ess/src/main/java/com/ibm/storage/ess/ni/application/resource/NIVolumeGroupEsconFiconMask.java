package com.ibm.storage.ess.ni.application.resource;

/** Subinterface of <code>NIVolumeGroupEsconFicon</code> and
 * <code>NIVolumeGroupMask</code> that supports 
 * ESCON-specific FICON-specific mask-specific methods
 */
public interface NIVolumeGroupEsconFiconMask 
		extends NIVolumeGroupEsconFicon, NIVolumeGroupMask {

}
