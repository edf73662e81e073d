package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.NIPhysConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIBatteryConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NICECEnclosureConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIFanConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIFanSenseConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIHMCEnclosureConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIIOEnclosureConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NILPARPartitionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NINetworkPortConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIPPSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIRPCConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIRackEnclosureConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIServerConverter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.resource.NIVersion;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCNetworkAddressResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.resource.NIStorageServerImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIHMCNetworkAddressResultImpl;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Implementation for the physical configuration service interface.
 * This class will retrieve physical configuration information
 * from the HMC.
 *
 */
public class NIHMCPhysicalConfigurationServiceAgent extends 
NIPhysConfigServiceAgent implements NIPhysicalConfigurationService
{
	// logger
	private Logger logger = 
		NILoggerFactory.getLogger(
			NIHMCPhysicalConfigurationServiceAgent.class);
	
	// agent for singleton usage
	private static NIHMCPhysicalConfigurationServiceAgent agent = null;
	
	// wait flag
	private static volatile boolean wait = false;
	
	// wait starting time
	private static volatile long waitStartingTime = 0;

	/**
	 * Constructor
	 *
	 */
	private NIHMCPhysicalConfigurationServiceAgent()
	{
	
	}

	
	/**
	 * Retrieves the singleton agent
	 * @return - agent
	 */
	public static NIHMCPhysicalConfigurationServiceAgent
	getInstance()
	{
		// Locks on the class object so that concurrent first callers cannot each create an
		// instance; only the first caller to find agent null constructs it.
		synchronized(NIHMCPhysicalConfigurationServiceAgent.class)
		{
			if (agent == null)
			{
				agent = new NIHMCPhysicalConfigurationServiceAgent();
			}
		}
		
		// Read outside the lock, but by this point agent has been set, either by this call or an
		// earlier one, and it is never reset to null.
		return agent;
	} // getInstance
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getRackEnclosures()
	 */
	@Override
	public NIConfigQueryResult getRackEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// no filtering, all racks are queried
		return executeQuery("IBM.EssRack", 
							null, new NIRackEnclosureConverter());
	} // getRackEnclosures

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getCECEnclosures()
	 */
	@Override
	public NIConfigQueryResult getCECEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// no filtering, all cec enclosures are queried
		return executeQuery("IBM.EssCECDrawer", 
							null, new NICECEnclosureConverter());		
	} // getCECEnclosures

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getIOEnclosures()
	 */
	@Override
	public NIConfigQueryResult getIOEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// no filtering, all io enclosures are queried
		return executeQuery("IBM.EssIODrawer", 
							null, new NIIOEnclosureConverter());		
	} // getIOEnclosures

	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getIOEnclosures()
	 */
	@Override
	public NIConfigQueryResult getIOEnclosures(NIIOPort port)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// filter by the I/O Enclosure that the given port
		// is a part of
		
		// parse out the location code of the io drawer
		String location = port.getLocation();
		// Keeps everything before the first dash, so a port location of "A1-B2-C3" yields "A1",
		// taken to be the drawer's location code. A location with no dash is used whole.
		String ioDrawerLocationPrefix = location.split("-")[0];
		
		// create the filter string
		StringBuffer whereQuery = new StringBuffer();

		// build the where clause
		whereQuery.append("locationCode");
		// The prefix is compared with "==", an exact match, unlike the "=?" comparison used for
		// the MTMS in getStorageServers.
		whereQuery.append("==");
		
		// The prefix is inserted between quotes without escaping, so a quote character in the
		// location would end the string literal early.
		whereQuery.append(
				"\"" + ioDrawerLocationPrefix + "\"");
		
		// Only drawers whose locationCode equals the prefix are returned. If no drawer matches,
		// the result may be empty.
		return executeQuery("IBM.EssIODrawer", 
				whereQuery.toString(), new NIIOEnclosureConverter());		

		
	} // getIOEnclosures
	
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getHMCEnclosures()
	 */
	@Override
	public NIConfigQueryResult getHMCEnclosures()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// no filtering, all hmc enclosures are queried
		return executeQuery("IBM.EssHMC", 
							null, new NIHMCEnclosureConverter());		
	} // getHMCEnclosures
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getProcessorComplexEnclosures()
	 */
	@Override
	public NIConfigQueryResult getProcessorComplexEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// This agent never serves processor complex enclosures; callers must handle
		// NIUnsupportedException.
		throw new NIUnsupportedException("Unsupported Command");
	} // getProcessorComplexEnclosures


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getPrimaryPowerSupplyFRUs()
	 */
	@Override
	public NIConfigQueryResult getPrimaryPowerSupplyFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// No where clause is passed, so every EssPPS resource is returned and essId is not used.
		return executeQuery("IBM.EssPPS", 
							null, new NIPPSConverter());
	} // getPrimaryPowerSupplyFRUs


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getRackPowerControlCardFRUs()
	 */
	@Override
	public NIConfigQueryResult getRackPowerControlCardFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		return executeQuery("IBM.EssRPC", 
						null, new NIRPCConverter());
	} // getRackPowerControlCardFRUs

	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getBatteryFRUs()
	 */
	@Override
	public NIConfigQueryResult getBatteryFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		return executeQuery("IBM.EssBattery", 
						null, new NIBatteryConverter());
	} // getBatteryFRUs
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getFanFRUs()
	 */
	@Override
	public NIConfigQueryResult getFanFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		return executeQuery("IBM.EssFanTray", 
				null, new NIFanConverter());
		
	} // getFanFRUs

	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getFanSenseFRUs()
	 */
	@Override
	public NIConfigQueryResult getFanSenseFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		return executeQuery("IBM.EssFanSense", 
						null, new NIFanSenseConverter());
	} // getFanSenseFRUs
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getDDMPacks()
	 */
	@Override
	public NIConfigQueryResult getDDMPacks(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws here; the message says DDM packs are only available in offline mode.
		throw new NIUnsupportedException(
			"getDDMPacks() is only supported when operating in offline mode.");
	} // getDDMPacks


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getNetworkPorts()
	 */
	@Override
	public NIConfigQueryResult getNetworkPorts()
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException
{
	// filter by the port type of the network port
	StringBuffer whereQuery = new StringBuffer();

	// build the where clause
	whereQuery.append("portType");
	// Gives the clause "portType==1", so only HA ports with port type 1 are converted as network
	// ports.
	whereQuery.append("==");
	whereQuery.append(1);
	
	return executeQuery("IBM.EssHAPort", 
						whereQuery.toString(), 
						new NINetworkPortConverter());
		
} // getNetworkPorts

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getStorageServers()
	 */
	@Override
	public NIConfigQueryResult getStorageServers()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// The cast picks the array overload; a null array means no filter, so every server is
		// returned.
		return getStorageServers((NIStorageServerID[])null);
	} // getStorageServers

	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getStorageServers(com.ibm.storage.ess.ni.identifiers.NIStorageServerID[])
	 */
	@Override
	public NIConfigQueryResult getStorageServers(NIStorageServerID[] ids)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		
		// Stays null when ids is null, and executeQuery then runs without a filter. An empty array
		// gives an empty string instead.
		String whereQuery = null;
		
		// check for null.
		if (ids != null)
		{
			// build a where query from the supplied ID's
			StringBuffer where = new StringBuffer();
			// The MTMS of each ID is reformatted to the RAS form before it goes into the query.
			NIMtmsParser ess = null;
			
			// loop thru the ID's
			for (int i = 0; i < ids.length; i++)
			{
				// create an MTMS parser
				ess = new NIMtmsParser(ids[i].getESSID().toString());
				
				// check for first element
				if (i != 0)
				{
					where.append(" OR ");
				}
				
				// add to the query
				where.append("storageFacilityImageMTMS");
				where.append("=?");
				where.append("\"");
				where.append(ess.getRASString());
				where.append("\"");
				where.append(" AND ");
				where.append("server");
				where.append("==");
				where.append(ids[i].getServerNumber());
			}
		
			// set it
			whereQuery = where.toString();
		}
		
		// run the query, use remote by default
		NIConfigQueryResult result = executeQuery("IBM.EssServer",
				whereQuery, new NIServerConverter(), NIMcSessionManager.remoteSession);
		
		// run through and fill out values that can be obtained by a second
		// query.  First check to see if we were successful in the first
		// query.
		if (result.isSuccessful() == true)
		{
			// create a partition converter
			NILPARPartitionConverter partitionConverter = 
				new NILPARPartitionConverter();
			
			// Servers come back as a raw list and are cast to NIStorageServerImpl one at a time
			// below.
			List esss = result.getResourceList();
			
			// cache some values, so we don't overhit the hmc
			
			NIVersion version = null;
			// These values are kept across loop passes. A server without its own lookup receives
			// whatever was left from an earlier server.
			String bundleVersion = null;
			
			// loop thru and fill in the results
			for (int i = 0; i < esss.size(); i++)
			{
				// Each pass fills in fields the first query left unset, then copies them to later
				// servers in the same ESS so that the HMC is asked only once per ESS.
				NIStorageServerImpl ess = 
					(NIStorageServerImpl)esss.get(i);

				// check for need to set license ic version
				if (ess.getSetMethods().contains("setLICVersion") == false)
				{
					// Later servers whose ESS id equals this one receive the same value in the
					// loop below, so their own set check is skipped.
					NIESSID essid = ess.getID().getESS();
						
						// after a failed request, further requests are
						// skipped until 10 minutes have passed.
						if(wait == false ||
							(System.currentTimeMillis() - waitStartingTime) >=
								(1000 * 60 * 10))  
						{
							
							// Any failure, including an empty result list or a failed cast, leads
							// to a null version. In that case the wait window starts.
							try
							{
									// retrieve the image level info for the
									// license ic.
									version = 
										(NIVersion)
										((NIConfigQueryResult)executeQueryAction("IBM.EssServerPartition", 
																				essid, 
																				partitionConverter, 
																				"queryRunningImageLevel",
																				partitionConverter.toQueryImageLevelAction(),
																				NIConfigQueryResultImpl.class,
																				NIMcSessionManager.remoteSession)).getResourceList().get(0);
							}
							catch(Exception e)
							{
								// cause from exception is not important at this point.  set null.
								version = null;
							}
							
							
							// check to see if we received a vaild version
							if (version != null)
							{
								// we did, we did not hit the exception
								// this either means no error condition on
								// the query or that the error condition
								// has cleared.						
								wait = false;
								
								// clear the counter
								waitStartingTime = 0;
								
								
							}
							else
							{
								// we did hit the exception, start the
								// timer
								if (wait == false ||
									(System.currentTimeMillis() - waitStartingTime) >=
										(1000 * 60 * 10))
								{
									// A failure starts the window, and a failed retry after it
									// expires moves the start time forward.
									wait = true;
									waitStartingTime = System.currentTimeMillis();
								}
							}
						}
						
						// set it
						ess.setLICVersion(version);
						
						// set on all other ess's that may be in the same 
						// lpar.
						for (int j = i+1; j < esss.size(); j++)
						{
							// Only servers after index i are updated, because earlier servers have
							// already been handled.
							NIStorageServerImpl other = 
								(NIStorageServerImpl)esss.get(j);
							// A match sets the field, so when the outer loop reaches that server
							// its set-method check sees it as done.
							if (other.getID().getESS().equals(essid) == true)
							{
								// A null version is copied as well, so every server in the same
								// ESS gets the same result.
								other.setLICVersion(version);
							}
						}
					
				} // set license ic version
				
				// set bundle version if it isn't there
				if (ess.getSetMethods().contains("setBundleVersion") == false)
				{
					// The bundle version is taken from the storage facility image, which is looked
					// up by ESS id through the NIESSConverter query format.
					NIESSID essid = ess.getID().getESS();					
					// build a query to query the ess to retrieve the
					// bundle version
					
					// filter by the ess id
					String queryString =
						createIdQueryString(
							new NIESSID[] { essid },  new NIESSConverter());
					
					// retrieve the bundle version
					try
					{
						// try to grab the storage image. it may not exist or
						// have a valid bundle version.
						bundleVersion = 
							((NIESS)executeQuery(
									"IBM.EssStorageFacilityImage", 
									queryString, new NIESSConverter(), NIMcSessionManager.remoteSession).getResourceList().get(0)).getBundleVersion();
					}
					catch(Exception e)
					{
						// If the image is missing or the query fails, the bundle version becomes
						// null rather than failing the whole call.
						bundleVersion = null;
					}
					
					// set it
					ess.setBundleVersion(bundleVersion);
					
					// set on all other ess's that may be in the same 
					// lpar.
					for (int j = i+1; j < esss.size(); j++)
					{
						// The same per-ESS copy is done for the bundle version.
						NIStorageServerImpl other = 
							(NIStorageServerImpl)esss.get(j);
						// ESS ids are compared with equals, so servers in the same ESS match even
						// when they are separate id objects.
						if (other.getID().getESS().equals(essid) == true)
						{
							// The shared value, null included, is copied to each later server in
							// the same ESS.
							other.setBundleVersion(bundleVersion);
						}
					}
				}
				
												
				// set mcp version
				if (ess.getSetMethods().contains("setMCPVersion") == false)
				{
					// Reset so that a LIC version left from an earlier pass is not reported as the
					// MCP version when the wait window skips the query.
					version = null;
					// This uses the same queryRunningImageLevel action as the LIC lookup, but with
					// the OS-level parameters.
					NIESSID essid = ess.getID().getESS();		
					// after a failed request, further requests are
					// skipped until 10 minutes have passed.

					if(wait == false ||
						(System.currentTimeMillis() - waitStartingTime) >=
							(1000 * 60 * 10))  
					{
						
						// This shares the wait flag with the LIC query, so a failure in either one
						// holds back both for ten minutes (600000 ms).
						try
						{
							// retrieve the image level info
							version = 
								(NIVersion)
								((NIConfigQueryResult)executeQueryAction("IBM.EssServerPartition", 
																		essid, 
																		partitionConverter, 
																		"queryRunningImageLevel",
																		partitionConverter.toQueryOSLevelAction(),
																		NIConfigQueryResultImpl.class,
																		NIMcSessionManager.remoteSession)).getResourceList().get(0);
							
						}
						catch(Exception e)
						{
							// cause from exception is not important at this point.  set null.
							version = null;
						}
						
						
						// check to see if we received a vaild version
						if (version != null)
						{
							// we did, we did not hit the exception
							// this either means no error condition on
							// the query or that the error condition
							// has cleared.						
							wait = false;
							
							// clear the counter
							waitStartingTime = 0;
							
						}
						else
						{
							// we did hit the exception, start the
							// timer
							wait = true;
							// Unlike the LIC branch, this restarts the ten-minute window on every
							// failure, even if a window is already running.
							waitStartingTime = System.currentTimeMillis();
						}
					}
					
					// set it
					ess.setMCPVersion(version);
					
					// set on all other ess's that may be in the same 
					// lpar.
					for (int j = i+1; j < esss.size(); j++)
					{
						// The same per-ESS copy is done for the MCP version.
						NIStorageServerImpl other = 
							(NIStorageServerImpl)esss.get(j);
						// The copy goes only to servers whose ESS id is equal to this one.
						if (other.getID().getESS().equals(essid) == true)
						{
							// Null is copied too, when the query was skipped or failed.
							other.setMCPVersion(version);
						}
					}
				}
			}
		}
		
		// When the first query did not succeed, the result is returned as is, without any
		// follow-up lookups.
		return result;
	} // getStorageServers

	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getFrontOpPanelFRUs()
	 */
	@Override
	public NIConfigQueryResult getFrontOpPanelFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws; this FRU type is not used on 2107.
		throw new NIUnsupportedException("Not used in 2107");
	} // getFrontOpPanelFRUs

	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getPSFFRUs()
	 */
	@Override
	public NIConfigQueryResult getPSFFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws; this FRU type is not used on 2107.
		throw new NIUnsupportedException("Not used in 2107");
	} // getPSFFRUs

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getRearOpPanelFRUs()
	 */
	@Override
	public NIConfigQueryResult getRearOpPanelFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws; this FRU type is not used on 2107.
		throw new NIUnsupportedException("Not used in 2107");
	} // getRearOpPanelFRUs


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getSFPFRUs()
	 */
	@Override
	public NIConfigQueryResult getSFPFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws; this FRU type is not used on 2107.
		throw new NIUnsupportedException("Not used in 2107");
	} // getSFPFRUs


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getStorageEnclosureMidplaneFRUs()
	 */
	@Override
	public NIConfigQueryResult getStorageEnclosureMidplaneFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws; this FRU type is not used on 2107.
		throw new NIUnsupportedException("Not used in 2107");
	} // getStorageEnclosureMidplaneFRUs

	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#modifyFRU(com.ibm.storage.ess.ni.application.resource.NIFRU)
	 */
	@Override
	public NIConfigResult modifyFRU(NIFRU updatedResource)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// FRUs cannot be modified through this agent; the call always throws.
		throw new NIUnsupportedException("Not used in 2107");
	} // modifyFRU

	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getStorageServers(com.ibm.storage.ess.ni.identifiers.NIESSID)
	 */
	@Override
	public NIConfigQueryResult getStorageServers(NIESSID essID)
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException
	{
		// Only the NIStorageServerID[] overload is supported; the NIESSID overload always throws.
		throw new NIUnsupportedException("Not used in 2107");
	} // getStorageServers


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getPassword(com.ibm.storage.ess.ni.identifiers.NIStorageServerID)
	 */
	@Override
	public NIConfigQueryResult getPassword(NIStorageServerID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws; passwords are not available through this agent.
		throw new NIUnsupportedException("Not used in 2107");
	} // getPassword

	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService#getFRUs(com.ibm.storage.ess.ni.identifiers.NIFRUID[])
	 */
	@Override
	public NIConfigQueryResult getFRUs(NIFRUID[] id) 
		throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException
	{
		// Always throws; FRUs cannot be looked up by id here.
		throw new NIUnsupportedException("Not used in 2107");
	} // getFRUs
	
	
	/**
	 * Retrieves the network address for the HMC
	 * @return NIHMCNetworkAddress
	 */
	@Override
	public NIHMCNetworkAddressResult[] getHMCNetworkAddress() 
		throws NIUnavailableServerException, NIServerException,
				NIUnsupportedException, NIUnauthorizedServerException
	{	
		// This stays null until a failure is recorded. A null result at the end means success.
		NIHMCNetworkAddressResultImpl result = null;
		
		// host name of the first address found
		String hostName = null;
		
		// hmc number derived from the server name
		int hmcNumber = 
			NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 
				1 :
				2;
            
		// addresses of the public interface
		InetAddress addresses[] = null;
		// Any server name other than "HMC1", including a different case, gives HMC number 2.
		try {
			// look up the public interface
			NetworkInterface ifc = NetworkInterface.getByName("eth2");
			// A null interface means no eth2 exists. This is reported as failure code 2, not as an
			// exception.
			if (ifc != null) {
			    // collect the interface's addresses
			    Enumeration elements = ifc.getInetAddresses();
			    // The addresses are gathered into a Vector first, because their count is not known
			    // ahead of time.
			    Vector vaddr = new Vector();                               
			    // The Enumeration is raw, so each element is cast to InetAddress when it is added.
			    while (elements.hasMoreElements()) {
			    	// The order of the addresses depends on the interface enumeration; the first
			    	// one supplies the host name.
			    	vaddr.add((InetAddress)elements.nextElement());
			    }
			    // copy them into an array
			    if (vaddr.size() > 0) {
			    	// The array is only created when at least one address exists. Otherwise it
			    	// stays null.
			    	addresses = new InetAddress[vaddr.size()];
			    	// copyInto fills the array, which is exactly the size of the Vector.
			    	vaddr.copyInto(addresses);
			    	// host name for the result
			    	hostName = addresses[0].getHostName();
			    }
			} else  {
				// The failure is logged here and then reported through the result, not thrown.
				logger.error("there was no eth2");
				// Failure result: success false, code 2, and no host name or addresses.
				result = new NIHMCNetworkAddressResultImpl(
						false,
						2L,
						hmcNumber,
						null, null);
			}
		} catch (SocketException ex) {
			// A SocketException gives the same failure result as a missing eth2.
			logger.error("socket exception while trying to get eth2 network interface");
			// The full exception is logged, because the result only carries code 2.
			logger.throwable(ex);
			// Same failure values as the missing-eth2 branch: false, 2, and null host name and
			// addresses.
			result = new NIHMCNetworkAddressResultImpl(
				false,
			2L,
			hmcNumber,
			null, null);
		} 
		// no failure recorded, report the addresses found
		if (result == null) {
			// If eth2 exists but has no addresses, this still reports success, with a null host
			// name and null addresses.
			result = new NIHMCNetworkAddressResultImpl(
					true,
					0L,
					hmcNumber,
					hostName,
					addresses);
		}
		
		// There is always exactly one element, for this HMC only.
		return new NIHMCNetworkAddressResult[] { result };
	} // getHMCNetworkAddress

}
