/*
 * Lazily created single instance that keeps open EKM connections in a table keyed by job id. A
 * caller opens a socket for a job, sends and receives through that id, and finally closes it by
 * id. Sends and receives for an unknown id return false or an empty array instead of throwing.
 */
package com.ibm.storage.ess.ni.agent.hmc.ekm;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Hashtable;

public class NIEKMSocketManager {

   private Hashtable            socketTable       = new Hashtable();
   // singleton support
   private static NIEKMSocketManager socketManager;
   private NIEKMSocketManager() {}

   /**
    * Synchronized so that concurrent first calls create only one instance.
    */
   public static synchronized NIEKMSocketManager getEKMSocketManager() {
      if (socketManager == null) {
         socketManager = new NIEKMSocketManager();
      }
      return socketManager;
   }
   public void openNewSocket(String jobUid, int ekmServerNum, String serverIpAddress, int port) throws UnknownHostException,
   IOException, KeyManagementException, NoSuchAlgorithmException, NoSuchProviderException, KeyStoreException,
   UnrecoverableKeyException, CertificateException {

      // If the constructor throws, nothing is stored, so the job gets no entry.
      NIEKMSocket newSock = new NIEKMSocket(serverIpAddress, port, jobUid, ekmServerNum);
      // A repeated jobUid replaces the earlier entry, which this manager can then no longer reach.
      socketTable.put(jobUid, newSock);

   }

   public NIEKMSocket
   getEKMSocket(String jobUid) {
      return ((NIEKMSocket) socketTable.get(jobUid));
   }

   public boolean
   sendMsg(String jobUid, byte[] msg)
   throws IOException {
      NIEKMSocket socket = getEKMSocket(jobUid);
      if (socket != null) {
         return socket.sendMsg(msg);
      } else {
         return false;
      }
   }

   public byte[]
   receiveMsg(String jobUid) throws IOException {
      NIEKMSocket socket = getEKMSocket(jobUid);
      if (socket != null) {
         return socket.receiveMsg();
      } else {
         return new byte[0];
      }
   }

   public void
   close(String jobUid) throws IOException {
      NIEKMSocket socket = (NIEKMSocket) socketTable.remove(jobUid);
      if (socket != null) {
         // The socket is closed and removed from the table, so later sends through this jobUid report
         // false.
         socket.close();
      }
   }
}
