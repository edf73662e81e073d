package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;

import java.lang.reflect.Method;

/**
 * A volume performance query sent to both nodes of a storage image: each
 * node reports the volumes of the logical subsystems it owns, so both
 * execute it, and each has its peer's share to answer for when the peer
 * fails.
 */
public class NIVolumePerformanceServiceCommand extends NIPerformanceServiceCommand
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param method The method of the performance service
     * @param parameters Parameters for this command
     */
    public NIVolumePerformanceServiceCommand( Method method, Object[] parameters )
    {
        super( method, parameters );
    }

    /**
     * Both nodes execute the command.
     *
     * @see NICommand#applyOwnership(NIOwnership)
     */
    public void applyOwnership( NIOwnership ownership )
    {
        reconstructParameters( true );
        resourcesOnNode = true;
        peerParams = params;
    }
}
