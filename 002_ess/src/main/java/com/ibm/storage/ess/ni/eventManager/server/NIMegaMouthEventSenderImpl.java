package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.snmp.NISNMPManager;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap;
import com.ibm.storage.ess.ni.services.NIDomainService;

import java.util.Enumeration;
import java.util.Vector;

public class NIMegaMouthEventSenderImpl implements NIEventSender {

	private NISNMPManager snmpManager = NISNMPManager.getMMSNMPManager();
	private NIDistributer eventDistributer;
	public NIMegaMouthEventSenderImpl(NIDistributer distributer) {
		this.eventDistributer = distributer;
	}
	
	/**
	 * process the delivery of the given Event
	 * @param event - NIEventImpl object
	 * @param recipientList - Nodes which has not processed the events
	 * @return Client list where the event has been processed
	 */
	public NIClientList processEvent( NIEventImpl event,
			NIClientList recipientList )
	{
		NIClientList returnList = null;
		// Traps are sent on every call, even when there are no recipients.
		Vector traps = event.getSnmpTraps();
		if(traps != null) {
			Enumeration e = traps.elements();
			while(e.hasMoreElements()) {
				NISnmpTrap trap = (NISnmpTrap) e.nextElement();
				snmpManager.sendNISnmpTrap(trap);
			}
			// Clearing the traps stops a later reprocessing pass from sending them twice.
			traps.clear();
		}
		if (recipientList != null) {
			// Use the distributer to send the event to nodes
			returnList = eventDistributer.sendEvent( event, recipientList );
		}

		// The count goes up even when nothing was sent. The forwarding and drop rules rely on this
		// count.
		event.increaseProcessedTimes();
		return returnList;
	}
	
	public void updateSNMPManager(NIDomainService service) {
		//re-load the SNMP settings for the given domain service
		snmpManager.setDomainService(service);
		snmpManager.populateSNMPsettings();
	}
	
}
