package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.agent.NIAgentProperties;

/**
 * This class is to get the object of the NIMessageRouter.
 *
 */
public class NIMessageRouterFactory {

	private static NIMessageRouter singleton = null;

	// Hide the constructor
	private NIMessageRouterFactory() {
		// constructor - do nothing
	}

	/**
	 * This method is to get instance of the class NIMessageRouter.
	 * @return NIMessageRouter
	 */
	public static synchronized NIMessageRouter getInstanceOf() {
		if (singleton == null) {
			if (NIAgentProperties.getAgentType() == 2
					|| NIAgentProperties.getAgentType() == 3) {
				singleton = new NIMessageRouterInterface();
			} else {
				singleton = new NIMessageRouterConfigurationInterface();
			}
		}
		return singleton;
	}

}
