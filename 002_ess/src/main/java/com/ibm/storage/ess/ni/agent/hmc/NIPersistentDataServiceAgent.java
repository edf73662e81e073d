package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.application.results.NIPersistentDataReadResult;
import com.ibm.storage.ess.ni.application.results.NIPersistentDataStatistics;
import com.ibm.storage.ess.ni.application.results.NIPersistentDataWriteResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIPersistentDataReadResultImpl;
import com.ibm.storage.ess.ni.results.NIPersistentDataStatisticsImpl;
import com.ibm.storage.ess.ni.results.NIPersistentDataWriteResultImpl;
import com.ibm.storage.ess.ni.services.NIPersistentDataService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements a local HMC agent for the persistent data service.
 * <p>
 * The NIPersistentDataServiceAgent uses the local file system to store persistent data.
 * Quotas are imposed on the total amount of storage for both recoverable and unrecoverable
 * data.
 */
public class NIPersistentDataServiceAgent extends NIConfigServiceAgent implements NIPersistentDataService {
    
    
    /**
     * Logger for this class.
     */
    private static final Logger logger = NILoggerFactory.getLogger(NIPersistentDataServiceAgent.class);
    
    /**
     * Location of the directory for storage of unrecoverable data.
     */
    private static final String HMC_PERSITENT_UNRECOVERABLE_DIR="/extra/var/essni/uPersist";
    
    /**
     * Location of the directory for storage of recoverable data.
     */
    private static final String HMC_PERSITENT_RECOVERABLE_DIR="/var/essni/rPersist";
    
    /**
     * Total bytes alloted for storage of unrecoverable data.
     */
    private static final long TOTAL_UNRECOVERABLE_BYTES_AVAILABLE=5368709120L;
    
    /**
     * Total bytes alloted for storage for recoverable data.
     */
    private static final long TOTAL_RECOVERABLE_BYTES_AVAILABLE=5242880L;
    
    /**
     * Total bytes remaining to be used for storage of unrecoverable data.
     */
    private long unrecoverableSpaceAvailable;
    
    /**
     * Total bytes remaining to be used for storage of recoverable data.
     */
    private long recoverableSpaceAvailable;
    
    /**
     * File reference for unrecoverable storage directory.
     */
    private File unrecoverableDir;
    
    /**
     * File reference for recoverable storage directory.
     */
    private File recoverableDir;
    
    /**
     * Constructor.
     */
    public NIPersistentDataServiceAgent() {
        String hmcUPath;
        String hmcRPath;
        // The agent type selects the storage roots; any other type returns early with both
        // directory fields null, so every later call that reads them fails.
        switch (NIAgentProperties.getAgentType()){
            
            case 3:
                hmcUPath=HMC_PERSITENT_UNRECOVERABLE_DIR;
                hmcRPath=HMC_PERSITENT_RECOVERABLE_DIR;
                break;
            case 10:
                // With type 10 the directories live under the db2j.system.home property; if that
                // property is unset the string concatenation yields paths beginning with "null".
                String dbDir=System.getProperty("db2j.system.home");
                hmcUPath = dbDir + File.separator + "uPersist";
                hmcRPath = dbDir + File.separator + "rPersist";
                break;
            default:
                //this shouldn't happen unless someone abuses the service.
                logger.error("NIPersistentDataServiceAgent running somewhere other than OLC or the 2107 HMC.  Calls to this service will fail!");
                return;
        }
        
        unrecoverableDir=new File(hmcUPath);
        recoverableDir=new File(hmcRPath);
        
        // Directories are created on first start; the result of mkdirs is not checked, and
        // listFiles below returns null if a directory still does not exist.
        if (!unrecoverableDir.exists()){
            unrecoverableDir.mkdirs();
        }
        if (!recoverableDir.exists()){
            recoverableDir.mkdirs();
        }
        // Remaining quota is rebuilt at startup by subtracting the size of every entry already on
        // disk, e.g. a 5 MiB recoverable quota with 1 MiB of files leaves 4 MiB. Leftover temp
        // files are counted too.
        File[] arrays=unrecoverableDir.listFiles();
        unrecoverableSpaceAvailable=TOTAL_UNRECOVERABLE_BYTES_AVAILABLE;
        for (int i=0; i<arrays.length; i++){
            unrecoverableSpaceAvailable=unrecoverableSpaceAvailable-arrays[i].length();
        }
        arrays=recoverableDir.listFiles();
        recoverableSpaceAvailable=TOTAL_RECOVERABLE_BYTES_AVAILABLE;
        for (int i=0; i<arrays.length; i++){
            recoverableSpaceAvailable=recoverableSpaceAvailable-arrays[i].length();
        }
    
    }
    
    /**
     * {@inheritDoc}
     * <p>
     * The persistent data index is used as the name of the file containing the data.  A 
     * <code>File</code> object is created in either the directory containing recoverable
     * data, or unrecoverable data, based on the passed value of recoverable.
     */
    public synchronized NIPersistentDataWriteResult savePersistentData(byte[] bytesToSave,
                String dataIndex, boolean isRecoverable) throws NIServerException {
        File dirToWrite;
        if (isRecoverable) {
            dirToWrite=recoverableDir;
            // The quota check uses the incoming byte count against the remaining space; a null
            // byte array throws here.
            if (bytesToSave.length>recoverableSpaceAvailable) {
                return new NIPersistentDataWriteResultImpl(false, -1098841600L, dataIndex);
            }
        } else {
            dirToWrite=unrecoverableDir;
            if (bytesToSave.length>unrecoverableSpaceAvailable) {
                return new NIPersistentDataWriteResultImpl(false, -1098841600L, dataIndex);
            }
        }
        
        // The index becomes a file name, so it must name a single file directly inside the storage
        // directory. The quota check runs first, so an oversized request with a bad index gets the
        // quota result rather than an exception.
        if (!isIndexWithinDir(dataIndex, dirToWrite)) {
            logger.error("Invalid persistent data index: "+dataIndex);
            throw new NIServerException(2, "Invalid persistent data index.");
        }
        
        File tempFile;
        try {
            // Data is written to a temp file in the same directory first and then copied over the
            // index file.
            tempFile=saveToTemp(dataIndex, dirToWrite, bytesToSave);
        } catch (IOException io) {
            logger.error("IOException while writing temp file for index: "+dataIndex);
            logger.throwable(io);
            throw new NIServerException(2, "IOException when writing temp file.");
        }
        
        File indexFile;
        long oldLength;
        try {
            indexFile=new File(dirToWrite, dataIndex);
            oldLength=indexFile.length();
            copyFromTemp(tempFile, indexFile);
        } catch (IOException io) {
            logger.error("IOException when copying data from temp file ("+
                        tempFile.getName()+") to index file ("+dataIndex+").");
            logger.throwable(io);
            throw new NIServerException(2, "IOException when copying data from temp file to index file.");
        }
        // Quota is charged by the new file's full length. The old file's size is given back
        // when an index is overwritten.
        if (isRecoverable) {
            recoverableSpaceAvailable=recoverableSpaceAvailable+oldLength-indexFile.length();
        } else {
            unrecoverableSpaceAvailable=unrecoverableSpaceAvailable+oldLength-indexFile.length();
        }
        logger.debug_general("Saved "+bytesToSave.length
                    +" bytes for persistent data index: "+dataIndex);
        return new NIPersistentDataWriteResultImpl(true, 0, dataIndex);
    }
    
    /**
     * Checks that the given index names a plain file directly inside the given directory.
     * @param dataIndex The persistent data index.
     * @param dir The storage directory.
     * @return <code>true</code> if the index resolves to a file directly inside the directory.
     */
    private boolean isIndexWithinDir(String dataIndex, File dir) {
        // Rejects empty names, dot entries and anything containing a path separator, since a name
        // with a separator differs from getName of the same string.
        if (dataIndex == null || dataIndex.length() == 0
                    || dataIndex.equals(".") || dataIndex.equals("..")
                    || !dataIndex.equals(new File(dataIndex).getName())) {
            return false;
        }
        try {
            // Canonical paths resolve links and relative parts, so the parent must equal the
            // storage directory itself. An I/O failure while resolving counts as invalid.
            File parent = new File(dir, dataIndex).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException io) {
            return false;
        }
    }
    
    /**
     * Saves the given data to a temporary file in the given directory.
     * @param tag The tag string with which to associate the file.
     * @param rootDir The directory in which to save the file.
     * @param taskBytes the bytes to save to the file.
     * @return the newly created <code>File</code> with the saved data.
     * @throws IOException if there is an error.
     */
    private File saveToTemp(String tag, File rootDir, byte[] taskBytes) throws IOException {
        BufferedOutputStream out=null;
        try {
            // The index is used as the temp-file prefix; createTempFile needs at least three
            // prefix characters, so shorter indexes are padded.
            File tmpF=File.createTempFile(tag.length() < 3 ? tag + "___" : tag, ".update", rootDir);
            // deleteOnExit only removes the temp file if the normal copy path fails to delete it
            // first.
            tmpF.deleteOnExit();
            out=new BufferedOutputStream((new FileOutputStream(tmpF)));
            out.write(taskBytes);            
            out.close();
            return tmpF;
        } catch (IOException io) {
            if (out!=null){
                out.close();
            }
            throw io;
        }
    }
    
    /**
     * Moves data from a temporary file into the index file.
     * @param tmpF The temporary file from which to copy.
     * @param indexF the file to which to copy.
     * @throws IOException if there's an error.
     */
    private void copyFromTemp(File tmpF, File indexF) throws IOException{
        //replace the old record, if any.
        indexF.delete();
        // Deleting first means a crash between here and the copy loses the old record for this
        // index.
        indexF.createNewFile();
        
        FileInputStream in = new FileInputStream(tmpF);
        try {
            FileOutputStream out = new FileOutputStream(indexF);
            try {
                int b;
                
                // Copies one byte at a time and flushes after each byte; the streams are closed
                // even if a read or write throws.
                while ((b=in.read())!=-1){
                    out.write(b);
                    out.flush();
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // The temp file is deleted only after a successful copy.
        tmpF.delete();
    }
    
    /**
     * {@inheritDoc}
     * <p>
     * This method attempts to find the file in the unrecoverable data directory first. 
     * If not found there, it then searches the recoverable data directory.
     */
    public synchronized void removePersistentData(String dataIndex){
        // The unrecoverable directory is searched first, so an index present in both directories
        // is removed there only.
        File f=getFile(dataIndex);
        if (f!=null){
            long freed=f.length();
            if (f.delete()) {
                if ((f.getParentFile()).equals(recoverableDir)){
                    recoverableSpaceAvailable=recoverableSpaceAvailable+freed;
                } else {
                    unrecoverableSpaceAvailable=unrecoverableSpaceAvailable+freed;
                }
            }
            logger.debug_general("Deleted file for persistent data index: "+dataIndex);
        } else {
            logger.debug_general("Deleted file not needed for persistent data index: "+dataIndex);
        }
    }
    
    /**
     * Gets the cached file for the given index.
     * <p>
     * If the file isn't found, a <code>null</code> is returned.
     * @param dataIndex The cache index to get.
     * @return The relevant file, or <code>null</code> if it doesn't already exist on disk.
     */
    private File getFile(String dataIndex){
        //first search the unrecoverable
        File[] arrays=unrecoverableDir.listFiles();
        // Only regular files match, so subdirectories never count as an index.
        for (int i=0; i<arrays.length; i++){
            if (arrays[i].isFile() && arrays[i].getName().equals(dataIndex)) {
                return arrays[i];
            }
        }
        arrays=recoverableDir.listFiles();
        for (int i=0; i<arrays.length; i++){
            if (arrays[i].isFile() && arrays[i].getName().equals(dataIndex)) {
                return arrays[i];
            }
        }
        return null;
    }
    /**
     * {@inheritDoc}
     */
    public synchronized NIPersistentDataReadResult retrievePersistentData(String dataIndex)
                throws NIServerException{
        File f=getFile(dataIndex);
        if (f==null){
            // A missing index is reported as a failed result with a code, not as an exception.
            return new NIPersistentDataReadResultImpl(false, -1098841856L,  dataIndex, false, null);
        }
        BufferedInputStream in =null;
        byte[] retBytes;
        try {
            in = new BufferedInputStream(new FileInputStream(f));
            // The buffer size comes from the file length cast to int, and a single read call fills
            // it; the byte count read is not checked.
            retBytes=new byte[(int)f.length()];
            in.read(retBytes);
        } catch (IOException io) {
            logger.error("IOException when reading data from index file ("+
                        f.getName()+").");
            logger.throwable(io);
            throw new NIServerException(2, "IOException when reading data from index file."+
                        f.getName()+").");
        } finally {
            if (in!=null) {
                try {
                    in.close();
                    in=null;
                } catch (Exception io) {
                    logger.error("Exception when closing index file ("+
                        f.getName()+").");
                    logger.throwable(io);
                    throw new NIServerException(2, "Exception when closing index file."+
                        f.getName()+").");
                }
            }
        }
        boolean isRecoverable=false;
        // Recoverability is inferred from which directory holds the file.
        if ((f.getParentFile()).equals(recoverableDir)){
            isRecoverable=true;
        }
        logger.debug_general("retrieved "+retBytes.length+" bytes of persistent data from index: "+dataIndex);
        return new NIPersistentDataReadResultImpl(true, 0, dataIndex, isRecoverable, retBytes);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized NIPersistentDataStatistics getPersistentDataStatistics(){
        // Index lists come straight from the directories, so leftover temp files appear among
        // them; used space is quota minus remaining.
        String[] dataIndexesForUnrecoverableData=unrecoverableDir.list();
        String[] dataIndexesForRecoverableData=recoverableDir.list();
        
        NIPersistentDataStatistics retVal=new 
                    NIPersistentDataStatisticsImpl(
                                true, 0, 
                                unrecoverableSpaceAvailable,
                                recoverableSpaceAvailable,
                                TOTAL_UNRECOVERABLE_BYTES_AVAILABLE-unrecoverableSpaceAvailable,
                                TOTAL_RECOVERABLE_BYTES_AVAILABLE-recoverableSpaceAvailable,
                                dataIndexesForUnrecoverableData, dataIndexesForRecoverableData);
        logger.debug_general("Returned statistics for persistent data: "+retVal);
        return retVal;
    }
    
    /**
     * {@inheritDoc}
     * 
     */
    public synchronized String[] getIndexes(String prefix) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        List<String> l=new ArrayList<String>();
        File[] arrays=unrecoverableDir.listFiles();
        for (int i=0; i<arrays.length; i++){
            // A null or empty prefix matches every file; unrecoverable names come first, then
            // recoverable ones.
            if (arrays[i].isFile() && ((prefix == null ) || (prefix.equals("")) || (arrays[i].getName().startsWith(prefix)))) {
                l.add(arrays[i].getName());
            }
        }
        arrays=recoverableDir.listFiles();
        for (int i=0; i<arrays.length; i++){
            if (arrays[i].isFile() && ((prefix == null ) || (prefix.equals("")) || (arrays[i].getName().startsWith(prefix)))) {
                l.add(arrays[i].getName());
            }
        }
        logger.debug_general("Returning "+l.size()+" indexes.");
        return l.toArray(new String[]{});
    }
}
