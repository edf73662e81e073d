/*
 * Holds one PPRC copy pair's attributes as a serializable, cloneable result value. It has four
 * construction paths. The full constructor, with two overloads that delegate to it, takes a ready
 * NIPPRCState plus flags. The 2105 constructor takes raw duplex, pending and suspended flags and
 * stores only an int relationshipState, which convertFrom2105Data later turns into an
 * NIPPRCStateImpl. The error-code constructor yields an invalid placeholder. Every state
 * predicate, plus getRelationshipState and getSuspendReason, reads through newState, so they
 * answer false or -1 until a state object exists. Dates are kept with a time-zone ID captured at
 * construction, and writeObject/readObject carry that zone inside temporary Calendar fields.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIPPRCState;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This is the exported PPRC attributes data type
 * 
 */
public class NIPPRCAttributeImpl extends NIAttributeImpl implements NIPPRCAttribute, Serializable,Cloneable
{

  /**
   * Used only by clone, to report a failed copy.
   */
  private static final Logger logger =
                                     NILoggerFactory
                                                    .getLogger(NIPPRCAttributeImpl.class);
  private static final long   serialVersionUID  = 1L;
  private boolean             primaryVolAddressed = false;
  private boolean             PPRCPathActive  = false;
  private boolean             secRequestRetransmission = false;
  private boolean             criticalWriteState = false;
  private boolean             VPDSet = false;
  private boolean             PPRCConsistencyGroup = false;
  private boolean             CKD = false;
  private boolean             synchronization = false;
  private boolean             secondaryAllowed = false;
  private boolean             synchronous = false;
  private boolean             extendedDistance = false;
  private boolean             orderedVolAsyncPPRC = false;
  private boolean             orderedLSSAsyncPPRC  = false;
  private boolean             consistentAsyncPPRC  = false;
  /**
   * Stays -1 unless a constructor or setFirstPassState supplies a value; the error-code
   * constructor leaves it at -1.
   */
  private int                  firstPassState = -1;
  private boolean             secondaryReadEnabled = false;
  private boolean             eligibleForAutoUnsuspend = false;
  private boolean             incrementalResyncRunning = false;
  private boolean             hostWritesAllowedOnSecondary = false;
  /**
   * Raw state code read only by convertFrom2105Data; 1 remains when none of the 2105 constructor's
   * flags is true, and the other constructors never change it.
   */
  private int                 relationshipState = 1;
  private boolean             trustedPrimedForResync  = false;
  /**
   * -1 marks the side that is not the addressed volume when the full constructor derives these two
   * values.
   */
  private int                 sourceCascadingEnabled = -1;
  private int                 targetCascadingEnabled = -1;
  private boolean             valid = false;
  private int                 suspendReason = 0; 
  private Date                whenSuspended = null;
  /**
   * Filled only while writeObject runs and cleared right after, so a live instance holds null
   * here; whenSuspendedCalendar() builds its own Calendar instead of reading this field.
   */
  private Calendar            whenSuspendedCalendar = null;
  private Date                creationTime = null;
  private Calendar            creationTimeCalendar = null;
  private long                outofSyncTracks  = 0;
  /**
   * Source of every state predicate; it is null after the 2105 constructor until
   * convertFrom2105Data runs, and null for error-code instances.
   */
  private NIPPRCStateImpl     newState     = null;
  /**
   * ID of the JVM default zone at construction; it stays null for error-code instances, which
   * makes both calendar getters return null for them.
   */
  private String              timeZoneID  = null;
  private boolean suspendConsistencyGroup;
  private long                  errorCode = 0; //this is the error code (error == 1, no error == 0) by default the error code is set to 0 - no error.
  private boolean             secVolSE;
  private int                 usingPreserveMirror;
  private boolean             isMultiTargetPPRC;
  private boolean             multipletgt;  

  /**
   * Full constructor. Note the use of longs for the tracks count.
   * @param newState
   * @param primaryVolAddressed
   * @param PPRCPathActive
   * @param secRequestRetransmission
   * @param criticalWriteState
   * @param VPDSet
   * @param PPRCConsistencyGroup
   * @param CKD
   * @param synchronization
   * @param secondaryAllowed
   * @param synchronous
   * @param extendedDistance
   * @param orderedVolAsyncPPRC
   * @param orderedLSSAsyncPPRC
   * @param consistentAsyncPPRC
   * @param firstPassState
   * @param secondaryReadEnabled
   * @param eligibleForAutoUnsuspend
   * @param suspendConsistencyGroup
   * @param creationTime
   * @param whenSuspended
   * @param outofSyncTracks
   * @param valid
   * @param sourceCascadingEnabled
   * @param incrementalResyncRunning
   * @param hostWritesAllowedOnSecondary
   * @param secVolSE
   */
  public NIPPRCAttributeImpl(NIPPRCState newState,
                             boolean primaryVolAddressed, 
                             boolean PPRCPathActive, 
                             boolean secRequestRetransmission, 
                             boolean criticalWriteState, 
                             boolean VPDSet, 
                             boolean PPRCConsistencyGroup, 
                             boolean CKD, 
                             boolean synchronization, 
                             boolean secondaryAllowed, 
                             boolean synchronous, 
                             boolean extendedDistance,
                             boolean orderedVolAsyncPPRC, 
                             boolean orderedLSSAsyncPPRC, 
                             boolean consistentAsyncPPRC, 
                             int firstPassState, 
                             boolean secondaryReadEnabled, 
                             boolean eligibleForAutoUnsuspend,
                             boolean suspendConsistencyGroup,
                             Date creationTime,
                             Date whenSuspended,
                             long outofSyncTracks,
                             boolean valid,
                             int sourceCascadingEnabled,
                             boolean incrementalResyncRunning,
                             boolean hostWritesAllowedOnSecondary,
                             boolean secVolSE)
  {
    // The cast requires an NIPPRCStateImpl or null; any other NIPPRCState implementation throws
    // ClassCastException here.
    this.newState = (NIPPRCStateImpl)newState;
    this.primaryVolAddressed = primaryVolAddressed;
    this.PPRCPathActive = PPRCPathActive;
    this.secRequestRetransmission = secRequestRetransmission;
    this.criticalWriteState = criticalWriteState;
    this.VPDSet = VPDSet;
    this.PPRCConsistencyGroup = PPRCConsistencyGroup;
    this.CKD = CKD;
    this.synchronization = synchronization;
    this.secondaryAllowed = secondaryAllowed;
    this.synchronous = synchronous;
    this.extendedDistance = extendedDistance;
    this.orderedVolAsyncPPRC = orderedVolAsyncPPRC;
    this.orderedLSSAsyncPPRC = orderedLSSAsyncPPRC;
    this.consistentAsyncPPRC = consistentAsyncPPRC;
    this.firstPassState = firstPassState;
    this.secondaryReadEnabled = secondaryReadEnabled;
    this.eligibleForAutoUnsuspend = eligibleForAutoUnsuspend;
    this.suspendConsistencyGroup = suspendConsistencyGroup;
    this.creationTime = creationTime;
    this.creationTimeCalendar = null;
    this.whenSuspended = whenSuspended;
    this.whenSuspendedCalendar = null;
    // Captured once, so a later change of the JVM default zone does not alter the Calendars built
    // for this instance.
    this.timeZoneID = TimeZone.getDefault().getID();
    this.outofSyncTracks = outofSyncTracks;
    this.valid = valid;
    this.incrementalResyncRunning = incrementalResyncRunning;
    this.hostWritesAllowedOnSecondary = hostWritesAllowedOnSecondary;
    this.secVolSE = secVolSE;
    // cascading enabled (1) is recorded on the addressed side only
    if (1 == sourceCascadingEnabled)
      if (this.primaryVolAddressed)
        this.sourceCascadingEnabled = sourceCascadingEnabled;
      else
        targetCascadingEnabled = sourceCascadingEnabled;
    else {
      // The branch below relies on primaryVolAddressed having been assigned above. Worked cases:
      // input 1 with primaryVolAddressed=false gives target 1 and leaves source at its -1 default;
      // input 0 with primaryVolAddressed=true gives source 0, target -1; input 0 with
      // primaryVolAddressed=false gives source -1, target 0.
      if (this.primaryVolAddressed) {
        this.sourceCascadingEnabled = 0;
        targetCascadingEnabled = -1;
      }
      else {
        this.sourceCascadingEnabled = -1;
        targetCascadingEnabled = 0;
      }
    }
    
    // An instance built as invalid gets errorCode 1, so getErrorCode separates it from a valid
    // result, which keeps 0.
    if (false == this.valid)
    {
    	this.errorCode = 0x0000000000000001;
    }
  }

  /**
   * Overload for callers without the three asynchronous-ordering flags; it passes them as false,
   * and the full constructor still does the cascading and errorCode derivation.
   */
  public NIPPRCAttributeImpl(NIPPRCState newState,
      boolean primaryVolAddressed, 
      boolean PPRCPathActive, 
      boolean secRequestRetransmission, 
      boolean criticalWriteState, 
      boolean VPDSet, 
      boolean PPRCConsistencyGroup, 
      boolean CKD, 
      boolean synchronization, 
      boolean secondaryAllowed, 
      boolean synchronous, 
      boolean extendedDistance,
      int firstPassState, 
      boolean secondaryReadEnabled,
      boolean eligibleForAutoUnsuspend,boolean suspendConsistencyGroup, Date creationTime,
      Date whenSuspended,
      long outofSyncTracks,
      boolean valid,
      int sourceCascadingEnabled,
      boolean incrementalResyncRunning,
      boolean hostWritesAllowedOnSecondary,
      boolean secVolSE)
  {
    this(newState,primaryVolAddressed,PPRCPathActive,secRequestRetransmission,criticalWriteState,
         VPDSet,PPRCConsistencyGroup,CKD,synchronization,secondaryAllowed,synchronous,extendedDistance,
         false,false,false,firstPassState,secondaryReadEnabled,eligibleForAutoUnsuspend,suspendConsistencyGroup,creationTime,whenSuspended,
         outofSyncTracks,valid, sourceCascadingEnabled,incrementalResyncRunning,hostWritesAllowedOnSecondary,secVolSE);
  }
  
  public NIPPRCAttributeImpl(NIPPRCState newState,
      boolean primaryVolAddressed, 
      boolean PPRCPathActive, 
      boolean secRequestRetransmission, 
      boolean criticalWriteState, 
      boolean VPDSet, 
      boolean PPRCConsistencyGroup, 
      boolean CKD, 
      boolean synchronization, 
      boolean secondaryAllowed, 
      boolean synchronous, 
      boolean extendedDistance,
      int firstPassState, 
      boolean secondaryReadEnabled,
      boolean eligibleForAutoUnsuspend,
      boolean suspendConsistencyGroup, 
      Date creationTime,
      Date whenSuspended,
      long outofSyncTracks,
      boolean valid,
      int sourceCascadingEnabled,
      boolean incrementalResyncRunning,
      boolean hostWritesAllowedOnSecondary,
      boolean secVolSE,
      int usingPreserveMirror,
      boolean isMultiTargetPPRC,
      boolean multipletgt
      )
  {
	  // Chains through the previous overload to the full constructor, then sets the three
	  // multi-target fields, which no other constructor assigns, so they are 0 or false in every
	  // other instance.
	  this(newState,primaryVolAddressed,PPRCPathActive,secRequestRetransmission,criticalWriteState,
		         VPDSet,PPRCConsistencyGroup,CKD,synchronization,secondaryAllowed,synchronous,extendedDistance,firstPassState,
		         secondaryReadEnabled,eligibleForAutoUnsuspend,suspendConsistencyGroup,creationTime,whenSuspended,
		         outofSyncTracks,valid, sourceCascadingEnabled,incrementalResyncRunning,hostWritesAllowedOnSecondary,secVolSE);
	  		  
	  this.isMultiTargetPPRC = isMultiTargetPPRC;
	  this.usingPreserveMirror = usingPreserveMirror;
	  this.multipletgt = multipletgt;
  }

  
  /**
   * Constructor from the 2105 flag data
   * @param extendedDistance
   * @param synchronous
   * @param fullDuplex
   * @param copyPending
   * @param secondaryFullDuplex
   * @param secondaryCopyPending
   * @param suspended
   * @param secondarySuspended
   * @param secondaryReadEnabled
   * @param sourceCascadingEnabled
   * @param targetCascadingEnabled
   * @param valid
   * @param suspendReason
   * @param whenSuspended
   * @param eligibleForAutoUnsuspend
   * @param trustedPrimedForResync
   * @param firstPassState
   */
  public NIPPRCAttributeImpl(boolean extendedDistance,
                                boolean synchronous,
                                boolean fullDuplex,                                 // what to set relationship state to
                                boolean copyPending,                                // what to set relationship state to
                                boolean secondaryFullDuplex,                        // what to set relationship state to
                                boolean secondaryCopyPending,                       // what to set relationship state to
                                boolean suspended,                                  // what to set relationship state to
                                boolean secondarySuspended,                         // what to set relationship state to
                                boolean secondaryReadEnabled,
                                int     sourceCascadingEnabled,
                                int     targetCascadingEnabled,
                                boolean valid,
                                int     suspendReason,
                                Date    whenSuspended,
                                boolean eligibleForAutoUnsuspend,
                                boolean trustedPrimedForResync,
                                int     firstPassState
                                )
  {  
    // Fields not set here keep their defaults: newState stays null until convertFrom2105Data,
    // primaryVolAddressed is false, and errorCode remains 0 whatever valid is. The cascading
    // values are stored as given, without the side selection of the full constructor.
    this.extendedDistance = extendedDistance;
    this.synchronous = synchronous;
    this.secondaryReadEnabled = secondaryReadEnabled;
    this.sourceCascadingEnabled = sourceCascadingEnabled;
    this.targetCascadingEnabled = targetCascadingEnabled;

    // The suspendReason and firstPassState parameters are stored here as well.
    this.suspendReason = suspendReason;
    this.firstPassState = firstPassState;
    this.valid = valid;
    this.whenSuspended = whenSuspended;
    this.eligibleForAutoUnsuspend = eligibleForAutoUnsuspend;
    this.trustedPrimedForResync = trustedPrimedForResync;
    this.timeZoneID = TimeZone.getDefault().getID();
    // The flags are tested in fixed priority and the first true one wins: fullDuplex 1,
    // copyPending 2, secondaryFullDuplex 8, secondaryCopyPending 16, suspended 4,
    // secondarySuspended 32. For example, copyPending and suspended both true yield 2. These codes
    // match the NIPPRCStateImpl predicates.
    if (fullDuplex)
      this.relationshipState = 1;
    else if (copyPending)
      this.relationshipState = 2;
    else if (secondaryFullDuplex)
      this.relationshipState = 8;
    else if (secondaryCopyPending)
      this.relationshipState = 16;
    else if (suspended)
      this.relationshipState = 4;
    else if (secondarySuspended)
      this.relationshipState = 32;
  }
  
  /**
   * Only valid and errorCode are set. newState and timeZoneID stay null, so the state predicates
   * return false, getRelationshipState returns -1 and both calendar getters return null.
   */
  public NIPPRCAttributeImpl(long errorCode) {
	  this.valid = false;
	  this.errorCode = errorCode;
  }
  
  /**
   * Call this after the 2105 constructor and before any state query; it builds newState from
   * relationshipState and suspendReason. It has no effect when a state object already exists, so a
   * second call changes nothing.
   */
  public void convertFrom2105Data() {
    if (null == newState)
      newState = new NIPPRCStateImpl(relationshipState,suspendReason);
  }
  
  @Override
  public boolean isCopyPending() {
    // This and the other state predicates below return false while newState is null, rather than
    // throwing.
    return (newState != null && newState.isCopyPending());
  }

  @Override
  public boolean isFullDuplex() {
    return (newState != null && newState.isFullDuplex());
  }

  @Override
  public boolean isSecondaryCopyPending() {
    return (newState != null && newState.isSecondaryCopyPending());
  }

  @Override
  public boolean isSecondaryFullDuplex() {
    return (newState != null && newState.isSecondaryFullDuplex());
  }

  @Override
  public boolean isSecondarySuspended() {
    return (newState != null && newState.isSecondarySuspended());
  }

  @Override
  public boolean isSuspended() {
    return (newState != null && newState.isSuspended());
  }

  @Override
  public boolean isExtendedDistance() {
    return extendedDistance;
  }

  @Override
  public boolean isSynchronous() {
    return synchronous;
  }

  /**
   * Retrieve the state of the PPRC pair
   * @see com.ibm.storage.ess.ni.application.results.NIPPRCState
   * 
   */
  @Override
  public int getRelationshipState() {
    // -1 means no state object exists; it is distinct from NIPPRCStateImpl's 0 for a volume that
    // is not part of a pair.
    if (null != newState)
      return newState.getStateValue();
    return -1; 
  }

  @Override
  public int getSuspendReason() {
    if (null != newState)
      return newState.getSuspendReason();
    return -1;
  }

  @Override
  public boolean isSecondaryReadEnabled() {
    return secondaryReadEnabled;
  }

  /**
   * returns 1 if cascading pprc is enabled on the source. Please validate the
   * result with isValid()
   */
  @Override
  public int isSourceCascadingEnabled() {
    // For full-constructor instances this is 1 or 0 on the addressed side and -1 on the other; the
    // 2105 constructor stores the caller's value unchanged.
    return sourceCascadingEnabled;
  }

  /**
   * returns 1 if cascading pprc is enabled on the target. Please validate the
   * result with isValid()
   */
  @Override
  public int isTargetCascadingEnabled() {
    return targetCascadingEnabled;
  }

  @Override
  public Date whenSuspended() {
    // Returns the stored Date itself, the same object a clone shares.
    return whenSuspended;
  }

  @Override
  public boolean isValid() {
    return valid;
  }

  @Override
  public boolean isEligibleForAutoUnsuspend() {
    return eligibleForAutoUnsuspend;
  }

  @Override
  public boolean isTrustedPrimedForResync() {
    return trustedPrimedForResync;
  }

  /**
   * @return the first pass state
   */
  @Override
  public int getFirstPassState()
  {
    return firstPassState;
  }

  @Override
  public boolean isPrimaryVolAddressed() {
    return primaryVolAddressed;
  }

  @Override
  public boolean isPPRCPathActive() {
    return PPRCPathActive;
  }

  @Override
  public boolean isSecRequestRetransmission() {
    return secRequestRetransmission;
  }

  @Override
  public boolean isCriticalWriteState() {
    return criticalWriteState;
  }

  @Override
  public boolean isVPDSet() {
    return VPDSet;
  }

  @Override
  public boolean isPPRCConsistencyGroup() {
    return PPRCConsistencyGroup;
  }

  @Override
  public boolean isCKD() {
    return CKD;
  }

  @Override
  public boolean isSynchronization() {
    return synchronization;
  }

  @Override
  public boolean isSecondaryAllowed() {
    return secondaryAllowed;
  }

  @Override
  public boolean isOrderedVolAsyncPPRC() {
    return orderedVolAsyncPPRC;
  }

  @Override
  public boolean isOrderedLSSAsyncPPRC() {
    return orderedLSSAsyncPPRC;
  }

  @Override
  public boolean isConsistentAsyncPPRC() {
    return consistentAsyncPPRC;
  }
  
  @Override
  public Date WhenCreated()
  {
    return creationTime;
  }

  @Override
  public long getOutofSyncTracks()
  {
    return outofSyncTracks;
  }

  @Override
  public NIPPRCState getState()
  {
    return newState;
  }

  @Override
  public boolean isSuspendConsistencyGroup()
  {
    return suspendConsistencyGroup;
  }
  
  /**
   * get the error code
   * @return error code
   */
  @Override
  public long getErrorCode(){
	  return this.errorCode;
  }

/**
 * @return the incrementalResyncRunning
 */
@Override
public boolean isIncrementResyncRunning() {
	return incrementalResyncRunning;
}

/**
 * @return the hostWritesAllowedOnSecondary
 */
@Override
public boolean areHostWritesAllowedOnSecondary() {
	return hostWritesAllowedOnSecondary;
}

public String toString()
{
  // Lists a subset of the fields; newState appears through NIPPRCStateImpl.toString, or as null,
  // and the zone ID is not shown.
  StringBuffer sb = new StringBuffer(">>> 50 Rel: NIPPRCAttributeImpl [");
  sb.append("valid = " + valid + ", ");
  sb.append("errorCode = " + errorCode + ", ");
  sb.append("state = " + newState + ", ");
  sb.append("extendedDistance = " + extendedDistance + ", ");
  sb.append("synchronous = " + synchronous + ", ");
  sb.append("secondaryReadEnabled = " + secondaryReadEnabled + ", ");
  sb.append("sourceCascadingEnabled = " + sourceCascadingEnabled + ", ");
  sb.append("targetCascadingEnabled = " + targetCascadingEnabled + ", ");
  sb.append("whenSuspended = " + whenSuspended + ", ");
  sb.append("eligibleForAutoUnsuspend = " + eligibleForAutoUnsuspend + ", ");
  sb.append("OOS = " + outofSyncTracks + ", ");
  sb.append("pprcConsistencyGroup = " + PPRCConsistencyGroup + ", ");
  sb.append("IncrResyncRunning = " + incrementalResyncRunning + ", ");
  sb.append("WritesAllowedOnTgt = " + hostWritesAllowedOnSecondary + ", ");
  sb.append("usingPreserveMirror = " + usingPreserveMirror + ", ");
  sb.append("isMultiTargetPPRC = " + isMultiTargetPPRC + ", ");
  sb.append("multipletgt = " + multipletgt + ", ");
  sb.append("secVolSE = " + secVolSE + " ]");
  return sb.toString();

}

@Override
public Calendar whenSuspendedCalendar() {
  // Builds a new Calendar on each call, in the stored zone, and shadows the serialization-only
  // field of the same name. It returns null when the zone ID or the date is missing. setTime
  // copies the instant, so changing the returned Calendar leaves this instance untouched.
  Calendar whenSuspendedCalendar = null;
  if (null != this.timeZoneID && null != this.whenSuspended) {
    whenSuspendedCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneID));
    whenSuspendedCalendar.setTime(whenSuspended);
  }
  return whenSuspendedCalendar;
}

@Override
public Calendar WhenCreatedCalendar() {
  // Same construction as whenSuspendedCalendar, but from creationTime; it returns null for
  // error-code instances and when no creation time was given.
  Calendar creationTimeCalendar = null;
  if (null != this.timeZoneID && null != this.creationTime) {
    creationTimeCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneID));
    creationTimeCalendar.setTime(creationTime);
  }
  return creationTimeCalendar;
}

/**
 * internal method to reset first pass state
 * @param firstPassState
 */
public void setFirstPassState(int firstPassState)
{
  // Overwrites only this field; the NIPPRCState object is unaffected.
  this.firstPassState = firstPassState;
}

/**
 * internal method to set the PPRC state
 * @param newState
 */
public void setPPRCState(NIPPRCStateImpl newState)
{
  // Replaces the state object directly, bypassing convertFrom2105Data; passing null makes every
  // state predicate return false again.
  this.newState = newState;
}

@Override
public int getUsingPreserveMirror() {
	return usingPreserveMirror;
}

@Override
public boolean isMultiTargetPPRC() {
	return isMultiTargetPPRC;
}

@Override
public boolean isMultipletgt() {
	return multipletgt;
}

@Override
public boolean isSecondaryVolSpaceEfficient() {
  return this.secVolSE;
}



/* (non-Javadoc)
 * @see java.lang.Object#clone()
 */
@Override
public Object clone() {
  try {
    // super.clone() is shallow, so only newState is deep-copied. Dates are still shared with the
    // original. A null newState stays null in the copy.
    NIPPRCAttributeImpl out = (NIPPRCAttributeImpl) super.clone();
    out.newState = (null == this.newState) ? null : (NIPPRCStateImpl) this.newState.clone();
    return out;
  } catch (CloneNotSupportedException e) {
    // Callers of clone must handle the null returned after a logged failure.
    logger.throwable(e);
    return null;
  }
}

private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
{
  // Restores every non-static field, including the Calendars written by writeObject. If no
  // Calendar arrived, the writer had no zone ID. In that case a non-error object takes the
  // reader's default zone, and an object with a nonzero errorCode keeps a null zone.
  in.defaultReadObject();
  // the serialized calendar carries the time zone of the writer
  if (null != whenSuspendedCalendar)
  {
    // The zone is recovered from the written Calendar, then both Calendars are cleared so the live
    // object again holds only Dates plus a zone ID.
    this.timeZoneID = whenSuspendedCalendar.getTimeZone().getID();
    whenSuspendedCalendar = null;
    creationTimeCalendar = null;
  }
  else if (errorCode == 0)
    this.timeZoneID = TimeZone.getDefault().getID();
}

private void writeObject(ObjectOutputStream out) throws IOException, ClassNotFoundException
{
  // Both Calendars are created whenever a zone ID exists, even when the matching date is null, so
  // readObject can take the zone from whenSuspendedCalendar alone.
  if (null != timeZoneID)
  {
    whenSuspendedCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneID));
    if (null != whenSuspended)
      whenSuspendedCalendar.setTime(whenSuspended);
    creationTimeCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneID));
    if (null != creationTime)
      creationTimeCalendar.setTime(creationTime);
  }
  out.defaultWriteObject();
  // Cleared straight after writing, so serializing leaves the in-memory state as it was.
  whenSuspendedCalendar = null;
  creationTimeCalendar = null;
}
}
