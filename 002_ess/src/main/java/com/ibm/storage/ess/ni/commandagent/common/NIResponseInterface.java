package com.ibm.storage.ess.ni.commandagent.common;

import com.ibm.storage.ess.ni.command.extensions.NICommand;

/**
 * This interface provides the ability to have a command ACKed.
 *  
 */
public interface NIResponseInterface {

    /**
     * Sends an ACK for a specified {@link NICommand}.
     * @param command {@link NICommand} to ACK.
     * @return <code>True</code> if the {@link NICommand}
     * was successfully ACKed. Otherwise <code>False</code> is returned.
     */
    public boolean send(NICommand command);
}
