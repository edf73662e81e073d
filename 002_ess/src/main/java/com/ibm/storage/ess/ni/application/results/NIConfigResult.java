/*
 * Defines the result type for configuration requests: it extends NIResult with a long table of
 * named negative int codes, grouped under topic comments, plus accessors for message variables and
 * the NIResourceID a result refers to. A caller tells outcomes apart only by comparing an int
 * against these constants, so all sections share one number space rather than one range each.
 * Every constant is a compile-time constant, which Java copies into each class that reads it, so
 * code compiled against an old value keeps that value until it is rebuilt.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * As an interface, every field below is public, static and final whether or not the modifiers are
 * written, and an implementing class or subinterface can name the constants without qualification;
 * an implementation must supply the two accessors declared at the end as well as whatever NIResult
 * requires.
 */
public interface NIConfigResult extends NIResult {
    /**
     * The first two runs, -1099688192 to -1099688189 and -1099688176 to -1099688172, carry no
     * section heading; no constant in the interface uses -1099688188 to -1099688177 or -1099688171
     * to -1099688161, while most values from -1099688160 to -1099688123 belong to codes declared
     * much further down, so a value chosen here must be checked against the whole interface.
     */
    public static final int REMOTE_MANUAL_ONOFF_REQUEST_INTERNAL_ERROR =
            -1099688192;
    public static final int REMOTE_POWER_CONTROL_MODE_NOT_REMOTE_MANUAL =
            -1099688191;
    public static final int POWER_CONTROL_MODE_IS_LOCAL = -1099688190;
    /**
     * Two in-transition outcomes have separate values: POWER_STATE_IN_TRANSITION at -1099688189
     * and MODIFY_REQUESTED_REMOTE_POWER_CONTROL_MODE_IN_TRANSITION at -1099688173, the latter
     * named for a mode change, so a handler for one does not catch the other.
     */
    public static final int POWER_STATE_IN_TRANSITION = -1099688189;
    public static final int MODIFY_REQUESTED_REMOTE_POWER_CONTROL_MODE_INTERNAL_ERROR =
            -1099688176;
    public static final int REQUESTED_POWER_CONTROL_MODE_INVALID = -1099688175;
    public static final int MODIFY_REQUESTED_REMOTE_POWER_CONTROL_MODE_UNSUPPORTED =
            -1099688174;
    public static final int MODIFY_REQUESTED_REMOTE_POWER_CONTROL_MODE_IN_TRANSITION =
            -1099688173;
    /**
     * Although the name marks a change that succeeded with a license warning, the value is
     * negative like every other constant in the interface, so the sign alone cannot separate it
     * from the failure codes; a caller that wants to accept this outcome has to compare against
     * this constant directly.
     */
    public static final int MODIFY_ETCC_CONTROL_SUCC_LIC_INACTIVE_WARNING =
            -1099688172;
    // ARRAY
    public static final int ARRAY_FAILED_CREATE_SINGLE_CLUSTER = -1102049024;
    /**
     * Array codes do not form one sequence: values sit in separate runs, for example near
     * -1102049024, -1102045185, -1102041087, -1102036735, -1102032640, -1102028799, -1102024703
     * and -1102020607, and the order of the lines does not follow the numbers, so a line's
     * position gives no hint about which neighbouring value is free.
     */
    public static final int ARRAY_FAILED_CREATE_DUE_TO_BAD_HARDWARE = -1102048986;
    /**
     * Each resource kind has its own COMMAND_RM_SINGLE code: this array one and separate ones for
     * rank, extent pool, logical volume, logical subsystem, volume group and SCSI host port, each
     * with a different value, so a handler that matches one of them does not match the others.
     */
    public static final int FAILED_ARRAY_COMMAND_RM_SINGLE = -1102045185;
    public static final int FAILED_ARRAY_RANK_REPAIR_GET_RT = -1102041087;
    public static final int FAILED_ARRAY_RANK_REPAIR_GET_FIELD = -1102041086;
    public static final int FAILED_UPDATE_ARRAY_STATUS = -1102041085;
    public static final int FAILED_ARRAY_QUERY_SUBTASK = -1102036735;
    public static final int FAILED_GENERATE_ARRAY_ID = -1102032640;
    public static final int ARRAYSITE_QUERY_API_ERROR = -1102032639;
    public static final int ARRAYSITE_RETURNED_NOT_IN_UNASSIGNED = -1102032638;
    public static final int INCORRECT_RAIDTYPE = -1102032637;
    public static final int ALREADY_ASSIGNED = -1102032636;
    public static final int ARRAYSITE_ENUMERATE_API_ERROR = -1102032635;
    public static final int PVERUPD_EQUALS_NULL = -1102032634;
    public static final int CHANGE_RESOURCE_OR_DO_UPDATES_EXCEPTION =
            -1102032633;
    public static final int INVALID_RAIDTYPE_OR_SPARES = -1102032632;
    public static final int CANNOT_USE_ARRAYSITES = -1102032631;
    public static final int CANNOT_DELETE_ARRAY = -1102032624;
    public static final int CANNOT_RETRIEVE_SERIAL_NUMBER = -1102032623;
    public static final int CANNOT_DELETE_WHILE_OFFLINE = -1102032622;
    public static final int ASSIGN_ARRAY_SITE_FAILED = -1102032621;
    public static final int RM_MEMORY_ALLOCATION_FAILURE = -1102032620;
    public static final int ARRAY_SITE_INFO_QUERY_FAILURE = -1102032619;
    public static final int FAILED_CREATE_ARRAY_DEVICE_NOT_RUN = -1102028544;
    public static final int FAILED_CREATE_RAIDTYPE_INTERNAL_ERROR = -1102024407;
    /**
     * These deletion codes continue the run that ARRAY_SITE_INFO_QUERY_FAILURE holds at
     * -1102032619, going on from -1102032618 to -1102032615 and then to -1102032608 and
     * -1102032607, although two constants from other runs are declared in between; no constant in
     * the interface uses -1102032614 to -1102032609.
     */
    public static final int DELETION_FAILED_IN_GETID = -1102032618;
    public static final int DELETION_FAILED_IN_UNASSIGN_SITES = -1102032617;
    public static final int DELETION_FAILED_IN_GETTING_STATUS = -1102032616;
    public static final int DELETION_FAILED_STILL_ASSIGNED = -1102032615;
    public static final int DELETION_FAILED_IN_HANDLE_MISMATCH = -1102032608;
    public static final int ARRAY_FAILED_CREATE_ONE_ARRAYSITE_ALLOWED =
            -1102032607;
    /**
     * This value is far from the other array codes: it lies next to
     * CALL_HOME_REQUIRES_CONTACT_INFO (-1101000702) and the run from UNKNOWN_DEVICE_TYPE
     * (-1101000701) to INVALID_LOCAL_CHARSET_STRING (-1101000695), so a code added in that area
     * must avoid -1101000704 even though it is declared here; -1101000703 between them is unused.
     */
    public static final int ARRAY_FAILED_CREATE_UP_TO_TWO_ARRAYSITE_ALLOWED =
            -1101000704;
    /**
     * ARRAYSITE_USED_IN_ANOTHER_ARRAY, FAILED_ARRAY_RANK_REPAIR_ONE_ARRAY_NEEDED and
     * FAILED_CHANGE_ARRAY_STATUS_INPUT_ERROR take -1102028799 to -1102028797, a run separate from
     * the -1102028544 to -1102028537 group that FAILED_CREATE_ARRAY_DEVICE_NOT_RUN opens.
     */
    public static final int ARRAYSITE_USED_IN_ANOTHER_ARRAY = -1102028799;
    public static final int FAILED_ARRAY_RANK_REPAIR_ONE_ARRAY_NEEDED =
            -1102028798;

    public static final int FAILED_CHANGE_ARRAY_STATUS_INPUT_ERROR =
            -1102028797;
    public static final int INCORRECT_PARAMETER_ARRAY_QUERY_SUBTASK =
            -1102028543;
    /**
     * The run holding this value, -1102028544 to -1102028537, is completed far below by
     * FAILED_INITIATE_RAID6_ARRAY_CREATE_AS_UNSUPPORTED_PARAMETER (-1102028542),
     * FAILED_INITIATE_RAID5_ARRAY_CREATE_AS_UNSUPPORTED_PARAMETER (-1102028541) and
     * FAILED_CREATE_ARRAY_NEARLINE_DDMS_CAN_ONLY_BE_USED_WITH_RAID6 (-1102028539); only
     * -1102028540 in that span is unused.
     */
    public static final int ARRAY_FAILED_WITH_NO_ARRAYSITE_DEFINED =
            -1102028538;
    public static final int ARRAY_FAILED_DELETE_ARRAY_NOT_EXIST = -1102028537;
    /**
     * This deletion code, -1102040832, sits apart from both the -1102041087 repair run and the
     * other deletion codes near -1102032618, so it shares no run with the codes around it.
     */
    public static final int ARRAY_FAILED_DELETE_UNABLE_CHANGE_ARRAY_PENDINGACTION =
            -1102040832;
    public static final int ARRAY_FAILED_CREATE_AAL_NOT_SUPPORTED =
            -1102024703;
    /**
     * With FAILED_CREATE_RAIDTYPE_INTERNAL_ERROR (-1102024407), ARRAY_FAILED_INVALID_ENCRYPT_VALUE
     * (-1102024408), FAILED_CREATE_ARRAY_AS_NULL_ODM_INTERNAL_ERROR (-1102024406) and
     * FAILED_CREATE_ARRAY_AS_INTERNAL_ERROR (-1102024405), this value completes a five-value run
     * from -1102024409 to -1102024405 whose members are declared under three different headings.
     */
    public static final int ARRAY_FAILED_CREATE_HARDWARE_ERROR_DETECTED =
            -1102024409;
    /**
     * FAILED_MTMS_UPDATE (-1102020607) and FAILED_MTM_AND_SERIAL_UPDATE (-1101430778) under the
     * SCSI host port heading are two separate values with similar names.
     */
    public static final int FAILED_MTMS_UPDATE = -1102020607;

    /**
     * The ERROR_RANK codes from -1101983743 to -1101983738 are declared before the RANK heading
     * and come in pairs that differ only in a QEU or QLV suffix, each member with its own value;
     * CREATE_RANK_MACHINE_STATE_NOT_CORRECT and its neighbours under the encryption heading take a
     * nearby but separate area, -1101983232 to -1101983228.
     */
    public static final int ERROR_RANK_RECONFIG_MEMORY_ALLOCATION =
            -1101983743;
    public static final int ERROR_RANK_MEMORY_ALLOCATION_RC_QEU =
            -1101983742;
    public static final int ERROR_RANK_OBTAIN_PT_QEU = -1101983741;
    public static final int ERROR_RANK_MEMORY_ALLOCATION_RC_QLV =
            -1101983740;
    public static final int ERROR_RANK_OBTAIN_PT_QLV = -1101983739;
    public static final int ERROR_RANK_MEMORY_ALLOCATION_VBM_QLV =
            -1101983738;
    // RANK
    public static final int FAILED_RANK_COMMAND_RM_SINGLE = -1101979649;
    /**
     * Reconfig and repair each have their own service-intent code, -1101979647 and -1101979646,
     * next to FAILED_RANK_COMMAND_RM_SINGLE at -1101979649; -1101979648 is not used by any
     * constant.
     */
    public static final int FAILED_RANK_RECONFIG_SERVICE_INTENT_SET =
            -1101979647;
    public static final int FAILED_RANK_REPAIR_SERVICE_INTENT_SET =
            -1101979646;
    public static final int FAILED_RANK_GET_ATTR_QEU = -1101975551;
    public static final int FAILED_RANK_SERIALNUM_QEU = -1101975550;
    public static final int FAILED_RANK_GET_ATTR_QLV = -1101975549;
    public static final int FAILED_RANK_SERIALNUM_QLV = -1101975548;
    public static final int FAILED_RANK_REPAIR_GET_CONFIG_MAP_RT =
            -1101975547;
    public static final int FAILED_RANK_REPAIR_CONNECT_ARRAYSITE_RM =
            -1101975546;
    public static final int FAILED_RANK_REPAIR_GET_ADAPTER_NAME =
            -1101975545;
    /**
     * The rank deletion codes -1101970842 to -1101970840 and -1101970832 are joined by
     * RANK_CREATION_NOTALLOWED_UNKNOW_IF_DEVICE_ADPATER_ONLINE at -1101970839, declared among the
     * creation codes well below; that value falls between two members of this group and must not
     * be reused here.
     */
    public static final int FAILED_RANK_DELETE_REBUILDING_RANK =
            -1101970842;
    public static final int FAILED_RANK_DELETE_QUERY_REBUILDING =
            -1101970841;
    public static final int FAILED_RANK_DELETE_ENDING_RECOVERY =
            -1101970840;
    public static final int FAILED_RANK_DELETE_NOT_GET_ARRAY_SERIAL =
            -1101970832;
    /**
     * Though declared after -1101970832, this run starts lower at -1101970944 and goes up to
     * -1101970935; DEVICE_ADAPTER_RANK_CREATE_PRECHECK_FAILED and the next two encryption codes
     * take -1101970928 to -1101970926 just above it, so the numeric neighbours of a value can sit
     * under a different heading.
     */
    public static final int FAILED_QUERY_EXTENT_USAGE_DA_ERROR =
            -1101970944;
    public static final int FAILED_UNASSIGN_RANK_DA_ERROR =
            -1101970943;
    public static final int FAILED_UNASSIGN_RANK_EXTENTS_ALLOCATED =
            -1101970942;
    public static final int FAILED_ASSIGN_RANK_DA_SET_RANK_ONLINE =
            -1101970941;
    public static final int FAILED_ASSIGN_RANK_DA_RELEASE_RANK =
            -1101970940;
    public static final int FAILED_RANK_QUERY_VOL_DA_QUERY_VOL =
            -1101970939;
    public static final int FAILED_RANK_REPAIR_DA_ERROR =
            -1101970938;
    public static final int FAILED_RANK_REPAIR_MORE_GMD_RANK =
            -1101970937;
    public static final int FAILED_RANK_REPAIR_DELETE_ARRAY_DA_ERROR =
            -1101970936;
    public static final int FAILED_RANK_REPAIR_GET_SN_DA_ERROR =
            -1101970935;
    /**
     * Rank deletion and rank creation each have their own three codes for the RAS IML states:
     * deletion uses -1101970904, -1101970903 and -1101970896, creation uses -1101970883,
     * -1101970882 and -1101970881; a result must carry the one for the operation that ran, since
     * no rule maps one set onto the other.
     */
    public static final int FAILED_RANK_DELETION_RAS_NOT_IMLED =
            -1101970904;
    public static final int FAILED_RANK_DELETION_UNDETERMINED_RAS_IML_STATE =
        -1101970903;
    public static final int FAILED_RANK_DELETION_RAS_IML_IN_PROGRESS =
        -1101970896;
    /**
     * The unassign rejection reasons run from -1101970894 to -1101970887 in source order, each one
     * above the last; FAILED_RANK_UNASSIGN_INVOKE_RANK_DEPOP_FAILED and the two ABORT_DEPOP codes
     * then fill -1101970886 to -1101970884, although they are declared after the depopulation
     * codes.
     */
    public static final int FAILED_RANK_UNASSIGN_RESERVE_RANK_FAILED =
            -1101970894;
    public static final int FAILED_RANK_UNASSIGN_CCL_IS_UNDERWAY =
            -1101970893;
    public static final int FAILED_RANK_UNASSIGN_LIC_FEATURE_VIOLATION =
            -1101970892;
    public static final int FAILED_RANK_UNASSIGN_EXTENT_POOL_MERGING =
            -1101970891;
    public static final int FAILED_RANK_UNASSIGN_EXTENTS_IN_AUX_VOLUME =
            -1101970890;
    public static final int FAILED_RANK_UNASSIGN_MIGRATION_IN_POOL =
            -1101970889;
    public static final int FAILED_RANK_UNASSIGN_VOLUME_EXPANSION_IN_POOL =
            -1101970888;
    public static final int FAILED_RANK_UNASSIGN_INSUFFICIENT_FREE_EXTENTS =
            -1101970887;
    /**
     * Source order and numeric order disagree here: the three codes from this line take
     * -1101970880, -1101970879 and -1101970878, the next three take -1101970886 to -1101970884,
     * and the creation RAS IML codes take -1101970883 to -1101970881. The nine fill -1101970886 to
     * -1101970878 without a gap or repeat, so a code appended after them cannot take one less than
     * the last listed value, -1101970882, which is already held.
     */
    public static final int FAILED_RANK_DEPOPULATION_LOCAL_CEC_IMLING =
            -1101970880;
    public static final int FAILED_RANK_DEPOPULATION_INVALID_DATASTATE =
            -1101970879;
    public static final int FAILED_RANK_UNASSIGN_VIRTUAL_RANK_DEPOPULATING =
            -1101970878;
    public static final int FAILED_RANK_UNASSIGN_INVOKE_RANK_DEPOP_FAILED =
            -1101970886;
    public static final int FAILED_RANK_RESERVE_ABORT_DEPOP =
            -1101970885;
    public static final int FAILED_RANK_RELEASE_ABORT_DEPOP =
            -1101970884;
    public static final int FAILED_RANK_CREATION_UNDETERMINED_RAS_IML_STATE =
            -1101970883;
    public static final int FAILED_RANK_CREATION_RAS_NOT_IMLED =
            -1101970882;
    public static final int FAILED_RANK_CREATION_RAS_IML_IN_PROGRESS =
            -1101970881;
    /**
     * -1101966747 to -1101966745 lie outside the large run that FAILED_GENERATE_RANK_ID opens at
     * -1101966848 and ends at -1101966752, so they share no run with the codes declared after
     * them.
     */
    public static final int FAILED_RANK_DELETION_DA_CARDS_NOT_ONLINE =
            -1101966747;
    public static final int FAILED_RANK_ASSIGN_SSD_RESTRICTION_CHECK_ERROR =
            -1101966746;
    public static final int FAILED_RANK_ASSIGN_NONSSD_TO_SSDPOOL_WITH_SESTG =
            -1101966745;
    /**
     * FAILED_GENERATE_RANK_ID opens the longest rank block, from -1101966848 up to
     * FAILED_DELETE_LAST_RANK_LSS_EXISTANCE at -1101966752, declared in strictly rising value
     * order; some values are skipped, the first being -1101966838 to -1101966833 between
     * NONEXISTENT_UNASSIGN_INPUT_RANK's neighbours, and none of the skipped values is used
     * elsewhere.
     */
    public static final int FAILED_GENERATE_RANK_ID = -1101966848;
    public static final int UNEXPECTED_ARRAYS_ATTRIBUTE = -1101966847;
    public static final int CANNOT_DELETE_CONFIGURATION_STATE =
            -1101966846;
    public static final int CANNOT_DELETE_NUMBER_SEGMENT_USED =
            -1101966845;
    public static final int NONEXISTENT_ASSIGN_INPUT_RANK =
            -1101966844;
    public static final int NONEXISTENT_ASSIGN_INPUT_EXTENTPOOL =
            -1101966843;
    public static final int FAILED_ASSIGN_INPUT_RANK =
            -1101966842;
    public static final int NONEXISTENT_UNASSIGN_INPUT_RANK =
            -1101966841;
    public static final int FAILED_UNASSIGN_INPUT_NUMBER_EXTENT_USED =
            -1101966840;
    public static final int FAILED_UNASSIGN_INPUT_RANK_CONFIGURATION_STATE =
            -1101966839;
    public static final int NONEXISTENT_RESERVE_INPUT_RANK =
            -1101966832;
    public static final int FAILED_RESERVE_INPUT_RANK_CONFIGURATION_STATE =
            -1101966831;
    public static final int NONEXISTENT_RELEASE_INPUT_RANK =
            -1101966830;

    public static final int FAILED_RELEASE_INPUT_RANK_CONFIGURATION_STATE =
            -1101966829;
    public static final int NONEXISTENT_RANK_DEFINE_INPUT_EXTENTPOOL =
            -1101966828;
    public static final int INCONSISTENT_RANK_DEFINE_INPUT_EXTENT_TYPE =
            -1101966827;
    /**
     * The four REQUIRED_ codes, named for the input counts of assign, unassign, reserve and
     * release, take -1101966826 to -1101966823 and are distinct from
     * FAILED_UNASSIGN_RANK_INPUT_NOT_ENOUGH (-1101962618) and FAILED_RESERVE_RANK_INPUT_NOT_ENOUGH
     * (-1101962617) declared much later.
     */
    public static final int REQUIRED_TWO_INPUTS_FOR_RANK_ASSIGN =
            -1101966826;
    public static final int REQUIRED_SINGLE_INPUT_FOR_RANK_UNASSIGN =
            -1101966825;
    public static final int REQUIRED_SINGLE_INPUT_FOR_RANK_RESERVE =
            -1101966824;
    public static final int REQUIRED_SINGLE_INPUT_FOR_RANK_RELEASE =
            -1101966823;
    public static final int NONEXISTENT_RANK_DEFINE_INPUT_ARRAY =
            -1101966816;
    public static final int INPUT_ARRAY_NOT_EQUAL_TO_UNASSIGN =
            -1101966815;
    /**
     * From here several codes are named for a step that RETURNED_NON_ZERO, and each named step has
     * its own value, so the failing step can be read from the code alone without extra data in the
     * result.
     */
    public static final int FAIL_RANK_RETURNED_NON_ZERO = -1101966814;
    public static final int ERROR_SETTING_STRUCTURE_ATTRIBUTES =
            -1101966813;
    public static final int DELETE_RAID_ARRAY_RETURNED_NON_ZERO =
            -1101966812;
    public static final int FAILURE_TO_NOTIFY_ARRAY_DELETED =
            -1101966811;
    public static final int FAILED_START_FORMAT = -1101966810;
    public static final int FAILED_GENERATE_SERIAL_NUMBER_FOR_ARRAY =
            -1101966809;
    public static final int ERROR_SETTING_STRUCTURE_VALUES =
            -1101966808;
    public static final int FAILED_NOTIFY_ARRAY_CREATED =
            -1101966807;
    public static final int CHANGE_SERIAL_NUMBER_RETURNED_NON_ZERO =
            -1101966800;
    public static final int UNFENCE_LOGICAL_VOLUMES_RETURNED_NON_ZERO =
            -1101966799;
    public static final int UNSUCCESSFUL_RANK_DEFINE =
            -1101966798;
    public static final int UNSUCCESSFUL_RANK_UNDEFINE =
            -1101966797;
    public static final int UNSUCCESSFUL_SET_RANK_OFFLINE_DA_ERROR =
            -1101966796;
    public static final int UNSUCCESSFUL_UNDEFINE_RESOURCE_DA_ERROR =
            -1101966795;
    public static final int UNSUCCESSFUL_DEFINE_RESOURCE_SERVICE_INTENT =
            -1101966794;
    public static final int UNSUCCESSFUL_UNDEFINE_RESOURCE_SERVICE_INTENT =
            -1101966793;
    public static final int UNSUCCESSFUL_FAIL_RANK_SERVICE_INTENT =
            -1101966792;
    public static final int UNSUCCESSFUL_INITIATE_REPAIR_SERVICE_INTENT =
            -1101966791;
    public static final int UNSUCCESSFUL_REBUILD_ARRAYS_SERVICE_INTENT =
            -1101966784;
    public static final int UNSUCCESSFUL_UNFENCE_VOLUMES_SERVICE_INTENT =
            -1101966783;
    /**
     * Assign has two service-intent codes, for the rank ID and the plex ID (-1101966782 and
     * -1101966781), while unassign, reserve and release have one each at -1101966780 to
     * -1101966778.
     */
    public static final int UNSUCCESSFUL_RANK_ASSIGN_SERVICE_INTENT_RANK_ID =
            -1101966782;
    public static final int UNSUCCESSFUL_RANK_ASSIGN_SERVICE_INTENT_PLEX_ID =
            -1101966781;
    public static final int UNSUCCESSFUL_RANK_UNASSIGN_SERVICE_INTENT_RANK_ID =
            -1101966780;
    public static final int UNSUCCESSFUL_RANK_RESERVE_SERVICE_INTENT_RANK_ID =
            -1101966779;
    public static final int UNSUCCESSFUL_RANK_RELEASE_SERVICE_INTENT_RAKN_ID =
            -1101966778;

    /**
     * Creation and deletion have parallel codes, such as the RESOURCE_INFO pair at -1101966766 and
     * -1101966765, but the pairs are not at a fixed distance apart, so one value cannot be
     * computed from the other.
     */
    public static final int FAILED_RANK_CREATION_RAID_TYPE =
            -1101966777;
    public static final int FAILED_RANK_CREATION_ARRAY_INFO =
            -1101966776;
    public static final int FAILED_RANK_CREATION_ASSIGN_ARRAY =
            -1101966775;
    public static final int FAILED_RANK_CREATION_ARRAY_SERIAL_NUMBER =
            -1101966768;
    public static final int FAILED_RANK_DELETION_UNASSIGN_ARRAY =
            -1101966767;
    public static final int FAILED_RANK_CREATION_RESOURCE_INFO =
            -1101966766;
    public static final int FAILED_RANK_DELETION_RESOURCE_INFO =
            -1101966765;
    public static final int FAILED_RANK_ASSIGN_ACTION_TYPE_MISMATCH =
            -1101966764;
    public static final int FALIED_RANK_ASSIGN_DA_CONFIGURATION =
            -1101966763;
    public static final int FAILED_RANK_UNASSIGN_DA_CONFIGURATION =
            -1101966762;
    public static final int FAILED_RANK_RESERVE_DA_CONFIGURATION =
            -1101966761;
    public static final int FAILED_RANK_RELEASE_DA_CONFIGURATION =
            -1101966760;
    public static final int MISMATCH_RANK_DELETION_HANDLE =
            -1101966759;

    public static final int FAILED_DELETE_LAST_RANK_LSS_EXISTANCE =
            -1101966752;
    /**
     * FAILED_RANK_CREATION_SERIAL_NUMBER_GENERATION (-1101963263) and
     * FAILED_RECONFIG_UNEXPECTED_CONFIG_STATE (-1101963262) form a two-value pair declared a few
     * lines apart, with a device adapter code between them.
     */
    public static final int FAILED_RANK_CREATION_SERIAL_NUMBER_GENERATION =
            -1101963263;
    /**
     * This value, -1101962596, lies outside the span -1101962656 to -1101962617 shared by the
     * data-state, encryption group and assign codes, and no other constant is near it.
     */
    public static final int FAILED_RANK_CREATION_DEVICE_ADAPTER_OFFLINE =
            -1101962596;
    public static final int RANK_CREATION_NOTALLOWED_UNKNOW_IF_DEVICE_ADPATER_ONLINE =
            -1101970839;

    public static final int FAILED_RECONFIG_UNEXPECTED_CONFIG_STATE =
            -1101963262;
    /**
     * FAILED_RANK_DATASTATE_INACCESSIBLE to FAILED_RANK_DA_SET_ONLINE take -1101962656 to
     * -1101962653; the encryption group rank checks continue the same run from -1101962652 onward,
     * declared hundreds of lines below.
     */
    public static final int FAILED_RANK_DATASTATE_INACCESSIBLE =
            -1101962656;
    public static final int FAILED_RANK_DATASTATE_FAILED =
            -1101962655;
    public static final int FAILED_RANK_DATASTATE_REPAIRING =
            -1101962654;
    public static final int FAILED_RANK_DA_SET_ONLINE =
            -1101962653;
    public static final int FAILED_RANK_DELETION_NOT_FULLY_CREATED =
            -1101962631;
    public static final int FAILED_RANK_CREATION_FORMATTING_ERROR =
            -1101962629;
    /**
     * Creation server and notify codes take -1101959167 to -1101959161; the assign and create
     * internal-error and null-ODM codes declared much further down continue this run from
     * -1101959160 to -1101959157.
     */
    public static final int FAILED_RANK_CREATION_SERVER_UNAVAILABLE =
            -1101959167;
    public static final int FAILED_EHA_NOTIFY_FIRST_RANK_CREATED =
            -1101959166;
    public static final int FAILED_LSS_NOTIFY_FIRST_RANK_CREATED =
            -1101959165;
    public static final int FAILED_PLEX_NOTIFY_FIRST_RANK_CREATED =
            -1101959164;
    public static final int FAILED_RANK_CREATION_NOTIFY_ARRAY_CREATED =
            -1101959163;
    public static final int FAILED_RANK_CREATION_DA_FAILED =
            -1101959162;
    public static final int INCOMPLETE_RANK_CREATION_DA_QUERY_FAILURE =
            -1101959161;
    /**
     * Reconfig and harvest codes take -1101955071 to -1101955067, and
     * FAILED_ASSIGN_RANK_AS_ARRAY_EXIST_ON_RANK and the two PERMISSION_UNDETERMINABLE codes
     * continue at -1101955066 to -1101955064.
     */
    public static final int FAILED_RANK_RECONFIG_SERVER_OFFLINE =
            -1101955071;
    public static final int FAILED_RANK_RECONFIG_INFO_RETRIEVAL_ERROR =
            -1101955070;
    public static final int FAILED_RANK_RECONFIG_INFO_SETTING_ERROR =
            -1101955069;
    public static final int FAILED_RANK_RECONFIG_UPDATING_STATE =
            -1101955068;
    /**
     * Each resource kind has its own HARVEST code (rank here, logical volume and logical subsystem
     * below), and LOGICAL_CONFIGURATION_BLOCKED_WHILE_HARVEST is yet another separate value.
     */
    public static final int FAILED_RANK_HARVEST = -1101955067;
    // EXTENT POOL
    public static final int FAILED_EXTENTPOOL_COMMAND_RM_SINGLE =
            -1101914113;
    /**
     * EXTENTPOOL_CANNOT_GENERATE_ID opens a run from -1101901056 up to
     * CAN_NOT_UPDATE_ESEMIN_ESEMAX_LIMIT at -1101901000, while the two RANK_REPAIR codes that
     * follow take -1101910015 and -1101910014 from a separate area.
     */
    public static final int EXTENTPOOL_CANNOT_GENERATE_ID =
            -1101901056;
    public static final int FAILED_EXTENTPOOL_RANK_REPAIR_GET_RT =
            -1101910015;
    public static final int FAILED_EXTENTPOOL_RANK_REPAIR_GET_FIELD =
            -1101910014;
    public static final int INVALID_RANKGROUP_VALUE = -1101901055;
    public static final int INVALID_EXTENT_TYPE_VALUE = -1101901054;
    /**
     * Define and set check the same three inputs with separate codes: limit-enabled, limit and
     * threshold for define are -1101901053 to -1101901051, and the matching set codes are
     * -1101901037 to -1101901035, so a result reports the one for the operation that ran.
     */
    public static final int INVALID_EXTENT_LIMIT_ENABLED_VALUE_IN_DEFINE =
            -1101901053;
    public static final int INVALID_EXTENT_LIMIT_VALUE_IN_DEFINE = -1101901052;
    public static final int INVALID_EXTENT_THRESHOLD_VALUE_IN_DEFINE =
            -1101901051;
    public static final int FAILED_GET_NUMRANKS_FROM_RMC = -1101901050;
    public static final int INVALID_NUMRANKS_VALUE_IN_UNDEFINE =
            -1101901049;
    /**
     * -1101901047 is followed by -1101901040; no constant in the interface uses the values between
     * them.
     */
    public static final int FAILED_ALLOCATE_MEM_PDAQUERYDATA = -1101901047;
    public static final int FAILED_ALLOCATE_MEM_PDS = -1101901040;
    public static final int FAILED_DA_DATA_QUERY = -1101901039;
    public static final int FAILED_GET_EXTENTPOOL_ATTRIBUTE = -1101901038;
    public static final int INVALID_EXTENTLIMIT_ENABLED_VALUE_IN_SET =
            -1101901037;
    public static final int INVALID_EXTENTLIMIT_VALUE_IN_SET = -1101901036;
    public static final int INVALID_EXTENT_THRESHOLD_VALUE_IN_SET =
            -1101901035;
    public static final int LOCAL_SERVER_NOT_ONLINE = -1101901034;
    public static final int FAILED_CREATE_EXTENT_POOL_DA_CALL =
            -1101901033;
    public static final int FAILED_DELETE_EXTENT_POOL_DA_CALL =
            -1101901032;
    public static final int FAILED_QUERY_EXTENT_POOL_DA_CALL =
            -1101901031;
    public static final int FAILED_IDENTIFY_EXTENT_RESOURCE =
            -1101901024;
    public static final int FAILED_MODIFY_EXTENT_LIMIT = -1101901017;
    /**
     * ESE minimum, maximum and threshold checks have create forms (-1101901015, -1101901008,
     * -1101901007) and update forms (-1101901006 to -1101901004), followed by codes for the
     * min/max pair and for the extents available to change them, up to -1101901000.
     */
    public static final int INVALID_ESE_MINIMUM_LIMIT_CREATE = -1101901015;
    public static final int INVALID_ESE_MAXIMUM_LIMIT_CREATE = -1101901008;
    public static final int INVALID_ESE_THRESHOLD_CREATE = -1101901007;
    public static final int INVALID_ESE_MINIMUM_LIMIT_UPDATE = -1101901006;
    public static final int INVALID_ESE_MAXIMUM_LIMIT_UPDATE = -1101901005;
    public static final int INVALID_ESE_THRESHOLD_UPDATE = -1101901004;
    public static final int INVALID_ESEMIN_ESEMAX_LIMIT = -1101901003;
    public static final int NO_AVAILABLE_EXT_TO_INCREASE_ESEMIN = -1101901002;
    public static final int NO_AVAILABLE_EXT_TO_DECREASE_ESEMAX = -1101901001;
    public static final int CAN_NOT_UPDATE_ESEMIN_ESEMAX_LIMIT = -1101901000;
    // Extent
    public static final int FAILED_EXTENT_DOWNLOAD_FORCE = -1101897727;
    /**
     * INVALID_EXTENT_USERNAME_LENGTH (-1101896927) is seven less than
     * ENCRYPTGRP_FOR_EXTEPOOL_LESS_THAN_ZERO (-1101896920), so the extent and extent pool
     * encryption codes share one area despite their different headings.
     */
    public static final int INVALID_EXTENT_USERNAME_LENGTH = -1101896927;
    public static final int FAILED_EXTENT_DOWNLOAD = -1101889535;
    /**
     * FAILED_EXTENT_DOWNLOAD takes -1101889535, the three MP undetermined-capacity codes declared
     * far below take -1101889534 to -1101889532, and these two QUERYEXTENTAVAILABILITY codes
     * continue at -1101889531 and -1101889530.
     */
    public static final int FAILED_QUERYEXTENTAVAILABILITY_DETERMINE_NUM_OF_TIERS =
        -1101889531;
    public static final int FAILED_QUERYEXTENTAVAILABILITY_DETERMINE_POOL_MANAGED =
        -1101889530;
    // FBVOLUME
    public static final int LOGICAL_VOLUME_CREATE_REJECT_DA_PRECONDITION_NOT_MET =
            -1101839259;
    /**
     * This value and FAILED_LV_NOT_ENOUGH_EXTENTS (-1101851547) are adjacent numbers declared far
     * apart, and FAILED_LV_NOT_DUAL_LPAR_IMLED (-1101851532) sits in the same area.
     */
    public static final int FAILED_LOGICAL_VOLUME_EXPANSION_NO_NON_ESE_EXTENT =
            -1101851546;
    /**
     * Create and delete each have a local-server-offline code, -1101852671 and -1101852670;
     * logical subsystem, aux volume and resource group have their own equivalents with different
     * values.
     */
    public static final int FAILED_LOGICAL_VOLUME_CREATE_LOCAL_SERVER_OFFLINE =
            -1101852671;
    public static final int FAILED_LOGICAL_VOLUME_DELETE_LOCAL_SERVER_OFFLINE =
            -1101852670;
    public static final int FAILED_LOGICAL_VOLUME_COMMAND_RM_SINGLE =
            -1101848577;
    public static final int FAILED_LV_QUERY_EXTENT_SUMMARY_DACFGSGVOL_FAIL =
            -1101839288;

    public static final int FAILED_LOGICAL_VOLUME_CREATE_LSS_STATE =
            -1101839280;
    public static final int FAILED_LV_OPERATION_BASE_VOLUME_STATE =
            -1101839279;

    public static final int FAILED_LV_ATTRIBUTE_CHANGE_VOLUME_STATE =
            -1101839278;
    public static final int FAILED_LV_INVOKE_RESOURCE_ACTION_VOLUME_STATE =
            -1101839277;
    public static final int FAILED_LV_DELETE_BASE_ALIAS_REASSIGN =
            -1101839275;

    public static final int FAILED_LV_CREATE_NO_SEGMENT =
            -1101839271;
    public static final int FAILED_LV_CREATE_NOT_ENOUGH_EXTENT_BY_DA =
            -1101839270;
    public static final int FAILED_LV_CREATE_CLEAN_DIRTY_SEGMENT =
            -1101839264;
    public static final int FAILED_QUERY_VOLUME_SERIALS =
            -1101839262;
    public static final int FAILED_QUERY_RANK_EXTENTS =
            -1101839261;
    public static final int FAILED_CREATE_VOLUME_T10DIF_DISABLED =
            -1101839260;
    /**
     * FAILED_LV_RM_QUORUM_NOT_MET has the same value, -1101848577, as
     * FAILED_LOGICAL_VOLUME_COMMAND_RM_SINGLE; a code compared against one matches the other, and
     * a switch statement cannot list both as case labels because duplicate case constants do not
     * compile.
     */
    public static final int FAILED_LV_RM_QUORUM_NOT_MET =
            -1101848577;
    /**
     * FAILED_LV_SERVICE_INTENT_IS_SET and SERVICE_INTENT_SET_ON_EXTENT_POOL are both -1101835224,
     * so a result carrying that value matches both names;
     * AUX_VOL_FAILURE_SERVICE_INTENT_ON_EXTENT_POOL is a different value, -1101639679.
     */
    public static final int FAILED_LV_SERVICE_INTENT_IS_SET =
            -1101835224;
    /**
     * FAILED_LV_CS_RELATIONSHIP (-1101068230) is far from every other volume code and differs from
     * VOL_DELETE_PRECHECK_FAILED_CS_RELATIONSHIP (-1101835148), so the two CS relationship
     * outcomes are told apart only by which constant a result carries.
     */
    public static final int FAILED_LV_CS_RELATIONSHIP =
            -1101068230;
    public static final int FAILED_LV_NOT_ENOUGH_EXTENTS =
            -1101851547;
    /**
     * The two capacity checks take -1101831065 and -1101831064, and
     * FAILED_LV_DATATYPE_NOT_ALLOWED_WITH_CURRENT_SIZE, declared later, takes the next value,
     * -1101831063.
     */
    public static final int FAILED_LV_CAPACITY_REQUESTED_LESS_THAN_THE_CURRENT_CAPACITY =
            -1101831065;
    public static final int FAILED_LV_CAPACITY_REQUESTED_IS_NOT_WITHIN_THE_VALID_CAPACITY_RANGE =
            -1101831064;
    //performance group feature
    public static final int FAILED_LV_INVALID_MODEL_TYPE  =  -1101831056;
    /**
     * Performance group codes come in create and modify forms, LV-named from -1101831040 to
     * -1101831035 and CKD-named from -1101831030 to -1101831028; for the same condition, such as a
     * group ID that does not exist, the LV create, LV modify, CKD create and CKD modify cases each
     * carry their own value.
     */
    public static final int FAILED_LV_CREATE_PERF_GROUP_ID_MUST_BE_DEFAULT_FOR_TES_ESE_VOLUME = -1101831040;
    public static final int FAILED_LV_CREATE_PERF_GROUP_ID_NOT_EXIST      = -1101831039;
    public static final int FAILED_LV_CREATE_PERF_GROUP_ID_MUST_BE_UNSUPPORTED_FOR_ALIAS_VOLUME = -1101831038;
    public static final int FAILED_LV_MODIFY_PERF_GROUP_ID_NOT_ALLOWED_FOR_ALIAS_VOLUME = -1101831037;
    public static final int FAILED_LV_MODIFY_PERF_GROUP_ID_NOT_ALLOWED_FOR_TSE_ESE_VOLUME = -1101831036;
    public static final int FAILED_LV_MODIFY_PERF_GROUP_ID_NOT_EXIST      = -1101831035;
    public static final int FAILED_CKD_LV_CREATE_PERF_GROUP_ID_NOT_EXIST  = -1101831030;
    public static final int FAILED_CKD_LV_MODIFY_PERF_GROUP_ID_NOT_EXIST  = -1101831029;
    public static final int FAILED_CKD_LV_CREATE_PERF_GROUP_MUST_BE_DEFAULT  = -1101831028;
    /**
     * FAILED_LV_MIGRATION_REJECTED_MANAGED_POOL_MUST_BE_DIFFERENT (-1101831026) and
     * FAILED_ESE_VOLUME_CREATE_REPOSITORY_ZERO (-1101831025) sit next to
     * DVR_REJECTED_TARGET_POOL_NO_VIRTUAL_RANK (-1101831027), which is declared far below.
     */
    public static final int FAILED_LV_MIGRATION_REJECTED_MANAGED_POOL_MUST_BE_DIFFERENT  = -1101831026;
    public static final int FAILED_ESE_VOLUME_CREATE_REPOSITORY_ZERO   = -1101831025;
    /**
     * Unlike the other performance group codes this one lies at -1101839216, in the area of the
     * volume state codes declared after it rather than the -1101831040 area.
     */
    public static final int FAILED_LV_MODIFY_PERF_GROUP_FAILED_BY_DA  =  -1101839216;

    /**
     * -1101839247 and -1101839246 start the run of retry, precheck and change-rejected codes that
     * continues to -1101839230, interrupted in source by FAILED_LV_NOT_DUAL_LPAR_IMLED at
     * -1101851532; -1101839245 and -1101839244 are unused.
     */
    public static final int FAILED_LV_RETRY_LATER =
            -1101839247;
    public static final int FAILED_LV_DA_PRECHECK_FAILED =
            -1101839246;
    public static final int FAILED_LV_NOT_DUAL_LPAR_IMLED =
            -1101851532;
    public static final int FAILED_LV_CHANGE_REJECTED_VOLUME_STATE_NORMAL =
            -1101839243;
    public static final int FAILED_LV_CHANGE_REJECTED_VOLUME_STATE_ERROR =
            -1101839242;
    public static final int FAILED_LV_CHANGE_REJECTED_RETRY_FAILED =
            -1101839241;
    public static final int FAILED_LV_WAS_NOT_ATTEMPTED =
            -1101839240;
    public static final int FAILED_LV_VOLUME_NOT_NORMAL_STATE =
            -1101839239;
    /**
     * A size change that could not be reverted to the original (-1101839232) and one that was
     * reverted (-1101839230) are separate values, with FAILED_LV_IN_START_VOLUME_FLASH_INIT taking
     * -1101839231 between them.
     */
    public static final int FAILED_LV_VOLUME_COULD_NOT_REVERT_SIZE_TO_ORIGINAL =
            -1101839232;
    public static final int FAILED_LV_IN_START_VOLUME_FLASH_INIT =
            -1101839231;
    public static final int FAILED_LV_VOLUME_REVERTED_SIZE_TO_ORIGINAL =
            -1101839230;
    /**
     * Equal to UNABLE_TO_MODIFY_LOGICAL_VOLUME_RESOURCES at -1101835240, so the two names cannot
     * be told apart by value; FAILED_LV_WAS_NOT_ATTEMPTED at -1101839240 differs in one digit and
     * is a separate code.
     */
    public static final int FAILED_LV_DATATYPE_CHANGE_DA_ERROR =
            -1101835240;
    /**
     * FAILED_LV_DATATYPE_INVALID and FAILED_LV_INVALID_DATATYPE both have the value -1101835198,
     * so a result carrying it matches either name.
     */
    public static final int FAILED_LV_DATATYPE_INVALID = -1101835198;
    /**
     * Create and modify have separate invalid-capacity codes here (-1101831103, -1101831102);
     * FAILED_LV_INVALID_CAPACITY (-1101835199), VOLUME_CREATION_FAILED_INVALID_CAPACITY
     * (-1101835124) and VOLUME_EXPENSION_FAILED_INVALID_CAPACITY (-1101835123) are three more
     * distinct values with similar names.
     */
    public static final int FAILED_LV_CREATE_INVALID_CAPACITY = -1101831103;
    public static final int FAILED_LV_MODIFY_INVALID_CAPACITY = -1101831102;
    public static final int FAILED_LV_DATATYPE_CHANGE_NOT_ALLOWED =
        -1101831097;
    public static final int FAILED_LV_DATATYPE_NOT_ALLOWED_WITH_CURRENT_SIZE =
        -1101831063;
    /**
     * INCORRECT_VOLUME_NUMBER_LENGTH opens the run of volume validation and call codes from
     * -1101835264 up to REQUESTEDCAPACITY_EXCEED_RAV_CAPACITY at -1101835191, rising steadily in
     * source order; three of its values, -1101835240, -1101835224 and -1101835198, are also held
     * by constants declared outside the run.
     */
    public static final int INCORRECT_VOLUME_NUMBER_LENGTH =
            -1101835264;
    public static final int INCORRECT_VOLUME_NUMBER_BASE =
            -1101835263;
    public static final int CANNOT_RECREATE_VOLUME_NUMBER =
            -1101835262;
    public static final int NONEXISTENT_VOLUME_EXTENTPOOL_RESOURCE =
            -1101835261;
    public static final int INCONSISTENT_RANKGROUP_AND_LSSGROUP =
            -1101835260;
    public static final int INCOMPATIBLE_EXTENTTYPE_AND_DATATYPE =
            -1101835259;
    public static final int INCONSISTENT_STARTING_LVN_AND_ENDING_LVN =
            -1101835258;
    public static final int NONEXISTENT_ASSOCIATED_LSS =
            -1101835257;
    public static final int INCONSISTENT_DATATYPE_AND_DEVICETYPE =
            -1101835256;
    public static final int INCORRECT_VOLUMETYPE_VALUE =
            -1101835255;
    public static final int REQUIRED_EXTENTPOOL_ATTRIBUTE =
            -1101835248;
    public static final int REQUIRED_DATATYPE_ATTRIBUTE =
            -1101835247;
    public static final int REQUIRED_REQUESTEDCAPACITY_ATTRIBUTE =
            -1101835246;
    public static final int NONEXISTENT_BASE_VOLUME =
            -1101835245;
    public static final int UNASSIGNABLE_ALIAS =
            -1101835244;
    public static final int LOGICAL_VOLUME_ACTION_NOT_SUPPORTED =
            -1101835243;
    public static final int INVALID_LOGICAL_VOLUME_USERNAME =
            -1101835242;
    public static final int TYPE_MISMATCH_VOLUMETYPE_DATATYPE =
            -1101835241;
    public static final int UNABLE_TO_MODIFY_LOGICAL_VOLUME_RESOURCES =
            -1101835240;
    public static final int INVALID_LSS_VALUE =
            -1101835239;
    public static final int ACTION_ONLY_SUPPORTED_FOR_CKD =
            -1101835232;
    public static final int SPECIFIED_LSS_NON_EXISTENT =
            -1101835231;
    public static final int VOLUMETYPE_REQUIRED_FOR_CREATE_VOLUMES =
            -1101835230;
    public static final int INVALID_VOLUMETYPE_FOR_CREATE_VOLUMES =
            -1101835229;
    public static final int MISMATCH_DATATYPE_VOLUMETYPE_IN_CREATE_VOLUMES =
            -1101835228;
    public static final int INVALID_DATATYPE_FOR_CREATE_VOLUMES =
            -1101835227;
    public static final int FAILED_CREATE_LSS_IN_CREATE_VOLUMES =
            -1101835226;
    public static final int NON_EXISTENT_LSS_IN_CREATE_ALIAS_VOLUME =
            -1101835225;
    public static final int SERVICE_INTENT_SET_ON_EXTENT_POOL =
            -1101835224;
    public static final int CREATE_VOLUMES_DA_CALL_RETURNED_NON_ZERO =
            -1101835223;
    /**
     * Adding and removing volumes report a separate nonzero-return code for each named step, such
     * as the host agent, LSS, address group, DA call and extent pool steps, so the failing step is
     * encoded in the value itself.
     */
    public static final int ADD_VOLUMES_ESS_HOST_AGENT_RETURNED_NON_ZERO =
            -1101835216;
    public static final int SET_VOLUME_CREATE_PARAMS_RETURNED_NON_ZERO =
            -1101835215;
    public static final int ADD_DEVICES_LSS_CALL_RETURNED_NON_ZERO =
            -1101835214;
    public static final int ADD_DEVICES_ADDRESS_GROUP_CALL_RETURNED_NON_ZERO =
            -1101835213;
    public static final int REMOVE_DEVICES_LSS_CALL_RETURNED_NON_ZERO =
            -1101835212;
    public static final int REMOVE_DEVICES_ADDRESS_GROUP_CALL_RETURNED_NON_ZERO =
            -1101835211;
    public static final int DELETE_VOLUMES_DA_CALL_NON_ZERO =
            -1101835210;
    public static final int REMOVE_VOLUMES_HOST_AGENT_RETURNED_NON_ZERO =
            -1101835209;
    public static final int DELETE_LSS_RESOURCE_RETURNED_NON_ZERO =
            -1101835208;
    public static final int ADD_VOLUMES_EXTENT_POOL_RETURNED_NON_ZERO =
            -1101835207;
    public static final int FAILED_IDENTIFY_VOLUME_RESOURCES =
            -1101835200;
    public static final int FAILED_LV_INVALID_CAPACITY =
            -1101835199;
    public static final int FAILED_LV_INVALID_DATATYPE =
            -1101835198;
    public static final int FAILED_LV_CREATE_LSS =
            -1101835197;
    /**
     * The SEV, VRAV and RAV checks take -1101835196 to -1101835191 and close this run; the FB and
     * CKD VRAV cases have separate codes, -1101835194 and -1101835193.
     */
    public static final int FAILED_SEV_ALLOCATION_METHOD =
            -1101835196;
    public static final int FAILED_SEV_NO_NORMAL_VRAV =
            -1101835195;
    public static final int FB_VRAV_NOT_EXIST_OR_ABNORMAL =
            -1101835194;
    public static final int CKD_VRAV_NOT_EXIST_OR_ABNORMAL =
            -1101835193;
    public static final int CKD_RAV_NOT_EXIST_OR_ABNORMAL =
            -1101835192;
    public static final int REQUESTEDCAPACITY_EXCEED_RAV_CAPACITY =
            -1101835191;
    /**
     * -1101835132 is one less than DVR_REJECTED_VOL_EAM_IS_ROTATEVOL (-1101835131), so the volume
     * creation codes and the DVR codes share one number area even though they are under different
     * headings.
     */
    public static final int FAILED_LV_CREATE_DA_PRECHECK_WRONG_CONDITIONS =
            -1101835132;

    // fixed block volume creation
    public static final int BATCH_VOLUME_UNEXPECTED_ERROR_VALIDATING_INPUT_PARAMS =
            -1101834108;
    /**
     * Batch creation codes take -1101834108 to -1101834104, counting up in source order from
     * BATCH_VOLUME_UNEXPECTED_ERROR_VALIDATING_INPUT_PARAMS at the lowest value.
     */
    public static final int BATCH_VOLUME_CREATION_ONLY_SUPPORT_BASE_VOLUMES =
            -1101834107;
    public static final int BATCH_VOLUME_EXCEPTION_UPDATING_CFGSTATE_FOR_VOLUMES =
            -1101834106;
    public static final int BATCH_VOLUME_FAILED_CHANGE_USER_NAME_IN_DA =
            -1101834105;
    public static final int BATCH_VOLUME_EXCEPTION_DOING_RM_UPDATE =
            -1101834104;


    // Asynchronous fixed block logical volume module
    public static final int FAILED_LV_BASE_LV_NOT_EXIST =
            -1101831100;
    /**
     * This block takes -1101831100 to -1101831095, leaving -1101831096 unused and sharing
     * -1101831097 with a code declared earlier.
     */
    public static final int LV_VOLUME_TYPE_INVALID_ALIAS_VOLUME_GROUP =
            -1101831099;
    public static final int LV_VOLUME_TYPE_INVALID_BASE_LOGICAL_VOLUME_NUMBER =
            -1101831098;
    /**
     * LV_DATATYPE_ATTRIBUTE_INVALID and FAILED_LV_DATATYPE_CHANGE_NOT_ALLOWED are both
     * -1101831097; a result with that value matches either name, and a switch over result codes
     * can hold only one of them as a case label.
     */
    public static final int LV_DATATYPE_ATTRIBUTE_INVALID =
            -1101831097;
    public static final int LV_VOLUME_TYPE_INCONSISTENT_LOGICAL_VOLUME_NUMBERS =
            -1101831095;
    /**
     * Alias creation rejections take -1101831084 and -1101831082 to -1101831080;
     * FAILED_VOLUME_CREATION_NO_RANKS_ASSIGNED_TO_EXTENT_POOL follows at -1101831071.
     */
    public static final int FAILED_LV_CREATE_ALIAS_INVALID_VG_TYPE =
            -1101831084;
    public static final int FAILED_LV_CREATE_ALIAS_BASE_DIFF_LSSGRP =
            -1101831082;
    public static final int FAILED_LV_CREATE_ALIAS_BASE_MAX_ALIAS =
            -1101831081;
    public static final int FAILED_LV_CREATE_ALIAS_BASE_DIFF_VG =
            -1101831080;
    public static final int FAILED_VOLUME_CREATION_NO_RANKS_ASSIGNED_TO_EXTENT_POOL =
        -1101831071;

    /**
     * LV_VOLUME_SIZE_INVALID (-1101829735) and FAILED_LV_HARVEST (-1101823999) each stand alone,
     * with no other constant near either value.
     */
    public static final int LV_VOLUME_SIZE_INVALID =
        -1101829735;


    public static final int FAILED_LV_HARVEST =
            -1101823999;

    // LOGICAL SUBSYSTEM
    public static final int FAILED_LOGICAL_SUBSYSTEM_CREATE_LOCAL_OFFLINE =
            -1101787135;
    /**
     * Logical subsystem create and delete have local-offline codes at -1101787135 and -1101787134,
     * and the triton bitmap query has its own at -1101787133;
     * FAILED_LOGICAL_SUBSYSTEM_COMMAND_RM_SINGLE follows at -1101783041.
     */
    public static final int FAILED_LOGICAL_SUBSYSTEM_DELETE_LOCAL_OFFLINE =
            -1101787134;
    public static final int FAILED_QUERY_TRITON_BITMAP_LOCAL_OFFLINE =
            -1101787133;
    public static final int FAILED_LOGICAL_SUBSYSTEM_COMMAND_RM_SINGLE =
            -1101783041;
    public static final int FAILED_CHANGE_LOGICAL_SUBSYSTEM_STATE =
            -1101774847;
    public static final int FAILED_LSS_RESOURCE_ACTION_INVOKE_LOGICAL_SUBSYSTEM_STATE =
            -1101774846;
    public static final int FAILED_TRITON_QUERY_ACTION_LSS_NOT_CONFIGURED =
            -1101774845;
    public static final int FAILED_TRITON_QUERY_ACTION_MICROCODE_ERROR =
            -1101774844;
    /**
     * UNABLE_TO_DETERMINE_TRITON_LIC_KEY_INSTALLED and
     * UNABLE_TO_DETERMINE_EASY_TIER_LIC_KEY_INSTALLED (-1101774843, -1101774842) report an
     * undetermined license state, while TRITON_LIC_KEY_OFF_OR_NOT_INSTALLED and
     * EASY_TIER_LIC_KEY_OFF_OR_NOT_INSTALLED below (-1101766650, -1101766649) report it as off or
     * missing; the two kinds of answer are separate values.
     */
    public static final int UNABLE_TO_DETERMINE_TRITON_LIC_KEY_INSTALLED =
            -1101774843;
    public static final int UNABLE_TO_DETERMINE_EASY_TIER_LIC_KEY_INSTALLED =
            -1101774842;

    /**
     * The run from INCONSISTENT_SPECIFIED_DEVICETYPE (-1101769472) to
     * UNABLE_TO_IDENTIFY_LSS_RESOURCE_HANDLE (-1101769434) rises in source order;
     * FAILED_LSS_MODIFY_DUE_TO_DA_INTERNAL_ERROR, declared among the resource group codes,
     * continues it at -1101769433.
     */
    public static final int INCONSISTENT_SPECIFIED_DEVICETYPE =
            -1101769472;
    public static final int NONEXISTENT_LOGICAL_SUBSYSTEM =
            -1101769471;
    public static final int CANNOT_DELETE_NUMBER_CONFIGURED_DEVICES_RESOURCE =
            -1101769470;
    public static final int INCORRECT_LOGICAL_SUBSYSTEM_LENGTH =
            -1101769469;
    public static final int INCORRECT_LOGICAL_SUBSYSTEM_BASE =
            -1101769468;
    public static final int CANNOT_RECEATE_LOGICAL_SUBSYSTEM_RESOURCE =
            -1101769467;
    public static final int INCORRECT_DEVICETYPE_LENGTH =
            -1101769466;
    public static final int DEVICETYPE_NOT_CKD =
            -1101769465;
    public static final int INVALID_LSS_IDENTIFIER_LENGTH =
            -1101769464;
    public static final int INVALID_LSS_IDENTIFIER_FORMAT =
            -1101769463;
    public static final int LSS_IDENTIFIER_VALUE_ONLY_FOR_CKD =
            -1101769456;
    public static final int INVALID_CKDBASECUTYPE_VALUE =
            -1101769455;
    public static final int LSS_CKDBASECUTYPE_VALUE_ONLY_FOR_CKD =
            -1101769454;
    public static final int CANNOT_SET_CCSESSIONTIMEOUT_VALUE =
            -1101769453;
    public static final int CANNOT_SET_XRCSESSIONTIMEOUT_VALUE =
            -1101769452;
    public static final int CANNOT_SET_CRITICALMODEENABLED_VALUE =
            -1101769451;
    public static final int CANNOT_SET_EXTENDEDLONGBUSYENABLED_VALUE =
            -1101769450;
    public static final int CANNOT_SET_EXTENDEDLONGBUSYTIME_VALUE =
            -1101769449;
    public static final int UNABLE_TO_CREATE_LSS_RESOURCE =
            -1101769448;
    public static final int UNABLE_TO_DELETE_LSS_RESOURCE =
            -1101769447;
    public static final int UNABLE_TO_MODIFY_LSS_RESOURCE =
            -1101769440;
    public static final int UNABLE_TO_OBTAIN_LSS_RESOURCE_INFO =
            -1101769439;
    public static final int FAILED_REQUESTED_LSS_CLASS_ACTION =
            -1101769438;
    public static final int FAILED_REQUESTED_LSS_RESOURCE_ACTION =
            -1101769437;
    /**
     * A zero identifier and an identifier already in use are separate rejections, -1101769436 and
     * -1101769435, both distinct from the length and format checks at -1101769464 and -1101769463.
     */
    public static final int LSS_IDENTIFIER_SHOULD_BE_NON_ZERO =
            -1101769436;
    public static final int LSS_IDENTIFIER_ALREADY_USED =
            -1101769435;
    public static final int UNABLE_TO_IDENTIFY_LSS_RESOURCE_HANDLE =
            -1101769434;

    /**
     * FAILED_LSS_DOWNLOAD_FORCE (-1101766655) is followed by the LSS resource group codes
     * -1101766654 and -1101766653, declared much further down, and then by the switch and license
     * codes from -1101766652 to -1101766648.
     */
    public static final int FAILED_LSS_DOWNLOAD_FORCE =
            -1101766655;

    public static final int TRITON_CONTROL_SWITCH_OFF    = -1101766652;
    public static final int EASY_TIER_CONTROL_SWITCH_OFF    = -1101766651;
    public static final int TRITON_LIC_KEY_OFF_OR_NOT_INSTALLED    = -1101766650;
    public static final int EASY_TIER_LIC_KEY_OFF_OR_NOT_INSTALLED    = -1101766649;
    public static final int NO_TRITON_VOL_EASY_TIER_AUTOMODE_DISABLED    = -1101766648;

    /**
     * FAILED_LSS_DOWNLOAD (-1101758463) is a different value from FAILED_LSS_DOWNLOAD_FORCE;
     * volume group, host port and extent each have their own download codes as well.
     */
    public static final int FAILED_LSS_DOWNLOAD =
            -1101758463;
    public static final int FAILED_LSS_HARVEST =
            -1101758462;

    // HW Mgmt Console lock
    public static final int LOCK_STILL_HELD_BY_OTHER_HMC = -1101723904;
    /**
     * Codes under the HMC lock heading are spread widely: -1101723904, -1101715712, -1101711616,
     * then -1101703424 to -1101703420; CANNOT_EXCEED_MAXIMUM_VOLUME_GROUP_COUNT and the four
     * FAILED_VG_SERVER_NOT_ONLINE codes after them belong to the -1101524991 to -1101524987 area.
     */
    public static final int NOT_GRANTED_DUE_TO_DA_PAIR_STILL_CONFIGURING =
            -1101715712;

    public static final int FAILED_MODIFY_SERVICE_INTENT_RMC_ERROR = -1101711616;
    public static final int INVALID_PARAMETERS_IN_MODIFY_SERVICE_INTENT_REQUEST =
            -1101703424;
    public static final int INVALID_HMC_ID_FOUND = -1101703423;
    public static final int INGNORED_RESET_SERVICE_INTENT_NOT_CURRENTLY_SET =
            -1101703422;
    public static final int HMC_NOT_AUTHORIZED = -1101703421;
    public static final int FAILED_RESET_SERVICE_ATTEMPT = -1101703420;
    public static final int CANNOT_EXCEED_MAXIMUM_VOLUME_GROUP_COUNT =
            -1101524991;
    /**
     * The volume group server-online check has four values, -1101524990 to -1101524987, one for
     * each of the VG, VMAP, VMASK and QUERY suffixes.
     */
    public static final int FAILED_VG_SERVER_NOT_ONLINE_VG = -1101524990;
    public static final int FAILED_VG_SERVER_NOT_ONLINE_VMAP = -1101524989;
    public static final int FAILED_VG_SERVER_NOT_ONLINE_VMASK = -1101524988;
    public static final int FAILED_VG_SERVER_NOT_ONLINE_QUERY = -1101524987;
    // Volume Group Manager MASKED MODULE
    public static final int FAILED_VG_COMMAND_RM_SINGLE = -1101520897;

    /**
     * Volume group failures rise from FAILED_TO_GET_POINTER_TO_VERSION_UPDATE at -1101516799 to
     * FAILED_VOLUMEGROUP_QUERY_NO_METADATA at -1101516773, one value per line in source order with
     * no gaps.
     */
    public static final int FAILED_TO_GET_POINTER_TO_VERSION_UPDATE =
            -1101516799;
    public static final int FAILED_TO_RETRIEVE_REGISTRY_TABLE = -1101516798;
    public static final int FAILED_QUERY_VOLUME_GROUPS = -1101516797;
    public static final int FAILED_UPDATE_VOLUME_GROUP_CONFIGURATIONSTATE =
            -1101516796;
    public static final int FAILED_UPDATE_OBJECTS_DUE_TO_REGISTRY =
            -1101516795;
    public static final int FAILED_RETRIEVE_VOLUME_MAP_API_METADATA_ERROR =
            -1101516794;
    public static final int FAILED_RETRIEVE_VOLUME_MAP_NONEXISTENT_METADATA =
            -1101516793;
    public static final int FAILED_REPLACE_VOLUME_MAP_API_METADATA_ERROR =
            -1101516792;
    public static final int FAILED_REPLACE_VOLUME_MAP_API_ERROR = -1101516791;
    public static final int FAILED_REPLACE_VOLUME_MAP_NONEXISTENT_METADATA =
            -1101516790;
    public static final int FAILED_RETRIEVE_VOLUME_MASK_API_METADATA_ERROR =
            -1101516789;
    public static final int FAILED_RETRIEVE_VOLUME_MASK_NONEXISTENT_METADATA =
            -1101516788;
    public static final int FAILED_REPLACE_VOLUME_MASK_API_METADATA_ERROR =
            -1101516787;
    public static final int FAILED_REPLACE_VOLUME_MASK_API_ERROR = -1101516786;
    public static final int FAILED_REPLACE_VOLUMEM_MASK_NONEXISTENT_METADATA =
            -1101516785;
    /**
     * The volume group and SCSI host port sections each have their own startup codes:
     * FAILED_METADATA_VERIFICATION_AT_STARTUP and FAILED_RM_STARTUP_NOTIFY_FIRST_RANK_CREATED
     * here, FAILED_RM_STARTUP_VERIFICATION_OF_METADATA and
     * FAILED_NOTIFY_FIRST_RANK_CREATED_RM_STARTUP under the host port heading, four different
     * values.
     */
    public static final int FAILED_METADATA_VERIFICATION_AT_STARTUP =
            -1101516784;
    public static final int FAILED_RM_STARTUP_NOTIFY_FIRST_RANK_CREATED =
            -1101516783;

    public static final int FAILED_DEFINE_VOLUME_GROUP_API_METADATA_ERROR =
            -1101516782;
    public static final int FAILED_UNDEFINE_VOLUME_GROUP_API_METADATA_ERROR =
            -1101516781;
    /**
     * Pairs with near-identical names are distinct codes: FAILED_INVOKE_RANK_ACTION_DOESRANKEXIST
     * (-1101516780) versus FAILED_INVOKE_RANK_ACTION_DOES_RANK_EXIST (-1101451255), and
     * API_ERROR_CHECKING_METADATA (-1101516778) versus API_ERROR_CHECKING_FOR_METADATA
     * (-1101451253).
     */
    public static final int FAILED_INVOKE_RANK_ACTION_DOESRANKEXIST =
            -1101516780;
    public static final int FAILED_OPEN_SESSION_TO_VALIDATE_METADATA =
            -1101516779;
    public static final int API_ERROR_CHECKING_METADATA = -1101516778;
    public static final int API_ERROR_QUERYING_LOGICAL_VOLUME_TYPE =
            -1101516777;
    public static final int FAILED_OPEN_SESSION_TO_QUERY_VOLUME =
            -1101516776;
    public static final int FAILED_VOLUMEGROUP_COMMUNICATION_WITH_RM =
            -1101516775;
    public static final int FAILED_VOLUMEGROUP_DELETE_RESOURCE_HANDLE =
            -1101516774;
    public static final int FAILED_VOLUMEGROUP_QUERY_NO_METADATA =
            -1101516773;

    // RM INTERFACE OPERATIONS
    public static final int FAILED_MICROCODE_ADD_VOLUME_TO_VOLUMEGROUP =
            -1101512703;
    /**
     * Volume group microcode failures rise from -1101512703 to -1101512694;
     * UNSAFE_MODIFY_VOLUMEMAP and UNSAFE_MODIFY_VOLUMEMASK, declared near the end, take
     * -1101512692 and -1101512691, leaving -1101512693 unused.
     */
    public static final int FAILED_MICROCODE_REMOVE_VOLUME_FROM_VOLUMEGROUP =
            -1101512702;
    public static final int FAILED_MICROCODE_QUERY_VOLUMEGROUP_FOR_VOLUME =
            -1101512701;
    public static final int FAILED_MICROCODE_DOWNLOAD_VOLUMEGROUP_FROM_METADATA =
            -1101512700;
    public static final int FAILED_MICROCODE_RETRIEVE_VOLUME_MAP_FOR_VOLUME_GROUP =
            -1101512699;
    public static final int FAILED_MICROCODE_REPLACE_VOLUME_MAP_FOR_VOLUMEGROUP =
            -1101512698;
    public static final int FAILED_MICROCODE_RETRIEVE_VOLUME_MASK_FOR_VOLUMEGROUP =
            -1101512697;
    public static final int FAILED_MICROCODE_REPLACE_VOLUME_MASK_FOR_VOLUMEGROUP =
            -1101512696;
    public static final int FAILED_MICROCODE_DEFINE_VOLUMEGROUP = -1101512695;
    public static final int FAILED_MICROCODE_UNDEFINE_VOLUMEGROUP = -1101512694;

    /**
     * This opens the run from -1101504511 to -1101504489, rising one per line in source order; the
     * three FAILED_REMOVE codes at the end of the interface continue it at -1101504488 to
     * -1101504486.
     */
    public static final int FALIED_DEFINE_VOLUME_GROUP =
            -1101504511;

    public static final int FAILED_UNDEFINE_VOLUME_GROUP_STILL_ASSIGNED_TO_HOST_PORTS =
            -1101504510;
    public static final int FAILED_REPLACE_VOLUME_MASK = -1101504509;
    public static final int FAILED_UNDEFINE_VOLUMEGROUP_REQUIRED =
            -1101504508;
    public static final int FAILED_DEFINE_VOLUMEGROUP_INVALID_USERNAME =
            -1101504507;
    /**
     * A group that supports only maps or only masks rejects the other kind with a separate code
     * for each action: replacing a mask on a map group, retrieving or replacing a map on a mask
     * group, and retrieving a mask on a map group are four different values.
     */
    public static final int FAILED_REPLACE_VOLUME_MASK_GROUP_ONLY_SUPPORTS_MAPS =
            -1101504506;
    public static final int FAILED_QUERY_VOLUME_GROUPS_INVALID_VOLUME_NUMBER =
            -1101504505;
    public static final int FAILED_RETRIEVE_VOLUME_MAP_GROUP_ONLY_SUPPORTS_MASKS =
            -1101504504;
    public static final int FAILED_REPLACE_VOLUME_MAP_GROUP_ONLY_SUPPORTS_MASKS =
            -1101504503;
    public static final int FAILED_REPLACE_VOLUME_MAP = -1101504502;
    public static final int FAILED_RETRIEVE_VOLUME_MASK_GROUP_ONLY_SUPPORTS_MAPS =
            -1101504501;
    public static final int FAILED_MODIFY_RESERVED_VOLUME_GROUP =
            -1101504500;
    public static final int FAILED_VG_DOWNLOAD_FORCE = -1101504499;
    public static final int FAILED_VG_ADD_LOGICAL_VOLUME_INVALID_PARAMETER =
            -1101504498;
    public static final int FAILED_VG_REMOVE_LOGICAL_VOLUME_INVALID_PARAMETER =
            -1101504497;
    public static final int FAILED_VG_QUERY_INVALID_PARAMETER = -1101504496;
    public static final int FAILED_VG_MODIFY_INVALID_USERNAME = -1101504495;
    public static final int FAILED_VOLUME_MAP_REPLACE_INVALID_PARAMETER =
            -1101504494;
    public static final int FAILED_VG_VOLUME_MASK_REPLACE_INVALID_PARAMETER =
            -1101504493;
    public static final int FAILED_VG_VOLUME_MASK_REPLACE_CANNONT_MODIFY_VG_MASK =
            -1101504492;
    public static final int FAILED_VG_VOLUME_MAP_REPLACE_VOLUME_DOES_NOT_EXIST =
            -1101504491;
    public static final int FAILED_VG_VOLUME_MASK_REPLACE_VOLUME_DOES_NOT_EXIST =
            -1101504490;
    public static final int FAILED_VG_QUERY_VOLUME_DOES_NOT_EXIST =
            -1101504489;

    public static final int FAILED_STORAGE_AGENT_QUERY_VOLUMEGROUPS =
            -1101496319;
    /**
     * FAILED_UNDEFINE_VOLUMEGROUP (-1101496318) differs from FAILED_MICROCODE_UNDEFINE_VOLUMEGROUP
     * (-1101512694) and FAILED_UNDEFINE_VOLUMEGROUP_REQUIRED (-1101504508), so the similar names
     * each need their own handling.
     */
    public static final int FAILED_UNDEFINE_VOLUMEGROUP = -1101496318;
    public static final int FAILED_STORAGE_AGENT_REPLACE_VOLUME_MAP =
            -1101496317;
    public static final int FAILED_STORAGE_AGENT_REPLACE_VOLUME_MASK =
            -1101496316;
    public static final int FAILED_VG_DOWNLOAD_IML = -1101496315;
    public static final int ABORT_VG_DELETE_ERROR_DELETING_PREVIOUS_VG =
            -1101496314;

    public static final int FAILED_VG_VOLUME_MASK_REPLACE_IMPROPER_VOLUME_CONFIGURATION =
            -1101496313;
    public static final int FAILED_VG_VOLUME_MAP_REPLACE_IMPROPER_VOLUME_CONFIGURATION =
            -1101496312;
    public static final int FAILED_VG_QUERY_IMPROPER_VOLUME_CONFIGURATION =
            -1101496311;
    // SCSI HOST PORT (including SCSI volume group )
    public static final int MAXIMUM_SCSI_HOST_PORTS_EXISTS = -1101459455;
    /**
     * MAXIMUM_SCSI_HOST_PORTS_EXISTS and FAILED_SHP_SERVER_NOT_ONLINE_SHP take -1101459455 and
     * -1101459454, and FAILED_SHP_COMMAND_RM_SINGLE takes -1101455361.
     */
    public static final int FAILED_SHP_SERVER_NOT_ONLINE_SHP = -1101459454;
    public static final int FAILED_SHP_COMMAND_RM_SINGLE = -1101455361;

    public static final int FAILED_RM_STARTUP_VERIFICATION_OF_METADATA =
            -1101451263;
    public static final int FAILED_NOTIFY_FIRST_RANK_CREATED_RM_STARTUP =
            -1101451262;
    public static final int FAILED_DEFINE_SCSI_HOST_PORT_API_METADATA_ERROR =
            -1101451261;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_API_METADATA_ERROR =
            -1101451260;
    public static final int FAILED_RETRIEVE_ADDRESSDISCOVERY_FROM_REGISTRY =
            -1101451259;
    public static final int FAILED_RETRIEVE_LOGICALBLOCKSIZE_FROM_REGISTRY =
            -1101451258;
    public static final int FAILED_RETRIEVE_SCSI_VOLUMEGROUP_FROM_REGISTRY =
            -1101451257;
    public static final int FAILED_RETRIEVE_DATA_FROM_REGISTRY =
            -1101451256;
    public static final int FAILED_INVOKE_RANK_ACTION_DOES_RANK_EXIST =
            -1101451255;
    public static final int FAILED_OPEN_SESSION_TO_VERIFY_METADATA_EXISTENCE =
            -1101451254;
    public static final int API_ERROR_CHECKING_FOR_METADATA =
            -1101451253;
    public static final int FAILED_SCSI_HOST_PORT_COMMUNICATION_WITH_RM =
            -1101451252;
    public static final int FAILED_SCSI_HP_DELETE_INVALID_RESOURCE_HANDLE =
            -1101451251;

    // SCSI HOST PORT MICROCODE CALLS
    public static final int MICROCODE_ERROR_FAILED_MODIFY_SCSI_HOST_PORT =
            -1101447167;
    /**
     * Microcode failures for host ports take -1101447167 to -1101447164 for modify, define,
     * undefine and download in that order.
     */
    public static final int MICROCODE_ERROR_FAILED_DEFINE_SCSI_HOST_PORT =
            -1101447166;
    public static final int MICROCODE_ERROR_FAILED_UNDEFINE_SCSI_HOST_PORT =
            -1101447165;
    public static final int MICROCODE_ERROR_FAILED_DOWNLOAD_SCSI_HOST_PORT_INFO =
            -1101447164;

    /**
     * Host port validation codes rise from -1101438975 to -1101438928 in source order, skipping
     * -1101438944, -1101438943 and -1101438938 to -1101438931, none of which is used elsewhere.
     */
    public static final int FAILED_DEFINE_SCSI_HOST_PORT_INVALID_GROUP_IDENTIFIER =
            -1101438975;
    /**
     * Creating and defining a host port have their own WWPN-length codes, -1101438973 here and
     * -1101438965 for FAILED_DEFINE_SCSI_HOST_PORT_INVALID_WWPN_LENGTH; the logical block size has
     * two near-identical modify names with distinct values too, -1101438968 and -1101438958.
     */
    public static final int FAILED_CREATE_SCSI_HOST_PORT_INVALID_TYPE_LENGTH =
            -1101438974;
    public static final int FAILED_CREATE_SCSI_HOST_PORT_INVALID_WWPN_LENGTH =
            -1101438973;
    public static final int FAILED_DEFINE_SCSI_HOST_PORT_OVERRIDE_DEFAULT_PRIORITY =
            -1101438972;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_GROUP_IDENTIFIER =
            -1101438971;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_TOPOLOGY_IDENTIFIER =
            -1101438970;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_ADDRESS_DISCOVERY_VALUE =
            -1101438969;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_LOGICAL_BLOCK_SIZE =
            -1101438968;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_NONEXISTENT_GROUP =
            -1101438967;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_GROUP =
            -1101438966;
    public static final int FAILED_DEFINE_SCSI_HOST_PORT_INVALID_WWPN_LENGTH =
            -1101438965;
    public static final int FAILED_DEFINE_SCSI_HOST_PORT_INVALID_VALUE =
            -1101438964;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_PORTMASK_LENGTH =
            -1101438963;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVLID_VALUE =
            -1101438962;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_GROUP_TYPE =
            -1101438961;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_PROFILE_LENGTH =
            -1101438960;
    public static final int FAILED_DEFINE_SCSI_HOST_PORT_INVALID_PROFILE_LENGTH =
            -1101438959;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_LOGICALBLOCKSIZE =
            -1101438958;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_PRIORITY_VALUE =
            -1101438957;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_VOLUMEGROUP_TYPE_0 =
            -1101438956;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_INVALID_VOLUMEGROUP_TYPE_1 =
            -1101438955;
    public static final int FAILED_CREATE_SCSI_HOST_PORT_NON_UNIQUE_WWPN =
            -1101438954;
    public static final int FAILED_SHP_DOWNLOAD_FORCE =
            -1101438953;
    public static final int FAILED_SHP_CREATE_PORTPROFILE_UNSUPPORTED =
            -1101438952;
    public static final int FAILED_SHP_MODIFY_PORTPROFILE_UNSUPPORTED =
            -1101438951;
    public static final int FAILED_SHP_MODIFY_INVALID_USER_HOST_NAME =
            -1101438950;
    public static final int FAILED_SHP_MODIFY_INVALID_USER_HOST_DESCRIPTION =
            -1101438949;
    public static final int FAILED_SHP_CREATE_INVALID_USER_HOST_NAME =
            -1101438948;
    public static final int FAILED_SHP_CREATE_INVALID_USER_HOST_DESCRIPTION =
            -1101438947;
    public static final int FAILED_SHP_CREATE_INVALID_ATTRIBUTE_CHAR =
            -1101438946;
    public static final int FAILED_SHP_MODIFY_INVALID_ATTRIBUTE_CHAR =
            -1101438945;
    public static final int FAILED_SHP_CREATE_CONFLICTING_PORT_MASK =
            -1101438942;
    public static final int FAILED_SHP_MODIFY_CONFLICTING_PORT_MASK =
            -1101438941;
    public static final int FAILED_SHP_MODIFY_PORT_SPEED_LENGTH_INVALID =
            -1101438940;
    public static final int FAILED_SHP_MODIFY_PORT_SPEED_FORMAT_INVALID =
            -1101438939;
    public static final int FAILED_SHP_CREATE_HOST_TYPE_TOO_LONG =
            -1101438930;
    public static final int FAILED_SHP_CREATE_INVALID_LBS =
            -1101438929;
    public static final int FAILED_SHP_CREATE_INVALID_ADDR_DISCOVERY =
            -1101438928;
    /**
     * -1101430783 to -1101430778 cover undefine, modify, download, aborted delete and
     * FAILED_MTM_AND_SERIAL_UPDATE, rising in source order.
     */
    public static final int FAILED_UNDEFINE_SCSI_HOST_PORT_UNACCESSIBLE_ATTIRIBUTES =
            -1101430783;
    public static final int FAILED_UNDEFINE_SCSI_HOST_PORT_API_METADATA_ERROR =
            -1101430782;
    public static final int FAILED_MODIFY_SCSI_HOST_PORT_UNACCESSIBLE_VOLUMEGROUP_INFO =
            -1101430781;
    public static final int FAILED_SHP_DOWNLOAD_IML = -1101430780;
    public static final int ABORT_SHP_DELETE_PREVIOUS_SHP_DELETE_FAILED =
            -1101430779;

    public static final int FAILED_MTM_AND_SERIAL_UPDATE = -1101430778;

    // ware house
    public static final int FAILED_QUERY_IML_STATUS_MALLOC_PSD =
            -1101262848;
    /**
     * The two IML status codes, -1101262848 and -1101250560, stand alone; no other constant is
     * close to either.
     */
    public static final int FAILED_QUERY_IML_STATUS_MNTA_STATUS =
            -1101250560;

    /**
     * Host-level codes for creating, modifying and querying SCSI hosts rise from -1099689456 to
     * -1099689443; they lie above the enterprise codes at -1099689983 and below
     * FAILED_SESA_AV_CHECK_NOT_ENOUGH_EXTENTS at -1099689205.
     */
    public static final int FAILED_SHP_CREATE_QUERY_HOST_FAILURE =
            -1099689456;
    public static final int FAILED_SHP_MODIFY_QUERY_HOST_FAILURE =
            -1099689455;
    public static final int FAILED_SHP_MODIFY_HOST_CONFIG_MISMATCH =
            -1099689454;
    public static final int FAILED_SHP_MODIFY_UNKNOWN_HOST_ASSIGNMENT =
            -1099689453;
    public static final int FAILED_SHP_MODIFY_PORT_ASSIGNED_TO_HOST =
            -1099689452;
    /**
     * A name clash at creation (-1099689451) and at rename (-1099689443) are separate values, as
     * are the host query failures during port create, port modify and host modify.
     */
    public static final int FAILED_SCSI_HOST_CREATE_ALREADY_EXIST =
            -1099689451;
    public static final int FAILED_SCSI_HOST_CREATE_UNKNOWN_HOST_TYPE =
            -1099689450;
    public static final int FAILED_SCSI_HOST_MODIFY_QUERY_HOST_FAILURE =
            -1099689449;
    public static final int FAILED_SCSI_HOST_MODIFY_QUERY_INNER_PORTS_FAILURE =
            -1099689448;
    public static final int FAILED_QUERY_SCSI_HOST_NOT_EXIST =
            -1099689447;
    public static final int FAILED_QUERY_VOLGRP_ERROR =
            -1099689446;
    public static final int FAILED_ASSIGN_VOLUME_MAX_REACHED =
            -1099689445;
    public static final int FAILED_MODIFY_VOLUME_MAP_DUE_TO_MASK =
            -1099689444;
    public static final int FAILED_SCSI_HOST_RENAME_ALREADY_EXIST =
            -1099689443;
    /**
     * The two topology codes, -1103757293 and -1103757291, fit no nearby run; -1103757292 between
     * them is unused.
     */
    public static final int TOPOLOGY_SCSI_FCP_FICON_NOT_SUPPORTED =
            -1103757293;
    public static final int TOPOLOGY_CHANGE_FAILED_BY_INVALID_RESOURCE_STATE =
            -1103757291;

    // ENTERPRISE
    public static final int NON_UNIQUE_ENTERPRISE_NAME = -1099689983;
    /**
     * Enterprise codes take -1099689983 to -1099689975 and then -1099689968 to -1099689965, rising
     * in source order.
     */
    public static final int FAILED_DATABASE_CREATION = -1099689982;
    public static final int FAILED_ENTERPRISE_ADDITION = -1099689981;
    public static final int FAILED_OVERWRITE_DATABASE = -1099689980;
    public static final int ESS_UNAVAILABLE = -1099689979;
    public static final int NONEXISTANT_ENTERPRISE = -1099689978;
    public static final int CHANGES_PENDING = -1099689977;
    public static final int PARSE_ERROR = -1099689976;
    public static final int ENTERPRISE_NOT_OPEN = -1099689975;
    public static final int ENTERPRISE_ALREADY_EXISTS = -1099689968;
    public static final int UNABLE_TO_ADD_VOLUME = -1099689967;
    public static final int SCSI_HOST_PORT_ALREADY_EXISTS = -1099689966;
    public static final int INVALID_FILE_TYPE = -1099689965;
    public static final int FAILED_SESA_AV_CHECK_NOT_ENOUGH_EXTENTS =
            -1099689205;
    public static final int FAILED_QUERY_EXTENT_DESCRIPTOR_NO_CONFIGURATION =
            -1099689204;
    /**
     * The network port codes are split: -1098775808 and -1098775807 here, and
     * NETWORK_PORT_IDENTICAL_TWO_IPADDRESSES and NETWORK_PORT_INCONSISTENT_STATE at -1098775806
     * and -1098775805 under the feature license heading.
     */
    public static final int NETWORK_PORT_WRONG_VALUE_IPADDRESS = -1098775808;
    public static final int NETWORK_PORT_WRONG_VALUE_NETWORKMASK = -1098775807;
    public static final int INTERNAL_LOGICAL_CONFIG_ERROR = -1101004799;
    /**
     * Codes in this area are declared in three places: -1100939263 to -1100939255 here,
     * -1100939245 to -1100939230 a few lines on, and -1100939248 to -1100939216 after the feature
     * license codes. Together they fill -1100939263 to -1100939216 with some values skipped, so
     * all three places must be checked before a number is reused.
     */
    public static final int FAILED_ARRAY_CREATION_NOT_ON_SAME_LOOP =
            -1100939263;
    public static final int FAILED_LSS_CREATION_MICROCODE = -1100939262;
    public static final int FAILED_RANK_CREATION_FAILED_DDMS = -1100939261;
    public static final int FAILED_RANK_CREATION_LICENCE_VIOLATION =
            -1100939260;
    public static final int FAILED_LSS_CREATION_INVALID_ADDRESS_GROUP =
            -1100939259;
    public static final int FAILED_RANK_CREATION_USER_VOLUME_GROUP_EXISTS =
            -1100939258;
    public static final int FAILED_RANK_CREATION_RANK_NUMBER_BEYOND_MAX =
            -1100939257;
    public static final int FAILED_ARRAY_CREATION_TO_MANY_SPARES =
            -1100939256;
    public static final int DELETE_VOLUME_FAILED_VOLUME_DOES_NOT_EXIST =
            -1100939255;
    public static final int CALL_HOME_REQUIRES_CONTACT_INFO = -1101000702;
    public static final int INVALID_VOLUME_GROUP_ALIAS = -1100939245;
    public static final int INVALID_VOLUME_GROUP_NON_CONFIGURED_VOLUMES =
            -1100939244;
    public static final int INVALID_MIXED_FICON_ESCON_VOLUME_GROUP =
            -1100939243;
    public static final int FICON_ESCON_VG_WRONG_DATA_SHARING_BIT =
            -1100939242;
    public static final int INVALID_FICON_ESCON_VOLUME_GROUP_MAP =
            -1100939241;
    public static final int INVALID_SCSI_VOLUME_GROUP_MAP = -1100939240;
    public static final int INVALID_MIXED_SCSI_VOLUME_GROUP = -1100939239;
    public static final int SCSI_VG_WRONG_DATA_SHARING_BIT = -1100939232;
    public static final int INVALID_VOLUME_GROUP_MAP_SCSI_520 = -1100939231;
    public static final int FAILED_RANK_CREATION_DDMS_REPAIR = -1100939230;

    // FEATURE LICENSE
    public static final int FEATURE_INSTALL_DECRYPTION_FAILURE = -1098776576;
    /**
     * Feature install codes run from FEATURE_INSTALL_DECRYPTION_FAILURE (-1098776576) to
     * FEATURE_INSTALL_FOLLOWER_BIN_FILE_COPY_FAILURE (-1098776566), one step per line; the
     * FEATURE_ codes that follow move to a separate area starting at -1105395568.
     */
    public static final int FEATURE_INSTALL_BIN_FILE_CREATE_FAILURE =
            -1098776575;
    public static final int FEATURE_INSTALL_BIN_FILE_COPY_FAILURE =
            -1098776574;
    public static final int FEATURE_INSTALL_SM_VALIDATION_FAILURE =
            -1098776573;
    public static final int FEATURE_INSTALL_BIN_FILE_UPDATE_FAILURE =
            -1098776572;
    public static final int FEATURE_INSTALL_BIN_FILE_OPEN_FAILURE =
            -1098776571;
    public static final int FEATURE_INSTALL_BIN_FILE_FWRITE_FAILURE =
            -1098776570;
    public static final int FEATURE_INSTALL_BIN_FILE_ENCRYPTION_FAILURE =
            -1098776569;
    public static final int FEATURE_INSTALL_ACTIVATION_FAILURE = -1098776568;
    public static final int FEATURE_INSTALL_FOLLOWER_ACTIVATION_FAILURE =
            -1098776567;
    public static final int FEATURE_INSTALL_FOLLOWER_BIN_FILE_COPY_FAILURE =
            -1098776566;
    public static final int FEATURE_BUILD_KEY_FAILED = -1105395568;
    public static final int FEATURE_SEQUENCE_INVALID = -1105395567;
    public static final int FEATURE_CREATE_LIC_FILE_FAILED = -1105395566;
    public static final int FEATURE_DECRYPTING_LIC_FAILED = -1105395565;
    public static final int FEATURE_ENCTRYPTING_LIC_FAILED = -1105395564;
    public static final int FEATURE_LIC_VALIDATION_FAILED = -1105395563;
    public static final int FEATURE_INVALID_FEATURE_TYPE = -1105395562;
    public static final int FEATURE_ERROR_OPENING_LIC_FILE = -1105395561;
    public static final int FEATURE_ERROR_WRITING_LIC_FILE = -1105395560;
    /**
     * FEATURE_ERROR_DISABLING_LIC_IN_USE takes -1105395540 between -1105395560 and -1105395559,
     * and DISABLE_ENCRYPTION_LIC_FAILED_FUNCTION_IN_USE takes the adjacent -1105395539 at the end
     * of this block; the two similar names are separate codes, and -1105395549 to -1105395546 are
     * unused.
     */
    public static final int FEATURE_ERROR_DISABLING_LIC_IN_USE = -1105395540;
    public static final int FEATURE_FILE_VALIDATION_FAILED = -1105395559;
    public static final int FEATURE_ERROR_ACTIVATING_LIC = -1105395558;
    public static final int FEATURE_ERROR_DISPLAYING_LIC_INFO = -1105395557;
    public static final int FEATURE_ERROR_QUERYING_LIC_INFO = -1105395556;
    public static final int FEATURE_ERROR_GETTING_PRODUCT_INFO = -1105395555;
    public static final int FEATURE_INVALID_STORAGE_TYPE = -1105395554;
    public static final int FEATURE_INVALID_KEY_LENGTH = -1105395553;
    public static final int FEATURE_HARDCODED_KEY = -1105395552;
    public static final int FEATURE_MAX_LSS_FOR_CKD = -1105395551;
    public static final int FEATURE_NO_CAPACITY_CAN_BE_SPECIFIED = -1105395550;
    public static final int FEATURE_LIC_CAPACITY_TOO_SMALL = -1105395545;
    public static final int VERIFY_ADAPTER_CODE_LEVELS = -1105395544;
    public static final int FAILED_WHEN_CPSSDD_NOT_AVAILIBLE = -1105395543;
    public static final int FAILED_WHEN_CANNOT_OPEN_OS_DRIVER_FOR_IOCTAL =
            -1105395542;
    public static final int FAILED_WHEN_PASSING_INVALID_PARAMETER =
            -1105395541;
    public static final int DISABLE_ENCRYPTION_LIC_FAILED_FUNCTION_IN_USE =
            -1105395539;
    public static final int NETWORK_PORT_IDENTICAL_TWO_IPADDRESSES =
            -1098775806;
    public static final int NETWORK_PORT_INCONSISTENT_STATE = -1098775805;
    public static final int INTERNAL_ERROR_FOLLOWER_RUNS_CONFIG = -1100939248;
    public static final int FAILED_RANK_CREATION_DDMS_FORMAT = -1100939247;
    public static final int LOGICAL_CONFIGURATION_BLOCKED_WHILE_HARVEST =
            -1100939246;
    public static final int FAILED_ARRAY_CREATION_ARRAY_SITE_ASSIGN_RC__SOME_DDMS_MISSING =
            -1100939229;
    public static final int RANK_DELETE_FAIL_SHP_EXIST = -1100939228;
    public static final int ADD_VOLUME_FAILED_HOST_AGENT_FAILED = -1100939227;
    public static final int ADD_VOLUME_FAILED_HOST_AGENT_AND_ROLLBACK_FAILED =
            -1100939226;
    public static final int REPAIR_RANK_FAILED_DDMS_NOTEXIST_IN_PDM =
            -1100939225;
    public static final int REPAIR_RANK_FAILED_ARRAY_NOTEXIST_IN_PDM =
            -1100939216;
    /**
     * These seven codes run from -1101000701 to -1101000695 and share their area with
     * CALL_HOME_REQUIRES_CONTACT_INFO and ARRAY_FAILED_CREATE_UP_TO_TWO_ARRAYSITE_ALLOWED.
     */
    public static final int UNKNOWN_DEVICE_TYPE = -1101000701;
    public static final int UNSUPPORTED_VOLUME_DATA_TYPE = -1101000700;
    public static final int UNKNOWN_VOLUME_TYPE = -1101000699;
    public static final int UNKNOWN_VOLUME_GROUP_TYPE = -1101000698;
    public static final int INVALID_EMAIL_ADDRESSES = -1101000697;
    public static final int INVALID_CONTACT_EMAIL_ADDRESS = -1101000696;
    public static final int INVALID_LOCAL_CHARSET_STRING = -1101000695;

    // FB HARD EXTENTS
    public static final int FB_HARD_EXT_LIC_DISABLE_TO_SET_EXTENTS =
            -1098973182;
    /**
     * FB hard extent codes rise from -1098973182 to -1098973143 in source order, skipping
     * -1098973177 to -1098973169 and -1098973164 to -1098973153, which no other constant uses.
     */
    public static final int FB_HARD_EXT_SFI_NOT_STORE_INTERNAL_ERR =
            -1098973181;
    public static final int FB_HARD_EXT_LUN_NOT_512B_SECTOR = -1098973180;
    public static final int FB_HARD_EXT_LUN_UNCFG_OR_NOT_GOOD = -1098973179;
    public static final int FB_HARD_EXT_LUN_OFFLINE = -1098973178;
    public static final int FB_HARD_EXT_FORMAT_NOT_SUPPORT = -1098973168;
    public static final int FB_HARD_EXT_LEN_NOT_SUPPORT = -1098973167;
    public static final int FB_HARD_EXT_NUM_NOT_SUPPORT = -1098973166;
    public static final int FB_HARD_EXT_DATA_LEN_SUPPLIED_ERR = -1098973165;
    public static final int FB_HARD_EXT_WITH_NON_HEX_DIGIT = -1098973152;
    public static final int FB_HARD_EXT_NOT_IN_ORDER_LBA = -1098973151;
    public static final int FB_HARD_EXT_SIZE_LESS_THAN_128_LBA = -1098973150;
    public static final int FB_HARD_EXT_OVERLAPPING_LBA = -1098973149;
    public static final int FB_HARD_EXT_RANGE_NOT_EXIST_ON_VOL = -1098973148;
    public static final int FB_HARD_EXT_PROPRIETARY_INFO_INVALID = -1098973147;
    public static final int FB_HARD_EXT_RESERVED_UNSUPPORTED_SET = -1098973146;
    public static final int FB_HARD_EXT_SPECIFICATION_LOST_SET = -1098973145;
    public static final int FB_HARD_EXT_VALIDATE_WRITE_NOT_SET = -1098973144;
    public static final int FB_HARD_EXT_VALIDATE_READ_SET = -1098973143;

    // AUXILIARY VOLUME
    public static final int FAILED_AUX_VOL_CREATE_SERVER_OFFLINE = -1101656063;
    /**
     * Aux volume codes spread over several areas: server-offline and modify near -1101656063,
     * lookups near -1101654017, create, delete and modify results near -1101643776, identification
     * near -1101639680, validation near -1101635584 and add, create and delete near -1101627392,
     * with repository codes much later continuing the -1101635557, -1101631488 and -1101627388
     * areas.
     */
    public static final int FAILED_AUX_VOL_DELETE_SERVER_OFFLINE = -1101656062;
    public static final int FAILED_AUX_VOL_MODIFY_NOT_DUAL_IML = -1101656031;
    /**
     * Expansion short of extents has a rejected form and a form that also failed to restore the
     * original size, two separate values; creation has the same split at -1101643731 and
     * -1101643730.
     */
    public static final int FAILED_AUX_VOL_EXPAND_REJECTED_NOT_ENOUGH_NONSSD_EXTENTS =
            -1101656030;
    public static final int FAILED_AUX_VOL_EXPAND_NOT_ENOUGH_NONSSD_EXTENTS_FAILED_RESTORE_ORIGINAL_SIZE =
            -1101656029;
    public static final int FAILED_AUX_VOL_EXPAND_REJECTED_RESERVED_AUX_VOL =
            -1101656028;
    /**
     * AUX_VOL_FAILURE_NO_ALT_SERVER (-1101654017) is one less than
     * QUERY_EXT_USAGE_VR_FAILED_DATA_STRUCTURE (-1101654016), declared much further down.
     */
    public static final int AUX_VOL_FAILURE_NO_ALT_SERVER = -1101654017;
    public static final int FAILED_AUX_VOL_CREATE_LIC_KEY_VIOLATION =
            -1101643776;
    public static final int FAILED_AUX_VOL_CREATE_DA_PRECONDITION_NOT_MET =
            -1101643775;
    public static final int FAILED_AUX_VOL_CREATE_DA_FAILURE = -1101643774;
    public static final int FAILED_AUX_VOL_CREATE_DA_QUERY_FAILURE =
            -1101643773;
    public static final int FAILED_AUX_VOL_DELETE_DA_FAILURE = -1101643772;
    public static final int FAILED_AUX_VOL_DELETE_DA_QUERY_FAILURE =
            -1101643771;
    public static final int FAILED_AUX_VOL_DELETE_LOGICAL_VOL_PRESENT =
            -1101643770;
    public static final int FAILED_AUX_VOL_MODIFY_USERNAME = -1101643769;
    public static final int FAILED_AUX_VOL_MODIFY_LOGICAL_TRACK_THRESHOLD =
            -1101643768;
    /**
     * The run from -1101643776 to -1101643768 above is continued further down by the query and
     * create codes at -1101643767 to -1101643763; the modify-retry and later codes here start
     * again at -1101643749.
     */
    public static final int RETRY_AUX_VOL_MODIFY_LATER = -1101643749;
    public static final int DA_CAP_NOT_EQUAL_REQ_AUX_VOL_MODIFY = -1101643746;
    public static final int AUX_VOL_CAPACTIY_OR_CAPACITY_ALLOC_NOT_AVAILABLE =
            -1101643745;
    public static final int DA_AUX_VOL_MODIFY_PRECHECK_FAILED = -1101643744;
    public static final int FAILED_AUX_VOL_MODIFY_RECONFIGURING_ERROR =
            -1101643742;
    public static final int AUX_VOL_MODIFY_REJECTED_OBJECT_STATE_IN_ERROR =
            -1101643741;
    public static final int AUX_VOL_MODIFY_REJECTED_RECONFIGURING =
            -1101643740;
    public static final int FAILED_AUX_VOL_MODFIFY_AND_NOT_ORIGINAL_SIZE =
            -1101643739;
    public static final int AUX_VOL_ABNORMAL_STATE = -1101643738;
    /**
     * A modify whose DA undo failed (-1101643737) and one whose undo succeeded (-1101643735) are
     * separate values, with -1101643736 unused between them.
     */
    public static final int FAILED_AUX_VOL_MODIFY_AND_DA_UNDO_FAILED =
            -1101643737;
    public static final int FAILED_AUX_VOL_MODIFY_AND_DA_UNDO_SUCCEEDED =
            -1101643735;
    public static final int FIRST_AUX_VOLUME_CREATE_PRECHECK_FAILED_INACTIVE_CLUSTER =
            -1101643733;
    public static final int FAILED_FIRST_AUX_VOLUME_CREATE_INACTIVE_CLUSTER =
            -1101643732;
    public static final int FAILED_AUX_VOL_CREATE_REJECTED_NOT_ENOUGH_NONSSD_EXTENTS =
            -1101643731;
    public static final int FAILED_AUX_VOL_CREATE_NOT_ENOUGH_NONSSD_EXTENTS =
            -1101643730;
    public static final int FAILED_CREATE_SE_STORAGE_ABNORMAL_RANK_STATE =
            -1101643729;
    /**
     * -1101639680 to -1101639676 cover max ranks, service intent on the pool and the identify,
     * change and invoke failures for aux volumes.
     */
    public static final int FAILED_AUX_VOL_CREATE_MAX_RANKS = -1101639680;
    public static final int AUX_VOL_FAILURE_SERVICE_INTENT_ON_EXTENT_POOL =
            -1101639679;
    public static final int UNABBLE_TO_IDENTIFY_AUX_VOL = -1101639678;
    public static final int UNABLE_TO_CHANGE_AUX_VOL_ATTR = -1101639677;
    public static final int UNABLE_TO_INVOKE_AUX_VOL_ACTION = -1101639676;
    public static final int INVALID_AUX_VOL_NUMBER_FORMAT = -1101635584;
    public static final int AUX_VOL_ALREADY_EXIST = -1101635583;
    public static final int INVALID_AUX_VOL_TYPE = -1101635582;
    public static final int AUX_VOL_USERNAME_TOO_LONG = -1101635581;
    public static final int FAILED_AUX_VOL_CREATE_EXTPOOL_DOESNT_EXIST =
            -1101635580;
    public static final int INVALID_EXTENT_POOL_RANK_GROUP_0 = -1101635579;
    public static final int INVALID_EXTENT_POOL_RANK_GROUP_1 = -1101635578;
    public static final int EXTPOOL_ALREADY_HAS_AUX_V0L = -1101635577;
    public static final int EXTPOOL_WITH_NO_REAL_CONFIG_RANKS = -1101635576;
    public static final int INVALID_STORAGE_ALLOC_METHOD = -1101635575;
    /**
     * Validation values here are not in source order: this line and the next three take
     * -1101635563, -1101635561, -1101635560 and -1101635559, and the threshold codes after them go
     * back to -1101635574. A new code needs a check of -1101635584 to -1101635548 plus the
     * repository codes at -1101635557 to -1101635555.
     */
    public static final int INVALID_MODIFY_TO_VIRTUAL_RANK = -1101635563;
    public static final int FAILED_AUX_VOL_MODIFY_RECONFIGURING_STATE =
            -1101635561;
    public static final int AUX_VOL_REQ_MODIFY_LESS_THAN_CURRENT = -1101635560;
    public static final int AUX_VOL_REQ_MODIFY_LESS_THAN_MINIMUM = -1101635559;
    public static final int INVAVLID_LOG_TRACK_THRESH_REPOSITORY = -1101635574;
    public static final int INVAVLID_LOG_TRACK_THRESH_VR = -1101635573;
    public static final int INVALID_AUX_VOL_NUMBER = -1101635572;
    public static final int INVALID_AUX_VOL_USERNAME = -1101635571;
    public static final int UNSUPPORTED_MODIFY_AUX_VOL_ACTION = -1101635570;
    public static final int INCOMPATIBLE_AUX_VOL_EXTPOOL = -1101635569;
    public static final int INVALID_THRESHOLD_MODIFY_AUX_VOL_REPOS =
            -1101635568;
    public static final int INVALID_THRESHOLD_MODIFY_AUX_VOL_VR = -1101635567;
    public static final int INVALID_REQ_CAPACITY_AUX_VOL_CREATE = -1101635566;
    public static final int REQ_CAPACITY_AUX_VOL_CREATE_BELOW_MIN =
            -1101635565;
    public static final int REQ_CAPACITY_AUX_VOL_CREATE_ABOVE_MAX =
            -1101635564;
    public static final int VALIDATE_AUX_VOLS_BAD_PARAMETERS = -1101635552;
    public static final int VALIDATE_AUX_VOLS_INSUFFICIENT_VIRCAP =
            -1101635551;
    public static final int INVALID_THRESHOLD_MODIFY_RAV_NOT_EXIST =
            -1101635550;
    public static final int CREATE_SE_FAILED_NOT_ENOUGH_EXTENTS = -1101635549;
    public static final int EXPAND_SE_FAILED_NOT_ENOUGH_EXTENTS = -1101635548;
    /**
     * ADD_AUX_VOL_FAILED to DELETE_VIRTUAL_RANK_FAILED take -1101627392 to -1101627389, and the
     * repository ARRAY_EXIST codes declared later continue at -1101627388 and -1101627387.
     */
    public static final int ADD_AUX_VOL_FAILED = -1101627392;
    public static final int CREATE_VIRTUAL_RANK_FAILED = -1101627391;
    public static final int ADD_VIRTUAL_RANKS_FAILED = -1101627390;
    public static final int DELETE_VIRTUAL_RANK_FAILED = -1101627389;
    public static final int QUERY_RANK_EXTENTS_AUXVOL_FAILED = -1101643767;
    public static final int QUERY_EXT_SUMMARY_AUXVOL_FAILED = -1101643766;
    public static final int FAILED_AUX_VOL_CREATE_NO_ENOUGH_EXTEXTS =
            -1101643765;
    public static final int FAILED_AUX_VOL_CREATE_RAS_MISMATCH_DA =
            -1101643764;
    public static final int FAILED_AUX_VOL_CREATE_CLEANING_UP_DIRTY_EXTENTS =
            -1101643763;
    /**
     * FAILED_AUX_VOL_MODIFY_NOT_ENOUGH_EXTENTS (-1101656042) belongs numerically with the
     * -1101656063 server-offline area, not with the query codes it is declared among.
     */
    public static final int FAILED_AUX_VOL_MODIFY_NOT_ENOUGH_EXTENTS =
            -1101656042;
    /**
     * Virtual rank query codes give extent usage and volume queries their own values for structure
     * or memory, null pointer, attribute and DA error failures, spread over -1101654016 to
     * -1101654012, -1101645824 and -1101645823, and -1101641728 and -1101641727.
     */
    public static final int QUERY_EXT_USAGE_VR_FAILED_DATA_STRUCTURE =
            -1101654016;
    public static final int QUERY_EXT_USAGE_VR_NULL_PTR = -1101654015;
    public static final int QUERY_VOL_VR_FAILED_ALLOC_MEMORY = -1101654014;
    public static final int QUERY_VOL_VR_FAILED_NULL_PTR = -1101654013;
    public static final int QUERY_VOL_VR_FAILED_ALLOC__BITMAP_MEMORY =
            -1101654012;
    public static final int QUERY_EXT_USAGE_VR_FAILED_GET_ATTRIB = -1101645824;
    public static final int QUERY_VOLUME_VR_FAILED_GET_ATTRIB = -1101645823;
    public static final int QUERY_EXT_USAGE_VR_FAILED_DA_ERRORCODE =
            -1101641728;
    public static final int QUERY_VOL_VR_FAILED_DA_ERRORCODE = -1101641727;
    /**
     * QUERY_CONFIG_ACTIONS_DA_ERRORCODE at -1101905099 is apart from the other
     * QUERY_CONFIG_ACTIONS codes, which take -1101896906 to -1101896894 with -1101896905 and
     * -1101896902 to -1101896897 unused.
     */
    public static final int QUERY_CONFIG_ACTIONS_DA_ERRORCODE = -1101905099;
    public static final int QUERY_CONFIG_ACTIONS_INPUT_SYNTAX_ERROR =
            -1101896906;
    public static final int QUERY_CONFIG_ACTIONS_REQ_REPCAP_SMALLER_THAN_EXISTING =
            -1101896904;
    public static final int QUERY_CONFIG_ACTIONS_REQ_REPCAP_NOT_VALID =
            -1101896903;
    public static final int QUERY_CONFIG_ACTIONS_REQ_VIRCAP_SMALLER_THAN_EXISTING =
            -1101896896;
    public static final int QUERY_CONFIG_ACTIONS_REQ_VIRCAP_NOT_VALID =
            -1101896895;
    public static final int QUERY_CONFIG_ACTIONS_INSUFFICIENT_EXTENTS_AVAILABLE =
            -1101896894;
    /**
     * The ESE repository codes take -1099688128 to -1099688123, just above the key server and
     * login message codes at -1099688138 to -1099688132; -1099688131 to -1099688129 are unused.
     */
    public static final int ESE_REPCAP_LARGER_THAN_POOL_TOTAL_REAL_CAP =
            -1099688128;
    public static final int ESE_REP_CREATE_FAILE_FOR_ALREADY_EXIST =
            -1099688127;
    public static final int ESE_REP_MODIFY_FAILE_FOR_NOT_EXIST = -1099688126;
    public static final int INSUFFICIENT_SPACE_FOR_ESE_REPCAP_INCREASE =
            -1099688125;
    public static final int CAN_NOT_DECREASE_ESE_REPCAP_BELOW_CAP_ALLOCATE =
            -1099688124;
    public static final int CAN_NOT_DECREASE_SEGLIMIT_BELOW_ESE_REPOSITORY =
            -1099688123;

    // ENCRYPTION GROUP
    public static final int ARRAY_FAILED_SN_IS_BLANK = -1102036736;
    /**
     * Array and rank each have a blank-serial code, ARRAY_FAILED_SN_IS_BLANK at -1102036736, one
     * less than FAILED_ARRAY_QUERY_SUBTASK, and RANK_FAILED_SN_IS_BLANK at -1101970909 in the rank
     * area.
     */
    public static final int ARRAY_FAILED_INVALID_ENCRYPT_VALUE = -1102024408;
    public static final int RANK_FAILED_SN_IS_BLANK = -1101970909;
    /**
     * The rank encryption group checks continue the run started by the rank data-state codes, from
     * -1101962652 onward, and are declared mixed with values from the -1101970920 and -1101983232
     * areas.
     */
    public static final int RANK_FAILED_ENCRYPTGRP_LESS_THAN_ZERO = -1101962652;
    public static final int ENCRYPTGRP_GREATER_THAN_MAXINUME_SUPPORTED =
            -1101962651;
    public static final int QUERY_ENCRYPTGRP_MAXIMUM_OR_STATES_FAILED =
            -1101970920;
    public static final int ENCRYPTGRP_FOR_RANK_NONZERO_NOT_CONFIGURED_ACCESSIBLE =
            -1101962650;
    public static final int ENCRYPTGRP_NONZERO_OR_NOT_SUPPORTED_BY_ARRAY =
            -1101962649;
    public static final int ENCRYPTGRP_NONZERO_BUT_UNENABLED_FOR_ARRAYSITES =
            -1101962632;
    public static final int FAILED_GET_ENCRYPT_INFORMATION_FROM_ARRAYSITES =
            -1101970919;
    public static final int ENCRYPTGRP_IS_ZERO_AND_ALREADY_CONFIGURED =
            -1101962648;
    public static final int ENCRYPTGRP_NOT_MATCH_THAT_OF_EXISTING_RANKS =
            -1101962647;
    public static final int UNABLE_QUERY_THE_EXISTING_RANKS = -1101970911;
    public static final int ENCRYPTGRP_NOT_MATCH_THAT_OF_SEGMENT_POOL =
            -1101962640;
    public static final int RANK_CREATE_UNABLE_QUERY_EXTPOOL = -1101970910;
    /**
     * CREATE_RANK_MACHINE_STATE_NOT_CORRECT and the next four codes take -1101983232 to
     * -1101983228 but are declared in the order -1101983230, -1101983232, -1101983231,
     * -1101983229, -1101983228.
     */
    public static final int CREATE_RANK_MACHINE_STATE_NOT_CORRECT =
            -1101983230;
    public static final int STORAGE_IMAGE_NOT_DUAL_LAPR_OPERATIONAL =
            -1101983232;
    public static final int ONE_OF_LAPRS_IS_RECOVERYING = -1101983231;
    public static final int ENCRYPT_CERTIFICATE_NOT_PRESENT = -1101983229;
    public static final int ENCRYPTGRP_BEING_DEGRADED = -1101983228;
    public static final int DEVICE_ADAPTER_RANK_CREATE_PRECHECK_FAILED =
            -1101970928;
    public static final int PARAMETERS_NOT_SUPPORTED_BY_STORAGE_IMAGE =
            -1101970927;
    public static final int FAILED_CREATE_RANK_MISSING_GLOBAL_DATA =
            -1101970926;
    public static final int LIC_FEATURE_OR_ACTIVATION_CODE_VIOLATION =
            -1101962639;
    public static final int EXTENTPOOL_RANK_OR_ENCRYPTGRP_EXCEEDED_LIMIT =
            -1101962635;
    public static final int REQUEST_INCOMPARE_WITH_CURRENT_CONFIGURATION =
            -1101962634;
    public static final int ENCRYPTGRP_KEY_LABEL_INVALID = -1101962633;
    /**
     * A secondary key label equal to the primary has one code at group creation (-1099688141) and
     * another at relabel (-1099688140); RELABEL_FAILED_UNABLE_TO_QUERY_EXISTING_LABELS follows at
     * -1099688139, next to the port configuration codes rather than the other encryption values.
     */
    public static final int ENCRYPTGRP_SECONDARY_KEY_LABEL_SAME_AS_PRIMARY =
            -1099688141;
    public static final int RELABEL_ENCRYPTGRP_SECONDARY_KEY_LABEL_SAME_AS_PRIMARY =
            -1099688140;
    public static final int RELABEL_FAILED_UNABLE_TO_QUERY_EXISTING_LABELS =
            -1099688139;
    public static final int RANK_CREATION_AND_CRYPTIOGRAPHIC_ERASE_FAILED =
            -1101970912;
    public static final int ENCRYPTGRP_FOR_RANK_AND_EXTPOOL_NOT_MATCH =
            -1101962637;
    public static final int ENCRYPTGRP_NONZERO_AND_STATE_NOT_ACCESSIBLE =
            -1101962636;
    /**
     * Extent pool encryption group checks have their own values apart from the rank ones: less
     * than zero -1101896920, greater than supported -1101896919, nonzero not configured
     * -1101896912, zero already configured -1101896911, not matching -1101896910, and the two
     * group-data failures at -1101905152 and -1101905151.
     */
    public static final int ENCRYPTGRP_FOR_EXTEPOOL_LESS_THAN_ZERO =
            -1101896920;
    public static final int ENCRYPTGRP_FOR_EXTPOOL_GREATER_THAN_SUPPORTED =
            -1101896919;
    public static final int MAXIUME_AND_STATES_OF_ENCRYPTGRP_NOT_OBTAINED =
            -1101905152;
    public static final int ENCRYPTGRP_FOR_EXTPOOL_NONZERO_NOT_CONFIGURED_ACCESSIBLE =
            -1101896912;
    public static final int ENCRYPTGRP_IS_ZERO_ALREADY_CONFIGURED_FOR_EXTPOOL =
            -1101896911;
    public static final int ENCRYPTGRP_FOR_EXTPOOL_NOT_MATCH_EXISTING =
            -1101896910;
    public static final int OBTAIN_ENCRYPTGRP_FROM_EXTPOOL_FAILED =
            -1101905151;

    // PORT CONFIGURATION
    public static final int INVALID_CONFIG_OPTION = -1099688160;
    /**
     * Port configuration codes rise from INVALID_CONFIG_OPTION at -1099688160 to
     * INVALID_TO_MODIFYPATHSTATUS_WHEN_PORT_DISABLED at -1099688142, skipping -1099688150 to
     * -1099688145, which no constant uses.
     */
    public static final int INVALID_OPTION_FOR_MODIFY = -1099688159;
    public static final int INVALID_PORTID_SPECIFIED = -1099688158;
    public static final int INVALID_PORTCONDITION_SPECIFIED = -1099688157;
    public static final int INVALID_INPUT_FOR_CONFIG_OPTION = -1099688156;
    public static final int INVALID_OPTION_FOR_DECONFIGURE = -1099688155;
    public static final int INVALID_TO_MODIFY_WHEN_PORT_UNCONFIGURED =
            -1099688154;
    public static final int INVALID_OPTION_FOR_MODIFYPATHSTATUS = -1099688153;
    public static final int INVALID_PATHSTATUS_SPECIFIED = -1099688152;
    public static final int INVALID_TO_MODIFYPATHSTATUS_WHEN_PORT_UNCONFIGURED =
            -1099688151;
    public static final int INVALID_TO_CONFIGURE_WHEN_PORT_CONFIGURED =
            -1099688144;
    /**
     * INVALID_TO_CONFIGURE_WHEN_SERVER_ID_CONFIGURED has the same value, -1099688144, as
     * INVALID_TO_CONFIGURE_WHEN_PORT_CONFIGURED just above; a result holding -1099688144 matches
     * both names, and the two cannot both be case labels in one switch.
     */
    public static final int INVALID_TO_CONFIGURE_WHEN_SERVER_ID_CONFIGURED =
            -1099688144;
    public static final int INVALID_TO_DECONFIGURE_WHEN_PORT_DECONFIGURED =
            -1099688143;
    public static final int INVALID_TO_MODIFYPATHSTATUS_WHEN_PORT_DISABLED =
            -1099688142;

    // EKM
    public static final int REASON_EKM_BAD_OEM_TYPE_OR_ASC_ASCQ_REQUEST =
            -1105859070;
    /**
     * The REASON_EKM codes are listed in rising order from -1105859070 to -1105858815 with wide
     * gaps and no neighbours in other sections.
     */
    public static final int REASON_EKM_UNEXPECTED_INTERNAL_PROGRAMMING_ERROR =
            -1105859057;
    public static final int REASON_EKM_UNEXPECTED_INTERNAL_ERROR = -1105859037;
    public static final int REASON_EKM_INVALID_DRIVE_CERTIFICATE = -1105859035;
    public static final int REASON_EKM_INVALID_SIGNATURE = -1105859031;
    public static final int REASON_EKM_NO_SIGNATURE_OR_SIGNATURE_UNVERIFIED =
            -1105859029;
    public static final int REASON_EKM_UNEXPECTED_DSK_COUNT_OR_PAYLOAD =
            -1105859028;
    public static final int REASON_EKM_INVLAID_MESSAGE_TYPE = -1105859027;
    public static final int REASON_EKM_INVLAID_SIGNATURE_TYPE = -1105859026;
    public static final int REASON_EKM_INVALID_SYMMETRIC_KEY_SET = -1105859023;
    public static final int REASON_EKM_EK_EEDK_FLAGS_CONFLICT_WITH_SUBPAGE =
            -1105858847;
    public static final int REASON_EKM_DRIVE_NOT_CONFIGURED_IN_DRIVETABLE =
            -1105858815;
    /**
     * FAILED_EG_RAS codes take -1106046958 to -1106046953; the relabel codes below continue the
     * same area from -1106046949, leaving -1106046952 to -1106046950 unused.
     */
    public static final int FAILED_EG_RAS_ESSSFI_CONFIG_PENDING = -1106046958;
    public static final int FAILED_EG_RAS_ESSSFI_CONFIG_COMMNAD_FAILED =
            -1106046957;
    public static final int FAILED_EG_RAS_ESSSFI_NO_EKM_PATH_ERR = -1106046956;
    public static final int FAILED_EG_RAS_KRM_COMMUNICATION_FAILURE =
            -1106046955;
    public static final int FAILED_EG_RAS_KEY_LABEL_EXCEED_MAXIMUM_LENGTH =
            -1106046954;
    public static final int FAILED_EG_RAS_INCORRECT_MACHINE_STATE = -1106046953;
    /**
     * These two take -1101970908 and -1101970907, in a run declared across four headings:
     * RANK_FAILED_SN_IS_BLANK at -1101970909, the two EXTENTPOOLS INDETERMINABLE codes at
     * -1101970906 and -1101970905, and FAILED_RANK_DELETION_RAS_NOT_IMLED and its neighbour at
     * -1101970904 and -1101970903.
     */
    public static final int FAILED_RANK_CREATION_INITIATE_SPARE_ENROLL_OR_UNENROLL_FAILED =
            -1101970908;
    public static final int FAILED_RANK_QUERY_ESSRANK_EG_CLASS_ACTION_FAILED =
            -1101970907;
    public static final int FAILED_INITIATE_RAID6_ARRAY_CREATE_AS_UNSUPPORTED_PARAMETER =
            -1102028542;
    public static final int FAILED_INITIATE_RAID5_ARRAY_CREATE_AS_UNSUPPORTED_PARAMETER =
            -1102028541;
    public static final int FAILED_CREATE_ARRAY_NEARLINE_DDMS_CAN_ONLY_BE_USED_WITH_RAID6 =
            -1102028539;
    public static final int FAILED_CREATE_ARRAY_AS_NULL_ODM_INTERNAL_ERROR =
            -1102024406;
    public static final int FAILED_CREATE_ARRAY_AS_INTERNAL_ERROR = -1102024405;
    /**
     * Repository create and expand have precheck codes at -1101635557 to -1101635555 and null-ODM
     * and internal-error codes at -1101631488 to -1101631485, listed create first and then expand.
     */
    public static final int FAILED_INITIATE_REPOSITORY_CREATE_AS_CONTROL_SWITCH_SETTINGS =
            -1101635557;
    public static final int FAILED_CREATE_REPOSITORY_AS_NULL_ODM_INTERNAL_ERROR =
            -1101631488;
    public static final int FAILED_CREATE_REPOSITORY_AS_INTERNAL_ERROR =
            -1101631487;
    public static final int FAILED_CREATE_REPOSITORY_AS_ARRAY_EXIST_ON_RANK =
            -1101627388;
    /**
     * Assign and create codes fill -1101962624 to -1101962617 from several places: -1101962624 and
     * -1101962623 here, -1101962622 for the group ID mismatch and -1101962620 for the missing
     * authorization license further down, and -1101962618 and -1101962617 for the input-count
     * codes; -1101962621 and -1101962619 are unused.
     */
    public static final int FAILED_INITIATE_RANK_ASSIGN_AS_REPOSITORY_EXIST_ON_EXTENTPOOL =
            -1101962624;
    public static final int FAILED_CREATE_RANK_AS_RANK_ASSGIN_SUBTASK_FAILED =
            -1101962623;
    public static final int FAILED_UNASSIGN_RANK_INPUT_NOT_ENOUGH = -1101962618;
    public static final int FAILED_RESERVE_RANK_INPUT_NOT_ENOUGH = -1101962617;
    public static final int FAILED_ASSIGN_RANK_AS_INTERNAL_ERROR = -1101959160;
    public static final int FAILED_ASSIGN_RANK_AS_NULL_ODM_INTERNAL_ERROR =
            -1101959159;
    public static final int FAILED_CREATE_RANK_AS_RANK_ASSIGN_SUBTASK_INTERNAL_ERROR =
            -1101959158;
    public static final int FAILED_CREATE_RANK_AS_RANK_ASSIGN_SUBTASK_NULL_ODM_INTERNAL_ERRLR =
            -1101959157;
    public static final int FAILED_ASSIGN_RANK_AS_ARRAY_EXIST_ON_RANK =
            -1101955066;
    public static final int FAILED_ASSIGN_RANK_AS_PERMISSION_UNDETERMINABLE =
            -1101955065;
    public static final int FAILED_CREATE_RANK_AS_PERMISSION_UNDETERMINABLE =
            -1101955064;
    public static final int FAILED_INITIATE_REPOSITORY_EXPAND_AS_NO_NORMAL_RANK =
            -1101635556;
    public static final int FAILED_EXPAND_REPOSITORY_AS_RANK_WITH_SATA_DRIVE_EXIST_ON_EXTENTPOOL =
            -1101635555;
    public static final int FAILED_EXPAND_REPOSITORY_AS_NULL_ODM_INTERNAL_ERROR =
            -1101631486;
    public static final int FAILED_EXPAND_REPOSITORY_AS_INTERNAL_ERROR =
            -1101631485;
    public static final int FAILED_EXPAND_REPOSITORY_AS_ARRAY_EXIST_ON_EXTENTPOOL =
            -1101627387;
    public static final int FAILED_CREATE_RANK_AS_ENCRYPTION_GROUP_ID_NOT_MATCH_EXTENTPOOLS =
            -1101962622;
    public static final int FAILED_CREATE_RANK_AS_EXTENTPOOLS_INFORMATION_INDETERMINABLE =
            -1101970906;
    public static final int FAILED_CREATE_RANK_AS_EXTENTPOOLS_ENCRYPTION_GROUP_ID_INDETERMINABLE =
            -1101970905;
    /**
     * FAILED_CREATE_DUPLICATED_KEY_MANAGEMENT_SERVER_IN_ONE_PLEX (-1099632615) stands alone with
     * no other constant near it.
     */
    public static final int FAILED_CREATE_DUPLICATED_KEY_MANAGEMENT_SERVER_IN_ONE_PLEX =
            -1099632615;
    /**
     * Encrypted rank and encrypted extent pool creation each report an authorization license that
     * was undetermined or not installed, four distinct values: -1101970895 and -1101962620 for
     * ranks, -1101905150 and -1101896893 for extent pools.
     */
    public static final int FAILED_CREATE_ENCRYPTED_RANK_ENCRYPTION_AUTHORIZATION_LIC_UNDETERMINED =
            -1101970895;
    public static final int FAILED_CREATE_ENCRYPTED_RANK_ENCRYPTION_AUTHORIZATION_LIC_NOT_INSTALLED =
            -1101962620;
    public static final int FAILED_CREATE_ENCRYPTED_EXT_POOL_ENCRYPTION_AUTHORIZATION_LIC_UNDETERMINED =
            -1101905150;
    public static final int FAILED_CREATE_ENCRYPTED_EXT_POOL_ENCRYPTION_AUTHORIZATION_LIC_NOT_INSTALLED =
            -1101896893;


    // [MP]

    public static final int MP_FAILED_DELETE_VIRTUAL_RANK_AUXILIARY_VOLUME_LOCAL_SERVER_OFFLINE=
                           -1101917322;
    /**
     * The MP codes cover several areas: -1101917322 to -1101917320 for offline, concurrent code
     * load and IML cases, -1101909127 for the registry, -1101905024 to -1101905017 for virtual
     * rank operations, -1101896891 to -1101896811 for rejections and retries, and -1101889534 to
     * -1101889532 for undetermined capacity.
     */
    public static final int MP_FAILED_DEPOPULATE_VIRTUAL_RANK_CONCURRENT_CODE_LOAD=
                           -1101917321;
    public static final int MP_FAILED_OBTAIN_DATA_FROM_INTERNAL_REGISTRY=
                           -1101909127;
    public static final int MP_FAILED_QUERY_VIRTUAL_RANK_EXTENT_USAGE=
                           -1101905024;
    public static final int MP_FAILED_DETECT_INVALID_VIRTUAL_RANK_AUXILIARY_VOLUME_TYPE=
                           -1101905023;
    public static final int MP_FAILED_EXPAND_VIRTUAL_RANK_AUXILIARY_VOLUME_CAPACITY=
                           -1101905022;
    public static final int MP_FAILED_DELETE_VIRTUAL_RANK_AUXILIARY_VOLUME=
                           -1101905021;
    public static final int MP_FAILED_CHANGE_VIRTUAL_RANK_TO_RESERVED=
                           -1101905020;
    public static final int MP_FAILED_DEPOPULATE_VIRTUAL_RANK_DA_ERROR=
                           -1101905019;
    public static final int MP_FAILED_NOT_FOUND_VALID_VIRTUAL_RANK_TO_EXPAND=
                           -1101905018;
    public static final int MP_FAILED_NOT_FOUND_VALID_VIRTUAL_RANK_TO_CONTAIN_REMAIN=
                           -1101905017;
    public static final int MP_REJECTED_INSUFFICIENT_CAPACITY_VIRTUAL_RANK_CONSOLIDATION=
                           -1101896842;
    public static final int MP_REJECTED_COMBINED_VIRTUAL_CAPACITY_TOO_LARGE=
                           -1101896841;
    public static final int MP_REJECTED_TOO_MANY_ONGOING_VIRTUAL_CAPACITY_CONSOLIDATION=
                           -1101896840;
    public static final int MP_FAILED_INVALID_VIRTUAL_RANK_STATE=
                           -1101896826;
    public static final int MP_FAILED_CONSOLIDATE_LIC_KEY_VIOLATION=
                           -1101896825;
    public static final int MP_FAILED_SEGMENT_POOL_MERGING=
                           -1101896824;
    public static final int MP_FAILED_MIGRATION_OCCURING_SAME_EXTENT_POOL=
                            -1101896823;
    public static final int MP_FAILED_VOLUME_EXPANSION_OCCURING_SAME_EXTENT_POOL=
                           -1101896822;
    public static final int MP_FAILED_INSUFFICIENT_EXTENTS_IN_OTHER_RANKS=
                           -1101896821;
    public static final int MP_FAILED_REAL_RANK_DEPOPULATING_SAME_EXTENT_POOL=
                           -1101896820;
    /**
     * The MP_RETRYING_FAILED_MERGE_REJECTED codes, -1101896819 to -1101896812, end with
     * UNKNOWN_ERROR at -1101896812; non-retry codes with similar reasons, such as
     * MP_REJECTED_COMBINED_VIRTUAL_CAPACITY_TOO_LARGE at -1101896841, are separate values.
     */
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_INVALID_POOL_STATE=
                           -1101896819;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_ANOTHER_VR_DEPOPULATING_SAME_POOL=
                           -1101896818;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_VOLUME_MIGRATING_INTO_SAME_POOL=
                           -1101896817;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_RANK_STATE_INVALID=
                           -1101896816;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_VR_INCORRECT_STATE=
                           -1101896815;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_COMBINED_VIRTUAL_CAPACITY_TOO_LARGE=
                           -1101896814;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_NO_ENOUGH_REAL_EXTENT=
                           -1101896813;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_UNKNOWN_ERROR=
                           -1101896812;
    public static final int MP_REJECTED_AUX_VOLUME_INCORRECT_STATE=
                           -1101896811;
    public static final int MP_REJECTED_UNABLE_TO_DETERMINE_VIRTUAL_CAPACITY_VALIDITY=
                           -1101889534;
    public static final int MP_FAILED_UNABLE_TO_DETERMINE_VIRTUAL_CAPACITY_REQUIRE_CONSOLIDATION=
                           -1101889533;
    public static final int MP_RETRYING_FAILED_MERGE_REJECTED_UNABLE_TO_DETERMINE_REAL_EXTENT_ENOUGH=
                           -1101889532;
    public static final int MP_FAILED_DEPOPULATE_VIRTUAL_RANK_LOCAL_LPAR_IMLING=
                           -1101917320;
    /**
     * The merge validation codes from MP_SRC_POOL_NOT_EXIST_OR_SRC_TRG_POOL_IS_THE_SAME
     * (-1101896891) to QUERY_REJECTED_REPOSITORY_EXPANSION_NOT_SUPPORTED (-1101896843) rise in
     * source order with jumps to -1101896879, -1101896864 and -1101896848, between -1101896893 and
     * the consolidation codes from -1101896842.
     */
    public static final int MP_SRC_POOL_NOT_EXIST_OR_SRC_TRG_POOL_IS_THE_SAME=
                           -1101896891;
    public static final int MP_EXT_POOL_TYPE_NOT_MATCH=
                           -1101896890;
    public static final int MP_RANK_GROUP_NOT_MATCH=
                           -1101896889;
    public static final int MP_BOTH_POOLS_HAVE_SESTG_REPOSITORIES=
                           -1101896888;
    public static final int MP_VOL_STATE_IN_SRC_POOL_ABNORMAL=
                           -1101896879;
    public static final int MP_ERR_CHECKING_INPUT_PARAM=
                           -1101896878;
    public static final int MP_ERR_UPDATING_CONFIG_STATE_FOR_VOLUME=
                           -1101896877;
    public static final int MP_ERR_UPDATING_CONFIG_STATE_FOR_EXT_POOL=
                           -1101896876;
    public static final int MP_MC_ERR_PRECHECKING_MERGE_POOL=
                           -1101896875;
    public static final int MP_MC_ERR_DURING_MERGE_POOL=
                            -1101896874;
    public static final int MP_INVALID_CONFIG_STATE_FOR_SRC_POOL=
                           -1101896873;
    public static final int MP_INVALID_CONFIG_STATE_FOR_TGT_POOL=
                           -1101896872;
    public static final int MP_REJECTED_SSD_RESTRICTION_CHECK_ERROR=
                           -1101896871;
    public static final int MP_REJECTED_POOL_WITH_SSD_AND_SESTG=
                           -1101896864;
    public static final int MP_REJECTED_BOTH_POOLS_HAVE_SESTG_VIRTUAL_SPACE=
                           -1101896863;
    public static final int MP_REJECTED_SOURC_POOL_INCORRECT_STATE=
                           -1101896848;
    public static final int MP_REJECTED_POOL_WITH_ONLY_SSD_AND_SESTG_ANOTHER_NON_SSD=
                           -1101896847;
    public static final int MP_REJECTED_TARGET_POOL_WITH_VOLUME_MIGRATING=
                           -1101896846;
    public static final int MP_REJECTED_TARGET_POOL_WITH_RANK_DEPOPULATING=
                           -1101896845;
    public static final int MP_SRC_AND_TGT_POOL_NOT_THE_SAME_ENCRYPTION_GROUP=
                           -1101896844;
    public static final int QUERY_REJECTED_REPOSITORY_EXPANSION_NOT_SUPPORTED=
                           -1101896843;
    /**
     * The DVR lines take -1101835181, -1101835179, -1101835178, -1101835175, -1101835177 and so
     * on, out of numeric order, so the next value cannot be inferred from any line; for instance
     * one above -1101835177 is -1101835176, which DVR_SET_EAM_AS_LEGACY_NOT_ALLOWED already holds.
     */
    public static final int DVR_TGT_POOL_NOT_EXIST=
                           -1101835181;
    public static final int DVR_RANK_GROUP_NOT_MATCH=
                           -1101835179;
    public static final int DVR_EXT_POOL_TYPE_NOT_MATCH=
                           -1101835178;
    public static final int DVR_ENCRYPTION_GROUP_NOT_MATCH=
                           -1101835175;
    public static final int DVR_INVALID_CONFIG_STATE_FOR_TGT_RANK=
                           -1101835177;
    public static final int DVR_MIGRATION_NOT_ALLOWED_FOR_ALIAS_VOLUME=
                           -1101835149;
    public static final int DVR_MIGRATION_NOT_ALLOWED_FOR_SESTG_VOLUME=
                           -1101835166;
    public static final int DVR_VOLUME_OFFLINE=
                           -1101835164;
    public static final int DVR_INVALID_DATA_STATE_FOR_VOLUME=
                           -1101835165;
    public static final int DVR_VOL_BEING_EXPANDED_OR_MIGRATED=
                           -1101835167;
    public static final int DVR_MIGRATION_NOT_ALLOWED_FOR_VOLUMES_UNDER_ANOTHER_MIGRATION=
                            -1101835182;
    public static final int DVR_EXPANSION_NOT_ALLOWED_FOR_VOLUMES_UNDER_MIGRATION=
                           -1101835163;
    public static final int DVR_SET_EAM_AS_LEGACY_NOT_ALLOWED=
                            -1101835176;
    public static final int DVR_INVALID_EAM=
                           -1101835168;
    /**
     * The three DVR_NOT_ENOUGH_FREE_EXTENTS_IN_TARGET codes and the three DVR_INTERNAL_DA_ERROR
     * codes differ only in their suffix number, yet their values (-1101835162, -1101835160,
     * -1101835152 and -1101835159, -1101835151, -1101835161) do not follow that number.
     */
    public static final int DVR_NOT_ENOUGH_FREE_EXTENTS_IN_TARGET_1=
                           -1101835162;
    public static final int DVR_NOT_ENOUGH_FREE_EXTENTS_IN_TARGET_2=
                           -1101835160;
    public static final int DVR_NOT_ENOUGH_FREE_EXTENTS_IN_TARGET_3=
                           -1101835152;
    public static final int DVR_INTERNAL_DA_ERROR1=
                            -1101835159;
    public static final int DVR_INTERNAL_DA_ERROR2=
                            -1101835151;
    public static final int DVR_INTERNAL_DA_ERROR3=
                            -1101835161;
    public static final int DVR_FAILED_QUERY_MIGRATION_PROCESS=
                            -1101835150;
    /**
     * Volume deletion prechecks for CS relationship, host-online state and volume group membership
     * take -1101835148 to -1101835146, inside the DVR area.
     */
    public static final int VOL_DELETE_PRECHECK_FAILED_CS_RELATIONSHIP=
                            -1101835148;
    public static final int VOL_DELETE_PRECHECK_FAILED_ONLINE_TO_HOST=
                            -1101835147;
    public static final int VOL_DELETE_PRECHECK_FAILED_IN_VOL_GRP=
                            -1101835146;
    public static final int DVR_REJECTED_VOL_IN_MIGRATION_PAUSED_STATE=
                            -1101835144;
    public static final int DVR_REJECTED_VOL_TO_NEITHER_SRC_NOR_TRG=
                            -1101835143;
    public static final int DVR_REJECTED_INVALID_VOL_STATE_FOR_MIGRATION=
                            -1101835136;
    public static final int DVR_REJECTED_VOL_EAM_IS_ROTATEVOL=
                            -1101835131;
    public static final int DVR_REJECTED_POOL_IS_MANAGED=
                            -1101835130;
    public static final int DVR_REJECTED_REMOTE_CEC_IMLING=
                            -1101835129;
    public static final int DVR_REJECTED_CCL_IN_PROGRESS=
                            -1101835128;
    public static final int DVR_REJECTED_CKD_ESE_VOLUME_NOT_SUPPORTED=
                            -1101835127;
    public static final int DVR_REJECTED_DEPOP_RANK_IN_EXTPOOL=
                            -1101835126;
    public static final int DVR_REJECTED_TARGET_POOL_NO_VIRTUAL_CAPACITY=
                            -1101835125;
    /**
     * The volume creation and expansion capacity codes (-1101835124, -1101835123) end the DVR
     * rejection run that starts at -1101835131; DVR_REJECTED_TARGET_POOL_NO_VIRTUAL_RANK then
     * jumps to -1101831027.
     */
    public static final int VOLUME_CREATION_FAILED_INVALID_CAPACITY=
                            -1101835124;
    public static final int VOLUME_EXPENSION_FAILED_INVALID_CAPACITY=
                            -1101835123;
    public static final int DVR_REJECTED_TARGET_POOL_NO_VIRTUAL_RANK=
                            -1101831027;


    // EKM physical path
    public static final int EG_RELABEL_FAILED_CANNOT_GET_INFO=
                            -1106046949;
    /**
     * Relabel codes rise from -1106046949 to -1106046924, skipping -1106046940, and share their
     * area with the FAILED_EG_RAS codes that end at -1106046953.
     */
    public static final int EG_RELABEL_FAILED_ENCRYPTION_NOT_SUPPORTED=
                            -1106046948;
    public static final int EG_RELABEL_FAILED_EG_ID_NOT_VALID=
                            -1106046947;
    public static final int EG_RELABEL_FAILED_LPARS_NOT_DUAL_LPAR_OPERATIONAL=
                            -1106046946;
    public static final int EG_RELABEL_FAILED_NOT_RUNNING_ON_LPAR0=
                            -1106046945;
    public static final int EG_RELABEL_FAILED_EG_STATE_NOT_ACCESSIBLE=
                            -1106046944;
    public static final int EG_RELABEL_FAILED_DRK_STATE_NOT_CONFIGURED_OR_DISABLED=
                            -1106046943;
    public static final int EG_RELABEL_FAILED_DRK_TASK_IN_PROGRESS=
                            -1106046942;
    public static final int EG_RELABEL_FAILED_RELABEL_IN_PROGRESS=
                            -1106046941;
    public static final int EG_RELABEL_FAILED_DA_RELABEL_PRECHECK_FAILED=
                            -1106046939;
    public static final int EG_RELABEL_FAILED_DA_RELABEL_FAILED=
                            -1106046938;
    public static final int EG_RELABEL_FAILED_RELABEL_DISABLED=
                            -1106046937;
    public static final int EG_RELABEL_FAILED_RELABEL_NOT_SUPPORTED_ON_BOTH_LPARS=
                            -1106046936;
    public static final int EG_RELABEL_FAILED_MISMATCHED_IPS=
                            -1106046935;
    public static final int EG_RELABEL_FAILED_CERTIFICATE_NOT_PRESENT=
                            -1106046934;
    public static final int EG_RELABEL_FAILED_DA_NOT_DUAL_LPAR_OPERATIONAL=
                            -1106046933;
    public static final int EG_RELABEL_FAILED_KEY_REPOSITORY_DEGRADED=
                            -1106046932;
    public static final int EG_RELABEL_FAILED_MACHINE_STATE_ERROR=
                            -1106046931;
    public static final int EG_RELABEL_FAILED_REQUEST_INCOMPATIBLE=
                            -1106046930;
    public static final int EG_RELABEL_FAILED_KEY_LABEL_MISMATCH=
                            -1106046929;
    public static final int EG_RELABEL_FAILED_NO_EKM_PATH=
                            -1106046928;
    public static final int EG_RELABEL_FAILED_EKM_FLOW_COMMUNICATION_ERROR=
                            -1106046927;
    public static final int EG_RELABEL_FAILED_LABEL_LENGTH_ERROR=
                            -1106046926;
    public static final int EG_RELABEL_FAILED_DA_DRK_STATE_NOT_APPROPRIATE=
                            -1106046925;
    public static final int EG_RELABEL_FAILED_WARMSTART_DURING_RELABEL=
                            -1106046924;

    // Control Switch query
    public static final int CTRL_SWITCH_NAME_OF_CONTROL_SWITCH_NOT_PROVIDED=
                            -1106038783;
    /**
     * Control switch queries have two sets of codes for the same checks: the CTRL_SWITCH set for a
     * missing name, an invalid name, missing information and a failed subtask at -1106038783 to
     * -1106038780, and the FAILED_QUERY_ESS_CTRL_SWITCH_SUBTASK set at -1106038779 to -1106038776,
     * which adds a switch that is detected but not yet supported.
     */
    public static final int CTRL_SWITCH_NAME_OF_CONTROL_SWITCH_IS_INVALID=
                            -1106038782;
    public static final int CTRL_SWITCH_UNABLE_TO_OBTAIN_CONTROL_SWITCH_INFO=
                            -1106038781;
    public static final int CTRL_SWITCH_SUBTASK_FAILED=
                            -1106038780;
    public static final int FAILED_QUERY_ESS_CTRL_SWITCH_SUBTASK_NOT_SPECIFY_SWITCH_NAME=
                            -1106038779;
    public static final int FAILED_QUERY_ESS_CTRL_SWITCH_SUBTASK_USING_INCORRECT_SWITCH_NAME=
                            -1106038778;
    public static final int FAILED_QUERY_ESS_CTRL_SWITCH_SUBTASK_UNABLE_TO_OBTAIN_SWITCH_INFORMATION=
                            -1106038777;
    public static final int FAILED_QUERY_ESS_CTRL_SWITCH_SUBTASK_DETECT_SWITCH_BUT_SUPPORT_NOT_READY=
                            -1106038776;
    /**
     * Switch update codes take -1106038773 to -1106038769; -1106038775 and -1106038774 are unused.
     */
    public static final int INVALID_CONTROL_SWITCH_VALUE =
                            -1106038773;
    public static final int FAILED_CHANGE_EAM_TO_MANAGED_IN_CONTROL_SWITCH_CHANGE_PROCESS=
                            -1106038772;
    public static final int FAILED_UPDATE_EAM_OF_EXISTING_VOLUME    =
                            -1106038771;
    public static final int FAILED_UPDATE_INVALID_CONTROL_SWITCH    =
                            -1106038770;
    public static final int CONTROL_SWITCH_CANNOT_SET   =
                            -1106038769;

    //RESOURCE GROUP
    public static final int FAILED_RESOURCE_GROUP_REQUEST_RESOURCE_MANAGER_ON_PEER_UNAVAILABLE =
            -1101193217;
    /**
     * Resource group codes sit in several bands: -1101197311 to -1101197309 for local server
     * state, -1101193217 for an unavailable peer, -1101189119 for a missing handle, -1101185023 to
     * -1101185013 for DA and update failures, -1101176831 to -1101176793 for validation and
     * -1101168639 for an internal delete rejection.
     */
    public static final int FAILED_CREATE_RESOURCE_GROUP_LOCAL_SERVER_OFFLINE =
            -1101197311;
    public static final int FAILED_CREATE_RESOURCE_GROUP_NOT_PASS_DA_PRECHECK =
            -1101185023;
    public static final int FAILED_CREATE_RESOURCE_GROUP_DA_FAILURE =
            -1101185018;
    public static final int FAILED_CREATE_RESOURCE_GROUP_MAX_GROUPS_REACHED =
            -1101176831;
    public static final int FAILED_CREATE_RESOURCE_GROUP_DEFAULT_GROUP_EXIST =
            -1101176830;
    public static final int FAILED_CREATE_RESOURCE_GROUP_INVALID_GROUP_NUMBER =
            -1101176829;
    public static final int FAILED_CREATE_RESOURCE_GROUP_ALREADY_EXIST =
            -1101176828;
    public static final int FAILED_CREATE_RESOURCE_GROUP_USERNAME_LENGTH_INVALID =
            -1101176827;
    public static final int FAILED_CREATE_RESOURCE_GROUP_LABEL_LENGTH_INVALID =
            -1101176826;
    public static final int FAILED_CREATE_RESOURCE_GROUP_LABEL_CONTAINS_INVALID_CHARACTERS =
            -1101176825;
    public static final int FAILED_CREATE_RESOURCE_GROUP_LABEL_DEFINED_AS_PUBLIC =
            -1101176824;
    public static final int FAILED_CREATE_RESOURCE_GROUP_LABEL_ALREADY_USED =
            -1101176823;
    public static final int FAILED_CREATE_RESOURCE_GROUP_COPY_SERVICES_GRS_LENGTH_INVALID =
            -1101176822;
    public static final int FAILED_CREATE_RESOURCE_GROUP_COPY_SERVICES_GRS_CONTAINS_INVALID_CHARACTERS =
            -1101176821;
    public static final int FAILED_CREATE_RESOURCE_GROUP_COPY_SERVICES_GRS_DEFINED_AS_PUBLIC =
            -1101176820;
    public static final int FAILED_CREATE_RESOURCE_GROUP_GM_SESSIONS_ALLOWED_NOT_64_HEX_CHARACTERS =
            -1101176819;
    public static final int FAILED_CREATE_RESOURCE_GROUP_GM_MASTERS_ALLOWED_NOT_64_HEX_CHARACTERS =
            -1101176811;
    public static final int FAILED_CREATE_RESOURCE_GROUP_RS_CONTROL_FLAGS2_LENGTH_INVALID =
            -1101176804;
    public static final int FAILED_CREATE_RESOURCE_GROUP_RS_CONTROL_FLAGS2_NOT_HEX_STRING =
            -1101176803;
    public static final int FAILED_CREATE_RESOURCE_GROUP_PASSTHROUGH_GRS_LENGTH_INVALID =
            -1101176800;
    public static final int FAILED_CREATE_RESOURCE_GROUP_PASSTHROUGH_GRS_CONTAINS_INVALID_CHARACTERS =
            -1101176799;

    /**
     * Create, modify and delete each have their own local-server code, -1101197311, -1101197309
     * and -1101197310, declared in that order, which is not value order.
     */
    public static final int FAILED_MODITY_RESOURCE_GROUP_LOCAL_SERVER_NOT_ONLINE =
            -1101197309;

    /**
     * Modify update failures share -1101185023 to -1101185013 with create and delete: -1101185023
     * and -1101185018 belong to create, -1101185015 to delete, the rest to modify attribute
     * updates, and -1101185014 is unused.
     */
    public static final int FAILED_MODIFY_RESOURCE_GROUP_UPDATE_GM_SESSIONS_ALLOWED_ATTRIBUTE =
            -1101185022;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_UPDATE_USERNAME_ATTRIBUTE =
            -1101185021;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_UPDATE_GM_MASTERS_ALLOWED_ATTRIBUTE =
            -1101185020;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_UPDATE_COPY_SERVICES_GRS_ATTRIBUTE =
            -1101185019;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_UPDATE_PASSTHROUGH_GRS_ATTRIBUTE =
            -1101185017;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_UPDATE_RS_CONTROL_FLAGS2_ATTRIBUTE =
            -1101185016;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_UPDATE_LABEL_ATTRIBUTE =
            -1101185013;

    /**
     * Modify validation codes are interleaved with create ones instead of following them: create
     * uses -1101176831 to -1101176819, -1101176811 and -1101176804 to -1101176799, modify uses
     * values such as -1101176814, -1101176810 and -1101176797, and the delete rejections take
     * -1101176818 to -1101176816.
     */
    public static final int FAILED_MODIFY_RESOURCE_GROUP_USERNAME_TOO_LONG =
            -1101176814;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_LABEL_LENGTH_INVALID =
            -1101176810;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_COPYSERVICES_GRS_LENGTH_INVALID =
            -1101176809;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_COPYSERVICES_GRS_CONTAINS_INVALID_CHARACTERS =
            -1101176808;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_GM_SESSIONS_ALLOWED_NOT_64_HEX_CHARACTERS =
            -1101176813;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_GM_MASTERS_ALLOWED_NOT_64_HEX_CHARACTERS =
            -1101176812;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_DEFAULT_GROUP_CANNOT_MODIFY =
            -1101176806;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_LABEL_CONTAINS_INVALID_CHARACTERS =
            -1101176805;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_RS_CONTROL_FLAGS2_LENGTH_INVALID =
            -1101176802;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_RS_CONTROL_FLAGS_NOT_HEX_STRING =
            -1101176801;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_PASSTHROUGH_GRS_LENGTH_INVALID =
            -1101176797;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_PASSTHROUGH_GRS_CONTAINS_INVALID_CHARACTERS =
            -1101176796;
    /**
     * The two CREATE_MODIFY codes serve both operations, for a session and a master session out of
     * range, at -1101176795 and -1101176798; the latter sits numerically between the create
     * passthrough codes and the modify codes.
     */
    public static final int FAILED_CREATE_MODIFY_RESOURCE_GROUP_GM_SESSION_OUT_OF_RANGE =
            -1101176795;
    public static final int FAILED_CREATE_MODIFY_RESOURCE_GROUP_GM_MASTER_SESSION_OUT_OF_RANGE =
            -1101176798;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_LABEL_DEFINED_AS_PUBLIC =
            -1101176794;
    public static final int FAILED_MODIFY_RESOURCE_GROUP_LABEL_ALREADY_USED =
            -1101176793;

    public static final int FAILED_DELETE_RESOURCE_GROUP_LOCAL_SERVER_NOT_ONLINE =
            -1101197310;
    public static final int FAILED_DELETE_RESOURCE_GROUP_NO_RESOURCE_HANDLE_FOUND =
            -1101189119;
    public static final int FAILED_DELETE_RESOURCE_GROUP_DA_FAILURE =
            -1101185015;
    public static final int FAILED_DELETE_RESOURCE_GROUP_DEFAULT_GROUP_CANNOT_DELETE =
            -1101176818;
    public static final int FAILED_DELETE_RESOURCE_GROUP_ASSIGNED_TO_AT_LEAST_ONE_VOLUME =
            -1101176817;
    public static final int FAILED_DELETE_RESOURCE_GROUP_ASSIGNED_TO_AT_LEAST_ONE_LSS =
            -1101176816;
    public static final int FAILED_DELETE_RESOURCE_GROUP_REJECTED_WITH_INTERNAL_ERROR =
            -1101168639;
            
    /**
     * The logical volume and LSS resource group checks take values from the volume and LSS areas
     * rather than the resource group bands: -1101831034 and -1101831033 for volume modify and
     * create, -1101766654 and -1101766653 for LSS create and modify.
     */
    public static final int FAILED_LV_CREATE_RESOURCE_GROUP_NOTEXIST_OR_CONFIG_STATE_NOT_NORMAL =
            -1101831033;
    public static final int FAILED_LV_CREATE_ERROR_FIGURING_OUT_HYBRID_OR_NOT =
            -1101831032;
    public static final int FAILED_LV_MIGRATE_ERROR_FIGURING_OUT_TARGET_HYBRID_OR_NOT =
            -1101831031;
    /**
     * -1101839225 to -1101839219 cover DA internal errors, the change of EAM to managed and its
     * supporting queries; FAILED_CHANGE_EAM_TO_MANAGED (-1101839224) differs from
     * FAILED_CHANGE_EAM_TO_MANAGED_IN_CONTROL_SWITCH_CHANGE_PROCESS (-1106038772).
     */
    public static final int FAILED_LV_MODIFY_DUE_TO_DA_INTERNAL_ERROR =
            -1101839225;
    public static final int FAILED_CHANGE_EAM_TO_MANAGED =
            -1101839224;
    public static final int FAILED_OBTAIN_DATA_FROM_RESOURCE_MANAGER_TABLES =
            -1101839223;
    public static final int FAILED_RETRIEVE_POOL_ID =
            -1101839222;
    public static final int FAILED_UPDATE_VOLUMES_TO_MANAGED =
            -1101839221;
    public static final int FAILED_DETERMINE_VOLUMES_MANAGED =
            -1101839220;
    public static final int FAILED_ALLOCATE_MEMORY_FOR_OUTPUT_DATA_STRUCTURE =
            -1101839219;
    public static final int FAILED_LV_MODIFY_RESOURCE_GROUP_NONEXIST_OR_CONFIG_STATE_NOT_NORMAL =
            -1101831034;
    public static final int FAILED_LSS_CREATE_RESOURCE_GROUP_NONEXIST_OR_CONFIG_STATE_NOT_NORMAL =
            -1101766654;
    public static final int FAILED_LSS_MODIFY_DUE_TO_DA_INTERNAL_ERROR =
            -1101769433;
    public static final int FAILED_LSS_MODIFY_RESOURCE_GROUP_NONEXIST_OR_CONFIG_STATE_NOT_NORMAL =
            -1101766653;
   //MULTIPLE ARRAY
    public static final int MARRAY_FAILED_TO_QUERY_MARRAY_AT_QUERYING_ARRAYSITE =
            -1101762560;
    /**
     * MARRAY codes rise from -1101762560 to -1101762515 in source order, skipping -1101762542 and
     * -1101762527, which are unused elsewhere.
     */
    public static final int MARRAY_FAILED_TO_QUERY_MARRAY_AT_QUERYING_ARRAY =
            -1101762559;
    public static final int MARRAY_FAILED_TO_QUERY_MARRAY_AT_QUERYING_RANK =
            -1101762558;
    public static final int MARRAY_FAILED_TO_QUERY_MARRAY_AT_QUERYING_DDM =
            -1101762557;
    public static final int MARRAY_INVALID_STATE =
            -1101762556;
    public static final int MARRAY_FAILED_TO_QUERY_RANK_EXTENT_USAGE =
            -1101762555;
    public static final int MARRAY_FAILED_TO_QUERY_RANK_VOLUME =
            -1101762554;
    public static final int MARRAY_NOT_EXISTS =
            -1101762553;
    public static final int MARRAY_FAILED_TO_RELEASE_RANK =
            -1101762552;
    public static final int MARRAY_FAILED_TO_RESERVE_RANK =
            -1101762551;
    public static final int MARRAY_FAILED_TO_MODIFY_EXTENTTYPE_INVALID_STATE =
            -1101762550;
    public static final int MARRAY_FAILED_TO_MODIFY_EXTENTTYPE_NO_ARRAY=
            -1101762549;
    public static final int MARRAY_FAILED_TO_MODIFY_EXTENTTYPE_FAILED_TO_CREATE_RANK =
            -1101762548;
    public static final int MARRAY_FAILED_TO_MODIFY_RAIDTYPE_EXISTING_ARRAY_DIFFERENT_TYPE =
            -1101762547;
    /**
     * Assign and reassign each have codes for a failed target pool query, a missing target pool,
     * an extent type mismatch and a multi-tier pool, eight distinct values: -1101762546,
     * -1101762545, -1101762532 and -1101762544 for assign, and -1101762520, -1101762519,
     * -1101762518 and -1101762543 for reassign.
     */
    public static final int MARRAY_FAILED_TO_ASSIGN_AT_QUERYING_TARGET_EXTENT_POOL =
            -1101762546;
    public static final int MARRAY_FAILED_TO_ASSIGN_TARGET_POOL_NOT_EXISTS =
            -1101762545;
    public static final int MARRAY_FAILED_TO_ASSIGN_WILL_CREATE_MULTITIERS_POOL =
            -1101762544;
    public static final int MARRAY_FAILED_TO_REASSIGN_WILL_CREATE_MULTITIERS_POOL =
            -1101762543;
    public static final int MARRAY_FAILED_TO_REBALANCE_AT_MODIFY_VOLUME =
            -1101762541;
    public static final int MARRAY_FAILED_TO_ASSIGN_ARRAY_EXISTS_WITH_DIFFERENT_RAIDTYPE =
            -1101762540;
    public static final int MARRAY_FAILED_TO_ASSIGN_RANK_EXISTS_WITH_DIFFERENT_EXTENTTYPE =
            -1101762539;
    public static final int MARRAY_FAILED_TO_ASSIGN_INVALID_RANK_STATE_AFTER_CREATION =
            -1101762538;
    public static final int MARRAY_FAILED_TO_ASSIGN_TIMEOUT_WAITING_FOR_RANK_TO_UNASSIGNED_STATE =
            -1101762537;
    public static final int MARRAY_FAILED_TO_ASSIGN_INVALID_STATE =
            -1101762536;
    public static final int MARRAY_FAILED_TO_ASSIGN_RANK_IN_ANOTHER_POOL_ALREADY =
            -1101762535;
    public static final int MARRAY_FAILED_TO_QUERYING_MARRAY =
            -1101762534;
    public static final int MARRAY_FAILED_TO_ASSIGN_INVALID_NUMBER_OF_TARGET_POOLS =
            -1101762533;
    public static final int MARRAY_FAILED_TO_ASSIGN_EXTENT_TYPE_NOT_MATCH =
            -1101762532;
    public static final int MARRAY_FAILED_TO_ASSIGN_EXTENT_POOL_NOT_BELONG_TO_DIFFERING_RANK_GROUP =
            -1101762531;
    public static final int MARRAY_ARRAY_EXISTS_WITH_NON_DEFAULT_RAIDTYPE =
             -1101762530;
    public static final int MARRAY_FAILED_QUERY_PREDICTED_SPARING =
            -1101762529;
    public static final int MARRAY_FAILED_QUERYING_PREDICTED_CAPACITY =
            -1101762528;
    public static final int MARRAY_FAILED_TO_ASSIGN_ARRAY_AT_CREATING_ARRAY =
            -1101762526;
    public static final int MARRAY_FAILED_TO_DELETE_EXISTING_ARRAY =
            -1101762525;
    public static final int MARRAY_FAILED_TO_ASSIGN_ARRAY_AT_RESERVING_ARRAY =
            -1101762524;
    public static final int MARRAY_FAILED_TO_ASSIGN_ARRAY_AT_RELEASING_ARRAY =
            -1101762523;
    public static final int MARRAY_FAILED_TO_ASSIGN_ARRAY_AT_ASSIGN_ARRAY =
            -1101762522;
    public static final int MARRAY_ARRAY_INVALID_CONFIG_STATE_FOR_PREDICT_ASSIGNMENT =
            -1101762521;
    public static final int MARRAY_FAILED_TO_REASSIGN_AT_QUERYING_TARGET_EXTENT_POOL =
            -1101762520;
    public static final int MARRAY_FAILED_TO_REASSIGN_TARGET_POOL_NOT_EXISTS =
            -1101762519;
    public static final int MARRAY_FAILED_TO_REASSIGN_EXTENT_TYPE_NOT_MATCH =
            -1101762518;
    public static final int MARRAY_FAILED_UNASSIGN_INVALID_CONFIG_STATE =
            -1101762517;
    public static final int MARRAY_FAILED_TO_UNASSIGN_AT_DELETING_RANK =
            -1101762516;
    public static final int MARRAY_FAILED_INCONSISTENT_EXTENT_TYPE =
            -1101762515;
    

    // EKM server issue
    public static final int FAILED_SET_EKMSERVER_KEYSTORE =
                              -1099688138;
    /**
     * Key server and login message codes take -1099688138 to -1099688132 in source order, directly
     * after RELABEL_FAILED_UNABLE_TO_QUERY_EXISTING_LABELS at -1099688139.
     */
    public static final int EKM_SERVER_IS_INACTIVE =
                              -1099688137;
    public static final int EKM_SERVER_PING_NETWORK_ERR =
                              -1099688136;
    public static final int EKM_SERVER_PING_SSL_ERROR_SRC =
                              -1099688135;

    /**
     * Setting the login message, querying it and rejecting its parameters have separate values,
     * -1099688134 to -1099688132.
     */
    public static final int FAILED_SET_LOGIN_PROMPT_MESSAGE =
                              -1099688134;
    public static final int FAILED_QUERY_LOGIN_ENABLED_MESSAGE  =
                              -1099688133;
    public static final int FAILED_SET_LOGIN_MESSAGE_REASON_OF_INVALID_PARA  =
                              -1099688132;

    //ESS volume groups details within volume group manager component
    public static final int UNSAFE_MODIFY_VOLUMEMAP =
                              -1101512692;
    public static final int UNSAFE_MODIFY_VOLUMEMASK =
                              -1101512691;

    /**
     * The three FAILED_REMOVE codes take -1101504488 to -1101504486, directly after
     * FAILED_VG_QUERY_VOLUME_DOES_NOT_EXIST at -1101504489, with separate values for reserved,
     * active and CS volumes.
     */
    public static final int FAILED_REMOVE_RESERVED_VOLUME_FROM_GROUP =
                              -1101504488;
    public static final int FAILED_REMOVE_ACTIVE_VOLUME_FROM_GROUP =
                              -1101504487;
    /**
     * This is the last constant, and the constants are not ordered by value; the accessors after
     * it supply the message variables and resource ID, which the int code alone does not carry.
     */
    public static final int FAILED_REMOVE_CS_VOLUME_FROM_GROUP =
                              -1101504486;


    /**Returns the string array for variable messages*/
    public String[] getMsgVariables();

    //Return the NI Resource Id for the NI component
    public NIResourceID getResourceID();
}
