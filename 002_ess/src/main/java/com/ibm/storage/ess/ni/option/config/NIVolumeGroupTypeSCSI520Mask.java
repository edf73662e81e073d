/*
 * Volume group type option for SCSI520 mask, used through the shared Option instance that is built
 * at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeSCSI520Mask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeSCSI520Mask Option = new NIVolumeGroupTypeSCSI520Mask();
    
    protected NIVolumeGroupTypeSCSI520Mask()
    {
        super();
    }
    
} /** END CLASS **/
