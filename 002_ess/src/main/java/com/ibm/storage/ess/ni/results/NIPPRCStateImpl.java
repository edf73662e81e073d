/*
 * Encodes one PPRC relationship state as an int code plus a suspend reason. Each state question
 * compares the code with a single value: 1 full duplex, 2 copy pending, 4 suspended, 8, 16 and 32
 * their secondary counterparts, 0 not in a pair and -1 unknown. One constructor translates a 2105
 * state modifier, using whether the primary is addressed. The other takes the code and reason
 * directly, as NIPPRCAttributeImpl.convertFrom2105Data does.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIPPRCState;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * 
 * Implementation of {@link NIPPRCState}: one of the states that a PPRC
 * relationship can be in. Some of these are source states, specifically:
 * <UL>
 * <li>FULL_DUPLEX</li>
 * <li>COPY_PENDING</li>
 * <li>SUSPENDED</li>
 * </ul>
 * <p>
 * and correspondingly for the secondary:
 * <ul>
 * <li>SECONDARY_FULL_DUPLEX</li>
 * <li>SECONDARY_COPY_PENDING</li>
 * <li>SECONDARY_SUSPENDED</li>
 * </ul>
 * <p>
 * In addition to these there are the states NOT_PART_OF_REMOTE_COPY_PAIR and
 * UNKNOWN.
 * <p>
 * {@link #getSuspendReason()} should be ignored when {@link #getStateValue()}
 * returns anything but SUSPENDED or SECONDARY_SUSPENDED.
 */
public class NIPPRCStateImpl implements NIPPRCState, Serializable,Cloneable
{
  private static final long         serialVersionUID              = 1L;
  private static final Logger       logger                        = NILoggerFactory
                                                                      .getLogger(NIPPRCStateImpl.class);

  /**
   * -1 until a constructor sets it; no predicate matches -1, so toString reports it as an unknown
   * state.
   */
  private int                       relationshipState             = -1;                                                           // uninitialized
  private int                       suspendReason                 = -1;
  
  private static final int          NOT_PART_OF_REMOTE_COPY_PAIR  = 0;
  private static final int          FULL_DUPLEX                   = 2;
  private static final int          COPY_PENDING                  = 1;

  /*
   * constructor from a 2105 state modifier
   */
  public NIPPRCStateImpl(int modifier, boolean primary)
  {
    suspendReason = -1;
    relationshipState = -1;
    // The primary flag selects the source or the secondary form of each state, and the suspend
    // reason is derived from the modifier.
    switch (modifier)
    {
      // Not part of a pair: state 0 with suspend reason 12.
      case 0:
        relationshipState = 0;
        suspendReason = 12;
        break;
      // Copy pending: 2 on the primary, 16 on the secondary, with reason 1.
      case 1:
        if (primary)
          relationshipState = 2;
        else
          relationshipState = 16;
        suspendReason = 1;
        break;
      // Full duplex: 1 on the primary, 8 on the secondary, with reason 1.
      case 2:
        if (primary)
          relationshipState = 1;
        else
          relationshipState = 8;
        suspendReason = 1;
        break;
      // Suspensions whose reason is the modifier itself; for example, modifier 5 with
      // primary=false gives state 32 and reason 5.
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 13:
      case 14:
      case 15:
      case 16:
        suspendReason = modifier;
        if (primary)
          relationshipState = 4;
        else
          relationshipState = 32;
        break;
      // Also a suspension, but the reason is set to the fixed code 0xf0c rather than to 12.
      case 12:  // fenced
        suspendReason = 0xf0c;
        if (primary)
          relationshipState = 4;
        else
          relationshipState = 32;
        break;
      // Any modifier outside 0–16 leaves both values at -1 and logs a warning, so every predicate
      // returns false.
      default: // statemodifier values unknown
        suspendReason = -1;
        relationshipState = -1; // unvalidated anyway
        logger.warning("Unknown PPRC state -- " + modifier);
        break;
    }
  }

  /**
   * Stores both values unchecked; callers must use the codes above for the predicates to match.
   */
  public NIPPRCStateImpl(int newState, int suspendReason)
  {
    this.relationshipState = newState;
    this.suspendReason = suspendReason;
  }


  @Override
  public int getSuspendReason()
  {
    return suspendReason;
  }

  @Override
  public int getStateValue()
  {
    return relationshipState;
  }

  @Override
  public boolean isFullDuplex()
  {
    return (1 == relationshipState );
  }

  @Override
  public boolean isCopyPending()
  {
    return (2 == relationshipState );
  }

  @Override
  public boolean isSuspended()
  {
    return (4 == relationshipState );
  }

  @Override
  public boolean isSecondaryFullDuplex()
  {
    return (8 == relationshipState );
  }

  @Override
  public boolean isSecondaryCopyPending()
  {
    return (16 == relationshipState );
  }

  @Override
  public boolean isSecondarySuspended()
  {
    return (32 == relationshipState );
  }

  @Override
  public Object clone() {
    try {
      // Both fields are primitives, so the shallow copy is independent of the original; after a
      // logged failure, null is returned.
      return (NIPPRCStateImpl) super.clone();
    } catch (CloneNotSupportedException e) {
      logger.throwable(e);
      return null;
    }
  }

  public String toString()
  {
    String state;
    // 0 is tested directly because no predicate covers it.
    if (getStateValue() == 0)
      state = "NOT_PART_OF_REMOTE_COPY_PAIR";
    else if (isCopyPending())
      state = "COPY_PENDING";
    else if (isFullDuplex())
      state = "FULL_DUPLEX";
    else if (isSuspended())
      state = "SUSPENDED";
    else if (isSecondaryCopyPending())
      state = "SECONDARY_COPY_PENDING";
    else if (isSecondaryFullDuplex())
      state = "SECONDARY_FULL_DUPLEX";
    else if (isSecondarySuspended())
      state = "SECONDARY_SUSPENDED";
    else
      state = "UNKNOWN STATE";

    StringBuffer sb = new StringBuffer("NIPPRCStateImpl [");
    sb.append("state = " + state + ", ");
    sb.append("suspendReason = " + getSuspendReason() + "]");
    return sb.toString();
  }
}
