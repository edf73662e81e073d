/*
 * Converts between a port's interface ID and its bit index in a 384-bit port mask, and uses those
 * indexes to pick ports out of a mask. The mask is split into two 192-bit halves: ports 0 to 3 of
 * each adapter fall in the first half and higher ports in the second, each enclosure taking 16
 * slots per half.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NIPortMaskBitIndexConverter 
{
	private static Logger logger = NILoggerFactory.getLogger(NIPortMaskBitIndexConverter.class);

	private static final int MASK_SIZE = 384;
	private static final int PORTS_PER_SEGMENT = 4;
	/**
	 * Half the mask, 192 bits, which is also the offset where the second half begins.
	 */
	private static final int BITS_PER_SEGMENT = MASK_SIZE / 2;
	private static final int ADAPTERS_PER_ENCLOSURE = 4;
	private static final int PORTS_PER_ENCLOSURE = ADAPTERS_PER_ENCLOSURE * PORTS_PER_SEGMENT;
	
	public static int getPortMaskBitIndex(String model , int interfaceID)
	{
		int enclosure, adapter, port;
		
		/* interfaceID bit map:     | 15:13 | 12:8 | 7:4  | 3:0  |
		 *                          | zero  | SCSI | Low  | PORT |
		 *                          | zero  | Enc# | Addr | #    |
		 * nibble |                0x00   0x0      0x0                                     
		 * shift  |                <<8    <<4     0                                          
		 */
		enclosure = (interfaceID >>> 8) & 0x1f;
		adapter = (interfaceID >>> 4) & 0xf;
		port = interfaceID & 0xf;
		
		// For model "2107", adapter numbers above 2 move down by one, so adapters 3 and 4 pack
		// into slots 2 and 3.
		if ( model.equals("2107") && adapter > 2  )
		{
			adapter--;
		}

		// Example for 0x135 on "2107": enclosure 1, adapter 3 becomes 2, port 5; 5 + 2*4 + 1*16 +
		// (192 - 4) = 217. Subtracting 4 places port 4 at the start of its second-half group.
		return port + adapter*PORTS_PER_SEGMENT + enclosure*PORTS_PER_ENCLOSURE + (port<=3 ? 0: BITS_PER_SEGMENT - PORTS_PER_SEGMENT);
	}
	
	public static int getInterfaceID(String model, int portMaskBitIndex)
	{
		int enclosure, adapter, port, fragment, bitsPerPortMaskSegment;
		
		// Works out to 384 / 2 = 192.
		bitsPerPortMaskSegment = MASK_SIZE / (MASK_SIZE / BITS_PER_SEGMENT);

		// Reverse of 217: it is at least 192, so fragment 25 gives enclosure 1, adapter 2 (raised
		// to 3 for "2107") and port 1 + 4 = 5, rebuilding 0x135.
		fragment = portMaskBitIndex - (portMaskBitIndex < bitsPerPortMaskSegment ? 0 : bitsPerPortMaskSegment); 

		enclosure = fragment / PORTS_PER_ENCLOSURE;
		adapter = fragment % PORTS_PER_ENCLOSURE / PORTS_PER_SEGMENT;
		port = fragment % PORTS_PER_ENCLOSURE % PORTS_PER_SEGMENT + (portMaskBitIndex < bitsPerPortMaskSegment ? 0 : PORTS_PER_SEGMENT);
		
		if(model.equals("2107") && adapter > 1) 
			adapter++;
		
		return (enclosure << 8) + (adapter << 4) + port; 
	}	
	
	public static List getIOPortList(byte array[], List ioPortsInTotal)
	{
		List ioPortsReady = new ArrayList();

		if(ioPortsInTotal != null)
		{
			int maskIndex;
			NIIOPort ioPort;
			
			NIByteArray mask = new NIByteArray(array);
			
			for(Iterator it = ioPortsInTotal.iterator(); it.hasNext();)
			{
				ioPort = (NIIOPort)it.next();
				maskIndex = ioPort.getPortMaskBitIndex();
				
				// The bit index is split into byte number maskIndex/8 and bit maskIndex%8 within
				// that byte.
				if(mask.bitIsSet(maskIndex/8, maskIndex%8))
					ioPortsReady.add(ioPort);
			}
		}
		else
			logger.warning("ioPortsInTotal passed in is null");
			
		return ioPortsReady; 
	}
	
	public static String getPortMaskHexString(NIPortMask portMask)
	{
		String hexStr = "";
		
		// An all-enabled mask is written as one "FF" for each of portMask.size(), without looking
		// at ports.
		if(portMask.isAllEnabled())
		{
			for(int i = 0; i < portMask.size(); i++)
				hexStr += "FF";
		}

		else
		{
			// Otherwise a fresh "2107" mask is filled from the enabled ports and its toString()
			// text is returned.
			NIPortMask newPortMask = new NIPortMask("2107");
			List ioPortList = portMask.getIOPortList();
			NIIOPort ioPort;
			
			for(Iterator it = ioPortList.iterator(); it.hasNext();)
			{
				ioPort = (NIIOPort)it.next();
				newPortMask.add(ioPort);
			}
			
			hexStr = newPortMask.toString();
		}
		
		return hexStr;
	}

}
