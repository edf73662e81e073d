package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.client.extensions.services.NIAddressInfo;
import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A command used in a Services Interface call which involves Copy Services.
 * <p>
 * It provides enough information in a well defined format to allow for
 * ownership verification of all or part of the parameter list.
 */
public class NICopyServicesCommand extends NICommand
{
    private static final long serialVersionUID = 000000000001L;

    /**
     * Contains ownership information
     */
    private NIAddressInfo info = null;

    private static final String METHOD_QUERY_TIER_DEF = "queryTierDefinition";

    private static final String METHOD_QUERY_RESET_ASSIGN = "resetAssignStatus";

    /**
     * Constructor
     *
     * @param method The method used in the copy service
     * @param parameters Parameters for this command
     * @param info Information about the ownership of resources based on the
     *            address
     */
    public NICopyServicesCommand( Method method, Object[] parameters, NIAddressInfo info )
    {
        super( method, parameters );
        this.info = info;
    }

    /**
     * Constructor
     *
     * @param method The method used in the copy service
     * @param parameters Parameters for this command
     * @param info Information about the ownership of resources based on the
     *            address
     * @param flag Passed on to the NICommand constructor
     */
    public NICopyServicesCommand( Method method, Object[] parameters, NIAddressInfo info, boolean flag )
    {
        super( method, parameters, flag );
        this.info = info;
    }

    /**
     * Splits the parameter at <code>info.elementNumber</code> into the part
     * owned by this node and the part owned by the peer node.
     * <p>
     * Parameters <code>params</code> and <code>peerParams</code> are modified
     * with the applied ownership
     *
     * @param ownership An NIOwnership class to be used to determine locality
     *            of the parameter at <code>info.elementNumber</code>
     * @see NICommand#applyOwnership(NIOwnership)
     */
    public void applyOwnership( NIOwnership ownership )
    {
        reconstructParameters( false );

        if ( info.elementNumber == -1 )
        {
            // no resource parameter: the leader node handles the call
            this.resourcesOnNode = ownership.isLeaderNode();
            if ( resourcesOnNode == false )
            {
                peerParams = this.params;
            }
        }
        else if ( info.elementNumber == -2 )
        {
            // special case for querytierdefinition and resetAssignStatus
            this.resourcesOnNode = true;
            this.peerParams = this.params;
        }
        else if ( params == null )
        {
            // no parameters to split
        }
        else
        {
            Object nextobj = params[ info.elementNumber ];
            if ( info.list )
            {
                // split the array into locally owned and peer owned objects
                Object[] thisvalues = (Object[]) nextobj;
                Vector objects = new Vector();
                Vector peerObjects = new Vector();

                if ( thisvalues.length == 0 )
                {
                    // empty list: nothing to split
                }
                else if ( thisvalues[ 0 ] instanceof NIResourceIDPair )
                {
                    // Need to handle source or target
                    NILSSID lssid = null;
                    NIResourceID resourceID = null;
                    if ( info.target == true )
                    {
                        // target, secondary, to, etc.
                        for ( int i = 0; i < thisvalues.length; i++ )
                        {
                            resourceID = ( (NIResourceIDPair) thisvalues[ i ] ).getTarget();
                            if ( resourceID instanceof NILSSID )
                            {
                                lssid = (NILSSID) resourceID;
                            }
                            else
                            // volumeID
                            {
                                lssid = ( (NIVolumeID) resourceID ).getLSS();
                            }
                            if ( ownership.isLocallyOwned( lssid.getLSSNumber() ) )
                            {
                                objects.add( thisvalues[ i ] );
                            }
                            else
                            {
                                peerObjects.add( thisvalues[ i ] );
                            }
                        }
                    }
                    else
                    {
                        // use the source ID
                        for ( int i = 0; i < thisvalues.length; i++ )
                        {
                            resourceID = ( (NIResourceIDPair) thisvalues[ i ] ).getSource();
                            if ( resourceID instanceof NILSSID )
                            {
                                lssid = (NILSSID) resourceID;
                            }
                            else
                            // volumeID
                            {
                                lssid = ( (NIVolumeID) resourceID ).getLSS();
                            }
                            if ( ownership.isLocallyOwned( lssid.getLSSNumber() ) )
                            {
                                objects.add( thisvalues[ i ] );
                            }
                            else
                            {
                                peerObjects.add( thisvalues[ i ] );
                            }
                        }
                    }
                }
                else if ( thisvalues[ 0 ] instanceof NILSSID )
                {
                    for ( int i = 0; i < thisvalues.length; i++ )
                    {
                        if ( ownership.isLocallyOwned( ( (NILSSID) thisvalues[ i ] ).getLSSNumber() ) )
                        {
                            objects.add( thisvalues[ i ] );
                        }
                        else
                        {
                            peerObjects.add( thisvalues[ i ] );
                        }
                    }
                }
                else if ( thisvalues[ 0 ] instanceof NIVolumeID )
                {
                    for ( int i = 0; i < thisvalues.length; i++ )
                    {
                        if ( ownership.isLocallyOwned( ( (NIVolumeID) thisvalues[ i ] ).getLSS().getLSSNumber() ) )
                        {
                            objects.add( thisvalues[ i ] );
                        }
                        else
                        {
                            peerObjects.add( thisvalues[ i ] );
                        }
                    }
                }
                else if ( thisvalues[ 0 ] instanceof NIResource )
                {
                    NIResourceID resourceID = ( (NIResource) thisvalues[ 0 ] ).getID();
                    // find LSS ID of Resource
                    if ( resourceID instanceof NILSSID )
                    {
                        for ( int i = 0; i < thisvalues.length; i++ )
                        {
                            if ( ownership.isLocallyOwned( ( (NILSSID) ( (NIResource) thisvalues[ i ] ).getID() ).getLSSNumber() ) )
                            {
                                objects.add( thisvalues[ i ] );
                            }
                            else
                            {
                                peerObjects.add( thisvalues[ i ] );
                            }
                        }
                    }
                    else if ( resourceID instanceof NIVolumeID )
                    {
                        for ( int i = 0; i < thisvalues.length; i++ )
                        {
                            if ( ownership.isLocallyOwned( ( (NIVolumeID) ( (NIResource) thisvalues[ i ] ).getID() ).getLSS().getLSSNumber() ) )
                            {
                                objects.add( thisvalues[ i ] );
                            }
                            else
                            {
                                peerObjects.add( thisvalues[ i ] );
                            }
                        }
                    }
                    else
                    {
                        // assume requests with other types of resources belong
                        // to Leader
                        if ( ownership.isLeaderNode() )
                        {
                            for ( int i = 0; i < thisvalues.length; i++ )
                            {
                                objects.add( thisvalues[ i ] );
                            }
                        }
                        else
                        {
                            for ( int i = 0; i < thisvalues.length; i++ )
                            {
                                peerObjects.add( thisvalues[ i ] );
                            }
                        }
                    }
                }
                else if ( thisvalues[ 0 ] instanceof NIExtentPoolID )
                {
                    // use extent pool check whether we have the even or odd
                    // server
                    for ( int i = 0; i < thisvalues.length; i++ )
                    {
                        if ( ( ( (NIExtentPoolID) thisvalues[ i ] ).getExtentPoolNumber() % 2 ) == 0 )
                        {
                            // even
                            if ( NIAgentCache.CACHE.areEvenResourcesOwned() )
                            {
                                objects.add( thisvalues[ i ] );
                            }
                            else
                            {
                                peerObjects.add( thisvalues[ i ] );
                            }
                        }
                        else
                        {
                            // odd
                            if ( NIAgentCache.CACHE.areOddResourcesOwned() )
                            {
                                objects.add( thisvalues[ i ] );
                            }
                            else
                            {
                                peerObjects.add( thisvalues[ i ] );
                            }
                        }
                    }
                }
                else
                {
                    // assume requests without lssid or volid belong to Leader
                    if ( ownership.isLeaderNode() )
                    {
                        for ( int i = 0; i < thisvalues.length; i++ )
                        {
                            objects.add( thisvalues[ i ] );
                        }
                    }
                    else
                    {
                        for ( int i = 0; i < thisvalues.length; i++ )
                        {
                            peerObjects.add( thisvalues[ i ] );
                        }
                    }
                }

                // updated array of parameters to pass to server
                Object[] newParams = (Object[]) Array.newInstance( params[ info.elementNumber ].getClass().getComponentType(), 0 );
                newParams = objects.toArray( newParams );
                // check if I have to do something
                resourcesOnNode = ( newParams.length > 0 );
                params[ info.elementNumber ] = newParams;

                // create local and peer methods/parameters if applicable
                if ( peerObjects.size() > 0 )
                {
                    // create parameters for peer nodes if applicable
                    Object[] newPeerParams = (Object[]) Array.newInstance( params[ info.elementNumber ].getClass().getComponentType(), 0 );
                    newPeerParams = peerObjects.toArray( newPeerParams );

                    peerParams = new Object[ params.length ];
                    for ( int i = 0; i < params.length; i++ )
                    {
                        if ( i != info.elementNumber )
                        {
                            peerParams[ i ] = params[ i ];
                        }
                    }
                    peerParams[ info.elementNumber ] = newPeerParams;
                }
            }
            else
            // single obj
            {
                // obj must be some sort of ID/index or a pair
                if ( nextobj instanceof NIResourceIDPair )
                {
                    // need to find whether we have to use src or tgt ID
                    NILSSID lssid = null;
                    NIVolumeID vid = null;
                    NIResourceID resourceID = null;
                    if ( info.target == true )
                    {
                        // target, secondary, to, etc.
                        resourceID = ( (NIResourceIDPair) nextobj ).getTarget();
                        if ( resourceID instanceof NILSSID )
                        {
                            lssid = (NILSSID) resourceID;
                            resourcesOnNode = ownership.isLocallyOwned( lssid.getLSSNumber() );
                            if ( resourcesOnNode == false )
                            {
                                peerParams = this.params;
                            }
                        }
                        else
                        // volumeID
                        {
                            vid = (NIVolumeID) resourceID;
                            lssid = vid.getLSS();
                            resourcesOnNode = ownership.isLocallyOwned( lssid.getLSSNumber() );
                            if ( resourcesOnNode == false )
                            {
                                peerParams = this.params;
                            }
                        }
                    }
                    else
                    {
                        // use the source ID
                        resourceID = ( (NIResourceIDPair) nextobj ).getSource();
                        if ( resourceID instanceof NILSSID )
                        {
                            lssid = (NILSSID) resourceID;
                            resourcesOnNode = ownership.isLocallyOwned( lssid.getLSSNumber() );
                            if ( resourcesOnNode == false )
                            {
                                peerParams = this.params;
                            }
                        }
                        else
                        // volumeID
                        {
                            vid = (NIVolumeID) resourceID;
                            lssid = vid.getLSS();
                            resourcesOnNode = ownership.isLocallyOwned( lssid.getLSSNumber() );
                            if ( resourcesOnNode == false )
                            {
                                peerParams = this.params;
                            }
                        }
                    }

                }
                else
                {
                    // not a pair, just check it
                    if ( nextobj instanceof NILSSID )
                    {
                        resourcesOnNode = ownership.isLocallyOwned( ( (NILSSID) nextobj ).getLSSNumber() );
                        if ( resourcesOnNode == false )
                        {
                            peerParams = this.params;
                        }
                    }
                    else if ( nextobj instanceof NIVolumeID )
                    {
                        resourcesOnNode = ownership.isLocallyOwned( ( (NIVolumeID) nextobj ).getLSS().getLSSNumber() );
                        if ( resourcesOnNode == false )
                        {
                            peerParams = this.params;
                        }
                    }
                    else if ( nextobj instanceof NIExtentPoolID )
                    {
                        // use extent pool check whether we have even or odd
                        // server
                        if ( ( ( (NIExtentPoolID) nextobj ).getExtentPoolNumber() % 2 ) == 0 )
                        {
                            // even
                            resourcesOnNode = NIAgentCache.CACHE.areEvenResourcesOwned();
                        }
                        else
                        {
                            resourcesOnNode = NIAgentCache.CACHE.areOddResourcesOwned();
                        }
                        if ( resourcesOnNode == false )
                        {
                            peerParams = this.params;
                        }
                    }
                    else
                    {
                        // assume it belongs to the Leader
                        resourcesOnNode = ownership.isLeaderNode();
                        if ( resourcesOnNode == false )
                        {
                            peerParams = this.params;
                        }
                    }
                }
            }
        }
    }

}
