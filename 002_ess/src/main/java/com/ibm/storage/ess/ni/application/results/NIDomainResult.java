/*
 * Declares integer result codes for HMC connectivity, tunnel and VPN outcomes on top of NIResult,
 * and adds no methods. The codes from 0xBE741501 to 0xBE741518 are not contiguous, so each one is
 * checked by exact value.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIDomainResult extends NIResult {

    public static final int HMC_NOT_CONFIGURED_AS_CALL_HOME_SERVER =
            0xBE741501;

    public static final int HMC_OUTBOUND_CONNECTIVITY_NOT_CONFIGURED_PROPERLY =
            0xBE741502;

    public static final int HMC_CANNOT_MAKE_SECURE_CONNECTION =
            0xBE741503;

    public static final int EXCEPTION_CAUGHT =
        0xBE741509;
    
    public static final int CUSTOMER_PANEL_INVALID = 0xBE741511;
    
    public static final int TUNNEL_ALREADY_EXISTS = 0xBE741512;
    
    public static final int TUNNEL_BEING_ESTABLISHED = 0xBE741513;

    public static final int DISCONNECT_FAILED = 0xBE741514;

    public static final int VPN_ALREADY_DISCONNECTED = 0xBE741515;

    public static final int HMC_IN_LAB_MODE = 0xBE741516;

    public static final int USER_CONTROL_SCRIPT_UNKOWN_RC = 0xBE741517;

    public static final int TARGET_HMC_IS_NOT_CONNECTED = 0xBE741518;
    
    /**
     * This code sits outside that run at 0xBE74165F, so a range test over the other codes would
     * miss it.
     */
    public static final int PORT_NOT_SUPPORTED_IN_STRICT_MODE = 0xBE74165F;
}
