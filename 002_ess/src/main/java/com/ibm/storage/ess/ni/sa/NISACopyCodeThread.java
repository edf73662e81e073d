/*
 * Runs a copy script on its own thread for one kona through NISAUtilities.ourExec and keeps the
 * exit code for getReturnCode. Callers should read that code only after the thread ends, for
 * example after join.
 */
package com.ibm.storage.ess.ni.sa;

import java.io.FileNotFoundException;

/**
 * Run Copy code script
 * 
 */
public class NISACopyCodeThread extends Thread {

	private String scriptName;
	private String cmdParams;
	private int kona;
	volatile boolean stop = false;
	/**
	 * Stays -1 until run finishes, so a read taken before then gives -1.
	 */
	private int retCod=-1;
	
	protected NISACopyCodeThread(String scriptName, String cmdParams, int kona) {
		this.scriptName=scriptName;
		this.cmdParams=cmdParams;
		this.kona=kona;
		
	}

	public void run() {
		NISAUtilities.getLog().info("NISACopyCodeThread.run() start for kona " + kona);
		String scpResponse = NISAUtilities.getProperty("SCP_RESPONSE");
		try {
			retCod=NISAUtilities.ourExec(scriptName, cmdParams, scpResponse, null);
		} catch (FileNotFoundException e) {
			// A missing script file is reported as return code 1.
			this.retCod=1;
			NISAUtilities.getLog().warning("NISACopyCodeThread.run() Fail - execption:" + NISAUtilities.getExceptionStackTrace(e));
		}
		NISAUtilities.getLog().info("NISACopyCodeThread.run() finish for kona "+kona+" the return code is "+retCod); 
	}

	public int getReturnCode() {
		return retCod;
		
	}
}
