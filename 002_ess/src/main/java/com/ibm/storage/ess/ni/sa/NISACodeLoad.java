package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.results.NICodeLoadResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NICodeLoadConcurrent;
import com.ibm.storage.ess.ni.option.NICodeLoadNonConcurrent;
import com.ibm.storage.ess.ni.option.NICodeLoadOption;
import com.ibm.storage.ess.ni.option.NIKonaOption;
import com.ibm.storage.ess.ni.services.NICodeLoadService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Provide the ability to manage Code Load of a bundle via an ESSNI
 */
public class NISACodeLoad {

	// Final
	public final static int NISA_CCL = 0;
	public final static int NISA_NCCL = 1;
	public final static int NISA_ForceNCCL = 2;
	public final static int NISA_CLSTAT = 3;

	// Private
	private NIServices services;
	private NISAReefCodeBundleDescriptor codePackage = null;
	private JarFile codePackageFile = null;
	private final String bundleClassName = 
			NISAUtilities.getProperty("REEF_BUNDLE_DESCRIPTOR");
	private final String bundleTarName = 
			NISAUtilities.getProperty("BUNDLE_TAR_NAME");
	private final String reefDesDir = 
			NISAUtilities.getProperty("REEF_DEST_DIR");
	private final long copyTimeOut = 
			Long.valueOf(NISAUtilities.getProperty("COPY_CODE_TIMEOUT"));
	private final String reefTempDirEnvName =
			NISAUtilities.getProperty("REEF_TEMP_DIR_ENV_NAME");

	// prefixes on reef of the tar files for ccl & ncll
	private final String cclPrefix =
			NISAUtilities.getProperty("CCL_PREFIX");
	private final String ncclPrefix =
			NISAUtilities.getProperty("NCCL_PREFIX");
	private final String headerNotfound = "header_not_found";

	private int clProgress = 0;
	private int clPercent = 0;
	private String clStatLine = null;
	private Properties bundleProp = null;
	private Properties loadedProp = null;
	private String bundleTarMd5Sum = null;
	private NISAMonitor monitor = new NISAMonitor();	

	/**
	 * constructor 
	 * @param services
	 */
	public NISACodeLoad(NIServices services) {
		this.services = services;
	}

	protected NISACodeLoad() {
		// currently do nothing
	}

	/**
	 * method to set the code package.
	 * extracts the bundle descriptor class and the bundle properties
	 * from the package into the temp directory.
	 * @param codePackageFile - the code package file.
	 * @return NISAResult
	 */

	public NISAResult setCodePackage(JarFile codePackageFile){

		if (0 != NISAUtilities.getInitialError()){

			return new NISAResult(false, NISAUtilities.getInitialError());
		}
		// Log the initial data
		NISAUtilities.getLog().info("NISACodeLoad.setCodePackage() start "
				+ " - the input jarfile is " 
				+(null == codePackageFile ? null : codePackageFile.getName()) + "\n");
		// create the result instance
		NISAResult result = new NISAResult();
		
		if (null == codePackageFile){
			NISAUtilities.getLog().warning
			("NISACodeLoad.setCodePackage() finish "
					+ " - the input jar file is " + codePackageFile);
			result.setCode(NISAResult.REASON_FAILURE_INVALID_BUNDLE);
			return result;
		}
		// save the jarFile
		this.codePackageFile = codePackageFile;
		// check if the bundleClassName class is on the bundle
		JarEntry jarEntry = this.codePackageFile.getJarEntry(bundleClassName + ".class");
		if (null == jarEntry ){
			NISAUtilities.getLog().warning
			("NISACodeLoad.setCodePackage() - Fail to find the class "
					+ bundleClassName + " in the bundle");
			result.setCode(NISAResult.REASON_FAILURE_INVALID_BUNDLE);
			return result;
		}
		// the jarEntry is found in the jar file
		NISAUtilities.getLog().info
		("NISACodeLoad.setCodePackage() - Success get "
				+ "the jarEntry "+ jarEntry.getName());
		// Extract the jarentry to the temp directory.
		// the directory is taken from the variable named in REEF_TEMP_DIR_ENV_NAME
		String envVariable;
		try {
			envVariable = NISAUtilities.getEnvVariable(reefTempDirEnvName);
		} catch (Exception e) {
			NISAUtilities.getLog().warning
			("NISACodeLoad.setCodePackage() - Fail "
					+ "The Exception is: \n"
					+ NISAUtilities.getExceptionStackTrace(e)
					);
			result.setCode(NISAResult.REASON_FAILURE_VARIABLE_NOT_FOUND);
			return result;
		}
		if (!NISAUtilities.isValidDir(envVariable)){
			NISAUtilities.getLog().warning
			("NISACodeLoad.setCodePackage() finish "
					+ "- Fail - " + envVariable 
					+ " not valid directory");
			result.setCode(NISAResult.REASON_FAILURE_INVALID_FILE);
			return result;
		}
		// extract
		if (!NISAUtilities.extractJarEntry(
				jarEntry, this.codePackageFile, 
				envVariable+File.separator+jarEntry.getName())){
			NISAUtilities.getLog().warning("NISACodeLoad.setCodePackage()"
					+ " - Fail Extract  "+ jarEntry.getName());
			result.setCode(NISAResult.REASON_FAILURE_EXTRACT);
			return result;
		}
		NISAUtilities.getLog().info("NISACodeLoad.setCodePackage() - Finish extractJarEntry() OK");
		// load the bundle descriptor class from the package
		try {
			codePackage = (NISAReefCodeBundleDescriptor) new URLClassLoader(
					new URL[] {new File(codePackageFile.getName()).toURI().toURL()},
					NISACodeLoad.class.getClassLoader())
					.loadClass(bundleClassName.replace('/', '.')).newInstance();
		} catch (Exception e) {
			NISAUtilities.getLog().warning
			("NISACodeLoad.setCodePackage() - Fail to load the class "
					+ bundleClassName + "\n the Exception is: \n"
					+ NISAUtilities.getExceptionStackTrace(e));
			result.setCode(NISAResult.REASON_FAILURE_INVALID_BUNDLE);
			return result;
		}
		// for the bundle properties
		String bundlePropEntryName = NISAUtilities.getProperty("BUNDLE_PROPERTIES_NAME");
		jarEntry = codePackageFile.getJarEntry(bundlePropEntryName);
		if (null != jarEntry) {
			String bundlePropName = envVariable + File.separator +
					bundlePropEntryName;
			if (NISAUtilities.extractJarEntry(
					jarEntry, 
					this.codePackageFile,
					bundlePropName)) {
				bundleProp = new Properties();
				InputStream input = null;
				try {
					input = new FileInputStream(new File(bundlePropName));
					bundleProp.load(input);				
				} catch (Exception e) {
					NISAUtilities.getLog().warning("setCodePackage() - Failed to load " 
							+ bundlePropEntryName);
					bundleProp = null;
				}finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							NISAUtilities.getLog().throwing(NISACodeLoad.class.getName(), 
							"setCodePackage", e);
						}
					}
				}
			} else {
				NISAUtilities.getLog().warning("setCodePackage() - fail to extract " 
						+ bundlePropEntryName);
			}
		} else {
			NISAUtilities.getLog().warning("setCodePackage() - can't find " 
					+ bundlePropEntryName);
		}
		
		NISAUtilities.getLog().info("NISACodeLoad.setCodePackage() finish "
				+ " - OK ");
		result.setSuccessful(true);
		return result;
	}
	/**
	 * return the code package that set for this instance
	 * @return NISAReefCodeBundleDescriptor
	 */
	public NISAReefCodeBundleDescriptor getCodePackage() {
		return codePackage;
	}
	/**
	 * @return the codePackageFile
	 */
	public JarFile getCodePackageFile() {
		return codePackageFile;
	}

	/**
	 * returns the version of the bundle that this instance is currently using
	 * 
	 * @return - NISAResult - an object with reason field and version field.
	 *          if the reason is 0 then the version is the one
	 *          on the NISAReefCodeBundleDescriptor that is set. 
	 * if the reason does not equal 0 it indicates that the code package 
	 * is not set or its version is invalid.
	 */
	public NISAResult getBundleVersion() {
		if (0 != NISAUtilities.getInitialError()){

			return new NISAResult(false, NISAUtilities.getInitialError());
		}
		NISAUtilities.getLog().info("NISACodeLoad.getPackageVersion() - start");
		NISAResult result = new NISAResult();
		
		if (null == codePackage){
			NISAUtilities.getLog().warning
			("NISACodeLoad.getPackageVersion() finish "
					+ " - the codePackage class is null");
			result.setCode(NISAResult.REASON_FAILURE_NULL_CLASS);
			return result;
		}
		
		result.setBundleVersion(codePackage.getVersion());
		if (null == result.getBundleVersion()){
			NISAUtilities.getLog().warning
			("NISACodeLoad.getPackageVersion() finish "
					+ " - the version on the package is invalid");
			result.setCode(NISAResult.REASON_FAILURE_INVALID_BUNDLE);
			return result;
			}
		
		NISAUtilities.getLog().info
		("NISACodeLoad.getPackageVersion() sfinish "
				+ " - OK");
		result.setSuccessful(true);
		return result;
	}
	/**
	 * checks if a specified code package is compatible with the existing working
	 * conditions on the storage system.
	 * currently the check is skipped and success is returned.
	 * 
	 * @param essId - CEC Id
	 * @param type - NCCL of CCL 
	 * 
	 * @return - NISAResult - an object that provides the necessary information of
	 *         the compatibility state.
	 */
	public NISAResult isCompatible(NIESSID essId, int type) {
		if (0 != NISAUtilities.getInitialError()){

			return new NISAResult(false, NISAUtilities.getInitialError());
		}
		NISAResult result = new NISAResult();
		NISAUtilities.getLog().info("NISACodeLoad.isCompatible() start");

		NISAUtilities.getLog().info
		("NISACodeLoad.isCompatible()" + " - Finish - Skip the compatibility check and return Success ");
		NISAUtilities.getLog().info
		("NISACodeLoad.isCompatible() - OK");
		result.setSuccessful(true);
		return result;
	}

	/**
	 * copies content of code bundle to reef so that in the future we will be able
	 * to activate it by a call to activate method
	 * 
	 * @param essId - the essId to perform the copy code
	 * @param type - type of code load to perform.
	 *           expected one of NISA_CCL or NISA_NCCL or NISA_ForceNCC
	 * @return - NISAResult - an object that provides the necessary information of
	 *             copyCode result
	 * note : the compatibility check is done at the start of the copy code.
	 * the bundle tar file is sent to both konas of the reef.
	 */
	public NISAResult copyCode(NIESSID essId, int type) {
		if (0 != NISAUtilities.getInitialError()){

			return new NISAResult(false, NISAUtilities.getInitialError());
		}
		NISAUtilities.getLog().info("NISACodeLoad.copyCode() - start \n");
		
		NISAResult result = new NISAResult();
		
		String[] pswd = new String[2];

		if (null == services.getCodeLoadService()){
			result.setCode(NISAResult.REASON_FAILURE_CONNECT_ESS);
			NISAUtilities.getLog().warning
			("finish copyCode() - Fail - codeLoadService = null");
			return result;
		}
		
		result = isCompatible(essId,type);
		if (!result.isSuccessful()) {
			NISAUtilities.getLog().warning
			("NISACodeLoad.copyCode() - Failed - the "
					+ "package is incompatible to Reef");
			return result;
		}
		result = new NISAResult();
		
		String[] konasIP = NISAUtilities.getKonasIP(essId, services);
		if (null == konasIP ) {
			// IP not found.
			NISAUtilities.getLog().warning
			("NISACopyCode.copyCode() Fail to get konasIP in method"
					+ " NISAUtilities.getKonasIP(): in ESSNI command getNetworkPorts ");
			result.setCode(NISAResult.REASON_FAILURE_ESSNI_GET_NET_PORTS);
			return result;
			}

		try {
			new NISAMonitor().pDate(InetAddress.getByName(konasIP[0]));
		} catch (UnknownHostException e) {
			NISAUtilities.getLog().warning("copyCode() - can't get the reef date."+
					"\n the Exception is: \n"
					+ NISAUtilities.getExceptionStackTrace(e));

		}
		
		// check that copy is allowed and no other copy is running on reef.
		int clIniOk = isCopyAllowed(konasIP,type);
		switch(clIniOk){
		case -3:{ // cl is still running
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - fail "
					+ "Not allowed to copy - cl in progress. isCopyAllowed() RC = "
					+ clIniOk);
			result.setCode(NISAResult.REASON_CODECOPY_NOTALLOWED_CL_INPROGRESS);
			return result;
		}
		case -2:{ // copy is in progress
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - fail "
					+ "Not allowed to copy - copy in progress. isCopyAllowed() RC = "
					+ clIniOk+ "\n");
			result.setCode(NISAResult.REASON_CODECOPY_NOTALLOWED_COPY_INPROGRESS);
			return result;
		}
		case -1:{ // ip of reef miss
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - fail "
					+ "isCopyAllowed() miss IP of reef. RC = "
					+ clIniOk + "\n");
			result.setCode(NISAResult.REASON_FAILURE_ESSNI_GET_NET_PORTS);
			return result;
		}
		case 0:{ // copy allowed
			NISAUtilities.getLog().info("NISACodeLoad.copyCode() "+
					"- got the copy permission \n");
			break;
		}
		case 1:{ // header not found - act like means no cl & no copy 
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() "+
					"-  header not found - act like allowed copy \n");
			break;
		}
		default:{ // unknowen error
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - fail "
					+ "to run isCopyAllowed() unknowen error. RC = "
					+ clIniOk);
			result.setCode(1);
			return result;
		}
		}// switch for cl init
		
		// extract the bundle tar file from the jar file. 
		// the destination for the extraction will be the REEF_TEMP_DIR_ENV_NAME
		// we make sure that the dir is valid dir using NISAUtilities.isValidDir
		String envVariable;
		try {
			envVariable = NISAUtilities.getEnvVariable(reefTempDirEnvName);
		} catch (Exception e) {
			NISAUtilities.getLog().warning
			("NISACodeLoad.copyCode() - Fail "
					+ "The Exception is: \n"
					+ NISAUtilities.getExceptionStackTrace(e)
					);
			result.setCode(NISAResult.REASON_FAILURE_VARIABLE_NOT_FOUND);
			return result;
		}
		if (!NISAUtilities.isValidDir(envVariable)){
			NISAUtilities.getLog().warning
			("NISACodeLoad.copyCode() finish "
					+ " - " + envVariable 
					+ "not valid directory");
			result.setCode(NISAResult.REASON_FAILURE_INVALID_FILE);
			return result;
		}
		
		String ourBundleTar = // the tar bundle on our machine
				envVariable + File.separator +
				Long.toString(Calendar.getInstance().getTimeInMillis())+
				bundleTarName;
		File bundleTarFile = // the tar bundle manipulated on local machine 
				NISAUtilities.getBundleTar(this.codePackageFile, bundleTarName, ourBundleTar);
		if (null == bundleTarFile){
			NISAUtilities.getLog().warning
			("NISACodeLoad.copyCode() - "
					+ "Failed - the tar file = "
					+ bundleTarName 
					+ "not found");
			 result.setCode(NISAResult.REASON_FAILURE_FILE_NOT_FOUND);
			 return result;
		}
		bundleTarMd5Sum = NISAUtilities.md5JarEntry;
		
		pswd[0] = NISAUtilities.getPassword(essId, services, 0);//0
		pswd[1] = NISAUtilities.getPassword(essId, services, 1);//1
		if (null == pswd[0] 
				|| null ==pswd[1]	){
			NISAUtilities.getLog().warning
			("NISACodeLoad.copyCode() finish "
					+ " - Failed in NISAUtilities.getPassword() "
					+ "pswd 0 = "+ (pswd[0] == null ? "null " : "OK ")
					+ " pswd 1 = "+ (pswd[1] == null ? "null " : "OK "));
			result.setCode(NISAResult.REASON_FAILURE_ESSNI_GET_PASSWORD);
			bundleTarFile.delete();
			return result;
			}

		NISAUtilities.getLog().info
		("NISACodeLoad.copyCode() - finish"
				+ " to get the password - OK");
		
		/*clear old bundle*/
		clearOldBundles(ourBundleTar, pswd, essId, konasIP);
		
		/*check free space*/
		boolean fspace_ok = true;
		long tarbundlefs = bundleTarFile.length()/1024;
		long fs[] = { 0, 0 };
		NISAUtilities.getLog().info("copyCode(): tar bundle size = " + tarbundlefs);
		for (int i = 0; i < fs.length; i++) {
			try {
				InetAddress ip = InetAddress.getByName(konasIP[i]);
				fs[i] = monitor.dfPersist(ip);
				if (fs[i] > 0 && tarbundlefs > fs[i]) {
					NISAUtilities.getLog().warning("copyCode(): no free space. IP="
							+ konasIP[i] + " free_space=" + fs[i]);
					fspace_ok = false;
				}
			} catch (UnknownHostException e) {
				NISAUtilities.getLog().warning("copyCode(): can't check free space." +
						" Exception:\n" + NISAUtilities.getExceptionStackTrace(e));
			}
		}
		if (!fspace_ok) {
			NISAUtilities.getLog().warning("copyCode(): no free space for bundle." +
					" RC=" + NISAResult.REASON_BUNDLE_FREE_SPACE);
			result.setCode(NISAResult.REASON_BUNDLE_FREE_SPACE);
			bundleTarFile.delete();
			return result;
		}
		
		/*copy bundle properties, if need*/
		String bundlePropName = NISAUtilities.getProperty("BUNDLE_PROPERTIES_NAME");
		File bundlePropFile = new File(envVariable + File.separator
				+ bundlePropName);
		copyBundleProp(bundlePropFile, pswd, essId, konasIP);
		
		result = copyCodeToReef(essId, konasIP, pswd, bundleTarFile.getAbsolutePath() , type);
		
		if (bundleTarFile.delete()){
			NISAUtilities.getLog().info("NISACodeLoad.copyCode() - deleted the "
					+ "copied tar file " + bundleTarFile.getAbsolutePath());
		}
		else{
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - "
					+ "fail to delete the copied tar file " + bundleTarFile.getAbsolutePath());
		}

		if (!result.isSuccessful()){
			result.setCode(NISAResult.REASON_FAILURE_COPY_CODE);
			NISAUtilities.getLog().warning
			("NISACodeLoad.copyCode() - "
					+ "Failed - copyCodeToReef");
			}
		else{
			NISAUtilities.getLog().info("NISACodeLoad.copyCode() - finish - OK");
			result.setSuccessful(true);
			}
		return(result);
	}// copycode
	
	private void copyBundleProp(File bundlePropFile,
			String[] pswd,
			NIESSID essId,
			String[] konaIps) {
		if (bundlePropFile.isFile()) {
			NISAUtilities.getLog().info("bundleProp exist, send it to reef");
			NISAResult result = copyCodeToReef(
					essId, konaIps, pswd, bundlePropFile.getAbsolutePath(), -1);
			if (result.isSuccessful()) {
				NISAUtilities.getLog().info("bundle properties has copied");
				if (!bundlePropFile.delete()) {
					NISAUtilities.getLog().warning("failed to del bundlePropFile");
				}
			} else {
				NISAUtilities.getLog().warning("failed copy bundle properties." +
						" conmtinue.");
			}
		} else {
			NISAUtilities.getLog().warning("bundle properties not exist."
					+ " continue.");
		}
	}
	
	/** install zero bundle, to free space
	 * @param ourBundleTar - tar name
	 * @param pswd - passwords
	 * @param essId - essID
	 * @param konasIP - ips
	 */
	private void clearOldBundles(String ourBundleTar, 
			String[] pswd, 
			NIESSID essId, 
			String[] konasIP) {
		File empty = new File(ourBundleTar + ".empty");
		try {
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - Copying over empty files");
			empty.createNewFile();
			PrintWriter o = new PrintWriter(new FileOutputStream(empty));
			o.print(0);
			o.flush();
			o.close();
			copyCodeToReef(essId, konasIP, pswd, empty.getAbsolutePath(), 0);
			copyCodeToReef(essId, konasIP, pswd, empty.getAbsolutePath(), 1);
		} catch (IOException ioe) {
			NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - Empty file creation " +
					"failed, continue on");
		} finally {
			if(!empty.delete()) {
				NISAUtilities.getLog().warning("NISACodeLoad.copyCode() - fail to delete "
						+ "the empty file " + empty.getAbsolutePath());
			}
		}
	}
	
	/**
	 * protected method to run the cl inquiry state functionality on both konas
	 * to check if the copy is allowed.
	 * a kona whose report can't be read, or whose report has less than
	 * 2 fields, is treated as allowing the copy.
	 * @param konaIps - the reef ips
	 * @param type - the mode of the inquiry
	 * @return int - value determine the state of the cl inquiry.
	 * 0  - if copy allowed (will check on both Konas)
	 * -1 - if there are not exactly 2 reef ips
	 * -2 - if is not allowed to run copy on one of the konas
	 */
	protected int isCopyAllowed(String[] konaIps, int type){
		if (2 != konaIps.length ){
			NISAUtilities.getLog().warning("isCopyAllowed()"
					+ " - fail doesn't have 2 IPs. IP length = " 
					+ konaIps.length + "\n");
			return -1;
		}

		NISAUtilities.getLog().info("isCopyAllowed()"
				+ " - start for IP " + konaIps[0] +" "+ konaIps[1] 
						+ " type " + type + "\n");

		String[] reefResponseStr = new String[2]; // response string from reef
		boolean[] copyStatus = new boolean[2];
		
		reefResponseStr[0] = 
				getStatReport(konaIps[0], type);
		reefResponseStr[1] = 
				getStatReport(konaIps[1], type);

		NISAUtilities.getLog().info("isCopyAllowed()"
				+ " - got the reports: kona0 " +reefResponseStr[0]
						+ " kona1 " + reefResponseStr[1]);

		for (int i = 0; i < reefResponseStr.length; i++){
			if (null == reefResponseStr[i]){

				copyStatus[i] = true;


				NISAUtilities.getLog().warning("isCopyAllowed()"
						+ " - fail to get the report for kona " +  i );

			}
			else{
				String[] reportFields = reefResponseStr[i].split("\\s");
				copyStatus[i] = 0 == (2 > reportFields.length ? 
						0 : Integer.valueOf(reportFields[1]).intValue());
						
				NISAUtilities.getLog().info("isCopyAllowed()"
						+ " - report for kona " +  i + " = " +copyStatus[i] );

			}
		}

		if (!copyStatus[0] || !copyStatus[1]){

			NISAUtilities.getLog().warning("isCopyAllowed()"
					+ " - fail. NOT ALLOWED at least in one kona."
					+ "\n cl0 " + copyStatus[0]
							+ " cl1 " + copyStatus[1] );

			return -2; // at least in one kona copy is not possible
		}	

		NISAUtilities.getLog().info("isCopyAllowed()"
				+ " - OK. Allowed cl_0=" + copyStatus[0]
						+" cl_1="+ copyStatus[1] );
		return 0;

	}
	
	/**
	 * protect method to copy a file to both konas using non-interaction scripts
	 * that are started in a thread for each kona.
	 * the copy is tried up to 2 cycles; in the second cycle only the
	 * failed konas are copied again.
	 * @param essId
	 * @param konaIps
	 * @param pswd
	 * @param bundlePad - local path of the file to copy
	 * @param clType - 0 for ccl, 1 for nccl, -1 to copy to the destination dir
	 *                 without a tar name
	 * @return NISAResult with status & code. if there is no error will
	 * return with code 0 and with successful = true.
	 * in case of failure will return the failure type in NISAResult.code
	 * as well as false.
	 */
	private NISAResult copyCodeToReef(
			NIESSID essId,
			String[] konaIps,
			String[] pswd,
			String bundlePad,
			int clType
			){

		NISAUtilities.getLog().info("copyCodeToReef()"
				+ " - start ESSID=" +essId
						+" bundleTarName=" + bundleTarName+ "\n" );

		NISAResult result = new NISAResult();

		// start copy process
		String pscpUser = NISAUtilities.getProperty("MN_USER_NAME");
		NISACopyCodeThread [] parallelCopy = 
				new NISACopyCodeThread [2];

		String reefTarName;
		if (-1 == clType) {
			reefTarName = "";
		} else {
			String targetDir = ( 0 == clType ? cclPrefix : ncclPrefix );
			reefTarName = targetDir+bundleTarName;
		}
		int [] parallelCopyIP = new int[] {0,1};
		
		String scriptParms[] = new String[2];
		
		String scriptName = null;
		if (NISAUtilities.linuxOs()){
			scriptParms[0] = pswd[0] 
					+ " " + bundlePad + " "
					+ pscpUser + "@"+ konaIps[0] + ":/" + reefDesDir+ reefTarName;
			scriptParms[1] = pswd[1] 
					+ " " + bundlePad + " " 
								+ pscpUser + "@"+ konaIps[1] + ":/"+ reefDesDir + reefTarName ;
			scriptName = NISAUtilities.getProperty("COPY_TO_REEF_LNX_CMD");
			}
		else if (NISAUtilities.winOs()){
			scriptParms[0] = "-pw "
					+ pswd[0] + " \"" + bundlePad + "\" "
					+ pscpUser + "@"+ konaIps[0] + ":" +reefDesDir+ reefTarName;
			scriptParms[1] = "-pw "
					+ pswd[1] + " \"" + bundlePad + "\" "
					+ pscpUser + "@"+ konaIps[1] + ":" + reefDesDir  + reefTarName ;
			scriptName = NISAUtilities.getProperty("COPY_TO_REEF_WIN_CMD");
		}
		else {
			System.err.println("can not recognized the Operation System type");
			NISAUtilities.getLog().warning
			("copyCodeToReef()"
					+ " - finish, can not recognized the Operation System");
			result.setCode(NISAResult.REASON_FAILURE_UNKNOWN_OS);
			return result;
		}
		
		int[] rc = new int[2];
		rc[0] = 1;
		rc[1] = 1;

		long[] fileSizeOnReef = new long[] {0,0};
		for (int copyCycle = 0; copyCycle < 2; copyCycle++) {
			NISAUtilities.getLog().info("copyCodeToReef()"
					+ " - Start copy cycle # "+ copyCycle+ "\n" );

			for (int i = 0; i < 2; i++){
				if (0 != rc[i]) {
					parallelCopy[i] = new NISACopyCodeThread(scriptName, 
							scriptParms[i], parallelCopyIP[i]);
					parallelCopy[i].start();
					// the parameters are logged without the password
					NISAUtilities.getLog().info("copyCodeToReef()"
							+ " - start thread " + i
							+ " parms= -pw *** " + bundlePad + " "
							+ pscpUser + "@" + konaIps[i] + ":" + reefDesDir + reefTarName);
				}
			}
			
			long printInterval = 10000;
			int printCountInterval = (int) (120000 / printInterval); // 2 min interval
			int countTimeOut = (int) (copyTimeOut/printInterval);
			for (int i = 1; i <= countTimeOut; i++) {
				try {
					Thread.sleep(printInterval);
					if (parallelCopy[0].isAlive() || parallelCopy[1].isAlive()) {	
						if (0 == (i % printCountInterval)) {
							for (int j = 0; j < parallelCopy.length; j++) {		
								fileSizeOnReef[j] = testCopyProgress(
										parallelCopy[j], konaIps[j], reefDesDir + reefTarName,
										fileSizeOnReef[j] );
							}
						}
					} else {
						NISAUtilities.getLog().info("copyCodeToReef(): no thread alive. break");
						break;
					}
				} catch (Exception e2) {
					NISAUtilities.getLog().warning("copyCodeToReef(): Exception in monitor copy process"
							+ " -> continue \n" + NISAUtilities.getExceptionStackTrace(e2) );
				}
			}
			//check the process
			int retCode = 0;
			for (int j = 0; j < parallelCopy.length; j++) {
				if (parallelCopy[j].isAlive()) {
					NISAUtilities.getLog().warning("copyCodeToReef(): timeout on thread="
							+ j );
					parallelCopy[j].interrupt();
					result.setCode(NISAResult.REASON_FAILURE_TIMEOUT);
				}
				rc[j] = parallelCopy[j].getReturnCode();
				if (bundlePad.endsWith(NISAUtilities.
						getProperty("BUNDLE_TAR_NAME"))) {
					rc[j] = 0 != rc[j] ? rc[j] :
						testMd5Sum(
							bundleTarMd5Sum,
							konaIps[j],
							reefDesDir + reefTarName) ? 0 : 1; 
				}
				NISAUtilities.getLog().info("copyCodeToReef(): finish kona" + j
						+ " RC=" + rc[j]);
				retCode += rc[j];
			}
			if (0 == retCode) {
				result.setSuccessful(true);
				break;
			} else {
				int code = result.getCode();
				result.setCode(
						0 == code ? NISAResult.REASON_FAILURE_COPY_CODE : code);
				NISAUtilities.getLog().info("copyCodeToReef(): finish" 
						+ " copy cycle #" + copyCycle 
						+" RC=" + Integer.toHexString(result.getCode()));
			}	
		}		
		NISAUtilities.getLog().info("copyCodeToReef(): finish. RC=" 
				+ Integer.toHexString(result.getCode()));

		return result;
	}// copyCodeToReef()

	private long testCopyProgress(NISACopyCodeThread copyThread,
			String ip, String destFileName, long fileSizeLastTime) {
		
		NISAUtilities.getLog().info("testCopyProgress(): start Ip=" + ip +
				" fileName=" + destFileName + 
				" lastSize=" + fileSizeLastTime);
		if (!copyThread.isAlive()) {
			NISAUtilities.getLog().warning("testCopyProgress(): thread dead. IP=" 
					+ ip + " RC=" + fileSizeLastTime);
			return fileSizeLastTime;
		}
		long result = fileSizeLastTime;
		try {
			InetAddress ip0 = InetAddress.getByName(ip);
			String response = monitor.fileStat(destFileName, ip0);
			String s = response.split(":")[1].split(" ")[0];
			result = Long.parseLong(s);
			if (result <= fileSizeLastTime) {
				NISAUtilities.getLog().warning("testCopyProgress(): finish IP=" 
						+ ip + " copy stuck, kill process RC=-1. IP=" + ip);
				copyThread.interrupt();
				return -1;
			}			
		} catch (Exception e) {
			NISAUtilities.getLog().warning("testCopyProgress(): finish IP=" 
			+ ip + " Exception, RC=" + result + "\n"
					+NISAUtilities.getExceptionStackTrace(e));
			return result;
		}
		
		NISAUtilities.getLog().info("testCopyProgress(): IP=" + ip + " finish. lastSize=" 
				+ fileSizeLastTime + " RC=currentSize=" + result);
		return result;
	}
	
	private boolean testMd5Sum(String l_md5Sum, String ip, String destFileName) {
		NISAUtilities.getLog().info("testMd5Sum(): start localMd5=" 
				+ l_md5Sum + " IP=" + ip + " file=" + destFileName);
		String r_md5Sum;
		try {
			r_md5Sum = monitor.md5sum(destFileName, InetAddress.getByName(ip));
			NISAUtilities.getLog().info("testMd5Sum(): md5sum result: " +
					"\nlocal =" + l_md5Sum + 
					"\nremote=" + r_md5Sum +
					" IP=" + ip);
			if (null != l_md5Sum && null != r_md5Sum) {
				if (0 != l_md5Sum.compareTo(r_md5Sum))  {
					NISAUtilities.getLog().warning("testMd5Sum(): Ip=" 
							+ ip + " md5sum not correct RC=false");
					return false;
				}
			} else {
				NISAUtilities.getLog().warning("testMd5Sum(): can't check md5sum," 
						+ " at least one null IP=" + ip);
			}
		} catch (Exception e) {
			NISAUtilities.getLog().warning("testMd5Sum(): Exception:"
					+NISAUtilities.getExceptionStackTrace(e));
		}
		
		NISAUtilities.getLog().info("testMd5Sum(): finish RC=true IP=" + ip);
		return true;
		
	}

	/**
	 * activates the codeBundle that was previously copied to REEF by a previous
	 * call to the copycode api, and monitors the cl state of the reef until
	 * the code load finishes or one of the time outs is reached.
	 * 
	 * @param essId - the essId to perform the activate
	 * @param type - one of NCCL, NCCL_FORCE , CCL
	 * @param kona - the kona to perform the activate 
	 *                one of CURRENT_KONA , FAILOVER_KONA , TOKEN_VALUE
	 * @return - NISAResult an object which provides the functionality to
	 * determine if the functionality was executed successfully  
	 * the NISAResult provides the error code of the activation
	 */
	public NISAResult activate(NIESSID essId, NICodeLoadOption type , NIKonaOption kona) {
		if (0 != NISAUtilities.getInitialError()) {
			return new NISAResult(false, NISAUtilities.getInitialError());
		}

		NISAUtilities.getLog().info("activate()"
				+ " - Start for essId= " + essId + " Type= " + type + " kona=" + kona + "\n");
		NISAResult result = new NISAResult();
		String[] reefIps = null;
		clProgress = 1;
		clPercent = 1;
		String preClLine = "noPreCl";

		reefIps = NISAUtilities.getKonasIP(
				essId, services);
		String msg ="activate() essid=" + essId + " - Fail to get reefIPs = null";
		if (null != reefIps) {
			if (2 == reefIps.length) {
				msg = "activate() essid=" + essId + " - finish OK to get reef IPs"	+ 
						" cl_0 = " + reefIps[0] + " cl_1 = "+ reefIps[1];
			} else {
				msg = "activate() essid=" + essId + " - Fail to get reefIPs" + 
						" - get only " + reefIps.length + 	"IPs from the 2 konas";
			}
		}// !fail
		if ( null == reefIps || 2 != reefIps.length){
			NISAUtilities.getLog().warning(msg);
			result.setCode(NISAResult.REASON_FAILURE_ESSNI_GET_NET_PORTS);
			return result;
		}// fail
		NISAUtilities.getLog().info(msg);

		// read the cl state before the activation, up to 3 tries
		for (int i = 0; i < 3; i++) {
			String preCl = null;
			try {
				InetAddress ip0 = InetAddress.getByName(reefIps[0]);
				preCl = monitor.clState(ip0);		
			} catch (UnknownHostException e1) {
				NISAUtilities.getLog().warning("activate(): wrong reef IP. Exception:" + 
						NISAUtilities.getExceptionStackTrace(e1));
			}
			NISAUtilities.getLog().info("activate() essid=" + essId + " : in try #" + i + ": preCl=" + preCl);
			if (null != preCl ) {
				preClLine = preCl.trim();
				break;
			}
			try {
				Thread.sleep(30000);			
			} catch (InterruptedException e2) {
				NISAUtilities.getLog().warning("activate() essid=" + essId + 
						" - failed sleep...");
			}
		}

		NISAUtilities.getLog().info("activate(): essid=" + essId + 
				" preCl line= " + preClLine);
		
		int clSleepTime = NISAUtilities.getIntProperty("ACTIVATE_STATUS_SLEEP_TIME");
		int maxAsk4Stat;
		if (type instanceof NICodeLoadNonConcurrent) {
			maxAsk4Stat = NISAUtilities.getIntProperty("NCCL_ACTIVATE_TIME_OUT");
		} else {
			maxAsk4Stat = NISAUtilities.getIntProperty("CCL_ACTIVATE_TIME_OUT");
		}

		int maxNoRespond = NISAUtilities.getIntProperty("CL_NORESPONSE_TIME_OUT");
		int noRespCount = 0;
		int maxNoChange = NISAUtilities.getIntProperty("CL_NOCHANGE_TIME_OUT");
		int noChangeCount = 0;
		int cyclesCount = 0;
		int clLineMinFields = 3;
		String clState = preClLine;
		
		NICodeLoadService cs = services.getCodeLoadService() ;

		try {
			NISAUtilities.getLog().info("activate(): essid=" + essId + 
					" send activat cmd to reef ");	
			NICodeLoadResult ncr = cs.activateCodeLoad(essId, type, kona);

			if (!ncr.isSuccessful()) {
				int essniRc = ncr.getCode();
				NISAUtilities.getLog().warning("activate(): essid=" + essId +
						" - Fail to execute cl script. RC= " + 
						essniRc);
				result = convert2saresult("coming_from rc=" + essniRc, essniRc, reefIps[0], type);
				return result;
			} 
		} catch (Exception e) {
			NISAUtilities.getLog().warning("activate(): essid=" + essId +
					" - Fail to execute the cl script " +
					"\n the Exception is: " 
					+ NISAUtilities.getExceptionStackTrace(e)
					);
			result.setCode(NISAResult.REASON_FAILURE_ESSNI_EXCEPTION);
			return result;
		}

		NISAUtilities.getLog().info(
				"\nactivate(): essid=" + essId + " - code load script started " + "\n");
		
		try {
			new NISAMonitor().pDate(InetAddress.getByName(reefIps[0]));
		} catch (UnknownHostException e) {
		NISAUtilities.getLog().warning("activate(): essid=" + essId +
				" - can't get the reef date."+
						"\n the Exception is: \n"
						+ NISAUtilities.getExceptionStackTrace(e));
		}
		
		/* ask the reef for its state.
		 * we act that we are in progress until we reach
		 * one of the time out values or a final
		 * success / failure line  
		 */
		NISAMonitor statusMonitor = new NISAMonitor();
		while ( cyclesCount < maxAsk4Stat
				&& noRespCount < maxNoRespond 
				) {

			cyclesCount++;//update the counter
			try {
				Thread.sleep(clSleepTime);
				InetAddress ip0 = InetAddress.getByName(reefIps[0]);
				clStatLine = statusMonitor.clState(ip0);
			} catch (Exception e) {
				NISAUtilities.getLog().warning("activate(): essid=" + essId +
						" cycle - " + cyclesCount 
						+ " Exception while sleep & getCl report: \n"
						+ NISAUtilities.getExceptionStackTrace(e) );
			}

			if (null == clStatLine){// fail to get report 
				noRespCount++;
				noChangeCount++;
				NISAUtilities.getLog().warning("activaate(): essid=" + essId +
						"clStat - no response " + "\n"
						+ " noRespCount=" + noRespCount
						+ " noChangeCount=" + noChangeCount
						+ " totCycle=" + cyclesCount
						+ " maxAsk4Stat=" + maxAsk4Stat);
				continue;
			}// fail

			// we got some report line
			
			try {
				// reset the no responded count
				noRespCount = 0;
				// test if no change
				if ( 0 == clStatLine.compareTo(clState)) {
					noChangeCount++;
					NISAUtilities.getLog().warning("activate(): essid=" + essId +
							"clStat - no change noChangeReport=" + noChangeCount
							+ " maxNoChange=" + maxNoChange
							+ " totCycle=" + cyclesCount
							+ " maxAsk4Stat=" + maxAsk4Stat);
					if (noChangeCount >= maxNoChange) {
						NISAUtilities.getLog().info("activate(): essid=" + essId +
								" reached maxNoChange -> check if cl active");
						String clActive = statusMonitor.isCodeLoadActive(
								InetAddress.getByName(reefIps[0]));
						if (null == clActive || 0 != clActive.compareToIgnoreCase("yes")) {
							NISAUtilities.getLog().info("activate(): essid=" + essId +
									" clActive=" + clActive + " --> exit");
							break;
						} else {
							NISAUtilities.getLog().info("activate(): essid=" + essId +
									" clActive=" + clActive + " -> continue monitor" );
							continue;
						}
					} else {
						continue;
					}
				}//no change

				// there is a change in the report
				// reset the no change counter
				noChangeCount = 0;
				// update the last recoded report
				clState = clStatLine;
				// need to pass the string to array and check that we have enough fields
				String [] clStatReport = clStatLine.split("\\s");
				if (clLineMinFields > clStatReport.length ){
					NISAUtilities.getLog().warning("activate(): essid=" + essId +
							" - missing required values clStatLine=" + clStatLine);
					continue;
				}
				if (clPercent < Integer.valueOf(clStatReport[1]).intValue()) {
					clPercent = Integer.valueOf(clStatReport[1]);
				}
				clProgress = Integer.valueOf(clStatReport[2]);
				int indexTimeout = -1;
				String timeoutTag = "statetimeout=";
				if ((indexTimeout = clStatLine.indexOf(timeoutTag)) >= 0) {
					maxNoChange = Integer.valueOf(
						clStatLine.substring(indexTimeout + timeoutTag.length())
								.split("\\s")[0]) / (clSleepTime / 1000);
					NISAUtilities.getLog().info("activate(): essid=" + essId +
							" - maxNoChange = " + maxNoChange);
				} else {
					maxNoChange = NISAUtilities.getIntProperty("CL_NOCHANGE_TIME_OUT");
					NISAUtilities.getLog().warning("activate(): essid=" + essId +
							" - state time out field is missing");
				}
				NISAUtilities.getLog().info("activate(): essid=" + essId +
						" - finish get the State for cycle " + cyclesCount + " percent="
						+ clPercent + " progress=" + clProgress + "\n");
			}// try
			catch (Exception e) {
				NISAUtilities.getLog().warning("activate(): essid=" + essId +
						" - Exception in cycle " + cyclesCount 
						+" from "	+ maxAsk4Stat
						+ "\n the Exception is \n " 
						+ NISAUtilities.getExceptionStackTrace(e));
				continue;
			}

			//get the clPropgress
			if ( 0 > clProgress ) { // fail
				if ( null != preClLine && 
						0 == clStatLine.compareTo(preClLine) ){
					NISAUtilities.getLog().warning("activate(): essid=" + essId +
							" the clStatLine is the same as the one before start cl - continue");
				}
				else{
					NISAUtilities.getLog().warning("activate(): essid=" + essId +
							" finish Fail the clProgress=" + clProgress + "\n");
					result = convert2saresult(clStatLine, clProgress, reefIps[0], type);
					break;
				}
			}
			else if (0 == clProgress){ // success
				if ( null != preClLine && 
						0 == clStatLine.compareTo(preClLine) ){
					NISAUtilities.getLog().warning("activate(): essid=" + essId +
							" the clStatLine is the same as the one before start cl - continue");

				}
				else{
					NISAUtilities.getLog().info("activate(): essid=" + essId +
							" - finish Success \n");
					result.setSuccessful(true);
					break;
				}
			}
		}// while for log and loop


		NISAUtilities.getLog().info("activate(): essid=" + essId +
				" - finish :\n"
				+ " maxNoRespond=" + maxNoRespond + ", noRespCount= " + noRespCount + "\n "
				+ "maxNoChange=" + maxNoChange + ", noChangeCount=" + noChangeCount + "\n "
				+ "maxAsk4Stat=" + maxAsk4Stat + ", cyclesCount=" + cyclesCount);

		if (!result.isSuccessful()){
			
			if (0 == result.getCode()){
				if (noRespCount >= maxNoRespond ){
				result.setCode(NISAResult.REASON_FAILURE_CL_NORESPONSE_TIMEOUT);
			} else if (noChangeCount >= maxNoChange) {
				result.setCode(NISAResult.REASON_FAILURE_CL_NOCHANGE_TIMEOUT);	
			} else if (cyclesCount >= maxAsk4Stat) {
				result.setCode(NISAResult.REASON_FAILURE_TIMEOUT);	
			}
			}
				NISAUtilities.getLog().warning("activate(): essid=" + essId +
						" - Failure. RC=" + Integer.toHexString(result.getCode()));
			}
			else{
				NISAUtilities.getLog().info("activate(): essid=" + essId +
						" - finish Successful ");
			}
		return result;
	}

	/**
	 *
	 * method to convert returned value & script ret code & line to
	 * sa result code
	 */
	protected NISAResult convert2saresult( String statLineFrom, 
			int retCode, String kona0Ip, NICodeLoadOption type){
		NISAResult sarc = null;

		NISAUtilities.getLog().info("convert2saresult() - start clRc=" + retCode +"\nclStatLine=" + statLineFrom);
		int error = (retCode < 0 ? -retCode : retCode);
		String[] err_lines = null;
		int[] smsanity_err = null;
		String tag = "error4sa=";
		int startTag = statLineFrom.indexOf(tag) + tag.length();
		boolean errFound = false;
		int essniRetCode = NISAResult.REASON_FAILURE_TIMEOUT;
		if (statLineFrom.matches("coming_from.*")) {
			NISAUtilities.getLog().info("convert2saresult() - coming_from err No." + retCode);
			switch (error) {
			case 2:
			case 28:
				essniRetCode = NISAResult.REASON_CL_BUNDLE_ERROR;
				errFound = true;
				break;
			case 42:
				essniRetCode = NISAResult.REASON_CL_GT2CF_TIMEOUT;
				errFound = true;
				break;
			case 82:
				essniRetCode = NISAResult.REASON_CL_LOCK;
				errFound = true;
			}
		} else if (8 < startTag) {
			int endTag = statLineFrom.indexOf('-',startTag);
			String readVal = statLineFrom.substring(startTag, endTag);
			try{
				error = Integer.valueOf(readVal);
			} catch (NumberFormatException e) {
				NISAUtilities.getLog().warning("convert2saresult() - can't convert intVal " + readVal);	
			}
			NISAUtilities.getLog().info("convert2saresult() - going_to error4sa No." + error);
			switch(error) {
			case 11:
				essniRetCode = NISAResult.REASON_CL_LCPSS_STATE_ERROR;
				errFound = true;
				break;
			case 12:
				essniRetCode = NISAResult.REASON_CL_HW_PROBLEM;
				errFound = true;
				break;
			case 13:
				essniRetCode = NISAResult.REASON_CL_SW_PROBLEM;
				errFound = true;
				break;
			case 32:
				essniRetCode = NISAResult.REASON_CL_BUNDLE_ERROR;
				errFound = true;
				break;
			case 2:
				essniRetCode = NISAResult.REASON_FAILURE_SMSANITY_CHECKS;
				try {
					String kind = (type instanceof NICodeLoadConcurrent) ? "ccl" : "nccl";
					InetAddress ip0 = InetAddress.getByName(kona0Ip);
					smsanity_err = monitor.smsanityRes(kind, ip0);
				} catch (Exception e) {		
					NISAUtilities.getLog().warning("convert2saresult(): can't get the smsanity errors:" + 
							NISAUtilities.getExceptionStackTrace(e));
				}
				errFound = true;
				break;
			default:
			}
		}
		
		if (!errFound) {
			essniRetCode = (type instanceof NICodeLoadConcurrent) ?
					NISAResult.REASON_CCL_GENERAL_ERROR :
					NISAResult.REASON_NCCL_GENERAL_ERROR;
			err_lines = new String[1];
			err_lines[0] = statLineFrom;
		}
		NISAUtilities.getLog().info("convert2saresult() - finish sa rc=" + Integer.toHexString(essniRetCode));
		sarc = new NISAResult(0 == essniRetCode, essniRetCode, err_lines, smsanity_err);
		return sarc;
	}
	/**
	 * protected method to run the cl inquiry state functionality and
	 * return the report line from the output file
	 * @param ip - the reef ip
	 * @param mode == 0 allow Ccl tar
	 * @param mode == 1 allow Nccl tar
	 * @param mode == 3 cl status
	 * @return String - the report line from the script output
	 */
	protected String getStatReport(String ip, int mode){
		NISAUtilities.getLog().info("getStatReport(): ip= " + ip
				+ " - Start for "
				+ "IP- " + ip + " and mode "
				+ mode +"\n" );
		
		String statReportKey = "CL_STAT_REPORT";
		String allowCopyKey = "ALLOW_COPY";

		String cmd = null;
		String clStatParams = null;
		String ncclAllowParams = null;
		String cclAllowParams = null;

		if (NISAUtilities.winOs()){
			cmd = NISAUtilities.getProperty("SSH_TO_REEF_WIN_CMD");
			clStatParams = "cl@"+ip+" -pw cl" ;
			ncclAllowParams =
					"cl@"+ip+" -pw cl allow_copy /persist/scratch/Nccl.SEA.tar" ;
			cclAllowParams =
					"cl@"+ip+" -pw cl allow_copy /persist/scratch/Ccl.SEA.tar" ;
		}
		else if (NISAUtilities.linuxOs()){
			cmd = NISAUtilities.getProperty("SSH_TO_REEF_LNX_CMD");
			clStatParams =
					"cl cl@"+ip;
			ncclAllowParams =
					"cl cl@"+ip+" allow_copy /persist/scratch/Nccl.SEA.tar" ;
			cclAllowParams =
					"cl cl@"+ip+" allow_copy /persist/scratch/Ccl.SEA.tar" ;
		}// lnx 
		else{
			NISAUtilities.getLog().warning("getStatReport(): ip= " 
					+ ip + " fail - unknown Operation System");
			return null;
		}// uknown

		String cmdParams = null;
		// the key of the report line to look for in the output
		String respond_str_wait_4 = null;
		switch (mode){
		case NISACodeLoad.NISA_CCL: {
			cmdParams = cclAllowParams;
			respond_str_wait_4 = allowCopyKey;
			break;
		}
		case NISACodeLoad.NISA_NCCL: {
			cmdParams = ncclAllowParams;
			respond_str_wait_4 = allowCopyKey;
			break;
		}
		case NISACodeLoad.NISA_CLSTAT: {
			respond_str_wait_4 = statReportKey;
			cmdParams = clStatParams;
			break;
		}
		default:{
			NISAUtilities.getLog().warning("getStatReport(): ip= " 
					+ ip + " - fail not available mode = "
					+ mode);
			return null;
			}
		}

		// run the command
		int copyCodeTimeOut = 10*60*1000;// 10 min 
		String outFileName = null; 
		try {
			outFileName = NISAUtilities.getEnvVariable(reefTempDirEnvName)
					+ File.separator + "clReport." + ip;
		} catch(Exception e) {
			NISAUtilities.getLog().warning("getStatReport(): ip= " 
					+ ip + " - Fail "
					+ "The Exception is: \n"
					+ NISAUtilities.getExceptionStackTrace(e)
					);
			return null;
		}
		RunScriptThread scriptThread = new RunScriptThread( 
				cmd,
				cmdParams,
				0,
				outFileName
				);
				
		scriptThread.start();

		try {
			scriptThread.join(copyCodeTimeOut);
		} catch (InterruptedException e) {
			NISAUtilities.getLog().warning("getStatReport(): ip= " 
					+ ip + " - fail - scriptThread interupted. The Exception is \n" 
					+NISAUtilities.getExceptionStackTrace(e)
			);
			return null;
		}
		// at this stage the script either timed out or finished
		if(scriptThread.isAlive()){

			NISAUtilities.getLog().warning("getStatReport(): ip= " 
					+ ip + "Failed to run the scriptThread - Time out ");
			scriptThread.interrupt();
			return null;
		}

		// the script finished, take its return code
		int returnCode = NISAUtilities.getCopyToKona0RetCode();
		if ( 0 != returnCode){
			NISAUtilities.getLog().warning("getStatReport(): ip= " 
					+ ip + " - Fail "
					+ "in excute the plink command. the return value = " + returnCode);
			return null;
		} 

		NISAUtilities.getLog().info("getStatReport(): ip= " 
				+ ip + " - finish get the clState file ");
		
		File outputFile = new File (outFileName);
		String response_str = "header_not_found";
		BufferedReader readFile = null;
		String response_str_row = null;
		try{
			readFile = new BufferedReader(new FileReader(outputFile));
			while (
					null 
					!= (response_str_row = readFile.readLine())
					){
				if (response_str_row.trim().matches(".*"+respond_str_wait_4+".*")){
					NISAUtilities.getLog().info("getStatReport(): ip= " 
							+ ip + " - find the report line = "
							+ response_str_row);
					response_str = response_str_row;
					break;// out of the reading outputfile loop
				}// if we find the header
			}// readLone loop
			readFile.close();
			if (outputFile.delete()){
				NISAUtilities.getLog().info("getStatReport(): ip= " 
						+ ip + " - delete the report file "
						+ outputFile);
			}
			else{
				NISAUtilities.getLog().warning("getStatReport(): ip= " 
						+ ip + " - fail to delete the report file "
						+ outputFile);
			}

		}// try read reply file
		catch(Exception e){
			NISAUtilities.getLog().warning("getStatReport(): ip= " 
					+ ip + " - Fail to find the report line in file " 
					+ outFileName +
					"\nthe Exception is \n"
					+ NISAUtilities.getExceptionStackTrace(e)
					);
			if (null != readFile) {
				try {
					readFile.close();
				} catch (IOException ioe) {
					NISAUtilities.getLog().throwing(NISACodeLoad.class.getName(), 
							"getStatReport", ioe);
				}
			}
			outputFile.delete();
			return null;
		}
		
		// check if we have a scp response to skip
		String firstLineToCheck;
		final String reducer = 
			NISAUtilities.getProperty("SCP_RESPONSE");
		
		firstLineToCheck = response_str; 
		if (firstLineToCheck.startsWith(reducer)) {
			firstLineToCheck = 
					firstLineToCheck.substring(1);
		}
	
		NISAUtilities.getLog().info("getStatReport(): ip= "
				+ ip + " - finish the return line is "
				+ firstLineToCheck);
		return firstLineToCheck; 
	}// getStatReport()

	/**
	 * protected method to return the current percent of the current progress
	 * @return
	 */
	protected int getPercentComplete() {
		return clPercent;
	}

	protected boolean isCodeLoadFailed( ) {
		return clProgress < 0;
	}

	public NISACodeLoadStatus getCodeloadStatus (){
		return new NISACodeLoadStatus(this);
	}

	/**
	 * get the bundle versions being updated
	 * @param essId - CEC id to check
	 * @return NISAResult with the versions
	 */
	public NISAResult getLoadedBundleVersions(NIESSID essId) {
		if (0 != NISAUtilities.getInitialError()) {
			return new NISAResult(false, NISAUtilities.getInitialError());
		}
		NISAUtilities.getLog().info("getLoadedBundleVersions() - start");
		NISAResult result = null;
		InputStream input = null;
		String loadedPropFile = null;
		String tempDir = null;

		try {
			tempDir = NISAUtilities.getEnvVariable(reefTempDirEnvName);
		} catch (IOException e) {
			NISAUtilities.getLog().warning(
					"getLoadedBundleVersions() - failed get tmpDir" +
					"exception: " + NISAUtilities.getExceptionStackTrace(e));
			return new NISAResult(false, NISAResult.REASON_FAILURE_VARIABLE_NOT_FOUND);
		}

		String pswd = null;
		pswd = NISAUtilities.getPassword(essId, services, 0);
		String rIps[] = NISAUtilities.getKonasIP(essId, services);
		if (null == rIps || null == pswd) {
			NISAUtilities.getLog().warning("getLoadedBundleVersions()" +
					" - fail Ips or pswd is null ");
			return new NISAResult(false, NISAResult.REASON_FAILURE_ESSNI_EXCEPTION);
		}
		loadedPropFile = tempDir + File.separator +
				NISAUtilities.getProperty("LOADED_BUNDLE_PROPERTIES_NAME");
		String reefSrcBundleFile = NISAUtilities.getProperty("REEF_DEST_DIR") +
				NISAUtilities.getProperty("BUNDLE_PROPERTIES_NAME");
		String redhatUser = NISAUtilities.getProperty("MN_USER_NAME");
		int rc = NISAUtilities.scpFile(rIps[0], redhatUser,
				pswd, loadedPropFile, reefSrcBundleFile);
		if (0 == rc) {
			loadedProp = new Properties();
			input = null;
			try {
				input = new FileInputStream(new File(loadedPropFile));
				loadedProp.load(input);				
			} catch (Exception e) {
				NISAUtilities.getLog().warning(
						"getLoadedBundleVersions() - Failed to load " + loadedPropFile);
				loadedProp = null;
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						NISAUtilities.getLog().throwing(NISACodeLoad.class.getName(), 
								"getLoadedBundleVersions", e);
					}
				}
			}
			NISAUtilities.getLog().info("getLoadedBundleVersions() - put versions " +
					"on result");
			result = getBundleVersions(loadedProp);
		} else {
			NISAUtilities.getLog().warning("getLoadedBundleVersions() - fail to copy the file");
			result = new NISAResult(false, rc);
		}
		return result;
	}

	/**
	 * get the local bundle versions
	 * @return NISAResult with the versions
	 */
	public NISAResult getLocalBundleVersions() {
		if (0 != NISAUtilities.getInitialError()) {
			return new NISAResult(false, NISAUtilities.getInitialError());
		}
		return getBundleVersions(bundleProp);
	}

	/**
	 * get bundle versions from properties
	 * @param prop
	 * @return NISAResult with the versions
	 */
	private NISAResult getBundleVersions(Properties prop) {			
		NISAUtilities.getLog().info("getBundleVersions() - start");
		String versionStr = null;
		NISAResult result = new NISAResult(true, 0);
		versionStr = null;

		try {
			versionStr = 
				prop.getProperty("BUNDLE_LIC_VERSION");
			result.setLicVersion(new NISAVersion(versionStr));

			versionStr =
					prop.getProperty("BUNDLE_MCP_VERSION");
			result.setMcpVersion(new NISAVersion(versionStr));

			versionStr =
					prop.getProperty("BUNDLE_IDENTIFICATION_NUMBER");
			result.setBundleVersion(new NISAVersion(versionStr));
		} catch(Exception e) {
			switch(result.getCode()) {
			case 0:
			default:
				result.setCode(NISAResult.REASON_FAILURE_INVALID_BUNDLE);
				NISAUtilities.getLog().warning("getBundleVersions():" +
						" failed - bundleProperties not loaded or corrupted");
			}
		}
		NISAUtilities.getLog().info("getBundleVersions() - finish. rc="
				+ Integer.toHexString(result.getCode()));
		return result;
	}
	
	/**
	 * get the status line from the cl stat
	 * @return
	 */
	protected String getClStatLine() {
		return clStatLine;
	}

	/**
	 * get the progress value of the code load.
	 * @return
	 */
	protected int getClProgress() {
		return clProgress;
	}
	
	/**
	 * running 1 thread of a script to a reef kona,
	 * redirecting its output to a file 
	 */
	private class RunScriptThread extends Thread{ 
		private String scriptName;
		private String cmdParams;
		private int konaId;
		private String reDirectFileName;
		
		// flag to stop the thread
		volatile boolean stop = false; 

		/**
		 * construct the thread to run a specific script
		 */
		private RunScriptThread( String scriptName, 
				String cmdParams, 
				int konaId,
				String reDirectFileName){
			this.scriptName = scriptName;
			this.cmdParams = cmdParams;
			this.konaId = konaId;
			this.reDirectFileName = reDirectFileName;

		}

		/**
		 * runs the script and stores its return code for the kona
		 */
		public void run(){ 
			int returnCode;

			NISAUtilities.getLog().info
			("RunScriptThread.run() - Start running "
					+ scriptName
					+ " to "
					+ reDirectFileName
					);
			String resposeToSkip = NISAUtilities.getProperty("SCP_RESPONSE");
			
			try{
				returnCode = NISAUtilities.ourExec(scriptName, 
						cmdParams,
						resposeToSkip,
						reDirectFileName
						);
			}
			catch (FileNotFoundException e) {
				returnCode = 1;
				NISAUtilities.getLog().warning("NISACopyCodeThread.run()"
						+ " Fail - execption:" +
						NISAUtilities.getExceptionStackTrace(e));

			}// try -catch run the script

			if 	(konaId == 0) 
				NISAUtilities.setCopyToKona0RetCode(returnCode);
			else if (konaId == 1) 
				NISAUtilities.setCopyToKona1RetCode(returnCode);
			else {
				NISAUtilities.getLog().warning(
						"RunScriptThread.run()"
						+ " - no common return value is set ");
			}
			NISAUtilities.getLog().info("RunScriptThread.run()" +
					" finish the return code is " + returnCode);

		}// run 
	}// RunScriptThread class
}
