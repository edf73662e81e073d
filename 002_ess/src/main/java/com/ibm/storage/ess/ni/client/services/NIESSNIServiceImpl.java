/*
 * Answers the server-administration requests of NIESSNIService without keeping any state or
 * communicating with anything, and most of its methods throw NIUnsupportedException at once.
 * getRetryAmount and getNumberOfActiveCommands return 0 and isOnlineAvailable returns true, so
 * callers polling these three see fixed answers rather than an exception.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.application.results.NIMrpdQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.services.NIESSNIService;

import java.util.Properties;

public class NIESSNIServiceImpl implements NIESSNIService {

    /**
     * Takes no transport or configuration, so every instance behaves the same.
     */
    public NIESSNIServiceImpl() {
    }

    @Override
    public NIClientDescriptor[] getConnectedClients()
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Reading and setting the command timeout both throw, so there is no timeout value to read
     * back after a set.
     */
    @Override
    public long getCommandTimeout() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public void setCommandTimeout(long timeout)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Returns a constant 0 while setRetryAmount throws, so the value can be read but never
     * changed.
     */
    @Override
    public int getRetryAmount() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	return 0;
    }

    @Override
    public void setRetryAmount(int amount)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Always 0, because no commands are tracked here.
     */
    @Override
    public int getNumberOfActiveCommands() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	return 0;
    }

    /**
     * Always true without any check, so it never reports the server as offline and never throws.
     */
    @Override
    public boolean isOnlineAvailable() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	return true;
    }

    @Override
    public void stopServer() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Declares only NIUnsupportedException, and hmcID is not read.
     */
    @Override
    public int getStatusOfConnectionToHMC(int hmcID) 
                    throws NIUnsupportedException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Declares just NIServerException, which compiles because NIUnsupportedException is a subtype
     * of it or is unchecked.
     */
    @Override
    public NIClientDescriptor whoami() throws NIServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * who and whoOnServer both throw, so neither gives any client descriptors.
     */
    @Override
    public NIClientDescriptor[] who() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public void logUsage(String msg) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Collecting MRPD data and syncing it to peers both throw. The remote and properties arrays
     * are never read, so null arrays give the same result.
     */
    @Override
    public NIMrpdQueryResult collectMrpdData() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public void syncMrpdDataToPeer(NIESSID[] remote, Properties[] mrpdPropertiesArray) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Returns no status number at all; callers get the exception instead of any int status.
     */
    @Override
    public int getESSNIServerStatus() throws NIUnsupportedException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

	@Override
	public NIClientDescriptor[] whoOnServer() throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}
}
