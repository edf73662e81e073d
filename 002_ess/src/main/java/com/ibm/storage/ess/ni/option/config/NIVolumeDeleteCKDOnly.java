/*
 * Volume delete option limited by name to CKD volumes, used through the shared Option instance
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeDeleteCKDOnly extends NIVolumeDelete
{
    
    private static final long serialVersionUID = 1L;
    public static final NIVolumeDeleteCKDOnly Option = new NIVolumeDeleteCKDOnly();
    
    protected NIVolumeDeleteCKDOnly()
    {
        super();
    }
    
} /** END CLASS **/
