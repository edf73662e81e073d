package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.application.results.NIESSDomainResult;
import com.ibm.storage.ess.ni.application.results.NIPeerConfigurationResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

/**
 * Defines the domain set-up operations: adding, removing and testing ESS members; configuring and
 * removing a peer; and creating, changing and ending a plex. Each operation has a plain form and a
 * plex form. The plex forms take a force flag or plex authentication information, and they return
 * an NIESSDomainResult, while the plain peer calls return an NIPeerConfigurationResult. Callers
 * must therefore handle both result types. getDomainConfig returns the visible members and, if one
 * is set, the peer configuration, so callers must allow for a result that has no peer. Every
 * method can throw the four service exceptions: unavailable, server, unsupported and unauthorized.
 */
public interface NIInitialConfigurationService
{
	/**
	 * Query the ESS domain configuration including visible members, peer
	 * configuration (if any), etc..
	 * 
	 * @return NIESSDomainResult Return the result of this query including the visible members and possibly a peer configuration.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult getDomainConfig()
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Query the visible ESSes.  
	 * 
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult getESSs()
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Add an ESS to the domain configuration.
	 * 
	 * @param essElement An element with the configuration for this
	 *            resource.
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult addESS(NIESSDomainElement essElement)
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
		
	/**
	 * Add an ESS that is part of a plex to the domain, with force feature
	 * 
	 * @param essElement An element with the configuration for this
	 *            resource.
	 * @param force force flag
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult addESSPlex(NIESSDomainElement essElement, boolean force)
	throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException;
	/**
	 * Removes an element from the ESS domain configuration.
	 * 
	 * @param essElement An element with the configuration for this
	 *            resource.
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult removeESS(NIESSDomainElement essElement)
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	/**
	 * Removes a plex as part of ESS domain configuration.
	 * 
	 * @param plexElement NIESSDomainElement
	 * @param force force flag
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult removeESSPlex(NIESSDomainElement plexElement,boolean force)
	throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Tests the connectivity of an ESS.
	 * 
	 * @param essElement An element with the ESS information.
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult testConnection(NIESSDomainElement essElement)
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Configures a peer.
	 * 
	 * @param peerElement An element with the configuration for
	 *            this peer resource.
	 * @return NIPeerConfigurationResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIPeerConfigurationResult setPeer(
		NIPeerConfigurationElement peerElement)
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Configures a peer which is part of a plex
	 * 
	 * @param peerElement An element with the configuration for
	 *            this peer resource.
	 * @param plexAuthInfo authentication information of the plex
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult setPeerPlex(
			NIPeerConfigurationElement peerElement,NIAuthenticationInfo plexAuthInfo)
			throws NIUnavailableServerException, NIServerException,
				NIUnsupportedException, NIUnauthorizedServerException;
	/**
	 * Removes a peer.
	 * 
	 * @param peerElement An element with the configuration for
	 *            this peer resource.
	 * @return NIPeerConfigurationResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIPeerConfigurationResult removePeer(
			NIPeerConfigurationElement peerElement) 
	throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Removes a peer plex.
	 * 
	 * @param peerElement NIPeerConfigurationElement
	 * @param force force flag
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult removePeerPlex(
			NIPeerConfigurationElement peerElement, boolean force) 
	throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * get MachineInfo of an ESS
	 * 
	 * @param essElement An element with the ESS information.
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult getMachineInfo(NIESSDomainElement essElement)
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Initiate a Plex.
	 * @param plexName name of the plex
	 * @param Language language
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult initiatePlex(String plexName,String Language)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	/**
	 * DisContinue a Plex.
	 * @param shutDownPlex shut down flag
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult discontinuePlex(boolean shutDownPlex)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	/**
	 * Change password for a Plex.
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult modifyPasswordPlex(String plexId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	/**
	 * Change nickname for a Plex.
	 * @return NIESSDomainResult Return the result of this operation
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIESSDomainResult modifyNicknamePlex(String plexId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
}
