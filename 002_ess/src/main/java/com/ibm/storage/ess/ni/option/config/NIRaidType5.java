/*
 * RAID type option used through Option; the empty constructor implicitly runs super().
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRaidType5  extends NIRaidType
{
    private static final long serialVersionUID = 1L;
    public static final NIRaidType5 Option = new NIRaidType5();
    
    protected NIRaidType5()
    {}
    
} /** END CLASS **/
