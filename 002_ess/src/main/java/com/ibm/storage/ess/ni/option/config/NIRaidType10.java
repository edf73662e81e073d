/*
 * RAID type option reached through the shared Option instance; its empty constructor calls super()
 * implicitly.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRaidType10 extends NIRaidType
{
    private static final long serialVersionUID = 1L;
    public static final NIRaidType10 Option = new NIRaidType10();
    
    protected NIRaidType10()
    {}
    
} /** END CLASS **/
