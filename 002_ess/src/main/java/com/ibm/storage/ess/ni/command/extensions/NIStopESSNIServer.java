package com.ibm.storage.ess.ni.command.extensions;

/**
 * Asks the console a client is connected to to shut its server down. The
 * console answers it itself, before it stops.
 */
public class NIStopESSNIServer extends NIConnectionCommand
{
    private static final long serialVersionUID = 1L;

    /**
     * Empty constructor
     */
    public NIStopESSNIServer()
    {
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "NIStopESSNIServer (" + getAddress() + ")";
    }
}
