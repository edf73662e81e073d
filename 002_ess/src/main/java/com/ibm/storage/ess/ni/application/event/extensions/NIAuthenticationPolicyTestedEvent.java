package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIAuthenticationPolicyTestedEvent object available
 * on the API.
 *
 *
 *
 */
public interface NIAuthenticationPolicyTestedEvent extends
        NIAuthenticationPolicyEvent {

    /**
     * Method for getting the user name the authentication policy was tested
     * for.
     *
     * @return The user name
     */
    public String getUserName();

    /**
     * Method for getting the test result authentication policy test event.
     * <ul>
     * <li>true means successful test
     * <li>false means failed test
     * </ul>
     *
     * @return String containing the result of a test of the authentication
     *         policy
     */
    public String getTestResult();
}
