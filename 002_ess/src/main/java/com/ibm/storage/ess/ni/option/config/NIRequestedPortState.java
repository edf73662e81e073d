/*
 * Abstract base grouping requested port state options, holding no state of its own.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NIRequestedPortState extends NIOption
{
    
    private static final long serialVersionUID = 1L;

} /** END CLASS **/
