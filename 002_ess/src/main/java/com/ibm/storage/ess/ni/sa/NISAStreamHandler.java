/*
 * Drains a process stream on its own thread: it reads lines until end of stream, copies each one
 * to an optional output stream, and logs it under the type label. Call start() so the stream is
 * read while the process runs. The finally block flushes and closes the writer, which also closes
 * the caller's output stream.
 */
package com.ibm.storage.ess.ni.sa;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * This class drains an output or error stream of an executed command,
 * logging each line and optionally copying it to an output stream.
 * 
 */
public class NISAStreamHandler extends Thread {

	InputStream inputStream;
	OutputStream outputStream=null;
	String type;

	public NISAStreamHandler(InputStream inputStream, String type) {
		this.inputStream = inputStream;
		this.type = type;
	
	}
	public NISAStreamHandler(InputStream inputStream, String type, OutputStream outputStream) {
		this.inputStream = inputStream;
		this.type = type; 
		this.outputStream= outputStream;
	}
	@Override
	public void run() {
		PrintWriter outputwriter=null;
		try {
			if (this.outputStream!=null)
				outputwriter = new PrintWriter(this.outputStream);
			InputStreamReader inputStreamReader = new InputStreamReader(
					this.inputStream);
			BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				if (outputwriter!=null)
					outputwriter.println(line);
				// Types beginning with ERROR get a warning here, and the line still falls through
				// to the info log below.
				if(type.matches("ERROR.*"))
					
					      NISAUtilities.getLog().warning("NISAStreamHandler.run() - " +
							"\n" + type + ">" + line);
				//skip SEA.tar transfer messages of pscp.exe
				if (type.matches("OUTPUT.*") && type.matches(".*pscp.exe") && line.matches(".*SEA.tar.*"))
						continue;
						NISAUtilities.getLog().info("NISAStreamHandler.run() -  " +
								"\n" + type + ">" + line);
			}
		} catch (IOException ioe) {
			NISAUtilities.getLog().warning(
					NISAUtilities.getExceptionStackTrace(ioe));
		} finally {
			if (outputwriter!=null){
				// The PrintWriter has no autoflush, so it must be flushed before closing or
				// buffered lines may never reach the output stream.
				outputwriter.flush();
				outputwriter.close();
			}
		}
	}
}
