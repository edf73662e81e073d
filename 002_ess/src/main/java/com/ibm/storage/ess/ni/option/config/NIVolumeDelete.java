/*
 * Abstract base grouping the volume delete options; no members.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NIVolumeDelete extends NIOption
{
    
    private static final long serialVersionUID = 1L;

} /** END CLASS **/
