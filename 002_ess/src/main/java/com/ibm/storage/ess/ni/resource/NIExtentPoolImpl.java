package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

/**
 * The purpose of this class implements the NIExtentPool interface.
 * 
 */
public class NIExtentPoolImpl extends NIResourceImpl implements NIExtentPool
{
	/**
	 * Serialized form version; changing it makes earlier serialized instances of this class
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Status flags reported for physical extent allocation; getExtentStatus describes the ok, warn
	 * and full states. This class has no setter for it.
	 */
	protected int extentStatus;

	/**
	 * Only the constructor and setNumVolumes write this field.
	 */
	protected int numVolumes; // Non-zero if the volume resource is present in the bulk of this object

	protected NIExtentPoolID id;

	protected String userName;
	
	protected int rankGroup;

	protected int numRanks;

	protected long numExtents;

	protected boolean extentLimitEnabled;

	protected float extentLimit;

	protected float extentThreshold;
	
	protected NIEncryptionGroupID egID;

	protected NIExtentType type;

	/**
	 * This name is not final, unlike the other method-name constants. setExtentThreshold records
	 * the same text through a literal rather than through this field.
	 */
	public static String SET_EXTENT_THRESHOLD_METHOD_NAME = "setExtentThreshold";

	static public final String SET_ESE_EXTENT_MAX_LIMIT_METHOD_NAME = "setEseMaxLimit";

	static public final String SET_ESE_EXTENT_THRESHOLD_METHOD_NAME = "setEseThreshold";

	static public final String SET_ESE_EXTENT_MIN_LIMIT_METHOD_NAME = "setEseMinLimit";

	static public final String SET_EXTENT_LIMIT_METHOD_NAME = "setExtentLimit";

	/**
	 * This setter and the ones for numVirtualRanks, numAuxiliaryVolumes and virtualExtentStatus
	 * record no changed method. Updates made through them are therefore not tracked.
	 */
	protected long numVirtualExtents;

	protected int numVirtualRanks;

	protected int numAuxiliaryVolumes; // Non-zero if the auxiliary volume resource is present in the bulk of this
										// object

	protected int virtualExtentStatus;

	protected boolean virtualExtentLimitEnabled;

	protected float virtualExtentLimit;

	protected float virtualExtentThreshold;

	protected int numSpaceEfficientVolumes; // Non-zero if the space efficient volume resource is present in the bulk of
											// this object

	protected float eseMaxLimit;

	protected float eseMinLimit;

	protected float eseThreshold;

	protected int eseStatus;

	/**
	 * Instantiates a new nI extent pool impl.
	 * 
	 * @param id the id
	 * @param rankGroup the rank group
	 * @param type the type
	 * @param userName the user name
	 * @param numRanks the num ranks
	 * @param numVirtualRanks the num virtual ranks
	 * @param numVolumes the num volumes
	 * @param numAuxiliaryVolumes the num auxiliary volumes
	 * @param numExtents the num extents
	 * @param numVirtualExtents the num virtual extents
	 * @param extentLimitEnabled the extent limit enabled
	 * @param virtualExtentLimitEnabled the virtual extent limit enabled
	 * @param extentLimit the extent limit
	 * @param virtualExtentLimit the virtual extent limit
	 * @param extentThreshold the extent threshold
	 * @param virtualExtentThreshold the virtual extent threshold
	 * @param extentStatus the extent status
	 * @param virtualExtentStatus the virtual extent status
	 * @param egID the eg id
	 * @param eseMaxLimit the ese max limit
	 * @param eseMinLimit the ese min limit
	 * @param eseThreshold the ese threshold
	 * @param eseStatus the ese status
	 */
	public NIExtentPoolImpl(NIExtentPoolID id, int rankGroup, NIExtentType type, String userName, int numRanks,
			int numVirtualRanks, int numVolumes, int numAuxiliaryVolumes, long numExtents, long numVirtualExtents,
			boolean extentLimitEnabled, boolean virtualExtentLimitEnabled, float extentLimit, float virtualExtentLimit,
			float extentThreshold, float virtualExtentThreshold, int extentStatus, int virtualExtentStatus,
			NIEncryptionGroupID egID, float eseMaxLimit, float eseMinLimit, float eseThreshold, int eseStatus)
	{
		// Fields are assigned directly first, so the constructor records no changed methods for
		// them. The limit, threshold and enabled values below that are non-zero or true are then
		// passed through their setters, which also record the change.
		super();
		this.id = id;
		this.rankGroup = rankGroup;
		this.type = type;
		this.userName = userName;
		this.id = id;
		this.numRanks = numRanks;
		this.numVirtualRanks = numVirtualRanks;
		this.numVolumes = numVolumes;
		this.numAuxiliaryVolumes = numAuxiliaryVolumes;
		this.numExtents = numExtents;
		this.numVirtualExtents = numVirtualExtents;
		this.extentLimitEnabled = extentLimitEnabled;
		this.extentLimit = extentLimit;
		this.extentThreshold = extentThreshold;
		this.extentStatus = extentStatus;
		this.virtualExtentStatus = virtualExtentStatus;
		this.egID = egID;

		// A zero limit is stored without the setter, so no change is recorded. Any other value,
		// for example 80, goes through setExtentLimit and adds SET_EXTENT_LIMIT_METHOD_NAME to the
		// changed methods.
		if (extentLimit == 0)
			this.extentLimit = extentLimit;
		else
			this.setExtentLimit(extentLimit);

		// False is stored directly; true goes through the setter, which records
		// "setVirtualExtentLimitEnabled". This is the only enabled flag handled this way, because
		// extentLimitEnabled was already assigned above.
		if (virtualExtentLimitEnabled == false)
			this.virtualExtentLimitEnabled = virtualExtentLimitEnabled;
		else
			this.setVirtualExtentLimitEnabled(virtualExtentLimitEnabled);

		// Zero is stored as is; a non-zero value such as 50 is stored by the setter and recorded
		// as "setVirtualExtentLimit".
		if (virtualExtentLimit == 0)
			this.virtualExtentLimit = virtualExtentLimit;
		else
			this.setVirtualExtentLimit(virtualExtentLimit);

		// This is the only place the virtual threshold is set in this constructor. A zero value
		// stores 0 with no change recorded.
		if (virtualExtentThreshold == 0)
			this.virtualExtentThreshold = virtualExtentThreshold;
		else
			this.setVirtualExtentThreshold(virtualExtentThreshold);

		// The three ESE values follow the same rule as the limits above: zero is stored silently,
		// anything else is recorded under its SET_ESE_* method name.
		if (eseMaxLimit == 0)
			this.eseMaxLimit = eseMaxLimit;
		else
			this.setEseMaxLimit(eseMaxLimit);

		if (eseMinLimit == 0)
			this.eseMinLimit = eseMinLimit;
		else
			this.setEseMinLimit(eseMinLimit);

		if (eseThreshold == 0)
			this.eseThreshold = eseThreshold;
		else
			this.setEseThreshold(eseThreshold);

		// eseStatus has no setter in this class, so it is only ever set here.
		this.eseStatus = eseStatus;
	}

	/**
	 * Instantiates a new nI extent pool impl.
	 */
	public NIExtentPoolImpl()
	{
	}

	/**
	 * This method returns the ID, which uniquely identifies the resource within an ESS.
	 * 
	 * @return the resource ID
	 */
	public NIResourceID getID()
	{
		return id;
	}

	/**
	 * This method sets the ID, which uniquely identifies the resource within an ESS.
	 * 
	 * @param id the new ID
	 */
	public void setID(NIResourceID id)
	{
		// The argument must be an NIExtentPoolID or null; any other NIResourceID subtype throws
		// ClassCastException. No changed method is recorded.
		this.id = (NIExtentPoolID) id;
	}

	/**
	 * This method returns the user name of the extent pool.
	 * 
	 * @return the user name
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * This method sets the user name of the extent pool.
	 * 
	 * @param userName the new user name
	 */
	public void setUserName(String userName)
	{
		addChangedMethod("setUserName");
		this.userName = userName;
	}

	/**
	 * This method returns the rank group of the extent pool.
	 * 
	 * @return the rank group
	 */
	public int getRankGroup()
	{
		return rankGroup;
	}

	/**
	 * This method returns the number of ranks assigned to the extent pool.
	 * 
	 * @return the num ranks
	 */
	public int getNumRanks()
	{
		return numRanks;
	}

	/**
	 * This method returns the number of volumes allocated in the extent pool.
	 * 
	 * @return the num volumes
	 */
	public int getNumVolumes()
	{
		return numVolumes;
	}

	/**
	 * This method returns the extent type as defined in NIExtentType.
	 * 
	 * @return the extent type
	 */
	public NIExtentType getExtentType()
	{
		return type;
	}

	/**
	 * This method returns the number of 1 GB extents allocated to the extent pool. 
     * This does not include virtual extents.
	 * 
	 * @return the num extents
	 */
	public long getNumExtents()
	{
		return numExtents;
	}

	/**
	 * This method returns whether the extent limit is enabled for the extent pool.
	 * 
	 * @return true, if is extent limit enabled
	 */
	public boolean isExtentLimitEnabled()
	{
		return extentLimitEnabled;
	}

	/**
	 * This method sets whether the extent limit is enabled for the extent pool.
	 * 
	 * @param extentLimitEnabled the extent limit enabled
	 */
	public void setExtentLimitEnabled(boolean extentLimitEnabled)
	{
		addChangedMethod("setExtentLimitEnabled");
		this.extentLimitEnabled = extentLimitEnabled;
	}

	/**
	 * This method returns the percentage of the storage server available capacity that is available to the extent pool.
	 * Values can range from 0 to 100.
	 * 
	 * @return the extent limit
	 */
	public float getExtentLimit()
	{
		return extentLimit;
	}

	/**
	 * This method sets the percentage of the storage server available capacity that is available to the extent pool.
	 * Values can range from 0 to 100.
	 * 
	 * @param extentLimit the new extent limit
	 */
	public void setExtentLimit(float extentLimit)
	{
		addChangedMethod(SET_EXTENT_LIMIT_METHOD_NAME);
		this.extentLimit = extentLimit;
	}

	/**
	 * This method returns the percentage at which an extent pool with extentLimitEnabled warns of insufficient free
	 * entends. Values can range from 0 to 100. This is the extent_limit and extent_threshold storage server
	 * configuration command.
	 * 
	 * @return the extent threshold
	 */
	public float getExtentThreshold()
	{
		return extentThreshold;
	}

	/**
	 * This method sets the percentage at which an extent pool with extentLimitEnabled warns of insufficient free
	 * extents. Values can range from 0 to 100. This is the extent_limit and extent_threshold storage server
	 * configuration command.
	 * 
	 * @param extentThreshold the new extent threshold
	 */
	public void setExtentThreshold(float extentThreshold)
	{
		addChangedMethod("setExtentThreshold");
		this.extentThreshold = extentThreshold;
	}

	/**
	 * This method sets the rank group of the extent pool.
	 * 
	 * @param rankGroup the new rank group
	 */
	public void setRankGroup(int rankGroup)
	{
		addChangedMethod("setRankGroup");
		this.rankGroup = rankGroup;
	}

	/**
	 * This method sets the number of ranks associated with the extent pool.
	 * 
	 * @param numRanks the new num ranks
	 */
	public void setNumRanks(int numRanks)
	{
		addChangedMethod("setNumRanks");
		this.numRanks = numRanks;
	}

	/**
	 * This method sets the number of logical volumes that use this extent pool.
	 * 
	 * @param numVolumes the new num volumes
	 */
	public void setNumVolumes(int numVolumes)
	{
		addChangedMethod("setNumVolumes");
		this.numVolumes = numVolumes;
	}

	/**
	 * This method sets the extent type as defined in NIExtentType.
	 * 
	 * @param type the new extent type
	 */
	public void setExtentType(NIExtentType type)
	{
		addChangedMethod("setExtentType");
		this.type = type;
	}

	/**
	 * This method sets the number of 1 GB extents allocated to the extent pool. This does noe include virtual extents.
	 * 
	 * @param numExtents the new num extents
	 */
	public void setNumExtents(long numExtents)
	{
		addChangedMethod("setNumExtents");
		this.numExtents = numExtents;
	}

	/**
	 * This method returns the status of the extent pool, when extent allocation occurs. The ok flag means that the
	 * extentLimit and extentThreshold options were not violated. The warn flag means that the extentTheshold option was
	 * violated. The full flag means that the extentLimit option was violated. The ok, warn, and full states are
	 * indicated by fields in the extentStatus option.
	 * <dl>
	 * <dt>ok</dt>
	 * <dd>Does not exceed the extent threshold. An extent threshold is a tolerance level when the storage administrator
	 * wants to be warned of insufficient space conditions in the extent pool.</dd>
	 * <dt>warn</dt>
	 * <dd>Reports whether the extent limit for the extent pool was reached.</dd>
	 * <dt>full</dt>
	 * <dd>Reports whether the extent limit for the extent pool was exceeded only if the allocation is disabled.</dd>
	 * </dl>
	 * 
	 * @return the extent status
	 */
	public int getExtentStatus()
	{
		return extentStatus;
	}

	/**
	 * This method returns the number of virtual extents that can be used by the extent pool.
	 * 
	 * @return the num virtual extents
	 */
	public long getNumVirtualExtents()
	{
		return numVirtualExtents;
	}

	/**
	 * This method sets the number of virtual extents that can be used by the extent pool.
	 * 
	 * @param numVirtualExtents the new num virtual extents
	 */
	public void setNumVirtualExtents(long numVirtualExtents)
	{
		this.numVirtualExtents = numVirtualExtents;
	}

	/**
	 * This method returns the number of virtual ranks that can be used by the extent pool.
	 * 
	 * @return the num virtual ranks
	 */
	public int getNumVirtualRanks()
	{
		return numVirtualRanks;
	}

	/**
	 * This method sets the number of virtual ranks that can be used by the extent pool.
	 * 
	 * @param numVirtualRanks the new num virtual ranks
	 */
	public void setNumVirtualRanks(int numVirtualRanks)
	{
		this.numVirtualRanks = numVirtualRanks;
	}

	/**
	 * This method returns the number of auxiliary logical volumes allocated in the extent pool. The Storage Server
	 * determines how many auxiliary volumes exist in an extent pool and it is equal to the number of FB base logical
	 * volumes with Track Space Efficient (TSE) repositories associated with the FB base logical volume. If 0 is
	 * returned, no auxiliary volumes exist in the extent pool.
	 * 
	 * @return the num auxiliary volumes
	 */
	public int getNumAuxiliaryVolumes()
	{
		return numAuxiliaryVolumes;
	}

	/**
	 * This method sets the number of auxiliary logical volumes allocated in the extent pool. The Storage Server
	 * determines how many auxiliary volumes exist in an extent pool and it is equal to the number of FB base logical
	 * volumes with Track Space Efficient (TSE) repositories associated with the FB base logical volume. If 0 is
	 * returned, no auxiliary volumes exist in the extent pool.
	 * 
	 * @param numAuxiliaryVolumes the new num auxiliary volumes
	 */
	public void setNumAuxiliaryVolumes(int numAuxiliaryVolumes)
	{
		this.numAuxiliaryVolumes = numAuxiliaryVolumes;
	}

	/**
	 * This method returns the status of the virtual extent pool, when extent allocation occurs for the virtual extent
	 * pool. The ok flag means that the virtualExtentLimit and virtualExentThreshold option were not violated. The warn
	 * flag means that the virtualExentThreshold option was violated. The full flag means that the virtualExtentLimit
	 * option was violated. The ok, warn, and full states are indicated by fields in the virtualExtentStatus option.
	 * This status does not apply to space efficent extent pools.
	 * <dl>
	 * <dt>ok</dt>
	 * <dd>Does not exceed the virtual extent threshold. An extent threshold is a tolerance level when the storage
	 * administrator wants to be warned of insufficient space conditions in the extent pool.</dd>
	 * <dt>warn</dt>
	 * <dd>Reports whether the extent limit for the extent pool was reached.</dd>
	 * <dt>full</dt>
	 * <dd>Reports whether the extent limit for the extent pool was exceeded only if the allocation is disabled.</dd>
	 * </dl>
	 * 
	 * @return the virtual extent status
	 */
	public int getVirtualExtentStatus()
	{
		return virtualExtentStatus;
	}

	/**
	 * This method sets the status of the virtual extent pool, when extent allocation for virtual extent pool occurs.
	 * The ok flag means that the virtualExtentLimit and virtualExentThreshold option were not violated. The warn flag
	 * means that the virtualExentThreshold option was violated. The full flag means that the virtualExtentLimit option
	 * was violated. The ok, warn, and full states are indicated by fields in the virtualExtentStatus option. This status
	 * does not apply to space efficent extent pools.
	 * <dl>
	 * <dt>ok</dt>
	 * <dd>Does not exceed the virtual extent threshold. An extent threshold is a tolerance level when the storage
	 * administrator wants to be warned of insufficient space conditions in the extent pool.</dd>
	 * <dt>warn</dt>
	 * <dd>Reports whether the extent limit for the extent pool was reached.</dd>
	 * <dt>full</dt>
	 * <dd>Reports whether the extent limit for the extent pool was exceeded only if the allocation is disabled.</dd>
	 * </dl>
	 * 
	 * @param virtualExtentStatus the new virtual extent status
	 */
	public void setVirtualExtentStatus(int virtualExtentStatus)
	{
		this.virtualExtentStatus = virtualExtentStatus;
	}

	/**
	 * This method returns whether the virtual extent limit is enabled for the extent pool. This does not apply to space
	 * efficient extent pools.
	 * 
	 * @return true, if is virtual extent limit enabled
	 */
	public boolean isVirtualExtentLimitEnabled()
	{
		return virtualExtentLimitEnabled;
	}

	/**
	 * This method sets whether the virtual extent limit is enabled for the extent pool. This does not apply to space
	 * efficient extent pools.
	 * 
	 * @param virtualExtentLimitEnabled the new virtual extent limit enabled
	 */
	public void setVirtualExtentLimitEnabled(boolean virtualExtentLimitEnabled)
	{
		addChangedMethod("setVirtualExtentLimitEnabled");
		this.virtualExtentLimitEnabled = virtualExtentLimitEnabled;
	}

	/**
	 * This method returns the percentage of the storage server available capacity that is available to the virtual
	 * extent pool. Values can range from 0 to 100. This does not apply to space efficient extent pools.
	 * 
	 * @return the virtual extent limit
	 */
	public float getVirtualExtentLimit()
	{
		return virtualExtentLimit;
	}

	/**
	 * This method sets the percentage of the storage server available capacity that is available to the virtual extent
	 * pool. Values can range from 0 to 100. This does not apply to space efficient extent pools.
	 * 
	 * @param virtualExtentLimit the new virtual extent limit
	 */
	public void setVirtualExtentLimit(float virtualExtentLimit)
	{
		addChangedMethod("setVirtualExtentLimit");
		this.virtualExtentLimit = virtualExtentLimit;
	}

	/**
	 * This method returns the percentage at which an extent pool with virtualExtentLimitEnabled warns of insufficient
	 * free extents. Values can range from 0 to 100. This corresponds to the virtual_extent_limit and
	 * virtual_extent_threshold storage server configuration command. This does not apply to space efficient extent
	 * pools.
	 * 
	 * @return the virtual extent threshold
	 */
	public float getVirtualExtentThreshold()
	{
		return virtualExtentThreshold;
	}

	/**
	 * This method sets the percentage at which an extent pool with virtualExtentLimitEnabled warns of insufficient free
	 * extents. Values can range from 0 to 100. This corresponds to the virtual_extent_limit and
	 * virtual_extent_threshold storage server configuration command. This does not apply to space efficient extent
	 * pools.
	 * 
	 * @param virtualExtentThreshold the new virtual extent threshold
	 */
	public void setVirtualExtentThreshold(float virtualExtentThreshold)
	{
		addChangedMethod("setVirtualExtentThreshold");
		this.virtualExtentThreshold = virtualExtentThreshold;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer("NIExtentPool: [");
		buff.append("id = " + id + ", ");
		buff.append("rankGroup = " + rankGroup + ", ");
		buff.append("type = " + type + ", ");
		buff.append("userName = " + userName + ", ");
		buff.append("numRanks = " + numRanks + ", ");
		buff.append("numVolumes = " + numVolumes + ", ");
		buff.append("numExtents = " + numExtents + ", ");
		buff.append("extentStatus = " + extentStatus + ", ");
		buff.append("extentLimitEnabled = " + extentLimitEnabled + ", ");
		buff.append("extentLimit = " + extentLimit + ", ");
		buff.append("extentThreshold = " + extentThreshold + ", ");
		buff.append("numVirtualExtents = " + numVirtualExtents + ", ");
		buff.append("numVirtualRanks = " + numVirtualRanks + ", ");
		buff.append("numAuxiliaryVolumes = " + numAuxiliaryVolumes + ", ");
		buff.append("virtualExtentStatus = " + virtualExtentStatus + ", ");
		buff.append("virtualExtentLimitEnabled = " + virtualExtentLimitEnabled + ", ");
		buff.append("virtualExtentLimit = " + virtualExtentLimit + ", ");
		buff.append("virtualExtentThreshold = " + virtualExtentThreshold + ", ");
		// A null egID prints as 0, so printing does not create the default group the way
		// getEncryptionGroupID does.
		buff.append("egID = " + (egID == null ? 0 : egID.getID()) + ", ");
		buff.append("eseMaxLimit = " + eseMaxLimit + ", ");
		buff.append("eseMinLimit = " + eseMinLimit + ", ");
		buff.append("eseThreshold = " + eseThreshold + ", ");
		buff.append("eseStatus = " + eseStatus + "]");

		return buff.toString();
	}

	/**
	 * This method returns the encryptionGroupID identifier that uniquely identifies the encryption group attached to
	 * the extent pool.
	 */
	public NIEncryptionGroupID getEncryptionGroupID()
	{
		// Lazily creates group 0 for the pool's ESS the first time this is called, or null when id
		// is unset. After that call, toString prints that object's ID instead of 0.
		if(egID == null)
			egID = new NIEncryptionGroupID(id!=null?id.getESS():null, 0);
		return egID;
	}

	/**
	 * This method sets the number of space efficient volumes allocated to the extent pool. Use this method, if the
	 * NIGCSpaceEfficientVolume resource is present in the VProxy.
	 * 
	 * @param count
	 */
	public void setNumSpaceEfficientVolumes(int count)
	{ // Sets spaceEfficientVolumes, if present in the VProxy
		// No changed method is recorded, unlike the other counters' setters.
		numSpaceEfficientVolumes = count;
	}

	/**
	 * This method returns the number of space efficient volumes allocated to the extent pool.
	 * 
	 * @return the num space efficient volumes
	 */
	public int getNumSpaceEfficientVolumes()
	{ // Returns spaceEfficientVolumes
		return numSpaceEfficientVolumes;
	}

	/**
	 * This method returns a number that specifies the maximum percentage of the storage server available capasity that
	 * is available to the space efficient extent pool. Values can range from 0 to 100.
	 * 
	 * @return the ese max limit
	 */
	public float getEseMaxLimit()
	{
		return eseMaxLimit;
	}

	/**
	 * This method sets a number that specifies the maximum percentage of the storage server available capasity that is
	 * available to the space efficient extent pool. Values can range from 0 to 100.
	 * 
	 * @param eseMaxLimit - New ESE Max Limit.
	 */
	public void setEseMaxLimit(float eseMaxLimit)
	{
		addChangedMethod(SET_ESE_EXTENT_MAX_LIMIT_METHOD_NAME);
		this.eseMaxLimit = eseMaxLimit;
	}

	/**
	 * This method returns a number that specifies the percentage of the storage server available capasity that is
	 * available to the space efficient extent pool. Values can range from 0 to 100. Once the space efficient extent
	 * pool has grown, the space won't be released until storage server is restore.
	 * 
	 * @return the ese min limit
	 */
	public float getEseMinLimit()
	{
		return eseMinLimit;
	}

	/**
	 * This method sets a number that specifies the percentage of the storage server available capasity that is
	 * available to the space efficient extent pool. Values can range from 0 to 100. Once the space efficient extent
	 * pool has grown, the space won't be released until storage server is restore.
	 * 
	 * @param eseMinLimit - New ESE Min Limit.
	 */
	public void setEseMinLimit(float eseMinLimit)
	{
		addChangedMethod(SET_ESE_EXTENT_MIN_LIMIT_METHOD_NAME);
		this.eseMinLimit = eseMinLimit;
	}

	/**
	 * This method returns the percentage at which an extent pool warns of insufficient free extents. Values can range
	 * from 0 to 100. Reaching this threshold will not allow the space efficient extent pool to grow.
	 * 
	 * @return the ese threshold
	 */
	public float getEseThreshold()
	{
		return eseThreshold;
	}

	/**
	 * This method sets the percentage at which an extent pool warns of insufficient free extents. Values can range from
	 * 0 to 100. Reaching this threshold will not allow the space efficient extent pool to grow.
	 * 
	 * @param eseThreshold - New ESE Threshold.
	 */
	public void setEseThreshold(float eseThreshold)
	{
		addChangedMethod(SET_ESE_EXTENT_THRESHOLD_METHOD_NAME);
		this.eseThreshold = eseThreshold;
	}

	/**
	 * This method returns the status of the space efficient extent pool, when used exceeds the ese Minimum Limit
	 * indicates the ese pool has grown and won't be peroidly automatically resized back down when not in use. The ESE
	 * pool is exceeds the ese Max Limit.
	 * <dl>
	 * <dt>warn</dt>
	 * <dd>ESE Pool is at or exceeds the ESE Threshold Limit.</dd>
	 * <dt>resized</dt>
	 * <dd>ESE Pool has grown to accomadate space requirment will not peroidly shrink back.</dd>
	 * <dt>full</dt>
	 * <dd>ESE Pool is exceeds the ese Max Limit.</dd>
	 * <dt>ok</dt>
	 * <dd>Is below or equal to the ese Min Limit.</dd>
	 * <dt>disabled</dt>
	 * <dd>Pool is taken down and can't be used until a user issues a resume.</dd>
	 * </dl>
	 * 
	 * @return the ese status
	 */
	public int getEseStatus()
	{
		return eseStatus;
	}
}
