package com.ibm.storage.ess.ni.application.results;

/**
 * Interface that represents the results from the
 * <b><i>get Volume group bitmap via name -P option</i> </b> command.
 * The return result type provides access to the byte array
 * of computed required bitmap.
 */

public interface NIGetVGBitMapResult extends NIConfigResult {
    /**
     * Byte array representation of resultant bitmap to be used for
     * creating and assigning the volumes to designated volume group
     *
     * @return byte array representation of packed bit allocations
     */
    public byte[] getBitMap();
}
