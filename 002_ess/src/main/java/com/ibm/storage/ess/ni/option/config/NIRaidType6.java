/*
 * RAID type option used through Option; the empty constructor implicitly runs super().
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRaidType6  extends NIRaidType
{
    private static final long serialVersionUID = 1L;
    public static final NIRaidType6 Option = new NIRaidType6();
    
    protected NIRaidType6()
    {}
    
} /** END CLASS **/
