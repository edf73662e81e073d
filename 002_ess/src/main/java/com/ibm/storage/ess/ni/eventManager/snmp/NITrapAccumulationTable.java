package com.ibm.storage.ess.ni.eventManager.snmp;

import java.util.Date;
import java.util.Vector;

/*********************************************************************
 * The NITrapAccumulationTable is used internally to manage SNMP volume
 * information traps.  This table collects Volume Bit Information (SNMP
 * Trap 202) from some or all of the volumes in a logical subsystem before
 * they are transmitted.  The NITrapSenderThread chooses when a logical
 * subsystem's volume bit information is ready to be transmitted.  In order
 * to prevent many events being sent out during a short amount of time, the
 * accumulated volume information of a logical subsystem is sent once per
 * interval rather than once per received trap.
 *******************************************************************/
public class NITrapAccumulationTable
{
	/**
	 * Indexed directly by LSS number, so every LSS number must lie in 0 to 255 or array access
	 * throws.
	 */
	private NISnmpTrap202[] trapTable;					// This array contains the Trap 202 Information, indexed by LSS number.
	/**
	 * Holds Integer LSS numbers, added once when an LSS first enters the table and removed when
	 * its trap is returned.
	 */
	private Vector activeLssList;						// This Vector contains a list of logical subsystem numbers for each active (first appearance) volume.
	private static final int MAX_LSS_NUM = 256;		
	
	public NITrapAccumulationTable()
	{
		trapTable = new NISnmpTrap202[MAX_LSS_NUM];
		activeLssList = new Vector();
		for(int i = 0; i < trapTable.length; i++)
		{
			trapTable[i] = null;
		}
	}
	
	/**
	 * Adds volume bit information about a particular volume to the
	 * trap table.  If this is the first time that a LSS has been seen in the table
	 * since the last event for the logical subsystem was sent, the volume information
	 * is stored in the table and the LSS is added to the list of active logical
	 * subsystems.  If the logical subsystem has previously been seen this interval,
	 * the corresponding set volume is performed in the table for the correct logical
	 * subsystem.
	 * @param trap the volume bit information
	 */
	public void addTrapData(NISnmpTrap202 trap)
	{
		Date date = new Date();  // Used for the start and end times when they get reset.
		NISnmpTrap202 holder = null;  // Used for a reference to cloned object.
		
		int lssNumber = trap.getLssNumber();   // Get the logical subsystem number of the LSS that the trap object contains.
		Integer lssNumberObj = new Integer(lssNumber);
		
		synchronized(trapTable)  // Enter critical section to get the information from the table.
		{

			// A null slot means no accumulation is open for this LSS in the current interval.
			holder = trapTable[lssNumber];  // Check to see if this is the first trap with the logical subsystem. If it is, the field is null.
			
			if(holder == null)  // If this is the first time the trap is being seen, the data is just inserted into the table.
			{
				// The table keeps a clone, so the caller's trap can be reset below without
				// changing the stored copy.
				holder = trap.shallowClone();  // Clone the necessary information into a holding trap.
				
				// Reset the times and volume bit information for the trap sent into the method.
				trap.setVolumeBit(trap.getVolumeID());  // Set the correct volume bit.
				trap.setStartTime(date);
				trap.setEndTime(date);
				// The caller's trap is marked accumulated so it is not processed again on its own
				// path.
				trap.setAccumulated();  // Mark the trap as accumulated so it does not go through further processing.
				
				// Add the cloned data to the table.
				holder.setStartTime(date);
				
				// Only the clone carries the interval start time that the sender thread compares
				// against.
				trapTable[lssNumber] = holder;
				
				// Lock order is trapTable then activeLssList; returnTrap edits the list while
				// holding only trapTable.
				synchronized(activeLssList)
				{
					activeLssList.add(lssNumberObj);  // Add the logical subsystem number to the growable list of active LSS's.
					// Wakes a sender thread blocked in getActiveLssList.
					activeLssList.notifyAll();  // Notify listeners that there is a new element in the list.
				}
			}
			else  // If this is not the first time data with this LSS is seen, the data is modified appropriately.
			{
				holder.setVolumeBit(trap.getVolumeID());  // Set the correct volume bit.
			}
		}
	}
	
	
	
	/**
	 * Returns the start time of the interval that a particular LSS's accumulated volumes
	 * started being accumulated.
	 * @param lssNumber The LSS number whose start time is being checked.
	 * @return the start time of a logical subsystem's accumulation, or null if it is not in the table
	 */
	public Date getTrapStartTime(int lssNumber)
	{
		Date toRet = null;
		NISnmpTrap202 holder = null;
		
		synchronized(trapTable)
		{
		// Read while holding the trapTable lock; returns null once returnTrap has cleared the
		// slot.
		holder = trapTable[lssNumber];

		if(holder == null)
		{
			return null;
		}
		else
		{
			toRet = holder.getStartTime();
		}
		}
		return toRet;
	}
	
	/**
	 * Gets a collection of the logical subsystems that have 1 or more volumes collected
	 * during an interval.
	 * @return the list of active logical subsystems
	 */
	public Vector getActiveLssList() throws InterruptedException
	{
		// Blocks until at least one LSS is active. It returns the live list, not a copy, so
		// callers see later adds and removes.
		synchronized(activeLssList)
		{
			// Make sure that there is an available LSS before checking the list.
			while(activeLssList.isEmpty())
			{
				activeLssList.wait();  // Wait on the object monitor for an active LSS to appear.
			}
			return activeLssList;
		}
	}
	
	
	/**
	 * Returns an SNMP trap 202 type object.  This method is usually used when 
	 * the volumes gathered for a logical subsystem need to be sent out (dealt with)
	 * somehow.
	 * 
	 * @param lssNumber the logical subsystem number of the trap 202 volume bit information to be returned
	 * @return the trap 202 containing the volume bit information
	 * @see NISnmpTrap202
	 */
	public NISnmpTrap202 returnTrap(int lssNumber)
	{
		NISnmpTrap202 toRet = null;	
		Integer lssInt = new Integer(lssNumber);
		
		synchronized(trapTable)
		{
			// The slot must be non-null or this throws. The trap is returned only if volumes were
			// accumulated, but the slot is cleared either way.
			if(trapTable[lssNumber].areVolsAccumulated())
			{
				toRet = trapTable[lssNumber];
			}
			trapTable[lssNumber] = null;  // Release the held references.	
			// Removing an Integer object, not an index, so remove(Object) is used and the matching
			// LSS number is removed.
			activeLssList.remove(lssInt);
		} // End synchronize block
		return toRet;
	}
}
