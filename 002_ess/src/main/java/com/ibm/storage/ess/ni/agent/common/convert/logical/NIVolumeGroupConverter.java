/*
 * Converts volume group resources between NI objects and RMC McAttribute arrays, and turns volume
 * group action responses into NI results. Creation sends the type and the user name, while
 * modification sends only the user name. toResource and toResourceID first load the attributes
 * into a name-to-value table, then read the storage facility image MTMS and the volume group
 * number to form the ID. Get-volume-map and get-volume-mask responses are parsed into a volume
 * list inside a config query result. The queryVolumeGroups class action response is walked into a
 * volume ID or data type plus lists of volume group IDs and map types.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryClassActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolumeGroupResultImpl;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the volume group converter. It converts volume group resources and
 * volume group action responses to and from Mc objects.
 */
public class NIVolumeGroupConverter implements NIResourceConverter,
        NIResourceModificationConverter, NIResourceCreationConverter, NIResourceQueryActionConverter, NIResourceQueryClassActionConverter
{
    /**
     * Attribute, action and class action names used to build and read RMC attributes and to pick
     * the response parser; SFI_MTMS and STORAGE_FACILITY_IMAGE hold the same attribute name, so
     * either constant finds the same table entry.
     */
    public interface Constants
    {
        /**
         * The resource class name associated with the NIVolumeGroup.
         */
        public final static String CLASS_NAME = "IBM.EssVolumeGroup";

        /**
         * This interface represents the volumegroup attributes and their names.
         */
        public static interface Attr
        {
            public final static String SFI_MTMS  = "storageFacilityImageMTMS";
            public final static String STORAGE_FACILITY_IMAGE = "storageFacilityImageMTMS";
            public final static String VOLUME_GROUP  = "volumeGroup";
            public final static String USER_NAME  = "userName";
            public final static String TYPE  = "type";
            public final static String VOLUME_MAP  = "volumeMapMaskMetadata";
            public final static String INCOMPLETE_DOWNLOAD  = "incompleteDownload";
        }

        /**
         * This interface represents the volumegroup action names.
         */
        public static interface RsrcAct
        {
            public final static String CHANGE_VOLUME_MAP  = "changeVolumeMap";
            public final static String GET_VOLUME_MAP  = "getVolumeMap";
            public final static String CHANGE_VOLUME_MASK  = "changeVolumeMask";
            public final static String GET_VOLUME_MASK  = "getVolumeMask";
        }

        /**
         * This interface represents the volumegroup class action names.
         */
        public static interface ClassAct
        {
            public final static String QUERY_VOLUME_GROUPS  = "queryVolumeGroups";
        }
    }

    /**
     * One static logger is shared by every instance; it records the null-attribute and
     * element-read failures before they are rethrown as NIServerException.
     */
    private final static Logger logger = NILoggerFactory.getLogger(NIVolumeGroupConverter.class);
    
    // NIResourceCreationConverter
    @Override
    public McAttribute[] toMcAttributes_forCreate(final NIResource niResource)
    throws NIServerException
    {
        // The cast requires an NIVolumeGroup; any other NIResource fails here with a
        // ClassCastException before any attribute is built.
        final NIVolumeGroup niVolumeGroup = (NIVolumeGroup)niResource;

        // The array is sized for exactly the two entries filled below, type at index 0 and user
        // name at index 1, so adding a creation attribute means growing this size too.
        final McAttribute[] mcAttributes = new McAttribute[2]; 
        mcAttributes[0] = new McAttribute(NIVolumeGroupConverter.Constants.Attr.TYPE,
                        0,
                        NItoMcConverter.fromVolumeGroupType(niVolumeGroup.getType()));
        mcAttributes[1] = new McAttribute(NIVolumeGroupConverter.Constants.Attr.USER_NAME,
                0,
                NItoMcConverter.fromString(niVolumeGroup.getUserName()));

        return mcAttributes;
    }    

    // NIResourceModificationConverter
    @Override
    public McAttribute[] toMcAttributes_forModify(final NIResource niResource)
    throws NIServerException
    {
        // Same cast precondition as the creation path: the resource must be an NIVolumeGroup.
        final NIVolumeGroup niVolumeGroup = (NIVolumeGroup)niResource;

        // Only the user name is sent on modification; the type is set at creation and is not
        // carried here.
        final McAttribute[] mcAttributes = new McAttribute[1]; 
        mcAttributes[0] = new McAttribute(NIVolumeGroupConverter.Constants.Attr.USER_NAME,
                0,
                NItoMcConverter.fromString(niVolumeGroup.getUserName()));

        return mcAttributes;
    }    

    @Override
    public NIResource toResource(final McAttribute[] mcAttributes)
    throws NIServerException
    {
        // A null array is rejected with code 1; an empty array passes, and every lookup below then
        // finds no value.
        if ( ( mcAttributes == null ) )
        {
            logger.error("Attributes were null while querying the NIVolumeGroup.");
            throw new NIServerException(1,
                    "Attributes were null while querying the NIVolumeGroup.");
        }
        
        // The table is keyed by attribute name, so a duplicate name keeps the value seen last;
        // Hashtable.put throws NullPointerException on a null name or value.
        final Hashtable hashtable = new Hashtable();    
        for ( int i = 0; i < mcAttributes.length; i ++ )
        {
            hashtable.put(mcAttributes[i].getName(), mcAttributes[i].getValue());
        }

        final String storageFacilityImageMtms = NIfromMcConverter.toString((CtDataType)hashtable.get(Constants.Attr.SFI_MTMS));
        final int volumeGroup = NIfromMcConverter.toInteger((CtDataType)hashtable.get(Constants.Attr.VOLUME_GROUP));
        final NIESSID niessid = new NIESSID(storageFacilityImageMtms);
        // The ID pairs the storage facility image with the volume group number; both attributes
        // must be present for the ID to be complete.
        final NIVolumeGroupID id = new NIVolumeGroupID(niessid, volumeGroup);

        final String userName =  NIfromMcConverter.toString((CtDataType)hashtable.get(Constants.Attr.USER_NAME));
        // The type arrives as an integer code and is mapped to an NIVolumeGroupType by
        // NIOptionConverter.
        final NIVolumeGroupType type = NIOptionConverter.toNIVolumeGroupType(
                        NIfromMcConverter.toInteger((CtDataType)hashtable.get(Constants.Attr.TYPE)));

        // volumemapmaskmetadata is ignored here
        return new NIVolumeGroupImpl(id, userName, type,null );
    }

    @Override
    public NIResourceID toResourceID(final McAttribute[] mcAttributes)
    throws NIServerException
    {
        // Expects a non-null array; unlike toResource, only the image MTMS and the volume group
        // number are read, and all other attributes are ignored.
        final Hashtable hashtable = new Hashtable();    
        for ( int i = 0; i < mcAttributes.length; i ++ )
        {
            hashtable.put(mcAttributes[i].getName(), mcAttributes[i].getValue());
        }

        final String storageFacilityImageMtms = NIfromMcConverter.toString((CtDataType)hashtable.get(Constants.Attr.SFI_MTMS));
        final int volumeGroup = NIfromMcConverter.toInteger((CtDataType)hashtable.get(Constants.Attr.VOLUME_GROUP));
        final NIESSID niessid = new NIESSID(storageFacilityImageMtms);
        
        final NIVolumeGroupID id = new NIVolumeGroupID(niessid, volumeGroup);
        
        return id;
    }

    @Override
    public String toSelectString( final NIResourceID resourceID)
    throws NIServerException
    {
        // The ID must be an NIVolumeGroupID, or the cast throws.
        final NIVolumeGroupID volumeGroupID = (NIVolumeGroupID)resourceID;

        // Builds an RMC select expression on the volume group number alone; for group 12 the
        // result is "volumeGroup==12", with no image MTMS in the filter.
        final StringBuffer sb = new StringBuffer();
        sb.append(NIVolumeGroupConverter.Constants.Attr.VOLUME_GROUP);
        sb.append("==");
        sb.append(volumeGroupID.getVolumeGroupNumber());

        return sb.toString();
    }

    // --------------------------------------------------------------
    
    // resource actions

    /**
     * Action data for the getvolumemap action request. No parameters are
     * required, so this returns null.
     */
    public CtStructuredData toQueryVolumeMapAction()
    {
        // Returning null means the getVolumeMap action is sent with no action data.
        return null;
    }
    
    /**
     * Parses one volume map or mask response into a config query result holding a single volume
     * list; niessid is handed to the list converter.
     */
    private NIResult fromGetVolumeMap(final McActionRsp[] mcActionRsps,final NIESSID niessid)
    throws NIServerException
    {
        // Takes the structured data for the volume group map and returns it as a config query result.

        // Element 1 holds the volume group type, element 2 the volume map as binary data.
        
        NIVolumeGroupType nIVolumeGroupType = null;
        // Stays null if the response has fewer than three elements, and that null is still placed
        // into the result vector.
        NIVolumeGroupVolumeList nIVolumeGroupVolumeList = null;

        // Only the first data structure of the first response is processed
        final CtStructuredData ctStructuredData = mcActionRsps[0].getData()[0];

        // The loop starts at 1, so element 0 is skipped. With an element count of 3, i takes the
        // values 1 and 2; any element past index 2 matches no case and is read but ignored.
        for ( int i = 1; i < ctStructuredData.getElementCount(); ++i )
        {
            CtDataType ctDataType = null;
            // A failing element read is logged with its index and rethrown as NIServerException
            // code 1, which stops the parse.
            try
            {
                ctDataType = ctStructuredData.getData(i);
            }
            catch (Exception e)
            {
                logger.error("Caught exception from CtStructuredData.getData(int) on element " + i + ".");
                logger.throwable(e);
                final String error = "Caught exception from CtStructuredData.getData(int) on element " + i + ".";
                throw new NIServerException(1, error);      
            }

            // get elements in order
            switch (i)
            {
                // Element 1 must be handled first, because the branch for element 2 depends on the
                // type it sets.
                case 1:
                    nIVolumeGroupType = NIOptionConverter.toNIVolumeGroupType(
                                    NIfromMcConverter.toInteger(ctDataType));
                    break;

                // If element 1 was missing, the type is still null here; neither instanceof test
                // matches, so the typed overload receives a null type.
                case 2: 
                    // Which conversion to call depends on the volume group type!
                    if ( (nIVolumeGroupType instanceof NIVolumeGroupTypeSCSIMap256) 
                                    || (nIVolumeGroupType instanceof NIVolumeGroupTypeSCSI520Map256) )
                    {
                        // For the two SCSI map-256 types the binary data is converted without
                        // passing the type; element 2 must be a CtBinary or the cast throws.
                        nIVolumeGroupVolumeList = NIMiscConverter.toNIVolumeGroupVolumeList(niessid,
                                ((CtBinary)ctDataType).getData() );
                    }
                    else
					{
				        // get bytes from the binary data, convert into NIVolumeGroupVolumeList of the given type
				        nIVolumeGroupVolumeList = NIMiscConverter.toNIVolumeGroupVolumeList(niessid,
				                ((CtBinary)ctDataType).getData(), nIVolumeGroupType );
					}
                    break;
            }

        }

        // Create final result
        final Vector vector = new Vector();
        // The vector always holds exactly one entry, the volume list, which may be null.
        vector.add(nIVolumeGroupVolumeList);
        // Wraps the single-entry vector in a config query result.
        final NIResult nIResult = new NIConfigQueryResultImpl( vector, true, 0L );


        return (nIResult);        
    }

    @Override
    public NIResult convertQueryAction(final String aString, final McActionRsp[] mcActionRsps,final NIESSID niessid)
    throws NIServerException
    {
        NIResult nIResult = null;

        // Map and mask responses share one parser; any other action name returns null, and a null
        // name throws on equals.
        if ( aString.equals(NIVolumeGroupConverter.Constants.RsrcAct.GET_VOLUME_MAP ) ||
            aString.equals(NIVolumeGroupConverter.Constants.RsrcAct.GET_VOLUME_MASK ) )
        {    
            nIResult = fromGetVolumeMap(mcActionRsps,niessid);
        }
        return (nIResult);
    }

    // query actions
    
    /**
     * Creates the class level struct to give as an action. It holds the part of the
     * volume ID after the slash, in upper case.
     */
    public CtStructuredData toQueryVolumeGroupsVolumes( final NIVolumeID volumeID )
    {
        // Data structure:
        // CtStructuredData
        //  String - volume
     
        final int i = volumeID.toString().indexOf("/");
        // Keeps only the text after the first slash. If there is no slash, indexOf returns -1 and
        // substring(0) keeps the whole string; for example, "A/b1 " becomes "b1" here and "B1"
        // after the upper-casing below.
        final String vol = volumeID.toString().substring(i+1).trim();
        
        
        // The action data is a one-element structure holding the volume text as a CtString.
        return (new CtStructuredData(new CtDataType[] {
            new CtString(vol.toUpperCase())
        }));
    }
    
 
    @Override
    public NIResult convertQueryClassAction(final String aString, final McClassActionRsp[] mClassActionRsps,final NIESSID niessid)
    throws NIServerException
    {
        NIResult nIResult = null;
        
        // Only queryVolumeGroups is handled; any other class action name yields null.
        if ( aString.equals(NIVolumeGroupConverter.Constants.ClassAct.QUERY_VOLUME_GROUPS ) )
        {
            nIResult = fromQueryVolumeGroupsAction( mClassActionRsps,niessid);
        }

        return (nIResult);
    }

    /**
     * Flattens every structure of every class action response into one NIQueryVolumeGroupResult.
     */
    private NIQueryVolumeGroupResult fromQueryVolumeGroupsAction(final McClassActionRsp[] mcClassActionRsps, final NIESSID niessid)
    throws NIServerException
    {
        // The first structure holds the volume ID or the data type; each further
        // structure holds a volume group number followed by its map types.
        
        NIVolumeID volumeID = null;
        // Stays null unless some structure at index 0 holds a non-string element; a later index-0
        // structure overwrites an earlier one.
        NIDataType dataType = null;
        // Holds one NIVolumeGroupID for each structure after the first, taken from that
        // structure's element 0.
        final Vector volumeGroupIDs = new Vector();
        // Collects every element after element 0 from the same structures into one flat list, so
        // it lines up with volumeGroupIDs only when each structure carries exactly one type.
        final Vector volumeGroupMapTypes = new Vector();
        
        // A null response array, or null data or structures, are skipped; the result then has a
        // null volume ID, a null data type and empty lists.
        for ( int i = 0; ( mcClassActionRsps != null ) && ( i < mcClassActionRsps.length ); ++i )
        {
            final McClassActionRsp mcClassActionRsp = mcClassActionRsps[i];
            final CtStructuredData[] ctStructuredData = mcClassActionRsp.getData();

            // Process all of the structure data
            for ( int j = 0; ( ctStructuredData != null ) && ( j < ctStructuredData.length ); ++j )
            {
                final CtStructuredData ctStructuredData2  = ctStructuredData[j] ;
                CtDataType ctDataType = null;
                for ( int k = 0; ( ctStructuredData2 != null ) && ( k < ctStructuredData2.getElementCount() ); ++k )
                {
                    try
                    {
                        ctDataType = ctStructuredData2.getData(k);
                    }
                    catch (Exception e)
                    {
                        logger.error("Caught exception from CtStructuredData.getData(int) on element " + k + ".");
                        logger.throwable(e);
                        final String error = "Caught exception from CtStructuredData.getData(int) on element " + k + ".";
                        throw new NIServerException(1, error);      
                    }
                    
                    // The switch is on the structure index within the current response, so index 0
                    // of each response is read as the header, not only in the first response.
                    switch (j)
                    {
                        case 0:
                            // A string element at index 0 is the volume ID, and an empty string
                            // leaves volumeID unchanged; a non-string element is read as an
                            // integer data type code.
                            if ( ctDataType instanceof CtString )
                            {
                                final String volumeGroupIDString = NIfromMcConverter.toString(ctDataType);
                                if ( ! "".equals(volumeGroupIDString) )
                                {
                                    volumeID = new NIVolumeID(niessid, volumeGroupIDString);
                                }
                            }
                            else // otherwise the data type
                            {
                                dataType = NIOptionConverter.toNIDataType(NIfromMcConverter.toInteger(ctDataType));
                            }
                            break;
                        default: 
                            // For a data structure {5, t1, t2}, k=0 adds group 5 to
                            // volumeGroupIDs, and k=1 and k=2 add t1 and t2 to
                            // volumeGroupMapTypes.
                            if ( k == 0 )
                            {
                                final NIVolumeGroupID volumeGroupID = new NIVolumeGroupID(niessid, 
                                                NIfromMcConverter.toInteger(ctDataType));
                                volumeGroupIDs.add(volumeGroupID);      
                            }
                            else
                            {
                                volumeGroupMapTypes.add(NIOptionConverter.toNIVolumeGroupType(
                                                NIfromMcConverter.toInteger(ctDataType)));
                            }
                            break;
                    }
                } 
            }           
        }

        // Both lists are passed as built, so their order follows the response and structure order.
        final NIQueryVolumeGroupResult nIQueryVolumeGroupResult = new NIQueryVolumeGroupResultImpl(volumeID,
                        dataType, volumeGroupIDs, volumeGroupMapTypes, true, 0);

        return (nIQueryVolumeGroupResult);
    }
}
