package com.ibm.storage.ess.ni.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ChildJvm;
import com.ibm.storage.ess.ni.application.NIServices;

import java.net.InetAddress;

import java.nio.file.Files;

import org.junit.Test;

import stack.LocalStack;

/**
 * With the console running, the recovery tool sends its requests to the console's recovery
 * listener on 127.0.0.1:1723: -r admin resets admin to its first-start password, -p tests the
 * peer connection, -d turns off the warning and error system events, -s synchronizes with the
 * peer console (there is none, so it fails unless declined), -t stops the console; -l lists the
 * accounts of the console's security files.
 */
public class SecurityRecoveryUtilityTest {

	@Test(timeout = 600000)
	public void requestsGoThroughRecoveryListener() throws Exception {
		LocalStack.admin().disconnect();
		try {
			ChildJvm.Result r = tool("", "-l");
			assertTrue(r.toString(), r.output.contains("Username = admin\n") && r.output.contains("Username = secadmin\n"));

			r = tool("", "-r", "admin");
			assertEquals("SecurityRecoveryUtility: Reset command was successful\n", r.output);
			LocalStack.connect(InetAddress.getLocalHost(), LocalStack.ADMIN, LocalStack.FIRST_START_PASSWORD,
					NIServices.PORT_DEFAULT).disconnect();

			assertEquals("SecurityRecoveryUtility: Test peer connection command was successful\n", tool("", "-p").output);
			assertEquals("SecurityRecoveryUtility: Synchronization command was successful\n", tool("", "-d").output);
			assertEquals("", tool("", "-f").output);
			r = tool("N\n", "-s");
			assertTrue(r.toString(), r.output.contains("Do you still want to continue ? Please answer [Y/N]: "));
			r = runTool("", "-s", "-f");
			assertEquals(r.toString(), 1, r.exitCode);
			assertTrue(r.toString(), r.output.startsWith("SecurityRecoveryUtility: Synchronization command failed."));
		} finally {
			assertEquals("SecurityRecoveryUtility: Termination command was successful\n", tool("", "-t").output);
			assertEquals(0, LocalStack.waitForConsoleExit(60));
		}
	}

	/** Runs the tool and expects exit code 0. */
	private static ChildJvm.Result tool(String input, String... args) throws Exception {
		ChildJvm.Result r = runTool(input, args);
		assertEquals(r.toString(), 0, r.exitCode);
		return r;
	}

	private static ChildJvm.Result runTool(String input, String... args) throws Exception {
		String[] javaArgs = new String[args.length + 2];
		javaArgs[0] = "-Ddb2j.system.home=" + LocalStack.consoleHome().getPath() + "/";
		javaArgs[1] = SecurityRecoveryUtility.class.getName();
		System.arraycopy(args, 0, javaArgs, 2, args.length);
		return ChildJvm.run(Files.createTempDirectory("tool").toFile(), null, input, javaArgs);
	}
}
