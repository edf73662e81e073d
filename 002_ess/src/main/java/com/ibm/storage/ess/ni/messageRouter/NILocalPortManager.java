/*
 * Hands out local port numbers for outbound connections from a fixed pool of 35 consecutive ports,
 * by default 1760 to 1794, or starting at the debug_local_port system property when set. A single
 * shared instance tracks each port's state in NILocalPort objects; getLocalPort claims the first
 * free port, freeLocalPort returns one to the pool and discardLocalPort keeps one busy.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;

public class NILocalPortManager implements NIESSNIConstants 
{
	private static final int MAX_PORTS = 35;
	private static final int BASE_PORT_VALUE = 1760;  
	private final static String DEBUG_BASE_OUTBOUND_PORT = "debug_local_port";
	private static NILocalPortManager portManager = null;
	private static final Logger logger = NILoggerFactory.getLogger(NIRoutingTableEntry.class);
	/**
	 * Index i holds port base plus i, fixed when the manager is built; later base changes do not
	 * renumber them.
	 */
	private NILocalPort[] ports = new NILocalPort[MAX_PORTS];
	/**
	 * Zero means not yet initialized.
	 */
	private static int basePortValue = 0;
	
	/**
	 * Constructor
	 */
	private NILocalPortManager( )
	{
		initializeBasePortValue();		
		for ( int i =0 ; i < MAX_PORTS ; i++)
		{
			ports[i] = new NILocalPort(getBasePortValue()+i);	
		}			
	}
	
	/**
	 * getPortManager - singleton
	 * @return NILocalPortManager
	 */
	protected synchronized static NILocalPortManager getPortManager()
	{
		if ( portManager == null )
		{
			portManager = new NILocalPortManager();
		}
			
		return portManager;		
	}
	
	/**
	 * getLocalPort
	 * @return int
	 */
	protected synchronized int getLocalPort()
	{		
		int port = findLocalPort();
		
		// Zero means every port was busy; all are then freed, including discarded ones, and the
		// scan repeats.
		if ( port == 0 )
		{
			// Free all ports and try to find an available port again
			logger.warning("Freeing Local Ports: " + getPortManager().toString());
			
			freeAllPorts();
			port = findLocalPort();
		}
		
		if ( port == 0 )
		{
			logger.error("No Available Ports: " + getPortManager().toString());
		}	
		
		return port;
	}
	
	/**
	 * freeLocalPort
	 * @param port
	 */
	protected synchronized void freeLocalPort(int port)
	{		
		// A port number outside the pool is ignored without error.
		for ( int i =0 ; i < MAX_PORTS ; i++)
		{			
			if ( ports[i].getPortNumber() == port )
			{
				ports[i].setAvailable();	
				return;
			}
		}						
	}	
	
	/**
	 * discardLocalPort
	 * @param port
	 */
	protected synchronized void discardLocalPort(int port)
	{		
		for ( int i =0 ; i < MAX_PORTS ; i++)
		{			
			if ( ports[i].getPortNumber() == port )
			{
				// A discarded port stays busy until getLocalPort finds the pool exhausted and
				// frees every port.
				ports[i].setUnavailable();	
				return;
			}
		}						
	}
	
	/**
	 * @return the states of all local ports
	 */
	public synchronized String toString()
	{		
		StringBuffer buf = new StringBuffer();
		
		for ( int i =0 ; i < MAX_PORTS ; i++)
		{
			buf.append(ports[i].toString());
		}	
		
		return buf.toString();
	}
	
	/**
	 * setBasePortValue
	 * @param value
	 */
	protected static synchronized void setBasePortValue(int value)
	{
		basePortValue = value;
	}
	
	/**
	 * getBasePortValue
	 * @return the first local port number
	 */
	protected static synchronized int getBasePortValue()
	{
		initializeBasePortValue();
		return basePortValue;
	}
	
	/**
	 * checkPortStates()
	 */
	private void checkPortStates()
	{		
		for ( int i = 0 ; i < MAX_PORTS ; i++)
		{
			if ( ports[i].isUnknownWait() )
			{
				ports[i].setUnknown();				
			}			
		}
	}
	
	/**
	 * private method used to free ports.
	 */
	private void freeAllPorts()
	{
		for ( int i = 0 ; i < MAX_PORTS ; i++ )
		{
			ports[i].setAvailable();
		}
	}
	
	/**
	 * findLocalPort
	 * @return int
	 */
	private int findLocalPort()
	{
		// Scans from index 0 and claims the first available port; with base 1760 and indexes 0 to
		// 2 busy it marks and returns 1763, and it returns 0 if none is free.
		int l_port = 0;
		int loop = 0;
		
		do 
		{
			if ( ports[loop].isAvailable() )
			{				
				ports[loop].setUnavailable();
				l_port = ports[loop].getPortNumber();
			}
			
			++loop;
			
		}
		while ( l_port == 0 && loop < MAX_PORTS );
		
		return l_port;
	}		
	
	/**
	 * initializeBasePortValue
	 */
	private static void initializeBasePortValue()
	{
		// Runs only while the value is still 0, so the property is read at first use.
		if ( basePortValue == 0 )
		{
			if ( System.getProperty(DEBUG_BASE_OUTBOUND_PORT) == null )
			{
				setBasePortValue(BASE_PORT_VALUE);
			}
			else
			{
				// A non-numeric property value makes parseInt throw NumberFormatException out of
				// the constructor or getBasePortValue.
				setBasePortValue(Integer.parseInt(System.getProperty(DEBUG_BASE_OUTBOUND_PORT)));			
			}
		}
	}
}
