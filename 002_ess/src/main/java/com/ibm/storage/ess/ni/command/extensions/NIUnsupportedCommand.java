package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

/**
 * The answer to a command that arrived but could not be read (for example
 * because its class is unknown here): it takes the place of that command,
 * with the same ID and address, and carries an NIUnsupportedException.
 */
public class NIUnsupportedCommand extends NICommand
{
    private static final long serialVersionUID = 1L;

    /**
     * Answers the command of the given transporter.
     *
     * @param transporter the transporter whose command could not be read
     */
    public NIUnsupportedCommand( NICommandTransporter transporter )
    {
        this( transporter.getAddress() );
        setID( transporter.getID() );
    }

    /**
     * Answers a command sent to the given address.
     *
     * @param address the address of the command that could not be read
     */
    public NIUnsupportedCommand( NICommandAddress address )
    {
        setAddress( address );
        setException( new NIUnsupportedException( "Command not supported" ) );
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "NIUnsupportedCommand: " + getID() + " (" + getAddress() + ")";
    }
}
