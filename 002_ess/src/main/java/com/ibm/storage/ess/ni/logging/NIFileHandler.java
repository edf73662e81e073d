package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.FormattedLogEntry;
import com.ibm.storage.ess.logging.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * This Handler writes logged messages to files it automatically manages.
 * On OpenVMS, OS/390 and z/OS, or when the property SwapTrimming is set to true,
 * full files are swapped out and zipped instead of being trimmed.
 */
public class NIFileHandler extends Handler {
	/**
	 * Default maximum file size in bytes
	 */
	private static final int DEFAULT_SIZE = 3*1024*1024;
	
	/**
	 * Tag for the unique number.
	 */
	private static final String TAG_UNIQUE = "%u";
	
	/**
	 * the maximum file size for the handler. This is read in in bytes
	 */
	protected long maxFileSize = DEFAULT_SIZE;
	
	/**
	 * Running estimate of the file length. output() adds each entry's size without re-reading the
	 * file.
	 */
	protected long fileSize;
	
	/**
	 * keeps track of all the handlers we have
	 */
	private static Vector handlers = new Vector();
	
	/**
	 * the print stream writing to the log file
	 */
	protected PrintStream out = null;
	
	/**
	 * while not initiialized no work will be performed against this
	 * Handler
	 */
	protected boolean configured = false;
	
	/**
	 * the filename specified in the configuration file
	 */
	protected String fullFileName = null;
	
	/**
	 * the filename of this handler
	 */
	private String fileName = null;
	
	/**
	 * file we are writing to
	 */
	protected File outputFile = null;

	/**
	 * monitor guarding the output stream and the file; it stays the same while outputFile is replaced
	 */
	private final Object outputLock = new Object();

	/**
	 * The lock stream stays open for the handler's lifetime, because closing it would release the
	 * tryLock held on the lock file.
	 */
	private String lockFile = null;
	private FileOutputStream fosLock = null;

	/**
	 * trim factor.
	 * when trimming this factor will be used do decide the size of the new file
	 * expressed as a fraction of the maximum size.
	 */
	private static final double TRIM_FACTOR = 0.1;
	
	/**
	 * OPENVMS
	 */
	private static final String OS_OPENVMS = "OPENVMS";
	
	/**
	 * OS_390
	 */
	private static final String OS_390 = "OS/390";
	
	/**
	 * Translates to zOs
	 */
	private static final String OS_ZOS = "z/OS";
	
	/**
	 * Property that tells nicustomlogging not to trim and instead start a new one
	 */
	private static final String SWAP_TRIM_PROPERTY = "SwapTrimming";	
	
	/**
	 * true if this is being ran on openVMS or IBMz/OS based on the system property settings
	 */
	private boolean swapTrimming = false;
	
	/**
	 * Size of the buffer used for trimming the log file
	 */
	private static final int TRIM_BUFFER_SIZE = 1024;

	/**
	 * Returns the vector containing all the handlers
	 * @return
	 */
	public static Vector getHandlers(){
		return handlers;
	}
	
	/**
	 * add ourselves to the vector of handlers
	 */
	public NIFileHandler(){
		handlers.add(this);
	}
	
	/**
	 * The LogDir property is normalised to forward slashes and always ends in "/". Any %u in the
	 * name is replaced with the first free lock number.
	 */
	public void setFile(String fileName){
		StringBuffer sb = new StringBuffer();
		
		String logDirectory = System.getProperty("com.ibm.storage.ess.ni.logging.LogDir");
		if(logDirectory != null) {
			if(logDirectory.endsWith("\"")) {
				// A value ending in a quote is treated as quoted. Two leading characters and the
				// trailing quote are dropped, and doubled backslashes are collapsed to "/".
				sb.append(logDirectory.substring(2,logDirectory.length()-1).replaceAll("\\\\\\\\", "/"));
			}else {
				sb.append(logDirectory.replaceAll("\\\\", "/"));
			}
			if(!sb.toString().endsWith("/")) {
				sb.append("/");
			}
		}
		sb.append(fileName);

		this.fullFileName = sb.toString();
		if (this.fullFileName.indexOf(TAG_UNIQUE) != -1) {
			this.fullFileName = this.fullFileName.replaceAll(TAG_UNIQUE, ""+getUniqueNumber(this.fullFileName));			
		}

		// The short name is taken from the path before %u is replaced, so it may still contain the
		// tag.
		this.fileName = sb.toString().substring((sb.toString()).lastIndexOf("/") + 1);
            
		if("".equals(this.fileName)) {
			System.out.println("==> fileName = null string");
			this.fileName = new String(fullFileName);
		}
	}
	
	// Get a unique number to fill up the TAG_UNIQUE facility.
	private int getUniqueNumber(String pattern)
	{
		int iLastNumber = 0;
		boolean bFreeId = false;
		
		// Tries 0, 1, 2 and so on until tryLock succeeds. Another process holding "name0.lck"
		// moves this one to "name1.lck".
		while (!bFreeId)
		{
			bFreeId = true;
			lockFile = pattern.replaceAll(TAG_UNIQUE, ""+iLastNumber)+".lck";
		
			File lf = new File(lockFile);
			if (!lf.exists())
			{
				File fDir = lf.getParentFile();
				if (fDir != null && !fDir.exists())
				{
					fDir.mkdirs();
				}
				try
				{
					lf.createNewFile();
				}
				catch (IOException ioe)
				{
					System.out.println("Unable to create lock file "+lockFile);
					// If the lock file cannot be created, the current number is used without
					// holding a lock.
					return iLastNumber;
				}
			}
			try
			{
				fosLock = new FileOutputStream(lockFile);
				if (fosLock.getChannel().tryLock() == null)
				{
					bFreeId = false;
					iLastNumber++;
				}
			}
			catch (OverlappingFileLockException ofle)
			{
				bFreeId = false;
				iLastNumber++;
			}
			catch (FileNotFoundException fnfe)
			{
				System.out.println("Unable to create output stream for file "+lockFile);
				return iLastNumber;
			}
			catch (IOException ioe)
			{
				System.out.println("Unable to acquire file lock upon "+lockFile);
				return iLastNumber;
			}
			finally
			{
				// The stream is closed only for a number that was rejected; the winning stream is
				// kept open to hold the lock.
				if (!bFreeId && fosLock != null)
				{
					try
					{
						fosLock.close();
					}
					catch (IOException ioe)
					{
						// Nothing we can do here.
					}
					finally
					{
						fosLock = null;
					}
				}
			}
		}
		return iLastNumber;
	}
    
	/**
	 * Trim with force option set to false.
	 */
	public void trim() {
		trim(false);
	}
	
	/**
	 * writes time. used to keep track of when things happen
	 */
	private void writeTime() {
		out.print("["+Calendar.getInstance().getTime()+"]");
	}
	
	/**
	 * This function manages the way the size of the file is maintained
	 * under the specified threashold. 
	 * trimming removes the start of the file so that its size drops
	 * to about 10% less than the threashold. 
	 * Trimming is done when forced or when the file exceeds the threashold.
	 * This is by default. If the property is set for swapTrimming this function
	 * should perform swapping functionality.
	 */
    public void trim(boolean force){
    	if (!configured)
    		configure();
    	if(swapTrimming) {
    		trimOpenVMS(force);
    	}else {
    		// Trimming runs under the outputLock monitor, the same one output() holds, so writes
    		// and trimming never interleave.
    		synchronized(outputLock) {
	    		fileSize = outputFile.length();
	    		long goal;
	    		if(((force == true) || 
	    			(fileSize > maxFileSize))){
			    	writeTime();
						fileSize = outputFile.length();
						out.println("Trimming file "+fileName+", size was "+fileSize+" bytes");
					// Keeps the newest bytes and starts the copy at this offset. For example, a
					// 3.5 MB file with a 3 MB maximum gives goal = 0.5 MB + 0.3 MB = 0.8 MB,
					// leaving about 2.7 MB.
					goal = (long)(fileSize - maxFileSize + TRIM_FACTOR * maxFileSize);
						// Copies the file onto itself from goal and then truncates it. The
						// PrintStream stays open in append mode.
						transfer(outputFile.getPath(), outputFile.getPath(), goal, true);
		    	writeTime();
					fileSize = outputFile.length();
					out.println("Trimming file "+fileName+" completed, size reduced to "+fileSize+"bytes");
	    		} 		
    		}
    	}
    }	
	
	/**
	 * Instead of trimming in place, renames the file to .bk, zips it on a background thread, and
	 * reopens a fresh file at the same path.
	 */
	public void trimOpenVMS(boolean force){
		fileSize = outputFile.length();
		
		if(force || fileSize > maxFileSize){
			synchronized(outputLock){
				out.close();
				String path = outputFile.getPath();
				File outputBak = new File(path+".bk");
				outputFile.renameTo(outputBak);
				NIZipFileTask zipTask = new NIZipFileTask(outputBak,true);
				zipTask.start();
				
				outputFile = new File(path);
				
				try {
					out = new PrintStream(new FileOutputStream(outputFile, true));
				} catch (IOException e) {
					// A failed reopen marks the handler unconfigured, so the next output() calls
					// configure() again.
					configured = false;
				}
			}
		}
		fileSize=outputFile.length();
	}
	
    /**
     * This function configures the handler to be used for writting into
     * the file that is specified in the configuration file if any 
     * problems are encountered it marks the handler as not configured
     * to prevent writting through it.
     */
    protected void configure(){
    	if(fullFileName == null){
    		return;
    	}
        
        // OpenVMS is matched anywhere in the name, ignoring case, while OS/390 and z/OS must be a
        // case-sensitive prefix.
        String osName = System.getProperty("os.name");
        if(null != osName) {
        	if (osName.toUpperCase().indexOf(OS_OPENVMS) != -1 ||
        		osName.startsWith(OS_390) ||
				osName.startsWith(OS_ZOS)){
        		swapTrimming = true;
        	}
        }
        
        // An explicit "true" or "false" overrides the OS check; any other value leaves the OS
        // result in place.
        String prop = System.getProperty(SWAP_TRIM_PROPERTY);
        if(null != prop) {
        	if(prop.equalsIgnoreCase("true")){
        		swapTrimming = true;
        	}else if(prop.equalsIgnoreCase("false")){
        		swapTrimming = false;
        	}
        }
        
        if(swapTrimming){
        	// The maintenance timer only runs in swap mode. start() ignores repeat calls.
        	NIFileMaintenanceThread.start();
        }
        
    	try {
			outputFile = new File(fullFileName).getAbsoluteFile();
            fileSize = outputFile.length();
            
            File parentFile = outputFile.getParentFile();
            if(!parentFile.exists()){
            	parentFile.mkdirs();
            }
            
            // Opens in append mode so existing content survives a restart.
            if(out != null)
            	out.close();
            out = new PrintStream(new FileOutputStream(fullFileName, true));
            configured = true;
		} catch (IOException e) {
			configured = false;
		}
	}
    
    /**
     * Ignored; only the file size limits the log file
     */
    public void setMaxlines(String lines){
    }
    
    /**
     * Set the maximum file size to be a certain number of kilobytes
     */
    public void setMaxsize(String size) {
        try{
            int i = Integer.parseInt(size);
            if(i < 0){
                maxFileSize = DEFAULT_SIZE;
            } else {
                // The value is in kilobytes, and the multiplication is done in long, so "2048"
                // gives 2097152 bytes. Negative or unparsable input falls back to 3 MB.
                maxFileSize = i * 1024L;
            }
        }
        catch(NumberFormatException e){
            maxFileSize = DEFAULT_SIZE;
        }
    }

	protected void output(FormattedLogEntry entry) {
		long size = 0;
		
   		if (!configured)
   			configure();
   		// If configure() failed, outputFile may still be null here.
   		synchronized(outputLock){
	   		try {
	   			// Assumes the entry came from NIFormatter or a subclass. Any other type throws
	   			// here and causes a reconfigure.
	   			size = ((NIStringFormattedLogEntry)entry).getSize();
	   			if(fileSize+size > maxFileSize){
	   				trim(true);
	   			}
	   			entry.writeEntry(out);
	   		} catch(Exception e){
	   			// Any write failure reopens the file. The finally block still counts the size,
	   			// even though nothing was written.
	   			configure();
	   		} finally {
	   			fileSize +=size;
	   		}
   		}
	}

	/**
	 * closes the stream
	 * shutting down
	 */
	protected void stop() {
		if(out != null)
			out.close();
		if(fosLock != null)
		{
			try
			{
				fosLock.close();
			}
			catch (IOException ioe)
			{
				System.out.println("Unable to close stream and free locks on "+lockFile);
			}
			finally
			{
				File fLock = new File(lockFile);
				fLock.delete();
				fosLock = null;
			}
		}
	}

	public String getFilename(){
		return this.fullFileName;
	}
	
	/**
	 * Copies the newest percentage of the current log to .freeze, then zips and deletes it.
	 * 1.0 keeps the whole log. Values outside 0 to 1 are ignored.
	 */
	protected void freeze(double percentage) {
		// ignore invalid input
		if( percentage < 0.0 || percentage > 1.0 ) return;
		
		if(!configured) return;

		synchronized(outputLock) {
			String inPath = outputFile + "";
			String outPath = outputFile + ".freeze";
			double newSize = ((double)outputFile.length()) * (1.0 - percentage);
			transfer(inPath, outPath, (long)newSize, false);
			
			NIZipFileTask zipTask = new NIZipFileTask(new File(outPath), true);
			zipTask.start();
		}
	}

	// pass the same path as inPath and outPath to transfer data in place
	private void transfer(String inPath, String outPath, long startPos, boolean resize) {
		// The local out shadows the handler's PrintStream. this.out is used for error messages.
		RandomAccessFile in = null;
		RandomAccessFile out = null;
		
		byte[] buf = new byte[TRIM_BUFFER_SIZE];
		int length = 0;
		
		try {
			try {
				in = new RandomAccessFile(inPath, "r");
			} catch(FileNotFoundException e) {
				this.out.println("Error: file not found when trying to open " + inPath + " for reading");
				e.printStackTrace(this.out);
				return;
			}
			
			try {
				out = new RandomAccessFile(outPath, "rw");
			} catch(FileNotFoundException e) {
				this.out.println("Error: file not found when trying to open " + outPath + " for writing");
				e.printStackTrace(this.out);
				return;
			}

			//transfer the data
			try {
				in.seek(startPos);
				while( (length = in.read(buf)) > 0 ) {
					out.write(buf, 0, length);
				}
			} catch(IOException e) {
				this.out.println("Error: IO exception caught while transfering data");
				e.printStackTrace(this.out);
				return;
			}
			
			// Without resize, the output keeps any longer old content beyond the copied bytes.
			if(!resize) return;

			try {
				// When copying in place, this drops the leftover tail after the shifted data.
				out.setLength( out.getFilePointer() );
			} catch(IOException e) {
				this.out.println("Error: IO exception caught while resizing " + outPath);
				e.printStackTrace(this.out);
			}
		} finally {
			if(in != null) {
				try { in.close(); } catch(IOException e) {
					this.out.println("Error: IO exception caught while closing " + inPath);
					e.printStackTrace(this.out);
				}
			}
			if(out != null) {
				try { out.close(); } catch(IOException e) {
					this.out.println("Error: IO exception caught while closing " + outPath);
					e.printStackTrace(this.out);
				}
			}
		}
	}

	private class NIZipFileTask extends Thread {
	private File file;
	private boolean deleteOnComplete;
		
		public NIZipFileTask(File file, boolean deleteOnComplete) {
			this.file = file;
			this.deleteOnComplete = deleteOnComplete;
		}
		
	public void run(){
		JarOutputStream out = null;
		FileInputStream is = null;
			
		String dateAppendix = "";
		
		try {
			dateAppendix = (new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")).format(new Date());
	    // The archive name gets a timestamp suffix, so repeated swaps in different seconds do not
	    // overwrite each other.
	    out = new JarOutputStream(new FileOutputStream(file + ".zip." + dateAppendix));
			is = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int bytesIn  = 0;			
			out.putNextEntry(new ZipEntry(file.getName()));
			
			while((bytesIn = is.read(buffer)) > 0){
				out.write(buffer,0,bytesIn);
			}
			out.closeEntry();
		} catch (IOException e1) {
			NIFileHandler.this.out.println("IOException occurs, unable to zip backup log file.");
			deleteOnComplete = false;
			return;
		} finally {
			if(out != null){
				try {
					out.close();
				} catch (IOException e1) {
					deleteOnComplete = false;
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e1) {
				}
			}			
			// Runs in finally; the source is kept when zipping failed.
			if (deleteOnComplete) {
				file.delete();
			}
		}
	}
		
	}	
}
