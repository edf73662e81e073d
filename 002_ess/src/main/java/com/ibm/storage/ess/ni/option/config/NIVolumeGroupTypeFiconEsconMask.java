/*
 * Volume group type option for FiconEscon mask, used through the shared Option instance that is
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeFiconEsconMask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeFiconEsconMask Option = new NIVolumeGroupTypeFiconEsconMask();
    
    protected NIVolumeGroupTypeFiconEsconMask()
    {
        super();
    }
    
} /** END CLASS **/
