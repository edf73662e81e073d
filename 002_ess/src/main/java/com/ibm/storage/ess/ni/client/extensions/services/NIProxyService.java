package com.ibm.storage.ess.ni.client.extensions.services;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

/**
 * proxy class
 */
public class NIProxyService implements InvocationHandler {
	
	/**
	 * Instance of InvocationHandler
	 */
	private InvocationHandler ih = null;
	
	/**
	 * Instance of implementation object
	 */
	private Object realObject = null;
	
	/**
	 * Orders methods by name, then by number of parameters, then by the hash codes of the
	 * parameter classes. Both the sort and the binary search must use this same order.
	 */
	private Comparator methodComparator = new Comparator() {
		public int compare(Object o1, Object o2) {
			Method m1 = (Method) o1;
			Method m2 = (Method) o2;
			int result = m1.getName().compareTo(m2.getName());
			if (result == 0) {
				Class [] param1 = m1.getParameterTypes();
				Class [] param2 = m2.getParameterTypes();
				result = param1.length - param2.length;
				for (int i = 0 ; result == 0 && i < param1.length ; i++) {
					// Different parameter classes can share a hash code, so such methods compare
					// as equal and the search may return either one.
					result = param1[i].hashCode() - param2[i].hashCode();
				}
			}
			return(result);
		}
	}; 

	/**
	 * array of implemented methods
	 */
	private Method [] implementedMethods = null;
	
	/**
	 * proxy constructor
	 * @param ih instance of InvocationHandler
	 * @param source source of implementation for overriden methods
	 */
	public NIProxyService(InvocationHandler ih, Object source) {
		realObject = source;
		this.ih = ih;
		if (source != null) {
			// Only methods declared on the source's own class are listed; inherited methods fall
			// through to the handler.
			implementedMethods = source.getClass().getDeclaredMethods();
			Arrays.sort(implementedMethods, methodComparator);
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {
		Object result=null;
		int methodIndex;
		if (implementedMethods != null
				&& (methodIndex = Arrays.binarySearch(implementedMethods, m, methodComparator)) >= 0) { 
		
			try {
				result = implementedMethods[methodIndex].invoke(realObject, args);
			} catch (InvocationTargetException ite) {	// real object invoked the target, throw up the exception
				// Unwraps the exception so the caller sees what the real object threw, not the
				// reflection wrapper.
				throw ite.getTargetException();
			}

		} else {  // not implemented by the real object, delegate to the handler
			result = ih.invoke(proxy, m, args);
		}
		
		return(result);
	}
}
