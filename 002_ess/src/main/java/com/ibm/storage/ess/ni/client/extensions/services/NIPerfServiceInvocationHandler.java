/*
 * Builds the commands for performance calls and merges their replies. SledRunner report calls go
 * to two destinations derived from the ESS of the first argument. Performance sample calls go to
 * one fixed address, and every other call is passed to a second handler built on the same
 * communications client. The base class sends the group and calls combineArrays when the replies
 * are arrays. Here two SledRunner report arrays are merged with a coalescer rather than simply
 * joined.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.results.NISledRunnerResultCoalescer;

import java.lang.reflect.Method;

/**
 * Invocation Handler for Performance Management Services
 */
public class NIPerfServiceInvocationHandler extends NISFIServiceInvocationHandler {

	private static final String METHOD_GET_SLEDRUNNER_CLASS_REPORTS = "getSledRunnerClassReports";
	private static final String METHOD_GET_SLEDRUNNER_RESOURCE_REPORTS = "getSledRunnerResourceReports";
	private static final String METHOD_GET_SYSTEM_PERFORMANCE_SAMPLES = "getSystemPerformanceSamples";
	private static final String METHOD_GET_POOL_PERFORMANCE_SAMPLES = "getPoolPerformanceSamples";
	private static final String METHOD_GET_IOPORT_PERFORMANCE_SAMPLES = "getIOPortPerformanceSamples";
	
	/**
	 * Builds the commands for every method outside the two named groups; it is created in the
	 * constructor with the same rcc, and the commands it returns are still sent and combined by
	 * this handler.
	 */
	private NICSInvocationHandler csh;
	
	/**
	 * Constructor
	 * @param rcc instance of RCC
	 */	
	public NIPerfServiceInvocationHandler(NIReliableCommunicationsClient rcc) {
		super(rcc);
		csh = new NICSInvocationHandler(rcc);
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIInvocationHandler#getCommands(java.lang.reflect.Method, java.lang.Object[], java.lang.Class[])
	 */
    protected NICommand[] getCommands(Method m, Object[] args, Class [] c)
        throws NIParameterInvalidServerException {
	    	
	    	Object arg = null;
	    	NICommand commands [] = null;
	    	if ((METHOD_GET_SLEDRUNNER_CLASS_REPORTS.equals(m.getName())
	    	    || (METHOD_GET_SLEDRUNNER_RESOURCE_REPORTS.equals(m.getName())))) {
	    	
	    		// Throws before any command is built if the first argument cannot yield an ESS.
	    		String dest = getServerName(m, args, c);
	    	
				// one command per server node, addressed by ESS name plus node index
				commands = new NICommand[2];
				// With dest as the ESS string, the two commands go to dest + "0" and dest + "1"
				// with address type 1, and each carries the same method and arguments.
				for (int i = 0 ; i < commands.length ; i++) {
					commands[i] = new NICommand(m, args);
					commands[i].getAddress().setDestinationAddress(new NIMessageRouterAddress(
							1, dest+i));
				}
				
	    	} else if (METHOD_GET_SYSTEM_PERFORMANCE_SAMPLES.equals(m.getName()) || 
			   METHOD_GET_IOPORT_PERFORMANCE_SAMPLES.equals(m.getName()) ||
			   METHOD_GET_POOL_PERFORMANCE_SAMPLES.equals(m.getName())) {

				// Sample queries are sent once, to the fixed address "HMC1" of type 2, with the
				// performance-sample flag set on the command.
				commands = new NICommand[1];
				NIMessageRouterAddress address = 
				    new NIMessageRouterAddress(2, "HMC1");
				commands[0] = new NICommand(m, args);
				commands[0].getAddress().setDestinationAddress(address);
				commands[0].setPerformanceSampleQuery(true);
            } else {
				commands = csh.getCommands(m, args, c);				
	    	}
		
		return ((commands));	
    }

    /**
     * Gets the ESS string from args[0]. An array argument contributes only its first element, and
     * an empty array is rejected like a null argument. A NIResource is read through its ID;
     * anything else is cast to NIResourceID.
     */
    private String getServerName(Method m, Object[] args, Class [] c)
	    throws NIParameterInvalidServerException {
	    
		if (args == null || args.length < 1 || args[0] == null) {
			throw new NIParameterInvalidServerException(2, args);
    	}
		
		String dest;
		Object arg = args[0];
		
		if (arg.getClass().isArray()) {
			arg = ((Object[])arg).length > 0 ? ((Object[])arg)[0] : null;
		}
		
		if (arg == null) {
			throw new NIParameterInvalidServerException(2, args);	
		}
		
		if (arg instanceof NIResource) {
		    dest = ((NIResource)arg).getID().getESS().toString();
		} else {
			dest = ((NIResourceID)arg).getESS().toString();
		}
	    
	    return dest;
    }

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NISFIServiceInvocationHandler#combineArrays(java.lang.Object[])
	 */
    protected Object combineArrays(Object [] responses) {
    	
    	int nonNullCount = 0;
    	boolean sledRunnerReport = false;
    	
    	// Counts the non-null replies and notes whether any of them is a SledRunner result array.
    	for (int i = 0 ; i < responses.length ; i++) {
    		if (responses[i] != null) {
    			nonNullCount++;
    			if (responses[i] instanceof NISledRunnerResult[]) sledRunnerReport = true;
    		}
    	}
    	
    	// Coalescing happens only when exactly two replies arrived, taken from slots 0 and 1 to
    	// match the two-command fan-out. If one node's reply is null, the count is 1 and the base
    	// class just concatenates what arrived.
    	if (sledRunnerReport && nonNullCount == 2) {
    		return(NISledRunnerResultCoalescer.coalesce((NISledRunnerResult [])responses[0],
				 (NISledRunnerResult [])responses[1]));
    	} else {
    		return(super.combineArrays(responses));
    	}
    }
}
