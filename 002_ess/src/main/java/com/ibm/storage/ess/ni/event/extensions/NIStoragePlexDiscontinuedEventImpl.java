/*
 * Reports that a storage plex is being discontinued, carrying a management address, the plex
 * nickname and whether user accounts were removed. It extends the initial-configuration event
 * chain rather than the plex event chain, so its listener list is this event's listener followed
 * by that superclass's types. Values come only from the constructor, and toString appends them to
 * the superclass text.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexDiscontinuedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexDiscontinuedEventListener;

import java.net.InetAddress;

public class NIStoragePlexDiscontinuedEventImpl extends
        NIInitialConfigurationEventImpl implements
        NIStoragePlexDiscontinuedEvent {

    private static final long      serialVersionUID    = 1L;

    private static Class[]         listenerTypes       = null;
    
    private InetAddress            ip                  = null;
    private String                 plex                = null;
    private boolean                accountsRemoved     = false;
    
    /**
     * The no-argument form leaves the address and nickname null and the accounts flag false.
     */
    public NIStoragePlexDiscontinuedEventImpl() { }
    
    public NIStoragePlexDiscontinuedEventImpl( 
            InetAddress ip, 
            String plex,
            boolean accountsRemoved ) {
        
        this.ip = ip;
        this.plex = plex;
        this.accountsRemoved = accountsRemoved;
    }

    public InetAddress getIP() {
        
        return ip;
    }
    
    public String getNickName() {
        
        return plex;
    }
    
    public boolean isUserAccountCleared() {
        
        return accountsRemoved;
    }
    
    /**
     * The array is computed once and stored statically, so every instance shares the same listener
     * array.
     */
    public Class[] getListenerTypes()
    {
        if(listenerTypes == null)
            buildListenerTypes();
        return listenerTypes;
    }

	private void buildListenerTypes()
	{
	    Class superclassListenerTypes[] = super.getListenerTypes();
	    listenerTypes = new Class[superclassListenerTypes.length + 1];
	    listenerTypes[0] = NIStoragePlexDiscontinuedEventListener.class;
	    System.arraycopy(superclassListenerTypes, 0, listenerTypes, 1, superclassListenerTypes.length);
	}

    /** 
     * A human readable version of this event.
     *
     * @return A human readable version of this event.
    */
    public String toString() {
        
        StringBuffer buffer = new StringBuffer( super.toString() + " [ " );
        buffer.append( ip + ", " );
        buffer.append( "Plex Name: " + plex + ", " );
        buffer.append( "User Accounts Removed: " + accountsRemoved + " ]" );
        return buffer.toString();
    }
}
