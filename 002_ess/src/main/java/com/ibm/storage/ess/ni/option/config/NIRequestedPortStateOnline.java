/*
 * Requested port state option for online, used through the shared Option instance, which is built
 * when the class initializes.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRequestedPortStateOnline extends NIRequestedPortState
{
    
    private static final long serialVersionUID = 1L;
    public static final NIRequestedPortStateOnline Option = new NIRequestedPortStateOnline();
    
    protected NIRequestedPortStateOnline()
    {
        super();
    }
    
} /** END CLASS **/
