/*
 * Turns the responses to a beacon configuration command into one pass/fail result per requested
 * item. Each result is stored in the array slot named by the index that its response carries. The
 * constructor fixes the command type and sizes the result array from the extent list for extent
 * assign/unassign, or from the resource list for every other type. buildResults may be called
 * several times; each call walks the responses in one NIResponseData and counts them.
 * resultsComplete turns true once that count reaches the expected number, and getResults returns
 * the array itself, so slots not yet answered are null.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.beacon;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.results.NIBeaconConfigResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * Handles response data for any beacon commands that just need to know whether
 * command was successful or not.
 */
public class NIBeaconConfigResultBuilder implements NIResultsBuilder {

    //array of volumes used by volume level commands
    private NIResourceID resource[];
    //array of extents used by extent level commands
    private int extent[];

    /**
     * Command type codes compared with the constructor's commandType: 0 and 2 select extent-level
     * handling, and 1 and 3 through 9 select volume-level handling.
     */
    private static final int ASSIGN_EXTENT = 0;
    private static final int ASSIGN_VOLUME = 1;
    private static final int UNASSIGN_EXTENT = 2;
    private static final int UNASSIGN_VOLUME = 3;
    private static final int RESET = 4;
    private static final int SUSPEND_LEARNING = 5;
    private static final int RESUME_LEARNING = 6;
    private static final int RESET_LEARNING = 7;
    private static final int SUSPEND_MIGRATION = 8;
    private static final int RESUME_MIGRATION = 9;
    /**
     * Extent value stored in volume-level results, where no extent applies.
     */
    private static final int NONE_EXTENT = -1;

    /**
     * numResponses is the expected total fixed by the constructor; receivedResponses grows by one
     * per response across all buildResults calls.
     */
    private int numResponses = 0;
    private int receivedResponses = 0;
    private int commandType;
    /**
     * One slot per requested extent or resource, filled at the position given by each response's
     * index rather than in arrival order.
     */
    private NIBeaconConfigResult results[];

    public NIBeaconConfigResultBuilder(NIResourceID[] resource, int[] extent, int commandType) {

        this.resource = resource;
        this.extent = extent;
        this.commandType = commandType;

        // find number of responses to expect and create result object.
        if ((commandType == ASSIGN_EXTENT) || (commandType == UNASSIGN_EXTENT)) {
            // Extent commands expect one response per extent, so extent = {5, 9, 12} gives three
            // slots; every other type expects one response per resource.
            numResponses = extent.length;
            results = new NIBeaconConfigResult[extent.length];
        } else {
            numResponses = resource.length;
            results = new NIBeaconConfigResult[resource.length];
        }
    }

    /**
     * Builds Results Based on ResponseData
     * @param rspnsData NIResponseData
     */
    public void buildResults(NIResponseData rspnsData) {
        // Counts the responses handled in this call, starting at 1 so the loop condition can
        // compare it directly with the request count.
        int responseId = 1;
        boolean result = false;
        int retVal = 0;

        // The request count is one byte read at the header offset. The loop below always handles
        // at least one response and stops after that many, or earlier if no next response exists.
        int numberOfRequests = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToNumberOfRequests(), 1);

        do {
            NIPathingReturnCodes pathingRetVal = new NIPathingReturnCodes(rspnsData.getPaIoctlReturnCode());

            // The first four bytes of the ESSNI data hold the zero-based index of the item this
            // response answers. It picks both the input item and the result slot.
            int resourceIndex = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToEssniData(), 4); // 4 bytes

            // Checks run in order: a command-level failure takes the response error code; a
            // pathing failure takes the response error code if sense data exists, or the pathing
            // code if not; only when both checks pass is the result a success with code 0.
            if (rspnsData.wasCommandSuccessful() == false) {
                retVal = rspnsData.getErrorCode();
                result = false;
            } else if (pathingRetVal.isResponseSuccessful() == false) {
                if (pathingRetVal.doesErrorHaveSenseData()) {
                    retVal = rspnsData.getErrorCode();

                    // When suspending learning or migration, byte 11 of the
                    // sense data is checked and a value of 0x0c is mapped to
                    // a dedicated error code.

                    if ((rspnsData.getPaIoctlReturnCode() == 1024)
                            && ((commandType == SUSPEND_LEARNING) || (commandType == SUSPEND_MIGRATION))) {
                        // Reads 32 bytes of sense data, of which only byte 11 is examined.
                        byte senseData[] = rspnsData.getSenseData(32);
                        NIByteArray nByteArray = new NIByteArray(senseData);
                        if (nByteArray.getByteAsInt(11) == 0x0c) {
                            retVal = 0xbe740101;
                        }
                    }
                } else {
                    retVal = pathingRetVal.getErrorCode();
                }
                result = false;
            } else {
                result = true;
                retVal = 0;
            }

            NIBeaconConfigResultImpl indvlResult = null;

            // Extent commands report against the single volume resource[0] together with the
            // indexed extent; volume-level commands use the indexed resource and NONE_EXTENT.
            if ((commandType == ASSIGN_EXTENT) || (commandType == UNASSIGN_EXTENT)) {
                // extent operations
                indvlResult = new NIBeaconConfigResultImpl(resource[0], extent[resourceIndex], result, retVal);

            } else if (commandType == ASSIGN_VOLUME || commandType == UNASSIGN_VOLUME
                    || commandType == RESET || commandType == SUSPEND_LEARNING
                    || commandType == RESUME_LEARNING
                    || commandType == RESET_LEARNING
                    || commandType == SUSPEND_MIGRATION
                    || commandType == RESUME_MIGRATION) {
                // volume operations
                indvlResult = new NIBeaconConfigResultImpl(resource[resourceIndex], NONE_EXTENT, result, retVal);
            }

            results[resourceIndex] = indvlResult;

            // Counted for failed responses too, so completion reflects responses received, not
            // successes.
            receivedResponses++;
            responseId++;
            retVal = 0;
        } while ((responseId <= numberOfRequests) && rspnsData.getNextResponse());
    }

    public Object getResults() {
        return results;
    }

    public boolean resultsComplete() {
        // True once at least numResponses responses have arrived, e.g. with 3 expected, 2 in one
        // call and 1 in a later call.
        if (receivedResponses >= numResponses) {
            return true;
        }
        return false;
    }

}
