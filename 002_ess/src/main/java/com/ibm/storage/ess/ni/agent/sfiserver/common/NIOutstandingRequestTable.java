package com.ibm.storage.ess.ni.agent.sfiserver.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

//=======================================================================
//=== class
//=======================================================================
/**
 * The NIOutstandingRequestTable class is a table that maps requestions IDs to 
 * tasks representing pending requests.  The table has timers associated with
 * each request so full timeout handling can be enabled.
 *
 */
public class NIOutstandingRequestTable
{
	//==================================================================
	//=== vars
	//==================================================================
		private final static Logger logger = NILoggerFactory.getLogger(NIOutstandingRequestTable.class);

	private Map map = null;
	private Timer timer = null;
	private NIRequestID id = null;

	// Singleton instantiation
	private static NIOutstandingRequestTable ort = null;

	/**
	 * Lazily creates the one shared table; synchronized so concurrent first callers cannot create
	 * two tables, each with its own timer. The request ID object is attached only once, when the
	 * table is created.
	 */
	public static synchronized NIOutstandingRequestTable getInstance()
	{
		if( ort == null )
		{
			ort = new NIOutstandingRequestTable();
			ort.setNIRequestID( new NIRequestID() );
		}
		return ort;
	}

	//==================================================================
	//=== constructors
	//==================================================================
	/**
	 * NIOutstandingRequestTable constructor.
	 * 
	 */
	private NIOutstandingRequestTable()
	{
		// The map is wrapped as synchronized because the timer thread removes entries while
		// request threads add and remove them.
		map = Collections.synchronizedMap( new TreeMap() );
		// One Timer thread runs the timeouts for every request in the table.
		timer = new Timer();
	}

	//==================================================================
	//=== methods
	//==================================================================
	/**
   * This method stores the outstanding request.
   * @param index  A Integer object that represents the outstanding request.
   * @param escrow A NIEscrow object that represents the outstanding request.
   * @param builder A NIResultsBuilder object that represents the outstanding request.
   * @param timeout A long that represents the outstanding request.
   */
	public void storeOutstandingRequest( Integer index, NIEscrow escrow, NIResultsBuilder builder, long timeout )
	{
		// Each index must be unique while its request is pending. A second put replaces the first
		// entry, but the first entry's timer is still scheduled. When it fires, it removes the map
		// entry by the same index, which is now the newer request's entry.
		NIOutstandingRequest request = new NIOutstandingRequest( index, escrow, builder, timeout );
		logger.debug_general( "storing request: " + request );
		map.put( index, request );
		// Timer.schedule throws if the timeout is negative. After timeout milliseconds, run()
		// removes the entry and closes the escrow with a timeout exception, unless cancel() ran
		// first.
		timer.schedule( request, timeout );
	}

	/**
   * This method updates the outstanding request.
   * @param index  A Integer object that represents the outstanding request.
   * @param results A NIResponseData object that represents the recording
   * of the event.
   */
	public void updateRequest( Integer index, NIResponseData results )
	{
		// A null result means the request already finished, timed out, or was never stored.
		// Removing the key in that case does nothing.
		NIOutstandingRequest request = (NIOutstandingRequest)map.get( index );
		if( request == null ) 
		{
			map.remove( index );
			logger.warning( "null element in ORT for id: " + index );
		}
		else
		{
			// Locks on the request so this update cannot run at the same time as the timer's
			// run(), which locks the same object.
			synchronized(request)
			{
				logger.debug_general( "updating request: " + request );
				if( request.builder != null )
				{
					request.builder.buildResults( results );
					
					// The escrow is closed only once the builder reports that all partial results
					// have arrived. Until then, the entry stays in the map and its timer keeps
					// running.
					if( request.builder.resultsComplete() )
					{
						logger.debug_general( request + " completed.  Closing escrow" );
						map.remove( index );
						request.escrow.close( request.builder.getResults() );
						// cancel() clears escrow, builder and id, so a timer firing later finds
						// nulls in run() and does nothing.
						request.cancel();
					}
				}
				else if( request.escrow != null )
				{
					// A request stored without a builder cannot take data, so it is failed
					// instead. The lock is reentrant, so this nested call can lock the same
					// request again.
					updateRequest( index, new NIServerException( 0 ) );
				}
			}
		}
	}

	/**
	 * The updateRequest method updates the outstanding request.
	 * @param index An Integer object that represents the outstanding request.
	 * @param exception An Exception object that represents the recording 
	 * of the event.
	 */
	public void updateRequest( Integer index, Exception exception )
	{
		NIOutstandingRequest request = (NIOutstandingRequest)map.get( index );
		if( request == null ) 
		{
			map.remove( index );
			logger.warning( "null element in ORT for id: " + index );
		}
		else
		{
			// Same lock as run(), so an exception completion and a timeout cannot both remove the
			// entry and close the escrow at once.
			synchronized(request)
			{
				if( request.escrow != null )
				{
					logger.debug_general( request + " completing with exception: " + exception );
					map.remove( index );
					request.escrow.close( exception );
					request.cancel();
				}
			}
		}
	}

	/**
	 * The setNIRequestID() method sets the request ID.
	 * @param newId The ID you want to set.
	 */
	public void setNIRequestID( NIRequestID newId )
	{
	     id = newId;
	}
	/**
	 * Return the ID for this request.
	 * @return  The ID for this request.
	 */
	public NIRequestID getNIRequestID()
	{
		return id;
	}

	//==================================================================
	//=== NIOutstandingRequest class
	//==================================================================
	/**
	 * A pending request together with its timeout task.
	 */
	private class NIOutstandingRequest extends TimerTask
	{
		public NIEscrow escrow;
		public Integer  id;
		public NIResultsBuilder builder;
		public long timeout;
		
		/**
		 * The constructor
		 * @param id The ID of the outstanding request.
		 * @param escrow The NIEscrow information for this request.
		 * @param builder  The NIResultsBuilder for this request.
		 * @param timeout  The timeout for this request.
		 */
		public NIOutstandingRequest( Integer id, NIEscrow escrow, NIResultsBuilder builder, long timeout )
		{
			this.id 			= id;
			this.escrow 		= escrow;
			this.builder		= builder;
			this.timeout		= timeout;
		}
		
		/**
     * This method returns the string.
     * @return The string.
     */
		public String toString()
		{
			return "Outstanding Request: " + id + " " + ((builder==null)?null:builder.getClass());
		}
		
		/**
     * This method runs the object.
     */
		public void run()
		{
			// The null checks matter because cancel() may already have cleared these fields. In
			// that case, a late timer firing must neither remove a reused index nor close the
			// escrow again.
			synchronized(this)
			{
				if( id != null )
				{
					map.remove( id );
				}
								
				if( escrow != null )
				{
					escrow.close( new NITimeoutServerException( 0 ) );
				}
				cancel();
			}
		}
		
		/**
     * This method cancels the object.
     * @return TRUE if request is canceld, FALSE if not.
     */
		public boolean cancel()
		{
			// These fields are cleared before the TimerTask is cancelled. run() treats the null
			// fields as "already completed".
			escrow = null;
			builder = null;
			id = null;
			return super.cancel();
		}
	}
}
