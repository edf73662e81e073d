package com.ibm.storage.ess.ni.sa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Runs an external command, feeding its stdin from a file and copying
 * its stdout and stderr to files.
 */

public class NISASystemCommand {
    /**
     * Exception class
     */
    public static class Exception extends java.lang.Exception  {
    	
		private static final long serialVersionUID = 6363464561002912514L;

	public Exception(final String msg) {
	    super(msg);
	}
    }

    private String[] cmd;
    private File workingDirectory;
    private Process process;
    private File inFile;
    private File outFile;
    private File errFile;
    private OutputThread outThread;
    private OutputThread errThread;

    /**
     * Initialize to execute a command.  If the input file is null,
     * nothing is written to the process; if an output file is null,
     * that output is discarded.  If the work directory is null, the
     * current directory is used.
     */
    public NISASystemCommand(
			     final String[] cmd,
			     final File workingDirectory,
			     final File inFile,
			     final File outFile,
                 final File errFile) {
        // A null command is rejected here; an empty array is rejected only later, in exec.
        if (cmd == null) {
            throw new IllegalArgumentException("null command");
        }
        this.cmd = cmd;
        this.workingDirectory = workingDirectory;
		this.inFile = inFile;
		this.outFile = outFile;
		this.errFile = errFile;
    }

    /**
     * Daemon thread that copies the lines of a process stream to a file.
     */
    private class OutputThread extends Thread {
	BufferedReader in;
	PrintWriter out;

	/**
	 * Opening the file here truncates any existing output file before the process writes.
	 */
	OutputThread(final BufferedReader in, final File file)
	    throws IOException
	{
	    this.in = in;
	    if (file != null) {
		out = new PrintWriter(new FileWriter(file));
	    }
	    // A daemon thread does not keep the JVM alive if the process output never ends.
	    setDaemon(true);
	}

	@Override
	public void run()
	{
	    for (;;) {
		String line;
		try {
		    // A read error is treated like end of stream, so copying stops quietly.
		    line = in.readLine();
		} catch (IOException e) {
		    // break because there's nothing else to do here
		    break;
		}

		if (line == null)
		    break;

		if (out != null) {
		    out.println(line);
		}
	    }
	    try {
		in.close();
	    } catch (IOException ignore) {
		/* nothing to be done here */
	    }
	    if (out != null) {
		out.close();
	    }
	}
    }

    /**
     * Execute the command. This method does not return until the
     * command has been executed.
     * 
     * @return the status of the process
     * @exception NISASystemCommand.Exception 
     */
    public int exec() throws Exception
    {
        // Runtime.exec rejects an empty array, so this is checked first with a clearer message.
        if (cmd.length == 0) {
            throw new IllegalArgumentException("empty command");
        }
        try {
            // A null environment makes the child inherit this process's environment.
            process = Runtime.getRuntime().exec(cmd, null, workingDirectory);
        } catch (IOException e) {
            throw new Exception("exec failed");
        }
        
        // Both output readers start before stdin is fed, so a child that fills its output pipe
        // cannot block while input is still being written.
        BufferedReader err = new BufferedReader(
			    new InputStreamReader(process.getInputStream()));
	try {
	    outThread = new OutputThread(err, outFile);
	} catch (IOException e) {
	    process.destroy();
	    throw new Exception("stdout redirection failed");
	}
	outThread.start();
	
        BufferedReader errbuff = new BufferedReader(
			    new InputStreamReader(process.getErrorStream()));
	try {
	    errThread = new OutputThread(errbuff, errFile);
	} catch (IOException e) {
	    process.destroy();
	    throw new Exception("stderr redirection failed");
	}
	errThread.start();

        // Without an input file, the child's stdin stays open and is never written.
        if (inFile != null) {
            PrintWriter writer = new PrintWriter(
			    new OutputStreamWriter(process.getOutputStream()));
	    BufferedReader reader;
	    try {
		reader = new BufferedReader(new FileReader(inFile));
	    } catch (FileNotFoundException e) {
	    	writer.close();
	    	process.destroy();
	    	throw new Exception("input file not found: " + inFile);
	    }
	    for (;;) {
		String line;
		try {
		    line = reader.readLine();
		} catch (IOException e) {
		    break;
		}
		if (line == null)
		    break;
		writer.println(line);
	    }

	    // Done writing, close the inFile and the pipe to the process.
	    writer.close();
            try { reader.close(); } catch (IOException ignore) {}
	}

	// Finally, wait for the process to complete
	int rc = -13;
	try {
	    rc = process.waitFor();
	    // The copy threads are joined so the output files are complete when this returns.
	    outThread.join();
	    errThread.join();
	} catch (InterruptedException e) {
	    Thread.currentThread().interrupt();
	}
	return rc;
    }

    /**
     * Test driver
     */
    public static void main(String[] argv)
    {
	// simple ftp driver program to test this out;

	NISASystemCommand ftp = new NISASystemCommand(
			  new String[] { "ftp", "-i", "-v", "-n", },
			  null,
			  new File("cmd"),
                          new File("out"), null);
	try {
	    int rc = ftp.exec();
	    System.out.println("rc = " + rc);
	} catch (Exception e) {
	    System.out.println("Error: " + e.getMessage());
	}
    }

}
