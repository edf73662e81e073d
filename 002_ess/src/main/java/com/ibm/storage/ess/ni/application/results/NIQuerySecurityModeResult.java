package com.ibm.storage.ess.ni.application.results;

/**
 * An interface that represents the result of a query security mode request
 * <p>
 * An invocation of a query security mode command returns an object that implements this interface.
 *
 * @ibm-api
 */
public interface NIQuerySecurityModeResult extends NIDomainResult
{

    /**
     * The three mode constants take the values 0 to 2 and are the values the get...Mode methods
     * report; an unknown mode is 0, so a zero from a getter does not mean legacy.
     */
    static final public int SECURITY_MODE_ = 2;

    /* The 1750 is set to legacy mode for ESS native mode GUI/CLI acess */
    static final public int SECURITY_MODE_LEGACY = 1;

    /* UNKNOWN is in the case of 1750-1754 which is one LPAR express */
    static final public int SECURITY_MODE_UNKNOWN = 0;

    /**
     * Gets security mode of the DS GUI.
     *
     * @return The security mode of the DS GUI.
     * @ibm-api
     */
    int getDsguiMode();

    /**
     * Gets security mode of the DS CIM Agent.
     *
     * @return The security mode of the DS CIM Agent.
     * @ibm-api
     */
    int getDscimMode();

    /**
     * Gets security mode of the ESS NI.
     *
     * @return The security mode of the ESS NI.
     * @ibm-api
     */
    int getEssniMode();

    /**
     * Gets security mode of the DS WUI.
     *
     * @return The security mode of the DS WUI.
     * @ibm-api
     */
    int getDswuiMode();

    /**
     * Get the security mode level for a specified application type.
     *
     * @return The security mode for the application type specified.
     * @ibm-api
     */
    int getSecurityMode(int type);

    /**
     * * Gets security mode of the HMC
     *
     * @return The security mode of the HMC
     * @ibm-api
     */
    int getHMC();

    /**
     * Gets the 1750 mode of the machine.
     *
     * @return true for 1750 mode / Security mode.
     * @ibm-api
     */
    boolean is1750Enabled();
}
