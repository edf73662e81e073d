package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIIPSecConnQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIResourceImpl;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used for the return of an instance of a IPSec Connection object. This
 * instance is then used in further IPSec Connection service calls.
 */
public class NIIPSecConnQueryResultImpl 
extends NIResultImpl implements NIIPSecConnQueryResult, Serializable {

    /**
     * This static constant class is the logger used for IPSec Connection normal and error tracing.
     */
    private static final Logger logger = 
    	NILoggerFactory.getLogger (NIIPSecConnQueryResultImpl.class);

    /**
     * This is the serial version UUID for correct serialization over RMI/JRMP.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * This list is used to store a list of IPSec Connections for an HMC.
     */
    private List connections = null;

    /**
     * Flag which specifies status of the IPSec daemon on HMC.
     */
    private boolean ipSecDaemonStarted;

    /**
     * This constructor is used to return the results for a query pertaining to
     * IPSec connections.
     * 
     * @param ipSecDaemonStarted Status of the IPSec daemon on HMC.
     * @param connections List of IPSec Connection instance(s).
     * @param successful
     * @param code
     */
    public NIIPSecConnQueryResultImpl (boolean ipSecDaemonStarted, List connections,
    		boolean successful, long code) {

        // The daemon flag is stored on its own, so it is reported even when the connection list is
        // null or empty.
        super (successful, code);

        this.ipSecDaemonStarted = ipSecDaemonStarted;
        
        this.connections = connections;

        /*
         * We need to clear the set methods so that this instance becomes
         * read only. Leading entries that are not resources are skipped.
         */
        try {
            if (connections != null) {
                boolean isFirstTime = true;
                Iterator iterator = connections.iterator ();
                while (iterator.hasNext ()) {
                    Object next = iterator.next ();
                    // Leading non-resource entries are skipped. Once a resource has been seen,
                    // each later entry is cast to NIResourceImpl, and a mismatch ends the loop
                    // with a ClassCastException.
                    if ((isFirstTime == true) && 
                        !(next instanceof NIResourceImpl)) {
                        continue;
                    }
                    isFirstTime = false;
                    ((NIResourceImpl) next).clearSetMethods ();
                }
            }            
        } catch (Exception e) {
            // Exceptions are logged and swallowed so construction always completes. Entries not
            // yet reached keep their set methods.
            logger.throwable (e);            
        }
    }
    
    /**
     * This method returns a string containing details of the IPSec connection data associated
     * to a HMC.
     * 
     * @see com.ibm.storage.ess.ni.results.NIResultImpl#toString()
     */
    @Override
    public String toString() {

        /* If the amount of connections is excessive we will display number of
         * instances and a type, 
         */        
        if ((connections != null) && (connections.size() > 16)) {
            // Above 16 connections only the count and the runtime class of entry 0 are printed. A
            // null entry 0 would throw here.
            Class c = connections.get (0).getClass ();
            
            return super.toString() + "; Resource: " + 
                connections.size () + " instances of " + c.getName ();            
        }
        
        // Sixteen or fewer connections, or a null list, print in full through the list's own
        // toString.
        return super.toString() + "; Resource: " + connections;
    }

    /**
     * A null list counts as zero connections.
     */
    @Override
    public int getSize () {
        return (connections == null) ? 0 : connections.size();
    }

    /**
     * Return the list of IPSec Connection(s) for the HMC(s)
     * 
     * @return List of IPSec connection instances
     */
    @Override
    public List getIPSecConnections () {
        return connections;
    }

    /**
     * Flag which specifies status of the IPSec daemon on HMC.
     *
     * @return True if ipsec daemon has been started.
     */
    @Override
    public boolean isIPSecDaemonStarted() {
        return ipSecDaemonStarted;
    }
}
