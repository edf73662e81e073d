/*
 * Converts virtual rank attributes into resource objects and IDs, builds selection filters, and
 * decodes the responses of two resource-level query actions. toResource indexes the queried
 * attributes by name and decodes each one. The storage image ID is shared by the rank, pool and
 * auxiliary volume IDs. convertQueryAction dispatches on the action name to a decoder that reads
 * the first data structure of the first response. toQueryExtentUsageAction and
 * toQueryVolumesAction return null instead of an argument structure.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageVRResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeCopyServices;
import com.ibm.storage.ess.ni.resource.NIVirtualRankImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentUsageVRResultImpl;

import java.util.Hashtable;
import java.util.Vector;

public class NIVirtualRankConverter
implements NIResourceConverter, NIResourceQueryActionConverter
{
	/**
	 * Logs the null-attribute error in toResource and the CtStructuredData.getData failures in the
	 * action decoders.
	 */
	private static final com.ibm.storage.ess.logging.Logger logger =
	    NILoggerFactory.getLogger(NIVirtualRankConverter.class);

  /**
   * RMC class name, resource-level action names and attribute names. Several attribute names
   * differ from their Java constants: the pool is "segmentPool" and the extent type is
   * "segmentType".
   */
  public interface Constants
  {
/** Used to identify the storage subsystem that is managing the resource.
 */
    static final String CLASS_NAME = "IBM.EssVirtualRank";
    
/** Actions definition at resource level
 */
    interface RsrcAct
    {
	    static final String QUERY_EXTENT_USAGE = "queryExtentUsage";
	    static final String QUERY_LOGICAL_VOLUMES = "queryLogicalVolumes";
    }
    
/** Attributes definition at resource level
 */
    interface Attr
    {   
      static final String SFI_MTMS = "storageFacilityImageMTMS";
      static final String VIRTUAL_RANK = "virtualRank";
      static final String AUX_VOLUME_NUMBER = "auxiliaryVolumeNumber";
      static final String EXTENT_POOL = "segmentPool";
      static final String RANK_GROUP = "rankGroup";
      static final String EXTENT_TYPE = "segmentType";
      static final String NUMBER_VIRTUAL_SEGMENTS = "numberVirtualSegments";
      static final String TRACK_SIZE = "trackSize";
      static final String SEGMENT_SIZE = "segmentSize";
      static final String DATA_STATE = "dataState";
      static final String CONFIGURATION_STATE = "configurationState";
      static final String CREATION_DATE = "creationDate";
      static final String ERROR_CODE = "errorCode";
    }
  }

	/**
	 * Throws NIServerException with code 1 on a null array. Otherwise every field is decoded from
	 * the name-keyed hashtable, and a missing name passes null to the matching NIfromMcConverter
	 * call.
	 */
	public NIResource toResource(McAttribute[] quriedAttributes_values)
	throws NIServerException
  {
		if(quriedAttributes_values == null)
		{
	    logger.error("Attributes were null while querying the NIVirtualRank.");
			throw new NIServerException(
				1,
				"Attributes were null while querying the NIVirtualRank.");
		}
		
		// place the given attributes into a hashtable for smooth searching :)
		Hashtable qaHash = new Hashtable();
		for (int ii = 0; ii < quriedAttributes_values.length; ii++)
		{
			// If an attribute name repeats, the later value wins.
			qaHash.put(quriedAttributes_values[ii].getName(),
				quriedAttributes_values[ii].getValue());
		}
		
    // This one storage image ID is reused for the rank, pool and auxiliary volume IDs below.
    NIESSID essID = new NIESSID(NIfromMcConverter.toString(
    	(CtDataType) qaHash.get(Constants.Attr.SFI_MTMS)));
    
    NIVirtualRankID virtualRankID = new NIVirtualRankID(essID, NIfromMcConverter.
    	toInteger((CtDataType) qaHash.get(Constants.Attr.VIRTUAL_RANK)));
    
    NIExtentType extentType = NIOptionConverter.toNIExtentType(NIfromMcConverter.
    	toInteger((CtDataType) qaHash.get(Constants.Attr.EXTENT_TYPE)));
    
    NIExtentPoolID extentPoolID = new NIExtentPoolID(
    		essID, NIfromMcConverter.toInteger((CtDataType) qaHash.get(Constants.Attr.EXTENT_POOL)));
    
    // The auxiliary volume number arrives as a hex string rather than a plain integer.
    NIAuxVolumeID auxVolumeID = new NIAuxVolumeID(
    	essID, NIfromMcConverter.toIntfromHexString((CtDataType) qaHash.get(Constants.Attr.AUX_VOLUME_NUMBER)));
    
    int rankGroup = NIfromMcConverter.toInteger((CtDataType) qaHash.get(Constants.Attr.RANK_GROUP));
    
    long trackSize = NIfromMcConverter.toLong((CtDataType) qaHash.get(Constants.Attr.TRACK_SIZE));
    
    long segmentSize = NIfromMcConverter.toLong((CtDataType) qaHash.get(Constants.Attr.SEGMENT_SIZE));
    
    int dataState = NIfromMcConverter.toInteger((CtDataType) qaHash.get(Constants.Attr.DATA_STATE));
    
    int configurationState = NIfromMcConverter.
    	toInteger((CtDataType) qaHash.get(Constants.Attr.CONFIGURATION_STATE));
    
    // The error code is also parsed from a hex string, into a long.
    long errorCode = NIfromMcConverter.toLongfromHexString((CtDataType) qaHash.get(Constants.Attr.ERROR_CODE));
    
    long numberVirtualSegments = NIfromMcConverter.
    	toLong((CtDataType) qaHash.get(Constants.Attr.NUMBER_VIRTUAL_SEGMENTS));
    
    NIVirtualRankImpl virtualRank = new NIVirtualRankImpl(virtualRankID, extentType,
    	extentPoolID, rankGroup, trackSize, segmentSize, dataState, configurationState,
    	numberVirtualSegments, auxVolumeID);
    
    // The error code is not a constructor argument, so it is set after construction.
    virtualRank.setErrorCode(errorCode);
    
    return virtualRank;
  }

	/**
	 * Reads only the MTMS and the rank number. Unlike toResource, there is no null check on the
	 * array.
	 */
	public NIResourceID toResourceID(McAttribute[] quriedAttributes_values)
	throws NIServerException
	{
		Hashtable qaHash = new Hashtable();
		
		for (int ii = 0; ii < quriedAttributes_values.length; ii++)
			qaHash.put(quriedAttributes_values[ii].getName(), quriedAttributes_values[ii].getValue());
		
		return new NIVirtualRankID(
			new NIESSID(NIfromMcConverter.toString((CtDataType) qaHash.get(Constants.Attr.SFI_MTMS))),
			NIfromMcConverter.toInteger((CtDataType) qaHash.get(Constants.Attr.VIRTUAL_RANK)));
	}

	public String toSelectString(NIResourceID idToQuery) throws NIServerException
  {
	  StringBuffer s = new StringBuffer();
	  
	  // Rank number 7 gives "virtualRank==7". The MTMS is not part of the filter.
	  s.append(Constants.Attr.VIRTUAL_RANK + "==");
	  s.append(((NIVirtualRankID) idToQuery).getRankNumber());
	  
	  return s.toString();
  }
	
	public CtStructuredData toQueryExtentUsageAction()
	{
		return null;
	}
	
	public CtStructuredData toQueryVolumesAction()
	{
		return null;
	}

  /**
   * Matches the action name exactly against the two RsrcAct constants. Any other name returns
   * null.
   */
  public NIResult convertQueryAction(
  	String rsrcActName, McActionRsp[] rsRsp, NIESSID id)
  throws NIServerException
  {
  	NIResult result = null;
  	
  	if (rsrcActName.equals(Constants.RsrcAct.QUERY_EXTENT_USAGE))
  		result = fromQueryExtentUsageAction(rsRsp, id);
  	else if (rsrcActName.equals(Constants.RsrcAct.QUERY_LOGICAL_VOLUMES))
  		result = fromQueryVolumesAction(rsRsp, id);
  	
  	return result;
  }
  
  /**
   * Decodes the first structure of the first response by element position. The success flag is
   * always true and the return code is always 0.
   */
  private NIExtentUsageVRResult fromQueryExtentUsageAction(McActionRsp[] rsRsp, NIESSID id)
  throws NIServerException
  {
		// info that will be put into the result
		int allocatedExtents = 0;
		int availableExtents = 0;
		int capacity = 0;
		int reservedExtents = 0;
		NIExtentPoolID poolID = null;
		NIVirtualRankID rankID = null;
		NIExtentType extType = null;
		
		boolean result = true;
		long rc = 0;
		
		// getting the struct from the action response
		CtStructuredData rsData_arg = rsRsp[0].getData()[0];
		
		// iterate through the structure
  	CtDataType temp_element = null;
  	
  	// Elements beyond index 6 are read but ignored. If the structure has fewer elements, the
  	// unread fields keep their initial 0 or null.
  	for (int ii = 0; ii < rsData_arg.getElementCount(); ii++)
  	{
  	  // get element from the rsData element
  	  try
  	  {
  	  	// Any failure fetching an element is logged and turned into NIServerException code 1
  	  	// naming the element index.
  	  	temp_element = rsData_arg.getData(ii);
	    }
	    catch (Exception e)
	    {
	      logger.error("Caught exception from CtStructuredData.getData(int) on element " + ii + ".");
	      logger.throwable(e);
	      throw new NIServerException(
	        1,
	        "Caught exception from CtStructuredData.getData(int) on element " + ii + ".");
	    }
		  
	    // break up the structure
			switch(ii)
			{
				// Fixed layout: 0 rank, 1 pool, 2 extent type, 3 allocated, 4 capacity, 5
				// available, 6 reserved.
				case(0):
					rankID = new NIVirtualRankID(id, NIfromMcConverter.toInteger(temp_element));
					break;
				case(1):
					poolID = new NIExtentPoolID(id, NIfromMcConverter.toInteger(temp_element));
					break;
				case(2):
					extType = NIOptionConverter.toNIExtentType(NIfromMcConverter.toInteger(temp_element));
					break;
				case(3):
					allocatedExtents = NIfromMcConverter.toInteger(temp_element);
					break;
				case(4):
					capacity = NIfromMcConverter.toInteger(temp_element);
					break;
				case(5):
					availableExtents = NIfromMcConverter.toInteger(temp_element);
					break;
				case(6):
					reservedExtents = NIfromMcConverter.toInteger(temp_element);
					break;
			}
  	}
  	
  	return new NIExtentUsageVRResultImpl(
  		result, rc, capacity, allocatedExtents, availableExtents,
  		reservedExtents, poolID, rankID, extType);
  }
  
  /**
   * Only element 4 of the first structure is read; it must be binary and holds the volume list.
   * Elements 0 through 3 are not used.
   */
  private NIConfigQueryResult fromQueryVolumesAction(McActionRsp[] rsRsp, NIESSID id)
  throws NIServerException
  {
		int elementNum = 4;

		// getting the volume info from the action response
		CtStructuredData rsData_arg = rsRsp[0].getData()[0];
		
  	// get the element holding the volume list
  	CtDataType temp_element = null;
  	
  	try
  	{
  		temp_element = rsData_arg.getData(elementNum);
    }
    catch (Exception e)
    {
      logger.error("Caught exception from CtStructuredData.getData(int) on element " + elementNum + ".");
      logger.throwable(e);
      throw new NIServerException(
        1,
        "Caught exception from CtStructuredData.getData(int) on element " + elementNum + ".");
    }
		
  	// The raw bytes are decoded with the copy services volume group type. A non-binary element
  	// fails the cast with ClassCastException.
  	Vector v = NIMiscConverter.toNIVolumeGroupVolumeList(
			id, ((CtBinary) temp_element).getData(),NIVolumeGroupTypeCopyServices.Option).getVolumesInVolumeGroup();
  	
  	// The decoded volume vector is returned with success true and return code 0.
  	return new NIConfigQueryResultImpl(v, true, 0L);
  }
}
