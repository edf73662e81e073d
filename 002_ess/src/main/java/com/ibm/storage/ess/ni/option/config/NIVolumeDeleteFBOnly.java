/*
 * Volume delete option limited by name to FB volumes, used through the shared Option instance
 * built at class initialization.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeDeleteFBOnly extends NIVolumeDelete
{
    
    private static final long serialVersionUID = 1L;
    public static final NIVolumeDeleteFBOnly Option = new NIVolumeDeleteFBOnly();
    
    protected NIVolumeDeleteFBOnly()
    {
        super();
    }
    
} /** END CLASS **/
