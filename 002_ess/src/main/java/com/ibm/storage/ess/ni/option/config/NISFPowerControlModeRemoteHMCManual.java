/*
 * Power control mode option for remote HMC manual, reached through the shared Option instance that
 * is built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeRemoteHMCManual extends NISFPowerControlMode
{
    
    private static final long serialVersionUID = 1L;
    public static final NISFPowerControlModeRemoteHMCManual Option = new NISFPowerControlModeRemoteHMCManual();
    
    protected NISFPowerControlModeRemoteHMCManual()
    {
        super();
    }
    
} /** END CLASS **/
