package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.io.Serializable;

/**
 * <p>
   * Title: Native Interface. This class contains the extent usage of an MArray:
   * the amount of extents - total, allocated, and migrating extents to and from 
   * in a given extent pool.
   * </p>
 */

public class NIMArrayExtentUsageResultImpl extends NIResultImpl implements NIMArrayExtentUsageResult, Serializable
{
	/**
	 * Initialize the logger
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIMArrayExtentUsageResultImpl.class);

	/**
	 * Change the serialVersionUID if you change the semantics of the object so
	 * that older objects are not serialized with newer objects.
	 */
	private static final long serialVersionUID = 1L;
  
  /**
   * The configuration state of the physical storage (integer).
   */
  private int configState;
  
  /**
   * The data state of the physical storage (integer).
   */
  private int dataState;
  
  /**
   * The number of extents.
   */
  private int numExtents;
  
  /**
   * ExtentPoolID object.
   */
  private NIExtentPoolID pool;
  
  /**
   * MDiskArray.
   */
  private NIMArrayID mArray;
  
  /**
   * Extent Type.
   */
  private NIExtentType extentType;
  
  /**
   * Number of extents currently allocated to an mdisk.
   */
  private int numExtentsAllocated;
  
  /**
   * Number of extents currently migrating off of this mdisk.
   */
  private int numExtentsMigratingSource;
  
  /**
   * Number of extents currently migrating on to this mdisk.
   */
  private int numExtentsMigratingTarget;
  
  /**
   *  
   * @param success boolean
   * @param code long
   * @param configState int
   * @param dataState int
   * @param numExtents int
   * @param pool ExtentPoolID
   * @param mArray MArrayID
   * @param extentType NIExtentType
   * @param numExtentsAllocated int
   * @param numExtentsMigratingSource int
   * @param numExtentsMigratingTarget int
   */
  public NIMArrayExtentUsageResultImpl(boolean success, long code, int configState, int dataState, int numExtents, 
		                               NIExtentPoolID pool, NIMArrayID mArray, NIExtentType extentType, int numExtentsAllocated, 
		                               int numExtentsMigratingSource, int numExtentsMigratingTarget)

  {
    // Every count is stored exactly as passed; no check ties allocated or migrating counts to
    // numExtents.
    super(success,code);
    this.configState = configState;
    this.dataState = dataState;
    this.numExtents = numExtents;
    this.pool = pool;
    this.mArray = mArray;
    this.extentType=extentType;
    this.numExtentsAllocated =numExtentsAllocated;
    this.numExtentsMigratingSource = numExtentsMigratingSource;
    this.numExtentsMigratingTarget = numExtentsMigratingTarget;
  }

  /**
   * Constructor. 
   * @param mArray NIMArrayID
   * @param success boolean
   * @param code long
   */
  public NIMArrayExtentUsageResultImpl(NIMArrayID mArray, boolean success, long code) 
  {
    // For results that carry only the array ID, often failures: counts stay 0 and the pool and
    // extent type stay null.
    super(success,code);
    this.mArray = mArray;
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getConfigSate()
   */
  @Override
  public int getConfigSate()
  {
    return configState;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getDataState()
   */
  @Override
  public int getDataState()
  {
    return dataState;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getNumExtents()
   */
  @Override
  public int getNumExtents()
  {
    return numExtents;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getPool()
   */
  @Override
  public NIExtentPoolID getPool()
  {
    return pool;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getMArray()
   */
  @Override
  public NIMArrayID getMArray()
  {
    return mArray;
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getExtentType()
   */
  @Override
  public  NIExtentType getExtentType()
  {
    return extentType;
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getNumExtentsAllocated()
   */
  @Override
  public  int getNumExtentsAllocated()
  {
    return numExtentsAllocated;
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getNumExtentsMigratingSource()
   */
  @Override
  public  int getNumExtentsMigratingSource()
  {
    return numExtentsMigratingSource;
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult#getNumExtentsMigratingTarget()
   */
  @Override
  public  int getNumExtentsMigratingTarget()
  {
    return numExtentsMigratingTarget;
  }

  /**
   * A string representing the extent Usage result.
   * @return String Representation of extent Details.
   */
  @Override
  public String toString()
  {
    // Null pool, mArray or extentType print as "null", so this works for the short constructor
    // too.
    return super.toString()+"; NIMArrayExtentUsageResultImpl[ Config state: " + configState
        + "; Data state: " + dataState + "; # extents: " + numExtents
        + "; # extents allocated: " + numExtentsAllocated + "; Extent pool: " + pool + "; MArray: "
        + mArray + "; Extent Type: "+extentType+"; extents in migrating source: "+numExtentsMigratingSource+"; extents in migrating target: "+numExtentsMigratingTarget+"]";
  }
}
