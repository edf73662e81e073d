/*
 * Extends an asynchronous PPRC event with the subordinate storage unit it names. setData reads a
 * 10-character subordinate sequence number from the raw bytes and then hands the bytes to the
 * superclass. That number drives both the NIESSID built from its MTMS and the type 215 SNMP trap
 * made by newSnmpTrap. Listener types are cached in one static array shared by all instances.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCFlashCopyFailedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCFlashCopyFailedEventListener;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap215;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NISequenceNumberParser;

public class NIAsyncPPRCFlashCopyFailedEventImpl extends NIAsyncPPRCEventImpl implements NIAsyncPPRCFlashCopyFailedEvent  
{
	public NIAsyncPPRCFlashCopyFailedEventImpl() 
	{
		super();
	}
	
	public Class[] getListenerTypes()
	{	
		// The array is built lazily once, with this class's listener first and the superclass
		// types after it.
		if ( listenerTypes == null ) { buildListenerTypes(); }		
		return listenerTypes;
	}
	
	private void buildListenerTypes()
	{
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[1 + superListenerTypes.length];		
		listenerTypes[0] = NIAsyncPPRCFlashCopyFailedEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}
	
	public void setData(byte[] data)
	{
		NIByteArray extended = new NIByteArray();
		extended.setByteArray(data);
		// Big-endian is set before extraction, but only a string is read here.
		extended.setBigEndian(true);
		
		int offset = OFFSET + 28;
		// The sequence number sits 28 bytes past the inherited OFFSET, so data must hold at least
		// OFFSET + 38 bytes.
		subordSeqNum = extended.extractString(offset, 10);
		subordinateESSID = new NIESSID( NISequenceNumberParser.extractMtmsFromSequence(subordSeqNum) );
				
		// The subordinate fields are filled before the superclass parses the rest, so they are
		// already set by the time super.setData returns.
		super.setData(data);
	}
	
	public String getSubordinateSequenceNumber() { return subordSeqNum; }
	public NIESSID getSubordinateESSID() { return subordinateESSID; }
	
	protected NISnmpTrap newSnmpTrap(int eventType, String resource, int success)
	{	
		// The MTMS is recomputed from the stored sequence number, so this call must come after
		// setData has run.
		return new NISnmpTrap215(resource, success, NISequenceNumberParser.extractMtmsFromSequence(subordSeqNum));
	}
	
	public String toString()
	{	
		StringBuffer retVal = new StringBuffer( super.toString() + " [ " );
		retVal.append("subordinateESSID: " + subordinateESSID + " ]");
		return retVal.toString();
	}

	
	private static final long serialVersionUID = 1L;
	
	private static Class[] listenerTypes = null;

	private String subordSeqNum = null;
	private NIESSID subordinateESSID = null;

}
