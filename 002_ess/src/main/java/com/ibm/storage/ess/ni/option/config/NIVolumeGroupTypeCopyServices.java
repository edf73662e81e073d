/*
 * Volume group type option for copy services, used through the shared Option instance that is
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeCopyServices extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeCopyServices Option = new NIVolumeGroupTypeCopyServices();
    
    protected NIVolumeGroupTypeCopyServices()
    {
        super();
    }
    
} /** END CLASS **/
