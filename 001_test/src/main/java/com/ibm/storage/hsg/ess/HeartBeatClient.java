/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.storage.hsg.ess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

/** 
 * HeartBeatClient is used to determine whether parent process is alive.
 * If parent process is killed, it exits the whole jvm.
 */
class HeartBeatClient implements Runnable {
  
  String hostname = "localhost";
  int port = 0;
  
  public HeartBeatClient(String hostname, int port) {
    this.hostname = hostname;
    this.port = port;
  }
  
  @Override
  public void run() {
    
    try {
      Socket clientSocket = new Socket(hostname, port);
      BufferedReader inFromServer = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
      while(true) {

        try {
          inFromServer.readLine();
          System.out.println("ERROR:Should not run to here!");
        } catch(IOException e) {
          System.out.println("ERROR:Parent process may be killed.");
          break;
        } finally{
          // Runs after every readLine outcome, so the loop body never repeats.
          System.exit(1);
        }
      }
    }catch(Exception e) {
      System.out.println("ERROR: Connect to parent process heart beat socket error. " + "hostname: " + hostname + "; " + "port: " + port);
    }
  }

}
