package com.ibm.storage.ess.ni;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a tool's main from its command line in a child JVM on this JVM's class path, in a new
 * working directory (the client logging writes logs/ there). The host name resolves to 127.0.0.1
 * in the child, as the tool's own host.
 */
public final class ToolJvm {

	/** Exit code and output (standard output and error) of a run. */
	public final int exitCode;
	public final String output;

	private ToolJvm(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}

	/**
	 * @param input what the tool reads on standard input
	 * @param javaArgs JVM options, then the main class and its arguments
	 */
	public static ToolJvm run(String input, String... javaArgs) throws Exception {
		File dir = Files.createTempDirectory("tool").toFile();
		File hosts = new File(dir, "hosts");
		Files.write(hosts.toPath(), ("127.0.0.1 localhost " + hostName() + "\n").getBytes("UTF-8"));
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("-Djdk.net.hosts.file=" + hosts);
		command.addAll(Arrays.asList(javaArgs));
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		p.getOutputStream().write(input.getBytes("UTF-8"));
		p.getOutputStream().close();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		if (!p.waitFor(180, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new AssertionError("tool did not end: " + out.toString("UTF-8"));
		}
		return new ToolJvm(p.exitValue(), out.toString("UTF-8"));
	}

	private static String hostName() throws Exception {
		File kernelName = new File("/proc/sys/kernel/hostname");
		return kernelName.canRead() ? new String(Files.readAllBytes(kernelName.toPath()), "UTF-8").trim() : "localhost";
	}

	@Override
	public String toString() {
		return "exit " + exitCode + ": " + output;
	}
}
