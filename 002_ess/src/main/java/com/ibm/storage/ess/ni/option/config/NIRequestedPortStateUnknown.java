/*
 * Requested port state option that has no shared Option instance, unlike the fenced, offline and
 * online ones.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIRequestedPortStateUnknown extends NIRequestedPortState
{
    private static final long serialVersionUID = 1L;
    
    protected NIRequestedPortStateUnknown()
    {
        super();
    }
    
} /** END CLASS **/
