package com.ibm.storage.ess.ni.sa;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is responsible to get information (REEF monitors) from connected REEF, connected to the
 * KONA with IP requested.
 */
public class NISAMonitor {

	protected String queryResult;

	// The query thread whose result may be stored in queryResult
	private Thread activeQuery;

	// Query codes
	protected static final String QUERY_DATE = "bdate";
	protected static final String QUERY_FILESTAT = "fstat ";
	protected static final String QUERY_SERIALNUM = "serialnum";
	protected static final String QUERY_MD5SUM = "md5sum ";
	protected static final String QUERY_CLSTAT = "";
	protected static final String QUERY_CLACTIVE = "isclactive";
	protected static final String QUERY_DFPERSIST = "dfpersist";
	protected static final String QUERY_SMSANITY_RES = "smsanityres ";

	
	protected static final String SMSANITY_NC = "nc";
	protected static final String SMSANITY_CCL = "ccl";
	protected static final String SMSANITY_NCCL = "nccl";
	

	/**
	 * For CodeLoad - Get the latest update from CL status file
	 * @param konaIp The ip of the kona we want the IP for
	 * @return the latest CL status report
	 */
	protected String clState(InetAddress konaIp){
		String query = "CL_STAT_REPORT";
		getClQuery( NISAMonitor.QUERY_CLSTAT, konaIp, false, query );

		return this.queryResult;
	}


	/**
	 * Check if CL is active 
	 * @param konaIp The ip of the kona we want the IP for 
	 * @return 'yes' - if CL is running, 'no' - if CL is not running, null on failure
	 */
	protected String isCodeLoadActive(InetAddress konaIp) {
		String query = "CL_ACTIVE";
		getClQuery(QUERY_CLACTIVE, konaIp, false, query );
		String ret = this.queryResult;

		ret = ( null == ret ? 
					null : 
					ret.substring(query.length()+1).matches("no") ?
						"no" :
						"yes" );

		return ret;
	}


	/**
	 * Query: Get the serial number of the REEF
	 * @param konaIp The ip of the kona we want the serial number for
	 * @return the serial number of the REEF we're talking to
	 */
	protected String getSerialNum(InetAddress konaIp) {
		String query = "SERIAL_NUM";
		getClQuery(QUERY_SERIALNUM, konaIp, false, query );
		String ret = this.queryResult;

		ret = ( null == ret ? 
					null : 
					ret.substring(query.length()+1) ); 

		return ret;
	}
	
	
	/**
	 * Query: Get the system date
	 * @param konaIp The ip of the kona we want the date for
	 * @return the system date as reported by the REEF kona
	 */
	protected String date(InetAddress konaIp){
		String query = "DATE";
		getClQuery(QUERY_DATE, konaIp, false, query );
		String ret = this.queryResult;

		ret = ( null == ret ? 
					null : 
					ret.substring(query.length()+1) ); 

		return ret;
	}
	
	
	/**
	 * Query: get the system date; waits for the answer like date()
	 * @param konaIp The ip of the kona we want the date for
	 * @return the system date as reported by the REEF kona
	 */
	protected String pDate(InetAddress konaIp){
		String query = "DATE";
		getClQuery(QUERY_DATE, konaIp, false, query );
		String ret = this.queryResult;

		ret = ( null == ret ? 
					null : 
					ret.substring(query.length()+1) ); 

		return ret;
	}
	
	
	/**
	 * Query: Get the MD5SUM of a given file on the REEF latched to the konaIp
	 * @param fileName
	 * @param konaIp The ip of the kona we want the md5sum for
	 * @return the md5sum of the file
	 */
	protected String md5sum(String fileName, InetAddress konaIp){
		String query = "MD5SUM";

		getClQuery(QUERY_MD5SUM + fileName, konaIp, false, query );
		String ret = this.queryResult;

		//the query return string expempt form is: md5sum_<md5sumOfFile> <filename md5sum calc
		ret = ( null == ret ? 
					null : 
					ret.substring(query.length()+1, ret.indexOf(fileName)-1) );
		
		return ret;
	}
	


	/**
	 * Query: Get the file stat result for the given filename
	 * 
	 * @param fileName
	 * @param konaIp The ip of the kona we want the file stat for
	 * @return the file stat result
	 */
	protected String fileStat(String fileName, InetAddress konaIp){

		String query = "FSTAT";

		getClQuery(QUERY_FILESTAT + fileName, konaIp, false, query );
		String ret = this.queryResult;

		ret = ( null == ret ? 
					null : 
					ret.substring(query.length()+1) );

		return ret;
	}



	/**
	 * Query: Get the dfpersist result
	 * @param konaIp The ip of the kona we want the dfpersist for 
	 * @return the fifth field of the result, -1 on failure
	 */
	protected long dfPersist(InetAddress konaIp){
		long retVal = -1;

		NISAUtilities.getLog().info("dfPersist(): Start kona=" + konaIp.getHostAddress() );

		getClQuery(QUERY_DFPERSIST, konaIp, false, "DF_PERSIST");
		String ret = this.queryResult;		

		try{
			retVal = ( null == ret ? 
						-1 :
						Long.parseLong( ret.split(" ")[4] ) );
		} catch(Exception e){
			NISAUtilities.getLog().warning("dfPersist(): Exception: \n" +
										   NISAUtilities.getExceptionStackTrace(e) );
			retVal = -1;
		}

		NISAUtilities.getLog().info("dfPersist(): Finish return_value="+retVal);
		return retVal;
	}



	/**
	 * Query : Run ESS server code command smsanityres and take the bitmap results
	 * @param smSanityType NOT_CONCURRENT / CONCURRENT
	 * @param konaIp The ip of the kona we want the results for
	 * @return array of errors will exist if exist some bit set in bit-map
	 */
	protected int[] smsanityRes(String smSanityType, InetAddress konaIp){
		NISAUtilities.getLog().info("smsanityRes(): Start type=" + smSanityType + " kona=" + konaIp.getHostAddress() );

		String query = NISAUtilities.getProperty("SMSANITY_OUTPUT") + smSanityType;

		getClQuery(QUERY_SMSANITY_RES + query, konaIp, false, "ERROR4SA_EXT1:");
		String ret = this.queryResult;

		int[] retVal = null;
		int errorHexCodeBase = -1098505472;

		try{
			//4SA filter returns 2 words list ERROR4SA_EXT1: bit_map; 
			//take the second word which is the bit list		
			char[] bitMapArray = ret.split(" ")[1].toCharArray();		
			List<Integer> errorCodes = new ArrayList<Integer>();

			for(int i=0; i<bitMapArray.length; i++){
				if(bitMapArray[i]=='1'){
					Integer errorInpter = new Integer(errorHexCodeBase+i+1);
					errorCodes.add(errorInpter);
				}
			}

			retVal = new int[errorCodes.size()];

			int j=0;
			for( Iterator<Integer> i = errorCodes.iterator(); i.hasNext(); ){
				retVal[j] = i.next();
				j++;
			}

		} catch(Exception e){
			NISAUtilities.getLog().warning("smsanityRes(): Exception --> return null. \n "+
											NISAUtilities.getExceptionStackTrace(e));
			return null;
		}

		NISAUtilities.getLog().info("smsanityRes(): finish OK numOfErrors="+retVal.length);
		return retVal;	
	}


	/**
	 * Run a Query to REEF and provides the result back in the member queryResult.<br>
	 * Supports serial and parallel mode.<br>
	 * <br>
	 * When running in parallel:<br>
	 * *Do not use for search queries. <br>
	 * *Can't guarantee response on time.<br>
	 * <br>
	 * If queryResult is not null, the query finished with success and the member holds the result.<br> 
	 * @param query the query to run
	 * @param konaIp The ip of the kona we want to query
	 * @param parallel if inner thread will be used to run query in parallel
	 * @param searchedStr the header searched in the output
	 */
	protected void getClQuery(String query, InetAddress konaIp, boolean parallel, String searchedStr) {
		NISAUtilities.getLog().info("getClQuery() start - query=" + query +
				" IP=" + konaIp.getHostAddress() +
				" parallel=" + parallel);
		
		synchronized (this) {
			this.queryResult = null;
			this.activeQuery = null;
		}
		
		String scpResponse = NISAUtilities.getProperty("SCP_RESPONSE");
		String sshScript = null;
		String sshParams = "cl" + " cl@" + konaIp.getHostAddress() + " " + query;
	        
		if ( NISAUtilities.winOs() ) {
			sshScript = NISAUtilities.getProperty( "SSH_TO_REEF_WIN_CMD" );
			sshParams = "-pw " + sshParams;
		} else if (NISAUtilities.linuxOs() ){
			sshScript = NISAUtilities.getProperty( "SSH_TO_REEF_LNX_CMD" );
		}else {
			NISAUtilities.getLog().warning("getClQuery() fail - unknown Operation System - queryResult = null");
			return;
		}

		long defaultQueryTimeout = 900000; //milliseconds == 15 minutes
		RunQueryWithTimeout queryThread = new RunQueryWithTimeout(sshScript, sshParams, scpResponse,
																	defaultQueryTimeout, searchedStr);

		synchronized (this) {
			this.activeQuery = queryThread;
		}
		queryThread.start();

		NISAUtilities.getLog().info("getClQuery() - send command to RunQueryWithTimeout thread");
		
		if ( parallel ) {
			NISAUtilities.getLog().info("getClQuery() - parallel, exit without wait for the thread");
			return;
		}

		try {
			queryThread.join();
		} catch (InterruptedException e) {
			NISAUtilities.getLog().warning("getClQuery() - RunQueryWithTimeout inturrupted. "+
							"the Exception is: \n" +
							NISAUtilities.getExceptionStackTrace(e));
		}
		
		NISAUtilities.getLog().info("getClQuery() - sequence mode finish");
		return;
	}
	
	
	/**
	 * A sub class to run query on the command line 
	 * and keep their result for the parent object (NISAMonitor).
	 * If the query fail result will be set with null reference 
	 * 
	 */
	private class RunQuery extends Thread {
		private String command;
		private String args;
		private String response;
		private String header;
		private volatile String result;
		
		public RunQuery(String command, String args, String response, String header){
			this.command = command;
			this.args = args;
			this.response = response;
			this.header = header;
		}
		
		public void run(){
			NISAUtilities.getLog().info("RunQuery - start to run");
			
			try {
				String output = NISAUtilities.getExecOutput(command, args, response, header);
				
				if( null != output && output.startsWith(response) ) {
					output = output.substring(1);
				}
				result = output;

				NISAUtilities.getLog().info("RunQuery - finish");
				
			} catch (Exception e) {
				NISAUtilities.getLog().warning("RunQuery - Exception: \n" + 
						NISAUtilities.getExceptionStackTrace(e));
			}	
		
		}
	
	}
	
	/**
	 * A sub class to run query with timeout 
	 * will run NISAMonitor.RunQuery in a separate thread<br>
	 * the thread will interrupt the query thread if not getting response on time.<br>
	 * in that case the result may remain null.<br> 
	 *
	 */
	private class RunQueryWithTimeout extends Thread {
		private String command;
		private String args;
		private String response;
		private String header;
		private long timeout;

		public RunQueryWithTimeout(String command, String args, String response, long timeout, String header){
			this.command = command;
			this.args = args;
			this.response = response;
			this.timeout = timeout;
			this.header = header;
			queryResult = null;
		}

		public void run(){
			RunQuery runQuery = new RunQuery(this.command, this.args, this.response, this.header);

			runQuery.start();

			NISAUtilities.getLog().info("ParallelQuery - sent start to runQuery, timeout="+this.timeout);

			try {
				runQuery.join(this.timeout);

				if(runQuery.isAlive()){
					NISAUtilities.getLog().warning("ParallelQuery - timeout on RunQuery, kill it");
					runQuery.interrupt();
				} else {
					synchronized (NISAMonitor.this) {
						if (activeQuery == this) {
							queryResult = runQuery.result;
						}
					}
					NISAUtilities.getLog().info("\n clQuery result from REEF = " + runQuery.result);
					// queryResult was reset to null on construction,
					// here it takes the value set by runQuery, if this is still the latest query.
				}

			} catch (InterruptedException e1) {
				NISAUtilities.getLog().warning("ParallelQuery - Exception: \n" + 
						NISAUtilities.getExceptionStackTrace(e1));
			}	
		}
	}

	
	
}
