package com.ibm.storage.ess.ni.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NILoggerFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * With the configuration file named by -Dcom.ibm.storage.ess.ni.logging,
	 * an entry at the configured level is written to the configured file and
	 * one below that level is dropped.
	 */
	@Test
	public void writesAtConfiguredLevelAndDropsBelowIt() throws Exception {
		File log = new File(tmp.getRoot(), "ni.log");
		Properties config = new Properties();
		config.setProperty("level", "WARNING");
		config.setProperty("handlers", "file");
		config.setProperty("handler.file.class", NIFileHandler.class.getName());
		config.setProperty("handler.file.formatter", NIFormatter.class.getName());
		config.setProperty("handler.file.file", log.getPath());
		File configFile = tmp.newFile("logging.properties");
		OutputStream out = new FileOutputStream(configFile);
		config.store(out, null);
		out.close();

		String old = System.setProperty("com.ibm.storage.ess.ni.logging", configFile.getPath());
		try {
			// NILoggerFactory reads its configuration once, when its class is initialised, so it
			// is loaded afresh here, as at a program's start.
			URL classes = NILoggerFactory.class.getProtectionDomain().getCodeSource().getLocation();
			ClassLoader fresh = new URLClassLoader(new URL[] { classes }, null);
			Class factory = Class.forName(NILoggerFactory.class.getName(), true, fresh);
			Object logger = factory.getMethod("getLogger", Class.class).invoke(null, NILoggerFactoryTest.class);
			logger.getClass().getMethod("warning", String.class).invoke(logger, "kept at WARNING");
			logger.getClass().getMethod("debug_general", String.class).invoke(logger, "dropped below WARNING");
		} finally {
			if (old == null)
				System.clearProperty("com.ibm.storage.ess.ni.logging");
			else
				System.setProperty("com.ibm.storage.ess.ni.logging", old);
		}

		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text, text.contains("[WARNING]") && text.contains("kept at WARNING"));
		assertFalse(text, text.contains("dropped below WARNING"));
	}

	/**
	 * Two handlers in one program given the same ni%u.log pattern take the
	 * numbers 0 and 1.
	 */
	@Test
	public void handlersSharingAPatternTakeTheNextFreeNumber() {
		String pattern = new File(tmp.getRoot(), "ni%u.log").getPath();
		NIFileHandler first = new NIFileHandler();
		NIFileHandler second = new NIFileHandler();
		try {
			first.setFile(pattern);
			second.setFile(pattern);
			assertTrue(first.getFilename(), first.getFilename().endsWith("ni0.log"));
			assertTrue(second.getFilename(), second.getFilename().endsWith("ni1.log"));
		} finally {
			first.stop();
			second.stop();
		}
	}
}
