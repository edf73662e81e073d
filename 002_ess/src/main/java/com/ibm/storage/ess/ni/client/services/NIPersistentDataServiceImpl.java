/*
 * Implements the persistent data interface by refusing every operation: save, retrieve, remove,
 * statistics and index lookup all throw NIUnsupportedException with one fixed message. The
 * communication client passed to the constructor is discarded and the class has no fields, so
 * nothing is stored and calls can come in any order.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIPersistentDataReadResult;
import com.ibm.storage.ess.ni.application.results.NIPersistentDataStatistics;
import com.ibm.storage.ess.ni.application.results.NIPersistentDataWriteResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.services.NIPersistentDataService;

/**
 * <code>NIPersistentDataServiceImpl</code> provides the persistent data
 * service methods; none of them is supported for this ESS model.
 *  
 */
public class NIPersistentDataServiceImpl implements NIPersistentDataService {
	/**
	 * Creates the service. The given communication client is not used.
	 * 
	 * @param communicationClient the client used for communicating with the
	 *        storage server
	 */
	public NIPersistentDataServiceImpl(NICommunicationClient communicationClient) {
		//Do nothing
	}

	/**
	 * No file is removed; fileName is not checked, so null or an unknown name gives the same
	 * exception.
	 */
	@Override
	public void removePersistentData(String fileName) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Retrieval never returns a result object, not even an empty one.
	 */
	@Override
	public NIPersistentDataReadResult retrievePersistentData(String fileName) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Takes no arguments and is still refused on every call.
	 */
	@Override
	public NIPersistentDataStatistics getPersistentDataStatistics() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * fileData and the force flag are ignored; a null or zero-length array is not rejected
	 * separately, and nothing is written.
	 */
	@Override
	public NIPersistentDataWriteResult savePersistentData(byte[] fileData, String fileName, boolean force) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

    /**
     * Index lookup never returns an array, empty or otherwise, for any indexName.
     */
    @Override
    public String[] getIndexes(String indexName) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException( "Unsupported for this ESS Model." );
    }
}
