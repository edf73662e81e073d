package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

public class NISequenceNumberParser
{
	
	/**
	 * Sequence layout assumed here: index 1 is the control unit type, indexes 3-4 are the plant,
	 * and positions 5 onward are the serial.
	 */
	private static final String IBM = "IBM";

	private final static int TYPE2105_UNKNOWN = 0;
	
	private final static int TYPE2107 = 1;
	
	private final static int TYPE1750 = 2;
	
	private static final int CONTROL_UNIT_OFFSET = 1;
	
	private static final int FIRST_PLANT_NUMBER = 3;
	
	private static final int SECOND_PLANT_NUMBER = 4;
	/**
	 * Parser constructor
	 */
	NISequenceNumberParser(){
		
	}
	
	/**
	 * 
	 * extractSerialFromSequence
	 * The first five characters of the sequence are replaced with zeros.
	 * @param sequence
	 * @return: Storage Facility serial as String
	 */
	public static String extractSerialFromSequence(String sequence) {
		return extractSerialFromSequence(sequence, false);
	}
	
	/**
	 * Positions 0-4 are zeroed, so "12345ABCDE" becomes "00000ABCDE"; with truncation it becomes
	 * "ABCDE". The sequence must have at least 5 characters.
	 */
	public static String extractSerialFromSequence(String sequence,
			boolean truncateZeroes) {
		char[] seqInArray = sequence.toCharArray();
		int serialLength = 5;
		for (int i = 0; i < serialLength; i++) {
			seqInArray[i] = '0';
		}
		String serial = new String(seqInArray);
		if (truncateZeroes) {
			serial = trimLeadingZerosFromString(serial, serialLength);
		}
		return serial;
	}
	
	/**
	 * 
	 * extractMtmsFromSequence
	 * 
	 * @param sequence
	 * @return: Storage Facility MTMS as string
	 */
	public static String extractMtmsFromSequence(String sequence) {
		final String SEPARATOR = ".";
		return IBM + SEPARATOR + extractCUTypeFromSequence(sequence) + SEPARATOR + extractPlantFromSequence(sequence) + extractSerialFromSequence(sequence, true);
	}
	
	/**
	 * 
	 * trimLeadingZerosFromString
	 * @param length
	 * @param serial
	 * @return: truncated String that has had the leading 0s removed
	 */
	public static String trimLeadingZerosFromString(String serial, int length) {
		// This returns everything after the first length characters, whether or not they are
		// zeros; it returns "" if the string is not longer than length.
		String candidateSerial = "";
		if(length < serial.length()){
			candidateSerial = serial.substring(length);
		}
		return candidateSerial;
	}
	
	/**
	 * 
	 * extractCUTypeFromSequence
	 * @param Sequence
	 * @return CUType as String
	 */
	public static String extractCUTypeFromSequence(String Sequence) {
		String CUType = "";
		int typeId = 0;
		char[] seqInArray = Sequence.toCharArray();
		
		// Digits other than 1 or 2 fall through as "Unknown".
		if('0' == seqInArray[CONTROL_UNIT_OFFSET]) {
			typeId = TYPE2105_UNKNOWN;
		}
		if('1' == seqInArray[CONTROL_UNIT_OFFSET]) {
			typeId = TYPE2107;
		}
		if('2' == seqInArray[CONTROL_UNIT_OFFSET]) {
			typeId = TYPE1750;
		}
		
		switch (typeId) {
		
		case TYPE2105_UNKNOWN: CUType = "Unknown";
		break;
		case TYPE2107: CUType = "2107";
		break;
		case TYPE1750: CUType = "1750";
		break;
		default:
			CUType = "Unknown";
			
		}
		return CUType;
	}
	
	/**
	 * 
	 * extractPlantFromSequence
	 * 
	 * @param Sequence
	 * @return: The plant number in a String
	 */
	public static String extractPlantFromSequence(String Sequence) {
		String plant = "";
		char[] seqInArray = Sequence.toCharArray();
		char[] plantNum = new char[]{seqInArray[FIRST_PLANT_NUMBER], seqInArray[SECOND_PLANT_NUMBER]};
		// "00" is reported as "Unknown", and createSequenceNumber maps "Unknown" back to "00".
		if(seqInArray[FIRST_PLANT_NUMBER] == '0' && seqInArray[SECOND_PLANT_NUMBER] == '0'){
			return "Unknown";
		}
		plant = new String(plantNum);
		return plant;
	}
	
	/**
	 * 
	 * Create a sequence number from the three components that make up a sequence number, the serial
	 * cuTYpe, and the plant number. 
	 * @param String CUType	
	 * 		  String plant
	 * 		  String serial
	 * @return String sequence
	 * 
	 */
	public static String createSequenceNumber(String serial, String CUType, String plant ) {
		String sequence = "";
		final String UNKNOWN = "Unknown";
		String SingleDigitZero = "0";
		String DoubleDigitZero = "00";
		String FiveDigitZero = "00000";
		
		// Reverses extractCUTypeFromSequence: 2107 becomes "01" and 1750 becomes "02"; a CUType
		// matching none of these is copied into the sequence unchanged.
		if(CUType.equalsIgnoreCase(UNKNOWN)|| CUType.equalsIgnoreCase("2105")) {
			CUType = DoubleDigitZero;
		}
		if(CUType.equalsIgnoreCase("1750")){
			CUType =  SingleDigitZero + Integer.toString(2);
		}
		if(CUType.equalsIgnoreCase("2107")) {
			CUType =  SingleDigitZero + Integer.toString(1);
		}

		if(plant.equalsIgnoreCase(UNKNOWN)) {
			plant = DoubleDigitZero;
		}
		
		if(serial.equalsIgnoreCase(NIESSID.SEQUENCE_UNKNOWN)) {
				serial = FiveDigitZero;
		}
		// Layout is type(2) + "0" + plant(2) + serial, e.g. "01"+"0"+"13"+"ABCDE" gives
		// "01013ABCDE".
		sequence = CUType + SingleDigitZero +  plant + serial;
		return sequence;
		
	}
}
