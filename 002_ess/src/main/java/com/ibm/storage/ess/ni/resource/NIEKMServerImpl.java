package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class contains information about the EKM server connected to the ESS.
 * <p>
 * The following information is held in the NIEKMServer object:
 * <li>ekmId - unique ID for the server</li>
 * <li>IP - IP address of the server</li>
 * <li>port- the Port address of the server</li>
 * <li>condition - the condition of the EKM server</li>
 * <li>lastAccess - when the EKM was last accessed successfully</li>
 * <li>pathSummaryStatus - the path summary status of the EKM server</li>
 * <li>portStatus - the status of the connection between port and the HMCs</li>
 * <li>certificate - the certificate for the EKM server</li>
 * <li>certificateName - the name of the certificate</li>
 */
public class NIEKMServerImpl extends NIResourceImpl implements NIEKMServer {

    /**
     * strings used to indicate each type of change
     */
    public static final String SET_CONDITION = "setCondition";
    /**
     * Each SET_* string is passed to addChangedMethod by the matching setter, so renaming one
     * changes what is recorded as the changed method.
     */
    public static final String SET_PATH_SUMMARY_STATUS = "setPathSummaryStatus";
    public static final String SET_LAST_SUCCESSFUL_ACCESS = "setLastSuccessfulAccessDate";
    public static final String SET_LAST_FAILED_ACCESS = "setLastFailedAccessDate";
    public static final String SET_IP="setIP";
    public static final String SET_PORT="setPort";
    public static final String SET_CERTIFICATE="setCertificate";
    /**
     * Holds an empty string. setCertificate treats a null or blank file name as "no certificate"
     * and clears both the bytes and the name.
     */
    public static final String NO_CERTIFICATE = "";

	private static final long serialVersionUID = 1L;

    /**
     * unique ID for the server
     */
    private NIEKMServerID ekmId;
    
    /**
     * IP Address of the server
     */
    private String ip;

    /**
     * The Port address for the EKM server
     */
    private int port;
    
    /**
     * The condition of the server
     */
    private int condition;
    
    /**
     * The status of the EKM Server path
     */
    private int pathSummaryStatus;
    
    /**
     * The status of the EKM server path relative to the ESS node
     * that the EKM information is being reported from
     */
    private int decoratedPathSummaryStatus;
    
    /**
     * Zero marks a decorated status that was never assigned. readObject relies on this to spot
     * data written before the field existed.
     */
    private static final int UNKNOWN_DECORATED_STATUS = 0;
    /**
     * When the EKM was last successfully accessed
     */
    private Calendar lastAccess;
    
    /**
     * When the EKM was last successfully accessed -- HMC1, ESS0, ESS1
     */
    private Calendar lastSuccessfulAccessOnHMC1;
    
    /**
     * When the EKM was last successfully accessed -- HMC2, ESS0, ESS1
     */
    private Calendar lastSuccessfulAccessOnHMC2;
    
    /**
     * When the EKM was last unsuccessfully accessed -- HMC1, ESS0, ESS1
     */
    private Calendar lastFailedAccessOnHMC1;
    
    /**
     * When the EKM was last unsuccessfully accessed -- HMC2, ESS0, ESS1
     */
    private Calendar lastFailedAccessOnHMC2;
    
    /**
     * The status of the connection of ports
     */
    private int portStatus;
    /**
     * Certificate of the server
     */
    private byte[ ] certificate;

    private String certificateName;
    
    public NIEKMServerImpl( NIEKMServerID ekmId, String ip, int port, int condition, int portStatus, int pathSummaryStatus, Calendar lastAccess) {
    	// All four per-HMC access times are passed as null here and then replaced below, so this
    	// constructor never leaves them null.
    	this(ekmId, ip, port, condition, portStatus, pathSummaryStatus, lastAccess, null, null, null, null);
		// get initial time
		lastSuccessfulAccessOnHMC1 = getInitialTime();
		// Each call builds a separate Calendar, so the four fields never share one mutable
		// instance.
		lastSuccessfulAccessOnHMC2 = getInitialTime(); 
		lastFailedAccessOnHMC1 = getInitialTime(); 
		lastFailedAccessOnHMC2 = getInitialTime();
    }
    
    /**
     * 
     * @param ekmId
     * @param ip
     * @param condition
     * @param lastAccess
     */
    public NIEKMServerImpl(NIEKMServerID ekmId, String ip, int port, int condition, int portStatus, int pathSummaryStatus, Calendar lastAccess,
    		Calendar lastSuccessfulAccessOnHMC1, Calendar lastSuccessfulAccessOnHMC2, Calendar lastFailedAccessOnHMC1, Calendar lastFailedAccessOnHMC2) {
    	this.ip = ip;
    	this.port = port;
        this.condition = condition;
        this.ekmId = ekmId;
        this.portStatus = portStatus;
        this.pathSummaryStatus=pathSummaryStatus;
        this.lastAccess = lastAccess;
        this.lastSuccessfulAccessOnHMC1 = lastSuccessfulAccessOnHMC1;
        this.lastSuccessfulAccessOnHMC2 = lastSuccessfulAccessOnHMC2;
        this.lastFailedAccessOnHMC1 = lastFailedAccessOnHMC1;
        this.lastFailedAccessOnHMC2 = lastFailedAccessOnHMC2;

		//default decoratedPathSummaryStatus to the summary status;
		//path down (20) and path up (10) are decorated as
		//secondary down, primary up to your ESS (60)
		this.decoratedPathSummaryStatus=pathSummaryStatus;
		// Only path up (10) and path down (20) are remapped to 60. Any other value, for example
		// 30, is kept as the decorated status unchanged.
		if( 20 == pathSummaryStatus
		|| 10 == pathSummaryStatus )
		{
			this.decoratedPathSummaryStatus = 60;
		}
    }

	/**
	 * Returns the IP Address. 
	 * @return String the IP address of the EKM server
	 */
	public String getIP() {
		return ip;
	}
	
	/**
	 * Returns the port address. 
	 * @return int the Port address of the EKM server
	 */
	public int getPort() {
		return port;
	}
	
    /**
     * Returns the ID of this resource.
     * @return NIResourceID of this resource
     */
    public NIResourceID getID() {
        return ekmId;
    }

    /**
     * Returns the condition of the resource
     * @return int condition of the resource
     */
    public int getCondition() {
        return condition;
    }
    
	/**
	 * Returns the raw status given to the constructor or setter, not the decorated value.
	 */
	public int getPathSummaryStatus() {
		return pathSummaryStatus;
	}

	/**
	 *  NOTE::
	 *  this is the path summary for the ESS box the EKM is being viewed from
    
     *  PATH_UP                                         = 10;
     *  PATH_DOWN                                       = 20;
     *  PATH_UNAVAILABLE_SECONDARY_UP_PRIMARY_DOWN      = 30;
     *  PATH_UNAVAILABLE_SECONDARY_DOWN_PRIMARY_UP      = 40;
     *  PATH_UNAVAILABLE_SECONDARY_UP_PRIMARY_UP        = 50;
     *  PATH_SECONDARY_DOWN_PRIMARY_UP_TO_YOUR_ESS      = 60;    
	 * @return the decorated path summary status
	 */
	public int getDecoratedPathSummaryStatus() {
		return decoratedPathSummaryStatus;
	}

	// get the last successful access time
	// this is the time when the EKM was accessed
	public Calendar getLastSuccessfulAccessDate() {
		// Returns the shared lastAccess field, not either of the per-HMC successful access times.
		return lastAccess;
	}
	
	/**
	 * Sets the last successful access date in the EKMServer Object
	 * @param lastAccess -contains the last successful access date
	 */
	public void setLastSuccessfulAccessDate(Calendar lastAccess) {
		// The change is recorded before the assignment, and it is recorded even when the new value
		// equals the old one.
		addChangedMethod(SET_LAST_SUCCESSFUL_ACCESS);
		this.lastAccess = lastAccess;
    }
	
	/**
	 * Sets the last failed access date for the current HMC in the EKMServer Object
	 * @param lastFailedAccessOnHMC1 -contains the last failed access date
	 */
	public void setLastFailedAccessDate(Calendar lastFailedAccessOnHMC1) {
		// The change is recorded once. NISecurityUtil.getHMC() then picks the target: 1 writes the
		// HMC1 field, and every other value writes the HMC2 field.
		addChangedMethod(SET_LAST_FAILED_ACCESS);
		if(NISecurityUtil.getHMC() == 1) {
			this.lastFailedAccessOnHMC1 = lastFailedAccessOnHMC1;
		} else {
			this.lastFailedAccessOnHMC2 = lastFailedAccessOnHMC1;
		}
    }
	
	public int getPortStatus() {
		return portStatus;
	}

    /**
     * Sets the IP in the EKMServer Object
     * @param ip -contains the IP address
     */
    public void setIP(String ip) {
        addChangedMethod(SET_IP);
        this.ip = ip;
    }

	/**
	 * Unlike the other setters, this one records no changed method.
	 */
	public void setPortStatus(int portStatus) {
		this.portStatus = portStatus;
	}

    public void setPort(int port) {
        addChangedMethod(SET_PORT);
        this.port = port;
    }
    /**
     * Sets the Condition in the EKMServer Object
     * @param condition -contains the condition of the EKM
     */
    public void setCondition(int condition) {
        addChangedMethod(SET_CONDITION);
        this.condition = condition;
    }

	/**
	 * Sets the path summary status in the EKMServer Object
	 * @param pathSummaryStatus
	 */
	public void setPathSummaryStatus(int pathSummaryStatus) {
		addChangedMethod(SET_PATH_SUMMARY_STATUS);
		// decoratedPathSummaryStatus is recalculated the same way as in the constructor.
		this.pathSummaryStatus = pathSummaryStatus;
		this.decoratedPathSummaryStatus = (20 == pathSummaryStatus || 10 == pathSummaryStatus) ? 60 : pathSummaryStatus;
	}

	public Calendar getLastSuccessfulAccessDateOnHMC1() {
		return lastSuccessfulAccessOnHMC1;
	}
	
	public Calendar getLastSuccessfulAccessDateOnHMC2() {
		return lastSuccessfulAccessOnHMC2;
	}
	
	public Calendar getLastFailedAccessDateOnHMC1() {
		return lastFailedAccessOnHMC1;
	}
	
	public Calendar getLastFailedAccessDateOnHMC2() {
		return lastFailedAccessOnHMC2;
	}
	
	/**
	 * Provides a string representation of an EKM Server object.
	 * @return a string representation of an EKM Server object
	 */
	public String toString(){
		// The '#' separates date from time, for example "2020-01-31#13:05:09". lastAccess is
		// appended with Calendar's own toString, not with this format.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss");

		StringBuffer sb = new StringBuffer("NIEKMServerImpl[ ");
		sb.append("ID = " + ekmId  + ", ");
		sb.append("ServerIP = " + ip + ", ");
		sb.append("ServerPort = " + port + ", ");
		sb.append("Condition = " + condition + ", ");
		sb.append("PathSummaryState = " + pathSummaryStatus + ", ");
		sb.append("DecoratedPathSummaryState = " + decoratedPathSummaryStatus + ", ");
		sb.append("PortStatus = " + portStatus + ", ");
		sb.append("LastAccess = " + lastAccess + ", ");
		sb.append("lastSuccessfulAccessOnHMC1" + " = " + (lastSuccessfulAccessOnHMC1 == null ? null : formatter.format(lastSuccessfulAccessOnHMC1.getTime())) + ", ");
		sb.append("lastSuccessfulAccessOnHMC2" + " = " + (lastSuccessfulAccessOnHMC2 == null ? null : formatter.format(lastSuccessfulAccessOnHMC2.getTime())) + ", ");
		sb.append("lastFailedAccessOnHMC1" + " = " + (lastFailedAccessOnHMC1 == null ? null : formatter.format(lastFailedAccessOnHMC1.getTime())) + ", ");
		sb.append("lastFailedAccessOnHMC2" + " = " + (lastFailedAccessOnHMC2 == null ? null : formatter.format(lastFailedAccessOnHMC2.getTime())) + ", ");
		sb.append("CertificateName = " + this.getCertificateName() + "] ");
		return sb.toString();
	}

	/**
	 * get the certificate
	 * @return the raw bytes of the certificate
	 */
	public byte[ ] getCertificate() {
		return certificate;
	}
	
	/**
	 * set the certificate from the passed in filename
	 * @param filename1 the fully qualified name of the file containing the certificate
	 */
	public void setCertificate(String filename1) throws IOException {
		File fileHandle1 = null;
		FileInputStream fin = null;

		// if there is no filename, set the certificate to null and return
		if (filename1 == null || filename1.trim().equalsIgnoreCase("")) {
			certificate = null;
			certificateName = null;
			addChangedMethod(SET_CERTIFICATE);
			return;
		}

		try {
			// open the file
			fileHandle1 = new File(filename1);
			// The buffer size comes from File.length(), which is 0 when the file does not exist. A
			// length above Integer.MAX_VALUE overflows the int cast.
			long sizeOfFile1 = fileHandle1.length();			// size of the file
			fin = new FileInputStream(fileHandle1);
			byte[ ] bytes1 = new byte[(int) sizeOfFile1];
			// A single read call may fill only part of the buffer. Its return value is not
			// checked.
			fin.read(bytes1);			// load the file

			// replace spaces with '_'
			certificateName = fileHandle1.getName().trim().replaceAll(" ", "_");
			certificate =  bytes1;
			// This is reached only when opening and reading succeed. On an IOException, the
			// existing certificate and name are left unchanged.
			addChangedMethod(SET_CERTIFICATE);
		} finally {
			// Any exception raised while closing is swallowed, so close never hides the outcome of
			// the read.
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Returns the certificate name. 
	 * @return String the name of the certificate
	 */
	public String getCertificateName() {
		return certificateName;
	}
	
	/**
	 * Sets the certificate name
	 * @param certificateName -contains the certificate name
	 */
	public void setCertificateName(String certificateName) {
		// Unlike setCertificate, this setter records no changed method.
		this.certificateName = certificateName;
	}

	/**
	 * Returns true of the two objects are equal
	 */
	public boolean equals(Object obj) {
		boolean ret = false;
		
		if(obj instanceof NIEKMServer) {
			// Equality depends only on the ID, compared with compareTo. A null ekmId throws here.
			// hashCode is not overridden in this class.
			ret = ekmId.compareTo(((NIEKMServer)obj).getID()) == 0;
		}
		
		return ret;
	}
	
	private Calendar getInitialTime() {
		Calendar retTime = Calendar.getInstance(TimeZone.getDefault());
		// Month 0 is January, so this gives midnight on 1 January 1970 in the default time zone,
		// used as a "never" placeholder. Milliseconds are not reset and keep the current clock
		// value.
		retTime.set(1970, 0, 1, 0, 0, 0);
		return retTime;
	}
	
	/**
	 * Fills in decoratedPathSummaryStatus for streams that lack the field, which default it to 0.
	 * A stored 0 is also treated as unset.
	 */
	private void readObject(ObjectInputStream ois) throws IOException , ClassNotFoundException {
        // deserialize so we can set defaults
        ois.defaultReadObject();
 
        // see if this is the new version of the data and if not 
        // set the new decoratedPathSummaryStatus
        if (decoratedPathSummaryStatus == UNKNOWN_DECORATED_STATUS)
        {
            // set the decorated status to the value of pathSummStatus
            decoratedPathSummaryStatus = pathSummaryStatus;
        }
    }
}
