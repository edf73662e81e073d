/*
 * Volume group type option for SCSI mixed mask, used through the shared Option instance that is
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeSCSIMixedMask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeSCSIMixedMask Option = new NIVolumeGroupTypeSCSIMixedMask();
    
    protected NIVolumeGroupTypeSCSIMixedMask()
    {
        super();
    }
    
} /** END CLASS **/
