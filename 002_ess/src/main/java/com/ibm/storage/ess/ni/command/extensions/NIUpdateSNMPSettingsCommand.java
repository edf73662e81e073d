package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.eventManager.snmp.NISNMPManager;

/**
 * Passes the SNMP trap settings of a storage plex, just changed on one
 * console, to the peer console, which takes them over for the traps it
 * sends. It is sent without a return address and gets no answer.
 */
public class NIUpdateSNMPSettingsCommand extends NICommand
{
    private static final long serialVersionUID = 1L;

    private NIStoragePlex plex;

    /**
     * @param plex the storage plex holding the new SNMP settings
     */
    public NIUpdateSNMPSettingsCommand( NIStoragePlex plex )
    {
        this.plex = plex;
    }

    /**
     * Sets the trap information of this console from the storage plex.
     *
     * @param nisi not used
     * @param responseInterface not used: no answer is sent
     */
    public void execute( NIServicesInterface nisi, NIResponseInterface responseInterface )
    {
        NISNMPManager.getMMSNMPManager().setTrapInformation( plex );
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "NIUpdateSNMPSettingsCommand (" + getAddress() + "): " + plex;
    }
}
