/*
 * Declares PPRC copy relationship, path and connectivity operations, with no implementation here.
 * The establish, terminate, suspend and setPPRCCharacters methods take NIResourceIDPair arrays
 * plus a call-specific option array, and they return NICopyResult arrays. Path calls name a target
 * NILSSID and a source NILSSID, and queries return dedicated result types. Every method declares
 * the same four exception types, listed in varying order.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NICandidateConnectionResult;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NILogicalPathQueryResult;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePath;
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.option.NIPPRCTerminate;
import com.ibm.storage.ess.ni.option.NIPPRCUpdate;

public interface NIPPRCService {

  /**
   * Each relationship call has its own option element type (NIPPRCEstablish here, NIPPRCTerminate
   * and NIPPRCSuspend below), so options cannot be passed to the wrong call.
   */
  NICopyResult[] establish( NIResourceIDPair[] resourcePairs,
    NIPPRCEstablish[] establishOptions )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  NICopyResult[] terminate( NIResourceIDPair[] resourcePairs,
    NIPPRCTerminate[] options )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  NICopyResult[] suspend( NIResourceIDPair[] resourcePairs,
    NIPPRCSuspend[] suspendOptions )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  /**
   * Takes the target LSSID first and the source second. Both are NILSSID, so swapped arguments
   * compile without warning. The candidate connection type comes from the results package.
   */
  NICopyResult establishPath( NILSSID targetLSSID, NILSSID sourceLSSID,
                              NIPPRCEstablishPath [] pathOptions,
                              NIPPRCCandidateConnection [] candidateConnections )
     throws NIServerException, NIUnavailableServerException,
     NIUnsupportedException, NIUnauthorizedServerException ;

  /**
   * Keeps the same target-then-source order as establishPath, but has no candidate connection
   * argument.
   */
  NICopyResult removePath( NILSSID targetLSSID, NILSSID sourceLSSID,
                             NIPPRCRemovePath [] pathOptions)
    throws NIServerException, NIUnavailableServerException,
    NIUnsupportedException, NIUnauthorizedServerException ;

  /**
   * Takes pairs only, with no option array. The same holds for freezeConsistencyGroup below.
   */
  NICopyResult[] resetConsistencyGroupLongBusy( NIResourceIDPair[] resourcePairs )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  NICopyResult[] freezeConsistencyGroup( NIResourceIDPair[] resourcePairs )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  NICopyServicesQueryResult queryRelationship( NIResourceIDPair[] resourcePairs )
      throws NIUnavailableServerException, NIServerException,
      NIUnsupportedException, NIUnauthorizedServerException;

  /**
   * Takes the source volume first, the reverse of the target-first order in the path methods.
   */
  NICopyServicesQueryResult queryRelationship( NIVolumeID sourceVolume, NIVolumeID targetVolume )
     throws NIUnavailableServerException, NIServerException,
     NIUnsupportedException, NIUnauthorizedServerException;

  /**
   * Mirrors the volume form of queryRelationship, with the same parameters, order and return type.
   */
  NICopyServicesQueryResult syncQueryRelationship( NIVolumeID sourceVolume,
                                          NIVolumeID targetVolume )
     throws NIUnavailableServerException, NIServerException,
     NIUnsupportedException, NIUnauthorizedServerException;

  /**
   * Mirrors the pair-array form of queryRelationship.
   */
  NICopyServicesQueryResult syncQueryRelationship( NIResourceIDPair [] resourcePairs )
      throws NIUnavailableServerException, NIServerException,
      NIUnsupportedException, NIUnauthorizedServerException;

  /**
   * Returns NIQueryOutOfSyncResult rather than a copy services query result.
   */
  NIQueryOutOfSyncResult queryCopyOutOfSync( NIResourceIDPair[] resourcePairs )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  /**
   * Takes primary first, then secondary. It has the same signature as the FCP query below, so only
   * the method name selects between them.
   */
  NICandidateConnectionResult queryESCONAvailableForPPRC( NILSSID primaryLSSID, NILSSID secondaryLSSID )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  NICandidateConnectionResult queryFCPAvailableForPPRC( NILSSID primaryLSSID, NILSSID secondaryLSSID )
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;

  /**
   * queryPPRCPath is overloaded on NILSSID[] and NIHostPortID[], so a bare null argument is
   * ambiguous and will not compile without a cast.
   */
  NILogicalPathQueryResult queryPPRCPath( NILSSID [] sourceLSSIDs)
     throws NIUnavailableServerException, NIServerException,
     NIUnsupportedException, NIUnauthorizedServerException;

  NILogicalPathQueryResult queryPPRCPath( NIHostPortID [] hostPortIDs)
     throws NIUnavailableServerException, NIServerException,
     NIUnsupportedException, NIUnauthorizedServerException;

 /**
  * Takes no arguments and returns a general NIResult.
  */
 NIResult refreshESCONConnectivity()
     throws NIUnavailableServerException, NIServerException,
     NIUnsupportedException, NIUnauthorizedServerException ;

 /**
  * Pairs each NIResourceIDPair with NIPPRCUpdate values, and returns NICopyResult entries like the
  * relationship calls.
  */
 NICopyResult[] setPPRCCharacters( NIResourceIDPair[] primaryAndSecondaryIDs, NIPPRCUpdate[] updateValues)
     throws NIUnavailableServerException, NIServerException,
     NIUnsupportedException, NIUnauthorizedServerException;



}
