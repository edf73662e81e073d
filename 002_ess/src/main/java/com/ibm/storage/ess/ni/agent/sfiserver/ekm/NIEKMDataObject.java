/*
 * Parses one DA event buffer into public fields by reading a fixed header at fixed offsets and
 * then a payload whose length the buffer itself states. The constructor stores the array and runs
 * resolve at once, so every field is set by the time the object exists. toString renders all
 * fields, but hides the payload bytes when subOrder is 5.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.ekm;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.io.Serializable;

public class NIEKMDataObject implements Serializable
{
    private static final Logger logger = NILoggerFactory.getLogger(NIEKMDataObject.class);

    private static final long serialVersionUID = 1L;

    /**
     * Count of int words in eData, not a byte length: 20 words, which take 80 bytes of the buffer.
     */
    public static final int DA_EVENT_ATTR_EDATA_LENGTH = 5 * 4;
    public static final int K = 1024;
    public static final int DA_MAX_EVENT_PAYLOAD = 3 * 1024;
    
    /**
     * resolve starts reading at byte 8, so the first 8 bytes of the buffer are skipped.
     */
    public static final int DA_EVENT_ATTR_OFFSET = 8;
    /**
     * Width in bytes of the machine field, which is read as a fixed-length string whatever its
     * content.
     */
    public static final int DA_EVENT_ATTR_MACHINE_LENGTH = 12;
    
    public static final int DA_KEY_STORE_START_BYTE_INDEX = 0;
    public static final int DA_KEY_STORE_BYTE_COUNT_INDEX = 1;

    /** Raw event buffer. **/
    public byte[] data;
    
    public int attrSize;

    /** Offset from start of Header to KMData.  **/
    public int offset2buff;

    public long pTcb;
    public byte subOrder;
    public byte reserved1;

    public byte hmcId;
    public byte ekmId;

    public int exchnageId;

    public short uniqueId;

    public short encryptGroup;

    //fixed-length machine string
    public String machine;
    public byte lpar;
    public byte reserved2;

    public short lrc;

    public int seedBytes;

    /** Reserved attr. **/
    public int reserved4;

    /** eData is the event data words.  **/
    public int[] eData = new int[DA_EVENT_ATTR_EDATA_LENGTH];

    /** Size of the payload sent by the DA. **/
    public int payloadSize;

    /**
     * Holds the bytes that follow payloadSize; after resolve its length equals payloadSize.
     */
    public byte[] kmPayload;
    
    /**
     * The caller's array is kept as data without copying, so later changes to it show in data but
     * not in the already parsed fields.
     */
    public NIEKMDataObject(byte[] data)
    {
        /** We build the object to deal with later, along with the payload.  **/
        this.data = data;
        resolve();
    }
    
    /**
     * Each field is read at traversed, which then advances by the field's width. The header
     * therefore runs from byte 8 to byte 143, with eData at 60 to 139 and payloadSize at 140 to
     * 143, and the payload starts at byte 144. Resizing or reordering any field shifts every later
     * offset.
     */
    protected void resolve()
    {
        NIByteArray niba = new NIByteArray(this.data);
        int traversed = DA_EVENT_ATTR_OFFSET;
        
        this.attrSize = niba.extractInt(traversed);
        traversed += 4;

        this.offset2buff = niba.extractInt(traversed);
        traversed += 4;

        this.pTcb = niba.extractLong(traversed);
        traversed += 8;

        this.subOrder = niba.extractByte(traversed);
        traversed += 1;

        this.reserved1 = niba.extractByte(traversed);
        traversed += 1;

        this.hmcId = niba.extractByte(traversed);
        traversed += 1;

        this.ekmId = niba.extractByte(traversed);
        traversed += 1;

        this.exchnageId = niba.extractInt(traversed);
        traversed += 4;

        this.uniqueId = niba.extractShort(traversed);
        traversed += 2;

        this.encryptGroup = niba.extractShort(traversed);
        traversed += 2;

        this.machine = niba.extractString(traversed, DA_EVENT_ATTR_MACHINE_LENGTH);
        traversed += DA_EVENT_ATTR_MACHINE_LENGTH;

        this.lpar = niba.extractByte(traversed);
        traversed += 1;

        this.reserved2 = niba.extractByte(traversed);
        traversed += 1;

        this.lrc = niba.extractShort(traversed);
        traversed += 2;

        this.seedBytes = niba.extractInt(traversed);
        traversed += 4;

        this.reserved4 = niba.extractInt(traversed);
        traversed += 4;

        int i = 0;
        // Reads the 20 eData words in order, one int per step.
        for(i=0; i< DA_EVENT_ATTR_EDATA_LENGTH; i++)
        {
            this.eData[i] = niba.extractInt(traversed);
            traversed += 4;
        }

        this.payloadSize = niba.extractInt(traversed);
        traversed += 4;
        
        // The length is checked before allocating. In a 200-byte buffer only 56 bytes remain after
        // offset 144, so a payloadSize of 100, or any negative value, throws
        // IllegalArgumentException instead of reading past the end.
        if (payloadSize < 0 || payloadSize > this.data.length - traversed)
        {
            throw new IllegalArgumentException("Invalid payload size " + payloadSize
                    + " for event buffer of " + this.data.length + " bytes");
        }

        this.kmPayload = new byte[payloadSize];
        
        // Copies the payload byte by byte, so kmPayload is an array separate from data.
        for(i=0; i < payloadSize; i++)
        {
            this.kmPayload[i] = niba.extractByte(traversed);
            traversed += 1;
        }

    }//end of void resolve
    
    
    public String toString()
    {
        StringBuffer str = new StringBuffer("NIEKMDataObject {");
        str.append("attrSize = " + this.attrSize + ", ");
        str.append("offset2buff = " + this.offset2buff + ", ");
        str.append("pTcb = " + this.pTcb + ", ");
        str.append("subOrder = " + this.subOrder + ", ");
        str.append("reserved1 = " + this.reserved1 + ", ");
        str.append("hmcId = " + this.hmcId + ", ");
        str.append("ekmId = " + this.ekmId + ", ");
        str.append("exchangeId = " + this.exchnageId + ", ");
        str.append("uniqueId = " + this.uniqueId + ", ");
        str.append("encryptGroup = " + this.encryptGroup + ", ");
        str.append("machine = " + this.machine + ", ");
        str.append("lpar = " + this.lpar + ", ");
        str.append("reserved2 = " + this.reserved2 + ", ");
        str.append("lrc = " + this.lrc + ",");
        str.append("seedBytes = " + this.seedBytes + ", ");
        str.append("reserved4 = " + this.reserved4 + ", ");
        str.append("eData[] = " + NIByteArrayServices.getDashedIntString(this.eData) + ", ");
        str.append("payloadSize = " + this.payloadSize + ", ");
        // For subOrder 5 only the payload length is logged, never its bytes.
        if(5 == this.subOrder)
        {
            str.append("PayLoad[] = <<< " + kmPayload.length + " bytes data hidden... >>> " + "} ");
        }
        else
        {
            str.append("PayLoad[] = " + NIByteArrayServices.getDashedHexString(this.kmPayload) + " } ");
        }

        return str.toString();
    }
    
}
