package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NIDomainService;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * The NIDomainServiceInvocationHandler is used to handle method invocation for
 * the NIDomainService, each method wraps an NICommand which gets sent to the
 * NI Server, or the HMC based on the method invoked. The methods listed in
 * SMC_METHOD_NAMES are sent to the HMC, the other methods are sent to the
 * NI Server.
 * 
 * 
 *
 */
public class NIDomainServiceInvocationHandler extends NIInvocationHandler {

    ///////////////////////////
    // Static Member Vars    //
    ///////////////////////////
    private static final Logger logger = NILoggerFactory.getLogger(NIDomainServiceInvocationHandler.class);
    
    /**
     * Holds Method objects from NIDomainService; invoke compares by Method equality, so only these
     * exact interface methods go to the HMC.
     */
    private static final Set SMC_METHODS = new HashSet();
    private static final NIMessageRouterAddress HMC_ADDRESS = new NIMessageRouterAddress(
            2, "HMC");

    private static final String[] SMC_METHOD_NAMES = {"getManagementLevel"};
    
    static {
        //
        // Initialize the set of methods that are associated with the methods
        // that should be sent to the SMC/HMC.
        //
        for (int i = 0; i < SMC_METHOD_NAMES.length; i++) {
            // A missing method is only logged, so that name then goes to configSIH instead of
            // failing class loading.
            try {
                SMC_METHODS.add(NIDomainService.class.getMethod(SMC_METHOD_NAMES[i], null));
            } catch (Exception e) {
                logger.error("Could not find method: " + SMC_METHOD_NAMES[i]);
                logger.throwable(e);
            }
        }
    }
    
    ///////////////////////////
    // Instance Member Vars  //
    ///////////////////////////
    private NIHMCServiceInvocationHandler hmcSIH = null;
    /**
     * Every method outside SMC_METHODS goes here; a null value would make invoke throw
     * NullPointerException.
     */
    private NIInvocationHandler configSIH = null;

    /**
     * NIDomainServiceInvocationHandler
     * 
     * Set up the invocation handler to use an NIHMCServiceInvocationHandler
     * and the given invocation handler to direct methods correctly.
     * 
     * @param rcc ready to be used for communication.
     * @param configSIH assigned for this handler.
     */
    public NIDomainServiceInvocationHandler(NIReliableCommunicationsClient rcc, NIInvocationHandler configSIH) {
        super(rcc);
        hmcSIH = new NIHMCServiceInvocationHandler(rcc);
        this.configSIH = configSIH;
    }
    
    /**
     * invoke
     * 
     * After checking the method invoked for SMC_METHODS usage, the method
     * is passed with the proxy and args to the correct invocation handler.
     * 
     * @throws Throwable if there is a problem invoking the method.
     */
    public Object invoke(Object proxy, Method method, Object[] arg) throws Throwable {
        // Routing happens before any command is built, so this class's own getCommands and
        // processResults are never reached through invoke.
        Object result = null;
        
        if (SMC_METHODS.contains(method)) {
            result = hmcSIH.invoke(proxy, method, arg);
        } else {
            result = configSIH.invoke(proxy, method, arg);
        }
        
        return result;
    }
    
    
    /**
     * This class delegates invocations to other handlers, so it does not
     * handle processing results or getting commands.
     */
    
    protected Object processResults(NICommand[] commands) throws Exception {
        // Reaching this means a caller skipped invoke; it logs and returns null rather than
        // throwing.
        logger.error("should not be called", "processResults", "NIDomainService", commands);
        return null;
    }


    protected NICommand[] getCommands(Method method, Object[] objects, Class[] classes)
            throws NIParameterInvalidServerException {
        logger.error("should not be called", "getCommands", "NIDomainService", objects);
        return null;
    }
    
    
}
