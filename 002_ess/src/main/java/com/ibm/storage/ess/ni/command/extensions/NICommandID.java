package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;

import java.io.Serializable;

/**
 * This class shows the sequence number of a command and the 
 * client that it originated from.  This is used to route a command
 * on its return to the correct client and to associate the 
 * returned data with the command.
 * <br/><br/>
 * Sequence numbers are handed out in order, wrapping to 0 after
 * Integer.MAX_VALUE.
 */

public class NICommandID 
implements Serializable, Comparable
{
    static private final long serialVersionUID = 000000000001L;

    static private int nextSequenceNumber = 0;
    
    static private synchronized int consumeSequenceNum()
    {
        int retVal = nextSequenceNumber;

        if( nextSequenceNumber == Integer.MAX_VALUE ) 
        {
            nextSequenceNumber = 0;
        } 
        else 
        {
            nextSequenceNumber++;
        }
        
        return( retVal );
    }
    /**
     * Constructor 
     */
    public NICommandID()
    {
        commandID = NICommandID.consumeSequenceNum();
    }

    private NIClientConnectionToken clientID = null;
    private int commandID = -1;

    /** 
     * Get the id of the client which generated the command that
     * this NICommandID is assigned to.
     */
    public NIClientConnectionToken getClientID()
    {
        return( clientID );
    }

    /** 
     * Get the command ID of this command.
     * This is the sequence number of the command.
     */
    public int getCommandID()
    {
        return( commandID );
    }

    /** 
     * Set the id of the client which generated the command that
     * this NICommandID is assigned to.
     */
    public void setClientID( NIClientConnectionToken token )
    {
        clientID = token;
    }
    
    /** 
     * Set the command ID of the command which this is being assigned to.
     * This is the sequence number of the command.
     */
    public void setCommandID( int commandid )
    {
        commandID = commandid;
    }
    
    /** 
     * getter for string of this object.
     * This is used in the log files mainly.
     */
    public String toString()
    {
        StringBuffer retval = new StringBuffer();
        retval.append( clientID ).
            append( ":" ).
            append( Integer.toHexString( commandID ) );
        return retval.toString();
    }
    
    /**
     * Needed in implementing Comparable -- so we can check where this CommandID 
     * might fit in with a group of CommandIDs.
     * <br/><br/>
     * The command IDs are compared first; if they are equal, the client IDs
     * decide.
     * 
     * @return 1 if this is greater than obj; 
     *         0 if obj is equal to this; 
     *         -1 if this is less than obj or obj is not an NICommandID.
     */
    public int compareTo( Object obj )
    {
        int retVal;
        
        if( this == obj ) 
        {
            retVal = 0;
        } 
        else 
        {
            if( obj instanceof NICommandID )
            {
                int thiscommandid = this.commandID;
                int objcommandid = ((NICommandID)obj).commandID;
                retVal = ( thiscommandid == objcommandid
                         ? 0
                         :  ( thiscommandid > objcommandid
                               ? 1
                               : -1 ) );
                if( retVal == 0 )
                {
                    if( clientID != null )
                        retVal = clientID.compareTo(((NICommandID)obj).clientID);
                    else 
                        if( ((NICommandID)obj).clientID == null )
                            retVal = 0;
                        else
                            retVal = 1;
                }
            }
            else
            {
                retVal = -1;
            }
        }
        return( retVal );
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 3;
        int result = 1;
        result = prime * result + commandID;
        result = prime * result + ((clientID == null) ? 0 : clientID.hashCode());
        return result;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final NICommandID other = (NICommandID) obj;
        if (commandID != other.commandID)
            return false;
        if (clientID == null) {
            if (other.clientID != null)
                return false;
        } else if (!clientID.equals(other.clientID))
            return false;
        return true;
    }
}
