/*
 * Builds the node metadata file that the message router reads, using facts queried from the RMC
 * subsystem. createMessageRouterMetaDataFile picks one of two collection paths from the agent
 * type: type 2 reads IBM.EssServer, a management server class and IBM.NetworkInterface, while type
 * 3 reads IBM.EssHMC and IBM.NetworkInterface and records the HMC count. Each path opens its own
 * RMC session, fills the serverName, domainGroup, rawStoragePlex, ip1 and ip2 fields through the
 * private setters, and closes the session. The fields are then written in one call, with a fixed
 * "*" storage plex mode. startIPCheckThread later reuses the interface parsing on a background
 * thread that keeps overwriting ip1 and ip2, which getLocalIPs reads.
 */
package com.ibm.storage.ess.ni.utilPrograms;

import com.ibm.rsct.rmc.McSession;
import com.ibm.rsct.rmcjni.McApi;
import com.ibm.rsct.rmcjni.McQueryRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CuException;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaDataFile;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***************************************
NINodeAgent :  The NINodeAgent queries RMC for the following and writes the result into the node metadata file.
	1.Query	IBM.EssServer 
	--gets domain group (raw),  serverName 
	2.Query	IBM.ManagementServer or IBM.MCP
	-- gets the storage plex name, if the reported HMC address is a known HMC address. 
	3.Query	IBM.NetworkInterface 
	-- gets the two local IP addresses; startIPCheckThread keeps refreshing them. 
*****************************************/

public class NINodeAgent
{
	
	private final static Logger logger = NILoggerFactory.getLogger(NINodeAgent.class);
	/**
	 * Exit status that main uses for any failure, whatever the negative code that caused it.
	 */
	private static final int INVALID_ARGUE_VALUE_FROM_RAS = 10;
	/**
	 * Cleared by startIPCheckThread so the periodic queries that follow stay quiet, while the
	 * one-time setup keeps logging.
	 */
	private boolean needLogging = true; // only log in initial call.
	
    private String fileNamePath = null;
	
	private String serverName = null;
	
	private InetAddress ip1 = null;
	
	private InetAddress ip2 = null;
	
	private String domainGroup = null;
	
	private String rawStoragePlex = null;
	/**
	 * Passed to writeData as the last argument on every write.
	 */
	private static final String FIELD_MODE_STORAGE_PLEX = "*";
	private int numOfHMCs = -1; // stays -1 unless the HMC query is processed
	
	
	public NINodeAgent()
	{
		super();
		
		
		 // The target path comes only from this system property; if it is missing the constructor
		 // just logs, and the later write receives a null path.
		 fileNamePath = System.getProperty("NodeDataFileProperty");
		 if(fileNamePath == null)
		 {
			 logger.error("Node data file not specified.");
		 }
		 else
		 {
			 logger.debug_general("Metadata file = " + fileNamePath);
		 }
	}

	public static void main(String[] args)
	{
		int returnedErrCode = -1;
		NINodeAgent nodeAgent = new NINodeAgent();
		returnedErrCode = nodeAgent.createMessageRouterMetaDataFile();
		if(returnedErrCode == 0)
		{	
			logger.debug_general("System exit and the exit code is " + returnedErrCode);
			// Exit 0 only when the write returned 0, or returned -4, which
			// createMessageRouterMetaDataFile turns into 0.
			System.exit(returnedErrCode);
		}
		else
			{
			logger.error(" System exit and the exit code is " + INVALID_ARGUE_VALUE_FROM_RAS);	
			System.exit(INVALID_ARGUE_VALUE_FROM_RAS); // Always write the bad value.
			}
	}
	
	public int createMessageRouterMetaDataFile()
	{
		
		// Any other agent type skips both collection paths, so the file is written with every
		// field still null.
		if (NIAgentProperties.getAgentType() == 2)
		{
			getLparNodeData();
		}
		else if (NIAgentProperties.getAgentType() == 3)
		{
			getHmcNodeData();
			// Must follow getHmcNodeData, because numOfHMCs is only set while the EssHMC response
			// is processed.
			saveNumOfHMCs();			
		}
		
		int errCode = 0;
		try
		{
			//Write meta data file
			NIMessageRouterMetaDataFile file = new NIMessageRouterMetaDataFile(true,fileNamePath);
			
			// Fields not found by the queries are passed as null; writeData reports problems
			// through a negative return value rather than an exception.
			errCode = file.writeData(getServerName(), getIPAddress1(), getIPAddress2(), getDomainGroup(), 
					      getRawStoragePlex(), FIELD_MODE_STORAGE_PLEX);			
			file.close();
			if( errCode  < 0 )
			{
				logger.error("Fail to get correct values from RAS,  Error Code = ["+errCode+"]"+ ", system will exit");				
				// Only -4 is downgraded to success; every other negative code is returned
				// unchanged and main turns it into exit status 10.
				if( errCode == -4 )// FAIL_STORAGE_NAME
                {
				    logger.debug_general("Ignoring error "+ "FAIL_STORAGE_NAME.");
	                errCode = 0;
	            }
			}	
		}
		catch(Exception e)
		{
			logger.error("Unable to create message router meta data file.");
			logger.throwable(e);
			// An exception while writing also maps to 10, so callers never see a partial code.
			errCode =  INVALID_ARGUE_VALUE_FROM_RAS;
		}
		return errCode;
	}
	
	public void startIPCheckThread()
	{
		// Cleared before the thread starts, so even the thread's first query runs without debug
		// logging.
		needLogging = false;
		
		logger.debug_general("Starting IP monitor thread");
		
		// The thread runs forever and keeps only IBM.NetworkInterface current; the other fields
		// keep their setup values.
		TimedQuery timedQuery = new TimedQuery("IBM.NetworkInterface");
		timedQuery.start();
	}
	/**
	 * Returns a new two-element array holding the current ip1 and ip2, which the IP monitor thread
	 * may have replaced since setup; the wait argument is not read.
	 */
	public InetAddress[] getLocalIPs(int wait)
	{
		InetAddress[] ipArray = new InetAddress[2];
		ipArray[0] = getIPAddress1();
		ipArray[1] = getIPAddress2();
		
		return ipArray;
	}
	//This method retrieves information about node. This method is only called when 
	//setting up metadata file.
	private void getLparNodeData()
	{
		// A failed connect yields handle 0, and the queries below still run against that handle.
		long session = startSession();
		McQueryRsp[] pSelectResponse = null;
		McQueryRsp[] pSelectResponseMc = null;
		McQueryRsp[] pSelectResponseMcp = null;
		McQueryRsp[] pSelectNiResponse = null;
		try
		{
			// All four queries run before any check, so each one, including the retry loop in
			// executeQuery, completes even when an earlier one failed.
			pSelectResponse = executeQuery(session,"IBM.EssServer");
			pSelectResponseMc = executeQuery(session,"IBM.ManagementServer");
			pSelectResponseMcp = executeQuery(session,"IBM.MCP");
			pSelectNiResponse = executeQuery(session,"IBM.NetworkInterface");
			// Without the server or interface data nothing is set, and the file is later written
			// with null fields.
			if( pSelectResponse == null || pSelectNiResponse == null )
			{
				return;
			}
			processServerQuery(pSelectResponse);

			// The management server response wins whenever it is non-null; IBM.MCP is read only as
			// a fallback and is otherwise ignored.
			if(pSelectResponseMc != null)
			{
				logger.debug_general("Query IBM.ManagementServer successfully.");
				processMsQuery(pSelectResponseMc);
			}
			else if(pSelectResponseMcp != null)
				{
				logger.debug_general("Query IBM.MCP successfully.");
				processMsQuery(pSelectResponseMcp);
				}
			
			processNiQuery(pSelectNiResponse); 
		}
		catch(Exception e)
		{
			logger.error("General Exception in creation of meta data file attributes.");
			logger.throwable(e);
		}
		finally
		{
			endSession(session);
		}
	}
	
	private void getHmcNodeData()
	{
		// Same shape as getLparNodeData, but the HMC classes are read and the HMC-specific parsers
		// handle the results.
		long session = startSession();
		McQueryRsp[] pSelectResponse = null;
		McQueryRsp[] pSelectNiResponse = null;
		
		try
		{
			pSelectResponse = executeQuery(session,"IBM.EssHMC");
		
			pSelectNiResponse = executeQuery(session,"IBM.NetworkInterface");
			
			// Returning here leaves numOfHMCs at -1, so saveNumOfHMCs leaves the marker file
			// untouched.
			if( pSelectResponse == null || pSelectNiResponse == null )
			{
				return;
			}
			
			processHmcQuery(pSelectResponse);

			processHmcNiQuery(pSelectNiResponse); 
		}
		catch(Exception e)
		{
			logger.error("Error processing queries for HMC.");
			logger.throwable(e);
		}
		finally
		{
			endSession(session);
		}
		
	}
	
	/**
	 * Runs a select on every resource of the given class and returns the raw responses, or null
	 * when RMC returned nothing, any response carried an error, or an RMC exception was caught.
	 */
	private McQueryRsp[] executeQuery(long session, String attachTo)
	{
		if(needLogging)
		{
			logger.debug_general("Executing query for ." + attachTo);
		}
		McQueryRsp[] pSelectResponse = null;
		boolean retry;
		// Makes sure the "not available" message is logged only once, however many 10-second
		// retries follow.
		boolean disTryHandled = false;
		try
		{
			do
			{
				retry = false;
				pSelectResponse =
					McApi.queryPSelect_BP(
						session,
						attachTo,
						null,
						null);
				if(pSelectResponse == null)
				{
					logger.error("Error reading from RMC.  pSelectResponse = null "  + attachTo);
				}
				else
				{
					// The null check in the loop condition stops the scan at the first error,
					// because that error clears the whole result below.
					for(int i=0;pSelectResponse != null && i<pSelectResponse.length;i++)
					{
						if(pSelectResponse[i].hasError())
						{
							logger.error(
								"Error reading from RMC.  RMC Error Msg = " + pSelectResponse[i].getErrorMessage()
									+ " for RM  " + attachTo + " response number " +  i);
						
							//if the resource is not available yet, log once
							//and keep retrying until it comes up.
							if(pSelectResponse[i].getError().getErrorId() == 0x0004000A)
							{
								
								if(!disTryHandled)
								{
									logger.debug_general(attachTo + "  not available.  Looping until " + attachTo + "  is available.");
									disTryHandled = true;
								}
								retry = true;
								// This error id is the only one that retries, waiting 10 seconds
								// each time; the loop has no retry limit.
								Thread.sleep(1000 *10);
							}
							// A single failed entry discards the whole response set, so callers
							// see null. After a retryable error the select is issued again and
							// replaces this null.
							pSelectResponse = null;
						}
					}
			}
																							
		}while(retry);
			
		}	
		catch(CuException e)
		{
			logger.error("Exception reading from RMC.  RMC Error Msg = " + e.getErrorData().getErrorMessage());
			logger.throwable(e);
		}
		catch(InterruptedException e)
		{
			// An interrupted retry sleep ends the loop, and null is returned.
			logger.throwable(e);
		}
		if(needLogging)
		{
			logger.debug_general("Query for ." + attachTo + "  has completed.");
		}
		return pSelectResponse;
	} // executeQuery
	
	/**
	 * Builds the server name by joining the parsed MTMS string with the server attribute; for
	 * example, a parsed string "ABC" and server "0" give "ABC0", and "ABC" alone becomes the
	 * domain group.
	 */
	private void processServerQuery(McQueryRsp[] pSelectResponse)
	{
		logger.debug_general("Extracting info for domain group and server name from IBM.EssServer.");
		String storageFacImgMTMS = null;
		String serverName = null;
		// If several responses carry these attributes, the last one read wins.
		for(int i=0;i<pSelectResponse.length;i++)
		{
			for(int j=0;j<pSelectResponse[i].getAttributes().length;j++)
			{
				if(pSelectResponse[i].getAttributes()[j].getName().equals("storageFacilityImageMTMS"))
				{
					storageFacImgMTMS = ((CtString)pSelectResponse[i].getAttributes()[j].getValue()).getData();
				} // if storageFacilityImageMTMS
				if(pSelectResponse[i].getAttributes()[j].getName().equals("server"))
				{
					serverName = pSelectResponse[i].getAttributes()[j].getValue().toString();
				} // if server 
			} //end for
		} //end for pSelectResponse[].
		// Both attributes are required; if either is missing the fields keep their earlier values.
		if(storageFacImgMTMS==null||serverName==null)
		{
			logger.error("Unable to find storageFacilityImageMTMS attribute in SFI query result.");
		}
		else
		{
			NIMtmsParser miniParser = new NIMtmsParser(storageFacImgMTMS);
			String essniStr = miniParser.getESSNIString();
			// A parsed string that contains "Unknown" clears both fields instead of leaving older
			// values.
			if( essniStr.indexOf("Unknown") < 0 )
			{
				setServerName(essniStr+serverName);
				setDomainGroup(essniStr);
			}
			else
			{
				setServerName(null);
				setDomainGroup(null);
				logger.error("Unable to parse correct server name / Domain Group name from RAS MTMS (" + storageFacImgMTMS
						+ ")");
			}

		}
	}
	
	/**
	 * For each response, keeps the first known HMC address from HMCAddIPs and, when one exists,
	 * derives the plex name from that response's HMCName.
	 */
	private void processMsQuery(McQueryRsp[] pSelectResponse)
	{
		logger.debug_general("Extracting info for storage plex from IBM.ManagementServer or IBM.MCP.");
		String HMCName = null;
		String HMCAddIPs = null;
		String plexName  = null;
		for(int i=0;i < pSelectResponse.length;i++)
		{
			for(int j=0;j<pSelectResponse[i].getAttributes().length;j++)
			{
				if(pSelectResponse[i].getAttributes()[j].getName().equals("HMCAddIPs"))
				{
					HMCAddIPs = ((CtString)pSelectResponse[i].getAttributes()[j].getValue()).getData();
					logger.debug_general("HMCAddIPs value = " + HMCAddIPs);
					// Leaves null when no address in the list matches, so the plex check below is
					// skipped for this response.
					HMCAddIPs = parseForHmcIP(HMCAddIPs);
				}
			} //end for
			for(int j=0;j<pSelectResponse[i].getAttributes().length;j++)
			{
				if(pSelectResponse[i].getAttributes()[j].getName().equals("HMCName"))
				{
					HMCName =  ((CtString)pSelectResponse[i].getAttributes()[j].getValue()).getData();
				} // if HMCName
			} //end for
			// HMCName and HMCAddIPs persist across responses, so a later response without these
			// attributes is evaluated with the previous values.
			if (HMCAddIPs != null)
			{
				if (isIpHMC1(HMCAddIPs))
				{
				plexName = parseForStoragePlexName(HMCName);
				logger.debug_general("storageplex   " + plexName);
				}
			}
			
		} //end for pSelectResponse
		
		// A missing HMC name takes priority over a missing plex name in the error reported; the
		// stored plex is left unchanged in both cases.
		if(HMCName==null)
		{
			logger.error("Unable to find HMCName attribute in Management Server query result.");
		}
		else if(plexName==null)
		{
			logger.error("Unable to find valid HMC IP Address in Management Server query result.");
		}			
			else
			{
				setRawStoragePlex(plexName);
			}
		
	}
	
	//Returns the first address in the comma separated list that is a known HMC address.
	private String parseForHmcIP(String HMCAddIPs)
	{
		// StringTokenizer splits on commas only, so a token with surrounding spaces does not match
		// the exact comparisons in isIpHMC1.
		String ipAddStr = null;
		StringTokenizer strTok = new StringTokenizer(HMCAddIPs,",");
		while(strTok.hasMoreElements() && ipAddStr == null)
		{
			String tempIpAdd = (String) strTok.nextElement();
			if (isIpHMC1(tempIpAdd))
			{
				ipAddStr = tempIpAdd;
			}
		} //  while strTok parse IP
		
		return ipAddStr;
	} 

	/**
	 * Exact string comparison against a fixed set of addresses; no parsing or normalizing is done.
	 */
	private boolean isIpHMC1(String ip)
	{
		return (ip.equals("172.16.0.3") ||
				ip.equals("172.17.0.4") ||
				ip.equals("192.168.160.3") ||
				ip.equals("192.168.240.4") ||
				ip.equals("10.235.0.3") ||
				ip.equals("10.236.0.4") ||
				ip.equals("203.0.113.3") ||
				ip.equals("203.0.113.4")	);
	}
	//Extracts the storage plex name from the HMC name; returns "" if none is found.
	private String parseForStoragePlexName(String HMCName)
	{
		
		// The first form accepts a bracketed token, a dash, then "*" and a token; the second
		// accepts two tokens joined by "*", with optional spaces around the separators in both.
		String pattern1 ="\\[[a-zA-Z0-9]+\\]\\s*\\-\\s*\\*\\s*[a-zA-Z0-9]+";
		String pattern2 ="[a-zA-Z0-9]+\\s*\\*\\s*[a-zA-Z0-9]+";
		String removePattern = "[^a-zA-Z0-9\\*]"; //remove all but digits, letters and *
		Pattern p = Pattern.compile(pattern1+"|"+pattern2);
		
		Matcher m = p.matcher(HMCName);
		String plexName = "";
		// Only the first match is used, and brackets, dashes and spaces are stripped: "[AB1] - *
		// XY2" becomes "AB1*XY2", and "SF1 * P2" becomes "SF1*P2".
		if(m.find())
		{		
			plexName = m.group();
			plexName = plexName.replaceAll(removePattern, "");
		}
		return plexName;
	}
        
	/**
	 * Reads the local MTMS from the first output line of getHMCVPD -a, then scans the IBM.EssHMC
	 * responses to name this HMC and choose the plex.
	 */
	private void processHmcQuery(McQueryRsp[] pSelectResponse)
	{

		logger.debug_general("Extracting info for HMC from IBM.EssHMC."); 
		String HMCName = null;
		String plexName  = null;
		String hmcNumber  = null;
		String HMCMTMS = null;
		String localMTMS = null;
		Process process = null;
		BufferedReader in = null;
		
		try
		{
			// If the command fails, localMTMS stays null and the scan below still runs, but no
			// response can match it.
			process = Runtime.getRuntime().exec("getHMCVPD -a");
	        
	        in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        
	        localMTMS = in.readLine();
	        
	        // An empty command output ends the method early, before numOfHMCs, the server name,
	        // the plex and the "HMC" domain group are set.
	        if( localMTMS == null )
	        {
	        	return;
	        }
	        
	        logger.debug_general("local   " + localMTMS);
		}
		catch(Exception e)
		{
			logger.throwable(e);
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();	
				}
				catch(IOException e)
				{
					logger.throwable(e);	
				}
			}
			if(process != null)
			{	
				try
				{
					// The child process's three standard streams are closed explicitly after
					// reading.
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();
				}
				catch(IOException e)
				{
					logger.throwable(e);
				}
			}
		}
	
		boolean hostMTMSFound = false;
		// The number of IBM.EssHMC responses is the HMC count that saveNumOfHMCs later checks.
		numOfHMCs = pSelectResponse.length;
		
		for(int i = 0; i < pSelectResponse.length; i++)
		{		

			for(int j = 0; j < pSelectResponse[i].getAttributes().length; j++)
			{
				String attrName = pSelectResponse[i].getAttributes()[j].getName();	
				CtDataType attrValue = pSelectResponse[i].getAttributes()[j].getValue();
			
				if(attrName.equals("hardwareManagementConsoleNumber"))
				{
					// hmcNumber and HMCMTMS are not reset per response, so a response lacking an
					// attribute reuses the previous response's value.
					hmcNumber = attrValue.toString();
				}
				else if(attrName.equals("hardwareManagementConsoleMTMS"))
				{
					HMCMTMS = attrValue.toString();
				}
			}
			
			// The plex value is the MTMS of the response numbered "1"; if several carry that
			// number, the last one wins.
			if(hmcNumber != null 
					&& hmcNumber.equals("1"))
			{
				plexName = HMCMTMS;
			}
			
			// Only the first response whose MTMS equals the local MTMS names this host; for
			// example, number "2" becomes server name "HMC2".
			if(!hostMTMSFound 
				&& HMCMTMS != null
				&& HMCMTMS.equals(localMTMS))
			{
				HMCName = hmcNumber;
				hostMTMSFound = true;
			}
		} //end for pSelectResponse
		
		if(HMCName != null)
		{
			setServerName("HMC"+HMCName);
		}
		else
		{
			logger.error("Unable to find HMC name from query result.");
		}
		
		if(plexName != null)
		{
			setRawStoragePlex(plexName);
		}
		else
		{
			logger.error("Unable to find peer domain for HMC.");
		}
		
		// Set unconditionally, even when the name or the plex could not be found.
		setDomainGroup("HMC");
	}
	
	
	private InetAddress string2InetAddress(String s)
	{
		// This could only mean that we got wrong value or RAS could not get a valid IP address.
		if(s == null || "0.0.0.0".equals(s))
		{
			s = "127.0.0.1";
			if(needLogging)
			{
				logger.warning("Fail to get ip1 value from RAS interface, So we set it to default value["+s+"]");
			}
		}
		InetAddress address = null;
		try
		{
			address = InetAddress.getByName(s);
		}
		catch(Exception e)
		{
			logger.warning(" the invalid ip1String is ["+s+"]");
			logger.throwable(e);
		}
		if(address == null)
		{
			/* Fall back to the default IP address. */
			address = NIMessageRouterMetaData.getDefaultIPAddress();	
		}
		return address;
	} // string2InetAddress
	
	private void processNiQuery(McQueryRsp[] pSelectResponse) throws UnknownHostException
	{
		//This method is also called by the monitor thread, which does not log.
		if (needLogging)
		{
			logger.debug_general("Extracting info for IP addresses from IBM.NetworkInterface."); 
		}
		String ip1String = null;
		String ip2String = null;
		String eth = null;
		// The interface name is read in its own pass before the address pass, so the attribute
		// order within a response does not matter.
		for(int i=0;i<pSelectResponse.length;i++)
		{
			for(int j=0;j<pSelectResponse[i].getAttributes().length;j++)
			{
				if(pSelectResponse[i].getAttributes()[j].getName().equals("Name"))
				{
					eth = ((CtString)pSelectResponse[i].getAttributes()[j].getValue()).getData();
				}
			} //end for
			for(int j=0;j<pSelectResponse[i].getAttributes().length;j++)
			{
				if(pSelectResponse[i].getAttributes()[j].getName().equals("IPAddress"))
				{
					CtDataType theValue = pSelectResponse[i].getAttributes()[j].getValue();
					if(eth != null)
					{
						// en0 fills the first address and en1 the second; other interfaces are
						// ignored. If several responses share a name, the last one read wins.
						if(eth.equals("en0"))
						{
							ip1String = ((CtString)theValue).getData();
						}
						else if(eth.equals("en1"))
						{
							ip2String = ((CtString)theValue).getData();
						}	
					}
				} // if IPAddress
			} //end for
		} //end for pSelectResponse[].
		// An interface that was not found is still written, as the loopback fallback from
		// string2InetAddress.
		setIPAddress1(string2InetAddress(ip1String));
		setIPAddress2(string2InetAddress(ip2String));
	} // processNiQuery.
	
	private void processHmcNiQuery(McQueryRsp[] pSelectResponse) throws UnknownHostException
	{
		//This method is also called by the monitor thread, which does not log.
		if (needLogging)
		{
			logger.debug_general("Extracting HMC info for IP addresses from IBM.NetworkInterface."); 
		}
		String ip1String = null;
		String ip2String = null;
		String eth = null;
		for(int i=0;i<pSelectResponse.length;i++)
		{
			for(int j=0;j<pSelectResponse[i].getAttributes().length;j++)
			{
				if(pSelectResponse[i].getAttributes()[j].getName().equals("Name"))
				{
					eth = ((CtString)pSelectResponse[i].getAttributes()[j].getValue()).getData();
				}
			} //end for
			for(int j=0;j<pSelectResponse[i].getAttributes().length;j++)
			{
				if(pSelectResponse[i].getAttributes()[j].getName().equals("IPAddress"))
				{
					CtDataType theValue = pSelectResponse[i].getAttributes()[j].getValue();
					
					if(eth != null)
					{
						// On the HMC, eth0 maps to the first address and eth3 to the second, the
						// reverse of the order these branches are tested.
						if(eth.equals("eth3"))
						{
							ip2String = ((CtString)theValue).getData();
						}
						else if(eth.equals("eth0"))
						{
							ip1String = ((CtString)theValue).getData();
						}	
					}
				} // if IPAddress
			} //end for
		} //end for pSelectResponse[].
		setIPAddress1(string2InetAddress(ip1String));
		setIPAddress2(string2InetAddress(ip2String));
	} // processHmcNiQuery.
	
	
	private void setServerName(String serverName)
	{
		this.serverName = serverName;		
	}

	private void setRawStoragePlex(String rawName)
	{
		this.rawStoragePlex = rawName;
	}

	private void setDomainGroup(String domainGroup)
	{
		this.domainGroup = domainGroup;		
	}
	
	private void setIPAddress1(InetAddress ip1)
	{
		this.ip1 = ip1;
	}
	
	private void setIPAddress2(InetAddress ip2)
	{
		this.ip2 = ip2;
	}
	
	private String getRawStoragePlex()
	{
		return rawStoragePlex;
	}
	
	private String getServerName()
	{
		return serverName;
	}
	
	private String getDomainGroup()
	{
		return domainGroup;
	}	
	
	private InetAddress getIPAddress1()
	{
		return ip1;
	}
	
	private InetAddress getIPAddress2()
	{
		return ip2;
	}
	
	/**
	 * Returns 0 when the session cannot be created; callers pass that value on without checking
	 * it.
	 */
	private long startSession()
	{
		McSession session = null;
		long handle = 0;
		try
		{
			logger.debug_general("Connecting to RMC");
			try
			{
				// The session's native handle is returned; the McSession object itself is not
				// kept.
				session = new McSession(null,1,null,null);
				handle  = session.getHandle(); 
			}
			catch(CuException e)
			{
				logger.error("Unable to connect to RMC.");
				logger.throwable(e);
			}		
		}
		catch(Exception e)
		{	
			logger.error("General Exception in creation of meta data file attributes.");
			logger.throwable(e);
		}
		return handle;
	}
	
	/**
	 * Errors while closing are only logged, so a failed close never hides the outcome of the
	 * query.
	 */
	private void endSession(long handle)
	{
		try
		{
			McApi.endSession(handle);
		}
		catch(Exception e)
		{
			logger.error("Error closing RMC session.");
			logger.throwable(e);
		}
	}
	
	/**
	 * Background refresher: re-queries the named class roughly every 33 seconds on one session,
	 * and opens a new session after any failure.
	 */
	private class TimedQuery extends Thread
    {
    	private McQueryRsp[] pSelectResponse = null;
    	private String attachTo;
    	private long session;
    	
    	public TimedQuery(String attachTo)
    	{
    		this.attachTo = attachTo;
    	}
    	
    	public void run()
    	{
    		long prevHandle = 0;
    		long startTime;
    		
    		// The outer loop owns the session lifetime; the inner loop repeats queries until an
    		// exception escapes to the catch below.
    		while (true)
    		{
    			session = startSession();
    			try
    			{
        			while (true)
        			{
        				startTime = System.currentTimeMillis();
        				pSelectResponse = executeQuery(session,attachTo);
        				try
        				{
        					// Throwing here ends the inner loop, so the session is closed and,
        					// after a minute, replaced with a new one.
        					if (pSelectResponse == null)
        					{
        						logger.error("Unable to retrieve local information");
        						throw new Exception("Refresh handle");
        					}
        					
        					if (NIAgentProperties.getAgentType() == 2)
        					{
        						processNiQuery(pSelectResponse);
        					}
        					else if (NIAgentProperties.getAgentType() == 3)
        					{
        						// Both processors replace ip1 and ip2 each cycle, the same fields
        						// getLocalIPs reads.
        						processHmcNiQuery(pSelectResponse);
        					}
        					
						} catch (UnknownHostException e) 
						{
							logger.error("Error while processing response");
							logger.throwable(e);
						}
						
        				long queryTime = System.currentTimeMillis() - startTime;
        				// The sleep pads each cycle to 33 seconds from the start of the query; for
        				// example, a 5000 ms query sleeps 28000 ms, while a query that takes 32
        				// seconds or longer is followed by no sleep.
        				if (queryTime < 32000)
        				{
        					try
        					{
        						Thread.sleep((32000-queryTime)+1000);
        					}
        					catch (InterruptedException e){}
        				}
        			}
    			}
    			catch (Exception e) 
				{
    				logger.error("Error processing queries for HMC.");
    				logger.throwable(e);
				} 
    			finally
    			{
    				logger.debug_general("Closing RMC handle : " + session);
    				// A zero handle means the connect failed, so no close is attempted.
    				if (session != 0)
    				{
    					endSession(session);
    				}
    			}
    			
    			try
				{
    				//Wait before opening a new session and querying again.
    				Thread.sleep(60000);
				} 
    			catch (InterruptedException e)
				{
    				logger.throwable(e);
				}
    		}
    	}
   }
	
	/**
	 * Keeps a marker file in step with the HMC count found by processHmcQuery.
	 */
	private void saveNumOfHMCs()
	{
		logger.debug_general("Number of HMCs found is " + numOfHMCs);
		File file = null;
		try
		{
			file = new File("/opt/essni/etc/dualHMCsConfigured");
			// The marker file exists only while exactly two HMCs are reported; any other count
			// removes it, and an unknown count leaves it as it is.
			if (numOfHMCs == 2)
			{
				file.createNewFile();
			}
			else if (numOfHMCs >= 0)
			{
				file.delete();
			}
		}
		catch (Exception e)
		{
			logger.error("Error handling dualHMCs file");
			logger.throwable(e);
		}
		
		
	}
}
