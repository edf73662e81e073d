package com.ibm.storage.ess.ni.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.NIServices;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import stack.LocalStack;

/**
 * The console logs to the directory its logging configuration names (ni0.log in ESSNI_LOG_DIR),
 * writes audit entries to niAuditLog.log in db2j.system.home, and ends with exit code 0 when a
 * client asks it to stop.
 */
public class NIESSNIServerLogAuditStopTest {

	@Test(timeout = 300000)
	public void logsAuditsAndStopsWhenAsked() throws Exception {
		NIServices admin = LocalStack.admin();
		File log = new File(LocalStack.consoleLogs(), "ni0.log");
		File audit = new File(LocalStack.consoleHome(), "niAuditLog.log");
		try {
			assertTrue(read(log).contains(",Connect," + LocalStack.ADMIN + ","));
			assertTrue(read(audit).contains("," + LocalStack.ADMIN + ",0,,"));
			assertTrue(read(audit).contains("User logged in"));

			admin.getEssniService().stopServer();
			assertEquals(0, LocalStack.waitForConsoleExit(60));
		} finally {
			admin.disconnect();
		}
		assertTrue(read(log).contains("Server shutdown complete"));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
