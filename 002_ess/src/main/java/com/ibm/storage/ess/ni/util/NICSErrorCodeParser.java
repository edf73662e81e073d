package com.ibm.storage.ess.ni.util;

/**
 * Reads copy services error codes out of the sense data of a rejected
 * command.
 * <p>
 * A format 0F sense carries 0x0F in sense byte 7, the reason code in byte 8
 * and a qualifier of that reason in byte 9. A reason alone maps to the one
 * byte copy services codes (e.g. 0x05, 0xCE); a reason with its qualifier
 * maps to the two byte codes (reason in the high byte, qualifier in the low
 * byte, e.g. 0xCE01 or 0xCB00).
 */
public class NICSErrorCodeParser
{
    /**
     * Gets the reason code of a format 0F error.
     *
     * @param errorSense sense bytes 7-8 as one value (0x0F in the high byte,
     *            the reason in the low byte)
     * @return the reason code, e.g. 0xCE for 0x0FCE
     */
    public static int get0FReasonCode( int errorSense )
    {
        return errorSense & 0xFF;
    }

    /**
     * Gets the qualified error code of a format 0F error.
     *
     * @param reasonAndQualifier sense bytes 8-9 as one value (the reason in
     *            the high byte, the qualifier in the low byte)
     * @return the reason and qualifier as one code, e.g. 0xCE01
     */
    public static int getQualifier( int reasonAndQualifier )
    {
        return reasonAndQualifier & 0xFFFF;
    }
}
