/*
 * Volume group type option for FiconEscon mixed mask, used through the shared Option instance that
 * is built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeFiconEsconMixedMask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeFiconEsconMixedMask Option = new NIVolumeGroupTypeFiconEsconMixedMask();
    
    protected NIVolumeGroupTypeFiconEsconMixedMask()
    {
        super();
    }
    
} /** END CLASS **/
