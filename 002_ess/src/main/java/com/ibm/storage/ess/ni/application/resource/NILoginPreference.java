package com.ibm.storage.ess.ni.application.resource;

/**********************************************************************************
* This is an interface which represents a Login Message.
***********************************************************************************
*/

public interface NILoginPreference extends NIResource
{
    /**
     * This method gets the LoginPromptEnabled property for the LoginPreferences policy of the ESS.
     *
     * @return true if the login message is enabled.
     */
    boolean isLoginPromptEnabled();

    /**
     * Get the prompt message property for the Login Preferences policy.
     *
     * @return the prompt message.
     */
    String getPromptMessage();

    /**
     * Set the LoginPromptEnabled property to enabled or disabled.
     *
     * @param enabled
     *          true to enable, false to disable.
     */
    void setLoginPromptEnabled(boolean enabled);

    /**
     * Set the login prompt message property for the Login Preferences policy.
     *
     * @param message the prompt message.
     */
    void setPromptMessage(String message);

}
