package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.net.InetAddress;

/**
 * This resource ties an ESS to the pair of HMCs, left and right, that manage it.
 */
public interface NIESSDomainElement extends NIResource {

	/**
	 * Possible state constants assumed by an HMC.
	 */
	static final int NI_ONLINE = 0;
	/**
	 * These are the values returned by getLeftConnectionStatus and getRightConnectionStatus.
	 */
	static final int NI_OFFLINE = 1;
	/**
	 * NI_FENCED is a separate state from offline and has its own code, 2.
	 */
	static final int NI_FENCED = 2;

	/**
     * Returns the identifier of the ESS.
     *
     * @return NIESSID
     */
    NIESSID getESS();

    /**
     * Returns the IP address of the HMC associated to the left node of the
     * domain where the ESS is being managed.
     *
     * @return java.net.InetAddress : returns the left node
     */
    public InetAddress getLeftNode();

    /**
     * Returns the login credentials to be used when connecting with the local users
     * or HMC hosts.
     *
     * @return NIAuthenticationInfo : returns the authentication info
     */
    public NIAuthenticationInfo getLogin();

    /**
     * Returns the IP address of the HMC associated to the right node of the
     * domain where the ESS is being managed.
     *
     * @return java.net.InetAddress : returns the right node
     */
    public InetAddress getRightNode();

    /**
     * Returns the state of the HMC on Right node.
     * @return int
     */
    public int getRightConnectionStatus();


    /**
     * Returns state of the HMC on Left node.
     * @return int
     */
    public int getLeftConnectionStatus();

    /**
     * Returns whether Right HMC IP is being 'secured'
     * @return boolean
     */
    public boolean isRightSecure();

    /**
     * Returns whether Left HMC IP is being 'secured'
     * @return boolean
     */
    public boolean isLeftSecure();
}
