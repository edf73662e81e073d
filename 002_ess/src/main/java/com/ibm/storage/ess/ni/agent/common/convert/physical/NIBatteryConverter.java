/*
 * Turns the RMC attributes of a battery into an NIBatteryFRUImpl. The attributes are loaded into a
 * name-keyed table, then strings and integers are read from it to build a FRU ID and the battery
 * state. Only this direction is supported, and no select expression is produced.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIBatteryFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIBatteryFRUImpl;

import java.util.Hashtable;

/**
 * The NIResourceConverter for NIBatteryFRU objects.
 */
public class NIBatteryConverter implements NIResourceConverter
{
    /**
     * Defines the CLASS_NAME for the resource class associated with the NIBatteryFRU and
     * the associated attributes.
     */
    public static interface Constants
    {
        /**
         * RMC resource class name used when querying batteries.
         */
        public final static String CLASS_NAME = "IBM.EssBattery";
    
        public interface Attr {
            /**
             * Battery attributes name the facility with storageFacilityMTMS, which is a different
             * attribute name from the image MTMS used by the volume group converter.
             */
            public final static String SFI_MTMS = "storageFacilityMTMS";
            public final static String ENCLOSURE_MTMS = "rackEnclosureMTMS";
            public final static String SERIAL_NUMBER = "serialNumber";
            public final static String PART_NUMBER = "partNumber";
            public final static String LOCATION_CODE = "locationCode";
            public final static String RACK_NUMBER = "rackNumber";
            public final static String ATTENTION_INDICATOR = "attentionIndicator";
            public final static String STATE = "state";
            public final static String REQUESTED_STATE = "requestedState";
        }
    }

    private final static Logger logger = NILoggerFactory.getLogger(NIBatteryConverter.class);

    //NIResourceConverter
    @Override
    public NIResource toResource( final McAttribute[] mcAttributes )
        throws NIServerException
    {

        // A null array is rejected with code 1; an empty one passes and leaves every lookup empty.
        if ( ( mcAttributes == null ) )
        {
            logger.error("Attributes were null while querying the NIBatteryFRU."); //$NON-NLS-1$
            throw new NIServerException(1, 
            		"Attributes were null while querying the NIBatteryFRU."); //$NON-NLS-1$
        }
        
        // The table is keyed by attribute name, so a duplicate name keeps its last value;
        // Hashtable.put throws NullPointerException on a null name or value.
        final Hashtable hashtable = new Hashtable();    
        for ( int i = 0; i < mcAttributes.length; i ++ )
        {
            hashtable.put( mcAttributes[i].getName(), mcAttributes[i].getValue() );
        }
        
        
        final String serialNumber = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.SERIAL_NUMBER));
        final String partNumber = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.PART_NUMBER));
        final String locationCode = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.LOCATION_CODE));

        final String sfiMTMS = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.SFI_MTMS));
        final String enclosureMTMS = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.ENCLOSURE_MTMS));
        // The FRU ID nests an enclosure ID, built from the facility MTMS and the rack enclosure
        // MTMS, inside the serial, part and location values, and is tagged with the NIBatteryFRU
        // class.
        final NIFRUID fruId = new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS), enclosureMTMS), serialNumber, partNumber, 
        		locationCode, NIBatteryFRU.class);
                  
        final int rackNumber = NIfromMcConverter.toInteger( (CtDataType) hashtable.get(Constants.Attr.RACK_NUMBER) );
        final int attentionIndicator = NIfromMcConverter.toInteger( (CtDataType) hashtable.get(Constants.Attr.ATTENTION_INDICATOR) );
        final int state = NIfromMcConverter.toInteger( (CtDataType) hashtable.get(Constants.Attr.STATE) );
        
        // The location code is passed both inside the FRU ID and as a separate argument.
        return (new NIBatteryFRUImpl(fruId, locationCode, rackNumber, attentionIndicator, state));
   }

	@Override
	public String toSelectString(NIResourceID nIResourceID)
			throws NIServerException {

		// No select expression exists for batteries, so callers always receive null here.
		return null;
	}
}
