package com.ibm.storage.ess.ni.eventManager.snmp;

import java.util.Date;
import java.util.Vector;

/****************************************************
 * The thread that sends accumulated SNMP volume bit trap
 * information at intervals.
 **************************************************/
public class NITrapSenderThread extends Thread
{
	public static final long WAIT_INTERVAL = 500;							// The amount of time to wait between checks, in milliseconds.
	private NITrapAccumulationTable trap202Table;   // The Object that contains the data on generated NISnmpTrap202 objects.
	private NISNMPManager snmpManager;				// The SNMP Manager that will actually send the trap.
	private boolean running;							// Whether the thread is running.
	 
	/**
	 * Creates a new NITrapSenderThread (Transmitter thread).
	 * @param trap202Table  the table that accumulates the trap 202 information
	 * @param snmpManager  the SNMP Manager that sends the traps
	 */
	public NITrapSenderThread(NITrapAccumulationTable trap202Table, NISNMPManager snmpManager)
	{
		this.trap202Table = trap202Table;
		this.snmpManager = snmpManager;
		running = true;
		
	}
	
	public void run()
	{
		Vector activeLSSList = null;
		Date trapStartTime = null;
		
		// Start Checker Loop
		while(running)
		{
			try
			{
				// Blocks here until an LSS is active; on interrupt the earlier list, or null, is
				// used.
				activeLSSList = trap202Table.getActiveLssList();  // Get the list of all of the active LSS's.
			}
			catch(InterruptedException e1)
			{ }  // It doesn't matter if the thread is interrupted here.
			
			// Iterates the table's live list while returnTrap removes entries from it, so an
			// element can be skipped in that pass and picked up on a later loop.
			for(int availLss = 0; activeLSSList != null && availLss < activeLSSList.size(); availLss++)
			{
				Integer lssNumberObj = (Integer)activeLSSList.get(availLss);  // Get the current active Logical Subsystem number.
				
				// Can be null if the slot was cleared after the list was read; such an entry is
				// then skipped.
				trapStartTime = trap202Table.getTrapStartTime(lssNumberObj.intValue());  // Get the start time of the trap accumulation.
				
				// Send the accumulated trap once the 5 second accumulation interval has elapsed.
				long curTimeMillis = System.currentTimeMillis();
				// Sends only once more than 5000 ms have passed since the first trap for this LSS,
				// so a trap started at time t goes out on the first check after t+5000.
				if(trapStartTime != null && (curTimeMillis - trapStartTime.getTime()) > 5000L)
				{	
					NISnmpTrap202 trap = trap202Table.returnTrap(lssNumberObj.intValue());   // Get the current trap from the trap table.
					if(trap != null)
					{
						// The end time is set to the moment the interval was judged complete.
						trap.setEndTime(new Date(curTimeMillis));
						trap.setAccumulated();
						snmpManager.sendNISnmpTrap((NISnmpTrap)trap);
					}
				}
			}
			// Polls every 500 ms, so a send can lag the 5-second mark by up to about half a
			// second.
			try{ sleep(WAIT_INTERVAL); } catch(InterruptedException e){}
		}  // End Checker Loop
	}
	
	public void shutDown()
	{
		running = false;
		// The interrupt wakes a blocking wait or sleep so the loop can see running is false.
		interrupt();
	}
}
