/*
 * Reads the version numbers of four bundled jars once, at class load, by scanning each class path
 * entry and taking the "Number" manifest attribute of any entry whose path ends with a known jar
 * name. Versions sit in an array indexed by the public jar constants, and main prints those found.
 */
package com.ibm.storage.ess.ni.jar;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Jar file information
 *
 */
public class NIJarVerifier {
	/**
	 * These values index both the name and the version arrays, so they must stay from zero to
	 * NUM_JARS minus one.
	 */
	public static final int ESSNI_SERVER_JAR = 0;
	public static final int ESSNI_NODE_JAR = 1;
	public static final int ESSNI_CLIENT_JAR = 2;
	public static final int ESSNI_REEF_NODE_JAR = 3;
	
	private static final int NUM_JARS = 4;
	
	private static final String[] JAR_FILE_NAMES = {
		"ESSNIServer.jar",
		"ESSNINode.jar",
		"ESSNIClient.jar",
		"ESSNIReefNode.jar"
	};
	
	/**
	 * Must stay below JAR_FILE_NAMES, because the scan reads that array during static
	 * initialisation.
	 */
	private static final String[] JAR_FILE_VERSIONS = getJarFileVersions();
	
	private static final String VERSION_FIELD = "Number";
	
	/**
	 * Returns bundled jar file version from the manifest file
	 * @param jar file
	 * @return version number or null if not present
	 */
	public static String getVersionNumber(int jar) {
		return JAR_FILE_VERSIONS[jar];
	}
	
	private static String[] getJarFileVersions() {
		String[] versionNumbers = new String[NUM_JARS];
		
		String classPath = System.getProperty("java.class.path");
		String pathSeparator = System.getProperty("path.separator");
		StringTokenizer tokenizer = new StringTokenizer(classPath, pathSeparator);
		String currentClasspathToken = "";
		// If a jar appears more than once on the path, the last readable match wins.
		while ( tokenizer.hasMoreTokens() ) {
			currentClasspathToken = tokenizer.nextToken();
			
			for ( int i = 0; i < NUM_JARS; i++ ) {
				if ( currentClasspathToken.endsWith(JAR_FILE_NAMES[i]) ) {
					try (JarFile jarFile = new JarFile(new File(currentClasspathToken))) {
						Manifest manifest = jarFile.getManifest();
						Attributes attributes = manifest.getMainAttributes();
						
						// Stays null when the manifest lacks the attribute.
						versionNumbers[i] = attributes.getValue(VERSION_FIELD);
						break;
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}
		
		return versionNumbers;
	}
	
	public static void main(String[] args) {
		for ( int i = 0; i < NUM_JARS; i++ ) {
			if ( JAR_FILE_VERSIONS[i] != null ) {
				System.out.println(JAR_FILE_NAMES[i] + ", version " + JAR_FILE_VERSIONS[i]);
			}
		}
	}
}
