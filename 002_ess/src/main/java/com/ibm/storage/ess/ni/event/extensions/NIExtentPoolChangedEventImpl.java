package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap223;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap227;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIExtentPoolImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;
import java.util.Vector;

/**
 * A change event carrying the old and new extent pool, plus any SNMP traps that setData builds
 * from the difference between them.
 */
public class NIExtentPoolChangedEventImpl extends NIExtentPoolEventImpl implements NIExtentPoolChangedEvent, NIEventExtractionConstants
{
   /**
    * Standard ECSD event logger.
    */
   private static final Logger logger = NILoggerFactory
         .getLogger(NIExtentPoolChangedEventImpl.class);
   
    private static final long   serialVersionUID = 1L;

    private NIExtentPool        oldResource;

    private NIExtentPool        newResource;
    
    /**
     * Shared by all instances and built lazily, with no synchronization; concurrent first calls
     * may build it twice but get equal contents.
     */
    private static volatile Class[] listenerTypes = null;
    
    private Vector trapVector = new Vector();

    /**
     * The no-argument form leaves the pools null until setData runs, so the getters and setData's
     * comparisons depend on that order.
     */
    public NIExtentPoolChangedEventImpl()
    {
    }

    public NIExtentPoolChangedEventImpl(NIExtentPool oldResourceIn,
            NIExtentPool newResourceIn)
    {
        oldResource = oldResourceIn;
        newResource = newResourceIn;
        
        // Java will get the timestamp from system at time of
        // creation.
        
        this.date  = Calendar.getInstance().getTime();    
    }

    /**
     * Parses the raw event data.
     *
     * Header layout:
     *   0-3    endian flag for the array (all zero = big endian)
     *   4-7    offset of the second extent pool, relative to byte 20 (big endian)
     *   8-11   read but not used (big endian)
     *   12-15  endian flag for the extent pool details (all zero = big endian)
     * The old extent pool starts at byte 20, the new one and the MTMS
     * string at byte 20 plus the offset.
     */
    @Override
    public void setData(byte[] dataAreaIn)
    {
        NIByteArray               nibytearray = new NIByteArray(dataAreaIn);
        boolean                   detailOneBig;
        boolean                   headerIsBigEndian;
        int                       secondHeaderOffset;
        boolean                   detailsAreBigEndian;
        String                    mtms;
 
        detailOneBig                =   nibytearray.extractBooleanZeroTrue(0);
        // This sets the default byte order for later reads from the whole array; the header ints
        // below always pass big endian explicitly.
        nibytearray.setBigEndian(detailOneBig);
        headerIsBigEndian           =   true;
         
        // The offset is measured from byte 20, not from the start of the array.
        secondHeaderOffset          =   nibytearray.extractInt(4, headerIsBigEndian);

        // The value is discarded, but four bytes at offset 8 must still exist or the read throws.
        nibytearray.extractInt(8, headerIsBigEndian);

        detailsAreBigEndian         =   nibytearray.extractBooleanZeroTrue(12);


        // Create first NIExtentPool
        oldResource = extractNIExtentPool(nibytearray, 20, detailsAreBigEndian);

        // Create second NIExtentPool
        newResource = extractNIExtentPool(nibytearray, 20+secondHeaderOffset, detailsAreBigEndian);

        // The MTMS string is read at the same start as the new pool; the limit of 18 bytes is
        // NI_MTMS_STRLEN plus a terminator.
        mtms = nibytearray.extractString(20+secondHeaderOffset, (NI_MTMS_STRLEN+1));

		// The string is only logged here when null; processing goes on, and the traps below
		// receive whatever value was read.
		if(mtms == null)
		{
            logger.warning("String mtms is null, dumping stack trace...");

			// dump current stack trace
			logger.throwable(new Throwable());
		}
		
        // Rebuilt on every call, so parsing again drops the traps from the earlier parse.
        trapVector = new Vector();
        
        // The cast means setData needs NIExtentPoolImpl as the concrete pool type, or it throws
        // ClassCastException.
        if (   oldResource.getExtentStatus() != newResource.getExtentStatus() 
            && ((NIExtentPoolImpl)newResource).getNumSpaceEfficientVolumes() > 0   )
        {
            NISnmpTrap223             snmpTrap;
            snmpTrap            =   new  NISnmpTrap223(newResource, mtms);
            trapVector.add(snmpTrap);
        }
        
        // The trap is raised only when the ESE status changes to 1 or 10.
        if (   oldResource.getEseStatus() != newResource.getEseStatus()
            && (   newResource.getEseStatus() == 1 
                || newResource.getEseStatus() == 10 ))
        {
            NISnmpTrap227             snmpTrap;
            snmpTrap            =   new  NISnmpTrap227(newResource, mtms);
            trapVector.add(snmpTrap);
        }
    }


    /**
     * Obtain the "old" resource (not the "new" one that has changed).
     */
    @Override
    public NIExtentPool getOldResource()
    {
        return oldResource;
    }

    /**
     * Obtain the "new" resource (not the "old" one).
     */
    @Override
    public NIExtentPool getNewResource()
    {
        return newResource;
    }


    /**
     * Override method to add NIExtentPoolChanged event listener type
     * to array. {@inheritDoc}
     */
    @Override
    public Class[] getListenerTypes()
    {
        // Filled on the first call, so later subclass changes to super.getListenerTypes() are not
        // picked up.
        if (listenerTypes == null)
        {
            buildListenerTypes();
        }

        return listenerTypes;
    }

    /**
     * Builds the listener type array.
     */
    private void buildListenerTypes()
    {
        // The array holds this event's own listener type first and then every parent type, so a
        // dispatcher checking in order meets the most specific type first.
        Class[] superListenerTypes = super.getListenerTypes();
        // add one more for this event
        Class[] types = new Class[superListenerTypes.length + 1];
        // place this first (i.e., above all others!)
        types[0] = NIExtentPoolChangedEventListener.class;
        System.arraycopy(superListenerTypes, 0, types, 1,
                superListenerTypes.length);
        listenerTypes = types;
    }

    @Override
    public Vector getSnmpTraps()
    {
        return trapVector;
    }
    
}
