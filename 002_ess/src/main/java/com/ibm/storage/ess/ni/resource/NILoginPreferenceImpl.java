package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NILoginPreference;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Login prompt setting with no identity of its own: getID always returns null.
 */
public class NILoginPreferenceImpl extends NIResourceImpl implements NILoginPreference {

	/**
	 * ID for serialization
	 */
	private static final long serialVersionUID = 1L;

	private boolean loginPromptEnabled;
    /**
     * The constructor overwrites this default, so a null message passed in stays null.
     */
    private String promptMessage = "";

    public NILoginPreferenceImpl(boolean enabled, String message) {
        loginPromptEnabled = enabled;
        promptMessage = message;
    }

    /** @return true if the login message is enabled, false otherwise */
    public boolean isLoginPromptEnabled() {
        return loginPromptEnabled;
    }

    /**
     * Get the login prompt text to be displayed when the login prompt is enabled.
     * @return String
     */
    public String getPromptMessage() {
        return promptMessage;
    }

    /**
     * @param enable if true, display the login prompt
     */
    public void setLoginPromptEnabled(boolean enable) {
        addChangedMethod("setLoginPromptEnabled");
        loginPromptEnabled = enable;
    }

    /**
     * Set the login prompt text to be displayed when the login prompt is enabled.
     * @param text is a String.
     */
    public void setPromptMessage(String text) {
        addChangedMethod("setPromptMessage");
        promptMessage = text;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIResource#getID()
     */
    public NIResourceID getID() {
        // Always null, so this preference cannot be looked up or compared by resource ID.
        return null;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "NILoginPreference: [" + "loginEnabled:" + Boolean.toString(loginPromptEnabled)
                + ", loginMessage:" + this.promptMessage + "]";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (loginPromptEnabled ? 1231 : 1237);
        // A null message adds 0, matching equals, which treats two null messages as equal.
        result = prime * result + ((promptMessage == null) ? 0 : promptMessage.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals this one.
        if (getClass() != obj.getClass())
            return false;
        NILoginPreferenceImpl other = (NILoginPreferenceImpl) obj;
        if (loginPromptEnabled != other.loginPromptEnabled)
            return false;
        if (promptMessage == null) {
            if (other.promptMessage != null)
                return false;
        } else if (!promptMessage.equals(other.promptMessage))
            return false;
        return true;
    }
    
}
