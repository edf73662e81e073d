package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;

import java.lang.reflect.Method;

/**
 * A performance query sent to both nodes of a storage image, for figures
 * that cover the whole image (ranks, I/O ports): the leader node answers
 * it, the other node only when it answers for a failed leader.
 */
public class NIPerformanceServiceCommand extends NICommand
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param method The method of the performance service
     * @param parameters Parameters for this command
     */
    public NIPerformanceServiceCommand( Method method, Object[] parameters )
    {
        super( method, parameters );
    }

    /**
     * The leader node executes the command; the other node leaves it to
     * its peer.
     *
     * @see NICommand#applyOwnership(NIOwnership)
     */
    public void applyOwnership( NIOwnership ownership )
    {
        reconstructParameters( true );
        resourcesOnNode = ownership.isLeaderNode();
        if ( !resourcesOnNode )
        {
            peerParams = params;
        }
    }
}
