package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.application.results.NIDownlevelable;
import com.ibm.storage.ess.ni.command.extensions.timeouts.NICommandTimeoutOracle;
import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.resource.NIResourceImpl;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A call of a service interface method, sent by a client (or by an agent) to
 * a command agent on a console or storage node, executed there and sent back
 * with its result or exception.
 * <p>
 * The method is carried by name: the name of its service interface, its own
 * name and the names of its parameter types ({@link java.lang.reflect.Method}
 * is not serializable). The parameters travel as given; on the node that
 * executes the command they are split by {@link #applyOwnership(NIOwnership)}
 * into the share of this node, {@link #params}, and the share of the peer
 * node, {@link #peerParams}. A command sent to both nodes of a storage image
 * carries the ID of its twin as its peer ID, so that either node can answer
 * for the other when the peer node goes down (see
 * {@link #getPeerCommandClone()}).
 * <p>
 * On the node, {@link #execute(NIServicesInterface, NIResponseInterface)}
 * looks the service interface up among the services of the command agent,
 * invokes the method with {@link #params} and sends the command back with
 * its result or exception.
 */
public class NICommand implements NICommunication, Cloneable
{
    private static final long serialVersionUID = 000000000001L;

    /** Primitive types by name, which Class.forName does not load. */
    private static final Class[] PRIMITIVE_TYPES = {
        boolean.class, byte.class, char.class, short.class, int.class, long.class,
        float.class, double.class, void.class };

    /** Where the command goes and where the answer returns to. */
    private NICommandAddress address = new NICommandAddress();

    /** Sequence number of the command and the client it came from. */
    private NICommandID id = new NICommandID();

    /** ID of the twin command sent to the peer node, or null. */
    private NICommandID peerID = null;

    /** Name of the service interface declaring the method. */
    protected String serviceName = null;

    /** Name of the method. */
    protected String methodName = null;

    /** Names of the parameter types of the method. */
    protected String[] paramTypeNames = null;

    /** The parameters the command was built with; never changed. */
    private Object[] parameters = null;

    /**
     * The parameters this node invokes the method with: the share of this
     * node once {@link #applyOwnership(NIOwnership)} has run. Built by
     * {@link #reconstructParameters(boolean)}.
     */
    protected transient Object[] params = null;

    /**
     * The share of the peer node set by {@link #applyOwnership(NIOwnership)},
     * or null if the peer node has nothing to do.
     */
    protected transient Object[] peerParams = null;

    /** Whether this node has anything to execute, see {@link #areResourceOnNode()}. */
    protected boolean resourcesOnNode = true;

    /** Where {@link #callback(Exception)} sends the executed command. */
    protected transient NIResponseInterface responseInterface = null;

    /** The result of the method. */
    private Object responseData = null;

    /** The exception raised by the method or on the way. */
    private Exception exception = null;

    /** The rights of the user who sent the command, set by the console. */
    private NIAuthorizationInfo authorizationInfo = null;

    /** Milliseconds the sender waits for the answer; 0 means no limit. */
    private long timeout = 0;

    private boolean idempotent = false;

    private boolean failFast = true;

    private boolean scsiFlag = false;

    private boolean processedByPeerHMC = false;

    private boolean performanceSampleQuery = false;

    /** The method, once resolved (on the side that built the command or looked it up). */
    private transient Method method = null;

    /**
     * Creates a command without a method, for subclasses that do their own
     * work in {@link #execute(NIServicesInterface, NIResponseInterface)}
     * (connection commands, cache messages, ACKs).
     */
    public NICommand()
    {
        this.timeout = NICommandTimeoutOracle.getTimeout( this );
    }

    /**
     * Creates a command calling <code>method</code> with
     * <code>parameters</code>; it is not idempotent (a lost command is not
     * sent again and a peer node does not run it on behalf of a failed one).
     * Set the destination with
     * <code>getAddress().setDestinationAddress(...)</code>; for a command
     * sent to both nodes, link the twins with {@link #setPeerID(NICommandID)}.
     *
     * @param method a method of a service interface (null only for a command
     *            carrying nothing but an exception)
     * @param parameters the arguments of the call (may be null for none)
     */
    public NICommand( Method method, Object[] parameters )
    {
        this( method, parameters, false );
    }

    /**
     * Same as {@link #NICommand(Method, Object[])}, stating whether the call
     * is idempotent: an idempotent command (a query, for example) is sent
     * again when its receipt is not acknowledged, and the peer node runs it
     * on behalf of a node that went down.
     *
     * @param method a method of a service interface
     * @param parameters the arguments of the call (may be null for none)
     * @param idempotent true if running the call twice does no harm
     */
    public NICommand( Method method, Object[] parameters, boolean idempotent )
    {
        this.method = method;
        if ( method != null )
        {
            this.serviceName = method.getDeclaringClass().getName();
            this.methodName = method.getName();
            Class[] types = method.getParameterTypes();
            this.paramTypeNames = new String[ types.length ];
            for ( int i = 0; i < types.length; i++ )
            {
                this.paramTypeNames[ i ] = types[ i ].getName();
            }
        }
        this.parameters = parameters;
        this.idempotent = idempotent;
        this.timeout = NICommandTimeoutOracle.getTimeout( this );
    }

    // ----------------------------------------------------------------------
    // identity and routing
    // ----------------------------------------------------------------------

    public NICommandAddress getAddress()
    {
        return address;
    }

    public void setAddress( NICommandAddress address )
    {
        this.address = address;
    }

    public NICommandID getID()
    {
        return id;
    }

    public void setID( NICommandID id )
    {
        this.id = id;
    }

    /**
     * @return the ID of the twin command sent to the peer node, or null
     */
    public NICommandID getPeerID()
    {
        return peerID;
    }

    public void setPeerID( NICommandID peerID )
    {
        this.peerID = peerID;
    }

    // ----------------------------------------------------------------------
    // the call
    // ----------------------------------------------------------------------

    /**
     * @return the name of the service interface, e.g.
     *         "com.ibm.storage.ess.ni.services.NISecurityService"
     */
    public String getServiceName()
    {
        return serviceName;
    }

    public String getMethodName()
    {
        return methodName;
    }

    /**
     * Loads the parameter types of the method by name.
     *
     * @return the parameter types
     * @throws Exception if a type is not known on this side
     */
    public Class[] getParamTypes() throws Exception
    {
        if ( paramTypeNames == null )
        {
            return new Class[ 0 ];
        }
        Class[] types = new Class[ paramTypeNames.length ];
        for ( int i = 0; i < types.length; i++ )
        {
            types[ i ] = loadType( paramTypeNames[ i ] );
        }
        return types;
    }

    private static Class loadType( String name ) throws ClassNotFoundException
    {
        for ( int i = 0; i < PRIMITIVE_TYPES.length; i++ )
        {
            if ( PRIMITIVE_TYPES[ i ].getName().equals( name ) )
            {
                return PRIMITIVE_TYPES[ i ];
            }
        }
        return Class.forName( name );
    }

    /**
     * Resolves the method from its names.
     *
     * @return the method
     * @throws Exception if the service, a parameter type or the method is
     *             not known on this side
     */
    protected Method getMethod() throws Exception
    {
        if ( method == null )
        {
            method = Class.forName( serviceName ).getMethod( methodName, getParamTypes() );
        }
        return method;
    }

    /**
     * @return the parameters the command was built with (all of them, not
     *         only the share of this node)
     */
    public Object[] getParameters()
    {
        return parameters;
    }

    // ----------------------------------------------------------------------
    // ownership
    // ----------------------------------------------------------------------

    /**
     * Builds {@link #params} from the parameters the command was built with:
     * a new array holding the same values, so that replacing an element of
     * {@link #params} by the share of this node leaves the parameters the
     * command was built with as they were. {@link #peerParams} is cleared
     * with it.
     *
     * @param force false to keep {@link #params} if it is already built (for
     *            a command carrying the share of the peer node), true to
     *            build it again
     */
    protected void reconstructParameters( boolean force )
    {
        if ( force || params == null )
        {
            params = ( parameters == null ) ? null : parameters.clone();
            peerParams = null;
        }
    }

    /**
     * Decides what of this command the node that received it executes:
     * sets {@link #params} to the share of this node,
     * {@link #peerParams} to the share of the peer node (null for none) and
     * {@link #resourcesOnNode}. By default a node executes the whole command
     * and leaves nothing to its peer; subclasses for calls on resources owned
     * by one node split the parameters by owner.
     *
     * @param ownership tells which resources this node owns and whether it
     *            is the leader node
     */
    public void applyOwnership( NIOwnership ownership )
    {
        reconstructParameters( false );
        resourcesOnNode = true;
    }

    /**
     * @return true if this node has something to execute; a command without
     *         is sent back unexecuted
     */
    public boolean areResourceOnNode()
    {
        return resourcesOnNode;
    }

    /**
     * Checks the command before it is scheduled; a command that fails is
     * sent back unexecuted.
     *
     * @return true
     */
    public boolean verify()
    {
        return true;
    }

    /**
     * Builds the command the peer node got (the twin with the peer ID),
     * holding the share of the peer node from
     * {@link #applyOwnership(NIOwnership)}, so that this node can answer for
     * the peer if the peer goes down: it has something to execute only if
     * the peer share is not empty. Its address is a copy of this one.
     *
     * @return the twin, or null if this command has no peer ID
     */
    public NICommand getPeerCommandClone()
    {
        if ( peerID == null )
        {
            return null;
        }
        NICommand clone;
        try
        {
            clone = (NICommand) super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
            return null;
        }
        clone.id = peerID;
        clone.peerID = null;
        clone.address = (NICommandAddress) address.clone();
        clone.params = peerParams;
        clone.peerParams = null;
        clone.resourcesOnNode = ( peerParams != null );
        clone.responseData = null;
        clone.exception = null;
        clone.responseInterface = null;
        return clone;
    }

    // ----------------------------------------------------------------------
    // execution
    // ----------------------------------------------------------------------

    /**
     * Invokes the method on the service of the command agent that
     * implements its service interface, with the share of this node of the
     * parameters, keeps the result or exception and sends the command back
     * through <code>responseInterface</code>.
     *
     * @param nisi the services of the command agent
     * @param responseInterface where the executed command is sent
     */
    public void execute( NIServicesInterface nisi, NIResponseInterface responseInterface )
    {
        this.responseInterface = responseInterface;
        try
        {
            reconstructParameters( false );
            Method m = getMethod();
            Object service = nisi.getServiceInterface( m.getDeclaringClass() );
            responseData = redeemed( m.invoke( service, params ) );
        }
        catch ( InvocationTargetException e )
        {
            setException( toException( e.getTargetException() ) );
        }
        catch ( Exception e )
        {
            setException( e );
        }
        callback( null );
    }

    /**
     * An agent that answers through the device's channel-command driver returns a promise
     * (NIIou), or an array holding one, that the driver's response fills in; the command carries
     * what it redeems to.
     */
    private static Object redeemed( Object data ) throws InterruptedException
    {
        if ( data instanceof Object[] && ( (Object[]) data ).length > 0 && ( (Object[]) data )[ 0 ] instanceof NIIou )
        {
            return ( (NIIou) ( (Object[]) data )[ 0 ] ).redeem();
        }
        return data instanceof NIIou ? ( (NIIou) data ).redeem() : data;
    }

    private static Exception toException( Throwable t )
    {
        if ( t instanceof Exception )
        {
            return (Exception) t;
        }
        NIServerException wrapped = new NIServerException( 2, t.toString() );
        wrapped.initCause( t );
        return wrapped;
    }

    /**
     * Sends the command back to where it came from, with the given exception
     * if not null.
     *
     * @param e the exception to answer with, or null
     */
    public void callback( Exception e )
    {
        if ( e != null )
        {
            setException( e );
        }
        if ( responseInterface != null )
        {
            address.reverseAddress();
            responseInterface.send( this );
        }
    }

    /**
     * Clears the lists of set methods of the resources among the parameters
     * of this node, once the command has been executed.
     */
    public void clearResourceSetMethods()
    {
        if ( params != null )
        {
            for ( int i = 0; i < params.length; i++ )
            {
                clearSetMethods( params[ i ] );
            }
        }
    }

    private static void clearSetMethods( Object o )
    {
        if ( o instanceof NIResourceImpl )
        {
            ( (NIResourceImpl) o ).clearSetMethods();
        }
        else if ( o instanceof Object[] )
        {
            Object[] array = (Object[]) o;
            for ( int i = 0; i < array.length; i++ )
            {
                clearSetMethods( array[ i ] );
            }
        }
    }

    // ----------------------------------------------------------------------
    // result
    // ----------------------------------------------------------------------

    /**
     * @return the result of the method, or null
     */
    public Object retrieveResponseData()
    {
        return responseData;
    }

    public void setResponseData( Object responseData )
    {
        this.responseData = responseData;
    }

    /**
     * Keeps the exception to answer with (replacing an earlier one).
     */
    public void setException( Exception e )
    {
        this.exception = e;
    }

    /**
     * Throws the exception the command carries, if any (it stays set).
     *
     * @throws Exception the exception of the command
     */
    public void checkException() throws Exception
    {
        if ( exception != null )
        {
            throw exception;
        }
    }

    /**
     * Converts the result for a client of a lower API level.
     */
    public void toDownlevelVersion()
    {
        if ( responseData instanceof NIDownlevelable )
        {
            ( (NIDownlevelable) responseData ).toDownlevelVersion();
        }
        else if ( responseData instanceof Object[] )
        {
            Object[] results = (Object[]) responseData;
            for ( int i = 0; i < results.length; i++ )
            {
                if ( results[ i ] instanceof NIDownlevelable )
                {
                    ( (NIDownlevelable) results[ i ] ).toDownlevelVersion();
                }
            }
        }
    }

    // ----------------------------------------------------------------------
    // attributes
    // ----------------------------------------------------------------------

    public NIAuthorizationInfo getAuthorizationInfo()
    {
        return authorizationInfo;
    }

    public void setAuthorizationInfo( NIAuthorizationInfo authorizationInfo )
    {
        this.authorizationInfo = authorizationInfo;
    }

    /**
     * @return milliseconds the sender waits for the answer, 0 for no limit
     */
    public long getTimeout()
    {
        return timeout;
    }

    public void setTimeout( long timeout )
    {
        this.timeout = timeout;
    }

    public boolean isIdempotent()
    {
        return idempotent;
    }

    /**
     * @return true if a missed acknowledgement of the receipt of this
     *         command makes the client reconnect (the default)
     */
    public boolean isFailFast()
    {
        return failFast;
    }

    public void setFailFast( boolean failFast )
    {
        this.failFast = failFast;
    }

    /**
     * @return true if the command concerns SCSI host ports (set by the host
     *         configuration client)
     */
    public boolean isSCSIFlagSet()
    {
        return scsiFlag;
    }

    public void setSCSIFlag( boolean scsiFlag )
    {
        this.scsiFlag = scsiFlag;
    }

    /**
     * @return true once the console has passed the answer on to its peer
     *         console, which then does not pass it back
     */
    public boolean isProcessedByPeerHMC()
    {
        return processedByPeerHMC;
    }

    public void setProcessedByPeerHMC( boolean processedByPeerHMC )
    {
        this.processedByPeerHMC = processedByPeerHMC;
    }

    /**
     * @return true for a query of the performance sample collection
     */
    public boolean isPerformanceSampleQuery()
    {
        return performanceSampleQuery;
    }

    public void setPerformanceSampleQuery( boolean performanceSampleQuery )
    {
        this.performanceSampleQuery = performanceSampleQuery;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "id: " ).append( id );
        buffer.append( ", Dest: (" ).append( address == null ? null : address.getDestinationAddress() ).append( ")" );
        if ( serviceName != null )
        {
            buffer.append( ", " ).append( serviceName.substring( serviceName.lastIndexOf( '.' ) + 1 ) );
            buffer.append( "." ).append( methodName ).append( "()" );
        }
        else
        {
            buffer.append( ", " ).append( getClass().getName() );
        }
        if ( exception != null )
        {
            buffer.append( ", exception: " ).append( exception );
        }
        return buffer.toString();
    }
}
