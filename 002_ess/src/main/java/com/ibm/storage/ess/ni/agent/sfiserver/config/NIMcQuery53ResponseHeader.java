/*
 * Decodes the fixed header at the start of a query-53 response's output data: a 2-byte data
 * length, a 2-byte pool count and a 2-byte flag word split into three booleans. extractHeader
 * builds a value object with only getters from these. The detailed-info classes call it to find
 * where their entry begins and how many bytes are available.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;

public class NIMcQuery53ResponseHeader {
    /**
     * The fixed part is 32 bytes; the detailed-info classes add 8 bytes per pool after it to
     * locate their entry.
     */
    protected final static int HEADER_SIZE = 32;
    
    private final static int SIZE_OF_RESPONSE_INDEX = 0;
    private int lengthOfData;
    
    protected final static int NUMBER_OF_RESPONSES_INDEX = 2;
    private int countOfPools;
        
    protected final static int FLAGS_INDEX = 4;
    /**
     * Masks apply to the 16-bit flag word at offset 4; for example 0xC000 sets detailedInfoIsValid
     * and bitmapIsForOddLssVol but not poolIsOwnedByPartner.
     */
    protected final static int FLAG_DETAILED_INFO_IS_VALID_BIT = 0x8000;
    private boolean detailedInfoIsValid;
    protected final static int FLAG_ODD_LSS_VOL_BITMAP_BIT = 0x4000;
    private boolean bitmapIsForOddLssVol;
    protected final static int FLAG_EXTPOOL_OWNED_BY_PARTNER_BIT = 0x2000;
    private boolean poolIsOwnedByPartner;
    
    
    protected final static int SFI_IMAGE_TYPE_INDEX = 6;
    protected final static int SFI_IMAGE_MODEL_INDEX = 12;
    protected final static int SFI_SEQUENCE_NUMBER_INDEX = 15;
    
    
    /**
     * Default header: -1 for length and count, and all three flags false.
     */
    NIMcQuery53ResponseHeader() {
        this(-1, -1, false, false, false);
    }
    
    NIMcQuery53ResponseHeader(int sizeOfData, int countOfPools, 
            boolean detailedInfoIsValid, boolean bitmapIsForOddLssVol,
            boolean poolIsOwnedByPartner) {
        super();
        
        this.lengthOfData = sizeOfData;
        this.countOfPools = countOfPools;
        this.detailedInfoIsValid = detailedInfoIsValid;
        this.bitmapIsForOddLssVol = bitmapIsForOddLssVol;
        this.poolIsOwnedByPartner = poolIsOwnedByPartner;
    }
    
    
    /**
     * Reads all three values relative to the output-data index and does not check the buffer
     * length before reading.
     */
    public static NIMcQuery53ResponseHeader extractHeader(NIResponseData responseData) {
        int indexToOutputData = responseData.getIndexToOutputData();

        int lengthOfData = responseData.getIntValueFromByteArray(indexToOutputData + SIZE_OF_RESPONSE_INDEX, 2);
        int countOfPools = responseData.getIntValueFromByteArray(indexToOutputData + NUMBER_OF_RESPONSES_INDEX, 2);
        int flags = responseData.getIntValueFromByteArray(indexToOutputData + FLAGS_INDEX, 2);
        
        boolean detailedInfoIsValid = (flags & FLAG_DETAILED_INFO_IS_VALID_BIT) == FLAG_DETAILED_INFO_IS_VALID_BIT;
        boolean bitmapIsForOddLssVol = (flags & FLAG_ODD_LSS_VOL_BITMAP_BIT) == FLAG_ODD_LSS_VOL_BITMAP_BIT;
        boolean poolIsOwnedByPartner = (flags & FLAG_EXTPOOL_OWNED_BY_PARTNER_BIT) == FLAG_EXTPOOL_OWNED_BY_PARTNER_BIT;
        
        return new NIMcQuery53ResponseHeader(
                lengthOfData, countOfPools,
                detailedInfoIsValid, bitmapIsForOddLssVol, poolIsOwnedByPartner
        );
    }


    /**
     * The detailed-info classes measure this length from the start of the output data, so the
     * header and pool list count toward it.
     */
    public int getLengthOfData() {
        return lengthOfData;
    }

    public int getCountOfPools() {
        return countOfPools;
    }
    
    public boolean isDetailedInfoValid() {
        return detailedInfoIsValid;
    }
    
    public boolean isBitmapForOddLssVol() {
        return bitmapIsForOddLssVol;
    }
    
    public boolean isPoolOwnedByPartner() {
        return poolIsOwnedByPartner;
    }
    
    public String toString() {
        StringBuffer str = new StringBuffer("");
        str.append("Header: [");
        
        str.append(" lengthOfData: ").append(lengthOfData).append(", ");
        str.append(" countOfPools: ").append(countOfPools);
        str.append(" detailedInfoIsValid: ").append(detailedInfoIsValid);
        str.append(" bitmapIsForOddLssVol: ").append(bitmapIsForOddLssVol);
        str.append(" poolIsOwnedByPartner: ").append(poolIsOwnedByPartner);
        
        str.append("]. ");
        
        return str.toString();
    }

}
