/*
 * Turns the RMC attributes of a CEC drawer into an NICECEnclosureImpl. The attributes are keyed by
 * name, then the facility and managed system MTMS form the enclosure ID, and the location, rack,
 * EC level and processor complex values complete the object. No select expression is produced.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NICECEnclosureImpl;

import java.util.Date;
import java.util.Hashtable;

/**
 * The NIResourceConverter for NICECEnclosure objects.
 */
public class NICECEnclosureConverter implements NIResourceConverter
{
    /**
     * Defines the CLASS_NAME for the resource class associated with the NICECEnclosure and
     * the associated attributes.
     */
    public static interface Constants
    {
        /**
         * RMC resource class name for CEC drawers, which this converter maps to NICECEnclosure
         * objects.
         */
        public final static String CLASS_NAME = "IBM.EssCECDrawer";
        
        public static interface Attr
        {
            public static final String SFI_MTMS = "storageFacilityMTMS"; //$NON-NLS-1$
            /**
             * The managed system MTMS becomes the enclosure part of the enclosure ID.
             */
            public static final String MANAGED_SYSTEM_MTMS = "managedSystemMTMS"; //$NON-NLS-1$
            public static final String LOCATION_CODE = "locationCode"; //$NON-NLS-1$
            public static final String RACK_NUMBER = "rackNumber"; //$NON-NLS-1$
            public static final String STATE = "state"; //$NON-NLS-1$
            public static final String PROCESSOR_COMPLEX = "processorComplex"; //$NON-NLS-1$
            public static final String NUMBER_OF_SLOTS = "numberOfEnclosureSlots"; //$NON-NLS-1$
            public static final String RACK_ID = "rackIdentifier";
            public static final String EC_LEVEL = "ecLevel";
        }        
    }

    private final static Logger logger = NILoggerFactory.getLogger(NICECEnclosureConverter.class);

    //NIResourceConverter
    @Override
    public NIResource toResource( final McAttribute[] mcAttributes )
        throws NIServerException
    {

        // A null array is rejected with code 1; an empty one passes and every lookup finds
        // nothing.
        if ( ( mcAttributes == null ) )
        {
            logger.error("Attributes were null while querying the NICECEnclosure."); //$NON-NLS-1$ 
            throw new NIServerException(1, 
            		"Attributes were null while querying the NICECEnclosure."); //$NON-NLS-1$
        }
        
        // The table is keyed by attribute name, so a duplicate name keeps its last value; a null
        // name or value makes Hashtable.put throw NullPointerException.
        final Hashtable hashtable = new Hashtable();
        for ( int i = 0; i < mcAttributes.length; i ++ )
        {
            hashtable.put( mcAttributes[i].getName(), mcAttributes[i].getValue() );
        }

        final String sfiMTMS = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.SFI_MTMS));
        final String enclosureMTMS = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.MANAGED_SYSTEM_MTMS));
        // The enclosure ID pairs the facility MTMS with the managed system MTMS.
        final NIEnclosureID enclosureID = new NIEnclosureID(new NIESSID(sfiMTMS), enclosureMTMS);
                  
        final String locationCode = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.LOCATION_CODE));
        final int rackNumber = NIfromMcConverter.toInteger ((CtDataType) hashtable.get(Constants.Attr.RACK_NUMBER));
        // The rack identifier is read as a byte array into a long and then narrowed to int, which
        // keeps only the low 32 bits; for example, 0x100000005 becomes 5.
        final int rackId = (int)NIfromMcConverter.byteArrayToLong ((CtDataType) hashtable.get(Constants.Attr.RACK_ID));
        final String ecLevel = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.EC_LEVEL));
        // Processor complex is read as an integer and passed straight to the implementation.
        final int processorComplex = NIfromMcConverter.toInteger ((CtDataType) hashtable.get(Constants.Attr.PROCESSOR_COMPLEX));
        Date updateTime = new Date();
        updateTime.setTime( System.currentTimeMillis() );
      
        return (new NICECEnclosureImpl(enclosureID,locationCode,rackNumber,rackId,ecLevel,processorComplex));
   }

	@Override
	public String toSelectString(NIResourceID nIResourceID)
			throws NIServerException {

		 // No select expression exists for CEC drawers, so callers always receive null here.
		 return null;
	}
}
