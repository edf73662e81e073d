package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogConstants;

/**
 * 
 * This class is responsible for maintaining information required to report an
 * audit log entry for an NI command that has been executed.
 * 
 */

public class NIAuditLogCommandInfo implements NIAuditLogConstants {

	private String SFIID;
	private String objID;
	private String inputParam;
	private String outputParam;
	private String exitCode;

	/**
	 * Default constructor
	 */
	public NIAuditLogCommandInfo() {
		// Every field starts as an empty string, so the getters on a default-built object never
		// return null.
		this.reset();
	}

	/**
	 * Construct an object with given audit log info.
	 * 
	 * @param SFIID
	 *            NI node the command is run on.
	 * @param objID
	 *            Target ID
	 * @param inputParam
	 *            Input parameters of the command
	 * @param outputParam
	 *            Output parameters of the command
	 * @param exitCode
	 *            Exit code of the command execution.
	 */
	public NIAuditLogCommandInfo(String SFIID, String objID, String inputParam, String outputParam, String exitCode) {
		// Values are stored as given, so null arguments stay null and the getters return null.
		this.SFIID = SFIID;
		this.objID = objID;
		this.inputParam = inputParam;
		this.outputParam = outputParam;
		this.exitCode = exitCode;
	}

	/**
	 * @return the SFIID
	 */
	public String getSFIID() {
		return SFIID;
	}

	/**
	 * @return the objID
	 */
	public String getObjectID() {
		return objID;
	}

	/**
	 * @return the inputParam
	 */
	public String getInputParam() {
		return inputParam;
	}

	/**
	 * @return the outputParam
	 */
	public String outputParam() {
		return outputParam;
	}

	/**
	 * @return the exitCode
	 */
	public String getExitCode() {
		return exitCode;
	}

	/**
	 * The input parameters are the only field that can change after construction.
	 */
	public void setInputParam(String inputParam) {
		this.inputParam = inputParam;
	}

	/**
	 * Reset all the members to default value.
	 */
	private void reset() {
		SFIID = "";
		objID = "";
		inputParam = "";
		outputParam = "";
		exitCode = "";
	}
}
