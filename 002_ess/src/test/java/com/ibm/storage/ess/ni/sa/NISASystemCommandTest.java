package com.ibm.storage.ess.ni.sa;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command reads its standard input from the input file, its standard output and error go to
 * their files, complete when exec returns the command's exit status.
 */
public class NISASystemCommandTest {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runsWithInputAndOutputFiles() throws Exception {
		File in = tmp.newFile("cmd");
		Files.write(in.toPath(), Arrays.asList("first", "second"), UTF8);
		File out = new File(tmp.getRoot(), "out");
		File err = new File(tmp.getRoot(), "err");

		int rc = new NISASystemCommand(new String[] { "sh", "-c", "tac; echo failed >&2; exit 3" }, tmp.getRoot(),
				in, out, err).exec();

		assertEquals(3, rc);
		assertEquals(Arrays.asList("second", "first"), Files.readAllLines(out.toPath(), UTF8));
		assertEquals(Arrays.asList("failed"), Files.readAllLines(err.toPath(), UTF8));
	}
}
