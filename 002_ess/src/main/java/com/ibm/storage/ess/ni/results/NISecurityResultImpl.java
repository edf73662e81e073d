package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;

/**
 * Security result with its own merging rule and an alternate error code mapping.
 */
public class NISecurityResultImpl extends NIResultImpl implements
        NISecurityResult
{
    private static final long serialVersionUID = 1L;
    
    public NISecurityResultImpl(boolean success, int code)
    {
        super(success, code);
    }
    
    /**
     * If the error code has the 0x80 bit set, returns the code with that
     * bit cleared; otherwise returns 1.
     * @return int The alternate error code.
     */
    public int convertErrorToAlternate()
    {
        // Example: code 0x85 gives 5, while code 0x05 gives 1.
        int returnCode = 1;
        int errCode = getCode();
        if ((errCode & 0x80) != 0)
        {
            returnCode = errCode & ~0x80;
        }
        
        return returnCode;
    }
    
    /**
     * Combines several results. The first non-null result with a code other
     * than 0 or 0xBE74162C is returned as is. If all results are null, null
     * is returned. If at least one result has code 0, a successful result is
     * returned; otherwise a failed result with code 0xBE74162C.
     * @param objs NISecurityResultImpl objects to combine
     */
    public Object combine(Object[] objs)
    {
        int flag = 0;
        boolean successfullOne = false;
        for (int i = 0; i < objs.length; i++) {
            if (objs[i] != null) {
                flag = 1;
                NISecurityResultImpl secResult = (NISecurityResultImpl)objs[i];
                // Any code other than 0 and 0xBE74162C ends the search, and that element is
                // returned unchanged.
                if (secResult.getCode() != 0 && secResult.getCode() != 0xBE74162C) {
                    return objs[i];
                }
                // At least one result is successful.
                if (secResult.getCode() == 0) {
                    successfullOne = true;
                }
                
            }
        }
        // Every element was null, or the array was empty.
        if (flag == 0) {
            return null;
        }
        if (!successfullOne) {
            
            // Each non-null element had code 0xBE74162C.
            return new NISecurityResultImpl(false, 0xBE74162C);
        }
        return new NISecurityResultImpl(true, 0);
    }
    
    public String toString()
    {
        StringBuffer sb;
        if (isSuccessful()) {
            sb = new StringBuffer("Security result is successful.");
        } else {
            sb = new StringBuffer("Security result not successful and code is: "
                + Integer.toHexString(getCode()));
        }
        
        return sb.toString();
    }
}
