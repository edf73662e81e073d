/*
 * Adds I/O port lists to the masks of SCSI host ports returned by getSCSIHostPorts. invoke first
 * lets the inherited config handler send the request and combine the replies. Only when that
 * result is successful, non-empty and lacks an I/O port list does it fetch the ESS's fibre channel
 * ports from the physical configuration service and map each mask's bits onto them. getCommands
 * sets the SCSI flag on every outgoing command, and getESSID finds the ESS for the extra port
 * query in the call's first argument.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NIPortMaskBitIndexConverter;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class NIHostConfigInvocationHandler extends NIConfigInvocationHandler {
	
	/**
	 * Used only to fetch fibre channel ports when host port masks come back without I/O port
	 * lists; it is supplied by the constructor.
	 */
	private NIPhysicalConfigurationService physicalConfigService = null;
	
	private static final String GET_SCSI_HOST_PORTS = "getSCSIHostPorts";
	
	/**
	 * Class contructor
	 * @param client implementation of the communications interface
	 * @param physicalConfigSrv implementation of the physical configuration service interface
	 */
	public NIHostConfigInvocationHandler(NIReliableCommunicationsClient client, NIPhysicalConfigurationService physicalConfigSrv) {
		super(client);
		physicalConfigService = physicalConfigSrv;
	}

	/**
	 * Invoke the method represented by the <code>Method</code> object on the 
	 * specified object.
	 * 
	 * @param proxy instance of the proxy class
	 * @param m instance of <code>Method</code> object
	 * @param args argument list
	 * @return result
	 * @throws Throwable invocation exception
	 */	
	public Object invoke(Object proxy, Method m, Object[] args)
    throws Throwable {
		
		Object result = super.invoke(proxy, m, args);
		
		// Every other method's result is returned exactly as the base handler produced it.
		if (GET_SCSI_HOST_PORTS.equals(m.getName())) {
			NIConfigQueryResult cqr = (NIConfigQueryResult) result;
			List resourceList = cqr.getResourceList();
			
			if(cqr.isSuccessful() && resourceList != null && resourceList.size() > 0) {
				NISCSIHostPort hostPort = (NISCSIHostPort) resourceList.get(0);
				NIPortMask mask = hostPort.getPortMask();
				
				List fcPorts = null;
				
				// Only the first host port is checked. If its mask already has an I/O port list,
				// no extra query is sent and none of the masks are touched.
				if (mask.getIOPortList() == null) {
					NIESSID essID = getESSID(args);
					NIConfigQueryResult fcPortResult = physicalConfigService.getFibreChannelPorts(essID);	
					if (fcPortResult.isSuccessful()) {
						fcPorts = fcPortResult.getResourceList();
						
						for(Iterator it = resourceList.iterator(); it.hasNext();) {
							NISCSIHostPort tmpHostPort = (NISCSIHostPort) it.next();
							NIPortMask tmpMask = tmpHostPort.getPortMask();
	
							// The mask's string form is read as hex and turned into bytes, so the
							// converter can pick the matching entries from the fibre channel port
							// list by bit index.
							byte [] byteArray = NIByteArray.hexToByteArray(tmpMask.toString());
							List ioPortList = NIPortMaskBitIndexConverter.getIOPortList(byteArray, fcPorts);
							tmpMask.setIOPortList(ioPortList);
							tmpHostPort.setPortMask(tmpMask);
						}
						// A new result wraps the updated host ports and keeps the original query's
						// success flag and code.
						result = new NIConfigQueryResultImpl(resourceList, cqr.isSuccessful(), cqr.getCode());	
					} else {
						// When the fibre channel query fails, the host ports go back with
						// unchanged masks, but the result carries that query's failure flag and
						// code.
						result = new NIConfigQueryResultImpl(resourceList, fcPortResult.isSuccessful(), fcPortResult.getCode());	
					}
				} 
			}
		}
		
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIInvocationHandler#getCommands(java.lang.reflect.Method, java.lang.Object[], java.lang.Class[])
	 */
    protected NICommand[] getCommands(Method m, Object[] args, Class [] c)
        throws NIParameterInvalidServerException {

    	NICommand commands[] = super.getCommands(m, args, c);
		
		// Each command the parent builds gets the SCSI flag before the base invoke sends the
		// group.
		for (int i = 0 ; i < commands.length ; i++) {
			commands[i].setSCSIFlag(true);	
		}
		
		return ((commands));	
    }

	/**
	 * Takes the ESS from args[0], which may be a host port ID, an ESS ID, or an array of either;
	 * for an array only element 0 is used. Any other type, null or empty args, or an empty array
	 * makes the cast or indexing fail, and all of these end in
	 * NIParameterInvalidServerException(2, args).
	 */
	private NIESSID getESSID(Object[] args) 
		throws NIParameterInvalidServerException {
		
		NIESSID essID = null;
		
		try {
			if (args[0] instanceof NISCSIHostPortID) {
				essID = ((NISCSIHostPortID)args[0]).getESS();
			} else if (args[0] instanceof NIESSID) {
				essID = (NIESSID)args[0];
			} else if (args[0] instanceof NISCSIHostPortID[]) {
				essID = ((NISCSIHostPortID[])args[0])[0].getESS();	
			} else if (args[0] instanceof NIESSID[]) {
				essID = ((NIESSID[])args[0])[0];	
			} else {
				throw new NIParameterInvalidServerException(2, args);
			}
		} catch (Exception e) {
			throw new NIParameterInvalidServerException(2, args);
		}
		
		return essID;
	}	
}
