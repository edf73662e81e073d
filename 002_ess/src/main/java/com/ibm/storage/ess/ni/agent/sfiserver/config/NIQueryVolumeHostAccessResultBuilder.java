/*
 * Collects host access results for a fixed list of volumes, one slot per volume, from chained
 * query responses. buildResults walks the chain and sorts each response into success or failure by
 * storing an error code in currErrorCode. buildResult then reads that code and either decodes the
 * CKD and SCSI sections of the output data or records a failed result. The slot a response fills
 * comes from a 4-byte index at the start of its ESSNI data, not from arrival order.
 * resultsComplete counts responses handled, and any slot never indexed stays null in the array
 * getResults returns.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessCKDEntry;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessSCSIEntry;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIQueryVolumeHostAccessResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Date;

public class NIQueryVolumeHostAccessResultBuilder implements NIResultsBuilder
{
	private static final Logger logger = NILoggerFactory.getLogger(NIQueryVolumeHostAccessResultBuilder.class);
    /**
     * Parallel to volumes: results[k] describes volumes[k].
     */
    private NIQueryVolumeHostAccessResult[] results;
    private int receivedResponses;
    private NIVolumeID[] volumes;
    /**
     * buildResults sets this for the current response and buildResult reads it, so the two calls
     * must run in that order for every response.
     */
    private int currErrorCode;

    public NIQueryVolumeHostAccessResultBuilder(NIVolumeID[] volumes)
    {
        this.volumes = volumes;
        // volumes must not be null, and its length fixes both the array size and the number of
        // responses expected.
        this.results = new NIQueryVolumeHostAccessResult[volumes.length];

        receivedResponses = 0;
        logger.debug_general("Config >>> NIQueryVolumeHostAccess. Expecting "
                + volumes.length + " results");
    }

    public void buildResults(NIResponseData response)
    {
        // Caps how many chained responses this call processes, counting the current one as the
        // first.
        int numberOfRequest = response.getNumberOfRequest();

        int entryIdx = 1;

        do
        {
            NIPathingReturnCodes pioctlResults = new NIPathingReturnCodes(
                    response.getPaIoctlReturnCode());
            boolean success = true;
            
            int indexToEssniData = response.getIndexToEssniData();
            // This index selects both the result slot and the volume, so it must be less than
            // volumes.length.
            int index = response.getIntValueFromByteArray(indexToEssniData, 4);

            // Reset on every pass so a previous response's failure does not leak into this one.
            currErrorCode = 0;
            // A command-level failure takes priority. If only the pathing code fails, the response
            // error code is used when sense data exists, and the pathing code otherwise.
            if (!response.wasCommandSuccessful()) {
                success = false;
                currErrorCode = response.getErrorCode();
            } else if (!pioctlResults.isResponseSuccessful()) {
                success = false;
                if (pioctlResults.doesErrorHaveSenseData()) 
                {
                    currErrorCode = response.getErrorCode();
                } else 	{
                    currErrorCode = pioctlResults.getErrorCode();
                }
            }
            
            if (success) {
                logger.debug_general("Config >>> NIQueryVolumeHostAccessResultBuilder Successful response for TagID: "
                                + response.getPaIoctlTagID());
            } else {
                logger.error("Config >>> NIQueryVolumeHostAccessResultBuilder Failed for TagID: "
                                + response.getPaIoctlTagID()
                                + " Failure Error Code: "
                                + Integer.toHexString(currErrorCode));            	
            }
            buildResult(response, index);

            // Failures count too. The loop stops after numberOfRequest passes or when
            // getNextResponse returns false; with numberOfRequest 3, entryIdx goes 1, 2, 3 and the
            // loop exits when it becomes 4.
            receivedResponses++;
        }
        while (++entryIdx <= numberOfRequest && response.getNextResponse());

        logger.debug_general("Config >>> NIQueryVolumeHostAccessResultBuilder: Received " 
        			+ receivedResponses + " responses.");
    }

    private void buildResult(NIResponseData response, int index) 
    {
        // A zero error code means the output data is decoded; any other value records a failed
        // result for the volume at this index.
        if (currErrorCode == 0) {
            int indexToCURROutputData = response.getIndexToOutputData();
            String sysplexNameString = null;
            NIIOPortID iEndpointID = null;

            // These are the byte sizes of the CKD and SCSI sections, read from header bytes 2-3
            // and 4-5. For example, ckdSize 64 puts the SCSI section at offset 80.
            int ckdSize = response.getIntValueFromByteArray(indexToCURROutputData + 2, 2);
            int scsiSize = response.getIntValueFromByteArray(indexToCURROutputData + 4, 2);
            // SCSI section follows the 16 byte header and the CKD section
            int scsiOffset = ckdSize + 16;

            NIQueryVolumeHostAccessCKDEntry[] ckdEntries = new NIQueryVolumeHostAccessCKDEntry[0];
            NIQueryVolumeHostAccessSCSIEntry[] scsiEntries = new NIQueryVolumeHostAccessSCSIEntry[0];

            if (ckdSize > 0)
            {
                // The CKD entry count comes from bytes 18-19, and entries are 32 bytes apart from
                // offset 16, so entry 1 starts at 48 and its flag byte is at 52.
                int ckdCount = response.getIntValueFromByteArray(indexToCURROutputData + 18, 2);
                ckdEntries = new NIQueryVolumeHostAccessCKDEntry[ckdCount];
                for (int ckdIdx = 0; ckdIdx < ckdCount; ckdIdx++)
                {
                    // 32 byte CKD entries start after the 16 byte header
                    int entryOffset = 16 + 32 * ckdIdx;
                    int flags = response.getIntValueFromByteArray(indexToCURROutputData + entryOffset + 4, 1);
                    // The top two bits give the address type (0x00, 0x40, 0x80 or 0xC0). Bit 0x20
                    // becomes a boolean, and bit 0x10 is passed on masked, as 0 or 16.
                    int addressType = 0xc0 & flags;
                    boolean flag20 = (0x20 & flags) != 0;
                    int flag10 = 0x10 & flags;
                    // The 11 bytes at entry offsets 5 to 15 are passed on as hex text.
                    String pathGroupId = NIByteArray.toHexString(
                            response.getByteArrayFromRawData(indexToCURROutputData + entryOffset + 5, 11));

                    // The 8 bytes at entry offsets 16 to 23 are decoded with the IBM500 character
                    // set. A conversion failure is only logged, and a null or empty name is
                    // reported as "N/A".
                    byte[] sysplexName = response.getByteArrayFromRawData(indexToCURROutputData + entryOffset + 16, 8);
                    NIByteArray sysplexNameBA = null;
                    try {
                        sysplexNameBA = new NIByteArray(sysplexName, 0);
                    } catch (Exception e) {
                        logger.warning("Failed to convert zosSysplexName bytes");
                    }
                    if (sysplexNameBA != null)
                    {
                        sysplexNameString = sysplexNameBA.extractString(0, 8, "IBM500");
                    }

                    if (sysplexNameString == null || sysplexNameString.length() == 0)
                    {
                        sysplexNameString = "N/A";
                    }

                    // The 4-byte value counts seconds and is converted to milliseconds for Date.
                    Date timeStamp = new Date(1000L * response.getLongValueFromByteArray(indexToCURROutputData + entryOffset + 24, 4));
                    // The 4-byte value at entry offset 28 is widened to long before it is stored
                    // in the entry.
                    long entryValue = response.getLongValueFromByteArray(indexToCURROutputData + entryOffset + 28, 4);
                    ckdEntries[ckdIdx] = new NIQueryVolumeHostAccessCKDEntry(flag10, addressType, entryValue, flag20,
                            timeStamp, pathGroupId, sysplexNameString);
                }
            }

            if (scsiSize > 0)
            {
                // The SCSI address type is the top two bits of the section's first byte, and the
                // entry count sits at section offsets 4-5.
                int addressTypeScsi = 0xc0 & response.getIntValueFromByteArray(indexToCURROutputData + scsiOffset, 1);
                int scsiCount = response.getIntValueFromByteArray(indexToCURROutputData + scsiOffset + 4, 2);
                scsiEntries = new NIQueryVolumeHostAccessSCSIEntry[scsiCount];
                // no LUN entries but address type 0x80: report a single empty entry
                if (scsiCount == 0 && addressTypeScsi == 128)
                {
                    // This replaces the zero-length array. iEndpointID is still null here because
                    // no loop pass has run yet.
                    scsiEntries = new NIQueryVolumeHostAccessSCSIEntry[1];
                    scsiEntries[0] = new NIQueryVolumeHostAccessSCSIEntry(addressTypeScsi, 0L, iEndpointID);
                }
                for (int scsiIdx = 0; scsiIdx < scsiCount; scsiIdx++)
                {
                    // Entries are 16 bytes apart from scsiOffset, and each entry's fields are read
                    // at +8 (valid bit), +10 to +17 (LUN) and +18 to +19 (port). With scsiOffset
                    // 80, entry 0 reads those fields at 88, 90 and 98.
                    int entryOffset = scsiOffset + 16 * scsiIdx;
                    boolean portValid = (0x80 & response.getIntValueFromByteArray(indexToCURROutputData + entryOffset + 8, 1)) != 0;
                    long scsiLUN = response.getLongValueFromByteArray(indexToCURROutputData + entryOffset + 10, 8);
                    // When the port is not valid, iEndpointID is null for this entry.
                    iEndpointID = null;
                    if (portValid)
                    {
                        int portNumber = response.getIntValueFromByteArray(indexToCURROutputData + entryOffset + 18, 2);
                        // The port ID is built on the same storage unit as the requested volume at
                        // this index.
                        iEndpointID = new NIIOPortID(this.volumes[index].getESS(), portNumber);
                    }
                    scsiEntries[scsiIdx] = new NIQueryVolumeHostAccessSCSIEntry(addressTypeScsi, scsiLUN, iEndpointID);
                }
            }

    	// A successful result carries the decoded arrays, which may be empty, and error code 0.
    	this.results[index] = new NIQueryVolumeHostAccessResultImpl(this.volumes[index]
                                    , ckdEntries, scsiEntries, true, 0L);
    	} // success ...
    	else {
            // A failed result carries only the volume and the error code.
            this.results[index] = new NIQueryVolumeHostAccessResultImpl(this.volumes[index]
                					, false, currErrorCode);
    	}
        
        logger.debug_general(results.toString());
    }

    public Object getResults()
    {        
        return this.results;
    }

    /**
     * Counts responses handled, not distinct slots filled.
     */
    public boolean resultsComplete()
    {
        return (this.receivedResponses >= results.length);
    }    
}
