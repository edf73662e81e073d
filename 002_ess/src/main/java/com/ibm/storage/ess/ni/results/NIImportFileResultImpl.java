package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIImportFileResult;

import java.io.File;

/**
 * This class is used to product the results of handling an imported HMC file. This instance
 * is used for ack results and the implementation does hold data in particular.
 */
public class NIImportFileResultImpl 
extends NIResultImpl implements NIImportFileResult {

    /**
     * Result of handling an imported HMC file: the PSK key, the port and the HMC index, plus the
     * original file when one is given.
     */
    private static final long serialVersionUID = 1L;
    private String key;
    private int    port;
    private int    hmc;
    private File   orgFile;

    /**
     * This constructor is only used by NI in order to setup an instance
     * with the operation results. NI clients will <b>NOT</b> use this constructor at all.
     * 
     * @param successful           Flag for success or failure
     * @param code                 Return code for instance.
     */
    public NIImportFileResultImpl (boolean successful, long code) {
        // key stays null, port and hmc stay 0, and orgFile stays null with this constructor.
        super (successful, code);
    }

    /**
     * This constructor is only used by NI in order to setup an instance
     * with the operation results. NI clients will <b>NOT</b> use this constructor at all.
     * 
     * @param successful           Flag for success or failure
     * @param code                 Return code for instance.
     * @param key                  IPSec PSK key returned from HMC file transfer
     * @param port                 Port to deliver the NIIPSec command to
     * @param hmc                  HMC number (client index in HMC array in NI)
     */
    public NIImportFileResultImpl (boolean successful, int code, 
    		String key, int port, int hmc) {
        // These constructors take an int code, while the two-argument constructor takes a long
        // code.
        super (successful, code);
        this.key = key;
        this.port = port;
        this.hmc = hmc;
    }
    
    /**
     * This constructor is only used by NI in order to setup an instance
     * with the operation results. NI clients will <b>NOT</b> use this constructor at all.
     * 
     * @param successful           Flag for success or failure
     * @param code                 Return code for instance.
     * @param key                  IPSec PSK key returned from HMC file transfer
     * @param port                 Port to deliver the NIIPSec command to
     * @param hmc                  HMC number (client index in HMC array in NI)
     * @param orgFile              The original file sent with resource.
     */
    public NIImportFileResultImpl (boolean successful, int code, 
    		String key, int port, int hmc, File orgFile) {
    	// Delegates so that key, port and hmc are set in one place. orgFile is the only extra
    	// field.
    	this (successful, code, key, port, hmc);
    	this.orgFile = orgFile;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIImportFileResult#getKey()
	 */
	public String getKey () {
		return key;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIImportFileResult#getPort()
	 */
	public int getPort () {
		return port;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIImportFileResult#getHmc()
	 */
	public int getHmc () {
		return hmc;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIImportFileResult#getOriginalFile()
	 */
	public File getOriginalFile () {
		// Returns null unless the six-argument constructor was used.
		return orgFile;
	}

	/**
     * Generates a sequential string of the entire IPSec implementation instance.
     * 
     * @return A string containing critical information for the implementation.
     */        
    @Override
    public String toString () {
        StringBuffer buffer = new StringBuffer (super.toString ());
        buffer.append (": NIImportFileResult[ ");
        // The key value is written in plain text into the string form.
        buffer.append ("Key = " + key + ", ");
        buffer.append ("Port = " + port + ", ");
        buffer.append ("HMC = " + hmc + ", ");
        // Only the file name is printed, not its full path, and a missing file prints as "null".
        buffer.append ("orgFile = " + (orgFile == null ? "null" : orgFile.getName()) + " ] ");
        return buffer.toString ();
    }
}
