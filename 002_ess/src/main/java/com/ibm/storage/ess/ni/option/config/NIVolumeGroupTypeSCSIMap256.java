/*
 * Volume group type option for SCSI Map256, used through the shared Option instance that is built
 * at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeSCSIMap256 extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeSCSIMap256 Option = new NIVolumeGroupTypeSCSIMap256();
    
    protected NIVolumeGroupTypeSCSIMap256()
    {
        super();
    }
    
} /** END CLASS **/
