package com.ibm.storage.ess.pf;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A forwarder passes bytes both ways between a local client and the remote port, and closes a
 * connection from a source that is not allowed.
 */
public class PFTest {

	private ServerSocket upper;
	private PF pf;

	/** The remote end: answers each byte with its upper case. */
	@Before
	public void startRemote() throws IOException {
		upper = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = upper.accept();
						InputStream in = s.getInputStream();
						OutputStream out = s.getOutputStream();
						for (int b; (b = in.read()) >= 0;)
							out.write(Character.toUpperCase(b));
						s.close();
					}
				} catch (IOException closed) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	@After
	public void stop() throws IOException {
		if (pf != null)
			pf.terminate();
		upper.close();
	}

	@Test
	public void forwardsBothWaysAndRefusesSourceNotAllowed() throws Exception {
		String port = Integer.toString(freePort());
		pf = new PF(port, "127.0.0.1", Integer.toString(upper.getLocalPort()), false, new String[] { "127.0.0.1" });
		pf.start();

		Socket allowed = new Socket("127.0.0.1", Integer.parseInt(port));
		allowed.getOutputStream().write("abc".getBytes("US-ASCII"));
		byte[] answer = new byte[3];
		for (int n = 0; n < 3;)
			n += allowed.getInputStream().read(answer, n, 3 - n);
		assertEquals("ABC", new String(answer, "US-ASCII"));
		allowed.close();

		// a source address other than the allowed one is closed unanswered
		Socket refused = new Socket();
		refused.bind(new InetSocketAddress("127.0.0.2", 0));
		refused.connect(new InetSocketAddress("127.0.0.1", Integer.parseInt(port)));
		refused.setSoTimeout(10000);
		refused.getOutputStream().write("abc".getBytes("US-ASCII"));
		int read;
		try {
			read = refused.getInputStream().read();
		} catch (IOException reset) {
			read = -1;
		}
		assertEquals(-1, read);
		refused.close();
	}

	static int freePort() throws IOException {
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		return port;
	}
}
