/*
 * Reads and writes the message router's node data as a six-line text file, moving each line to or
 * from the static fields of NIMessageRouterMetaData. The constructor picks the file name, can
 * empty the file, and checks that it exists and is readable. It then opens one appending writer
 * and one reader, which stay open until close. readData takes the lines in a fixed order (server
 * name, primary IP, secondary IP, domain ID, raw storage plex, storage plex), and writeData writes
 * them in that same order, so the two must change together. Written lines may stay in the writer's
 * buffer until close flushes them.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NIMessageRouterMetaDataFile
{
    private static final Logger logger = NILoggerFactory.getLogger(NIMessageRouter.class);
    private static final Logger routingTableEntryLogger = NILoggerFactory.getLogger(NIRoutingTableEntry.class);

    /**
     * Path of the metadata file; a relative name resolves against the process's working directory.
     */
    private String fileName = null;
    /**
     * Both streams are opened once in the constructor and shared by every read and write on this
     * object; close must be called to release them.
     */
    private BufferedWriter bufferedWriter = null;
    private BufferedReader bufferedReader = null;

    /**
     * Uses the default file name and keeps whatever the file already holds.
     */
    public NIMessageRouterMetaDataFile() throws Exception, NIMessageRouterException
    {
        this( /* deleteMetaDataFile */ false, null /* fName */ );
    }

    public NIMessageRouterMetaDataFile(String fName) throws Exception, NIMessageRouterException
    {
        this( /* deleteMetaDataFile */ false, fName);
    }

    
    public NIMessageRouterMetaDataFile(boolean deleteMetaDataFile ) throws Exception, NIMessageRouterException
    {
        this( /* deleteMetaDataFile */ deleteMetaDataFile, null /* fName */ );
    }
    
    /**
     * The checks run in order: name, optional reset, existence, readability. Streams are opened
     * only after all of them pass, so a failed check leaves nothing open.
     */
    public NIMessageRouterMetaDataFile(boolean deleteMetaDataFile, String fName) throws Exception, NIMessageRouterException
    {
        // A null name selects messageRouterMetaData.txt.
        if( fName == null )
        {
            fileName = "messageRouterMetaData.txt";
        }
        else
        {
            fileName = fName;
        }
    
        File metaDataFile = new File(getMessageRouterMetaDataPathFileName());
    
        if( deleteMetaDataFile )
        {
            logger.debug_general("Metadata File deleted, and being recreated");
            // Deleting and then creating leaves an empty file, so a later readData on it throws at
            // the first line; writeData can fill it again.
            metaDataFile.delete();
            metaDataFile.createNewFile();
        }
    
        // Read the metaData file: If not exists, throw startup exception...
        if( !metaDataFile.exists() )
        {
            // Without the reset flag, a missing file is treated as a startup failure rather than
            // being created here.
            throw new NIMessageRouterException(
                    "Startup Exception:  Message Router metadata file does not exist.");
        }
    
        if( !metaDataFile.canRead() )
        {
            throw new NIMessageRouterException(
                    "Startup Exception:  Message Router metadata file can not be read.");
        }
    
        // Append mode matters here: without it, FileOutputStream would truncate the file before
        // the reader below could read its contents.
        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
            metaDataFile, /* appendFlag */ true)));
        // The reader starts at the beginning of the file, independent of where the writer appends.
        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(
            metaDataFile)));
    
    }
    
    public void readData() throws IOException, UnknownHostException, NIMessageRouterException
    {
        String serverName = null;
        String ip1 = null;
        String ip2 = null;
        String domainId = null;
        String storageName = null;
        String plexName = null;
    
        // Each line is applied to the shared metadata as soon as it is read. A file that ends
        // early therefore throws only after the earlier fields have already been replaced.
        serverName = bufferedReader.readLine();
        if (serverName == null)
        {
            throw new NIMessageRouterException("Bad MR metadata file - NO server name set");
        }
        NIMessageRouterMetaData.setEssServerName(serverName);
    
        ip1 = bufferedReader.readLine();
        if (ip1 == null)
        {
            throw new NIMessageRouterException("Bad MR metadata file - NO primary IP set");
        }
        // getByName takes the line as a host name or a literal address, and throws
        // UnknownHostException if it cannot be resolved.
        NIMessageRouterMetaData.setPrimaryInetAddress(InetAddress.getByName(ip1));
    
        ip2 = bufferedReader.readLine();
        if (ip2 == null)
        {
            throw new NIMessageRouterException("Bad MR metadata file - NO secondary IP set");
        }
        NIMessageRouterMetaData.setSecondaryInetAddress(InetAddress.getByName(ip2));
    
        domainId = bufferedReader.readLine();
        if (domainId == null)
        {
            throw new NIMessageRouterException("Bad MR metadata file - NO domain name set");
        }
        NIMessageRouterMetaData.setGroupDomainID(domainId);
        
        storageName = bufferedReader.readLine();
        if (storageName == null)
        {
            throw new NIMessageRouterException(
                    "Bad MR metadata file - NO raw storage plex value set");
        }
        NIMessageRouterMetaData.setRawStoragePlexName(storageName);
        
        plexName = bufferedReader.readLine();
        if (plexName == null)
        {
            throw new NIMessageRouterException(
                    "Bad MR metadata file - NO storage plex value set");
        }
        NIMessageRouterMetaData.setStoragePlexName(plexName);
    }
    
    public void writeData() throws Exception
    {
        // Writes the current shared metadata. The server name getter returns an empty string
        // rather than null, so this path never yields FAIL_SERVER_NAME.
        writeData(NIMessageRouterMetaData.getEssServerName(),
                NIMessageRouterMetaData.getPrimaryInetAddress(),
                NIMessageRouterMetaData.getSecondaryInetAddress(),
                NIMessageRouterMetaData.getGroupDomainID(),
                NIMessageRouterMetaData.getRawStoragePlexName(),
                NIMessageRouterMetaData.getStoragePlexName());
    }
    
    /*
     * write message router MetaData (NodeData) to file in this order only:
     * 1) serverName; 2) ip1; 3) ip2; 4) domainId; 5) rawStoragePlexName;
     * 6) storagePlexName; any changes made to this ordering must also be
     * reflected in the function "readData"
     */
    public int writeData(String serverName,
    			         InetAddress ip1,
                         InetAddress ip2,
                         String domainId,
                         String rawStorageName, String storageName) throws Exception
    {
        // Zero means all six lines were written. A negative value names the field that stopped the
        // write, except for FAIL_STORAGE_NAME, which is reported after all six lines are written.
        int writeStatus = 0;
    
        if (serverName == null)
        {
            // Set failed status, not able to write MetaData (NodeData) file.
            writeStatus = NIMessageRouterMetaData.FAIL_SERVER_NAME;
        }
        else
        {
            // The name line is written before the address check, so a FAIL_BOTH_IP result still
            // leaves that one line appended.
            bufferedWriter.write(serverName);
            routingTableEntryLogger.debug_general("ServeName = " + serverName);
            bufferedWriter.newLine();
    
            // If both IPs are null, or both are set to the default IP
            if (((ip1 == null) || NIMessageRouterMetaData.getDefaultIPAddress().equals(ip1)) &&
                  ((ip2 == null) || NIMessageRouterMetaData.getDefaultIPAddress().equals(ip2)))
            {
                // Set failed status, not able to write MetaData (NodeData) file.
                writeStatus = NIMessageRouterMetaData.FAIL_BOTH_IP;
            }
            else
            {
    
                if( (ip1 != null) && (ip1.getHostAddress() != null) )
                {
                    bufferedWriter.write(ip1.getHostAddress());
                    routingTableEntryLogger.debug_general("ip1 = " + ip1.getHostAddress());
                    bufferedWriter.newLine();
                }
                else
                {
                    // Set first IP value to default system value: 127.0.0.1
                    bufferedWriter.write(NIMessageRouterMetaData.DEFAULT_IP_VALUE);
                    routingTableEntryLogger.debug_general("ip1 = " + NIMessageRouterMetaData.DEFAULT_IP_VALUE);
                    bufferedWriter.newLine();
        
                } // end else not set
                
    
                if ( (ip2 != null) && (ip2.getHostAddress() != null) )
                {
                    bufferedWriter.write(ip2.getHostAddress());
                    routingTableEntryLogger.debug_general("ip2 = " + ip2.getHostAddress());
                    bufferedWriter.newLine();
                }
                else
                {
                    // Set second IP value to default system value: 127.0.0.1
                    bufferedWriter.write(NIMessageRouterMetaData.DEFAULT_IP_VALUE);
                    routingTableEntryLogger.debug_general("ip2 = " + NIMessageRouterMetaData.DEFAULT_IP_VALUE);
                    bufferedWriter.newLine();
        
                } // end else not set
                
                // A null domain ID stops the write after three lines: the name and both addresses.
                if( domainId == null )
                {
                    // Set failed status, not able to write MetaData (NodeData) file.
                    writeStatus = NIMessageRouterMetaData.FAIL_DOMAIN_ID;
                }
                else
                {
                    bufferedWriter.write(domainId);
                    routingTableEntryLogger.debug_general("domainID = " + domainId);
                    bufferedWriter.newLine();
    
                    // If rawStorageName is null, write the default value instead.
                    if( rawStorageName == null )
                    {
                        rawStorageName = NIMessageRouterMetaData.DEFAULT_STRING_FOR_RAS_VALUE;
                        // Report that the storage name was missing.
                        writeStatus = NIMessageRouterMetaData.FAIL_STORAGE_NAME;
                    }
            	    bufferedWriter.write(rawStorageName);
            	    routingTableEntryLogger.debug_general("rawStoragePlexName = " + rawStorageName);  
            	    bufferedWriter.newLine();
                    // If storageName is null, write the default value instead.
                    if( storageName == null )
                    {
                    	storageName = NIMessageRouterMetaData.DEFAULT_STRING_FOR_RAS_VALUE;
                        // Report that the storage name was missing.
                        writeStatus = NIMessageRouterMetaData.FAIL_STORAGE_NAME;
                    }
            	    // A newline follows the last field, so a later append starts on a new line.
            	    bufferedWriter.write(storageName);
                    routingTableEntryLogger.debug_general("storagePlexName = " + storageName);  
                    bufferedWriter.newLine();
                } // end else not null domainID
                
    
            } // end else both IP1 and IP2 are null
    
        } // end else not null server name
    
        
        return writeStatus;
    }
    
    /**
     * Closing the writer flushes its buffered lines to the file; the reader is closed after it.
     */
    public void close() throws Exception
    {
        bufferedWriter.close();
        bufferedReader.close();
    }
    
    /**
     * Returns the name exactly as chosen in the constructor, with no directory added.
     */
    private String getMessageRouterMetaDataPathFileName()
    {
        return fileName;
    }
    
}
