package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NISession;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 *	This class is used to manage the volumes in a session with options.
 *
 */
public class NISessionMemberManageAction extends NISessionAction {
	/** Logger */
	private static final Logger logger = NILoggerFactory.getLogger(NISessionMemberManageAction.class);
	/** Serialization version */
	private static final long serialVersionUID = 1L;
	/**LSS ID*/
	private NILSSID LSS;
	/**Session ID*/
	private NISessionID sessionID;
	/**Array of volumes to be included. */
	private int[] volume;
	/**Options for the session. */
	private NISession[] options;
	/**First volume of the range*/
	private int firstVolume;
	/**Last volume of the range*/
	private int lastVolume;
	/**
	 * No constructor here sets this field, so it stays 0.
	 */
	private int action;
	/** results*/
	private NISessionResult results;

	/** 
	 * Public Constructor using a list of volumes
	 * @param nilssid LSS ID
	 * @param sessionID session ID
	 * @param volume
	 * @param options
	 */
	public NISessionMemberManageAction(NILSSID nilssid, NISessionID sessionID,	int[] volume, NISession[] options) {
		// With this constructor firstVolume and lastVolume stay 0, and volume may be null.
		this.LSS = nilssid;
		this.sessionID = sessionID;
		this.volume = volume;
		this.options = options;
	}
	
	/** 
	 * Public constructor using first and last volumes
	 * @param nilssid LSS ID
	 * @param sessionID session ID
	 * @param firstVolume
	 * @param lastVolume
	 * @param options
	 */
	public NISessionMemberManageAction(NILSSID nilssid, 
			NISessionID sessionID,	int firstVolume, int lastVolume, 
			NISession[] options) {
		
		// Both range bounds are stored as given, with no check that firstVolume is at most
		// lastVolume.
		this.LSS = nilssid;
		this.sessionID = sessionID;
		this.firstVolume = firstVolume;
		this.lastVolume = lastVolume;
		this.options = options;
		
		// no explicit volume list when a range is given
		this.volume = new int[0]; 
		// Only this constructor logs; the list constructor does not.
		logger.debug_general("Constructor...");
	}
	
	/**
	 * Executes the command
	 */
	@Override
	public void execute(NIServer server, NIClientInterface nici) {
	}

	/**
	 * Returns null rather than an empty array; callers must check before iterating.
	 */
	@Override
	public NIResourceID[] getResources() {
		return null;
	}

	/**
	 * Gets results
	 * @return result
	 */
	public NISessionResult getResults() {
	      // Nothing in this class assigns results, so this returns null unless it is set
	      // elsewhere.
	      return results;
	   }

	/**
	 * Gets session ID
	 * @return the session ID
	 */
	public NISessionID getSessionID() {
		return sessionID;
	}

	/**
	 * Returns a string value of the options
	 */
	@Override
	public String toStringImpl() {
	       StringBuffer buffer = new StringBuffer();
	       buffer.append(LSS).append(":").append(sessionID).append('\n');
	       buffer.append("volumes: ");
	       // The range form is printed when volume is null or empty, since the range constructor
	       // sets an empty array.
	       if (volume == null || volume.length == 0) {
	          // With firstVolume 3 and lastVolume 7 this prints "3-7".
	          buffer.append(firstVolume).append("-").append(lastVolume);
	       } else {
	          for(int i = 0; i < volume.length; i++) {
	             // Each entry is followed by ", ", so [1, 2] prints "1, 2, " with a trailing
	             // separator.
	             buffer.append(volume[i]).append(", ");
	          }
	       }
	       // The options array is never printed, unlike in NISessionManageAction.
	       buffer.append("\nresults: ").append(results);
	       return buffer.toString();
	    }
}
