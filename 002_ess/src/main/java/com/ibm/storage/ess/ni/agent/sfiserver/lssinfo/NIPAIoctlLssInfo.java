package com.ibm.storage.ess.ni.agent.sfiserver.lssinfo;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.commandagent.common.NILssInfo;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Provides a java interface to the PA_IOCTL_LSS_INFO struct.
 * 
 */
public class NIPAIoctlLssInfo implements Serializable, NILssInfo
{
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = NILoggerFactory.getLogger(NIPAIoctlLssInfo.class);
	/**
	 * 256 volumes at one bit each take 32 bytes per LSS.
	 */
	private static final int NUM_OF_BYTES_FOR_VOL_BM_PER_LSS = 32;  //256 volumes, 8 per byte = 32 bytes/LSS
	
	// agent type 4 only has LSSs 0 to 31
	private static final int MAX_LSS_NUM = 
		(NIAgentProperties.getAgentType() == 4) ? 31: 255;
	
	//one byte per LSS - where to find ownership, type, etc for each LSS
	private byte[] lssInfo = new byte[MAX_LSS_NUM + 1];
	
	//256 vols per LSS, 32 bytes per LSS, 1 byte per 8vols, one bit per vol
	private byte[] vols = new byte[(MAX_LSS_NUM + 1) * NUM_OF_BYTES_FOR_VOL_BM_PER_LSS];
	
	
	/**
	 * Constructs a build object for NIPAIoctlLssInfo using the byte array passed to 
	 * this method.
	 * 
	 * @param data - the raw byte array containing the elements of the PA_IOCTL_LSS_INFO_t struct.
	 */
	public NIPAIoctlLssInfo(byte[] data)
	{
		this(data, 0);
	}
	
	/**
	 * Constructs a build object for NIPAIoctlLssInfo using the byte array passed to 
	 * this method.  Starts putting data and the offset in the data array passed to this method.
	 * 
	 * @param data
	 * @param offset
	 */
	public NIPAIoctlLssInfo(byte[] data, int offset)
	{
		// Data of at least the needed length is accepted; when the check fails both
		// arrays stay all zero and every LSS reads as not created.
		if(data.length-offset >= lssInfo.length+vols.length)
		{
			System.arraycopy(data, offset, lssInfo, 0, lssInfo.length);
			System.arraycopy(data, offset+lssInfo.length, vols, 0, vols.length);
		}
		else
		{
			logger.error("Data returned not large enough to fill lss info", "NIPAIoctlLssInfo", "<init>", null);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.commandagent.common.NILssInfo#getOwningServerNumber(int)
	 */
	public int getOwningServerNumber(int lssNum)
	{
		int result = -1;
		
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			// Cluster 0 is tested first, so if both ownership bits are set the answer is 0; -1
			// means out of range or not owned.
			if((lssInfo[lssNum] & PaIoctlLssInfoFlags.CLUSTER_MASKS[0]) != 0)
			{
				result = 0;
			}
			else if((lssInfo[lssNum] & PaIoctlLssInfoFlags.CLUSTER_MASKS[1]) != 0)
			{
				result = 1;
			}
		}
		
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.commandagent.common.NILssInfo#isOwnedBy(int, int)
	 */
	public boolean isOwnedBy(int cluster, int lssNum)
	{
		boolean result = false;
		
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			// cluster must be 0 or 1, or the mask lookup throws.
			if((lssInfo[lssNum] & PaIoctlLssInfoFlags.CLUSTER_MASKS[cluster]) != 0)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.commandagent.common.NILssInfo#getLssType(int)
	 */
	public int getLssType(int lssNum)
	{
		int result = -1;
		
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			// The CKD bit is tested before FB; -1 means out of range or neither bit.
			if((lssInfo[lssNum] & PaIoctlLssInfoFlags.PA_IOCTL_LSS_IS_CKD) != 0)
			{
				result = 0;
			}
			else if((lssInfo[lssNum] & PaIoctlLssInfoFlags.PA_IOCTL_LSS_IS_FB) != 0)
			{
				result = 1;
			}
		}
		
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.commandagent.common.NILssInfo#isType(int, int)
	 */
	public boolean isType(int type, int lssNum)
	{
		boolean result = false;
		
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			// type indexes TYPE_MASKS, so only 0 (CKD) and 1 (FB) are valid.
			if((lssInfo[lssNum] & PaIoctlLssInfoFlags.TYPE_MASKS[type]) != 0)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;
		
		if (obj != null && obj instanceof NIPAIoctlLssInfo && 
				Arrays.equals(((NIPAIoctlLssInfo)obj).lssInfo, this.lssInfo) &&
				Arrays.equals(((NIPAIoctlLssInfo)obj).vols, this.vols))
		{
			result = true;
		}		
		
		return result;
	}
	
	
	public String toString()
	{
		return "\n\t\t\t\t" + NIByteArrayServices.getHexString(lssInfo) + "\n" +
						"Volume Bitmap: \n" + "\t\t\t\t" + NIByteArrayServices.getHexString(vols);
	}


	/**
	 * Used to determine if the lss simply exists or not.
	 * 
	 * @param lssNum
	 * 
	 * @return true if the lss info byte equals neither PA_IOCTL_LSS_NO_READY_DEVICES nor
	 *         PA_IOCTL_LSS_NOT_CREATED, otherwise false
	 */
	@Override
	public boolean exists(int lssNum)
	{
		boolean result = false;
		
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			// These compare the whole byte, so a byte that has NO_READY_DEVICES set together with
			// other flags still counts as existing.
			result = (lssInfo[lssNum] != PaIoctlLssInfoFlags.PA_IOCTL_LSS_NOT_CREATED) &&
			   		 (lssInfo[lssNum] != PaIoctlLssInfoFlags.PA_IOCTL_LSS_NO_READY_DEVICES);
		}
		return result;
	}
	

	@Override
	public int getFirstVolNum(int lssNum)
	{
		int volNum = 0;
		
		// Bits run from the most significant bit down, so bit 0x80 of the LSS's first byte is
		// volume 0; e.g. byte 1 = 0x20 gives volume 10.
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			int lssOffset = lssNum * NUM_OF_BYTES_FOR_VOL_BM_PER_LSS;
			for(int ii = 0 ; ii < NUM_OF_BYTES_FOR_VOL_BM_PER_LSS ; ++ii)
			{
				byte curVol = vols[lssOffset+ii];
				
				for(int jj = 0 ; jj <= 7 ; ++jj)
				{
					if((vols[lssOffset+ii] & 0x80>>jj) > 0)
					{
						return volNum;
					}
					volNum++;
				}
			}
		}
		else
		{
			return volNum;
		}
		
		// 0 is returned both for an empty bitmap and for volume 0, so callers cannot tell them
		// apart.
		return 0;
	}


	@Override
	public int getLastVolNum(int lssNum)
	{
		int volNum = 255;
		
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			// The scan starts at the last bitmap byte of this LSS and counts down from volume 255.
			int lssOffset = (lssNum+1) * NUM_OF_BYTES_FOR_VOL_BM_PER_LSS - 1;
			for(int ii = 0 ; ii < NUM_OF_BYTES_FOR_VOL_BM_PER_LSS ; ++ii)
			{
				byte curVol = vols[lssOffset-ii];
				
				// jj runs from 7 down, so the mask 0x80>>jj starts at 0x01, the highest-numbered
				// volume in that byte.
				for(int jj = 7 ; jj >= 0 ; --jj)
				{
					if((curVol & 0x80>>jj) > 0)
					{
						return volNum;
					}
					volNum--;
				}
			}
		}
		else
		{
			return 0;
		}
		
		return 0;
	}
	

	/**
	 * Used to determine if volumes are defined for the lss.
	 * 
	 * @param lssNum
	 * 
	 * @return true if the PA_IOCTL_LSS_NO_READY_DEVICES flag is not set and the lss type is 
	 *         not set to PA_IOCTL_LSS_NOT_CREATED, otherwise false
	 */
	@Override
	public boolean areVolumesDefined(int lssNum)
	{
		boolean result = false;
		
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			result = exists(lssNum) &&
					((lssInfo[lssNum] & PaIoctlLssInfoFlags.PA_IOCTL_LSS_NO_READY_DEVICES) == 0);
		}
		
		return result;
	}
	
	@Override
	public byte[] getLssVolBitmap(int lssNum)
	{
		// Out of range LSS numbers get an all-zero bitmap and no exception.
		byte[] bitmap = new byte[NUM_OF_BYTES_FOR_VOL_BM_PER_LSS];
		if(lssNum >= 0 && lssNum <= MAX_LSS_NUM)
		{
			System.arraycopy(vols, (lssNum * NUM_OF_BYTES_FOR_VOL_BM_PER_LSS),
			   bitmap, 0, NUM_OF_BYTES_FOR_VOL_BM_PER_LSS);
		
		}
		return bitmap;
	}
	

	/**
	 * No range check: an lssNum or volumeNum out of range throws ArrayIndexOutOfBoundsException.
	 */
	public boolean exists(int lssNum, int volumeNum)
	{
		int byteID = lssNum * NUM_OF_BYTES_FOR_VOL_BM_PER_LSS + volumeNum/8;
		int bitID  = volumeNum % 8;
		
		return ( (vols[byteID] & 0x80>>bitID) > 0 );
	}
	

	/**
	 * NIPAIoctlLssInfo - PA Internal Use Only
	 * 
	 * Pathing awareness internal use only class containing byte masks and values applicable to 
	 * the PA_IOCTL_LSS_INFO_t struct.  This class was created simply to allow for cleaner 
	 *  separation of code within the external class, existing only as a handy aide for 
	 *  interpretation interaction with the PA_IOCTL_LSS_INFO_t struct.
	 */
	private interface PaIoctlLssInfoFlags
	{
		public static final byte PA_IOCTL_LSS_OWNED_CLUSTER_0   = (byte)0x80;  // 10000000
		public static final byte PA_IOCTL_LSS_OWNED_CLUSTER_1   = (byte)0x40;  // 01000000
		public static final byte PA_IOCTL_LSS_IS_CKD            = (byte)0x20;  // 00100000
		public static final byte PA_IOCTL_LSS_IS_FB             = (byte)0x10;  // 00010000
		public static final byte PA_IOCTL_LSS_NO_READY_DEVICES   = (byte)0x08;  // 00001000
		/**
		 * A value of zero, not a flag bit; exists compares for equality with it.
		 */
		public static final byte PA_IOCTL_LSS_NOT_CREATED       = (byte)0x00;  // 00000000
		
		public static final byte[] CLUSTER_MASKS = new byte[] {PA_IOCTL_LSS_OWNED_CLUSTER_0, 
				PA_IOCTL_LSS_OWNED_CLUSTER_1};
		public static final byte[] TYPE_MASKS = new byte[] {PA_IOCTL_LSS_IS_CKD, 
															PA_IOCTL_LSS_IS_FB};
	}
}
