package com.ibm.storage.ess.ni.agent.hmc.hardware;

import java.io.IOException;
import java.util.Map;

/**
 * Interface provides the handy method to send http GET and POST request to the HMC.
 */
public interface NIHttpAdapter {
    /**
     * These are the method names for the two request kinds the interface sends.
     */
    String HTTP_GET = "GET";
    String HTTP_POST = "POST";

    /**
    * @param path the request path
    * @param parameterMap the request parameters
    * @return NIHttpResponse
    * @throws IOException
    */
    public NIHttpResponse sendPost(String path, Map parameterMap) throws IOException;

    /**
    * @param path the request path
    * @param parameterMap the request parameters
    * @return NIHttpResponse
    * @throws IOException
    */
    public NIHttpResponse sendGet(String path, Map parameterMap) throws IOException;

}
