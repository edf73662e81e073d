/*
 * Packs numbers and strings into command byte arrays at given offsets, reads unsigned big-endian
 * values back out, and formats byte or int arrays as hex or dashed text for logging. The writers
 * and readers put the most significant byte at the lowest index. So a value stored with
 * storeNumberIntoCCW reads back unchanged with getLongValueFromByteArray over the same range.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.utility;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIByteArrayServices {

	private static final Logger logger = NILoggerFactory.getLogger(NIByteArrayServices.class);
	
	/**
	 * Writes the low numberLength bytes of the number big-endian, starting at beginWriting, and
	 * drops any higher bytes. Example: length 2, number 0x1234 and start 4 give ccw[5]=0x34 and
	 * ccw[4]=0x12.
	 */
	public static void storeNumberIntoCCW(byte[] ccw, int beginWriting, int numberLength, long numberToStore){
		for (int idx=0; idx<numberLength; idx++){
			ccw[beginWriting + (numberLength - idx) - 1] = (byte) (  (numberToStore >> (8*idx))  & 0x00000000000000FFL ); // gory tricks to copy exactly numberLength bytes from long into byte array
		}
	}
	
	/**
	 * Does the same write as storeNumberIntoCCW, but logs one debug message with a hex dump of ccw
	 * before and after. A null ccw is logged as an error and nothing is written.
	 */
	public static void storeNumberIntoCCW2(byte[] ccw, int beginWriting, int numberLength, long numberToStore){
		
		String ccwStr = (ccw == null) ? "null" : getHexString(ccw);
		
		StringBuffer msgLog = new StringBuffer();
		msgLog.append(">>> 67 Enter - ");
		msgLog.append("firstByte = " + beginWriting);
		msgLog.append(" size = " + numberLength);
		msgLog.append(" number = " + numberToStore);
		msgLog.append(" ccw = " + ccwStr + "\n");
		
		if(ccw != null){

			for (int idx=0; idx<numberLength && ccw != null; idx++){
				ccw[beginWriting + (numberLength - idx) - 1] = (byte) (  (numberToStore >> (8*idx))  & 0x00000000000000FFL ); // gory tricks to copy exactly numberLength bytes from long into byte array
			}
		} else{
			logger.error("ccw given is null!");
		}
		
		ccwStr = (ccw == null) ? "null" : getHexString(ccw);
		
		msgLog.append(">>> 67 Leave - ");
		msgLog.append("firstByte = " + beginWriting);
		msgLog.append(" size = " + numberLength);
		msgLog.append(" number = " + numberToStore);
		msgLog.append(" ccw = " + ccwStr);
		logger.debug_general(msgLog.toString());

	}

	/**
	 * Right-aligns the string in a field of size bytes, keeping the low 8 bits of each char, and
	 * leaves the bytes in front of it unchanged. Example: size 8 with "ABC" gives offset 5, so
	 * only bytes beginWriting+5 to +7 change.
	 */
	public static void storeStringIntoCCW(byte[] ccw, int beginWriting, int size, String str) throws NIServerException{


		if(str.length() > size) throw new NIServerException(2,"String \""+str+"\" is bigger than allowed size of "+size);
		
		int offsetFromBeginWriting = size - str.length();
		
		char [] strArr = str.toCharArray();
		
		for (int idx=0; idx<strArr.length; idx++){
			ccw[beginWriting + idx + offsetFromBeginWriting] = (byte)strArr[idx];
		}

	}
	
	public static String getHexString(byte byteArray[]){
		return getHexString(byteArray, byteArray.length);
	}

	/**
	 * Writes each byte as two lowercase hex digits and a space, with an extra space before each
	 * group of four. After every sixteen bytes it starts a new indented line and ends the old one
	 * with the index of its last byte, e.g. 15.
	 */
	public static String getHexString(byte byteArray[], int numOfBytes){
		StringBuffer bs = new StringBuffer();
		bs.append(">>> ");
		for(int index=0; index < numOfBytes; index++){
			if(index%16==0 && 0!=index)
				bs.append(" "+(index-1)+"\n\t\t\t\t>>> ");
			if(index%4==0)
				bs.append(" ");
			// A byte below 0x10 would give toHexString only one digit, so a leading zero is added
			// first.
			if(((byte)0xf0 & byteArray[index]) == 0)
				bs.append("0");
			bs.append(Integer.toHexString((0x000000FF & byteArray[index]))+" ");
		}
		return bs.toString();
	}
	
	/**
	 * Same layout as above, but each line starts with the given label.
	 */
	public static String getHexString(byte byteArray[], int numOfBytes, String indicator){
		StringBuffer bs = new StringBuffer();
		bs.append(">>> "+indicator+": ");
		for(int index=0; index < numOfBytes; index++){
			if(index%16==0 && 0!=index)
				bs.append(" "+(index-1)+"\n\t\t\t\t>>> "+indicator+": ");
			if(index%4==0)
				bs.append(" ");
			if(((byte)0xf0 & byteArray[index]) == 0)
				bs.append("0");
			bs.append(Integer.toHexString((0x000000FF & byteArray[index]))+" ");
		}
		return bs.toString();
	}
	
	/**
	 * Example: bytes 01 02 03 04 05 give "01020304-05".
	 */
	public static String getDashedHexString(byte byteArray[]){
		StringBuffer bs = new StringBuffer();
		for(int index=0; index < byteArray.length; index++){
			if(index%4==0 && index>0)
				bs.append("-");
			if(((byte)0xf0 & byteArray[index]) == 0)
				bs.append("0");
			bs.append(Integer.toHexString((0x000000FF & byteArray[index])));
		}
		return bs.toString();
	}
	
	public static String getDashedIntString(int intArray[]){
		StringBuffer bs = new StringBuffer();
		for(int index=0; index < intArray.length; index++){
			if(index>0)
				bs.append("-");
			bs.append(intArray[index]);
		}
		return bs.toString();
	}	
	
	/**
	 * Reads length bytes as an unsigned big-endian number. Example: bytes 0x01 0x02 with length 2
	 * give 258.
	 */
	public static long getLongValueFromByteArray(byte[] byteArray, int startPosition, int length){
		long value = 0;
		int byteArrayPosition = startPosition;
		for(int index = length - 1; index >= 0; index--){
			int current = unsignedByteToInt(byteArray[byteArrayPosition++]);
			value+= (long) current << (8 * index);	
		}
		return value;
	}
	
	/**
	 * Uses int arithmetic, so four bytes whose first byte is 0x80 or more produce a negative
	 * result.
	 */
	public static int getIntValueFromByteArray(byte[] byteArray, int startPosition, int length){
		int value = 0;
		int byteArrayPosition = startPosition;
		for(int index = length - 1; index >= 0; index--){
			int current = unsignedByteToInt(byteArray[byteArrayPosition++]);
			value+= current << (8 * index);	
		}
		return value;
	}
	
	/**
	 * Masks off sign extension, so byte -1 becomes 255.
	 */
	public static int unsignedByteToInt(byte b) {
		return b & 0xFF;
	}
	
}
