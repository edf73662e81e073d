package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.IOException;
import java.util.Calendar;

/**
 * The Enterprise Key management (EKM) server defines the configuration of remote
 * hosts providing remote EKM services to the ESS. A host is identified by either
 * an IP address or fully qualified host name.
 */

public interface NIEKMServer extends NIResource {
	//Default port
    static final int DEFAULT_PORT = 3801;

	//Default Secure port.
	static final int DEFAULT_SSL_PORT = 441;

    //Condition Constants
    static final int INACTIVE_CONDITION = 1;
    /**
     * ACTIVE_CONDITION and INACTIVE_CONDITION are the values getCondition returns and setCondition
     * takes.
     */
    static final int ACTIVE_CONDITION = 2;


	//Status Constants
    static final int NORMAL_STATUS = 1;
    /**
     * The HMC-specific degraded values are spaced ten apart, so each status keeps a distinct code.
     */
    static final int DEGRADED_STATUS_HMC1 = 10;
    static final int DEGRADED_STATUS_HMC2 = 20;
    static final int FAILED_STATUS = 30;
    static final int UNKNOWN_STATUS = 40;

    /**
     * Degraded and critical statuses.
     *
     * To determine which HMC is degraded, use getPathSummaryStatus function.
     */
    static final int DEGRADED_STATUS = 50;
    /**
     * DEGRADED_STATUS and CRITICAL_STATUS sit above the per-HMC codes, so all status values stay
     * distinct integers.
     */
    static final int CRITICAL_STATUS = 60;


	//Port status constants
	static final int PORT_UNCONFIGURED = 0;
	/**
	 * These are the values getPortStatus returns, with 0 meaning the port has not been configured.
	 */
	static final int PORT_CONFIGURED = 1;

    /**
     * Returns the identifier of this EKM server.
     *
     * @return NIResourceID : returns the EKM identifier
     */
    @Override
    public NIResourceID getID();

    /**
     * Returns the IP address of the external EKM. This can be either the IPv4
     * or IPv6 address of the remote server.
     *
     * @return java.lang.String : returns the IP address
     */
	public String getIP();

	/**
	 * Returns the port of the external EKM. This can be either the standard or
	 * secure port of the remote server.
	 *
	 * @return int : return port
	 */
	public int getPort();

	/**
	 * Returns the access status of the EKM server (not active or active).
	 *
	 * @return int
	 */
	public int getCondition();

	/**
     * Returns the date and time when the EKM was last successfully accessed.
     *
     * @return java.util.Calendar : returns the last succesful access date
     */
	public Calendar getLastSuccessfulAccessDate();

	/**
	 * Returns the path access status for connections to external EKM. (HMC1 and
	 * HMC2 access).
	 *
	 * @return int
	 */
	public int getPathSummaryStatus();

	/**
	 * Returns the decorated Path Summary Status.
	 *
	 * @return int
	 */
	public int getDecoratedPathSummaryStatus();

	/**
     * Returns the date and time when EKM HMC1 was last successfully accessed.
     *
     * @return java.util.Calendar : returns the last succesful access date on HMC1
     */
	public Calendar getLastSuccessfulAccessDateOnHMC1();

	/**
     * Returns the date and time when EKM HMC2 was last successfully accessed.
     *
     * @return java.util.Calendar : returns the last succesful access date on HMC2
     */
	public Calendar getLastSuccessfulAccessDateOnHMC2();

	/**
     * Returns the date and time of last failed access on EKM from HMC1
     *
     * @return java.util.Calendar
     */
	public Calendar getLastFailedAccessDateOnHMC1();

	/**
     * Returns the date and time of last failed access on EKM from HMC2
     *
     * @return java.util.Calendar
     */
	public Calendar getLastFailedAccessDateOnHMC2();

	/**
	 * Returns port status for the EKM server.
	 *
	 * @return int
	 */
	public int getPortStatus();

	/**
	 * Sets the access status of the EKM server (not active or active).
	 *
	 * @param condition int
	 */
	public void setCondition(int condition);

	/**
	 * Returns the name of the certificate associated with the EKM server.
	 *
	 * @return java.lang.String : returns the certificate name
	 */
	public String getCertificateName();

	/**
	 * Configures the EKM server to use a specific SSL certificate.
	 *
	 * @param certificateName java.lang.String
	 *
	 * @exception IOException if there is a failure accessing the store of
	 *             known certificates
	 */
	public void setCertificate(java.lang.String certificateName) throws IOException;
}
