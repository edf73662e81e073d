package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.ipsec.NIIPSecSecrets;
import com.ibm.storage.ess.ni.agent.hmc.ipsec.NIProcessOutputReader;
import com.ibm.storage.ess.ni.application.resource.NIIPSecConnection;
import com.ibm.storage.ess.ni.application.results.NIIPSecCertQueryResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecConnQueryResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecResult;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIIPSecCreate;
import com.ibm.storage.ess.ni.option.NIIPSecCreateForce;
import com.ibm.storage.ess.ni.resource.NIIPSecCertificateImpl;
import com.ibm.storage.ess.ni.resource.NIIPSecConnectionImpl;
import com.ibm.storage.ess.ni.results.NIIPSecCertQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIIPSecConnQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIIPSecResultImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NIIPSecServiceAgent 
{
    private static final Logger logger = NILoggerFactory.getLogger(NIIPSecServiceAgent.class);
    private static NIIPSecServiceAgent ipsecServiceAgent = null;
    
    // Timeout of an ipsec command, in seconds
    private static final int IPSEC_COMMAND_TIMEOUT = 60;
   
    //ipsec command
    private static final String IPSEC_COMMAND_IPSEC = "ipsec";
    private static final String UNBUFFER_COMMAND             = "/usr/bin/unbuffer";

    //The IPSec related pid files
    private static final String IPSEC_STARTER_DAEMON_PID_FILE_PATH  = "/var/run/starter.pid";
    private static final String IPSEC_CHARON_DAEMON_PID_FILE_PATH   = "/var/run/charon.pid";
    private static final String IPSEC_PLUTO_DAEMON_PID_FILE_PATH   = "/var/run/pluto.pid";

    //The IPsec configure file, default file, and connection file directory
    private static final String IPSEC_CONF_FILE                     = "/etc/ipsec.conf";
    private static final String IPSEC_CONF_FILE_DEFAULT             = "/opt/essni/etc/ipsec.conf";
    public  static final String IPSEC_HMC_CONN_INCLUDE_DIR          = "/etc/ipsec.d/hmc_conns";
    private static final String IPSEC_CREATE_RECOVER_BACKUP_DIR     = "/tmp/hmc_conns_bak";
    private static final String IPSEC_CERTS_DIR                     = "/etc/ipsec.d/certs";
    private static final String IPSEC_PRIVATE_DIR                     = "/etc/ipsec.d/private";

    //This serves as a file for collecting the IPSec command output
    public  static final String IPSEC_COMMAND_OUTPUT_FILE           = "/var/essni/logs/ipsec.out";

    //The proc dir
    private static final String IPSEC_HMC_PROC_DIR                  = "/proc";
    
    // Working directory for the ipsec commands
    private static final String STRONGSWAN_WORKING_DIRECTORY = "/var/essni/logs/sswan";
        
    /** 
     * The extension of a connection file name
     */
    public static final String IPSEC_CONN_FILE_EXTENSION            = ".conn";
    
    /**The SIGTERM signal of kill command*/
    private static final int SIG_TERM = 15;
    
    //The synchronize object for the ipsec operations in this class
    private static Object ipsecMutex = new Object();
    
    private InetAddress localAddrv4 = null;
    private InetAddress localAddrv6 = null;
    
    private NIIPSecServiceAgent()
    {
	getLocalAddress();
    }
    
    public static synchronized NIIPSecServiceAgent getIPSecServiceAgent() 
    {
        if (ipsecServiceAgent == null) 
        {
            ipsecServiceAgent = new NIIPSecServiceAgent();
        }
        return ipsecServiceAgent;
    }
    
    /**
     * This is used to add an IPSec certificate and the optional private key.<p>
     * 
     * The files are copied from the client's import directory. If a private key 
     * is given, it is registered in ipsec.secrets together with its passphrase.<p>
     * If the certificate already exists, it is replaced only when force is specified.<p>
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     *     String  certificate - the name of the imported certificate file.<br>
     *     String  privateKey - the name of the imported private key (nullable)
     *     String  keyPassPhrase - the private key's password (nullable)
     *     NIIPSecCreate force - whether to override an existing certificate
     * @return NIIPSecResult - Indicate the result for the certificate
     */
    public NIIPSecResult[] addIPSecCertificate(int targetHmc, String certificate, String privateKey, String keyPassPhrase, NIIPSecCreate [] force) throws NIServerException 
    {
        //In Dual HMC mode, if targeted HMC is not local HMC, return error
        int currentHmc = NISecurityUtil.getHMC();
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
        	return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688680L, certificate, targetHmc)});
            }
            else
            {
        	return new NIIPSecResult[0];
            }
        }
        
        // If privateKey is not specified, then keyPassPhrase has to be null.
        if (privateKey == null && keyPassPhrase != null)
        {
            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688369L, certificate, targetHmc)});
        }
        
        //Get 'force' option to deploy or not
        boolean forceFlag = false;
        if (force != null)
        {
            for(int i = 0; i < force.length; i++)
            {
                if(force[i] instanceof NIIPSecCreateForce)
                {
                    forceFlag = true;
                }
            }
        }
        
        //Check certificate name
        if (!isValidIPsecCertName(certificate)) 
        {
            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688368L, certificate, targetHmc)});
        }
        
        //Check private key name, it must name a file directly inside the import directory
        if (privateKey != null && !isFileDirectlyInDir(getIPSecFileImportDir(), privateKey))
        {
            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688368L, certificate, targetHmc)});
        }
        
        try 
        {
            synchronized (ipsecMutex)
            { 
                // Read the ipsec secret from disk
                NIIPSecSecrets.reload();
                
        	File oldCert = new File(IPSEC_CERTS_DIR, certificate);
        	if (oldCert.exists())
        	{
        	    if (!forceFlag)
        	    {
        		return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688367L, certificate, currentHmc)});
        	    }
        	    else
        	    {
        		// Remove the existing certificate and private key
        		removeIPSecCertificate(currentHmc, certificate);
        	    }
        	}
        		
                //Copy cert file to /etc/ipsec.d/certs
                File certFile = new File(getIPSecFileImportDir(), certificate);
                File newCertFile = new File(IPSEC_CERTS_DIR, certificate);
                NISecurityUtil.CopyFile(certFile, newCertFile);
                //Set certificate file permissions
                NISecurityUtil.setFileOnlyAccessByRoot(newCertFile.getCanonicalPath());
                
                if (privateKey != null)
                {
                    //Copy key file to /etc/ipsec.d/private
                    File keyFile = new File(getIPSecFileImportDir(), privateKey);

                    String newKeyFileName = getPrivateKeyFilename(certificate, privateKey);

                    File newKeyFile = new File(IPSEC_PRIVATE_DIR, newKeyFileName);

                    NISecurityUtil.CopyFile(keyFile, newKeyFile);
                    //Set private key file permissions
                    NISecurityUtil.setFileOnlyAccessByRoot(newKeyFile.getCanonicalPath());

                    //Update ipsec.secrets
                    NIIPSecSecrets.getIPSecSecrets().addPrivKeyEntry(certificate, newKeyFile.getAbsolutePath(), keyPassPhrase);
                    
                    // Reload secrets to server
                    saveIPSecSecrets();
                }
                
        	return (new NIIPSecResult[]{new NIIPSecResultImpl(true, 0, certificate, currentHmc)});
            }
        }
        catch(IOException e) 
        {
            logger.error("exception was caught while adding ipsec certificate.");
            logger.throwable(e);

            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, 2, certificate, currentHmc)});
        }
    }

    /**
     * The query operation will return an array of certificates that exists on 
     * the server, having imported by the client.
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     * @return NIIPSecCertQueryResult[]
     */
    public NIIPSecCertQueryResult[] getIPSecCertificates(int targetHmc) throws NIServerException 
    {
        //In Dual HMC mode, if targeted HMC is not local HMC, return error
        int currentHmc = NISecurityUtil.getHMC();
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
        	return (new NIIPSecCertQueryResult[]{new NIIPSecCertQueryResultImpl(null, false, -1099688680L)});
            }
            else
            {
        	return new NIIPSecCertQueryResult[0];
            }
        }
        
        File fileDir = new File(IPSEC_CERTS_DIR);
        List certList = new ArrayList();
        
        // list the certificate files on the HMC server
        String [] files = fileDir.list();
        for (int i = 0; i< files.length; i++)
        {
            String sourceFileName = files[i]; 
            File sourceFile = new File(IPSEC_CERTS_DIR, sourceFileName);
            
            if (sourceFile.isFile()) 
            {
        	// Query private key from ipsec.secrets
        	boolean privType = NIIPSecSecrets.getIPSecSecrets().hasPrivateKey(sourceFileName);
        	certList.add(new NIIPSecCertificateImpl(sourceFileName, privType, currentHmc));
            }
        }
        return (new NIIPSecCertQueryResult[]{new NIIPSecCertQueryResultImpl(certList, true, 0)});
    }
    
    /**
     * This operation removes certificates from the HMC.
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     *     String[] certificates - An array of certificate names.
     * @return NIIPSecResult - Indicate the result for each certificate 
     * rules:
     *     When a certificate is removed, its private key, if any, is also removed.
     */
    public NIIPSecResult[] removeIPSecCertificates(int targetHmc, String [] certNames) throws NIServerException
    {
        List resultList = new ArrayList();
        
        //In Dual HMC mode, if targeted HMC is not local HMC, return error
        int currentHmc = NISecurityUtil.getHMC();
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
                //XIN
                for(int i = 0; i < certNames.length; i++)
                {
                    resultList.add(new NIIPSecResultImpl(false, -1099688680L, certNames[i], targetHmc));
                }
                return (NIIPSecResult[])resultList.toArray(new NIIPSecResult[resultList.size()]);
            }
            else
            {
                return new NIIPSecResult[0];
            }
        }
        
        synchronized (ipsecMutex)
        { 
            // Read the ipsec secret from disk
            NIIPSecSecrets.reload();
            
            for (int i = 0; i< certNames.length; i++)
            {
                //Check certificate name as on add
                if (!isValidIPsecCertName(certNames[i]))
                {
                    resultList.add(new NIIPSecResultImpl(false, -1099688368L, certNames[i], targetHmc));
                    continue;
                }
        	resultList.add(removeIPSecCertificate(targetHmc, certNames[i]));
            }
        }
        
        return (NIIPSecResult[])resultList.toArray(new NIIPSecResult[resultList.size()]);
    }    
    
    /**
     * remove certificate
     * 
     */
    private NIIPSecResult removeIPSecCertificate(int targetHmc, String certificate)
    {
        try 
        {
            //remove the private key file if it exists
    	    if (NIIPSecSecrets.getIPSecSecrets().hasPrivateKey(certificate))
    	    {
    		
    		// Retrieve the certificate's private key file name
    		String privKeyFileName = NIIPSecSecrets.getIPSecSecrets().getPrivKeyPath(certificate);

    		// Delete from the server
    		File keyFile = new File (privKeyFileName);
    		keyFile.delete();

    		// Delete the key entry in ipsec.secrets
    		NIIPSecSecrets.getIPSecSecrets().removePrivKeyEntry(certificate);
    	    }
    	    
    	    //Remove cert file
    	    File certFile = new File(IPSEC_CERTS_DIR, certificate);
    	    certFile.delete();                

	    // Reload secrets to server
	    saveIPSecSecrets();
            
            return (new NIIPSecResultImpl(true, 0, certificate, targetHmc));
        }
        catch(IOException e) 
        {
            logger.error("exception was caught while removing ipsec certificate.");
            logger.throwable(e);

            return (new NIIPSecResultImpl(false, 2, targetHmc));
        }
    }    

    /**
     * For a given certificate name, strip the extension after the last '.', 
     * append "_key" and the extension of the key file name, and return it.
     * @param certFileName  User specified certificate file name
     * @param keyFileName  User specified private key file name
     * @return
     */
    private String getPrivateKeyFilename(String certFileName, String keyFileName)
    {
        int index = certFileName.lastIndexOf('.');

        String prefix;
        if (index < 0)
        {
            prefix = certFileName;
        }
        else
        {
            prefix = certFileName.substring(0, index);
        }

        index = keyFileName.lastIndexOf('.');

        String suffix;
        if (index < 0)
        {
            suffix = "";
        }
        else
        {
            suffix = keyFileName.substring(index);
        }

        StringBuilder sb = new StringBuilder(prefix);
        sb.append("_key");
        sb.append(suffix);
        
        return sb.toString();
    }
    
    /**
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     *     String  connectionFileName - the name of the imported connection file.
     *     String  pskPhrase - the pre-shared key (nullable)
     *     NIIPSecCreate force - whether to replace existing connections
     * @return NIIPSecResult - Indicate the result for each connection
     */
    public NIIPSecResult [] createIPSecConnections(int targetHmc, String connectionFileName, String pskPhrase, NIIPSecCreate [] force)
	throws NIServerException
    {
        int currentHmc = NISecurityUtil.getHMC();
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
                //XIN
                return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688680L, targetHmc)});
            }
            else
            {
                return new NIIPSecResult[0];
            }
        }
        
        List resultList = new ArrayList();

        String ipSecFileImportDir = getIPSecFileImportDir();
        boolean forceFlag = false;
        if (force != null)
        {
            for(int i = 0; i < force.length; i++)
            {
                if(force[i] instanceof NIIPSecCreateForce)
                {
                    forceFlag = true;
                    break;
                }
            }
        }

        //The connection file must be directly inside the import directory
        if (!isFileDirectlyInDir(ipSecFileImportDir, connectionFileName))
        {
            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, 2, currentHmc)});
        }
        File connFile = new File(ipSecFileImportDir, connectionFileName);
        File cmdWorkingDir = new File(getIPSecCreateWorkingDir());
        List parsedFiles;
        try
        {
    	    // Throws InvalidIPSecConnectionNameException if user specified invalid connection name in the file
    	    List connNames = splitIPSecConnectionFile(connFile, cmdWorkingDir);
    	    
    	    //in case the connection file has no connection
    	    if (connNames.size() == 0)
    	    {
    	        return (new NIIPSecResult [] {new NIIPSecResultImpl(false, -1099688384L, currentHmc)} );
    	    }
    	    
    	    parsedFiles = new ArrayList();
    	    for (Iterator iter = connNames.iterator(); iter.hasNext();)
            {
                String conn = (String) iter.next();
                String connFileName = getConnectionFileName(conn);
                // throws FileNotFoundException
                IPSecConnectionFile parsedFile = parseIPSecConnectionFile(new File(cmdWorkingDir, connFileName));
                parsedFiles.add(parsedFile);
            }
        }
        catch (InvalidIPSecConnectionNameException e)
        {
            logger.debug_general("Invalid IPSec connection in connection file:" + e);
            NISecurityUtil.cleanupFolder(cmdWorkingDir);
            return new NIIPSecResult [] { new NIIPSecResultImpl(false, -1099688381L, currentHmc) };
        }
        catch (ReservedIPSecConnectionNameException e)
        {
            logger.debug_general("Reserved IPSec connection in connection file:" + e);
            NISecurityUtil.cleanupFolder(cmdWorkingDir);
            return new NIIPSecResult [] { new NIIPSecResultImpl(false, -1099688364L, currentHmc) };
        }
        catch (DuplicateIPSecConnectionException e)
        {
    	    logger.debug_general("Duplicate IPSec connection in connection file:" + e);
    	    NISecurityUtil.cleanupFolder(cmdWorkingDir);
    	    return new NIIPSecResult [] { new NIIPSecResultImpl(false, -1099688383L, currentHmc) };
        }
        catch(Exception e) 
        {
            NISecurityUtil.cleanupFolder(cmdWorkingDir);
            logger.error("exception was caught while splitting connection file.");
            logger.throwable(e);

            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, 2, currentHmc)});
        }
        finally 
        {
            // Remove the file from the HMC server immediately after the checking
            if (connFile != null && connFile.exists())
            {
        	connFile.delete();
            }
        }
        
        try 
        {
            synchronized (ipsecMutex)
            { 
                //If ipsec.conf has no include line, replace it with the default one
                verifyHmcIPSecEnv();

                // Read the ipsec secret from disk
                NIIPSecSecrets.reload();
                
                //Create ipsec output file for any connection creation
                newIPSecOutputFile("Output of creating IPSecurity connections:");
                
                // Create one connection at a time
                for (Iterator iter = parsedFiles.iterator(); iter.hasNext();)
        	{
                    IPSecConnectionFile parsedFile = (IPSecConnectionFile) iter.next();
                    resultList.add(createIPSecConnection(currentHmc, parsedFile, pskPhrase, forceFlag));
        	}
            }

            return (NIIPSecResult[])resultList.toArray(new NIIPSecResult[resultList.size()]);
        }
        catch(Exception e) 
        {
            logger.error("exception was caught while creating the ipsec connection.");
            logger.throwable(e);

            return (new NIIPSecResult[]{
        	    new NIIPSecResultImpl(false, 2, currentHmc)});
        }
        finally
        {
            // Remove the staging area 
            NISecurityUtil.cleanupFolder(new File(ipSecFileImportDir));
        }
    }
    
    /**
     * 
     * 
     * @param targetHmc Value of HMC
     * @param connectionFile Parsed connection file 
     * @param pskPhrase
     * @param force
     * @return
     */
    private NIIPSecResult createIPSecConnection(int targetHmc, IPSecConnectionFile connectionFile, String pskPhrase, boolean force)
    {
        File connFileAfterFixed = null;
        File backupConnectionFileOnServer = null;
        NIIPSecSecrets.NIIPSecSecretsEntry backuppedSecretEntry = null;
        File backupSelectorFile = null;
        NIIPSecSecrets.NIIPSecSecretsEntry backuppedSelectorEntry = null;

        try
        {
            // Pre-check connection content
            int reasonCode = precheckConnection(connectionFile);
            if (reasonCode != 0)
            {
                return new NIIPSecResultImpl(false, reasonCode, connectionFile.getName(), targetHmc);
            }

            String leftName = connectionFile.get("left");
            String rightName = connectionFile.get("right");

            //(if left/right name cannot be found, it can be any value) 
            if (leftName == null)
            {
                leftName = "%any";
            }
            if (rightName == null)
            {
                rightName = "%any";
            }

            boolean leftHost = isLocalAddress(leftName) || "%defaultroute".equals(leftName);
            boolean rightHost = isLocalAddress(rightName) || "%defaultroute".equals(rightName);
            
            // Exactly one side must be the local host
            if (!(leftHost ^ rightHost))
        	{
        	    return (new NIIPSecResultImpl(false, -1099688366L,
        		    connectionFile.getName(), targetHmc));
        	}

            String localSelector = connectionFile.get("leftid");
            String remoteSelector = connectionFile.get("rightid");
            if (localSelector == null)
            {
                localSelector = leftName;
            }
            if (remoteSelector == null)
            {
                remoteSelector = rightName;
            }
            // Order the identifiers as local/remote based on which side is local
            String local = (leftHost? localSelector: remoteSelector);
            String remote = (leftHost? remoteSelector: localSelector);
            
            if ("%defaultroute".equals(local))
            {
                InetAddress tmpLocalDefaultAddress = getLocalAddress();
                local = tmpLocalDefaultAddress.getHostAddress();
            }
            
            // Get local/remote auth string
            String auth = connectionFile.get("authby");
            String localAuth = (leftHost? connectionFile.get("leftauth"): connectionFile.get("rightauth")); 
            String remoteAuth = (leftHost? connectionFile.get("rightauth"): connectionFile.get("leftauth"));
            // Determine local/remote secret type from auth/authby
            String localSecret = null;
            if (localAuth != null && localAuth.length()>0)
            {
                localSecret = getSecretType(localAuth);
            }
            else if (auth != null && auth.length()>0)
            {
                localSecret = getSecretType(auth);
            }
            else
            {
                // Default RSA
                localSecret = "RSA";
            }
            String remoteSecret = null;
            if (remoteAuth != null && remoteAuth.length()>0)
            {
                remoteSecret = getSecretType(remoteAuth);
            }
            else
            {
                // Any type
                remoteSecret = "ANY";
            }

            // Prepare backup directory, used to restore on failure
            File backupDir = new File(IPSEC_CREATE_RECOVER_BACKUP_DIR);
            if (!backupDir.exists())
            {
                backupDir.mkdir();
            }
            NISecurityUtil.cleanupFolder(backupDir);

            // Connection file of an existing connection using the same PSK selectors
            File oldPSKConn = null;
            
            // If is PSK, check the old secret via same selector pair, stop old conn, and save current secret 
            if ("PSK".equals(localSecret) || "PSK".equals(remoteSecret))
            {
                String localCert = (leftHost? connectionFile.get("leftcert") : connectionFile.get("rightcert"));
                if (localCert != null && localCert.length()>0)
                {
                    if ("PSK".equals(localSecret))
                    {
                        return (new NIIPSecResultImpl(false, -1099688357L, 
                                connectionFile.getName(), targetHmc));
                    }
                    else
                    {
                        // Use cert subject as local selector
                        String certSubject = getCertSubject(localCert);
                        if (certSubject != null && certSubject.length()>0)
                        {
                            local = certSubject;
                        }
                        else
                        {
                            // Cannot get cert subject
                            return (new NIIPSecResultImpl(false, -1099688355L, 
                                connectionFile.getName(), targetHmc));
                        }
                    }
                }
                String remoteCert = (leftHost? connectionFile.get("rightcert") : connectionFile.get("leftcert"));
                if (remoteCert != null && remoteCert.length()>0)
                {
                    if ("PSK".equals(remoteSecret))
                    {
                        return (new NIIPSecResultImpl(false, -1099688357L, 
                                connectionFile.getName(), targetHmc));
                    }
                    else
                    {
                        // Use cert subject as remote selector
                        String certSubject = getCertSubject(remoteCert);
                        if (certSubject != null && certSubject.length()>0)
                        {
                            remote = certSubject;
                        }
                        else
                        {
                            // Cannot get cert subject
                            return (new NIIPSecResultImpl(false, -1099688355L, 
                                connectionFile.getName(), targetHmc));
                        }
                    }
                }
                
                NIIPSecSecrets.NIIPSecSecretsEntry secretEntry = NIIPSecSecrets.getIPSecSecrets().getSecretBySelector(local, remote, "PSK");
                if (pskPhrase == null)
                {
                    return (new NIIPSecResultImpl(false, -1099688380L, connectionFile.getName() , targetHmc));
                }
                else if (secretEntry == null || connectionFile.getName().equals(secretEntry.getConnName()))
                {
                    // No other connection uses the same selectors
                }
                else if (force)
                {
                    // Deactivate the old conn
                    deactivateIPSecConnection(targetHmc, secretEntry.getConnName());
                    String connectionFileName = getConnectionFileName(secretEntry.getConnName());
                    oldPSKConn = new File(IPSEC_HMC_CONN_INCLUDE_DIR, connectionFileName);
                    backupSelectorFile = new File(IPSEC_CREATE_RECOVER_BACKUP_DIR, connectionFileName);
                    NISecurityUtil.CopyFile(oldPSKConn, backupSelectorFile);
                    backuppedSelectorEntry = secretEntry;

                    oldPSKConn.delete();
                    // Remove the entries from ipsec.secrets file
                    NIIPSecSecrets.getIPSecSecrets().removePSKPhrase(secretEntry.getConnName());
                }
                else
                {
                    return (new NIIPSecResultImpl(false, -1099688354L,
                	    connectionFile.getName(), targetHmc));
                }
            }

            String connFileName = getConnectionFileName(connectionFile.getName());
            
    	    File connectionFileInServer = new File(IPSEC_HMC_CONN_INCLUDE_DIR, connFileName);
    	    
    	    if (connectionFileInServer.exists())
    	    {
    		if (!force)
    		{
        	    return (new NIIPSecResultImpl(false, -1099688382L, connectionFile.getName() , targetHmc));
    		}
    		deactivateIPSecConnection(targetHmc, connectionFile.getName());
    		
    		backupConnectionFileOnServer = new File(IPSEC_CREATE_RECOVER_BACKUP_DIR, connFileName);
    		NISecurityUtil.CopyFile(connectionFileInServer, backupConnectionFileOnServer);
    		backuppedSecretEntry = NIIPSecSecrets.getIPSecSecrets().getSecretByName(connectionFile.getName(), "PSK");
    		
    		connectionFileInServer.delete();
    		// Remove the entries from ipsec.secrets file
    		NIIPSecSecrets.getIPSecSecrets().removePSKPhrase(connectionFile.getName());
    	    }

    	    updateIPSecServer();
    	    
    	    // Connection file in the create working directory
    	    connFileAfterFixed = new File(getIPSecCreateWorkingDir(), connFileName);
    	    
    	    // Add entry to ipsec.secrets file
    	    if ("PSK".equals(localSecret) || "PSK".equals(remoteSecret)) 
    	    {
    		NIIPSecSecrets.getIPSecSecrets().addPSKPhrase(pskPhrase, connectionFile.getName(), local, remote);
    		
    		// Write to ipsec.secrets
    		saveIPSecSecrets();
    	    }
    	    
    	    // Execute the fix plan on the file in the create folder
    	    if (connectionFile.needFix())
    	    {
    		logger.debug_general("Apply fix plan on connection file " + connectionFile.getName() + ", reason=" + connectionFile.getFixPlan());
    		applyFixPlan(connFileAfterFixed, connectionFile);
    	    }
    	    
    	    // Copy the conf file to server
    	    NISecurityUtil.CopyFile(connFileAfterFixed, connectionFileInServer);
    	    //Set conf file permissions
    	    NISecurityUtil.setFileOnlyAccessByRoot(connectionFileInServer.getCanonicalPath());
    	    
    	    // To record ipsec command's return code and output
            int ipsecCommandExitCode = 0;
            StringBuffer stdOutput = new StringBuffer();
            StringBuffer errOutput = new StringBuffer();
            
            // if ipsec is not running, start it;
            // otherwise just update server without disconnect existing connections
    	    if (!isIPSecDaemonRunning()) 
    	    {
                List command = new Vector();
                command.add(IPSEC_COMMAND_IPSEC);
                command.add("start");

                ipsecCommandExitCode = executeIPSecCommand(command, stdOutput, errOutput);
                
                //Execute "chkconfig --add ipsec" command
                try
                {
                    logger.debug_general("Add ipsec service to startup sequence...");
                    Process process = Runtime.getRuntime().exec("chkconfig --add ipsec");
                    process.waitFor();

                    if (process.exitValue() != 0)
                    {
                        logger.error("Error executing \"chkconfig --add ipsec\", return code=" + process.exitValue());
                    }
                }
                catch (Exception e)
                {
                    logger.throwable(e);
                }
            }
            else
            {
                callIPSecUpdate(stdOutput, errOutput);
            }
    	    
            boolean serverError = false, ipsecProcessNotFound = false;
            NIIPSecConnection myConn = null;
            
            //Check the result of the creation after ipsec server updated
            if (ipsecCommandExitCode != 0 || !isIPSecDaemonRunning())
            {
                serverError = true;
            }

            // Check if there is a connection with the same name in the ipsec active connections
            List connections;
            try 
            {
                // Sleep 2 seconds before querying the status
                Thread.sleep(2000);
                connections = parseLsipsecOutput(targetHmc);
            }
            catch (Exception e)
            {
                logger.error("exception was caught while executing the ipsec command");
                logger.throwable(e);
                connections = new ArrayList();
            }
                
            boolean found = false;
            for (Iterator iter = connections.iterator(); iter.hasNext();) 
            {
                NIIPSecConnection conn = (NIIPSecConnection)iter.next();
                if (conn.getConnectionName().equals(connectionFile.getName()))
                {
            	    myConn = conn;
                    found = true;
                }
                else
                {
            	    continue;
                }
                
                //If connection was found but its state is unknown...
                if (conn.getState() == -3) 
                {
                    ipsecProcessNotFound = true;
                    logger.warning("IPSec connection " + connectionFile.getName() + " is unknown to server after creation.");
                }
                break;
            }
            //If connection was not found after ipsec server updates...
            if (!found)
            {
                ipsecProcessNotFound = true;
            }
            
            if (!serverError && !ipsecProcessNotFound) 
            {
        	String autoOption = connectionFile.get("auto");
        	// If the connection has the auto=start option, and the connection is not enabled
        	// Try to enable the connection, and check the connection status
        	if ((autoOption != null) && (autoOption.equals("start")))
        	{
        	    if ((myConn.getState() == 1)
        	            || (myConn.getState() == 2))
        	    {
        		//done, auto=start, and the connection is enabled or connecting
        		return (new NIIPSecResultImpl(true, 0, 
        			connectionFile.getName(), targetHmc));
        	    }
        		
        	    logger.warning("IPSec connection has auto=start, but connection is not enabled or connecting after creation." +
    	    		"  Current state of " + myConn.getConnectionName() + " is " + myConn.getState());
    	    	
        	    // Connection is not enabled, get the reason
                    reasonCode = getReasonNotEnabled(connectionFile, true);
        	    
        	    //Call ipsec up command
                    callIPSecUp(stdOutput, errOutput, connectionFile.getName(), true);

        	    if (reasonCode != -1099688362)
        	    {
        	        return (new NIIPSecResultImpl(reasonCode == 0,
        	                reasonCode, connectionFile.getName(), targetHmc));
        	    }	
        	}
        	else
        	{
        	    //done, not auto=start
            	    return (new NIIPSecResultImpl(true, 0, 
            		    connectionFile.getName(), targetHmc));
        	}
            }

            if (serverError) 
            {
                // Restart the daemons once to record the start output, then stop them
                stopIPSecDaemons();

                List command = new Vector();
                command.add(IPSEC_COMMAND_IPSEC);
                command.add("start");

                executeIPSecCommand(command, stdOutput, errOutput);
                saveIPSecOutput("The output of command ipsec start:", stdOutput.toString(), errOutput.toString());
                
                stopIPSecDaemons();
            }

            // remove the connection file from server
            connectionFileInServer.delete();
            if (backupConnectionFileOnServer != null && backupConnectionFileOnServer.exists())
            {
        	NISecurityUtil.CopyFile(backupConnectionFileOnServer, connectionFileInServer);
        	//Set conf file permissions
        	NISecurityUtil.setFileOnlyAccessByRoot(connectionFileInServer.getCanonicalPath());
            }
            
            // Restore the old PSK connection file if any
            if (backupSelectorFile != null && backupSelectorFile.exists())
            {
        	NISecurityUtil.CopyFile(backupSelectorFile, oldPSKConn);
        	//Set conf file permissions
        	NISecurityUtil.setFileOnlyAccessByRoot(oldPSKConn.getCanonicalPath());
            }
            
            // Remove from ipsec.secrets
            if ("PSK".equals(localSecret) || "PSK".equals(remoteSecret))
            {
                // Remove the entries from ipsec.secrets file
                NIIPSecSecrets.getIPSecSecrets().removePSKPhrase(connectionFile.getName());
            }
            
            // Add backed up secrets back
            if (backuppedSecretEntry != null)
            {
                NIIPSecSecrets.getIPSecSecrets().addSecret(backuppedSecretEntry);
            }
            if (backuppedSelectorEntry != null)
            {
                NIIPSecSecrets.getIPSecSecrets().addSecret(backuppedSelectorEntry);
            }
            
            saveIPSecSecrets();
            
            if (getConnectionFiles().isEmpty() == false) 
            {
    		// If ipsec is not running, restart it
    		if (!isIPSecDaemonRunning()) 
    		{
    		    stopIPSecDaemons();

    		    List command = new Vector();
    		    command.add(IPSEC_COMMAND_IPSEC);
    		    command.add("start");
    		    
    		    int commandExitCode = executeIPSecCommand(command, stdOutput, errOutput);
    		    if (commandExitCode != 0)
    		    {
    		        logger.error("command " + IPSEC_COMMAND_IPSEC + " start failed with return code: [" + 
    		                commandExitCode + "], standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
    		    }
    		}
    		else 
    		{
                    // Call ipsec update command
                    callIPSecUpdate(stdOutput, errOutput);
    		}
            }
            else 
            {
    		stopIPSecDaemons();
    		// No connection file left, remove the ipsec service from the startup sequence
    		logger.debug_general("Remove ipsec service from startup sequence...");

    		try
    		{
    		    Process process = Runtime.getRuntime().exec("chkconfig --del ipsec");
    		    process.waitFor();

    		    if (process.exitValue() != 0)
    		    {
    		        logger.error("Error executing \"chkconfig --del ipsec\", return code=" + process.exitValue());
    		    }
    		}
    		catch (Exception e)
    		{
    		    logger.throwable(e);
    		}
            }

            if (reasonCode == 0)
            {
        	if (serverError)
        	{
            	    reasonCode = -1099688377;
        	}
        	else
        	{
            	    reasonCode = -1099688365;
        	}
            }

            return (new NIIPSecResultImpl(false, reasonCode, connectionFile.getName(), targetHmc));
        }
        catch (Exception e) 
        {
            logger.error("exception was caught while creating the connection");
            logger.throwable(e);

            return (new NIIPSecResultImpl(false, 2, targetHmc));
        }
        finally
        {
            // Remove the connection file in the ipsec create working directory
            if (connFileAfterFixed != null && connFileAfterFixed.exists())
            {
                connFileAfterFixed.delete();
                connFileAfterFixed = null;
            }

            // Remove the backup file in the ipsec create backup directory
            if (backupConnectionFileOnServer != null && backupConnectionFileOnServer.exists())
            {
                backupConnectionFileOnServer.delete();
                backupConnectionFileOnServer = null;
            }
        }
    }
    
    /**
     * Check if connection has enough data to create
     * 
     * @param connectionFile
     */
    private int precheckConnection(IPSecConnectionFile connectionFile)
    {
        String keyExchangeStr = connectionFile.get("keyexchange");
        if ("ikev1".equalsIgnoreCase(keyExchangeStr))
        {
            return -1099688371;
        }
        
        String autoStr = connectionFile.get("auto");
        if (autoStr == null || autoStr.length() == 0 || 
                ! ("add".equals(autoStr) || "start".equals(autoStr) || "route".equals(autoStr)))
        {
            return -1099688356;
        }
        
        return 0;
    }

    /**
     * Apply the fix plan, and write into the create folder in server
     * 
     * @param createdFile conn file in create folder
     * @param connectionFile parsed connection file holding the fix plan
     */
    private void applyFixPlan(File createdFile, IPSecConnectionFile connectionFile)
    {
        BufferedReader fileReader = null;
        FileOutputStream fileOut = null;
        PrintWriter writer = null;
        List newFile = null;

        newFile = new ArrayList();
        try
        {
            int lineNo = 1;
            fileReader = new BufferedReader(new InputStreamReader(new FileInputStream(createdFile)));
            String line = null;
            while((line = fileReader.readLine()) != null)
            {
                if (connectionFile.containFixPlan(IPSecConnectionFile.REASON_NOT_BEGIN_WITH_BLANK))
                {
                    // fix by adding a blank char at the beginning if not begin with blank char, except first line
                    if (lineNo != 1 && (line.length() == 0 || (!line.startsWith("conn") && !Character.isWhitespace(line.charAt(0)))))
                    {
                        line = " " + line;
                    }
                }
                if (connectionFile.containFixPlan(IPSecConnectionFile.REASON_CONN_BEGIN_WITH_BLANK))
                {
                    // fix by stripping the space char before "conn" in the beginning of line
                    if (line.trim().startsWith("conn") && !line.startsWith("conn"))
                    {
                	line = line.substring(line.indexOf("conn"));
                    }
                }
                //new file
                newFile.add(line);
                logger.debug_detailed("fixed line = |" + line + "|");
                lineNo++;
            }
            //close old connection file reader
            fileReader.close();
            fileReader = null;

            //Write the fixed data to the connection file in create folder
            fileOut = new FileOutputStream(createdFile);
            writer = new PrintWriter(fileOut);
            for (Iterator iter = newFile.iterator(); iter.hasNext();)
            {
                String fixedLine = (String)iter.next();
                writer.println(fixedLine);
            }
        } catch (Exception e)
        {
            logger.warning("Apply fix plan failed");
            logger.throwable(e);
        }
        finally
        {
            if (fileReader != null)
            {
                try
                {
                    fileReader.close();
                }
                catch(IOException e)
                {
                    //Do nothing
                }
                fileReader = null;
            }
            
            if (writer != null)
            {
                writer.close();
                writer = null;
            }
            
            if (fileOut != null)
            {
                try
                {
                    fileOut.close();
                }
                catch(IOException e)
                {
                    //Do nothing
                }
                fileOut = null;
            }
        }
    }

    private String getCertSubject(String certName)
    {
        try {
            File fileObj = null;
            if (new File(IPSEC_CERTS_DIR, certName).isFile()) 
            {
                fileObj = new File(IPSEC_CERTS_DIR, certName);
            }
            else if (new File(certName).isFile())
            {
                fileObj = new File(certName);
            }
            else
            {
                logger.error("Can not find the specified certificate file: " + certName);
                return null;
            }

            StringBuffer stdout = new StringBuffer();
            StringBuffer stderr = new StringBuffer();
            String subject = null;
            String type = null;
            
            int lastDot = fileObj.getName().lastIndexOf(".");
            if (lastDot <= 0)
            {
                logger.error("Can't get cert type for the certificate file: " + fileObj.getName());
                return null;
            }
            else
            {
                String suffix = fileObj.getName().substring(lastDot+1);
                if (suffix.equalsIgnoreCase("der"))
                {
                    type = "der";
                }
                else if (suffix.equalsIgnoreCase("pem"))
                {
                    type = "pem";
                }
                else
                {
                    logger.error("Unknown suffix for the certificate file: " + fileObj.getName());
                    return null;
                }
            }
            
            List command = new Vector();
            command.add("openssl");
            command.add("x509");
            command.add("-inform");
            command.add(type);
            command.add("-subject");
            command.add("-noout");
            command.add("-in");
            command.add(fileObj.getAbsolutePath());
            
            int status = executeIPSecCommand(command, stdout, stderr, false);
            
            if (status != 0)
            {
                logger.error("Execute openssl x509 command failed with return code " + status + 
                    ", standard output:[ " + stdout +"], standard error:[ " + stderr +"]");
                return null;
            }
            
            String lineSpt = System.getProperty("line.separator");
            int lineSptIdx = stdout.indexOf(lineSpt);
            String line1 = null;
            if (lineSptIdx > 0)
            {
                line1 = stdout.substring(0, lineSptIdx);
            }
            else 
            {
                line1 = stdout.toString();
            }
            
            if (line1.startsWith("subject="))
            {
                subject = line1.substring("subject=".length()).trim();
            }
            else
            {
                logger.error("error getting subject from openssl x509 command, output is " + stdout.toString());
                return null;
            }
            
            return subject;
        }
        catch (Exception e) 
        {
            logger.error("error while call openssl x509 command");
            logger.throwable(e);
            return null;
        }
    }
    
    private void updateIPSecServer()
    {
        //If there is an existing connection file, update the server
        if (getConnectionFiles().size() > 0)
        {
            logger.debug_general("Connection exists, update the server.");
            //Call ipsec update command
            StringBuffer stdOutput = new StringBuffer();
            StringBuffer errOutput = new StringBuffer();
            callIPSecUpdate(stdOutput, errOutput);
            //Call ipsec rereadsecrets command
            List command = new Vector();
            command.add(IPSEC_COMMAND_IPSEC);
            command.add("rereadsecrets");
            try
            {
        	executeIPSecCommand(command, stdOutput, errOutput);
            }
            catch(IOException e)
            {
                logger.error("error while call ipsec rereadsecrets");
                logger.throwable(e);
            }
        }
        else
        {
            logger.debug_general("No connection exists, stop the server.");
            stopIPSecDaemons();
        }
    }

    private int getReasonNotEnabled(IPSecConnectionFile connectionFile, boolean addMode)
    {
        String leftName = connectionFile.get("left");
        boolean leftHost = isLocalAddress(leftName) || "%defaultroute".equals(leftName);
        
        if (leftHost == false)
        {
            logger.debug_general("Left side is not local, use the values on right side.");
        }
        
        // Determine local secret type from auth/authby
        String auth = connectionFile.get("authby");
        String localAuth = (leftHost? connectionFile.get("leftauth"): connectionFile.get("rightauth")); 
        String localSecret = null;
        if (localAuth != null && localAuth.length()>0)
        {
            localSecret = getSecretType(localAuth);
        }
        else if (auth != null && auth.length()>0)
        {
            localSecret = getSecretType(auth);
        }
        else
        {
            // Default RSA
            localSecret = "RSA";
        }
        
        if ("RSA".equalsIgnoreCase(localSecret))
        {
            boolean hasRSAPubKey = false;
            String rsaPubKey = leftHost? connectionFile.get("leftrsasigkey"): connectionFile.get("rightrsasigkey");
       	    if ((rsaPubKey != null) && (!rsaPubKey.equals("%cert")))
            {
                hasRSAPubKey = true;
            }
            String leftca = leftHost? connectionFile.get("leftca"): connectionFile.get("rightca");
            if (hasRSAPubKey == false && leftca != null)
            {
                hasRSAPubKey = true;
            }
            String leftcert = leftHost? connectionFile.get("leftcert"): connectionFile.get("rightcert");
            if (hasRSAPubKey == false && leftcert != null)
            {
                if (new File(leftcert).isFile() || new File(IPSEC_CERTS_DIR, leftcert).isFile())
                {
                    // Cert file exists
                    hasRSAPubKey = true;
                }
            }
            if (hasRSAPubKey == false)
            {
                File fileDir = new File(IPSEC_CERTS_DIR);
                File [] certs = fileDir.listFiles();
                String msg = "";
                for(int i=0; certs!=null && i<certs.length; i++)
                {
                    msg += certs[i].getName() + "&";
                }
                logger.error("Public key is not found, rsasigkey="+rsaPubKey+", ca="+leftca+", cert="+leftcert+", files under certs directory="+msg);
                return (addMode == true ? -1099688362 : -1099688360);
            }
        }
        
        String rightName = leftHost? connectionFile.get("right"): connectionFile.get("left");
        if (rightName != null && ! rightName.equals("%any"))
        {
            return (addMode == true ? -1099688361 : -1099688359);
        }
        
        return (addMode == true ? 0 : -1099688358);
    }
    
    /**
     * Translate auth/authby string to proper secret type
     * @param authBy
     * @return secret type, "UNKNOWN" if cannot parse
     */
    private String getSecretType(String authBy)
    {
        String localSecret;
        
        if ("psk".equalsIgnoreCase(authBy) || "secret".equalsIgnoreCase(authBy))
        {
            localSecret = "PSK";
        }
        else if ("rsasig".equalsIgnoreCase(authBy) || "pubkey".equalsIgnoreCase(authBy))
        {
            localSecret = "RSA";
        }
        else
        {
            localSecret = "UNKNOWN";
        }
        
        return localSecret;
    }
    
    /**
     * Split connection file from original input file, and use {@code outputFolder} 
     * to store one file per connection.  The output folder is emptied first;
     * callers need to clean it up afterwards. 
     * @param input Input connection file
     * @param outputFolder Output folder
     * @return Return a list of conn name, also indicate how many conn file was generated
     * @throws DuplicateIPSecConnectionException Indicate if there is duplicated conn name in a file
     * @throws InvalidIPSecConnectionNameException Indicate if connection name is invalid
     * @throws ReservedIPSecConnectionNameException Indicate if connection name is reserved in system
     * @throws IOException Indicate for file operation failure
     */
    private List splitIPSecConnectionFile(File input, File outputFolder)
	throws DuplicateIPSecConnectionException, InvalidIPSecConnectionNameException, ReservedIPSecConnectionNameException, IOException
    {
	List connectionNames = new ArrayList();
	if (!outputFolder.exists())
	{
	    outputFolder.mkdir();
	}
	else if (outputFolder.isDirectory())
	{
	    NISecurityUtil.cleanupFolder(outputFolder);
	}
	else if (outputFolder.isFile())
	{
	    outputFolder.delete();
	    outputFolder.mkdir();
	}
	
	BufferedReader reader = null;
	FileOutputStream outputStream = null;
	PrintWriter writer = null;
	boolean startConn = false;
	
	String connName = "";
	try
	{
	    reader = new BufferedReader(new InputStreamReader(new FileInputStream(input)));
	    int status = 0;
	    String line;
	    while((line = reader.readLine()) != null)
	    {
		startConn = false;
		// Determine if a line starts a connection
		if (line.trim().startsWith("conn") && line.trim().length() > "conn".length()+1)
		{
		    // only whitespace may follow the conn keyword
		    if(" \t\f".indexOf(line.trim().charAt("conn".length())) >= 0)
		    {
			connName = parseConnectionName(line.trim());
			startConn = true;
		    }
		}
		
		if (startConn)
		{
		    if (connectionNames.contains(connName))
		    {
		        //Throw exception if there is at least one duplicated conn, won't check further
			throw new DuplicateIPSecConnectionException();
		    }
		    status = 1;
		}
		else if (status == 1 || status ==2)
		{
		    status = 2;
		}
		else
		{
		    status = 0;
		}

		// Determine if we move on to next connection
		if (status == 1)
		{
		    if (writer != null)
		    {
			writer.close();
			writer = null;
		    }
		    if (outputStream != null)
		    {
			outputStream.close();
			outputStream = null;
		    }
		    
		    connectionNames.add(connName);

		    String connectionFileName = getConnectionFileName(connName);

		    outputStream = new FileOutputStream(new File(outputFolder, connectionFileName));

		    writer = new PrintWriter(outputStream);
		    // Write a blank line as prequel
		    writer.println();
		}
		
		// write the original line into the current connection file
		if (status == 1 || status == 2)
		{
		    writer.println(line);
		}
	    }
	}
	finally {
	    //clean up
	    if (writer != null)
	    {
		writer.close();
		writer = null;
	    }
	    if (outputStream != null)
	    {
		outputStream.close();
		outputStream = null;
	    }
	    if (reader != null)
	    {
		reader.close();
		reader = null;
	    }
	}

	return connectionNames;
    }

    /**
     * 
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     *     String[] connectionFiles - The connection names
     * @return NIIPSecResult[] - The result of deletion
     * rules:
     *     1.	Each connection is deactivated before its file is deleted.
     *     2.	If no connection exists after the deletion, 
     *     	the ipsec daemons are stopped.
     */
    public NIIPSecResult [] deleteIPSecConnections(int targetHmc, String[] connectionFiles)
	throws NIServerException
    {
	
	List resultList = new ArrayList<NIIPSecResultImpl>();
	
	int currentHmc = NISecurityUtil.getHMC();
	if (targetHmc != currentHmc)
	{
	    if (NISecurityUtil.dualHMCsConfigured())
	    {
		//XIN
		for(int i = 0; i < connectionFiles.length; i++) {
		    resultList.add(new NIIPSecResultImpl(false, -1099688680L, connectionFiles[i], targetHmc));
		}
		return (NIIPSecResult[])resultList.toArray(new NIIPSecResult[resultList.size()]);
	    }
	    else
	    {
		return new NIIPSecResult[0];
	    }
	}
	    
	synchronized (ipsecMutex) {
	    
	    // Read the ipsec secret from disk
            NIIPSecSecrets.reload();

	    boolean daemonstarted = isIPSecDaemonRunning();
	    
	    for (int i=0; i<connectionFiles.length; i++) {
		resultList.add(deleteIPSecConnection(targetHmc, connectionFiles[i]));
	    }
	    
	    //Call ipsec update command
            StringBuffer stdOutput = new StringBuffer();
            StringBuffer errOutput = new StringBuffer();
            callIPSecUpdate(stdOutput, errOutput);
	    
	    // If no IPSEC connection file in /etc/ipsec.d/hmc_conns , stop daemons
            if (getConnectionFiles().size() == 0)
	    {
		//Execute "chkconfig --del ipsec" command
                try
                {
                    logger.debug_general("Remove ipsec service from startup sequence...");

                    Process process = Runtime.getRuntime().exec("chkconfig --del ipsec");
                    process.waitFor();

                    if (process.exitValue() != 0)
                    {
                        logger.error("Error executing \"chkconfig --del ipsec\", return code=" + process.exitValue());
                    }
                }
                catch (Exception e)
                {
                    logger.throwable(e);
                }

		// Stop daemon as there is no more connection
		stopIPSecDaemons();
	    }
	    
	    if (daemonstarted == true) 
	    {
	        if (getConnectionFiles().size() > 0)
	        {
	            NIIPSecConnQueryResult[] queryResults = getIPSecConnections(targetHmc);
	            logger.debug_general("Checking if deleted connections still shows in ipsec statusall. The result of connections is:");
	            if (queryResults != null)
	            {
	        	for (int i=0;i<queryResults.length;i++) 
	        	{
	        	    logger.debug_general("queryResults[" + i + "]:"+ queryResults[i]);
	        	}
	            }
		
	            if (queryResults != null && queryResults.length > 0) 
	            {
	        	NIIPSecConnQueryResult queryConnResult = queryResults[0];
	        	if ( queryConnResult.isSuccessful() && (queryConnResult.getIPSecConnections() != null) ) 
	        	{
	        	    for (int i = 0; i < resultList.size(); i++) 
	        	    {
	        		NIIPSecResultImpl result = (NIIPSecResultImpl)resultList.get(i);
	        		if (! result.isSuccessful()) 
	        		{
	        		    logger.debug_general("result [" + result + "] is not successful. ignore the check.");
	        		    continue;
	        		}
	        		String connFileName = result.getResourceName();
	        		List connections = queryConnResult.getIPSecConnections();
	        		for(int j=0; j<connections.size(); j++)
	        		{
	        		    NIIPSecConnectionImpl conn = (NIIPSecConnectionImpl)connections.get(j);

	        		    // Still find the name in the ipsec statusall output, put the failure result
	        		    if (connFileName.equals(conn.getConnectionName()))
	        		    {
	        			resultList.set(i, new NIIPSecResultImpl(false, -1099688375L, result.getResourceName(), targetHmc));
	        		    }
	        		}
	        	    }
	        	}
	            }
	        }
	    }
	    else
	    {
		List tmpResultList = new ArrayList();
		for(int i=0;i<resultList.size();i++)
		{
		    NIIPSecResult result = (NIIPSecResult)resultList.get(i);
		    
		    if(result.isSuccessful())
		    {
			tmpResultList.add(new NIIPSecResultImpl(false, -1099688376L, result.getResourceName(), result.getHMC()));
		    }
		    else
		    {
			tmpResultList.add(result);
		    }
		}
		resultList = tmpResultList;
	    }
	    
	    return (NIIPSecResult[])resultList.toArray(new NIIPSecResult[resultList.size()]);
	}
    }
    
    //Deactivate the connection, delete its file and its PSK entry
    private NIIPSecResult deleteIPSecConnection(int targetHmc, String connectionFile) {
        try {
            
            if (isReservedConnectionName(connectionFile)) 
            {
        	return (new NIIPSecResultImpl(false, -1099688364L, connectionFile, targetHmc));
            }
            
            //verify ipsec env
            verifyHmcIPSecEnv();        
            
            //Deactivate the connection first
            deactivateIPSecConnection(targetHmc, connectionFile);
            
            //Delete the ipsec selected connection file from /etc/ipsec.d/hmc_conns
            File conf = new File(IPSEC_HMC_CONN_INCLUDE_DIR, getConnectionFileName(connectionFile));
            if( conf.exists() ) {
                if ( !conf.delete() ) {
                    throw new IOException("Failed to delete connection file: " + conf.getAbsolutePath());
                }
            }
            
            // Remove the entries from ipsec.secrets file
            NIIPSecSecrets.getIPSecSecrets().removePSKPhrase(connectionFile);
            
            // Save to ipsec.secrets
            saveIPSecSecrets();
                        
            return (new NIIPSecResultImpl(true, 0, connectionFile, targetHmc));
        }
         catch(Exception e) {
            logger.error("exception was caught while deleting the connection");
            logger.throwable(e);
            
            return (new NIIPSecResultImpl(false, 2, connectionFile, targetHmc));
        }
    }
    
    /**
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     * @return NIIPSecResult - Indicate the result of starting the daemon
     * rules:
     *     1.	Fails if there is no connection file.
     *     2.	If the first "ipsec start" fails, it is retried once without unbuffer.
     */
    public NIIPSecResult [] startIPSecDaemon(int targetHmc) throws NIServerException
    {
        int currentHmc = NISecurityUtil.getHMC();
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
                //XIN
                return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688680L, targetHmc)});
            }
            else
            {
                return new NIIPSecResult[0];
            }
        }
        //check if there are any connection files 
        if (getConnectionFiles().size() == 0)
        {
            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688374L, currentHmc)});
        }
        
        try 
        {
            synchronized (ipsecMutex) 
            {   
                //Check if daemon is already running . . .
                if (isIPSecDaemonRunning()) 
                {
                    return (new NIIPSecResult[]{new NIIPSecResultImpl(true, 0, currentHmc)});
                }
                //Make sure that we've stopped all of the daemons
                stopIPSecDaemons();
                
                //Create ipsec output file
                newIPSecOutputFile("Output of starting IPSecurity daemon:");

                //The result of executing the command is captured to StringBuffer
                List command = new Vector();
                command.add(IPSEC_COMMAND_IPSEC);
                command.add("start");

                StringBuffer stdOutput = new StringBuffer();
                StringBuffer errOutput = new StringBuffer();
                int commandExitCode = executeIPSecCommand(command, stdOutput, errOutput);
                
                saveIPSecOutput("The output of command ipsec start:", stdOutput.toString(), errOutput.toString());
                
                if(commandExitCode == 2)
                {
                    return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688372L, currentHmc)});
                }
                else if(commandExitCode > 0 || !isIPSecDaemonRunning())
                {
                    //retry it again
                    commandExitCode = executeIPSecCommand(command, stdOutput, errOutput, false);
                    if(commandExitCode == 2)
                    {
                        return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688372L, currentHmc)});
                    }
                    if(commandExitCode == 0 && isIPSecDaemonRunning())
                    {
                        return (new NIIPSecResult[]{new NIIPSecResultImpl(true, 0, currentHmc)});
                    }

                    logger.error("command " + IPSEC_COMMAND_IPSEC + " start failed with return code: [" + 
                            commandExitCode + "], standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
                    
                    return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688373L, currentHmc)});
                }
                
                return (new NIIPSecResult[]{new NIIPSecResultImpl(true, 0, currentHmc)});
            }
        }
        catch(Exception e) 
        {
            logger.error("exception was caught while executing the ipsec command");
            logger.throwable(e);
            return (new NIIPSecResult[]{new NIIPSecResultImpl(false, 2, currentHmc)});
        }
    }

    /**
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     * @return NIIPSecResult - Indicate the result of stopping the daemon
     * rules: 
     *     1.	Refused while the "primary" connection exists.
     *     2.	Otherwise successful, regardless whether the daemons 
     *     	could be stopped cleanly.
     */
    public NIIPSecResult[] stopIPSecDaemon(int targetHmc) throws NIServerException 
    {
        int currentHmc = NISecurityUtil.getHMC();
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
                //XIN
                return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688680L, targetHmc)});
            }
            else
            {
                return new NIIPSecResult[0];
            }
        }
        
        if (isIPSecDaemonUsedByVPN())
        {
    	    return (new NIIPSecResult[]{new NIIPSecResultImpl(false, -1099688363L, currentHmc)});
        }
        
        //Actually stop the daemon this time . . .
        synchronized (ipsecMutex) 
        {
            try 
            {
                //Stop command
                List command = new Vector();
                command.add(IPSEC_COMMAND_IPSEC);
                command.add("stop");

                StringBuffer stdOutput = new StringBuffer();
                StringBuffer errOutput = new StringBuffer();
                executeIPSecCommand(command, stdOutput, errOutput);
            }
            catch(Exception e) 
            {
                logger.error("exception was caught while executing the ipsec command");
                logger.throwable(e);
            }
            //Run stopIPSecDaemons() regardless of whether the command succeeded . . .
            stopIPSecDaemons();
        }
        return (new NIIPSecResult[]{new NIIPSecResultImpl(true, 0, currentHmc)});
    }     

    /**
     * Stops the charon, pluto and starter daemons using their pid files.
     */
    public static void stopIPSecDaemons() 
    {
	synchronized (ipsecMutex) {
	    //Stop command charon, using its pid file
	    stopIPSecDaemon(IPSEC_CHARON_DAEMON_PID_FILE_PATH, "/usr/lib/ipsec/charon");
	    // Stop command pluto, using its pid file
	    stopIPSecDaemon(IPSEC_PLUTO_DAEMON_PID_FILE_PATH, "/usr/lib/ipsec/pluto");
	    
	    stopIPSecDaemon(IPSEC_STARTER_DAEMON_PID_FILE_PATH, "/usr/lib/ipsec/starter");
	}
    }
    
    /**
     * 
     * parameters:
     *     String pidFilePath - The ipsec daemon pid file
     *     String processPath - The ipsec daemon executable file full path
     * @return void
     * rules:
     *     This is used to stop one ipsec daemon; the pid file is deleted afterwards
     */
    private static void stopIPSecDaemon(String pidFilePath, String processPath)
    {
        File pidFile = null;
        BufferedReader reader  = null;

        try
        {
            pidFile = new File (pidFilePath);
            if (!pidFile.exists())
            {
                return;
            }
            reader = new BufferedReader(new FileReader(pidFile));
            String line = reader.readLine();
            int pid = Integer.parseInt(line);
            
            // Check if the executable of the pid equals to input string otherwise do not kill it
            File procExeLinkFile = new File(new StringBuilder().append(IPSEC_HMC_PROC_DIR).append(File.separator)
        	    .append(pid).append(File.separator).append("exe").toString());
            if(procExeLinkFile.exists() && procExeLinkFile.getCanonicalPath().equals(processPath))
            {
                killProcess(pid, SIG_TERM);
            }
            // In the case of pid reusing, log a warning message
            else
            {
                logger.warning("The process with pid " + pid + " is not [" + processPath + "], will not kill this process.");
            }
        }
        catch (FileNotFoundException e)
        {
            logger.warning("pid file not found: " + pidFilePath);
            logger.throwable(e);
        }
        catch (IOException e)
        {
            logger.error("exception was caught while reading pid file: " + pidFilePath);
            logger.throwable(e);
        }
        finally
        {
            if (reader != null)
            {
                // Close the file stream of pid file
                try
                {
                    reader.close();
                    reader = null;
                }
                catch (IOException e)
                {
                    logger.throwable(e);
                }
            }
            if (pidFile != null)
            {
                pidFile.delete();
                pidFile = null;
            }
        }
    }

    /**
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     *     NIIPSecConnection[] connections - the connections to activate
     * @return NIIPSecResult - Indicate the result for each connection
     * rules:
     *     1.	Fails for all connections if the daemon is not running.
     *     2.	The output of "ipsec up" is written to ipsec.out in the 
     *     	/var/essni/logs directory.
     */
    public NIIPSecResult [] activateIPSecConnections(int targetHmc, NIIPSecConnection[] connections)
        throws NIServerException
    {
        List results = new ArrayList();
        int currentHmc = NISecurityUtil.getHMC();
        
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
                //XIN
                    for(int i = 0; i < connections.length; i++)
                    {
                        NIIPSecConnection connection = connections[i];
                        results.add(new NIIPSecResultImpl(false, -1099688680L, 
                            connection.getConnectionName(), targetHmc));
                    }
                    return (NIIPSecResult[])results.toArray(new NIIPSecResult[results.size()]);
                }
                else
                {
                    return new NIIPSecResult[0];
                }
            }
        
        if (!isIPSecDaemonRunning()) {
            for(int i = 0; i < connections.length; i++)
            {
                NIIPSecConnection connection = connections[i];
        	results.add(new NIIPSecResultImpl(false, -1099688370L,
        		connection.getConnectionName(), targetHmc));
            }
            
            return (NIIPSecResult[])results.toArray(new NIIPSecResult[results.size()]);
        }
        
        synchronized (ipsecMutex) {
	        //Create ipsec output file
	        newIPSecOutputFile("Output of activating IPSecurity connections:");
            
            for(int i = 0; i < connections.length; i++)
            {
        	NIIPSecConnection connection = connections[i];
        	
        	if(isReservedConnectionName(connection.getConnectionName()))
        	{
        	    results.add(new NIIPSecResultImpl(false, -1099688364L,
        	            connection.getConnectionName(), targetHmc));
        	}
        	else
        	{
        	    results.add(activateIPSecConnection(targetHmc, connection));
        	}
            }
        }
        
        return (NIIPSecResult[])results.toArray(new NIIPSecResult[results.size()]);
    }

    private NIIPSecResult activateIPSecConnection(int targetHmc, NIIPSecConnection connection) {
            
            String connectionFile = connection.getConnectionName();
            try {
                StringBuffer stdOutput = new StringBuffer();
                StringBuffer errOutput = new StringBuffer();
                int commandExitCode = callIPSecUp(stdOutput, errOutput, connectionFile, true);
                if ( commandExitCode != 0 ) {
                    logger.error("command " + IPSEC_COMMAND_IPSEC + " up failed with return code: [" + 
                            commandExitCode + "], standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
                    return (new NIIPSecResultImpl(false, -1099688373L,
                            connectionFile, targetHmc));
                }
                
                // Check activated connection status
                try {
                    List connections = parseLsipsecOutput(targetHmc);

                    NIIPSecConnection foundConn = null;
                    for (Iterator iter = connections.iterator(); iter.hasNext();) 
                    {
                        NIIPSecConnection conn = (NIIPSecConnection)iter.next();
                        if (conn.getConnectionName().equals(connection.getConnectionName())) 
                        {
                            foundConn = conn;
                        }
                    }

                    if (foundConn == null || foundConn.getState() != 1
                	   && foundConn.getState() != 2) {
                	String connectionFileName = getConnectionFileName(connection.getConnectionName());
                	File conf = new File(IPSEC_HMC_CONN_INCLUDE_DIR, connectionFileName);
                	IPSecConnectionFile connFile = parseIPSecConnectionFile(conf);
                	int reason = getReasonNotEnabled(connFile, false);
        
                	return (new NIIPSecResultImpl(false, reason, connectionFile, targetHmc));
                    }

                }catch (Exception e) 
                {
                    logger.error("exception was caught while executing the ipsec command");
                    logger.throwable(e);
                }
                
                return (new NIIPSecResultImpl(true, 0, connectionFile, targetHmc));
            }
            catch(Exception e) 
            {
                logger.error("exception was caught while executing the ipsec command");
                logger.throwable(e);
                return (new NIIPSecResultImpl(false, 2, connectionFile, targetHmc));
            }
            
    }
        
    /**
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     *     NIIPSecConnection[] connections - the connections to deactivate
     * @return NIIPSecResult - Indicate the result for each connection
     * rules:
     *     1.	Fails for all connections if the daemon is not running.
     *     2.	"ipsec down" is run twice for each connection.
     */
    public NIIPSecResult [] deactivateIPSecConnections(int targetHmc, NIIPSecConnection[] connections)
        throws NIServerException
    {
        List results = new ArrayList();

        int currentHmc = NISecurityUtil.getHMC();        
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
                //XIN
                    for(int i = 0; i < connections.length; i++)
                    {
                        NIIPSecConnection connection = connections[i];
                        results.add(new NIIPSecResultImpl(false, -1099688680L, 
                            connection.getConnectionName(), targetHmc));
                    }
                    return (NIIPSecResult[])results.toArray(new NIIPSecResult[results.size()]);
                }
                else
                {
                    return new NIIPSecResult[0];
                }
            }

        if (isIPSecDaemonRunning() == false)
        {
            for(int i = 0; i < connections.length; i++)
            {
                NIIPSecConnection connection = connections[i];
                results.add(new NIIPSecResultImpl(false, -1099688370L,
                    connection.getConnectionName(), targetHmc));
            }

            return (NIIPSecResult[])results.toArray(new NIIPSecResult[results.size()]);
        }

	synchronized (ipsecMutex)
	{
	    for(int i = 0; i < connections.length; i++)
	    {
		String connectionName = connections[i].getConnectionName();

		try 
		{
		    if (isReservedConnectionName(connectionName))
		    {
			results.add(new NIIPSecResultImpl(false, -1099688364L, 
			    connectionName, targetHmc));
			continue;
		    }

		    int exitCode = deactivateIPSecConnection(targetHmc, connectionName);
		    if (exitCode > 0)
		    {
			results.add(new NIIPSecResultImpl(false, -1099688373L,
					connectionName, targetHmc));
			continue;
		    }
			
		    results.add(new NIIPSecResultImpl(true, 0, connectionName, targetHmc));
		}
		catch (IOException e)
		{
		    logger.error("exception was caught while deactivate connection");
		    logger.throwable(e);

		    results.add(new NIIPSecResultImpl(false, 2, connectionName, targetHmc));
		}
	    }
	    
	    return (NIIPSecResult[])results.toArray(new NIIPSecResult[results.size()]);
        }
    }

    private int deactivateIPSecConnection(int targetHmc, String connectionName) throws IOException, NIServerException
    {
	List command = new Vector();
	command.add(IPSEC_COMMAND_IPSEC);
	command.add("down");
	command.add(connectionName);

	StringBuffer stdOutput = new StringBuffer();
	StringBuffer errOutput = new StringBuffer();
	int commandExitCode = executeIPSecCommand(command, stdOutput, errOutput);

	if (commandExitCode != 0) {
	    logger.error("command " + IPSEC_COMMAND_IPSEC + " down failed with return code: [" + 
		commandExitCode + "], standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
	}
	
	// Sleep some time -- 1 second
	try {
	    Thread.sleep(1 * 1000);
	}catch(InterruptedException e) 
	{
	    // Do nothing, continue on
	}
	
	// Retry one more time
	commandExitCode = executeIPSecCommand(command, stdOutput, errOutput);
	if (commandExitCode != 0) {
	    logger.error("Second try: command " + IPSEC_COMMAND_IPSEC + " down failed with return code: [" + 
		commandExitCode + "], standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
	}
	
	return commandExitCode;
    }
    
    /**
     * Returns the configured connections and their states.
     * 
     * parameters:
     *     int targetHmc - The value of HMC
     * @return NIIPSecConnQueryResult - the connections, or the failure reason
     */
    public NIIPSecConnQueryResult[] getIPSecConnections(int targetHmc) throws NIServerException
    {
        boolean daemonStarted = isIPSecDaemonRunning();
        int currentHmc = NISecurityUtil.getHMC();
        
        if (targetHmc != currentHmc)
        {
            if (NISecurityUtil.dualHMCsConfigured())
            {
                //XIN
                return (new NIIPSecConnQueryResult[]{new NIIPSecConnQueryResultImpl(daemonStarted, null, false, -1099688680L)});
            }
            else
            {
                return new NIIPSecConnQueryResult[0];
            }
        }
        
        try 
        {
            List connectionFiles = getConnectionFiles();
            List connections; 
            
            if (!daemonStarted) 
            {
                connections = new ArrayList(connectionFiles.size());
                
                for (Iterator iter = connectionFiles.iterator(); iter.hasNext();)
                {
                    String connFile = (String) iter.next();

                    // Strip the file extension
                    String connName = connFile.substring(0, connFile.lastIndexOf("."));

                    if (!isReservedConnectionName(connName))
                    {
                        connections.add(new NIIPSecConnectionImpl(connName, 3, targetHmc));
                    }
                }
            }
            else
            {
                // list the connections known to the daemon
                connections = parseLsipsecOutput(targetHmc);
                
                // Add connection files not known to the daemon
                for (Iterator iter = connectionFiles.iterator(); iter.hasNext();)
        	{
            	    String connFile = (String) iter.next();
            	    
            	    // Strip the file extension
            	    String connName = connFile.substring(0, connFile.lastIndexOf("."));
                    
                    if (!isValidIPsecConnectionName(connName))
                    {
                        continue;
                    }
                    else 
                    {
                        if (!isReservedConnectionName(connName))
                        {
                            NIIPSecConnectionImpl connection = new NIIPSecConnectionImpl(connName, -3, targetHmc);
                            if (!connections.contains(connection))
                            {
                                connections.add(connection);
                            }
                        }
                    }
        	}
            }
            
            NIIPSecConnQueryResult queryResult = new NIIPSecConnQueryResultImpl(daemonStarted, connections, true, 0);
            return (new NIIPSecConnQueryResult[]{queryResult});
        }
        catch(Exception e) 
        {
            logger.error("exception was caught while executing the ipsec command");
            logger.throwable(e);
            NIIPSecConnQueryResult queryResult = new NIIPSecConnQueryResultImpl(daemonStarted, null, false, 2);
            return (new NIIPSecConnQueryResult[]{queryResult});
        }
    }
    
    /**
     * Returns true if the process in starter.pid is still running, false otherwise
     *
     **/
    public static boolean isIPSecDaemonRunning()
    {
        BufferedReader fReader = null;
        
        if (!new File(IPSEC_STARTER_DAEMON_PID_FILE_PATH).exists()) {
            return false;
        }
            
        int pid = -1;
        try
        {
            fReader = new BufferedReader(new FileReader(IPSEC_STARTER_DAEMON_PID_FILE_PATH));
            String line = fReader.readLine();

            pid = Integer.parseInt(line);
        }
        catch (Exception e) 
        {
            logger.warning("Exception caught while reading ipsec starter pid file" + IPSEC_STARTER_DAEMON_PID_FILE_PATH);
            logger.throwable(e);
            return false;
        }
        finally
        {
            if (fReader != null)
            {
                // Close the file stream of pid file
                try
                {
                    fReader.close();
                }
                catch (IOException e)
                {
                    logger.throwable(e);
                }
            }
        }

        // Check if the process with pid is running
        if (!new File(IPSEC_HMC_PROC_DIR, String.valueOf(pid)).exists())
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Check if VPN is configured, i.e. if the connection "primary" exists
     */
    public static boolean isIPSecDaemonUsedByVPN()
    {
        List files = getConnectionFiles();
        
        for(Iterator iter = files.iterator(); iter.hasNext();)
        {
            String file = (String)iter.next();
            String connName = file.substring(0, file.lastIndexOf("."));
            
            if (connName.equals("primary"))
            {
        	return true;
            }
        }
        return false;
    }
    
    /**
     * Run the command, prefixed with "unbuffer" if it is installed
     * 
     * @param command - The command goes in
     * @param stdOutput - Standard output stream goes in
     * @param errOutput - Error stream goes in
     * @return int - returned exit code
     * @throws IOException 
     **/
    private static int executeIPSecCommand(List command, StringBuffer stdOutput, StringBuffer errOutput) throws IOException
    {
       return executeIPSecCommand(command, stdOutput, errOutput, true);
    }
    
    /**
     * Run the command, prefixed with "unbuffer" only if useUnbuffer is true and unbuffer is installed.
     * The command is stopped after the timeout; -1 is returned if no exit code was obtained.
     * 
     * @param command - The command goes in
     * @param stdOutput - Standard output stream goes in
     * @param errOutput - Error stream goes in
     * @param useUnbuffer - Call command with unbuffer if value is true
     * @return int - returned exit code
     * @throws IOException 
     **/
    private static int executeIPSecCommand(List command, StringBuffer stdOutput, StringBuffer errOutput, boolean useUnbuffer) throws IOException
    {
        Process process = null;
        NIProcessOutputReader stdOutputReader = null;
        NIProcessOutputReader errOutputReader = null;
        int errCode = -1;
        try
        {
            //use unbuffer command to call ipsec
            List tmpCommand = new Vector(command);
            if(useUnbuffer && new File(UNBUFFER_COMMAND).exists())
            {
                tmpCommand.add(0, UNBUFFER_COMMAND);
            }

            StringBuffer cmdStrBuffer = new StringBuffer();
            
            for (int i=0; i<tmpCommand.size(); i++) 
            {
                cmdStrBuffer.append(" ").append(tmpCommand.get(i));
            }
            logger.debug_general("Executing ipsec command:" + cmdStrBuffer.toString());
            
            File dirFile = new File(STRONGSWAN_WORKING_DIRECTORY);
            if (!dirFile.exists())
            {
                dirFile.mkdirs();
            }
            process = Runtime.getRuntime().exec((String[])tmpCommand.toArray(new String[tmpCommand.size()]), null, dirFile);

            stdOutputReader = new NIProcessOutputReader(process.getInputStream(), stdOutput);
            errOutputReader = new NIProcessOutputReader(process.getErrorStream(), errOutput);

            stdOutputReader.start();
            errOutputReader.start();

            boolean isTimeout = false;
            long startTime = System.currentTimeMillis();

            while(true)
            {
                if((System.currentTimeMillis() - startTime) > (IPSEC_COMMAND_TIMEOUT*1000))
                {
                    isTimeout = true;
                    break;
                }

                try
                {
                    errCode = process.exitValue();
                    //once this command ends, break out the loop
                    break;
                }
                catch (IllegalThreadStateException e)
                {
                    //ignore this exception
                }

                try
                {
                    Thread.sleep(1*1000);
                }
                catch (InterruptedException e)
                {
                    logger.error("InterruptedException caught while reading command output.");
                    logger.throwable(e);
                    Thread.currentThread().interrupt();
                }
            }

            //if this command is timeout, destroy the process
            if(isTimeout)
            {
                logger.error("Command execution timeout after "+ IPSEC_COMMAND_TIMEOUT +" seconds.");
                process.destroy();
            }

            stdOutputReader.setStop(true);
            errOutputReader.setStop(true);

            //Wait for stdout & error reader threads to complete process
            try
            {
        	stdOutputReader.join();
            }
            catch (InterruptedException e)
            {
        	logger.error("InterruptedException caught while waiting for standard output reader to complete.");
        	logger.throwable(e);
        	Thread.currentThread().interrupt();
            }
            
            try
            {
        	errOutputReader.join();
            }
            catch (InterruptedException e)
            {
        	logger.error("InterruptedException caught while waiting for standard error reader to complete.");
        	logger.throwable(e);
        	Thread.currentThread().interrupt();
            }

            logger.debug_general("Done executing ipsec command:" + cmdStrBuffer.toString());
        }
        finally
        {
            if(process != null)
            {
                try
                {
                    process.getInputStream().close();
                }
                catch(IOException e)
                {
                    logger.error("Exception caught while closing input stream of ipsec command.");
                    logger.throwable(e);
                }
                    
                try
                {
                    process.getOutputStream().close();
                }
                catch(IOException e)
                {
                    logger.error("Exception caught while closing output stream of ipsec command.");
                    logger.throwable(e);
                }
                    
                try
                {
                    process.getErrorStream().close();
                }
                catch(IOException e)
                {
                    logger.error("Exception caught while closing error stream of ipsec command.");
                    logger.throwable(e);
                }
            }
        }
            
        return errCode;
    }
    
    /**
     * Kill a process by its pid with -signal
     * 
     * @param pid process id to kill
     * @param signal signal to kill with, invoke <code>kill -signal pid</code>
     * @return return code of the command, return -1 if fail to execute the command
     */
    private static int killProcess(int pid, int signal)
    {
        try
        {
            List command = new Vector();
            command.add("kill");
            command.add("-"+String.valueOf(signal));
            command.add(String.valueOf(pid));
            return executeIPSecCommand(command, new StringBuffer(), new StringBuffer());
        }
        catch (Exception e)
        {
            logger.error("Exception caught while kill process "+ pid);
            logger.throwable(e);
            return -1;
        }
    }
    
    /**
     * This method parses the output of "ipsec statusall".
     * The "Connections:" section gives the connection names; connections with 
     * the same "..." address line are grouped together. The "Routed Connections" 
     * section marks routed connections, and the "Security Associations" section 
     * gives the state from the []-delimited and {}-delimited lines.
     * 
     * @return a list of NIIPSecConnectionImpl entries
     * @throws IOException
     */
    private List parseLsipsecOutput(int targetHmc) throws IOException
    {
        List command = new Vector();
        command.add(IPSEC_COMMAND_IPSEC);
        command.add("statusall");

        StringBuffer stdOutput = new StringBuffer();
        StringBuffer errOutput = new StringBuffer();
        executeIPSecCommand(command, stdOutput, errOutput);
        logger.debug_general("The output of ipsec statusall: standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
        
        // Connection name and connection state in a per connection basis 
        HashMap connstate = new HashMap();
        DupConnMapping dupconnmap = new DupConnMapping();
        
        String lineSpt = System.getProperty("line.separator");
        List lines = Arrays.asList(stdOutput.toString().split(lineSpt));
        
        Iterator liter = lines.iterator();
        
        // Find connections section
        String line = "";
        
        while(liter.hasNext())
        {
            line = (String)liter.next();
            if (line.startsWith("Connections:"))
            {
                break;
            }
        }

        String connName = "";
        String origConn = "";
        String nextConn = "";
        
        if (line.startsWith("Connections:"))
        {
            line = "";
            connName = "";

            while(liter.hasNext())
            {
                line = (String)liter.next();
                if (line.startsWith("Security Associations") || line.startsWith("Routed Connections"))
                {
                    break;
                }

                if (line.indexOf(':') < 0 ) 
                {
                    // else neglect it
                    continue;
                }

                nextConn = line.substring(0, line.indexOf(':')).trim();

                String value = line.substring(line.indexOf(':') + 1);
                if ( !connName.equals(nextConn) ) 
                {
                    if (value.indexOf("...") >= 0) 
                    {
                        // A new address line starts a new group of connections
                        origConn = nextConn;
                    }

                    connstate.put(nextConn, new Integer(0));
                    dupconnmap.put(nextConn, origConn);
                }
                connName = nextConn;
            }
        }
        
        // Mark routed connections
        if (line.startsWith("Routed Connections"))
        {
            for (line = ""; !line.startsWith("Security Associations"); line = (String)liter.next())
            {
        	String nameInLine = "";
        	
        	int colon = line.indexOf(':');
        	if (colon > 0 ) 
        	{
        	    nameInLine = line.substring(0, line.indexOf(':')).trim();
        	    nameInLine = nameInLine.trim().replaceAll("\\{.+?\\}", "");
        	}
                
                String state = "";
                if ( line.length() > colon + 1 ) 
                {
                    state = line.substring(line.indexOf(':') + 1).trim();
                }
                if (state.startsWith("ROUTED") && connstate.containsKey(nameInLine))
                {
                    connstate.put(nameInLine, new Integer(7));
                }
                
                if (!liter.hasNext()) 
                {
                    break;
                }
            }
        }
        
        // Get the state for each connection
        if (line.startsWith("Security Associations"))
        {
            line = "";
            connName = "";
            String nextName = "";
            int state = -1;
            boolean sub = false;
            int rBracket = -1;
            int lBracket = -1;
            String statement = "";
            // Look for line containing ':'
            while (true)
            {
            	if (line.indexOf(':') >=0)
            	{
            	    nextName = line.substring(0, line.indexOf(':')).trim();
            	    rBracket = nextName.indexOf('[');
            	    lBracket = nextName.indexOf('{');
            	    
            	    statement = "";
            	    if (line.length() > line.indexOf(':') + 1)
            	    {
            		statement = line.substring(line.indexOf(':') + 1);
            	    }

            	    if (rBracket >= 0)
            	    {
        	    	// IKE SA line []
        	    	nextName = nextName.substring(0, rBracket).trim();
        	    	nextName = nextName.replaceAll("\\[.+?\\]", "");

                        if (sub && !connName.equals(nextName))
                        {
                            // Apply the state of the previous connection to its whole group
                            String originName = dupconnmap.getOrigConn(connName);
                            List expired = dupconnmap.getDupConn(originName);
                            Iterator diter = expired.iterator();
                            while (diter.hasNext())
                            {
                                String dupName = (String) diter.next();
                                connstate.put(dupName, new Integer(state));
                            }
                        }

                        if (!sub || !connName.equals(nextName))
                        {
                            state = -1;

                            StringTokenizer tokenizer = new StringTokenizer(statement, " \t\n\r\f:,[]{}");
                            String conn_state = "";
                            
                            try
                            {
                                conn_state = tokenizer.nextToken().trim();
                                if ("ESTABLISHED".equals(conn_state))
                                {
                                    state = 1;
                                }
                                else if ("CONNECTING".equals(conn_state))
                                {
                                    state = 2;
                                }
                                else if ("CREATED".equals(conn_state))
                                {
                                    state = 4;
                                }
                                else if ("REKEYING".equals(conn_state))
                                {
                                    state = 5;
                                }
                                else if ("DELETING".equals(conn_state))
                                {
                                    state = 6;
                                }
                                else
                                {
                                    state = -1;
                                    logger.warning("an unrecognized status found in SA section: " + conn_state);
                                }
                            }
                            catch (NoSuchElementException e)
                            {
                                logger.warning("can not find state word after ':' for connection:  " + nextName);
                                state = -2;
                            }
                        }
                        sub = true;
                        connName = nextName;
            	    } 
            	    else if (lBracket >= 0)
            	    {
            		// CHILD SA line {}
            		nextName = nextName.substring(0, lBracket).trim();
                        nextName = nextName.replaceAll("\\{.+?\\}", "");

                        if (sub || !connName.equals(nextName))
                        {
                            connstate.put(nextName, new Integer(state));
                        }

        		sub = false;
                        connName = nextName;
            	    }
            	    else
            	    {
            		logger.warning("can not find either [] or {} for connection:  " + nextName);
            		
            		File conf = new File(IPSEC_HMC_CONN_INCLUDE_DIR, getConnectionFileName(nextName));
                    
            		if( conf.exists() )
            		{
				connstate.put(nextName, new Integer(-2));
            		}
            	    }
            	}

                if (!liter.hasNext())
                {
                    if (sub && connName.length()>0)
                    {
                        // Apply the state of the last connection to its whole group
                        String origin =  dupconnmap.getOrigConn(connName);
                        List expired = dupconnmap.getDupConn(origin);
                        
                        Iterator diter = expired.iterator();
                        while (diter.hasNext())
                        {
                            String dupName = (String) diter.next();
                            connstate.put(dupName, new Integer(state));
                        }
                    }
                    break;
                }
        	line = (String)liter.next();
            }
        }
        
        // Now we need to construct the NIIPSecConnection list from the connection names found
        List connections = new ArrayList();
        Iterator miter = connstate.entrySet().iterator();
        
        while(miter.hasNext())
        {
            Map.Entry entry = (Map.Entry)miter.next();
            String name = (String)entry.getKey();
            
            if(!isValidIPsecConnectionName(name))
            {
                continue;
            }
            
            int state = ((Integer)entry.getValue()).intValue();
            connections.add(new NIIPSecConnectionImpl(name, state, targetHmc));
        }
        
        return connections;
    }
    
    /**
     * This is for retrieving the import directory of the 
     * current client connection
     * 
     * 
     * parameters:
     *     None
     * @return String - The import directory path 
     */
    private String getIPSecFileImportDir() 
    {
        NICommandProcessor thread = (NICommandProcessor) Thread.currentThread();
		
        String token = thread.getClientConnectionToken();

        return new File("/extra/var/essni/import/", token).getAbsolutePath();
    }
    
    
    /**
     * This operation returns the working directory that is used during 
     * the creation of IPSec connections.
     * 
     * parameters:
     *     None
     * @return String - The IPsec's working directory path
     */
    private String getIPSecCreateWorkingDir() 
    {
        return new File(getIPSecFileImportDir(), "IPSec_Creation").getAbsolutePath();
    }
    
    /**
     * For a given conn name, return the corresponding 
     * conn file name
     * @param connName
     * @return
     */
    private String getConnectionFileName(String connName)
    {
	StringBuilder sb = new StringBuilder(connName);
	// append the conn extension
	sb.append(IPSEC_CONN_FILE_EXTENSION);
	return sb.toString();
    }

    /*
     *  Returns the list of connection files - read from the /etc/ipsec.d/hmc_conns include directory.
     */
    public static List getConnectionFiles() {
	File confFile = new File(IPSEC_HMC_CONN_INCLUDE_DIR);
        String [] names = confFile.list(new FilenameFilter() {
            			 public boolean accept(File dir, String name) {
            			     return name.toLowerCase().endsWith(IPSEC_CONN_FILE_EXTENSION);
            			 }});
        if (names == null)
            return new ArrayList();
        return Arrays.asList(names);
    }
    
    public static int getConnectionCount() {
        // Make sure the agent is created
        getIPSecServiceAgent();
        return getConnectionFiles().size();
    }

    /**
     * This is for calling "ipsec update" to 
     * re-read the IPsec configure file
     * 
     * 
     * parameters:
     *     StringBuffer stdOutput, errOutput - the command output
     * @return int - the result code of "ipsec update"
     */
    private int callIPSecUpdate(StringBuffer stdOutput, StringBuffer errOutput)
    {
        try
        {
            List command = new Vector();
            command.add(IPSEC_COMMAND_IPSEC);
            command.add("update");

            int commandExitCode = executeIPSecCommand(command, stdOutput, errOutput);
            if ( commandExitCode != 0 ) 
            {
                logger.error("command " + IPSEC_COMMAND_IPSEC + " update failed with return code: [" + 
                	commandExitCode + "], standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
            }

            return commandExitCode;
        }
        catch(Exception e) 
        {
            logger.error("error while call ipsec update");
            logger.throwable(e);
            return -1;
        }
    }
    
    /**
     * This is for calling "ipsec up" for particular conn
     * 
     * parameters:
     *     String connName -The conn name which need be deployed
     * @return int - the result code of "ipsec up"
     */
    private int callIPSecUp(StringBuffer stdOutput, StringBuffer errOutput, String connName, boolean writeOutputToFile)
    {
        try
        {
            List command = new Vector();
            command.add(IPSEC_COMMAND_IPSEC);
            command.add("up");
            command.add(connName);

            int commandExitCode = executeIPSecCommand(command, stdOutput, errOutput);
            
            if (writeOutputToFile)
            {
                saveIPSecOutput("The output of command ipsec up " + connName + ":", stdOutput.toString(), errOutput.toString());
            }
            
            return commandExitCode;
        }
        catch(Exception e) 
        {
            logger.error("error while call ipsec up");
            logger.throwable(e);
            return -1;
        }
    }
    
    /**
     * This is for parsing connection config file
     * 
     * parameters:
     *     File   source - config file
     * @return IPSecConnectionFile
     */
    private IPSecConnectionFile parseIPSecConnectionFile(File source) 
    	throws FileNotFoundException, InvalidIPSecConnectionNameException, ReservedIPSecConnectionNameException, IOException {

	IPSecConnectionFile result = new IPSecConnectionFile();

	BufferedReader reader = null;

	/**
	 * Regular expression pattern for parsing key=value in ipsec connection file
	 * 
	 * left=vserver1 ==> result: ["left", "vserver1"]
	 */
	Pattern kvRegexp = Pattern.compile("^\\s*(\\w+)\\s*=\\s*(.*)");
	
	try 
	{
	    reader = new BufferedReader(new InputStreamReader(new FileInputStream(source)));
	    
	    String line;
	    while((line = reader.readLine()) != null) 
	    {
		if (line.trim().startsWith("conn") && !line.startsWith("conn"))
		{
		    // need to fix spaces before conn key word
		    result.addFixPlan(IPSecConnectionFile.REASON_CONN_BEGIN_WITH_BLANK);
		}
		
		// only whitespace may follow the conn keyword
		if (line.trim().startsWith("conn") && line.trim().length() > "conn".length()+1
			&& " \t\f".indexOf(line.trim().charAt("conn".length())) >= 0)
		{
		    result.setName(parseConnectionName(line.trim()));
		    continue;
		}
		
		if (line.length() == 0 || !Character.isWhitespace(line.charAt(0)))
		{
		    // need to fix adding space before the line
		    result.addFixPlan(IPSecConnectionFile.REASON_NOT_BEGIN_WITH_BLANK);
		}
		
		Matcher m = kvRegexp.matcher(line.replaceAll("#.*$", "").trim());

		// If the current line is a valid ipsec configuration key=value pair, store the ipsec attribute
		if(m.matches()) 
		{
		    result.put(m.group(1), m.group(2));
		}
	    }
	}
	finally 
	{
	    if (reader != null) 
	    {
		reader.close();
		reader = null;
	    }
	}
	return result;
    }
    
    /*
     * This method checks if the existing ipsec.conf file has a line starting 
     * with "include".  If not, it is replaced with the default ipsec.conf.
     */
    private void verifyHmcIPSecEnv() throws IOException
    {
        File file = new File(IPSEC_CONF_FILE);
        boolean updateConf = true;
        
        BufferedReader reader = null;

        try 
        {
            if (file.exists()) 
            {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

                String line;
                while((line = reader.readLine()) != null) 
                {
                    if(line.startsWith("include")) 
                    {
                        updateConf = false;
                    }
                }
            }
        }
        finally 
        {
            if (reader != null) 
            {
                reader.close();
                reader = null;
            }
        }

        if (updateConf == true) 
        {
            NISecurityUtil.CopyFile(new File(IPSEC_CONF_FILE_DEFAULT), new File(IPSEC_CONF_FILE));
        }
    }

    
    private static class InvalidIPSecConnectionNameException extends Exception
    {
	/**
	 * Indicate the connection name is invalid
	 */
	private static final long serialVersionUID = 1L;
	public InvalidIPSecConnectionNameException() {
	    super();
	}
	public InvalidIPSecConnectionNameException(String message)
	{
	    super(message);
	}	
    }
    private static class ReservedIPSecConnectionNameException extends Exception
    {
	/**
	 * Indicate the connection name is reserved
	 */
	private static final long serialVersionUID = 1L;
	public ReservedIPSecConnectionNameException() {
	    super();
	}
	public ReservedIPSecConnectionNameException(String message)
	{
	    super(message);
	}	
    }
    private static class DuplicateIPSecConnectionException extends Exception
    {
	/**
	 * Indicate the connection name is duplicated
	 */
	private static final long serialVersionUID = 1L;
	public DuplicateIPSecConnectionException() {
	    super();
	}
	public DuplicateIPSecConnectionException(String message)
	{
	    super(message);
	}	
    }
    /**
     * Parse connection name from a line starting with conn statement
     * @param line 
     * @return connection name
     * 
     * The name is either the text in quotes, or everything before the comment sign.
     */
    private String parseConnectionName(String line) throws InvalidIPSecConnectionNameException, ReservedIPSecConnectionNameException
    {
	String result;

	String nameText = line.substring("conn".length()).trim();
	if (nameText.startsWith("\""))
	{
	    // Everything in quotes are assumed to be names
	    int separator = nameText.indexOf("\"", 1);
	    if (separator < 1)
		throw new InvalidIPSecConnectionNameException("Invalid connection name in line: [" + line + "]");
	    else
		result = nameText.substring(1, separator);
	}
	else
	{
	    // Anything after the hash-comment is to be ignored
	    result = nameText.replaceAll("#.*$", "").trim();
	}
	
	if (isValidIPsecConnectionName(result) == false)
	{
	    throw new InvalidIPSecConnectionNameException("Invalid connection name in line: [" + line + "]");
	}
	
	if (isReservedConnectionName(result))
	{
	    throw new ReservedIPSecConnectionNameException("Reserved connection name in line: [" + line + "]");
	}
	return result;
    }
    
    /**
     * To check that whether the name is a valid IPsec connection name
     * Valid IPsec connection name have to consist of [0-9a-zA-Z\.\-_]
     * 
     * @param name
     * @return true if valid; otherwise false
     */
    private static boolean isValidIPsecConnectionName(String name) 
    {
        return name.matches("^[0-9a-zA-Z\\.\\-_]+$");
    }
    
    /**
     * To check that whether the name is a reserved IPsec connection name
     * Reserved IPsec connection names are "primary" and names ending with ".cEc"
     *    
     * @param name
     * @return true is reserved; otherwise false
     */
    private static boolean isReservedConnectionName(String name) 
    {
        return (name.equals("primary") || name.endsWith(".cEc"));
    }

    private static boolean isValidIPsecCertName(String name) 
    {
        return name.matches("^[0-9a-zA-Z\\.\\-_]+$");
    }

    private static boolean isFileDirectlyInDir(String dir, String name)
    {
        try
        {
            File base = new File(dir).getCanonicalFile();
            File file = new File(base, name).getCanonicalFile();
            return base.equals(file.getParentFile());
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Remove the current IPSec output file (if it exists) and create a new file.
     * The header will be written inside this file.
     * 
     * parameters:
     *     String  - The first line of the output file, for debugging output.
     * @return void
     */
    private void newIPSecOutputFile(String header)
    {
        FileOutputStream outputStream = null;
        PrintWriter writer = null;
        try
        {
            File ipsecoutputFile = new File(IPSEC_COMMAND_OUTPUT_FILE);
            //Remove the output file
            if (ipsecoutputFile.exists())
            {
                ipsecoutputFile.delete();
            }
            //recreate the output file
            ipsecoutputFile.createNewFile();
            
            //Write the header to the file
            outputStream = new FileOutputStream(IPSEC_COMMAND_OUTPUT_FILE, true);
            writer = new PrintWriter(outputStream);
            writer.println(header);
        }
        catch (IOException e) 
        {
            logger.error("exception was caught while emptying the ipsec output file");
            logger.throwable(e);
        }
        finally 
        {
            //Clean up
            if (writer != null) 
            {
                writer.close();
                writer = null;
            }
            if (outputStream != null) 
            {
                try 
                {
                    outputStream.close();
                } 
                catch (IOException e) 
                {
                }
                outputStream = null;
            }
        }
    }
    
    /**
     * save ipsec stdout and stderr in to ipsec.out
     */
    private void saveIPSecOutput(String header, String stdOutput, String errOutput)
    {
        
        FileOutputStream outputStream = null;
        PrintWriter writer = null;
        try 
        {
            outputStream = new FileOutputStream(IPSEC_COMMAND_OUTPUT_FILE, true);
            writer = new PrintWriter(outputStream);
            
            writer.println("-------------------------------------------------");
            writer.println(header);
            writer.println("The standard output of command---->");
            writer.println(stdOutput);
            writer.println("The standard error of command---->");
            writer.println(errOutput);
        }
        catch (FileNotFoundException e) 
        {
            logger.error("exception was caught while save the ipsec output");
            logger.throwable(e);
        }
        finally 
        {
            if (writer != null) 
            {
                writer.close();
                writer = null;
            }
            
            if (outputStream != null) 
            {
                try 
                {
                    outputStream.close();
                } 
                catch (IOException e) 
                {
                }
                outputStream = null;
            }
        }
    }
    
    private void saveIPSecSecrets() throws IOException
    {
    	NIIPSecSecrets.getIPSecSecrets().save();
    	if (isIPSecDaemonRunning())
    	{
    	    List command = new Vector();
    	    command.add(IPSEC_COMMAND_IPSEC);
    	    command.add("rereadsecrets");

    	    StringBuffer stdOutput = new StringBuffer();
    	    StringBuffer errOutput = new StringBuffer();
    	    int commandExitCode = executeIPSecCommand(command, stdOutput, errOutput);
    	    if (commandExitCode != 0)
    	    {
    		logger.error("command " + IPSEC_COMMAND_IPSEC + " rereadsecrets failed with return code: [" + 
    		    commandExitCode + "], standard output:[ " + stdOutput + "], standard error:[ " + errOutput +"]");
    	    }
    	}
    }
    
    /**
     * Returns the IPv4 address of eth2, or its IPv6 address if there is no IPv4 one.
     * 
     * @return
     */
    private InetAddress getLocalAddress()
    {
	NetworkInterface eth2 = null;
	try
	{
	    eth2 = NetworkInterface.getByName("eth2");
	}
	catch (SocketException e1)
	{
	    logger.error("socket exception while trying to get eth2 network interface");
	}
	    
	if (eth2 != null)
	{
	    Enumeration<InetAddress> ips = eth2.getInetAddresses();
	    while (ips.hasMoreElements())
	    {
		InetAddress ip = ips.nextElement();
		if (ip instanceof Inet4Address)
		{
		    localAddrv4 = ip;
		}
		else if(ip instanceof Inet6Address)
		{
		    localAddrv6 = ip;
		}
	    }
	}
	return (localAddrv4 != null)? localAddrv4 : localAddrv6;
    }

    private boolean isLocalAddress(String name)
    {

	if (name == null || name.length() == 0)
	    return false;
	
	if (localAddrv4 == null && localAddrv6 == null)
	{
	    getLocalAddress();
	    logger.debug_general("Refetch local address, ipv4="+localAddrv4 +", ipv6="+localAddrv6);
	}
	
	InetAddress cmpAddr = null;
	try
	{
	    cmpAddr = InetAddress.getByName(name);
	    return cmpAddr.equals(localAddrv4) || cmpAddr.equals(localAddrv6);
	}
	catch (UnknownHostException e)
	{
	    // Compare with the host names of the local addresses instead
	    String local4name = (localAddrv4 == null)? null : localAddrv4.getHostName();
	    String local6name = (localAddrv6 == null)? null : localAddrv6.getHostName();
	    return name.equals(local4name) || name.equals(local6name);
	}
    }
    
    private static class DupConnMapping
    {
	private Map dupConnMap = new HashMap();
	
	public DupConnMapping()
	{
	}
	
	public void put(String dupConn, String origConn)
	{
	    dupConnMap.put(dupConn, origConn);
	}

	public String getOrigConn(String dupName)
	{
	    return (String) dupConnMap.get(dupName);
	}
	
	public List getDupConn(String OrigConn)
        {
	    List dupList = new ArrayList();
	    
	    if (OrigConn == null)
	    {
		return dupList;
	    }

	    Set keySet = dupConnMap.keySet();
	    for (Iterator iter = keySet.iterator(); iter.hasNext();)
            {
        	String key = (String) iter.next();
        	if (OrigConn.equals(dupConnMap.get(key)))
        	{
        	    dupList.add(key);
        	}
            }
            return dupList;
        }
    }
        
    private static class IPSecConnectionFile
    {
	private String name;
	// key=value settings of the connection
	private HashMap fieldsMap;
	// Fixes to apply on the file
	private int fixPlans = REASON_SUCC;
	
	public static int REASON_SUCC = 0;
	public static int REASON_NOT_BEGIN_WITH_BLANK = 1;
	public static int REASON_CONN_BEGIN_WITH_BLANK = 1 << 1;

	public IPSecConnectionFile()
	{
	    fieldsMap = new HashMap(); 
	}
	public String getName() {
	    return name;
	}
	public void setName(String name) {
	    this.name = name;
	}

	public String put(String key, String value)
	{
	    return (String)fieldsMap.put(key, value);
	}
	public String get(String key)
	{
	    return (String)fieldsMap.get(key);
	}
	
	public void addFixPlan(int flag)
	{
	    fixPlans |= flag;
	}
	public boolean containFixPlan(int flag)
	{
	    return (fixPlans & flag) != 0;
	}
	
	public int getFixPlan()
	{
	    return fixPlans;
	}
	
	public boolean needFix()
	{
	    return (fixPlans != REASON_SUCC);
	}
    }
}
