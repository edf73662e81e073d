package com.ibm.storage.ess.ni.messageRouter;

/**
 * 
 * The NIMessageRouterInterface class acts as a bridge between the rest of the ESS code and the
 * NIMessageRouter code.  It provides common methods for communication through a MessageRouter
 * interface.
 *
 */
public class NIMessageRouterInterface extends NIMessageRouter 
{
    /**
     * Class constructor.
     */
    protected NIMessageRouterInterface()
    {
		super();
    }
    
    /**
     * Check if we are in discovery mode or not.
     * @return true of discovery false if not.
     */
    public boolean isDiscoveryMode()
    {
    	// This delegates to the shared metadata, so all instances report the same mode.
    	return NIMessageRouterMetaData.isDiscoveryMode();
    }
}
