/*
 * Abstract base grouping RAID type options; declares nothing beyond serialVersionUID.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NIRaidType extends NIOption
{
    private static final long serialVersionUID = 1L;

} /** END CLASS **/
