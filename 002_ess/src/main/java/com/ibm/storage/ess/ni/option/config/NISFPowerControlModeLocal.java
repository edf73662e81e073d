/*
 * Power control mode option for local control, reached through the shared Option instance built at
 * class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeLocal extends NISFPowerControlMode
{
    
    private static final long serialVersionUID = 1L;
    public static final NISFPowerControlModeLocal Option = new NISFPowerControlModeLocal();

    protected NISFPowerControlModeLocal()
    {
        super();
    }
    
} /** END CLASS **/
