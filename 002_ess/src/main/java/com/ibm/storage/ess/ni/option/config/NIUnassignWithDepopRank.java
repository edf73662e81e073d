/*
 * Unassign-rank option held in the static field option; its constructor is protected, so
 * subclasses and package code can also create instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIUnassignWithDepopRank extends NIUnassignRankOption
{
    private static final long serialVersionUID = 1L;

    public static NIUnassignWithDepopRank option = new NIUnassignWithDepopRank();
    
    protected NIUnassignWithDepopRank ()
    {
        super();
    }
}
