/*
 * Maps a DA encryption command response onto public fields. The constructor wraps the raw bytes
 * and fillFrom reads a fixed 136-byte header and then a variable buffer sized from totalSize.
 * insertInto writes the same fields back in the same order, adds zero padding up to a multiple of
 * 4, and getSize reports that padded length. fillFrom and insertInto must stay mirror images,
 * because a field added to one but not the other shifts every later offset.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.ekm;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIStruct;

import java.nio.ByteBuffer;

public class NIEKMResponse extends NIStruct
{
    private static final Logger logger = NILoggerFactory.
                                    getLogger(NIEKMResponse.class);
    public static final int DA_CI_CMD_ENCRYPTION = 1;
    //To represent the success of the process
    public static final int REASON_SUCCESS = 0;
    // HMC is not available
    public static final int REASON_HMC_UNAVAILABLE = 1;
    // Failure to connect EKM from DA
    public static final int REASON_FAIL_TO_CONNECT_EKM = 2;
    // Socket could not be opened
    public static final int REASON_SOCKET_NOT_OPEN = 3;
    //To represent there is no IPAddress configured in the system.
    public static final int REASON_NO_TCPIP_ADDRESS = 4;
    /**
     * Byte length of the fields read before buffer: 56 bytes of scalars plus 80 bytes of hData.
     * fillFrom subtracts it from totalSize to size buffer.
     */
    public static final int DA_CMD_HAEDER_SIZE = 136;
    /**
     * Count of int words in hData, not bytes.
     */
    public static final int DA_CMD_HEADER_HDATA_LENGTH = 20;
    
    /**
     * fillFrom overwrites this default with the value read from the response.
     */
    public int cmdType = DA_CI_CMD_ENCRYPTION;
    public int structSize;
    public long pTCB;
    public byte subOrder;
    private byte unused;
    public byte hmcId;
    public byte ekmId;
    /**
     * Length of header plus buffer as stated by the response; it sets both the buffer size and the
     * padding.
     */
    public int totalSize;
    /**
     * Returned as the tag ID by NIDaResponseData.getTagID.
     */
    public int essniTag;
    public int exchangeId;
    public short uniqueId;
    public short encryptGroup;
    public byte lpar;
    /**
     * A single byte. NIDaResponseData.getErrorCode widens it to int, so values above 127 come out
     * negative.
     */
    public byte errorCode;
    public byte reserved0;
    public byte subOrderRC;
    
    public short lrc;
    public short reserved1;
    public int reserved2;
    public int reserved3;
    public int reserved4;
    public int[] hData = new int[DA_CMD_HEADER_HDATA_LENGTH];
      
    /**
     * Bytes following the header, totalSize - 136 of them.
     */
    byte[] buffer;
    /**
     * Zero bytes needed to round totalSize up to a multiple of 4; only fillFrom sets it.
     */
    int paddingSize =0;
   
    
    /**
     * ByteBuffer.wrap uses big-endian order, so multi-byte fields are read most significant byte
     * first. An array shorter than the header makes the relative gets throw
     * BufferUnderflowException.
     */
    public NIEKMResponse(byte[] rawData)
    {
        this.fillFrom(ByteBuffer.wrap(rawData));
    }

    /**
     * Example: a totalSize of 150 gives a paddingSize of 2, so this returns 152.
     */
    public int getSize()
    {
        return totalSize + paddingSize;
    }

    /**
     * Writes 136 header bytes, then the buffer, then the padding, which is getSize() bytes in all.
     * The target needs that much room left, or the puts throw BufferOverflowException.
     */
    public void insertInto(ByteBuffer paramByteBuffer)
    {
        paramByteBuffer.putInt(this.cmdType);
        paramByteBuffer.putInt(this.structSize);
        paramByteBuffer.putLong(this.pTCB);
        paramByteBuffer.put(this.subOrder);
        paramByteBuffer.put(this.unused);
        paramByteBuffer.put(this.hmcId);
        paramByteBuffer.put(this.ekmId);
        paramByteBuffer.putInt(this.totalSize);
        paramByteBuffer.putInt(this.essniTag);
        paramByteBuffer.putInt(this.exchangeId);
        paramByteBuffer.putShort(this.uniqueId);
        paramByteBuffer.putShort(this.encryptGroup);
        paramByteBuffer.put(this.lpar);
        paramByteBuffer.put(this.errorCode);
        paramByteBuffer.put(this.reserved0);
        paramByteBuffer.put(this.subOrderRC);
        paramByteBuffer.putShort(this.lrc);
        paramByteBuffer.putShort(this.reserved1);
        paramByteBuffer.putInt(this.reserved2);
        paramByteBuffer.putInt(this.reserved3);
        paramByteBuffer.putInt(this.reserved4);

        for (int i = 0; i < this.hData.length; ++i)
        {
           paramByteBuffer.putInt(this.hData[i]);
        }
         for (int i = 0; i < this.buffer.length; i++)
        {
            paramByteBuffer.put(this.buffer[i]);
        }
      
       // A new byte array is all zeros, so the padding is written as zero bytes.
       if(paddingSize != 0)
        {
            byte[] padding = new byte[this.paddingSize];
            paramByteBuffer.put(padding);
            logger.debug_general("Padding " + this.paddingSize + " 0s.");
        }
    }

    /**
     * Reads with relative gets from the buffer's current position and leaves the position after
     * the last byte it used.
     */
    public void fillFrom(ByteBuffer paramByteBuffer)
    {
        this.cmdType = paramByteBuffer.getInt();
        this.structSize = paramByteBuffer.getInt();
        this.pTCB = paramByteBuffer.getLong();
        this.subOrder =paramByteBuffer.get();
        this.unused = paramByteBuffer.get();
        this.hmcId = paramByteBuffer.get();
        this.ekmId = paramByteBuffer.get();
        this.totalSize = paramByteBuffer.getInt();
        this.essniTag = paramByteBuffer.getInt();
        this.exchangeId = paramByteBuffer.getInt();
        this.uniqueId = paramByteBuffer.getShort();
        this.encryptGroup = paramByteBuffer.getShort();
        this.lpar = paramByteBuffer.get();
        this.errorCode =  paramByteBuffer.get();
        this.reserved0 = paramByteBuffer.get();
        this.subOrderRC = paramByteBuffer.get();

        this.lrc = paramByteBuffer.getShort();
        this.reserved1 = paramByteBuffer.getShort();
        this.reserved2 = paramByteBuffer.getInt();
        this.reserved3 = paramByteBuffer.getInt();
        this.reserved4 = paramByteBuffer.getInt();
        for (int i = 0; i < this.hData.length; ++i)
        {
           this.hData[i] = paramByteBuffer.getInt();
        }
        // Example: a totalSize of 150 gives 14 buffer bytes. A totalSize under 136, or one that
        // claims more bytes than remain, is rejected before allocation.
        int bufferSize = totalSize - DA_CMD_HAEDER_SIZE;
        if (bufferSize < 0 || bufferSize > paramByteBuffer.remaining())
        {
            throw new IllegalArgumentException("Invalid total size " + totalSize
                    + " for response of " + paramByteBuffer.limit() + " bytes");
        }
        this.buffer = new byte[bufferSize];
        for(int i=0;i<this.buffer.length;i++)
        {
            this.buffer[i] = paramByteBuffer.get();
        }
        
        // Continuing the example, 150 % 4 is 2, so paddingSize becomes 2; an aligned totalSize
        // leaves it unchanged.
        if(totalSize % 4 != 0)
        {
            this.paddingSize = 4 - (totalSize % 4);
        }
    }
    
    /**
     * Unlike NIEKMDataObject, this always prints the buffer bytes in full as hex.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("EKMResponseData { ");
        str.append("cmdType = " + this.cmdType + ", ");
        str.append("structSize = " + this.structSize + ", ");
        str.append("pTCB = " + this.pTCB + ", ");
        str.append("subOrder = " + this.subOrder + ", ");
        str.append("unused = " + this.unused + ", ");
        str.append("hmcId = " + this.hmcId + ", ");
        str.append("ekmId = " + this.ekmId + ", ");
        str.append("totalSize = " + this.totalSize + ", ");
        str.append("essniTag = " + this.essniTag + ", ");
        str.append("exchangeId = " + this.exchangeId + ", ");
        str.append("uniqueId = " + this.uniqueId + ", ");
        str.append("encryptGroup = " + this.encryptGroup + ", ");
        str.append("lpar = " + this.lpar + ", ");
        str.append("errorCode = " + this.errorCode + ", ");
        str.append("reserved0 = " + this.reserved0 + ", ");
        str.append("subOrderRC = " + this.subOrderRC + ", ");
        str.append("lrc = " + this.lrc + ", ");
        str.append("reserved1 = " + this.reserved1 + ", ");
        str.append("reserved2 = " + this.reserved2 + ", ");
        str.append("reserved3 = " + this.reserved3 + ", ");
        str.append("reserved4 = " + this.reserved4 + ", ");
        str.append("hData[] = " + NIByteArrayServices.
                                                getDashedIntString(this.hData) + ", ");
        str.append("buffer[] = " +NIByteArrayServices.
                                                getDashedHexString(this.buffer) + ", ");
        str.append("paddingSize = " + this.paddingSize + "}");

        return str.toString();
    }
}
