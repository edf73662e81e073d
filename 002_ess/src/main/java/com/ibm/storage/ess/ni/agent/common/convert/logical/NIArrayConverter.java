/*
 * Converts between RMC attribute arrays and array resources. toMcAttributes_forCreate builds the
 * attributes for a create request. toResource and toResourceID turn a queried attribute set back
 * into an array object or its identifier, and toSelectString builds the filter that matches one
 * array by number. The query conversions first copy the attributes into a map keyed by name and
 * then read each field by the names in Constants.Attr, so the order of the incoming attributes
 * does not matter. The storage facility image string read there qualifies the array, rank and
 * array site identifiers alike.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.resource.NIArrayImpl;

import java.util.Hashtable;

/**
 * This converter translates the fields from a NIArray
 * to and from a corresponding NIRSCTRsrc.  It also formats the
 * select string for the query rsrc command
 *
 */
public class NIArrayConverter implements NIResourceConverter, NIResourceCreationConverter
{
    /**
     * Used only to log the null-attribute error in toResource before the exception is thrown.
     */
    private static final Logger logger = NILoggerFactory.getLogger(NIArrayConverter.class);

    /**
     * CLASS_NAME is the RMC resource class, and Attr holds the attribute names used as map keys
     * and in the select string.
     */
    public interface Constants
    {
        final String CLASS_NAME = "IBM.EssArray";

        public interface Attr
        {
            final String SFI_MTMS = "storageFacilityImageMTMS";
            final String ARRAY_ID = "array";
            final String SERIAL_NUMBER = "serialNumber";
            final String RAID_TYPE = "raidType";
            final String ARRAY_SITE_CONFIGURATION = "arraySiteConfiguration";
            final String ARRAY_SITES = "arraySites";
            final String DA_PAIR = "daPair";
            final String DISK_CAPACITY = "diskCapacity";
            final String DISK_RPM = "diskRPM";
            final String DISK_CLASS = "diskClass";
            final String DISK_INTERFACE_TYPE = "diskInterfaceType";
            final String DISK_INTERFACE_RATE = "diskInterfaceRate";
            final String STATUS = "status";
            final String RANK = "rank";
            final String RANK_POSITION = "rankPosition";
            final String DATA_STATE = "dataState";
            final String DATA_ENCRYPTION = "dataEncryption";
            /**
             * Holds the same string as SFI_MTMS; toResource and toResourceID read the image
             * through this name.
             */
            final String STORAGE_FACILITY_IMAGE = "storageFacilityImageMTMS";
            final String DISK_FORM_FACTOR = "diskFormFactor";
            final String DA_PAIR_TYPE = "daPairType";
            final String PENDING_ACTION = "pendingAction";
        }
        
    }
    
    /**
     * Creates McAttributes for an NIArray resource.
     * @param resource NIArray resource used to provide attributes for create.
     */
    @Override
    public McAttribute[] toMcAttributes_forCreate(NIResource resource)
            throws NIServerException
    {
    	// The cast throws ClassCastException if the resource passed in is not an NIArray.
    	NIArray array = (NIArray)resource;

    	McAttribute attrRaidType = new McAttribute(Constants.Attr.RAID_TYPE, 0, NItoMcConverter.fromRaidType(array.getRaidType()));
    	McAttribute attrArraySites = new McAttribute(Constants.Attr.ARRAY_SITES, 0, NItoMcConverter.arraySitesFromArray(array)); 

        // Only the RAID type and the array site list are sent on create; all other fields come
        // back from the later query.
        McAttribute[] attrs = new McAttribute[2];
        attrs[0] = attrRaidType;
        attrs[1] = attrArraySites;

        return attrs;
    }

    @Override
    public NIResource toResource(McAttribute[] mcAttrs) throws NIServerException
    {
        // Only toResource checks for null input; toResourceID would fail with a
        // NullPointerException instead.
        if (mcAttrs == null)
        {
            logger.error("Attributes were null while querying the NIArray.");
            throw new NIServerException(1, "Attributes were null while querying the NIArray.");
        }
        
    	// If a name appears twice, the later attribute overwrites the earlier one, and Hashtable
    	// rejects a null value with a NullPointerException.
    	Hashtable<String, CtDataType>attrMap = new Hashtable<String, CtDataType>();
    	for (int i = 0; i < mcAttrs.length; i++)
    	{
    		attrMap.put(mcAttrs[i].getName(), mcAttrs[i].getValue());
    	}
		
		// Parse the ArrayID into it's components
		String sfiString = NIfromMcConverter.toString(attrMap.get(Constants.Attr.STORAGE_FACILITY_IMAGE));
		NIESSID essID = new NIESSID(sfiString);
		NIArrayID arrayID = new NIArrayID(essID, NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.ARRAY_ID)));
		
		// The rankID is null if the array does not have a valid rank
		int rankNumber = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.RANK));
		// A rank number of -1 means no rank, so rankID stays null and is passed to NIArrayImpl as
		// null.
		NIRankID rankID = null;
		if(rankNumber != -1) {
			rankID = new NIRankID(essID, rankNumber);
		}
		
		// Pull the string fields
		String serialNumber = NIfromMcConverter.toString(attrMap.get(Constants.Attr.SERIAL_NUMBER));
		NIRaidType raidType = NIOptionConverter.toNIRaidType(NIfromMcConverter.toString(attrMap.get(Constants.Attr.RAID_TYPE)));
		
		// The cast requires the configuration attribute to be a CtArray; any other type throws
		// ClassCastException.
		String[] arraySiteStrings = NIfromMcConverter.toStringArray((CtArray) attrMap.get(Constants.Attr.ARRAY_SITE_CONFIGURATION));
		
        // Each configuration string is converted in place, so arraySiteConfig[i] matches
        // arraySiteStrings[i].
        NIArraySiteConfiguration[] arraySiteConfig = new NIArraySiteConfiguration[arraySiteStrings.length];
        for(int i = 0; i < arraySiteStrings.length;i++) {
            arraySiteConfig[i] = NIMiscConverter.toNIArraySiteConfiguration(arraySiteStrings[i]);
        }

        int[] arraySitesNumbers = NIfromMcConverter.toIntegerArray((CtArray)attrMap.get(Constants.Attr.ARRAY_SITES));
        NIArraySiteID[] arraySiteID  = new NIArraySiteID[arraySitesNumbers.length];
        // Every site number is qualified with the same image ID as the array; for example, sites 3
        // and 5 become two NIArraySiteIDs sharing essID.
        for (int i=0; i<arraySitesNumbers.length; i++)
        {
            arraySiteID[i] = new NIArraySiteID(essID, arraySitesNumbers[i]);
        }
        
	    int daPair = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DA_PAIR));
	    int diskCapacity = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_CAPACITY));
	    int diskRPM = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_RPM));
	    int diskClass = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_CLASS));
	    String diskInterfaceType = NIfromMcConverter.toString(attrMap.get(Constants.Attr.DISK_INTERFACE_TYPE));
	    
	    int diskInterfaceRate = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_INTERFACE_RATE));
	    int status = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.STATUS));
	    int rankPosition = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.RANK_POSITION));
	    int dataState = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DATA_STATE));
	    // The encryption flag is true only when the value is exactly 1; 0, -1 or 2 all give false.
	    boolean dataEncryptiion = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DATA_ENCRYPTION))==1;
	    int diskFormFactor = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DISK_FORM_FACTOR));
        int daPairType = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.DA_PAIR_TYPE));
        int pendingAction = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.PENDING_ACTION));
        
		// The constructor takes diskInterfaceType and diskInterfaceRate before diskClass, which is
		// not the order the values were read in, so the arguments must follow the constructor and
		// not the reading order.
		NIResource resource = new NIArrayImpl(arrayID, rankID, serialNumber, raidType, arraySiteConfig, arraySiteID,
		        daPair, diskCapacity, diskRPM, diskInterfaceType, diskInterfaceRate, diskClass,
		        status, rankPosition, dataState, dataEncryptiion, diskFormFactor, daPairType, pendingAction);
		return resource;
    }
    
    @Override
    public NIResourceID toResourceID(McAttribute[] mcAttrs) throws NIServerException
    {
    	// Builds the same name-keyed map as toResource but reads only the two attributes that form
    	// the identifier.
    	Hashtable<String, CtDataType>attrMap = new Hashtable<String, CtDataType>();
    	
        for (int i = 0; i < mcAttrs.length; i++)
        {
            attrMap.put(mcAttrs[i].getName(), mcAttrs[i].getValue());
        }
        
		// Parse the ArrayID into it's components
		NIESSID essID = new NIESSID(NIfromMcConverter.toString(attrMap.get(Constants.Attr.STORAGE_FACILITY_IMAGE)));
		// The array number is read in decimal, unlike the hex address group number used in the
		// other converter.
		int arrayID = NIfromMcConverter.toInteger(attrMap.get((Constants.Attr.ARRAY_ID)));
		return new NIArrayID(essID,arrayID);
    }

    @Override
    public String toSelectString(NIResourceID resourceID) throws NIServerException
    {
        StringBuffer selectString = new StringBuffer();
        
        // The cast fails for any other identifier type; the number is appended unquoted in
        // decimal, so array 7 gives the select string array==7.
        NIArrayID arrayID = (NIArrayID)resourceID;
        selectString.append(Constants.Attr.ARRAY_ID);
        selectString.append("==");
        selectString.append(arrayID.getArrayNumber());
        
        return selectString.toString();
    }
    
    
}
