package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIConnectionEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIConnectionEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.net.InetAddress;

/**
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIConnectionEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIConnectionEventListener
 */
public class NIConnectionEventImpl extends NIEventImpl implements NIConnectionEvent {

    /** Implemented for serializable interface. */
    private static final long serialVersionUID = 1L;

    /** Stores listeners associated with this event. */
    private static volatile Class[] listenerTypes = null;

    /** IP of the connecting/disconnecting machine. */
    protected InetAddress ip;

    /**
     * Constructor.
     * @see com.ibm.storage.ess.ni.eventManager.common.NIEventFactory
     */
    public NIConnectionEventImpl() {
    }

    /**
     * Convenience constructor for IP member field.
     * 
     * @param ip IP of the machine that's connecting/disconnecting
     */
    public NIConnectionEventImpl(InetAddress ip) {
        // May be null; toString then prints "null" for the address.
        this.ip = ip;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.ibm.storage.ess.ni.application.event.extensions.NIConnectionEvent#getIP()
     */
    public InetAddress getIP() {
        return ip;
    }

    /**
     * Returns the <code>Class[]</code> of interfaces of additional listeners
     * that listen to this event. NIConnectionEventListener is added in front
     * of the listener types of the superclass.
     * 
     * @return the <code>Class[]</code> of listeners that listen to this
     *         event.
     * @see com.ibm.storage.ess.ni.application.resource.NIResource#getListenerTypes()
     */
    public Class[] getListenerTypes() {
        // Built on first call and shared by all instances through the static field.
        if (listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }

    /**
     * Helper function for the getListenerTypes method. Sets the
     * super.getListenerTypes() as the listener types. Overrides and adds its
     * listeners.
     * 
     * @see #getListenerTypes()
     * @see com.ibm.storage.ess.ni.event.NIEventImpl#getListenerTypes()
     */
    private void buildListenerTypes() {
        Class[] superListenerTypes = super.getListenerTypes();
        Class[] types = new Class[superListenerTypes.length + 1];
        // The connection listener comes first, followed by the inherited listener types.
        types[0] = NIConnectionEventListener.class;
        System.arraycopy(superListenerTypes, 0,
                types, 1, superListenerTypes.length);
        listenerTypes = types;
    }

    public String toString() {
        StringBuffer ret = new StringBuffer(super.toString() + " [ ");
        ret.append(ip + " ]");
        return ret.toString();
    }
}
