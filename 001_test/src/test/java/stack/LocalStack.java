package stack;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The programs of this machine's stack, started the way the README starts them, once per test
 * JVM and stopped when it ends.
 * <p>
 * The storage node runs from bin/essni-node in a new directory 001_test/target/node*; it keeps
 * the device stand-in's state for the whole test JVM, so a test removes what it configures.
 * <p>
 * The management console runs from bin/essni-console with a new db2j.system.home (and log
 * directory) in a new directory 001_test/target/console*, so it starts with the first-start
 * accounts admin/admin and secadmin/secadmin, both with expired passwords. {@link #admin()}
 * signs in as admin, changing the first-start password to {@link #ADMIN_PASSWORD} the first
 * time; a test that changes admin's password itself does so with
 * {@link #changeAdminPassword(NIServices)}.
 */
public final class LocalStack {

	public static final String ADMIN = "admin";
	public static final String FIRST_START_PASSWORD = "admin";
	/** admin's password once {@link #admin()} has changed it */
	public static final String ADMIN_PASSWORD = "adm1nPassw0rd";

	private static final long START_SECONDS = 120;

	private static Process node;
	private static Process console;
	private static File consoleHome;
	private static File consoleLogs;
	private static boolean adminPasswordChanged;

	static {
		Runtime.getRuntime().addShutdownHook(new Thread("LocalStack stop") {
			public void run() {
				LocalStack.stop();
			}
		});
	}

	private LocalStack() {
	}

	/**
	 * Starts the storage node and the console unless they are running, and waits until they
	 * serve.
	 */
	public static synchronized void start() throws Exception {
		startNode();
		if (console != null && console.isAlive()) {
			return;
		}
		File root = repositoryRoot();
		File target = new File(root, "001_test/target");
		target.mkdirs();
		File dir = Files.createTempDirectory(target.toPath(), "console").toFile();
		consoleHome = new File(dir, "db2j_system");
		consoleLogs = new File(dir, "logs");
		adminPasswordChanged = false;

		ProcessBuilder pb = new ProcessBuilder(new File(root, "bin/essni-console").getPath());
		pb.environment().put("ESSNI_DB_HOME", consoleHome.getPath());
		pb.environment().put("ESSNI_LOG_DIR", consoleLogs.getPath());
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, "console.out"));
		console = pb.start();

		// The console logs this line (level DEBUG_GENERAL, etc/console-logging.properties) once
		// its client ports accept connections.
		File log = new File(consoleLogs, "ni0.log");
		long end = System.currentTimeMillis() + START_SECONDS * 1000;
		while (!contains(log, "Ready to receive connections")) {
			if (!console.isAlive() || System.currentTimeMillis() > end) {
				stopConsole();
				throw new IllegalStateException("the console did not start; see " + dir);
			}
			Thread.sleep(500);
		}
	}

	/**
	 * Starts the storage node unless it is running, and waits until its command agent is up.
	 */
	private static void startNode() throws Exception {
		if (node != null && node.isAlive()) {
			return;
		}
		File root = repositoryRoot();
		File target = new File(root, "001_test/target");
		target.mkdirs();
		File dir = Files.createTempDirectory(target.toPath(), "node").toFile();
		ProcessBuilder pb = new ProcessBuilder(new File(root, "bin/essni-node").getPath());
		pb.environment().put("ESSNI_NODE_HOME", dir.getPath());
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, "node.out"));
		node = pb.start();

		// logged (level DEBUG_GENERAL, etc/node-logging.properties) once the node's command
		// agent reads from its message router
		File log = new File(dir, "logs/ni0.log");
		long end = System.currentTimeMillis() + START_SECONDS * 1000;
		while (!contains(log, "Command Agent started")) {
			if (!node.isAlive() || System.currentTimeMillis() > end) {
				node = stop(node);
				throw new IllegalStateException("the storage node did not start; see " + dir);
			}
			Thread.sleep(200);
		}
	}

	/**
	 * Starts a console in its first-start state: the running one if admin has not signed in
	 * through {@link #admin()} yet, else a new one.
	 */
	public static synchronized void startFirstStart() throws Exception {
		if (adminPasswordChanged) {
			stopConsole();
		}
		start();
	}

	/** The console's db2j.system.home (security files, databases, audit log). */
	public static File consoleHome() {
		return consoleHome;
	}

	/** The directory the console's log configuration writes to. */
	public static File consoleLogs() {
		return consoleLogs;
	}

	/**
	 * Waits for the console process to end (after a client asked it to stop).
	 *
	 * @return its exit code
	 */
	public static synchronized int waitForConsoleExit(long seconds) throws InterruptedException {
		if (!console.waitFor(seconds, TimeUnit.SECONDS)) {
			throw new IllegalStateException("the console is still running");
		}
		return console.exitValue();
	}

	/**
	 * Signs in to the console as a new client would.
	 *
	 * @param port NIServices.PORT_DEFAULT (plain 1752 for this host's address) or PORT_1751
	 */
	public static NIServices connect(InetAddress host, String user, String password, int port) throws Exception {
		start();
		NIServices services = new NIServices(new NIServicesInfo(host),
				new NIAuthenticationInfo(user, password), true);
		int status = services.connect(NIServices.CLIENT_API, "LocalStack", port);
		if (status != NIServices.CONNECTION_SUCCESSFUL) {
			services.disconnect();
			throw new IllegalStateException("connection status " + status);
		}
		return services;
	}

	/**
	 * Signs in as admin on this host's address; the first time on a console it changes the
	 * first-start password to {@link #ADMIN_PASSWORD}.
	 */
	public static synchronized NIServices admin() throws Exception {
		start();
		InetAddress host = InetAddress.getLocalHost();
		if (adminPasswordChanged) {
			return connect(host, ADMIN, ADMIN_PASSWORD, NIServices.PORT_DEFAULT);
		}
		NIServices services = connect(host, ADMIN, FIRST_START_PASSWORD, NIServices.PORT_DEFAULT);
		NIResult result = changeAdminPassword(services);
		if (!result.isSuccessful()) {
			services.disconnect();
			throw new IllegalStateException("admin password not changed: " + result);
		}
		return services;
	}

	/**
	 * Changes admin's first-start password to {@link #ADMIN_PASSWORD} through the security
	 * service of a session signed in as admin.
	 */
	public static synchronized NIResult changeAdminPassword(NIServices adminSession) throws Exception {
		NIResult result = adminSession.getSecurityService().modifyUserAccountPassword(ADMIN, ADMIN_PASSWORD);
		adminPasswordChanged |= result.isSuccessful();
		return result;
	}

	/**
	 * Stops the console and the node, so that the next {@link #start()} begins from the seed's
	 * device state.
	 */
	public static synchronized void stop() {
		stopConsole();
		node = stop(node);
	}

	private static synchronized void stopConsole() {
		console = stop(console);
	}

	/** Stops the process if it runs; returns null. */
	private static Process stop(Process process) {
		if (process != null) {
			process.destroy();
			try {
				if (!process.waitFor(30, TimeUnit.SECONDS)) {
					process.destroyForcibly().waitFor();
				}
			} catch (InterruptedException e) {
				process.destroyForcibly();
			}
		}
		return null;
	}

	private static boolean contains(File file, String text) throws IOException {
		return file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text);
	}

	/** The tests run in 001_test; bin/ is beside it. */
	private static File repositoryRoot() throws IOException {
		return new File(System.getProperty("user.dir")).getCanonicalFile().getParentFile();
	}
}
