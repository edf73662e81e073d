/*
 * Converts storage facility data between RMC attribute and action records and NI API objects, in
 * both directions. toResource copies an McAttribute array into a Hashtable keyed by attribute
 * name, reads each named value through NIfromMcConverter, and builds one NIStorageFacilityImpl.
 * toMcAttributes_forModify goes the other way for the modifiable attributes only. toSelectString,
 * the action builders and convertQueryAction cover selection, resource actions and the energy-star
 * query response. All of them share the attribute and action names in Constants, and the class
 * keeps no state besides the static logger.
 */
package com.ibm.storage.ess.ni.agent.common.convert.domain;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.results.NIQueryEnergyStarStatusResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.resource.NIStorageFacilityImpl;
import com.ibm.storage.ess.ni.results.NIQueryEnergyStarStatusResultImpl;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * Implements three converter interfaces and has no instance fields, so each call works only from
 * its arguments.
 */
public class NIStorageFacilityConverter implements
                               NIResourceConverter,
                               NIResourceModificationConverter,
                               NIResourceQueryActionConverter
{

    ////////////////////////
    // Internal constants.
    ////////////////////////
    
    private static final Logger logger = NILoggerFactory.getLogger(NIStorageFacilityConverter.class);


    ////////////////////////
    // Public methods.
    ////////////////////////

    // See the javadocs for these methods in their
    // respective interfaces and abstract class.

    public McAttribute[] toMcAttributes_forModify(NIResource resource) throws NIServerException
    {
        // Defining array.
        McAttribute[] mca = new McAttribute[5];

        ///////////////////////////////////////////
        // Define the index into the array.
        ///////////////////////////////////////////
        int i = 0;

        ///////////////////////////
        // Set each modifiable
        // attribute.
        ///////////////////////////
        // Cast the resource object.
        NIStorageFacility sf = (NIStorageFacility) resource;

        // ----------------------------------------
        // Set each of the modifiable attributes.
        // ----------------------------------------

        // User name for the storage facility.
        mca[i++] = new McAttribute(
            Constants.Attr.USER_NAME,
            0,
            NItoMcConverter.fromString(sf.getUserName()));

        // User description for the storage facility.
        mca[i++] = new McAttribute(
            Constants.Attr.USER_DESCRIPTION,
            0,
            NItoMcConverter.fromString(sf.getUserDescription()));

        // Array of normal power off times.
        mca[i++] = new McAttribute(
            Constants.Attr.SCHEDULE_POWER_OFF_TIME,
            0,
            NItoMcConverter.fromStringArray(sf.getPowerOffTimes()));

        // Array of normal power on times.
        mca[i++] = new McAttribute(
            Constants.Attr.SCHEDULE_POWER_ON_TIME,
            0,
            NItoMcConverter.fromStringArray(sf.getPowerOnTimes()));

        // Boolean indicating whether zseries
        // power control is enabled.
        mca[i++] = new McAttribute(
            Constants.Attr.REMOTE_ZSERIES_FEATURE,
            0,
            NItoMcConverter.fromBoolean(sf.getZSeriesPowerControl()));
        
        // The array length of 5 must equal the number of i++ assignments above; adding a sixth
        // attribute without enlarging the array throws ArrayIndexOutOfBoundsException. Every
        // attribute is sent with 0 as its second constructor argument.
        return mca;
    }

    /**
     * Builds a single storage facility from one resource's attributes. A null array is rejected
     * with code 1, but an attribute that is merely absent is not checked here: Hashtable.get
     * returns null and that null is handed to the NIfromMcConverter method for that field.
     */
    public NIResource toResource(McAttribute[] attrs) throws NIServerException
    {
    	
    	///////////////////////////////////////////
        // Check for null.
        ///////////////////////////////////////////
        if (attrs == null) 
        {
            // Attributes were null.
        	logger.error( "Attributes were null while querying the NIStorageFacility." );

            // Code 1 is the same code this class uses for every failure it raises.
            throw new NIServerException(
                1, 
                "Attributes were null while querying the NIStorageFacility." );
        }
        
        ///////////////////////////////////////////
        // Grab the attributes.
        ///////////////////////////////////////////
        Hashtable attributeHashtable = new Hashtable(); // Good old synchonized.
        
        // If two attributes share a name, the later one overwrites the earlier in the table, so
        // the last occurrence wins.
        for ( int x = 0; x < attrs.length; x++ )
        {
            // Hashtable rejects null keys and values with NullPointerException, so each attribute
            // must have both a name and a value to be stored.
            attributeHashtable.put( 
                attrs[ x ].getName(), 
                attrs[ x ].getValue() );
        }
                
        // WWNN
        long         storageFacilityWWNN;
        
        // MTMS
        String       storageFacilityMTMS;  
        
        // User defined Name of storage facility.
        String       userName;
        
        // A description of the storage facility.
        String       description;
        
        // The configuration of the storage facility.
        int          configuration;
        
        // Array of scheduled power on times.
        String[]     powerOnTimes;
        
        // Array of scheduled power off times.
        String[]     powerOffTimes;
        
        // Flag used to determine if remote zseries is 
        // enabled for storage facility.
        boolean      remotezSeriesPowerControl;

        // The current power mode of the site.
        NISFPowerControlMode    powerControlMode;
        
        // The requested power control mode of the storage facility.
        NISFPowerControlMode    requestedPowerControlMode;
        
        // The string representing the vendor name.
        String       manufacturer;
        
        // The power state of the storage facility.
        int          powerStateCode;
        
        // The image processor memory.
        int          imageProcessorMemory;
        
        // The order machine type and model.
        String orderedMachineTypeAndModel;
        
        
        // Measured input power usage.
        int[]        powerUsage;
        
        // Measured inlet temperatures.
        float[]      inletTemperatures;
        
        // Average internal temperature.
        int          maximumInteriorTemp;
        
        // Maximum storage enclosure temperature.
        int          maximumOperatingTemperature;
        
        // Total I/O Operations Per Second.
        long         totalIoPerSecond;

        // The time the statistics were last updated.
        Calendar         lastTimeUpdated;
        
        // Sum of the CKD, FB and PPRC read and write rates.
        // The value -1 indicates not available.
        int          totalKbpsIn;
        
        // The storage facility number.
        int storageFacilityNumber;


        ///////////////////////////////////////////
        // Grab the storage facility WWN from its
        // hex string.
        //////////////////////////////////////////
        storageFacilityWWNN = NIfromMcConverter.toLongfromHexString(
                (CtDataType) attributeHashtable.get( Constants.Attr.WWNN ) );
        
        //////////////////////////////////////////////////////////
        // Grab the whole storage facility MTMS including serial.
        // To strip out the model from an MTMS,
        // we need to use methods in the NI API class 
        // NIMtmsParser.
        //////////////////////////////////////////////////////////
        storageFacilityMTMS =
                NIfromMcConverter.toString(
                (CtDataType) attributeHashtable.get( Constants.Attr.MTMS ));

        // Getting the rest of the attributes.
        userName =
            NIfromMcConverter.toString(
                (CtDataType) attributeHashtable.get( Constants.Attr.USER_NAME ) );
        
        description =
            NIfromMcConverter.toString( 
                (CtDataType) attributeHashtable.get( Constants.Attr.USER_DESCRIPTION ) );
        
        // configuration and the other scalar fields are read as plain ints with no range check;
        // their meaning is left to NIStorageFacilityImpl.
        configuration = 
            NIfromMcConverter.toInteger( 
                (CtDataType) attributeHashtable.get( Constants.Attr.CONFIGURATION ) );
        
        // Power on and off times arrive as CtArray values and become String arrays; the cast fails
        // with ClassCastException if the attribute holds a non-array type.
        powerOnTimes = 
            NIfromMcConverter.toStringArray( 
                (CtArray) attributeHashtable.get( Constants.Attr.SCHEDULE_POWER_ON_TIME ) );
        
        powerOffTimes = 
            NIfromMcConverter.toStringArray( 
                (CtArray) attributeHashtable.get( Constants.Attr.SCHEDULE_POWER_OFF_TIME ) );
        
        // Read back as a boolean; this is the same attribute that toMcAttributes_forModify writes
        // from getZSeriesPowerControl.
        remotezSeriesPowerControl =
            NIfromMcConverter.toBoolean( 
                    (CtDataType) attributeHashtable.get( Constants.Attr.REMOTE_ZSERIES_FEATURE ) );
        
        // The raw integer mode is turned into an NISFPowerControlMode by NIOptionConverter.
        powerControlMode =
            NIOptionConverter.toNISFPowerControlMode(
                    NIfromMcConverter.toInteger(
                            (CtDataType) attributeHashtable.get( Constants.Attr.POWER_CONTROL_MODE )));
        
        // Same mapping as above, applied to the mode that was requested rather than the current
        // one.
        requestedPowerControlMode =
            NIOptionConverter.toNISFPowerControlMode(
                    NIfromMcConverter.toInteger(
                            (CtDataType) attributeHashtable.get( Constants.Attr.REQUESTED_POWER_CONTROL_MODE )));
        
        manufacturer =
                NIfromMcConverter.toString(
                (CtDataType) attributeHashtable.get( Constants.Attr.MANUFACTURER ));
        
        powerStateCode = 
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.POWER_STATE ) );
        
        imageProcessorMemory =
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.IMAGE_PROCESSOR_MEMORY ) );
        
        // The ordered MTMS is read as a string first, then replaced on the next line by the form
        // NIMiscConverter.toOrderMachineType returns, so only the converted value reaches the
        // facility.
        orderedMachineTypeAndModel = NIfromMcConverter.toString( 
                (CtDataType) attributeHashtable.get( Constants.Attr.ORDERED_MTMS ) );
        orderedMachineTypeAndModel = NIMiscConverter.toOrderMachineType( orderedMachineTypeAndModel );
        
        // Power usage is an int array and inlet temperatures a float array; each keeps whatever
        // length the attribute supplies.
        powerUsage = 
            NIfromMcConverter.toIntegerArray( 
                (CtArray) attributeHashtable.get( Constants.Attr.MEASURED_POWER_USAGE ) );
        
        inletTemperatures = 
            NIfromMcConverter.toFloatArray( 
               (CtArray) attributeHashtable.get( Constants.Attr.MEASURED_INLET_TEMP ) );
        
        maximumInteriorTemp = 
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.MEASURED_AVERAGE_INTERNAL_TEMP ) );
        
        maximumOperatingTemperature = 
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.MEASURED_MAX_OPERATING_TEMP ) );
        
        // I/O per second is read as a long rather than an int.
        totalIoPerSecond = 
            NIfromMcConverter.toLong( 
               (CtDataType) attributeHashtable.get( Constants.Attr.MEASURED_IO_USAGE ) );
        
        // The update time arrives as a string and is converted in two steps, string first and then
        // Calendar.
        lastTimeUpdated = 
           NIfromMcConverter.stringToCalendar(
               NIfromMcConverter.toString( 
                  (CtDataType) attributeHashtable.get( Constants.Attr.TIME_TRENDING_UPDATED ) ) );
        
        // Adds six separate read and write rates for CKD, FB and PPRC into one total.
        totalKbpsIn = 
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.CKD_READ_RATE  ) ) +
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.CKD_WRITE_RATE ) ) +
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.FB_READ_RATE   ) ) +
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.FB_WRITE_RATE  ) ) +
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.PPRC_READ_RATE  ) ) +
            NIfromMcConverter.toInteger( 
               (CtDataType) attributeHashtable.get( Constants.Attr.PPRC_WRITE_RATE ) );
        
        // Any negative total is collapsed to -1. For example, if all six rates come back as -1 the
        // sum is -6 and is reported as -1; if only one is -1 and the rest are 100, 200, 0, 0, 0
        // the sum is 299 and is kept. An int sum that overflows and wraps negative is also
        // reported as -1.
        if (totalKbpsIn < 0 )
        {
            totalKbpsIn = -1;
        }

        storageFacilityNumber =
                NIfromMcConverter.toInteger(
                (CtDataType) attributeHashtable.get( Constants.Attr.SF_NUMBER  ));
        
        ///////////////////////////////////////////////////
        // Use the parser to get the model from the MTMS.
        ///////////////////////////////////////////////////
        NIMtmsParser testMtms = new NIMtmsParser( storageFacilityMTMS );
        // The model is taken from the MTMS by NIMtmsParser, while the full MTMS string goes
        // unchanged into the ID together with the WWNN.
        String model = testMtms.getModel();
        ///////////////////////////////////////////////////
        // Create the ID object.
        ///////////////////////////////////////////////////
        NIStorageFacilityID sfID = new NIStorageFacilityID( 
        		storageFacilityMTMS,
            storageFacilityWWNN );

        ///////////////////////////////////////////////////
        // Construct the storage facilty.
        ///////////////////////////////////////////////////
        NIStorageFacilityImpl sf = new NIStorageFacilityImpl( 
                sfID,
                model, 
                userName,
                description,
                configuration,
                powerControlMode,
                requestedPowerControlMode,
                powerStateCode, 
                powerOffTimes,
                powerOnTimes,
                remotezSeriesPowerControl,
                manufacturer,
                imageProcessorMemory,
                orderedMachineTypeAndModel,
                powerUsage,
                inletTemperatures,
                maximumInteriorTemp,
                maximumOperatingTemperature,
                totalIoPerSecond,
                lastTimeUpdated,
                totalKbpsIn,
                storageFacilityNumber );
        
        // Returns the concrete implementation typed as NIResource.
        return sf;
    }

    /**
     * Builds a selection string that matches the MTMS attribute against the RAS form of the given
     * ID.
     */
    public String toSelectString(NIResourceID id) throws NIServerException
    {
        // The ID's toString output is parsed as an MTMS, so the ID passed in must render as one.
        NIMtmsParser parser = new NIMtmsParser( id.toString() );
        
        StringBuffer buf = new StringBuffer();
        
        // With a RAS string R the result is storageFacilityMTMS=?"R", with R wrapped in double
        // quotes.
        buf.append( Constants.Attr.MTMS + "=?" + "\"" + parser.getRASString() + "\"" );
        
        return buf.toString();
    }
    
    /**
     * Power on and power off carry no action data here; both builders return null instead of a
     * structured record.
     */
    public CtStructuredData toPowerOnAction()
    {
        return null;
    }
    
    public CtStructuredData toPowerOffAction()
    {
        return null;
    }
    
    
    /**
     * Wraps the requested mode as the single element of the action record, after logging it at
     * debug level in quotes.
     */
    public CtStructuredData toRequestPowerControlAction( NISFPowerControlMode powerMode )
    {
        logger.debug_general( "Setting requested power control mode: \"" + powerMode + 
                "\"" );
        return new CtStructuredData( new CtDataType[] { NItoMcConverter.fromSfPowerMode( powerMode ) } );
    }
    
    // --------------------------------------
    // Extend and implement the interface.
    // --------------------------------------
    
    public NIResult convertQueryAction(
    		String rsrcActionName, 
                McActionRsp[] rsps,
                NIESSID             essID)
            throws NIServerException
    {
        NIQueryEnergyStarStatusResult result = null;
        
        // Only the NI_SF_CONTROL action is converted; any other action name leaves result null,
        // and a null name throws NullPointerException from equals.
        if (rsrcActionName.equals( Constants.RsrcAct.NI_SF_CONTROL ))
        {
            result = fromEnergyStarStatusAction( rsps, essID );
        }
                
        return result;
    }

    /**
     * Reads only the first data record of the first response; an empty response array or empty
     * data array throws ArrayIndexOutOfBoundsException before any check.
     */
    private NIQueryEnergyStarStatusResult fromEnergyStarStatusAction( McActionRsp[] rsps, NIESSID essID )
    							throws NIServerException
    {
        CtStructuredData energyStarData = rsps[ 0 ].getData()[ 0 ];
        
        // -1 stays as the status if the record is present but has zero elements, and that case is
        // still returned with the true flag and 0L.
        int energyStarStatusCode = -1;
        
        if ( energyStarData != null )
        {
            // Each element overwrites the status, so with several elements only the last one's
            // integer is returned.
            for ( int i = 0; i < energyStarData.getElementCount(); i++ ) // Should be 1, but in case multiple...
            {
                CtDataType elem = null;
                
                try
                {
                    elem = energyStarData.getData( i );
                } 
                catch ( Exception e )
                {
                    // The cause is logged here and then dropped; the NIServerException thrown next
                    // carries only the code and the element index.
                    logger.error( "Caught exception from CtStructuredData.getData(int) on element " + i + "." );
                    logger.throwable( e );
                    throw new NIServerException( 
                	    1,
                        "Caught exception from CtStructuredData.getData(int) on element " + i + "." );
                }
                
                // Now, get the data out of the element!
                energyStarStatusCode = NIfromMcConverter.toInteger( elem );
            }               
        }
        else
        {
            // CtStructuredData is null... just 
            // return unknown state.
            return new NIQueryEnergyStarStatusResultImpl( -1, false, 2L);
        }
        
        // Reached only when the record was non-null; a null record instead returns -1 with false
        // and 2L from the branch above.
        return new NIQueryEnergyStarStatusResultImpl(energyStarStatusCode,true,0L);

    }
    
    /**
     * The ESS id is sent as the one string element of the action record.
     */
    public CtStructuredData toEnergyStarAction( String essId )
    {
    	// Sending the essId as parameter.
        return new CtStructuredData( new CtDataType[] {NItoMcConverter.fromString(essId)});
    }
    
    ////////////////////////
    // Inner classes.
    ////////////////////////
    public interface Constants
    {
        // The internal IBM naming for this LW Class.
        public String CLASS_NAME = "IBM.EssStorageFacility";
        
        /**
         * Action names used by the callers of this converter; NI_SF_CONTROL is also the name
         * convertQueryAction compares against.
         */
        public interface RsrcAct
        {
            // The internal naming for this LW Resource Action.
            public String MANUAL_POWER_ON = "manualPowerOn";
            
            // The internal naming for this LW Resource Action.
            public String MANUAL_POWER_OFF = "manualPowerOff";
            
            // The internal naming for this LW Resource Action.
            public String REQUEST_POWER_CONTROL = "requestPowerControlMode";
            
            // Action used to query for energy star status of a storage facility. Part of query response.
            public String NI_SF_CONTROL = "niSFControl";
        }
        
        /**
         * These names serve as Hashtable keys in toResource and as attribute names in
         * toMcAttributes_forModify, so changing one changes both directions.
         */
        public interface Attr
        {
            public String MTMS                     = "storageFacilityMTMS";
            /**
             * The WWNN is read from a hex string into a long by toLongfromHexString.
             */
            public String WWNN                     = "storageFacilityWWNN";
            /**
             * USER_NAME and USER_DESCRIPTION are both read in toResource and written in
             * toMcAttributes_forModify.
             */
            public String USER_NAME                = "storageFacilityUserName";
            public String USER_DESCRIPTION         = "userDescription";
            public String CONFIGURATION            = "configuration";
            /**
             * Both schedule attributes are arrays, read with toStringArray and written with
             * fromStringArray.
             */
            public String SCHEDULE_POWER_ON_TIME   = "scheduledPowerOnTime";
            public String SCHEDULE_POWER_OFF_TIME  = "scheduledPowerOffTime";
            public String POWER_CONTROL_MODE       = "powerControlMode";
            public String REQUESTED_POWER_CONTROL_MODE = "requestedPowerControlMode";
            public String REMOTE_ZSERIES_FEATURE   = "remotezSeriesFeature";
            public String MANUFACTURER             = "manufacturer";
            public String IMAGE_PROCESSOR_MEMORY   = "imageProcessorMemory";
            public String ORDERED_MTMS             = "orderedMTMS";
            public String MEASURED_POWER_USAGE     = "inputPowerUsage";
            public String MEASURED_INLET_TEMP      = "inletTemperature";
			public String MEASURED_AVERAGE_INTERNAL_TEMP = "averageInternalTemperature";
            public String MEASURED_MAX_OPERATING_TEMP= "maximumStorageEnclosureTemperature";
            public String MEASURED_IO_USAGE        = "totalKIOPs";
            public String TIME_TRENDING_UPDATED    = "lastStatisticsUpdate";
            /**
             * The six rate attributes from here to PPRC_READ_RATE are read only to be summed into
             * totalKbpsIn.
             */
            public String CKD_READ_RATE          = "ckdDiskRead_MBs_sec";
            public String CKD_WRITE_RATE         = "ckdDiskWrite_MBs_sec";
            public String FB_READ_RATE           = "fbDiskRead_MBs_sec";
            public String FB_WRITE_RATE          = "fbDiskWrite_MBs_sec";
            public String PPRC_WRITE_RATE        = "pprcDiskWrite_MBs_sec";
            public String PPRC_READ_RATE         = "pprcDiskRead_MBs_sec";
            /**
             * Read as an int and passed as the last constructor argument of the facility.
             */
            public String SF_NUMBER               = "storageFacilityNumber";
            public String POWER_STATE              = "powerState";
            public String ENABLE_ENERGY_STAR       = "enableEnergyStar";
            public String DISABLE_ENERGY_STAR      = "disableEnergyStar";
            public String QUERY_ENERGY_STAR_STATUS = "queryEnergyStar";
        }
    }
}
