/*
 * Converts resource group objects to and from lists of RSCT attribute name/value pairs for the
 * resource class named in Constants. For creation, the label and user name are always sent, and
 * the optional fields are sent when they are present. For modification, only fields whose setter
 * names appear in the resource's getSetMethods() record are sent. For queries, the attributes are
 * indexed by name in a hashtable and decoded. Control flags 2 and the two session bitsets are then
 * unpacked into booleans and session ID arrays, and the resource group is built from them.
 * toSelectString filters on the group number alone.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIResourceGroupImpl;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Hashtable;

/** Convert
 * RSCT attributes from/to the Native Interface objects
 */

public class NIResourceGroupConverter
implements NIResourceConverter, NIResourceModificationConverter, NIResourceCreationConverter
{
	/**
	 * Used only to log the null-attribute-array error in toResource and toResourceID before they
	 * throw.
	 */
	private static final com.ibm.storage.ess.logging.Logger logger =
	    NILoggerFactory.getLogger(NIResourceGroupConverter.class);
	
	/**
	 * These names must match the strings held in the resource's getSetMethods() collection.
	 * toMcAttributes_forModify sends an attribute only when its name is present there, so a
	 * mismatch silently drops that change.
	 */
	private static final String SET_LABEL = "setLabel";
	private static final String SET_USER_NAME = "setUserName";
	private static final String SET_COPY_SERVICE_GLOBAL_RS = "setCopyServicesGlobalResourceScope";
	private static final String SET_PASSTHROUGH_GLOBAL_RS = "setPassthroughGlobalResourceScope";
	private static final String SET_LIMIT_GM_SESSIONS = "setLimitGMSessions";
	private static final String SET_GM_SESSIONS_ALLOWED = "setGMSessionsAllowed";
	private static final String SET_GM_MASTERS_ALLOWED = "setGMMasterSessionsAllowed";
	private static final String SET_LIMIT_GM_MASTERS = "setLimitGMMasterSessions";

  /**
   * Holds the RMC class name, class-level action names and the attribute names used as hashtable
   * keys and McAttribute names throughout this converter.
   */
  public interface Constants
  {
/** Used to identify the storage subsystem that is managing the resource.
 */
    static final String CLASS_NAME = "IBM.EssResourceGroup";
    
/** Actions definition at class level
 */
    interface ClassAct
    {
      static final String QUERY_RESOURCE_GROUPS = "queryResourceGroups";
      static final String VALIDATE_RESOURCES = "validateResources";
      static final String QUERY_RESOURCES = "queryResources";
    }

/** Actions definition at resource level
 */
    interface RsrcAct
    {
    }
    
/** Attributes definition at resource level
 */
    interface Attr
    {
      static final String SFI_MTMS = "storageFacilityImageMTMS";
      static final String CONFIG_STATE = "configurationState";
      static final String RESOURCE_GROUP = "resourceGroup";
      static final String USER_NAME = "userName";
      static final String RESOURCE_GROUP_LABEL = "resourceGroupLabel";
      static final String RESOURCE_GROUP_PARENT = "resourceGroupParent";
      static final String RESOURCE_GROUP_CONTROL_FLAGS1 = "resourceGroupControlFlags1";
      static final String RESOURCE_GROUP_CONTROL_FLAGS2 = "resourceGroupControlFlags2";
      static final String COPY_SERVICES_GLOBAL_RS = "copyServicesGrs";
      static final String GLOBAL_MIRROR_SESSIONS_ALLOWED = "gmSessionsAllowed";
      static final String GLOBAL_MIRROR_MASTERS_ALLOWED = "gmMastersAllowed";
      static final String CKD_PPRC_SOURCE_RS = "ckdPprcSrs";
      static final String CKD_PPRC_TARGET_RS = "ckdPprcTrs";
      static final String CKD_FLC_FULL_VOLUME_SOURCE_RS = "ckdFcfvSrs";
      static final String CKD_FLC_FULL_VOLUME_TARGET_RS = "ckdFcfvTrs";
      static final String CKD_FLC_DATASET_SOURCE_RS = "ckdFcdsSrs";
      static final String CKD_FLC_DATASET_TARGET_RS = "ckdFcdsTrs";
      static final String PASSTHROUGH_GLOBAL_RS = "pGrs";
      static final String FB_PPRC_SOURCE_RS = "fbPprcSrs";
      static final String FB_PPRC_TARGET_RS = "fbPprcTrs";
      static final String FB_FLC_FULL_VOLUME_SOURCE_RS = "fbFcfvSrs";
      static final String FB_FLC_FULL_VOLUME_TARGET_RS = "fbFcfvTrs";
    }
  }

	/**
	 * Bit positions in the bitset decoded from resourceGroupControlFlags2. toResource reads the
	 * two limit booleans from these bits.
	 */
	public static final int RS_CTRL_LIMIT_GM_SESSIONS_BIT = 14;
	public static final int RS_CTRL_LIMIT_GM_MASTERS_BIT = 15;
	
	/**
	 * Length arguments passed to NIfromMcConverter.toBitSet. The GM length is used for both the
	 * sessions list and the masters list.
	 */
	public static final int RS_CTRL_FLAGS_LENGTH = 8;
	public static final int GM_MASTER_SESSION_ALLOW_LENGTH = 64;
	
  /**
   * Builds the attribute list for a new resource group. Optional attributes are appended only when
   * they have a value, so the array length varies with the input. When nothing optional is set,
   * the result holds just the label and user name.
   */
  public McAttribute[] toMcAttributes_forCreate(NIResource updated) throws NIServerException
  {
    NIResourceGroupImpl r = (NIResourceGroupImpl) updated;
    ArrayList list = new ArrayList();
    
    NIResourceGroupID id = (NIResourceGroupID) r.getID();
    
    // only send the resource group number if one has been given
    if ((id != null) && (id.getResourceGroupNumber() != -1))
    {
    	// A group number of -1, or a null ID, leaves the number out of the request.
    	list.add(new McAttribute(Constants.Attr.RESOURCE_GROUP,
    		0,
    		NItoMcConverter.fromInt(id.getResourceGroupNumber())));
    }
    
    list.add(new McAttribute(Constants.Attr.RESOURCE_GROUP_LABEL, 
    	0,
    	NItoMcConverter.fromString(r.getLabel())));
    
    list.add(new McAttribute(Constants.Attr.USER_NAME, 
    	0,
    	NItoMcConverter.fromString(r.getUserName())));
  	
  	if (r.getCopyServicesGlobalResourceScope() != null)
  	{
	    list.add(new McAttribute(Constants.Attr.COPY_SERVICES_GLOBAL_RS, 
	    	0,
	    	NItoMcConverter.fromString(r.getCopyServicesGlobalResourceScope())));
  	}
  	
  	if (r.getPassthroughGlobalResourceScope() != null)
  	{
	    list.add(new McAttribute(Constants.Attr.PASSTHROUGH_GLOBAL_RS, 
		  	0,
		    NItoMcConverter.fromString(r.getPassthroughGlobalResourceScope())));
  	}
  	
    // at least one of GM Sessions or GM Masters has been turned on
    if (r.isLimitGMMasterSessions() || r.isLimitGMSessions())
    {
      // One attribute carries both limit bits. It is built from the resource as a whole, so it is
      // sent if either limit is on.
      list.add(new McAttribute(Constants.Attr.RESOURCE_GROUP_CONTROL_FLAGS2, 
		  	0,
		    NItoMcConverter.rsCtrlFlags2FromResourceGroup(r)));
    }
    
    // GM Sessions is on and the list of sessions has been set
    if (r.isLimitGMSessions() && r.getGMSessionsAllowed() != null)
    {
      // The allowed sessions list is sent only when limiting is on. A list supplied while the
      // limit is off is not part of the create request.
      try
      {
        list.add(new McAttribute(Constants.Attr.GLOBAL_MIRROR_SESSIONS_ALLOWED, 
      	  0,
      	  NItoMcConverter.hexStringfromSessionIDs(r.getGMSessionsAllowed())));
      }
      catch (NIParameterInvalidServerException e)
      {
        // The same exception is rethrown with a resource-group reason code. The sessions list and
        // the masters list get different codes, so the caller can tell which list failed.
        e.setReason(NIConfigResult.FAILED_CREATE_MODIFY_RESOURCE_GROUP_GM_SESSION_OUT_OF_RANGE);
        throw e;
      }
    }
    
	// GM Masters is on and the list of sessions has been set
    if (r.isLimitGMMasterSessions() && r.getGMMasterSessionsAllowed() != null)
    {
      try
      {
        list.add(new McAttribute(Constants.Attr.GLOBAL_MIRROR_MASTERS_ALLOWED, 
          0,
          NItoMcConverter.hexStringfromSessionIDs(r.getGMMasterSessionsAllowed())));
      }
      catch (NIParameterInvalidServerException e)
      {
        e.setReason(NIConfigResult.FAILED_CREATE_MODIFY_RESOURCE_GROUP_GM_MASTER_SESSION_OUT_OF_RANGE);
        throw e;
      }
    }
    
    // Attribute order is fixed: number, label, user name, the two scopes, flags 2, sessions, then
    // masters.
    return (McAttribute[]) list.toArray(new McAttribute[list.size()]);
  }
  
	/**
	 * Builds attributes only for fields whose setters were called. The group number is never
	 * included here; the target group is chosen through toSelectString. If no setter was recorded,
	 * the result is an empty array.
	 */
	public McAttribute[] toMcAttributes_forModify(NIResource updated) throws NIServerException
  {
	  NIResourceGroupImpl r = (NIResourceGroupImpl) updated;
	  ArrayList list = new ArrayList();
    
	  if (r.getSetMethods().contains(SET_LABEL))
	  {
	    list.add(new McAttribute(Constants.Attr.RESOURCE_GROUP_LABEL, 
	      0,
	      NItoMcConverter.fromString(r.getLabel())));
	  }
    
	  if (r.getSetMethods().contains(SET_USER_NAME))
	  {    
	    list.add(new McAttribute(Constants.Attr.USER_NAME, 
	      0,
	      NItoMcConverter.fromString(r.getUserName())));
	  }
	  
	  // Unlike creation, a scope is sent whenever its setter was called, whatever its current
	  // value.
	  if (r.getSetMethods().contains(SET_COPY_SERVICE_GLOBAL_RS))
	  {
	    list.add(new McAttribute(Constants.Attr.COPY_SERVICES_GLOBAL_RS, 
	      0,
	      NItoMcConverter.fromString(r.getCopyServicesGlobalResourceScope())));
	  }
    
	  if (r.getSetMethods().contains(SET_PASSTHROUGH_GLOBAL_RS))
	  {
	    list.add(new McAttribute(Constants.Attr.PASSTHROUGH_GLOBAL_RS, 
	      0,
	      NItoMcConverter.fromString(r.getPassthroughGlobalResourceScope())));
	  }
    
	  // if one of these flags was set, send the control flags holding both
	  if (r.getSetMethods().contains(SET_LIMIT_GM_SESSIONS)
	      || r.getSetMethods().contains(SET_LIMIT_GM_MASTERS))
	  {
	      // Flags 2 is rebuilt from both current limit flags. Changing one limit therefore also
	      // resends the other limit's current value.
	      list.add(new McAttribute(Constants.Attr.RESOURCE_GROUP_CONTROL_FLAGS2, 
	        0,
	        NItoMcConverter.rsCtrlFlags2FromResourceGroup(r)));
	  }
    
	  // the list of GM sessions has been set
	  if (r.getSetMethods().contains(SET_GM_SESSIONS_ALLOWED) && r.getGMSessionsAllowed() != null)
	  {
	    // Unlike creation, this list is sent whenever its setter was called and the list is
	    // non-null, whether or not the limit flag is on.
	    try
	    {
	      list.add(new McAttribute(Constants.Attr.GLOBAL_MIRROR_SESSIONS_ALLOWED, 
	      	0,
	      	NItoMcConverter.hexStringfromSessionIDs(r.getGMSessionsAllowed())));
	    }
	    catch (NIParameterInvalidServerException e)
	    {
	      e.setReason(NIConfigResult.FAILED_CREATE_MODIFY_RESOURCE_GROUP_GM_SESSION_OUT_OF_RANGE);
	      throw e;
	    }
	  }
    
	  // the list of GM master sessions has been set
	  if (r.getSetMethods().contains(SET_GM_MASTERS_ALLOWED) && r.getGMMasterSessionsAllowed() != null)
	  {
	    try
	    {
	      list.add(new McAttribute(Constants.Attr.GLOBAL_MIRROR_MASTERS_ALLOWED, 
	        0,
	        NItoMcConverter.hexStringfromSessionIDs(r.getGMMasterSessionsAllowed())));
	    }
	    catch (NIParameterInvalidServerException e)
	    {
	      e.setReason(NIConfigResult.FAILED_CREATE_MODIFY_RESOURCE_GROUP_GM_MASTER_SESSION_OUT_OF_RANGE);
	      throw e;
	    }
	  }

	  return (McAttribute[]) list.toArray(new McAttribute[list.size()]);
  }

	/**
	 * Decodes a full resource group from queried attributes and throws NIServerException with code
	 * 1 on a null array. A name absent from the array looks up as null, and that null is handed to
	 * the NIfromMcConverter call for that field.
	 */
	public NIResource toResource(McAttribute[] quriedAttributes_values) throws NIServerException
  {
		if(quriedAttributes_values == null)
		{
	    logger.error("Attributes were null while querying resource groups.");
			throw new NIServerException(
				1,
				"Attributes were null while querying resource groups.");
		}
			
		// place the given attributes into a hashtable for smooth searching :)
		Hashtable qaHash = new Hashtable();
		for (int ii = 0; ii < quriedAttributes_values.length; ii++)
		{
			// If an attribute name repeats, the later value replaces the earlier one.
			qaHash.put(quriedAttributes_values[ii].getName(),
				quriedAttributes_values[ii].getValue());
		}
		 
		// easy ones 
	  String mtms = NIfromMcConverter.toString(
	  	(CtDataType) qaHash.get(Constants.Attr.SFI_MTMS));
		    
	  int resourceGroupNumber = NIfromMcConverter.toInteger(
	  	(CtDataType) qaHash.get(Constants.Attr.RESOURCE_GROUP));
	  
	  String userName = NIfromMcConverter.toString(
		  	(CtDataType) qaHash.get(Constants.Attr.USER_NAME));
	  
	  String label = NIfromMcConverter.toString(
	  	(CtDataType) qaHash.get(Constants.Attr.RESOURCE_GROUP_LABEL));
	  
	  int configState = NIfromMcConverter.toInteger(
	  	(CtDataType) qaHash.get(Constants.Attr.CONFIG_STATE));
	  
	  String copyServicesGlobalResourceScope = NIfromMcConverter.toString(
	  	(CtDataType) qaHash.get(Constants.Attr.COPY_SERVICES_GLOBAL_RS));
		  
	  String passthroughGlobalResourceScope = NIfromMcConverter.toString(
	  	(CtDataType) qaHash.get(Constants.Attr.PASSTHROUGH_GLOBAL_RS));
	  
	  // unpacking control flag bitsets
	  BitSet ctrlFlags2 = NIfromMcConverter.toBitSet(
	  	(CtDataType) qaHash.get(Constants.Attr.RESOURCE_GROUP_CONTROL_FLAGS2), RS_CTRL_FLAGS_LENGTH);
	  
	  // For example, a decoded flags 2 bitset with bit 14 set and bit 15 clear gives
	  // limitGMSessions true and limitGMMasterSessions false.
	  boolean limitGMSessions = ctrlFlags2.get(RS_CTRL_LIMIT_GM_SESSIONS_BIT);
	  boolean limitGMMasterSessions = ctrlFlags2.get(RS_CTRL_LIMIT_GM_MASTERS_BIT);
		  
	  // unpacking GM session/ Master bitsets
	  BitSet gmSessions = NIfromMcConverter.toBitSet(
	      (CtDataType) qaHash.get(Constants.Attr.GLOBAL_MIRROR_SESSIONS_ALLOWED),GM_MASTER_SESSION_ALLOW_LENGTH);
	  
	  BitSet gmMasters = NIfromMcConverter.toBitSet(
	      (CtDataType) qaHash.get(Constants.Attr.GLOBAL_MIRROR_MASTERS_ALLOWED),GM_MASTER_SESSION_ALLOW_LENGTH);
	  
	  // The session arrays come from the bitsets alone, regardless of the two limit flags just
	  // read.
	  NISessionID[] gmSessionsAllowed = getSessionList(gmSessions);
	  NISessionID[] gmMasterSessionsAllowed = getSessionList(gmMasters);
		  
	  NIResourceGroupImpl r = new NIResourceGroupImpl(
	  	new NIResourceGroupID(new NIESSID(mtms), resourceGroupNumber),
	  	label, userName,
	  	copyServicesGlobalResourceScope, passthroughGlobalResourceScope,
	  	limitGMSessions, gmSessionsAllowed,
	  	limitGMMasterSessions, gmMasterSessionsAllowed);
	  // The configuration state is not a constructor argument, so it is applied afterwards.
	  r.setConfigState(configState);
		  
	  return r;
  }

	/**
	 * Decodes only the MTMS and the group number, with the same null-array check as toResource.
	 */
	public NIResourceID toResourceID(McAttribute[] quriedAttributes_values)
	throws NIServerException
  {
		if(quriedAttributes_values == null)
		{
	    logger.error("Attributes were null while querying resource groups.");
			throw new NIServerException(
				1,
				"Attributes were null while querying resource groups.");
		}
		
		// place the given attributes into a hashtable for smooth searching :)
		Hashtable qaHash = new Hashtable();
		for (int ii = 0; ii < quriedAttributes_values.length; ii++)
		{
			qaHash.put(quriedAttributes_values[ii].getName(),
				quriedAttributes_values[ii].getValue());
		}
		
		// easy ones
		String mtms = NIfromMcConverter.toString(
				(CtDataType) qaHash.get(Constants.Attr.SFI_MTMS));
   
		int resourceGroupNumber = NIfromMcConverter.toInteger(
				(CtDataType) qaHash.get(Constants.Attr.RESOURCE_GROUP));
		
		return new NIResourceGroupID(new NIESSID(mtms), resourceGroupNumber);
  }

	/**
	 * A group number of 5 gives "resourceGroup==5". The MTMS is not part of the filter. An ID that
	 * is not a NIResourceGroupID fails the cast with ClassCastException.
	 */
	public String toSelectString(NIResourceID idToQuery) throws NIServerException
  {
	  StringBuffer s = new StringBuffer();
	  
	  s.append(Constants.Attr.RESOURCE_GROUP + "==");
	  s.append(((NIResourceGroupID) idToQuery).getResourceGroupNumber());
	  
	  return s.toString();
  }

	/**
	 * Convert to set bits to session ID list
	 */
	private static NISessionID[] getSessionList(BitSet bs)
	{
	  // BitSet.length() is one past the highest set bit. Bits 1 and 3 set give a length of 4 and
	  // session IDs 1 and 3, in ascending order. An empty bitset yields an empty array.
	  ArrayList list = new ArrayList();
	  
	  // the index of each set bit is the session ID
	  for (int ii = 0; ii < bs.length(); ii++)
	  {
	    if (bs.get(ii))
	    {
		  list.add(new NISessionID(ii));
	    }
	  }
	  
	  return (NISessionID[]) list.toArray(new NISessionID[list.size()]);
	}
}
