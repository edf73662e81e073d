package com.ibm.storage.ess.ni.application.results;

/**
 * A fixed 24-byte record of flags, hidden parameters, reserved bytes, starting LBA and length, in
 * that order.
 */
public class NIFbHARDExtent extends com.ibm.storage.ess.ni.util.NIStruct implements java.io.Serializable {
    private static final long serialVersionUID = 0L;
    
    public byte[] flags = new byte[2];
    public byte[] hiddenParms = new byte[4];
    public byte[] reserved = new byte[2];
    public long startingLBA;
    public long length;
    
    /**
     * 2 + 4 + 2 + 8 + 8 = 24 bytes. This value must match exactly what insertInto writes and what
     * fillFrom reads.
     */
    private static final int SIZE = 8+8+4+4; //2 byte + 4 byte + 2 byte + 8 byte + 8 byte = 24 bytes
    public String toString(){
        StringBuffer buf = new StringBuffer();
        // Each byte is printed as two hex digits, with a leading zero added below 0x10. For
        // example, 0x0A becomes "0a".
        for (int xx = 0; xx < flags.length; ++xx) {
            if ((0xff & flags[xx]) < 0x10) {
                buf.append('0');
            }
            buf.append(Integer.toHexString(0xff & flags[xx]));
        }
        buf.append(' ');
        
        for (int xx = 0; xx < hiddenParms.length; ++xx) {
            if ((0xff & hiddenParms[xx]) < 0x10) {
                buf.append('0');
            }
            buf.append(Integer.toHexString(0xff & hiddenParms[xx]));
        }
        buf.append(' ');
        
        // Only the low 4 bytes of startingLBA are printed, most significant byte first. Higher
        // bytes never appear in this output.
        for (int xx = 4-1; xx >= 0; --xx) {
            byte value = (byte)((startingLBA >> xx*8)&0xFF);
            if ((0xff & value) < 0x10) {
                buf.append('0');
            }
            buf.append(Integer.toHexString(0xff & value));
        }
        buf.append(' ');
        
        // Likewise, only the low 4 bytes of length are printed.
        for (int xx = 4-1; xx >= 0; --xx) {
            byte value = (byte)((length >> xx*8)&0xFF);
            if ((0xff & value) < 0x10) {
                buf.append('0');
            }
            buf.append(Integer.toHexString(0xff & value));
        }
        
        return buf.toString();
    }
    
    /**
     * Gets the total size that the struct fields take up
     * @return The total size of the struct fields in bytes
     */
    public int getSize(){
        return NIFbHARDExtent.SIZE;
    }
    
    /**
     * Inserts this object into the ByteBuffer
     * @param buf The ByteBuffer in which to insert this object
     */
    public void insertInto(java.nio.ByteBuffer buf){
        // The field order here defines the wire layout and must match fillFrom. The longs follow
        // the buffer's current byte order.
        buf.put(this.flags);
        buf.put(this.hiddenParms);
        buf.put(this.reserved);
        buf.putLong(this.startingLBA);
        buf.putLong(this.length);
    }
    
    /**
     * Constructs this object from the ByteBuffer
     * @param buf The ByteBuffer from which to construct this object.
     */
    public void fillFrom(java.nio.ByteBuffer buf){
        // Each byte array is filled to its full length, so the arrays must keep their sizes of 2,
        // 4 and 2.
        buf.get(this.flags);
        buf.get(this.hiddenParms);
        buf.get(this.reserved);
        this.startingLBA = buf.getLong();
        this.length = buf.getLong();
    }
}
