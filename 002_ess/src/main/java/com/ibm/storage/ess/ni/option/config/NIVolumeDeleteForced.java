/*
 * Volume delete option for forced deletion, used through the shared Option instance built when the
 * class initializes.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeDeleteForced extends NIVolumeDelete
{
    
    private static final long serialVersionUID = 1L;
    public static final NIVolumeDeleteForced Option = new NIVolumeDeleteForced();
    
    protected NIVolumeDeleteForced()
    {
        super();
    }
    
} /** END CLASS **/
