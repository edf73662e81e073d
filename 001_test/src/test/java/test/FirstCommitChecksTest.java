package test;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import stack.LocalStack;

/**
 * Runs the first commit's own checks of the gateway jobs (the JUnit classes in src/main/java/test)
 * against the local console and node. They run in a JVM of their own, whose host names
 * (storage-a.example, storage-b.example, secondary-storage.example, storage-host.example, this
 * host) resolve to 127.0.0.1 through a hosts file given with -Djdk.net.hosts.file (both sites of
 * the copy-services checks are this machine); essni.test.server replaces their literal address and
 * essni.test.password is the password the stack has set on admin. The stack is stopped after them.
 */
public class FirstCommitChecksTest {

	private static final String[] CHECKS = { "test.TestListVolumes", "test.TestVolumeGroup",
			"test.TestPhysicalServices", "test.TestSCSIHostPort", "test.TestUserInfo", "test.TestVirtualPool",
			"test.TestVolMig", "test.TestVolSizeCheck", "test.TestPPRCCreateRemove", "test.TestPPRCStatus",
			"test.TestPPRCPath", "test.TestPPRCPauseAndResume", "test.TestPPRCFailback" };

	@Test(timeout = 600000)
	public void firstCommitChecksPassAgainstTheLocalStack() throws Exception {
		LocalStack.admin().disconnect();
		File dir = Files.createTempDirectory("essni-checks").toFile();
		String hostName = new String(Files.readAllBytes(new File("/proc/sys/kernel/hostname").toPath()),
				StandardCharsets.UTF_8).trim();
		File hosts = new File(dir, "hosts");
		Files.write(hosts.toPath(), ("127.0.0.1 localhost " + hostName
				+ " storage-a.example storage-host.example storage-b.example secondary-storage.example\n").getBytes(StandardCharsets.UTF_8));

		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Djdk.net.hosts.file=" + hosts.getPath(),
				"-Dessni.test.server=127.0.0.1",
				"-Dessni.test.password=" + LocalStack.ADMIN_PASSWORD,
				"org.junit.runner.JUnitCore"));
		command.addAll(Arrays.asList(CHECKS));
		File output = new File(dir, "checks.out");
		Process checks = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
				.redirectOutput(output).start();
		try {
			if (!checks.waitFor(500, TimeUnit.SECONDS)) {
				checks.destroyForcibly().waitFor();
			}
		} finally {
			// the checks change the device (volumes moved, added to V6, space-efficient storage):
			// the tests after them start from the seed again
			LocalStack.stop();
		}
		String text = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, !checks.isAlive() && checks.exitValue() == 0 && text.contains("OK (19 tests)"));
	}
}
