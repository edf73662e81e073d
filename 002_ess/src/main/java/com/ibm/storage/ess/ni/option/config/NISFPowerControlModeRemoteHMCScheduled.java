/*
 * Power control mode option for remote HMC scheduled, reached through the shared Option instance
 * that is built when the class initializes.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeRemoteHMCScheduled extends NISFPowerControlMode
{
    
    private static final long serialVersionUID = 1L;
    public static final NISFPowerControlModeRemoteHMCScheduled Option = new NISFPowerControlModeRemoteHMCScheduled();
    
    protected NISFPowerControlModeRemoteHMCScheduled()
    {
        super();
    }
    
} /** END CLASS **/
