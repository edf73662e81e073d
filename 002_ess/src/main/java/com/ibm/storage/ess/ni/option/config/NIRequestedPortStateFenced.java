/*
 * Requested port state option for fenced, used through the shared Option instance, which is built
 * when the class initializes.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRequestedPortStateFenced extends NIRequestedPortState
{
    
    private static final long serialVersionUID = 1L;
    public static final NIRequestedPortStateFenced Option = new NIRequestedPortStateFenced();
    
    protected NIRequestedPortStateFenced()
    {
        super();
    }
    
} /** END CLASS **/
