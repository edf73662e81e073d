/*
 * Power control mode option for the indetermined case, used through the shared Option instance
 * that is built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NISFPowerControlModeIndetermined extends NISFPowerControlMode
{
    
    private static final long serialVersionUID = 1L;
    public static final NISFPowerControlModeIndetermined Option = new NISFPowerControlModeIndetermined();
    
    protected NISFPowerControlModeIndetermined()
    {
        super();
    }
    
} /** END CLASS **/
