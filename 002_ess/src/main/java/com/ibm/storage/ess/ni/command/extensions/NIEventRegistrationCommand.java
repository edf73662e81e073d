package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIEventService;

/**
 * This command is used to carry event registration data to the NI system.
 * On execution it registers the client as a subscriber at the event server.
 */
public class NIEventRegistrationCommand extends NICommand
{
    private static final Logger logger = NILoggerFactory
            .getLogger( NIEventRegistrationCommand.class );

    private static final long serialVersionUID = 000000000001L;

    private NIEventImpl[] events;
    private boolean result;
    private NIClientConnectionToken clientToken;

    /**
     * Non-null constructor
     * 
     * @throws SecurityException
     * @throws NoSuchMethodException
     */

    public NIEventRegistrationCommand( NIClientConnectionToken clientToken )
            throws SecurityException, NoSuchMethodException
    {
        super( NIEventService.class.getMethod( "addListener",
                new Class[ ]
                { NIEventListener.class } ), null );
        this.clientToken = clientToken;
        this.events = null;

    }

    /**
     * Registers the client at the event server and sends back the results.
     * 
     * @param nisi The services interface providing the event server.
     * @param responseInterface Where the results are sent to.
     */
    public void execute( NIServicesInterface nisi,
                         NIResponseInterface responseInterface )
    {
        try
        {
            logger.debug_general( "Event registration command execute called" );
            this.responseInterface = responseInterface;
            result = ( (NIEventServer) nisi.getServiceInterface( NIEventServer.class ) ).setSubscriber( clientToken, events );
            if( result )
            {
                logger.debug_general( "Event registration was successful. "+
                  "client token = "+clientToken );
            }
            else
            {
                logger.error( "Event registration failed. "+
                 "client token = "+clientToken );
            }
        } catch ( Exception e )
        {
            logger.throwable( e );
            setException( e );
        }
        callback( null );
    }

    /**
     * Sets the list of events that should be listened for at the client.  This
     * list can contain multiple instances of the same class, with unique data
     * (such as a specific resource ID to listen to events for, or a specific
     * userToken to listen for events to be returned to...  as two examples).
     * 
     * Setter method for initial values
     */
    public void setEvents( NIEventImpl[] events )
    {
        this.events = events;
    }

    /**
     * Getter method for events
     * 
     * @return events
     */
    public NIEventImpl[] getEvents()
    {
        return events;
    }

    /**
     * @return whether the registration at the event server succeeded.
     */
    public boolean getExecuteResult()
    {
        return result;
    }

    /**
     * overriden toString method
     * 
     * @return A simple string indicating that an NIEventRegistrationCommand was
     *         received
     */
    public String toString()
    {
        return "EventRegistrationCommand Received";
    }
}
