/*
 * Turns changes in volume state, as reported by the logical configuration service, into system
 * events on each polling pass. doPolling first rebuilds the static ESE and TSE volume lists if
 * they have not been built yet or if resource ownership has changed. It then runs four polls:
 * migrating extent counts, ESE real extent counts, TSE repository allocation, and CKD volume
 * serials, the last on the leader node only. Each poll keeps the last value per volume in a map
 * and emits an event only when a previously recorded value differs, so a first sighting only seeds
 * the map. The lists and maps are static and shared by all instances, guarded by the list objects'
 * monitors; the public static add and remove methods let other code register or drop volumes.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.resource.NILSSImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIVolumeSerialDescriptorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
* Polling for the volume system events.
*/

public class NIVolumeSystemEventPoller extends NISystemEventPoller
{

    /**
     * Per-instance cache from NIVolumeID to the last serial string seen; entries are added or
     * overwritten by the serial poll but never removed.
     */
    private HashMap volSERMap = null;
    /**
     * List of volume ID that have ongoing volume migration.
     */
    private static List volumeMigrationList = new ArrayList ();
    /**
     * Static list of ESE volume IDs to poll; its monitor also guards eseAllocatedMap, so the list
     * and map change together.
     */
    private static List eseVolumeList = new ArrayList ();
    /**
     * Static list of TSE volume IDs to poll; its monitor also guards tseAllocatedMap.
     */
    private static List tseVolumeList = new ArrayList ();
    /**
     * Volume ID to the last Integer count of migrating extents; it is guarded by
     * volumeMigrationList's monitor, not its own.
     */
    private static HashMap volumeMigrationMap = new HashMap ();
    /**
     * Volume ID to the last Long count of real extents, used to detect ESE allocation changes.
     */
    private static HashMap eseAllocatedMap = new HashMap ();
    /**
     * Volume ID to the last Integer repository allocation, used to detect TSE allocation changes.
     */
    private static HashMap tseAllocatedMap = new HashMap ();
    /**
     * Passed to getLogicalSubsystems; it is only read after checkESSID has returned true.
     */
    private NIESSID essID = null;
    private boolean initSEVol = false; //True once the SE volume lists have been initialized
    //Resource ownership seen at the last check; a change forces the
    //SE volume lists to be rebuilt.
    private boolean ownPeerResource = false; 
    private boolean ownSelfResource = false; 

    /**
     * Starts with an empty serial cache, so the first serial poll after construction only records
     * serials and raises no events.
     */
    public NIVolumeSystemEventPoller (NISystemEventQueue queue, NISystemEventAgent agent)
    {
        super (queue, agent);
        volSERMap = new HashMap ();
    }

    /**
     * Returns a list that is never null but may be empty; each poll contributes nothing when it
     * returns null.
     */
    protected List doPolling()
    {
        List resultList = new ArrayList();

        // Must run before the ESE and TSE polls because they read the lists it fills. After an
        // ownership change, the lists are rebuilt so volumes no longer owned stop being polled.
        initSEVolumeList ();

        // Each poll may return null when it has nothing to check or hits a server error.
        List listMigrationUpdate = pollVolumeMigrationUpdateEvent ();
        List listESEAllocChanged = pollESEVolumeAllocatedCapacityChangedEvent ();
        List listTSEAllocChanged = pollTSEVolumeAllocatedCapacityChangedEvent ();
        List listVolumeSerialChange = pollVolumeSerialChangeEvent ();

        // The order of these addAll calls, not the order of the poll calls, sets the event order:
        // serial, migration, ESE, then TSE.
        if ( listVolumeSerialChange != null )
        {
            resultList.addAll ( listVolumeSerialChange );
        }

        if ( listMigrationUpdate != null )
        {
            resultList.addAll ( listMigrationUpdate );
        }
        
        if ( listESEAllocChanged != null )
        {
            resultList.addAll ( listESEAllocChanged );
        }

        if( listTSEAllocChanged != null )
        {
           resultList.addAll( listTSEAllocChanged ); 
        }

        return resultList;
    }

    /**
     * Poll for volume serial change.
     *  
     */
    private List pollVolumeSerialChangeEvent ()
    {
        List result = new ArrayList ();
        // Non-leader nodes neither query nor update the cache, so a node that becomes leader only
        // seeds serials on its first pass.
        if ( !NIAgentCache.CACHE.isLeaderNode() )
        {
            return null;
        }
        NILogicalConfigurationServiceAgent lcsa = ( NILogicalConfigurationServiceAgent ) agent
                .getLogicalConfigurationService ();

        try
        {
            // Without a usable ESS ID the poll yields null and nothing is cached.
            if ( !checkESSID () )
            {
                return null;
            }
            NIConfigQueryResult ccResult = lcsa.getLogicalSubsystems (essID);
            // A failed LSS query aborts the whole poll; a failed per-LSS volume query below only
            // skips that LSS.
            if ( !isSuccessful ( ccResult ) )
            {
                return null;
            }

            int lssNum = ccResult.getResourceList ().size ();

            for ( int k = 0; k < lssNum; k++)
            {
                NILSSImpl lss = ( NILSSImpl ) ccResult.getResourceList ().get (k);
                // Only CKD logical subsystems are checked for serial changes.
                if ( lss.getDeviceType () instanceof NIDeviceTypeCKD )
                {

                    // The volume list is used only to look up the user name for the event, but its
                    // failure also skips serial caching for every volume in this LSS.
                    NIConfigQueryResult volResult = lcsa.getVolumes ( (NILSSID) lss.getID () );
                    if ( !isSuccessful (volResult))
                    {
                        continue;
                    }

                    NIQueryVolumeSerialResult queryResult = lcsa
                            .queryVolumeSerial (( NILSSID) lss.getID () );

                    for ( int i = 0; i < queryResult.getVolumeSerialDescriptors ().size ();i++ )
                    {
                        int volNum = ( (NIVolumeSerialDescriptorImpl) queryResult
                                .getVolumeSerialDescriptors ().get (i) )
                                .getVolumeNumber ();
                        NIVolumeID volID = new NIVolumeID ( (NILSSID) lss.getID (), volNum);
                        String volSer = ( (NIVolumeSerialDescriptorImpl) queryResult
                                .getVolumeSerialDescriptors ().get (i) ).getSerial ();

                        // A null serial from the query is never cached and never raises an event.
                        String cachedVolSer = ( String ) volSERMap.get ( volID );

                        // First sighting of this volume: remember its serial
                        if ( cachedVolSer == null && volSer != null )
                        {
                            volSERMap.put (volID, volSer);
                        }

                        // Example: cached "A", queried "B" updates the cache to "B" and adds one
                        // event; a later pass that again sees "B" adds nothing.
                        if ( cachedVolSer != null && volSer != null
                                && !cachedVolSer.equals (volSer) )
                        {
                            // Stays null when the volume is not in volResult; the event is still
                            // emitted with a null name.
                            String volNickName = null;
                            volSERMap.put (volID, volSer);
                            // The scan does not stop at a match, so if several entries matched,
                            // the last one would set the name.
                            for ( int j = 0; j < volResult.getResourceList ().size (); j++ )
                            {
                                NIVolumeImpl niVol = (NIVolumeImpl) volResult
                                        .getResourceList ().get (j);
                                if ( ( (NIVolumeID) niVol.getID ()).equals (volID) )
                                {
                                    volNickName = NIConfigurationAdvisor.
                                        decorateVolumeName (niVol.getUserName(), ( NIVolumeID) niVol.getID ());
                                }
                            }
                            if ( volSer != null )
                            {
                                // Event code 151 carries the volume ID and new serial as objects,
                                // and the decorated name and serial as strings.
                                result.add (new NISystemEventImpl (
                                        151,
                                        1, new Object[] { volID, volSer },
                                        new String[] { volNickName, volSer }));
                            }
                        }
                    }
                }
            }
        }
        catch ( NIServerException e )
        {
            // Events collected before the error are still returned below, and cache updates made
            // so far are kept.
            logger.warning ("server error, cannot generate Volume Serial change event");
        }
        return result;
    }

    /**
     * Poll for volume migration update.
     * 
     */

    private List pollVolumeMigrationUpdateEvent ()
    {
        final NILogicalConfigurationServiceAgent lcsa = ( NILogicalConfigurationServiceAgent ) agent
                .getLogicalConfigurationService ();
        try
        {
            final List result = new ArrayList ();
            NIVolumeID[] nowMigrating = null;
            // The copy is taken under the lock so the server query runs without holding the
            // monitor, letting add and remove calls proceed meanwhile.
            synchronized ( volumeMigrationList )
            {
                nowMigrating = ( NIVolumeID[] )  volumeMigrationList.toArray ( 
                    new NIVolumeID[volumeMigrationList.size ()] );
            }

            // No volumes are registered as migrating, so no query is made.
            if ( nowMigrating == null || nowMigrating.length == 0 )
            {
                return null;
            }

            // One batch query covers every migrating volume.
            NIExtentSummaryResult[] resultSet = lcsa.queryExtentSummary ( nowMigrating );

            if ( resultSet != null )
            {
                for ( int i = 0; i < resultSet.length; i++)
                {
                    if ( isSuccessful ( resultSet[i] ) )
                    {
                        Integer extentMigrating = new Integer ( resultSet[i] .getNumExtentsMigrating () );

                        Object old = null;
                        synchronized ( volumeMigrationList )
                        {
                            // A volume removed while the query ran is skipped, so its map entry,
                            // cleared by removeInVolumeMigrationList, is not recreated.
                            if ( !volumeMigrationList.contains ( resultSet[i] .getVolume () ) )
                            {
                                continue;
                            }
                            // put returns the previous count; a null previous value means this is
                            // the first report, which only seeds the map.
                            old = volumeMigrationMap.put ( resultSet[i] .getVolume (),
                                    extentMigrating );
                        }

                        // Example: a stored 10 followed by a queried 6 raises an event with 6; a
                        // queried 6 on the next pass raises nothing.
                        if ( old != null && extentMigrating != null
                                && !extentMigrating.equals ( old ) )
                        {

                            // If this lookup fails, no event is raised, yet the map already holds
                            // the new count, so this change is not reported on a later pass.
                            NIVolume vol = getVolume ( resultSet[i] .getVolume () );

                            if ( vol != null )
                            {
                                // Event code 140 carries the volume ID, capacity as a Long, and
                                // the migrating extent count, with matching strings.
                                result.add ( new NISystemEventImpl (
                                        140,
                                        1, 
                                        new Object[] {
                                                nowMigrating[i],
                                                new Long ( vol.getCapacity () ),
                                                extentMigrating }, 
                                        new String[] {
                                                NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(),
                                                resultSet[i] .getVolume ()),
                                                String.valueOf ( vol.getCapacity () ),
                                                String.valueOf ( extentMigrating ) } ) );

                            }
                        
                        }

                    }
                }
            }

            return result;
        }
        catch ( NIServerException e )
        {
            // The failure is logged and the poll yields null, dropping any events gathered so far.
            logger.throwable ( e );
            
        }
        return null;
    }

    /**
     * This method checks for any TSE non-rotatable change in space allocation
     * for the currently owned TSE volumes in the tseVolumeList and generates a
     * space allocation changed event
     */
    private List pollTSEVolumeAllocatedCapacityChangedEvent()
    {
        NIQuerySpaceEfficientVolumeResult[] resultSet = null;

        NILogicalConfigurationServiceAgent lcsa = ( NILogicalConfigurationServiceAgent ) agent
                .getLogicalConfigurationService ();
        try
        {
            List result = new ArrayList ();

            List queryVolumes = new ArrayList();

            // Unlike the ESE poll, ownership is checked here on every pass, so TSE volumes whose
            // LSS is no longer locally owned are left out of the query.
            synchronized ( tseVolumeList )
            {                
                for ( int k = 0; k < tseVolumeList.size ();k++ )
                {
                    NIVolumeID volID = ( NIVolumeID ) tseVolumeList.get ( k );
                    if ( NIAgentCache.CACHE.isLocallyOwned ( volID.getLSS ().getLSSNumber () ) )
                    {
                        queryVolumes.add ( volID );
                    }
                }
            }

            // Nothing owned to query, so no server call is made.
            if ( queryVolumes == null || queryVolumes.isEmpty () )
            {
                return null;
            }

            NIQuerySpaceEfficientVolumeResult[] results = lcsa.querySpaceEfficientVolume ( ( NIVolumeID[] ) queryVolumes
                    .toArray ( new NIVolumeID[queryVolumes.size ()] ) );

            // The real results are delivered through an IOU in the first element
            if ( ( ( Object[] ) results )[0] instanceof NIIou )
            {
                try
                {
                    // redeem blocks until the IOU delivers. If interrupted, the interrupt flag is
                    // restored and resultSet stays null, so this pass raises no events and returns
                    // an empty list.
                    resultSet = ( NIQuerySpaceEfficientVolumeResult[] ) ( ( NIIou ) ( ( Object[] ) results )[0] )
                            .redeem ();
                }
                catch ( InterruptedException e )
                {
                    Thread.currentThread ().interrupt ();
                    logger.throwable ( e );
                }
            }
            
            // resultSet is filled only through the IOU branch; when the first element is not an
            // IOU, this pass returns an empty list.
            if ( resultSet != null && resultSet.length > 0 )
            {
                for ( int i = 0; i < resultSet.length;i++ )
                {
                    // Volumes whose allocation is reported unavailable are skipped, so the map
                    // keeps their last known value.
                    if ( isSuccessful ( resultSet[i] ) && !resultSet[i].isSpaceAllocNotAvailable ())
                    {
                        //non-rotatable allocation, not rotatable
                        Integer tseNonRotatableAlloc = new Integer ( resultSet[i]
                                .getSpaceAllocatedFromExtentPoolRepository () );
                        
                        Object old = null;
                        synchronized ( tseVolumeList )
                        {
                            // Skips volumes removed during the query so that
                            // removeInTseVolumeList's map cleanup is not undone.
                            if ( !tseVolumeList.contains ( resultSet[i] .getVolume () ) )
                            {
                                continue;
                            }
                            old = tseAllocatedMap.put ( resultSet[i] .getVolume (),
                                    tseNonRotatableAlloc );
                        }

                        // Example: a stored 100 followed by a queried 120 raises event 116
                        // carrying 120; equal values or a first sighting raise nothing.
                        if ( old != null && tseNonRotatableAlloc != null
                                && !tseNonRotatableAlloc.equals ( old ) )
                        {
                            // A failed lookup suppresses the event even though the map was already
                            // updated above.
                            NIVolume volume = getVolume ( resultSet[i].getVolume () );

                            if ( volume != null )
                            {

                                result.add ( new NISystemEventImpl (
                                        116,
                                        1, 
                                        new Object[] { ( NIVolumeID ) volume.getID (),
                                                new Long ( volume.getCapacity () ),
                                                tseNonRotatableAlloc },
                                        new String[] {
                                                NIConfigurationAdvisor.decorateVolumeName(volume.getUserName(), (NIVolumeID) volume.getID() ),
                                                String.valueOf ( volume.getCapacity () ),
                                                String.valueOf ( tseNonRotatableAlloc ) } ) );
                            }

                        }
                    }
                }
            }

            return result;
        }
        catch ( NIServerException e )
        {
            // The failure is logged and null is returned, dropping events gathered so far.
            logger.throwable ( e );

        }
        return null;
    }    
    
    /**
     * This method checks for any ESE capacity change in the currently owned
     * volumes in the eseVolumeList and generates an allocated capacity change
     * event
     * 
     */
    private List pollESEVolumeAllocatedCapacityChangedEvent ()
    {
        NILogicalConfigurationServiceAgent lcsa = ( NILogicalConfigurationServiceAgent ) agent
                .getLogicalConfigurationService ();
        try
        {
            List eseChangedAllocList = new ArrayList ();
            NIExtentSummaryResult[] resultSet = null;
            NIVolumeID[] allEseVolList = null;

            // taking a shallow copy
            synchronized ( eseVolumeList )
            {
                // The list holds whatever initSEVolumeList and the static add method put in;
                // unlike the TSE poll, no ownership filter is applied at poll time.
                allEseVolList = ( NIVolumeID[] ) eseVolumeList 
                    .toArray ( new NIVolumeID[eseVolumeList.size ()] );
            }

            if ( allEseVolList == null || allEseVolList.length == 0 )
            {
                return null;
            }

            // One batch extent-summary query covers all listed ESE volumes.
            resultSet = lcsa.queryExtentSummary ( allEseVolList );

            if ( resultSet != null && resultSet.length > 0 )
            {
                for ( int i = 0; i < resultSet.length;i++ )
                {
                    if ( isSuccessful ( resultSet[i] ) )
                    {
                        // Stored as a Long, so every value in eseAllocatedMap has the same type
                        // and equals compares like with like.
                        Long eseAllocation = new Long (
                                resultSet[i].getNumRealExtents () );

                        Object old = null;
                        synchronized ( eseVolumeList )
                        {
                            // Volumes removed during the query are skipped so their cleared map
                            // entry is not recreated.
                            if ( !eseVolumeList.contains ( resultSet[i].getVolume () ) )
                            {
                                continue;
                            }
                            old = eseAllocatedMap.put (
                                    resultSet[i].getVolume (), eseAllocation );
                        }

                        // Example: a stored 40 followed by a queried 48 raises one event with 48;
                        // the first report for a volume only seeds the map.
                        if ( old != null && eseAllocation != null
                                && !eseAllocation.equals ( old ) )
                        {

                            NIVolume volume = getVolume ( resultSet[i]
                                    .getVolume () );

                            if ( volume != null )
                            {

                                // Event code 18 names the volume through NISystemEventUtil rather
                                // than decorateVolumeName, unlike the other allocation events.
                                eseChangedAllocList
                                        .add ( new NISystemEventImpl (
                                                18,
                                                1, new Object[] {
                                                        ( NIVolumeID ) volume
                                                                .getID (),
                                                        new Long ( volume
                                                                .getCapacity () ),
                                                        eseAllocation },
                                                new String[] {
                                                        NISystemEventUtil. getVolumeNameFromID(agent, ( NIVolumeID ) volume.getID() ),
                                                        String.valueOf ( volume
                                                                .getCapacity () ),
                                                        String
                                                                .valueOf ( eseAllocation ) } ) );
                            }

                        }
                    }
                }
            }

            return eseChangedAllocList;
        }
        catch ( NIServerException e )
        {
            // The failure is logged and null is returned; events gathered so far are dropped.
            logger.throwable ( e );

        }
        return null;
    }

    /**
     * This method initializes the two volume lists for ESE and TSE volumes.
     * The lists are rebuilt when resource ownership changes.
     * 
     */
    private void initSEVolumeList ()
    {
        // Without an ESS ID nothing is built, and initSEVol keeps its previous value.
        if ( !checkESSID () )
        {
            return;
        }

        // Called on every pass, even when the lists are already built, so the stored ownership
        // flags always follow the current state.
        boolean checkVolumeOwnerChanged = this.ownershipChanged (); 

        if ( initSEVol && !checkVolumeOwnerChanged )
        {
            return;
        }

        // Cleared before the rebuild so that, if the rebuild fails, the next pass tries again.
        initSEVol = false;
        // Clearing the maps with the lists means every volume reseeds; the first poll after a
        // rebuild raises no ESE or TSE allocation events.
        synchronized ( eseVolumeList )
        {
            eseVolumeList.clear ();
            eseAllocatedMap.clear ();
        }

        synchronized ( tseVolumeList )
        {
            tseVolumeList.clear ();
            tseAllocatedMap.clear ();
        }

        final NILogicalConfigurationServiceAgent lcsa = ( NILogicalConfigurationServiceAgent ) agent
                .getLogicalConfigurationService ();
        try
        {
            final NIConfigQueryResult ccResult = lcsa.getLogicalSubsystems ( essID);

            // If the LSS query fails, initSEVol stays false and the lists stay empty until a later
            // pass succeeds.
            if ( isSuccessful ( ccResult )
                    && ccResult.getResourceList ()!=null)
            {
                Iterator lssIter = ccResult.getResourceList ().iterator ();

                while ( lssIter.hasNext() )
                {
                    NILSS lss = ( NILSS ) lssIter.next ();

                    NIConfigQueryResult volResult = lcsa.getVolumes ( (NILSSID) lss .getID () );

                    if ( !isSuccessful (volResult)
                            || volResult.getResourceList ()  == null )
                    {
                        continue;
                    }

                    Iterator volIter = volResult.getResourceList ().iterator ();

                    while ( volIter.hasNext ())
                    {
                        NIVolume vol = ( NIVolume ) volIter.next ();
                        // Alias volumes and volumes in LSSs not owned locally are left out of both
                        // lists.
                        if ( vol.isAlias() ||
                                !NIAgentCache.CACHE.isLocallyOwned ( ( (NIVolumeID) vol.getID() ).getLSS().getLSSNumber() ))
                        {
                            continue;
                        }
                        // 2 = ESE, 1 = TSE storage allocation
                        if ( vol.getStorageAllocationMethod () == 2 )
                        {
                            // Goes through the static add method, which takes the list's lock for
                            // each insert.
                            addInEseVolumeList( (NIVolumeID) vol.getID());
                        }
                        else if ( vol.getStorageAllocationMethod () == 1 )
                        {
                            addInTseVolumeList( (NIVolumeID) vol.getID());
                        }
                    }
                }

                // Set even when some LSS volume queries were skipped, so those LSSs are not
                // retried until ownership changes again.
                initSEVol = true;
            }

        }
        catch ( NIServerException e )
        {
            logger.warning ( "Server exception, SE volume list not initialized." );
        }
        catch ( Exception e )
        {
            // Any other failure is logged; initSEVol stays false, so the rebuild is retried next
            // pass.
            logger.throwable ( e );
        }
    }

	/**
	 * Get the NIVolume
	 */
	private NIVolume getVolume(NIVolumeID id)
	{
		NILogicalConfigurationServiceAgent lcsa = (NILogicalConfigurationServiceAgent) agent
				.getLogicalConfigurationService();
		try
		{
			// Queries a single volume and returns the first entry. It returns null on an
			// unsuccessful or empty result, or on a server error, which is logged.
			NIConfigQueryResult theResult = lcsa.getVolumes(new NIVolumeID[]
			{ id });

			if (isSuccessful(theResult)
					&& !theResult.getResourceList().isEmpty())
			{
				return (NIVolume) theResult.getResourceList().get(0);
			}
		}
		catch (NIServerException e)
		{
			logger.warning("Failed to fetch volume: " + id);
		}
		return null;
	}

    /**
     * Registers a volume for migration polling. No duplicate check is made, and List.remove drops
     * only one occurrence per call.
     */
    public static void addInVolumeMigrationList (NIVolumeID volumeID)
    {
        synchronized ( volumeMigrationList )
        {
            if ( volumeMigrationList != null )
                volumeMigrationList.add ( volumeID );
        }
    }
    
    /**
     * Dropping the stored count too means a later re-add starts again with a seeding pass that
     * raises no event.
     */
    public static void removeInVolumeMigrationList (NIVolumeID volumeID)
    {
        synchronized ( volumeMigrationList )
        {
            if ( volumeMigrationList != null )
                volumeMigrationList.remove ( volumeID );
            if ( volumeMigrationMap != null )
                volumeMigrationMap.remove ( volumeID );
        }
    }
    
    /**
     * Adds a volume to ESE allocation polling under the list's lock; duplicates are not checked.
     */
    public static void addInEseVolumeList ( NIVolumeID volumeID )
    {
        synchronized ( eseVolumeList )
        {
            if ( eseVolumeList != null )
                eseVolumeList.add ( volumeID );
        }
    }
    
    /**
     * Removes the volume and its last ESE allocation together, so a re-added volume reseeds before
     * raising events.
     */
    public static void removeInEseVolumeList ( NIVolumeID volumeID )
    {
        synchronized ( eseVolumeList )
        {
            if ( eseVolumeList != null )
                eseVolumeList.remove ( volumeID );
            if ( eseAllocatedMap != null )
                eseAllocatedMap.remove ( volumeID );
        }
    }
    
    /**
     * Adds a volume to TSE allocation polling under the list's lock; duplicates are not checked.
     */
    public static void addInTseVolumeList ( NIVolumeID volumeID )
    {
        synchronized ( tseVolumeList )
        {
            if ( tseVolumeList != null )
                tseVolumeList.add ( volumeID );
        }
    }
    
    /**
     * Removes the volume and its last TSE allocation together under one lock.
     */
    public static void removeInTseVolumeList ( NIVolumeID volumeID )
    {
        synchronized ( tseVolumeList )
        {
            if ( tseVolumeList != null )
                tseVolumeList.remove ( volumeID );
            if ( tseAllocatedMap != null )
                tseAllocatedMap.remove ( volumeID );
        }
    }
    
    /**
     * Maps even or odd resource ownership to self or peer by the last character of the server
     * name: "0" treats even as self, "1" treats odd as self, and any other ending leaves both
     * false. It stores the new flags and returns true if either differs from the last call.
     * Example: a server ending in "0" that owns only even resources returns true on the first call
     * and false on later calls until ownership changes.
     */
    private synchronized boolean ownershipChanged() 
    {
        boolean changed = false;
        boolean newPeerResource = false;
        boolean newSelfResource = false;
        
        if( NIMessageRouterMetaData.getEssServerName().endsWith("0") )
        {
            if( NIAgentCache.CACHE.areOddResourcesOwned() )
                newPeerResource = true;
            
            if( NIAgentCache.CACHE.areEvenResourcesOwned() )
                newSelfResource = true;
        } 
        else if( NIMessageRouterMetaData.getEssServerName().endsWith("1") )
        {
            if( NIAgentCache.CACHE.areOddResourcesOwned() )
                newSelfResource = true;
            
            if( NIAgentCache.CACHE.areEvenResourcesOwned() )
                newPeerResource = true;
        }
        
        if( newPeerResource != ownPeerResource )
        {
            ownPeerResource = newPeerResource;
            changed = true;
        }
        if( newSelfResource != ownSelfResource )
        {
            ownSelfResource = newSelfResource;
            changed = true;            
        }
        
        return changed;

    }
}
