package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIAuthenticationPolicyRenamedEvent object
 * available on the API.
 *
 *
 *
 */
public interface NIAuthenticationPolicyRenamedEvent extends
        NIAuthenticationPolicyEvent {

    /**
     * Method for getting the old name of the authentication policy.
     *
     * @return String representing the name before the rename.
     */
    public String getOldName();

    /**
     * Method for getting the new name of the authentication policy.
     *
     * @return String representing the name after the rename.
     */
    public String getNewName();
}
