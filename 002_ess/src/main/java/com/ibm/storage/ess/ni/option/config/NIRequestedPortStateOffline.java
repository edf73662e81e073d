/*
 * Requested port state option for offline, used through the shared Option instance, which is built
 * when the class initializes.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRequestedPortStateOffline extends NIRequestedPortState
{
    
    private static final long serialVersionUID = 1L;
    public static final NIRequestedPortStateOffline Option = new NIRequestedPortStateOffline();

    protected NIRequestedPortStateOffline()
    {
        super();
    }
    
} /** END CLASS **/
