/*
 * Keeps the security table as a java.util.Properties object loaded from a single file and writes
 * it back whole. A lazily created singleton takes the file name from a system property or a
 * default, creates the file and its directories when they are missing, and loads it. Table-level
 * values sit under plain keys. Per-node values use keys made of the node name, '#' and the
 * parameter name, with a leading '_' for transaction entries. Updates change only the in-memory
 * properties until a commit or a committing update calls flush, which rewrites the file;
 * readAllEntries turns the per-node keys back into node data objects.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableNodeDataImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class NISecurityTableDataFile
{
    protected static final Logger logger = NILoggerFactory.getLogger(NISecurityTableDataFile.class);
    /**
     * Shared instance; it stays null until a call to getSecurityTableDataFile loads the file
     * successfully.
     */
    private static NISecurityTableDataFile dataFile = null;

    /**
     * In-memory copy of the table; every read and update works on it, and only flush writes it to
     * disk.
     */
    private Properties properties;
    private final static String defaultPropertiesFileName = "NIResourceManagementTable.properties";
    /**
     * Splits a node key into node name and parameter name, e.g. 'N1#NICKNAME'. A node name
     * containing this character would not read back, because readAllEntries needs exactly two
     * parts.
     */
    private final static String keySeparator = "#";
    private final static String installFlagFileName = ".NIResourceManagementInstalled";
    /**
     * System property naming the table file; when it is absent, the default name is used relative
     * to the working directory.
     */
    public static final String SECURITY_TABLE_PROPERTY = "com.ibm.storage.ess.ni.messageRouter.ResourceManager";
    
    private String propertiesFileName;
    private String propertiesPath;
    private String baseEntryNameInFile;
    private java.io.FileInputStream inputStream = null;
    
    protected final static String PROPERTY_TABLE_BASE_NODENAME = "BASENODENAME"; 
    protected final static String PROPERTY_TABLE_LAST_ACTION = "LASTACTION"; 
    protected final static String PROPERTY_TABLE_CURREENT_ACTION = "CURRENTACTION"; 
    protected final static String PROPERTY_TABLE_PLEX_NICKNAME = "PLEXNICKNAME";
    protected final static String PROPERTY_TABLE_RESOURCE_ACTION = "RESOURCEACTION"; 

    public final static String PROPERTY_ENTRY_NODENAME = "NODENAME"; 
    public final static String PROPERTY_ENTRY_NICKNAME = "NICKNAME"; 
    public final static String PROPERTY_ENTRY_NODEIP = "NODEIP"; 
    public final static String PROPERTY_ENTRY_CONNET_STATUS = "CONNECTSTATUS"; 
    public final static String PROPERTY_ENTRY_SECURED = "SECURED"; 
    public final static String PROPERTY_ENTRY_AUTH_KEY = "KEY"; 
    public final static String PROPERTY_ENTRY_CODE_VERSION = "CODEVERSION"; 
    public final static String PROPERTY_ENTRY_STATE = "SECURITYSTATUS"; 
    public final static String PROPERTY_ENTRY_CODE_LEVEL = "CODELEVEL"; 

    
    private NISecurityTableDataFile()
    {
        super();
    }
    
    /**
     * Builds and loads the singleton on first use. When loading fails, the instance is dropped and
     * null is returned, so the next call tries again; callers must handle null.
     */
    protected synchronized static NISecurityTableDataFile getSecurityTableDataFile()
    {
        if (dataFile == null)
        {
            dataFile = new NISecurityTableDataFile();
            
            if(dataFile.createProperties() == false)
            {
                dataFile = null;
            }
        }

        return dataFile;
    }



    /**
     * Sets a table-level key. With commit, the whole file is rewritten and flush's result is
     * returned; otherwise it returns true and the change stays in memory.
     */
    protected synchronized boolean updateTableEntry(String name, Object value, boolean commit)
    {
        updateTableProperty(name, value);
        if(commit == true)
        {
            return flush();
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Never writes the file and always returns true; a later commit is needed to persist the
     * value.
     */
    protected synchronized boolean updateEntry(String nodeName, String name, Object value, boolean transactionEntry)
    {
        updateEntryProperty(nodeName, name, value, transactionEntry);
        return true;
    }

    
    /**
     * Writes eight node keys from the data object; NODENAME is not stored because the name is
     * already the key prefix. Null values become empty strings through objectToString. With
     * transactionEntry, each key gets a leading '_', which keeps it apart from the node's normal
     * keys.
     */
    protected synchronized boolean updateNodeEntries(NISecurityTableNodeData data, boolean commit, boolean transactionEntry)
    {
        String nodeName = data.getNodeName();

        updateEntryProperty(nodeName, PROPERTY_ENTRY_NICKNAME, data.getNickname(), transactionEntry);
        updateEntryProperty(nodeName, PROPERTY_ENTRY_NODEIP, data.getNodeIP(), transactionEntry);
        updateEntryProperty(nodeName, PROPERTY_ENTRY_CONNET_STATUS, new Integer(data.getConnectionStatus()), transactionEntry);
        updateEntryProperty(nodeName, PROPERTY_ENTRY_SECURED, new Boolean(data.isSecured()), transactionEntry);
        updateEntryProperty(nodeName, PROPERTY_ENTRY_STATE, new Integer(data.getState()), transactionEntry);
        updateEntryProperty(nodeName, PROPERTY_ENTRY_AUTH_KEY, data.getEncryptedAuthenticatedKey(), transactionEntry);
        updateEntryProperty(nodeName, PROPERTY_ENTRY_CODE_VERSION, data.getCodeVersion(), transactionEntry);
        updateEntryProperty(nodeName, PROPERTY_ENTRY_CODE_LEVEL, new Integer(data.getCodeLevel()), transactionEntry);

        if(commit == true)
        {
            return flush();
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Removes only the unprefixed keys, not the '_' transaction copies, and does not write the
     * file. It always returns true; each missing key is only logged.
     */
    protected synchronized boolean removeNodeEntries(String nodeName)
    {
        removeProperty(nodeName, PROPERTY_ENTRY_NICKNAME);
        removeProperty(nodeName, PROPERTY_ENTRY_NODEIP);
        removeProperty(nodeName, PROPERTY_ENTRY_CONNET_STATUS);
        removeProperty(nodeName, PROPERTY_ENTRY_SECURED);
        removeProperty(nodeName, PROPERTY_ENTRY_STATE);
        removeProperty(nodeName, PROPERTY_ENTRY_AUTH_KEY);
        removeProperty(nodeName, PROPERTY_ENTRY_CODE_VERSION);
        removeProperty(nodeName, PROPERTY_ENTRY_CODE_LEVEL);
        
        return true;
    }
    





    /**
     * A missing key and an empty value both give defaultValue. getPropertyData stores an empty
     * value for a missing key, so the next flush writes that key to the file.
     */
    protected String readSecurityTableAttribute(String name, String defaultValue)
    {
        String data = getPropertyData(name);
        
        if(data.length() == 0)
        {
            return defaultValue;
        }
        else
        {
            return data;
        }
    }

    /**
     * Returns defaultValue when the value is missing, empty or not a valid int; a parse failure is
     * logged with the key and the text. For example, the stored text '12x' gives defaultValue.
     */
    protected int readSecurityTableAttributeInt(String name, int defaultValue)
    {
        int value;
        String data = getPropertyData(name);

        if(data.length() == 0)
        {
            return defaultValue;
        }
        
        try
        {
            value = Integer.parseInt(data);
        }
        catch (NumberFormatException e)
        {
            logger.throwable(e);
            logger.error("Key=" + name + ", Data=" + data);
            return defaultValue;
        }
            
            
        return value;
    }


    
    /**
     * Never returns null. A missing key is added to the properties with an empty value, which
     * later reads see as empty and the next flush persists.
     */
    private String getPropertyData(String name)
    {
        String data = properties.getProperty(name);

        if (data == null)
        {
            updateTableProperty(name, null);
            data = "";
        }

        return data;
    }

    /**
     * Persists every pending in-memory change by rewriting the whole file.
     */
    protected boolean commit()
    {
        return flush();
    }

    /**
     * Rebuilds one node data object per distinct node name from the keys. The map keeps a single
     * object per name, and the list keeps the order in which names are first met. That order
     * follows the properties' key iteration, not the line order of the file.
     */
    protected synchronized java.util.List readAllEntries()
    {
        java.util.HashMap map = new java.util.HashMap();
        ArrayList list = new ArrayList();

        String name;
        String nodeName;
        String parameterName;
        String nameParts[];

        Iterator iter = properties.keySet().iterator();
        while (iter.hasNext() == true)
        {
            name = (String)iter.next();

            // Table-level keys are skipped; any other key that does not split into exactly two
            // parts is logged and ignored.
            if (name.equals(PROPERTY_TABLE_BASE_NODENAME) == true) continue;
            if (name.equals(PROPERTY_TABLE_CURREENT_ACTION) == true) continue;
            if (name.equals(PROPERTY_TABLE_RESOURCE_ACTION) == true) continue;
            if (name.equals(PROPERTY_TABLE_LAST_ACTION) == true) continue;
            if (name.equals(PROPERTY_TABLE_PLEX_NICKNAME) == true) continue;
            
            // For example, 'N1#NODEIP' gives node 'N1' and parameter 'NODEIP'. A '_'-prefixed
            // transaction key yields a node name starting with '_', so it becomes an entry of its
            // own.
            nameParts = name.split(keySeparator);
            if(nameParts.length != 2)
            {
                logger.error("STM: Invalid property key. NAME=" + name);
                continue;
            }

            nodeName = nameParts[0];
            parameterName = nameParts[1];


            // The object is created for the node even if its parameter later fails to parse, so
            // the node of every well-formed key appears in the list.
            NISecurityTableNodeDataImpl data = (NISecurityTableNodeDataImpl)map.get(nodeName);
            if(data == null)
            {
                data = new NISecurityTableNodeDataImpl(nodeName);
                map.put(nodeName, data);
                list.add(data);
            }

            if(parameterName.length() == 0) continue;
            setParameters(data, parameterName, (String)properties.get(name));  
        }

        return list;
    }
    
    /**
     * Parses one stored string into the matching field. Any exception, such as a bad number or a
     * host that cannot be resolved, is logged and that setter is not called; other fields of the
     * node are not affected.
     */
    private void setParameters(NISecurityTableNodeData data,         

                               String parameterName,
                               String parameterValue)
    {

        try
        {
            if(parameterValue == null) return;
            
            if(parameterName.equals(PROPERTY_ENTRY_NODENAME))
            {
                data.setNodeName(parameterValue);
            }
            else if(parameterName.equals(PROPERTY_ENTRY_NICKNAME))
            {
                data.setNickname(parameterValue);
            }
            else if(parameterName.equals(PROPERTY_ENTRY_NODEIP))
            {
                // Empty IP, key and code version texts are skipped and those setters are not
                // called. An empty numeric text instead throws in parseInt and is logged.
                if(parameterValue.length() > 0)
                {
                    data.setNodeIP(InetAddress.getByName(parameterValue));
                }
            }
            else if(parameterName.equals(PROPERTY_ENTRY_CONNET_STATUS))
            {
                data.setConnectionStatus(Integer.parseInt(parameterValue));
            }
            else if(parameterName.equals(PROPERTY_ENTRY_SECURED))
            {
                // Only the text 'true', in any letter case, gives true; any other text gives
                // false.
                data.setSecured(Boolean.valueOf(parameterValue));
            }
            else if(parameterName.equals(PROPERTY_ENTRY_STATE))
            {
                data.setState(Integer.parseInt(parameterValue));
            }
            else if(parameterName.equals(PROPERTY_ENTRY_AUTH_KEY))
            {
                if(parameterValue.length() > 0)
                {
                    data.setEncryptedAuthenticatedKey(parameterValue);
                }
            }
            else if(parameterName.equals(PROPERTY_ENTRY_CODE_VERSION))
            {
                
                if(parameterValue.length() > 0)
                {
                    // The first character of the stored text is dropped and the rest is parsed as
                    // a long, so the text must be one leading character followed by digits. Any
                    // other text throws and is logged.
                    data.setCodeVersion(new NICodeVersion(Long.parseLong(parameterValue.substring(1)), null));
                }
            }
            else if(parameterName.equals(PROPERTY_ENTRY_CODE_LEVEL))
            {
                data.setCodeLevel(Integer.parseInt(parameterValue));
            }
            else
            {
                logger.warning("UnknownParameter: NodeName=" + data.getNodeName() + ", ParameterName=" + parameterName + ", Parameter" + parameterValue);
            }
        }
        catch (Exception e)
        {
            logger.throwable(e);
            logger.warning("Exception: NodeName=" + data.getNodeName() + ", ParameterName=" + parameterName + ", Parameter" + parameterValue);
        }
    }



    

    /**
     * Checks the path chosen by createProperties, so it must run after the file name is set; a
     * missing file is logged as a warning.
     */
    protected boolean isSecurityTableFileExist()
    {
        File file = new File(propertiesFileName);

        boolean rc = file.exists();
        
        if(rc == false)
        {
            logger.warning("STM: No security table file found. PATH=" + propertiesFileName);
        }

        return rc;
    
    }

    /**
     * Resolves the file name, creates the file when it is missing, then loads and closes it. It
     * returns false when the file cannot be created, opened, read or closed; the close step still
     * runs after a failed load.
     */
    private synchronized boolean createProperties()
    {
        boolean propertiesChecked = false;
        boolean rc = true;
        
        // inputStream is set back to null after every open attempt, so the existence check and
        // file creation run before the file is opened.
        if(inputStream == null)
        {
            propertiesChecked = true;
        }
        
        String configProperty = System.getProperty(SECURITY_TABLE_PROPERTY);
        
        if(configProperty != null)
        {
            propertiesFileName = configProperty;
        }
        else
        {
            propertiesFileName = defaultPropertiesFileName;
            logger.warning("STM: No security table file name in system properties.");
        }

        properties = new Properties();

        if(propertiesChecked == true)
        {
            if(isSecurityTableFileExist() == false)
            {
                if(createSecurityTableFile() == false)
                {
                    return false;
                }
            }
        }
            
        try
        {
            inputStream = new java.io.FileInputStream(propertiesFileName);
        }
        catch (FileNotFoundException e)
        {
            logger.throwable(e);
            logger.warning("STM: Security table file not found.");
            inputStream = null;
            return false;
        }

        try
        {
            properties.load(inputStream);
        }
        catch (java.io.IOException e1)
        {
            logger.throwable(e1);
            logger.error("STM: Unable to load security table properties - IOException");
            rc = false;
        }

        try
        {
            inputStream.close();
        }
        catch (java.io.IOException e)
        {
            logger.throwable(e);
            logger.error("STM: Unable to close security table file - IOException");
            rc = false;
        }


        inputStream = null;

        return rc;
    }

    /**
     * Opening truncates the file, so flush calls it only right before a full rewrite. On failure
     * it logs and returns null.
     */
    private FileOutputStream openOutputStream()
    {
        FileOutputStream rc;

        try 
        {
            rc = new FileOutputStream(propertiesFileName);
        }
        catch (FileNotFoundException e)
        {
            logger.throwable(e);
            logger.error("STM: Security table file not found.");
            rc = null;
        }
            
        return rc;
    }

    /**
     * Creates any missing parent directories and then an empty file. It returns false if a
     * directory cannot be made, the file already exists, or an IO error occurs.
     */
    private boolean createSecurityTableFile()
    {
        boolean rc = true;
            
        File outputFile = new File(propertiesFileName);

        // A plain file name has no parent directory to create
        File outputDirFile = outputFile.getParentFile();
        if(outputDirFile != null && outputDirFile.exists() == false)
        {
            if(outputDirFile.mkdirs() == false)
            {
                logger.error("STM: Unable to create security table file directory.");
                return false;
            }
        }

        
        
        try
        {
            if(outputFile.createNewFile() == true)
            {
                return true;
            }
            else
            {
                logger.error("STM: Unable to security table file - createNewFile failed.");
                return false;                
            }
        }
        catch (IOException e)
        {
            logger.throwable(e);
            logger.error("STM: Unable to create security table file. - IO Exception");
            rc = false;
        }

        return rc;
    }
    

    /**
     * True when the install flag file exists in the table file's directory.
     */
    protected boolean getNewInstallFlag()
    {
        File flagFile = getInstallFlagFile();
        
        return flagFile.exists();

    }

    /**
     * Places the flag file in the table file's directory. For a plain file name getParent is null,
     * so the flag resolves against the working directory.
     */
    private File getInstallFlagFile()
    {
        File propertiesFile = new File(propertiesFileName);
        String flagName = installFlagFileName;
        
        // With the debug property set and NIAgentProperties.is1750CEC true, the last character of
        // the server name is appended. For example, a name ending in 'B' gives
        // '.NIResourceManagementInstalled.B'.
        if(System.getProperty("essni.debug.file") != null)
        {
            if(NIAgentProperties.is1750CEC() == true)
            {
                String serverName = NIMessageRouterMetaData.getEssServerName();
                flagName += ("." + (serverName.substring(serverName.length() - 1)));
            }
        }
        File flagFileWithPath = new File(propertiesFile.getParent(), flagName);

        return flagFileWithPath;
    }


    
    /**
     * Creates the flag file so that getNewInstallFlag returns true afterwards. It always returns
     * true; an IO error is only logged, and an existing file is left as it is.
     */
    protected boolean resetNewInstallFlag()
    {
        File flagFile = getInstallFlagFile();

        try
        {
            flagFile.createNewFile();
            logger.error("STM: Install flag file created.");
        }
        catch (IOException e)
        {
            logger.error("STM: Unable to create install flag file - IO Exception");
            logger.throwable(e);
        }
        return true;
    }


    /**
     * Builds the key from the node name, '#' and the parameter name, e.g. 'N1#NICKNAME', or
     * '_N1#NICKNAME' for a transaction entry, and stores the value as text.
     */
    private synchronized void updateEntryProperty(String nodeName, String name, Object value, boolean transactionEntry)
    {
        String key = nodeName + keySeparator + name;
        
        if(transactionEntry == true)
        {
            key = "_" + key;
        }

        String data = objectToString(value);
        properties.setProperty(key, data);       
    }

    private synchronized void updateTableProperty(String name, Object value)
    {
        String data = objectToString(value);

        properties.setProperty(name, data);       
    }

    /**
     * Null becomes an empty string; an NICodeVersion and any other object use their own toString.
     */
    private String objectToString(Object value)
    {
        String data = "";
        if(value != null)
        {
            if(value instanceof NICodeVersion)
            {
                NICodeVersion version = (NICodeVersion)value;
                data = version.toString();
            }
            else
            {
                data = value.toString();

                // InetAddress text has the form host name, '/', literal address, with an empty
                // host part when no name is known. Index 1 keeps only the address, which
                // setParameters later passes to InetAddress.getByName.
                if(value instanceof InetAddress)
                {
                    // Get host address only.

                    String atributes[] = data.split("/");
                    data = atributes[1];
                }
            }
        }
        
        return data;
    }
    
    /**
     * Returns whether the key existed; a missing key is logged at error level.
     */
    private boolean removeProperty(String nodeName, String name)
    {
        String key = nodeName + keySeparator + name;
        
        Object rc = properties.remove(key);
        
        if(rc == null)
        {
            logger.error("Key=" + key + " not found.");
        }

        return rc != null;
    }

    /**
     * Rewrites the whole table. It returns false when the file cannot be opened, written or
     * closed; errors are logged.
     */
    private boolean flush()
    {
        FileOutputStream fos = openOutputStream();

        if(fos == null)
        {
            return false;
        }

        boolean rc;
        
           
        try
        {
            properties.store(fos, null);
            fos.flush();
            rc = true;
        }
        catch (IOException e1)
        {
            logger.error("STM: Unable to write to security table file - IOException");
            logger.throwable(e1);
            rc = false;
        }

        try
        {
            fos.close();
        }
        catch (IOException e)
        {
            logger.error("STM: Unable to close to security table file - IOException");
            logger.throwable(e);
            rc = false;
        }

        return rc;
    }
}
