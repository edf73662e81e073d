package com.ibm.storage.hsg.ess;

import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * LogConfiguration is used to config log level and log handler.
 */
public class LogConfiguration {
  // File handler parameters, related to log rotation
  private static int FILE_SIZE_LIMIT = 104857600;// 100M
  private static int FILE_COUNT = 10;
  private final LogManager logManager;
  private final Logger gatewayLogger;
  private final Logger py4jLogger;
  private final Formatter defaultFormatter = new CustomFormatter(); 

  public LogConfiguration() {
    this.logManager = LogManager.getLogManager();
    this.gatewayLogger = Logger.getLogger("com.ibm.storage.hsg.ess");
    // The empty name is the root logger; the gateway logger does not pass its records up to it,
    // so Py4J's handler does not receive gateway records.
    this.py4jLogger = Logger.getLogger(""); // root logger for py4j
    configure();
  }

  private void configureGateway() {
    String gatewayLogLvl = System.getProperty("com.ibm.storage.hsg.ess.gatewaylogginglevel");
    String gatewayLogPath = System.getProperty("com.ibm.storage.hsg.ess.gatewayloggingpath");

    Handler handler = new ConsoleHandler();
    // Set gateway log levels
    if (gatewayLogLvl != null) {
      // An unrecognised level name throws IllegalArgumentException out of the constructor.
      Level level = Level.parse(gatewayLogLvl); // Parse the String
      gatewayLogger.setLevel(level);
    }

    // Set gateway log path
    // if the path is set to "Console", send all the logger message to console; otherwise,
    // send all the logger message to a log file.
    if (gatewayLogPath != null && !gatewayLogPath.equalsIgnoreCase("Console")) {
      try {
        FileHandler fileHandler =
            new FileHandler(gatewayLogPath, FILE_SIZE_LIMIT, FILE_COUNT, true);
        fileHandler.setFormatter(defaultFormatter);
        handler = fileHandler;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    handler.setFormatter(defaultFormatter);
    // With no gateway level set, the handler keeps its default level.
    if (gatewayLogger.getLevel() != null) {
      handler.setLevel(gatewayLogger.getLevel());
    }
    gatewayLogger.addHandler(handler);
    gatewayLogger.setUseParentHandlers(false);
    logManager.addLogger(gatewayLogger);
  }

  private void configurePy4J() {
    String py4jLogLvl = System.getProperty("com.ibm.storage.hsg.ess.py4jlogginglevel");
    String py4jLogPath = System.getProperty("com.ibm.storage.hsg.ess.py4jloggingpath");

    Handler handler = new ConsoleHandler();
    // Set py4j log levels
    if (py4jLogLvl != null) {
      Level level = Level.parse(py4jLogLvl); // Parse the String
      py4jLogger.setLevel(level);
    }

    // Set py4j log path
    // if the path is set to "Console", send all the logger message to console; otherwise,
    // send all the logger message to a log file.
    if (py4jLogPath != null && !py4jLogPath.equalsIgnoreCase("Console")) {
      try {
        handler = new FileHandler(py4jLogPath, FILE_SIZE_LIMIT, FILE_COUNT, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    handler.setFormatter(defaultFormatter);
    // With no Py4J level property, the root logger's existing level is copied to the handler.
    handler.setLevel(py4jLogger.getLevel());
    py4jLogger.addHandler(handler);
    logManager.addLogger(py4jLogger);
  }

  final void configure() {
    // Gateway setup runs first; a bad gateway level throws before Py4J logging is configured.
    configureGateway();
    configurePy4J();
  }

}
