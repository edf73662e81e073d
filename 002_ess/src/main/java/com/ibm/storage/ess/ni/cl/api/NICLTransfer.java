package com.ibm.storage.ess.ni.cl.api;

import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.Serializable;

/**
 * NICLTransfer represents a single Configuration Layer Transfer and all of the information necessary to perform it.
 * It could be created with all of the information contained within it (which is called a Restore Transfer and is
 * typically needed by the Backup Term of a Disaster Recovery STIG),
 * or it can be created and then updated (which is called a Copy Transfer and is the more typical case)
 *
 * The state is one of RUNNING_STATE, PAUSED_STATE or COMPLETED_STATE.
 */
public class NICLTransfer implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	/* Source information */
	private NIStorageFacilityID srcSfid = null;
	
	private NIStorageFacilityID tgtSfid = null;	
	
	private NIESSID srcEssId = null;

	private NIServicesInfo srcHmcInfo = null;

	private NIAuthenticationInfo srcAuth = null;

	/* Target information */
	private NIESSID tgtEssId = null;

	private NIServicesInfo tgtHmcInfo = null;

	private NIAuthenticationInfo tgtAuth = null;
	
	/**
	 * Set only by the ESSID form of updateTarget.
	 */
	private NIResourceID[] aniResourceIdTgt = null;//in stig only
	
	/**
	 * Holds one of the overwrite constants below, or CL_UNDEFINED.
	 */
	private int overwriteOption = CL_UNDEFINED;
	
	private boolean bPhysicalInScope = false;
	
	private boolean bLogicalInScope = false;
	
	private boolean bHostInScope = false;
	
	private int transferScope = CL_UNDEFINED;
	
	
	/**
	 * srcType and tgtType hold ONLINE or OFFLINE. Left at 0 they read as ONLINE, so set them to
	 * CL_UNDEFINED where they mean unset.
	 */
	private int srcType;
	private int tgtType;

	/*
	 * The milestoneIncrements specify what the increments of progress should be created in terms of milestones.  For example
	 * if milestoneIncrements is set to 20 then CLTransferProgress objects will be generated at 20%, 40%, 60%, 80%, and 100% completion
	 * points.
	 */
	private int[] milestoneIncrements = null;

	/*
	 * The configurationObjects comprise an optional set of Configuration Objects.  This could be used to
	 * update a Backup HMC as part of a Disaster Recovery STIG.
	 */
	private NIResource[] configurationObjects = null;

	/* What is the Transfer Identifier */
	private String strTransferId = null;

	/* The state... see public static final variables for different types */
	private int state = CL_UNDEFINED;

	/* Constants for overwriteOption */
	public static final int CL_UNDEFINED = -1;
	public static final int DO_NOT_OVERWRITE = 0;
	public static final int MERGED_OVERWRITE = 1;
	public static final int COMPLETE_OVERWRITE = 2;
	public static final int USER_CHOICE_MERGED_OVERWRITE = 3;

	/* The State of the transfer */
	public static final int RUNNING_STATE = 0;
	public static final int PAUSED_STATE = 1;
	public static final int COMPLETED_STATE = 2;

	/* Scope of Transfer */
	public static final int PHYSICAL_SCOPE = 0;
	public static final int PHYSICAL_AND_LOGICAL_SCOPE = 1;
	public static final int ALL_SCOPE = 2;
	public static final int LOGICAL_SCOPE = 3;
	public static final int LOGICAL_AND_HOST_SCOPE = 4;
		
	/**
	 * Possible transfer paths
	 */
	public static final int OFFLINE_TO_OFFLINE_TRANSFER_PATH = 0;
	public static final int OFFLINE_TO_ONLINE_TRANSFER_PATH = 1;
	public static final int ONLINE_TO_OFFLINE_TRANSFER_PATH = 2;
	public static final int ONLINE_TO_ONLINE_TRANSFER_PATH = 3;
	
	/**
	 * Types for source or target
	 */
	public static final int ONLINE = 0;
	public static final int OFFLINE = 1;

	/**
	 * Constructor for when creating a <code>Restore Transfer</code>
	 * @param srcEssId is the ESSID of the source controller
	 * @param srcHmcInfo the Service Info of the source HMC
	 * @param srcAuth the authentication information of the source HMC (optional)
	 * @param tgtEssId the ESSID of the target controller 
	 * @param tgtHmcInfo the Service Info of the Target HMC
	 * @param tgtAuth the authentication information of the Target HMC (optional)
	 * @param overwriteOption the Overwrite option indicating how the transfer should go
	 * @param transferScope the Transfer Scope option indicating what is transferred
	 * @param pathType the transfer path type, or CL_UNDEFINED to leave the source and target types unset
	 */
	public NICLTransfer(NIESSID srcEssId,
                       NIServicesInfo srcHmcInfo, 
                       NIAuthenticationInfo srcAuth,
                       NIESSID tgtEssId, 
                       NIServicesInfo tgtHmcInfo,
                       NIAuthenticationInfo tgtAuth,
                       int overwriteOption,
                       int transferScope,
                       int pathType)
	{
		super();
		this.srcEssId = srcEssId;
		this.srcHmcInfo = srcHmcInfo;
		
		this.srcAuth = srcAuth;
		this.tgtEssId = tgtEssId;
		this.tgtHmcInfo = tgtHmcInfo;
		this.tgtAuth = tgtAuth;
		this.overwriteOption = overwriteOption;
		this.transferScope = transferScope;
		// If pathType is CL_UNDEFINED, srcType and tgtType keep their default 0, which equals
		// ONLINE.
		if (pathType != CL_UNDEFINED)
		{
			// Each path splits into a source type and a target type. For example,
			// ONLINE_TO_OFFLINE gives an ONLINE source and an OFFLINE target. Any value other than
			// the named online ones counts as OFFLINE.
			if (pathType == this.ONLINE_TO_ONLINE_TRANSFER_PATH || pathType == this.ONLINE_TO_OFFLINE_TRANSFER_PATH)
			{
				this.srcType = ONLINE;
			}
			else
			{
				this.srcType = OFFLINE;
			}
			if (pathType == this.ONLINE_TO_ONLINE_TRANSFER_PATH || pathType == this.OFFLINE_TO_ONLINE_TRANSFER_PATH)
			{
				this.tgtType = ONLINE;
			}
			else
			{
				this.tgtType = OFFLINE;
			}
		}
		
		// Each scope maps to the set of in-scope flags, for example ALL_SCOPE sets all three. An
		// unknown scope, including CL_UNDEFINED, sets none.
		if (transferScope == PHYSICAL_SCOPE )
		{
			bPhysicalInScope = true;
		}
		else if (transferScope == PHYSICAL_AND_LOGICAL_SCOPE)
		{
			bPhysicalInScope = true;
			bLogicalInScope = true;
		}
		else if (transferScope == ALL_SCOPE)
		{
			bPhysicalInScope = true;
			bLogicalInScope = true;
			bHostInScope = true;
		}
		else if (transferScope == LOGICAL_SCOPE )
		{
			bLogicalInScope = true;
		}
		else if (transferScope == LOGICAL_AND_HOST_SCOPE )
		{
			bLogicalInScope = true;
			bHostInScope = true;
		}
	}
	
	/**
	 * Constructor for when creating a <code>Direct Config Get</code>
	 * @param srcSfid Storage Facility ID of source  
	 * @param srcHmcInfo Services Info of source HMC to query 
	 * @param srcAuth Authentication Info of source HMC to query
	 * @param type the type of the source
	 */
	public NICLTransfer(NIStorageFacilityID srcSfid,
    						 NIServicesInfo srcHmcInfo, 
    						 NIAuthenticationInfo srcAuth,
    						 int type)
	{
		this.srcSfid = srcSfid;
		this.srcEssId = null;
		this.srcHmcInfo = srcHmcInfo;
		this.srcAuth = srcAuth;
		this.tgtEssId = null;
		this.tgtHmcInfo = null;
		this.tgtAuth = null;
		// -1 is CL_UNDEFINED. No scope is given, so all scope flags stay false.
		this.overwriteOption = -1;
		this.srcType = type;
		this.tgtType = CL_UNDEFINED;
		this.srcType = type;
	}
	
	/**
	 * Constructor for when creating a <code>Copy Transfer</code>
	 * @param srcEssId is the ESSID of the source controller
	 * @param srcType the type of the source controller
	 */
	public NICLTransfer(NIESSID srcEssId,
                       NIServicesInfo srcHmcInfo, 
                       NIAuthenticationInfo srcAuth,
                       int srcType,
                       NIResource[] configurationObjects)
	{
		// Passes srcAuth as the target auth, and -1 for overwrite, scope and path. With no path
		// given, the types are then set here directly.
		this(srcEssId, srcHmcInfo, srcAuth, null, null, srcAuth,
				 -1, -1, -1);
		
		this.srcType = srcType;
	   this.configurationObjects = configurationObjects;
	   // tgtType is marked CL_UNDEFINED so the unset target is not read as ONLINE. updateTarget
	   // supplies the real target later.
	   this.tgtType = CL_UNDEFINED;
	}

	/**
	 * Get the Transfer Identifier
	 * @return the Transfer Identifier
	 */
	public String getTransferID()
	{
		return strTransferId;
	}

	/**
	 * Get the state of the transfer
	 * @return the state of the transfer
	 */
	public int getState()
	{
		return state;
	}

	/**
	 * Set the state of the transfer
	 * @param state
	 */
	public void setState(int state)
	{
		this.state = state;
	}

	/**
	 * Get the source SFID
	 * @return the source SFID
	 */
	public NIStorageFacilityID getSourceFacilityID()
	{
		return srcSfid;
	}

	/**
	 * Get the target SFID
	 * @return the target SFID
	 */
	public NIStorageFacilityID getTargetFacilityID()
	{
		return tgtSfid;
	}
	
	/**
	 * Get the source ESSID
	 * @return the source ESSID
	 */
	public NIESSID getSourceESSID()
	{
		return srcEssId;
	}

	/**
	 * Get the source Services Info
	 * @return the source Services Info
	 */
	public NIServicesInfo getSourceServicesInfo()
	{
		return srcHmcInfo;
	}

	/**
	 * Get the source authentication information
	 * @return the source authentication information
	 */
	public NIAuthenticationInfo getSourceAuthenticationInfo()
	{
		return srcAuth;
	}

	/**
	 * Get the target ESSID
	 * @return the target ESSID
	 */
	public NIESSID getTargetESSID()
	{
		return tgtEssId;
	}

	/**
	 * Get the target Services Info
	 * @return the target Services Info
	 */
	public NIServicesInfo getTargetServicesInfo()
	{
		return tgtHmcInfo;
	}

	/**
	 * Get the target authentication information
	 * @return the target authentication information
	 */
	public NIAuthenticationInfo getTargetAuthenticationInfo()
	{
		return tgtAuth;
	}
	
	/**
	 * Get the target resource Ids for stig
	 * @return the target resource ids
	 */
	public NIResourceID[] getTargetResourceIds()
	{
		return this.aniResourceIdTgt;
	}
	
	/**
	 * Get the overwrite value
	 * @return the overwrite value
	 */
	public int getOverwrite()
	{
		return overwriteOption;
	}
	
	/**
	 * Get the scope option value
	 * @return the scope option value, one of the PHYSICAL_SCOPE, PHYSICAL_AND_LOGICAL_SCOPE, ALL_SCOPE, LOGICAL_SCOPE, LOGICAL_AND_HOST_SCOPE
	 */
	public int getScope()
	{
		return transferScope;
	}
	

	
	/**
	 * Get the source Type
	 * @return the source type
	 */
	public int getSourceType()
	{
		return srcType;
	}

	/**
	 * Get the target Type
	 * @return the Target type
	 */
	public int getTargetType()
	{
		return tgtType;
	}
	
	/**
	 * Get the milestone increments
	 * @return the milestone increments or null
	 */
	public int[] getMilestoneIncrements()
	{
		return milestoneIncrements;
	}
	
	
	/**
	 * check for Physical scope
	 * @return boolean
	 */
	public boolean isPhysicalInScope()
	{
		return bPhysicalInScope;
	}
	
	/**
	 * check for Logical scope
	 * @return boolean
	 */
	public boolean isLogicalInScope()
	{
		return bLogicalInScope;
	}
	
	/**
	 * check for Host scope
	 * @return bool
	 */
	public boolean isHostInScope()
	{
		return bHostInScope;
	}

	/**
	 * Set the milestone increments by specifying only the counts... the
	 * milestones will be calculated.
	 * @param increments the number that goes into 100 evenly...
	 * valid ones include 5, 10, 20, 25, 50, 100
	 */
	public void setMilestones(int increments)
	{
		// Integer division: with 20, the array length is 5 and the milestones are 20, 40, 60, 80,
		// 100. A value that does not divide 100 leaves the last milestone below 100, for example
		// 30 gives 30, 60, 90. Zero throws ArithmeticException, and a value above 100 gives an
		// empty array.
		int arrayLength = 100 / increments;
		milestoneIncrements = new int[arrayLength];
		for (int x = 0; x < arrayLength; x++)
		{
			milestoneIncrements[x] = (increments * (x + 1));
		}
	}

	/**
	 * Set the milestones for progress reporting
	 * @param arrayOfMilestones array of numbers between 1 and 100
	 */
	public void setMilestones(int[] arrayOfMilestones)
	{
		// The array is stored as given, without a range check or copy, so changes the caller makes
		// later are seen here.
		milestoneIncrements = arrayOfMilestones;
	}

	/**
	 * Get the set of Configuration Objects
	 * @return the set of Configuration Objects, or null
	 */
	public NIResource[] getConfigurationObjects()
	{
		return this.configurationObjects;
	}

	/**
	 * Set the configuration objects that may be transferred
	 * @param configurationObjects the objects to transfer
	 */
	public void setConfigurationObjects(NIResource[] configurationObjects)
	{
		this.configurationObjects = configurationObjects;
	}

	/**
	 * Update the target information and change the state of the CLTransfer
	 *
	 * @param tgtEssId
	 * @param tgtHmcInfo
	 * @param tgtAuth
	 * @param aniResourceIdTgt
	 * @param tgtType
	 * @param overwriteOption
	 * @param scope
	 */
	public void updateTarget(NIESSID tgtEssId,
                      			NIServicesInfo tgtHmcInfo,
                      			NIAuthenticationInfo tgtAuth,
                      			NIResourceID[] aniResourceIdTgt,
                      			int tgtType,
                      			int overwriteOption, 
                      			int scope)
		{
	   	// Replaces the target, overwrite option and scope in one call. The transfer state is not
	   	// changed here.
	   	this.tgtEssId = tgtEssId;
	   	this.tgtHmcInfo = tgtHmcInfo;
	   	this.tgtAuth = tgtAuth;
	   	this.aniResourceIdTgt = aniResourceIdTgt;
	   	this.tgtType = tgtType;
	   	this.overwriteOption = overwriteOption;
	   	this.transferScope = scope;
			// The scope flags are only ever set to true, never cleared, so a narrower scope given
			// after a wider one keeps the earlier flags.
			if (scope == PHYSICAL_SCOPE )
			{
				bPhysicalInScope = true;
			}
			else if (scope == PHYSICAL_AND_LOGICAL_SCOPE)
			{
				bPhysicalInScope = true;
				bLogicalInScope = true;
			}
			else if (scope == ALL_SCOPE)
			{
				bPhysicalInScope = true;
				bLogicalInScope = true;
				bHostInScope = true;
			}
			else if (scope == LOGICAL_SCOPE )
			{
				bLogicalInScope = true;
			}
			else if (scope == LOGICAL_AND_HOST_SCOPE )
			{
				bLogicalInScope = true;
				bHostInScope = true;
			}
		}
	
	/**
	 * Update the target information and change the state of the CLTransfer
	 *
	 * @param tgtSfid
	 * @param tgtHmcInfo
	 * @param tgtAuth
	 * @param tgtType
	 * @param overwriteOption
	 * @param scope
	 */
	public void updateTarget(NIStorageFacilityID tgtSfid,
                      			NIServicesInfo tgtHmcInfo,
                      			NIAuthenticationInfo tgtAuth,
                      			int tgtType,
                      			int overwriteOption, 
                      			int scope)
		{
	   	// Unlike the ESSID form, this sets the storage facility ID and leaves tgtEssId and the
	   	// target resource IDs unchanged.
	   	this.tgtSfid = tgtSfid;
	   	this.tgtHmcInfo = tgtHmcInfo;
	   	this.tgtAuth = tgtAuth;
	   	this.tgtType = tgtType;
	   	this.overwriteOption = overwriteOption;
	   	this.transferScope = scope;
			// As in the ESSID form, flags from an earlier scope stay set.
			if (scope == PHYSICAL_SCOPE )
			{
				bPhysicalInScope = true;
			}
			else if (scope == PHYSICAL_AND_LOGICAL_SCOPE)
			{
				bPhysicalInScope = true;
				bLogicalInScope = true;
			}
			else if (scope == ALL_SCOPE)
			{
				bPhysicalInScope = true;
				bLogicalInScope = true;
				bHostInScope = true;
			}
			else if (scope == LOGICAL_SCOPE )
			{
				bLogicalInScope = true;
			}
			else if (scope == LOGICAL_AND_HOST_SCOPE )
			{
				bLogicalInScope = true;
				bHostInScope = true;
			}
		}

		/**
		 * Set the transfer ID... should not be settable generally
		 * @param str the new Transfer ID
		 */
		public void setTransferID(String str)
		{
			strTransferId = str;
		}

		/**
		 * equals... both are instanceof CLTransfer and their TransferIDs are equal
		 */
		public boolean equals(Object o)
		{
			if (o instanceof NICLTransfer)
			{
				// Equality uses the transfer ID and ignores case. Two unset IDs are equal. hashCode
				// ignores case in the same way.
				String otherId = ((NICLTransfer)o).getTransferID();
				return otherId == null ? strTransferId == null : otherId.equalsIgnoreCase(strTransferId);
			}
			return false;
		}

		/**
		 * hashCode... consistent with equals, based on the case-insensitive TransferID
		 */
		public int hashCode()
		{
			if (strTransferId == null)
			{
				return 0;
			}
			int h = 0;
			for (int i = 0; i < strTransferId.length(); i++)
			{
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(strTransferId.charAt(i)));
			}
			return h;
		}
}
