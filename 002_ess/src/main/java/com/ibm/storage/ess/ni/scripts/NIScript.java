package com.ibm.storage.ess.ni.scripts;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A script that can be run by the main method
 * 
 *
 */
public abstract class NIScript {
  protected NIServices services;
  protected NIServicesInfo info;
  protected NIAuthenticationInfo auth;
  protected String[] scriptArgs;
  
  /**
   * A return value of SUCCESS is passed to System.exit; any other code is reported as a failure.
   */
  public final static int SUCCESS = 0;
  
  
  /**
   * Make a script object to connect to the given 
   * servers with the given username and password
   * 
   * @param activeIP
   * @param standbyIP
   * @param username
   * @param password
   */
  public NIScript(InetAddress activeIP, InetAddress standbyIP, String username,
      String password) throws Exception {
    info = new NIServicesInfo(activeIP, standbyIP );
    auth = new NIAuthenticationInfo(username, password);
    services = new NIServices(info, auth);
  }
  
  /**
   * run this script.  Returns <code>SUCCESS</code> if the script
   * is run successfully or returns a nonzero error code. 
   * 
   * 
   * @return
   * @throws Exception
   */
  public abstract int runScript() throws Exception;
  
    
  /**
   * a main method to run the ni scripts form the command line 
   * 
   * @param args an array containing the hostname of server 1,
   * the hostname of server2, the username, the password and the 
   * script class name.  opionally followed by the argurments to 
   * pass into the script
   * 
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    // minimum number of arguments is four 
    // plus one for fully qualified name of class 
    if (args.length < 5) {
      printUsage();
      return;
    }
    
    //Get servers
    InetAddress activeHMC;
    InetAddress standbyHMC;
	try {
    activeHMC = InetAddress.getByName(args[0]);
	standbyHMC = null;
	} catch (UnknownHostException e) {
		System.err.println("\nERROR: Unable to find IP of HMC1: " + args[0] + "\n");
		System.err.println("SCRIPT DID NOT START.");
		return;
	}
	try {
		// The literal "null" leaves no standby server; an unknown standby host is also ignored
		// without an error, unlike the active host.
		if (!args[1].equals("null")) {
		    standbyHMC = InetAddress.getByName(args[1]);
		}
	} catch (UnknownHostException e) {
		standbyHMC = null;
	}
    
    //Get username and password
    String username = args[2];
    String password = args[3];
    
    //Get classloader
    ClassLoader loader = ClassLoader.getSystemClassLoader();
    
    //Get the Script class
    Class scriptClass = loader.loadClass("com.ibm.storage.ess.ni.scripts." +args[4]);
    
    //get constructor
    Constructor constructor = scriptClass.getConstructor(new Class[] {  InetAddress.class, InetAddress.class, String.class, String.class });    
    
    //make an instance
    NIScript script = (NIScript) constructor.newInstance(new Object[] { activeHMC, standbyHMC, username, password });

    
    //copy script args (if any) to the script object
    script.scriptArgs = new String[(args.length-5)];
    System.arraycopy(args, 5, script.scriptArgs, 0, script.scriptArgs.length);
  
    
    //run script
    int errorCode = -1;
    try {
      errorCode = script.runScript();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      //if connection exists, disconnect
      if (script.services.checkConnection()) {
        script.services.disconnect();
      }
    }
    
    if (errorCode != SUCCESS) {
      System.err.println("SCRIPT \"" + script.getClass().getName() + "\" DID NOT SUCCEED.  RETURN CODE = " + errorCode);
    }
    
    System.exit(errorCode);
  }

  private static void printUsage() {
    System.err.println("Usage: java NIScript <hmc1's hostname> <hmc2's hostname> <user name> <password> <ScriptClass>");
    System.err.println();
    System.err.println("       <hmc1's hostname>  = host name or IP address of HMC1 (where ESSNI Server is running), defaults to \"localhost\"");
    System.err.println("       <hmc2's hostname>  = host name or IP address of HMC2 (where ESSNI Server is running), defaults to null");
    System.err.println("       <user name>  = user name, this field is required");
    System.err.println("       <password>  = password, this field is required");
    System.err.println("       <ScriptClass>  = the fully qualified name of the script class (must extent NIScript) to be run.  (eg. com.ibm.storage.ess.ni.script.NIConnectTest)");
  }
}
