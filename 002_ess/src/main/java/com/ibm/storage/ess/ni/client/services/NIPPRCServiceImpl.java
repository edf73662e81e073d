/*
 * Client-side PPRC copy service that turns each call into a command object, sends it through one
 * shared NICommunicationClient, and unpacks the command returned by send into result objects.
 * Every transport call is wrapped in the same error mapping. Access and not-supported failures
 * become thrown exceptions, while the three server-side exception types become failed results
 * carrying a fixed negative code, so callers get a result object rather than an exception for
 * those cases. Query paths post-process what comes back: relationship attributes pass through
 * convertFrom2105Data, requested pair lists are reordered to match the request, and raw path
 * records are grouped by source and target LSS. The range sync query first issues a sync request
 * built from the volume range, then reads the relationships through the range query.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICandidateConnectionResult;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.application.results.NILogicalPathQueryResult;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.command.action.NIPPRCConsistencyGroupAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCEstablishPairAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCFreezeAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCPathEstablishAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCPathRemoveAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCSuspendAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCTerminateAction;
import com.ibm.storage.ess.ni.command.action.NIRefreshESCONConnectivity;
import com.ibm.storage.ess.ni.command.query.NIESCONCandidateConnectionQuery;
import com.ibm.storage.ess.ni.command.query.NIFCPCandidateConnectionQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCOutOfSyncTrackQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCPathOnLSSQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCPathQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCRelationshipRangeQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCSyncRelationshipQuery;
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
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePath;
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.option.NIPPRCSuspendIssueSource;
import com.ibm.storage.ess.ni.option.NIPPRCTerminate;
import com.ibm.storage.ess.ni.option.NIPPRCTerminateIssueSource;
import com.ibm.storage.ess.ni.option.NIPPRCUpdate;
import com.ibm.storage.ess.ni.results.NICandidateConnectionResultImpl;
import com.ibm.storage.ess.ni.results.NICopyResultImpl;
import com.ibm.storage.ess.ni.results.NICopyServicesQueryResultImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathDataImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathStatusImpl;
import com.ibm.storage.ess.ni.results.NILogicalPathQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIPPRCAttributeImpl;
import com.ibm.storage.ess.ni.results.NIQueryOutOfSyncResultImpl;
import com.ibm.storage.ess.ni.results.NIResultImpl;
import com.ibm.storage.ess.ni.services.NIPPRCService;

import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Implements NIPPRCService; the only instance state is the transport given at construction, and
 * every public method follows the same send-and-map pattern around it.
 */
public class NIPPRCServiceImpl
    implements NIPPRCService {

    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCServiceImpl.class);

    /**
     * Channel for every request in this class. Each method casts the value returned by send back
     * to the class of the request it sent and reads results from it, so the transport must answer
     * with an object of that same class or a ClassCastException follows.
     */
    private NICommunicationClient transport;

    /**
     * Stores the given client without checks; a null client surfaces only as a
     * NullPointerException at the first service call.
     */
    public NIPPRCServiceImpl(NICommunicationClient theTransport) {
        transport = theTransport;
    }

    /**
     * Sends one establish-pair request for all pairs and options. On success the results come from
     * the returned command. On one of the three mapped server exceptions it builds one failed
     * NICopyResult per input pair, in input order, all with the same code. Example: three pairs
     * and a NIResourceNotFoundServerException give three results, each (pair i, false,
     * -1099694075). Other exceptions from send, including the declared unavailable and server
     * ones, pass through unchanged.
     */
    public NICopyResult[] establish(NIResourceIDPair[] vola_id, NIPPRCEstablish[] option)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCEstablishPairAction response = null;
        NIPPRCEstablishPairAction request = new NIPPRCEstablishPairAction(vola_id, option);
        // Stays 0 when send returns normally; any nonzero value selects the failure path below, so
        // the three codes must stay nonzero.
        int error = 0;
        try {
            response = (NIPPRCEstablishPairAction) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            // Access refusal is not turned into a result; it is rethrown as
            // NIUnauthorizedServerException with argument 2, the same value every method here
            // uses.
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            // Each mapped server exception class has its own fixed code, and the same three codes
            // recur in every method of this class, so change them together.
            error = -1099694077;
        }
        catch (NICopyServicesServerException ex) {
            error = -1099694076;
        }
        catch (NIResourceNotFoundServerException ex) {
            error = -1099694075;
        }

        // When error is nonzero, response is still null, so this branch must be tested before any
        // use of response.
        if (error != 0) {
            NICopyResult[] rc = new NICopyResult[vola_id.length];
            for (int i = 0; i < rc.length; i++) {
                rc[i] = new NICopyResultImpl(vola_id[i], false, error);
            }
            return rc;
        }
        else {
            // Reached only after send returned normally, so response is set here.
            return response.getResults();
        }
    }

    /**
     * Same flow as establish, but an empty option array is first replaced by a one-element array
     * holding NIPPRCTerminateIssueSource.Option, so the request always carries at least one
     * option.
     */
    public NICopyResult[] terminate(NIResourceIDPair[] vola_id, NIPPRCTerminate[] option2105)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Only the empty case is filled in; a non-empty array is passed through as given, even if
        // it holds no issue-source option.
        if (option2105.length == 0) {
            option2105 = new NIPPRCTerminate[1];
            option2105[0] = NIPPRCTerminateIssueSource.Option;
        }
        NIPPRCTerminateAction response = null;
        NIPPRCTerminateAction request = new NIPPRCTerminateAction(vola_id, option2105);
        int error = 0;
        try {
            response = (NIPPRCTerminateAction) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            error = -1099694077;
        }
        catch (NICopyServicesServerException ex) {
            error = -1099694076;
        }
        catch (NIResourceNotFoundServerException ex) {
            error = -1099694075;
        }

        // Failure results mirror the input: one entry per pair in vola_id, each unsuccessful with
        // the shared code; an empty vola_id gives an empty array.
        if (error != 0) {
            NICopyResult[] rc = new NICopyResult[vola_id.length];
            for (int i = 0; i < rc.length; i++) {
                rc[i] = new NICopyResultImpl(vola_id[i], false, error);
            }
            return rc;
        }
        else {
            return response.getResults();
        }
    }

    /**
     * Always throws NIUnsupportedException with a message, before any request is built or sent, so
     * no update options reach the transport.
     */
    @Override
    public NICopyResult[] setPPRCCharacters(NIResourceIDPair[] vola_id, NIPPRCUpdate[] option2105)
        throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Same flow as terminate, with NIPPRCSuspendIssueSource.Option as the default when the caller
     * passes no suspend options.
     */
    public NICopyResult[] suspend(NIResourceIDPair[] vola_id, NIPPRCSuspend[] option2105)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        if (option2105.length == 0) {
            option2105 = new NIPPRCSuspend[1];
            option2105[0] = NIPPRCSuspendIssueSource.Option;
        }

        NIPPRCSuspendAction response = null;
        NIPPRCSuspendAction request = new NIPPRCSuspendAction(vola_id, option2105);
        int error = 0;
        try {
            response = (NIPPRCSuspendAction) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            error = -1099694077;
        }
        catch (NICopyServicesServerException ex) {
            error = -1099694076;
        }
        catch (NIResourceNotFoundServerException ex) {
            error = -1099694075;
        }

        if (error != 0) {
            NICopyResult[] rc = new NICopyResult[vola_id.length];
            for (int i = 0; i < rc.length; i++) {
                rc[i] = new NICopyResultImpl(vola_id[i], false, error);
            }
            return rc;
        }
        else {
            return response.getResults();
        }
    }

    /**
     * Sends one path-establish request for a single source and target LSS with the given options
     * and candidate connections, and returns one result. The mapped server exceptions return
     * straight from the catch block as a failed result keyed by a new NIResourceIDPair of source
     * and target, so the caller can still tell which path failed.
     */
    public NICopyResult establishPath(NILSSID source, NILSSID target,
                                      NIPPRCEstablishPath[] option, NIPPRCCandidateConnection[] ranks)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCPathEstablishAction response = null;
        NIPPRCPathEstablishAction request = new NIPPRCPathEstablishAction(source, target, option,
                ranks);
        try {
            response = (NIPPRCPathEstablishAction) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NICopyResultImpl(new NIResourceIDPair(source, target), false,
                                        -1099694077);
        }
        catch (NICopyServicesServerException ex) {
            return new NICopyResultImpl(new NIResourceIDPair(source, target), false,
                                        -1099694076);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NICopyResultImpl(new NIResourceIDPair(source, target), false,
                                        -1099694075);
        }
        // Only reached after a successful send; each catch above either throws or returns, so
        // response is non-null here.
        return response.getResults();
    }

    /**
     * Mirrors establishPath for removal: one request per source and target LSS, with failures
     * reported as one failed result keyed by that LSS pair.
     */
    public NICopyResult removePath(NILSSID source, NILSSID target, NIPPRCRemovePath[] option)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCPathRemoveAction response = null;
        NIPPRCPathRemoveAction request = new NIPPRCPathRemoveAction(source, target, option);
        try {
            response = (NIPPRCPathRemoveAction) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NICopyResultImpl(new NIResourceIDPair(source, target), false,
                                        -1099694077);
        }
        catch (NICopyServicesServerException ex) {
            return new NICopyResultImpl(new NIResourceIDPair(source, target), false,
                                        -1099694076);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NICopyResultImpl(new NIResourceIDPair(source, target), false,
                                        -1099694075);
        }
        return response.getResults();
    }

    /**
     * Sends the given relationships in one consistency-group request. On a mapped server exception
     * it returns one failed result per relationship, in input order, all with the same code.
     */
    public NICopyResult[] resetConsistencyGroupLongBusy(NIResourceIDPair[] relationships) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCConsistencyGroupAction response = null;
        NIPPRCConsistencyGroupAction request = new NIPPRCConsistencyGroupAction(relationships);
        int error = 0;
        try {
            response = (NIPPRCConsistencyGroupAction) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            error = -1099694077;
        }
        catch (NICopyServicesServerException ex) {
            error = -1099694076;
        }
        catch (NIResourceNotFoundServerException ex) {
            error = -1099694075;
        }

        if (error != 0) {
            NICopyResult rc = new NICopyResultImpl(null, false, error);

            // The array length follows the input, so an empty relationships array yields an empty
            // result array rather than an error entry.
            NICopyResult[] results = new NICopyResult[relationships.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = new NICopyResultImpl(relationships[i], false, error);
            }
            return results;
        }
        else {
            return response.getResults();
        }
    }

    /**
     * Same pattern as resetConsistencyGroupLongBusy, with a freeze request: either the results
     * from the returned command or one failed result per relationship with the mapped code.
     */
    public NICopyResult[] freezeConsistencyGroup(NIResourceIDPair[] relationships) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        NIPPRCFreezeAction response = null;
        NIPPRCFreezeAction request = new NIPPRCFreezeAction(relationships);
        int error = 0;
        try {
            response = (NIPPRCFreezeAction) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            error = -1099694077;
        }
        catch (NICopyServicesServerException ex) {
            error = -1099694076;
        }
        catch (NIResourceNotFoundServerException ex) {
            error = -1099694075;
        }

        if (error != 0) {
            NICopyResult rc = new NICopyResultImpl(null, false, error);

            NICopyResult[] results = new NICopyResult[relationships.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = new NICopyResultImpl(relationships[i], false, error);
            }
            return results;
        }
        else {
            return response.getResults();
        }

    }

    /**
     * Answers a query for specific pairs by running one range query and filtering its answer. The
     * range runs from the smallest to the largest source volume among the pairs, so at least one
     * pair is required, since relationships[0] is read unconditionally, and every source must be
     * an NIVolumeID. Example: sources A, B and C, where B orders lowest and C highest by
     * compareTo, give a range query from B to C.
     */
    @Override
    public NICopyServicesQueryResult queryRelationship(NIResourceIDPair[] relationships) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        NIVolumeID cs_low = (NIVolumeID) relationships[0].getSource();
        NIVolumeID cs_high = (NIVolumeID) relationships[0].getSource();
        // Both bounds start at the first source; the else-if suffices because low never exceeds
        // high, so a value below low cannot also be above high.
        for (int i = 1; i < relationships.length; i++) {
            NIVolumeID id = (NIVolumeID) (relationships[i].getSource());
            if (id.compareTo(cs_low) < 0) {
                cs_low = id;
            }
            else if (id.compareTo(cs_high) > 0) {
                cs_high = id;
            }
        }
        // Delegates to the range overload. On a mapped server exception that overload returns an
        // empty failed result, and the filtering below leaves it empty.
        NICopyServicesQueryResult rc = queryRelationship(cs_low, cs_high);
        Vector<NIRelationship> vector = rc.getRelationshipList();
        // Keyed by resource pair, so lookups depend on NIResourceIDPair equality and hashing; if
        // the range returns two relationships with the same pair, the later one wins.
        Hashtable<NIResourceIDPair, NIRelationship> hash = new Hashtable<NIResourceIDPair, NIRelationship>();

        int size = vector.size();
        for (int i = 0; i < size; ++i) {
            NIRelationship r = vector.get(i);
            hash.put(r.getResourcePair(), r);
        }
        // The list is emptied and refilled in request order. Relationships in the range that were
        // not asked for are dropped, and a requested pair listed twice is added once, because
        // remove takes it out of the table. Example: request [B, A] against a range answer [A, B,
        // C] leaves the list as [B, A].
        vector.clear();
        for (int i = 0; i < relationships.length; ++i) {
            NIRelationship r = hash.remove(relationships[i]);
            if (r != null) {
                vector.add(r);
            }

        }
        // Returns rc with the success flag and code set by the range query; the reordered list is
        // the one read from rc above.
        return rc;
    }

    /**
     * Queries all relationships whose source lies between cs_low and cs_high in one request.
     * Failures return an empty relationship list with false and the mapped code as a long. Success
     * returns the converted relationships with true and code 0, and a null result array from the
     * command gives an empty successful list.
     */
    public NICopyServicesQueryResult queryRelationship(NIVolumeID cs_low, NIVolumeID cs_high) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCRelationshipRangeQuery response = null;
        NIPPRCRelationshipRangeQuery request = new NIPPRCRelationshipRangeQuery(cs_low, cs_high);
        try {
            response = (NIPPRCRelationshipRangeQuery) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            // Codes are passed as long here, while the copy-result methods pass the same values as
            // int.
            return new NICopyServicesQueryResultImpl(new Vector<NIRelationship>(), false, -1099694077L);
        }
        catch (NICopyServicesServerException ex) {
            return new NICopyServicesQueryResultImpl(new Vector<NIRelationship>(), false,
                                                     -1099694076L);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NICopyServicesQueryResultImpl(new Vector<NIRelationship>(), false,
                                                     -1099694075L);
        }
        NIRelationship[] result = response.getResults();
        Vector<NIRelationship> v = new Vector<NIRelationship>();
        if (result != null) {
            v.ensureCapacity(result.length);
            // Each relationship's attributes must be an NIPPRCAttributeImpl, and
            // convertFrom2105Data is called on them before the relationship is added. Elements are
            // not checked for null here, unlike in the sync query.
            for (int iii = 0; iii < result.length; iii++) {
                ( (NIPPRCAttributeImpl) result[iii].getAttributes()).convertFrom2105Data();
                v.add(result[iii]);
            }
        }
        return new NICopyServicesQueryResultImpl(v, true, 0L);
    }

    /**
     * Builds the explicit list of volume pairs between cs_low and cs_high, sends it as a sync
     * query, then returns the answer of the plain range query rather than the sync answer. Both
     * bounds must be non-null and carry an ESS and an LSS.
     */
    public NICopyServicesQueryResult syncQueryRelationship(NIVolumeID cs_low, NIVolumeID cs_high) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIESSID cs_essLow = cs_low.getESS();
        NIESSID cs_essHigh = cs_high.getESS();
        NILSSID lsslow = cs_low.getLSS();
        NILSSID lsshigh = cs_high.getLSS();
        Vector<NIResourceIDPair> v = new Vector<NIResourceIDPair>();
        // Volumes are enumerated only when both ends are on the same ESS; otherwise v stays empty
        // and an empty pair array is sent to the sync query.
        if (cs_essLow.equals(cs_essHigh)) {
            //sync query
            for (int lss = lsslow.getLSSNumber(); lss <= lsshigh.getLSSNumber(); lss++) {
                // Chooses among four cases per LSS. A single LSS covers cs_low to cs_high; the
                // first of several covers cs_low to 255; the last covers 0 to cs_high; any LSS in
                // between covers 0 to 255. Example: low LSS 16 vol 250 and high LSS 18 vol 3 give
                // 6 + 256 + 4 = 266 pairs.
                if (lsshigh.getLSSNumber() - lsslow.getLSSNumber() == 0) {
                    // The vol < 256 bound caps each LSS at volumes 0 to 255, even if cs_high names
                    // a larger number.
                    for (int vol = cs_low.getVolNumber(); vol <= cs_high.getVolNumber() && vol < 256; vol++) {
                        NIVolumeID id = new NIVolumeID(new NILSSID(cs_essLow, lss), vol);
                        // Each pair uses the same volume ID as both source and target.
                        v.add(new NIResourceIDPair(id, id));
                    }
                }
                else if (lss == lsslow.getLSSNumber()) {
                    // First LSS of a multi-LSS range: from the low volume to the end of the LSS.
                    // Every ID is built on cs_essLow, which equals the high ESS inside this
                    // branch.
                    for (int vol = cs_low.getVolNumber(); vol < 256; vol++) {
                        NIVolumeID id = new NIVolumeID(new NILSSID(cs_essLow, lss), vol);
                        v.add(new NIResourceIDPair(id, id));

                    }
                }
                else if (lss == lsshigh.getLSSNumber()) {
                    // Last LSS of a multi-LSS range: from volume 0 up to the high volume.
                    for (int vol = 0; vol <= cs_high.getVolNumber() && vol < 256; vol++) {
                        NIVolumeID id = new NIVolumeID(new NILSSID(cs_essLow, lss), vol);
                        v.add(new NIResourceIDPair(id, id));
                    }
                }
                else {
                    // Any LSS strictly between the ends is covered in full.
                    for (int vol = 0; vol < 256; vol++) {
                        NIVolumeID id = new NIVolumeID(new NILSSID(cs_essLow, lss), vol);
                        v.add(new NIResourceIDPair(id, id));
                    }
                }
            }

        }
        // Failures of the sync step, of any Exception type including the mapped ones, are printed
        // to standard error and ignored, and its answer is discarded. Only the range query below
        // decides what the caller gets or which exception propagates.
        try {
            syncQueryRelationship(v.toArray(new NIResourceIDPair[] {}));
        }
        catch (Exception ex1) {
            ex1.printStackTrace();
        }

        // Runs the range query after the sync request, so the returned relationships come from the
        // range query, with converted attributes.
        return queryRelationship(cs_low, cs_high);
    }

    /**
     * Sends a sync query for exactly the given pairs. Mapped failures give an empty failed list
     * with the code as a long; success gives the non-null relationships with converted attributes,
     * true and code 0.
     */
    @Override
    public NICopyServicesQueryResult syncQueryRelationship(NIResourceIDPair[] relationships) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCSyncRelationshipQuery response = null;
        NIPPRCSyncRelationshipQuery request = new NIPPRCSyncRelationshipQuery(relationships);
        try {
            response = (NIPPRCSyncRelationshipQuery) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NICopyServicesQueryResultImpl(new Vector<NIRelationship>(), false, -1099694077L);
        }
        catch (NICopyServicesServerException ex) {
            return new NICopyServicesQueryResultImpl(new Vector<NIRelationship>(), false,
                                                     -1099694076L);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NICopyServicesQueryResultImpl(new Vector<NIRelationship>(), false,
                                                     -1099694075L);
        }
        NIRelationship[] result = response.getResults();
        Vector<NIRelationship> v = new Vector<NIRelationship>();
        if (result != null) {
            v.ensureCapacity(result.length);
            for (int iii = 0; iii < result.length; iii++) {
                // Null entries in the answer are skipped, so the returned list can be shorter than
                // the request and positions need not line up with the input.
                if (result[iii] != null) {
                    ( (NIPPRCAttributeImpl) result[iii].getAttributes()).convertFrom2105Data();
                    v.add(result[iii]);
                }
            }
        }
        return new NICopyServicesQueryResultImpl(v, true, 0L);
    }

    /**
     * Sends an out-of-sync track query for the given relationships and wraps the long array from
     * the command in a result with true and code 0; mapped failures give an empty long array with
     * false and the code.
     */
    public NIQueryOutOfSyncResult queryCopyOutOfSync(NIResourceIDPair[] relationships) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCOutOfSyncTrackQuery response = null;
        NIPPRCOutOfSyncTrackQuery request = new NIPPRCOutOfSyncTrackQuery(relationships);
        try {
            response = (NIPPRCOutOfSyncTrackQuery) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NIQueryOutOfSyncResultImpl(new long[0], false, -1099694077L);
        }
        catch (NICopyServicesServerException ex) {
            return new NIQueryOutOfSyncResultImpl(new long[0], false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NIQueryOutOfSyncResultImpl(new long[0], false, -1099694075L);
        }
        return new NIQueryOutOfSyncResultImpl(response.getResults(), true, 0L);
    }

    /**
     * Asks for ESCON connections between two LSSs that can carry PPRC paths. The connections from
     * the returned command go into the result, while mapped failures give a result holding only
     * false and the code.
     */
    public NICandidateConnectionResult queryESCONAvailableForPPRC(NILSSID source, NILSSID target) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIESCONCandidateConnectionQuery response = null;
        NIESCONCandidateConnectionQuery request = new NIESCONCandidateConnectionQuery(source, target);
        try {
            response = (NIESCONCandidateConnectionQuery) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NICandidateConnectionResultImpl(false, -1099694077L);
        }
        catch (NICopyServicesServerException ex) {
            return new NICandidateConnectionResultImpl(false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NICandidateConnectionResultImpl(false, -1099694075L);
        }
        return new NICandidateConnectionResultImpl(response.getConnections());
    }

    /**
     * FCP counterpart of queryESCONAvailableForPPRC with the same error mapping; only the query
     * class differs.
     */
    public NICandidateConnectionResult queryFCPAvailableForPPRC(NILSSID source, NILSSID target) throws
            NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFCPCandidateConnectionQuery response = null;
        NIFCPCandidateConnectionQuery request = new NIFCPCandidateConnectionQuery(source, target);
        try {
            response = (NIFCPCandidateConnectionQuery) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NICandidateConnectionResultImpl(false, -1099694077L);
        }
        catch (NICopyServicesServerException ex) {
            return new NICandidateConnectionResultImpl(false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NICandidateConnectionResultImpl(false, -1099694075L);
        }
        return new NICandidateConnectionResultImpl(response.getConnections());
    }

    /**
     * Queries PPRC paths for host ports. The raw path records are regrouped by convert into one
     * NILogicalPPRCPath per source and target LSS, copied into a Vector and wrapped with true and
     * code 0. Mapped failures give a result with false and the code only.
     */
    public NILogicalPathQueryResult queryPPRCPath(NIHostPortID[] sources) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCPathQuery response = null;
        NIPPRCPathQuery request = new NIPPRCPathQuery(sources);
        try {
            response = (NIPPRCPathQuery) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NILogicalPathQueryResultImpl(false, -1099694077);
        }
        catch (NICopyServicesServerException ex) {
            return new NILogicalPathQueryResultImpl(false, -1099694076);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NILogicalPathQueryResultImpl(false, -1099694075);
        }
        // The returned command must supply a non-null path array, because convert iterates it
        // directly.
        NILogicalPPRCPath[] array = convert(response.getResults());
        Vector<NILogicalPPRCPath> result = new Vector<NILogicalPPRCPath>();
        if (array != null) {
            result.ensureCapacity(array.length);
            for (int iii = 0; iii < array.length; iii++) {
                result.add(array[iii]);
            }
        }
        return new NILogicalPathQueryResultImpl(result, true, 0);
    }

    /**
     * Same as the host-port overload, but selects paths by LSS through an NIPPRCPathOnLSSQuery and
     * applies the same conversion.
     */
    public NILogicalPathQueryResult queryPPRCPath(NILSSID[] sources) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIPPRCPathOnLSSQuery response = null;
        NIPPRCPathOnLSSQuery request = new NIPPRCPathOnLSSQuery(sources);
        try {
            response = (NIPPRCPathOnLSSQuery) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NILogicalPathQueryResultImpl(false, -1099694077);
        }
        catch (NICopyServicesServerException ex) {
            return new NILogicalPathQueryResultImpl(false, -1099694076);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NILogicalPathQueryResultImpl(false, -1099694075);
        }
        NILogicalPPRCPath[] array = convert(response.getResults());
        Vector<NILogicalPPRCPath> result = new Vector<NILogicalPPRCPath>();
        if (array != null) {
            result.ensureCapacity(array.length);
            for (int iii = 0; iii < array.length; iii++) {
                result.add(array[iii]);
            }
        }
        return new NILogicalPathQueryResultImpl(result, true, 0);
    }

    /**
     * Groups raw path records into logical paths. Each record becomes one NILogicalPPRCPathData
     * holding its port, destination port and a status built from its state. That entry is filed
     * under a pair of the record's source LSS and a target LSS built from its target ESS, LSS
     * number and SSID. Example: three records from LSS X, two to target LSS Y and one to Z, give
     * two paths: one with two entries and one with one. Output order follows the Hashtable's key
     * iteration, not input order.
     */
    private NILogicalPPRCPath[] convert(NILogicalPPRCPath[] array) {
        Hashtable<NIResourceIDPair, Vector<NILogicalPPRCPathData>> result = new Hashtable<NIResourceIDPair, Vector<NILogicalPPRCPathData>>();
        for (int iii = 0; iii < array.length; iii++) {
            NIESSID tempESS = array[iii].getDestinationPort().getESS();
            // destination ESS may be missing; build one from the target data
            if (tempESS == null) {
                tempESS = new NIESSID("Unknown", "Unknown",
                                      array[iii].getTargetSequenceNumber(), array[iii].getTargetWWNN());
            }
            NIResourceIDPair pair = new NIResourceIDPair(array[iii].getSourceLSS(),
                    new NILSSID(tempESS, array[iii].getTargetLSSNumber(), array[iii].getTargetSSID()));
            // The first record for a pair creates its Vector; later records for an equal pair
            // append to it, keeping input order within the group.
            Vector<NILogicalPPRCPathData> temp = result.get(pair);
            if (temp == null) {
                temp = new Vector<NILogicalPPRCPathData>();
                result.put(pair, temp);
            }
            // The status is built from the record's state, with true as its second argument for
            // every record.
            temp.add(new NILogicalPPRCPathDataImpl(array[iii].getPort(), array[iii].getDestinationPort(),
                                                   new NILogicalPPRCPathStatusImpl(array[iii].getState(), true)));
        }
        // Sized by the number of distinct pairs and filled by one pass over the keys, so count
        // ends equal to rc.length.
        NILogicalPPRCPath[] rc = new NILogicalPPRCPath[result.size()];
        Set<NIResourceIDPair> keys = result.keySet();
        int count = 0;
        for (NIResourceIDPair key : keys) {
            Vector<NILogicalPPRCPathData> temp = result.get(key);
            rc[count] = new NILogicalPPRCPathImpl(key, temp.toArray(new NILogicalPPRCPathData[0]));
            count++;
        }
        return rc;
    }

    /**
     * Sends an argument-free request to refresh ESCON connectivity and returns the NIResult from
     * the returned command; mapped failures become an NIResultImpl with false and the code.
     */
    public NIResult refreshESCONConnectivity() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIRefreshESCONConnectivity response = null;
        NIRefreshESCONConnectivity request = new NIRefreshESCONConnectivity();
        try {
            response = (NIRefreshESCONConnectivity) transport.send(request);
        }
        catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        }
        catch (NIParameterInvalidServerException ex) {
            return new NIResultImpl(false, -1099694077L);
        }
        catch (NICopyServicesServerException ex) {
            return new NIResultImpl(false, -1099694076L);
        }
        catch (NIResourceNotFoundServerException ex) {
            return new NIResultImpl(false, -1099694075L);
        }
        return response.getResults();
    }

}
