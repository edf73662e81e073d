package com.ibm.storage.ess.ni.agent.hmc.ekm;

import com.ibm.misc.HexDumpEncoder;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * One connection to an EKM server; it uses SSL only when a keystore file exists for that server
 * number.
 */
public class NIEKMSocket {
   private static final Logger  logger                   = NILoggerFactory.getLogger(NIEKMSocket.class);

   public static final int      SOCKET_TIMEOUT           = 7000;   //7 seconds
   public static final String   KEYSTORE_DIR             = "/opt/essni/db2j_system//.SECURITY_DB/TRUST_STORE_DIR/";
   // all keystore files will have this prefix
   public static final String   EKM_KEYSTORE_FILENAME_PREFIX = "TKLM_KEYSTORE_";
   // all keystore files will have this suffix
   public static final String   EKM_KEYSTORE_FILENAME_SUFFIX = ".jks";
   public static final String   KEYSTORE_PASS                = "<KEYSTORE_PASSWORD>";
   // socket thread related
   private Socket               sock                     = null;
   private SSLSocket            sslSock                  = null;
   private BufferedInputStream  bis;
   private BufferedOutputStream bos;
   private String               key;

   /**
    * The key serves only to identify this socket in log messages.
    */
   public NIEKMSocket(String EKMServerAddr, int EKMServerPort, String key, int ekmServerNum) throws UnknownHostException,
   IOException, NoSuchAlgorithmException, NoSuchProviderException, KeyStoreException, UnrecoverableKeyException,
   CertificateException, KeyManagementException {

      // identifies this socket in the log messages
      this.key = key;

      boolean isSecureCommunication = false;

      String keystoreLocation = NISecurityUtil.queryEKMKeyStoreLocation(ekmServerNum);
      if (keystoreLocation != null) {
         File keystoreFile = new File(keystoreLocation);
         if (keystoreFile.isFile()) {
            isSecureCommunication = true;
         }
      }
      int port;
      // A port of zero or less selects the default port for the chosen mode.
      if (!(EKMServerPort > 0)) {
         // default ports: 441 for SSL, 3801 otherwise
         port = (isSecureCommunication) ? 441 : 3801;
      }
      else {
         port = EKMServerPort;
      }
      // open the port before sending.
      // enable() is synchronized itself. Do NOT synchronize.
      NIEKMPort.enable(port);
      // if the key store file does not exist then no secure communication
      if (!isSecureCommunication) {
         logger.debug_general("Open socket to EKM for key = " + key + " IP = " + EKMServerAddr + " port = " + port);
         InetSocketAddress address = new InetSocketAddress(EKMServerAddr, port);
         sock = new Socket();
         sock.connect(address, SOCKET_TIMEOUT);
         sock.setSoTimeout(SOCKET_TIMEOUT);
         bis = new BufferedInputStream(sock.getInputStream());
         bos = new BufferedOutputStream(sock.getOutputStream());
         logger.debug_general("Socket opened, streams created for " + key);
      } else {
         logger.debug_general("Open SSL socket to EKM for " + key);
         SSLSocketFactory factory = null;
         String pw = KEYSTORE_PASS;
         SSLContext sslContext = null;
         // Outside strict security mode the protocol name "SSL_TLSv2" is used.
         String SSL_PROTOCOL_IN_KEYSTORE = "SSL_TLSv2";
         if (NISecurityUtil.isStrictSecurityMode()) {
            //Standard SSL_PROTOCOL is TLSv1.2
            SSL_PROTOCOL_IN_KEYSTORE = "TLSv1.2";
         }
         // If no context is built, no socket is opened, bis and bos stay null, and sendMsg() then
         // returns false.
         sslContext = loadKeyStore(keystoreLocation, pw, SSL_PROTOCOL_IN_KEYSTORE);
         if (sslContext != null) {
            factory = sslContext.getSocketFactory();
            InetSocketAddress address = new InetSocketAddress(EKMServerAddr, port);
            // This local socket hides the field, so the field stays null and the SSL socket is the
            // only one used.
            Socket sock = new Socket();
            boolean opened = false;
            try {
               sock.connect(address, SOCKET_TIMEOUT);
               // autoClose is true, so closing sslSock also closes the underlying plain socket.
               sslSock = (SSLSocket) factory.createSocket(sock, EKMServerAddr, port, true);
               String[] defaultSuitesToSet = NISecurityUtil.getDefaultCipherSuitsToSet();
               String[] enabledCiphers = sslSock.getEnabledCipherSuites();
               // Only the cipher suites found both in the configured defaults and in the socket's
               // enabled list remain enabled.
               enabledCiphers = NISecurityUtil.intersect(defaultSuitesToSet, enabledCiphers);
               sslSock.setEnabledCipherSuites(enabledCiphers);
               // The timeout is set before the handshake, so a stalled handshake fails after 7
               // seconds.
               sslSock.setSoTimeout(SOCKET_TIMEOUT);
               sslSock.startHandshake();
               bis = new BufferedInputStream(sslSock.getInputStream());
               bos = new BufferedOutputStream(sslSock.getOutputStream());
               opened = true;
            }
            finally {
               if (!opened) {
                  if (sslSock != null) {
                     try {
                        sslSock.close();
                     }
                     catch (IOException ioe) {
                        logger.throwable(ioe);
                     }
                     sslSock = null;
                  }
                  sock.close();
               }
            }
         }
      }
   }

   private SSLContext
   loadKeyStore(String keyStoreFile, String pw, String SSL_PROTOCOL_IN_KEYSTORE) throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
   IOException, UnrecoverableKeyException, KeyManagementException {
      logger.debug_general("run load key store " + keyStoreFile + "  " + SSL_PROTOCOL_IN_KEYSTORE);
      FileInputStream fin = null;
      SSLContext sslcontext = null;
      try {
         KeyStore keyStore = KeyStore.getInstance("JKS");
         try {
            fin = new FileInputStream(keyStoreFile);
            keyStore.load(fin, pw.toCharArray());
         }
         finally {
            if (fin != null) {
               fin.close();
            }
         }
         // The same keystore supplies both the client keys and the trusted certificates.
         KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("IbmX509");
         keyManagerFactory.init(keyStore, pw.toCharArray());
         TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("IbmX509");
         trustManagerFactory.init(keyStore);
         sslcontext = SSLContext.getInstance(SSL_PROTOCOL_IN_KEYSTORE);
         sslcontext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
      }
      finally {
         if (fin != null) {
            try {
               fin.close();
            }
            catch (IOException ioe) {
               logger.throwable(ioe);
            }
         }
      }
      return sslcontext;
   }

   public void
   close() throws IOException {
      logger.debug_general("Close socket to EKM for " + key);
      if (bis != null) {
         bis.close();
      }
      if (bos != null) {
         bos.close();
      }
      if (sock != null) {
         sock.close();
      }
      if (sslSock != null) {
         sslSock.close();
      }
   }

   public boolean
   sendMsg(byte[] msgToSend) throws IOException {
      boolean dataSent = true;
      // Uses the plain socket when it is open; otherwise it falls back to the SSL socket.
      Socket sockToUse = sock;
      if (sock == null || sock.isClosed()) {
         sockToUse = sslSock;
      }
      if (sockToUse == null || bis == null || bos == null || sockToUse.isClosed()) {
         logger.debug_general("Tried to send data but socket closed for " + key);
         dataSent = false;
      } else {
         logger.debug_general("Send data to EKM for " + key);
         msgToSend = addTransHeader(msgToSend);
         bos.write(msgToSend);
         bos.flush();
      }
      return dataSent;
   }

   /**
    * Puts a 5-byte prefix in front of the payload: function 0x01, version 0x00 0x01, reserved 0x00
    * 0x00. For example, a 10-byte payload becomes 15 bytes.
    */
   private byte[]
   addTransHeader(byte[] msgToSend) {
      // Version, all messages will be 0x0001
      final byte[] VERSION = { 0x00, 0x01 };
      // Reserved 2 bytes. Currently always 0x0000
      final byte[] RESERVED = { 0x00, 0x00 };
      // Function. Current value is 0x01 (WRITE)
      final byte WRITE = 1;
      // 5 is 1 byte for function + 2 for version + 2 for reserved
      byte[] sMsg = new byte[5 + msgToSend.length];
      int p = 0;
      // function
      sMsg[p++] = WRITE;
      System.arraycopy(VERSION, 0, sMsg, p, VERSION.length);
      p += VERSION.length;
      System.arraycopy(RESERVED, 0, sMsg, p, RESERVED.length);
      p += RESERVED.length;
      // finish
      System.arraycopy(msgToSend, 0, sMsg, p, msgToSend.length);
      return sMsg;
   }

   public byte[]
   receiveMsg() throws IOException {
      logger.debug_general("Read data from EKM for " + key);
      int bytesRead = 0;

      boolean goodVersion = false;
      byte[] version = { -1, -1 };

      // read until we have good version
      int z = 0;
      // Reads two bytes per try, for at most 10 tries. The loop can still end without a good
      // version, and in that case the message is rejected.
      while (!goodVersion && z < 10) { //Avoid an infinite loop by setting the upper limit of retries
         z++;
         // read first two bytes (version)
         bytesRead = bis.read(version, 0, 2);
         HexDumpEncoder hde = new HexDumpEncoder();
         logger.debug_general(hde.encodeBuffer(version));

         // first byte 1, second byte 0 - good
         if (version[0] == 1 && version[1] == 0) {
            goodVersion = true;
         }
      }
      logger.debug_general("z = " + z);
      logger.debug_general("goodMsg = " + goodVersion);
      logger.debug_general("bytesRead = " + bytesRead);
      if (bytesRead == -1) {
         logger.debug_general("Didnt read any bytes, fail!!");
         return new byte[0];
      }
      if (!goodVersion) {
         throw new IOException("Invalid message version received for " + key);
      }

      // skip the next three bytes
      byte[] tmp = new byte[3];
      bis.read(tmp, 0, 3);
      // mark/reset leaves the 4 length bytes in the stream, so they are returned at the front of
      // msg.
      bis.mark(5);

      // at this point, read the 4 byte length
      byte[] mlen = new byte[4];
      bis.read(mlen, 0, 4);
      bis.reset();

      // convert the length bytes to an int
      BigInteger length = new BigInteger(mlen);
      int msgLength = length.intValue();
      // Rejects negative lengths, and also any length where adding the 4 header bytes would
      // overflow.
      if (msgLength < 0 || msgLength > Integer.MAX_VALUE - 4) {
         throw new IOException("Invalid message length " + msgLength + " received for " + key);
      }
      int mlength = msgLength + 4;

      // mlength is the TOTAL length of data read. This includes the 4 bytes read for mlen data above.
      // this is needed later because mlen is only the length of message (there is still version and reserved data packed in there)

      int availableStream = bis.available();
      byte[] msg;
      if (mlength <= availableStream) {
         msg = new byte[mlength];
         // A single read fills the buffer here because that many bytes are already buffered.
         bis.read(msg);
      }
      else {
         // the buffer grows with the data actually received, up to mlength
         msg = new byte[Math.min(mlength, Math.max(availableStream, 1))];
         int nextSlot = 0;

         while (nextSlot < mlength) { //loop ends when mlength is covered.
            if (nextSlot == msg.length) {
               int newLen = (int) Math.min((long) mlength, (long) msg.length * 2);
               msg = Arrays.copyOf(msg, newLen);
            }
            // blocks until data arrives or the socket timeout expires
            bytesRead = bis.read(msg, nextSlot, msg.length - nextSlot);
            // At end of stream the message is cut to the bytes actually received.
            if (bytesRead == -1) {
               break;
            }
            nextSlot += bytesRead;
         }
         if (nextSlot < msg.length) {
            msg = Arrays.copyOf(msg, nextSlot);
         }

      }
      logger.debug_general("Data read = " + msg.length + " for " + key);
      return msg;
   }
}
