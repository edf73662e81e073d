package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogConstants;
import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogEntry;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * An audit log entry that combines the static table fields with runtime values. toString gives the
 * formatted log line.
 */
public class NIAuditLogEntryImpl implements NIAuditLogEntry, Serializable, NIAuditLogConstants {

	private static final long serialVersionUID = 01L;
	private static final Logger logger = NILoggerFactory.getLogger(NIAuditLogEntryImpl.class);
	private NIAuditLogTableEntry staticFields;
	private String time;
	private Calendar calendar;
	private String userName;
	private String logLocation;
	
	private String SFIID;
	private String objectID;
	private String exitCode;
	private String inputParam;
	private String outputParam;

	/**
	 *  Constructor for NIAuditLogEntryImpl class
	 */
	public NIAuditLogEntryImpl()
	{
		// The fields are set here and then set again by reset, which also creates staticFields.
		super();
		time = "";
		userName = "";
		logLocation = "";
		SFIID = "";
		objectID = "";
		exitCode = "";
		inputParam = "";
		outputParam = "";
		reset();
		// The calendar is taken at construction, so the entry time is its creation time. reset
		// clears the calendar, so setTime must be called again after a reset before getTime or
		// getCalendar is used.
		this.setTime();
	}

	/**
	 * Get the source of this audit log entry.
	 * 
	 * @return the string representation of the source of this audit log entry
	 * @see NIAuditLogEntry#getSource()
	 */
	public String getSource() {
		return staticFields.getEntrySource();
	}

	/**
	 * Get the calendar time when the entry was logged.
	 * 
	 * @return Calendar set to the server time when this entry was logged, during 
	 * 		   construction of this entry.
	 * @see NIAuditLogEntry#getCalendar()
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * Get the string representation of the server time when this entry was 
	 * logged, during construction of this entry.
	 * 
	 * @return String representation of server time of the form 
	 * "yyyy/MM/dd HH:mm:ss:S z" (z being the time zone)
	 * @see NIAuditLogEntry#getTime()
	 */
	public String getTime() {
		// The text is built from the calendar on every call. S is the milliseconds and z is the
		// time zone.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S z").format(calendar.getTime());
	}

	/**
	 * Get the resource name of the authenticated user that invoked the logged 
	 * operation.
	 * 
	 * @return String representing the resource name of the user.
	 * @see NIAuditLogEntry#getUserName()
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Get a string representing the location of the server with which this audit
	 * log is associated.
	 * 
	 * @return String representation of server (e.g., IP address, hostname, etc.)
	 * @see NIAuditLogEntry#getLogLocation()
	 */
	public String getLogLocation() {
		return logLocation;
	}

	/**
	 * Get the short form of the NI ID of the node with which this log is 
	 * associated.
	 * 
	 * @return String representing the NI ID of the node where this log exists.
	 * @see NIAuditLogEntry#getNodeID
	 */
	public String getNodeID() {
		return SFIID;
	}

	/**
	 * Get the log entry type from the audit log static table.
	 * 
	 * @return String representing log entry type
	 * @see NIAuditLogEntry#getType
	 */
	public String getType() {
		return staticFields.getEntryType();
	}

	/**
	 * Get the message ID associated with this audit log entry.
	 * 
	 * @return String representing the message ID of the entry.
	 */
	public String getID() {
		return staticFields.getEntryID();
	}

	/**
	 * Get a text description of the entry from the audit log static table.
	 * 
	 * @return String representation of text description.
	 * @see NIAuditLogEntry#getIDText
	 */
	public String getIDText() {
		return staticFields.getEntryDescription();
	}

	/**
	 * get the ID of the NI object acted on by the operation recorded in this 
	 * log entry.
	 * 
	 * @return String representing the ID of the object on which the operation 
	 * 		   recorded in this log entry was performed.
	 * @see NIAuditLogEntry#getObjectID()
	 */
	public String getObjectID() {
		return objectID;
	}

	/**
	 * Get the exit code of the operation recorded in this log entry.
	 * 
	 * @return The exit code for the operation.
	 * @see NIAuditLogEntry#getExitCode()
	 */
	public String getExitCode() {
		return exitCode;
	}

	/**
	 * Get the input parameters of the operation.
	 * @return String representation of input for the operation.
	 * @see NIAuditLogEntry#getInputParameter()
	 */
	public String getInputParameter() {
		return inputParam;
	}

	/**
	 * Get the output parameters for the operation.
	 * @return String representation of the ouptput for the operation.
	 * @see NIAuditLogEntry#getOutputParameter()
	 */
	public String getOutputParameter() {
		return outputParam;
	}
	
	/**
	 * Record Static fields for completing the audit log entry.
	 * @param entry
	 */
	public void setStaticFields(NIAuditLogTableEntry entry) {
		// After construction staticFields is never null, because reset creates it.
		staticFields.set(entry);
	}
	
	/**
	 * Record the current user name of the logged operation. 
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * Set the exit code of this logged operation.
	 * @param exitCode String representation of the exit code.
	 */
	public void setExitCode(String exitCode) {
		this.exitCode = exitCode;
	}
	
	/**
	 * Set the input parameters for this logged operation.
	 * @param inputParam String representation of the input parameters.
	 */
	public void setInputParam(String inputParam) {
		this.inputParam = inputParam;
	}
	
	/**
	 * Set the audit log entry runtime information using the saved command information.
	 * 
	 * @param info
	 */
	public void setCommandInfo(NIAuditLogCommandInfo info) {
		// All five runtime fields are overwritten together, including any input set earlier
		// through setInputParam.
		this.SFIID = info.getSFIID();
		this.objectID = info.getObjectID();
		this.inputParam = info.getInputParam();
		this.outputParam = info.outputParam();
		this.exitCode = info.getExitCode();
	}
	
	/**
	 * Record the server time.
	 */
	public void setTime() {
		this.calendar = Calendar.getInstance();
	}
	
	/**
	 * Record the location of the server.
	 * @param logLocation Location of the server.
	 */
	public void setLogLocation(String logLocation) {
		this.logLocation = logLocation;
	}
	
	/*
	 * Reset all the fields of this audit log entry.
	 */
	public void reset() {
		// The same staticFields object is kept across resets and only its contents are cleared.
		if(staticFields == null) {
			staticFields = new NIAuditLogTableEntry();
		}
		else {
			staticFields.reset();
		}
		time = "";
		calendar = null;
		logLocation = "";
		userName = "";
		SFIID = "";
		objectID = "";
		exitCode = "";
		inputParam = "";
		outputParam = "";
	}
	
	@Override
	public String toString() {
		return NIAuditLogEntryFormatter.formatEntry(this);
	}
}
