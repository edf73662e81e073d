package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.results.NIEKMResult;

/**
 * Represents the results from a NIEKM query operation.
 *
 * @see com.ibm.storage.ess.ni.application.results.NIEKMResult
 * @see com.ibm.storage.ess.ni.application.NIEKM#query()
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIEKMResultImpl
  extends NIResultImpl
  implements NIEKMResult
{
  private static final long serialVersionUID = 1L;

  /**
   * Generic byte array to carryback results
   */
  protected byte[] bytes;

  /**
   * Constructor for NIEKMResultImpl.
   *
   * @param bytes
   * @param successful
   * @param code
   */
  public NIEKMResultImpl(byte[] bytes, boolean successful, long code)
  {
    super(successful, code);
    // The array is stored by reference, so changes by the caller show through getResultBytes.
    this.bytes = bytes;
  }

  /**
   * Returns the result's bytes to caller..
   *
   * @return byte[]
   */
  public byte[] getResultBytes()
  {
    return (bytes);
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing the super class text plus the bytes in dashed hex format.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer(super.toString());
    // toString outputs the full byte content in hex, whatever the length.
    buffer.append("; bytes[] = " + NIByteArrayServices.getDashedHexString(bytes));

    return(buffer.toString());
  }
}
