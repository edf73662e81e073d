package com.ibm.storage.hsg.ess;

import java.util.logging.Level;
import java.util.logging.Logger;

import py4j.GatewayServer;
import py4j.Py4JException;

/**
 * ESSNIGatewayServer.java Gateway server uses Py4J mechanism, which includes a GatewayServer and a Gateway
 * client. Its main method has two arguments: 1. GatewayServer port; 2. Heart beat socket port.
 */
public class ESSNIGatewayServer {

  private static Logger logger = Logger.getLogger(ESSNIGatewayServer.class.getName());

  /**
   * Main function. If init success, output "START<port>" to System.out; otherwise, output "ERROR". If
   * ESSNIGatewayServer owns a heart beat client, when parent process is killed, ESSNIGatewayServer will die too.
   * 
   * @param args, [0]Gateway Server Port; [1]Heart beat server port.
   */
  public static void main(String[] args) {
    // Any argument count other than two exits with status 1 before anything starts.
    if (args.length != 2) {
      System.out.println("ERROR");
      System.err.println("Two ports must be input.");
      System.exit(1);
    }
    // Start a new thread to listen heart beat server
    try {
      // The heartbeat thread starts before the gateway port is parsed. If the parent is already
      // gone, the heartbeat thread can end the JVM during start-up.
      int heartBeatPort = new Integer(args[1]);
      new Thread(new HeartBeatClient("localhost", heartBeatPort)).start();
    } catch (Exception e) {
      System.out.println("ERROR: Invalid heart beat port: " + args[1]);
      e.printStackTrace();
      System.exit(1);
    }

    int port = 0;
    try {
      // A port that is not numeric prints "ERROR" and exits with status 1.
      port = new Integer(args[0]);
    } catch (Exception e) {
      System.out.println("ERROR");
      logger
          .log(Level.SEVERE, "Failed to parse port."
              + (args.length > 0 ? "Argument port: " + args[0] : "No argument."));
      e.printStackTrace();
      System.exit(1);
    }
    GatewayServer gateServer = new GatewayServer(new ESSNIEntryPoint(), port);
    // Turn Py4J logging off or on.
    if ("OFF".equalsIgnoreCase(System.getProperty("com.ibm.storage.hsg.ess.py4jlogginglevel"))) {
      GatewayServer.turnLoggingOff();
    } else {
      GatewayServer.turnLoggingOn();
    }
    ESSNIConnectionListiener listiener = new ESSNIConnectionListiener();
    listiener.setGatewayServer(gateServer);
    gateServer.addListener(listiener);
    try {
      // On a start-up failure, "ERROR" goes to stdout so the parent sees it in place of
      // "START<port>".
      gateServer.start();
    } catch (Py4JException pe) {
      System.out.println("ERROR");
      logger.log(Level.SEVERE, "Gateway server is stopped because of an error.", pe);
      pe.printStackTrace();
      System.exit(1);
    } catch (Exception e) {
      System.out.println("ERROR");
      logger.log(Level.SEVERE, "Gateway server is stopped because of an error.", e);
      e.printStackTrace();
      System.exit(1);
    }

  }

}
