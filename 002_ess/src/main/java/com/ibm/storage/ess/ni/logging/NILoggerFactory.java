/*
 * Builds one shared LogManager when the class is first used and hands out loggers from it by class
 * name. The static block reads the properties file named by the system property
 * com.ibm.storage.ess.ni.logging, defaulting to niClientLogging.properties, first from the file
 * system and otherwise as a classpath resource. If neither yields a stream, or opening it throws,
 * the manager is built without properties.
 */
package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.LogManager;
import com.ibm.storage.ess.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A factory class to get logger
 */
public class NILoggerFactory {
	
	private static LogManager logManager;
	private static final String CLIENT_FILE_NAME = "niClientLogging.properties";
	private static final String LOGGING_FILE_SYSTEM_PROPERTY = "com.ibm.storage.ess.ni.logging";

	static {
		InputStream propertyFile=null;
		
		String propertyFileName=null;
		
		logManager = null;
		try {
			propertyFileName = System.getProperty(
					LOGGING_FILE_SYSTEM_PROPERTY, CLIENT_FILE_NAME);
			
			File file = new File(propertyFileName);
			if(file.exists()) {
				propertyFile = new FileInputStream(file);
			} else {
				// Class.getResourceAsStream resolves a name without a leading slash relative to
				// this class's package and returns null when nothing is found.
				InputStream in = NILoggerFactory.class.getResourceAsStream(propertyFileName);
				propertyFile = in;
			}
		} catch (Exception e) {
			propertyFile = null;
		} 
		
		if (propertyFile != null) {
			logManager = LogManager.getLogManager(propertyFile);
			try {
				propertyFile.close();
			} catch (IOException e) {
			}
		} else {
			logManager = LogManager.getLogManager();
		} 			
	}
	
	public static Logger getLogger(Class clazz) {
		return logManager.getLogger(clazz.getName());
	}
	
	/**
	 * no instantiation for this class
	 *
	 */
	private NILoggerFactory(){
	}
	
	public static void freeze(double percentage){
		logManager.freeze(percentage);
	}	
}
