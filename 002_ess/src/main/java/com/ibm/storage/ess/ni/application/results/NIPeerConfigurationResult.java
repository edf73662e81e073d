package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;

/**
 * This interface is used to access the Peer Configuration Data.
 * 
 *  
 */
public interface NIPeerConfigurationResult  extends NIResult
{
   /**
    * The result carries a single peer configuration element, not an array.
    */
   public	NIPeerConfigurationElement getPeerConfiguration();

}
