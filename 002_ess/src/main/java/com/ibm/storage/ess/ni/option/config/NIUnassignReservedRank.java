/*
 * Unassign-rank option held in the static field option; its private constructor stops other
 * classes creating instances with new.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIUnassignReservedRank extends NIUnassignRankOption
{
    private static final long serialVersionUID = 1L;
    
    public static NIUnassignReservedRank option = new NIUnassignReservedRank();
    
    private NIUnassignReservedRank ()
    {
        super();
    }
}
