package com.ibm.storage.ess.ni.agent.sfiserver.da;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.ekm.NIEKMResponse;

public class NIDaResponseData extends NIResponseData
{
    private NIEKMResponse ekmResponse;

    /** Create an instance of the response data from the raw buffer.
     * The buffer is passed to the super class and also parsed into
     * an NIEKMResponse.
     * @param rawBuffer
     */
    public NIDaResponseData(byte[] rawBuffer)
    {
        super(rawBuffer);
        // The super constructor runs first, so ekmResponse is set only after it returns; any super
        // call to getErrorCode before then would see null.
        setRawData(rawBuffer);
    }

    @Override
    public int getErrorCode()
    {
        // Widens the signed byte errorCode, so values above 127 come back negative.
        return ekmResponse.errorCode;
    }

    public int getTagID()
    {
        return ekmResponse.essniTag;
    }

    @Override
    public void setRawData(byte[] rawData)
    {
        ekmResponse = new NIEKMResponse(rawData);
    }

    public NIEKMResponse getEKMResponse()
    {
        return ekmResponse;
    }
}
