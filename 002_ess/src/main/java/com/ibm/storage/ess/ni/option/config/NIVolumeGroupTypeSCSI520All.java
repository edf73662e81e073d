/*
 * Volume group type option for SCSI520 all, used through the shared Option instance that is built
 * at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeSCSI520All extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeSCSI520All Option = new NIVolumeGroupTypeSCSI520All();
    
    protected NIVolumeGroupTypeSCSI520All()
    {
        super();
    }
    
} /** END CLASS **/
