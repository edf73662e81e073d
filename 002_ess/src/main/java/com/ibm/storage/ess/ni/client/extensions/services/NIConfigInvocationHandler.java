/*
 * Builds the two commands for a logical-configuration call, choosing between two addressing
 * schemes. Calls that match queryVolumeSerial(NILSSID), that contain HARD or VolInit in their
 * name, or that are one of five named methods take the copy-services path: NICSAddresser locates
 * the routing argument and NICopyServicesCommand objects are built. All other calls become
 * NILogicalConfigCommand objects addressed by the first parameter whose declared type is a
 * resource or resource ID, or an array of either. Both paths send to serverName plus 0 and plus 1
 * and link the two commands as peers.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICopyServicesCommand;
import com.ibm.storage.ess.ni.command.extensions.NILogicalConfigCommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.lang.reflect.Method;

public class NIConfigInvocationHandler extends NISFIServiceInvocationHandler{
	/**
	 * Looked up once in the constructor. It stays null if the service interface has no such
	 * method, and then the equality test is skipped.
	 */
	Method queryVolumeSerialMethod;
	/**
	 * HARD and VolInit are matched as substrings of the method name; the other names must match
	 * exactly.
	 */
	private static final String HARD = "HARD";
	private static final String VOLINIT = "VolInit";
	private static final String QUERYSPACEEFFICIENTVOLUME = "querySpaceEfficientVolume";
	private static final String RELEASEALLOCATEDSPACE = "releaseAllocatedSpace";
	private static final String QUERYVOLUMEHOSTACCESSINFO = "queryVolumeHostAccessInfo";
	private static final String QUERYVOLSOFTFENCESTATUS = "queryVolSoftFenceStatus";
	private static final String RESETVOLSOFTFENCESTATUS = "resetVolSoftFenceStatus";

    public NIConfigInvocationHandler(NIReliableCommunicationsClient client) {
        super(client);
        try {
            this.queryVolumeSerialMethod = NILogicalConfigurationService.class.getDeclaredMethod("queryVolumeSerial", NILSSID.class);
        }
        catch (NoSuchMethodException e) {
            // This is okay
        }
    }

    protected NICommand[] getCommands(Method m, Object[] p, Class[] types) throws NIParameterInvalidServerException {
        // Because && binds tighter than ||, the first term is the non-null-and-equal test on
        // queryVolumeSerialMethod. Any single name test that passes picks the copy-services path.
        if (this.queryVolumeSerialMethod != null && this.queryVolumeSerialMethod.equals(m) || m.getName().indexOf(HARD)>=0||m.getName().indexOf(VOLINIT)>=0||m.getName().equals(QUERYSPACEEFFICIENTVOLUME)||m.getName().equals(RELEASEALLOCATEDSPACE)||
        		m.getName().equals(QUERYVOLUMEHOSTACCESSINFO)||m.getName().equals(QUERYVOLSOFTFENCESTATUS)||m.getName().equals(RESETVOLSOFTFENCESTATUS)) {
            NIAddressInfo addrInfo = NICSAddresser.findAddressInfo(p);
            String serverName = this.getServerName(m, p, types, addrInfo);
            NICopyServicesCommand[] cmds = new NICopyServicesCommand[2];
            for (int x = 0; x < cmds.length; ++x) {
                cmds[x] = new NICopyServicesCommand(m, p, addrInfo);
                cmds[x].getAddress().setDestinationAddress(new NIMessageRouterAddress(1, serverName + x));
            }
            cmds[0].setPeerID(cmds[1].getID());
            cmds[1].setPeerID(cmds[0].getID());
            return cmds;
        }
        // Every other method is routed by declared parameter types rather than by NICSAddresser.
        String serverName = this.getServerName(m, p, types);
        NILogicalConfigCommand[] cmds = new NILogicalConfigCommand[2];
        for (int x = 0; x < cmds.length; ++x) {
            cmds[x] = new NILogicalConfigCommand(m, p);
            cmds[x].getAddress().setDestinationAddress(new NIMessageRouterAddress(1, serverName + x));
        }
        cmds[0].setPeerID(cmds[1].getID());
        cmds[1].setPeerID(cmds[0].getID());
        return cmds;
    }

    /**
     * A missing ESS gives an empty name instead of an error, so the addresses become just 0 and 1.
     */
    protected String findServerName(NIResourceID id) {
        String serverName = "";
        NIESSID esrc = id.getESS();
        if (esrc != null) {
            serverName = esrc.toString();
        }
        return serverName;
    }

    /**
     * The first parameter whose declared type matches one of the four resource kinds decides the
     * server; for arrays, element 0 is used. Returns null if no parameter type matches.
     */
    protected String getServerName(Method m, Object[] p, Class[] types) throws NIParameterInvalidServerException {
        String serverName = null;
        int i = 0;
        try {
            for (i = 0; i < types.length; ++i) {
                if (NIResourceID.class.isAssignableFrom(types[i])) {
                    return this.findServerName((NIResourceID)p[i]);
                }else if(NIResource.class.isAssignableFrom(types[i])) {
                	return this.findServerName(((NIResource)p[i]).getID());
                } else if (NIResourceID[].class.isAssignableFrom(types[i])) {
                	return this.findServerName(((NIResourceID[])p[i])[0]);
                }else if(NIResource[].class.isAssignableFrom(types[i])) {
                	return this.findServerName(((NIResource[])p[i])[0].getID());
                }
            }
        }
        catch (Exception e) {
            // i still holds the index being processed, because it is declared outside the loop. A
            // null argument, an empty array or a failed cast is reported against that argument
            // with code 2.
            throw new NIParameterInvalidServerException(2, p[i]);
        }
        return serverName;
    }

    /**
     * Same selection as NICSInvocationHandler, plus the resource flag: NIResource arrays take the
     * ESS from the first element's ID.
     */
    private String getServerName(Method m, Object[] p, Class[] types, NIAddressInfo addrInfo) throws NIParameterInvalidServerException {
        String serverName = null;
        Object addressElement;
        if (addrInfo.elementNumber < 0) {
            addressElement = p[0];
        } else {
            addressElement = p[addrInfo.elementNumber];
        }
        if (addrInfo.list) {
            if (addrInfo.pair) {
                if (addrInfo.target) {
                    serverName = ((NIResourceIDPair[])addressElement)[0].getTarget().getESS().toString();
                } else {
                    serverName = ((NIResourceIDPair[])addressElement)[0].getSource().getESS().toString();
                }
            } else if(addrInfo.resource) {
            	serverName = ((NIResource[])addressElement)[0].getID().getESS().toString();
            }else {
                serverName = ((NIResourceID[])addressElement)[0].getESS().toString();
            }
        } else {
            serverName = ((NIResourceID)addressElement).getESS().toString();
        }
        return serverName;
    }
}
