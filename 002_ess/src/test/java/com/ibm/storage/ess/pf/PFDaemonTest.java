/*
 * Starts PFDaemon in a child JVM, then uses a second child to ask it to forward a free local port
 * to a loopback server socket. One byte is sent each way through the forwarder, and the daemon is
 * ended with stop in the first round and kill in the second. Each round checks that the daemon
 * exits within 20 seconds and that the forwarded connection is closed.
 */
package com.ibm.storage.ess.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ChildJvm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * PFDaemon run listens on its port; forward sent to it starts a forwarder, and stop or kill
 * ends the forwarders and the daemon.
 */
public class PFDaemonTest {

	private Process daemon;

	@After
	public void stopDaemon() {
		// A daemon still running after a failed assertion is killed here; only the last round's
		// process is held.
		if (daemon != null)
			daemon.destroyForcibly();
	}

	@Test
	public void forwardThenStopOrKillEndsTheDaemon() throws Exception {
		for (String end : new String[] { "stop", "kill" }) {
			File dir = new File(System.getProperty("java.io.tmpdir"));
			daemon = ChildJvm.builder(dir, PFDaemon.class.getName(), "run")
					.redirectOutput(File.createTempFile("pfdaemon", ".out")).start();
			waitForPort(PFDaemon.PF_DAEMON_PORT);

			ServerSocket remote = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
			// The local port comes from briefly binding port 0 on loopback; the forward command
			// then listens on it.
			int local = PFTest.freePort();
			ChildJvm.Result r = ChildJvm.run(dir, null, PFDaemon.class.getName(), "forward",
					Integer.toString(local), "127.0.0.1", Integer.toString(remote.getLocalPort()));
			assertEquals(r.toString(), 0, r.exitCode);

			// the first connection that reaches the forwarder is the one the remote end accepts
			Socket client = connect(local);
			Socket server = remote.accept();
			client.getOutputStream().write('x');
			assertEquals('x', server.getInputStream().read());
			server.getOutputStream().write('y');
			assertEquals('y', client.getInputStream().read());

			r = ChildJvm.run(dir, null, PFDaemon.class.getName(), end);
			assertEquals(r.toString(), 0, r.exitCode);
			assertTrue(end + " ends the daemon", daemon.waitFor(20, TimeUnit.SECONDS));
			// readOrEnd also maps a connection reset to -1, so either an orderly close or a reset
			// passes.
			assertEquals("the forwarded connection is closed", -1, readOrEnd(client.getInputStream()));
			client.close();
			server.close();
			remote.close();
		}
	}

	private static int readOrEnd(InputStream in) {
		try {
			return in.read();
		} catch (IOException reset) {
			return -1;
		}
	}

	private static Socket connect(int port) throws InterruptedException {
		// Retries up to 200 times with 100 ms pauses, about 20 seconds in all, until something
		// accepts on the port.
		for (int i = 0; i < 200; i++) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("nothing listens on " + port);
	}

	private static void waitForPort(int port) throws Exception {
		connect(port).close();
	}
}
