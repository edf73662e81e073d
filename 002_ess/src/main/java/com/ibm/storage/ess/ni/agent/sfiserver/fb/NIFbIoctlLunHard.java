/*
 * Maps the fb ioctl lun hard record onto a ByteBuffer as a fixed struct: header fields, an
 * embedded NIFbHardError, a tag, two opaque byte arrays, then all 32 extent slots. insertInto and
 * fillFrom must keep the same field order, and SIZE of 832 is the 64 bytes before the extents plus
 * 768 for the extents.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.fb;

import com.ibm.storage.ess.ni.application.results.NIFbHARDExtent;
import com.ibm.storage.ess.ni.util.NIStruct;

import java.nio.ByteBuffer;

/**
 * Mapping of the fb ioctl lun hard struct.
 * 
 */
public class NIFbIoctlLunHard extends NIStruct
{
	public interface COMMANDS
	{	
		public static final int FB_IOCTL_LUN_HARD_SET = 2;	
		
		public static final int FB_IOCTL_LUN_HARD_GET = 3;
	}
	
	public static final int NUM_HARD_EXTENTS = 32;
	
	public static final int SIZE = 832;
	
	public byte lssNum;
	
	public byte volNum;
	
	/**
	 * Count of meaningful entries in hardExtents; the builders copy only the first numExtents
	 * slots, while all 32 are always written and read.
	 */
	public short numExtents;
	
	public byte extentFormat;
	
	public byte extentSpecificationLen;
	
	public short padding;
	
	public int extentDataLen;
	
	public NIFbHardError errorData;
	
	public int essniTagID;
	
	public byte[] essniBufferData;

	public byte[] reserved;

	public NIFbHARDExtent[] hardExtents;
	
	/**
	 * Allocates every nested part up front so fillFrom can read straight into them; the 12- and
	 * 32-byte array lengths set how many bytes get and put consume.
	 */
	public NIFbIoctlLunHard()
	{
		errorData = new NIFbHardError();
		essniBufferData = new byte[12];
		reserved = new byte[32];
		hardExtents = new NIFbHARDExtent[NUM_HARD_EXTENTS];
		for(int i = 0; i < hardExtents.length; i++)
			hardExtents[i] = new NIFbHARDExtent();
	}

	@Override
	public int getSize()
	{
		return SIZE; 
	}
	
	@Override
	public void insertInto(ByteBuffer dest)
	{
		dest.put(lssNum);
		dest.put(volNum);
		dest.putShort(numExtents);
		dest.put(extentFormat);
		dest.put(extentSpecificationLen);
		dest.putShort(padding);
		dest.putInt(extentDataLen);
		errorData.insertInto(dest);
		dest.putInt(essniTagID);
		dest.put(essniBufferData);
		dest.put(reserved);

		for(int i = 0; i < hardExtents.length; i++)
			hardExtents[i].insertInto(dest);
		
	}

	@Override
	public void fillFrom(ByteBuffer source)
	{
		lssNum = source.get();
		volNum = source.get();
		numExtents = source.getShort();
		extentFormat = source.get();
		extentSpecificationLen = source.get();
		padding = source.getShort();
		extentDataLen = source.getInt();
		errorData.fillFrom(source);
		essniTagID = source.getInt();
		source.get(essniBufferData);
		source.get(reserved);
		
		for(int i = 0; i < hardExtents.length; i++)
			hardExtents[i].fillFrom(source);
	}
}
