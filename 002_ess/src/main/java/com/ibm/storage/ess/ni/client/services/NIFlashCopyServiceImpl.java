/*
 * Client-side FlashCopy service that turns each call into a command or query object, sends it
 * through one NICommunicationClient, and converts the reply into result objects. Every method that
 * sends follows the same shape: build the message, call transport.send, cast the reply back to the
 * message's own class, and read its results. Access and not-supported failures from the transport
 * are rethrown as NIUnauthorizedServerException and NIUnsupportedException. Parameter,
 * copy-services and resource-not-found failures become unsuccessful results that carry a fixed
 * numeric code. Establish calls first pass their options through addRROptionForFRR, the grouped
 * variants fall back to the ungrouped ones when the group is zero, and the pair-based sync query
 * reorders the volume-based sync query's output to match the requested pairs.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.application.results.NITargetIndicatorSetResult;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyConsistencyGroupAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyEstablishAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyEstablishOverPPRCAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyEstablishSequenceNumberAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyEstablishSequenceNumberOverPPRCAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyWithdrawAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyWithdrawOverPPRCAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyWithdrawSequenceNumberAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyWithdrawSequenceNumberOverPPRCAction;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyOutOfSyncTrackQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipRangeQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipVolumePairQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopySyncRelationshipQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyTargetIndicatorQuery;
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
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopy;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishFastReverseRestore;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishReverseRestore;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdrawResetTargetWriteInhibit;
import com.ibm.storage.ess.ni.results.NICopyResultImpl;
import com.ibm.storage.ess.ni.results.NICopyServicesQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIFlashCopyAttributeImpl;
import com.ibm.storage.ess.ni.results.NIQueryOutOfSyncResultImpl;
import com.ibm.storage.ess.ni.results.NITargetIndicatorSetResultImpl;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

import java.util.Vector;

/**
 * Holds no state besides the transport, so all behaviour depends on what the communication client
 * returns or throws for each message object.
 */
public class NIFlashCopyServiceImpl implements NIFlashCopyService {
    /**
     * Single channel for every request; assigned once in the constructor and never replaced, so
     * all calls on one instance share the same client.
     */
    private NICommunicationClient transport;

    /**
     * The client is stored as given with no null check; a null client only fails later, when the
     * first operation calls send.
     */
    public NIFlashCopyServiceImpl(NICommunicationClient client) {
        transport = client;
    }

    /**
     * Sends a grouped establish for the given pairs and returns one result per pair, either from
     * the server reply or built locally on a mapped failure.
     */
    @Override
    public NICopyResult[] establish(NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options, long establishGroup) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // A zero group is handled by the two-argument overload, so the sequence-number action is
        // only built for nonzero group values.
        if (establishGroup == 0)
            return establish(pairs, options);

        // Options are normalized before the message is built, so the server sees a reverse-restore
        // option whenever fast-reverse-restore was requested.
        NIFlashCopyEstablish[] opt = addRROptionForFRR(options);
        NIFlashCopyEstablishSequenceNumberAction action = null;
        NIFlashCopyEstablishSequenceNumberAction message = new NIFlashCopyEstablishSequenceNumberAction(pairs, opt, establishGroup);
        // Zero means the send succeeded; each of the three recoverable server exceptions below
        // sets a different nonzero code, and that code replaces the server reply.
        int exceptionCode = 0;

        try {
            // The reply is cast to the same class as the request; a reply of any other class fails
            // here with ClassCastException before any result is read.
            action = (NIFlashCopyEstablishSequenceNumberAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            // Access failures are not converted to per-pair results; they leave the method as a
            // server-side unauthorized exception constructed with the value 2.
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            // Exceptions not caught here, including anything else send declares, pass out of the
            // method unchanged.
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        // On a mapped failure every pair gets its own unsuccessful result with the same code, so
        // the array length always matches pairs; for three pairs and a copy-services failure, the
        // result is three failed entries, each carrying -1099694076.
        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        // Reached only when send returned normally, so action is non-null here unless the
        // transport itself returned null.
        return action.getResults();
    }

    /**
     * Ungrouped establish: same option normalization and error mapping as the grouped form, but
     * sends the plain establish action with no group value.
     */
    @Override
    public NICopyResult[] establish(NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyEstablish[] opt = addRROptionForFRR(options);
        NIFlashCopyEstablishAction action = null;
        NIFlashCopyEstablishAction message = new NIFlashCopyEstablishAction(pairs, opt);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyEstablishAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Grouped establish routed through the linked LSS; like the local form, a zero group delegates
     * to the three-argument overload and failures are reported per pair.
     */
    @Override
    public NICopyResult[] establishOverPPRCLink(NILSSID linkedLSSID, NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options, long establishGroup) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        if (establishGroup == 0)
            return establishOverPPRCLink(linkedLSSID, pairs, options);

        // The over-link path applies the same reverse-restore normalization as the local establish
        // paths.
        NIFlashCopyEstablish[] opt = addRROptionForFRR(options);
        NIFlashCopyEstablishSequenceNumberOverPPRCAction action = null;
        NIFlashCopyEstablishSequenceNumberOverPPRCAction message = new NIFlashCopyEstablishSequenceNumberOverPPRCAction(linkedLSSID, pairs, opt, establishGroup);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyEstablishSequenceNumberOverPPRCAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Ungrouped establish over the link: the linked LSS is passed to the action as is, and the
     * returned array follows the same per-pair failure rules.
     */
    @Override
    public NICopyResult[] establishOverPPRCLink(NILSSID linkedLSSID, NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyEstablish[] opt = addRROptionForFRR(options);
        NIFlashCopyEstablishOverPPRCAction action = null;
        NIFlashCopyEstablishOverPPRCAction message = new NIFlashCopyEstablishOverPPRCAction(linkedLSSID, pairs, opt);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyEstablishOverPPRCAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Returns an option array that contains reverse-restore whenever it contains
     * fast-reverse-restore, leaving every other input untouched.
     */
    private NIFlashCopyEstablish[] addRROptionForFRR(NIFlashCopyEstablish[] options) {
        boolean hasFRR = false;
        boolean hasRR = false;
        NIFlashCopyEstablish[] opt = options;

        // The input must be non-null; an empty array skips the loop and is returned as is.
        for (int ii = 0; ii < options.length; ++ii) {
            // Matching uses reference equality against the shared Option instances, so only those
            // exact objects are recognized, not equal copies.
            if (options[ii] == NIFlashCopyEstablishFastReverseRestore.Option)
                hasFRR = true;
            if (options[ii] == NIFlashCopyEstablishReverseRestore.Option)
                hasRR = true;
        }

        // Only FRR without RR triggers a copy: for [FRR] the result is [FRR, RR]; for [FRR, RR] or
        // [RR] no copy is made.
        if (hasFRR && !hasRR) {
            // A new array one longer than the input is built, so the caller's array is never
            // modified.
            opt = new NIFlashCopyEstablish[options.length + 1];
            for (int ii = 0; ii < options.length; ++ii)
                opt[ii] = options[ii];
            opt[opt.length - 1] = NIFlashCopyEstablishReverseRestore.Option;
        }

        // When no option is added this is the caller's own array, not a copy.
        return opt;
    }

    /**
     * Grouped withdraw; unlike the plain withdraw, it does not apply the
     * reset-target-write-inhibit pair rewrite before sending.
     */
    @Override
    public NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options, long establishGroup) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Zero group delegates to the two-argument withdraw, which does apply the pair rewrite.
        if (establishGroup == 0)
            return withdraw(pairs, options);

        NIFlashCopyWithdrawSequenceNumberAction action = null;
        NIFlashCopyWithdrawSequenceNumberAction message = new NIFlashCopyWithdrawSequenceNumberAction(pairs, options, establishGroup);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyWithdrawSequenceNumberAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Plain withdraw; with the reset-target-write-inhibit option, each pair is rewritten before
     * sending so that both sides name the pair's target volume.
     */
    @Override
    public NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyWithdrawAction action = null;
        // actualPairs refers to the caller's array, so the rewrite below replaces elements in
        // place and the message built from pairs carries the rewritten pairs.
        NIResourceIDPair[] actualPairs = pairs;
        // hasOption compares with equals, unlike the reference check used for the establish
        // options.
        if (hasOption(NIFlashCopyWithdrawResetTargetWriteInhibit.Option, options)) {
            for (int ii = 0; ii < actualPairs.length; ++ii) {
                // The target of each pair must be an NIVolumeID; any other resource type fails the
                // cast.
                NIVolumeID sourceID = (NIVolumeID) actualPairs[ii].getTarget();
                // For a pair whose target is volume T, the stored pair becomes (T, T), whatever
                // its source was.
                actualPairs[ii] = new NIResourceIDPair(sourceID, sourceID);
            }
        }
        NIFlashCopyWithdrawAction message = new NIFlashCopyWithdrawAction(pairs, options);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyWithdrawAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            // Failure results are built from the possibly rewritten pairs, so with the reset
            // option they report (T, T) rather than the pairs the caller first passed.
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Linear scan that stops at the first element equal to item; an empty list yields false.
     */
    private static boolean hasOption(NIFlashCopy item, NIFlashCopy[] list) {
        boolean rc = false;
        for (int ii = 0; ii < list.length; ++ii) {
            // equals is called on each list element, so the list must not contain null entries.
            if (list[ii].equals(item)) {
                rc = true;
                break;
            }
        }
        return rc;
    }

    /**
     * Grouped withdraw over the link; a zero group delegates to the three-argument form, and no
     * pair rewrite is applied on either path.
     */
    @Override
    public NICopyResult[] withdrawOverPPRCLink(NILSSID linkedLSSID, NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options, long establishGroup) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        if (establishGroup == 0)
            return withdrawOverPPRCLink(linkedLSSID, pairs, options);

        NIFlashCopyWithdrawSequenceNumberOverPPRCAction action = null;
        NIFlashCopyWithdrawSequenceNumberOverPPRCAction message = new NIFlashCopyWithdrawSequenceNumberOverPPRCAction(linkedLSSID, pairs, options, establishGroup);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyWithdrawSequenceNumberOverPPRCAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Ungrouped withdraw over the link; the options are sent unchanged, with no check for the
     * reset-target-write-inhibit option.
     */
    @Override
    public NICopyResult[] withdrawOverPPRCLink(NILSSID linkedLSSID, NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyWithdrawOverPPRCAction action = null;
        NIFlashCopyWithdrawOverPPRCAction message = new NIFlashCopyWithdrawOverPPRCAction(linkedLSSID, pairs, options);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyWithdrawOverPPRCAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[pairs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                result[ii] = new NICopyResultImpl(pairs[ii], false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Sends one consistency-group action for all given LSS IDs and returns one result per LSS.
     */
    @Override
    public NICopyResult[] resetConsistencyGroupLongBusy(NILSSID[] sourceLSSIDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyConsistencyGroupAction action = null;
        NIFlashCopyConsistencyGroupAction message = new NIFlashCopyConsistencyGroupAction(sourceLSSIDs);
        int exceptionCode = 0;

        try {
            action = (NIFlashCopyConsistencyGroupAction) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            exceptionCode = -1099694077;
        } catch (NICopyServicesServerException ncsse) {
            exceptionCode = -1099694076;
        } catch (NIResourceNotFoundServerException nrnfse) {
            exceptionCode = -1099694075;
        }

        if (exceptionCode != 0) {
            NICopyResult[] result = new NICopyResult[sourceLSSIDs.length];
            for (int ii = 0; ii < result.length; ++ii) {
                // Each failure result wraps its LSS as the source of a pair with a null target, so
                // callers can match results to sourceLSSIDs by position.
                NIResourceIDPair pair = new NIResourceIDPair(sourceLSSIDs[ii], null);
                result[ii] = new NICopyResultImpl(pair, false, exceptionCode);
            }
            return result;
        }

        return action.getResults();
    }

    /**
     * Queries relationships for specific source/target pairs; recoverable server failures return
     * an empty unsuccessful result with the mapped code rather than throwing.
     */
    @Override
    public NICopyServicesQueryResult queryRelationship(NIResourceIDPair[] sourceTargetPairs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyRelationshipVolumePairQuery cluster = null;
        NIFlashCopyRelationshipVolumePairQuery message = new NIFlashCopyRelationshipVolumePairQuery(sourceTargetPairs);

        try {
            cluster = (NIFlashCopyRelationshipVolumePairQuery) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694077L);
        } catch (NICopyServicesServerException ncsse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694076L);
        } catch (NIResourceNotFoundServerException nrnfse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694075L);
        }

        // The server may return null for no relationships; that case yields an empty list that is
        // still reported as successful.
        NIRelationship[] array = cluster.getResults();
        Vector<NIRelationship> relationshipList = new Vector<>();
        if (array != null) {
            // Capacity is reserved for the full array even though null entries are skipped below.
            relationshipList.ensureCapacity(array.length);
            for (int ii = 0; ii < array.length; ++ii) {
                // Null entries are dropped, so the list can be shorter than the array the server
                // returned.
                if (array[ii] == null) continue;
                // Only attributes of the NIFlashCopyAttributeImpl class are updated, in place on
                // the returned object, before the relationship is added; other attribute types
                // pass through unchanged.
                if (array[ii].getAttributes() instanceof NIFlashCopyAttributeImpl) {
                    ((NIFlashCopyAttributeImpl) array[ii].getAttributes()).updateFrom2105();
                }
                relationshipList.add(array[ii]);
            }
        }

        // Success is always reported with code 0 once send returned normally, even when the list
        // is empty.
        return new NICopyServicesQueryResultImpl(relationshipList, true, 0L);
    }

    /**
     * Queries all relationships of one volume and builds the result list the same way as the pair
     * query.
     */
    @Override
    public NICopyServicesQueryResult queryRelationship(NIVolumeID volumeID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyRelationshipQuery cluster = null;
        NIFlashCopyRelationshipQuery message = new NIFlashCopyRelationshipQuery(volumeID);

        try {
            cluster = (NIFlashCopyRelationshipQuery) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694077L);
        } catch (NICopyServicesServerException ncsse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694076L);
        } catch (NIResourceNotFoundServerException nrnfse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694075L);
        }

        NIRelationship[] array = cluster.getResults();
        Vector<NIRelationship> relationshipList = new Vector<>();
        if (array != null) {
            relationshipList.ensureCapacity(array.length);
            // Unlike the pair and sync queries, this loop has no null check, so every entry is
            // dereferenced.
            for (int ii = 0; ii < array.length; ++ii) {
                if (array[ii].getAttributes() instanceof NIFlashCopyAttributeImpl) {
                    ((NIFlashCopyAttributeImpl) array[ii].getAttributes()).updateFrom2105();
                }
                relationshipList.add(array[ii]);
            }
        }

        return new NICopyServicesQueryResultImpl(relationshipList, true, 0L);
    }

    /**
     * Queries relationships for the volume range from iterateFrom to iterateTo; the range is
     * passed to the query object as given.
     */
    @Override
    public NICopyServicesQueryResult queryRelationship(NIVolumeID iterateFrom, NIVolumeID iterateTo) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyRelationshipRangeQuery cluster = null;
        NIFlashCopyRelationshipRangeQuery message = new NIFlashCopyRelationshipRangeQuery(iterateFrom, iterateTo);

        try {
            cluster = (NIFlashCopyRelationshipRangeQuery) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694077L);
        } catch (NICopyServicesServerException ncsse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694076L);
        } catch (NIResourceNotFoundServerException nrnfse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694075L);
        }

        NIRelationship[] array = cluster.getResults();
        Vector<NIRelationship> relationshipList = new Vector<>();
        if (array != null) {
            relationshipList.ensureCapacity(array.length);
            // Same post-processing as the single-volume query: attributes are updated in place and
            // entries are added in server order.
            for (int ii = 0; ii < array.length; ++ii) {
                if (array[ii].getAttributes() instanceof NIFlashCopyAttributeImpl) {
                    ((NIFlashCopyAttributeImpl) array[ii].getAttributes()).updateFrom2105();
                }
                relationshipList.add(array[ii]);
            }
        }

        return new NICopyServicesQueryResultImpl(relationshipList, true, 0L);
    }

    @Override
    public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID targetLSSID, NIResourceIDPair sourceTargetPair) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Copy Services not yet supported.");
    }

    @Override
    public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID targetLSSID, NIVolumeID sourceVolumeID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Copy Services not yet supported.");
    }

    @Override
    public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID targetLSSID, NIResourceIDPair[] sourceTargetPairs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Copy Services not yet supported.");
    }

    @Override
    public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID targetLSSID, NIVolumeID[] sourceVolumeIDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Copy Services not yet supported.");
    }

    /**
     * Sync query by source volume; the result is built in server order with null entries skipped,
     * and it is the base for the pair-based overload.
     */
    @Override
    public NICopyServicesQueryResult syncQueryRelationship(NIVolumeID[] sourceIDs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopySyncRelationshipQuery cluster = null;
        NIFlashCopySyncRelationshipQuery message = new NIFlashCopySyncRelationshipQuery(sourceIDs);

        try {
            cluster = (NIFlashCopySyncRelationshipQuery) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694077L);
        } catch (NICopyServicesServerException ncsse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694076L);
        } catch (NIResourceNotFoundServerException nrnfse) {
            return new NICopyServicesQueryResultImpl(new Vector<>(), false, -1099694075L);
        }

        NIRelationship[] array = cluster.getResults();
        Vector<NIRelationship> relationshipList = new Vector<>();
        if (array != null) {
            relationshipList.ensureCapacity(array.length);
            for (int ii = 0; ii < array.length; ++ii) {
                // Skipping nulls matters here because the pair-based overload casts every list
                // entry to NIRelationship and reads its resource pair.
                if (array[ii] == null) continue;
                if (array[ii].getAttributes() instanceof NIFlashCopyAttributeImpl) {
                    ((NIFlashCopyAttributeImpl) array[ii].getAttributes()).updateFrom2105();
                }
                relationshipList.add(array[ii]);
            }
        }

        return new NICopyServicesQueryResultImpl(relationshipList, true, 0L);
    }

    /**
     * Queries by the pairs' source volumes, then returns only relationships whose resource pair
     * equals a requested pair, in request order.
     */
    @Override
    public NICopyServicesQueryResult syncQueryRelationship(NIResourceIDPair[] sourceTargetPairs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Each pair's source must be an NIVolumeID; the targets are not sent to the server and are
        // only used for matching afterwards.
        NIVolumeID[] sourceIDs = new NIVolumeID[sourceTargetPairs.length];
        for (int ii = 0; ii < sourceTargetPairs.length; ++ii) {
            sourceIDs[ii] = (NIVolumeID) sourceTargetPairs[ii].getSource();
        }

        NICopyServicesQueryResult result = syncQueryRelationship(sourceIDs);
        // An unsuccessful base result is returned untouched, keeping its code and empty list.
        if (!result.isSuccessful())
            return result;

        // The list is copied to an array so each requested pair can scan it from the start.
        Object[] value = result.getRelationshipList().toArray();
        Vector<NIRelationship> ordered = new Vector<>();

        // keep the relationships in the order of the requested pairs
        if (value != null) {
            // For each requested pair, only the first relationship whose pair compares equal is
            // taken; pairs with no match add nothing, and a pair requested twice yields the same
            // relationship twice. Requests (A,B),(C,D) against server output [(C,D),(A,B)] give
            // [(A,B),(C,D)].
            for (int ii = 0; ii < sourceTargetPairs.length; ++ii) {
                for (int jj = 0; jj < value.length; ++jj) {
                    if (sourceTargetPairs[ii].compareTo(((NIRelationship) value[jj]).getResourcePair()) == 0) {
                        ordered.add((NIRelationship) value[jj]);
                        break;
                    }
                }
            }
        }

        // The base result was successful at this point, so this carries success and its code with
        // the filtered, reordered list.
        return new NICopyServicesQueryResultImpl(ordered, result.isSuccessful(), result.getCode());
    }

    /**
     * Queries out-of-sync track data for the given pairs and wraps the returned long values
     * without further processing.
     */
    @Override
    public NIQueryOutOfSyncResult queryOutOfSync(NIResourceIDPair[] sourceTargetPairs) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyOutOfSyncTrackQuery result = null;
        NIFlashCopyOutOfSyncTrackQuery message = new NIFlashCopyOutOfSyncTrackQuery(sourceTargetPairs);

        try {
            result = (NIFlashCopyOutOfSyncTrackQuery) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            // The parameter-invalid case passes null as the track data, while the other two
            // recoverable failures pass an empty array, so callers of a failed result may see
            // either.
            return new NIQueryOutOfSyncResultImpl(null, false, -1099694077L);
        } catch (NICopyServicesServerException ncsse) {
            return new NIQueryOutOfSyncResultImpl(new long[0], false, -1099694076L);
        } catch (NIResourceNotFoundServerException nrnfse) {
            return new NIQueryOutOfSyncResultImpl(new long[0], false, -1099694075L);
        }

        // Whatever the query returns, including null, is passed straight into the successful
        // result.
        return new NIQueryOutOfSyncResultImpl(result.getResults(), true, 0L);
    }

    /**
     * Asks whether the target indicator is set on one volume; recoverable failures report false
     * with the mapped code instead of throwing.
     */
    @Override
    public NITargetIndicatorSetResult isTargetIndicatorSet(NIVolumeID targetID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIFlashCopyTargetIndicatorQuery result = null;
        NIFlashCopyTargetIndicatorQuery message = new NIFlashCopyTargetIndicatorQuery(targetID);

        try {
            result = (NIFlashCopyTargetIndicatorQuery) transport.send(message);
        } catch (NIUnauthorizedAccessException nice) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException niue) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException nipie) {
            // On failure the indicator value is false as well, so callers must check success
            // before trusting the indicator.
            return new NITargetIndicatorSetResultImpl(false, false, -1099694077);
        } catch (NICopyServicesServerException ncsse) {
            return new NITargetIndicatorSetResultImpl(false, false, -1099694076);
        } catch (NIResourceNotFoundServerException nrnfse) {
            return new NITargetIndicatorSetResultImpl(false, false, -1099694075);
        }

        // The first argument is the indicator value read from the reply; success is true with code
        // 0.
        return new NITargetIndicatorSetResultImpl(result.getResults(), true, 0);
    }

    @Override
    public NICopyServicesQueryResult queryDataSetRelationship(NIVolumeID iterateFrom, NIVolumeID iterateTo) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Copy Services not yet supported.");
    }
}
