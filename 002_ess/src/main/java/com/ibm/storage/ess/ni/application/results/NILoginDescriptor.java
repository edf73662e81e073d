package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIIOPortID;

import java.io.Serializable;

/**
 * This object describes the Login Details of a given Port. 
 * List of Login_Descriptor object can be retrieved by calling 
 * getPortLoginDescriptions
 * 
 */
public class NILoginDescriptor implements Serializable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * A login type of 0 is also the default of an int field. The three-argument constructor
	 * therefore reports SCSI without setting it.
	 */
	public static final int LOGIN_TYPE_SCSI = 0; //0x00;
	public static final int LOGIN_TYPE_FICON = 1; //0x01;
	private long wwpn;
	private long wwnn;
	private NIIOPortID portId;
	private int logicalPathsEstablished;
	private int loginType;
       
    /**
     * This constructor leaves logicalPathsEstablished at 0 and loginType at 0, which is
     * LOGIN_TYPE_SCSI.
     */
    public NILoginDescriptor(long wwpn, long wwnn, NIIOPortID portId)
    {
        this.wwpn = wwpn;
        this.wwnn = wwnn;
        this.portId = portId;

    }

	/**
	 * @param wwpn
	 * @param wwnn
	 * @param portId
	 * @param logicalPathsEstablished
	 * @param loginType
	 */
	public NILoginDescriptor(long wwpn, long wwnn, NIIOPortID portId, int logicalPathsEstablished, int loginType) 
	{
		this.wwpn = wwpn;
		this.wwnn = wwnn;
		this.portId = portId;
		this.logicalPathsEstablished = logicalPathsEstablished;
		this.loginType = loginType;
	}


	/**
	 * @return Returns the portId.
	 */
	public NIIOPortID getPortID() 
	{
		return portId;
	}
	/**
	 * @return Returns the loginType.
	 */
	public int getLoginType() 
	{
		return loginType;
	}
	/**
	 * Returns the number of paths established with the
	 * remote port
	 * @return number of logical paths established
	 */
	public int getNumLogicalPathsEstablished() 
	{
		return logicalPathsEstablished;
	}
	
	/**
	 * Returns the World Wide Port Name
	 * @return
	 */
	public long getWWPN()
	{
	    return wwpn;
	}
	/**
	 * Returns the World Wide Node Name
	 * @return
	 */
	public long getWWNN()
	{
	    return wwnn;
	}
	/**
	 * WWPN and WWNN are printed as hex without leading zeros, so a 64-bit name can show fewer than
	 * 16 digits.
	 */
	@Override
	public String toString() 
	{
		StringBuffer buffer = new StringBuffer("NILoginDescriptor: [");
		buffer.append("wwpn = " + Long.toHexString(wwpn) + ", ");
		buffer.append("wwnn = " + Long.toHexString(wwnn) + ", ");
		buffer.append("portId = " + portId + ", ");
		buffer.append("logicalPathsEstablished = " + logicalPathsEstablished + ", ");
		buffer.append("loginType = " + loginType + "]");
		return buffer.toString();
	}	
}
