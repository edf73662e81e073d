/*
 * Implements the client's host configuration contract and answers each operation by throwing
 * NIUnsupportedException with one fixed message. The operations cover host user names, port
 * profiles, SCSI and ordinary host ports, hosts, known and unknown WWPN queries, I/O port masks,
 * volume maps, and volume assignment and unassignment. No method contacts a server or inspects its
 * arguments. Null ids, empty arrays or odd indexes therefore lead to the same exception as valid
 * input. The class holds no state, so calls need no particular order.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.resource.NIHost;
import com.ibm.storage.ess.ni.application.resource.NIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIHostVolumeMap;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHostUserNamesResult;
import com.ibm.storage.ess.ni.application.results.NIPortProfilesResult;
import com.ibm.storage.ess.ni.application.results.NIQueryKnownWWPNResult;
import com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupOption;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;

public class NIHostConfigurationServiceImpl
implements NIHostConfigurationService {

    /**
     * No fields are kept, so every instance answers identically and building one has no other
     * effect.
     */
    public NIHostConfigurationServiceImpl(NICommunicationClient cClient) {
    }

    @Override
    public NIHostUserNamesResult queryHostUserNames(NIESSID essId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The message is the same in every method, so it doesn't say which operation was refused;
        // the call site or stack trace shows that.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPortProfilesResult queryPortProfiles(NIESSID essId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Port profiles are refused in the same way, and the passed ESS id is not examined.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult queryHostPorts(NIESSID essId, String userNames)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The userNames string is not read, so a null, an empty string or a real list of names all
        // end in this same exception.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getSCSIHostPorts(NIESSID id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Both getSCSIHostPorts overloads, the one taking an ESS id and the one taking an array of
        // SCSI port ids, end in the same exception.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getSCSIHostPorts(NISCSIHostPortID[] ids)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // A null or empty ids array is not rejected on its own; it gets the same exception as a
        // filled array.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigCreatedResult createHostPort(NIHostPort hPort)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // No NIConfigCreatedResult is ever returned here, so callers can't get an identifier for a
        // new host port from this class.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult deleteHostPort(NIHostPortID hPort)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Deletion is refused before any lookup, so an unknown host-port id has the same outcome
        // as a known one.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyHostPort(NIHostPort hPort)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The hPort object is left untouched; nothing is read from it or written to it before the
        // throw.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIQueryUnknownWWPNResult queryUnknownWWPNs (NIESSID essId,
            int startIndex, int numberofQueries) throws
            NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Neither startIndex nor numberofQueries is range-checked. For example, startIndex -1 with
        // numberofQueries 0 still ends in this exception rather than an argument error.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    // Host object methods
    @Override
    public NIConfigCreatedResult createHost(NIHost host)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Creating a host is refused, so no host id exists that could be passed to the
        // NIHostID-based methods below.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult deleteHost(NIHost host)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The NIHost overload of deleteHost behaves like the NIHostID overload further down; which
        // one overload resolution picks changes nothing.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyHost(NIHost host)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The host passed in is not compared with any stored configuration; the throw comes first.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getHosts(NIESSID essId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // getHosts has two forms, by ESS id and by an array of host ids, and both refuse with this
        // message.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIQueryKnownWWPNResult queryKnownWWPNs (NIESSID essId,
            int startIndex, int numberofQueries) throws
            NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // This is paged like queryUnknownWWPNs with the same two integers, and the same lack of
        // range checks applies.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult assignVolumes(NIHostID id, NIVolumeID[] volumeIds)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // An empty volumeIds array is not treated as a no-op success; it still throws.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult assignVolumes(NIHostPortID id, NIVolumeID[] volumeIds)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Assigning by host-port id ends the same way as assigning by host id.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult deleteHost(NIHostID id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The NIHostID form of deleteHost matches the NIHost form above; both throw before any
        // lookup.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getHostPorts(NIESSID essId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // All three getHostPorts overloads, by ESS id, by port-id array and by host id, end in
        // this exception.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getHostPorts(NIHostPortID[] ids)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // A null ids array does not cause a NullPointerException here, because the array is never
        // read.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getHostPorts(NIHostID id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Asking for the ports of one host fails the same way as listing every port of an ESS.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getHosts(NIHostID[] id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Even a one-element array gets the same refusal as a full host listing.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyIOPortMask(NIHostID id,
            NIPortMask portMask)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The portMask argument is not validated, so a malformed mask and a valid one lead to the
        // same exception.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyVolumeMap(NIHostID id,
            NIHostVolumeMap hostVolumeMap)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // This two-argument modifyVolumeMap is refused, like the later form that also takes
        // volume-group options.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult queryIOPortMask(NIHostID id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // queryIOPortMask and modifyIOPortMask are both refused, so a query-then-modify sequence
        // stops at the first call.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult queryVolumeMap(NIHostID id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // No NIConfigQueryResult is built for volume maps; the throw is the only outcome.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult unassignVolumes(NIHostID id, NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Unassigning by host id is refused just as assigning is.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult unassignVolumes(NIHostPortID id, NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Unassigning by host-port id matches its host-id counterpart.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyVolumeMap(NIHostID hostID,
            NIHostVolumeMap hostVolumeMap, NIVolumeGroupOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // A null or empty options array gives the same result as a filled one, because the options
        // are not read.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult assignVolumes(NIHostID hostID, NIVolumeID[] volumeIDs,
            NIVolumeGroupOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Adding volume-group options to an assignment does not change the outcome.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult assignVolumes(NIHostPortID hostPortID,
            NIVolumeID[] volumeIDs, NIVolumeGroupOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The options form of the host-port assignment throws like the plain form above.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult unassignVolumes(NIHostID hostID, NIVolumeID[] volumeIDs,
            NIVolumeGroupOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Unassignment with options is refused in the same way as unassignment without them.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult unassignVolumes(NIHostPortID hostPortID,
            NIVolumeID[] volumeIDs, NIVolumeGroupOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // This is the last of the unassignVolumes overloads, and it throws the same fixed message
        // as every other method in the class.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

}
