/*
 * Holds one snapshot of per-port counters and link diagnostics, together with a timestamp, a port
 * identifier and an error flag and code passed to NIResultImpl, and exposes each value through a
 * read-only getter of NIPortPerformanceResult. The long constructor fills every field by position.
 * The two-argument one records only the port and the current time and leaves every counter at
 * zero. No public method changes a field after construction, but the Calendar is shared by
 * reference with whoever supplied or fetched it. toString gives a labelled multi-line dump and
 * toSimpleString an unlabelled positional one, while Java deserialization goes through readObject,
 * which restores fields by name and then turns stored zeros in seven RDP fields into -1.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NIPortPerformanceResult;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * A class implementing <code>NIPortPerformanceResult</code>.
 */
public class NIPortPerformanceResultImpl extends NIResultImpl implements NIPortPerformanceResult, Serializable
{

    /**
     * Both constructors set the port, and readObject restores it as an object field, so it is null
     * only if null was passed in or the stream held no such field.
     */
    private NIIOPortID IOPort;
    /**
     * linkType, byteIncrement and timeIncrement are bytes, so string concatenation prints them as
     * signed decimals (a stored 0xFF shows as -1); the two-argument constructor leaves all three
     * at 0.
     */
    private byte linkType;
    private byte byteIncrement;
    private byte timeIncrement;
    /**
     * The ECKD, PPRC and SCSI groups each hold byte totals, operation counts and accumulated times
     * exactly as supplied; nothing in this class derives rates or averages from them.
     */
    private long ECKDBytesRead;
    private long ECKDBytesWrite;

    private long ECKDReadOperations;
    private long ECKDWriteOperations;
    private long ECKDAccumulatedReadTime;
    private long ECKDAccumulatedWriteTime;

    private long PPRCBytesSend;
    private long PPRCBytesReceived;

    private long PPRCSendOperations;
    private long PPRCReceivedOperations;
    private long PPRCSendTimeAccumulated;
    private long PPRCReceivedTimeAccumulted;

    private long SCSIBytesRead;
    private long SCSIBytesWrite;

    private long SCSIReadOperations;
    private long SCSIWriteOperations;
    private long SCSIReadTimeAccumlated;
    private long SCSIWriteTimeAccumlated;
    /**
     * The FC counters are copied one-to-one from the lower-case fc-prefixed constructor arguments,
     * and readObject looks each one up by this exact field name.
     */
    private long FCLinkFailureErrorCount;
    private long FCLossSynErrorCount;
    private long FCLossSignalErrorCount;
    private long FCPrimSequenceErrorCount;
    private long FCInvalidTransWordCount;
    private long FCCRCErrorCount;
    private long FCLRSentCount;
    private long FCLRReceivedCount;
    private long FCIllegalFrameCount;
    private long FCOutOfOrderDataCount;
    private long FCOutOfOrderACKCount;
    private long FCDupFrameCount;
    private long FCInvalidRelativeOffCount;
    private long FCSequenceTimeoutCount;
    private long FCBitErrorRateCount;
    private long FCRecBufferZeroCount;
    private long FCSndBufferZeroCount;
    private long FCExchHighCount;
    private long FCQFullBusyCount;
    private long FCExchOverrunCount;
    private long FCAbortRecCount;
    private long FCPowerLevSFPRecCount;
    private long FCPowerLevSFPSndCount;
    /**
     * RDPTxPower through RDPTransmitterLaserBiasCurrent, plus the connector type and port Tx type
     * flags below, are the seven fields readObject rewrites from 0 to -1, so after deserialization
     * a caller can see -1 where a constructor had been given 0.
     */
    private long RDPTxPower;
    private long RDPRxPower;
    private int RDPInterTransceiverTemperature;
    private int RDPInterSupplyVoltage;
    private int RDPTransmitterLaserBiasCurrent;
    /**
     * Printed with the RDP flags, but readObject leaves this boolean and
     * RDPFlagsDiagnosticParaValid exactly as read, false when the stream lacks them.
     */
    private boolean fecStatusActive;
    private byte RDPFlagsConnectorType;
    private boolean RDPFlagsDiagnosticParaValid;
    /**
     * The only byte RDP flag that readObject does not map from 0 to -1.
     */
    private byte RDPFlagsOpticalPort;
    private byte RDPFlagsPortTxType;
    private long FCUncorrectBadBlocksNum;
    private long FCCorrectBadBlocksNum;
    /**
     * A signed byte printed with a trailing percent sign, so a value above 127 cast to byte by the
     * caller prints as negative.
     */
    private byte CPUUtilize;
    private int CPUBusyScope;
    private long TransportModeCmdRetries;
    private long TransportModeTransferReady;
    /**
     * Timestamp returned by getTime. The first constructor stores the caller's Calendar reference
     * and the second a new Calendar.getInstance(); both string methods call calendar.getTime(), so
     * a null here makes them throw NullPointerException.
     */
    private Calendar calendar;
    /**
     * Because this stays fixed, streams keep matching this class as fields change; readObject then
     * gives 0, false or null to any field the stream lacks, and a renamed field reads as missing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of NIPortPerformanceResultImpl.
     * 
     * @param linkType
     *            Link Types 
     * @param dateTime
     *            Date Time when the data was logged
     * @param IOPort
     *            IO Port ID
     * @param byteIncrement
     *            byteIncrement
     * @param timeIncrement
     *            timeIncrement
     * @param ECKDBytesRead
     *            Total Bytes Read
     * @param ECKDReadOperations
     *            Number of Read Operations
     * @param ECKDBytesWrite
     *            Total Bytes written
     * @param ECKDWriteOperations
     *            Number of Write Operations
     * @param ECKDAccumulatedReadTime
     *            Accumulated Time for Read Operations
     * @param ECKDAccumulatedWriteTime
     *            Accumulated Time for Write Operations
     * @param SCSIBytesRead
     *            Total Bytes Read
     * @param SCSIReadOperations
     *            Number of Read Operations
     * @param SCSIBytesWrite
     *            Total Bytes written
     * @param SCSIWriteOperations
     *            Number of Write Operations
     * @param PPRCBytesReceived
     *            Bytes Received
     * @param PPRCBytesSend
     *            Bytes Sent
     * @param PPRCSendOperations
     *            Number of Sent Operations
     * @param PPRCReceivedOperations
     *            Number of Received Operations
     * @param PPRCSendTimeAccumulated
     *            Total Accumulated Time Send
     * @param PPRCReceivedTimeAccumulted
     *            Total Accumulated Time Received
     * @param SCSIReadTimeAccumlated
     *            SCSI Read accumulated Time
     * @param SCSIWriteTimeAccumlated
     *            SCSI Write accumulated Time
     * @param fcLinkFailureErrorCount
     *            Link Failure Error Count
     * @param fcLossSynErrorCount
     *            Loss of Synchronization Error Count
     * @param fcLossSignalErrorCount
     *            Loss of Signal Error Count
     * @param fcPrimSequenceErrorCount
     *            Primitive Sequence Error Count
     * @param fcInvalidTransWordCount
     *            Invalid Trans Word Error Count
     * @param fcCRCErrorCount
     *            CRC Error Count
     * @param fcLRSentCount
     *            Number of LRs Sent
     * @param fcLRReceivedCount
     *            Number of LRs Received
     * @param fcIllegalFrameCount
     *            Illegal Frame Count
     * @param fcOutOfOrderDataCount
     *            Out of Order Data Count
     * @param fcOutOfOrderACKCount
     *            Out of Order ACK Count
     * @param fcDupFrameCount
     *            Duplicate Frame Count
     * @param fcInvalidRelativeOffCount
     *            Invalid Relative Offset Count
     * @param fcSequenceTimeoutCount
     *            Sequence Timeout Count
     * @param fcBitErrorRateCount
     *            Bit Error Rate Count
     * @param fcRecBufferZeroCount
     *            Receive Buffer Zero Credit Count
     * @param fcSndBufferZeroCount
     *            Send Buffer Zero Credit Count
     * @param fcExchHighCount
     *            Exchange High Count
     * @param fcQFullBusyCount
     *            Queue Full/Busy Count
     * @param fcExchOverrunCount
     *            Exchange Overrun Count
     * @param fcAbortRecCount
     *            Abort Receive Count
     * @param fcPowerLevSFPRecCount
     *            Power Level of SFP Received
     * @param fcPowerLevSFPSndCount
     *            Power Level of SFP Send Count
     * @param rdpTxPower
     *            Output Power of the SFP Transmitter
     * @param rdpRxPower
     *            Receiver Input Power of the SFP Receiver
     * @param rdpInterTransceiverTemperature
     *            Internally measured Transceiver Temperature
     * @param rdpInterSupplyVoltage
     *            Internally measured supply voltage
     * @param rdpTransmitterLaserBiasCurrent
     *            Transmitter Laser Bias Current
     * @param rdpFlagsConnectorType
     *            Connector Type
     * @param rdpFlagsDiagnosticParaValid
     *            SFP Diagnostics Parameters Valid
     * @param rdpFlagsOpticalPort
     *            Optical Port
     * @param rdpFlagsPortTxType
     *            Port Tx Type
     * @param fcUncorrectBadBlocksNum
     *            Number of Bad Blocks that were Uncorrectable
     * @param fcCorrectBadBlocksNum
     *            Number of Bad Blocks that were Correctable
     * @param fecStatusActive
     *            FEC Status Active
     * @param transportModeCmdRetries
     *            Transport Mode Command Retries Number
     * @param transportModeTransferReady
     *            Transport Mode Transfer Ready Number
     * @param CPUBusyScope
     *            CPU Busy Scope
     * @param cpuUtilize
     *            CPU % Utilize
     * @param hasError
     *            Flag indicating an Error occurred when retrieving this data
     * @param code
     *            the error code
     */
    public NIPortPerformanceResultImpl(byte linkType, Calendar dateTime, NIIOPortID IOPort, byte byteIncrement, byte timeIncrement,
            long ECKDBytesRead, long ECKDReadOperations, long ECKDBytesWrite, long ECKDWriteOperations,
            long ECKDAccumulatedReadTime, long ECKDAccumulatedWriteTime, long SCSIBytesRead, long SCSIReadOperations,
            long SCSIBytesWrite, long SCSIWriteOperations, long PPRCBytesReceived, long PPRCBytesSend,
            long PPRCSendOperations, long PPRCReceivedOperations, long PPRCSendTimeAccumulated,
            long PPRCReceivedTimeAccumulted, long SCSIReadTimeAccumlated, long SCSIWriteTimeAccumlated,
            long fcLinkFailureErrorCount, long fcLossSynErrorCount, long fcLossSignalErrorCount,
            long fcPrimSequenceErrorCount, long fcInvalidTransWordCount, long fcCRCErrorCount, long fcLRSentCount,
            long fcLRReceivedCount, long fcIllegalFrameCount, long fcOutOfOrderDataCount, long fcOutOfOrderACKCount,
            long fcDupFrameCount, long fcInvalidRelativeOffCount, long fcSequenceTimeoutCount,
            long fcBitErrorRateCount, long fcRecBufferZeroCount, long fcSndBufferZeroCount, long fcExchHighCount,
            long fcQFullBusyCount, long fcExchOverrunCount, long fcAbortRecCount, long fcPowerLevSFPRecCount,
            long fcPowerLevSFPSndCount, long rdpTxPower, long rdpRxPower, int rdpInterTransceiverTemperature,
            int rdpInterSupplyVoltage, int rdpTransmitterLaserBiasCurrent, byte rdpFlagsConnectorType,
            boolean rdpFlagsDiagnosticParaValid, byte rdpFlagsOpticalPort, byte rdpFlagsPortTxType,
            long fcUncorrectBadBlocksNum, long fcCorrectBadBlocksNum, boolean fecStatusActive,
            long transportModeCmdRetries, long transportModeTransferReady, int CPUBusyScope, byte cpuUtilize,
            boolean hasError, long code)
    {
        // Must come first; it hands the error flag and code to NIResultImpl, and the code is what
        // both string methods print through getCode().
        super(hasError, code);
        // Arguments are positional and their order differs from the field order (operations before
        // write bytes for ECKD and SCSI, PPRC received before sent, the FEC flag after the
        // bad-block counts). Because most are longs, two swapped arguments still compile, so
        // callers must follow the parameter list.
        this.linkType = linkType;
        // Stores the caller's Calendar itself, not a copy, so later changes made by the caller
        // show up in getTime() and in the printed date.
        calendar = dateTime;
        this.IOPort = IOPort;
        this.byteIncrement = byteIncrement;
        this.timeIncrement = timeIncrement;
        this.ECKDBytesRead = ECKDBytesRead;
        this.ECKDReadOperations = ECKDReadOperations;
        this.ECKDBytesWrite = ECKDBytesWrite;
        this.ECKDWriteOperations = ECKDWriteOperations;
        this.ECKDAccumulatedReadTime = ECKDAccumulatedReadTime;
        this.ECKDAccumulatedWriteTime = ECKDAccumulatedWriteTime;

        this.SCSIBytesRead = SCSIBytesRead;
        this.SCSIReadOperations = SCSIReadOperations;
        this.SCSIBytesWrite = SCSIBytesWrite;
        this.SCSIWriteOperations = SCSIWriteOperations;
        // Received comes before sent here, the reverse of the field declarations and of the order
        // used by both string methods.
        this.PPRCBytesReceived = PPRCBytesReceived;
        this.PPRCBytesSend = PPRCBytesSend;
        this.PPRCSendOperations = PPRCSendOperations;
        this.PPRCReceivedOperations = PPRCReceivedOperations;
        this.PPRCSendTimeAccumulated = PPRCSendTimeAccumulated;
        this.PPRCReceivedTimeAccumulted = PPRCReceivedTimeAccumulted;
        this.SCSIReadTimeAccumlated = SCSIReadTimeAccumlated;
        this.SCSIWriteTimeAccumlated = SCSIWriteTimeAccumlated;

        this.FCLinkFailureErrorCount = fcLinkFailureErrorCount;
        this.FCLossSynErrorCount = fcLossSynErrorCount;
        this.FCLossSignalErrorCount = fcLossSignalErrorCount;
        this.FCPrimSequenceErrorCount = fcPrimSequenceErrorCount;
        this.FCInvalidTransWordCount = fcInvalidTransWordCount;
        this.FCCRCErrorCount = fcCRCErrorCount;
        this.FCLRSentCount = fcLRSentCount;
        this.FCLRReceivedCount = fcLRReceivedCount;
        this.FCIllegalFrameCount = fcIllegalFrameCount;
        this.FCOutOfOrderDataCount = fcOutOfOrderDataCount;
        this.FCOutOfOrderACKCount = fcOutOfOrderACKCount;
        this.FCDupFrameCount = fcDupFrameCount;
        this.FCInvalidRelativeOffCount = fcInvalidRelativeOffCount;
        this.FCSequenceTimeoutCount = fcSequenceTimeoutCount;
        this.FCBitErrorRateCount = fcBitErrorRateCount;
        this.FCRecBufferZeroCount = fcRecBufferZeroCount;
        this.FCSndBufferZeroCount = fcSndBufferZeroCount;
        this.FCExchHighCount = fcExchHighCount;
        this.FCQFullBusyCount = fcQFullBusyCount;
        this.FCExchOverrunCount = fcExchOverrunCount;
        this.FCAbortRecCount = fcAbortRecCount;
        this.FCPowerLevSFPRecCount = fcPowerLevSFPRecCount;
        this.FCPowerLevSFPSndCount = fcPowerLevSFPSndCount;
        this.RDPTxPower = rdpTxPower;
        this.RDPRxPower = rdpRxPower;
        this.RDPInterTransceiverTemperature = rdpInterTransceiverTemperature;
        this.RDPInterSupplyVoltage = rdpInterSupplyVoltage;
        this.RDPTransmitterLaserBiasCurrent = rdpTransmitterLaserBiasCurrent;
        this.RDPFlagsConnectorType = rdpFlagsConnectorType;
        this.RDPFlagsDiagnosticParaValid = rdpFlagsDiagnosticParaValid;
        this.RDPFlagsOpticalPort = rdpFlagsOpticalPort;
        this.RDPFlagsPortTxType = rdpFlagsPortTxType;
        this.FCUncorrectBadBlocksNum = fcUncorrectBadBlocksNum;
        this.FCCorrectBadBlocksNum = fcCorrectBadBlocksNum;
        this.fecStatusActive = fecStatusActive;

        this.TransportModeCmdRetries = transportModeCmdRetries;
        this.TransportModeTransferReady = transportModeTransferReady;
        // CPUBusyScope is an int and cpuUtilize a byte; both come after the transport-mode counts
        // and just before the error flag and code.
        this.CPUBusyScope = CPUBusyScope;
        this.CPUUtilize = cpuUtilize;
    }

    /**
     * Creates a new instance of NIPortPerformanceResultImpl with default values.
     * 
     * @param code
     *            the code
     * @param IOPort NIIOPortID
     */

    public NIPortPerformanceResultImpl(long code, NIIOPortID IOPort)
    {
        // No error is flagged even though a code is given, and every counter, flag and RDP field
        // keeps its default of 0 or false, so its values read the same as a port that reported all
        // zeros.
        super(false, code);
        this.IOPort = IOPort;
        // Uses the moment of construction as the timestamp, which keeps calendar non-null for
        // toString and toSimpleString.
        this.calendar = Calendar.getInstance();
    }

    /**
     * Returns the stored NIIOPortID reference; this class makes no copy of it.
     */
    @Override
    public NIIOPortID getIOPort()
    {
        return IOPort;
    }

    @Override
    public byte getLinkType()
    {
        return linkType;
    }

    @Override
    public byte getByteIncrement()
    {
        return byteIncrement;
    }

    @Override
    public byte getTimeIncrement()
    {
        return timeIncrement;
    }

    @Override
    public long getECKDBytesRead()
    {
        return ECKDBytesRead;
    }

    @Override
    public long getECKDBytesWrite()
    {
        return ECKDBytesWrite;
    }

    @Override
    public long getECKDReadOperations()
    {
        return ECKDReadOperations;
    }

    @Override
    public long getECKDWriteOperations()
    {
        return ECKDWriteOperations;
    }

    @Override
    public long getECKDAccumulatedReadTime()
    {
        return ECKDAccumulatedReadTime;
    }

    @Override
    public long getECKDAccumulatedWriteTime()
    {
        return ECKDAccumulatedWriteTime;
    }

    @Override
    public long getPPRCBytesSend()
    {
        return PPRCBytesSend;
    }

    @Override
    public long getPPRCBytesReceived()
    {
        return PPRCBytesReceived;
    }

    @Override
    public long getPPRCSendOperations()
    {
        return PPRCSendOperations;
    }

    @Override
    public long getPPRCReceivedOperations()
    {
        return PPRCReceivedOperations;
    }

    @Override
    public long getPPRCSendTimeAccumulated()
    {
        return PPRCSendTimeAccumulated;
    }

    @Override
    public long getPPRCReceivedTimeAccumulted()
    {
        return PPRCReceivedTimeAccumulted;
    }

    @Override
    public long getSCSIBytesRead()
    {
        return SCSIBytesRead;
    }

    @Override
    public long getSCSIBytesWrite()
    {
        return SCSIBytesWrite;
    }

    @Override
    public long getSCSIReadOperations()
    {
        return SCSIReadOperations;
    }

    @Override
    public long getSCSIWriteOperations()
    {
        return SCSIWriteOperations;
    }

    @Override
    public long getSCSIReadTimeAccumlated()
    {
        return SCSIReadTimeAccumlated;
    }

    @Override
    public long getSCSIWriteTimeAccumlated()
    {
        return SCSIWriteTimeAccumlated;
    }

    /**
     * Returns the stored Calendar itself, so a caller that calls set or add on it also changes
     * this result's timestamp and the date both string methods print.
     */
    @Override
    public Calendar getTime()
    {
        return calendar;
    }

    @Override
    public long getFCLinkFailureErrorCount()
    {
        return FCLinkFailureErrorCount;
    }

    @Override
    public long getFCLossSynErrorCount()
    {
        return FCLossSynErrorCount;
    }

    @Override
    public long getFCLossSignalErrorCount()
    {
        return FCLossSignalErrorCount;
    }

    @Override
    public long getFCPrimSequenceErrorCount()
    {
        return FCPrimSequenceErrorCount;
    }

    @Override
    public long getFCInvalidTransWordCount()
    {
        return FCInvalidTransWordCount;
    }

    @Override
    public long getFCCRCErrorCount()
    {
        return FCCRCErrorCount;
    }

    @Override
    public long getFCLRSentCount()
    {
        return FCLRSentCount;
    }

    @Override
    public long getFCLRReceivedCount()
    {
        return FCLRReceivedCount;
    }

    @Override
    public long getFCIllegalFrameCount()
    {
        return FCIllegalFrameCount;
    }

    @Override
    public long getFCOutOfOrderDataCount()
    {
        return FCOutOfOrderDataCount;
    }

    @Override
    public long getFCOutOfOrderACKCount()
    {
        return FCOutOfOrderACKCount;
    }

    @Override
    public long getFCDupFrameCount()
    {
        return FCDupFrameCount;
    }

    @Override
    public long getFCInvalidRelativeOffCount()
    {
        return FCInvalidRelativeOffCount;
    }

    @Override
    public long getFCSequenceTimeoutCount()
    {
        return FCSequenceTimeoutCount;
    }

    @Override
    public long getFCBitErrorRateCount()
    {
        return FCBitErrorRateCount;
    }

    @Override
    public long getFCRecBufferZeroCount()
    {
        return FCRecBufferZeroCount;
    }

    @Override
    public long getFCSndBufferZeroCount()
    {
        return FCSndBufferZeroCount;
    }

    @Override
    public long getFCExchHighCount()
    {
        return FCExchHighCount;
    }

    @Override
    public long getFCQFullBusyCount()
    {
        return FCQFullBusyCount;
    }

    @Override
    public long getFCExchOverrunCount()
    {
        return FCExchOverrunCount;
    }

    @Override
    public long getFCAbortRecCount()
    {
        return FCAbortRecCount;
    }

    @Override
    public long getFCPowerLevSFPRecCount()
    {
        return FCPowerLevSFPRecCount;
    }

    @Override
    public long getFCPowerLevSFPSndCount()
    {
        return FCPowerLevSFPSndCount;
    }

    /**
     * After deserialization this is -1 where the stream held 0, but 0 when the stream had no
     * RDPTxPower field at all; values set by a constructor come back unchanged.
     */
    @Override
    public long getRDPTxPower()
    {
        return RDPTxPower;
    }

    @Override
    public long getRDPRxPower()
    {
        return RDPRxPower;
    }

    /**
     * Follows the same 0-to-minus-one rule on deserialization as RDPTxPower, so a genuine reading
     * of exactly 0 comes back as -1 after a round trip.
     */
    @Override
    public int getRDPInterTransceiverTemperature()
    {
        return RDPInterTransceiverTemperature;
    }

    @Override
    public int getRDPInterSupplyVoltage()
    {
        return RDPInterSupplyVoltage;
    }

    @Override
    public int getRDPTransmitterLaserBiasCurrent()
    {
        return RDPTransmitterLaserBiasCurrent;
    }

    @Override
    public boolean isFECStatusActive()
    {
        return fecStatusActive;
    }

    /**
     * Can read -1 after deserialization when the stream stored 0, like the port Tx type flag.
     */
    @Override
    public byte getRDPFlagsConnectorType()
    {
        return RDPFlagsConnectorType;
    }

    @Override
    public boolean isRDPFlagsDiagnosticParaValid()
    {
        return RDPFlagsDiagnosticParaValid;
    }

    /**
     * Unlike the connector type and port Tx type, this flag keeps a stored 0 as 0 on
     * deserialization.
     */
    @Override
    public byte getRDPFlagsOpticalPort()
    {
        return RDPFlagsOpticalPort;
    }

    @Override
    public byte getRDPFlagsPortTxType()
    {
        return RDPFlagsPortTxType;
    }

    @Override
    public long getFCUncorrectBadBlocksNum()
    {
        return FCUncorrectBadBlocksNum;
    }

    @Override
    public long getFCCorrectBadBlocksNum()
    {
        return FCCorrectBadBlocksNum;
    }

    @Override
    public byte getCPUUtilize()
    {
        return CPUUtilize;
    }

    @Override
    public int getCPUBusyScope()
    {
        return CPUBusyScope;
    }

    /**
     * The two transport-mode counts sit inside the SCSI group in toString but come after the CPU
     * values in toSimpleString.
     */
    @Override
    public long getTransportModeCmdRetries()
    {
        return TransportModeCmdRetries;
    }

    @Override
    public long getTransportModeTransferReady()
    {
        return TransportModeTransferReady;
    }

    @Override
    public String toString()
    {
        // Builds one labelled "name = value" pair per getter, ending some groups with a newline,
        // so the dump spans several lines.
        StringBuffer buf = new StringBuffer();
        buf.append("PERF Port >>>: NIPortPerformanceResult: [");
        // Only the code is printed; the hasError flag given to the constructor does not appear in
        // this text.
        buf.append("Error Code : " + this.getCode() + ", ");
        buf.append("IOPort ID = " + this.getIOPort() + ", ");
        buf.append("Link Type = " + this.getLinkType() + ", ");
        buf.append("Byte Increment = " + this.getByteIncrement() + ", ");
        buf.append("Time Increment = " + this.getTimeIncrement() + ", ");
        buf.append("ECKD Bytes Read = " + this.getECKDBytesRead() + ", ");
        buf.append("ECKD Byte Writes = " + this.getECKDBytesWrite() + ", ");
        buf.append("ECKD Read Operations = " + this.getECKDReadOperations() + ", ");
        buf.append("ECKD Write Operations = " + this.getECKDWriteOperations() + ", ");
        buf.append("ECKD Accumulated Read Time = " + this.getECKDAccumulatedReadTime() + "\n");
        buf.append("ECKD Accumulated Write Time = " + this.getECKDAccumulatedWriteTime() + ", ");
        buf.append("PPRC Bytes Send = " + this.getPPRCBytesSend() + ", ");
        buf.append("PPRC Bytes Received = " + this.getPPRCBytesReceived() + ", ");
        buf.append("PPRC Send Operations = " + this.getPPRCSendOperations() + ", ");
        buf.append("PPRC Received Operations = " + this.getPPRCReceivedOperations() + ", ");
        buf.append("PPRC Send Time Accumulated = " + this.getPPRCSendTimeAccumulated() + ", ");
        buf.append("PPRC Received Time Accumulted = " + this.getPPRCReceivedTimeAccumulted() + ", ");
        buf.append("SCSI Bytes Read = " + this.getSCSIBytesRead() + ", ");
        buf.append("SCSI Bytes Write = " + this.getSCSIBytesWrite() + ", ");
        buf.append("SCSI Read Operations = " + this.getSCSIReadOperations() + ", ");
        buf.append("SCSI Write Operations = " + this.getSCSIWriteOperations() + ", ");
        // The transport-mode counts are printed here, between the SCSI operation counts and the
        // SCSI accumulated times.
        buf.append("Command Retries = " + this.getTransportModeCmdRetries() + ", ");
        buf.append("Transfer Readies = " + this.getTransportModeTransferReady() + "\n ");
        buf.append("SCSI Read Accumulated Time On Channel = " + this.getSCSIReadTimeAccumlated() + ", ");
        buf.append("SCSI Write Accumulated Time On Channel = " + this.getSCSIWriteTimeAccumlated() + ", ");
        buf.append("FC Link Failure Error Count = " + this.getFCLinkFailureErrorCount() + ", ");
        buf.append("FC Loss of Synchronization Error Count = " + this.getFCLossSynErrorCount() + ", ");
        buf.append("FC Loss of Signal Error Count = " + this.getFCLossSignalErrorCount() + ", ");
        buf.append("FC Primitive Sequence Error Count = " + this.getFCPrimSequenceErrorCount() + ", ");
        buf.append("FC Invalid Trans Word Error Count = " + this.getFCInvalidTransWordCount() + "\n ");
        buf.append("FC CRC Error Count = " + this.getFCCRCErrorCount() + ", ");
        buf.append("FC LR Sent Count = " + this.getFCLRSentCount() + ", ");
        buf.append("FC LR Received Count Recovery Count = " + this.getFCLRReceivedCount() + ", ");
        buf.append("FC Illegal Frame Count = " + this.getFCIllegalFrameCount() + ", ");
        buf.append("FC Out of Order Data Count = " + this.getFCOutOfOrderDataCount() + ", ");
        buf.append("FC Out of Order ACK Count = " + this.getFCOutOfOrderACKCount() + ", ");
        buf.append("FC Duplicate Frame Count = " + this.getFCDupFrameCount() + ", ");
        buf.append("FC Invalid Relative Offset Count = " + this.getFCInvalidRelativeOffCount() + ", ");
        buf.append("FC Sequence Timeout Count = " + this.getFCSequenceTimeoutCount() + ", ");
        buf.append("FC Bit Error Rate Count = " + this.getFCBitErrorRateCount() + "\n");
        buf.append("FC Receive Buffer Zero Credit Count = " + this.getFCRecBufferZeroCount() + ", ");
        buf.append("FC Send Buffer Zero Credit Count = " + this.getFCSndBufferZeroCount() + ", ");
        buf.append("FC Exchange High Count = " + this.getFCExchHighCount() + ", ");
        buf.append("FC Queue Full Busy Count = " + this.getFCQFullBusyCount() + ", ");
        buf.append("FC Exchange Overrun Count = " + this.getFCExchOverrunCount() + ", ");
        buf.append("FC Abort Receive Count = " + this.getFCAbortRecCount() + ", ");
        buf.append("FC Power Level SFP Receive Count = " + this.getFCPowerLevSFPRecCount() + ", ");
        buf.append("FC Number of Bad Blocks that were Uncorrectable = " + this.getFCUncorrectBadBlocksNum() + ", ");
        buf.append("FC Number of Bad Blocks that were Correctable = " + this.getFCCorrectBadBlocksNum() + "\n");
        buf.append("RDP Tx Power = " + this.getRDPTxPower() + ", ");
        buf.append("RDP Rx Power = " + this.getRDPRxPower() + ", ");
        buf.append("RDP Internally Measured Transceiver Temperature = " + this.getRDPInterTransceiverTemperature() + ", ");
        buf.append("RDP Internally Measured Supply Voltage = " + this.getRDPInterSupplyVoltage() + ", ");
        buf.append("RDP Measured Transmitter Laser Bias Current = " + this.getRDPTransmitterLaserBiasCurrent() + "\n");
        // Booleans are concatenated as the words true or false.
        buf.append("RDP Flags FEC Status = " + isFECStatusActive() + ", ");
        buf.append("RDP Flags Connector Type = " + this.getRDPFlagsConnectorType() + ", ");
        buf.append("RDP Flags SFP Diagnostic Parameters Validi = " + this.isRDPFlagsDiagnosticParaValid() + ", ");
        buf.append("RDP Flags Optical Port = " + this.getRDPFlagsOpticalPort() + ", ");
        buf.append("RDP Flags Port Tx Type = " + this.getRDPFlagsPortTxType() + "\n");
        // The SFP send power count is printed apart from its receive twin, after the RDP flags
        // line.
        buf.append("FC Power Level SFP Send Count = " + this.getFCPowerLevSFPSndCount() + ", ");
        buf.append("CPU Percent Busy Scope = " + this.getCPUBusyScope() + ", ");
        // The percent sign is appended to the raw byte with no scaling, so a stored 45 prints as
        // 45%.
        buf.append("CPUUtilize = " + this.getCPUUtilize() + "%, ");
        // calendar.getTime() yields a java.util.Date whose text uses the JVM's default time zone,
        // so the same result prints differently under different zones; a null calendar throws
        // here.
        buf.append("Date = " + calendar.getTime() + "]");
        return buf.toString();
    }

    /**
     * Emits the same values as toString without labels, so readers depend only on position; its
     * order differs from toString, with the CPU and transport-mode values last before the date,
     * and any added, removed or moved value shifts every later position.
     */
    public String toSimpleString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("NIPortPerformanceResult: [ ");
        // The first value after the bracket is the error code from NIResultImpl.
        buf.append(this.getCode() + ", ");
        // String concatenation turns a null port into the text "null" instead of throwing.
        buf.append(this.getIOPort() + ", ");
        buf.append(this.getLinkType() + ", ");
        buf.append(this.getByteIncrement() + ", ");
        buf.append(this.getTimeIncrement() + ", ");
        buf.append(this.getECKDBytesRead() + ", ");
        buf.append(this.getECKDBytesWrite() + ", ");
        buf.append(this.getECKDReadOperations() + ", ");
        buf.append(this.getECKDWriteOperations() + ", ");
        buf.append(this.getECKDAccumulatedReadTime() + ",");
        buf.append(this.getECKDAccumulatedWriteTime() + ", ");
        buf.append(this.getPPRCBytesSend() + ", ");
        buf.append(this.getPPRCBytesReceived() + ", ");
        buf.append(this.getPPRCSendOperations() + ", ");
        buf.append(this.getPPRCReceivedOperations() + ", ");
        buf.append(this.getPPRCSendTimeAccumulated() + ", ");
        buf.append(this.getPPRCReceivedTimeAccumulted() + ", ");
        buf.append(this.getSCSIBytesRead() + ", ");
        buf.append(this.getSCSIBytesWrite() + ", ");
        buf.append(this.getSCSIReadOperations() + ", ");
        buf.append(this.getSCSIWriteOperations() + ", ");
        buf.append(this.getSCSIReadTimeAccumlated() + ", ");
        buf.append(this.getSCSIWriteTimeAccumlated() + ", ");
        buf.append(this.getFCLinkFailureErrorCount() + ", ");
        buf.append(this.getFCLossSynErrorCount() + ", ");
        buf.append(this.getFCLossSignalErrorCount() + ", ");
        buf.append(this.getFCPrimSequenceErrorCount() + ", ");
        buf.append(this.getFCInvalidTransWordCount() + " ");
        buf.append(this.getFCCRCErrorCount() + ", ");
        buf.append(this.getFCLRSentCount() + ", ");
        buf.append(this.getFCLRReceivedCount() + ", ");
        buf.append(this.getFCIllegalFrameCount() + ", ");
        buf.append(this.getFCOutOfOrderDataCount() + ", ");
        buf.append(this.getFCOutOfOrderACKCount() + ", ");
        buf.append(this.getFCDupFrameCount() + ", ");
        buf.append(this.getFCInvalidRelativeOffCount() + ", ");
        buf.append(this.getFCSequenceTimeoutCount() + ", ");
        // The next value follows this one after a separator.
        buf.append(this.getFCBitErrorRateCount() + ", ");
        buf.append(this.getFCRecBufferZeroCount() + ", ");
        buf.append(this.getFCSndBufferZeroCount() + ", ");
        buf.append(this.getFCExchHighCount() + ", ");
        buf.append(this.getFCQFullBusyCount() + ", ");
        buf.append(this.getFCExchOverrunCount() + ", ");
        buf.append(this.getFCAbortRecCount() + ", ");
        // The next value follows this one after a separator.
        buf.append(this.getFCPowerLevSFPRecCount() + ", ");
        buf.append(this.getFCPowerLevSFPSndCount() + ", ");
        // From the bad-block counts through the RDP port Tx type, values are separated by a bare
        // comma without a following space.
        buf.append(this.getFCUncorrectBadBlocksNum() + ",");
        buf.append(this.getFCCorrectBadBlocksNum() + ",");
        buf.append(this.getRDPTxPower() + ",");
        buf.append(this.getRDPRxPower() + ",");
        buf.append(this.getRDPInterTransceiverTemperature() + ",");
        buf.append(this.getRDPInterSupplyVoltage() + ",");
        buf.append(this.getRDPTransmitterLaserBiasCurrent() + ",");
        // The two RDP booleans appear as true or false among the numbers.
        buf.append(this.isFECStatusActive() + ",");
        buf.append(this.getRDPFlagsConnectorType() + ",");
        buf.append(this.isRDPFlagsDiagnosticParaValid() + ",");
        buf.append(this.getRDPFlagsOpticalPort() + ",");
        buf.append(this.getRDPFlagsPortTxType() + ",");
        buf.append(this.getCPUBusyScope() + ", ");
        buf.append(this.getCPUUtilize() + "%, ");
        buf.append(this.getTransportModeCmdRetries() + ", ");
        buf.append(this.getTransportModeTransferReady() + ", ");
        // The date uses the JVM's default time zone, and calendar must be non-null here as in
        // toString.
        buf.append(calendar.getTime() + " ]");
        return buf.toString();

    }

    /**
     * Restores every declared field by name from the stream; RDP values that were
     * stored as 0 are turned into -1.
     * 
     * @param in
     *            ObjectInputStream
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // readFields reads this class's serialized fields in one step and must be called once,
        // before any field is read; fields of NIResultImpl are not in gf.
        ObjectInputStream.GetField gf = in.readFields();
        // getDeclaredFields also returns the static serialVersionUID; its lookup fails inside the
        // try and is swallowed, so the constant is never touched.
        Field[] fl = this.getClass().getDeclaredFields();
        for (int i = 0; i < fl.length; i++)
        {
            // Needed because every field here is private; without it each set call would throw
            // IllegalAccessException and be skipped silently.
            fl[i].setAccessible(true);
            // An IllegalArgumentException (a name that is not a serializable field, or a type
            // mismatch) or an IllegalAccessException is caught and ignored per field, so that
            // field keeps its zero or null value and the loop goes on.
            try
            {
                // Each primitive type uses the GetField.get overload whose default has that exact
                // type, because get checks the requested type against the stream's field and
                // throws IllegalArgumentException on a mismatch.
                if (fl[i].getType() == int.class)
                {
                    // A field the stream lacks returns the default; for example, a stream without
                    // RDPInterSupplyVoltage yields 0 here, and the later check keeps it at 0
                    // because defaulted reports true.
                    int v = gf.get(fl[i].getName(), 0);
                    fl[i].setInt(this, v);
                }
                else if (fl[i].getType() == long.class)
                {
                    long v = gf.get(fl[i].getName(), 0L);
                    fl[i].setLong(this, v);
                }
                else if (fl[i].getType() == boolean.class)
                {
                    boolean v = gf.get(fl[i].getName(), false);
                    fl[i].setBoolean(this, v);
                }
                else if (fl[i].getType() == short.class)
                {
                    short v = gf.get(fl[i].getName(), (short) 0);
                    fl[i].setShort(this, v);
                }
                else if (fl[i].getType() == char.class)
                {
                    char v = gf.get(fl[i].getName(), '\0');
                    fl[i].setChar(this, v);
                }
                else if (fl[i].getType() == double.class)
                {
                    double v = gf.get(fl[i].getName(), 0.0);
                    fl[i].setDouble(this, v);
                }
                else if (fl[i].getType() == byte.class)
                {
                    byte v = gf.get(fl[i].getName(), (byte) 0);
                    fl[i].setByte(this, v);
                }
                else if (fl[i].getType() == float.class)
                {
                    float v = gf.get(fl[i].getName(), 0.0F);
                    fl[i].setFloat(this, v);
                }
                else
                {
                    // IOPort and calendar take this Object path; a missing one becomes null, and a
                    // null calendar then makes both string methods throw.
                    fl[i].set(this, gf.get(fl[i].getName(), null));
                }
            }
            catch (IllegalArgumentException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
        }
        // Runs after the loop, once every field holds its stream value. Example: stored RDPTxPower
        // 0 gives -1, stored 37 stays 37, and no RDPTxPower in the stream gives 0. These defaulted
        // calls are outside the try, so renaming a field without changing its name string here
        // makes readObject throw IllegalArgumentException.
        if (this.RDPTxPower == 0 && gf.defaulted("RDPTxPower") == false)
        {
            this.RDPTxPower = -1;
        }
        if (this.RDPRxPower == 0 && gf.defaulted("RDPRxPower") == false)
        {
            this.RDPRxPower = -1;
        }
        // The three int measurements follow the same rule as the two power values.
        if (this.RDPInterTransceiverTemperature == 0 && gf.defaulted("RDPInterTransceiverTemperature") == false)
        {
            this.RDPInterTransceiverTemperature = -1;
        }
        if (this.RDPInterSupplyVoltage == 0 && gf.defaulted("RDPInterSupplyVoltage") == false)
        {
            this.RDPInterSupplyVoltage = -1;
        }
        if (this.RDPTransmitterLaserBiasCurrent == 0 && gf.defaulted("RDPTransmitterLaserBiasCurrent") == false)
        {
            this.RDPTransmitterLaserBiasCurrent = -1;
        }
        // The two byte flags are treated the same way, while RDPFlagsOpticalPort and the boolean
        // flags keep the values read.
        if (this.RDPFlagsConnectorType == 0 && gf.defaulted("RDPFlagsConnectorType") == false)
        {
            this.RDPFlagsConnectorType = -1;
        }
        if (this.RDPFlagsPortTxType == 0 && gf.defaulted("RDPFlagsPortTxType") == false)
        {
            this.RDPFlagsPortTxType = -1;
        }
    }
}
