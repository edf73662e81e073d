package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32Array;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryClassActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.resource.NIArraySiteImpl;
import com.ibm.storage.ess.ni.results.NIQueryPredictedCapacityResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryPredictedSparingResultImpl;

import java.util.Hashtable;

/**
 * This converter translates the fields from a NIArraySite
 * to and from a corresponding NIRSCTRsrc.  It also formats the
 * select string for the query rsrc command
 */
public class NIArraySiteConverter implements NIResourceConverter, NIResourceQueryActionConverter, NIResourceQueryClassActionConverter
{
    private static final Logger logger = NILoggerFactory.getLogger(NIArraySiteConverter.class);

    @Override
    public NIResource toResource(McAttribute[] attrs) throws NIServerException
    {
        if (attrs == null)
        {
            logger.error("Attributes were null while querying the NIArraySite.");
            throw new NIServerException(1, "Attributes were null while querying the NIArraySite.");
        }
        
    	Hashtable<String, CtDataType>attrMap = new Hashtable<String, CtDataType>();
    	for (int i = 0; i < attrs.length; i++)
    	{
    		attrMap.put(attrs[i].getName(), attrs[i].getValue());
    	}

		// Parse the ArraySiteID into it's components
		String sfiString = NIfromMcConverter.toString(attrMap.get(Constants.Attr.SFI_MTMS));
		// The site ID and the optional array ID share this storage image ID, so both refer to the
		// same image.
		NIESSID sfiID = new NIESSID(sfiString);
		NIArraySiteID arraySiteID = new NIArraySiteID(sfiID, NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.ARRAY_SITE_ID)));

		// The arrayID is null if this array site is not presently allocated to an array
		int arrayNumber = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.ARRAY));
		NIArrayID arrayID = null;
		// An array number of -1 means the site is not allocated to any array, and the array ID is
		// left null.
		if(arrayNumber != -1) {
			arrayID = new NIArrayID(sfiID, arrayNumber);
		}
		
		String[] diskSerialNumbers = NIfromMcConverter.toStringArray((CtArray) attrMap.get(Constants.Attr.DISK_SERIAL_NUMBERS));
		int daPair = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DA_PAIR));
		int diskCapacity = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_CAPACITY));
		int diskRPM = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_RPM));
		int diskClass = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_CLASS));
		String diskInterfaceTypeStr = NIfromMcConverter.toString(attrMap.get(Constants.Attr.DISK_INTERFACE_TYPE));
		// The interface rate is read as a long here, while NIArrayConverter reads the same
		// attribute as an int.
		long diskInterfaceRate = NIfromMcConverter.toLong(attrMap.get(Constants.Attr.DISK_INTERFACE_RATE));
		
		int numberOfRequiredSpares = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.NUMBER_REQUIRED_SPARES));
	    int status = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.STATUS));
	    int arrayPosition = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.ARRAY_POSITION));
    	// Only 1 means encrypted; every other value is treated as false.
    	boolean dataEncryption = (NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DATA_ENCRYPTION)) == 1);
    	int diskFormFactor = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_FORM_FACTOR));
        int daPairType = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DA_PAIR_TYPE));

		NIResource resource = new NIArraySiteImpl(arraySiteID, arrayID, diskSerialNumbers, daPair, diskCapacity, 
		        diskRPM, diskInterfaceTypeStr, diskInterfaceRate, diskClass, numberOfRequiredSpares, status, arrayPosition,
		        dataEncryption,diskFormFactor, daPairType);
		return resource;
    }

    @Override
    public String toSelectString(NIResourceID resourceID) throws NIServerException
    {
        StringBuffer selectString = new StringBuffer();
        
        NIArraySiteID arraySiteID = (NIArraySiteID)resourceID;
        selectString.append(Constants.Attr.ARRAY_SITE_ID);
        selectString.append("==");
        selectString.append(arraySiteID.getArraySiteNumber());

        return selectString.toString();
    }
   
    /**
	 * Convert the result of a query CLASS action to an NIResult
	 * @param mcClassActionRsps - the result of the Action in MC format
	 * @param essID - the essID of the queried storage image
	 * @return the NIResult for the action
	 * @throws NIServerException
	 */
    private NIQueryPredictedSparingResultImpl fromQueryPredictedSparingAction(McClassActionRsp[] mcClassActionRsps, NIESSID essID) throws NIServerException
	{
		// Pull the structured data from the response - no error check is done first
		CtStructuredData mcAttributes = mcClassActionRsps[0].getData()[0];
		
		int[] capacities = null;
		
		try {
			// Element 0 must be an array type; a cast failure or conversion error is caught and
			// rethrown as NIServerException code 1, with the cause only in the log.
			CtArray arr = (CtArray) mcAttributes.getData(0);
			capacities = NIfromMcConverter.toIntegerArray(arr);
		}
		catch (Exception e) {
			logger.error("Caught exception from CtStructuredData.getData(int) on element 0.");
			logger.throwable(e);
			throw new NIServerException(1,
									   "Caught exception from CtStructuredData.getData(int) on element 0.");
		}
		
		// Create the result and return
		return new NIQueryPredictedSparingResultImpl(capacities, true, 0L);
	}
    
    /**
     * Converter method to take an array of arraySiteIDs into McAttributes suitable for a query on the arraySite
     * extended action queryPredictedSparing.
     * @param arraySiteIDs - the array sites to check
     * @return a CtStructuredData class containing similarly ordered CtDataTypes
     */
    public CtStructuredData toQueryPredictedSparingArraySites(NIArraySiteID[] arraySiteIDs)
    {
    	// The numbers keep the order of the given IDs, and the storage image part of each ID is
    	// dropped. A null array or a null element throws NullPointerException.
    	int[] arraySiteNumbers = new int[arraySiteIDs.length];
    	for(int i=0; i<arraySiteIDs.length; i++)
    	{
    		arraySiteNumbers[i] = arraySiteIDs[i].getArraySiteNumber();
    	}
		// The action expects a single int32 array field as element 0 of the structured data.
		CtStructuredData arraySiteIDData = new CtStructuredData(new CtDataType[] { new CtInt32Array (arraySiteNumbers) });
		
		return arraySiteIDData;
    }

    /**
     * Converter method to take the input params of a predicted capacity query and create the appropriate McAttributes
     * for the the actions predicted capacity query.
     * @param extenttype the extent type
     * @param raidtype the raidtype
     * @param numberOfDisks number of disks
     * @return the structured data constructed from the params in order.
     * @throws NIServerException if a param cannot be converted.
     */
    public CtStructuredData toQueryPredictedCapacityArraySites(NIExtentType extenttype, NIRaidType raidtype, int numberOfDisks) throws NIServerException
    {
    	// The field order is extent type, RAID type, then disk count; the action reads its
    	// parameters by position, so this order must be kept.
    	return new CtStructuredData(new CtDataType[] { NItoMcConverter.fromExtentType(extenttype),
    												   NItoMcConverter.fromRaidTypeToCtInt32(raidtype),
    												   NItoMcConverter.fromInt(numberOfDisks) });
    }
	
    /**
     * Convert the result of a query action to an NIResult
     * @param mcActionRsps - the result of the Action in MC format
     * @param essID - the essID of the queried storage image
     * @return the NIResult for the action
     * @throws NIServerException
     */
    private NIQueryPredictedCapacityResultImpl fromQueryPredictedCapacityAction(McActionRsp[] mcActionRsps, NIESSID essID) throws NIServerException
    {
        // Pull the structured data from the response - no error check is done first
        CtStructuredData mcAttributes = mcActionRsps[0].getData()[0];
        
        int capacity = 0;
        
        try {
            // Conversion errors on element 0 are logged and rethrown as NIServerException code 1.
            capacity = NIfromMcConverter.toInteger(mcAttributes.getData(0));
        }
        catch (Exception e) {
            logger.error("Caught exception from CtStructuredData.getData(int) on element 0.");
            logger.throwable(e);
            throw new NIServerException(1,
                                       "Caught exception from CtStructuredData.getData(int) on element 0.");
        }
        
        // Create the result and return
        NIQueryPredictedCapacityResultImpl arrayExtent = new NIQueryPredictedCapacityResultImpl(capacity, true, 0L);
        return arrayExtent;
    }
    
    @Override
    public NIResult convertQueryClassAction(String actionName,
                                            McClassActionRsp[] mcClassActionRsps,
                                            NIESSID essID) throws NIServerException
    {
        NIResult result = null;
        
        // Any action name other than queryPredictedSparing returns null rather than throwing, so
        // callers must handle a null result. A null action name throws NullPointerException.
        if (actionName.equals(Constants.ClassAct.QUERY_PREDICTED_SPARING))
        {
            result = fromQueryPredictedSparingAction(mcClassActionRsps, essID);
        }
        
        return result;
    }
    
    @Override
    public NIResult convertQueryAction(String actionName, McActionRsp[] mcActionRsps, NIESSID essID) throws NIServerException
    {
        NIResult result = null;
        
        // Only queryPredictedCapacity is handled; any other name returns null.
        if (actionName.equals(Constants.RsrcAct.QUERY_PREDICTED_CAPACITY))
        {
        	result = fromQueryPredictedCapacityAction(mcActionRsps, essID);
        }
        
        return result;
    }
    
    public interface Constants
    {
    	final String CLASS_NAME = "IBM.EssArraySite";
    	
        public interface Attr
        {
        	/**
        	 * This attribute is not read by this converter; the ID is taken from the storage
        	 * facility image MTMS.
        	 */
        	final String STORAGE_FACILITY_MTMS = "storageFacilityMTMS";
        	final String SFI_MTMS = "storageFacilityImageMTMS";
        	final String ARRAY_SITE_ID = "arraySite";
        	final String DISK_SERIAL_NUMBERS = "diskSerialNumbers";
        	final String DA_PAIR = "daPair";
        	final String DISK_CAPACITY = "diskCapacity";
        	final String DISK_RPM = "diskRPM";
        	final String DISK_INTERFACE_TYPE = "diskInterfaceType";
        	final String DISK_INTERFACE_RATE = "diskInterfaceRate";       	
        	final String DISK_CLASS = "diskClass";
        	final String NUMBER_REQUIRED_SPARES = "numberOfRequiredSpares";
        	final String STATUS = "status";
        	final String ARRAY = "array";
        	final String ARRAY_POSITION = "arrayPosition";
        	final String DATA_ENCRYPTION = "dataEncryption";
        	final String DISK_FORM_FACTOR = "diskFormFactor";
        	final String DA_PAIR_TYPE = "daPairType";
        }
        
        public interface RsrcAct
        {
        	final String QUERY_PREDICTED_CAPACITY = "queryPredictedCapacity";
        }
        
        public interface ClassAct
        {
        	final String QUERY_PREDICTED_SPARING = "queryPredictedSparing";
        }
    }
}
