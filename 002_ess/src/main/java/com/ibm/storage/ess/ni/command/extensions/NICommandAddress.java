package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.Serializable;

/**
 * Sent along with the NICommandTransporter, is used to route a command
 * to a particular destination then if available return a copy back to 
 * another address.  
 * <br/><br/>
 * The primary idea behind NICommandAddresses is that they separate out
 * the command from its destination.
 */
public class NICommandAddress implements Serializable
{
    static private final long serialVersionUID = 000000000001L;

    private NIMessageRouterAddress destinationAddress = null;
    private NIMessageRouterAddress returnAddress = null;

    /**
     * Constructor (also the only constructor)
     */
    public NICommandAddress()
    {
    }

    /**
     * Get the address of where the command goes.  
     * (starting point)
     * <br/><br/>
     * This may be null, however if it is so then this Command will
     * not be routable.
     */
    public NIMessageRouterAddress getDestinationAddress()
    {
        return( destinationAddress );
    }

    /**
     * Get the address of where the results will be returned to
     * (ending point)
     * <br/><br/>
     * This may be null in which case no results will be sent back.
     */
    public NIMessageRouterAddress getReturnAddress()
    {
        return( returnAddress );
    }

    /**
     * Sets the address of where the command goes.  
     * (starting point)
     * <br/><br/>
     * This may be null, however if it is so then this Command will
     * not be routable.
     */
    public void setDestinationAddress( NIMessageRouterAddress addr )
    {
        destinationAddress = addr;
    }

    /**
     * Sets the address of where the results will be returned to
     * (ending point)
     * <br/><br/>
     * This may be null in which case no results will be sent back.
     */
    public void setReturnAddress( NIMessageRouterAddress addr )
    {
        returnAddress = addr;
    }

    /**
     * Swaps the destination and return address information.  Useful from
     * the destination of a command.  Swapping is always done in place.
     */
    public void reverseAddress()
    {
        NIMessageRouterAddress addr = destinationAddress;
        destinationAddress = returnAddress;
        returnAddress = addr;
    }

    /**
     * Used to discern if two objects are equal.
     */
    public boolean equals( Object o )
    {
        boolean retval;

        retval = ( this == o ) ||
        ( o instanceof NICommandAddress
            && ( destinationAddress == null
                 ? destinationAddress == ((NICommandAddress)o).destinationAddress
                 : destinationAddress.equals( ((NICommandAddress)o).destinationAddress ) )
            && ( returnAddress == null
                 ? returnAddress == ((NICommandAddress)o).returnAddress
                 : returnAddress.equals( ((NICommandAddress)o).returnAddress ) )
            );

        return( retval );
    }

    /**
     * Hash code consistent with equals.
     */
    public int hashCode()
    {
        int h = ( destinationAddress == null ) ? 0 : destinationAddress.hashCode();
        h = 31 * h + ( ( returnAddress == null ) ? 0 : returnAddress.hashCode() );
        return( h );
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return( new StringBuffer().append( destinationAddress ).
                append( ":" ).
                append( returnAddress ).
                toString() );
    }

    /**
     * Creates a clone of this object.
     * @return A new address holding the same destination and return addresses.
     */
    public Object clone()
    {
        NICommandAddress retVal = new NICommandAddress();

        retVal.setDestinationAddress( destinationAddress );
        retVal.setReturnAddress( returnAddress );

        return( retVal );
    }
}
