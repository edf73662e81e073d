package com.ibm.storage.ess.ni.application.resource;

/**********************************************************************************
* <p>IPSec Connection</p>
*
* This interface represents a IPSec connection.
***********************************************************************************
*/
public interface NIIPSecConnection extends NIResource
{
    /***************************************************************************************************
    *  Constants
    ***************************************************************************************************
    */

    public static final int STATE_UNKNOWN_TO_SERVER = -3;
    /**
     * The negative states mean the state could not be found or read. Zero and above are states
     * reported for the connection.
     */
    public static final int STATE_UNKNOWN_FORMAT = -2;
    public static final int STATE_UNKNOWN = -1;
    /**
     * Values returned by getState. Each one is a distinct code, not a bit flag.
     */
    public static final int STATE_DISABLED = 0;
    public static final int STATE_ENABLED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_SERVER_DOWN = 3;
    public static final int STATE_CREATED = 4;
    public static final int STATE_REKEYING = 5;
    public static final int STATE_DELETING = 6;
    public static final int STATE_ROUTED = 7;


    /***************************************************************************************************
    *  Resource Methods
    ***************************************************************************************************
    */

    /**
    * This method will return the user-assigned name of the connection.
    *
    * @return the user assigned connection name
    */

    public String getConnectionName();

    /**
    * This method will return the state of the connection.
    *
    * @return the state
    */

    public int getState();

    /**
     *
     * @return HMC - the HMC the connection belongs to - Primary, Secondary or Both
     * @see <code> NIHMC.NI_HMC_PRIMARY </code>
     * @see <code> NIHMC.NI_HMC_SECONDARY </code>
     * @see <code> NIHMC.NI_HMC_BOTH </code>
     **/
    public int getHMC();
}
