package com.ibm.storage.ess.ni.services;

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

public interface NIHostConfigurationService
{
	/**
	 * Gets a list of host attached to ess identified by NIESSID
	 * @param ess NIESSID ess identifier of the ESS machine
	 * @return NIConfigQueryResult the query results for this get on the hosts.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIConfigQueryResult getHosts(NIESSID ess)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		/**
		 * Gets the hosts identified by NIHostID
		 * @param hostIds NIHostID [] host identifiers
		 * @return NIConfigQueryResult the query results for this get on the hosts.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigQueryResult getHosts(NIHostID[] hostIds)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;	

	/**
	 * Create  host attached to ess 
	 * @param host NIHost input host
	 * @return NIConfigCreatedResult the results for this create of the host.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIConfigCreatedResult createHost(NIHost host)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Delete  host attached to ess identified by NIHostID
	 * @param hostId NIHostID identifier of the host
	 * @return NIConfigResult the results for this delete of the host.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIConfigResult deleteHost(NIHostID hostId)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
	
	/**
	 * Delete  host attached to ess 
	 * @param host NIHost host
	 * @return NIConfigResult the results for this delete of the host.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIConfigResult deleteHost(NIHost host)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * modify   host attached to ess
	 * @param host NIHost input host
	 * @return NIConfigResult the results for this modify of the host.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIConfigResult modifyHost(NIHost host)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Gets the list of user Names for a host attached to ess identified by NIESSID
	 * @param ess NIESSID ess identifier of the ESS machine
	 * @return NIHostUserNamesResult the query results for this get on the hosts.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIHostUserNamesResult queryHostUserNames(NIESSID ess)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Query port Profiles attached to ess  
	 * @param ess NIESSID identifier of the ESS machine
	 * @return NIPortProfilesResult the query results for this get on the port Profiles
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIPortProfilesResult queryPortProfiles(NIESSID ess)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Query host Ports attached to ess  both Fibre and scsi
	 * @param ess NIESSID identifier of the ESS machine
	 * @param enterprise flag
	 * @return NIConfigQueryResult the query results for this get on the hosts ports.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIConfigQueryResult queryHostPorts(NIESSID ess,String enterprise)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Gets a list of SCSI host ports attached to ess identified by NIESSID
	 * @param ess NIESSID ess identifier of the ESS machine
	 * @return NIConfigQueryResult the query results for this get on the host ports.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	public NIConfigQueryResult getSCSIHostPorts(NIESSID ess)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		/**
		 * Gets a list of host Port SCSI identified by NISCSIHostPortID
		 * @param portIds NISCSIHostPortID [] identifiers of the SCSI host ports
		 * @return NIConfigQueryResult the query results for this get on the host ports.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigQueryResult getSCSIHostPorts(NISCSIHostPortID[] portIds)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;	


		/**
		 * Gets a list of host ports attached to ess identified by NIESSID
		 * @param ess NIESSID ess identifier of the ESS machine
		 * @return NIConfigQueryResult the query results for this get on the host ports.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigQueryResult getHostPorts(NIESSID ess)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		/**
		 * Gets a list of host ports identified by NIHostPortID
		 * @param portIds NIHostPortID [] identifiers of the host ports
		 * @return NIConfigQueryResult the query results for this get on the host ports.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigQueryResult getHostPorts(NIHostPortID[] portIds)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * Gets a list of host ports in the host identified by NIHostID
		 * @param hostId NIHostID identifier of the host
		 * @return NIConfigQueryResult the query results for this get on the host ports.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigQueryResult getHostPorts(NIHostID hostId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * Create  host port   attached to ess 
		 * @param hostPort input host Port 
		 * @return NIConfigCreatedResult the results for this create of the host port
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigCreatedResult createHostPort(NIHostPort hostPort)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		/**
		 * Delete  host port attached to ess identified by NIHostPortID
		 * @param portId  NIHostPortID identifier of the Port ID
		 * @return NIConfigResult the results for this delete of the host port.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult deleteHostPort(NIHostPortID portId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		
		/**
		 * modify  host port attached to ess
		 * @param hostPort NIHostPort hostPort input HOST port
		 * @return NIConfigResult the results for this modify of the host port.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult modifyHostPort(NIHostPort hostPort)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * Query Volume Map for this host  
		 * @param hostId NIHostID identifier of the host
		 * @return NIConfigQueryResult the query results for the volume map.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigQueryResult queryVolumeMap(NIHostID hostId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * modify  VolumeMap for this host  
		 * @param hostId NIHostID identifier of the host
		 * @param volumeMap the new volume map
		 * @return NIConfigResult the results for this modify.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult modifyVolumeMap(NIHostID hostId, NIHostVolumeMap volumeMap)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * modify  VolumeMap for this host  
		 * @param hostId NIHostID identifier of the host
		 * @param volumeMap the new volume map
		 * @return NIConfigResult the results for this modify.
		 * @param options for volume group
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult modifyVolumeMap(NIHostID hostId, NIHostVolumeMap volumeMap, NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		/**
		 * assign volumes  VolumeMap for this host  
		 * @param hostId NIHostID identifier of the host
		 * @return NIConfigResult the results for this assignment.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult assignVolumes(NIHostID hostId, NIVolumeID[] volumes)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * assign volumes  VolumeMap for this host  
		 * @param hostId NIHostID identifier of the host
		 * @return NIConfigResult the results for this assignment.
		 * @param options for volume group
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult assignVolumes(NIHostID hostId, NIVolumeID[] volumes, NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		
		/**
		 * assign volumes  VolumeMap for this host  
		 * @param   portId host port NIHostPortID 
		 * @return NIConfigResult the results for this assignment.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult assignVolumes(NIHostPortID  portId, NIVolumeID[] volumes)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * assign volumes  VolumeMap for this host  
		 * @param   portId host port NIHostPortID
		 * @param options for volume group
		 * @return NIConfigResult the results for this assignment.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult assignVolumes(NIHostPortID  portId, NIVolumeID[] volumes, NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * unassign volumes  VolumeMap for this host  
		 * @param hostId NIHostID identifier of the host
		 * @return NIConfigResult the results for this unassignment.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult unassignVolumes(NIHostID hostId, NIVolumeID[] volumes)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * unassign volumes  VolumeMap for this host  
		 * @param hostId NIHostID identifier of the host
		 * @return NIConfigResult the results for this unassignment.
		 * @param options for volume group
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult unassignVolumes(NIHostID hostId, NIVolumeID[] volumes, NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		
		/**
		 * unassign volumes  VolumeMap for this host port  
		 * @param   portId host port NIHostPortID 
		 * @return NIConfigResult the results for this unassignment.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult unassignVolumes(NIHostPortID  portId, NIVolumeID[] volumes)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * unassign volumes  VolumeMap for this host port
		 * @param   portId NIHostPortID
		 * @param   volumes NIVolumeID[]
		 * @param   options NIVolumeGroupOption[]
		 * @return NIConfigResult the results for this unassignment.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult unassignVolumes(NIHostPortID  portId, NIVolumeID[] volumes, NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		/**
		 * Query the I/O port mask for this host  
		 * @param hostId NIHostID identifier of the host
		 * @return NIConfigQueryResult the query results for the I/O port mask.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigQueryResult queryIOPortMask(NIHostID hostId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

		/**
		 * modify the I/O port mask for this host  
		 * @param hostId NIHostID identifier of the host
		 * @param portMask the new port mask
		 * @return NIConfigResult the results for this modify.
		 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
		 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
		 * @exception NIUnsupportedException: Indicates that the operation is not supported.
		 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
		 */
		public NIConfigResult modifyIOPortMask(NIHostID hostId, NIPortMask portMask)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
		/**
		 * Query the WWPNs logged in to the ess that are unknown, starting at the given index.
		 */
		public NIQueryUnknownWWPNResult queryUnknownWWPNs( NIESSID essId,int startIndex , int kMax)
			throws NIUnavailableServerException, NIServerException,
				NIUnsupportedException,NIUnauthorizedServerException;
		
		/**
		 * Query the known WWPNs of the ess, starting at the given index.
		 */
		public NIQueryKnownWWPNResult queryKnownWWPNs( NIESSID essId, int startIndex, int maxCount )
			throws NIUnavailableServerException, NIServerException,
				NIUnsupportedException, NIUnauthorizedServerException;
}
