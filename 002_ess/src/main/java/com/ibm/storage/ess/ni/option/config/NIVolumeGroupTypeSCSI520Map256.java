/*
 * Volume group type option for SCSI520 Map256, used through the shared Option instance that is
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeSCSI520Map256 extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeSCSI520Map256 Option = new NIVolumeGroupTypeSCSI520Map256();
    
    protected NIVolumeGroupTypeSCSI520Map256()
    {
        super();
    }
    
} /** END CLASS **/
