/*
 * Reports that a storage plex was initiated, carrying its management-console addresses and
 * nickname. It belongs to the initial-configuration event chain, and its listener list is this
 * event's listener followed by that superclass's types. The values come only from the constructor,
 * and toString prints at most the first two console addresses.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexInitiatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexInitiatedEventListener;

import java.net.InetAddress;

public class NIStoragePlexInitiatedEventImpl extends
        NIInitialConfigurationEventImpl implements
        NIStoragePlexInitiatedEvent {

    private static final long      serialVersionUID    = 1L;

    private static Class[]         listenerTypes       = null;
    
    private InetAddress[]          ips                 = null;
    private String                 plex                = null;
    
    public NIStoragePlexInitiatedEventImpl() { }
    
    public NIStoragePlexInitiatedEventImpl( InetAddress[] ips, String plex ) {
        
        this.ips = ips;
        this.plex = plex;
    }

    /**
     * Returns the array held by the event, with no copy made.
     */
    public InetAddress[] getManagementConsoles() {
        
        return ips;
    }
    
    public String getNickName() {
        
        return plex;
    }
    
    public Class[] getListenerTypes()
    {
        // The array is built once per class and cached statically.
        if(listenerTypes == null)
            buildListenerTypes();
        return listenerTypes;
    }

	private void buildListenerTypes()
	{
	    Class superclassListenerTypes[] = super.getListenerTypes();
	    listenerTypes = new Class[superclassListenerTypes.length + 1];
	    listenerTypes[0] = NIStoragePlexInitiatedEventListener.class;
	    System.arraycopy(superclassListenerTypes, 0, listenerTypes, 1, superclassListenerTypes.length);
	}

    /** 
     * A human readable version of this event.
     *
     * @return A human readable version of this event.
    */
    public String toString() {
        
        // toString always prints two IP slots. A null or empty array gives "IP1: null, IP2: null",
        // one address fills IP1 only, and with three or more addresses only the first two appear;
        // for example, two addresses give " [ IP1: /a, IP2: /b, Plex Name: P ]".
        StringBuffer buffer = new StringBuffer( super.toString() + " [ " );
        if ( (ips != null) && (ips.length != 0) ) {
            if ( ips.length == 1 ) {
                buffer.append( "IP1: " + ips[0] + ", " );
                buffer.append( "IP2: null, " );
                buffer.append( "Plex Name: " + plex + " ]" );
            } else {
                buffer.append( "IP1: " + ips[0] + ", " );
                buffer.append( "IP2: " + ips[1] + ", " );
                buffer.append( "Plex Name: " + plex + " ]" );
            }
        } else {
            buffer.append( "IP1: null, " );
            buffer.append( "IP2: null, " );
            buffer.append( "Plex Name: " + plex + " ]" );
        }
        return buffer.toString();
    }
}
