/*
 * Holds one network port's addressing (IP address, gateway, DNS servers, subnet mask) together
 * with fixed port facts: speed, type, server, state and whether it is a user port. The constructor
 * sets every field. Only the five InetAddress fields have setters, and each setter records its
 * name through addChangedMethod before assigning.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NICECNetworkPort;
import com.ibm.storage.ess.ni.identifiers.NICECNetworkPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.net.InetAddress;

public class NICECNetworkPortImpl extends NIResourceImpl implements
        NICECNetworkPort {

    private static final long serialVersionUID = 1L;

    /**
     * The only constructor always replaces this initial null with its argument.
     */
    private NICECNetworkPortID id = null;
    private InetAddress ipAddress;
    private InetAddress gateway;
    private InetAddress primaryDNS;
    private InetAddress secondaryDNS;
    private InetAddress subnetMask;
    private String portSpeed;
    private int portType;
    private int server;
    private int state;
    private boolean userPort;

    /**
     * Every argument is stored as passed with no checks, so any address may be null and the
     * getters then return null.
     */
    public NICECNetworkPortImpl(NICECNetworkPortID id, InetAddress ipAddress,
            InetAddress gateway, InetAddress primaryDNS,
            InetAddress secondaryDNS, InetAddress subnetMask, String portSpeed,
            int portType, int server, int state, boolean userPort) {
        this.id = id;

        this.ipAddress = ipAddress;
        this.gateway = gateway;
        this.primaryDNS = primaryDNS;
        this.secondaryDNS = secondaryDNS;
        this.subnetMask = subnetMask;
        this.portSpeed = portSpeed;
        this.portType = portType;
        this.server = server;
        this.state = state;
        this.userPort = userPort;
    }

    @Override
    public InetAddress getGateway() {
        return gateway;
    }

    @Override
    public void setGateway(InetAddress gateway) {
        // Records the setter's name before assigning. The other four address setters follow the
        // same order.
        addChangedMethod("setGateway");

        this.gateway = gateway;
    }

    @Override
    public InetAddress getIPAddress() {
        return ipAddress;
    }

    @Override
    public void setIPAddress(InetAddress ipAddress) {
        addChangedMethod("setIPAddress");

        this.ipAddress = ipAddress;
    }

    @Override
    public InetAddress getPrimaryDNS() {
        return primaryDNS;
    }

    @Override
    public void setPrimaryDNS(InetAddress primaryDNS) {
        addChangedMethod("setPrimaryDNS");

        this.primaryDNS = primaryDNS;
    }

    @Override
    public InetAddress getSecondaryDNS() {
        return secondaryDNS;
    }

    @Override
    public void setSecondaryDNS(InetAddress secondaryDNS) {
        addChangedMethod("setSecondaryDNS");

        this.secondaryDNS = secondaryDNS;
    }

    @Override
    public InetAddress getSubnetMask() {
        return subnetMask;
    }

    @Override
    public void setSubnetMask(InetAddress subnetMask) {
        addChangedMethod("setSubnetMask");

        this.subnetMask = subnetMask;
    }

    @Override
    public NIResourceID getID() {
        // Returns the port's typed ID as the general NIResourceID that the interface requires.
        return id;
    }

    @Override
    public String getPortSpeed() {
        // Speed, type, server, state and userPort have no setters, so the constructor fixes them
        // for the object's lifetime.
        return portSpeed;
    }

    @Override
    public int getPortType() {
        return portType;
    }

    @Override
    public int getServer() {
        return server;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isUserPort() {
        return userPort;
    }

}
