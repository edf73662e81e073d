/*
 * Converts extent pools between the NI resource model and RMC data: NIExtentPoolImpl objects
 * become McAttribute arrays for create and modify, and attribute arrays coming back become
 * NIExtentPoolImpl or NIExtentPoolID objects. convertQueryAction passes action responses to one of
 * two private parsers, which read each field by its position in a CtStructuredData record. Other
 * methods build the positional input records for the query-config and merge actions. The nested
 * Constants interface holds the attribute and action names that the builders and parsers share, so
 * a name must stay the same on both sides. The class has no instance state.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter.Constants.Attr;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter.Constants.RsrcAct;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.resource.NIExtentPoolImpl;
import com.ibm.storage.ess.ni.results.NIExtentAvailabilityResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryConfigAction;
import com.ibm.storage.ess.ni.results.NIQueryConfigActionsResultImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 *  Data conversion for NIExtentPoolImpl
 */
public class NIExtentPoolConverter implements 
    NIResourceConverter, 
    NIResourceModificationConverter,
    NIResourceCreationConverter,
    NIResourceQueryActionConverter {
    
    /**
     * Used to log errors just before an NIServerException is thrown, and to trace the capacities
     * sent by toQueryConfigActionsAction.
     */
    private final static Logger logger = NILoggerFactory.getLogger( NIExtentPoolConverter.class );

    /**
     * No fields are set up here; only the static logger is shared between instances.
     */
    public NIExtentPoolConverter() {
    }

    /*
     *  Conversion methods to translate an NI resource to a set of RMC attributes.
     */
  
    public McAttribute [] toMcAttributes_forCreate( NIResource resource ) throws NIServerException
    {
        // The resource must be an NIExtentPoolImpl, or this cast throws ClassCastException. Create
        // always sends user name, rank group, extent type, the limit flags, the virtual values and
        // the encryption group, plus the extent limit and threshold only when they were set.
        NIExtentPoolImpl extentPool = (NIExtentPoolImpl)resource;
        
        // Create a resizable List
        List tmpAttrs = new ArrayList();
        
        // Every attribute here is built from a name constant in Attr, the literal 0, and a value
        // run through NItoMcConverter.
        tmpAttrs.add( new McAttribute( 
            Attr.USER_NAME, 
            0, 
            NItoMcConverter.fromString( extentPool.getUserName() ) ) );
        
        // Rank group and extent type go out only on create; toMcAttributes_forModify does not send
        // them.
        tmpAttrs.add( new McAttribute( 
            Attr.RANK_GROUP, 
            0, 
            NItoMcConverter.fromInt(extentPool.getRankGroup()) ) );
        
        tmpAttrs.add( new McAttribute( 
            Attr.EXTENT_TYPE, 
            0, 
            NItoMcConverter.fromExtentType( extentPool.getExtentType() ) ) );    
        
        // The enabled flag is always sent, even when the limit value itself is left out below.
        tmpAttrs.add( new McAttribute( 
            Attr.EXTENT_LIMIT_ENABLED, 
            0, 
            NItoMcConverter.fromBoolean( extentPool.isExtentLimitEnabled() ) ) );
    
        // Only add these if they have been set...
        if( extentPool.getSetMethods().contains( "setExtentLimit" ))
        {
            // getSetMethods is matched against the literal method-name string, so the string must
            // match what NIExtentPoolImpl records, or the limit is silently dropped.
            tmpAttrs.add( new McAttribute( 
                Attr.EXTENT_LIMIT, 
                0, 
                NItoMcConverter.fromPercentage( extentPool.getExtentLimit() ) ) );
            // On create, the same getExtentLimit value is also sent as the ESE maximum limit.
            // Modify sends ESE_MAX_LIMIT only from getEseMaxLimit, and only when setEseMaxLimit
            // was recorded.
            tmpAttrs.add( new McAttribute(
                    Attr.ESE_MAX_LIMIT,
                    0,
                    NItoMcConverter.fromPercentage( extentPool.getExtentLimit() ) ) );                    
        }
        
        // The threshold is optional, so only add it if it has been set.
        if( extentPool.getSetMethods().contains( NIExtentPoolImpl.SET_EXTENT_THRESHOLD_METHOD_NAME ))
                   
        {   
            // Here the name comes from NIExtentPoolImpl.SET_EXTENT_THRESHOLD_METHOD_NAME rather
            // than from a literal, unlike the limit check above.
            tmpAttrs.add( new McAttribute( 
                Attr.EXTENT_THRESHOLD, 
                0, 
                NItoMcConverter.fromPercentage( extentPool.getExtentThreshold() ) ) );
        }
            
            
        // The virtual limit flag, limit and threshold are sent unconditionally, whatever
        // getSetMethods holds.
        tmpAttrs.add( new McAttribute( 
            Attr.VIRTUAL_EXTENT_LIMIT_ENABLED, 
            0, 
            NItoMcConverter.fromBoolean( extentPool.isVirtualExtentLimitEnabled() ) ) );
    
        tmpAttrs.add( new McAttribute( 
            Attr.VIRTUAL_EXTENT_LIMIT, 
            0, 
            NItoMcConverter.fromPercentage( extentPool.getVirtualExtentLimit() ) ) );
        
        tmpAttrs.add( new McAttribute( 
            Attr.VIRTUAL_EXTENT_THRESHOLD, 
            0, 
            NItoMcConverter.fromPercentage( extentPool.getVirtualExtentThreshold() ) ) );
    
        // Only the integer part of the encryption group ID is sent. getEncryptionGroupID must not
        // return null, or getID throws NullPointerException.
        tmpAttrs.add( new McAttribute( 
            Attr.EG_ID, 
            0, 
            NItoMcConverter.fromInt(extentPool.getEncryptionGroupID().getID()) ) ); 
        
        // Convert the List to an array so it can be returned to the caller...
        return (McAttribute [])tmpAttrs.toArray( new McAttribute[tmpAttrs.size()] );               
    }   
    
    
    /**
     * Modify sends a different set from create: no rank group, extent type or encryption group,
     * and the three ESE values each go out only when their own setter name was recorded.
     */
    public McAttribute [] toMcAttributes_forModify( NIResource resource ) throws NIServerException {
        
        // Same cast rule as create: anything other than NIExtentPoolImpl throws
        // ClassCastException.
        NIExtentPoolImpl extentPool = (NIExtentPoolImpl)resource;
        
        List tmpAttrs = new ArrayList();
        
        // User name and the extent-limit flag are sent on every modify, whether or not they
        // changed.
        tmpAttrs.add( new McAttribute(
            Attr.USER_NAME,
            0,
            NItoMcConverter.fromString( extentPool.getUserName() ) ) );
                    
        tmpAttrs.add( new McAttribute( 
            Attr.EXTENT_LIMIT_ENABLED, 
            0, 
            NItoMcConverter.fromBoolean( extentPool.isExtentLimitEnabled() ) ) );

        // Only add these if they have been set...
        if( extentPool.getSetMethods().contains( "setExtentLimit" ))
        {
            // Unlike create, the extent limit is not copied into ESE_MAX_LIMIT here.
            tmpAttrs.add( new McAttribute( 
                Attr.EXTENT_LIMIT, 
                0, 
                NItoMcConverter.fromPercentage( extentPool.getExtentLimit() ) ) );
        }
        // The threshold check uses the shared constant, while the limit check above uses a literal
        // string.
        if( extentPool.getSetMethods().contains( NIExtentPoolImpl.SET_EXTENT_THRESHOLD_METHOD_NAME ))
        {
            tmpAttrs.add( new McAttribute( 
                Attr.EXTENT_THRESHOLD, 
                0, 
                NItoMcConverter.fromPercentage( extentPool.getExtentThreshold() ) ) );
        }
    
        // The virtual flag, limit and threshold are always included, so a modify always rewrites
        // them with the object's current values.
        tmpAttrs.add( new McAttribute( 
            Attr.VIRTUAL_EXTENT_LIMIT_ENABLED, 
            0, 
            NItoMcConverter.fromBoolean( extentPool.isVirtualExtentLimitEnabled() ) ) );

        tmpAttrs.add( new McAttribute( 
            Attr.VIRTUAL_EXTENT_LIMIT, 
            0, 
            NItoMcConverter.fromPercentage( extentPool.getVirtualExtentLimit() ) ) );
        
        tmpAttrs.add( new McAttribute( 
            Attr.VIRTUAL_EXTENT_THRESHOLD, 
            0, 
            NItoMcConverter.fromPercentage( extentPool.getVirtualExtentThreshold() ) ) );

        // Only add ESE values if they have been set
        if( extentPool.getSetMethods().contains( "setEseMaxLimit" ))
        {
            // The ESE maximum, minimum and threshold are each guarded on their own, so any subset
            // of them can be sent.
            tmpAttrs.add( new McAttribute( 
                    Attr.ESE_MAX_LIMIT, 
                    0, 
                    NItoMcConverter.fromPercentage( extentPool.getEseMaxLimit() ) ) );
        }
        
        if(extentPool.getSetMethods().contains( "setEseMinLimit" ))
        {
            // Only the setter-name test decides inclusion. A value set through another path is not
            // sent.
            tmpAttrs.add( new McAttribute( 
                    Attr.ESE_MIN_LIMIT, 
                    0, 
                    NItoMcConverter.fromPercentage( extentPool.getEseMinLimit() ) ) );
        }
        if(extentPool.getSetMethods().contains( "setEseThreshold" ))
        {
            // The ESE threshold is sent as a percentage, the same encoding as the other limits.
            tmpAttrs.add( new McAttribute( 
                    Attr.ESE_THRESHOLD, 
                    0, 
                    NItoMcConverter.fromPercentage( extentPool.getEseThreshold() ) ) );
        }
        
        // return it as an array
        return (McAttribute [])tmpAttrs.toArray( new McAttribute[tmpAttrs.size()] );
                
    }

    /*
     *  Convert a list of McAttributes to an NI resource object.
     */
    public NIResource toResource(McAttribute[] attrs) throws NIServerException {        
        // Only a null array is rejected. An empty array passes, and every lookup below then gets
        // null, leaving the outcome to the NIfromMcConverter methods.
        if (attrs == null) {
            logger.error("Attributes were null while querying the NIExtentPool.");
            throw new NIServerException( 
                1,
                "Attributes were null while querying the NIExtentPool." );
        }
        
        // Attributes are indexed by name so they can be read in any order. A repeated name keeps
        // the last value, and a null name or value makes Hashtable throw NullPointerException.
        Hashtable attrHash = new Hashtable();
        for( int i = 0; i < attrs.length; i++ ) {
            attrHash.put( attrs[i].getName(), attrs[i].getValue() );
        }
        
        // Each field is fetched by its Attr name and cast to CtDataType. An attribute missing from
        // the response reaches the converter as null.
        String mtms = NIfromMcConverter.toString( (CtDataType)attrHash.get( Attr.SFI_MTMS ));
        int pool = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.EXTENT_POOL_ID ));
        // The pool ID combines the storage image MTMS string and the pool number. The same MTMS is
        // reused below for the encryption group ID.
        NIExtentPoolID extentPoolID = new NIExtentPoolID( new NIESSID( mtms ), pool );
        
        int rankGroup = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.RANK_GROUP ));
        // The extent type arrives as an integer and is mapped to NIExtentType by
        // NIOptionConverter.
        NIExtentType extentType = NIOptionConverter.toNIExtentType( 
            NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.EXTENT_TYPE )));
        
        String userName = NIfromMcConverter.toString( (CtDataType)attrHash.get( Attr.USER_NAME ));
        
        // Rank and volume counts are read as int, while the two extent counts below are read as
        // long.
        int numRanks = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.NUMBER_RANKS ));
        int numVirtualRanks = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.NUMBER_VIRTUAL_RANKS ));
        int numberLogicalVolumes = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.NUMBER_LOGICAL_VOLUMES ));
        int numberAuxiliaryVolumes = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.NUMBER_AUXILIARY_VOLUMES ));

        long numberExtents = NIfromMcConverter.toLong( (CtDataType)attrHash.get( Attr.NUMBER_EXTENTS ));
        long numberVirtualExtents = NIfromMcConverter.toLong( (CtDataType)attrHash.get( Attr.NUMBER_VIRTUAL_EXTENTS ));

        // The enabled flags are read back regardless of whether a limit value was ever set.
        boolean extentLimitEnabled = NIfromMcConverter.toBoolean( (CtDataType)attrHash.get( Attr.EXTENT_LIMIT_ENABLED ));
        boolean virtualExtentLimitEnabled = NIfromMcConverter.toBoolean( (CtDataType)attrHash.get( Attr.VIRTUAL_EXTENT_LIMIT_ENABLED ));
        
        // Limits and thresholds come back as float percentages, the reverse of
        // NItoMcConverter.fromPercentage on the way out.
        float extentLimit = NIfromMcConverter.toPercentage( (CtDataType)attrHash.get( Attr.EXTENT_LIMIT ));
        float virtualExtentLimit = NIfromMcConverter.toPercentage( (CtDataType)attrHash.get( Attr.VIRTUAL_EXTENT_LIMIT ));

        float extentThreshold = NIfromMcConverter.toPercentage( (CtDataType)attrHash.get( Attr.EXTENT_THRESHOLD ));
        float virtualExtentThreshold = NIfromMcConverter.toPercentage( (CtDataType)attrHash.get( Attr.VIRTUAL_EXTENT_THRESHOLD ));
        
        // EXTENT_STATUS is the plain "status" attribute. The virtual and ESE statuses have their
        // own names.
        int extentStatus = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.EXTENT_STATUS ));
        int virtualExtentStatus = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.VIRTUAL_EXTENT_STATUS ));
        
        int encryptionGroup = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.EG_ID ));
        // The encryption group ID is rebuilt with a new NIESSID from the same MTMS as the pool ID.
        NIEncryptionGroupID egID = new NIEncryptionGroupID( new NIESSID(mtms), encryptionGroup );
        
        // ESE stuff
        float eseMaxLimit = NIfromMcConverter.toPercentage( (CtDataType)attrHash.get( Attr.ESE_MAX_LIMIT ));
        float eseMinLimit = NIfromMcConverter.toPercentage( (CtDataType)attrHash.get( Attr.ESE_MIN_LIMIT ));
        float eseThreshold = NIfromMcConverter.toPercentage( (CtDataType)attrHash.get( Attr.ESE_THRESHOLD ));        
        // The ESE status is read as an integer, unlike the three ESE percentages above it.
        int eseStatus = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.ESE_STATUS ));
        
        // Arguments are positional. Several neighbours share a type (ints, longs, floats), so
        // swapping two of them still compiles but stores the wrong values.
        NIExtentPoolImpl result = new NIExtentPoolImpl(
            extentPoolID,
            rankGroup,
            extentType,
            userName,
            numRanks,
            numVirtualRanks,
            numberLogicalVolumes,
            numberAuxiliaryVolumes,
            numberExtents,
            numberVirtualExtents,
            extentLimitEnabled,
            virtualExtentLimitEnabled,
            extentLimit,
            virtualExtentLimit,
            extentThreshold,
            virtualExtentThreshold,
            extentStatus,
            virtualExtentStatus,
            egID,
            eseMaxLimit,
            eseMinLimit,
            eseThreshold,
            eseStatus
        );
        
        return result;                        
    }

    /**
     * Reads only the MTMS and pool number, so it needs far fewer attributes than toResource. attrs
     * must be non-null, since attrs.length is read without a check.
     */
    public NIResourceID toResourceID( McAttribute [] attrs ) throws NIServerException
    {
        Hashtable attrHash = new Hashtable();
        for( int i = 0; i < attrs.length; i++ )
            attrHash.put( attrs[i].getName(), attrs[i].getValue() );

        
        // Same lookup as toResource, so both yield an equal pool ID for the same attributes.
        String mtms = NIfromMcConverter.toString( (CtDataType)attrHash.get( Attr.SFI_MTMS ));
        int pool = NIfromMcConverter.toInteger( (CtDataType)attrHash.get( Attr.EXTENT_POOL_ID ));
        
        
        return new NIExtentPoolID( new NIESSID( mtms ), pool );
    }
    
    /**
     * Builds an RMC selection on the pool number alone. For example, pool 3 gives
     * "segmentPool==3". The argument must be an NIExtentPoolID.
     */
    public String toSelectString( NIResourceID extentPoolID ) throws NIServerException {
                
        StringBuffer selStr = new StringBuffer();
        selStr.append( Attr.EXTENT_POOL_ID );
        selStr.append( "==" );
        // The ESS part of the ID is not in the selection; only getExtentPoolNumber is appended.
        selStr.append( ((NIExtentPoolID)extentPoolID).getExtentPoolNumber() );

        return selStr.toString();
    }

    // Converts responses from RMC actions...
    public NIResult convertQueryAction( 
        String actionName, 
        McActionRsp[] responses,
        NIESSID id
    ) throws NIServerException {
        
        // Stays null for any action name not matched below, so callers get null rather than an
        // exception for unknown actions.
        NIResult result = null;
           
        // actionName must be non-null, because equals is called on it. The constant name is used
        // exactly as spelled in RsrcAct.
        if ( actionName.equals( RsrcAct.QUERY_EXTENT_AVAILABLILITY )) {
            result = fromQueryExtentAvailabilityAction( responses, id );
        } else if ( actionName.equals( RsrcAct.QUERY_CONFIG_ACTIONS )) {
            result = fromQueryConfigActionsAction( responses, id );
        } 
        
        return result;
    }
    
    
    // The response data for this action has 7 elements.
    //       ACTION            PRIO        AUX_TYPE    AUX_VOL_ID    CAPACITY    MAX_AVAILABLE    POOL
    
    private NIQueryConfigActionsResultImpl fromQueryConfigActionsAction( 
        McActionRsp[] rsps, 
        NIESSID id 
    ) throws NIServerException {
        
        // Only the first response is read, so rsps must hold at least one element. Each entry of
        // data is one row with the seven fields listed above.
        CtStructuredData [] data = rsps[0].getData();
        if( data == null ) 
        {
            logger.error( "Invalid RMC response from queryConfigActions action. " );
            throw new NIServerException(
                1,
                "Invalid RMC response from queryConfigActions action." );
        }
        
        // One NIQueryConfigAction per row, kept in the same order as the response.
        NIQueryConfigAction [] queryConfigActions = new NIQueryConfigAction[data.length];
        // Declared outside the row loop, so each row's element 6 overwrites it, and the result
        // carries the pool number from the last row.
        NIExtentPoolID extentPoolID = null;
        
        for( int i = 0; i < data.length; i++ ) // iterate over the 2d structure
        {
            // These are reset for each row. A row with fewer than seven elements leaves the
            // missing fields at null or 0 instead of taking them from the previous row.
            String actionName = null;
            int priority = 0;
            NIAuxVolumeType auxVolType = null;
            NIAuxVolumeID auxVolID = null;
            long capacity = 0;
            long maxAvail = 0;
            
            CtStructuredData innerData = data[i];
            // Elements past index 6 are read but fall through the switch, which has no default.
            for( int j = 0; j < innerData.getElementCount(); j++ )
            {
                CtDataType datum = null;
                try
                {
                    // A failure while reading an element is logged with its stack trace and
                    // rethrown as NIServerException code 1, naming the element index.
                    datum = innerData.getData( j );
                }
                catch ( Exception e )
                {
                    logger.error( "Caught exception from CtStructuredData.getData(int) on element " + j + "." );
                    logger.throwable( e );
                    throw new NIServerException(
                        1,
                        "Caught exception from CtStructuredData.getData(int) on element " + j + "." );
                }
                
                // The position alone decides the field, so the switch must follow the column order
                // in the comment above the method.
                switch( j )
                {
                case 0: 
                    actionName = NIfromMcConverter.toString(datum);
                    break;
                case 1: 
                    priority = NIfromMcConverter.toInteger( datum );
                    break;
                case 2: 
                    // The auxiliary volume type arrives as an integer and is mapped by
                    // NIOptionConverter.
                    auxVolType = NIOptionConverter.toAuxVolumeType( NIfromMcConverter.toInteger( datum ));
                    break;
                case 3: 
                    String str = NIfromMcConverter.toString( datum );
                    // An empty string means the action has no auxiliary volume. Otherwise the same
                    // datum is converted again with toIntfromHexString.
                    if( "".equals( str))
                    {
                        auxVolID = null;
                    }
                    else
                    {
                        // The auxiliary volume ID is tied to the caller's ESS id, not to an ID
                        // from the response.
                        auxVolID = 
                            new NIAuxVolumeID( 
                                id, 
                                NIfromMcConverter.toIntfromHexString( datum ));
                    }
                    break;
                case 4: capacity = NIfromMcConverter.toLong( datum );
                    break;
                case 5: maxAvail = NIfromMcConverter.toLong( datum);
                    break;
                case 6: 
                    // The pool number is not stored in the row's NIQueryConfigAction; it only
                    // becomes the pool ID of the whole result.
                    extentPoolID = new NIExtentPoolID(
                        id,
                        NIfromMcConverter.toInteger( datum ));
                    break;                    
                }
            }        
            // The row is built from six of the seven fields; the pool field is carried separately.
            queryConfigActions[i] = new NIQueryConfigAction( 
                    actionName, priority, auxVolType, auxVolID, capacity, maxAvail );
        }
        
        // Always returned with true and 0. If data is empty, the result has a null pool ID and an
        // empty action array.
        return new NIQueryConfigActionsResultImpl(
            extentPoolID,
            true, 
            0,
            queryConfigActions
        );
    }

    // The response data for this action has 30 elements
    private NIExtentAvailabilityResult fromQueryExtentAvailabilityAction( 
        McActionRsp[] rsps, 
        NIESSID id 
    ) throws NIServerException {

        // Defaults stand in for any of the 30 fields missing from a shorter response.
        NIExtentPoolID extentPoolID = null;
        boolean available = false;
        boolean virtualAvailable = false;
        int virtualFreeCapacity = 0;
        int virtualUsedCapacity = 0;
        int virtualSegsAllocated = 0;
        int numRanks = 0;
        int numLogicalVols = 0;
        int numVirtualRanks = 0;
        int numAuxiliaryVols = 0;
        int numEgIDs = 0;
        
        int freeCapacity = 0;
        int totalSegs = 0;
        int usedSegs = 0;
        int virtualSegs = 0;
        int freeSegs = 0;
        int availableSegs = 0;
        float virtualSegLimit = 0;
        float virtualSegThreshold = 0;
        int numVirtualSegs = 0;
        int usedVirtualSegs = 0;
        int resvVirtualSegs = 0;
        float segLimit = 0;
        float segThreshold = 0;
        
        boolean eseAvailable = false;
        int eseUsedSegs = 0;
        int eseFreeSegs = 0;
        int eseNumRanks = 0;
        int eseState = 0;
        int eseCount = 0;
           
        // Only the first record of the first response is read. rsps must be non-empty, and getData
        // must return a non-empty array, or an exception escapes without the logging used below.
        CtStructuredData innerData = rsps[0].getData()[0];
        // Each element index maps to one field in the switch. Indexes past 29 are ignored.
        for( int i = 0; i < innerData.getElementCount(); i++ )
        {
                CtDataType datum = null;
                try
                {
                    // Read failures are wrapped exactly as in fromQueryConfigActionsAction:
                    // logged, then rethrown as code 1 with the index.
                    datum = innerData.getData( i );
                }
                catch ( Exception e )
                {
                    logger.error( "Caught exception from CtStructuredData.getData(int) on element " + i + "." );
                    logger.throwable( e );
                    throw new NIServerException(
                        1,
                        "Caught exception from CtStructuredData.getData(int) on element " + i + "." );
                }
                
                switch( i )
                {
                
                    case 0:
                        extentPoolID = new NIExtentPoolID( id, NIfromMcConverter.toInteger( datum ));
                        break;
                
                    case 1:
                        available = NIfromMcConverter.toBoolean( datum );
                        break;
                    
                    case 2:
                        numRanks = NIfromMcConverter.toInteger( datum );
                        break;
                    
                    case 3:
                        numVirtualRanks = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 4:
                        numLogicalVols = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 5:
                        // toInteger's result is widened to float, so, for example, a datum of 80
                        // is stored as 80.0f.
                        segLimit = NIfromMcConverter.toInteger( datum ); // Could be a float...
                        break;
                
                    case 6:
                        segThreshold = NIfromMcConverter.toInteger( datum ); // Could be a float...
                        break;
                
                    case 7:
                        totalSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 8:
                        virtualSegs = NIfromMcConverter.toInteger( datum );
                        break;
                    
                    case 9:
                        numAuxiliaryVols = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 10:
                        numEgIDs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 11:
                        // Capacity here is read as int, while fromQueryConfigActionsAction reads
                        // capacity as long.
                        freeCapacity = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 12:
                        virtualAvailable = NIfromMcConverter.toBoolean( datum );
                        break;
                
                    case 13:
                        virtualFreeCapacity = NIfromMcConverter.toInteger( datum );
                        break;
                    
                    case 14:
                        virtualUsedCapacity = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 15:
                        virtualSegsAllocated = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 16:
                        // Virtual limit and threshold follow the same int-to-float widening as
                        // elements 5 and 6.
                        virtualSegLimit = NIfromMcConverter.toInteger( datum ); // Could be a float
                        break;
                
                    case 17:
                        virtualSegThreshold = NIfromMcConverter.toInteger( datum ); // Could be a float
                        break;
                
                    case 18:
                        numVirtualSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 19:
                        usedVirtualSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 20:
                        resvVirtualSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 21:
                        usedSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 22:
                        freeSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 23:
                        availableSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 24:
                        // Elements 24 to 29 are the ESE fields; a response with only 24 elements
                        // leaves them all at their defaults.
                        eseAvailable = NIfromMcConverter.toBoolean( datum );
                        break;
                    
                    case 25:
                        eseFreeSegs = NIfromMcConverter.toInteger( datum );
                        break;
                
                    case 26:
                        eseUsedSegs = NIfromMcConverter.toInteger( datum );
                        break;                
                    
                    case 27:
                        eseNumRanks = NIfromMcConverter.toInteger( datum );
                        break;
                    
                    case 28:
                        eseState = NIfromMcConverter.toInteger( datum );
                        break;
                    
                    case 29:
                        eseCount = NIfromMcConverter.toInteger( datum );
                        break;
                    }        
        }
        
        // Arguments are positional and not in element order. For example, eseUsedSegs (element 26)
        // is passed before eseFreeSegs (element 25), so any reordering must follow the
        // constructor, not the response.
        NIExtentAvailabilityResultImpl result = new NIExtentAvailabilityResultImpl(
            true,
            0,
            extentPoolID,
            available,
            numRanks,
            numVirtualRanks,
            numLogicalVols,
            segLimit,
            segThreshold,
            totalSegs,
            virtualSegs, 
            numAuxiliaryVols,
            numEgIDs,
            freeCapacity,
            virtualAvailable,
            virtualFreeCapacity,
            virtualUsedCapacity,
            virtualSegsAllocated,
            virtualSegLimit,
            virtualSegThreshold,
            numVirtualSegs,
            usedVirtualSegs,
            resvVirtualSegs,
            usedSegs,
            freeSegs,
            availableSegs,
            eseAvailable,
            eseUsedSegs,
            eseFreeSegs,
            eseNumRanks,
            eseState,
            eseCount
        );
        
        return result;
    }
    
    /**
     * Returns null, meaning the availability query is sent with no input record.
     */
    public CtStructuredData toQueryExtentAvailabilityAction( ) {
        // No action values needed just yet...
        return null;
    }
        
     
    /**
     * The record holds exactly two values, minimum then maximum capacity, each encoded by
     * fromRequestedCapacity. Swapping the arguments swaps their positions in the record.
     */
    public CtStructuredData toQueryConfigActionsAction( long minCapacity, long maxCapacity ) {
        
        logger.debug_general( "toQueryConfigActionsAction() returning: " + minCapacity + ", " + maxCapacity );
        CtStructuredData r1 = new CtStructuredData( 
            new CtDataType [] {
                NItoMcConverter.fromRequestedCapacity( minCapacity ),
                NItoMcConverter.fromRequestedCapacity( maxCapacity )
            });

        return r1;
    }
    
    /**
     * The record holds the source pool number, then the target. Only the pool numbers are sent;
     * the ESS parts of both IDs are dropped.
     */
    public CtStructuredData toMergeExtentPoolAction(NIExtentPoolID sourceExtentPool,NIExtentPoolID targetExtentPool) {
        
        return new CtStructuredData( new CtDataType [] {
            NItoMcConverter.fromInt(sourceExtentPool.getExtentPoolNumber()),
            NItoMcConverter.fromInt(targetExtentPool.getExtentPoolNumber()) });
    }
    /**
     * Names shared by the builders and parsers above. Changing a value here changes both what is
     * sent and which key toResource looks up.
     */
    public interface Constants {
        
        interface Attr {
      
            String SFI_MTMS                   = "storageFacilityImageMTMS";
            
            /**
             * Also the attribute name used on the left side of the selection string from
             * toSelectString.
             */
            String EXTENT_POOL_ID             = "segmentPool";
            
            String USER_NAME                  = "userName";
            
            String RANK_GROUP                 = "rankGroup";
            
            String NUMBER_RANKS               = "numberRanks";
            
            String NUMBER_LOGICAL_VOLUMES     = "numberLogicalVolumes";

            /**
             * The extent type, count, limit and threshold map to RMC names that use "segment"
             * rather than "extent".
             */
            String EXTENT_TYPE                = "segmentType";
            
            String NUMBER_EXTENTS             = "numberSegments";
            
            String EXTENT_LIMIT_ENABLED       = "segmentLimitEnabled";
            
            /**
             * Written by both toMcAttributes methods and read back by toResource under the same
             * key.
             */
            String EXTENT_LIMIT               = "segmentLimit";

            String EXTENT_THRESHOLD           = "segmentThreshold";
            
            /**
             * The plain "status" attribute is read as the pool's extent status.
             */
            String EXTENT_STATUS              = "status";
                    
            String VIRTUAL_EXTENT_LIMIT_ENABLED = "virtualSegmentLimitEnabled";
            
            String VIRTUAL_EXTENT_LIMIT         = "virtualSegmentLimit";

            String VIRTUAL_EXTENT_THRESHOLD     = "virtualSegmentThreshold";

            String VIRTUAL_EXTENT_STATUS        = "virtualSegmentStatus";
            
            String NUMBER_VIRTUAL_EXTENTS       = "numberVirtualSegments";
            
            String NUMBER_VIRTUAL_RANKS         = "numberVirtualRanks";

            String NUMBER_AUXILIARY_VOLUMES     = "numberAuxiliaryVolumes";

            /**
             * Carries only the integer group number; toResource rebuilds the full ID from the
             * MTMS.
             */
            String EG_ID                        = "encryptionGroup";
            
            /**
             * On create this key receives the extent limit value; on modify it receives
             * getEseMaxLimit.
             */
            String ESE_MAX_LIMIT                = "eseSegmentMaximumLimit";

            String ESE_MIN_LIMIT                = "eseSegmentMinimumLimit";
            
            String ESE_THRESHOLD                = "eseSegmentThreshold";
            
            String ESE_STATUS                   = "eseSegmentStatus";

        }
        
        /**
         * QUERY_CONFIG_ACTIONS and QUERY_EXTENT_AVAILABLILITY are compared with equals in
         * convertQueryAction to choose a parser.
         */
        interface RsrcAct {
            String QUERY_CONFIG_ACTIONS         = "queryConfigurationActions";
            
            String QUERY_EXTENT_AVAILABLILITY   = "queryExtentAvailability";
            
            String MERGE_EXTENT_POOL   = "reconfigurePools";
        }
        
        String CLASS_NAME = "IBM.EssSegmentPool";
        
        
    }
}
