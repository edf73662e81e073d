/*
 * Registers each supplied service object under the interfaces its class implements, so callers
 * fetch a service by interface type; asking for an unregistered type logs an error and throws
 * NIUnsupportedException.
 */
package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Hashtable;

public class NIServicesContainer implements NIServicesInterface {

	private final static Logger logger = NILoggerFactory.getLogger(NIServicesContainer.class);
	private Hashtable<Class<?>, Object> serviceClasses;
	
	public NIServicesContainer(Object services[]) {
		serviceClasses = new Hashtable<Class<?>, Object>();
		
		// register each service under every interface it implements
		Class<?>[] interfaces = null;
		// A null array registers nothing and null entries are skipped; getInterfaces gives only
		// interfaces declared by the object's own class, not its superclasses.
		for (int i = 0; services != null && i < services.length; i++) {
			if (services[i] == null)
				continue;
			interfaces = services[i].getClass().getInterfaces();
			for (int j = 0; j < interfaces.length; j++) {
				// When two services share an interface, the later one in the array replaces the
				// earlier.
				serviceClasses.put(interfaces[j], services[i]);
			}
		}
	}
	
	@Override
	public Object getServiceInterface(Class serviceClass) throws NIUnsupportedException  {
	
		// Matching is by exact Class key, so a superinterface of a registered interface is not
		// found.
		Object ret = serviceClasses.get(serviceClass);
		
		if (ret == null) {
			logger.error("Service class requested is not registered as a service on this command agent", 
					"NIServicesContainer", "getServiceInterface", new Object[] {serviceClass});
			throw new NIUnsupportedException("Requested service class "+serviceClass.getName()+" not supported on this node");
		}
		return ret;
	}

}
