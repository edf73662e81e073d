/*
 * Builds two jars holding only a manifest with a Number attribute and runs main of
 * BeaconServiceManager in a child JVM, once with them on the class path and once without. It
 * expects the version of the jar whose name ends as the client jar's does, and "null" when no such
 * jar is present.
 */
package com.ibm.storage.ess.ni.application.beacon.client;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ChildJvm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * main prints the version (manifest attribute Number) of the client jar on the class path, found
 * by the end of its name, and null without one.
 */
public class BeaconServiceManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void printsClientJarVersion() throws Exception {
		// The server jar carries another version, so picking it instead of the client jar would
		// print 9.9.
		File client = new File(tmp.getRoot(), "ess-7.2-ESSNIClient.jar");
		File server = new File(tmp.getRoot(), "ESSNIServer.jar");
		jar(client, "7.2");
		jar(server, "9.9");
		// The test's own class path is appended so the child can still load BeaconServiceManager.
		String classPath = client + File.pathSeparator + server + File.pathSeparator
				+ System.getProperty("java.class.path");

		// This -cp comes after the one ChildJvm adds, and the java launcher uses the last one
		// given.
		assertEquals("7.2", ChildJvm.run(tmp.getRoot(), null, "-cp", classPath,
				BeaconServiceManager.class.getName()).output.trim());
		assertEquals("null", ChildJvm.run(tmp.getRoot(), null, BeaconServiceManager.class.getName()).output.trim());
	}

	private static void jar(File file, String number) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("Number", number);
		// The manifest is written when the stream opens, so closing it at once leaves a jar with
		// the manifest as its only entry.
		new JarOutputStream(new FileOutputStream(file), manifest).close();
	}
}
