/*
 * Static helpers for the SA side. The static initializer registers a private logger and gives it
 * console and rotating-file handlers, all configured from the NISA resource bundle and a home
 * directory taken from an environment variable. Any setup failure is kept in initialError, and
 * ftpFile2ibm, ftp2ibm, connect2ibm and preCond then return a failed NISAResult straight away. The
 * upload path runs from ftp2ibm() through a connection check, then ftp2ibm(File), which moves each
 * file to the sending dir and calls ftpFile, then to the sent or send2IBM dir, and finally
 * manageSentDir pruning. ftpFile writes a command file, runs the platform script through ourExec
 * and checks the captured output and CRC. Other helpers run child processes with stream-draining
 * threads, query storage servers, passwords and IPs through NIServices, and copy, zip,
 * concatenate, hash and delete files.
 */
package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NINetworkPort;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.XMLFormatter;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class continain utilities used in the SA context
 */
public class NISAUtilities {
	/**
	 * Indexes into the two-element IP array that getKonasIP fills and returns.
	 */
	protected final static int KONA0 = 0; 
	protected final static int KONA1 = 1; 
	/**
	 * Holds a bundle key, not the variable name itself: getProperty maps it to the environment
	 * variable's name, and getEnvVariable then reads that variable's value as the home directory.
	 */
	private static String homeDirVarName = "REEF_HOME_DIR_ENV_NAME";
	/**
	 * Zero means setup succeeded. The static initializer sets it, the gated public entry points
	 * return it as a failed result, and setInitialError can overwrite it.
	 */
	private static int initialError = 0;
	/**
	 * Set only when extractJarEntry finishes without error, to the 32-char lowercase hex MD5 of
	 * the entry just written. A failed call leaves the previous value, so read it right after a
	 * call that returned true.
	 */
	protected static String md5JarEntry = null; //output param of extractJarEntry(..)
	/**
	 * Loaded while the class initializes, from the bundle named after this package plus ".NISA".
	 * Every getProperty and getIntProperty call reads from it, and a missing key raises
	 * MissingResourceException.
	 */
	private static ResourceBundle props = ResourceBundle.getBundle(NISAUtilities.class.getPackage().getName()+".NISA");
	/**
	 * These two codes are plain shared state: this class never assigns them except through their
	 * setters.
	 */
	private static int copyToKona0RetCode;
	private static int copyToKona1RetCode;
	/**
	 * Static initializers run in source order, so props is ready before the static block below
	 * calls getProperty through readLogProperties.
	 */
	private static  Logger log = null;

	static {
		// initializing the NISA log 
		LogManager logManager = LogManager.getLogManager();
		// The logger is assigned before readLogProperties runs, because getEnvVariable, called
		// from there, inspects this logger's handlers.
		log =  Logger.getLogger(NISAUtilities.class.getName());
		logManager.addLogger(log);
		try {
			// On any failure the class still loads. The logger may then lack its handlers, and if
			// the failure came before setUseParentHandlers it still writes through the parent
			// handlers.
			readLogProperties(logManager);
		} catch (Exception e) {
			// Only overwrites when still 0, so a more specific code already set inside
			// readLogProperties, such as VARIABLE_NOT_FOUND, is kept.
			if (0 == initialError){
				initialError= NISAResult.REASON_FAILURE_NOT_AUTHORIZED;
			}
		}
	}

	/** 
	 * read from the logging properties file
	 */
	private static  void  readLogProperties(LogManager logManager) throws Exception {
		// Builds the console and file handlers from bundle keys, records a reason code in
		// initialError before rethrowing any failure, and attaches both handlers only after both
		// were built.
		String homeDir=null;
		try{
			// Runs while the logger has no handlers, so getEnvVariable logs nothing here. A null
			// result means the variable isn't set in the environment listing.
			if (null == (homeDir = getEnvVariable(getProperty(homeDirVarName)))) {
				initialError = NISAResult.REASON_FAILURE_VARIABLE_NOT_FOUND;
				throw new Exception("SA failed to find variable - "+ getProperty(homeDirVarName));
			}
		}catch (IOException e) {
			initialError = NISAResult.REASON_FAILURE_VARIABLE_NOT_FOUND;
			throw e;
		}
		String sa_log_dir =getProperty("SA_LOG_NAME");
		String sa_logs_dir = getProperty("SA_LOGS_DIR");
		// Example: home "/opt/sa", logs dir "logs" and log name "sa.log" give
		// "/opt/sa/logs/sa.log". This string is the FileHandler pattern, so any pattern tokens in
		// the bundle values are expanded by FileHandler.
		String log_full_path = homeDir+File.separator+sa_logs_dir+File.separator+sa_log_dir;	

		// A non-numeric value throws NumberFormatException, which reaches the static block and
		// sets REASON_FAILURE_NOT_AUTHORIZED.
		int file_limit = getIntProperty("LOG_FILE_LIMIT");
		int files_num = getIntProperty("LOG_FILES_COUNT");
		// Only the exact lowercase text "true" appends to existing files; any other value starts
		// the files afresh.
		boolean log_append = ("true".equals(getProperty("LOG_APPEND")))?true:false;
		String log_fileFormater = getProperty("LOG_FILE_FORMATER");
		String log_fileLevel = getProperty("LOG_FILE_LEVEL");
		String log_consoleLevel = getProperty("CONSOLE_LOG_LEVEL");


		ConsoleHandler consoleHandler=null;
		try { // adding the console handler to the log - init the console handler and set the level
			consoleHandler = new ConsoleHandler();
			// Maps an exact, case-sensitive level name to a Level. Any name not in the chain, such
			// as "info" or "DEBUG", falls through to FINEST rather than failing. A null level
			// value throws NullPointerException here.
			consoleHandler.setLevel(
					(0==log_consoleLevel.compareTo("OFF"))?Level.OFF:((0==log_consoleLevel.compareTo("ALL"))?Level.ALL:
						((0==log_consoleLevel.compareTo("INFO"))?Level.INFO:((0==log_consoleLevel.compareTo("SEVERE"))?Level.SEVERE:
							((0==log_consoleLevel.compareTo("WARNING"))?Level.WARNING:((0==log_consoleLevel.compareTo("CONFIG"))?Level.CONFIG:
								((0==log_consoleLevel.compareTo("FINE"))?Level.FINE:((0==log_consoleLevel.compareTo("FINER"))?Level.FINER:Level.FINEST)))))))	);
		} catch (Exception e) {
			initialError = NISAResult.REASON_FAILURE_NOT_AUTHORIZED;
			throw e;
		}


		FileHandler fileHandler =null;
		try {// adding the file handler to the log - init the file handler and set the level
			// file_limit is the byte limit per file and files_num the number of rotating files
			// that FileHandler keeps.
			fileHandler = new FileHandler(log_full_path, file_limit, files_num, log_append);
			// Any value other than exactly "xml", including "txt" or a typo, selects
			// SimpleFormatter.
			if (log_fileFormater.equals("xml"))
				fileHandler.setFormatter( new XMLFormatter());
			else // "txt"
				fileHandler.setFormatter ( new SimpleFormatter());
			// Same mapping as for the console, but checked in a different order; an unknown name
			// again gives FINEST.
			fileHandler.setLevel
			( (0==log_fileLevel.compareTo("INFO"))?Level.INFO:((0==log_fileLevel.compareTo("ALL"))?Level.ALL:
				((0==log_fileLevel.compareTo("OFF"))?Level.OFF:((0==log_fileLevel.compareTo("SEVERE"))?Level.SEVERE:
					((0==log_fileLevel.compareTo("WARNING"))?Level.WARNING:((0==log_fileLevel.compareTo("CONFIG"))?Level.CONFIG:
						((0==log_fileLevel.compareTo("FINE"))?Level.FINE:((0==log_fileLevel.compareTo("FINER"))?Level.FINER:Level.FINEST))))))	 ) );
		} catch (Exception e) {
			initialError = NISAResult.REASON_FAILURE_NOT_AUTHORIZED;
			throw e;
		}

		try {
			// Without this the records would also reach the root logger's console handler and
			// appear twice on the console.
			log.setUseParentHandlers(false); // do not log through the parent (console) handlers
			log.addHandler(consoleHandler); // add the console handler to the log
			log.addHandler(fileHandler); // add the file handler to the log
		} catch (Exception e) {
			initialError = NISAResult.REASON_FAILURE_NOT_AUTHORIZED;
			throw e;
		}

		// First record that passes through both new handlers, so it shows the handlers took
		// effect.
		getLog().info("NISAUtilities.readLogProperties() - New NISA Log Started \n");
	}

	/**
	 * Callers share this single logger. After a failed setup it may have no handlers of its own.
	 */
	public static Logger getLog(){
		return log;
	}


	/**
	 * 
	 * @param niessid 
	 * @param services
	 * @param timeSec - number of one minute retries while the code is 2
	 * @return successful result when the connection test passed
	 */
	public static NISAResult testConnection(NIESSID niessid, NIServices services, int timeSec){
		// Polls the connection test once a minute while it returns code 2. timeSec counts those
		// one-minute waits, not seconds. Any other code ends the loop.
		getLog().info("testConnection() - strat essId="+niessid+" timeout="+timeSec);
		long testPeriod = 60000L;
		// Starting at 2 means a first call that throws still enters the retry loop.
		int rc = 2;
		NIESSDomainElementImpl staElem = new NIESSDomainElementImpl(niessid);
		int retry =0;
		try{
			// The first test runs at once, with no sleep before it.
			rc = services.getInitialConfigurationService().testConnection(staElem).getCode();
			getLog().info("testConnection() - itr="+retry+" current timeout="+timeSec+" rc="+rc);
		}catch (NIServerException e) {
			getLog().warning("testConnection() - NIServerException:\n"+getExceptionStackTrace(e));
		}
		// keep retrying while the test returns 2
		while (timeSec>0 && 2 == rc){
			try {
				// Every pass counts against timeSec, also when the call throws.
				--timeSec;
				// An interrupt during the sleep is only logged, and the loop goes on with the next
				// pass.
				Thread.sleep(testPeriod);
				rc = services.getInitialConfigurationService().testConnection(staElem).getCode();
				++retry;
				getLog().info("testConnection() - itr="+retry+" current timeout="+timeSec+" rc="+rc);
			} catch (NIServerException e) {
				getLog().warning("testConnection() - NIServerException:\n"+getExceptionStackTrace(e));
			} catch (InterruptedException e) {
				getLog().warning("testConnection() - InterruptedException:\n"+getExceptionStackTrace(e));
			}
		}
		// Every code other than 2 is turned into 0, so the returned result is built as successful
		// with code 0.
		if (2 == rc) rc = NISAResult.REASON_FAILURE_CONNECTION_TIMEOUT;
		else rc=0;
		getLog().info("testConnection() - finish RC="+Integer.toHexString(rc) );
		return new NISAResult(0 == rc, rc);
	}


	protected static boolean linuxOs(){
		// Case-insensitive substring test on the os.name system property.
		if (System.getProperty("os.name").toLowerCase().indexOf("linux")>-1)
			return true;
		return false;
	}

	protected static boolean winOs(){
		// Also a substring test on os.name. Callers that test linuxOs first give Linux precedence.
		if (System.getProperty("os.name").toLowerCase().indexOf("win")>-1)
			return true;
		return false;
	}


	/**
	 * @param cmd
	 * @param args
	 * @param response
	 * @param stdout
	 * @param stderr
	 * @return the exit value of the command
	 */
	protected static int sysExec(String cmd, String args, String response, File stdout, File stderr){
		// Runs one command with optional stdout/stderr redirect files and an optional stdin
		// response. It returns the exit value, or a reason code when setup or execution fails.
		getLog().info("sysExec() - start cmd="+ cmd);

		int rc = 0;
		FileOutputStream outStrim, errStrim;
		try {
			// Both redirect files are opened before anything runs. A failure returns
			// REASON_FAILURE_FILE_NOT_FOUND, and the command is never started.
			outStrim = (null==stdout)?null:new FileOutputStream(stdout);
			errStrim = (null==stderr)?null:new FileOutputStream(stderr);
		}catch (FileNotFoundException e) {
			getLog().warning( "sysExec() - redirect file not found. the exception is: \n"+getExceptionStackTrace(e) );
			return NISAResult.REASON_FAILURE_FILE_NOT_FOUND;
		}
		// Runtime.exec(String) splits this on whitespace without honouring quotes, so an argument
		// that contains spaces becomes several arguments.
		String execCmd =cmd + " "+ args;

		Runtime runtime = Runtime.getRuntime();
		Process process = null;
		NISAStreamHandler errHandler, outHandler;
		// execute the command
		try {
			process = runtime.exec(execCmd);
			// Both handler threads start before any input is written. Output from the child keeps
			// being read, so the child won't stall on a full pipe while it waits for stdin.
			errHandler = new NISAStreamHandler(process.getErrorStream(), "ERROR from "+ cmd, errStrim);
			outHandler = new NISAStreamHandler(process.getInputStream(),"OUTPUT from "+ cmd, outStrim );
			errHandler.start();
			outHandler.start();
			// The response goes to the child's stdin, and closing the writer sends end-of-file so
			// the child can stop reading.
			if(null != response  ){
				getLog().info("sysExec() - response="+response);
				BufferedWriter findInput = new BufferedWriter(
						new OutputStreamWriter(process.getOutputStream() ));
				findInput.write(response);
				findInput.close();
			}
			// Joining both readers before waitFor means all output has been consumed when the exit
			// value is taken.
			outHandler.join();
			errHandler.join();

			rc = process.waitFor();
			getLog().info("sysExec() exitValue="+rc);

		}catch ( Throwable e) {
			getLog().warning("sysExec() - Failed - intrupted - the exception is: \n "+ getExceptionStackTrace ( (e instanceof Exception) ? (Exception)e : new Exception(e)));
			// Any throwable, an Error included, lands here. A started process is killed and the
			// result becomes REASON_FAILURE_SYS_EXEC.
			if (null!= process){
				getLog().warning("sysExec() - kill the failed process ");
				process.destroy();	
			}
			// The redirect streams are closed here only when no process was started, because they
			// were never handed to a stream handler.
			if (null == process){
				try {
					if (null != outStrim) outStrim.close();
					if (null != errStrim) errStrim.close();
				} catch (IOException ioe) {
					log.throwing(NISAUtilities.class.getName(), "sysExec", ioe);
				}
			}
			rc = NISAResult.REASON_FAILURE_SYS_EXEC;
		}	
		getLog().info("sysExec() - finish - rc="+ rc);
		return rc;
	} // end of sysExec

	/**
	 * @param cmd - the command to execute
	 * @param args - the arguments
	 * @param answer - the response for the shell script
	 * @param stdoutFile - the output file name
	 * @return return code of a command exec.
	 * @throws FileNotFoundException 
	 */
	public static int ourExec(String cmd, String args, String answer, String stdoutFile) throws FileNotFoundException{
		// Splits cmd plus args into an argv array and hands it to execCmdArray. Example: cmd "ls",
		// args "-l /tmp" gives ["ls","-l","/tmp"].
		String execCmd =cmd + " "+ args;
		// StringTokenizer splits on spaces, tabs and line breaks and treats quotes as ordinary
		// characters. A quoted path with a space is therefore split and keeps its quote marks.
		StringTokenizer tokens = new StringTokenizer(execCmd);
		String[] cmdArray = new String[tokens.countTokens()];
		for (int i = 0; tokens.hasMoreTokens(); ++i) {
			cmdArray[i] = tokens.nextToken();
		}
		// cmd is passed separately only for the log lines. The argv array already starts with its
		// tokens.
		return execCmdArray(cmd, cmdArray, answer, stdoutFile);
	}

	/**
	 * executes a command given as separate arguments
	 * @param cmd - the command name, for the log
	 * @param cmdArray - the command and its arguments
	 * @param answer - the response for the shell script
	 * @param stdoutFile - the output file name
	 * @return return code of a command exec.
	 * @throws FileNotFoundException
	 */
	private static int execCmdArray(String cmd, String[] cmdArray, String answer, String stdoutFile) throws FileNotFoundException{
		// Runs an argv array with stdout optionally written to a file and stdin optionally fed. It
		// returns the exit value, or REASON_FAILURE_SYS_EXEC on any throwable. The declared
		// FileNotFoundException comes only from opening stdoutFile, before the process starts.
		FileOutputStream stdo = null;
		int rc;

		getLog().info("NISAUtility.ourExec() start - the command is "+ cmd);
		//create the out streams
		if (null != stdoutFile){
			stdo = new FileOutputStream(stdoutFile);
		}
		Runtime runtime = Runtime.getRuntime();
		Process process = null;
		NISAStreamHandler errHandler, outHandler;
		BufferedWriter findInput;
		// execute the command
		try {
			process = runtime.exec(cmdArray);

			// The stderr handler gets no output file, and only the stdout handler is joined below.
			errHandler = new NISAStreamHandler(process.getErrorStream(), "ERROR from "+ cmd);
			outHandler = new NISAStreamHandler(process.getInputStream(),"OUTPUT from "+ cmd, stdo );
			errHandler.start();
			outHandler.start();
			//ok - this command may require echang of data with the user.  so we give it an input
			if(null != answer  ){
				getLog().info("NISAUtilities.ourExec() - interactive mode - the answer = "+ answer);
				findInput = new BufferedWriter(
						new OutputStreamWriter(process.getOutputStream() ));
				findInput.write(answer);
				findInput.close();
			}
			outHandler.join();
			// waitFor blocks until the child exits. The stdout join just before makes sure the
			// file has all the output the handler wrote.
			rc = process.waitFor();
			getLog().info("ExitValue: " + rc);  		
		}catch ( Throwable e) {
			getLog().warning("NISAUtility.ourExec() - Failed - intrupted - the exception is: \n "+ getExceptionStackTrace ( (e instanceof Exception) ? (Exception)e : new Exception(e)));
			if (null!= process){
				getLog().warning("NISAUtilities.ourExec() - kill the failed process ");
				process.destroy();	
			}
			// The output file is closed here only when no process was started. Once a process
			// exists, the stream belongs to outHandler.
			if (null == process && null != stdo){
				try {
					stdo.close();
				} catch (IOException ioe) {
					log.throwing(NISAUtilities.class.getName(), "ourExec", ioe);
				}
			}
			return NISAResult.REASON_FAILURE_SYS_EXEC;
		}
		getLog().info("NISAUtility.ourExec() - finish - return code = "+ rc);
		return rc;
	}	

	/**
	 * Runs a command and returns one line of its stdout: the first line that contains firstLine,
	 * or simply the first line when firstLine is null. It returns null when nothing matches or the
	 * run fails.
	 */
	protected static String 	getExecOutput( String cmd, String args, String answer, String firstLine){
		InputStream in = null;
		NISAStreamHandler outHandler;
		BufferedWriter findInput;
		String output =null;
		int rc;
		String execCmd =cmd + " "+ args;
		getLog().info("getExecOutput() - start cmd= "+execCmd + " header="+firstLine);
		try {
			// The single-string exec splits on whitespace, as in sysExec.
			Process process = Runtime.getRuntime().exec(execCmd);		
			NISAStreamHandler errHandler = new NISAStreamHandler(process.getErrorStream(), "ERROR from "+ cmd);
			in = process.getInputStream();
			// stdout is read directly in this thread. outHandler wraps the same stream but is
			// started only after that reading is done.
			outHandler = new NISAStreamHandler(in,"OUTPUT from "+ cmd );
			errHandler.start();
			// now provide input
			if(null != answer  ){
				getLog().info("getExecOutput() - interactive mode - the answer = "+ answer);
				findInput = new BufferedWriter(
						new OutputStreamWriter(process.getOutputStream() ));
				findInput.write(answer);
				findInput.close();
			}
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(in));
				if  (null != firstLine)
				{
					String line;
					while ( null != (line= br.readLine()) )
					{
						getLog().info("getExecOutput(): header="+firstLine+"; line="+line);
						// matches needs the whole line to match, hence ".*" on both sides.
						// firstLine goes in unescaped, so characters like '.', '(' or '+' act as
						// regex syntax. Example: header "Serial" matches the line "Serial Number
						// 12".
						if (line.matches(".*"+firstLine+".*")) 
						{
							output = line;
							break;
						}
					}
				}
				else {
					output = br.readLine();
					getLog().info("getExecOutput(): no header, output="+output);
				}
			} finally {
				if ( br != null ) {
					try {
						br.close();
					} catch (IOException e) {
						log.throwing(NISAUtilities.class.getName(), "getExecOutput", e);
					}
				}
			}
			outHandler.start();
			outHandler.join();
			errHandler.join();
			// rc is used only to pick the log level. The returned value is the line, whatever the
			// exit status.
			rc = process.waitFor();
		}catch ( Exception e) {
			getLog().warning("getExecOutput() - Failed - intrupted " + e.getMessage() + "\n the exeption is:\n" + getExceptionStackTrace(e));
			rc =NISAResult.REASON_FAILURE_SYS_EXEC;
		}

		if (0 == rc) getLog().info("getExecOutput() - rc=0 output="+output);
		else getLog().warning("getExecOutput() - fail rc= "+ rc);
		return output;
	}


	/**
	 * @param key - the property key (name)
	 * @return the trimmed property value
	 */
	public static String getProperty(String key){
		// Trims surrounding whitespace, so bundle values with trailing spaces still compare
		// exactly. A missing key throws MissingResourceException.
		String s = props.getString(key);
		return s.trim();
	}
	protected static int getIntProperty(String key){
		String value = props.getString(key);
		// Trimmed before parsing. A non-numeric value throws NumberFormatException to the caller.
		return Integer.parseInt(value.trim());
	}

	/**
	 * Plain accessors for the two shared copy return codes; nothing else in this class reads or
	 * writes them.
	 */
	protected static int getCopyToKona0RetCode() {
		return copyToKona0RetCode;
	}

	protected static int getCopyToKona1RetCode() {
		return copyToKona1RetCode;
	}

	protected static void setCopyToKona0RetCode(int copyToKona0RetCode) {
		NISAUtilities.copyToKona0RetCode = copyToKona0RetCode;
	}

	protected static void setCopyToKona1RetCode(int copyToKona1RetCode) {
		NISAUtilities.copyToKona1RetCode = copyToKona1RetCode;
	}

	/**
	 * extracts a jar entry to destPath and keeps its md5 in md5JarEntry
	 * @param jarEntry
	 * @param jarFile
	 * @param destPath
	 * @return true on success
	 */
	public static boolean extractJarEntry(JarEntry jarEntry, JarFile jarFile, String destPath){
		// Copies one jar entry to destPath and computes its MD5 in the same pass over the bytes.
		// On success md5JarEntry holds the hex digest, and the method returns true.
		getLog().info("NISAUtility.extractJarEntry() start: jarEntry = "+ jarEntry.getName()+ " jarFile - "+jarFile.getName()+ " to destFile = "+ destPath);

		InputStream in = null;
		OutputStream out = null;
		try {
			// Directory entries have no content to copy, so they are refused before any file is
			// created.
			if (jarEntry.isDirectory()) {
				getLog().warning("finish extractJarEntry - the JarEntry "+jarEntry.getName()+ "is a directory - Fail");
				return false;
			}

			in  = jarFile.getInputStream(jarEntry);
			// An existing destPath is overwritten.
			out= new BufferedOutputStream(new FileOutputStream(destPath));
			MessageDigest md5Gen = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int nBytes;
			while (-1 != (nBytes= in.read(buffer))) {
				out.write(buffer, 0, nBytes);
				// Each chunk is written and digested together, so the digest covers exactly the
				// bytes written to disk.
				md5Gen.update(buffer, 0, nBytes);
			}
			in.close();
			out.close();
			byte [] temp = md5Gen.digest();

			// byte2HexStr returns null unless it gets 16 bytes, which an MD5 digest always has.
			md5JarEntry = byte2HexStr(temp);
			getLog().info("md5sum() - md5= "+md5JarEntry+" name="+jarEntry.getName());
		}catch (Exception e) {
			// Any failure returns false and leaves md5JarEntry unchanged. A partly written
			// destination file stays on disk.
			getLog().warning("NISAUtility.extractJarEntry finish - Exception :");getExceptionStackTrace(e);
			return false;
		} finally {
			// The finally block closes the streams again on both paths, so streams left open by an
			// exception are still released.
			try {
				if (null != in) in.close();
			} catch (IOException e) {
				log.throwing(NISAUtilities.class.getName(), "extractJarEntry", e);
			}
			try {
				if (null != out) out.close();
			} catch (IOException e) {
				log.throwing(NISAUtilities.class.getName(), "extractJarEntry", e);
			}
		}
		getLog().info("NISAUtility.extractJarEntry  finish - OK ");
		return true;
	}

	/**
	 * 
	 * @param bundleFile
	 * @param tarPath - the path within the Jar to that tar eg., dir1/dir2/MyTar.tar
	 * @return - return the File of the tar
	 */
	public static File getBundleTar(JarFile bundleFile, String tarPath, String destFileName){
		// Extracts the jar entry at tarPath to destFileName and returns it as a File. It returns
		// null when the entry is missing, extraction fails, or the result isn't a regular file.
		getLog().info("NISAUtility.getBundleTar() start: bundleFile = "+ bundleFile +" tarEntry = "+ tarPath+ " the destFile = "+ destFileName);

		// tarPath must be the entry name exactly as it is stored in the jar, for example
		// "dir1/dir2/MyTar.tar", with no leading slash.
		JarEntry tarEntry = bundleFile.getJarEntry(tarPath);

		if(null == tarEntry){
			getLog().warning("NISAUtility.getBundleTar() - Fail, tarFile "+ tarPath + " not found");
			return null;
		}

		// extracting the tar	
		if (!extractJarEntry(tarEntry,bundleFile,destFileName) || !(new File(destFileName).isFile())){
			getLog().warning("NISAUtility.getBundleTar() finish - Fail, tarFile "+ tarPath + " not found");
			return null;
		}


		File tarFile = new File(destFileName);
		getLog().info("NISAUtility.getBundleTar() finish - tarFile = "+tarFile.getAbsolutePath());
		return tarFile;
	}

	/**
	 * Builds e.toString() followed by the frames, with a line separator after every frame except
	 * the last. Example: three frames give frame0+sep+frame1+sep+frame2. With one frame the loop
	 * is skipped, and with none only the toString text is left.
	 */
	public static String getExceptionStackTrace(Exception e){
		getLog().info("NISAUtility.getExceptionStackTrace() start ");
		StringBuffer trace = new StringBuffer();
		trace.append(e.toString());

		StackTraceElement [] staTrace = e.getStackTrace();
		if (staTrace.length>1){		
			for(int i =0; i<staTrace.length-1; ++i	){
				trace.append( staTrace[i].toString() + 	System.getProperty("line.separator"));
			}
		}
		if (staTrace.length>0){	// the last element is added without a line separator
			trace.append(staTrace[staTrace.length-1].toString());	
		}
		getLog().info("NISAUtility.getExceptionStackTrace() finish");
		return trace.toString();
	}

	/**
	 * 
	 * @param name
	 * @return the value of the environment variable, or null
	 * @throws IOException 
	 */
	public static  String getEnvVariable(String name) throws IOException {
		// Reads one environment variable by running the platform's listing command ("env" or
		// "cmd.exe /c set") and parsing NAME=value lines. It returns null when the variable is
		// absent or the OS is neither.
		Handler[] hanlers = log.getHandlers();
		boolean isLog = true;
		// readLogProperties calls this before any handler is attached. Logging is therefore done
		// only once the logger has handlers.
		if (0 == hanlers.length) isLog = false;

		if (isLog) getLog().info("NISAUtility.getEnvVariable() start - looking for the env var - "+name);
		String getenvCommand = null;
		Runtime r = Runtime.getRuntime();
		Process p  = null;
		// This local Properties hides the static ResourceBundle field of the same name for the
		// rest of the method.
		Properties props = new Properties();
		BufferedReader br = null;

		if (linuxOs()){
			getenvCommand = "env";
		}
		else if(winOs()){
			getenvCommand = "cmd.exe /c set";			
		}else{
			if (isLog) getLog().warning("NISAUtility.getEnvVariable() Fail - unknow OS");
			return null;
		}

		// The child's exit value isn't checked, and its stderr isn't read. Only stdout lines
		// decide the result.
		p = r.exec(getenvCommand);
		try {
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = br.readLine()) != null) {							
				// The split is at the first '='. Example: "OPTS=a=b" gives key "OPTS" and value
				// "a=b". A repeated name keeps its last value.
				int idx = line.indexOf('=');
				if (idx < 0) continue; // continuation line of a multi-line value
				String key = line.substring(0, idx);
				String value = line.substring(idx+1);
				props.setProperty(key, value);
			}
		} finally {
			if ( br != null ) {
				try {
					br.close();
				} catch (IOException e) {
					log.throwing(NISAUtilities.class.getName(), "getEnvVariable", e);
				}
			}
			p.destroy();
		}

		// The lookup is case-sensitive, so on Windows the name must match the case in which the
		// listing prints it.
		String variable =(String)props.get(name) ;

		if (null==variable) {
			if (isLog) getLog().warning("NISAUtility.getEnvVariable() finish - Fail - can not found the environment variable "+ name);
		}
		else{
			if (isLog) getLog().info("NISAUtility.getEnvVariable() finish - OK - the value for "+ name+" = "+ variable);
		}
		return variable;
	}

	/**
	 * Returns the sent subdirectory of the getSend2IBMDir directory and creates it if it is
	 * missing. It returns null when either step fails. Each call runs the environment listing
	 * process again through getSend2IBMDir.
	 */
	public static File getSentDir(){
		log.info("NISAUtility.getSentDir() start");
		String sentDirName = getProperty("FTP2IBM_SENT_DIR_NAME");

		File sendingDir = getSend2IBMDir();	
		if (null == sendingDir) {
			log.warning("NISAUtility.getSentDir() - Fail to get the send2IBM dir");
			return null;
		}
		File sentDir = new File(sendingDir, sentDirName);

		if( null == sentDir || !(sentDir.isDirectory())){
			// there is no SentDir - so  generate one
			log.info( "creating sent dir "+sentDir.getAbsolutePath());
			// mkdir creates one level only. The parent exists here because getSend2IBMDir returns
			// only existing directories.
			if (!sentDir.mkdir()) {
				log.warning("Fail to create dir "+sentDir.getAbsolutePath());
				return null;			
			}
		}		
		log.info(".getSentDir sentDir path: "+sentDir.getAbsolutePath());

		log.info("NISAUtilities.getSentDir Finish - OK");
		return sentDir;
	}

	/**
	 * A valid dir is one what exists
	 * @param  dirName the directory path name to test
	 * @return true/false
	 */
	public static boolean isValidDir(String dirName){
		// True only for a non-null path naming an existing directory. Readability and writability
		// aren't checked.
		getLog().info("NISAUtility.isValidDir() start - check " + dirName);
		if (null == dirName)
		{
			getLog().warning("NISAUtility.isValidDir() Fail - the input dir name is NULL");
			return false;
		}    
		if (!(new File(dirName)).isDirectory()){
			getLog().warning( "NISAUtility.isValidDir() Fail - the " + dirName +
					" is not a directory");
			return false;
		}
		getLog().info("NISAUtility.isValidDir() finish - OK - " + dirName +" is valid dir");
		return true;
	}

	/**
	 * @param essid
	 * @return the storage servers ordered as kona 0, kona 1
	 */
	protected static NIStorageServer[] getKonasServers(NIESSID essid, NIServices essniServis){
		// Returns the first two storage servers from the physical configuration, arranged so that
		// index 0 holds the server whose getServer() is 0 and index 1 the one with 1. It returns
		// null on any failure.
		getLog().info("NISAUtilities.getKonasServers() start");
		NIStorageServer[] konaServers = new NIStorageServer[2];
		NIStorageServer kona0, kona1;

		NIPhysicalConfigurationService physical = essniServis.getPhysicalConfigurationService();

		NIConfigQueryResult result=null;

		int value0, value1;
		try {
			result = physical.getStorageServers(essid);
			if (false == result.isSuccessful()) {
				getLog().warning("NISAUtilities.getKonasServers() finish  - Failed in Essni getStorageServers ");
				return null;
			}
			// Only the first two resources are read. A list of fewer than two throws
			// IndexOutOfBoundsException, which the catch below turns into null.
			kona0 = (NIStorageServer) result.getResourceList().get(0);
			kona1 = (NIStorageServer) result.getResourceList().get(1);
		}catch (Exception e) {
			getLog().warning("NISAUtilities.getKonasServers() - Failed - the Exception is : \n"+ getExceptionStackTrace(e));
			return null;
		}

		//checking which konas each processor name relates to
		value0 = kona0.getServer();
		value1 = kona1.getServer();

		// check if kona0 = 0 and kona1 = 1 because that's the order the konasServers are written in
		if ( 0==value0 && 1==value1 ) {
			konaServers[0] = kona0;
			konaServers[1] = kona1;
		}
		else if ( 1==value0 && 0==value1 ) {
			konaServers[0] = kona1;
			konaServers[1] = kona0;
		}
		else { 
			getLog().warning("NISAUtilities.getKonasServers() - Fail - At least one of the server value in the DB isnt correct: \n line0 =  " + value0 +" & line1 = " + value1);
			return null; 
		}

		getLog().info("NISAUtilities.getKonasServers() finish  - OK - the values are \n for kona 0: "+konaServers[0].getServer()
				+"\nand for kona 1: "+konaServers[1].getServer());
		return konaServers;
	}


	/** return the paswword string for the kona
	 * 
	 * @param essid
	 * @param essniServices
	 * @param kona - 0/1 
	 * @return the password, or null on failure
	 */
	protected static String getPassword(NIESSID essid, NIServices essniServices, int kona){
		// Looks up the password of one server through the physical configuration service. kona
		// selects the index in the ordered array from getKonasServers, so only 0 and 1 are usable;
		// another value throws and ends in null.
		getLog().info("NISAUtilities.getPassword() start for kona "+kona);
		NIStorageServer konas[] = getKonasServers(essid, essniServices);

		//check validaty of konas
		if (null == konas){
			getLog().warning("NISAUtilities.getPassword() finish  - Failed in getKonasServers (Essni getStorageServers) for kona -"+kona);
			return null;
		}  
		String password =null;
		NIConfigQueryResult result;

		try {

			NIStorageServerID storageServerID = (NIStorageServerID) konas[kona].getID();
			// check the physical config service
			result = essniServices.getPhysicalConfigurationService().getPassword(storageServerID);
			getLog().info("NISAUtilities.getPassword() - finish get the pswd from the kona  - now verify the results:");
			if (false == result.isSuccessful()) {
				getLog().warning("NISAUtilities.getPassword() finish  - Failed in Essni getPassword for kona "+kona);
				return null;
			}

			getLog().info("NISAUtilities.getPassword() - essni - success ");
			// The password is the toString of the first resource in the result list.
			password = result.getResourceList().get(0).toString();
			if (null==password){
				getLog().warning("NISAUtilities.getPassword() finish  - Failed the password is null for kona "+kona);
				return null;
			}

		} catch (Throwable e) {
			getLog().warning("NISAUtilities.getPassword() - Failed - in Essni physical.getPassword the Exception is : \n"+
					getExceptionStackTrace((Exception)e));
			return null;
		}
		getLog().info("NISAUtilities.getPassword() finish - OK"+" for kona "+kona);
		return password;
	}


	/**
	 * gets the IPs of the two konas, first from the external IP properties file
	 * and otherwise from the ESSNI network ports
	 * @param essId
	 * @param essniServices
	 * @return - the IPs of kona 0 and kona 1, or null on failure
	 */
	protected static String[] getKonasIP(NIESSID essId, NIServices essniServices){ 
		// Fills a two-element array, index KONA0 and KONA1, with the IP text of each server. The
		// external properties file is tried first, and the network ports reported by the
		// configuration service are used only when the file lookup fails.
		getLog().info("NISAUtilities.getKonasIP() - start");
		// using konasIPPropertiesFile
		String[] konasIP = new String[2];
		// On failure getKonasExternalIP may already have written one value into konasIP. That
		// value stays unless a matching port below overwrites it.
		if (!getKonasExternalIP(essId, konasIP))
		{
			NIPhysicalConfigurationService physical = essniServices.getPhysicalConfigurationService();
			NIConfigQueryResult result;

			//getting the IP addresses
			try {
				result = physical.getNetworkPorts(essId);
				if (false == result.isSuccessful()) {
					getLog().warning("NISAUtilities.getKonasIP() - finish - fail in ESSNI command getNetworkPorts " );
					return null;
				}
				
				//now getting the IPs by the Interface id 
				NINetworkPort[] NPArr = (NINetworkPort[]) result.getResourceList().toArray(new NINetworkPort[0]);

				for(int i=0; i<NPArr.length;++i)
				{
					// need to check the interface ID - we will do it from the NINetworkPort object
					NIIOPortID val = (NIIOPortID)NPArr[i].getID();
					int internalID = val.getInterfaceIdentifier();
					// Takes bits 8 to 12 of the interface identifier as the interface number.
					// Example: 0x0105 shifts to 0x01, which masks to 1, so kona 1; 0x0003 gives 0,
					// so kona 0. Other numbers are ignored, and when several ports give the same
					// number the last one wins.
					int intfID = (internalID>>8) & 0x1f; 
					if ( 0 == intfID){
						konasIP[KONA0]=NPArr[i].getIPAddress().getHostAddress();
						log.info("getKonasIP() - kona 0 = "+konasIP[KONA0]); 	 
					} 
					if ( 1 == intfID){
						konasIP[KONA1]=NPArr[i].getIPAddress().getHostAddress();
						log.info("getKonasIP() - kona 1 = "+konasIP[KONA1]); 
					}
				}
				//Checking the validity of the addresses
				for(int i=0; i<konasIP.length; ++i) if (null == konasIP[i])
				{
					log.warning("getKonasIP() - kona "+i+" = "+konasIP[KONA0]+ " exit with null");
					return null;    	
				}

			}catch (Exception e) {
				getLog().warning("NISAUtilities.getKonasIP() - Failed - in Essni getIPAddress the Exception is : \n"+getExceptionStackTrace(e));
				return null;
			}  
		}
		getLog().info("NISAUtilities.getKonasIP() - finish - OK");
		return konasIP;
	}

	/** reads the konas IPs from the external IP properties file
	 * (keys essid-0 and essid-1)
	 * @param essId
	 * @param konasIPOut - output array of at least 2 elements
	 * @return true if both IPs were found
	 */
	private static boolean 		getKonasExternalIP(NIESSID essId, String[] konasIPOut){
		getLog().info("NISAUtilities.getKonasExternalIP() - start");
		
		if(konasIPOut.length < 2)
		{
			log.warning("NISAUtilities.getKonasExternalIP - Fail, konasIPOut length < 2, length= " + konasIPOut.length);
			return false;
		}
		String reefDirEnvName = getProperty(NISAUtilities.homeDirVarName);
		String extIpLocation = getProperty("EXTERNAL_IP_LOCATION"); 
		String extIpPropFile = getProperty("EXTERNAL_IP_PROPERTIES");
		String reefDirName = null;
		
		try {
			reefDirName = getEnvVariable(reefDirEnvName); //could raise IOException
			if(null == reefDirName) {
				log.warning("NISAUtilities.getKonasExternalIP - Fail, can't find the directory name "+reefDirName+ " in the system variables list");
				return false;
			}
		} catch (IOException e) {
				log.warning("NISAUtilities.getKonasExternalIP - Fail to get the environment variable, the Exception is :\n"+getExceptionStackTrace(e));
				return false;
		}

		
		// The path is home, then the bundle's location, then the file name, joined with the
		// platform separator.
		String fullPath = reefDirName+File.separator+extIpLocation+File.separator+extIpPropFile;
		// search for essid-0=IP and essid-1=IP in the properties file
		Properties props = new Properties();
		FileInputStream fIns = null;
		try {
			fIns = new FileInputStream(new File(fullPath));
			props.load(fIns);
			// Example: an essId whose toString is "ESS7" is looked up under the keys "ESS7-0" and
			// "ESS7-1".
			String kona0Name = essId.toString()+"-0";
			String kona1Name = essId.toString()+"-1";
			konasIPOut[0] = props.getProperty(kona0Name);
			konasIPOut[1] = props.getProperty(kona1Name);
			
			// A single missing key makes the method return false, though a value found for the
			// other key has already been written into konasIPOut.
			if (konasIPOut[0] == null || konasIPOut[1] == null)
			{
				log.warning("NISAUtilities.getKonasExternalIP - Finish - No corresponding external ips found for essId="+essId);
				return false;
			}
			// Properties.load already drops leading whitespace from values; trim also removes
			// trailing spaces.
			konasIPOut[0] = konasIPOut[0].trim();
			konasIPOut[1] = konasIPOut[1].trim();
			log.info("NISAUtilities.getKonasExternalIP - Finish - external IPs found c0="+konasIPOut[0]+" c1="+konasIPOut[1]);
			return true;
		} catch (IOException e) {
			log.warning("NISAUtilities.getKonasExternalIP - No properties file found or could not be opened, exiting");
			return false;
		} finally {
			if ( fIns != null ) {
				try {
					fIns.close();
				} catch (IOException e) {
					log.throwing(NISAUtilities.class.getName(), "getKonasExternalIP", e);
				}
			}
		}
	}

	/**
	 * 
	 * @return the current SA log file name
	 */
	public static String getLogFileName(){
		// Read from the NISA bundle under this key, not from LogManager. It is separate from the
		// path that readLogProperties builds for the FileHandler.
		return getProperty("java.util.logging.FileHandler.pattern");
	}

	/**
	 * @param list
	 * @param fileName
	 * @return 0 on success
	 * @throws IOException 
	 */
	public static int addFromFile(LinkedList list, String fileName) throws IOException{
		// Appends every line of the file to list as it is, empty lines included, and returns 0. A
		// missing file throws FileNotFoundException to the caller.
		BufferedReader br = null;
		try {
			log.info("NISAUtilities.addFromFile() - start - read from file : "+fileName);
			br = new BufferedReader( new FileReader(fileName) );
			if (null == br) {
				log.info("NISAUtilities.addFromFile() - finish - Fail to open the file "+fileName);
				return 1;
			}

			String use;
			for(;null != (use= (br.readLine()) ); ){
				list.add(use);
			}
			log.info("NISAUtilities.addFromFile() - finish - OK");
			return 0;
		} finally {
			if ( br != null ) {
				try {
					br.close();
				} catch (IOException e) {
					log.throwing(NISAUtilities.class.getName(), "addFromFile", e);
				}
			}
		}
	}




	/** 
	 * 	create an path array out of a list file
	 * @param fileList
	 * @return the lines of the file
	 */
	protected static String[] fileList2array(File fileList){
		// Returns the lines of fileList as a String array. Any exception while opening or reading
		// gives null instead of a partial array.
		log.info("fileList2array() - start. fileList="+fileList);

		ArrayList array = new ArrayList();

		BufferedReader br = null;
		try {
			br = new BufferedReader( new FileReader(fileList) );

			if (null == br) {
				log.warning("fileList2array() - Fail to open the file "+fileList);
				return null;
			}

			String line;

			while( null != (line= (br.readLine()) ) ){
				array.add(line);
			}
			br.close();
		} catch (Exception e){
			log.warning("fileList2array() - Fail. The Exception is: \n" +getExceptionStackTrace(e));
			return null;
		}

		// All list elements are Strings read above, so the casts inside arrayList2Arry hold.
		return arrayList2Arry(array);
	}

	/**
	 * creating a zip archive fromm a src dir
	 * @param destName
	 * @param srcDir
	 * @return 0 on success
	 */
	public static int createZip(String destName, File srcDir) throws IOException{
		// Writes every regular file under srcDir, recursively, into a new zip at destName,
		// overwriting any existing file there. Entry names are relative to srcDir.
		log.info("NISAUtilities.createZip() - start write to zip: "+ destName+", srcDir = "+srcDir.getAbsolutePath());
		FileOutputStream zip = new FileOutputStream(destName);
		ZipOutputStream zipStream = new ZipOutputStream(new BufferedOutputStream(zip));

		// On failure the stream is still closed, so a partial zip stays on disk and a reason code
		// is returned.
		if (0 != zipDir(zipStream, srcDir, srcDir)){
			log.warning("createZip() - fail to zip "+srcDir);

			zipStream.close();
			return NISAResult.REASON_FAILURE_ZIP_ALL_PEPACKAGE;
		}

		zipStream.close();
		log.info("NISAUtilities.createZip() - finish write to zip: "+ destName);
		return 0;    	
	}

	/**
	 * @param zStream
	 * @param dirr
	 * @param baseDir
	 * @return 0 on success, -1 on failure
	 */
	private static int zipDir(ZipOutputStream zStream, File dirr, File baseDir) {		
		// Recursive walk that adds each regular file as an entry named by its path relative to
		// baseDir. It returns -1 as soon as any file fails, and the caller then stops.
		log.info("zipDir start - Dir= "+dirr );

		byte[] buffer = new byte[1024];
		int len;

		// listFiles order depends on the file system, so entry order in the zip isn't sorted.
		File staContent[] = dirr.listFiles();
		File staFile = null;		
		for (int i=0; i<staContent.length; i++){
			staFile = staContent[i];
			if ( staFile.isDirectory()){
				// A failure deep in the tree propagates up as -1 through every level. Empty
				// directories produce no entry.
				if (0 != zipDir(zStream, staFile, baseDir)) return -1;
				continue;
			}
			DataInputStream data = null;
			try {
				data = new DataInputStream(new FileInputStream(staFile));
				zStream.putNextEntry(new ZipEntry(staFile.getAbsolutePath().substring(baseDir.getAbsolutePath().length()+1)));
				while ((len = data.read(buffer)) != -1) {
					zStream.write(buffer, 0, len);
				}
				data.close();
			} catch (Exception e) {
				log.warning("zipDir() - Fail to zip "+staFile+" the Exception is:\n"+getExceptionStackTrace(e));
				if (null != data) try {
					data.close();
				} catch (IOException ioe) {
					log.throwing(NISAUtilities.class.getName(), "zipDir", ioe);
				}
				return -1;
			}
			log.info("zipDir() - zipped "+staFile);
		}
		log.info("zipDir() - finish dir "+dirr);
		return 0;
	}


	/**
	 * @param destDir
	 * @param srcFiles
	 * @return 0
	 */
	protected static int delFiles(File destDir, List srcFiles){
		// For each list element, deletes the file of the same last name component inside destDir.
		// Example: "x/y/report.txt" with destDir /d deletes /d/report.txt. Missing files are
		// skipped, delete failures are only logged, and 0 is always returned.
		log.info("NISAUtilities.delFiles() - start delete from dir: "+ destDir);
		Iterator iter = srcFiles.iterator();
		String use;
		File pathName;
		while( iter.hasNext()) {
			use= iter.next().toString();
			pathName =  new File(use);
			pathName = new File (destDir, pathName.getName());
			if (pathName.exists()) {
				if( pathName.delete() ){
					log.info("NISAUtilities.delFiles() - Success to delete file: "+pathName.getName());
				}
				else{
					log.info("NISAUtilities.delFiles() - Fail to delete file: "+pathName.getName());
				}
			}
		}
		log.info("NISAUtilities.delFiles() - finish OK");
		return 0;	
	}


	/**
	 * @param src
	 * @param dest
	 * @param extension
	 * @return rc
	 * @throws IOException 
	 */
	protected static int editFilesList(String src, String dest, String extension) throws IOException{
		// Copies a list of names from src to dest, replacing everything from the first '.' of each
		// line with extension. Example: "data.tar.gz" with ".zip" gives "data.zip", and "readme"
		// gives "readme.zip".
		int rc = 0;
		BufferedReader filesIn = null;
		BufferedWriter  filesOut = null;

		try {
			log.info("NISAUtilities.editFilesList() Strat args = "+ src+" " + dest+ " "+ extension);
			filesIn = new BufferedReader( new FileReader( src ) );
			if (null == filesIn) {
				rc=NISAResult.REASON_FAILURE_OPEN_FILE;    	
				log.info("NISAUtilities.editFilesList() - finish - Fail to open the file "+src);
				return rc;
			}
			filesOut =  new BufferedWriter( new FileWriter( dest) );

			if (null == filesOut) {
				rc=NISAResult.REASON_FAILURE_OPEN_FILE;    	
				log.info("NISAUtilities.editFilesList() - finish - Fail to open the file "+dest);
				return rc;
			}

			String use;
			boolean firstEverWrite = true;
			String editStr;
			int idx;
			while(null != (use= (filesIn.readLine()) ) ) {
				// Only truly empty lines are skipped; a line of spaces is still written.
				if ( 0 ==use.length() ) continue;

				idx = use.indexOf('.');
				editStr = ((idx < 0) ? use : use.substring(0, idx))+extension;
				// The separator goes before every line except the first, so dest has no trailing
				// line break.
				if ( firstEverWrite ) {
					firstEverWrite = false;
				}
				else{
					filesOut.newLine();
				}
				filesOut.write(editStr);
			}
		} finally {
			if ( filesOut != null ) {
				try {
					filesOut.close();
				} catch (IOException e) {
					log.throwing(NISAUtilities.class.getName(), "editFilesList", e);
				}
			}
			if ( filesIn != null ) {
				try {
					filesIn.close();
				} catch (IOException e) {
					log.throwing(NISAUtilities.class.getName(), "editFilesList", e);
				}
			}
		}

		log.info("NISAUtilities.editFilesList() - finish - OK");
		return rc;	
	}



	/**
	 * @param dir 
	 * @return true - deleted OK
	 */
	protected static boolean delDir(File dir){
		// Deletes dir and its whole tree depth first. A plain file passed in is just deleted. It
		// returns true only if dir itself is finally removed.
		log.info("NISAUtilities.delDir Start - for dir = "+dir.getAbsolutePath());	

		if ( dir.isDirectory()){
			log.info("NISAUtilities.delDir - the "+dir.getAbsolutePath() + " is a directory - try to delete its sons");
			File [] files = dir.listFiles();
			for (int i=0; i<files.length;++i)
			{
				if (files[i].isDirectory()){
					log.info("NISAUtilities.delDir - son num "+i+" is a directory "+files[i].getName()+ " call to delDir()");
					// The result of the recursive call is ignored. A subdirectory left non-empty
					// makes the final dir.delete fail, so false still comes back.
					delDir(files[i]);					
				}
				else if (!files[i].delete()) {
					log.warning("NISAUtilities.delDir Fail to delete the file "+files[i].getAbsolutePath());
					return false;
				}
				else log.info("NISAUtilities.delDir - file - "+files[i].getName()+" deleted - Ok");
			}	
		}
		if (dir.delete())
		{
			log.info("NISAUtilities.delDir - Finish to delete directory - "+dir.getAbsolutePath());
			return true;
		}
		log.warning("NISAUtilities.delDir Fail to delete the in put dir "+dir.getAbsolutePath());
		return false;
	}



	/**
	 * This method FTPs a local file to the IBM ftp server using the ftp command.
	 * @return a the NISAResult object the history if it succeed 
	 */  
	public static NISAResult ftpFile2ibm(File srcFile){
		// Sends one regular file through ftp2ibm(File), which moves it to the sent dir on success
		// or back to the send2IBM dir on failure, then prunes the sent dir. The result is
		// ftp2ibm's result, or a failure code.
		if (0 != initialError) return new NISAResult(false,initialError);
		log.info("ftpFile2ibm(srcFile="+srcFile.getAbsolutePath()+") - Start");

		NISAResult ftpRc, output = new NISAResult();

		if (!srcFile.isFile()){
			log.warning( "ftpFile2ibm() - Failed "+ srcFile.getName() +" not a regular file - can not FTP" );
			output.setCode(NISAResult.REASON_FAILURE_INVALID_FILE);
			return output;
		}

		ftpRc = ftp2ibm(srcFile);
		if (!ftpRc.isSuccessful()){
			getLog().warning("ftpFile2ibm(f) - fail in ftp2ibm(..)");
			return ftpRc;
		}

		// ftp2ibm reports success even when the transfer of this file failed, so an empty copied
		// list is what signals the failure here.
		if ( null == ftpRc.getCopiedFiles() || 0 == ftpRc.getCopiedFiles().length){
			getLog().warning("ftpFile2ibm(f) - no file was copied " );
			return new NISAResult(false,NISAResult.REASON_FAILURE_FTP);
		}

		int rc;

		// A pruning failure is only logged, and the transfer result is still returned as it is.
		if ( 0 != (rc = manageSentDir()) ) {
			log.warning( "ftpFile2ibm(f) - fail to manage the sentDir. RC - "+rc );			
		}
		else {
			log.info( "ftpFile2ibm(f) - finish OK" );			
		}

		return ftpRc;

	}

	/**
	 * 
	 * @param srcFile
	 * @param retry - number of additional tries
	 * @return the result of the last try
	 */
	public static NISAResult ftpFile2ibm(File srcFile,int retry){
		// Makes retry+1 attempts at most and stops at the first success. Example: retry=2 allows
		// tries 1, 2 and 3. With retry 0 or below only one try is made, because the post-decrement
		// test fails at once.
		if (0 != initialError) return new NISAResult(false,initialError);
		log.info( "ftpFile2ibm(srcFile="+srcFile.getAbsolutePath()+" retry="+retry+") - start"  );

		int retryCount=1;
		NISAResult ftpRc;
		do{ 
			getLog().info( "ftpFile2ibm() - tryNum="+retryCount  );
			ftpRc = ftpFile2ibm(srcFile);
			++retryCount;
		} while ((!ftpRc.isSuccessful()) && (retry-- > 0) );

		log.info( "ftpFile2ibm(srcFile="+srcFile.getName()+" retry) RC="+Integer.toHexString(ftpRc.getCode())  );
		return ftpRc;
	}


	/**
	 * This method FTPs a all the srcFiles 
	 * @return a NISAResult object the history result string if it succeed 
	 * @param srcDir
	 */
	private static NISAResult ftp2ibm(File srcDir){
		// Transfers srcDir, or each top-level regular file in it when it is a directory, one by
		// one through ftpFile. It moves every file to the sending dir first, then to the sent dir
		// on success or the send2IBM dir on failure. The result is successful whatever the
		// per-file outcomes; copied names are set only when some file succeeded.
		log.info( "NISAUtilities.ftp2ibm - Start, the srcDir = " + srcDir.getAbsolutePath() );
		File ftpCmdFile=null;
		String dest, destLocation;

		dest = getProperty("FTP2IBM_DEST_URL");
		destLocation = getProperty("FTP2IBM_DEST_LOCATION");

		NISAResult result =	new NISAResult();
		LinkedList fileToMoeList = new LinkedList();

		try {
			// One command file serves every file in this call. ftpFile rewrites it each time, and
			// it is deleted at the end.
			ftpCmdFile =getTmpFile();
		} catch (Exception e) {
			log.warning("NISAUtilities.ftp2ibm - Fail - " + e.getMessage());
			result.setCode(1);
			return result;
		}
		//at this step we need to know  the content of the the sentDir. better make sure we have a one.
		String sentDirPath = 
			getSend2IBMDir().getPath()+File.separator + getProperty("FTP2IBM_SENT_DIR_NAME");
		boolean recursiveCall = (sentDirPath ==srcDir.getPath())?true:false;

		File sentDir ;
		// When recursiveCall holds, srcDir itself is taken as the sent dir and getSentDir isn't
		// called.
		if (recursiveCall ) {
			sentDir=srcDir; // the source is the sentDir itself
		}
		else // make sure the sentDir exists
		{ 
			sentDir = getSentDir();
			if (null == sentDir )
			{
				log.warning("ftp2ibm() - fail to get the sentDir= "+sentDir);
				result.setCode(NISAResult.REASON_FTP_SENTDIR_INVALID);
				return result;
			}
			log.info("sent dir = "+sentDir.getAbsolutePath());
		}

		File filesAray[] = null;
		// A plain file is handled as a one-element list, so both overloads share the loop below.
		if (!srcDir.isDirectory())
		{
			filesAray = new File[1];
			filesAray[0]= srcDir;
		}
		else{
			log.info( "Input is a directory, not a file \n" );
			filesAray = srcDir.listFiles();
		}

		for (int i=0; i<filesAray.length;++i)
		{
			// Subdirectories such as the sending and sent dirs are skipped, so only regular files
			// directly in srcDir are sent.
			if (!filesAray[i].isFile()){
				log.warning("NISAUtilities.ftp2ibm() - the file "+ filesAray[i].getName() + " not a regular file - can not FTP" );
				continue;
			}


			File sendingFile = new File(getSendingDir(), filesAray[i].getName());
			// If the move to the sending dir fails, the file is sent from where it already is.
			// renameFile may wait up to about 40 s before it gives up.
			if (renameFile(filesAray[i],sendingFile)) {
				filesAray[i]=sendingFile;
			}

			if (0 ==  ftpFile(filesAray[i], dest, destLocation, ftpCmdFile))
			{	// ftp succided -
				log.info("NISAUtilities.ftp2ibm() - success ftp of "+ filesAray[i] );
				if ( fileToMoeList.add(filesAray[i].getName()) !=  true){
					log.warning("NISAUtilities.ftp2ibm() - Fail to add to the transferred list "+ filesAray[i]);
				}
				else{	// add the file to the Moved list
					log.info("NISAUtilities.ftp2ibm() - add "+filesAray[i].getName() + " to transferred list" );
					// The name goes in the copied list before the move to the sent dir, so a
					// failed move still counts the file as transferred.
					renameFile(filesAray[i],  new File(getSentDir(), filesAray[i].getName() ) );
				}
			}

			else{ // ftp2ibm failed
				log.warning( "NISAUtilities.ftp2ibm() - Fail ftp of "+ filesAray[i] );				
				// A failed file goes back to the send2IBM dir, so a later ftp2ibm() run picks it
				// up again.
				renameFile(filesAray[i],  new File(getSend2IBMDir(), filesAray[i].getName() ));
			}
		}
		if (fileToMoeList.isEmpty()){
			log.warning("NISAUtilities.ftp2ibm() - No files are transferred to the destination " );
		}
		else{
			String fileToMoeStrArr[] = new String[fileToMoeList.size()];
			fileToMoeList.toArray(fileToMoeStrArr); 
			result.setCopiedFiles(fileToMoeStrArr);
		}


		if (ftpCmdFile.delete()) {
			log.info("NISAUtilities.ftp2ibm() - delete the ftpCmdFile "+ftpCmdFile.getAbsolutePath());
		} else	log.warning("NISAUtilities.ftp2ibm() - fail to delete the ftpCmdFile "+ftpCmdFile.getAbsolutePath());

		result.setSuccessful(true);
		log.info("NISAUtilities.ftp2ibm - Finish - OK ");
		return result;
	}

	/**
	 *  get a File in the temp dir, named by the current time in milliseconds
	 * @return the temp file
	 * @throws Exception 
	 */
	public static File getTmpFile() throws Exception{
		// Returns a File in the temp directory named after the current time in milliseconds; the
		// file isn't created. Example: a time of 123456789 gives "<tmp>/123456789". Two calls in
		// the same millisecond return the same name.
		File tmpCmdFile = null;
		String envVar="";
		try {
			envVar = getEnvVariable(getProperty ("REEF_TEMP_DIR_ENV_NAME"));
		} catch (IOException e) {
			throw new Exception("exception: \n"+getExceptionStackTrace(e));
		}
		if (null == envVar){
			throw new Exception("can't find the environment variable "+getProperty("REEF_TEMP_DIR_ENV_NAME"));
		}
		String tmpFileName = Long.toString(Calendar.getInstance().getTimeInMillis());
		tmpCmdFile = new File(envVar+File.separator+tmpFileName);
		return tmpCmdFile;
	}

	/** 
	 * This method FTP all the files from send2IBM dir to the IBM ftp server using the ftp command.
	 * @return a the NISAResult object the history result string if it succeed 
	 */ 

	public static NISAResult ftp2ibm(){
		// Checks that the server is reachable with a command file that has no transfer, then sends
		// the regular files at the top of the send2IBM dir through ftp2ibm(File), then prunes the
		// sent dir.
		if (0 != initialError) return new NISAResult(false,initialError);
		String dest;

		NISAResult output = new NISAResult();
		 dest = getProperty("FTP2IBM_DEST_URL");		 
		 String envVar="";
		 try {
			 envVar = getEnvVariable(getProperty ("REEF_TEMP_DIR_ENV_NAME"));
		 } catch (IOException e) {
			 getLog().warning("getEnvVariable - Fail - exception : \n"+ getExceptionStackTrace(e));
			 output.setCode(1);
			 return output;
		 }
		 if (null == envVar){
			 log.warning("ftp2ibm - Fail - cann't find the environment variable "+getProperty("REEF_TEMP_DIR_ENV_NAME"));
			 output.setCode(NISAResult.REASON_FAILURE_VARIABLE_NOT_FOUND);
			 return output;
		 }
		 // The check's command file is named in the same way as getTmpFile names its files, from
		 // the temp dir variable and the current millisecond.
		 String tmpFileName = Long.toString(Calendar.getInstance().getTimeInMillis());
		 File chkConnectFtpCmdFile = new File(envVar+File.separator+tmpFileName);

		 log.info( "ftp2ibm() - Start: ftp from send2IBM dir " );

		 File send2ibm=getSend2IBMDir();
		 if (null == send2ibm)
		 {
			 log.warning("ftp2ibm() - Fail to get the send2IBMDir");
			 output.setCode(NISAResult.REASON_SEND2IBM_DIR_INVALID);
			 return output;
		 }
		 // A null file makes ftpFile write only open, login, binary and bye. Its output check then
		 // confirms that the connection and login worked.
		 int ftpCode = ftpFile(null, dest, null, chkConnectFtpCmdFile);
		 if (0 != ftpCode) {
			 log.warning("ftp2ibm() - Fail chkConnect to ftp server \n" );
			 // The command file is deleted on both branches, and a delete failure is only logged.
			 if (chkConnectFtpCmdFile.delete()) log.info("ftp2ibm() - delete the ftpCmdFile "
					 +chkConnectFtpCmdFile.getAbsolutePath());
			 else log.warning("ftp2ibm() - fail to delete the ftpCmdFile "+chkConnectFtpCmdFile.getAbsolutePath());

			 output.setCode(NISAResult.REASON_FAILURE_FTP_CONNECTION_REFUSE);
			 return output;
		 }
		 log.info( "ftp2ibm() - Success chkConnect to ftp server \n" );
		 if (chkConnectFtpCmdFile.delete()) log.info("ftp2ibm() - delete the ftpCmdFile "
				 +chkConnectFtpCmdFile.getAbsolutePath());
		 else log.warning("ftp2ibm() - fail to delete the ftpCmdFile "+chkConnectFtpCmdFile.getAbsolutePath());

		 int rc;
		 // ftp2ibm(File) looks at the directory's own files only, so files in its subdirectories
		 // are not sent.
		 NISAResult ftpRc = ftp2ibm(send2ibm);
		 if (!ftpRc.isSuccessful()){
			 getLog().warning("ftp2ibm() - fail" );
			 return ftpRc;
		 }

		 if ( 0 != (rc = manageSentDir()) ) {
			 log.warning( "ftp2ibm() - fail to manage the sentDir. RC - "+rc );			
		 }
		 else {
			 log.info( "ftp2ibm() - finish OK" );			
		 }

		 return ftpRc;
	}

	/*
	 * This function FTPs the file filesToCopy to the dest location.
	 * It writes the ftp commands into ftpCmdFile; a null file only checks the connection.
	 */  
	private static int ftpFile(File filesToCopy, String dest, String destLocation, File ftpCmdFile){
		// Writes the ftp command file, runs the platform script and accepts the transfer only if
		// the exit value is 0, the output has the three confirmation lines and any CRC the server
		// reports matches the local file. It returns 0 or a reason code.
		String cmd = getProperty("FTP2IBM_LINUX_SCRIPT");
		String retPrm;
		String cmd2 = getProperty("FTP2IBM_WINDOWS_SCRIPT");
		PrintWriter ftpCmds = null;
		String localFilePath="";

		if ( ! winOs() && ! linuxOs() ) {
			getLog().warning("NISAUtilities.ftpFile() - Fail - no OS found ");
			return NISAResult.REASON_FAILURE_UNKNOWN_OS;
		}

		//Chech if it a copy connectivity for checkConnection or just a copy files
		if ( filesToCopy == null){
			// retPrm names the run: it goes into the output file name, the Linux script argument
			// and the xcrc line checked in the output.
			retPrm = "chkConnect";
		}else{
			retPrm = filesToCopy.getName();
			localFilePath = filesToCopy.getAbsolutePath();
		}

		// the file that keeps the ftp output
		File stdoutFile = new File(ftpCmdFile.getAbsoluteFile()+retPrm);

		try{
			ftpCmds =  new PrintWriter(new BufferedWriter(new FileWriter(ftpCmdFile)));

			ftpCmds.println("open " + dest);

			if(linuxOs()){
				// Only the Linux command file gets an explicit anonymous login line.
				ftpCmds.println("user anonymous anonymous");
			}
			if(destLocation != null) ftpCmds.println("cd \"" + destLocation + "\"");
			ftpCmds.println( "binary");

			// empty file means just check  the connection

			if( filesToCopy != null){
				ftpCmds.println("mput \""+filesToCopy.getAbsolutePath() + "\"");
				// Asks the server for the CRC of the uploaded file, which is checked against a
				// local CRC32 when the output is parsed.
				ftpCmds.println("quote xcrc "+filesToCopy.getName());
			}
			ftpCmds.println("bye");

		}catch (Exception e) {
			getLog().warning("ftpFile() - Failed, create ftp cmd file, Exception\n"+getExceptionStackTrace(e));
			return NISAResult.REASON_FAILURE_FTP;
		}
		finally{
			// The writer is closed, and so flushed, before the script runs; otherwise the script
			// could read a partly written command file.
			if (null != ftpCmds ) ftpCmds.close();
		}
		getLog().info("ftpFile() - finish create the ftp commands file "+ ftpCmdFile.getAbsolutePath());
		int rc = -1;

		// run the Linux or the Windows ftp script
		try{
			if(linuxOs())
				rc = ourExec(cmd, retPrm, null, stdoutFile.getAbsolutePath());
			else if(winOs()) {
				rc = ourExec(cmd2, "-A -i -v -s:\"" + ftpCmdFile.getAbsolutePath()+"\"", null, stdoutFile.getAbsolutePath());
			}
			else {
				getLog().warning("NISAUtilities.ftpFile() - Fail - no OS found ");
				return NISAResult.REASON_FAILURE_UNKNOWN_OS;
			}
		}catch(Exception e){
			getLog().warning("ftpFile() - Fail to execute FTP cmd. Exception:\n"+getExceptionStackTrace(e));
			// An exception here maps to REASON_FAILURE_FILE_NOT_FOUND. The usual cause is an
			// output file that can't be opened.
			return NISAResult.REASON_FAILURE_FILE_NOT_FOUND;
		}

		// the ftp exit value alone does not show a failure - the output is checked below

		if (0 != rc) {
			getLog().warning("ftpFile() - Fail to execute FTP cmd, file="+retPrm );
			return NISAResult.REASON_FAILURE_FTP;	
		}
		else{
			int confirmCounter =0;
			boolean xcrcReceived = false;

			// parse the ftp output to see that it did not fail
			BufferedReader in = null;
			FileReader in2 = null;	
			try{
				in2 = new FileReader(stdoutFile);
				in	= new BufferedReader(in2);
				// the parsing relies on the general format of the ftp output

				String ftpOutput;
				while ((ftpOutput = in.readLine()) != null) {

					// Matches only a line that is exactly "quote xcrc <name>", which relies on the
					// commands being echoed into the output. The name is used as a regex, so '.'
					// in it matches any character.
					if (ftpOutput.matches("quote xcrc "+retPrm)) xcrcReceived = true;
					// After the xcrc echo, each line starting with "250 " is taken as the CRC
					// reply. Only the second space-separated token is parsed, as hex.
					if (ftpOutput.startsWith("250 ") && xcrcReceived == true ) {

						String[] xcrcTempArr =  ftpOutput.split(" ");
						// Example: "250 1A2B3C4D" gives 0x1A2B3C4D = 439041101, which must equal
						// CRC32.getValue() of the local file.
						long remoteCrc = Long.parseLong(xcrcTempArr[1], 16);
						log.info("dest xcrc = "+xcrcTempArr[1]+" = "+ remoteCrc);

						byte[] buf = new byte[1024];
						int len;

						CRC32 localCrc = new CRC32();

						// localFilePath is the file's path in the sending dir, which still holds
						// the uploaded bytes at this point.
						FileInputStream toCheckStream = new FileInputStream(localFilePath);
						
						while ((len = toCheckStream.read(buf)) > -1) {
							localCrc.update(buf, 0, len);
						}
						toCheckStream.close();
						log.info("local CRC = "+ localCrc.getValue());
						if (localCrc.getValue() != remoteCrc) {
							log.warning("xcrc check failed ");
							log.warning("ftpFile() - Failed to ftp " + retPrm );
							return NISAResult.REASON_FAILURE_FTP;
						}
					}
					// Counts the echoed open line, any line containing "login ok" and the echoed
					// bye line.
					if( ftpOutput.equals("open " + dest) ||
							ftpOutput.matches(".*login ok.*") ||
							ftpOutput.equals("bye")
					) ++confirmCounter;
				}
				// Exactly three are needed. Example: a second "login ok" line gives 4 and fails as
				// surely as a missing bye does.
				if (confirmCounter != 3)
				{	// the open, login ok and bye lines must all be found
					getLog().warning("ftpFile() - FTP fail, incorrect output file format");
					getLog().warning("ftpFile() - Failed to ftp " + retPrm );
					return NISAResult.REASON_FAILURE_FTP;
				}
			}catch (Exception e) {
				log.warning("ftpFile() - Failed to ftp "+ retPrm +" Exceprtion:\n"+getExceptionStackTrace(e));
				return NISAResult.REASON_FAILURE_FTP;
			}finally{
				try{
					if (null != in) in.close();
				} catch (IOException e) {
					log.warning("ftpFile() - failed to close file. Exception:\n "+getExceptionStackTrace(e));
				}	
			}
		}
		getLog().info("ftpFile() - Success to execute the FTP command for file " + retPrm );

		// The output file is deleted only on success; on every failure path it stays for
		// inspection.
		if(  stdoutFile.delete() ) {
			getLog().info("ftpFile() - success to delete " +stdoutFile.getName() );		
		}
		else{
			getLog().warning("NISAUtilities.ftpFile() - fail to delete " +stdoutFile.getName() );	    	   
		}
		return 0;	
	}


	/**
	 * this method run a script which gets the IPs, serail of the konas 
	 */
	public static NISAResult connect2ibm(String product, String model, String serial, InetAddress ip1, InetAddress ip2 ){
		// Runs the connect script on Windows with optional -t, -m, -s, -IP1 and -IP2 arguments. On
		// Linux no script runs and rc=1 makes the result a failure with code 1.
		if (0 != initialError) return new NISAResult(false,initialError);
		String scriptName;

		log.info("connect2ibm Start - type = " + product + " model = " + model + " serial = "+serial + " IP1 = "+ip1+ " IP2 = "+ip2 );
		NISAResult result = new NISAResult();
		scriptName = getProperty ( "CONNECT2IBM_WIN_SCRIPT");

		List cmdList = new ArrayList();
		// The bundle value may hold the script and fixed arguments; it is split on whitespace to
		// start the argv.
		StringTokenizer scriptTokens = new StringTokenizer(scriptName);
		while (scriptTokens.hasMoreTokens()) cmdList.add(scriptTokens.nextToken());
		if (null != product) { cmdList.add("-t"); cmdList.add(product); }
		if (null != model) { cmdList.add("-m"); cmdList.add(model); }
		// Dashes are removed from the serial. Example: "12-345" is passed as "12345".
		if (null != serial) { cmdList.add("-s"); cmdList.add(serial.replaceAll("-","")); }
		if (null != ip1) { cmdList.add("-IP1"); cmdList.add(ip1.getHostAddress()); }
		if (null != ip2) { cmdList.add("-IP2"); cmdList.add(ip2.getHostAddress()); }
		String[] cmdArray = (String[]) cmdList.toArray(new String[cmdList.size()]);

		int rc = 0;
		// run script
		try {
			if (linuxOs()) {
				rc = 1;
			} else if (winOs()) {
				// execCmdArray gets the argv array, so the values aren't split again; scriptName
				// is used only for logging.
				rc = execCmdArray( scriptName, cmdArray, null, null);
			}
		} catch (FileNotFoundException e) {
			log.warning("NISAUtilities.connect2ibm Fail - interupted - script file not founded" + getExceptionStackTrace(e));	
			result.setCode(NISAResult.REASON_FAILURE_FILE_NOT_FOUND);
			return result;
		}

		// validate script rc
		if (0 != rc ){
			log.warning("NISAUtilities.connect2ibm Fail - running the script the exit value = " + rc );
			// A nonzero exit value is kept as the result code as it is, not turned into a reason
			// code.
			result.setCode(rc);
			return result;
		}
		result.setSuccessful(true);    	
		log.info("NISAUtilities.connect2ibm - Finish - OK" );
		return result;
	}


	/**  
	 * @return the File in the Send2Ibm derictory in the saved in the env variable 
	 */
	public static File getSend2IBMDir() {
		// Returns the existing directory named by SEND_2_IBM_DIR_NAME under the home directory, or
		// null. The directory isn't created, and each call runs the environment listing process
		// again.
		log.info( "NISAUtilities.getSend2IBMDir Started" );

		String send2IBMDirName = getProperty("SEND_2_IBM_DIR_NAME");
		String dirEnvName = getProperty("REEF_HOME_DIR_ENV_NAME");
		String dirName = null;
		File dir =  null;
		try{
			dirName = getEnvVariable(dirEnvName); //could raise IOException
			if(null == dirName) {
				log.warning("NISAUtilities.getSend2IBMDir - Fail, can't find the directory name "+dirName+ " in the system variables list");
				return null;
			}
		} catch(IOException e) {
			log.warning("NISAUtilities.getSend2IBMDir - Fail to get the environment variable, the Exception is :\n"+getExceptionStackTrace(e));
			return null;
		}
		String fullPathName = dirName+File.separator+send2IBMDirName;

		// the send2IBM dir is where the files that will be FTP will be kept temporary
		dir = new File(fullPathName);
		if(null == dir || !(dir.isDirectory())){
			log.warning("NISAUtilities.getSend2IBMDir - Fail, the destination directory "+fullPathName+" is invalid");
			return null;	
		}

		log.info("Send2IBMDIR is: " + dir.getAbsolutePath());		
		log.info("NISAUtilities.getSend2IBMDir Finish - OK");
		return dir;
	}

	/**
	 * The sending File is the file that is being prepared to be be sent
	 * @return the sending dir, or null on failure
	 */
	public static File getSendingDir(){
		// Returns the sending subdirectory of the send2IBM dir, creating it on demand. It returns
		// null if the parent can't be found or mkdir fails.
		log.info( "NISAUtilities.getSendingDir Started" );
		String sendingDirName = getProperty ("SENDING_DIR_NAME");

		File sendingDir = getSend2IBMDir();	
		if (null == sendingDir) {
			log.warning("NISAUtility.getSendingDir() - Fail to get the send2IBM dir");
			return null;
		}
		File dirPath = new File(sendingDir, sendingDirName);

		if( dirPath == null || !(dirPath.isDirectory()) ) {
			// generate the sending dir
			log.info( "creating sent dir "+dirPath.getAbsolutePath());
			if (!dirPath.mkdir()) {
				log.warning("Fail to create dir "+dirPath.getAbsolutePath());
				return null;			
			}
		}
		log.info("sendingDir path: "+dirPath.getAbsolutePath() + "\n NISAUtilities.getSendingDir Finish - OK");
		return dirPath;
	}

	/**  
	 * @return the File of 0 server copying dir
	 */
	public static File getCopyFrom0Dir() {
		// Returns the copy-from-0 subdirectory under the send2IBM dir, creating it when missing;
		// null if mkdir fails.
		log.info( "NISAUtilities.getCopyFrom0Dir Started" );

		String copyDirName = getProperty ("COPYING_FROM_0_DIR_NAME");
		File sendingDir = getSend2IBMDir();	
		File dirPath = new File(sendingDir, copyDirName);

		if( dirPath == null || !(dirPath.isDirectory()) ) {
			// generate the copying dir
			log.info( "creating copyingFrom0 dir "+dirPath.getAbsolutePath());
			if (!dirPath.mkdir()) {
				log.warning("Fail to create dir "+dirPath.getAbsolutePath());
				return null;			
			}
		}
		log.info(".getCopyFrom0Dir sendingDir path: "+dirPath.getAbsolutePath());
		log.info("NISAUtilities.getCopyFrom0Dir Finish - OK");
		return dirPath;
	}

	/**  
	 * @return the File of 1 server copying dir
	 */
	public static File getCopyFrom1Dir() {
		// Same as getCopyFrom0Dir but for the COPYING_FROM_1_DIR_NAME key.
		log.info( "NISAUtilities.getCopyFrom1Dir Started" );

		String copyDirName = getProperty ("COPYING_FROM_1_DIR_NAME");
		File sendingDir = getSend2IBMDir();	
		File dirPath = new File(sendingDir, copyDirName);

		if( dirPath == null || !(dirPath.isDirectory()) ) {
			// generate the copying dir
			log.info( "creating copyingFrom1 dir "+dirPath.getAbsolutePath());
			if (!dirPath.mkdir()) {
				log.warning("Fail to create dir "+dirPath.getAbsolutePath());
				return null;			
			}
		}
		log.info(".getCopyFrom1Dir sendingDir path: "+dirPath.getAbsolutePath());
		log.info("NISAUtilities.getCopyFrom0Dir Finish - OK");
		return dirPath;
	}	


	/** 
	 * 
	 * @param src
	 * @param dest
	 * @return 0 on success
	 */
	protected static int copyFile(File src, File dest){
		// Copies src over dest byte for byte and returns 0 or a reason code: OPEN_FILE if either
		// file can't be opened, COPY_FILES on a read or write error, CLOSE_FILE if closing fails.
		log.info("copyFile() - Start - src="+ src+ " dest="+dest.getAbsolutePath() );
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		byte[] buffer = new byte[1024];
		int readLen;

		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dest));
		}catch (FileNotFoundException e) {
			log.warning("copyFile() - Fail open the buffers. the Exeption:\n"+getExceptionStackTrace(e) );  
			// If opening dest fails, the already opened src stream is closed before returning.
			if (null != in) try {
				in.close();
			} catch (IOException ioe) {
				log.throwing(NISAUtilities.class.getName(), "copyFile", ioe);
			}
			return NISAResult.REASON_FAILURE_OPEN_FILE;
		}
		int rc;
		try{
			while ( (readLen = in.read(buffer)) != -1){
				out.write(buffer, 0, readLen);
			}
			rc =  0;

		}catch ( IOException e){
			log.warning("copyFile() - Fail. the Exeption:\n"+getExceptionStackTrace(e) );  
			rc =   NISAResult.REASON_FAILURE_COPY_FILES;

		} finally {
			try{
				if (null != in) in.close();
				if (null != out) out.close();
			}catch (IOException e){
				log.warning("copyFile() - fail to close the file. the Exception is:\n "+getExceptionStackTrace(e));
				// A close failure replaces rc, so even a complete copy reports CLOSE_FILE when
				// dest can't be flushed on close.
				return NISAResult.REASON_FAILURE_CLOSE_FILE;
			}
		}
		return rc;
	}

	/**
	 * checks the preconditions: valid parameters, an ESSNI connection, the konas IPs,
	 * a writable smDir and the copy command (pscp/scp)
	 * 
	 * @param essniService
	 * @param essId
	 * @param smDir
	 * @return a successful result holding the konas IPs
	 */
	protected static NISAResult  preCond (NIServices essniService, NIESSID essId, File smDir){
		// Checks the steps in order: initial error, non-null arguments, a live connection, the two
		// server IPs, that smDir accepts a new subdirectory, and that the copy command can be run.
		// The first failure returns its code; success returns code 0 with the IPs in the result's
		// array.
		if (0 != initialError) return new NISAResult(false,initialError);
		log.info("preCond() - Start. initiallError = 0");
		int rc = 0;

		if (null== essniService || null == essId || null ==smDir  ){
			log.warning("preCond() - Fail. invalid parameters. essniServis = "+essniService+ 
					" essID = "+essId+" smDir = "+smDir );
			return new NISAResult(false,-1099694077);
		}

		if (!essniService.checkConnection())
		{
			log.warning("preCond() - Fail. no Essni connection");
			return new NISAResult (false, NISAResult.REASON_FAILURE_CONNECT_ESS);
		}

		// getting the konas ips
		String[] logicalIPs = getKonasIP(essId, essniService);
		if ( null == logicalIPs ){
			log.warning("preCond() - Fail. Essni get reef ips");
			return new NISAResult(false, NISAResult.REASON_FAILURE_ESSNI_GET_NET_PORTS);
		}

		// This interim result is replaced by the one built at the end, so the IPs end up in
		// setArray, not in the copied files.
		NISAResult result = new NISAResult(true, 0);
		result.setCopiedFiles(logicalIPs);

		// check that smDir is writable
		File tmp = new File(smDir, Long.toString(Calendar.getInstance().getTimeInMillis()));
		if (!tmp.mkdir()) {
			log.warning("preCond() -  Fail, smDir no write permissions");
			return new NISAResult(false, NISAResult.REASON_SEND2IBM_DIR_INVALID);
		}
		tmp.delete();

		// getting the current command for copy (pscp/scp)
		String cmdName =null;
		if (winOs()){
			cmdName = getProperty("COPY_TO_REEF_WIN_CMD");
		}else{
			if (linuxOs())
				cmdName = "which "+ getProperty("COPY_TO_REEF_LNX_CMD");
			else{
				log.warning("preCond() - Fail. unknown OS");
				return new NISAResult(false, NISAResult.REASON_FAILURE_UNKNOWN_OS);
			}	
		}

		try{
			// Only REASON_FAILURE_SYS_EXEC, returned when the process can't be run or waited on,
			// fails this step; other exit values pass.
			if (NISAResult.REASON_FAILURE_SYS_EXEC == ourExec(cmdName, "", null, null) ) {
				log.warning("preCond() - Fail. pscp/scp ");
				rc = NISAResult.REASON_FAILURE_SYS_EXEC;
				return new NISAResult(false, rc);
			}
		} catch (FileNotFoundException e)
		{
			log.warning("preCond() - Fail. Exception:"+getExceptionStackTrace(e));
			rc = 2;
			return new NISAResult(false, rc);
		}

		result = new NISAResult(true, rc);
		result.setArray(logicalIPs);
		log.info("preCond() - Finish OK");
		return result;
	}

	/**
	 * writes the regular files of concattedFiles one after the other into concattedFile
	 * @param concattedFile
	 * @param concattedFiles
	 * @throws IOException 
	 */
	protected static void concatFiles(File concattedFile, File[] concattedFiles) throws IOException{
		// Writes the regular files of concattedFiles one after another into concattedFile,
		// truncating it first. Entries that aren't regular files are skipped with a warning, and
		// any I/O error is logged and rethrown.
		log.info("concatFiles() - Start. destFile = "+ concattedFile);
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		byte[] buffer = new byte[1024];
		int readLen;
		try {
			out = new BufferedOutputStream(new FileOutputStream(concattedFile));
			
			for( int lilCount=0; lilCount<concattedFiles.length; ) {
				
				if (!concattedFiles[lilCount].isFile()) {
					log.warning("concatFiles() - "+ concattedFiles[lilCount] + " not regular file");
				}
				else {
					in = new BufferedInputStream(new FileInputStream(concattedFiles[lilCount]));					
					while ( (readLen = in.read(buffer)) != -1){
						out.write(buffer, 0, readLen);
					}
					// Each input is closed before the next is opened, so at most one input stream
					// is open at a time.
					in.close();		
					log.info("concatFiles() - "+ concattedFiles[lilCount] + " coppied");
				}
				++lilCount;
			}			
		}catch (IOException e) {
			log.warning("concatFiles() - fail. \n the Exception is: "+getExceptionStackTrace(e));	    			
			throw e;
		} finally {					
			if (null != out) out.close();
			if (null != in) in.close();
		}
	}

	/**
	 * keeps only the newest PEP, state save and SMC files in the sentDir
	 * @return 0 on success
	 */
	protected static int manageSentDir() {
		// Keeps only the newest MAX_KEEP_PEP_FILES, MAX_KEEP_SS_FILES and MAX_KEEP_SMC_FILES files
		// of each kind in the sent dir and deletes older ones. It returns 0 even when a delete
		// fails, or a reason code when the sent dir isn't available.
		log.info("manageSentDir() - Start");

		int maxPep = getIntProperty("MAX_KEEP_PEP_FILES");
		int maxSs  = getIntProperty("MAX_KEEP_SS_FILES");
		int maxSmc = getIntProperty("MAX_KEEP_SMC_FILES");

		// set the filters
		FilenameFilter pepFltr = new FilenameFilter(){
			public boolean accept(File path, String fileName) {
				String suff = getProperty("PE_PACKAGE_FILTER");
				// The '.' in ".*." is a regex wildcard, so any one character before the suffix
				// matches, and the suffix itself is read as a regex. Example: suffix "zip" accepts
				// "a.zip" and also "azip".
				return fileName.matches(".*."+suff);
			}
		};
		FilenameFilter ssFltr = new FilenameFilter(){
			public boolean accept(File path, String fileName) {
				String ss    = getProperty("STATESAVE_FILES_FILTER");
				String ah_ss = getProperty("AH_SS_FILES_FILTER");
				String cpss  = getProperty("CPSS_SS_FILES_FILTER");
				// A name containing any of the three state save patterns counts. A file can also
				// match another group's filter and be counted there too.
				return ( (fileName.matches(".*"+ss+".*")) || (fileName.matches(".*"+ah_ss+".*")) || (fileName.matches(".*"+cpss+".*")) );
			}
		};
		FilenameFilter smcFltr = new FilenameFilter(){
			public boolean accept(File path, String fileName) {
				String suff = getProperty("SMC_PACKAGE_SUFFIX");
				return fileName.matches(".*."+suff);
			}
		};
		//end of filters

		//set modify-order comperator
		Comparator modifyOrder = new Comparator(){
			// Newest first by modification time. Arrays.sort on objects is stable, so files with
			// equal times keep their listing order.
			public int compare(Object f1, Object f2) {
				if (((File)f1).lastModified() > ((File)f2).lastModified()) return -1;
				else if (((File)f1).lastModified() < ((File)f2).lastModified()) return 1;
				else return 0;
			}
		};//end of comperator

		File sentDir = getSentDir();

		if ( null == sentDir ) {
			log.warning ("manageSentDir() - Fail: "+sentDir+ " invalid dir");
			return NISAResult.REASON_FTP_SENTDIR_INVALID;
		}
		log.info ("manageSentDir() - got sentDir = "+sentDir.getAbsolutePath());
		File[] pepFilteredArr = sentDir.listFiles(pepFltr);
		File[] ssFilteredArr  = sentDir.listFiles(ssFltr);
		File[] smcFilteredArr = sentDir.listFiles(smcFltr);

		log.info ("manageSentDir() - before manage sentDir: \nPEP="+pepFilteredArr.length+" SS="+ssFilteredArr.length+" SMC="+smcFilteredArr.length);
		//start manageing the dir
		Arrays.sort(pepFilteredArr, modifyOrder);
		for(int lilCount = (maxPep<pepFilteredArr.length)?maxPep:pepFilteredArr.length; 
		lilCount < pepFilteredArr.length;  ) {
			if ( !pepFilteredArr[lilCount].delete() ) {
				log.warning("manageSentDir() - fail to delete " + pepFilteredArr[lilCount]);
			}
			else {
				log.info("manageSentDir() - delete " + pepFilteredArr[lilCount]);
			}
			++lilCount;
		}

		Arrays.sort(ssFilteredArr, modifyOrder);
		for(int lilCount = (maxSs<ssFilteredArr.length)?maxSs:ssFilteredArr.length;
		lilCount < ssFilteredArr.length; ) {
			if ( !ssFilteredArr[lilCount].delete() ){
				log.warning("manageSentDir() - fail to delete " + ssFilteredArr[lilCount]);				
			}
			else {
				log.info("manageSentDir() - delete " + ssFilteredArr[lilCount]);
			}
			++lilCount;
		}

		Arrays.sort(smcFilteredArr, modifyOrder);
		for(int lilCount = (maxSmc<smcFilteredArr.length)?maxSmc:smcFilteredArr.length;
		lilCount < smcFilteredArr.length; ) {
			if ( !smcFilteredArr[lilCount].delete() ){
				log.warning("manageSentDir() - fail to delete " + smcFilteredArr[lilCount]);
			}
			else {
				log.info("manageSentDir() - delete " + smcFilteredArr[lilCount]);
			}
			++lilCount;
		}

		log.info ("manageSentDir() - Finish OK .sentDir containes:\nPEP "+ sentDir.listFiles(pepFltr).length+"\nSS "
				+ sentDir.listFiles(ssFltr).length+"\nSMC "+ sentDir.listFiles(smcFltr).length );
		return 0;
	}

	/**
	 * 
	 * @param array
	 * @return the list as a String array, or null for a null list
	 */
	protected static String[] arrayList2Arry(ArrayList array){
		// Copies the list's elements into a String array in iteration order. A non-String element
		// throws ClassCastException.
		if (null == array){
			log.warning("arrayList2Arry() - Fail arrayList = null");
			return null;	    	
		}
		int size = array.size();
		log.info("arrayList2Arry() - start size="+size);
		String ret[] = new String[size];
		Iterator iter = array.iterator();
		int count =0;
		while ( iter.hasNext()){
			ret[count] = (String)iter.next();
			++count;
		}
		log.info("arrayList2Arry() - Finish OK");
		return ret;
	}

	/**
	 * 
	 * @param destDir
	 * @param zipName
	 * @param files
	 * @return pointr to the file
	 */
	protected static File zipFiles(File destDir, String  zipName, File[] files){

		// Writes the given files into one flat zip in destDir, each entry named by its file name
		// only. Null or failing files are skipped, and null is returned only when the zip can't be
		// opened or closed.
		log.info("zipFiles() - Start. destDir-"+destDir+" zipName-"+zipName);
		byte[] buffer = new byte[1024];
		File zipped = new File(destDir, zipName);

		FileOutputStream zip = null;
		try {
			zip = new FileOutputStream(zipped);
		} catch (FileNotFoundException e) {
			log.warning("zipDir() - Fail to open FileOutputStream "+zipped+"the Exception is:\n"+getExceptionStackTrace(e)); 
			return null;
		}

		DataInputStream dataIn ;
		int len;
		ZipOutputStream zipStream = new ZipOutputStream(new BufferedOutputStream(zip));

		for(int lilCount = 0; lilCount<files.length; ++lilCount) {
			if (null == files[lilCount]) {
				log.warning("zipFiles() - null file2zip "+files[lilCount]);
				continue;
			}
			dataIn =null;
			try {
				dataIn = new DataInputStream(new FileInputStream(files[lilCount]));
				// Two inputs with the same name make putNextEntry throw a duplicate-entry
				// ZipException, so the second file is skipped.
				zipStream.putNextEntry(new ZipEntry(files[lilCount].getName()));
				while ((len = dataIn.read(buffer)) != -1) {
					zipStream.write(buffer, 0, len);
				}
			} catch (Exception e) {
				log.warning("zipDir() - Fail to zip "+files[lilCount]+" the Exception is:\n"+getExceptionStackTrace(e));
				// A failure after putNextEntry leaves that entry in the zip with whatever bytes
				// were written before the error.
				continue;
			}finally {
				if (null != dataIn) try {
					dataIn.close();
				} catch (IOException e) {
					log.warning("zipDir() - Fail to close file-"+files[lilCount]+" the Exception is:\n"+getExceptionStackTrace(e));
					continue;
				}
			}
			log.info("zipDir() - zipped "+files[lilCount]);	
		}


		if (null != zipStream) try {
			// Closing writes the zip's central directory. If it fails the archive isn't usable, so
			// null is returned.
			zipStream.close();
		} catch (IOException e) {
			log.warning("zipDir() - Fail to close zipFile-"+zipped+" the Exception is:\n"+getExceptionStackTrace(e));
			return null;
		}

		log.info("zipDir() - Finish. the zipfile-"+ zipped.getName());
		return zipped;
	}


	protected static int getInitialError(){
		return initialError;
	}
	/**
	 * Setting a nonzero value makes the gated entry points fail at once with that code, and 0 lets
	 * them run again.
	 */
	protected static void setInitialError(int err){
		initialError =err;
	}



	/** transfer a file from remote server to local host
	 * @param remoteServer - the remote ip
	 * @param user - user name
	 * @param copyOptions - the copy command options (the password on Windows)
	 * @param localBundle - the local destination file
	 * @param remoteFrom - the remote source file
	 * @return 0 on success
	 */
	protected static int scpFile(String remoteServer, String user, String copyOptions, String localBundle, String remoteFrom){

		// Copies remoteFrom from user@remoteServer to localBundle with the platform copy command
		// from the bundle. Every argument must be non-null, and any nonzero exit value becomes
		// REASON_FAILURE_SYS_EXEC.
		getLog().info("scpFile() - start ip="+remoteServer+" un="+user+" destFile="+localBundle+" sourceFile="+remoteFrom);

		if (null== remoteServer || null ==user || null ==copyOptions || null ==localBundle || null ==remoteFrom  ){
			getLog().warning("scpFile() - failed, at least one paramete null");
			return NISAResult.REASON_FAILURE_VARIABLE_NOT_FOUND;
		}    
		String parms;
		String command;
		// copyOptions goes in front of the user@host:path source. Example on Linux: options "-q",
		// user "u", host "h", path "/r/f" and local "/l/f" give "-q u@h:/r/f /l/f".
		String src = copyOptions+ " "+user+"@"+remoteServer+":"+remoteFrom;
		if (winOs()){
			command = getProperty("COPY_TO_REEF_WIN_CMD");
			// On Windows "-pw" comes right before copyOptions, so there copyOptions is the
			// password. The quotes around localBundle reach ourExec's whitespace tokenizer
			// unchanged.
			parms = "-pw "+src+" "+"\""+localBundle+"\"";
		}
		else{
			if (linuxOs()){
				command = getProperty("COPY_TO_REEF_LNX_CMD");
				parms = src+" "+localBundle;
			}
			else{
				getLog().warning("scpFile() - failes unknown OS");
				return NISAResult.REASON_FAILURE_UNKNOWN_OS;
			}    		
		}

		// This bundle value is written to the command's stdin, answering a prompt the copy tool
		// may print.
		String scpResponse = getProperty("SCP_RESPONSE");

		int cmdRc = 0; 
		try{
			// copyOptions is replaced by **** in the logged parameters, so a password passed there
			// doesn't reach the log.
			getLog().info("scpFile() - parms="+parms.replace(copyOptions, "****"));
			cmdRc = ourExec(command,parms, scpResponse, null );
		} catch (FileNotFoundException e){
			getLog().warning("scpFile() - failed - exception: "+getExceptionStackTrace(e));
			cmdRc=NISAResult.REASON_FAILURE_SYS_EXEC;
		}
		if (0 != cmdRc) {
			getLog().warning("scpFile() - failed script rc="+ cmdRc);
			return NISAResult.REASON_FAILURE_SYS_EXEC;
		}
		getLog().info("scpFile() - finish success");
		return cmdRc;
	}// end of scpFile

	/**
	 * calculating md5 of a file
	 * @param file - input file 
	 * @return the md5 sum of that file
	 */
	protected static String  md5sum(File file) throws Exception{

		// Returns the 32-char lowercase hex MD5 of the file, or null when it doesn't exist. Open
		// and read errors propagate to the caller.
		if (! file.exists() ){
			getLog().warning("md5sum() - file not found "+file.getAbsolutePath());
			return null;
		}

		getLog().info("md5sum() - start for file "+file.getAbsolutePath());
		// now calculate the md5 of the file
		InputStream	fileStream;

		fileStream = new FileInputStream(file);

		MessageDigest md5Gen = MessageDigest.getInstance("MD5");
		byte[] buffer = new byte[1024];
		int nBytes =0;
		// Reads in 1024-byte chunks and digests exactly nBytes each time, so a short last chunk is
		// counted correctly.
		while ((nBytes=fileStream.read(buffer, 0, buffer.length) ) != -1) {
			md5Gen.update(buffer, 0, nBytes);
		}

		fileStream.close();
		byte [] temp = md5Gen.digest();

		String md5 = byte2HexStr( temp);
		getLog().info("md5sum() - md5= "+md5);
		return md5;
	}

	private static String byte2HexStr(byte[] dec){
		// Accepts only 16 bytes, the length of an MD5 digest; any other length gives null.
		if ( 16 != dec.length ) {
			getLog().warning("toHexStr() - incorect input");	
			return null;
		}
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char  ret[] = new char[32];
		for (int i=0; i<16; ++i){
			// Masking first avoids sign extension of negative bytes. Example: byte 0xA7 (-89)
			// gives high nibble 10 ('a') and low nibble 7, so "a7".
			int temp =( dec[i] & 0xf0) >> 4;
			int temp1 =( dec[i] & 0xf);
			ret[i*2]	 = hexDigits[temp];
			ret[i*2+1] = hexDigits[temp1];
		}
		return new String(ret);
	}

	/**
	 * 
	 * @param ipId - the id to check
	 * @param addr - the address of the box whose serial is compared
	 * @return true - if matchs. else -false
	 */
	protected static  boolean isMatchIpId(NIESSID ipId, InetAddress addr){

		// True only when ipId's text ends with the serial that NISAMonitor returns for addr. That
		// serial is used as a regex behind ".*", so the test is a suffix match.
		String boxStag = (new NISAMonitor()).getSerialNum(addr);
		if (null == boxStag || null == ipId || !ipId.toString().matches(".*"+boxStag)){
			getLog().warning("isMatchIpId() - unMatch boxSerial="+boxStag+" cmdSerial="+ipId);
			return false;
		}
		return true;
	}

	/**
	 * renames srcFile to destFile, retrying up to 10 times with a wait between tries
	 * @param srcFile
	 * @param destFile
	 * @return true if renamed
	 */
	protected static boolean renameFile(File srcFile, File destFile)
	{
		// Tries renameTo up to 10 times with a 4 s sleep after each failed try, the tenth
		// included, so a rename that keeps failing takes about 40 s. An exception,
		// InterruptedException included, gives false at once.
		log.info("renameFile(): Start, src="+srcFile+" target="+destFile);
		for (int i = 0;i<10;++i){ // after 10 tries we surrender

			try{
				// renameTo behaves differently across platforms and may fail when the target
				// exists or lies on another file system; the retries cover failures that pass over
				// time.
				if(  srcFile.renameTo(destFile) ){
					log.info("renameFile(): Finish, success, try #"+i);
					return true;
				}
				log.warning("renameFile(): try #"+i+" failed ");
				Thread.sleep(1000*4); //if not we wait
			}catch (Exception e)
			{
				log.warning("renameFile(): Finish, failed, Exception:\n"+getExceptionStackTrace(e));
				return false;
			}
		}

		log.info("renameFile(): Finish, failed");
		return false;
	}
	
	/**
	 * Builds a result that is successful exactly when initialError is 0 and carries that code.
	 */
	public static NISAResult checkInitialError() {
		return new NISAResult( 0 == initialError, initialError);
	}
}
