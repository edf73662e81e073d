package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult;
import com.ibm.storage.ess.ni.application.results.NITargetIndicatorSetResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;

/**
 * The NIFlashCopyService interface defines the operations for managing 
 * flashcopy operations between local volumes, as well as queries for determining 
 * the status of operations involving multiple volumes
 */
public interface NIFlashCopyService
{	

	/**
	 * Establishes flashcopy relationships for the given pairs and returns one result per
	 * operation. The options apply to the request, and timeout bounds how long the call may take.
	 * The unit of timeout is not fixed by this signature.
	 */
	NICopyResult[] establish(NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options, long timeout ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Same as the establish form with a timeout, but no timeout value is given. How long the call
	 * may take is left to the implementation.
	 */
	NICopyResult[] establish( NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

	/** Establish flashcopy relationships through the PPRC link of the given LSS. */
	NICopyResult[] establishOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options ,long timeout ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Form of establishOverPPRCLink with no timeout. Like the timed form, it routes the request
	 * through the PPRC link of the given LSS rather than acting only on local volumes.
	 */
	NICopyResult[] establishOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;	

	/**
	 * Withdraws the flashcopy relationships of the given pairs. It mirrors establish, with
	 * withdraw options and a timeout.
	 */
	NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options, long timeout) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;	
	
	/**
	 * Same as the timed withdraw, with no timeout value passed.
	 */
	NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;	

	/** Withdraw flashcopy relationships through the PPRC link of the given LSS. */
	NICopyResult[] withdrawOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options, long timeout) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;	

	/**
	 * Form of withdrawOverPPRCLink with no timeout. The lss argument chooses the link the request
	 * goes through.
	 */
	NICopyResult[] withdrawOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;	
	
	/** Query the flashcopy relationship attributes of the given pairs. 
	<p>
	@param pairs NIResourceIDPair[] pairs for which flashcopy info is required
	@return <code>NICopyServicesQueryResult</code>
	@exception NIUnavailableServerException: Indicates that the server cannot be reached
	@exception NIServerException: Indicates that the request for operation cannot be satisfied.
	@exception NIUnsupportedException: Indicates that the operation is not supported.
	@exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	*/
	NICopyServicesQueryResult queryRelationship( NIResourceIDPair[] pairs ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Synchronous Query the Copy Services relationships for the volumes specified.
	 * 
	 * @param volumes Array of NIVolumeID[] consisting of logical volumes.
	 * @return <code>NICopyServicesQueryResult</code> 
	 */
	NICopyServicesQueryResult syncQueryRelationship( NIVolumeID[] volumes ) 
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Synchronous Query the Copy Services relationships for the pairs specified. 
	 * 
	 * @param pairs Array of NIResourceIDPair[]
	 * @return <code>NICopyServicesQueryResult</code> 
	 */
	NICopyServicesQueryResult syncQueryRelationship( NIResourceIDPair[] pairs ) 
			throws NIUnavailableServerException, NIServerException,
					NIUnsupportedException, NIUnauthorizedServerException;
	
	/** Query the volume relationships matching the source volume attributes. 
	<p>
	@param source NIVolumeID volume for which flashcopy info is required
	@return <code>NICopyServicesQueryResult</code>
	@exception NIUnavailableServerException: Indicates that the server cannot be reached
	@exception NIServerException: Indicates that the request for operation cannot be satisfied.
	@exception NIUnsupportedException: Indicates that the operation is not supported.
	@exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	*/
	NICopyServicesQueryResult queryRelationship( NIVolumeID source ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;
	
	
	/** Query a particular volume relationship. 
	<p>
	@param source NIVolumeID volume for which source flashcopy info is required
	@param destination NIVolumeID volume for which destination flashcopy info is required
	@return <code>NICopyServicesQueryResult</code>
	@exception NIUnavailableServerException: Indicates that the server cannot be reached
	@exception NIServerException: Indicates that the request for operation cannot be satisfied.
	@exception NIUnsupportedException: Indicates that the operation is not supported.
	@exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	*/
	NICopyServicesQueryResult queryRelationship( NIVolumeID source,NIVolumeID destination ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

	

	/**
	 * Query the data set relationships between the specified source
	 * and destination volumes.
	 * 
	 * @param source NIVolumeID source volume
	 * @param destination NIVolumeID destination volume
	 * @return NICopyServicesQueryResult the result of the query.
	 */
	public NICopyServicesQueryResult queryDataSetRelationship(NIVolumeID source, NIVolumeID destination )
	throws NIUnavailableServerException,NIServerException,
	NIUnsupportedException,NIUnauthorizedServerException;


	/**
	 * Queries the relationship of a single pair through the link of the given LSS. The sibling
	 * overloads take one volume, several volumes or several pairs, and all of them return the same
	 * result type.
	 */
	NICopyServicesQueryResult queryRelationshipOverLink( NILSSID lss, NIResourceIDPair pair ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Queries the relationships of one volume through the link of the given LSS.
	 */
	NICopyServicesQueryResult queryRelationshipOverLink( NILSSID lss, NIVolumeID volume ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Queries the relationships of several volumes through the link of the given LSS in one call.
	 */
	NICopyServicesQueryResult queryRelationshipOverLink( NILSSID lss, NIVolumeID[] volumes ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Queries the relationships of several pairs through the link of the given LSS in one call.
	 */
	NICopyServicesQueryResult queryRelationshipOverLink( NILSSID lss, NIResourceIDPair[] pairs ) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;
	
	/** Query the out-of-sync state of the given pairs. */
	NIQueryOutOfSyncResult queryOutOfSync( NIResourceIDPair[] pairs) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Query the volume to determine if the Target Indicator is set in the NVS metadata.
	 * 
	 * @param volume the volume to be queried
	 * @return NITargetIndicatorSetResult the result of querying the volume.
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	NITargetIndicatorSetResult isTargetIndicatorSet( NIVolumeID volume ) 
			throws NIUnavailableServerException, NIServerException,
					NIUnsupportedException, NIUnauthorizedServerException;
	
	/** Reset the consistency group long busy state of the given LSSs. */
	NICopyResult[] resetConsistencyGroupLongBusy(NILSSID[] lss) 
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException;

}
