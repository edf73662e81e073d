/*
 * Names the integer failure codes that a DRK result can carry, one group per operation: request,
 * verify, rekey, cancel, authenticate, input, deconfigure, authorize, disable and enable. Within
 * every group the codes share their upper three bytes and rise by one in the low byte. A new code
 * for an operation therefore takes the next free low byte of its group. The values are
 * compile-time constants, so classes that use them hold inlined copies and must be recompiled if a
 * value changes. The one method adds the DRK string to the NIResult contract.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIDRKResult extends NIResult{

  /**
   * Request codes run from 0xBE132100 to 0xBE13210A. Bit 31 is set in each literal, so every one
   * of these codes is negative as a Java int, and a test such as code > 0 is false for all of
   * them.
   */
  public static final int REQUEST_DRK_FAILED_EG_ID_INVALID = 0xBE132100;
  public static final int REQUEST_DRK_FAILED_EG_STATE_INVALID = 0xBE132101;
  public static final int REQUEST_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132102;
  public static final int REQUEST_DRK_FAILED_DRK_STATE_INVALID = 0xBE132103;
  public static final int REQUEST_DRK_FAILED_DRK_TASK_IN_PROGRESS = 0xBE132104;
  public static final int REQUEST_DRK_FAILED_DA_PRECHECK_FAILED = 0xBE132105;
  public static final int REQUEST_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132106;
  public static final int REQUEST_DRK_FAILED_DA_MACHINE_STATE = 0xBE132107;
  public static final int REQUEST_DRK_FAILED_IN_MICROCODE = 0xBE132108;
  public static final int REQUEST_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132109;
  public static final int REQUEST_DRK_FAILED_DRK_NOT_SUPPORTED_ON_BOTH_LPARS = 0xBE13210A;

  /**
   * Verify codes run from 0xBE132200 to 0xBE13220C. Compared with the request group they add a
   * bad-format code at low byte 00 and a does-not-match code, so the same suffix sits at a
   * different low byte: DA_MACHINE_STATE is 0xBE132107 for request but 0xBE132209 for verify.
   */
  public static final int VERIFY_DRK_FAILED_DRK_BAD_FORMAT = 0xBE132200;
  public static final int VERIFY_DRK_FAILED_EG_ID_INVALID = 0xBE132201;
  public static final int VERIFY_DRK_FAILED_EG_STATE_INVALID = 0xBE132202;
  public static final int VERIFY_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132203;
  public static final int VERIFY_DRK_FAILED_DRK_STATE_INVALID = 0xBE132204;
  public static final int VERIFY_DRK_FAILED_DRK_TASK_IN_PROGRESS = 0xBE132205;
  public static final int VERIFY_DRK_FAILED_DA_PRECHECK_FAILED = 0xBE132206;
  public static final int VERIFY_DRK_FAILED_DA_DRK_DOESNT_MATCH = 0xBE132207;
  public static final int VERIFY_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132208;
  public static final int VERIFY_DRK_FAILED_DA_MACHINE_STATE = 0xBE132209;
  public static final int VERIFY_DRK_FAILED_IN_MICROCODE = 0xBE13220A;
  public static final int VERIFY_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE13220B;
  public static final int VERIFY_DRK_FAILED_DRK_NOT_SUPPORTED_ON_BOTH_LPARS = 0xBE13220C;

  /**
   * Rekey codes run from 0xBE132301 to 0xBE13230C, and the last one, for a relabel in progress,
   * appears in no other group.
   */
  public static final int REKEY_DRK_FAILED_EG_ID_INVALID = 0xBE132301;
  public static final int REKEY_DRK_FAILED_EG_STATE_INVALID = 0xBE132302;
  public static final int REKEY_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132303;
  public static final int REKEY_DRK_FAILED_DRK_STATE_INVALID = 0xBE132304;
  public static final int REKEY_DRK_FAILED_DRK_TASK_IN_PROGRESS = 0xBE132305;
  public static final int REKEY_DRK_FAILED_DA_PRECHECK_FAILED = 0xBE132306;
  public static final int REKEY_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132307;
  public static final int REKEY_DRK_FAILED_DA_MACHINE_STATE = 0xBE132308;
  public static final int REKEY_DRK_FAILED_IN_MICROCODE = 0xBE132309;
  public static final int REKEY_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE13230A;
  public static final int REKEY_DRK_FAILED_DRK_NOT_SUPPORTED_ON_BOTH_LPARS = 0xBE13230B;
  public static final int REKEY_DRK_FAILED_RELABEL_IN_PROGRESS = 0xBE13230C;

  /**
   * Cancel codes run from 0xBE132400 to 0xBE132409 and, unlike request and verify, include no
   * DRK-state or precheck code.
   */
  public static final int CANCEL_DRK_FAILED_EG_ID_INVALID = 0xBE132400;
  public static final int CANCEL_DRK_FAILED_EG_STATE_INVALID = 0xBE132401;
  public static final int CANCEL_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132402;
  public static final int CANCEL_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132403;
  public static final int CANCEL_DRK_FAILED_DA_MACHINE_STATE = 0xBE132404;
  public static final int CANCEL_DRK_FAILED_IN_MICROCODE = 0xBE132405;
  public static final int CANCEL_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132406;
  
  /**
   * These three continue the cancel sequence at 07 through 09, which keeps the group contiguous
   * across the blank line.
   */
  public static final int CANCEL_DRK_FAILED_DRK_TASK_IN_PROGRESS = 0xBE132407;
  public static final int CANCEL_DRK_FAILED_RM_QUERY_FAILURE = 0xBE132408;
  public static final int CANCEL_DRK_FAILED_BOTH_LPARS_OFFLINE = 0xBE132409;



  /**
   * Authenticate codes run from 0xBE132500 to 0xBE132509. Like verify, they start with a
   * bad-format code and include a does-not-match code, but they have no task-in-progress or
   * precheck code.
   */
  public static final int AUTHENTICATE_DRK_FAILED_DRK_BAD_FORMAT = 0xBE132500;
  public static final int AUTHENTICATE_DRK_FAILED_EG_ID_INVALID = 0xBE132501;
  public static final int AUTHENTICATE_DRK_FAILED_EG_STATE_INVALID = 0xBE132502;
  public static final int AUTHENTICATE_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132503;
  public static final int AUTHENTICATE_DRK_FAILED_DRK_STATE_INVALID = 0xBE132504;
  public static final int AUTHENTICATE_DRK_FAILED_DA_DRK_DOESNT_MATCH = 0xBE132505;
  public static final int AUTHENTICATE_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132506;
  public static final int AUTHENTICATE_DRK_FAILED_DA_MACHINE_STATE = 0xBE132507;
  public static final int AUTHENTICATE_DRK_FAILED_IN_MICROCODE = 0xBE132508;
  public static final int AUTHENTICATE_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132509;

  /**
   * Input codes run from 0xBE132600 to 0xBE132609 and, alone among the groups, have no
   * LPARS_NOT_DUAL_OP code.
   */
  public static final int INPUT_DRK_FAILED_DRK_BAD_FORMAT = 0xBE132600;
  public static final int INPUT_DRK_FAILED_EG_ID_INVALID = 0xBE132601;
  public static final int INPUT_DRK_FAILED_EG_STATE_INVALID = 0xBE132602;
  public static final int INPUT_DRK_FAILED_DRK_STATE_INVALID = 0xBE132603;
  public static final int INPUT_DRK_FAILED_DA_DRK_DOESNT_MATCH = 0xBE132604;
  public static final int INPUT_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132605;
  public static final int INPUT_DRK_FAILED_DA_MACHINE_STATE = 0xBE132606;
  public static final int INPUT_DRK_FAILED_IN_MICROCODE = 0xBE132607;
  public static final int INPUT_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132608;
  /**
   * A suffix shared by several groups never shares a value: BOTH_LPARS_OFFLINE is 0xBE132409 for
   * cancel, 0xBE132609 here and 0xBE13290F for authorize. A code must therefore be matched against
   * the constant of the operation that produced it.
   */
  public static final int INPUT_DRK_FAILED_BOTH_LPARS_OFFLINE = 0xBE132609;


  /**
   * Deconfigure codes run from 0xBE132700 to 0xBE13270A, and the logical-config-exists code at 04
   * appears only in this group.
   */
  public static final int DECONFIG_DRK_FAILED_EG_ID_INVALID = 0xBE132700;
  public static final int DECONFIG_DRK_FAILED_EG_STATE_INVALID = 0xBE132701;
  public static final int DECONFIG_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132702;
  public static final int DECONFIG_DRK_FAILED_DA_PRECHECK_FAILED = 0xBE132703;
  public static final int DECONFIG_DRK_FAILED_DA_LOGICAL_CONFIG_EXISTS = 0xBE132704;
  public static final int DECONFIG_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132705;
  public static final int DECONFIG_DRK_FAILED_DA_MACHINE_STATE = 0xBE132706;
  public static final int DECONFIG_DRK_FAILED_IN_MICROCODE = 0xBE132707;
  public static final int DECONFIG_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132708;
  public static final int DECONFIG_DRK_FAILED_DRK_STATE_INVALID = 0xBE132709;
  public static final int DECONFIG_DRK_FAILED_DRK_NOT_SUPPORTED_ON_BOTH_LPARS = 0xBE13270A;


  /**
   * Authorize codes begin at 0xBE132900 and, with the five further down, reach 0xBE13290F, making
   * this the largest group here at sixteen codes.
   */
  public static final int AUTHORIZE_DRK_FAILED_EG_ID_INVALID = 0xBE132900;
  public static final int AUTHORIZE_DRK_FAILED_EG_STATE_INVALID = 0xBE132901;
  public static final int AUTHORIZE_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132902;
  public static final int AUTHORIZE_DRK_FAILED_DRK_STATE_INVALID = 0xBE132903;
  public static final int AUTHORIZE_DRK_FAILED_DA_PRECHECK_FAILED = 0xBE132904;
  public static final int AUTHORIZE_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132905;
  public static final int AUTHORIZE_DRK_FAILED_DA_MACHINE_STATE = 0xBE132906;
  public static final int AUTHORIZE_DRK_FAILED_IN_MICROCODE = 0xBE132907;
  public static final int AUTHORIZE_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132908;
  public static final int AUTHORIZE_DRK_FAILED_DRK_TASK_IN_PROGRESS = 0xBE132909;
  public static final int AUTHORIZE_DRK_FAILED_DRK_NOT_SUPPORTED_ON_BOTH_LPARS = 0xBE13290A;

  public static final int AUTHORIZE_DRK_FAILED_SERVICE_ACTION_MAY_BE_IN_PROGRESS = 0xBE13290B;
  public static final int AUTHORIZE_DRK_FAILED_SERVICE_ACTION_IN_PROGRESS = 0xBE13290C;
  public static final int AUTHORIZE_DRK_FAILED_AND_AUTO_CANCELLED = 0xBE13290D;
  public static final int AUTHORIZE_DRK_FAILED_RM_QUERY_FAILURE = 0xBE13290E;
  public static final int AUTHORIZE_DRK_FAILED_BOTH_LPARS_OFFLINE = 0xBE13290F;


  /**
   * Disable codes run from 0xBE132B00 to 0xBE132B0A and start with the encryption-not-supported
   * code, which the earlier groups place near their end.
   */
  public static final int DISABLE_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132B00;
  /**
   * In Java the 0X prefix is the same hexadecimal literal form as 0x, so the case of the prefix
   * does not affect these values.
   */
  public static final int DISABLE_DRK_FAILED_EG_ID_INVALID = 0XBE132B01;
  public static final int DISABLE_DRK_FAILED_EG_STATE_INVALID = 0XBE132B02;
  public static final int DISABLE_DRK_FAILED_LPARS_NOT_DUAL_OP = 0XBE132B03;
  public static final int DISABLE_DRK_FAILED_DRK_STATE_INVALID = 0XBE132B04;
  public static final int DISABLE_DRK_FAILED_DRK_TASK_IN_PROGRESS = 0XBE132B05;
  public static final int DISABLE_DRK_FAILED_DRK_NOT_SUPPORTED_ON_BOTH_LPARS = 0xBE132B06;
  public static final int DISABLE_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132B07;
  public static final int DISABLE_DRK_FAILED_DA_MACHINE_STATE = 0xBE132B08;
  public static final int DISABLE_DRK_FAILED_DA_PRECHECK_FAILED = 0xBE132B09;
  public static final int DISABLE_DRK_FAILED_IN_MICROCODE = 0xBE132B0A;

  /**
   * Enable codes use the same low-byte order as disable, so each suffix differs only in the third
   * byte: DRK_TASK_IN_PROGRESS is 0xBE132B05 for disable and 0xBE132C05 for enable.
   */
  public static final int ENABLE_DRK_FAILED_ENCRYPTION_NOT_SUPPORTED = 0xBE132C00;
  public static final int ENABLE_DRK_FAILED_EG_ID_INVALID = 0xBE132C01;
  public static final int ENABLE_DRK_FAILED_EG_STATE_INVALID = 0xBE132C02;
  public static final int ENABLE_DRK_FAILED_LPARS_NOT_DUAL_OP = 0xBE132C03;
  public static final int ENABLE_DRK_FAILED_DRK_STATE_INVALID = 0xBE132C04;
  public static final int ENABLE_DRK_FAILED_DRK_TASK_IN_PROGRESS = 0xBE132C05;
  public static final int ENABLE_DRK_FAILED_DRK_NOT_SUPPORTED_ON_BOTH_LPARS = 0xBE132C06;
  public static final int ENABLE_DRK_FAILED_DA_DRK_STATUS_INVALID = 0xBE132C07;
  public static final int ENABLE_DRK_FAILED_DA_MACHINE_STATE = 0xBE132C08;
  public static final int ENABLE_DRK_FAILED_DA_PRECHECK_FAILED = 0xBE132C09;
  public static final int ENABLE_DRK_FAILED_IN_MICROCODE = 0xBE132C0A;

  /**
   * The one method this interface adds to NIResult, returning the DRK as a String.
   */
  String getDRK();
}
