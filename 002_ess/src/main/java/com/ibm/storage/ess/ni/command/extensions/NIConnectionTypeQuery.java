package com.ibm.storage.ess.ni.command.extensions;

/**
 * This command queries the connection type of the peer device as seen by the
 * client
 */
public class NIConnectionTypeQuery extends NIConnectionCommand
{

    private static final long serialVersionUID = 1L;

    private int connectionType = -1;

    /**
     * Empty constructor
     */

    public NIConnectionTypeQuery()
    {}

    /**
     * Returns the connection type
     * 
     * @return connectionType
     */
    public int getConnectionType()
    {
        return connectionType;
    }

    /**
     * Setter method for connectionType.
     * 
     * @param connectionType
     */
    public void setConnectionType( int connectionType )
    {
        this.connectionType = connectionType;
    }

    /**
     * overriden toString method
     * 
     * @return The id, destination and connection type of this command
     */
    public String toString()
    {
        String thisStr;

        switch ( connectionType )
        {
            case 1:
                thisStr = "NIServices.CONNECTION_TYPE_1750";
                break;

            case 3:
                thisStr = "NIServices.CONNECTION_TYPE_2107";
                break;

            case 5:
                thisStr = "NIServices.CONNECTION_TYPE_2105";
                break;

            case 10:
                thisStr = "NIServices.CONNECTION_TYPE_OFFLINE";
                break;
                
            case 11:
                thisStr = "NIServices.CONNECTION_TYPE_SIMULATION";
                break;

            default:
                thisStr = "UNKNOWN";
        }
        thisStr += "(" + connectionType + ")";

        return new StringBuffer().
            append( "id: " ).append( super.getID() ).append( ", Dest: ("+
                getAddress().getDestinationAddress() + "), " ).
            append( "NIConnectionTypeQuery: Connection type = " ).append( thisStr ).
            append( ")").
            toString();
    }
}
