/*
 * Parses an async PPRC frame into the session, storage system ID, event type, state and
 * consistency-group failure details, and queues an SNMP trap for the event type. setData reads
 * fixed offsets from a big-endian frame in a set order: type, state, storage system ID, session
 * ID, failure info, then the trap from newSnmpTrap. The getters return what it stored. The
 * constructor with arguments fills the same fields directly and leaves the failure info null and
 * the trap list empty.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCEventListener;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCCGFailureInfo;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap210;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap211;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap212;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap213;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap214;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap217;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap218;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap219;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap220;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap225;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap226;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIAsyncPPRCCGFailureInfoImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Date;
import java.util.Vector;

/**
 * Async PPRC event.
 */
public class NIAsyncPPRCEventImpl extends NICopyServicesEventImpl implements
		NIAsyncPPRCEvent
{

	private static final Logger logger = NILoggerFactory.getLogger(NISessionEventImpl.class);

	private static final long serialVersionUID = 1L;

	private static Class[] listenerTypes = null;

	private NIESSID essID = null;
	private NISessionID sessionID = null;
	private int asyncEvent = -1;
	private int asyncPPRCState = -1;
	/**
	 * Null until setData gets past the session ID step.
	 */
	private NIAsyncPPRCCGFailureInfo mostRecentCGFailureInfo = null;

	/**
	 * Traps accumulate: each setData that reaches the trap step with a mapped type adds one, and
	 * nothing here clears the list.
	 */
	protected Vector snmpTrapList = new Vector();
	protected String subordinateSequenceNum = null;

	/**
	 * Base of the event body; fields are read at fixed distances from it, for example the type at
	 * byte 32 and the state at byte 38.
	 */
	protected static int OFFSET = 28;

	/**
	 * Create an empty NIAsyncPPRCEventImpl
	 */
	public NIAsyncPPRCEventImpl()
	{
	}

	public NIAsyncPPRCEventImpl(Date eventDate, NISessionID sessionID,
			NIESSID ESSID, int asyncEvent, int asyncPPRCState)
	{
		super(eventDate);
		this.essID = ESSID;
		this.sessionID = sessionID;
		this.asyncEvent = asyncEvent;
		this.asyncPPRCState = asyncPPRCState;
	}

	/**
	 * Returns the event listener types for this event, building them on
	 * first use.
	 */
	@Override
	public Class[] getListenerTypes()
	{
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	private void buildListenerTypes()
	{
		Class[] superclassTypes = super.getListenerTypes();
		listenerTypes = new Class[superclassTypes.length + 1];
		listenerTypes[0] = NIAsyncPPRCEventListener.class;
		System.arraycopy(superclassTypes, 0, listenerTypes, 1, superclassTypes.length);
	}

	/**
	 * Fills this event from a raw async PPRC event frame and queues the
	 * matching SNMP trap.
	 */
	@Override
	public void setData(byte[] data)
	{
		String ESSID = null;
		int sessionTypeID = -1;
		NIByteArray bytesReceived = new NIByteArray();
		bytesReceived.setByteArray(data);
		bytesReceived.setBigEndian(true);
		int asyncEvent = bytesReceived.extractInt(OFFSET + 4);
		this.asyncEvent = asyncEvent;
		// A single signed byte widened to int, so raw values 128 to 255 come out negative.
		asyncPPRCState = data[OFFSET + 10];
		// The 20 bytes from 8 to 27 end exactly where OFFSET begins.
		ESSID = bytesReceived.extractString(8, 20);
		essID = new NIESSID("" + ESSID);

		try
		{
			// Session type and number are the single bytes at 30 and 31.
			sessionID = new NISessionID(data[OFFSET + 2],
					data[OFFSET + 3]);
		}
		catch (Exception ex)
		{
			logger.error("Failed to construct session ID");
			logger.throwable(ex);
			// Returning here leaves sessionID and mostRecentCGFailureInfo null and queues no trap,
			// while asyncEvent, asyncPPRCState and essID keep the values already read.
			return;
		}
		// If the session ID could not be built, setData has already returned above.
		sessionTypeID = NISessionID.getESSSessionID(sessionID.getSessionType(),
				sessionID.getSessionNumber());

		subordinateSequenceNum = bytesReceived.extractString(OFFSET + 12, 10);

		// Major type, subtype and parameter are at byte 50, bytes 52 to 53 and byte 54, after the
		// 10-byte sequence number that starts at byte 40.
		byte majorType = data[OFFSET + 22];
		short subType = bytesReceived.extractShort(OFFSET + 24);
		byte parm = data[OFFSET + 26];
		mostRecentCGFailureInfo = new NIAsyncPPRCCGFailureInfoImpl(
				subordinateSequenceNum, majorType, subType, parm);

		// The trap gets the raw ESSID string, not essID, plus the combined session number computed
		// above.
		NISnmpTrap nextTrap = newSnmpTrap(asyncEvent, ESSID, sessionTypeID);

		if (nextTrap != null)
			snmpTrapList.add(nextTrap);

	}

	@Override
	public NIESSID getMasterESSID()
	{
		return essID;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NICopyServicesEvent#getSessionID()
	 */
	@Override
	public NISessionID getSessionID()
	{
		return sessionID;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCEvent#getEventType()
	 */
	@Override
	public int getEventType()
	{
		return asyncEvent;
	}

	@Override
	public int getAsyncPPRCState()
	{
		return asyncPPRCState;
	}

	@Override
	public NIAsyncPPRCCGFailureInfo getMostRecentCGFailureInfo()
	{
		return mostRecentCGFailureInfo;
	}

	@Override
	public String toString()
	{
		// Fields that setData never reached print as null.
		StringBuffer ret = new StringBuffer(super.toString() + " [ ");
		ret.append("sessionID: " + sessionID + ", ");
		ret.append("MasterEssID: " + essID + ", ");
		ret.append("eventType: " + asyncEvent + ", ");
		ret.append("asyncPPRCState: " + asyncPPRCState + ", ");
		ret.append("CGFailureInfo: " + mostRecentCGFailureInfo + " ]");
		return ret.toString();
	}

	@Override
	public Vector getSnmpTraps()
	{
		return snmpTrapList;
	}

	/**
	 * Maps event types 210 to 214 and 217 to 220 to the trap class with the same number, 221 to
	 * NISnmpTrap225 and 222 to NISnmpTrap226. Any other type, such as 215, returns null, and
	 * setData then queues nothing.
	 */
	protected NISnmpTrap newSnmpTrap(int asyncEvent, String ESSID,
			int sessionID)
	{
		NISnmpTrap t = null;

		switch (asyncEvent)
		{
			case 210:
				t = new NISnmpTrap210(ESSID, sessionID);
				break;
			case 211:
				t = new NISnmpTrap211(ESSID, sessionID);
				break;
			case 212:
				t = new NISnmpTrap212(ESSID, sessionID);
				break;
			case 213:
				t = new NISnmpTrap213(ESSID, sessionID);
				break;
			case 214:
				t = new NISnmpTrap214(ESSID, sessionID);
				break;
			case 217:
				t = new NISnmpTrap217(ESSID, sessionID);
				break;
			case 218:
				t = new NISnmpTrap218(ESSID, sessionID);
				break;
			case 219:
				t = new NISnmpTrap219(ESSID, sessionID);
				break;
			case 220:
				t = new NISnmpTrap220(ESSID, sessionID);
				break;
			case 221:
				t = new NISnmpTrap225(ESSID, sessionID);
				break;
			case 222:
				t = new NISnmpTrap226(ESSID, sessionID);
				break;
			default:
				// no trap for other event types
				break;
		}

		return t;

	}

}
