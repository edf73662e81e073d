package com.ibm.storage.ess.ni.command.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * This command is used to carry event registration data to the NI system.
 */
public class NIEventRegistrationCommand extends NICommand
{
    private static final Logger logger = NILoggerFactory.getLogger( NIEventRegistrationCommand.class );

    private static final long serialVersionUID = 000000000001L;

    private NIEventImpl[] events = null;
    private boolean result;

    /**
     * Non-null constructor
     */
    public NIEventRegistrationCommand()
    {
        super();
    }

    /**
     * Does nothing in this implementation.
     *
     * @param server The server the command arrived at.
     * @param nici A proxy to the client.
     */
    public void execute( NIServer server, NIClientInterface nici )
    {
    }

    /**
     * Sets the list of events that should be listened for at the client.  This
     * list can contain multiple instances of the same class, with unique data
     * (such as a specific resource ID to listen to events for, or a specific
     * userToken to listen for events to be returned to...  as two examples).
     */
    public void setEvents( NIEventImpl[] events )
    {
        this.events = events;
    }

    /**
     * @return useless for this class.
     */
    public boolean getExecuteResult()
    {
        return result;
    }

    /**
     * Lists the registered events followed by the result.
     */
    protected String toStringImpl()
    {
        StringBuffer sb = new StringBuffer();
        sb.append( "registered event types:\n" );
        if (events != null && events.length > 0 )
        {
            for ( int i=0; i<events.length; i++ )
            {
                sb.append(events[i] + "\n");
            }
        }
        else
        {
            sb.append( "null" );
        }
        sb.append("result: " + result);
        return sb.toString();
    }
}
