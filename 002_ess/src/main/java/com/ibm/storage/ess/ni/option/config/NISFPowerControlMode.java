/*
 * Abstract base grouping the power control mode options; it adds no members.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NISFPowerControlMode extends NIOption
{
    
    private static final long serialVersionUID = 1L;

} /** END CLASS **/
