package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIIPSecCertQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIResourceImpl;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used for the return of an instance of a IPSec certificate object. This
 * instance is then used in further IPSec service calls.
 */
public class NIIPSecCertQueryResultImpl 
extends NIResultImpl implements NIIPSecCertQueryResult, Serializable {

    /**
     * This static constant class is the logger used for IPSec normal and error tracing.
     */
    private static final Logger logger = 
    	NILoggerFactory.getLogger (NIIPSecCertQueryResultImpl.class);

    /**
     * This is the serial version UUID for correct serialization over RMI/JRMP.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * This list is used to store a list of IPSec certificates for an HMC.
     */
    private List certificates = null;
    
    /**
     * This constructor is used to return the results for a query pertaining to
     * ipsec certificates.
     * 
     * @param certificates List of IPSec certificate instance(s).
     * @param successful
     * @param code
     */
    public NIIPSecCertQueryResultImpl (List certificates, 
    		boolean successful, long code) {

        // The long code is passed on to the NIResultImpl constructor unchanged.
        super (successful, code);
        
        this.certificates = certificates;

        /*
         * We need to clear the set methods so that this instance becomes
         * read only. Leading entries that are not resources are skipped.
         */
        try {
            // A null list is allowed: getSize then reports 0 and toString prints "null".
            if (certificates != null) {
                boolean isFirstTime = true;
                Iterator iterator = certificates.iterator ();
                while (iterator.hasNext ()) {
                    Object next = iterator.next ();
                    // Non-resource entries are skipped only until the first resource is met. After
                    // that every entry is cast, so a later non-resource entry throws
                    // ClassCastException and stops the loop.
                    if ((isFirstTime == true) && 
                        !(next instanceof NIResourceImpl)) {
                        continue;
                    }
                    isFirstTime = false;
                    ((NIResourceImpl) next).clearSetMethods ();
                }
            }            
        } catch (Exception e) {
            // A failure while locking entries is only logged. The result is still built, but later
            // entries may keep their set methods.
            logger.throwable (e);            
        }
    }
    
    /**
     * This method returns a string containing details of the IPSec certificate data associated
     * to a HMC.
     * 
     * @see com.ibm.storage.ess.ni.results.NIResultImpl#toString()
     */
    @Override
    public String toString() {

        /* If the amount of certificates is excessive we will display number of
         * instances and a type,
         */
        if ((certificates != null) && (certificates.size() > 16)) {
            // For lists of more than 16 entries, only the count and the class of entry 0 are
            // printed. This assumes the list holds one type and entry 0 is not null.
            Class c = certificates.get (0).getClass ();
                       
            return super.toString() + "; Resource: " + 
                certificates.size () + " instances of " + c.getName ();
        }
        
        // Lists of 16 or fewer entries print in full using the list's own toString, and a null
        // list prints as "null".
        return super.toString() + "; Resource: " + certificates;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.results.NIIPSecCertQueryResult#getSize()
     */
    @Override
    public int getSize () {
        return (certificates == null) ? 0 : certificates.size();
    }
    
    /**
     * Return the list of IPSec certificate(s) for the HMC(s)
     * 
     * @return List of IPSec certificate instances
     */
    @Override
    public List getIPSecCertificates () {
        return certificates;
    }
}
