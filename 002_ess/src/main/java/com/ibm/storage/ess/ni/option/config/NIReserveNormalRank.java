/*
 * Reserve-rank option held in the static field option; the private constructor stops other classes
 * creating instances with new.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIReserveNormalRank extends NIReserveRankOption
{
    private static final long serialVersionUID = 1L;
    
    public static NIReserveNormalRank option = new NIReserveNormalRank();
    
    private NIReserveNormalRank ()
    {
        super();
    }
}
