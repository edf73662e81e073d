/*
 * Keeps a disk-backed FIFO of serialized objects in one file, written by an appending
 * ObjectOutputStream and read back in order by an ObjectInputStream over the same file. initialize
 * must run first to create an empty file; enqueue opens both streams lazily, dequeue reads until
 * end of file, and clear closes, deletes and recreates the file.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class NIFileQueue implements NIDiskQueue {

    String hmcDir = "/extra/var/essni/";
    String lparDir = "/var/essni/";
	private File fileQ = null;
	private ObjectOutputStream oos = null;
	private ObjectInputStream ois = null;
	
	private String fileName = null;

	private static final Logger logger = NILoggerFactory
			.getLogger(NIFileQueue.class);
	
	String dir = null;

	public NIFileQueue(String filename) {
		this.fileName = filename;
	}

	public boolean initialize() {
	
	    // NIAgentProperties.is2107MC() picks hmcDir when true and lparDir otherwise; fileName is
	    // appended directly, so it needs no leading separator.
	    if(NIAgentProperties.is2107MC())
	        dir = hmcDir;
	    else
	        dir = lparDir;
		fileQ = new File(dir+fileName);
		// Old contents are dropped, so each initialize starts with an empty queue.
		if (fileQ.exists()) {
			// delete the file at the begining
			fileQ.delete();
			logger.warning("File exists, delete it");
		}
		try {
			logger.debug_general("create new file queue, "+dir+ fileName);
			fileQ.createNewFile();
			return true;
		} catch (IOException e) {
			// A null fileQ makes enqueue skip opening streams and log that the queue is not open.
			fileQ = null;
			logger.throwable(e);
		}

		return false;
	}

	public void enqueue(Object object) {
		try {
			if (oos == null && fileQ != null) {
				// The output stream opens first because its constructor writes the stream header
				// that the ObjectInputStream constructor reads; on an empty file that read would
				// fail with EOFException.
				oos = new ObjectOutputStream(new FileOutputStream(fileQ,true));
				ois = new ObjectInputStream(new FileInputStream(fileQ));
			}
		} catch (FileNotFoundException e) {
			logger.throwable(e);
		} catch (IOException e) {
			logger.throwable(e);
		}
		if (oos == null) {
			logger.error("File queue is not open, event not queued");
			return;
		}
		try { 
			oos.writeObject(object);
			oos.flush();
			// After reset, later objects are written in full rather than as back-references to
			// earlier ones.
			oos.reset();
		} catch (IOException e2) {
			logger.throwable(e2);
		}
	}

	public Object dequeue() {
		Object object = null;
		
		if (ois == null || isEmpty()) {
			return object;
		}
		try {
			object = ois.readObject();
		} catch (EOFException eof) {
			logger.error("No event left, clear queue");
		    clear();
		} catch (IOException e) {
			 logger.throwable(e);
		} catch (ClassNotFoundException e) {
			logger.throwable(e);
		} 
		
		return object;
	}

	/**
	 * True only before the first enqueue or after clear; a drained queue is found through
	 * EOFException in dequeue instead.
	 */
	public boolean isEmpty() {
		boolean empty = false;

		if (oos == null) {
			empty = true;
		}
		
		return empty;
	}

	public void clear() {
		try {
			if (oos != null) {
				oos.close();
			}
			if (ois != null) {
				ois.close();
			}
		} catch (IOException e1) {
			logger.throwable(e1);
		}
		if (fileQ != null) {
			fileQ.delete();
		}
		
		oos = null;
		ois = null;
		initialize();
	}
}
