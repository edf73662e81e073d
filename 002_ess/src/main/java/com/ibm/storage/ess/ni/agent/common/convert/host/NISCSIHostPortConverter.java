/*
 * Converts SCSI host port resources between the NI resource model (NISCSIHostPort) and the RMC
 * attribute arrays of class IBM.EssScsiHostPort, builds RMC select strings, and turns class-action
 * responses into result objects. For creation and modification, values are read from the resource
 * getters and wrapped through NItoMcConverter. For queries, the returned attributes are loaded
 * into a table keyed by attribute name and each value is read back through NIfromMcConverter, with
 * hidden ports dropped. Every non-null select string starts with the hidden==0 clause from
 * toSelectHostPortString and adds further conditions after " AND ". The class holds no instance
 * state; only the static logger is shared.
 */
package com.ibm.storage.ess.ni.agent.common.convert.host;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryClassActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.results.NIHostUserNamesResult;
import com.ibm.storage.ess.ni.application.results.NIPortProfilesResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyUnknown;
import com.ibm.storage.ess.ni.resource.NISCSIHostPortImpl;
import com.ibm.storage.ess.ni.results.NIHostUserNamesResultImpl;
import com.ibm.storage.ess.ni.results.NIPortProfilesResultImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** 
 * Convert between the resource manager's NIScsiHostPort and its storage server equivalent.
 */
public class NISCSIHostPortConverter implements NIResourceConverter, 
                                                       NIResourceCreationConverter,  
                                                       NIResourceModificationConverter,
                                                       NIResourceQueryClassActionConverter
{
    /**
     * One static logger is shared by all instances; it records null-attribute errors,
     * structured-data read failures and unparsable host strings before they are thrown or turned
     * into null.
     */
    private static final Logger logger = NILoggerFactory.getLogger(NISCSIHostPortConverter.class);
	
    // Constants
    public interface Constants
    {
        /**
         * These names are the RMC attribute names. They serve as keys in the name-to-value table
         * built by toResource and toResourceID, and as the left-hand side of every select-string
         * condition.
         */
        public interface Attr
        {
            public static final String SFI_MTMS            = "storageFacilityImageMTMS";
            public static final String SCSI_HOST           = "scsiHostPort";
            public static final String WWPN                = "aWWPN";
            public static final String VOLUME_GROUP        = "scsiVolumeGroup";
            public static final String HOST_NAME           = "userHostName";
            public static final String HOST_DESCRIPTION    = "userHostDescription";
            public static final String HOST_TYPE           = "hostType";                
            public static final String BLOCK_SIZE          = "logicalBlockSize";
            public static final String ADDRESS_DISCOVERY   = "addressDiscovery";
            public static final String PORT_TOPOLOGY       = "attachingPortTopology";
            public static final String PORT_PROFILE        = "portProfile";
            public static final String PORT_GROUP          = "portGroup";
            public static final String PORT_MASK            = "ioPortMask";
            public static final String PORT_SPEED           = "portSpeed";
            public static final String HOST                 = "host";
            public static final String CLUSTER              = "cluster";
            public static final String HIDDEN               = "hidden";
        }
        public interface RsrcAct{}
        /**
         * These action names are compared with equals in convertQueryClassAction to choose which
         * response parser runs.
         */
        public interface ClassAct
        {
            public static final String QUERY_PORT_PROFILES = "listPortProfiles";
            public static final String QUERY_USER_HOST_NAMES = "listUserHostNames";

        }
        public static final String CLASS_NAME       = "IBM.EssScsiHostPort";
        /**
         * A long has 64 bits, so it takes 16 hex digits. The WWPN is formatted to this width when
         * it is sent on creation.
         */
        public static final int WWPN_LENGTH         = 16;
    }

    // Constructor
    public NISCSIHostPortConverter()
    {
    }

    /** 
    * Translate the resource from the resource manager API format to the storage server format for creation:
    * @param resource    The resource as the resource manager API has defined it
    * @return the storage server format of the resource attributes (properties)
    */
    public McAttribute[] toMcAttributes_forCreate(NIResource resource) throws NIServerException
    {
        // The cast throws ClassCastException if the caller passes any other resource type. The
        // other conversion methods make the same assumption.
        NISCSIHostPort scsiHost = (NISCSIHostPort) resource;
        // A list is used because the attribute count varies. The first six attributes are always
        // sent, and up to four optional ones are appended only when set.
        List<McAttribute> attrList = new ArrayList<McAttribute>();
        // WWPN
        attrList.add(new McAttribute(Constants.Attr.WWPN, 0, NItoMcConverter.hexStringFromLong(scsiHost.getWWPN(), Constants.WWPN_LENGTH)));
        // portProfile 
        attrList.add(new McAttribute(Constants.Attr.PORT_PROFILE, 0, NItoMcConverter.fromString(scsiHost.getPortProfile())));        
        // hostname
        attrList.add(new McAttribute(Constants.Attr.HOST_NAME, 0, NItoMcConverter.fromString(scsiHost.getUserHostName())));        
        // hostdesc
        attrList.add(new McAttribute(Constants.Attr.HOST_DESCRIPTION, 0, NItoMcConverter.fromString(scsiHost.getUserHostDescription())));        
        // logicalBlockSize
        attrList.add(new McAttribute(Constants.Attr.BLOCK_SIZE, 0, NItoMcConverter.fromInt(scsiHost.getLogicalBlockSize())));        
        // addressDiscovery 
        attrList.add(new McAttribute(Constants.Attr.ADDRESS_DISCOVERY, 0, NItoMcConverter.fromInt(scsiHost.getAddressDiscovery())));        
        // hostType
        if (scsiHost.getHostType() != null) {
            // Host type is sent on creation only when it is non-null, so a null type is left for
            // the server to decide.
            attrList.add(new McAttribute(Constants.Attr.HOST_TYPE, 0, NItoMcConverter.fromString(scsiHost.getHostType())));  
        }  
        // portMask
        if (scsiHost.getPortMask() != null) {
            attrList.add(new McAttribute(Constants.Attr.PORT_MASK, 0, NItoMcConverter.fromPortMask(scsiHost.getPortMask())));
        }          
        // Host
        if (scsiHost.getHost() != null) {
            // The host is sent as the decimal text of its identifier. For example, identifier 5
            // becomes the string "5", and toSelectStringHostID matches against that form.
            attrList.add(new McAttribute(Constants.Attr.HOST, 0, NItoMcConverter.fromString(String.valueOf(scsiHost.getHost().getHostIdentifier()))));
        }
        // portGroup 
        if (scsiHost.getPortGroup() != 0) {
        	// A port group of 0 is treated as unset and omitted on creation. Modification, by
        	// contrast, always sends the port group, even when it is 0.
        	attrList.add(new McAttribute(Constants.Attr.PORT_GROUP, 0, NItoMcConverter.fromInt(scsiHost.getPortGroup()))); 
        }
        // The array length equals the list size, which is between 6 and 10 depending on which
        // optional values were set.
        McAttribute[] retMcAttrs = attrList.toArray(new McAttribute[attrList.size()]);
        return retMcAttrs;
    }
    
    /** 
    * Translate the resource from the resource manager API format to the storage server format for modification:
    * @param resource    The resource as the resource manager API has defined it
    * @return the storage server format of the resource attributes (properties)
    */
    public McAttribute[] toMcAttributes_forModify(NIResource resource) throws NIServerException
    {
        // Modification sends every attribute, so fields left unset on the resource are sent as
        // explicit default values instead of being left out.
        NISCSIHostPort scsiHost = (NISCSIHostPort) resource;
        // There are exactly twelve slots, and each branch below fills one of them. No slot stays
        // null, which keeps the array the same shape on every call.
        McAttribute[] attrs     = new McAttribute[12];
        if (scsiHost.getVolumeGroup() != null) {
            attrs[0] = new McAttribute(Constants.Attr.VOLUME_GROUP, 0, NItoMcConverter.fromInt(scsiHost.getVolumeGroup().getVolumeGroupNumber()));    
        } else {
            // A missing volume group is encoded as -1. toResource reads -1 back as "no volume
            // group", so the two directions agree.
            attrs[0] = new McAttribute(Constants.Attr.VOLUME_GROUP, 0, NItoMcConverter.fromInt(-1));    
        }
        attrs[1] = new McAttribute(Constants.Attr.BLOCK_SIZE, 0, NItoMcConverter.fromInt(scsiHost.getLogicalBlockSize()));     
        attrs[2] = new McAttribute(Constants.Attr.ADDRESS_DISCOVERY, 0, NItoMcConverter.fromInt(scsiHost.getAddressDiscovery()));
        attrs[3] = new McAttribute(Constants.Attr.HOST_NAME, 0, NItoMcConverter.fromString(scsiHost.getUserHostName()));
        attrs[4] = new McAttribute(Constants.Attr.HOST_DESCRIPTION, 0, NItoMcConverter.fromString(scsiHost.getUserHostDescription()));
        // Unlike creation, the host type is sent here even when it is null. Its conversion is left
        // to NItoMcConverter.fromString.
        attrs[5] = new McAttribute(Constants.Attr.HOST_TYPE, 0, NItoMcConverter.fromString(scsiHost.getHostType()));   
        // portGroup 
        attrs[6] = new McAttribute(Constants.Attr.PORT_GROUP, 0, NItoMcConverter.fromInt(scsiHost.getPortGroup()));          
        // portProfile 
        attrs[7] = new McAttribute(Constants.Attr.PORT_PROFILE, 0, NItoMcConverter.fromString(scsiHost.getPortProfile()));     
        // portMask
        if (scsiHost.getPortMask() != null) {
            // A mask that is set on the resource is sent as-is.
            attrs[8] = new McAttribute(Constants.Attr.PORT_MASK, 0, NItoMcConverter.fromPortMask(scsiHost.getPortMask()));
        } else {
            // A missing mask is replaced with a new NIPortMask built only from "2107". This is the
            // same constructor argument toResource uses when rebuilding masks.
            attrs[8] = new McAttribute(Constants.Attr.PORT_MASK, 0, NItoMcConverter.fromPortMask(new NIPortMask("2107")));
        }          
        // Topology     
        if (scsiHost.getAttachingPortTopology() != null) {
            attrs[9] = new McAttribute(Constants.Attr.PORT_TOPOLOGY, 0, NItoMcConverter.fromAttachingPortTopology(scsiHost.getAttachingPortTopology()));
        } else {
            // A null topology is sent as the NIFabricTopologyUnknown option instead of being
            // omitted.
            attrs[9] = new McAttribute(Constants.Attr.PORT_TOPOLOGY, 0, NItoMcConverter.fromAttachingPortTopology(NIFabricTopologyUnknown.Option));
        } 
        attrs[10] = new McAttribute(Constants.Attr.PORT_SPEED, 0, NItoMcConverter.fromString(scsiHost.getPortSpeedString()));
        // An unassigned host (null or identifier -1) is sent as an empty host value
        if (scsiHost.getHost() != null && scsiHost.getHost().getHostIdentifier() != 0xFFFFFFFF) {        	
            // The identifier is sent as decimal text, so host 12 is sent as "12". The else
            // branch's empty string is what toSelectStringVolumeGroupOnUnassignedPorts matches
            // with host=="".
            attrs[11] = new McAttribute(Constants.Attr.HOST, 0, NItoMcConverter.fromString(String.valueOf(scsiHost.getHost().getHostIdentifier())));
        }else{
            attrs[11] = new McAttribute(Constants.Attr.HOST, 0, NItoMcConverter.fromString("")); 
        }
        return attrs;
    }
    
    /** 
    * Translate the resource from a set of attributes to an object of the appropriate resource model 
    * @param attrs    Attribute group
    * @return  An NIScsiHostPort resource, null if the port is hidden
    */
    public NIResource toResource(McAttribute[] attrs) throws NIServerException
    {
        // The method returns null for hidden ports, so callers must check for null.
        NIResource retRsrc = null;
        // Null input fails right away with a logged NIServerException instead of a
        // NullPointerException later on.
        if(attrs == null)
        {
            logger.error("Attributes were null while querying the NIScsiHostPort.");
            throw new NIServerException(1,"Attributes were null while querying the NIScsiHostPort.");
        }

        // Load the table with McAttributes
        Hashtable<String,CtDataType> table = new Hashtable<String,CtDataType>();
        // Attributes are indexed by name so they can be looked up regardless of order. If a name
        // appears twice, the later value wins. Hashtable.put throws NullPointerException on a null
        // name or value.
        for(int i = 0; i < attrs.length; i++)
        {
            table.put(attrs[i].getName(),attrs[i].getValue());
        }
        // Don't create wrapper if hidden.
        if(NIfromMcConverter.toInteger(table.get(Constants.Attr.HIDDEN)) == 1)	{
            return null;
        }
        String mtmsStr      = NIfromMcConverter.toString(table.get(Constants.Attr.SFI_MTMS));
        int portID          = NIfromMcConverter.toInteger(table.get(Constants.Attr.SCSI_HOST));
        // The port ID combines the storage facility image MTMS text with the numeric port number.
        // toResourceID builds its ID the same way.
        NISCSIHostPortID id = new NISCSIHostPortID(new NIESSID(mtmsStr), portID);
        long wwpn = NIfromMcConverter.toLongfromHexString(table.get(Constants.Attr.WWPN));
        int volumeGroupNumber = NIfromMcConverter.toInteger(table.get(Constants.Attr.VOLUME_GROUP));
        NIVolumeGroupID volumeGroupID = null;
        // -1 means no volume group is assigned; this mirrors the -1 that toMcAttributes_forModify
        // sends. Any other number, including 0, becomes a volume group ID on the same ESS.
        if (volumeGroupNumber != -1) {
        	volumeGroupID = new NIVolumeGroupID(new NIESSID(mtmsStr),volumeGroupNumber);
        }
        String portProfile = NIfromMcConverter.toString(table.get(Constants.Attr.PORT_PROFILE)); 
        String hostName    = NIfromMcConverter.toString(table.get(Constants.Attr.HOST_NAME));
        String hostDesc    = NIfromMcConverter.toString(table.get(Constants.Attr.HOST_DESCRIPTION));
        String hostType    = NIfromMcConverter.toString(table.get(Constants.Attr.HOST_TYPE));   
        int blockSize       = NIfromMcConverter.toInteger(table.get(Constants.Attr.BLOCK_SIZE));
        int addressDisc     = NIfromMcConverter.toInteger(table.get(Constants.Attr.ADDRESS_DISCOVERY));
        int topo = NIfromMcConverter.toInteger(table.get(Constants.Attr.PORT_TOPOLOGY));
        // The numeric topology code is mapped to a topology option object by NIOptionConverter.
        NIFabricTopology topology = NIOptionConverter.toNIFabricTopology(topo);
        int portGroup =  NIfromMcConverter.toInteger(table.get(Constants.Attr.PORT_GROUP));
        // The mask bytes are decoded from the attribute's hex string and wrapped with the same
        // "2107" argument used for the default mask on modification.
        NIPortMask portMask =  new NIPortMask("2107", NIfromMcConverter.toByteArrayfromHexString(table.get(Constants.Attr.PORT_MASK)));
        String portSpeed = NIfromMcConverter.toString(table.get(Constants.Attr.PORT_SPEED));    
        String hostNum = NIfromMcConverter.toString(table.get(Constants.Attr.HOST));
       
        // The host reference is rebuilt from the host string by getSCSIHostID. An empty or
        // non-numeric string leaves the port without a host. All IDs here share the ESS built from
        // the same MTMS.
        retRsrc = new NISCSIHostPortImpl(id, wwpn, volumeGroupID, portProfile, hostName,  hostDesc, hostType, 
                blockSize, addressDisc, topology, portGroup, (portMask!=null ? portMask : (NIPortMask) null), 
                portSpeed, getSCSIHostID(hostNum, new NIESSID(mtmsStr)));
                              
        return retRsrc;
    }
    
    /** 
    * Get the resource ID from the attributes of a resource
    * @param attrs The attributes for a given resource
    * @return The resource ID
    */
    public NIResourceID toResourceID(McAttribute[] attrs) throws NIServerException
    {
        // Only the two identifying attributes, MTMS and port number, are read, so this works on a
        // reduced attribute set that toResource would not need.
        NIResourceID retId = null;
        // Null attributes are logged and rethrown as NIServerException, as in toResource.
        if(attrs == null)
        {
            logger.error("Attributes were null while querying the NIHAPort.");
            throw new NIServerException(1,"Attributes were null while querying the NIHAPort.");
        }

        // Load the table with McAttributes
        Hashtable<String,CtDataType> table = new Hashtable<String,CtDataType>();
        // The same name-keyed table is built as in toResource. Later duplicates overwrite earlier
        // ones.
        for(int i = 0; i < attrs.length; i++)
        {
            table.put(attrs[i].getName(),attrs[i].getValue());
        }
        String mtmsStr = NIfromMcConverter.toString(table.get(Constants.Attr.SFI_MTMS));
        int portID = NIfromMcConverter.toInteger(table.get(Constants.Attr.SCSI_HOST));
        retId = new NISCSIHostPortID(new NIESSID(mtmsStr), portID);
        return retId;
    }

    /**
     * Get the Select String  for some resource ID.  
     */
    public String toSelectString(NIResourceID rsrcID) throws NIServerException
    {
        // Every clause starts from hidden==0, so hidden ports never match a select string.
        StringBuffer selectStr = new StringBuffer(toSelectHostPortString());

        // An ESS ID selects all visible ports, giving "hidden==0". A port ID with number 7 gives
        // "hidden==0 AND scsiHostPort==7". Any other ID type returns null, so callers must handle
        // a null select string.
        if(rsrcID instanceof NIESSID)
        {
        	// nothing to add 
        } else if( rsrcID instanceof NISCSIHostPortID) {        	
            NISCSIHostPortID id = (NISCSIHostPortID) rsrcID;
            
            selectStr.append(" AND ");
            selectStr.append(Constants.Attr.SCSI_HOST + "==" + Integer.toString(id.getPortID()));     
        }
        else
            return null;
        return selectStr.toString();
    }
    
    /**
     * Get the Select String  for a DS8000 scsi host port 
     */
    private String toSelectHostPortString() {
    	// Yields the fixed text "hidden==0". The other select builders extend it.
    	return Constants.Attr.HIDDEN + "==" + 0 ;	
    }

    /**
     * Get the Select String from a hostID
     */
    public String toSelectStringHostID(NISCSIHostID hostID)
    {
        // The identifier is written in decimal and quoted, because the host attribute is sent as a
        // string. For example, host 3 gives hidden==0 AND host=="3".
        int hostIdentifier = hostID.getHostIdentifier();
        String hostIDString = String.valueOf(hostIdentifier);

        StringBuffer selectStr = new StringBuffer( toSelectHostPortString() );
        selectStr.append(" AND ");
        selectStr.append(Constants.Attr.HOST + "==");
        selectStr.append("\"").append(hostIDString);
        selectStr.append("\"");
        return selectStr.toString();
    }
    
    /**
     * Get the Select String from a host name 
     */
    public String toSelectStringHostName(NIESSID essID, String hostName )
    {        
        // The host name is inserted verbatim between double quotes. For example, "srv1" gives
        // hidden==0 AND userHostName=="srv1".
        StringBuffer selectStr = new StringBuffer(toSelectHostPortString());
        selectStr.append(" AND ");
        selectStr.append(Constants.Attr.HOST_NAME + "==");
        selectStr.append("\"");
        selectStr.append(hostName);
        selectStr.append("\"");
        return selectStr.toString();
    }

    /**
     * Get the Select String from a set of port IDs 
     */
    public String toSelectStringPortIDs(NISCSIHostPortID portIDs[])
    {
        // The port conditions are grouped in parentheses so the OR terms bind together under the
        // leading AND. For example, ports 1 and 4 give hidden==0 AND (scsiHostPort==1 OR
        // scsiHostPort==4). An empty array produces hidden==0 AND ().
        StringBuffer selectStr = new StringBuffer( toSelectHostPortString() );
        selectStr.append(" AND ");
        selectStr.append("(");
        for (int x=0; x<portIDs.length; x++) {
            // The separator goes before every term except the first, so no OR is left dangling at
            // either end.
            if (x > 0) {
                selectStr.append(" OR ");
            }
            int portID = portIDs[x].getPortID();
            selectStr.append(Constants.Attr.SCSI_HOST + "==");
            selectStr.append(portID);
        }
        selectStr.append(")");
        return selectStr.toString();
    }

    
    /**
     * Get the Select String from the Volume Group ID
     */
    public String toSelectStringVolumeGroupID(NIVolumeGroupID volGroupID)
    {

        // For example, volume group 2 gives hidden==0 AND scsiVolumeGroup==2. A null volGroupID
        // throws NullPointerException here.
        StringBuffer selectStr = new StringBuffer(toSelectHostPortString());
        selectStr.append(" AND ");
        selectStr.append(Constants.Attr.VOLUME_GROUP + "==");
        selectStr.append(volGroupID.getVolumeGroupNumber());
        return selectStr.toString();
    }
    
    /**
     * Extends the volume group select with host=="", which matches only ports whose host is the
     * empty string that toMcAttributes_forModify sends for an unassigned host. For example, group
     * 2 gives hidden==0 AND scsiVolumeGroup==2 AND host=="".
     */
    public String toSelectStringVolumeGroupOnUnassignedPorts(NIVolumeGroupID volGroupID)
    {
        StringBuffer selectStr = new StringBuffer(toSelectStringVolumeGroupID(volGroupID));
        selectStr.append(" AND ");
        selectStr.append(Constants.Attr.HOST + "==");
        selectStr.append("\"");
        selectStr.append("\"");
        return selectStr.toString();        
    }
 
    /**
     * Perform the toStructuredData for query port profiles
     */
    public CtStructuredData toQueryPortProfilesAction() {
    	//No data is needed 
        return null;
    }

    /**
     * Perform the toStructuredData for query listUserHostNames
     */
    public CtStructuredData toQueryUserNamesAction() {
    	//No data is needed 

        return null;
    }
    
    /**
     * Dispatches on the action name. An unrecognised name returns null instead of throwing, and a
     * null name throws NullPointerException from equals.
     */
    public NIResult convertQueryClassAction(String actionName, 
    		McClassActionRsp[] result, NIESSID essID)
                    throws NIServerException {
        // The result stays null unless one of the two known action names matches.
        NIResult retval = null;
        if (actionName.equals(Constants.ClassAct.QUERY_PORT_PROFILES)) {      	
        	retval = fromQueryPortProfilesAction(result, essID);        	
        } else if (actionName.equals(Constants.ClassAct.QUERY_USER_HOST_NAMES)) {
        	// Query User host Names
        	retval = fromQueryUserNamesAction(result, essID);        	
        } 
        return retval;
    }

    /**
     * Transform the McClassaction response in to a result object
     * @param result The response data
     * @param essID the ESS id.
     * @throws NIServerException 
     */
    public NIPortProfilesResult fromQueryPortProfilesAction(McClassActionRsp[] result, NIESSID essID) throws NIServerException {
    	// Only the first response and its first structured data element are read. The result array
    	// must hold at least one element, or indexing it throws.
    	CtStructuredData data = null;
    	if (result[0].getData() != null) {
    		data = (result[0].getData())[0];
    	}
		String[] stringVal = null;  
		Object ctDataObject = null;
		NIPortProfilesResultImpl profilesRes = null;
		
		int count = 0;
		// When the response carries no data, count stays 0 and an empty array is returned instead
		// of null.
		if (data != null) {
			count = data.getElementCount();
		}				
		stringVal = new String[count];
		// Elements are read in order, so the result array keeps the server's ordering.
		for (int i = 0; i < count; i++) {		
			try {
				// Any failure reading an element is logged and rethrown as NIServerException,
				// which abandons the whole conversion instead of returning partial results.
				ctDataObject = data.getData(i);
			}
			catch (Exception e)
			{
				stringVal[i] = null;
				logger.error("Caught exception from CtStructuredData.getData(int) on element " +i+ ".");
				logger.throwable(e);
				throw new NIServerException(
						1,
						"Caught exception from CtStructuredData.getData(int) on element " +i+ ".");
			}
			// Each element is cast to CtDataType and converted to a string. A non-CtDataType
			// element would throw ClassCastException.
			stringVal[i] = NIfromMcConverter.toString((CtDataType)ctDataObject);	
		}				
		// The whole string array, empty or not, is wrapped in the result object.
		profilesRes = new NIPortProfilesResultImpl(stringVal,0);
    	return profilesRes;
    }
    
    /**
     * Transform the McClassaction response in to a result object
     * @param result The response data
     * @param essID the ESS id.
     * @throws NIServerException 
     */
    public NIHostUserNamesResult fromQueryUserNamesAction(McClassActionRsp[] result, NIESSID essID) throws NIServerException {
    	String[] stringVal = null; 
		NIHostUserNamesResultImpl userNamesRes = null;
		CtStructuredData data = null;    	
		Object ctDataObject = null;
		
		int count = 0;
		// As with port profiles, only the first response's first structured data is used, so
		// result must not be empty.
		if (result[0].getData() != null) {
			data = (result[0].getData())[0];
		}
		// Missing data leaves count at 0, which yields an empty name list.
		if (data != null) {
			count = data.getElementCount();
		}				
		stringVal = new String[count];
		for (int i = 0; i < count; i++) {		
			try {
				// A failed element read is logged and aborts the conversion with
				// NIServerException. No partial list is returned.
				ctDataObject = data.getData(i);
			}
			catch (Exception e)
			{
				stringVal[i] = null;
				logger.error("Caught exception from CtStructuredData.getData(int) on element " +i+ ".");
				logger.throwable(e);
				throw new NIServerException(
						1,
						"Caught exception from CtStructuredData.getData(int) on element " +i+ ".");
			}
			// Each element becomes one user host name string, in response order.
			stringVal[i] = NIfromMcConverter.toString((CtDataType)ctDataObject);	
		}		
		// The names are wrapped in the result object, and the array is passed even when empty.
		userNamesRes = new NIHostUserNamesResultImpl(true,0, stringVal);
    	return userNamesRes;    	
    }
 	
	/**
	 * Get the ESS host ID from host string 
	 * @return The NISCSIHostID, null if the host string is invalid.
	 */
	private NISCSIHostID getSCSIHostID(String hostStr, NIESSID essID){
		// A null or empty host string means the port has no host and yields null. For example,
		// "12" yields host 12, while "x1" is logged and also yields null.
		int hostNum = -1;
		NISCSIHostID scsiHostID = null;
		if ((hostStr == null) || (hostStr.length() <= 0)) {
			return scsiHostID;
		}
		try {
			// Integer.parseInt accepts only an optional sign and decimal digits. Any other text
			// raises NumberFormatException, which is caught below so a bad string cannot fail the
			// whole resource conversion.
			hostNum = Integer.parseInt(hostStr);		    
			scsiHostID = new NISCSIHostID(essID, hostNum);
		} catch (NumberFormatException nfe) {
			logger.error("Can not get host ID, it is not an identifier: " + hostStr);
		}
	    return scsiHostID;   	    
	}
 }
