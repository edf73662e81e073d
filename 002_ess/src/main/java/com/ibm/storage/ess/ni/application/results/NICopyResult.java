/*
 * Defines the numeric codes a copy result can report, as int constants plus one long, along with
 * one accessor for the resource pair the result concerns. Implementing classes inherit every
 * constant, and the compiler copies each value into any caller that compares against it. A changed
 * value therefore only takes effect in callers that are recompiled. The codes come in several
 * widths: one-byte values, two-byte values, three-hex-digit 0xFxx values and 32-bit 0xbe70xxxx
 * values. Some two-byte values have a high byte equal to a one-byte code here, such as 0x9a with
 * 0x9a01 and 0xce with 0xce01. Such values are still separate numbers, so a match on one does not
 * match the other.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;

/**
 * Fields in an interface are public static final even without the modifiers. Implementing classes
 * can use these names unqualified, and any class can use them through the interface name.
 */
public interface NICopyResult extends NIResult
{
  /**
   * Declaration order is grouped by feature, not sorted by value. For example, 0x7901 follows
   * 0x70, and 0x80 comes after it. Don't infer numeric order or range from position in this list.
   */
  public static final int VOLUMES_SIZE_EXCEEDED = 0x05;
  public static final int NOT_READY_FOR_RESYNC = 0x11;
  public static final int VOLUMES_NOT_SIMPLEX = 0x12;
  public static final int VOLUME_LONG_BUSY = 0x13;
  
  public static final int PINNED_DATA = 0x15;
  public static final int INVALID_PPRC_SECONDARY = 0x16;
  
  public static final int NO_PPRC_EXISTS = 0x1b;
  public static final int PPRC_COPY_PENDING = 0x1c;
  
  public static final int VOL_EXPASION_IN_PROGRESS = 0x1f;
  public static final int DEVICE_STATUS_CANNOT_BE_DETERMINED = 0x22;
  
  public static final int VOLUME_MISMATCH = 0x26;
  
  /**
   * These three reserved names still occupy 0x30, 0x31 and 0x32, so a new code must not reuse
   * those values.
   */
  public static final int RESERVED_CODE_30 = 0x30;
  public static final int RESERVED_CODE_31 = 0x31;
  public static final int RESERVED_CODE_32 = 0x32;
  public static final int CODE_LOAD_IN_PROGRESS = 0x37;
  
  public static final int PATH_LIMITED_EXCEEDED = 0x51;
  
  public static final int CHANNEL_EXTENDER_ERROR = 0x52;
  public static final int INVALID_SSID = 0x53;
  public static final int SECONDARY_ERROR = 0x54;
  
  public static final int PATH_ESTABLISH_FAILED = 0x55;
  public static final int PINNED_DATA_DURING_ESTABLISH = 0x56;
  public static final int WRITE_PROHIBITED_BY_SUSPEND = 0x57;
  
  public static final int PREEXISTING_PPRC = 0x58;
  public static final int PAIRS_REMAIN = 0x59;
  public static final int PATH_TIMEOUT = 0x5A;
  
  public static final int TARGET_ONLINE = 0x60;
  public static final int LSS_OWNERSHIP = 0x62;
  
  public static final int VOLUME_RESERVED = 0x65;
  
  public static final int SECONDARY_TERMINATED = 0x70;
  
  /**
   * The high byte 0x79 has no one-byte constant of its own in this interface. A caller therefore
   * has to compare the full two-byte value, not just the high byte.
   */
  public static final int SOURCE_VOLUME_SOFT_FENCED = 0x7901;
  public static final int TARGET_VOLUME_SOFT_FENCED = 0x7902;
  
  public static final int SPECIAL_INTERCEPT_SET = 0x80;
  public static final int RELATIONSHIP_COUNT_EXCEEDED = 0x82;
  public static final int BATTERY_FEATURE_UNAVAILABLE = 0x83;
  
  public static final int INVALID_FLASHCOPY_VOLUMES = 0x84;
  public static final int INVALID_FLASHCOPY_TARGET = 0x85;
  
  public static final int FEATURE_NOT_INSTALLED = 0x86;
  public static final int VOLUME_IN_USE = 0x87;
  //FlashCopy space efficiency
  public static final int SOURCE_FULL_FOR_SE_TARGET = 0x88;
  
  //preserve mirror
  public static final int RELATIONSHIP_PRESERVE_MIRROR_OPERATION = 0x90;
  /**
   * The run 0x8901 to 0x890b is contiguous in hex (0x8909, 0x890a, 0x890b). MTPPRC_NO_SUPPORT_RPFC
   * then jumps to 0x8910, leaving 0x890c to 0x890f unassigned here.
   */
  public static final int PRESERVE_MIRROR_FAILED_SRCVOL_NOT_PPRC_PRIMARY = 0x8901;
  public static final int PRESERVE_MIRROR_FAILED_VOL_NOT_IN_SAME_SFI = 0x8902;
  public static final int PRESERVE_MIRROR_FAILED_SOURCE_PPRC_NOT_DUPLEX = 0x8903;
  public static final int PRESERVE_MIRROR_FAILED_TARGET_PPRC_NOT_DUPLEX  = 0x8904;
  public static final int PRESERVE_MIRROR_FAILED_MICROCODE_NOT_SUPPORT = 0x8905;
  public static final int PRESERVE_MIRROR_FAILED_ALREADY_EXISTED = 0x8906;
  public static final int COMMAND_FAILED_SEND_TO_SECONDARY = 0x8907;
  public static final int INVALID_OPTION_FOR_NON_PRESERVE_MIRROR_PAIR  = 0x8908;
  public static final int INVALID_USE_PRESERVE_MIRROR_SET_FOR_PPRC = 0x8909;
  public static final int SECONDARY_CU_NO_SUPPORT_CR_TYPE2 = 0x890a;
  public static final int PPRC_NO_SET_PRESERVE_MIRROR = 0x890b;
  
  public static final int MTPPRC_NO_SUPPORT_RPFC = 0x8910;
  

  /**
   * The 0x7Bxx run carries on into the scope-check codes below from 0x7B04. Hex digits are
   * case-insensitive in Java, so 0x7b01 and 0x7B01 are the same number, and a new 0x7Bxx value
   * must avoid every entry in both groups.
   */
  public static final int GLOBAL_MIRROR_SESSION_OR_MASTER_NUMBER_VIOLATION = 0x7b01;
  public static final int GLOBAL_MIRROR_SESSION_SUBORDINATE_DISALLOWED = 0x7b02;
  public static final int GLOBAL_MIRROR_SESSION_DISALLOWED = 0x7b03;
  
  //resource scope checking results
  public static final int ENCRYPTION_GROUP_SCOPE_MISMATCH = 0x7B04;
  public static final int SOURCE_RESOURCE_SCOPE_VIOLATION = 0x7B05;
  public static final int TARGET_RESOURCE_SCOPE_VIOLATION = 0x7B06;
  public static final int CKD_PPRC_SECONDARY_RESOURCE_SCOPE_VIOLATION = 0x7B10;
  public static final int CKD_PPRC_PRIMARY_RESOURCE_SCOPE_VIOLATION = 0x7B11;
  public static final int CKD_FLASHCOPY_FULL_VOLUME_TARGET_RESOURCE_SCOPE_VIOLATION = 0x7B12;
  public static final int CKD_FLASHCOPY_FULL_VOLUME_SOURCE_RESOURCE_SCOPE_VIOLATION = 0x7B13;
  public static final int CKD_FLASHCOPY_DATASET_TARGET_RESOURCE_SCOPE_VIOLATION = 0x7B14;
  public static final int CKD_FLASHCOPY_DATASET_SOURCE_RESOURCE_SCOPE_VIOLATION = 0x7B15;
  public static final int FB_PPRC_SECONDARY_RESOURCE_SCOPE_VIOLATION = 0x7B20;
  public static final int FB_PPRC_PRIMARY_RESOURCE_SCOPE_VIOLATION = 0x7B21;
  public static final int FB_FLASHCOPY_FULL_VOLUME_TARGET_RESOURCE_SCOPE_VIOLATION = 0x7B22;
  public static final int FB_FLASHCOPY_FULL_VOLUME_SOURCE_RESOURCE_SCOPE_VIOLATION = 0x7B23;
  /**
   * Although the names say reserved, 0x7B24 and 0x7B25 are taken and can be compared against like
   * any other code.
   */
  public static final int RESERVED_FOR_FB_FLASHCOPY_DATASET_TARGET_RESOURCE_SCOPE_VIOLATION = 0x7B24;
  public static final int RESERVED_FOR_FB_FLASHCOPY_DATASET_SOURCE_RESOURCE_SCOPE_VIOLATION = 0x7B25;
  
  //passthrough and user resource scope checks
  public static final int PASSTHROUGH_GLOBAL_RESOURCE_SCOPE_VIOLATION_DETECTED_AT_CONNECTION_DEVICE = 0x7B30;
  public static final int PASSTHROUGH_GLOBAL_RESOURCE_SCOPE_VIOLATION_DETECTED_AT_CONNECTION_LSS = 0x7B31;
  public static final int USER_RESOURCE_SCOPE_VIOLATION_DETECTED_AT_DESTINATION_VOLUME = 0x7B40;
  public static final int USER_RESOURCE_SCOPE_VIOLATION_DETECTED_AT_DESTINATION_LSS = 0x7B41;
  public static final int USER_RESOURCE_SCOPE_VIOLATION_DETECTED_AT_CREATE_RESOURCE = 0x7B42;
  public static final int USER_RESOURCE_SCOPE_VIOLATION_DETECTED_AT_MODIFY_RESOURCE = 0x7B43;
  public static final int USER_RESOURCE_SCOPE_VIOLATION_DETECTED_AT_DELETE_RESOURCE = 0x7B44;
  
  
  //multi-target PPRC specific relatd
  public static final int MULTITARGET_PPRC_FAILED_PRIMARY_CEC_MICROCODE_EC_INACTIVE = 0x7401;
  public static final int MULTITARGET_PPRC_FAILED_SECONDARY_CEC_MICROCODE_EC_INACTIVE = 0x7402;
  public static final int MULTITARGET_PPRC_FAILED_MORE_THEN_TWO_ACTIVE_RELATIONSHIP = 0x7403;
  public static final int MULTITARGET_PPRC_FAILED_MORE_THEN_THREE_RELATIONSHIP  = 0x7404;
  public static final int MULTITARGET_PPRC_FAILED_MULTI_SECONDARY_TO_BE_MULTI_PRIMARY = 0x7405;
  /**
   * The 0x74xx sequence is not contiguous: it skips 0x7406 to 0x7409, 0x740B and 0x7411. Only the
   * listed values have names here.
   */
  public static final int MULTITARGET_PPRC_FAILED_VOLUME_INVALID_CASCADE_MODE = 0x740A;
  public static final int MULTITARGET_PPRC_FAILED_INCRE_RESYNC_BITMAP_UNMATCH = 0x740C;
  public static final int MULTITARGET_PPRC_FAILED_MORE_THEN_SIXTEEN_ASSOCIATION_ESTABLISHED = 0x740D;
  public static final int MULTITARGET_PPRC_FAILED_MORE_THEN_FOUR_VOLUME_RELATIONSHIP_ASSOCIATED = 0x740E;
  
  public static final int MULTITARGET_PPRC_FAILED_OUT_OF_SYNC_TRACK_BITMAP_UNVAILABLE = 0x740F;
  public static final int MULTITARGET_PPRC_FAILED_FC_PENDING_SET_OUT_OF_SYNC_BITMAP_IN_PROGRESS = 0x7410;
  public static final int MULTITARGET_PPRC_FAILED_FORCE_PRESERVE_MIRROR_WITHDRAW = 0x7412;
  

  public static final int VOLUME_NOT_RESTORABLE = 0x8a;
  public static final int CRITICAL_VOLUME_MODE_UNAVAILABLE = 0x8b;
  public static final int FLASH_INITIALIZE_IN_PROGRESS = 0x8c;
  public static final int REMOTE_ESTABLISH_EXISTING = 0x8d;
  public static final int FLC_TARGET_OR_SECONDARY_IS_GM_PRIMARY = 0x8e;
  public static final int FLASHCOPY_TARGET_EXISTING = 0x8f;
  
  /**
   * 0x9201 and 0x9202 stand alone, since no one-byte 0x92 constant is declared in this interface.
   */
  public static final int ESTABLISH_FLC_FAILED_BY_TARGET_STATE = 0x9201;
  public static final int WITHDRAW_FLC_FAILED_BY_TARGET_STATE = 0x9202;
  
  public static final int INBAND_PATH_UNAVAILABLE = 0x94;
  public static final int INVALID_PPRC_TRANSITION = 0x96;
  public static final int INCREMENT_MISMATCH = 0x97;
  public static final int INCORRECT_PEER_TO_PEER_STATE = 0x98;
  
  /**
   * WITHDRAW_FLC_TO_SECONDARY_FAILED (0x9701) has the same high byte as INCREMENT_MISMATCH (0x97),
   * yet the two are different values. A test against INCREMENT_MISMATCH does not catch 0x9701.
   */
  public static final int WITHDRAW_FLC_TO_SECONDARY_FAILED = 0x9701;
  
  public static final int ACTION_NOT_SUPPORTED = 0x99;
  public static final int INCREMENT_INTERNAL_ERROR = 0x9a;
  
  /**
   * These share the high byte of INCREMENT_INTERNAL_ERROR (0x9a) but are distinct values. For
   * example, code == INCREMENT_INTERNAL_ERROR is false when code is 0x9a01.
   */
  public static final int PPRC_SEC_IS_ESE_VOL = 0x9a01;
  public static final int PPRC_PRI_SEC_TSE_VOL = 0x9a02;
  public static final int PPRC_PRI_IS_ESE_VOL = 0x9a03;
  
  public static final int FLC_TGT_IS_ESE_VOL = 0x9a10;
  public static final int FLC_SRC_TGT_TSE_VOL = 0x9a11;
  public static final int FLC_SRC_IS_ESE_VOL = 0x9a12;
  

  public static final int TARGET_RESERVED = 0x9b;
  public static final int FLASHCOPY_ESS_LIMITATION_EXCEEDED = 0x9c;
  /**
   * Because both names are 0x9c, a switch over an int cannot list both as case labels, which is a
   * compile-time duplicate-label error. Any mapping from 0x9c back to a name also has to choose
   * one of them.
   */
  public static final int HARDWARE_ERROR_OR_LACK_RESOURCE = 0x9c; // Same value as FLASHCOPY_ESS_LIMITATION_EXCEEDED
  public static final int FLASHCOPY_VOLUME_LIMITATION_EXCEEDED = 0x9d;
  
  public static final int OUT_OF_SPACE = 0x9f;
  public static final int INVALID_INBAND_FLASHCOPY_SOURCE = 0xa0;
  
  public static final int DUPLICATE_SOURCE_DESTINTATION_PORT = 0xa1;
  public static final int MIXED_ADAPTERS_SPECIFIED = 0xa2;
  
  public static final int INVALID_WWNN_FOR_ESS = 0xa3;
  public static final int INVALID_FCP_CONFIGURATION = 0xa4;
  
  public static final int INVALID_FLC_EXTENT = 0xa5;
  public static final int FLASHCOPY_TARGET_LIMITATION_EXCEEDED = 0xa6;
  public static final int CASCADING_FLASHCOPY_PROHIBITED = 0xa7;
  /**
   * This is not the same as RELATIONSHIP_EXCEED_MAXIMUM_NUMBER, which is 0xFA8. The low byte 0xa8
   * matches, but the values differ by 0xF00, so swapping the names changes which code is tested.
   */
  public static final int RELATIONSHIP_EXCEED_MAXIMUM_NUM = 0xa8;
  public static final int FLASHCOPY_INHIBITED = 0xa9;
  
  public static final int VOLUME_INACCESSIBLE = 0xad;
  public static final int FLC_TARGET_EXISTS = 0xae;
  public static final int FLC_SOURCE_EXISTS = 0xaf;
  public static final int ESCON_FCP_ESTABLISH_COLLISION = 0xb0;
  public static final int FCP_FICON_PATH_ESTABLISH_COLLISION = 0xb1;
  public static final int ESCON_FCP_REMOVE_COLLISION = 0xb2;
  public static final int PATH_TYPE_MISMATCH = 0xb3;
  public static final int REVERSE_BITMAP_NON_ZERO = 0xb4;
  
  public static final int NO_VOLUME_ZERO = 0xb5;
  public static final int EXISTING_FLASHCOPY_STATE = 0xb6;
  public static final int VM_MINIDISK = 0xb7;
  public static final int INVALID_REVERTIBLE_RELATIONSHIP = 0xb8;
  
  public static final int WITHDRAW_FLC_SPLIT_EXISTING_RELATIONSHIP_FAILED = 0xb9;
  public static final int CHANGE_RECORDING_ALREADY_ACTIVE = 0xba;
  public static final int FLASH_COPY_FRR_INVALID_STATE = 0xbc;
  
  public static final int SPACE_EFFICIENT_NOT_SPECIFIED_ON_ESTABLISH = 0xbd;
  public static final int SPACE_EFFICIENT_FAILED_REPOSITORY_OFFLINE = 0xbe;
  
  public static final int PPRC_RECOVERY_COMMAND_REJECTED = 0xbf;
  

  public static final int FAILOVER_PRIMARY_INVALID = 0xc0;
  public static final int FAILOVER_SECONDARY_INVALID = 0xc1;
  public static final int FAILBACK_PRIMARY_INVALID = 0xc2;
  public static final int FAILBACK_PRIMARY_NOT_SUSPENDED = 0xc3;
  
  //SMC Sync/Async related
  public static final int XDC_CONSISTENCY_CANNOT_MAINTAIN = 0xc4;
  public static final int VOLUMES_IN_SESSION = 0xc5;
  
  public static final int CASCADING_SECONDARY_SYNCHRONOUS = 0xc6;
  public static final int CASCADING_SECONDARY_NONCASCADE = 0xc7;
  
  public static final int CASCADING_PRIMARY_EXTENDED_DISTANCE = 0xc8;
  public static final int SESSION_ALREADY_OPEN = 0xc9;
  public static final int VOLUME_IN_SESSION = 0xca;
  
  /**
   * Unlike the 0xce group, this run has no one-byte 0xcb base constant. Its first member is itself
   * the two-byte value 0xCB00, whose low byte is 00.
   */
  public static final int SESSION_NOT_OPEN = 0xCB00;
  public static final int COMPATIBILITY_VOLUME_ADD_IN_MT_SESSION = 0xCB01;
  public static final int MT_VOLUME_ADD_IN_COMPATIBILITY_SESSION = 0xCB02;
  public static final int REMOVED_MT_VOLUME_NO_EXIST_IN_SESSION = 0xCB03;
  public static final int REMOVED_SEC_VOLUME_NO_MATCH_SESSION = 0xCB04;
  public static final int MT_VOLUME_ADD_WITH_COMPATIBILITY_FORMAT = 0xCB05;
  
  public static final int INVALID_SESSION_STATE = 0xcc;
  public static final int INVALID_SESSION_STATE_FOR_FLC = 0xcd;
  
  /**
   * PAUSE_ON_CG_BOUNDARY_RELATED_FAILURE is 0xce, while the three names after it are 0xce01 to
   * 0xce03. Checking only for 0xce does not match any of those three.
   */
  public static final int PAUSE_ON_CG_BOUNDARY_RELATED_FAILURE = 0xce;
  public static final int PAUSE_ON_CG_BOUNDARY_NOT_SUPPORTED_BY_SUBORDINATES = 0xce01;
  public static final int PAUSE_ON_CG_BOUNDARY_SUSPEND_MEMBER_FAILED = 0xce02;
  public static final int PAUSE_ON_CG_BOUNDARY_UNSUSPEND_MEMBER_FAILED = 0xce03;
  
  public static final int TOPOLOGY_MISSING_PATHS = 0xd0;
  public static final int EXISTING_MASTER_PROCESS = 0xd1;
  public static final int NON_EXISTENT_ASYNC_CONFIGURATION = 0xd2;
  public static final int MAX_MASTERS_SPECIFIED = 0xd3;
  public static final int MISMATCHED_SEQUENCE_NUMBERS = 0xd4;
  public static final int ALREADY_PROCESSING_ASYNC_COMMAND = 0xd6;
  public static final int ASYNC_STRUCTURES_UNAVAILABLE = 0xd7;
  /**
   * Unlike its neighbours, this constant is a long. Comparing an int code with it promotes the int
   * to long, which still matches 0xd8. However, it cannot be a case label in a switch on an int,
   * and it cannot be assigned to an int without a cast.
   */
  public static final long CONSISTENT_DATA_COMPROMISED = 0xd8;
  
  /**
   * This run of three-hex-digit codes lies above the one-byte range. Hex ordering puts 0xF0F just
   * before 0xF10 in the list.
   */
  public static final int COPY_SERVICES_SERVER_INTERNAL_ERROR = 0xF02;
  public static final int ACTION_NOT_SUPPORTED_BY_ESS = 0xF03;
  public static final int ESS_NOT_FOUND = 0xF04;
  public static final int LSS_NOT_FOUND = 0xF05;
  public static final int VOLUMES_NOT_FOUND = 0xF06;
  public static final int PAIR_CAPACITY_MISMATCH = 0xF07;
  public static final int ESS_NOT_AVAILABLE = 0xF08;
  public static final int COPY_FEATURE_NOT_INSTALLED = 0xF09;
  public static final int CKD_MANAGEMENT_DISABLED = 0xF0A;
  public static final int COPY_FEATURE_NOT_SUPPORTED = 0xF0B;
  public static final int PARAMETER_INVALID = 0xF0C;
  public static final int PARAMTER_TRACK_INVALID = 0xF0D;
  public static final int PPRC_SECONDARY_COMMAND_INVALID = 0xF0E;
  public static final int REDRIVE_COMMAND = 0xF0F;
  public static final int DEVICE_NOT_FOUND = 0xF10;
  
  public static final int ASYNC_COPY_FEATURE_NOT_INSTALLED = 0xF11;
  public static final int SESSION_COMMAND_NOT_DEFINED = 0xF12;
  public static final int SESSION_NUMBER_INVALID = 0xF13;
  public static final int SESSION_MEMBER_NOT_DEFINED = 0xF14;
  public static final int ASYNC_COMMAND_NOT_DEFINED = 0xF15;
  public static final int MASTER_SERIAL_NUMBER_NOT_DEFINED = 0xF16;
  public static final int SUBORDINATE_COUNT_OUT_OF_RANGE = 0xF17;

  public static final int FCP_QUERY_NOT_SUPPORTED = 0xF18;
  public static final int STATUS_CANNOT_BE_DETERMINED = 0xF19;

  /**
   * These follow a gap after 0xF19, since 0xF1A to 0xF1F are not named here. They also differ from
   * REDRIVE_COMMAND (0xF0F), so a test for one redrive value does not match the others.
   */
  public static final int REDRIVE_COMMAND_FEW_SECONDS = 0xf20;
  public static final int REDRIVE_COMMAND_FEW_MINUTES = 0xf21;
  
  //SMC global mirror related
  public static final int RELATIONSHIP_EXCEED_MAXIMUM_NUMBER = 0xFA8;

  /**
   * 0xFAA sits next to RELATIONSHIP_EXCEED_MAXIMUM_NUMBER (0xFA8) in value. The 0xF71 to 0xF77
   * codes declared after it are lower numbers.
   */
  public static final int PPRC_XD_INVALID_TRANSITION = 0xFAA;
  
  //Incremental resync specific related
  public static final int PPRC_ESTABLISH_FAILED_INCR_RESYNC_NOT_RUNNING = 0xF71;
  /**
   * These continue the contiguous run started by PPRC_ESTABLISH_FAILED_INCR_RESYNC_NOT_RUNNING,
   * covering 0xF71 through 0xF77 with no gaps.
   */
  public static final int PPRC_BIFYL_TIME_SEQUENCE_NUM_DIFFERENCE = 0xF72;
  public static final int UNCOMMON_PPRC_VOLUME_FOR_INCR_RESYNC_ESTABLISH = 0xF73;
  public static final int UNSUPPORTED_NUM_OF_PPRC_SECONDARY_VOLUMES = 0xF74;
  public static final int UNSUPPORTED_NUM_OF_SYNC_ASYC_SECONDARY_VOLUMES = 0xF75;
  public static final int UNSUPPORTED_NUM_OF_SECONDARY_FOR_CASCADING_PRIMARY = 0xF76;
  public static final int RESUME_SUPSEND_ISSUED_WHEN_INCR_RESYNC_NO_RUNNING = 0xF77;
  
    
  // This is a list of more common CUIR error codes.

  public static final int ALIAS_ADDRESS_NOT_ALLOWED   = 0xbe700064;
  /**
   * Every 0xbe70xxxx literal is larger than Integer.MAX_VALUE, so Java stores it as a negative int
   * in two's complement. For example, widening 0xbe704000 to long gives 0xFFFFFFFFBE704000L, not
   * 0xBE704000L. A code held in a long must be cast to int, or masked with 0xFFFFFFFFL, before it
   * is compared with these constants.
   */
  public static final int INTERVENTION_REQUIRED       = 0xbe704000;
  public static final int EQUIPMENT_CHECK             = 0xbe701000;
  public static final int PRESERVE_MIRROR_FAILE_RCU   = 0xbe701036;
  public static final int SOURCE_PPRC_TERMINATE_PRIOR_TO_WITHDRAW = 0xbe701037;
  public static final int DATA_INACCESSIBLE           = 0xbe701038;
  public static final int OUT_OF_SPACE_IN_SEFLC_EXTENT_POOL = 0xbe701039;
  /**
   * The PERF_ codes keep the same upper half, 0xbe70, as the others in this group, with low halves
   * 0xff00 and 0xff01.
   */
  public static final int PERF_NO_LSS_CONFIGURED      = 0xbe70ff00;
  public static final int PERF_RESOURCE_NOT_CONFIGURED = 0xbe70ff01;
  
  /**
   * This is the only method the interface adds to NIResult. Implementations return the
   * NIResourceIDPair that the result refers to.
   */
  NIResourceIDPair getResourcePair();
  
}
