package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIEnterprise;
import com.ibm.storage.ess.ni.application.resource.NIOfflineStoragePlex;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NIXMLResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIEnterpriseID;
import com.ibm.storage.ess.ni.identifiers.NIStoragePlexID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.File;

/**
 * Provides the singular entry point into the Enterprise module
 * 
 */
public interface NIEnterpriseService {

	/**
	 * Creates a blank enterprise entity, associates the enterprise with an
	 * Offline Storage Plex, and returns an identifier that can be used to
	 * reference the enterprise
	 * 
	 * @param enterprise
	 * @return NIConfigCreatedResult containing the results of the creation and
	 *          NIEnterpriseID which can be used as a handle to the newly
	 *          created enterprise
	 *           
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigCreatedResult createEnterprise(final NIEnterprise enterprise)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Modifies mutable properties of the enterprise entity
	 * 
	 * @param enterprise
	 * @return NIConfigResult containing the results of the modification
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigResult modifyEnterprise(final NIEnterprise enterprise)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns all Enterprises
	 * 
	 * @param url
	 * @return NIConfigQueryResult containing NIContainerDescriptors representing
	 *          the available Enterprises and the results of the query
	 *           
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigQueryResult getEnterprises(String url)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Determine if the specified enterprise can be accessed
	 * 
	 * @param enterpriseID
	 * @return NIConfigQueryResult containing the results of the query
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigQueryResult isEnterpriseOpen(NIEnterpriseID enterpriseID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns detailed information about the specified enterprise
	 * 
	 * @param enterpriseID
	 * @return NIConfigQueryResult containing the details of the enterprise
	 *           
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigQueryResult getEnterprise(NIEnterpriseID enterpriseID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns services for the specified Storage Plex
	 * 
	 * @param plex
	 *            NIOfflineStoragePlex to perform the action upon
	 * @param authInfo
	 *            NIAuthenticationInfo to authenticate against
	 * @return NIServices containing the services of the specified Storage Plex
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIServices getServices(NIOfflineStoragePlex plex,
			NIAuthenticationInfo authInfo) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Opens the specified enterprise
	 * 
	 * @param enterpriseID
	 * @param readIfOpen
	 * @return NIConfigCreatedResult containing the results of the open
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigCreatedResult openEnterprise(NIEnterpriseID enterpriseID,
			boolean readIfOpen) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Writes the specified enterprise to disk
	 * 
	 * @param enterpriseID
	 * @return NIConfigCreatedResult containing the results of the save
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigCreatedResult saveEnterprise(NIEnterpriseID enterpriseID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Writes the specified enterprise to disk
	 * 
	 * @param enterpriseID
	 * @param newName
	 * @param write
	 * @return NIConfigCreatedResult containing the results of the save as
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigCreatedResult saveAsEnterprise(NIEnterpriseID enterpriseID,
			String newName, boolean write) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Deletes the specified enterprise
	 * 
	 * @param enterpriseID
	 * @return NIConfigResult containing the results of the deletion
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigResult deleteEnterprise(NIEnterpriseID enterpriseID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Imports an enterprise from an XML file
	 * 
	 * @param f
	 * @param enterpriseID
	 * @return NIXMLResult containing the results of the import and results
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIXMLResult importEnterpriseFromXML(final File f,
			NIEnterpriseID enterpriseID) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Closes the specified enterprise
	 * 
	 * @param enterpriseID
	 * @return NIResult containing the results of the operation
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIResult closeEnterprise(NIEnterpriseID enterpriseID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Exports the specified enterprise to XML
	 * 
	 * @param enterpriseID
	 * @return NIXMLResult containing results and the XML
	 *           
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIXMLResult exportEnterpriseToXML(NIEnterpriseID enterpriseID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Creates a Storage Plex in the specified enterprise
	 * 
	 * @param storagePlex
	 * @return NIConfigCreatedResult containing the results of the create and
	 *          NIStoragePlex which can be used as a handle to the newly
	 *          created plex
	 *           
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigCreatedResult createStoragePlex(
			final NIOfflineStoragePlex storagePlex)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns all Storage Plexes in the specified enterprise
	 * 
	 * @param enterpriseID
	 * @return NIConfigQueryResult containing a list of NIContainerDescriptors and
	 *          results of the query
	 *           
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEnterpriseID for more information about getting a handle to an
	 *      enterprise
	 */
	public NIConfigQueryResult getStoragePlexes(NIEnterpriseID enterpriseID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Deletes a Storage Plex
	 * 
	 * @param storagePlex
	 * @return NIConfigResult containing the results of the delete
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigResult deleteStoragePlex(NIStoragePlexID storagePlex)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

}
