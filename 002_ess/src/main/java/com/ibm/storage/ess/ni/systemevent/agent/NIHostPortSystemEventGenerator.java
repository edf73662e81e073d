/*
 * Turns SCSI host port created, changed and deleted events into system events, covering ports that
 * are unassigned or that become assigned. generateFromEvent tries all three builders on every
 * event; each returns null unless the event matches its type, and the non-null results are
 * collected. Builders for assigned ports look up the host's name through the agent's host
 * configuration service via queryHostName. When that lookup fails, no event is produced, rather
 * than one with a missing name.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NIHost;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

public class NIHostPortSystemEventGenerator extends
		NIAbstractSystemEventGenerator {
	private static final Logger logger = NILoggerFactory
			.getLogger(NIHostPortSystemEventGenerator.class);

	public NIHostPortSystemEventGenerator(NISystemEventAgent agent) {
		super(agent);
	}

	/**
	 * Returns an empty list when the event is none of the three port event types.
	 */
	public List generateFromEvent(NIEventImpl event) {

		List allEvents = new ArrayList();

		NISystemEvent resultEvent = generateUnassignedHostPortCreatedEvents(event);
		if (resultEvent != null ) {
			allEvents.add(resultEvent);
		}

		resultEvent = generateUnassignedHostPortModifiedEvents(event);
		if (resultEvent != null) {
			allEvents.add(resultEvent);
		}

		resultEvent = generateUnassignedHostPortDeletedEvents(event);
		if (resultEvent != null) {
			allEvents.add(resultEvent);
		}

		return allEvents;
	}

	/**
	 * A port without a host yields an event carrying only its WWPN. A port that had a host yields
	 * a different event carrying the WWPN, host ID and host name, or nothing if the name lookup
	 * fails.
	 */
	private NISystemEvent generateUnassignedHostPortDeletedEvents(
			NIEventImpl event) {
		
		if (event instanceof NISCSIHostPortDeletedEvent) {
			NISCSIHostPort port = ((NISCSIHostPortDeletedEvent)event).getResourceID();
			NISystemEvent resultEvent = null;
			if (port.getHost() == null) {
				resultEvent = new NISystemEventImpl(
						119,
						1, new Object[] {
								new Long(port.getWWPN()) }, new String[] { NISystemEventConverter.fromWWPN(port
										.getWWPN()) });
			} else {
				String hostName = queryHostName(port.getHost());
				if (hostName != null) {
					resultEvent = new NISystemEventImpl(
							44,
							1, new Object[] {
									new Long(port.getWWPN()), port.getHost() },
							new String[] { NISystemEventConverter.fromWWPN(port
											.getWWPN()), hostName });
				}			
			}
			return resultEvent;
		}
		return null;
	}

	private NISystemEvent generateUnassignedHostPortModifiedEvents(
			NIEventImpl event) {
		if (event instanceof NISCSIHostPortChangedEvent) {
			NISCSIHostPortChangedEvent portChangedEvent = (NISCSIHostPortChangedEvent) event;
			NISCSIHostPort newPort = portChangedEvent.getNewResource();
			NISCSIHostPort oldPort = portChangedEvent.getOldResource();
			// Only two transitions produce events. The first is unassigned to unassigned with a
			// changed block size, address discovery, profile or host type; the second is
			// unassigned to assigned. A port moving from a host to none, or between hosts, returns
			// null.
			if (oldPort.getHost() == null && newPort.getHost() == null) {
				// Block size and address discovery compare as primitives, while profile and host
				// type are compared by calling equals on the old port's values.
				if (oldPort.getLogicalBlockSize() != newPort.getLogicalBlockSize()
				||(oldPort.getAddressDiscovery() != newPort.getAddressDiscovery())
				|| !oldPort.getPortProfile().equals(newPort.getPortProfile())
				|| !oldPort.getHostType().equals(newPort.getHostType())
				) {
					// The event reports only the new port's values; the old values that differed
					// are not included.
					return new NISystemEventImpl(
						120,
						1,
						new Object[] { new Long(newPort.getWWPN()),					
							new Integer(newPort.getLogicalBlockSize()),
							(new Integer(newPort.getAddressDiscovery())), newPort.getPortProfile(),
							newPort.getHostType() },
						new String[] { NISystemEventConverter.fromWWPN(newPort.getWWPN()),
							NISystemEventConverter.fromNILBS(newPort.getLogicalBlockSize()), 
							NISystemEventConverter.fromNIAddressDiscovery(newPort.getAddressDiscovery()),
							newPort.getPortProfile(), newPort.getHostType()});
				}
			} else if (oldPort.getHost() == null
					&& newPort.getHost() != null) {
				String hostName = queryHostName(newPort.getHost());
				if (hostName != null) {
					return new NISystemEventImpl(
								117,
								1, 
								new Object[] { new Long(newPort.getWWPN()),	newPort.getHost() },
								new String[] { NISystemEventConverter.fromWWPN(newPort.getWWPN()), hostName });
				}
			}
		}
		return null;
	}

	/**
	 * Mirrors the delete builder. An unassigned port reports its WWPN, block size, address
	 * discovery, profile and host type, while an assigned port reports its WWPN, host ID and host
	 * name.
	 */
	private NISystemEvent generateUnassignedHostPortCreatedEvents(
			NIEventImpl event) {
		
		if (event instanceof NISCSIHostPortCreatedEvent) {
			NISCSIHostPort port = ((NISCSIHostPortCreatedEvent)event).getResourceID();
			NISystemEvent resultEvent = null;
			if (port.getHost() == null) {
				resultEvent = new NISystemEventImpl(
							118,
							1, new Object[] {
									new Long(port.getWWPN()),
									new Integer(port.getLogicalBlockSize()),
									(new Integer(port.getAddressDiscovery())), 
									port.getPortProfile(),
									port.getHostType(), }, new String[] { NISystemEventConverter.fromWWPN(port.getWWPN()),
									NISystemEventConverter.fromNILBS(port.getLogicalBlockSize()),
									NISystemEventConverter.fromNIAddressDiscovery(port.getAddressDiscovery()),
									port.getPortProfile(),
									port.getHostType() });
			} else {
				String hostName = queryHostName(port.getHost());
				if (hostName != null) {
					resultEvent = new NISystemEventImpl(
								42,
								1, new Object[] {
										new Long(port.getWWPN()), port.getHost() },
								new String[] { NISystemEventConverter.fromWWPN(port
												.getWWPN()), hostName });
				}
			}
			return resultEvent;
		}
		return null;		
		
	}

	/**
	 * Queries a single host ID and returns the name of the first host in the result. An
	 * unsuccessful or empty result and a server exception are each logged as errors and give null,
	 * which callers treat as a reason to skip the event.
	 */
	private String queryHostName(NIHostID hostID) {
		try {
			NIConfigQueryResult result = agent
					.getHostConfigurationService().getHosts(
							new NIHostID[] { hostID });
			if (result.isSuccessful()
					&& !result.getResourceList().isEmpty()) {
				NIHost host = (NIHost) result.getResourceList().get(0);
				return host.getName();
			} else {
				logger.error("Query host failed by " + result.getCode()
								+ ", failed to generate volume mapping to "
								+ "host events.");
				return null;
			}
		} catch (NIServerException e) {
			logger.error("Query host failed by "	+ e+ ", failed to generate "
							+ "host volume mapping events.");
			return null;
		}
	}
	
}
