package com.ibm.storage.ess.ni.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The build names and stamps the jars as NIJarVerifier reads them: on the class path it finds
 * the server, node, client and reef node jars by the end of their names and prints the version in
 * their manifests; java -jar on one prints its own.
 */
public class NIJarVerifierBuildTest {

	@Test
	public void printsVersionsOfBuiltJars() throws Exception {
		File target = new File("../002_ess/target");
		String version = null;
		for (String name : target.list() == null ? new String[0] : target.list())
			if (name.matches("ess-[^-]+\\.jar"))
				version = name.substring(4, name.length() - 4);
		assumeTrue("002_ess is packaged", version != null);

		String[] names = { "ESSNIServer", "ESSNINode", "ESSNIClient", "ESSNIReefNode" };
		StringBuilder classPath = new StringBuilder();
		StringBuilder expected = new StringBuilder();
		for (String name : names) {
			classPath.append(new File(target, "ess-" + version + "-" + name + ".jar")).append(File.pathSeparator);
			expected.append(name).append(".jar, version ").append(version).append('\n');
		}

		assertEquals(expected.toString(), java("-cp", classPath.toString(), NIJarVerifier.class.getName()));
		assertEquals("ESSNIClient.jar, version " + version + "\n",
				java("-jar", new File(target, "ess-" + version + "-ESSNIClient.jar").getPath()));
	}

	private static String java(String... args) throws Exception {
		List<String> command = new java.util.ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;)
			out.write(b);
		assertEquals(true, p.waitFor(60, TimeUnit.SECONDS));
		return out.toString("UTF-8");
	}
}
