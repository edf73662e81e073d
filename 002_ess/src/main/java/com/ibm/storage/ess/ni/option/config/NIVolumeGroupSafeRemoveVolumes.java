/*
 * Volume group option for safe removal of volumes, used through the shared Option instance that is
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupSafeRemoveVolumes extends NIVolumeGroupOption
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupSafeRemoveVolumes Option = new NIVolumeGroupSafeRemoveVolumes();
    
    protected NIVolumeGroupSafeRemoveVolumes()
    {
        super();
    }
}
