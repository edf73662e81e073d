/*
 * Serves as the single client through which this agent sends requests to CI with the inherited
 * native calls, and files every reply into the outstanding request table under its tag ID. Pathing
 * requests go through sendRequest or the byte-array sendSyncRequest, which share one static
 * counter that caps the number of outstanding pathing commands. A sender that cannot get under the
 * cap polls once a second; after MAX_REQUEST_WAIT_TIME tries it may send one warmstart, then sends
 * its request anyway. Replies to pathing requests pass through responseHandler, which releases the
 * counted commands, records warmstart outcomes and updates the table. FB and DA requests skip the
 * counter and use their own reply handlers.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.ci;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.da.NIDaResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.ekm.NIEKMResponse;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIFbIoctlLunHard;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIFbResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.jni.ci.NICIBuffer;
import com.ibm.storage.ess.ni.jni.ci.NICIClientInt;
import com.ibm.storage.ess.ni.jni.ci.NICIConnectionException;
import com.ibm.storage.ess.ni.jni.ci.NICIException;
import com.ibm.storage.ess.ni.jni.ci.NICIOptionException;
import com.ibm.storage.ess.ni.jni.ci.NICIOptions;
import com.ibm.storage.ess.ni.jni.ci.NICIStatus;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NICpssddInterface extends NICIClientInt {

  /**
   * Component codes go into option slot 0 of NICIOptions: the pathing senders use COMPONENT_PA,
   * the NIFbIoctlLunHard overload uses COMPONENT_FB and the NIEKMResponse overload uses
   * COMPONENT_DA.
   */
  private static final int COMPONENT_DA = 1;

  private static final int COMPONENT_PA = 3;

  private static final int COMPONENT_FB = 5;

  /**
   * Receives every reply and every failure keyed by tag ID; getInstance sets it right after
   * construction, before any request can be sent.
   */
  private NIOutstandingRequestTable ort;

  private boolean Test = false;

  /**
   * Upper bound on numberOfCommandsSent, enforced only in setCommandCounter when commands are
   * added.
   */
  private final int MAX_NUM_OF_PATHING_COMMANDS = 224;

  /**
   * Compared with the parsed command string in responseHandler to tell warmstart replies apart
   * from other pathing replies.
   */
  private final String DIAGNOSTIC_CONTROL_WARMSTART = "14";

  /**
   * Number of one-second admission retries before the timeout branch runs; 900 retries gives
   * roughly the 15 minutes noted, plus logging time.
   */
  public int MAX_REQUEST_WAIT_TIME = 900; //15 minutes

  /**
   * Values for the operation argument of setCommandCounter: SEND_REQUEST adds commands under the
   * cap, RECEIVE_REQUEST subtracts them.
   */
  private final boolean SEND_REQUEST = true;

  private final boolean RECEIVE_REQUEST = false;

  /**
   * Minimum gap, in milliseconds, that isWarmStartAllowed requires between accepted warmstart
   * requests, so callers must pass times in milliseconds.
   */
  private final int FIVE_MINUTES = 300000; //5 minutes in milliseconds 300,000

  /**
   * Diagnostic countdown: while positive, each pathing reply decrements it and dumps its raw bytes
   * in hex at error level.
   */
  private static long outputBufferCounter;

  /**
   * Pathing commands sent but not yet answered; read and changed only inside setCommandCounter
   * while holding counterLock.
   */
  private static int numberOfCommandsSent;

  /**
   * Zero-length array used only as the monitor guarding numberOfCommandsSent.
   */
  private static byte[] counterLock = new byte[0];

  /**
   * Time of the last warmstart request that isWarmStartAllowed accepted; a failed warmstart reply
   * rolls it back to lastSuccessfulWarmstartTime.
   */
  private static long currentRequestedWarmstartTime;

  /**
   * Copied from currentRequestedWarmstartTime when a warmstart reply succeeds, so it gives the
   * rollback point for a later failure.
   */
  private static long lastSuccessfulWarmstartTime;

  /**
   * Arms the one-time warmstart on admission timeout; the constructor sets it false and each
   * sender clears it after issuing one warmstart.
   */
  public boolean timeoutWarmstartEnabled;

  /**
   * True only after niCIOpen succeeds; senders check it without a lock and reopenCI checks it
   * again under connectLock.
   */
  private boolean connected;

  private Object connectLock = new Object();

  private static final Logger logger = NILoggerFactory.getLogger(NICpssddInterface.class);

  private static NICpssddInterface ci = null;

  /**
   * Initialize and return an interface to CI.
   */
  public synchronized static NICpssddInterface getInstance() {
    // The method is static synchronized, so the class lock makes sure only one instance is ever
    // built.
    if (ci == null) {
      // Stack frame 1 is the caller of getInstance, logged to show who triggered the setup.
      logger.debug_general("Initializing CPSSDD interface, called by " + new Exception()
          .getStackTrace()[1]);
      // If the constructor cannot open CI, the instance is still stored with connected false and
      // each send tries reopenCI.
      ci = new NICpssddInterface();
      // use to track the number of commands outstanding to CI.  See setCommandCounter for more details
      numberOfCommandsSent = 0;
      lastSuccessfulWarmstartTime = 0;
      currentRequestedWarmstartTime = 0;

      // The table must be set here because responseHandler and the failure paths write to ort
      // without a null check.
      ci.setOrt(NIOutstandingRequestTable.getInstance());
      logger.debug_general("Initializing CPSSDD interface done");
    }
    return ci;
  }


    /**
     * Initialize the connection to CI.
     */
     private NICpssddInterface() {
      // Errors from niCIOpen, including a missing native library, are logged and swallowed, so
      // construction itself never fails.
      try {
          logger.debug_general("Calling niCIOpen() ...");
          niCIOpen();
          timeoutWarmstartEnabled = false;
          connected = true;
          logger.debug_general("Calling niCIOpen() done");
      }
      catch (NICIException | UnsatisfiedLinkError e) {
          logger.throwable(e);
      }
    }

    /**
     * Sends one pathing request, waits for CI's reply and runs responseHandler on it in the
     * calling thread, so the counter and table are settled before return.
     */
    public void sendSyncRequest(byte[] request) {

      if (!connected) {
          reopenCI();
      }
      NICIOptions options = new NICIOptions();
      NIResponseData rd = new NIResponseData(request);
      // Each pathing buffer is parsed the same way: construct, call getNextResponse, then read
      // command and tag.
      rd.getNextResponse();
      String command = rd.getCommand();
      Integer tagID = new Integer(rd.getPaIoctlTagID());

      try {
          // Slot 0 selects the component and slot 3 the command number, which is always 0 for
          // pathing requests.
          options.setOption(0, COMPONENT_PA);
          options.setOption(3, 0);// Command

          NICIBuffer buffer = new NICIBuffer();

          //Make sure we do not send more than MAX_NUM_OF_PATHING_COMMANDS to CI
          //We will wait here for CI to return some of the outstanding commands
          int count = 0;
          boolean admitted = false;
          // The assignment inside the condition records whether the batch got in; count grows only
          // on refusals. With 220 outstanding and a batch of 8, 228 exceeds 224, so it waits until
          // replies bring the count to 216 or less. An interrupted sleep still counts as a try.
          while (!(admitted = setCommandCounter(rd.getNumberOfRequest(), SEND_REQUEST)) && count < MAX_REQUEST_WAIT_TIME) {
              try {
                  logger.debug_general(">>> " + command + " Reached PA Max, need to wait a second.  Total seconds elapsed: " + count);
                  count++;
                  Thread.sleep(1000);

              } catch (InterruptedException e) {
                  logger.warning(">>> Update retry interrupted.  Not a big deal, just good to know.  Trying looping again...");
                  logger.throwable(e);
              }

          }

          //On timeout, issue a warmstart if enabled
          if (count == MAX_REQUEST_WAIT_TIME && !admitted) {

              // This block runs only when the counter never admitted the batch.
              // After this block the request is sent either way.
              if (timeoutWarmstartEnabled){
                   try {
                       logger.debug_general(">>> " + command + " Timed out in the CPSSDDInterface and issuing a warmstart!!");
                       // The warmstart's own reply is not inspected here; the same buffer is then
                       // reused by the real send below.
                       int tagid = niCISendSyncRequest(getIoctlWarmstartCCW(), options, buffer);
                       logger.debug_general("CPSSDD >>>> Warmstart  -- CI TagID: " + tagid );
                       // Fifteen-second pause after the warmstart before the waiting request goes
                       // to CI.
                       Thread.sleep(15000);
                       //We don't want to issue more warmstarts... just do it once
                       timeoutWarmstartEnabled = false;
                   }
                   catch(InterruptedException e){
                       logger.warning(">>> Update retry interrupted.  Not a big deal, just good to know.  Trying looping again...");
                       logger.throwable(e);
                   }

              }
              else {
                  logger.debug_general(">>> " + command + " Timed out in the CPSSDDInterface and not issuing a warmstart!!");
              }

          }

          int tagid = niCISendSyncRequest(request, options, buffer);
          logger.debug_general("CPSSDD >>>> " + command + " -- CI TagID: " + tagid + " -- ORT Command TagID: " + tagID);
          // responseHandler decodes the reply, releases the counted commands and completes the ORT
          // entry.
          responseHandler(buffer);
      }

      catch (NICIConnectionException e) {
          logger.throwable(e);
          // 0xFF marks a CI connection failure; the counter is then released and the table entry
          // completed so the tag still gets a result.
          rd.setErrorCode(0xFF);
          Integer tag = new Integer(rd.getPaIoctlTagID());
          logger.debug_general("CS >>>> " + command + " CI connection exception.  Error code: " + e.getType() +
              " Size of Request: " + request.length + " TagID: " + tag);
          setCommandCounter(rd.getNumberOfRequest(), RECEIVE_REQUEST);
          ort.updateRequest(tag, rd);

      }
      catch (NICIOptionException e) {
          // Option errors are only logged; no table entry is written on this path.
          logger.throwable(e);
      }
    }

    /**
     * Asynchronous form of the pathing send: it returns after niCISendRequest with no reply
     * handling here. The counter and table entry are settled here only on a connection failure.
     */
    public void sendRequest(byte[] request) {

        if (!connected) {
            reopenCI();
        }

        NIResponseData rd = new NIResponseData(request);
        rd.getNextResponse();
        String command = rd.getCommand();
        Integer tagID = new Integer(rd.getPaIoctlTagID());

        try {

            // This code is here to handle the case when we reach the maximum number of pathing commands in the system
            // so we will wait in this case
            int count = 0;
            boolean admitted = false;
            while (!(admitted = setCommandCounter(rd.getNumberOfRequest(), SEND_REQUEST)) && count < MAX_REQUEST_WAIT_TIME) {
                try {
                    logger.debug_general(">>> " + command + " Reached PA Max, need to wait a second.  Total seconds elapsed: " + count);
                    count++;
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    logger.warning(">>> update retry interrupted.  Not a big deal, just good to know.  Trying looping again...");
                    logger.throwable(e);
                }

            }

            //SETUP THIS COMMAND TO GO DOWN TO CI
            NICIOptions options = new NICIOptions();
            options.setOption(0,COMPONENT_PA);
            options.setOption(3,0);// Command

            //On timeout, issue a warmstart if enabled
            if (count == MAX_REQUEST_WAIT_TIME && !admitted) {

                if (timeoutWarmstartEnabled){
                     try {
                         // A separate buffer is needed because the real request below is sent
                         // without one.
                         NICIBuffer buf = new NICIBuffer();
                         logger.debug_general(">>> " + command + " Timed out in the CPSSDDInterface and issuing a warmstart!!");
                         int tagid = niCISendSyncRequest(getIoctlWarmstartCCW(), options, buf);
                         logger.debug_general("CPSSDD >>>> Warmstart  -- CI TagID: " + tagid );
                         Thread.sleep(15000);
                         //We don't want to issue more warmstarts... just do it once
                         timeoutWarmstartEnabled = false;
                     }
                     catch(InterruptedException e){
                         logger.warning(">>> Update retry interrupted.  Not a big deal, just good to know.  Trying looping again...");
                         logger.throwable(e);
                     }

                }
                else {
                    logger.debug_general(">>> " + command + " Timed out in the CPSSDDInterface and not issuing a warmstart!!");
                }

            }

            // The returned CI tag is logged next to the ORT tag carried in the request to match
            // the two in logs.
            int tagid = niCISendRequest(request, options);
            logger.debug_general("CPSSDD >>>> " + command + " -- CI TagID: " + tagid +  " -- ORT Command TagID: " + tagID);

        }
        catch (NICIConnectionException e) {
            logger.throwable(e);
            rd.setErrorCode(0xFF);
            logger.debug_general("CPSSDD >>>> " + command + " CI connection exception.  Error code: " + e.getType() +
                    " Size of Request: " + request.length + " TagID: " + tagID);

            setCommandCounter(rd.getNumberOfRequest(), RECEIVE_REQUEST);

            ort.updateRequest(tagID, rd);

        }
        catch (NICIOptionException e) {
            logger.throwable(e);
        }

  }

    /**
     * Handle the response returned by CI and update the outstanding request table.
     */
    @Override
    public void responseHandler(NICIBuffer buf) {

      // The status comes from CI, while the data and return code come from the bytes CI wrote back
      // into the request.
      NICIStatus status = buf.getRequestStatus();
      NIResponseData rd = new NIResponseData(buf.getRequest());

      // An empty reply returns early, so neither the counter nor the table entry is updated for
      // it.
      if (rd.getRawData().length == 0) {

          logger.debug_general("CPSSDD >>> ***** No Data returned by CI *****");
          return;
      }

      rd.getNextResponse();
      String command = rd.getCommand();

      int errorCode = rd.getPaIoctlReturnCode();

      Integer tagID = new Integer(rd.getPaIoctlTagID());

      String tempstring="";
      try {
          // A failed CI status takes precedence: the pathing return code is then ignored and the
          // CI code becomes the error code.
          if (!status.isSuccessful()) {
              tempstring = "";
              rd.setErrorCode(status.getCode());
              logger.error("CPSSDD >>> " + command + ": TagID: " + tagID + " LSS: 0x: " + Integer.toHexString(0xFF &
                      rd.getLss()) + " Device: 0x: " + Integer.toHexString(0xFF&rd.getDevice()) + " " +
                      "Request failed at CI, reason code = " + status.getCode() +
                      " Set Error Code to: 0x: " + Integer.toHexString(0xFFFFFFFF & rd.getErrorCode()));
          }
          else if (0 != errorCode) {
              tempstring = "";
              // Only return code 1024 triggers a 32-byte sense dump; any other nonzero code logs a
              // fixed no-sense text.
              if (errorCode == 1024) {
                  tempstring = NIByteArrayServices.getHexString(rd.getSenseData(32), 32, command);

              }
              else {
                  tempstring = ">>> " + command + ": No Sense.  Failed by Pathing ";

              }

              logger.error("CPSSDD >>> " + command + ": TagID: " + tagID + " LSS: 0x: " + Integer.toHexString(0xFF & rd
                      .getLss()) + " Device: 0x: " + Integer.toHexString(0xFF&rd.getDevice()) + " Failed at Pathing" +
                      " with return code:  0x: " + Integer.toHexString(0xFFFF & errorCode)
                      + "\n\t\t\t\t" + ">>> " + command +
                      ": Sense Data: 0x: \n\t\t\t\t" + tempstring);

                //If Warmstart fails, roll currentRequestedWarmstartTime back to lastSuccessfulWarmstartTime
                if (DIAGNOSTIC_CONTROL_WARMSTART.equals(command)) {
                    currentRequestedWarmstartTime = lastSuccessfulWarmstartTime;
                }

            }
            else {
                logger.debug_general("CPSSDD >>> " + command + ": Successful Command for " + " TagID: " + tagID +
                        " LSS: 0x: " + Integer.toHexString(0xFF&rd.getLss()) + " Device: 0x: " + Integer.toHexString(0xFF&rd.getDevice()) +
                        " Size of request: " + buf.getRequest().length +
                        " Byte Count: " + rd.getByteCount());

                //If Warmstart successful, set the value of the lastSuccessfulWarmstartTime to the currentRequestedWarmstartTime
                 if (DIAGNOSTIC_CONTROL_WARMSTART.equals(command)) {
                    lastSuccessfulWarmstartTime = currentRequestedWarmstartTime;
                }

            }

            // Example: after setBufferOutputCount(3), the next three replies, failed or not, each
            // log their full raw bytes, and the counter ends at 0.
            if (outputBufferCounter > 0) {

              outputBufferCounter--;

              logger.error(">>> " + command + ": There are " + outputBufferCounter + "buffers left.");

              byte[] dataBytes = rd.getRawData();
              tempstring = NIByteArrayServices.getHexString(dataBytes, dataBytes.length, command);

              logger.error("CPSSDD buffer >>>> " + command + ": \n\t\t\t\t" + tempstring);

            }

            // Releases the count taken at send time, using the request count stored in the reply
            // data.
            setCommandCounter(rd.getNumberOfRequest(), RECEIVE_REQUEST);

            ort.updateRequest(tagID, rd);

        }

        catch (Exception e) {
            logger.throwable(e);
            NIServerException ex = new NIServerException(0, "CPSSDD interface exception");
            ort.updateRequest(tagID, ex);
        }

    }

    /**
     * FB replies carry their tag in the FB header and do not touch the pathing counter; an empty
     * reply is only logged and leaves the table entry unchanged.
     */
    private void handleFBResponse(NICIBuffer buf) {
        byte[] data = buf.getRequest();

        if (data.length > 0) {
            NIFbResponseData responseData = new NIFbResponseData(data);

            NICIStatus status = buf.getRequestStatus();
            Integer tagID = new Integer(responseData.getFBILH().essniTagID);

            if (!status.isSuccessful()) {
                responseData.setErrorCode(status.getCode());
                logger.error("CPSSDD >>> FB HARD request: TagID: " + tagID + " LSS: 0x: " + Integer.toHexString(0xFF
                        & responseData.getLss()) + " Device: 0x: " + Integer.toHexString(0xFF & responseData
                        .getDevice()) + " " + "Request failed at CI, reason code = " + status.getCode() +
                        " Set Error Code to: 0x: " + Integer.toHexString(0xFFFFFFFF &
                        responseData.getErrorCode()));
            }

            ort.updateRequest(tagID, responseData);
        }
        else {
            logger.error("0 bytes returned from CI for FB request");
            logger.error("CI code: " + buf.getRequestStatus().getCode());
        }
    }

    /**
     * DA replies take their tag from the embedded EKM response and log the whole reply in hex; as
     * with FB, empty data leaves the table untouched.
     */
    private void handleDAResponse(NICIBuffer buffer) {
        byte[] data = buffer.getRequest();

        if (data.length > 0) {
            logger.debug_general("DA Response received...");
            logger.debug_general("response: " + NIByteArrayServices.getHexString(data));
            NIDaResponseData responseData = new NIDaResponseData(data);
            NICIStatus status = buffer.getRequestStatus();
            Integer tagID = new Integer(responseData.getEKMResponse().essniTag);

            if (!status.isSuccessful()) {
                responseData.setErrorCode(status.getCode());
                logger.error("CPSSDD >>> DA request: TagID: " + tagID + " Request failed at CI, reason code = "
                        + status.getCode() + " Set Error Code to: 0x: "
                        + Integer.toHexString(0xFFFFFFFF & responseData.getErrorCode()));
            }

            ort.updateRequest(tagID, responseData);
        }
        else {
            logger.error("0 bytes returned from CI for DA request");
            logger.error("CI code: " + buffer.getRequestStatus().getCode());
        }
    }

    /**
     * Set the outstanding request table that receives the responses.
     */
    public void setOrt(NIOutstandingRequestTable ort) {
        this.ort = ort;

    }

    /**
     * Set the outputBuffer counter to the number of errored out buffers we want
     * to receive
     */
    public  void setBufferOutputCount(long outputBufferCounter) {
        // Writes the static field, so the count is shared by all callers of the singleton.
        NICpssddInterface.outputBufferCounter = outputBufferCounter;
    }

    /**
     * Get outputBufferCount value.
     */
    public  long getBufferOutputCount() {
        return outputBufferCounter;
    }

    public boolean isTestSet() {
        return Test;
    }

    /**
     * This method will update the numberOfCommandsSent by adding (sending to CI) or subtracting (returning from CI) the
     * numberOfCmds.  If operation is an add then we will only allow the addition if the resulting
     * number of outstanding commands does not exceed MAX_NUM_OF_PATHING_COMMANDS.
     *
     * @return type boolean  True if updated  False if not updated
     */
    public boolean setCommandCounter(int numOfCmds, boolean operation) {

        // The lock is static, matching the static counter it guards.
        synchronized (counterLock) {

            if (operation == SEND_REQUEST) {

              //check if the number of outstanding commands plus the numOfCmds are <= MAX_NUM_OF_PATHING_COMMANDS
              if (MAX_NUM_OF_PATHING_COMMANDS >= (numberOfCommandsSent + numOfCmds)) {

                  numberOfCommandsSent = numberOfCommandsSent + numOfCmds;

                  logger.debug_general(">>> Number of commands outstanding (sending): " + numberOfCommandsSent);

                  return true;

              }

              return false;

          }

            else {

                // Subtraction clamps at zero: with 3 outstanding and 5 returned, the count becomes
                // 0 instead of -2.
                if (numberOfCommandsSent < numOfCmds) {
                    numberOfCommandsSent = 0;
                }
                else {
                    numberOfCommandsSent = numberOfCommandsSent - numOfCmds;
                }

                logger.debug_general(">>> Number of commands outstanding (receiving): " + numberOfCommandsSent);

                return true;

            }

        }

    }

    /**
     * Allow a warmstart only if at least FIVE_MINUTES have passed since the last requested one.
     */
    public synchronized boolean isWarmStartAllowed(long warmstartRequestTime) {

        // Example: with current at 1,000,000 ms, a request at 1,200,000 gives 200,000 < 300,000
        // and is refused without moving the window; one at 1,300,000 is allowed and becomes the
        // new current.
        if ((warmstartRequestTime - currentRequestedWarmstartTime) < FIVE_MINUTES) {

            return false;

        }
        else {

            currentRequestedWarmstartTime = warmstartRequestTime;

            return true;

        }

    }

    /**
     * Builds the fixed warmstart request: a 20-byte block whose byte 0 holds its length 20, byte 1
     * the ioctl command 11 and byte 3 the value 16, with the rest zero. NIPabsByteOS then wraps it
     * with a 16-byte zero array.
     */
    public byte[] getIoctlWarmstartCCW() {

      byte ioctlCmd = 11;
      byte directionFlag = 0;
      byte pathWarmStart = 16;

      byte[] ba = new byte[16];

      byte[] ioctlBa = new byte[20];
      ioctlBa[0] = (byte) ioctlBa.length;
      ioctlBa[1] = ioctlCmd;
      ioctlBa[3] = pathWarmStart;

      int numElements = 0;
      NIPabsByteOS os = new NIPabsByteOS(243, directionFlag);

      os.addPabiArray(ioctlBa, 1, ioctlBa.length, 0, numElements, ba);
      os.closeOS();

      return os.toByteArray();
    }

    /**
     * FB form of the synchronous send: the caller's command goes into option slot 3, and the reply
     * goes to handleFBResponse. There is no admission wait and no warmstart.
     */
    public void sendSyncRequest(int command, NIFbIoctlLunHard arg) {
        if (!connected) {
            reopenCI();
        }
        byte[] request = arg.toByteArray();

        try {
            NICIOptions options = new NICIOptions();
            options.setOption(0, COMPONENT_FB);
            options.setOption(3, command);

            // The options are read back so the log shows the exact component and command values
            // passed to CI.
            int[] intTemp = options.getOptions();

            logger.debug_general("component: " + intTemp[0] + ", command: " + intTemp[3]);
            logger.debug_general("fbCommand: " + command);
            logger.debug_general("request: " + NIByteArrayServices.getHexString(request));

            NICIBuffer buffer = new NICIBuffer();
            int tagid = niCISendSyncRequest(request, options, buffer);

            logger.debug_general("CPSSDD >>>> CI TagID: " + tagid);

            handleFBResponse(buffer);
        }
        catch (NICIConnectionException e) {
            logger.throwable(e);
            // On connection failure a reply is built from the request bytes with error 0xFF, so
            // the tag given by arg still gets a result.
            NIFbResponseData responseData = new NIFbResponseData(request);
            responseData.setErrorCode(0xFF);
            Integer tagID = new Integer(arg.essniTagID);

            logger.debug_general("CPSSDD >>>> CI connection exception.  Error code: " + e.getType() +
                    " Size of Request: " + request.length + "TagID: " + tagID);

            ort.updateRequest(tagID, responseData);
        }
        catch (NICIOptionException e) {
            logger.throwable(e);
        }
    }

    /**
     * DA form of the synchronous send for an EKM response, with command slot 0 and the reply going
     * to handleDAResponse; the failure handling matches the FB overload.
     */
    public void sendSyncRequest(NIEKMResponse arg) {
        if (!connected) {
            reopenCI();
        }
        byte[] request = arg.toByteArray();

        try {
            NICIOptions options = new NICIOptions();
            options.setOption(0, COMPONENT_DA);
            options.setOption(3, 0);

            int[] intTemp = options.getOptions();

            logger.debug_general("component: " + intTemp[0] + ", command: " + intTemp[3]);
            logger.debug_general("daCommand: " + arg);
            logger.debug_general("request: " + NIByteArrayServices.getHexString(request));

            NICIBuffer buffer = new NICIBuffer();
            int tagid = niCISendSyncRequest(request, options, buffer);

            logger.debug_general("CPSSDD >>>> CI TagID: " + tagid);

            handleDAResponse(buffer);
        }
        catch (NICIConnectionException e) {
            logger.throwable(e);

            NIDaResponseData responseData = new NIDaResponseData(request);
            responseData.setErrorCode(0xFF);
            Integer tagID = new Integer(arg.essniTag);

            logger.debug_general("CPSSDD >>>> CI connection exception.  Error code: " + e.getType() +
                    " Size of Request: " + request.length + "TagID: " + tagID);

            ort.updateRequest(tagID, responseData);
        }
        catch (NICIOptionException e) {
            logger.throwable(e);
        }
    }

    /**
     * Checks again under connectLock so concurrent senders open CI only once; a failed open is
     * swallowed and the caller's send goes ahead, where a connection exception is handled.
     */
    private void reopenCI() {
        synchronized (connectLock) {
            if (!connected) {
                try {
                    niCIOpen();
                    connected = true;
                    logger.debug_general("Calling niCIOpen() succeeded");
                } catch (NICIException e1) {
                    // stays disconnected; the next request tries again
                }
            }
        }
    }
}
