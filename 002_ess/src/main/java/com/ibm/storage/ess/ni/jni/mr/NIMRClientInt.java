/*
 * Declares native entry points for verifying root and user logins, starting and stopping a server
 * and its activity, dumping trace, checking liveness and reading server entries and IPs, each
 * backed by the library loaded in the static block. Every one of them may throw
 * NICIConnectionException.
 */
package com.ibm.storage.ess.ni.jni.mr;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.jni.ci.NICIConnectionException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIMRClientInt 
{

	private static final Logger logger = NILoggerFactory
	.getLogger(NIMRClientInt.class);

    public static final int NIMR_LOGIN_FAIL = 4;
	public static final int NIMR_LOGIN_SUCCESS = 5;

	/**
	 * Runs once when the class is initialised, so the library is loaded before any native method
	 * can be called; a load failure is only printed and logged, and the class still initialises.
	 */
	static 
	{ 
		try 
		{
			//will load a library called libcessni.so
			System.loadLibrary("cessni");
		}
		catch(UnsatisfiedLinkError e)
		{
			e.printStackTrace();
			logger.error("Cannot load library");
			logger.throwable(e);
		}
	}
	
	public native int niMRVerifyRootLogin(String password) throws NICIConnectionException;
	public native int niMRVerifyLogin(String username, String password) throws NICIConnectionException;
	public native void niMRStartServer()throws NICIConnectionException;
	public native void niMRStopServer()throws NICIConnectionException;
	public native void niMRDumpTrace(String location) throws NICIConnectionException;
	public native void niMRStartActivity() throws NICIConnectionException;
	public native void niMRStopActivity() throws NICIConnectionException;
	public native boolean niMRisAlive() throws NICIConnectionException;
	public native void niMRGetEssServerEntries(String[] entries)throws NICIConnectionException;
	public native void niMRGetEssServerIps(String[] ips) throws NICIConnectionException;
	
}
