package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIAuxVolumeCapacityResult;
import com.ibm.storage.ess.ni.constants.NIConfigurationConstants;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;

/**
 * <p> 
 * This is an implementation class of 
 * {@link NIAuxVolumeCapacityResult AuxVolumeCapacityResult } and provides results for a query for
 * an auxiliary volume capacity.
 * </p>
 * <p>
 * The construction of {@link NIAuxVolumeCapacityResult AuxVolumeCapacityResult}  
 * objects should not be needed outside of {@link com.ibm.storage.ess.ni NI} API.
 * </p>
 * 
 * @see NIAuxVolumeCapacityResult
 */
public class NIAuxVolumeCapacityResultImpl extends NIResultImpl 
  implements NIAuxVolumeCapacityResult {

  private static final long serialVersionUID = 1L;

  /**
   * NIAuxVolumeType object to determine capacity OR extent 
   * allocation requested
   */
  private NIAuxVolumeType auxVolumeType;

  
  /** amount of capacity allocated (bytes) for volume type
   * requested
   */
  private long capacityAllocated;

  /**amount of capacity to optimize performance (bytes), which
   * may be more than requested
   */
  private long capacityOptimum; 

  /**amount of capacity to make cylinder allocation feasible
   * (bytes), which may be more than requested
   */
  private long capacityUsable;
  
  /**
   * used to store amount of capacity requested (bytes), which 
   * may be less than capacity allocated
   */
  private long capacityRequested;
  
  /**
   * 
   * @param successful
   * @param errorCode
   */
  public NIAuxVolumeCapacityResultImpl(
    boolean successful,
    long errorCode,
    NIAuxVolumeType requestedAuxVolumeType,
    long capacityAllocated,
    long capacityOptimum,
    long capacityRequested,
    long capacityUsable) {
    // The values are stored as given, with no range checks. The constructor takes its arguments in
    // the order allocated, optimum, requested, usable, which is not the order of the field
    // assignments below.
    super(successful, errorCode);
    auxVolumeType = requestedAuxVolumeType;
    this.capacityAllocated = capacityAllocated;
    this.capacityOptimum = capacityOptimum;
    this.capacityUsable = capacityUsable;
    this.capacityRequested = capacityRequested;
  }
  
  /**
   * {@inheritDoc}
   */
  public NIAuxVolumeType getAuxVolumeType() {
    return auxVolumeType;
  }
  
  /**
   * {@inheritDoc}
   */
  public long getCapacityAllocated() {
    return capacityAllocated;
  }

  /**
   * {@inheritDoc} -1 is returned, if metric is no relevant/inappropriate/etc
   */
  public long getExtentsAllocated() {
    // Returns -1 when the volume type is neither CKD nor FB, including when it is null, because
    // neither instanceof test matches.
    long extentsAllocated = -1;
    
    // Rounds up, so a partial extent counts as a whole one. For example, CKD capacity 2227 gives
    // 2227/1113 = 2.0009, which becomes 3 extents, and FB capacity 2097153 gives 2 extents. Zero
    // capacity gives 0.
    if ((auxVolumeType instanceof NIAuxVolumeTypeCKDRepos) ||
      (auxVolumeType instanceof NIAuxVolumeTypeCKDVR)) {
      // CKD: capacity divided by 1113 per extent
      extentsAllocated = 
        (long)Math.ceil((1.0*getCapacityAllocated()/1113.0));
    } else if ((auxVolumeType instanceof NIAuxVolumeTypeFBRepos) ||
      (auxVolumeType instanceof NIAuxVolumeTypeFBVR)) {
      // FB: capacity divided by 2097152 per extent
      extentsAllocated = 
        (long)Math.ceil((1.0*getCapacityAllocated()/2.097152E06));
    }
    
    return extentsAllocated;
  }
  
  /**
   * {@inheritDoc}
   */
  public long getCapacityUsable() {
    return capacityUsable;
  }

  /**
   * {@inheritDoc}
   */
  public long getCapacityOptimum() {
    return capacityOptimum;
  }

  /**
   * {@inheritDoc}
   */
  public long getCapacityRequested() {
    return capacityRequested;
  }
 
  
  /**
   * {@inheritDoc}
   */
  public String toString() {
    // Every capacity is rendered with generateCapacityString, so units follow auxVolumeType.
    return 
      super.toString() +
      "; auxVolumeType=" + auxVolumeType +
      "; capacityAllocated=" + generateCapacityString(capacityAllocated) +
      "; capacityOptimum=" + generateCapacityString(capacityOptimum) +
      "; capacityRequested=" + generateCapacityString(capacityRequested) +
      "; capacityUsable=" + generateCapacityString(capacityUsable);
  }
  
  /**
   * Picks the unit formatting from the same CKD/FB type test as getExtentsAllocated. Any other
   * type, or null, prints the raw number tagged "units unknown".
   */
  private String generateCapacityString(long capacity) {
    String capacityString = null;
    if ((auxVolumeType instanceof NIAuxVolumeTypeCKDRepos) ||
      (auxVolumeType instanceof NIAuxVolumeTypeCKDVR)) {
      capacityString = NIConfigurationConstants.generateCapacityString(NIExtentTypeCKD.Option, capacity);
    } else if ((auxVolumeType instanceof NIAuxVolumeTypeFBRepos) ||
      (auxVolumeType instanceof NIAuxVolumeTypeFBVR)) {
      capacityString = NIConfigurationConstants.generateCapacityString(NIExtentTypeFB.Option, capacity);
    } else {
      capacityString = capacity + " (units unknown)";
    }
    return capacityString;
  }
}
