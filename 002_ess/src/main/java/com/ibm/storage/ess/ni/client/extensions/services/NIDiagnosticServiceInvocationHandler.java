/*
 * Handles diagnostic-service calls. invoke hands warmstart, onDemandDump and onDemandDumpLight to
 * the copy-services handler, and passes every other method to the superclass. essniStatesave is
 * broadcast: two commands go to the HMC and two go to each ESS returned by the domain service.
 * Other methods get two commands for the ESS of their first resource-typed parameter.
 * processResults handles statesave specially by freezing the local ESSNI logs and returning null.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NIDiagnosticCommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NIDomainService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NIDiagnosticServiceInvocationHandler extends NISFIServiceInvocationHandler {
	private static final Logger logger = NILoggerFactory.getLogger(NIDiagnosticServiceInvocationHandler.class);
    private static final String METHOD_ESSNI_STATESAVE = "essniStatesave";
    private static final String METHOD_WARMSTART = "warmstart";
    private static final String METHOD_ODD = "onDemandDump";
    private static final String METHOD_ODD_LIGHT = "onDemandDumpLight";
    /**
     * Used only by essniStatesave to list every ESS to send to.
     */
    protected NIDomainService domainService;
    /**
     * Receives the calls that must be addressed the copy-services way.
     */
    protected NICSInvocationHandler csih;

    public NIDiagnosticServiceInvocationHandler(NIReliableCommunicationsClient client, NIDomainService domainService, NICSInvocationHandler csih) {
        super(client);
        this.domainService = domainService;
        this.csih = csih;
    }

    /**
     * Exact name matches only. The delegated calls never reach this class's getCommands.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("warmstart") || method.getName().equals("onDemandDump") || method.getName().equals("onDemandDumpLight")) {
            return this.csih.invoke(proxy, method, args);
        }
        return super.invoke(proxy, method, args);
    }

    protected NICommand[] getCommands(Method m, Object[] p, Class[] types) throws NIParameterInvalidServerException {
        NIDiagnosticCommand[] cmds = null;
        if (m.getName().equals("essniStatesave")) {
        	List<String> destinations = new ArrayList();
        	// HMC is added first, so statesave still goes to the HMC when the ESS query fails or
        	// is unsuccessful.
        	destinations.add("HMC");
        	try{
        		NIConfigQueryResult allessQueryResult = domainService.getESSs();
        		if(allessQueryResult.isSuccessful()){
        			for(NIESS ess:(List<NIESS>)allessQueryResult.getResourceList()){
        				destinations.add(ess.getID().getESS().toString());
        			}
        		}
        	}catch(NIServerException e){
        		// A failed query is logged but not rethrown. The statesave still goes to whatever
        		// destinations have been collected.
        		logger.warning("Unable to query all ESS.");
        		logger.throwable(e);
        	}
        	
        	// Two slots for each destination: 2i and 2i+1.
        	cmds = new NIDiagnosticCommand[destinations.size()*2];
            for(int i = 0; i < destinations.size(); i++) {
            	String serverName = destinations.get(i);
            	int serverId = 0;
            	int deviceType = 1;
            	// HMC uses device type 2 with suffixes 1 and 2; each ESS uses type 1 with suffixes
            	// 0 and 1. For [HMC, E] this gives four commands: HMC1, HMC2, E0 and E1. Unlike
            	// the other paths, no peer IDs are set.
            	if(serverName.equals("HMC")) {
            		serverId = 1;
            		deviceType = 2;
            	}
            
	            cmds[i*2] = new NIDiagnosticCommand(m, p);
	            cmds[i*2].getAddress().setDestinationAddress(new NIMessageRouterAddress(deviceType, serverName + serverId));
	            cmds[i*2+1] = new NIDiagnosticCommand(m, p);
	            cmds[i*2+1].getAddress().setDestinationAddress(new NIMessageRouterAddress(deviceType, serverName + (serverId+1)));
            }
        } else {
            cmds = new NIDiagnosticCommand[2];
            String serverName = this.getServerName(m, p, types);
            for (int x = 0; x < cmds.length; ++x) {
                cmds[x] = new NIDiagnosticCommand(m, p);
                cmds[x].getAddress().setDestinationAddress(new NIMessageRouterAddress(1, serverName + x));
            }
        }
        return cmds;
    }

    /**
     * Same type scan as in NIConfigInvocationHandler, but an ID with no ESS fails inside the try
     * and becomes code 2, not an empty name.
     */
    protected String getServerName(Method m, Object[] p, Class[] types) throws NIParameterInvalidServerException {
        String serverName = null;
        int i = 0;
        try {
            for (i = 0; i < types.length; ++i) {
                if (NIResourceID.class.isAssignableFrom(types[i])) {
                    return ((NIResourceID)p[i]).getESS().toString();
                }
                if (NIResource.class.isAssignableFrom(types[i])) {
                    return ((NIResource)p[i]).getID().getESS().toString();
                }
                if (NIResourceID[].class.isAssignableFrom(types[i])) {
                    return ((NIResourceID[])p[i])[0].getESS().toString();
                }
                if (!NIResource[].class.isAssignableFrom(types[i])) continue;
                return ((NIResource[])p[i])[0].getID().getESS().toString();
            }
        }
        catch (Exception e) {
            throw new NIParameterInvalidServerException(2, p[i]);
        }
        return serverName;
    }

    protected Object processResults(NICommand[] commands) throws Exception {
        // Statesave is recognized by the first command's method name. Everything else, including a
        // null first command, uses the superclass's result handling.
        if (commands[0] == null || !commands[0].getMethodName().equals("essniStatesave")) {
            return super.processResults(commands);
        }
        // Logging is frozen through NILoggerFactory, and null is returned instead of any combined
        // result from the commands.
        NILoggerFactory.freeze(1.0);
        logger.debug_general("Froze ESSNI logs");
        return null;
    }
}
