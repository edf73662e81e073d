/*
 * Delivers NI SNMP traps to the configured receivers through one shared manager instance, which is
 * either reef or non-reef depending on which getter creates it first. Each send first loads the
 * trap settings from the storage plex through the domain service. The settings are cached once a
 * storage plex has been applied. A Trap202 that has not yet been accumulated is queued in a table
 * that a background sender thread holds. Every other trap is wrapped in an NISendableTrap and sent
 * to each configured host. In reef mode, hosts are ip:port strings with a community and an
 * explicit source address; otherwise the plex's host strings are passed on as given.
 */
package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.hwmca.api.SNMPTrapSender;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.application.resource.NIPortInetAddress;
import com.ibm.storage.ess.ni.application.resource.NISNMPSettings;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.jni.mr.NIMRClientInt;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIMrpdDataManager;
import com.ibm.storage.ess.ni.services.NIDomainService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class NISNMPManager {

	private static final Logger 			logger = NILoggerFactory.getLogger(NISNMPManager.class);
	/**
	 * Size of the array filled by niMRGetEssServerIps; only its first entry is used, as the trap
	 * source address.
	 */
	private static final int 	NUMBER_OF_IPS = 2;
	/**
	 * Community used in reef mode when the SNMP settings give no community name.
	 */
	private static final String DEFAULT_COMMUNITY = "public";
	private static final String DELIMITER = ":";
	private NIDomainService domainServices = null;
	/**
	 * True only for instances built by the two-argument constructor. It selects the per-ESS plex
	 * query, host:port parsing, and an explicit source address and community.
	 */
	private boolean reef = false;

	/**
	 * Copied from the storage plex; stays false until a plex is applied, so traps are dropped
	 * before then.
	 */
	private boolean enabled = false;

	/**
	 * Shared with the sender thread, which receives this same table and this manager when it is
	 * constructed.
	 */
	private NITrapAccumulationTable trapAccumulationTable = new NITrapAccumulationTable();
	
	private NIESSID ess = null;

	private NITrapSenderThread trapSenderThread = new NITrapSenderThread(trapAccumulationTable, this);
		
	/**
	 * Created only in reef mode, where it supplies the ESS server IPs.
	 */
	private NIMRClientInt clientInt = null; 

	/**
	 * Set only by extractInfoForReef and used only for reef sends.
	 */
	private String community;
	
	/**
	 * List of the ip addresses obtained in the format Ip:Port <br>
	 * Example:
	 * <p><code>
	 * configuredHosts[0] = 127.0.0.1:162<br>
	 * configuredHosts[1] = 203.0.113.10:999<br>
	 * configuredHosts[...] <br>
	 * </code></p>
	 */			
	private String configuredHosts[] = null;
	
	//To detect if executed methods successfully
	private boolean retrievedTrapSettings = false;
	private NISNMPManager() {
	}

	/**
	 * 
	 * @param domainServices
	 * @param ess
	 */
	private NISNMPManager(NIDomainService domainServices, NIESSID ess) {
		this.domainServices = domainServices;
		this.clientInt = new NIMRClientInt();
		this.ess = ess;
		reef = true;
	}

	
	/**
	 * Shared by both getters: whichever runs first fixes the mode, and the other getter then
	 * returns that same instance.
	 */
	private static NISNMPManager singletonRef = null;

	/**
	 * Creates a non-reef instance with no domain service if none exists; setDomainService must be
	 * called before any settings can load.
	 */
	public synchronized static NISNMPManager getMMSNMPManager() {

		if (singletonRef == null) {
			singletonRef = new NISNMPManager();
		}
		return singletonRef;
	}
	
	

	/**
	 * Creates a reef instance with a null domain service and ESS id; setDomainService and setESSID
	 * supply them later, and the reef plex query uses the ESS id.
	 */
	public synchronized static NISNMPManager getReefSNMPManager() {
		
	
		if (singletonRef == null) {
			singletonRef = new NISNMPManager(null, null);
		}	
		return singletonRef;
	}
	
	
	
	/**
	 * Failures for one host are logged and the loop moves on, so a bad address does not stop
	 * delivery to the remaining hosts.
	 */
	public synchronized void sendNISnmpTrap(NISnmpTrap trap) {
		InetAddress fromAddress   = null;
		String      ips[] = new String[NUMBER_OF_IPS];
		
		// Populate the "enabled" and "configuredHost" fields
		populateSNMPsettings();
		// With SNMP disabled, or no plex read yet, the trap is only logged.
		if (enabled) {
			String trapName = trap.getTrapName();
			boolean accumulated = false;

			// Is this a 202 trap (not accumulated)?
			if (trapName.equals("Trap202") && !trap.isAccumulated()) {
				// Take the 202 Trap, accumulate it (combine with other traps),
				//    and allow thread to create a single send-able SNMPTrap
				accumulateTrap202data((NISnmpTrap202)trap);
				accumulated = true;
			}

			// An accumulated trap is sent even when it is a Trap202, because the flag keeps it
			// from being queued again; every other trap skips the queue.
			if (!accumulated || trap.isAccumulated()) {
				logger.debug_general("NISNMPManager: Sending trap: "+trapName);
			
				//Get the IP of the configured EssServerIp  
				if (reef) {		
					try {
						// Starts from the loopback address that getByName(null) returns, so a
						// source still exists if the ESS server lookup below fails.
						fromAddress = InetAddress.getByName((String) null);
					} catch (UnknownHostException ex) {
						logger.throwable(ex);
					}
					try {
						// On success, the first ESS server IP replaces the loopback source.
						clientInt.niMRGetEssServerIps(ips);
						fromAddress = InetAddress.getByName(ips[0]);
					} catch (Exception ex) {
						logger.error("Failed to construct source IP for trap");
						logger.throwable(ex);
					}
				}
				
				if (configuredHosts != null) {
					// Set the IP Address (for variable binding)
					trap.setHmcIP(getHmcIP());  
					// This must follow setHmcIP. The constructor renders the trap through
					// toString, which embeds the HMC IP, so this order fixes the text that
					// receivers see.
					NISendableTrap sendableTrap = new NISendableTrap(trap);

					for (int i = 0; i < configuredHosts.length; i++) {
						try {
			
							if (reef) {
								int sep = configuredHosts[i].lastIndexOf(DELIMITER);
								SNMPTrapSender.sendTrap(sendableTrap, InetAddress.getByName(configuredHosts[i].substring(0, sep)), Integer.parseInt(configuredHosts[i].substring(sep + 1)), fromAddress, community);
							} else {
								// Non-reef host strings go to the sender unchanged, with no source
								// address or community.
								SNMPTrapSender.sendTrap(sendableTrap,
									configuredHosts[i]);
							}
						} catch (Exception e) {
							logger.error("SnmpTrap; " + trap.getTrapName()
									+ " not sent to address; "
									+ configuredHosts[i]);
							logger.throwable(e);
						}
					}
		
					// Increase the count of SNMP traps sent
					NIMrpdData mrpd = NIMrpdDataManager.getInstance().getMrpdData();
					// Counted once per trap, however many hosts were sent to, and only when the
					// MRPD data is the HMC kind.
					if (mrpd != null && mrpd instanceof NIMrpdHMCData) {
						((NIMrpdHMCData)mrpd).increaseSNMPTrapCount();
					}
				} else {
					logger.debug_general("Error retrieving IPAddresses from StoragePlex, "
							+ trap.getTrapName() + " was not sent");
				}
			}
		} else {
			logger.debug_general("SNMPTraps are disabled in the StoragePlex object, "
					+ trap.getTrapName() + " was not delivered");
		}

	}

	/**
	 * <p>Description: Collect all the needed "ip:port" information <br>
	 * from StoragePlex object and store in a global variables for <p>
	 * later use.
	 */
	public synchronized void populateSNMPsettings() {
	
		NIStoragePlex storagePlex = null;
		NIConfigQueryResult result = null;

		// Queries only until a plex has been applied; after that, settings stay cached until
		// setDomainService clears the flag. A failed or unsuccessful query leaves storagePlex
		// null, so nothing changes and the next call tries again.
		if (!retrievedTrapSettings) {
			if (domainServices != null) {
				try {
					logger.debug_general("Performing domainServices query");
					// Reef mode asks for the plex of the set ESS id; otherwise the no-argument
					// query is used.
					if (reef)
						result = domainServices.getStoragePlex(ess);
					else
						result = domainServices.getStoragePlex();
			
					if (result.isSuccessful()) {
						// Only the first resource in the list is used.
						storagePlex = (NIStoragePlex) result.getResourceList().get(0);
					}

				} catch (Exception ex) {
					logger.throwable(ex);
				} 
			
				setTrapInformation(storagePlex);
			} else {
				logger.error("DomainServices not set in EventManager or EventAgent");
			}
		}
		
	
	}

	private void extractInfoForReef(NIStoragePlex storagePlex) {
		NIPortInetAddress portInetAddresses[] = null;
		NISNMPSettings snmp = storagePlex.getSNMPSettings();
		
		if (snmp != null) {
			portInetAddresses = snmp.getSNMPPortIP();
			if (portInetAddresses != null) {
				configuredHosts =  new String[portInetAddresses.length];
				for (int i = 0; i < portInetAddresses.length; i++) {
					String host = new String(portInetAddresses[i].getIP().getHostAddress()+":"+
							portInetAddresses[i].getPort());
					configuredHosts[i] = host;
				}	

				//Need to send traps "as" community based on the specified community in
				//storageplex. If not set then "public" needs to be used.
				community = snmp.getSNMPCommunityName();
				if (community == null)
					community = DEFAULT_COMMUNITY;
			} else {
				logger.error("NIPortInetAddress[] in NISNMPSettings is null");
			}
		} else {
			logger.error("NISNMPSettings not set in StoragePex object");
		}
	}

	/**
	 * <p>Description: set domain service
	 */
	public synchronized void setDomainService(NIDomainService domainService) {
		this.domainServices = domainService;
		// Forces the next send to query the new service.
		retrievedTrapSettings = false;
	}

	
	/**
	 * <p>Description: set ess
	 */
	public synchronized void setESSID(NIESSID essID) {
		// Does not clear retrievedTrapSettings, so a new id is used only if settings have not
		// loaded yet or setDomainService clears them later.
		this.ess = essID;
	}
	

	/**
	 * <p>Description: Sets the trap information obtained from the StoragePlex<p>
	 */
	public synchronized void setTrapInformation(NIStoragePlex storagePlex) {
			
		// A null plex is ignored and leaves the flag false, so the next populateSNMPsettings call
		// queries again.
		if (storagePlex != null) {
			// Set before extraction, so a plex that lacks SNMP settings still counts as loaded.
			retrievedTrapSettings = true;
	
			if (reef) {
				extractInfoForReef(storagePlex);
			} else {
				configuredHosts = storagePlex.getSNMPAddresses();
			}
			enabled = storagePlex.isSNMPEnabled();
			logger.debug_general("SNMP enabled = " + enabled);
					
			if (configuredHosts == null) {
				logger.debug_general("Do not have any configured hosts to send traps");	
			} else {				
				for (int i = 0; i < configuredHosts.length; i++) {
					logger.debug_general("configuredHosts["+i+"] = "+configuredHosts[i]);		
				}
			}
		}  
	}

	private void accumulateTrap202data(NISnmpTrap202 trap) {
		// Starts the shared sender thread on the first Trap202, then queues the trap's data in the
		// table that was handed to that thread.
		if (trapSenderThread.isAlive() == false) {
			trapSenderThread.start();
		}
		trapAccumulationTable.addTrapData(trap);
	}

	/**
	 * Cached result of getHmcIP; it stays null after a SocketException, so the lookup is retried
	 * on the next send.
	 */
	private String hmcIP = null;
	
	private String getHmcIP() {
		if (hmcIP == null) {
			try {
				// getByName returns null when no eth2 interface exists: no address to list then.
				NetworkInterface ni = NetworkInterface.getByName("eth2");
				Enumeration<InetAddress> addrs = ni == null ? Collections.<InetAddress>emptyEnumeration()
						: ni.getInetAddresses();
				LinkedList<InetAddress> oAddrList = new LinkedList<InetAddress>();

				// IPv4 addresses first, then the others; skip link-local and loopback
				while(addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					
					if (addr.isLinkLocalAddress() || addr.isLoopbackAddress()) {
						continue;
					} else if (addr instanceof Inet4Address) {
						// addFirst puts IPv4 addresses ahead of the others but reverses their
						// order: v4a, v6, v4b become v4b, v4a, v6.
						oAddrList.addFirst(addr);
					} else {
						oAddrList.addLast(addr);
					}
				}
				
				InetAddress[] oAddrs = oAddrList.toArray(new InetAddress[0]);
				
				StringBuffer sb = new StringBuffer();
				for(int i = 0; i < oAddrs.length; i++) {
					sb.append(oAddrs[i].getHostAddress());
					// Separator goes between entries only, never after the last one.
					if (i != (oAddrs.length-1)){
						sb.append(", ");
					}
				}
				
				// An interface with no usable addresses yields an empty string, which is cached
				// and does not trigger the trap's Unknown fallback.
				hmcIP = sb.toString();
			} catch (SocketException e) {
				logger.debug_general("Unable to get eth2 address list.");
				logger.throwable(e);
			}
		}

		return hmcIP;
	}
}
