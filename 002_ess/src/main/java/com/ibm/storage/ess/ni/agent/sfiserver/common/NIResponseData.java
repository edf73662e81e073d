/*
 * Reads a raw buffer that holds a run of fixed-size PA response blocks, each SIZE_OF_PA_RESPONSE
 * bytes long, and turns their fields into integers, byte arrays and error codes. A cursor,
 * currentResponse, starts at -1, so getNextResponse() must be called before any accessor; every
 * accessor then finds its field at currentResponse * SIZE_OF_PA_RESPONSE plus an offset from
 * NIPabsByteOS. setErrorCode() records the transport status, and getErrorCode() returns that
 * mapped code when the status was a failure, otherwise it derives a code from the sense bytes of
 * the selected block. Multi-byte fields are read unsigned, most significant byte first.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NICSErrorCodeParser;

/**
 * Reads the fields of the PA responses held in a raw byte buffer.
 * 
 * The class reads from the byte array it was given; a new buffer has to be
 * set with setRawData() before it is seen.
 */
public class NIResponseData {

	/**
	 * Index of the selected response block; -1 until the first getNextResponse() call, which makes
	 * offset arithmetic invalid before then.
	 */
	private int currentResponse;
	/**
	 * Set once the selected block carries the final-response flag; from then on getNextResponse()
	 * returns false without moving the cursor.
	 */
	private boolean lastResponse;
	private byte[] rawData;

	/**
	 * Used to route messages to log and trace file.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIResponseData.class);

	private static final int SIZE_OF_PA_OUTPUT_DATA_SMALL_BUFFER = 1504;
	private static final int SIZE_OF_PA_OUTPUT_DATA_LARGE_BUFFER = 64000;

	/**
	 * Stride between consecutive blocks: the header up to the output data plus the small output
	 * buffer.
	 */
	private static final int SIZE_OF_PA_RESPONSE = NIPabsByteOS.OFFSET_TO_PA_IOCTL_OUTPUT_DATA
			+ SIZE_OF_PA_OUTPUT_DATA_SMALL_BUFFER;

	/**
	 * Bit in the 4-byte flags word that marks the last block; getNextResponse() tests the same
	 * mask written as a literal.
	 */
	private static final int FINAL_RESPONSE = 0x00800000;

	/**
	 * Starts true so getErrorCode() decodes sense data unless setErrorCode() was given a nonzero
	 * status.
	 */
	private boolean commandWasSuccessful = true;

	// /////// Error Codes /////////
	private static final int SUCCESS = 0x00;
	private static final int TIME_OUT = 0x01;
	private static final int NO_RESOURCES = 0x02;
	private static final int INVALID_REQUEST = 0x03;
	private static final int COMPONENT_BUSY = 0x04;
	private static final int PIPE_FULL = 0x05;
	private static final int MACHINE_NOT_IMLED = 0x06;
	private static final int PIPE_FENCE = 0x34;
	private static final int WARM_START = 0x35;
	private static final int ERROR = 0x63;
	public static final int NI_CONNECTION_EXCEPTION = 0xFF;

	/**
	 * Returned only after setErrorCode() has stored a failure code; the initial value is never
	 * mapped.
	 */
	private int errorCode = TIME_OUT;

	// Status error mask
	private static final int PRSD_COMMAND = 0x18;

	private static final int PARAMETER_INVALID = 0x0400;
	private static final int PARAMTER_TRACK_INVALID = 0x0B00;
	private static final int PPRC_SECONDARY_COMMAND_INVALID = 0x0E00;
	private static final int REDRIVE_COMMAND = 0xF000;
	private static final int STATUS_CANNOT_BE_DETERMINED = 0xFC00;
	private static final int ERROR_SENSE_0F = 0x0F00;

	private static final int COMMAND_REJECT = 0x80;
	private static final int INTERVENTION_REQUIRED = 0x40;
	private static final int EQUIPMENT_CHECK = 0x10;
	private static final int EQUIPMENT_CHECK_MESSAGEB = 0x0B;
	private static final int EQUIPMENT_CHECK_FORAMTF = 0xFF3F;
	private static final int PRESERVE_MIRROR_FAILE_RCU = 0xF036;
	private static final int OUT_OF_SPACE_IN_SEFLC_EXTENT_POOL = 0xF038;

	public static final int NUMBER_OF_ERROR_SENSE_BYTES = 0x20;

	// ///////// FormatF0 defines ///////////
	private static final int REDRIVE_COMMAND_FEW_SECONDS = 0x1E;
	private static final int REDRIVE_COMMAND_FEW_MINUTES = 0x1D;
	// ///////// End of FormatF0 defines ///////////

	// ///// 0F reason codes whose error code is taken from the qualifier
	private static final int PRESERVE_MIRROR_FAILED = 0x0F89;

	private static final int FLC_FAILED_BY_TARGET = 0x0F92;
	private static final int WITHDRAW_FLC_TO_SECONDARY_FAILED = 0x0F97;
	private static final int FLC_OR_PPRC_RESTRICTED = 0x0F9A;

	private static final int RESOURCE_GROUP_POLICY_VIOLATED = 0x0F7B;
	private static final int BEACON_COMMAND_FAILED = 0x0F6E;
	private static final int VOLUME_SOFT_FENCED = 0x0F79;
	private static final int MULTI_TARGET_PPRC_FAILED = 0x0F74;

	private static final int MANAGE_SESSION_MEMBER_FAILED = 0xFCB;

	/*
	 * Wraps the raw response buffer; no response is selected until
	 * getNextResponse() is called.
	 */
	public NIResponseData(byte[] rawData) {
		this.lastResponse = false;
		this.currentResponse = -1;
		this.rawData = rawData;
	}

	/**
	 * Advances first, then reads the new block's flags, so the final block is still reported as
	 * available once. Example with two blocks, the second flagged: first call selects 0 and
	 * returns true; second selects 1, returns true and sets lastResponse; third returns false.
	 */
	public boolean getNextResponse() {
		// We already returned the last response last time..

		if (lastResponse) {
			return false;
		} else {
			currentResponse++;
		}

		if ((getPaIoctlFlags(rawData) & 0x00800000) != 0) {
			lastResponse = true;
		}
		return true;

	}

	public int getPaIoctlFlags(byte[] rawData) {

		// Reads from the buffer held by this object at the selected block's flags offset.
		int flags =
		/*
		 * Flags are a 4 byte integer
		 */
		getIntValueFromByteArray(currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_FLAGS, 4);

		return flags;
	}

	public int getPaIoctlReturnCode() {

		// Two bytes, so the result is in 0..65535.
		return getIntValueFromByteArray(currentResponse
				* SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_RETURN_CODE, 2); // Note unsigned short (2byte integer)
	}

	public int getPaIoctlTagID() {
		return getIntValueFromByteArray(currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_TAGID, 4);
	}

	public int getByteCount() {

		return getIntValueFromByteArray(currentResponse
				* SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_BYTE_COUNT, 2);
	}

	/**
	 * The local errorCode hides the field; the field is returned only when the transport failed.
	 * The value 1 is a sentinel meaning no sense rule matched, and it is logged before being
	 * returned.
	 */
	public int getErrorCode() {
		// 1 means the error code is driven by the sense data
		int errorCode = 1;
		if (commandWasSuccessful == false) {
			return this.errorCode;
		}

		int indexToOutputData = getIndexToOutputData();

		// Message byte is output byte 0, masked to 0..255; errorSense is the 16-bit value at bytes
		// 7-8; bytes 25 and 28 are read singly.
		int messageSense = getIntValueFromByteArray(indexToOutputData, 1)
				& 0xff;
		int errorSense = getIntValueFromByteArray(indexToOutputData + 7, 2);
		int errorSenseByte25 = getIntValueFromByteArray(indexToOutputData + 25,
				1);
		int errorSenseByte28 = getIntValueFromByteArray(indexToOutputData + 28,
				1);

		if (messageSense == EQUIPMENT_CHECK) {
			// Only when byte 28 equals 0x0B is errorSense refined; e.g. 0xF0B6 & 0xFF3F = 0xF036,
			// which selects PRESERVE_MIRROR_FAILE_RCU.
			if (errorSenseByte28 == EQUIPMENT_CHECK_MESSAGEB) {
				switch (errorSense & EQUIPMENT_CHECK_FORAMTF) {
				case PRESERVE_MIRROR_FAILE_RCU:
					errorCode = -1099952074;
					break;
				case OUT_OF_SPACE_IN_SEFLC_EXTENT_POOL:
					errorCode = -1099952071;
					break;
				default:
					errorCode = -1099952128;
					break;
				}
			} else {
				errorCode = -1099952128;
			}

		} else if (messageSense == INTERVENTION_REQUIRED) {
			errorCode = -1099939840;
		} else if (messageSense == COMMAND_REJECT) {
			// Only the high byte of errorSense chooses the case, e.g. 0x0B12 & 0xff00 = 0x0B00
			// gives 3853; an unlisted high byte leaves the sentinel 1.
			switch (errorSense & 0xff00) {
			case PARAMETER_INVALID:
				errorCode = 3852;
				break;
			case PARAMTER_TRACK_INVALID:
				errorCode = 3853;
				break;
			case PPRC_SECONDARY_COMMAND_INVALID:
				errorCode = 3854;
				break;
			case ERROR_SENSE_0F:
				// Listed reason codes take their error code from the qualifier of the 16-bit value
				// at bytes 8-9, which overlaps the low byte of errorSense; any other reason code
				// is returned as the error code itself.
				int reasonCode = NICSErrorCodeParser.get0FReasonCode(errorSense);
				switch (reasonCode) {
				case 206:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case BEACON_COMMAND_FAILED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case MULTI_TARGET_PPRC_FAILED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case VOLUME_SOFT_FENCED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case RESOURCE_GROUP_POLICY_VIOLATED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case FLC_FAILED_BY_TARGET:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case WITHDRAW_FLC_TO_SECONDARY_FAILED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case FLC_OR_PPRC_RESTRICTED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case MANAGE_SESSION_MEMBER_FAILED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;
				case PRESERVE_MIRROR_FAILED:
					errorCode = NICSErrorCodeParser
							.getQualifier(getIntValueFromByteArray(
									indexToOutputData + 8, 2));
					break;

				default:
					errorCode = reasonCode;
					break;
				}

				break;
			case REDRIVE_COMMAND:
				errorCode = getFormatF0ReturnCode(errorSenseByte25);
				break;
			case STATUS_CANNOT_BE_DETERMINED:
				errorCode = 3865;
				break;

			default:
				break;
			}
		} else if ((errorSense & 0xff00) == REDRIVE_COMMAND) {
			errorCode = getFormatF0ReturnCode(errorSenseByte25);
		}

		if (errorCode == 1) {
			logger.debug_general("messageSense = " + messageSense
					+ " errorSense " + errorSense + " errorSenseByte25 = "
					+ errorSenseByte25 + " errorSenseByte28 = "
					+ errorSenseByte28);
		}
		return errorCode;
	}

	/**
	 * Maps sense byte 25: 0x1E gives 3872, 0x1D gives 3873, and every other value gives 3855.
	 */
	private int getFormatF0ReturnCode(int errorSenseByte25) {
		int returnCode;
		if (errorSenseByte25 == REDRIVE_COMMAND_FEW_SECONDS) {
			returnCode = 3872;
		} else if (errorSenseByte25 == REDRIVE_COMMAND_FEW_MINUTES) {
			returnCode = 3873;
		} else {
			returnCode = 3855;
		}
		return returnCode;
	}

	/**
	 * Accumulates bytes big-endian; e.g. bytes 0x01 0x02 with size 2 give (1 << 8) + 2 = 258. With
	 * size 4 a leading byte of 0x80 or more lands in the sign bit and yields a negative int; size
	 * 0 reads nothing and returns 0; an index past the end throws ArrayIndexOutOfBoundsException.
	 */
	public int getIntValueFromByteArray(int arrayBufferIndexOffset,
			int sizeOfByteArrayValueInBytes) {
		int result = 0;
		int factor = 0;
		int baseExponent = sizeOfByteArrayValueInBytes - 1;
		int index = arrayBufferIndexOffset; // Offset to the beginning of the
		// value; bytes are read most significant first
		for (int i = baseExponent; i >= 0; i--) {
			factor = unsignedByteToInt(rawData[index++]) << (8 * i);
			result += factor;
		}
		return result;
	}

	/**
	 * Same big-endian walk into a long, so sizes up to 8 bytes fit; a size of 8 with a high
	 * leading byte turns negative the same way.
	 */
	public long getLongValueFromByteArray(int arrayBufferIndexOffset,
			int sizeOfByteArrayValueInBytes) {
		long result = 0;
		long factor = 0;
		int baseExponent = sizeOfByteArrayValueInBytes - 1;
		int index = arrayBufferIndexOffset; // Offset to the beginning of the
		// value; bytes are read most significant first
		for (int i = baseExponent; i >= 0; i--) {
			factor = unsignedByteToLong(rawData[index++]) << (8 * i);
			result += factor;
		}
		return result;
	}

	/**
	 * Returns a new array; System.arraycopy throws if the range runs past the buffer.
	 */
	public byte[] getByteArrayFromRawData(int arrayBufferIndexOffset,
			int sizeOfByteArrayDataInBytes) {
		// returns a copy of the given range of the raw data
		byte[] byteArrayData = new byte[sizeOfByteArrayDataInBytes];
		System.arraycopy(rawData, arrayBufferIndexOffset, byteArrayData, 0,
				sizeOfByteArrayDataInBytes);
		return byteArrayData;
	}

	/**
	 * Masking removes sign extension: byte -1 becomes 255.
	 */
	public static int unsignedByteToInt(byte b) {
		return (int) b & 0xFF;
	}

	public static long unsignedByteToLong(byte b) {
		return (long) b & 0xFF;
	}

	/**
	 * Treats the int as unsigned 32-bit: -1 becomes 4294967295.
	 */
	public static long unsignedIntToLong(int i) {
		return (long) i & 0xFFFFFFFFL;
	}

	public int getIndexToOutputData() {
		return currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_OUTPUT_DATA;
	}

	public int getIndexToEssniData() {
		return currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_ESSNI_DATA;
	}

	/**
	 * The byte is widened with its sign, so values of 0x80 and above come back negative;
	 * getDevice() behaves the same.
	 */
	public int getLss() {
		return rawData[currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_LSS];
	}

	public int getDevice() {
		return rawData[currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_DEVICE];
	}

	public int getIndexToInputData() {
		return currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_INPUT_DATA;
	}

	public byte getCommandCode() {
		return rawData[currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_COMMAND_CODE];
	}

	public byte[] getRawData() {
		return rawData;
	}

	/**
	 * Replaces only the buffer; the cursor and lastResponse keep their values, so the new buffer
	 * is read at the current block.
	 */
	public void setRawData(byte[] rawData) {
		this.rawData = rawData;

	}

	/**
	 * Status 0 marks success and leaves the stored code untouched; the listed statuses map to
	 * fixed codes, e.g. PIPE_FULL (0x05) stores 3876; any other status is stored unchanged and
	 * marks failure.
	 */
	public void setErrorCode(int errorCode) {
		switch (errorCode) {
		case 0:
			commandWasSuccessful = true;
			break;
		case TIME_OUT:
			this.errorCode = -1099956224;
			commandWasSuccessful = false;
			break;
		case NO_RESOURCES:
			this.errorCode = 3841;
			commandWasSuccessful = false;
			break;
		case INVALID_REQUEST:
			this.errorCode = 3874;
			commandWasSuccessful = false;
			break;
		case COMPONENT_BUSY:
			this.errorCode = 3875;
			commandWasSuccessful = false;
			break;
		case PIPE_FULL:
			this.errorCode = 3876;
			commandWasSuccessful = false;
			break;
		case MACHINE_NOT_IMLED:
			this.errorCode = 3877;
			commandWasSuccessful = false;
			break;
		case PIPE_FENCE:
			this.errorCode = 3878;
			commandWasSuccessful = false;
			break;
		case WARM_START:
			this.errorCode = 3840;
			commandWasSuccessful = false;
			break;
		case ERROR:
			this.errorCode = 3879;
			commandWasSuccessful = false;
			break;
		case NI_CONNECTION_EXCEPTION:
			this.errorCode = 3880;
			commandWasSuccessful = false;
			break;
		default:
			this.errorCode = errorCode;
			commandWasSuccessful = false;
			break;
		}
	}

	public boolean wasCommandSuccessful() {
		return commandWasSuccessful;
	}

	public int getIndexToNumberOfRequests() {
		return currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_NUM_OF_REQ;
	}

	public int getNumberOfRequest() {
		return getIntValueFromByteArray(currentResponse * SIZE_OF_PA_RESPONSE
				+ NIPabsByteOS.OFFSET_TO_PA_IOCTL_NUM_OF_REQ, 1);
	}

	/**
	 * Length comes from the block's byte-count field, capped at 64000, and the copy starts at the
	 * block's output data.
	 */
	public byte[] getOutputDataArray() {

		int indexToOutputData = getIndexToOutputData();

		int byteCount = getByteCount();

		if (byteCount >= SIZE_OF_PA_OUTPUT_DATA_LARGE_BUFFER) {
			byteCount = SIZE_OF_PA_OUTPUT_DATA_LARGE_BUFFER;
		}

		byte[] responseData = new byte[byteCount];

		System.arraycopy(rawData, indexToOutputData, responseData, 0, byteCount);
		return responseData;
	}

	/**
	 * Always copies 64000 bytes from the output data start, whatever the byte count, so the buffer
	 * must extend that far past the selected block.
	 */
	public byte[] getLargeOutputDataArray() {

		int indexToOutputData = getIndexToOutputData();
		byte[] responseData = new byte[SIZE_OF_PA_OUTPUT_DATA_LARGE_BUFFER];
		for (int i = 0; i < SIZE_OF_PA_OUTPUT_DATA_LARGE_BUFFER; i++) {
			responseData[i] = rawData[indexToOutputData + i];
		}
		return responseData;
	}

	/**
	 * Copies the first sizeofSenseDataArray bytes of the selected block's output data.
	 */
	public byte[] getSenseData(int sizeofSenseDataArray) {
		int indexToOutputData = getIndexToOutputData();
		byte[] senseData = new byte[sizeofSenseDataArray];
		for (int i = 0; i < sizeofSenseDataArray; i++) {
			senseData[i] = rawData[i + indexToOutputData];
		}
		return senseData;
	}

	/**
	 * When the first input byte is 0x18 the command code sits at input byte 6 instead; the result
	 * is lowercase hex without padding, e.g. 0x05 gives "5".
	 */
	public String getCommand() {
		if (PRSD_COMMAND == rawData[getIndexToInputData()]) {
			return Integer
					.toHexString(0xff & rawData[getIndexToInputData() + 6]);
		} else {
			return Integer.toHexString(0xff & rawData[getIndexToInputData()]);
		}
	}
}
