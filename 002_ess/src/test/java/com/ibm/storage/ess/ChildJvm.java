package com.ibm.storage.ess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs a tool's main in a child JVM on this JVM's class path, so that its System.exit ends only
 * the child. The host name resolves to 127.0.0.1 in the child, as a tool's own host.
 */
public final class ChildJvm {

	private ChildJvm() {
	}

	/**
	 * @param dir working directory of the child
	 * @param javaArgs JVM options, then the main class and its arguments
	 * @return the builder of the child, standard error merged into standard output
	 */
	public static ProcessBuilder builder(File dir, String... javaArgs) throws IOException {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("-Djdk.net.hosts.file=" + hostsFile().getPath());
		command.addAll(Arrays.asList(javaArgs));
		return new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
	}

	/**
	 * Runs the child to its end (at most three minutes).
	 * 
	 * @param env variables added to the child's environment, or null
	 * @return the exit code and the output
	 */
	public static Result run(File dir, Map<String, String> env, String... javaArgs) throws Exception {
		return run(dir, env, "", javaArgs);
	}

	/**
	 * Runs the child to its end (at most three minutes), with input on its standard input.
	 */
	public static Result run(File dir, Map<String, String> env, String input, String[] javaArgs) throws Exception {
		ProcessBuilder builder = builder(dir, javaArgs);
		if (env != null)
			builder.environment().putAll(env);
		Process process = builder.start();
		process.getOutputStream().write(input.getBytes("UTF-8"));
		process.getOutputStream().close();
		String output = read(process.getInputStream());
		if (!process.waitFor(180, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new AssertionError("child did not end: " + output);
		}
		return new Result(process.exitValue(), output);
	}

	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	private static File hosts;

	private static synchronized File hostsFile() throws IOException {
		if (hosts == null) {
			String name = "localhost";
			File kernelName = new File("/proc/sys/kernel/hostname");
			if (kernelName.canRead())
				name = new String(Files.readAllBytes(kernelName.toPath()), "UTF-8").trim();
			hosts = File.createTempFile("hosts", ".txt");
			hosts.deleteOnExit();
			Files.write(hosts.toPath(), ("127.0.0.1 localhost " + name + "\n").getBytes("UTF-8"));
		}
		return hosts;
	}

	/** Exit code and output of a child. */
	public static final class Result {
		public final int exitCode;
		public final String output;

		Result(int exitCode, String output) {
			this.exitCode = exitCode;
			this.output = output;
		}

		@Override
		public String toString() {
			return "exit " + exitCode + ": " + output;
		}
	}
}
