/*
 * Reserve-rank option held in the static field option; because the constructor is private, code
 * outside this class cannot call new on it.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIReserveWithDepopStop extends NIReserveRankOption
{
    private static final long serialVersionUID = 1L;
    
    public static NIReserveWithDepopStop option = new NIReserveWithDepopStop();
    
    private NIReserveWithDepopStop ()
    {
        super();
    }
}
