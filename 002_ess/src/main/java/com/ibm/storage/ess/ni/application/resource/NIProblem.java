package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIProblemID;

import java.util.Calendar;
import java.util.Date;

/**
 * Interface to the storage devices' problem table. It should be noted that each
 * problem may be associated with one or more FRUs as identified in the
 * getFRUList() method below. If
 * multiple problems occur that result in the same problem entry, the number of
 * occurrences field is updated.
 *
 * The problem type is defined as follows:
 *
 * <table border="2">
 * <tr>
 * <th>Type
 * <th>Meaning
 * </tr>
 * <tr>
 * <td>0
 * <td>Hardware entry
 * </tr>
 * <tr>
 * <td>1
 * <td>Software entry
 * </tr>
 * <tr>
 * <td>2
 * <td>Test entry.This indicates that some form of run-time scan test was
 * performed(e.g.remote support, Phone Home).
 * </tr>
 * <tr>
 * <td>3
 * <td>Last known heart beat entry.This indicates that the heartbeat process
 * received a positive response from the associated hardware.
 * </tr>
 * <tr>
 * <td>4
 * <td>recently Lost data.The subsystem recovers from this problem immediately
 * by updating the entry with the next indicator. This entry can only exist in
 * the error table for one harvest pass. More than one lost data entry can exist
 * in a table for the same harvest pass. The severity field in payload of the
 * problem entry indicates whether it is lost data or lost quorum data.</tr>
 *
 * <tr>
 * <td>5
 * <td>Cabling error.In this case, details in debug information field are
 * formatted as 1 byte bitmap where bit 0 of byte 0 indicates first reference of
 * this problem, bit 4 of byte 0 indicates adapter foreign loop cabling error,
 * and bits 5 - bit 7 of byte 0 represent the da pair detected by the adapter.</tr>
 *
 * <tr>
 * <td>6
 * <td>Network connectivity problem. In this case, one of the bits is set in byte 0.
 * <ul>
 * <li>Bit 0 - first reference of this problem and gets set the first occurrence of problem</li>
 * <li>Bit 1 - lock of signal indicator(note that this indicates a cable problem in which 
 * the problem characterization may not be limited to a single cable)</li>
 * <li>Bit 2 - cable segment </li>
 * <li>Bit 3 - cable plane 0</li>
 * <li>Bit 4 - cable plane 1</li>
 * </ul>
 * </tr>
 *
 * </table>
 *
 * The problem detector code is defined as:
 *
 * <table border="2">
 * <tr>
 * <th>Type
 * <th>Meaning
 * </tr>
 * <tr>
 * <td>0
 * <td>Harvest
 * </tr>
 * <tr>
 * <td>1
 * <td>Main storage
 * </tr>
 * <tr>
 * <td>2
 * <td>Automatic problem determination High Speed Service Console
 * </tr>
 * <tr>
 * <td>3
 * <td>Storage Enclosure
 * </tr>
 * <tr>
 * <td>4
 * <td>SES Enclosure
 * </tr>
 * </table>
 *
 * The problem code is system defined, and is based on the defined problem type.
 *
 * <ul>
 * <li>
 * If the problem type is 0, then the code field represents the problem code as
 * defined in the problem code table for the problem type in the product
 * specific appendix.</li>
 * <li>
 * If the problem type is 1, then the code field represents the software problem
 * code.</li>
 * <li>
 * If the problem type is 2, then the code field represents the test code, which
 * identifies the type of test (e.g. remote support, Phone Home) that was
 * requested.</li>
 * <li>
 * If the problem type is 3, then the code field represents the entity being
 * monitored. This may have any of the values listed below:
 * <table border="2">
 * <tr>
 * <th>Code
 * <th>Meaning
 * </tr>
 * <tr>
 * <td>0
 * <td>Service Processor
 * </tr>
 * <tr>
 * <td>1
 * <td>Mainframe attachment
 * </tr>
 * </table>
 * </li>
 * <li>
 * If the problem type is 4, then the code field is not used.</li>
 * <li>
 * If the problem type is 5, then the code field indicates how the problem was
 * reported..The value in this field can be:
 * <table border="2">
 * <tr>
 * <th>Code
 * <th>Meaning
 * </tr>
 * <tr>
 * <td>0
 * <td>Detected during code load
 * </tr>
 * <tr>
 * <td>1
 * <td>Detected during polling Interface
 * </tr>
 * </table>
 * </li>
 * </ul>
 *
 * @see NIProblemFRU
 */
public interface NIProblem extends NIResource {

	   /**
     * Hardware problem indicator.
     */
    public static final int PROBLEM_TYPE_HW = 0;
    /**
     * Software problem indicator.
     */
    public static final int PROBLEM_TYPE_SW = 1;
    /**
     * Test indicator.
     */
    public static final int PROBLEM_TYPE_TEST = 2;
    /**
     * Hearbeat indicator.
     */
    public static final int PROBLEM_TYPE_HEARTBEAT = 3;
    /**
     * Data loss indicator.
     */
    public static final int PROBLEM_TYPE_DATA_LOSS = 4;
    /**
     * Cabling problem indicator.
     */
    public static final int PROBLEM_TYPE_CABLING = 5;
    /**
     * Network connectivity problem indicator.
     */
    public static final int PROBLEM_TYPE_NETWORK = 6;
    
    /**
     * Indicator for a problem state of open
     */
    public static final int PROBLEM_STATE_OPEN = 0;
    /**
     * Indicator for a problem state of closed;
     */
    public static final int PROBLEM_STATE_CLOSED = 1;

    /**
     * Indicator that the problem was detected by the harvest process
     */
    public static final int PROBLEM_DETECTOR_HARVEST = 0;
    /**
     * Indicator that the problem was detected by the RAS daemon
     */
    public static final int PROBLEM_DETECTOR_RAS = 1; // Main storage device faulty
    /**
     * Indicator that the problem was detected by the Automatic problem
     * determination High Speed Service Console
     */
    public static final int PROBLEM_DETECTOR_AH = 2;
    
    /**
     * Indicator that the problem was detected by the Storage Enclosure
     */
    public static final int PROBLEM_DETECTOR_BERING = 3;
    
    /**
     * Indicator that the problem was detected by the SES Enclosure
     */
    public static final int PROBLEM_DETECTOR_SES = 4;
    
    /**
     * Problem code indicating a successful insetion
     */
    public static final int PROBLEM_CODE_INSERTION_SUCCESS = 0;
    /**
     * Problem code indicating a removal
     */
    public static final int PROBLEM_CODE_REMOVAL = 1;
    /**
     * Problem code indicating prepare for service
     */
    public static final int PROBLEM_CODE_PREPARE_FOR_SERVICE = 2;
    /**
     * Problem code indicating incorrect insertion
     */
    public static final int PROBLEM_CODE_FAULTY_INSERTION = 3;
    /**
     * Problem code indicating an activation
     */
    public static final int PROBLEM_CODE_ACTIVATE = 4;
    
    /**
     * Indicates that this problem is related to a real problem that needs to be dealt
     * with.
     */
    public static final int PROBLEM_SEVERITY_PROBLEM = 0;
    /**
     * Indicates an informational type event
     */
    public static final int PROBLEM_SEVERITY_EVENT = 1;
    /**
     * Indicates an attention entry.
     */
    public static final int PROBLEM_SEVERITY_ATTENTION = 2;
    /**
     * Indicates that this entry is related to a test of the system.
     */
    public static final int PROBLEM_SEVERITY_TEST = 3;
    /**
     * Indicates that this entry is related to a heartbeat.
     */
    public static final int PROBLEM_SEVERITY_HEARTBEAT = 4;
    
    /**
     * Returns the problem code for this entry. Note that the problem code is dependent
     * upon the problem type for this entry. See the Javadoc for this interface to see an
     * explanation of the codes.
     * @return The code identifying the problem.
     */
    public int getCode();

    /**
     * This holds information about the field replacable unit that had the problem. This is an array
     * of all the FRUs that would be replaced if there is an error.
     * @return An array of NIProblemFRU objects.
     */
    public NIProblemFRU[] getFRUList();
    
    /**
     * @return The number of FRUs in the problem.
     */
    public int getFRUNumber();
    
    /**
     * An int indication the problem detector. Descriptions follow:
     * <table>
     * <tr>
     * <td>NIProblem.PROBLEM_DETECTOR_HARVEST</td>
     * <td>Problem detected by the harvest process</td>
     * </tr>
     * <tr>
     * <td>NIProblem.PROBLEM_DETECTOR_RAS</td>
     * <td>Main Storage devices faulty</td>
     * </tr>
     * <tr>
     * <td>NIProblem.PROBLEM_DETECTOR_AH</td>
     * <td>Automatic problem detection HSSC</td>
     * </tr>
     * <tr>
     * <td>NIProblem.PROBLEM_DETECTOR_BERING</td>
     * <td>Storage Enclousure</td>
     * </tr>
     * <tr>
     * <td>NIProblem.PROBLEM_DETECTOR_SES</td>
     * <td>SES Enclosure</td>
     * </tr>
     * </table>
     * @return an int representing a problem detector type.
     */
    public int getDetector();

    /**
     * The date and time of the first occurrence of this problem in the table.
     * @return The first occurrence time of the problem as a java.util.Date.
     */
    public Date getFirstOccurrence();
    
    /**
     * The date and time of the first occurrence of this problem in the table represented
     * as a Calendar object. Callers can query the Calendar object to get information
     * about the time represented by this object (day of month, month, year, etc.)
     * @return The first occurrence time as a java.util.Calendar object.
     */
     public Calendar getFirstOccurrenceAsCalendar();

    /**
     * The unique ID of this Problem
     * @return The ID of this problem.
     */
    public NIProblemID getId();

    /**
     * The date and time of the last occurrence of this problem in the table.
     * @return The last occurrence time of the problem as a java.util.Date.
     */
    public Date getLastOccurrence();
    
    /**
     * The date and time of the last occurrence of this problem in the table represented
     * as a Calendar object. Callers can query the Calendar object to get information
     * about the time represented by this object (day of month, month, year, etc.)
     * @return The last occurrence time as a java.util.Calendar object.
     */
     public Calendar getLastOccurrenceAsCalendar();

     /**
      * The number of times that this problem has occurred. You can calculate the delta
      * here by tabulating the number of times in subsequent harvest passes of subsystem 
      * memory.
      * @return The number of times that this problem occurred total, not just between harvest
      * passes
      */
    public int getOccurrences();
    
    /**
     * This indicates how the service request was initiated. It may have any of the values
     * listed below:
     * <table border="2">
     * <tr>
     * <th>Type
     * <th>Meaning
     * </tr>
     * <tr>
     * <td>0
     * <td>Hardware entry
     * </tr>
     * <tr>
     * <td>1
     * <td>Software entry
     * </tr>
     * <tr>
     * <td>2
     * <td>Test entry
     * </tr>
     * <tr>
     * <td>3
     * <td>Last known heart beat
     * </tr>
     * <tr>
     * <td>4
     * <td>Recently lost data - This entry type exists only until the next harvest pass.
     * </tr>
     * <tr>
     * <td>5
     * <td>Cabling error - When reported by the subsystem, this event is treated as 
     * informational. The byte 0 in data definitions holds the entry type information.
     * </tr>
     * <tr>
     * <td>6
     * <td>Network connectivity problem
     * </tr>
     * </table>
     * @return the type of service request.
     */
    public int getType();
    
    /**
     * The version number for the harvest data
     * @return The version number for the harvest data
     */
    public int getVersion();
    
    /** 
     * Current state for the problem. This can be:
     * <table border="2">
     * <tr>
     * <th>Value
     * <th>State
     * </tr>
     * <tr>
     * <td>0
     * <td>PROBLEM_STATE_OPEN
     * </tr>
     * <tr>
     * <td>1
     * <td>PROBLEM_STATE_CLOSED
     * </tr>
     * </table>
     * @return An int indicating the state of the problem
     */
    public int getCurrentState();

    /** 
     * This may contain details of the problem that may be useful for debugging
     * purposes.
     * @return The debugging info
     */
    public String getDebuggingInfo();

    /** 
     * This may represent one of the following values:
     * <table border="2">
     * <tr>
     * <th>Value
     * <th>Severity
     * </tr>
     * <tr>
     * <td>0
     * <td>Problem - entry status will be closed if endpoints indicate service action taken
     * </tr>
     * <tr>
     * <td>1
     * <td>Event - entry status will be closed unless endpoint says otherwise
     * </tr>
     * <tr>
     * <td>2
     * <td>Attention  - entry status will be closed unless endpoint says otherwise
     * </tr>
     * <tr>
     * <td>3
     * <td>Test - entry status will be closed unless endpoint says otherwise
     * </tr>
     * <tr>
     * <td>4
     * <td>Heartbeat - entry status will be closed unless endpoint says otherwise
     * </tr>
     * </table>
     * @return an int representing the severity of the event.
     */
    public int getSeverity();
}
