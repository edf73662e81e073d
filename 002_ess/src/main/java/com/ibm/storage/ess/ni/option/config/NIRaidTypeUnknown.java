/*
 * RAID type option with no shared instance; only the protected constructor creates one.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRaidTypeUnknown extends NIRaidType
{
    private static final long serialVersionUID = 1L;
    
    protected NIRaidTypeUnknown()
    {}
    
} /** END CLASS **/
