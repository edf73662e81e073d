/*
 * Power control mode option for remote HMC scheduled auto, reached through the shared Option
 * instance that is built when the class initializes.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeRemoteHMCScheduledAuto extends NISFPowerControlMode
{
    
    private static final long serialVersionUID = 1L;
    public static final NISFPowerControlModeRemoteHMCScheduledAuto Option = new NISFPowerControlModeRemoteHMCScheduledAuto();
    
    protected NISFPowerControlModeRemoteHMCScheduledAuto()
    {
        super();
    }
    
} /** END CLASS **/
