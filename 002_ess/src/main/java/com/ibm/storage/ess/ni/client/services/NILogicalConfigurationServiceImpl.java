/*
 * Serves logical-configuration requests against a storage system through one shared
 * NICommunicationClient, answering only logical subsystem and volume queries; every other
 * operation throws NIUnsupportedException at once. Each of the seven working queries builds a
 * query command from its arguments, hands it to the client's send, casts the reply back to that
 * command type and returns the reply's results. Authorization and not-supported failures from send
 * are rethrown as service exceptions. Invalid-parameter, copy-services and resource-not-found
 * failures are instead returned as a result object carrying a negative code. The client passed to
 * the constructor is the only state, so calls need no set order once the object exists.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIAuxVolumeCapacityResult;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageVRResult;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.application.results.NIFilteredQueryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryAllocResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankVolumesResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus;
import com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHARDResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeTritonStatusResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeGroupUsageResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeMapQueryResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.command.query.NILogicalConfigurationLSSQuery;
import com.ibm.storage.ess.ni.command.query.NILogicalConfigurationVolumeQuery;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NICopyServicesServerException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIResourceNotFoundServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIEncryptionGroupOption;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIDeleteRankOption;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIReserveRankOption;
import com.ibm.storage.ess.ni.option.config.NIUnassignRankOption;
import com.ibm.storage.ess.ni.option.config.NIVolumeDelete;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupOption;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

/**
 * Implementation of the NILogicalConfigurationService interface. Logical subsystem and
 * volume queries are sent through the communication client; all other operations
 * throw NIUnsupportedException.
 */
public class NILogicalConfigurationServiceImpl implements NILogicalConfigurationService {

    /**
     * The transport is read only by the seven query methods below; the unsupported operations
     * never touch it. It is set once and never reassigned, so every supported query goes through
     * the same client.
     */
    private NICommunicationClient transport;

    /**
     * The client is stored as given, with no check. A null client causes no error here; it shows
     * up only when a supported query calls send and raises NullPointerException.
     */
    public NILogicalConfigurationServiceImpl( NICommunicationClient transport ) {
        this.transport = transport;
    }

    /**
     * @return the results of the logical subsystem query
     * @see com.ibm.storage.ess.ni.services.NILogicalConfigurationService#getLogicalSubsystems(com.ibm.storage.ess.ni.identifiers.NIESSID)
     */
    public NIConfigQueryResult getLogicalSubsystems(NIESSID ID ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // The local starts as null and is then reused: it first holds the outgoing request and is
        // later overwritten with the reply from send, so getResults at the end reads what the
        // server sent back.
        NILogicalConfigurationLSSQuery query = null;
        // Only the ESS identifier goes into the request here. The other two overloads build the
        // same command type with a device type or an array of subsystem IDs, and then share the
        // same send and error handling.
        query = new NILogicalConfigurationLSSQuery(ID);
        try {
            // Whatever send returns must be an NILogicalConfigurationLSSQuery; any other type
            // fails this cast with a ClassCastException, which nothing here catches. Exceptions
            // other than the five caught below, including unavailable-server errors, leave the
            // method unchanged.
            query = ((NILogicalConfigurationLSSQuery)this.transport.send(query));
        } catch (NIUnauthorizedAccessException e) {
            // An access refusal is replaced by a new NIUnauthorizedServerException built with the
            // value 2. The caught exception is not chained, so its message and stack trace do not
            // reach the caller. All seven supported queries use this same value.
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException e) {
            // The transport's not-supported signal becomes an NIUnsupportedException with no
            // message. Callers therefore catch the same type here as from the stub operations
            // below, though the stubs supply message text and this one does not.
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException e){
        	// From this catch on, failures are returned rather than thrown: the caller gets a
        	// result built with null, false and a code. The three codes are consecutive:
        	// -1099694077 for invalid parameters, -1099694076 for copy-services errors and
        	// -1099694075 for resource not found, in all seven supported queries.
        	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        catch (NICopyServicesServerException e){
        	// A copy-services failure gets the middle code, one above the invalid-parameter code.
        	// For example, a caller that receives this result sees false and -1099694076 rather
        	// than an exception.
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException e){
        	// Resource not found gets the highest of the three codes. Since a result is returned
        	// instead of thrown, callers must check the result and cannot rely on a try block to
        	// catch this case.
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        }
        // Reached only when send returned normally. The reply's own results are passed through
        // untouched; this method adds no code and no wrapping to them.
        return query.getResults();
    }

    /**
     * @return the results of the logical subsystem query
     * @see com.ibm.storage.ess.ni.services.NILogicalConfigurationService#getLogicalSubsystems(com.ibm.storage.ess.ni.identifiers.NIESSID, com.ibm.storage.ess.ni.option.config.NIDeviceType)
     */
    public NIConfigQueryResult getLogicalSubsystems(NIESSID ID, NIDeviceType type) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NILogicalConfigurationLSSQuery query = null;
        // The device type goes into the request next to the ESS identifier. Everything after this
        // line, from the cast and the five catches to the three result codes, matches the
        // single-argument overload.
        query = new NILogicalConfigurationLSSQuery(ID, type);
        try {
            // The reply is cast back to the LSS query type, as in the other overloads; a reply of
            // a different class causes a ClassCastException outside the handled cases.
            query = ((NILogicalConfigurationLSSQuery)this.transport.send(query));
        } catch (NIUnauthorizedAccessException e) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException e) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException e){
           	// Same invalid-parameter code as the other supported queries, so callers can decode
           	// results the same way whichever overload they used.
           	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        catch (NICopyServicesServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        }
        // On success the typed reply's results are returned. On each failure path above, this line
        // is never reached.
        return query.getResults();
    }

    /**
     * @return the results of the logical subsystem query
     * @see com.ibm.storage.ess.ni.services.NILogicalConfigurationService#getLogicalSubsystems(com.ibm.storage.ess.ni.identifiers.NILSSID[])
     */
    public NIConfigQueryResult getLogicalSubsystems(NILSSID[] IDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException , NIUnauthorizedServerException {
        NILogicalConfigurationLSSQuery query = null;
        // Here the request names specific subsystems instead of a whole ESS. An empty or null
        // array is not checked here; whatever the command constructor or server does with it
        // decides the outcome.
        query = new NILogicalConfigurationLSSQuery(IDs);
        try {
            // The reply replaces the request in the same local, as before; the cast must match the
            // command type built above.
            query = ((NILogicalConfigurationLSSQuery)this.transport.send(query));
        } catch (NIUnauthorizedAccessException e) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException e) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException e){
           	// Invalid-parameter failures, such as subsystem IDs the server rejects, come back as a
           	// result with code -1099694077 rather than an exception.
           	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        catch (NICopyServicesServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        }
        // The returned results are those the server sent for the listed subsystems; any filtering
        // or ordering is decided by the command, not here.
        return query.getResults();
    }

    /**
     * The four volume queries repeat the subsystem flow with NILogicalConfigurationVolumeQuery.
     * Only the constructor arguments differ between them, and the error mapping is the same.
     */
    public NIConfigQueryResult getVolumes(NIESSID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NILogicalConfigurationVolumeQuery query = null;
        // An ESS identifier alone selects the volumes of that whole system as the request scope.
        query = new NILogicalConfigurationVolumeQuery(ID);
        try {
            // send must hand back a volume query object. The cast ties the reply type to the
            // request type, so a transport that answered with a different command would fail here.
            query = ((NILogicalConfigurationVolumeQuery)this.transport.send(query));
        } catch (NIUnauthorizedAccessException e) {
            // Same replacement of an access refusal by NIUnauthorizedServerException(2) as in the
            // subsystem queries.
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException e) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException e){
         	// The three returned failure codes match those of the subsystem queries, so one result
         	// check covers both kinds of query.
         	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        catch (NICopyServicesServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        }
        // Results of the volume reply are returned as the command built them.
        return query.getResults();
    }

    public NIConfigQueryResult getVolumes(NIESSID ID, NIDeviceType type) throws NIUnavailableServerException, NIServerException, NIUnsupportedException,NIUnauthorizedServerException {
        NILogicalConfigurationVolumeQuery query = null;
        // The device type is added to the volume request here. Unlike the subsystem-scoped form
        // with a device type further down, this ESS-scoped form does contact the server.
        query = new NILogicalConfigurationVolumeQuery(ID, type);
        try {
            // The reply again overwrites the request; the cast must succeed for getResults to be
            // reached.
            query = ((NILogicalConfigurationVolumeQuery)this.transport.send(query));
        } catch (NIUnauthorizedAccessException e) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException e) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException e){
         	// Invalid parameters, for instance a device type the server does not accept, return
         	// code -1099694077.
         	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        catch (NICopyServicesServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        }
        // Success returns the typed reply's results with no further processing.
        return query.getResults();
    }

    /**
     * Volumes can be scoped to one logical subsystem. Only this one-argument form is supported;
     * the overload taking an NILSSID and an NIDeviceType throws NIUnsupportedException without
     * sending anything.
     */
    public NIConfigQueryResult getVolumes(NILSSID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NILogicalConfigurationVolumeQuery query = null;
        // The single subsystem identifier is the entire request; no device type is included.
        query = new NILogicalConfigurationVolumeQuery(ID);
        try {
            // Reply handling is the same as the other volume queries: cast, then the five catches.
            query = ((NILogicalConfigurationVolumeQuery)this.transport.send(query));
        } catch (NIUnauthorizedAccessException e) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException e) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException e){
         	// A rejected subsystem ID returns the invalid-parameter code, while an unknown one may
         	// return the resource-not-found code, depending on which exception the transport
         	// raises.
         	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        catch (NICopyServicesServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        }
        // The volumes of the named subsystem are returned as the reply holds them.
        return query.getResults();
    }

    /**
     * Here the caller lists specific volume IDs. As with the other array queries, the array is
     * passed to the command without checking for null or empty.
     */
    public NIConfigQueryResult getVolumes(NIVolumeID[] IDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NILogicalConfigurationVolumeQuery query = null;
        // The array goes into the request as the caller passed it; no copy is taken here.
        query = new NILogicalConfigurationVolumeQuery(IDs);
        try {
            // The same cast-and-catch sequence as the other volume queries guards this request.
            query = ((NILogicalConfigurationVolumeQuery)this.transport.send(query));
        } catch (NIUnauthorizedAccessException e) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException e) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException e){
         	// For example, if the server rejects one of the listed volume IDs as an invalid
         	// parameter, the whole call returns one result with code -1099694077 instead of
         	// partial data.
         	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        catch (NICopyServicesServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException e){
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        }
        // On success the results of the reply for the listed volumes are returned.
        return query.getResults();
    }

/**
 * Every method from here to the end of the class throws NIUnsupportedException without contacting
 * the transport, so callers must be ready for that exception on all of these operations.
 */
public NIConfigQueryResult getArraySites(NIESSID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// The exception is raised before any argument is examined, so null, empty or valid identifiers all
// give the same outcome and the same message text.
throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

/**
 * Same behavior for a list of array site IDs: nothing is sent, and the unsupported exception is
 * thrown.
 */
public NIConfigQueryResult getArraySites(NIArraySiteID[] IDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

/**
 * Array queries by ESS are not carried out; the fixed model message is thrown.
 */
public NIConfigQueryResult getArrays(NIESSID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

/**
 * Array queries by ID are not carried out either, whatever the array contains.
 */
public NIConfigQueryResult getArrays(NIArrayID[] IDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

/**
 * Creating an array makes no change and sends no request; only the exception comes back, with no
 * NIConfigCreatedResult.
 */
public NIConfigCreatedResult createArray(NIArray array) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

/**
 * Deleting an array throws before any request, so nothing on the storage side is changed.
 */
public NIConfigResult deleteArray (NIArrayID arrayID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

//all methods below are unsupported


public NIConfigQueryResult getRanks(NIESSID ID) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Rank queries by ESS throw the model message; no rank data is ever returned by this class.
    throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getRanks(NIRankID[] IDs) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // The ID-based rank query behaves the same as the ESS-based one.
    throw new NIUnsupportedException ("Unsupported for this ESS Model.");
}

public NIConfigCreatedResult createRank(NIRank rank) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// Creating a rank with no pool throws; so does the overload that takes a pool.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigCreatedResult createRank(NIRank rank, NIExtentPool pool) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// The pool argument does not change the outcome; the exception is thrown as in the single-argument
// form.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] deleteRank(NIRankID[] IDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// No per-rank result array is built. The call fails as a whole with the exception, not with one
// entry per ID.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIExtentUsageResult queryExtentUsage(NIRankID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// Extent usage for one rank is not available and throws.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIExtentUsageResult[] queryExtentUsage(NIRankID[] IDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// The array form also throws once rather than returning entries for each rank.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult reserveRank(NIRankID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// Reserving a rank throws, as does its overload further down that takes an NIReserveRankOption.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult releaseRank(NIRankID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// Releasing a rank is likewise unavailable.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getExtentPools(NIESSID ID) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Extent pool queries throw the model message, both by ESS and by pool ID.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getExtentPools(NIExtentPoolID[] IDs) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // The pool ID array is not read before the throw.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigCreatedResult createExtentPool(NIExtentPool pool) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// Creating an extent pool throws; nothing is created.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] deleteExtentPool(NIExtentPoolID[] IDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
// Deleting pools throws once, without a result per pool ID.
throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] modifyExtentPool(NIExtentPool[] pool) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Modifying pools throws before any field of the given pools is read.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIExtentAvailabilityResult queryExtentAvailability(NIExtentPoolID ID) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Extent availability for one pool throws.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIExtentAvailabilityResult[] queryExtentAvailability(NIExtentPoolID[] IDs) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // The multi-pool form throws the same way.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIExtentDescriptorsResult[] queryExtentDescriptors(NIExtentPoolID[] IDs) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Extent descriptors for pools are not available here.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryRankExtentsResult queryRankExtents(NIVolumeID ID) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Rank extents for one volume throw even though volume queries above are supported.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryRankExtentsResult[] queryRankExtents(NIVolumeID[] IDs) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // The array form of the rank-extent query throws the same way.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] assignRanks(NIExtentPool pool, NIRankID[] IDs) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Assigning ranks to a pool throws; neither argument is used.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] unassignRanks(NIRankID[] IDs) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Unassigning ranks throws, as does the overload with an NIUnassignRankOption further down.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getVolumes(NILSSID ID, NIDeviceType type) throws
    NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Unlike getVolumes(NILSSID) above, this form with a device type sends nothing and throws, so
    // callers needing type filtering per subsystem must use the ESS-scoped form with a device type
    // instead.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}
public NIConfigCreatedResult [] createVolumes(NIVolume [] vols) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Volume creation throws; only volume queries are carried out by this class.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigCreatedResult [] createAliasVolumes(NIVolume [] vols) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Alias volume creation throws the same model message.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIExtentSummaryResult[] queryExtentSummary(NIVolumeID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Extent summaries for volumes are not available.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] deleteVolumes( NIVolumeID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Deleting volumes throws. The overloads with one NIVolumeDelete or an array of them throw
    // "Method not yet supported." instead of the model message.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] modifyVolumes( NIVolume[] vols ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Volume modification throws before reading the given volumes.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigCreatedResult createLogicalSubsystem(NILSS ss) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Creating a logical subsystem throws, although subsystem queries above work.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] deleteLogicalSubsystems(NILSSID[] LSSIDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Deleting subsystems throws once for the whole array.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] modifyLogicalSubsystems(NILSS[] LSSs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
    // Modifying subsystems throws.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getAddressGroups(NIESSID ID)
    throws NIUnavailableServerException, NIServerException,NIUnsupportedException, NIUnauthorizedServerException {
    // Address group queries throw, whether by ESS or by group ID.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getAddressGroups(NIAddressGroupID[] IDs)
    throws NIUnavailableServerException, NIServerException,NIUnsupportedException, NIUnauthorizedServerException {
    // The group ID array is not examined.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getVolumeGroups(NIESSID ID)
    throws NIUnavailableServerException, NIServerException,NIUnsupportedException, NIUnauthorizedServerException {
    // Volume group queries throw in all three forms: by ESS, by volume and by group IDs.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getVolumeGroups(NIVolumeID ID)
    throws NIUnavailableServerException, NIServerException,NIUnsupportedException, NIUnauthorizedServerException {
    // Querying the groups of a volume throws the same message.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getVolumeGroups (NIVolumeGroupID[] IDs)
    throws NIUnavailableServerException, NIServerException,NIUnsupportedException, NIUnauthorizedServerException {
    // Querying groups by ID throws as well.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigCreatedResult createVolumeGroup(NIVolumeGroup group) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Creating a volume group throws.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult deleteVolumeGroup(NIVolumeGroupID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Deleting a volume group throws.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult modifyVolumeGroup(NIVolumeGroup group) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Modifying a volume group throws; the overload with options further down throws a different
    // message.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIVolumeGroupUsageResult queryVolumeGroupUsage(NIVolumeGroupID id, int start, int length) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
    // The start and length arguments are not checked; the exception comes first, even for negative
    // values.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult queryVolumes(NIRankID id) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Querying volumes of a rank throws, as do the rank-array and virtual-rank forms.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult queryVolumes(NIRankID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // The rank array form throws once.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryRankVolumesResult[] queryRankVolumes(NIRankID [] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Rank volume queries throw without building a per-rank result.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult getFBVolumeFormatStatus(NIESSID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // The volume format status query throws the model message.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

/**
 * Unimplemented Method
 */
public NIVolumeMapQueryResult getVolumeMap(NIVolumeGroupID id) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException { throw new NIUnsupportedException("Unsupported for this ESS Model."); }

/**
 * Feature key installation throws a message naming the method, with a leading space, unlike the
 * model message; the key string is not read.
 */
public NIConfigResult installFeatureKey(NIESSID essId, String featureKey) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
  {throw new NIUnsupportedException(" installFeatureKey not implemented");}

/**
 * Feature key queries throw a message naming the method in the same style.
 */
public NIQueryLICFeatureKeysResult queryFeatureKeys(NIESSID essId) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
  {throw new NIUnsupportedException(" queryFeatureKeys not implemented");}

public NIQueryVolumeSerialResult queryVolumeSerial(NILSSID ID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
    // Volume serial queries per subsystem throw.
    throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // The listed-volume and primary/secondary forms of this query both throw.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID prime, NIVolumeID secondary) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Neither volume ID is examined before the throw.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] applyVolumeHARD(NIVolumeHARDData[] data) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Applying the given data throws; nothing is sent.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigCreatedResult[] createAuxVolumes(NIAuxVolume[] volumes) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Auxiliary volume creation throws.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] deleteAuxVolumes( NIAuxVolumeID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Auxiliary volume deletion throws.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getAuxVolumes( NIESSID ID ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Auxiliary volume queries throw in all three forms: by ESS, by volume ID and by pool ID.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getAuxVolumes( NIAuxVolumeID[] IDs ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // By auxiliary volume ID, the query throws as well.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getAuxVolumes( NIExtentPoolID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // By pool ID, the query throws as well.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigResult[] modifyAuxVolumes( NIAuxVolume[] AuxVolume ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Modifying auxiliary volumes throws.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getVirtualRanks( NIESSID ID ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Virtual rank queries throw, both by ESS and by ID.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult getVirtualRanks( NIVirtualRankID[] IDs ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // The virtual rank ID array is not examined.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult queryAuxVolumes( NIRankID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Auxiliary volumes of a rank are not available.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIConfigQueryResult queryVolumes( NIVirtualRankID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Volumes of one virtual rank throw; the array form throws "Method not yet supported."
	 // instead.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryRankExtentsAuxVolResult queryRankExtentsAuxVol( NIAuxVolumeID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Rank extents of an auxiliary volume throw.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIExtentSummaryAuxVolResult[] queryExtentSummaryAuxVol( NIAuxVolumeID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Extent summaries of auxiliary volumes throw.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

/**
 * Extent usage per virtual rank throws the model message.
 */
public NIExtentUsageVRResult[] queryExtentUsageVR(NIVirtualRankID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
  {throw new NIUnsupportedException("Unsupported for this ESS Model.");}

public NIQuerySpaceEfficientVolumeResult[] querySpaceEfficientVolume( NIVolumeID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Space-efficient volume queries throw.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryExtentPoolRepositoryResult[] queryExtentPoolRepository( NIESSID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // Pool repository queries throw the model message, both by ESS and for allocation by pool.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryExtentPoolRepositoryAllocResult[] queryExtentPoolRepositoryAlloc( NIExtentPoolID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 // The allocation form throws the same way.
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

/**
 * Releasing allocated space throws, so no volume space is changed.
 */
public NIConfigResult[] releaseAllocatedSpace( NIVolumeID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	 throw new NIUnsupportedException("Unsupported for this ESS Model.");
}

public NIQueryVolInitStatus[] queryVolInitStatus( NIVolumeID [] volumeIDs )
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// From here many stubs throw "Method not yet supported." instead of the model message; callers
	// matching on message text must allow for these variants.
	throw new NIUnsupportedException("Method not yet supported.");
}

public NIQueryVolInitStatus[] queryVolInitStatus( NIVolumeID primeVolId, NIVolumeID secVolId )
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// The primary/secondary form of the init status query throws the same message.
	throw new NIUnsupportedException("Method not yet supported.");
}

//soft fence methods
public NIQueryVolSfStatusResult[] queryVolSoftFenceStatus(NILSSID alternateSubsystemID)
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// The soft fence status query throws without using the alternate subsystem ID.
	throw new NIUnsupportedException("Method not yet supported.");
}

public NIConfigResult[] resetVolSoftFenceStatus(NIVolumeID[] volIDs)
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Resetting the soft fence status throws for the whole array.
	throw new NIUnsupportedException("Method not yet supported.");
}

public NIAuxVolumeCapacityResult queryAuxVolumeCapacity(NIAuxVolumeType type, NIExtentPoolID id, long extentCount)
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// The capacity query throws the model message in lowercase form without a trailing period, and
	// extentCount is not checked.
	throw new NIUnsupportedException ("Unsupported for this ESS model");
}

public NIConfigQueryResult queryVolumes(NIVirtualRankID[] ids)
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Volumes for several virtual ranks throw the not-yet-supported message.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIFilteredQueryResult filterQueryVolumes( NILSSID[] subystemIDs,	NIFilter filter )
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Filtered volume queries throw before the filter is applied.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIFilteredQueryResult filterQueryVolumes( NILSSID[] subystemIDs, NIFilter filter, NIVolumeGroupID  volumeGroupID)
throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// The form with a volume group throws the same way.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIResult validateAuxVolumeCapacities(NIExtentPoolID id, long capacity, long nivcapacity) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
{
	// Capacity validation throws the lowercase model message; neither capacity value is checked.
	throw new NIUnsupportedException ("Unsupported for this ESS model");
}

public NIQueryEncryptionGroupsResult getEncryptionGroups ( NIESSID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
{
	// All encryption group operations below throw "Method not yet supported.".
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIQueryEncryptionGroupsResult getEncryptionGroups ( NIEncryptionGroupID[] ids ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
{
	// The ID-array form of the group query throws too.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult createEncryptionGroup ( NIEncryptionGroup eGroup ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
{
	// Creating an encryption group throws.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult deleteEncryptionGroup   ( NIEncryptionGroupID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
{
	// Deleting an encryption group throws.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult relabelEncryptionGroup  ( NIEncryptionGroupID id, String label, String administratorSignature, NIEncryptionGroupOption[] optionalParams ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
{
	// Relabeling with optional parameters throws; the signature and label are not read.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult relabelEncryptionGroup  ( NIEncryptionGroupID id, String administratorSignature, String label ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
{
	// The three-argument relabel form, with the signature before the label, throws the same way.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIQueryEncryptionGroupsResult getEncryptionGroupsAll( NIESSID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
{
	// Querying all encryption groups throws.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NISefcStorageConfigResult[] createSefcStorageWithReptype(NISefcStorage[] storages) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// The storage operations with names starting createSefc, deleteSefc, getSefc or modifySefc
	// throw in every overload, including the threshold forms near the end.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NISefcStorageConfigResult[] createSefcStorage(NISefcStorage[] storages) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// The form without a replication type throws too.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NISefcStorageConfigResult[] deleteSefcStorage(NIExtentPoolID[] extentPoolIDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// Deleting by pool ID throws; the overload taking storage objects throws the same way.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigQueryResult getSefcStorage(NIESSID rootSubsystemID, boolean relabel) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// Both boolean forms of the storage query throw before relabel is read.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigQueryResult getSefcStorage(NIExtentPoolID[] extentPoolIDs, boolean relabel) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// The pool-ID form throws as well.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NISefcStorageConfigResult[] modifySefcStorage(NISefcStorage[] storages) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// Modifying storages throws.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult mergeExtentPool(NIExtentPoolID firstPoolID, NIExtentPoolID secondPoolID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Merging two pools throws; neither pool ID is examined.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult[] deleteVolumes( NIVolumeID[] ids, NIVolumeDelete option ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// This delete form throws even for a null option.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigQueryResult getPerformanceGroups( NIESSID id ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Performance group queries throw "Method not implemented yet.", a further message variant.
	throw new NIUnsupportedException ("Method not implemented yet.");
}

public NIConfigQueryResult getPerformanceGroups(NIPerformanceGroupID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// The ID-array form throws the same message.
	throw new NIUnsupportedException ("Method not implemented yet.");
}

public NIConfigResult[] cancelMigration( NIVolumeID[] VolIDs ) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Migration cancel, pause and resume all throw "Method not implemented yet.".
	throw new NIUnsupportedException ("Method not implemented yet.");
}

public NIConfigResult[] pauseMigration(NIVolumeID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// Pause throws for the whole array.
	throw new NIUnsupportedException ("Method not implemented yet.");
}
public NIConfigResult[] resumeMigration(NIVolumeID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException{
	// Resume throws for the whole array.
	throw new NIUnsupportedException ("Method not implemented yet.");
}

public NIConfigCreatedResult createResourceGroup(NIResourceGroup group) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// All resource group operations throw "Method not yet supported.".
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult[] deleteResourceGroups(NIResourceGroupID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Deleting resource groups throws once, with no result per ID.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigQueryResult getResourceGroups(NIESSID id) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Resource group queries by ESS throw.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigQueryResult getResourceGroups(NIResourceGroupID[] ids) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Resource group queries by ID throw.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult modifyResourceGroup(NIResourceGroup group) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Modifying a resource group throws.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult[] deleteRank(NIRankID[] ids, NIDeleteRankOption option) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// The option-taking rank deletion throws a different message from the plain deleteRank above.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult[] reserveRank(NIRankID[] ids, NIReserveRankOption option) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Reserving several ranks with an option throws, unlike the single-rank reserveRank only in
	// message text.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult[] unassignRanks(NIRankID[] ids, NIUnassignRankOption option) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// Unassigning with an option throws "Method not yet supported." rather than the model message.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult[] deleteVolumes(NIVolumeID[] ids, NIVolumeDelete[] options) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	// The form with one delete option per volume throws; the arrays are not compared in length.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIQueryVolumeTritonStatusResult[] queryVolumesWithTritonStatus(
		NIVolumeGroupID[] volumeGroupIDs) throws NIUnavailableServerException,
		NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException {
	// Status queries by volume group throw.
	throw new NIUnsupportedException ("Method not yet supported.");

}

public NIQueryVolumeHostAccessResult[] queryVolumeHostAccessInfo(
		NIVolumeID[] volumeIDs) throws NIUnavailableServerException,
		NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException {
	// Host access queries throw.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NISefcStorageConfigResult[] deleteSefcStorage(
		NISefcStorage[] sefcExtentPools) throws NIUnavailableServerException,
		NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException {
	// Deleting by storage objects throws.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigQueryResult getSefcStorage(NIExtentPoolID[] extentPoolIDs,
		boolean relabel, int queryThreshold)
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException {
	// The threshold value is not checked before the throw.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigQueryResult getSefcStorage(NIESSID rootSubsystemID,
		boolean relabel, int queryThreshold)
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException {
	// The ESS-scoped threshold form throws too.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIConfigResult modifyVolumeGroup(NIVolumeGroup volumeGroup,
		NIVolumeGroupOption[] optionalParams)
	throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
	NIUnauthorizedServerException {
	// Modifying a volume group with options throws; the overload without options throws the model
	// message instead.
	throw new NIUnsupportedException ("Method not yet supported.");
}

public NIResult testKeyRetrieval(NIEncryptionGroupID encryptionGroupID)
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException {
	// Key retrieval testing throws, so no encryption group is ever contacted through this class.
	throw new NIUnsupportedException ("Method not yet supported.");
}

}
