/*
 * Converts logical subsystem resources to and from the RMC attributes of the
 * IBM.EssLogicalSubsystem class. Create and modify requests become McAttribute arrays. Queried
 * attribute arrays become a full NILSSImpl or just its NILSSID. Select strings filter on LSS
 * number or device type, and the cooperative caching query action's response is unpacked into a
 * list of byte arrays. Incoming attributes are first loaded into a name-keyed table, so the order
 * RMC returns them in does not matter. Outgoing values are formatted with the same NItoMcConverter
 * helpers that the select strings use.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.resource.NILSSImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NILSSConverter implements NIResourceConverter, NIResourceModificationConverter, NIResourceCreationConverter, NIResourceQueryActionConverter
{
    private static final Logger logger = NILoggerFactory.getLogger(NILSSConverter.class);
    /**
     * Name that the modify path looks for in the resource's recorded set-method names to decide
     * whether the resource group was explicitly changed.
     */
    private static final String SET_RESOURCE_GROUP = "setResourceGroup";
    /**
     * RMC names shared by every method here: the strings in Attr are both the names of outgoing
     * attributes and the keys used to look up incoming ones.
     */
    public interface Constants
    {
        String CLASS_NAME = "IBM.EssLogicalSubsystem";

        public interface ClassAct
        {
            // no actions for LSSs
        }

        public interface RsrcAct
        {
            /**
             * The only action name that convertQueryAction recognises; any other action yields a
             * null result.
             */
            String GET_TRITON_ENABLED_VOLUME_LIST = "queryCooperativeCachingEnabled";
        }

        public interface Attr
        {
            String SFI_MTMS = "storageFacilityImageMTMS";
            String DEVICE_TYPE = "deviceType";
            String LSS_GROUP = "lssGroup";
            String ADDRESS_GROUP = "addressGroup";
            String LSS = "logicalSubsystem";
            String CKD_BASE = "ckdBaseCUType";
            String SSID = "subsystemIdentifier";
            String CONFIGURED_DISK = "numberConfiguredDevices";
            String ELB_ENABLED = "extendedLongBusyEnabled";
            String CRITICAL_MODE_ENABLED = "criticalModeEnabled";
            String CC_TIMEOUT = "ccSessionTimeout";
            String XRC_TIMEOUT = "xrcSessionTimeout";
            String ELB_TIME = "extendedLongBusyTime";
            String RESOURCE_GROUP ="resourceGroup";
        }
    }

    public NILSSConverter()
    {
    }

    /**
     * Always sends the LSS number, device type, SSID and CU base type, plus the resource group
     * when one is given. The resource must be an NILSS whose ID is an NILSSID, or the casts throw
     * ClassCastException. The LSS number is formatted as hex with width 2 and the SSID with width
     * 4.
     */
    @Override
    public McAttribute[] toMcAttributes_forCreate(NIResource aResource) throws NIServerException
    {
        // cast resource to the right type
        NILSS lss = (NILSS) aResource;

        // build up the list
        java.util.ArrayList<McAttribute> results = new java.util.ArrayList<McAttribute>();
        // lss id
        results.add(new McAttribute(Constants.Attr.LSS, 0,
                                    NItoMcConverter.hexStringFromLong(((NILSSID) lss.getID()).getLSSNumber(), 2)));
        // device type
        results.add(new McAttribute(Constants.Attr.DEVICE_TYPE, 0,
                                    NItoMcConverter.fromDeviceType(lss.getDeviceType())));
        // ssid
        results.add(new McAttribute(Constants.Attr.SSID, 0,
                                    NItoMcConverter.hexStringFromLong(lss.getSSID(), 4)));
        // cu base type
        results.add(new McAttribute(Constants.Attr.CKD_BASE, 0,
                                    NItoMcConverter.fromCuBaseType(lss.getCUBaseType())));
        
        // A null group, or a group number of -1, means no group was requested, so the attribute is
        // left out rather than sent as -1.
        if (lss.getResourceGroup()!=null) {
            int resGroup = lss.getResourceGroup().getResourceGroupNumber();
            if (resGroup!=-1) {
                results.add(new McAttribute(Constants.Attr.RESOURCE_GROUP, 0,
                        NItoMcConverter.fromInt(resGroup)));    
            }
        }        

        return results.toArray(new McAttribute[results.size()]);

    }

    /**
     * Builds only the changeable attributes; the LSS number and device type are not sent. The
     * resource must be an NILSSImpl, because getSetMethods is read from it.
     */
    @Override
    public McAttribute[] toMcAttributes_forModify(NIResource aResource) throws NIServerException
    {
        NILSSImpl rawResource = (NILSSImpl) aResource;
        ArrayList<McAttribute> ret = new ArrayList<McAttribute>();
        ret.add(new McAttribute(Constants.Attr.SSID, 0, NItoMcConverter.hexStringFromLong(rawResource.getSSID(), 4)));
        // only add this parameter when the device type is CKD
        if (rawResource.getDeviceType() instanceof NIDeviceTypeCKD)
        {
            // Only CKD device types carry a CU base type, so for any other device type this
            // attribute is not sent at all.
            ret.add(new McAttribute(Constants.Attr.CKD_BASE, 0, NItoMcConverter.fromCuBaseType(rawResource.getCUBaseType())));
        }
        ret.add(new McAttribute(Constants.Attr.CC_TIMEOUT, 0, NItoMcConverter.fromInt(rawResource.getCCTimeout())));
        ret.add(new McAttribute(Constants.Attr.XRC_TIMEOUT, 0, NItoMcConverter.fromInt(rawResource.getXRCTimeout())));
        ret.add(new McAttribute(Constants.Attr.CRITICAL_MODE_ENABLED, 0,
                                NItoMcConverter.fromBoolean(rawResource.isCriticalModeEnabled())));
        ret.add(new McAttribute(Constants.Attr.ELB_ENABLED, 0, NItoMcConverter.fromBoolean(rawResource.isELBEnabled())));
        ret.add(new McAttribute(Constants.Attr.ELB_TIME, 0, NItoMcConverter.fromInt(rawResource.getELBActiveTime())));
        
        // only send the resource group when it was explicitly set
        if (rawResource.getSetMethods().contains(SET_RESOURCE_GROUP)) {
            // Sent only when setResourceGroup is among the recorded set calls. In that case
            // getResourceGroup is expected to be non-null, otherwise this line throws
            // NullPointerException.
            ret.add(new McAttribute(Constants.Attr.RESOURCE_GROUP, 0, NItoMcConverter
                .fromInt(rawResource.getResourceGroup().getResourceGroupNumber())));    
        }
        
        return ret.toArray(new McAttribute[ret.size()]);
    }

    /**
     * Converts from MC attributes to a NIResource
     */
    @Override
    public NIResource toResource(McAttribute[] attributes) throws NIServerException
    {
        // A null array logs an error and throws NIServerException with code 1. An empty array
        // passes this check but leaves every lookup below returning null.
        if (attributes != null)
        {
            // If a name appears twice, the later value overwrites the earlier one. Hashtable also
            // rejects null keys and values, so an attribute with a null name or value throws
            // NullPointerException here.
            Hashtable<String, CtDataType> attrs = new Hashtable<String, CtDataType>();
            // populate the hashtable
            for (int i = 0; i < attributes.length; i++)
            {
                attrs.put(attributes[i].getName(), attributes[i].getValue());
            }

            // required attributes
            String sfi = NIfromMcConverter.toString(attrs.get(Constants.Attr.SFI_MTMS));
            // SSID and LSS arrive as hex strings and are parsed to ints. Together with the SFI
            // MTMS they form the same NILSSID that toResourceID builds.
            int ssid = NIfromMcConverter.toIntfromHexString(attrs.get(Constants.Attr.SSID));
            int lss = NIfromMcConverter.toIntfromHexString(attrs.get(Constants.Attr.LSS));
            NILSSID lssID = new NILSSID(new NIESSID(sfi), lss, ssid);

            // device type
            NIDeviceType devType = NIOptionConverter.toNIDeviceType(
                NIfromMcConverter.toString(attrs.get(Constants.Attr.DEVICE_TYPE)));

            // address group
            NIAddressGroupID ag = new NIAddressGroupID(new NIESSID(sfi),
                NIfromMcConverter.toIntfromHexString(attrs.get(Constants.Attr.ADDRESS_GROUP)));


            // configured disks and cu base type
            int numDisks = NIfromMcConverter.toInteger(attrs.get(Constants.Attr.CONFIGURED_DISK));
            // The CU base type arrives as an integer code and is mapped to its option object by
            // NIOptionConverter.
            NICKDBaseCUType cuBaseType = 
                NIOptionConverter.toNICKDBaseCUType(NIfromMcConverter.toInteger(attrs.get(Constants.Attr.CKD_BASE)));

            // my booleans
            boolean critical = NIfromMcConverter.toBoolean(attrs.get(Constants.Attr.CRITICAL_MODE_ENABLED));
            boolean elb = NIfromMcConverter.toBoolean(attrs.get(Constants.Attr.ELB_ENABLED));

            // my timeouts and elb time
            int cctimeout = NIfromMcConverter.toInteger(attrs.get(Constants.Attr.CC_TIMEOUT));
            int xrctimeout = NIfromMcConverter.toInteger(attrs.get(Constants.Attr.XRC_TIMEOUT));
            int elbTime = NIfromMcConverter.toInteger(attrs.get(Constants.Attr.ELB_TIME));
            
            // resource group
            int rG = NIfromMcConverter.toInteger(attrs.get(Constants.Attr.RESOURCE_GROUP));

            // The resource group ID is built on the same ESS as the LSS ID. A group number read
            // from RMC is wrapped as it is, with no -1 check like the one in the create path.
            NILSS result = new NILSSImpl(
                lssID,
                devType, ag,
                numDisks, cuBaseType,
                critical, elb,
                elbTime, cctimeout,
                xrctimeout, new NIResourceGroupID(lssID.getESS(), rG));

            return result;

        }
        else
        {
            logger.error("Attributes were null while querying the NIRank.");
            throw new NIServerException(1, "Attributes were null while querying the NIRank.");
        }
    }

    /**
     * Reads only SFI MTMS, SSID and LSS, the same three values toResource uses for its ID, so the
     * two methods give equal IDs for the same attributes.
     */
    @Override
    public NIResourceID toResourceID(McAttribute[] attributes) throws NIServerException
    {
        if (attributes != null)
        {
            Hashtable<String, CtDataType> attrs = new Hashtable<String, CtDataType>();
            // populate the hashtable
            for (int i = 0; i < attributes.length; i++)
            {
                attrs.put(attributes[i].getName(), attributes[i].getValue());
            }

            // required attributes
            String sfi = NIfromMcConverter.toString(attrs.get(Constants.Attr.SFI_MTMS));
            int ssid = NIfromMcConverter.toIntfromHexString(attrs.get(Constants.Attr.SSID));
            int lss = NIfromMcConverter.toIntfromHexString(attrs.get(Constants.Attr.LSS));
            NILSSID lssID = new NILSSID(new NIESSID(sfi), lss, ssid);

            return lssID;

        }
        else
        {
            logger.error("Attributes were null while querying the NIHAPort.");
            throw new NIServerException(1, "Attributes were null while querying the NIHAPort.");
        }
    }

    /**
     * Produces logicalSubsystem=="<value>", where the value comes from the same width-2 hex
     * formatting used on create. A query therefore matches the form in which the number was sent.
     * The ID must be an NILSSID.
     */
    @Override
    public String toSelectString(NIResourceID aResourceID) throws NIServerException
    {
        StringBuffer returnValue = new StringBuffer();
        returnValue.append(Constants.Attr.LSS);
        returnValue.append("==\"");
        returnValue.append(NItoMcConverter.hexStringFromLong(((NILSSID) aResourceID).getLSSNumber(), 2).getData());
        returnValue.append("\"");
        return returnValue.toString();
    }

    /**
     * Produces deviceType=="<value>" using fromDeviceType, the same conversion the create path
     * uses for the device type attribute.
     */
    public String toSelectStringWithDeviceType(NIDeviceType aType) throws NIServerException
    {
        StringBuffer returnValue = new StringBuffer();
        returnValue.append(Constants.Attr.DEVICE_TYPE);
        returnValue.append("==\"");
        returnValue.append(NItoMcConverter.fromDeviceType(aType).getData());
        returnValue.append("\"");
        return returnValue.toString();
    }

    /**
     * Conversion for getting the volume bitmap.
     * 
     * @param response The response we got back.
     */
    private NIResult fromGetTritonEnabledVolumeList(McActionRsp[] response, NIESSID essid) throws NIServerException
    {
        // The result is always built with success true and an etag of 0; failures are reported by
        // throwing, never through this flag. Only the first structured data of the first response
        // is read, so an empty response array or data array throws ArrayIndexOutOfBoundsException.
        boolean success = true; // assume success
        long instanceEtag = 0;

        // list of the volume bitmaps
        List<NIByteArray> txList = new ArrayList<NIByteArray>();

        // get my structured data obj
        CtStructuredData sData = response[0].getData()[0];
        // Holds the current element while it is being converted; it is reset at the top of each
        // pass.
        CtDataType binaryData = null;
        // traverse it
        for (int i = 0; i < sData.getElementCount(); i++)
        {
            binaryData = null;
            // try to get my element
            try
            {
                // Each element must be a CtBinary. Any other type raises ClassCastException, which
                // the catch below turns into NIServerException.
                binaryData = sData.getData(i);
                logger.debug_general("Triton bitmap is " + NIByteArray.toHexString(((CtBinary) binaryData).getData()));
                txList.add(new NIByteArray(((CtBinary) binaryData).getData()));
            }

            catch (Exception e)
            {
                // Any failure on one element aborts the whole conversion: bitmaps already
                // collected are dropped, and the message names the failing element's index.
                logger.error("Caught exception from CtStructuredData.getData(int) on element " + i + ".");
                logger.throwable(e);
                throw new NIServerException(1,
                    "Caught exception from CtStructuredData.getData(int) on element " + i + ".");
            }
        }
        // The list keeps element order. For example, structured data with three binary elements
        // gives a three-entry list, with element 0 first.
        return new NIConfigQueryResultImpl(txList, success, instanceEtag);
    }

    /**
     * Converts the response of a query action.
     */
    @Override
    public NIResult convertQueryAction(String action, McActionRsp[] response, NIESSID optionalESS) throws NIServerException
    {
        // Stays null when the action is not recognised, so callers must be ready for a null
        // result.
        NIResult result = null;

        // The action string must not be null, since equals is called on it.
        if (action.equals(Constants.RsrcAct.GET_TRITON_ENABLED_VOLUME_LIST))
        {
            result = this.fromGetTritonEnabledVolumeList(response, optionalESS);
        }
        return result;
    }
}
