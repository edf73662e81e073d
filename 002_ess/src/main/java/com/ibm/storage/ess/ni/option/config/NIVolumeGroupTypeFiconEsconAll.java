/*
 * Volume group type option for FiconEscon all, used through the shared Option instance that is
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeGroupTypeFiconEsconAll extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;
    public static final NIVolumeGroupTypeFiconEsconAll Option = new NIVolumeGroupTypeFiconEsconAll();
    
    protected NIVolumeGroupTypeFiconEsconAll()
    {
        super();
    }
    
} /** END CLASS **/
