package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NINetworkPort;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * The NIDirectedInvocationHandler class is used to provide a way to directly
 * invoke methods against particular ESS nodes. Methods that are not directed
 * to a single node or to both nodes are dispatched to the dual node handler
 * for processing.
 * 
 *
 */
public class NIDirectedInvocationHandler extends NIInvocationHandler {

    ///////////////////////////
    // Static Member Vars    //
    ///////////////////////////
    private static final Logger logger =
            NILoggerFactory.getLogger(NIDirectedInvocationHandler.class);

    ///////////////////////////
    // Instance Member Vars  //
    ///////////////////////////
    private Hashtable singleNodeDirectedMethods = new Hashtable();
    /**
     * Both tables map Method keys to routing data; a method found in neither is handed to
     * dualNodeInvocationHandler.
     */
    private Hashtable dualNodeDirectedMethods = new Hashtable();
    private NIInvocationHandler dualNodeInvocationHandler = null;
    
    /**
     * 
     * @param rcc NIReliableCommunicationsClient
     * @param singleNodeDirectedMethods Hashtable
     * @param dualNodeDirectedMethods Hashtable
     * @param dualNodeInvocationHandler NIInvocationHandler
     */
    public NIDirectedInvocationHandler(
            NIReliableCommunicationsClient rcc,
        Hashtable singleNodeDirectedMethods,
        Hashtable dualNodeDirectedMethods,
                NIInvocationHandler dualNodeInvocationHandler) {
            
        super(rcc);
        
        // A null table keeps the empty default, so later containsKey lookups never see null and
        // simply report no match.
        if (singleNodeDirectedMethods != null ) {
            this.singleNodeDirectedMethods = singleNodeDirectedMethods;
        }
        if (dualNodeDirectedMethods != null ) {
            this.dualNodeDirectedMethods = dualNodeDirectedMethods;
        }
        
        // Not null-checked, so unmatched methods and every processResults call need a non-null
        // dual node handler.
        this.dualNodeInvocationHandler = dualNodeInvocationHandler;  
    }
        
    /**
     * {@inheritDoc}
     */
    @Override
    protected NICommand[] getCommands(Method method, Object[] args, Class[] argsTypes)
    throws NIParameterInvalidServerException {      
        NICommand[] commands = null; 
        String destination = null;
        
        if (singleNodeDirectedMethods.containsKey(method)) {
            // MODIFY_PORT must also be a key in singleNodeDirectedMethods to reach this branch;
            // its node comes from the port ID, not from the table entry.
            if(method.equals(NI1750ServicesHolder.MODIFY_PORT)){
            	
            	// A null or non-NINetworkPort first argument cannot give a port index, so routing
            	// falls back to the dual node handler.
            	if((args[0] == null) || !(args[0] instanceof NINetworkPort)) {
            		commands = dualNodeInvocationHandler.getCommands(method, args, argsTypes);
            	} else {
	            	commands = new NICommand[1];
	                commands[0] = new NICommand(method, args);
	                
	                NINetworkPort port = (NINetworkPort)args[0];
	                // Bits 8 to 12 of the interface identifier give the port index, for example
	                // 0x0300 >> 8 = 3, and 3 & 0x1F = 3.
	                int portIndex = (((NIIOPortID)port.getID()).getInterfaceIdentifier() >> 8) & 0x1F;
	                
	                // Index 0 goes to node "1" and any other index to node "0", so ESS "X" with
	                // index 0 becomes "X1".
	                commands[0].getAddress().setDestinationAddress(new NIMessageRouterAddress(1,
	                		port.getID().getESS().toString() + (portIndex == 0 ? "1" : "0")));
            	}
            } else {
                commands = new NICommand[1];
                commands[0] = new NICommand(method, args);
                // The stored value must implement NIDirectedNodeMethod, or this cast throws
                // ClassCastException.
                NIDirectedNodeMethod nodeMethod = (NIDirectedNodeMethod)singleNodeDirectedMethods.get(method);
                commands[0].getAddress().setDestinationAddress(nodeMethod.getDirectedDestination(args));
            }
        } else if (dualNodeDirectedMethods.containsKey(method)){
            // A null server name, when no resource argument exists, still builds addresses "null0"
            // and "null1".
            destination = getServerName(method, args, argsTypes);            
            commands = new NICommand[2];
            
            // One command per node, with suffix 0 then 1 added to the ESS name.
            for (int i = 0; i < commands.length; i++) {
                commands[i] = new NICommand(method, args);
                commands[i].getAddress().setDestinationAddress(
                        new NIMessageRouterAddress(
                                1, 
                                destination +  i));
            }
        } else {
            // default to dual node values.
            commands = dualNodeInvocationHandler.getCommands(method, args, argsTypes);
        }       
        return commands;
     }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object processResults(NICommand[] responses)throws Exception {  
       // Default back to dual node handler.
        return dualNodeInvocationHandler.processResults(responses);
    }
    
    /**
     * Find the server name for the given resource.
     *   
     * @param resourceID must not be null.
     * @return a String name for the server, defaults to empty string "".
     */
    protected String findServerName(NIResourceID resourceID) {
        // An ESS of null leaves the empty string, so the caller gets "" rather than null.
        String location = "";
        
        ///////////////////////////////////////////////////
        // Find the location for the resource.           //
        ///////////////////////////////////////////////////
        NIESSID resourceESS = resourceID.getESS();
        if (resourceESS != null) {
            location = resourceESS.toString();
        }
        
        return location;
    }
    
    /**
     * getServerName
     * 
     * Returns the ESS location for the parameter found.
     * 
     * @param method method to find server for.
     * @param args parameters for method to extract server for.
     * @param argsTypes types of the parameters, used to find the resource parameter.
     * @return the ESS location, or null if no resource parameter is found.
     */
    protected String getServerName( 
    		Method method, 
    		Object[] args, 
    		Class[] argsTypes) throws NIParameterInvalidServerException {
        int index = 0;
        String serverName = null;
        
        // Any failure here, such as a null argument or an empty array, becomes
        // NIParameterInvalidServerException for args[index], the argument being read when it
        // failed.
        try {
            // Check to see if there is an NIResourceID parameter.
            for (index = 0; index < argsTypes.length; index++) {
                // Check for a single resource or resource ID argument.
                if (NIResourceID.class.isAssignableFrom(argsTypes[index])) {
                    serverName = findServerName((NIResourceID)args[index]);
                    break;
                } else if (NIResource.class.isAssignableFrom(argsTypes[index])) {
                    serverName = findServerName(((NIResource)args[index]).getID());
                    break;
                }
                
                // Check for an array of resources or resource IDs; the first element is used.
                if (NIResourceID[].class.isAssignableFrom(argsTypes[index])) {
                    NIResourceID[] particles = (NIResourceID[])args[index];
                    
                    // An empty array throws ArrayIndexOutOfBoundsException here, and the catch
                    // below turns it into the parameter exception.
                    serverName = findServerName(particles[0]);                              
                    break;
                } else if (NIResource[].class.isAssignableFrom(argsTypes[index])){
                    
                    NIResource[] particles = (NIResource[])args[index];  
                    serverName = findServerName(particles[0].getID());
                    break;
                }
            }  
        } catch (Exception e) {
            throw new NIParameterInvalidServerException(
                    2,
                    args[index]);
        }
              
        return serverName;
    }       

}
