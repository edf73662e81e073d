/*
 * Volume group type option for SCSI all, used through the shared Option instance built at class
 * initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeSCSIAll extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeSCSIAll Option = new NIVolumeGroupTypeSCSIAll();
    
    protected NIVolumeGroupTypeSCSIAll()
    {
        super();
    }
    
} /** END CLASS **/
