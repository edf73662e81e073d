package com.ibm.storage.ess.ni.agent.hmc.hardware;

/**
 * The body of an HTTP response from the HMC.
 */
public class NIHttpResponse {

    /** The response body. */
    private String content;

    /**
     * @param content the response body
     */
    public NIHttpResponse(String content) {
        this.content = content;
    }

    /**
     * @return the response body
     */
    public String getContent() {
        return content;
    }
}
