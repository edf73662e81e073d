/*
 * Runs main of NIPabsByteOS in child JVMs to check the field offsets it prints for two agent
 * types. It also checks that an LSS query request comes out as long as a request holding one PABI
 * array with an ESSNI data field. Each child gets its own properties file through the FILE_NAME
 * system property, so the agent type set for one run cannot reach another.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ChildJvm;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * main prints the offsets of the request fields: pointers take 8 bytes, and 4 on a 1750 node
 * (agent type 4), which moves every field after the first pointer.
 */
public class NIPabsByteOSTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void printsOffsetsForPointerSize() throws Exception {
		String node = offsets(2);
		// Agent type 2 puts the flags at 24 and the 1750 node at 20: one pointer is 8 bytes here
		// and 4 there.
		assertTrue(node, node.contains("PA_IOCTL_FLAGS 24 \n"));
		assertTrue(node, node.contains("OFFSET_TO_PA_IOCTL_INPUT_DATA 152 \n"));
		// Output minus input data is 128 bytes for both types (280-152, 252-124), so the 28-byte
		// shift all lies before the input data.
		assertTrue(node, node.contains("OFFSET_TO_PA_IOCTL_OUTPUT_DATA 280"));

		String node1750 = offsets(4);
		assertTrue(node1750, node1750.contains("PA_IOCTL_FLAGS 20 \n"));
		assertTrue(node1750, node1750.contains("OFFSET_TO_PA_IOCTL_INPUT_DATA 124 \n"));
		assertTrue(node1750, node1750.contains("OFFSET_TO_PA_IOCTL_OUTPUT_DATA 252"));
	}

	@Test
	public void lssQueryCarriesTheEssniFieldOfEveryRequest() {
		NIPabsByteOS lss = new NIPabsByteOS(0, 1);
		lss.configureForLSSQuery();
		NIPabsByteOS request = new NIPabsByteOS(0, 1);
		// Only the serialized byte counts are compared, not their content.
		request.addPabiArray(new byte[0], 1, 0, 0, 0, new byte[NIPabsByteOS.SIZE_OF_PA_ESSNI_DATA]);
		assertEquals(request.toByteArray().length, lss.toByteArray().length);
	}

	private String offsets(int agentType) throws Exception {
		// The file name carries the type because TemporaryFolder.newFile fails on a name that
		// already exists, and this helper runs twice in one test.
		File type = tmp.newFile("agent" + agentType + ".properties");
		Files.write(type.toPath(), ("agentType=" + agentType + "\n").getBytes("UTF-8"));
		return ChildJvm.run(tmp.getRoot(), null, "-D" + NIAgentProperties.FILE_NAME + "=" + type,
				NIPabsByteOS.class.getName()).output;
	}
}
