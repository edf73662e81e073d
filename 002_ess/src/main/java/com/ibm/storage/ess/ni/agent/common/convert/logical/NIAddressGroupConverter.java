package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.resource.NIAddressGroupImpl;

import java.util.Hashtable;

/**
 * This converter translates the attributes of an address group resource
 * into an NIAddressGroup.  It also formats the
 * select string for the query rsrc command
 */
public class NIAddressGroupConverter implements NIResourceConverter
{
    private static final Logger logger = NILoggerFactory.getLogger(NIAddressGroupConverter.class);

    @Override
    public NIResource toResource(McAttribute[] attrs) throws NIServerException
    {
        // A null array is rejected with code 1; an empty array is not rejected here and produces a
        // map with no entries.
        if (attrs == null)
        {
            logger.error("Attributes were null while querying the NIAddressGroup.");
            throw new NIServerException(1, "Attributes were null while querying the NIAddressGroup.");
        }
        // Attributes are keyed by name, so a repeated name keeps only its last value; a name that
        // is absent yields null from the map and is passed on as null to the conversions below.
        Hashtable<String, CtDataType>attrMap = new Hashtable<String, CtDataType>();
        for (int i = 0; i < attrs.length; i++)
        {
            attrMap.put(attrs[i].getName(), attrs[i].getValue());
        }
        
        // The address group number arrives as a hex string and is parsed as hex, so "1A" becomes
        // 26; the select string later writes the number back in hex form.
        int addressGroupID = NIfromMcConverter.toIntfromHexString(attrMap.get(Constants.Attr.ADDRESS_GROUP));
        
        String sfiString = NIfromMcConverter.toString(attrMap.get(Constants.Attr.SFI_MTMS));
        NIESSID essID = new NIESSID(sfiString);
        NIAddressGroupID agID = new NIAddressGroupID(essID, addressGroupID);
        
        NIDeviceType deviceType = NIOptionConverter.toNIDeviceType(NIfromMcConverter.toString(attrMap.get(Constants.Attr.DEVICE_TYPE)));
        
        // The base LVN is taken from its hex form; the decimal conversion result is not used
        int baseLogicalVolumeNumber = NIfromMcConverter.toIntfromHexString(attrMap.get(Constants.Attr.BASE_LVN));
        NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.BASE_LVN));
        
        int numberLVNs = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.NUMBER_LVN));
        numberLVNs = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.NUMBER_LVN));
        
        int numberConfiguredLogicalSubsystems = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.NUMBER_CLS));
        numberConfiguredLogicalSubsystems = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.NUMBER_CLS));
        
        int numberConfiguredDevices = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.NUMBER_CONFIGURED_DEVICES));
        numberConfiguredDevices = NIfromMcConverter.toInteger(attrMap.get(Constants.Attr.NUMBER_CONFIGURED_DEVICES));
        
        // The ID combines the storage image parsed from its MTMS string with the group number, so
        // both must be read before this point.
        NIResource resource = new NIAddressGroupImpl(agID, deviceType, baseLogicalVolumeNumber, numberLVNs, numberConfiguredLogicalSubsystems, numberConfiguredDevices);

        return resource;
    }

    @Override
    public String toSelectString(NIResourceID resourceID) throws NIServerException
    {
        StringBuffer selectString = new StringBuffer();
        
        // The cast assumes the caller passes an address group ID; any other ID type fails here
        // with a ClassCastException.
        NIAddressGroupID agID = (NIAddressGroupID)resourceID;
        selectString.append(Constants.Attr.ADDRESS_GROUP);
        selectString.append("==");
        // The group number is wrapped in double quotes, so the value is compared as a string in
        // the select expression, for example addressGroup=="1A".
        selectString.append("\"" + Integer.toHexString(agID.getAddressGroupNumber()).toUpperCase() + "\"");
        
        return selectString.toString();
    }
    
    public interface Constants
    {
        final String CLASS_NAME = "IBM.EssAddressGroup";

        public interface Attr
        {
            final String SFI_MTMS = "storageFacilityImageMTMS";
            final String ADDRESS_GROUP = "addressGroup";
            final String DEVICE_TYPE = "deviceType";
            final String BASE_LVN = "baseLogicalVolumeNumber";
            final String NUMBER_LVN = "numberLogicalVolumeNumbers";
            final String NUMBER_CLS = "numberConfiguredLogicalSubsystems";
            final String NUMBER_CONFIGURED_DEVICES = "numberConfiguredDevices";
        }
    }
}
