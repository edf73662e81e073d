/*
 * Holds one sample of I/O port counters: host read and write traffic, PPRC send and receive
 * traffic, Fibre Channel error tallies and command retries, stamped with a time and sample
 * interval kept by the base class. Values either arrive ready-made through the long constructor or
 * are built from two NIPortPerformanceResult readings, the current one and the previous one, by
 * taking the difference of each counter. A -1 from either reading carries through computeDelta and
 * computeFromTwoDeltas into the stored value. When any derived value makes checkLimits return
 * true, the whole sample is written to the debug log alongside both source readings. toString and
 * toSimpleString render the same fields in the same order, with and without labels.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.performance.NIPortPerformanceResult;
import com.ibm.storage.ess.ni.application.results.performance.NIPortSampleData;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.performance.NIPerformanceDatabaseManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NIPortSampleDataImpl extends NISampleDataImpl
  implements NIPortSampleData
{
  private static final long serialVersionUID = 1L;
  /**
   * The delta helpers below compare against the literal -1 rather than this name.
   */
  private static final long UNAVAILABLE_COUNTER_VALUE = -1L;
  /**
   * Messages from this class go to the logger obtained for NIPerformanceDatabaseManager, not to
   * one for this class.
   */
  private static Logger logger = NILoggerFactory.getLogger(NIPerformanceDatabaseManager.class);

  /**
   * Only the numeric interface identifier of the port is kept, not the NIIOPortID itself;
   * getInterfaceIDText formats it for output.
   */
  private int interfaceIdentifier;
  /**
   * When built from two readings, each host counter is the ECKD delta plus the SCSI delta.
   */
  private long hostBytesRead;
  private long hostBytesWritten;
  private long hostAccumulatedReadTime;
  private long hostAccumulatedWriteTime;
  private long hostReadOperations;
  private long hostWriteOperations;
  /**
   * Each PPRC counter comes from a single delta, with no ECKD and SCSI split.
   */
  private long pprcBytesSent;
  private long pprcBytesReceived;
  private long pprcAccumulatedSendTime;
  private long pprcAccumulatedReceiveTime;
  private long pprcSendOperations;
  private long pprcReceiveOperations;
  /**
   * Fibre Channel error tallies; from the two-reading constructor, a -1 here can come from a
   * source reading that held -1.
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
  private long FCUncorrectBadBlocksNum;
  private long FCCorrectBadBlocksNum;
  /**
   * Printed by toString under the label Command Retries.
   */
  private long TransportModeCmdRetries;

  /**
   * Stores each argument unchanged, with no -1 handling and no limit check; only the interface
   * identifier is read from the port ID, so a null port ID throws NullPointerException.
   */
  public NIPortSampleDataImpl(NIIOPortID inIOPortID, long time, int sampleInterval,
      long inHostBytesRead, long inHostBytesWritten, long inHostAccumulatedReadTime,
      long inHostAccumulatedWriteTime, long inHostReadOperations,
      long inHostWriteOperations, long inPPRCBytesSend,
      long inPPRCBytesReceived, long inPPRCSendTimeAccumulated,
      long inPPRCReceivedTimeAccumulted, long inPPRCSendOperations,
      long inPPRCReceivedOperations, long FCLinkFailureErrorCount,
      long FCLossSynErrorCount, long FCLossSignalErrorCount,
      long FCPrimSequenceErrorCount, long FCInvalidTransWordCount,
      long FCCRCErrorCount, long FCLRSentCount,
      long FCLRReceivedCount, long FCIllegalFrameCount,
      long FCOutOfOrderDataCount, long FCOutOfOrderACKCount,
      long FCDupFrameCount, long FCInvalidRelativeOffCount,
      long FCSequenceTimeoutCount, long FCUncorrectBadBlocksNum,
      long FCCorrectBadBlocksNum, long inTransportModeCmdRetries)
  {
    super(time, sampleInterval);
    this.interfaceIdentifier = inIOPortID.getInterfaceIdentifier();
    this.hostBytesRead = inHostBytesRead;
    this.hostBytesWritten = inHostBytesWritten;
    this.hostAccumulatedReadTime = inHostAccumulatedReadTime;
    this.hostAccumulatedWriteTime = inHostAccumulatedWriteTime;
    this.hostReadOperations = inHostReadOperations;
    this.hostWriteOperations = inHostWriteOperations;
    this.pprcBytesSent = inPPRCBytesSend;
    this.pprcBytesReceived = inPPRCBytesReceived;
    this.pprcAccumulatedSendTime = inPPRCSendTimeAccumulated;
    this.pprcAccumulatedReceiveTime = inPPRCReceivedTimeAccumulted;
    this.pprcSendOperations = inPPRCSendOperations;
    this.pprcReceiveOperations = inPPRCReceivedOperations;
    this.FCLinkFailureErrorCount = FCLinkFailureErrorCount;
    this.FCLossSynErrorCount = FCLossSynErrorCount;
    this.FCLossSignalErrorCount = FCLossSignalErrorCount;
    this.FCPrimSequenceErrorCount = FCPrimSequenceErrorCount;
    this.FCInvalidTransWordCount = FCInvalidTransWordCount;
    this.FCCRCErrorCount = FCCRCErrorCount;
    this.FCLRSentCount = FCLRSentCount;
    this.FCLRReceivedCount = FCLRReceivedCount;
    this.FCIllegalFrameCount = FCIllegalFrameCount;
    this.FCOutOfOrderDataCount = FCOutOfOrderDataCount;
    this.FCOutOfOrderACKCount = FCOutOfOrderACKCount;
    this.FCDupFrameCount = FCDupFrameCount;
    this.FCInvalidRelativeOffCount = FCInvalidRelativeOffCount;
    this.FCSequenceTimeoutCount = FCSequenceTimeoutCount;
    this.FCUncorrectBadBlocksNum = FCUncorrectBadBlocksNum;
    this.FCCorrectBadBlocksNum = FCCorrectBadBlocksNum;
    this.TransportModeCmdRetries = inTransportModeCmdRetries;
  }

  /**
   * Builds a sample from two readings of one port: resA is the newer one and resB the older one,
   * matching the Current and Previous labels in the log message below. The port identity comes
   * from resA alone and nothing here compares it with resB, so the caller must pass two readings
   * of the same port.
   */
  public NIPortSampleDataImpl(long time, int sampleInterval, NIPortPerformanceResult resA, NIPortPerformanceResult resB)
  {
    super(time, sampleInterval);
    this.interfaceIdentifier = resA.getIOPort().getInterfaceIdentifier();
    // If either the ECKD pair or the SCSI pair yields -1, the whole host value is -1, so one
    // missing protocol counter hides the other.
    this.hostBytesRead = computeFromTwoDeltas(resA.getECKDBytesRead(), resB.getECKDBytesRead(), resA.getSCSIBytesRead(), resB.getSCSIBytesRead());
    this.hostBytesWritten = computeFromTwoDeltas(resA.getECKDBytesWrite(), resB.getECKDBytesWrite(), resA.getSCSIBytesWrite(), resB.getSCSIBytesWrite());
    this.hostAccumulatedReadTime = computeFromTwoDeltas(resA.getECKDAccumulatedReadTime(), resB.getECKDAccumulatedReadTime(), resA.getSCSIReadTimeAccumlated(), resB.getSCSIReadTimeAccumlated());
    this.hostAccumulatedWriteTime = computeFromTwoDeltas(resA.getECKDAccumulatedWriteTime(), resB.getECKDAccumulatedWriteTime(), resA.getSCSIWriteTimeAccumlated(), resB.getSCSIWriteTimeAccumlated());
    this.hostReadOperations = computeFromTwoDeltas(resA.getECKDReadOperations(), resB.getECKDReadOperations(), resA.getSCSIReadOperations(), resB.getSCSIReadOperations());
    this.hostWriteOperations = computeFromTwoDeltas(resA.getECKDWriteOperations(), resB.getECKDWriteOperations(), resA.getSCSIWriteOperations(), resB.getSCSIWriteOperations());
    // PPRC and Fibre Channel counters each use the single-pair computeDelta, so only a -1 in their
    // own pair makes them -1.
    this.pprcBytesSent = computeDelta(resA.getPPRCBytesSend(), resB.getPPRCBytesSend());
    this.pprcBytesReceived = computeDelta(resA.getPPRCBytesReceived(), resB.getPPRCBytesReceived());
    this.pprcAccumulatedSendTime = computeDelta(resA.getPPRCSendTimeAccumulated(), resB.getPPRCSendTimeAccumulated());
    this.pprcAccumulatedReceiveTime = computeDelta(resA.getPPRCReceivedTimeAccumulted(), resB.getPPRCReceivedTimeAccumulted());
    this.pprcSendOperations = computeDelta(resA.getPPRCSendOperations(), resB.getPPRCSendOperations());
    this.pprcReceiveOperations = computeDelta(resA.getPPRCReceivedOperations(), resB.getPPRCReceivedOperations());


    this.FCLinkFailureErrorCount = computeDelta(resA.getFCLinkFailureErrorCount(), resB.getFCLinkFailureErrorCount());
    this.FCLossSynErrorCount = computeDelta(resA.getFCLossSynErrorCount(), resB.getFCLossSynErrorCount());
    this.FCLossSignalErrorCount = computeDelta(resA.getFCLossSignalErrorCount(), resB.getFCLossSignalErrorCount());
    this.FCPrimSequenceErrorCount = computeDelta(resA.getFCPrimSequenceErrorCount(), resB.getFCPrimSequenceErrorCount());
    this.FCInvalidTransWordCount = computeDelta(resA.getFCInvalidTransWordCount(), resB.getFCInvalidTransWordCount());
    this.FCCRCErrorCount = computeDelta(resA.getFCCRCErrorCount(), resB.getFCCRCErrorCount());
    this.FCLRSentCount = computeDelta(resA.getFCLRSentCount(), resB.getFCLRSentCount());
    this.FCLRReceivedCount = computeDelta(resA.getFCLRReceivedCount(), resB.getFCLRReceivedCount());
    this.FCIllegalFrameCount = computeDelta(resA.getFCIllegalFrameCount(), resB.getFCIllegalFrameCount());
    this.FCOutOfOrderDataCount = computeDelta(resA.getFCOutOfOrderDataCount(), resB.getFCOutOfOrderDataCount());
    this.FCOutOfOrderACKCount = computeDelta(resA.getFCOutOfOrderACKCount(), resB.getFCOutOfOrderACKCount());
    this.FCDupFrameCount = computeDelta(resA.getFCDupFrameCount(), resB.getFCDupFrameCount());
    this.FCInvalidRelativeOffCount = computeDelta(resA.getFCInvalidRelativeOffCount(), resB.getFCInvalidRelativeOffCount());
    this.FCSequenceTimeoutCount = computeDelta(resA.getFCSequenceTimeoutCount(), resB.getFCSequenceTimeoutCount());
    this.FCUncorrectBadBlocksNum = computeDelta(resA.getFCUncorrectBadBlocksNum(), resB.getFCUncorrectBadBlocksNum());
    this.FCCorrectBadBlocksNum = computeDelta(resA.getFCCorrectBadBlocksNum(), resB.getFCCorrectBadBlocksNum());

    this.TransportModeCmdRetries = computeDelta(resA.getTransportModeCmdRetries(), resB.getTransportModeCmdRetries());

    // Runs only after every field is set, because the log message calls toString, which reads them
    // all. The || chain stops at the first field for which checkLimits returns true, and one log
    // entry covers the whole sample however many fields would match.
    if ((checkLimits(this.hostBytesRead)) || 
        (checkLimits(this.hostBytesWritten)) || 
        (checkLimits(this.hostAccumulatedReadTime)) || 
        (checkLimits(this.hostAccumulatedWriteTime)) || 
        (checkLimits(this.hostReadOperations)) || 
        (checkLimits(this.hostWriteOperations)) || 
        (checkLimits(this.pprcBytesSent)) || 
        (checkLimits(this.pprcBytesReceived)) || 
        (checkLimits(this.pprcAccumulatedSendTime)) || 
        (checkLimits(this.pprcAccumulatedReceiveTime)) || 
        (checkLimits(this.pprcSendOperations)) || 
        (checkLimits(this.pprcReceiveOperations)) || 
        (checkLimits(this.FCLinkFailureErrorCount)) || 
        (checkLimits(this.FCLossSynErrorCount)) || 
        (checkLimits(this.FCLossSignalErrorCount)) || 
        (checkLimits(this.FCPrimSequenceErrorCount)) || 
        (checkLimits(this.FCInvalidTransWordCount)) || 
        (checkLimits(this.FCCRCErrorCount)) || 
        (checkLimits(this.FCLRSentCount)) || 
        (checkLimits(this.FCLRReceivedCount)) || 
        (checkLimits(this.FCIllegalFrameCount)) || 
        (checkLimits(this.FCOutOfOrderDataCount)) || 
        (checkLimits(this.FCOutOfOrderACKCount)) || 
        (checkLimits(this.FCDupFrameCount)) || 
        (checkLimits(this.FCInvalidRelativeOffCount)) || 
        (checkLimits(this.FCSequenceTimeoutCount)) || 
        (checkLimits(this.FCUncorrectBadBlocksNum)) || 
        (checkLimits(this.FCCorrectBadBlocksNum)) || 
        (checkLimits(this.TransportModeCmdRetries))) {
      // Logged at debug level only; the sample is still built and keeps the flagged values
      // unchanged.
      logger.debug_general("Negative or maximum counter value in NIPortSampleData: " + toString() + "\n" + "Current NIPortPerformanceResult: " + resA.toString() + "\n" + "Previous NIPortPerformanceResult: " + resB.toString());
    }
  }

  /**
   * Returns -1 when either reading is -1, so such a reading never reaches the subtraction:
   * computeDelta(-1, 500) and computeDelta(900, -1) both give -1. Every other pair is passed
   * unchanged to NISampleDataImpl.computeDelta, which this static method hides.
   */
  public static long computeDelta(long valueA, long valueB)
  {
    if ((valueA == -1L) || (valueB == -1L))
    {
      return -1L;
    }

    return NISampleDataImpl.computeDelta(valueA, valueB);
  }

  /**
   * Takes the ECKD delta and the SCSI delta separately and adds them only when neither is -1.
   * Example: ECKD readings -1 and 200 give an ECKD delta of -1, so the result stays -1 even if the
   * SCSI delta is 300.
   */
  public static long computeFromTwoDeltas(long valueAEckd, long valueBEckd, long valueAScsi, long valueBScsi)
  {
    long deltaEckd = computeDelta(valueAEckd, valueBEckd);
    long deltaSCSI = computeDelta(valueAScsi, valueBScsi);

    long toReturn = -1L;
    if ((deltaEckd != -1L) && (deltaSCSI != -1L))
    {
      toReturn = deltaEckd + deltaSCSI;
    }

    return toReturn;
  }

  /**
   * Raw identifier as stored; getInterfaceIDText gives the I-prefixed hex form used in the string
   * output.
   */
  public int getInterfaceIdentifier()
  {
    return this.interfaceIdentifier;
  }


  /**
   * From the two-reading constructor this is ECKD plus SCSI bytes read over the interval; from the
   * long constructor it is whatever value was passed in.
   */
  public long getHostBytesRead()
  {
    return this.hostBytesRead;
  }

  public long getHostBytesWritten()
  {
    return this.hostBytesWritten;
  }

  public long getHostAccumulatedReadTime()
  {
    return this.hostAccumulatedReadTime;
  }

  public long getHostAccumulatedWriteTime()
  {
    return this.hostAccumulatedWriteTime;
  }

  public long getHostReadOperations()
  {
    return this.hostReadOperations;
  }

  public long getHostWriteOperations()
  {
    return this.hostWriteOperations;
  }

  /**
   * From the two-reading constructor, -1 here means one of the two PPRC readings was -1.
   */
  public long getPPRCBytesSent()
  {
    return this.pprcBytesSent;
  }

  public long getPPRCBytesReceived()
  {
    return this.pprcBytesReceived;
  }

  public long getPPRCAccumulatedSendTime()
  {
    return this.pprcAccumulatedSendTime;
  }

  public long getPPRCAccumulatedReceiveTime()
  {
    return this.pprcAccumulatedReceiveTime;
  }

  public long getPPRCSendOperations()
  {
    return this.pprcSendOperations;
  }

  public long getPPRCReceiveOperations()
  {
    return this.pprcReceiveOperations;
  }

  /**
   * Each Fibre Channel getter returns the stored delta or raw value, and from the two-reading
   * constructor a -1 can mean a source reading held -1.
   */
  public long getFCLinkFailureErrorCount() {
    return this.FCLinkFailureErrorCount;
  }

  public long getFCLossSynErrorCount() {
    return this.FCLossSynErrorCount;
  }

  public long getFCLossSignalErrorCount() {
    return this.FCLossSignalErrorCount;
  }

  public long getFCPrimSequenceErrorCount() {
    return this.FCPrimSequenceErrorCount;
  }

  public long getFCInvalidTransWordCount() {
    return this.FCInvalidTransWordCount;
  }

  public long getFCCRCErrorCount() {
    return this.FCCRCErrorCount;
  }

  public long getFCLRSentCount() {
    return this.FCLRSentCount;
  }

  public long getFCLRReceivedCount() {
    return this.FCLRReceivedCount;
  }

  public long getFCIllegalFrameCount() {
    return this.FCIllegalFrameCount;
  }

  public long getFCOutOfOrderDataCount() {
    return this.FCOutOfOrderDataCount;
  }

  public long getFCOutOfOrderACKCount() {
    return this.FCOutOfOrderACKCount;
  }

  public long getFCDupFrameCount() {
    return this.FCDupFrameCount;
  }

  public long getFCInvalidRelativeOffCount() {
    return this.FCInvalidRelativeOffCount;
  }

  public long getFCSequenceTimeoutCount() {
    return this.FCSequenceTimeoutCount;
  }

  public long getFCUncorrectBadBlocksNum() {
    return this.FCUncorrectBadBlocksNum;
  }

  public long getFCCorrectBadBlocksNum() {
    return this.FCCorrectBadBlocksNum;
  }

  public long getTransportModeCmdRetries() {
    return this.TransportModeCmdRetries;
  }

  /**
   * Labelled form, also used in the debug log entry written by the two-reading constructor; fields
   * appear in the same order as in toSimpleString.
   */
  public String toString()
  {
    try
    {
      // A zero-millisecond, one-nanosecond sleep; an interrupt does not stop formatting but stays
      // set for the caller.
      Thread.sleep(0L, 1);
    }
    catch (InterruptedException ie) {
      Thread.currentThread().interrupt();
    }
    // A new formatter is made on each call and uses the JVM default time zone; the single S prints
    // milliseconds without padding, so 5 ms shows as :5, not :005.
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");

    StringBuffer buffer = new StringBuffer("NIPortSampleResult: [");
    // The identifier comes first, then the time and the interval, then the counters in declaration
    // order.
    buffer.append(getInterfaceIDText() + ", ");
    buffer.append(format.format(new Date(getTime())) + ", ");
    buffer.append("Interval = " + getSampleInterval() + ", ");
    buffer.append("HostBytesRead = " + this.hostBytesRead + ", ");
    buffer.append("HostBytesWritten = " + this.hostBytesWritten + ", ");
    buffer.append("HostAccumulatedReadTime = " + this.hostAccumulatedReadTime + ", ");
    buffer.append("HostAccumulatedWriteTime = " + this.hostAccumulatedWriteTime + ", ");
    buffer.append("HostReadOperations = " + this.hostReadOperations + ", ");
    buffer.append("HostWriteOperations = " + this.hostWriteOperations + ", ");
    buffer.append("PPRCBytesSent = " + this.pprcBytesSent + ", ");
    buffer.append("PPRCBytesReceived = " + this.pprcBytesReceived + ", ");
    buffer.append("PPRCAccumulatedSendTime = " + this.pprcAccumulatedSendTime + ", ");
    buffer.append("PPRCAccumulatedReceiveTime = " + this.pprcAccumulatedReceiveTime + ", ");
    buffer.append("PPRCSendOperations = " + this.pprcSendOperations + ", ");
    buffer.append("PPRCReceiveOperations = " + this.pprcReceiveOperations + ", ");

    buffer.append("FC Link Failure Error Count = " + this.FCLinkFailureErrorCount + ", ");
    buffer.append("FC Loss of Synchronization Error Count = " + this.FCLossSynErrorCount + ", ");
    buffer.append("FC Loss of Signal Error Count = " + this.FCLossSignalErrorCount + ", ");
    buffer.append("FC Primitive Sequence Error Count = " + this.FCPrimSequenceErrorCount + ", ");
    buffer.append("FC Invalid Trans Word Error Count = " + this.FCInvalidTransWordCount + ", ");
    buffer.append("FC CRC Error Count = " + this.FCCRCErrorCount + ", ");
    buffer.append("FC LR Sent Count = " + this.FCLRSentCount + ", ");
    buffer.append("FC LR Received Count = " + this.FCLRReceivedCount + ", ");
    buffer.append("FC Illegal Frame Count = " + this.FCIllegalFrameCount + ", ");
    buffer.append("FC Out of Order Data Count = " + this.FCOutOfOrderDataCount + ", ");
    buffer.append("FC Out of Order ACK Count = " + this.FCOutOfOrderACKCount + ", ");
    buffer.append("FC Duplicate Frame Count = " + this.FCDupFrameCount + ", ");
    buffer.append("FC Invalid Relative Offset Count = " + this.FCInvalidRelativeOffCount + ", ");
    buffer.append("FC Sequence Timeout Count = " + this.FCSequenceTimeoutCount + ", ");
    buffer.append("FC Uncorrectable Bad Blocks = " + this.FCUncorrectBadBlocksNum + ", ");
    buffer.append("FC Correctable Bad Blocks = " + this.FCCorrectBadBlocksNum + ", ");
    // The last field closes the bracket instead of adding a separator.
    buffer.append("Command Retries = " + this.TransportModeCmdRetries + "]");

    return buffer.toString();
  }

  /**
   * Same content and order as toString but without labels, so each value's meaning comes only from
   * its position; adding or reordering a field shifts every later position.
   */
  public String toSimpleString()
  {
    try
    {
      // Same sleep and interrupt handling as in toString.
      Thread.sleep(0L, 1);
    }
    catch (InterruptedException ie) {
      Thread.currentThread().interrupt();
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");

    StringBuffer retVal = new StringBuffer("NIPortSampleResult: [");
    retVal.append(getInterfaceIDText() + ", ");
    retVal.append(format.format(new Date(getTime())) + ", ");
    retVal.append(getSampleInterval() + ", ");
    retVal.append(this.hostBytesRead + ", ");
    retVal.append(this.hostBytesWritten + ", ");
    retVal.append(this.hostAccumulatedReadTime + ", ");
    retVal.append(this.hostAccumulatedWriteTime + ", ");
    retVal.append(this.hostReadOperations + ", ");
    retVal.append(this.hostWriteOperations + ", ");
    retVal.append(this.pprcBytesSent + ", ");
    retVal.append(this.pprcBytesReceived + ", ");
    retVal.append(this.pprcAccumulatedSendTime + ", ");
    retVal.append(this.pprcAccumulatedReceiveTime + ", ");
    retVal.append(this.pprcSendOperations + ", ");
    retVal.append(this.pprcReceiveOperations + ", ");

    retVal.append(this.FCLinkFailureErrorCount + ", ");
    retVal.append(this.FCLossSynErrorCount + ", ");
    retVal.append(this.FCLossSignalErrorCount + ", ");
    retVal.append(this.FCPrimSequenceErrorCount + ", ");
    retVal.append(this.FCInvalidTransWordCount + ", ");
    retVal.append(this.FCCRCErrorCount + ", ");
    retVal.append(this.FCLRSentCount + ", ");
    retVal.append(this.FCLRReceivedCount + ", ");
    retVal.append(this.FCIllegalFrameCount + ", ");
    retVal.append(this.FCOutOfOrderDataCount + ", ");
    retVal.append(this.FCOutOfOrderACKCount + ", ");
    retVal.append(this.FCDupFrameCount + ", ");
    retVal.append(this.FCInvalidRelativeOffCount + ", ");
    retVal.append(this.FCSequenceTimeoutCount + ", ");
    retVal.append(this.FCUncorrectBadBlocksNum + ", ");
    retVal.append(this.FCCorrectBadBlocksNum + ", ");
    retVal.append(this.TransportModeCmdRetries + "]");

    return retVal.toString();
  }

  /**
   * Converts the identifier to hex, pads it with leading zeros to at least four digits, uppercases
   * it and adds the prefix I: an identifier of 419 gives 1a3, then 01a3, then I01A3. Longer hex
   * strings are kept whole, and because the int is widened to long, a negative identifier prints
   * as sixteen hex digits.
   */
  private String getInterfaceIDText() {
    StringBuffer eport = new StringBuffer();
    String hexText = Long.toHexString(this.interfaceIdentifier);
    int numZeros = 0;
    while (hexText.length() < 4) {
      hexText = "0" + hexText;
      numZeros++;
    }
    eport.append("I");
    eport.append(hexText.toUpperCase());
    return eport.toString();
  }
}
