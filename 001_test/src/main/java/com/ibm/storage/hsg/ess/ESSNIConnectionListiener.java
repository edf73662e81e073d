package com.ibm.storage.hsg.ess;

import java.util.logging.Level;
import java.util.logging.Logger;

import py4j.DefaultGatewayServerListener;
import py4j.GatewayServer;

/**
 * ESSNIConnectionListiner handles events of gateway server, for example, gateway server started.
 */
class ESSNIConnectionListiener extends DefaultGatewayServerListener {

  private GatewayServer gateServer = null;
  /**
   * Set to 1 after the first serverStarted call, so the start-up line is written once even if the
   * server restarts.
   */
  private int first_flg =  0;
  
  @Override
  public void serverStarted() {
    if(first_flg == 0){
      //Write gateway server listening port to sys out as a start up flag.
      System.out.println("START" + this.gateServer.getListeningPort());
      Logger.getLogger(ESSNIConnectionListiener.class.getName()).log(Level.FINEST, "ESSNIGatewayServer started.");
      first_flg = 1;
    }
  }

  public void setGatewayServer(GatewayServer gateServer) {
    this.gateServer = gateServer;
  }
  
}
