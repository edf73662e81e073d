/*
 * Power control mode option with no shared Option instance; only its protected constructor makes
 * one.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeUnknown extends NISFPowerControlMode
{
    private static final long serialVersionUID = 1L;
    
    protected NISFPowerControlModeUnknown()
    {
        super();
    }
    
} /** END CLASS **/
