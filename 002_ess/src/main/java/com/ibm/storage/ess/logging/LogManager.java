package com.ibm.storage.ess.logging;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Keeps the program's loggers and configures them from a properties file:
 * 
 * <pre>
 * # level of every logger: OFF, ERROR, WARNING, DEBUG_GENERAL or DEBUG_DETAILED
 * level=WARNING
 * # the handlers every logger writes to, by name
 * handlers=file
 * # for each handler named: its class, its formatter's class, and attributes,
 * # each given to the handler's setXxx(String) method (here setFile, setMaxsize)
 * handler.file.class=com.ibm.storage.ess.ni.logging.NIFileHandler
 * handler.file.formatter=com.ibm.storage.ess.ni.logging.NIFormatter
 * handler.file.file=logs/ni%u.log
 * handler.file.maxsize=3072
 * # level and handlers of the loggers named a.b or a.b.* (the longest
 * # matching name wins over the keys above)
 * a.b.level=DEBUG_GENERAL
 * a.b.handlers=other
 * </pre>
 * 
 * Without a configuration, loggers have level WARNING and no handlers, so
 * nothing is written. There is one LogManager per program; reading a
 * configuration reconfigures the loggers made before it.
 */
public class LogManager {

	private static final String LEVEL = "level";
	private static final String HANDLERS = "handlers";
	private static final String HANDLER_PREFIX = "handler.";
	private static final String CLASS = "class";
	private static final String FORMATTER = "formatter";
	private static final int DEFAULT_LEVEL = Logger.WARNING;

	private static LogManager manager;

	/**
	 * logger name -> Logger
	 */
	private final Hashtable loggers = new Hashtable();

	private Properties configuration = new Properties();

	/**
	 * handler name -> Handler, made when a logger first names it
	 */
	private Hashtable handlers = new Hashtable();

	/**
	 * names of the handlers that could not be made
	 */
	private Set failedHandlers = new HashSet();

	private LogManager() {
		// Lets every handler release what it holds when the program ends.
		Runtime.getRuntime().addShutdownHook(new Thread("LogManager shutdown") {
			public void run() {
				Object[] current = handlers.values().toArray();
				for (int i = 0; i < current.length; i++) {
					((Handler) current[i]).stop();
				}
			}
		});
	}

	/**
	 * @return the program's LogManager
	 */
	public static synchronized LogManager getLogManager() {
		if (manager == null) {
			manager = new LogManager();
		}
		return manager;
	}

	/**
	 * Reads the configuration from the stream (which the caller closes) into
	 * the program's LogManager.
	 * 
	 * @return the program's LogManager
	 */
	public static synchronized LogManager getLogManager(InputStream in) {
		LogManager logManager = getLogManager();
		logManager.readConfiguration(in);
		return logManager;
	}

	/**
	 * @return the logger of the given name, made on first use
	 */
	public synchronized Logger getLogger(String name) {
		Logger logger = (Logger) loggers.get(name);
		if (logger == null) {
			logger = new Logger(name);
			logger.configure(levelOf(name), handlersOf(name));
			loggers.put(name, logger);
		}
		return logger;
	}

	/**
	 * Has every handler keep the part of its output after the given fraction
	 * (see Handler.freeze).
	 */
	public void freeze(double percentage) {
		Object[] current = handlers.values().toArray();
		for (int i = 0; i < current.length; i++) {
			((Handler) current[i]).freeze(percentage);
		}
	}

	private synchronized void readConfiguration(InputStream in) {
		Properties props = new Properties();
		try {
			props.load(in);
		} catch (IOException e) {
			System.err.println("Unable to read the logging configuration: " + e);
			return;
		}
		configuration = props;
		Hashtable oldHandlers = handlers;
		handlers = new Hashtable();
		failedHandlers = new HashSet();
		for (Iterator it = loggers.values().iterator(); it.hasNext();) {
			Logger logger = (Logger) it.next();
			logger.configure(levelOf(logger.getName()), handlersOf(logger.getName()));
		}
		Object[] old = oldHandlers.values().toArray();
		for (int i = 0; i < old.length; i++) {
			((Handler) old[i]).stop();
		}
	}

	/**
	 * @return the value of the longest "name.key" whose name is the logger's
	 *         name or a dotted prefix of it, else that of the bare key, else
	 *         null
	 */
	private String lookup(String loggerName, String key) {
		String prefix = loggerName;
		while (true) {
			String value = configuration.getProperty(prefix.length() == 0 ? key : prefix + "." + key);
			if (value != null || prefix.length() == 0) {
				return value;
			}
			int dot = prefix.lastIndexOf('.');
			prefix = (dot == -1) ? "" : prefix.substring(0, dot);
		}
	}

	private int levelOf(String loggerName) {
		String value = lookup(loggerName, LEVEL);
		return (value == null) ? DEFAULT_LEVEL : parseLevel(value.trim());
	}

	private static int parseLevel(String value) {
		for (int i = 0; i < Logger.LEVEL_NAMES.length; i++) {
			if (Logger.LEVEL_NAMES[i].equalsIgnoreCase(value)) {
				return i;
			}
		}
		System.err.println("Unknown logging level " + value + ", using "
				+ Logger.LEVEL_NAMES[DEFAULT_LEVEL]);
		return DEFAULT_LEVEL;
	}

	/**
	 * @return the handlers named for the logger, each made on first use
	 */
	private Handler[] handlersOf(String loggerName) {
		List found = new ArrayList();
		String value = lookup(loggerName, HANDLERS);
		StringTokenizer names = new StringTokenizer((value == null) ? "" : value, ", ");
		while (names.hasMoreTokens()) {
			String name = names.nextToken();
			Handler handler = (Handler) handlers.get(name);
			if (handler == null && !failedHandlers.contains(name)) {
				handler = createHandler(name);
				if (handler == null) {
					failedHandlers.add(name);
				} else {
					handlers.put(name, handler);
				}
			}
			if (handler != null) {
				found.add(handler);
			}
		}
		return (Handler[]) found.toArray(new Handler[found.size()]);
	}

	/**
	 * Makes the named handler from its handler.name.* keys. A handler that
	 * cannot be made is reported on System.err and left out (null).
	 */
	private Handler createHandler(String name) {
		String prefix = HANDLER_PREFIX + name + ".";
		try {
			Handler handler = (Handler) Class.forName(
					configuration.getProperty(prefix + CLASS).trim()).newInstance();
			handler.setFormatter((Formatter) Class.forName(
					configuration.getProperty(prefix + FORMATTER).trim()).newInstance());
			for (Enumeration keys = configuration.propertyNames(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				if (!key.startsWith(prefix)) {
					continue;
				}
				String attribute = key.substring(prefix.length());
				if (attribute.equals(CLASS) || attribute.equals(FORMATTER)) {
					continue;
				}
				Method setter = handler.getClass().getMethod("set"
						+ Character.toUpperCase(attribute.charAt(0))
						+ attribute.substring(1), new Class[] { String.class });
				setter.invoke(handler, new Object[] { configuration.getProperty(key).trim() });
			}
			return handler;
		} catch (Exception e) {
			System.err.println("Unable to set up logging handler " + name + ": " + e);
			return null;
		}
	}
}
