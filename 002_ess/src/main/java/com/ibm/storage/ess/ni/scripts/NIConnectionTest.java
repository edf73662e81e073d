package com.ibm.storage.ess.ni.scripts;

import java.net.InetAddress;

/**
 * Script that checks connect, reports the connection type and the status of both HMCs, then checks
 * disconnect.
 */
public class NIConnectionTest extends NIScript
{
    /**
     * Constructor.  This initiates the NIServices, which requires an active HMC connection.
     *
     * @param hmc1 - the IP address of the primary HMC
     * @param hmc2 - the IP address of the alternate HMC
     * @param username - the username to use to connect to HMC
     * @param password - the password to use to connect to HMC
     * @throws Exception if a connection cannot be established
     */
    public NIConnectionTest( InetAddress hmc1, InetAddress hmc2, String username, String password )
        throws Exception
    {
        super( hmc1, hmc2, username, password );
    }

    /**
     *  Run the script: connect, report the connection and HMC status, then disconnect.
     *
     *  @return either 0 for success or 1 for failure
     *  @throws Exception if anything should go wrong
     */
    public int runScript() throws Exception
    {
        System.out.println("Connecting...");
        boolean connected = false;
        int result = services.connect();
        // Code 2 and any unknown code fall to default and do not stop the script. Only
        // checkConnection() below decides failure.
        switch (result) {
            case 0:
                System.out.println("    result = NIServices.CONNECTION_SUCCESSFUL");
                break;
            case 1:
                System.out.println("    result = NIServices.CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY");
                break;
            case 3:
                System.out.println("    result = NIServices.CONNECTION_FAILED");
                return 1;
            case 4:
                System.out.println("    result = NIServices.CONNECTION_FAILED_INVALID_PEERS");
                return 1;
            default:
                System.out.println("\nResult of " + result + " is an unknown return code from NIServices.connect()!\n");
        }
        int connectionType = services.getConnectionType();
        // Connection-type codes not listed here print nothing.
        switch (connectionType) {
            case 5:
                System.out.println("    connectionType = NIServices.CONNECTION_TYPE_2105");
                break;
            case 3:
                System.out.println("    connectionType = NIServices.CONNECTION_TYPE_2107");
                break;
            case 1:
                System.out.println("    connectionType = NIServices.CONNECTION_TYPE_1750");
                break;
            case 10:
                System.out.println("    connectionType = NIServices.CONNECTION_TYPE_OFFLINE");
                break;
            case 0:
                System.out.println("    connectionType = NIServices.CONNECTION_TYPE_NOT_CONNECTED");
                break;
            case 11:
                System.out.println("    connectionType = NIServices.CONNECTION_TYPE_SIMULATION");
                break;
        }
        connected = services.checkConnection();
        System.out.println("Check connect returned: "+connected);
        if (!connected) {
            System.out.println("\nFailed to Connect!!!\n");
            return 1;
        }

        System.out.println("Checking HMC Connection Status...");
        // HMC indexes 0 and 1 are the primary and alternate HMCs given to the constructor. A
        // status of 0 means connected.
        int hmc1Status = services.getEssniService().getStatusOfConnectionToHMC(0);
        int hmc2Status = services.getEssniService().getStatusOfConnectionToHMC(1);
        // a status of 0 means the HMC is connected
        System.out.println("    HMC1 = "+(hmc1Status == 0 ? "Connected" : "Not Connected"));
        System.out.println("    HMC2 = "+(hmc2Status == 0 ? "Connected" : "Not Connected"));
        
        System.out.println("Disconnecting...");
        services.disconnect();
        connected = services.checkConnection();
        System.out.println("Check connect returned: "+connected);
        // The script fails if the connection still reports as active after disconnect().
        if (connected) {
            System.out.println("\nFailed to Disconnect!!!\n");
            return 1;
        }
        return 0;
    }
}
