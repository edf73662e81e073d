/*
 * Wraps the ID of another command so that command can be acknowledged; toString reports that ID
 * with the return and destination addresses taken from the inherited address.
 */
package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;

/**
 * This is a class used internally to ACK the command with the given ID.
 * 
 */
public class NIACKCommand extends NICommand {

    private static final long serialVersionUID = 1L;
    
    private NICommandID id = null;

    public NIACKCommand(NICommandID id) {
        this.id = id;
    }

    /**
     * Overrides the inherited getID, so this command reports the ID passed to the constructor,
     * which may be null.
     */
    public NICommandID getID() {
        return id;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer(32);
        buffer.append("NIACKCommand: ").append(id);
        buffer.append(", Src:(" + this.getAddress().getReturnAddress() + ")");
        buffer.append(", Dest:(" + this.getAddress().getDestinationAddress() + ")");
        return buffer.toString();
    }
}
