/*
 * Groups integer codes for storage tiers, assignment orders, assignment statuses and failure
 * reasons, plus a limit of 16 tiers. As interface fields they are implicitly public static final.
 */
package com.ibm.storage.ess.ni.constants;

/**
 * Defines all the Constants used in Beacon Application.
 */
public interface BeaconConstants {
    /**
     * Tier codes are not consecutive: 0, 1 and 4.
     */
    final static int TIER_SSD = 0;
    final static int TIER_ENTERPRISE = 1;
    final static int TIER_NEARLINE = 4;
    final static int ASSIGN_BY_HEAT_ORDER = 0;
    final static int ASSIGN_BY_FIRST_ACCESS_ORDER = 1;
    final static int STATUS_ASSIGN_NONE = 0;
    final static int STATUS_ASSIGN_PENDING = 1;
    final static int STATUS_ASSIGN_INPROGRESS = 2;
    final static int STATUS_ASSIGN_COMPLETE = 3;
    final static int STATUS_UNASSIGN_PENDING = 4;
    final static int STATUS_ASSIGN_FAILURE = 5;
    final static int REASON_NO_FAILURE = 0;
    final static int REASON_HOTSPOT_OFF = 1;
    final static int REASON_TIER_DISAPPEAR = 2;
    final static int REASON_DEFINITION_CHANGE = 3;
    
    //Maximum number of tiers supported in beacon
    final static int MAX_BEACON_TIERS = 16;
}
