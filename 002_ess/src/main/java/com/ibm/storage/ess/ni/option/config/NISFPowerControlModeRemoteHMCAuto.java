/*
 * Power control mode option for remote HMC auto, reached through the shared Option instance that
 * is built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeRemoteHMCAuto extends NISFPowerControlMode
{
    
    private static final long serialVersionUID = 1L;
    public static final NISFPowerControlModeRemoteHMCAuto Option = new NISFPowerControlModeRemoteHMCAuto();
    
    protected NISFPowerControlModeRemoteHMCAuto()
    {
        super();
    }
    
} /** END CLASS **/
