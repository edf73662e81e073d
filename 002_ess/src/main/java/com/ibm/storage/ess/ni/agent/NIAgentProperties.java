/*
 * Reads this agent's type code from a properties file and derives the platform flags that the
 * is... accessors return. The static initializer loads once at class initialization. If the system
 * property FILE_NAME is unset, the type defaults to NI_CLIENT. Otherwise the named path is read
 * from the file system, falling back to a classpath resource. setupFacts computes every flag once
 * right after a load, so the accessors report the type as loaded rather than re-reading it. If
 * loading fails, propertiesLoaded stays false and each getAgentType call tries again.
 */
package com.ibm.storage.ess.ni.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class NIAgentProperties 
{
	private static final Logger logger = NILoggerFactory.getLogger(NIAgentProperties.class);
	
	private static boolean is1750 = false;
	private static boolean is2107 = false;
	private static boolean isHMC = false;
	private static boolean is1750HMC = false;
	private static boolean is1750CEC = false;
	private static boolean is2107HMC = false;
	private static boolean is2107CEC = false;
	
	/**
	 * Numeric codes stored under the agentType key. Both SSMC and MC count as management consoles
	 * in setupFacts.
	 */
	public interface AGENT_TYPE
	{
		public static final int UNKNOWN 			= 0;
		public static final int ONLINE_1750_CEC 	= 4;
		public static final int ONLINE_1750_SSMC	= 1;
		public static final int ONLINE_2107_CEC		= 2;
		public static final int ONLINE_2107_MC		= 3;
		public static final int OFFLINE_WORKSTATION = 10;
		public static final int NI_CLIENT			= 12;
	}
	
	private static Properties properties = new Properties();
	private static boolean propertiesLoaded = false;
	
	static
	{
		try
		{
			// Exceptions are logged rather than thrown, so a bad file cannot stop the class from
			// initializing; the flags then stay false.
			loadProperties();
		}
		catch(Exception e)
		{
			logger.throwable(e);
		}
	}
	
	public final static int getAgentType()
	{
		if(!propertiesLoaded)
			loadProperties();
		
		try
		{
			// A missing key falls back to "0", and a non-numeric value lands in the catch. For
			// example, agentType=3 gives ONLINE_2107_MC, which sets is2107, isMC and is2107MC.
			return Integer.parseInt(properties.getProperty(TYPE, Integer.toString(AGENT_TYPE.UNKNOWN)));
		}
		catch(NumberFormatException nfe)
		{
			// Zero equals AGENT_TYPE.UNKNOWN.
			return 0;
		}
	}
	
	public static final String FILE_NAME = "com.ibm.storage.ess.ni.agent.properties";
	
	
	private static synchronized void loadProperties()
	{
		InputStream is = null;
		try
		{
			String fileName = System.getProperty(FILE_NAME);
			if(fileName == null)
			{
				//no properties file given, default to the client type
				properties.setProperty(TYPE, Integer.toString(AGENT_TYPE.NI_CLIENT));
			}
			else
			{
				File file = new File(fileName);
				// An existing file path wins. Otherwise Class.getResourceAsStream resolves the
				// name, relative to this package unless it starts with a slash.
				if(file.exists())
					is = new FileInputStream(file);
				else
					is = NIAgentProperties.class.getResourceAsStream(fileName);
					
				if(is == null)
					throw new IOException("Properties file not found: " + fileName);
				properties.load(is);
			}
			// Must be set before setupFacts, whose getAgentType calls would otherwise call
			// loadProperties again.
			propertiesLoaded = true;
			setupFacts();
			
		}
		catch(IOException ex)
		{
			logger.throwable(ex);
		}
		finally
		{
			if(is != null)
			{
				try
				{
					// Close failures are ignored because the properties have already been read or
					// the load already failed.
					is.close();
				}
				catch(IOException ioe)
				{
					
				}
			}
		}
	}
	
	/**
	 * This will set the various booleans used to set functionality of this agent
	 */
	private static void setupFacts()
	{
		is1750 = ((getAgentType() == AGENT_TYPE.ONLINE_1750_CEC) || (getAgentType() == AGENT_TYPE.ONLINE_1750_SSMC));
		is2107 = ((getAgentType() == AGENT_TYPE.ONLINE_2107_CEC) || (getAgentType() == AGENT_TYPE.ONLINE_2107_MC));
		isHMC = ((getAgentType() == AGENT_TYPE.ONLINE_1750_SSMC) || (getAgentType() == AGENT_TYPE.ONLINE_2107_MC));
		is1750HMC = getAgentType() == AGENT_TYPE.ONLINE_1750_SSMC;
		is1750CEC = getAgentType() == AGENT_TYPE.ONLINE_1750_CEC;
		is2107HMC = getAgentType() == AGENT_TYPE.ONLINE_2107_MC;
		is2107CEC = getAgentType() == AGENT_TYPE.ONLINE_2107_CEC;
	}
	
	public static boolean is1750()
	{
		return is1750;
	}
	
	public static boolean is2107()
	{
		return is2107;
	}
	
	public static boolean isMC()
	{
		return isHMC;
	}
	
	public static boolean is1750MC()
	{
		return is1750HMC;
	}
	
	public static boolean is1750CEC()
	{
		return is1750CEC;
	}
	
	public static boolean is2107MC()
	{
		return is2107HMC;
	}
	
	public static boolean is2107CEC()
	{
		return is2107CEC;
	}
	
	private final static String TYPE = "agentType";
	

	
	/**
	 * Prints the resolved type code, for example 12 when no properties file is named.
	 */
	public static void main(String args[])
	{
		System.out.println(getAgentType());
	}
	
	
}
