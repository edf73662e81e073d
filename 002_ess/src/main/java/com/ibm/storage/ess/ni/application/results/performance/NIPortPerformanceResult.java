/*
 * Performance counters for one I/O port at one point in time. It covers ECKD, PPRC and SCSI
 * traffic, Fibre Channel error counts, RDP optical diagnostics, CPU use, and transport mode
 * counters. The constants at the top decode the small coded fields.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;

import java.util.Calendar;

public interface NIPortPerformanceResult extends NIResult {

	/**
	 * Link codes are bytes, so they compare directly with the byte from getLinkType.
	 * LINK_NOT_OPERATIONAL is 0, Fibre Channel speeds go up in steps of one from 0x02 to 0x06, and
	 * the Ethernet-carried 10GB link is 0x10.
	 */
	public static final byte LINK_NOT_OPERATIONAL = 0x00;
	public static final byte LINK_SPEED_ESCON = 0x01;
	public static final byte LINK_SPEED_FC_1GB = 0x02;
	public static final byte LINK_SPEED_FC_2GB = 0x03;
	public static final byte LINK_SPEED_FC_4GB = 0x04;
	public static final byte LINK_SPEED_FC_8GB = 0x05;
	public static final byte LINK_SPEED_FC_16GB = 0x06;
	public static final byte LINK_SPEED_FC_10GB_OVER_ETHERNET = 0x10;
	
	/**
	 * Pairs with getCPUBusyScope.
	 */
	public static final int CPU_BUSY_SCOPE_AVERAGE = 0x01;
	public static final int CPU_BUSY_SCOPE_DEDICATED = 0x02;
	
	/**
	 * The RDP measurement values 0 and -1 are declared for telling a missing reading apart from an
	 * unknown one; the meaning of any other value depends on the getter that returns it.
	 */
	public static final int RDP_MEASUREMENT_UNSUPPORTED = 0x00;
	public static final int RDP_MEASUREMENT_UNKNOWN = -1;
	
	/**
	 * Pairs with the byte from getRDPFlagsConnectorType.
	 */
	public static final int RDP_CONNECTOR_TYPE_UNKOWN = 0x00;
	public static final int RDP_CONNECTOR_TYPE_SFP = 0x01;
	
	/**
	 * The tx type getter returns a byte while these constants are int. Java sign-extends the byte
	 * when comparing, so a byte holding 0xFF equals RDP_PORT_TX_TYPE_NOT_OPTICAL (-1).
	 */
	public static final int RDP_PORT_TX_TYPE_NOT_OPTICAL = -1;
	public static final int RDP_PORT_TX_TYPE_SHORT_WAVE_LASER = 0x01;
	public static final int RDP_PORT_TX_TYPE_LONG_WAVE_LC_1310 = 0x02;
	public static final int RDP_PORT_TX_TYPE_LONG_WAVE_LC_1550 = 0x03;
	
	public NIIOPortID getIOPort();
	
	public byte getLinkType ();
	
	/**
	 * Returned as a byte here, while NIVolumePerformanceForSampleResult returns the increments as
	 * int.
	 */
	public byte getByteIncrement();
	
	public byte getTimeIncrement();

	/**
	 * Byte, operation and accumulated-time counters come in read/write sets for ECKD and SCSI and
	 * in send/receive sets for PPRC, so averages pair a time counter with the operation counter of
	 * the same set.
	 */
	public long getECKDBytesRead();
	
	public long getECKDBytesWrite();
	
	public long getECKDReadOperations();

	public long getECKDWriteOperations();

	public long getECKDAccumulatedReadTime();

	public long getECKDAccumulatedWriteTime();
	
	public long getPPRCBytesSend();
	
	public long getPPRCBytesReceived();
	
	public long getPPRCSendOperations();

	public long getPPRCReceivedOperations();

	public long getPPRCSendTimeAccumulated();

	public long getPPRCReceivedTimeAccumulted();
	
	public long getSCSIBytesRead();

	public long getSCSIBytesWrite();
	
	public long getSCSIReadOperations();

	public long getSCSIWriteOperations();

	public long getSCSIReadTimeAccumlated();

	public long getSCSIWriteTimeAccumlated();
		
	public Calendar getTime();
	
	/**
	 * Fibre Channel error and event counters, all long.
	 */
	public long getFCLinkFailureErrorCount();
	
	public long getFCLossSynErrorCount();
	
	public long getFCLossSignalErrorCount();
	
	public long getFCPrimSequenceErrorCount();

	public long getFCInvalidTransWordCount();
	
	public long getFCCRCErrorCount();
	
	public long getFCLRSentCount();
	
	public long getFCLRReceivedCount();
	
	public long getFCIllegalFrameCount();
	
	public long getFCOutOfOrderDataCount();
	
	public long getFCOutOfOrderACKCount();
	
	public long getFCDupFrameCount();
	
	public long getFCInvalidRelativeOffCount();
	
	public long getFCSequenceTimeoutCount();

	public long getFCBitErrorRateCount();
	
	public long getFCRecBufferZeroCount();

	public long getFCSndBufferZeroCount();
	
	public long getFCExchHighCount();

	public long getFCQFullBusyCount();

	public long getFCExchOverrunCount();

	public long getFCAbortRecCount();
	
	public long getFCPowerLevSFPRecCount();
	
	public long getFCPowerLevSFPSndCount();
	
	/**
	 * RDP transmit and receive power are long, while temperature, voltage and bias current below
	 * are int.
	 */
	public long getRDPTxPower();
		
	public long getRDPRxPower();

	public int getRDPInterTransceiverTemperature();
	
	public int getRDPInterSupplyVoltage();
	
	public int getRDPTransmitterLaserBiasCurrent();
	
	/**
	 * Has no public modifier, but interface methods are always public, so access is the same as
	 * for its neighbours.
	 */
	boolean isFECStatusActive();
	
	public byte getRDPFlagsConnectorType();
	
	public boolean isRDPFlagsDiagnosticParaValid();
	
	public byte getRDPFlagsOpticalPort();
	
	public byte getRDPFlagsPortTxType();
	
	public long getFCUncorrectBadBlocksNum();

	public long getFCCorrectBadBlocksNum();

	/**
	 * A Java byte is signed, so reading a value above 127 as unsigned needs & 0xFF.
	 */
	public byte getCPUUtilize();
	
	public int getCPUBusyScope();
	
	public long getTransportModeCmdRetries();
	
	public long getTransportModeTransferReady();
}
