package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIIPSecResult;

/**
 * This class is used to product the results of IPSec operation calls. This instance
 * is used for ack results and the implementation does not hold any data in particular.
 */
public class NIIPSecResultImpl 
extends NIResultImpl implements NIIPSecResult {

    /**
     * Acknowledgement result for an IPSec operation, with an optional resource name and HMC
     * number.
     */
    private static final long serialVersionUID = 1L;
    private String resourceName;
    /**
     * Left at 0 when the two-argument constructor is used.
     */
    private int    hmc;

    /**
     * This constructor is only used by NI in order to setup an instance
     * with the operation results. NI clients will <b>NOT</b> use this constructor at all.
     * 
     * @param successful           Flag for success or fail
     * @param code                 Return code for instance.
     */
    public NIIPSecResultImpl (boolean successful, long code) {
        // resourceName stays null and hmc stays 0 with this constructor.
        super (successful, code);
    }

    /**
     * This constructor is only used by NI in order to setup an instance
     * with the operation results. NI clients will <b>NOT</b> use this constructor at all.
     * 
     * @param successful           Flag for success or fail
     * @param code                 Return code for instance.
     * @param hmc                  HMC number
     */
    public NIIPSecResultImpl (boolean successful, long code, int hmc) {
        super (successful, code);
        // resourceName stays null with this constructor.
        this.hmc = hmc;
    }

    /**
     * This constructor is only used by NI in order to setup an instance
     * with the operation results. NI clients will <b>NOT</b> use this constructor at all.
     * 
     * @param successful           Flag for success or failure
     * @param code                 Return code for instance.
     * @param resourceName         Name of IPSec resource
     * @param hmc                  HMC number
     */
    public NIIPSecResultImpl (boolean successful, long code, 
    		String resourceName, int hmc) {
        super (successful, code);
        this.resourceName = resourceName;
        this.hmc = hmc;
    }
    
    /* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIIPSecResult#getResourceName()
	 */
	@Override
	public String getResourceName () {
		return resourceName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIIPSecResult#getHMC()
	 */
	@Override
	public int getHMC () {
		// Returns 0 when no HMC number was given.
		return hmc;
	}

	/**
     * Generates a sequential string of the entire IPSec implementation instance.
     * 
     * @return A string containing critical information for the implementation.
     */        
    @Override
    public String toString () {
        StringBuffer buffer = new StringBuffer (super.toString ());
        buffer.append (": NIIPSecResultImpl[ ");
        // The label reads "connectionName" although the field holds whatever resource name was
        // passed in.
        buffer.append ("connectionName = " + resourceName + ", ");
        // The trailing space after "]" is part of the output.
        buffer.append ("HMC = " + hmc + " ] ");
        return buffer.toString ();
    }
}
