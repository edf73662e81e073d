package com.ibm.storage.ess.ni.command.extensions.timeouts;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NIConnectionCommand;

/**
 * Tells how long a client waits for the answer to a command.
 * <p>
 * Connection commands are answered by the console itself (or its peer
 * console) without reaching a storage node, so a short wait is enough; any
 * other command gets as long as a command agent lets a command run before
 * it counts it as hung (15 minutes).
 */
public class NICommandTimeoutOracle
{
    /** Wait for a command executed by a command agent, in milliseconds. */
    public static final long DEFAULT_TIMEOUT = 15 * 60 * 1000L;

    /** Wait for a connection command, in milliseconds. */
    public static final long CONNECTION_COMMAND_TIMEOUT = 60 * 1000L;

    /**
     * @param command the command to send
     * @return the milliseconds to wait for its answer
     */
    public static long getTimeout( NICommand command )
    {
        if ( command instanceof NIConnectionCommand )
        {
            return CONNECTION_COMMAND_TIMEOUT;
        }
        return DEFAULT_TIMEOUT;
    }
}
