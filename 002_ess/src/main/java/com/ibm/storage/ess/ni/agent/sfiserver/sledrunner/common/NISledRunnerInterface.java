/*
 * Abstract base for the SledRunner channels. Each channel offers connect, disconnect, a connected
 * check and a byte-array request that returns the response bytes. The static factory returns the
 * singleton of the matching implementation.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

import com.ibm.storage.ess.ni.exception.NIServerException;

public abstract class NISledRunnerInterface implements NISledRunnerConstants
{
    /**
     * The Kpipe class is checked first, and isAssignableFrom also accepts supertypes, so passing
     * NISledRunnerInterface.class yields the Kpipe singleton. An unrelated class yields null.
     */
    public static synchronized NISledRunnerInterface getSledRunnerInterface(Class interfaceClass)
    {
        // Create interface
        if (interfaceClass.isAssignableFrom(NISledRunnerKpipeInterface.class))
        {
            return NISledRunnerKpipeInterface.getInstance();
        }
        else if (interfaceClass.isAssignableFrom(NISledRunnerSocketInterface.class))
        {
            return NISledRunnerSocketInterface.getInstance();
        }

        return null;
    }

    protected NISledRunnerInterface()
    {
    }
    
    public abstract boolean isConnected();
    
    public abstract boolean connect(boolean force);
    
    public abstract void disconnect();

    public abstract byte[] sendRequest(byte[] reqData) throws NIServerException;
}
