/*
 * Power control mode option for remote S390 power control, reached through the shared Option
 * instance that is built when the class initializes.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeRemoteS390PowerControl extends NISFPowerControlMode
{   
    private static final long serialVersionUID = 1L;
    public static final NISFPowerControlModeRemoteS390PowerControl Option = new NISFPowerControlModeRemoteS390PowerControl();
    
    protected NISFPowerControlModeRemoteS390PowerControl()
    {
        super();
    }
    
} /** END CLASS **/
