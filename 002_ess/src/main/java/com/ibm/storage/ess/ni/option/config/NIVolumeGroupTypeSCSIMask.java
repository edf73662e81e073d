/*
 * Volume group type option for SCSI mask, used through the shared Option instance built at class
 * initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeSCSIMask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeSCSIMask Option = new NIVolumeGroupTypeSCSIMask();
    
    protected NIVolumeGroupTypeSCSIMask()
    {
        super();
    }
    
} /** END CLASS **/
