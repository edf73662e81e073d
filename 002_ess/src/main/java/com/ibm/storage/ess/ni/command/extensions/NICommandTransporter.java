package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Transports an NICommand together with its NICommandID and its
 * NICommandAddress; this is the unit that gets serialized.
 */
public class NICommandTransporter 
implements NICommunication
{
    private static final Logger logger = 
        NILoggerFactory.getLogger( NICommand.class );


    static private final long serialVersionUID = 000000000001L;

    /**
     * Class Version 1
     */
    static private final int CLASS_VERSION_01 = 1;

    /**
     * Currently used class version
     */
    static private final int CLASS_VERSION_NUMBER = CLASS_VERSION_01;


    private NICommand command;
    private NICommandAddress address;
    private NICommandID id;


    /**
     *  Only constructor.  
     */
    public NICommandTransporter( NICommand command )
    {
        setCommand( command );
    }

    /**
     * 
     *  @param command The NICommand this encapsulates.
     */
    public void setCommand( NICommand command )
    {
        this.command = command;
        this.address = command.getAddress();
        this.id = command.getID();
    }
    
    /**
     *  @return The NICommand encapsulated by this.
     */
    public NICommand getCommand()
    {
        return command;
    }
    
    /**
     * @return The address of the command.
     */
    public NICommandAddress getAddress()
    {
        return address;
    }
    
    /**
     *  @return The id number and client associated with the encapsulated command.  
     */
    public NICommandID getID()
    {
        return id;
    }
    
    // custom serialization: version, address, id, command
    private void writeObject( ObjectOutputStream out )
    throws IOException
    {
        out.writeInt( CLASS_VERSION_NUMBER );
        out.writeObject( address );
        out.writeObject( id );
        out.writeObject( command );
    }

    // custom deserialization; the version is read but not used
    private void readObject( ObjectInputStream in )
        throws IOException, ClassNotFoundException
    {
        in.readInt();
        address = (NICommandAddress) in.readObject();
        id = (NICommandID) in.readObject();
        
        /* a command that cannot be read is logged and dropped, so that the
         * address and id still arrive
         */
        try
        {
            command = (NICommand) in.readObject();
        }
        catch ( Exception e )
        {
            logger.throwable( e );
            command = null;
        }
    }
    
    
 
    /**
     * Compares the address, id and command of both transporters.
     */
    public boolean equals( Object o )
    {
        boolean retval;

        retval = ( ( this == o ) ||

            ( o instanceof NICommandTransporter
              && ( address == null
                   ? address == ((NICommandTransporter)o).address
                   : address.equals( ((NICommandTransporter)o).address ) )
              && ( id == null
                   ? id == ((NICommandTransporter)o).id
                   : id.equals( ((NICommandTransporter)o).id ) )
              && ( command == null
                   ? command == ((NICommandTransporter)o).command
                   : command.equals( ((NICommandTransporter)o).command ) ) ) );

        return( retval );
    }

    /**
     * Combines the hash codes of the address, id and command.
     */
    public int hashCode()
    {
        int result = 17;
        result = 31 * result + ( address == null ? 0 : address.hashCode() );
        result = 31 * result + ( id == null ? 0 : id.hashCode() );
        result = 31 * result + ( command == null ? 0 : command.hashCode() );
        return( result );
    }

}
