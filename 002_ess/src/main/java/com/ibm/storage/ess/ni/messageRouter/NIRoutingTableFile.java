package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.jni.mr.NIMRClientInt;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * NIRoutingTableFile class contains all the information to manage routing information.
 * 
 */
public class NIRoutingTableFile {
  
  /**
   * Number of tokens used per record
   */
  private static final int TOKENS_PER_RECORD = 5;  
  /**
   * A record with six tokens is the local server's own record; the sixth token is the base port
   * written by createFileRecord.
   */
  private static final int TOKENS_PER_TEST_RECORD = 6;
  /**
   * Size of the array filled by niMRGetEssServerIps: index 0 is the primary IP, index 1 the
   * secondary.
   */
  private static final int NUMBER_OF_IPS = 2;  
  private static final String COMMENT_LINE = "# Server Name, Primary IP, Secondary IP, Domain Group ID, Port";
  
  /**
   * object require to perform logging
   */
  private static final Logger logger = NILoggerFactory.getLogger(NIRoutingTableFile.class);
  
  /**
   * name of the file used to store the information 
   */  
  private String fileName = null;

  /**
   * flag is set when server represented by this file has been found
   */    
  private boolean thisServerIdentified = false;
  /**
   * Set when this server's record had to be rebuilt (IP change or file recreated);
   * readRoutingTableFile then rewrites the file.
   */
  private boolean thisServerChanged = false;
  
  private static final String DEBUG_BASE_PORT = "debug_base_port"; 
  
  /**
   * Static, so writes from every instance are serialized, not just writes through the same object.
   */
  private static Object fileLock = new Object();
  
/**
 * NIRoutingTableFile constructor
 *  
 * @param fileName
 */
  public NIRoutingTableFile(String fileName) {    
    setFileName(fileName);
  }

  /**
   * reinitialize routing information
   */
  public void reinitializeRoutingInformation() {
    File file = null;
    try {
      file = new File(getFileName());    
      if (file.exists()) {
        if (!file.delete()) {
          logger.error( "Unable to delete Routing Table File for reinitialization");
        }
      }
    } catch (Exception e) {
      logger.error( "Unable to create Routing Table File for reinitialization" + getFileName() );
    }   
    // Reading after the delete takes the missing-file path in getInputStream, which builds a
    // default entry for this host and writes it.
    readRoutingTableFile();
  }
  
  /**
   * write routing table information to a temporary file and
   * rename the new file to specified filename
   * 
   * @param tmpFile
   */
  public void writeRoutingTableFile(File tmpFile) {

    // lock the writing of the routing table file, so multiple threads aren't
    // changing the data.
    synchronized(fileLock) {

      logger.debug_general("Saving RT to disk." );

      String s = null;
      // use a temporary file unless a target file was given
      File file = null;
      // With no target given, the data goes to a "-TMP" file that is swapped in afterwards, so an
      // interrupted write does not truncate the live file.
      if (tmpFile == null) {
        file = createTmpFile();
      }
      else {
        file = tmpFile;
      }

      // Returns null if the file cannot be opened; nothing is written in that case.
      BufferedWriter out = getOutputStream(file);
      if (out == null) {
        return;
      }
      boolean written = false;

      try {    
        // write out the comment line for file format
        s = COMMENT_LINE;
        out.write(s, 0, s.length());
        out.newLine();

        for (Iterator itr = NIRoutingTable.getRoutingTable().iterator(); itr.hasNext();) {
          NIRoutingTableEntry routingTableEntry = (NIRoutingTableEntry) itr.next();

          logger.debug_general("Saving entry " + routingTableEntry.getEssServerName() );

          s = createFileRecord(routingTableEntry);
          out.write(s, 0, s.length());
          out.newLine();
        }

        // Closing flushes the buffer; it must happen before renameFile, or the renamed file may be
        // missing its tail.
        out.close();
        written = true;

      } catch (IOException e) {
        logger.throwable(e);
      } finally {
        try {
          out.close();
        } catch (IOException e) {
          logger.throwable(e);
        }
      }

      // go ahead and rename temporary files
      if (tmpFile == null && written) {
        renameFile(file);
      }
    }  // end lock
  }

  /**
   * reads Routing Table information from the file and updates the internal tables
   * 
   */
  public void readRoutingTableFile() {
    String line;    
    // Null when the file was missing; in that case getInputStream has already created and written
    // a default file and nothing is read here.
    BufferedReader in = getInputStream();
    if (in != null) {
      try {    
        try {
          line = in.readLine();
          // A record with the wrong token count stops the loop at that line; records already read
          // stay in the tables.
          while (line != null) {
            readFileRecord(line);
            line = in.readLine();
          }
        } catch (NIMessageRouterException e) {
          // issue with the file format
          logger.throwable(e);
        } catch (Exception e) {
          // unexpected error while parsing
          logger.warning( "Error reading file" );
          logger.throwable(e);
        }

        // The file held no six-token record for this server, so it is recreated and filled with a
        // default entry.
        if (!isThisServerIdentified()) {
          logger.error( "Invalid Routing Table:  host server not identified.  Creating new routing table." );

          File file = null;
          try {    
            file = new File(getFileName());
            if (file.exists()) {
              // The reader is closed before deleting so the file is not held open; the second
              // close below is then on a closed reader.
              in.close();
              if (!file.delete()) {
                //log error
                logger.error( "Unable to delete Routing Table File" );
              }
            }
            if (!file.createNewFile()) {
              logger.error( "Unable to create routing file." );
            }
            else {
              // mark the table for reinitialization and rewrite below
              setThisServerChanged(true);
            }
          } catch (Exception e) {
            //log error
            logger.error( "Unable to create Routing Table File"  + getFileName() );
          }        
        }       
        in.close();
        if (isThisServerChanged()) {
          // Passing false keeps the configured server name when one is set, rather than forcing
          // the default name.
          initializeRoutingTable(false);
          // Writes straight to the real file, not a temporary one, because the file was just
          // recreated or is being refreshed in place.
          writeRoutingTableFile(new File(getFileName()));
        }
      } catch (IOException e) {
        logger.throwable(e);
      }
    }
  }

  /**
   * convert routing table entry information to string
   *  
   * @param entry
   * @return String
   */
  private String createFileRecord(NIRoutingTableEntry entry) {
    String s = new String();
    s += entry.getEssServerName() + " ";

    // look for debug property, if set, store the host names rather then the dotted ip
    if (System.getProperty("essni.debug.file") == null) {
      s += entry.getPrimaryIP().getHostAddress() + " ";
      s += entry.getSecondaryIP().getHostAddress() + " ";
    }
    else {
      s += entry.getPrimaryIP().getHostName() + " ";
      s += entry.getSecondaryIP().getHostName() + " ";
    }
    s += entry.getDomainGroupID() + " ";
    s += Integer.toString(entry.getEssServerPort()) + " ";

    // if this entry is for the same NI server, store the base port value  
    if (NIMessageRouterMetaData.isNodeThisServer(entry)) {      
      s += Integer.toString(NILocalPortManager.getBasePortValue()) + " ";  
    }
    
    return s;
  }
  
  /**
   * reads Routing Table information from 1 record and updates the internal tables
   * 
   */  
  private void readFileRecord(String s) throws NIMessageRouterException {
    // comment lines begin with # character
    // if this is a comment line, ignore it
    if (s.trim().length() == 0 || s.charAt(0) == '#') {
      return;
    }

    NIRoutingTableEntry entry = null;

    StringTokenizer m = new StringTokenizer(s);

    // A record is parsed by token count only: 6 means local, 5 means remote, anything else aborts
    // the rest of the file.
    if (m.countTokens() == TOKENS_PER_TEST_RECORD) {
      entry = parseLocalRecord(m);
    }
    else if (m.countTokens() == TOKENS_PER_RECORD) {
      entry = parseRemoteRecord(m);
    }
    else {
      throw new NIMessageRouterException("MR Routing Table File Exception:  incorrect number of tokens per line");
    }

    // a record that could not be parsed is skipped
    if (entry == null) {
      return;
    }

    // update internal table information
    NIDomainGroupTable.getDomainGroupTable().add(entry.getDomainGroupID(), entry.getEssServerName());
    NIRoutingTable.getRoutingTable().add(entry);
  }

  /**
   * parse tokenized entry string into valid entry, store the base port value
   *  
   * @param m
   * @return NIRoutingTableEntry
   */
  private NIRoutingTableEntry parseLocalRecord(StringTokenizer m) {
    NIRoutingTableEntry e = null;

    try {
      String name = m.nextToken();
      InetAddress ip1 = InetAddress.getByName(m.nextToken()); // primary
      InetAddress ip2 = InetAddress.getByName(m.nextToken()); // secondary
      String domain = m.nextToken();
      int port = Integer.parseInt(m.nextToken());
      
      e = 
        new NIRoutingTableEntry(name, ip1, ip2, port,
                                port, domain);
      // The sixth token restores the local base port saved by createFileRecord.
      int portValue = Integer.parseInt(m.nextToken());
      NILocalPortManager.setBasePortValue(portValue);
      NIMessageRouterMetaData.setNodeData(name, ip1, ip2, port, domain);
      
      // except for agent types 2 and 3, check to make sure the IP hasn't changed... if it has, update the reference
      if ((NIAgentProperties.getAgentType() != 2) && 
          (NIAgentProperties.getAgentType() != 3)) {

        try {
          InetAddress tmpLocalName = getLocalIP();
          if (!tmpLocalName.equals(ip1)) {
            logger.warning("IP address for " + name + " has changed.  " + tmpLocalName);
            e = 
              new NIRoutingTableEntry(name, tmpLocalName, tmpLocalName, port,
                                      port, domain);
            NIMessageRouterMetaData.setNodeData(name, tmpLocalName, tmpLocalName, port, domain);
            setThisServerChanged(true);
          }
        } catch (Exception ex) {
          // Only reached if the comparison fails; e is already built, so its name is available
          // here.
          logger.error("Unable to verify IP for " + e.getEssServerName());
        }
      }

      setThisServerIdentified(true);
    } catch (UnknownHostException ex) {
      logger.throwable(ex);
    }
    return e;
  }
   
  /**
   * Uses the LocalAddress system property when it is set and not empty; an unresolvable value or
   * an unset property falls back to getLocalHost.
   */
  public InetAddress getLocalIP() throws UnknownHostException {
    InetAddress ip=null;
    String currIp = System.getProperty("com.ibm.storage.ess.ni.server.LocalAddress");
    try {
      if (currIp != null && !currIp.equals("")) {
        ip = InetAddress.getByName(currIp);
      } 
      else {
        ip = InetAddress.getLocalHost();
      }
    } catch (Exception e) {
      // The fallback can itself throw UnknownHostException, which goes to the caller.
      ip = InetAddress.getLocalHost();
    }

    return ip;
  }

  private NIRoutingTableEntry parseRemoteRecord(StringTokenizer m) {
    NIRoutingTableEntry e = null;

    try {
      String name = m.nextToken();
      InetAddress ip1 = InetAddress.getByName(m.nextToken()); // primary
      InetAddress ip2 = InetAddress.getByName(m.nextToken()); // secondary
      String domain = m.nextToken();
      int port = Integer.parseInt(m.nextToken());

      e = 
        new NIRoutingTableEntry(name, ip1, ip2, port,
                                port, domain);
    } catch (UnknownHostException ex) {
      logger.throwable(ex);
    } catch (Exception ex) {
      logger.throwable(ex);
    }
    return e;
  }

  /**
   * open the Routing Table file for reading, 
   * return a buffered stream for easy use
   *  
   * @return BufferedReader
   */
  private BufferedReader getInputStream() {
    BufferedReader in = null;

    try {

      // open the file using a buffered reader
      in = new BufferedReader(new InputStreamReader(new FileInputStream(getFileName())));
    } catch (FileNotFoundException e) {
      logger.debug_general("Creating empty routing table file" + getFileName() );

      // since the file doesn't exist yet, let's create an empty routing table file for this host node
      File file = null;
      try {    
        file = new File(getFileName());
        if (!file.createNewFile()) {
          logger.error( "Unable to create routing file." );
        }
        else {
          // initialize with this host's entry and write the file
          initializeRoutingTable(true);
          writeRoutingTableFile(file);
        }
      } catch (IOException e1) {
        logger.error( "Unable to create Routing Table File"  + getFileName() );
      }
    }

    return in;
  }

  /**
   * initialize routing table with default and host info
   * 
   */
  private void initializeRoutingTable(boolean streamNull) {
    NIRoutingTableEntry entry = null;
    String domainName = null;
    String localName = new String();
    InetAddress ip1 = null;
    InetAddress ip2 = null;
    try {
      // if the stream is null or no server name is set, use default
      localName = NIMessageRouterMetaData.getEssServerName();
      // Forced default name when no file existed, so a brand new file always starts with the
      // default entry.
      if (streamNull == true || localName == null || localName.compareTo("") == 0) {
        localName = "HMC1";
      }

      ip1 = getLocalIP();
      ip2 = ip1;
      domainName = "HMC";      
    } catch (Exception e) {
      logger.error( "Unable to initialize Routing Table File for " + localName);
    }  

    // The debug_base_port property overrides the configured port; a non-numeric value throws
    // NumberFormatException out of this method.
    int basePortValue = NIMessageRouterMetaData.getEssServerPort();

    // check to see if we have system property setting the base port to start listening on
    if (System.getProperty(NIRoutingTableFile.DEBUG_BASE_PORT) != null) {
      basePortValue = Integer.parseInt(System.getProperty(NIRoutingTableFile.DEBUG_BASE_PORT));
    }

    // If getLocalIP failed, ip1 and ip2 are null and domainName is null here.
    entry = new NIRoutingTableEntry(localName, ip1, ip2, basePortValue,
                                    basePortValue, domainName);

    NIMessageRouterMetaData.setNodeData(localName, ip1, ip2, basePortValue, domainName);

    // update internal table information
    NIDomainGroupTable.getDomainGroupTable().add(entry.getDomainGroupID(), entry.getEssServerName());
    NIRoutingTable.getRoutingTable().add(entry);

    // set server identified to true
    setThisServerIdentified(true);    
  }

  /**
   * create a temporary file for writing routing table contents
   * 
   * @return File
   */
  private File createTmpFile() {
    File tmp = null;
    try {    
      tmp = new File(getFileName() + "-TMP");            
      if (tmp.exists()) {
        // A leftover temporary file from an earlier write is removed so createNewFile can succeed.
        tmp.delete();
      }
      if (!tmp.createNewFile()) {
        logger.error( "Unable to create tmp routing file." );
      }
    } catch (IOException e1) {
      logger.error( "Unable to create Routing Table File for writing"  + getFileName() );
    }
    return tmp;
  }
  
  /**
   * open the Routing Table file for writing, 
   * return a buffered stream for easy use
   *  
   * @param file
   * @return BufferedWriter
   */
  private BufferedWriter getOutputStream(File file) {
    BufferedWriter out = null;

    try {
      out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
    } catch (FileNotFoundException e) {
      logger.error( "Unable to open Routing Table File for writing"  + getFileName() );
    }

    return out;    
  }

  /**
   * replace the Routing Table file with the temporary file
   *  
   * @param tmp
   */
  private void renameFile(File tmp) {
    // rename the tmp file
    File file = new File(getFileName());
    // The delete happens before the rename because File.renameTo may fail when the target exists;
    // a failure between the two leaves only the "-TMP" file.
    if (!file.delete()) {
      logger.error( "Unable to delete original routing file." );
    }

    // now rename the tmp as the important file
    if (!tmp.renameTo(file)) {
      logger.error( "Unable to rename tmp routing file." );
    }   
  }

  /**
   * check the ip addresses in the domain group entry against the ESS server ips
   * 
   * @param ip1
   * @param ip2
   * @return boolean
   */
  public boolean checkDomainIP(InetAddress ip1, InetAddress ip2) {  
    try {    
      String[] result = new String[NUMBER_OF_IPS];
      // Without the NodeAgentDebug property, the server IPs come from the native message router
      // client.
      if (System.getProperty("NodeAgentDebug") == null) {
        NIMRClientInt client =  new NIMRClientInt();
        client.niMRGetEssServerIps(result);
      }
      else {
        // debug mode: use the local host address for both
        result[0] = InetAddress.getLocalHost().getHostAddress();
        result[1] = InetAddress.getLocalHost().getHostAddress();
      }

      // the primary ip address must match, and the secondary too if one is given
      if (ip1 != null && ip1.getHostAddress().compareTo(result[0]) == 0 && 
          (ip2 == null || ip2.getHostAddress().compareTo(result[1]) == 0)) {
        return true;
      }      
    } catch (Exception e) {   
      logger.throwable(e);
    }  

    // Any failure, including an error fetching the server IPs, is reported as a mismatch.
    return false;
  }
  
  /**
   * set fileName field
   *
   * @param fileName
   */
  private void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * get fileName field
   *  
   * @return String
   */
  private String getFileName() {
    return fileName;
  }
  
  /**
   * set thisServerIdentified field
   * 
   * @param thisServerIdentified
   */
  private void setThisServerIdentified(boolean thisServerIdentified) {
    this.thisServerIdentified = thisServerIdentified;
  }

  /**
   * get thisServerIdentified field
   * 
   * @return boolean
   */
  private boolean isThisServerIdentified() {
    return thisServerIdentified;
  }
  
  /**
   * set thisServerChanged field
   * 
   * @param thisServerChanged
   */
  private void setThisServerChanged(boolean thisServerChanged) {
    this.thisServerChanged = thisServerChanged;
  }

  /**
   * get thisServerChanged field
   * 
   * @return boolean
   */
  private boolean isThisServerChanged() {
    return thisServerChanged;
  }

}
