package com.ibm.storage.ess.ni.command.extensions;

/**
 * Asks the console a client is connected to for its number (1 or 2) and for
 * the name of its storage plex, so that a client connected to two consoles
 * can tell whether they are the two consoles of one plex. The console
 * answers it itself.
 */
public class NIGetStoragePlexIDCommand extends NIConnectionCommand
{
    private static final long serialVersionUID = 1L;

    private int hmcNumber = 0;

    private String storagePlex = null;

    /**
     * Empty constructor
     */
    public NIGetStoragePlexIDCommand()
    {
    }

    /**
     * @return the number of the console that answered (1 or 2), 0 before
     */
    public int getHMCNumber()
    {
        return hmcNumber;
    }

    public void setHMCNumber( int hmcNumber )
    {
        this.hmcNumber = hmcNumber;
    }

    /**
     * @return the name of the storage plex of the console that answered
     */
    public String getStoragePlex()
    {
        return storagePlex;
    }

    public void setStoragePlex( String storagePlex )
    {
        this.storagePlex = storagePlex;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "NIGetStoragePlexIDCommand (" + getAddress() + "): hmc " + hmcNumber + ", plex " + storagePlex;
    }
}
