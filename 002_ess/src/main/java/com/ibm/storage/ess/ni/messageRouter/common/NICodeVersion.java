/*
 * Holds a protocol version as a bitmask of the TYPE feature flags, along with the peer's public
 * key, and can be serialized. A value of zero means the original protocol with no features.
 * negotiate reduces a peer's version to the bits both sides share.
 */
package com.ibm.storage.ess.ni.messageRouter.common;

import java.io.Serializable;
import java.security.PublicKey;

public class NICodeVersion implements Serializable
{

	private static final long serialVersionUID = 1L;
	private PublicKey publicKey = null;
	private long lVersion = 0;

	public interface TYPE
	{
		public static final long NI_ORIGINAL = 0;
		public static final long NI_SECURITY = 0x01;
		
		public static final long NI_BULK_EVENTS = 0x02;
		public static final long NI_NODE_INFO = 0x04;
		public static final long NI_CEC_RESPONSE_ACK = 0x08;
	}

	public NICodeVersion(long lVersion, PublicKey publicKey)
	{
		this.lVersion = lVersion;
		this.publicKey = publicKey;
	}

	public long getVersion()
	{
		return lVersion;
	}
	
	public void setKey(PublicKey key)
	{
		publicKey = key;
	}

	public PublicKey getKey()
	{
		return publicKey;
	}
	
	public boolean isOriginalVersion()
	{
		return (lVersion == TYPE.NI_ORIGINAL);
	}
	
	public boolean isSecurityVersion()
	{
		return ((lVersion & TYPE.NI_SECURITY) == TYPE.NI_SECURITY);
	}

	/**
	 * True only when every bit of type is set in the version, so supports(0) is always true.
	 */
	public boolean supports(long type)
	{
		return ((lVersion & type)==type);
	}
	
	/**
	 * Returns the peer's own object when it is original, equal, or a subset of this version.
	 * Otherwise it builds a new version from the shared bits and keeps the peer's key. For
	 * example, this 0x07 and peer 0x0B give 0x03, which is not 0x0B, so the result is a new v3.
	 */
	public NICodeVersion negotiate(NICodeVersion version)
	{
		NICodeVersion myVersion = version;
			
		if (version.isOriginalVersion() || version.getVersion() == this.getVersion())
		{
			myVersion = version;
		}
		else
		{
			long verResult = this.getVersion() & version.getVersion();
			if(verResult == version.getVersion())
			{
				myVersion = version;
			}
			else
			{
				myVersion = new NICodeVersion(verResult , version.getKey());
			}
		}

		return myVersion;
	}
	
	public String toString()
	{
		return "v"+this.lVersion;
	}
}
