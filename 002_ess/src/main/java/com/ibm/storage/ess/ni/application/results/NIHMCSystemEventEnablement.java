package com.ibm.storage.ess.ni.application.results;

/**
 * Reports whether system event forwarding is enabled.
 */
public interface NIHMCSystemEventEnablement extends NIResult {
    
    /**
     * @return <b>true</b> if event forwarding is enable.
     */
    public boolean isEnabled();
    
}
