package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A configuration call sent to both nodes of a storage image, of which each
 * node executes the part on the resources it owns.
 * <p>
 * The call is addressed by its first resource or resource ID parameter (or
 * array of them). Logical subsystems and volumes belong to the node owning
 * the logical subsystem, extent pools to the node owning the logical
 * subsystems of the same parity (even or odd); anything else (the storage
 * image itself, ranks, arrays, ports, hosts, ...) is handled by the leader
 * node, and so is a call without such a parameter. An array is split
 * element by element between this node and its peer.
 */
public class NILogicalConfigCommand extends NICommand
{
    private static final long serialVersionUID = 000000000001L;

    /** Owner of a resource: this node, the peer node, or the leader node. */
    private static final int OWNER_LOCAL = 0;
    private static final int OWNER_PEER = 1;
    private static final int OWNER_LEADER = 2;

    /**
     * Constructor
     *
     * @param method The method of the configuration service
     * @param parameters Parameters for this command
     */
    public NILogicalConfigCommand( Method method, Object[] parameters )
    {
        super( method, parameters );
    }

    /**
     * Splits the addressing parameter into the part owned by this node
     * (left in <code>params</code>) and the part owned by the peer node
     * (put in <code>peerParams</code>).
     *
     * @param ownership tells which resources this node owns
     * @see NICommand#applyOwnership(NIOwnership)
     */
    public void applyOwnership( NIOwnership ownership )
    {
        reconstructParameters( true );

        int index = findAddressingParameter( params );
        if ( index < 0 )
        {
            applyToWhole( ownership.isLeaderNode() );
            return;
        }

        Object element = params[ index ];
        if ( !element.getClass().isArray() )
        {
            int owner = findOwner( element, ownership );
            applyToWhole( owner == OWNER_LOCAL || ( owner == OWNER_LEADER && ownership.isLeaderNode() ) );
            return;
        }

        Object[] values = (Object[]) element;
        if ( values.length == 0 )
        {
            applyToWhole( ownership.isLeaderNode() );
            return;
        }
        Vector objects = new Vector();
        Vector peerObjects = new Vector();
        for ( int i = 0; i < values.length; i++ )
        {
            int owner = findOwner( values[ i ], ownership );
            if ( owner == OWNER_LOCAL || ( owner == OWNER_LEADER && ownership.isLeaderNode() ) )
            {
                objects.add( values[ i ] );
            }
            else
            {
                peerObjects.add( values[ i ] );
            }
        }

        Class componentType = element.getClass().getComponentType();
        params[ index ] = objects.toArray( (Object[]) Array.newInstance( componentType, objects.size() ) );
        resourcesOnNode = ( objects.size() > 0 );
        if ( peerObjects.size() > 0 )
        {
            peerParams = params.clone();
            peerParams[ index ] = peerObjects.toArray( (Object[]) Array.newInstance( componentType, peerObjects.size() ) );
        }
    }

    /**
     * The whole command goes to this node or to its peer.
     */
    private void applyToWhole( boolean local )
    {
        resourcesOnNode = local;
        if ( !local )
        {
            peerParams = params;
        }
    }

    /**
     * @return the index of the first resource, resource ID or array of
     *         either among the parameters, or -1
     */
    private static int findAddressingParameter( Object[] parameters )
    {
        if ( parameters != null )
        {
            for ( int i = 0; i < parameters.length; i++ )
            {
                if ( parameters[ i ] instanceof NIResourceID || parameters[ i ] instanceof NIResource
                    || parameters[ i ] instanceof NIResourceID[] || parameters[ i ] instanceof NIResource[] )
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Finds the owner of a resource or resource ID.
     */
    private static int findOwner( Object value, NIOwnership ownership )
    {
        Object id = value;
        if ( value instanceof NIResource )
        {
            id = ( (NIResource) value ).getID();
        }

        if ( id instanceof NIVolumeID )
        {
            id = ( (NIVolumeID) id ).getLSS();
        }
        if ( id instanceof NILSSID )
        {
            return ownership.isLocallyOwned( ( (NILSSID) id ).getLSSNumber() ) ? OWNER_LOCAL : OWNER_PEER;
        }
        if ( id instanceof NIExtentPoolID )
        {
            int parity = ( (NIExtentPoolID) id ).getExtentPoolNumber() % 2;
            return ownsParity( ownership, parity ) ? OWNER_LOCAL : OWNER_PEER;
        }
        return OWNER_LEADER;
    }

    /**
     * @return true if this node owns a logical subsystem of the given parity
     *         (0 even, 1 odd)
     */
    private static boolean ownsParity( NIOwnership ownership, int parity )
    {
        for ( int lssNumber = parity; lssNumber < 0xff; lssNumber += 2 )
        {
            if ( ownership.isLocallyOwned( lssNumber ) )
            {
                return true;
            }
        }
        return false;
    }
}
