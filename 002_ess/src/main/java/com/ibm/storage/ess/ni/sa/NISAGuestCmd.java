package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;

/**
 * Execute guest (userid) commands on REEF - cst, reboot, etc
 */
public class NISAGuestCmd {

	/**
	 * Execute a reboot command - single (-s) or dual (-d) kona reboot.
	 * @return 0 - if OK or an error code otherwise
	 */
	public NISAResult reboot(NIESSID essid, InetAddress konaIp, String pswd, boolean dualKonaReboot){
		
		if( 0 != NISAUtilities.getInitialError() ){
    		return new NISAResult(false, NISAUtilities.getInitialError());
		}
		
		NISAUtilities.getLog().info("reboot essid=" + essid + " IP=" + konaIp.getHostAddress() + 
																		" dual=" + dualKonaReboot);

	    int rc = (	isMatchIpId(essid, konaIp) ? 
	    			execGuestCmd("rootcmd reboot " + (dualKonaReboot ? "-d" : "-s"), pswd, konaIp) :
						NISAResult.REASON_FAILURE_MISMATCH_ESSID_IP );

	    rc = convertResult(rc, "reboot");
	    
	    NISAUtilities.getLog().info("reboot finish: rc=" + Integer.toHexString( rc ));

	    return new NISAResult( 0 == rc, rc );
	}
	

	/**
	 * Execute a cst -f command.
	 * @return 0 - if OK or an error code otherwise
	 */
	public NISAResult cst(NIESSID essid, InetAddress konaIp, String pswd){
		int rc = 0;
		
		if( 0 != NISAUtilities.getInitialError() ){
    		return new NISAResult(false, NISAUtilities.getInitialError());
		}
		
		NISAUtilities.getLog().info("cst start: essid=" + essid + 
				" IP=" + konaIp.getHostAddress());

	    rc = (	isMatchIpId(essid, konaIp) ? 
	    			execGuestCmd("rootcmd cst -f", pswd, konaIp) :
					NISAResult.REASON_FAILURE_MISMATCH_ESSID_IP );

	    rc = convertResult(rc, "cst");
	    
	    NISAUtilities.getLog().info("cst finish: rc=" + Integer.toHexString( rc ));

	    return new NISAResult( 0 == rc, rc );
	}

	
	/**
	 * Run activateSM
	 * @param essid ESS ID
	 * @param konaIp IP of firstpdc
	 * @param pswd user's password
	 * @return bring up process status code
	 */
	public NISAResult activateSM(NIESSID essid, InetAddress konaIp, String pswd) {
		int rc = 0;
		
		if( 0 != NISAUtilities.getInitialError() ){
    		return new NISAResult(false, NISAUtilities.getInitialError());
		}
		
		NISAUtilities.getLog().info("activateSM start: essid=" + essid + 
				" IP=" + konaIp.getHostAddress());

	    rc = (	isMatchIpId(essid, konaIp) ? 
	    			execGuestCmd("rootcmd activateSM", pswd, konaIp) :
					NISAResult.REASON_FAILURE_MISMATCH_ESSID_IP );

	    rc = convertResult(rc, "activateSM");
	    
	    NISAUtilities.getLog().info("activateSM finish: rc=" + Integer.toHexString( rc ));

	    return new NISAResult( 0 == rc, rc );
	}

	
	/**
	 * Run FBS
	 * @param essid ESS ID
	 * @param konaIp IP of firstpdc
	 * @param pswd user's password
	 * @return bring up process status code
	 */
	public NISAResult fbs(NIESSID essid, InetAddress konaIp, String pswd) {
		int rc = 0;
		
		if( 0 != NISAUtilities.getInitialError() ){
    		return new NISAResult(false, NISAUtilities.getInitialError());
		}

		NISAUtilities.getLog().info("fbs start: essid=" + essid + 
				" IP=" + konaIp.getHostAddress());

	    rc = (	isMatchIpId(essid, konaIp) ? 
	    			execGuestCmd("rootcmd fbs", pswd, konaIp) :
					NISAResult.REASON_FAILURE_MISMATCH_ESSID_IP );

	    rc = convertResult(rc, "fbs");
	    
	    NISAUtilities.getLog().info("fbs finish: rc=" + Integer.toHexString( rc ));

	    return new NISAResult( 0 == rc, rc );
	}
	
	
	/**
	 * For testing - runs the test command
	 */
	protected NISAResult test(NIESSID essid, InetAddress konaIp, String pswd){
		int rc;
		NISAUtilities.getLog().info("test IP=" + konaIp.getHostAddress());
	    rc = execGuestCmd("rootcmd test", pswd, konaIp);
	    if ( 0 != rc ) {
	    	rc = convertResult(rc, "test");
	    }
	    return new NISAResult( 0 == rc, rc );
	}
	
	
	/**
	 * Execute a Guest command on REEF
	 * @param cmd command to execute
	 * @param konaIp IP address of kona
	 * @return 0 if OK else error
	 */
	private int execGuestCmd(String cmd, String pswd, InetAddress konaIp){
		NISAUtilities.getLog().info( "execRootCmd() - Start: cmd=" + cmd + " IP=" + konaIp.getHostAddress() );

		String sshScript = null;
		String sshParams = null;
		String scpResponse = NISAUtilities.getProperty("SCP_RESPONSE");
		int rc = 0;

		File sderrFile = null;

		try {
			String tempDirPath = 
				NISAUtilities.getEnvVariable( NISAUtilities.getProperty("REEF_TEMP_DIR_ENV_NAME") );
	
			sderrFile = new File( tempDirPath + File.separator + "guestResOutput");
		}catch(IOException e) {
			NISAUtilities.getLog().warning( "execGuestCmd() - fail to create redirect file " +
					sderrFile + " \n the Exception is:\n" +
					NISAUtilities.getExceptionStackTrace(e) );
			rc = NISAResult.REASON_FAILURE_INVALID_FILE;
		}
		
		File outFile = null;
		File errFile = null;
	        
		if( NISAUtilities.winOs() ){
			sshScript = NISAUtilities.getProperty( "SSH_TO_REEF_WIN_CMD" );
			sshParams = "guest@" + konaIp.getHostAddress() + " -pw " + pswd + " " + cmd;
			errFile = sderrFile;
		} else if (NISAUtilities.linuxOs() ){
			sshScript = NISAUtilities.getProperty( "SSH_TO_REEF_LNX_CMD" );
			sshParams = pswd + " guest@" + konaIp.getHostAddress() + " " + cmd;
			outFile = sderrFile;
		} else {
			rc = NISAResult.REASON_FAILURE_UNKNOWN_OS;			
		}
	    	    
		if ( 0 == rc ) {
			// the password is masked in the log
			NISAUtilities.getLog().info( "execGuestCmd() -  sshScript=" + sshScript + 
										"; sshParm=" + ( null == pswd || pswd.isEmpty() ?
												sshParams : sshParams.replace(pswd, "****") ) );

			rc = NISAUtilities.sysExec( sshScript, sshParams, scpResponse, outFile, errFile );

			if( ! (0==rc) ){
				NISAUtilities.getLog().warning( "execGuestCmd() - Fail, check the pswd" );

				try {
					if( isWrongPswd(sderrFile) ){
						NISAUtilities.getLog().warning("execGuestCmd() - wrong pswd");
						rc = NISAResult.REASON_FAILURE_WRONG_PSWD;
					}
				}catch(IOException e){
					NISAUtilities.getLog().warning( "execGuestCmd() - can't read resFile\n " +
													"the exception is:\n " + 
													NISAUtilities.getExceptionStackTrace(e) );
					rc = NISAResult.REASON_FAILURE_INVALID_FILE;
				}
			}
		}
		
		if( null != sderrFile ) {
			NISAUtilities.getLog().info( "execGuestCmd() - success del sdtErr file = " + sderrFile.delete() );
		}
		
		NISAUtilities.getLog().info( "execGuestCmd() - Finish rc=" + rc );

		return rc;
	}
	

	private  boolean isWrongPswd(File outputFile) throws IOException {
		NISAUtilities.getLog().info( "isWrongPswd() - start outputFile=" + outputFile );

		boolean wrongPswd=false;
		BufferedReader fileReader; 

		fileReader = new BufferedReader(new FileReader(outputFile));
		String errorPattern;
		String line;

		if( NISAUtilities.winOs() ){
			errorPattern = "Access denied.*";
		} else {
			errorPattern = "Permission denied.*";
		}

		while( ( line = fileReader.readLine() ) != null ){
			if(line.matches(errorPattern)){
				NISAUtilities.getLog().warning( "isWrongPswd() - wrong pswd" );
				wrongPswd=true;
				break;
			}
		}
		NISAUtilities.getLog().info( "isWrongPswd() - not pswd problem" );
		fileReader.close();
		return wrongPswd;
	}
	
	
	/**
	 * Convert RC from command to SA RC
	 * @return SA specific RC
	 */
	private int convertResult(int rc, String cmd){

		NISAUtilities.getLog().info("convertResult() - rc=" + rc + " cmd=" + cmd);
		int newRc = rc;

		switch(rc) {
			
		case 0: 
			newRc = 0;
			break;
			
		case 1:
		case 127:			// command not found
			newRc = NISAResult.REASON_FAILURE_COMMAND_NOT_FOUND;
			break;
				
		case 5:
			if ( cmd.equals("cst") || 
				 cmd.equals("reboot") ) {
				newRc = NISAResult.REASON_FAILURE_QUIESCE;
			}
			break;
				
		case 7:
		case 8:
			if ( cmd.equals("cst") ) {
				newRc = NISAResult.REASON_FAILURE_CST_ACTIVATED;
			}
			break;
					
		case 20:
			newRc = NISAResult.REASON_FAILURE_FENCED_STAT;
			break;
	
		case 51:
			if ( cmd.equals("cst") || 
				 cmd.equals("reboot") ) {
				newRc = NISAResult.REASON_REBOOT_SINGLE_NOT_ALLOWED;
			}
			break;
			
		case NISAResult.REASON_FAILURE_INVALID_FILE:
		case NISAResult.REASON_FAILURE_UNKNOWN_OS:
		case NISAResult.REASON_FAILURE_MISMATCH_ESSID_IP:
		case NISAResult.REASON_FAILURE_WRONG_PSWD:
			newRc = rc;
			break;
			
		default: 
			newRc = NISAResult.REASON_FAILURE_SYS_EXEC;
			break;

		}

		NISAUtilities.getLog().info("convertResult() - new rc=" + Integer.toHexString(newRc));

		return newRc;
	}
	

	/**
	 * Verify cmd essid and IP address belong to the same box
	 * @param essid the ESS ID of the command
	 * @param konaIp the IP of the kona to query the box serial from
	 * @return true if matching otherwise false
	 */
	private boolean isMatchIpId(NIESSID essid, InetAddress konaIp) {
		boolean res = true;
		
		String boxSerial = new NISAMonitor().getSerialNum(konaIp);
	
		if ( null == boxSerial || 
			 null == essid ||
			 ( ! essid.toString().matches(".*" + boxSerial) ) ) {
			
			NISAUtilities.getLog().warning("isMatchIpId() - unMatch boxSerial=" + boxSerial +
											" cmdSerial=" + essid);
			res = false;
		}

		return res;
	}
	
}
