package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.application.results.NIPeerConfigurationResult;

/**
 *  Implementation of NIPeerConfigurationResult.
 *  
 */
public class NIPeerConfigurationResultImpl extends NIResultImpl implements NIPeerConfigurationResult
{
	
	// Version
	private static final long serialVersionUID = 1L;
	
    /**
     * Package-private, so classes in this package can read or replace the configuration directly,
     * without the getter.
     */
    NIPeerConfigurationElement config;

    /**
     * Constructor.
     * @param config - the configuration information.
     * @param successful - indicates whether the operation was successful.
     * @param code - error or success code associated with the operation.
     */
    public NIPeerConfigurationResultImpl(NIPeerConfigurationElement config, boolean successful, long code)
    {
        super(successful, code);
        this.config = config;
    }

    public NIPeerConfigurationElement getPeerConfiguration()
    {
        return config;
    }

    /**
     * A null configuration prints as the word null in brackets, so this never throws for a missing
     * configuration.
     */
    public String toString()
    {
        String retVal = super.toString()+" [";
        
        retVal += ( config != null ? config.toString() : "null" ) + "]";
        
        return retVal;
    }

}
