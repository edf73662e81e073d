/*
 * Declares the result codes a FRU service effect operation can report, plus the index of the
 * service effect. Codes come in families: four component groups under 0xBE81, an array-state group
 * under 0xBE83, and serial-number and location-code checks under 0xBE60. Every value has its top
 * bit set, so each is a negative Java int; for example, 0xBE810000 equals -1098842112. Comparing
 * one with a long or unsigned value needs masking with 0xFFFFFFFFL.
 */
package com.ibm.storage.ess.ni.application.results;

/**
 * FRU Service Effect Result.
 *
 * This class represent the result from a FRU Service Effect operation.
 */
public interface NIFRUServiceEffectResult extends NIResult {
    /**
     * Resume-not-allowed codes. The low byte 0x00 to 0x07 picks the component in the order
     * ENCLOSURE, IRCCARD, FCIC, DDM, PSF, RDP, FDP, BATTERY, and the same offsets recur in the
     * three groups below.
     */
    public final static int SMRRC_SO_SRN_ENCLOSURE_RESUME_NOT_ALLOWED   = 0xBE810000;
    public final static int SMRRC_SO_SRN_IRCCARD_RESUME_NOT_ALLOWED     = 0xBE810001;
    public final static int SMRRC_SO_SRN_FCIC_RESUME_NOT_ALLOWED        = 0xBE810002;
    public final static int SMRRC_SO_SRN_DDM_RESUME_NOT_ALLOWED         = 0xBE810003;
    public final static int SMRRC_SO_SRN_PSF_RESUME_NOT_ALLOWED         = 0xBE810004;
    public final static int SMRRC_SO_SRN_RDP_RESUME_NOT_ALLOWED         = 0xBE810005;
    public final static int SMRRC_SO_SRN_FDP_RESUME_NOT_ALLOWED         = 0xBE810006;
    public final static int SMRRC_SO_SRN_BATTERY_RESUME_NOT_ALLOWED     = 0xBE810007;
    
    /**
     * Activation-failed codes use base 0xBE810010 plus the component offset; for example, DDM is
     * 0x10 + 3, giving 0xBE810013.
     */
    public final static int SMRRC_SO_SRN_ENCLOSURE_ACTIVATION_FAILED    = 0xBE810010;
    public final static int SMRRC_SO_SRN_IRCCARD_ACTIVATION_FAILED      = 0xBE810011;
    public final static int SMRRC_SO_SRN_FCIC_ACTIVATION_FAILED         = 0xBE810012;
    public final static int SMRRC_SO_SRN_DDM_ACTIVATION_FAILED          = 0xBE810013;
    public final static int SMRRC_SO_SRN_PSF_ACTIVATION_FAILED          = 0xBE810014;
    public final static int SMRRC_SO_SRN_RDP_ACTIVATION_FAILED          = 0xBE810015;
    public final static int SMRRC_SO_SRN_FDP_ACTIVATION_FAILED          = 0xBE810016;
    public final static int SMRRC_SO_SRN_BATTERY_ACTIVATION_FAILED      = 0xBE810017;
    
    /**
     * Prepare-for-service-not-allowed codes start at 0xBE810040; BATTERY at offset 7 gives
     * 0xBE810047.
     */
    public final static int SMRRC_SO_SRN_ENCLOSURE_PREPARE_FOR_SERVICE_NOT_ALLOWED    = 0xBE810040;
    public final static int SMRRC_SO_SRN_IRCCARD_PREPARE_FOR_SERVICE_NOT_ALLOWED      = 0xBE810041;
    public final static int SMRRC_SO_SRN_FCIC_PREPARE_FOR_SERVICE_NOT_ALLOWED         = 0xBE810042;
    public final static int SMRRC_SO_SRN_DDM_PREPARE_FOR_SERVICE_NOT_ALLOWED          = 0xBE810043;
    public final static int SMRRC_SO_SRN_PSF_PREPARE_FOR_SERVICE_NOT_ALLOWED          = 0xBE810044;
    public final static int SMRRC_SO_SRN_RDP_PREPARE_FOR_SERVICE_NOT_ALLOWED          = 0xBE810045;
    public final static int SMRRC_SO_SRN_FDP_PREPARE_FOR_SERVICE_NOT_ALLOWED          = 0xBE810046;
    public final static int SMRRC_SO_SRN_BATTERY_PREPARE_FOR_SERVICE_NOT_ALLOWED      = 0xBE810047;
    
    /**
     * Prepare-for-service-failed codes start at 0xBE810050, following the same offsets.
     */
    public final static int SMRRC_SO_SRN_ENCLOSURE_PREPARE_FOR_SERVICE_FAILED    = 0xBE810050;
    public final static int SMRRC_SO_SRN_IRCCARD_PREPARE_FOR_SERVICE_FAILED      = 0xBE810051;
    public final static int SMRRC_SO_SRN_FCIC_PREPARE_FOR_SERVICE_FAILED         = 0xBE810052;
    public final static int SMRRC_SO_SRN_DDM_PREPARE_FOR_SERVICE_FAILED          = 0xBE810053;
    public final static int SMRRC_SO_SRN_PSF_PREPARE_FOR_SERVICE_FAILED          = 0xBE810054;
    public final static int SMRRC_SO_SRN_FDP_PREPARE_FOR_SERVICE_FAILED          = 0xBE810056;
    public final static int SMRRC_SO_SRN_BATTERY_PREPARE_FOR_SERVICE_FAILED      = 0xBE810057;
    /**
     * Declared after BATTERY, but its value 0xBE810055 fills the offset-5 slot, so the group still
     * spans 0x50 to 0x57 without gaps.
     */
    public final static int SMRRC_SO_SRN_RDP_PREPARE_FOR_SERVICE_FAILED          = 0xBE810055;
    
    /**
     * Array-state codes run consecutively from 0xBE830200 to 0xBE830205 and carry no component
     * offset.
     */
    public final static int SMRCC_PHY_SRN__ARRAY_REBUILDING     = 0xBE830200;
    public final static int SMRCC_PHY_SRN__ARRAY_EXPOSED        = 0xBE830201;
    public final static int SMRCC_PHY_SRN__ARRAY_DEGRADED       = 0xBE830202;
    public final static int SMRCC_PHY_SRN__ARRAY_OFFLINE        = 0xBE830203;
    public final static int SMRCC_PHY_SRN__ARRAY_UNKNOWN        = 0xBE830204;
    public final static int SMRCC_PHY_SRN__ARRAY_GOOD_NO_MATCH_SPARE        = 0xBE830205;
    
    /**
     * Serial-number and location-code codes run consecutively from 0xBE601100 to 0xBE601102.
     */
    public final static int NULL_SERIAL_NUMBER         = 0xBE601100;

    public final static int INVALID_SERIAL_NUMBER         = 0xBE601101; // Invlaid serial number
    
    public final static int NULL_LOCATION_CODE         = 0xBE601102;
    
    /**
     * NIFRURepairResult redeclares this same method.
     */
    public int getServiceEffectIndex();
}
