/*
 * Turns a proxied copy-services call into two commands, one for each of two servers of one ESS.
 * NICSAddresser finds the routing argument, and getServerName reads its ESS name. getCommands then
 * builds a pair of NICopyServicesCommand objects addressed to that name with the suffixes 0 and 1
 * and links them as peers.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICopyServicesCommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.lang.reflect.Method;

public class NICSInvocationHandler extends NISFIServiceInvocationHandler {

    public NICSInvocationHandler(NIReliableCommunicationsClient client) {
        super(client);
    }

    /**
     * A negative elementNumber stands for the two-volume case, which routes by p[0]. For arrays
     * only element 0 is read. With a pair list the target flag picks the pair's target or source
     * ID.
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
            } else {
                serverName = ((NIResourceID[])addressElement)[0].getESS().toString();
            }
        } else {
            serverName = ((NIResourceID)addressElement).getESS().toString();
        }
        return serverName;
    }

    /**
     * For an ESS name N the commands go to type-1 addresses N0 and N1. Each command gets the same
     * method, arguments and address info.
     */
    protected NICommand[] getCommands(Method m, Object[] p, Class[] types) throws NIParameterInvalidServerException {
        NIAddressInfo addrInfo = NICSAddresser.findAddressInfo(p);
        String serverName = this.getServerName(m, p, types, addrInfo);
        NICopyServicesCommand[] cmds = new NICopyServicesCommand[2];
        for (int x = 0; x < cmds.length; ++x) {
            cmds[x] = new NICopyServicesCommand(m, p, addrInfo);
            cmds[x].getAddress().setDestinationAddress(new NIMessageRouterAddress(1, serverName + x));
        }
        // Each command records the other's ID. This is done after the loop because both commands
        // must exist before either ID can be read.
        cmds[0].setPeerID(cmds[1].getID());
        cmds[1].setPeerID(cmds[0].getID());
        return cmds;
    }

}
