package com.ibm.storage.ess.ni.agent;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ChildJvm;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * main prints the agent type of the properties file the system property names, and the client
 * type 12 without one.
 */
public class NIAgentPropertiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void printsAgentType() throws Exception {
		File console = tmp.newFile("console.properties");
		Files.write(console.toPath(), "agentType=3\n".getBytes("UTF-8"));

		assertEquals("3", ChildJvm.run(tmp.getRoot(), null, "-D" + NIAgentProperties.FILE_NAME + "=" + console,
				NIAgentProperties.class.getName()).output.trim());
		assertEquals("12", ChildJvm.run(tmp.getRoot(), null, NIAgentProperties.class.getName()).output.trim());
		// a file that is neither on disk nor a class path resource gives the unknown type 0
		assertEquals("0", ChildJvm.run(tmp.getRoot(), null, "-D" + NIAgentProperties.FILE_NAME + "=missing.properties",
				NIAgentProperties.class.getName()).output.trim());
	}
}
