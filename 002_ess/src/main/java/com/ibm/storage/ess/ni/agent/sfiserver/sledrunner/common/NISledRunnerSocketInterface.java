/*
 * Sends one request to SledRunner over a socket and reads back one length-prefixed response. A
 * single lazily created instance owns the socket on port 21801. connect opens the socket and can
 * wait for a background reconnect. sendRequest writes the request bytes, reads a three-int header,
 * then reads the body the header announces. sendRequest disconnects when it finishes, whether it
 * succeeds or fails, so callers must connect again before each request.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class NISledRunnerSocketInterface
		extends NISledRunnerInterface
{
	static private final Logger logger = NILoggerFactory.getLogger(NISledRunnerSocketInterface.class);
	private NISledRunnerSocket socket;
	/**
	 * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
	 * from building two instances.
	 */
	private static NISledRunnerSocketInterface singleton = null;
	
	static public synchronized NISledRunnerSocketInterface getInstance()
	{
		if (singleton == null)
		{
			singleton = new NISledRunnerSocketInterface(21801);
		}
		
		return singleton;
	}
	
	private NISledRunnerSocketInterface(int port) {
		this.socket = new NISledRunnerSocket(port, false);
	}
	
	/**
	 * Reads exactly length bytes, looping because one read may return fewer; for length 20000 the
	 * reads take at most 8192, 8192 and 3616 bytes. The initial capacity is capped at 8192, so a
	 * large declared length doesn't reserve memory before data arrives. A stream that ends early
	 * throws EOFException.
	 */
	private static byte[] readResponseBody(DataInputStream in, int length) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			body.write(chunk, 0, n);
			remaining -= n;
		}
		return body.toByteArray();
	}
	
	@Override
	public boolean connect(boolean retry) {
		boolean rc = false;
		try{		
			rc = socket.connect();
		}catch(IOException e){
			logger.error("IOException while connecting to SledRunner.");
			logger.throwable(e);
		}finally{
			// Runs only after a failed attempt with retry set. The deamon flag is raised on the
			// socket while this thread waits on the socket's monitor for at most 10 seconds; a
			// notify on the socket ends the wait early. The result is whatever isConnected reports
			// afterwards, even after an interrupt.
			if((rc == false) && (retry == true)){
				logger.debug_general("Start deamon to retry to connect SledRunner...");
				synchronized (socket) {
					socket.setDeamon(true);
					try {
						socket.wait(10000L);
					} catch (InterruptedException e) {
						logger.throwable(e);
					}
					socket.setDeamon(false);
					rc = socket.isConnected();
				}
			}
		}
		
		return rc;
	}

	@Override
	public void disconnect() {
		
		try{
			socket.disconnect();
			
		}catch(IOException e){			
			logger.error("IOException while disconnecting from SledRunner.");
			logger.throwable(e);
		}
		
	}

	@Override
	public boolean isConnected() {
		return socket.isConnected();
	}

	@Override
	public synchronized byte[] sendRequest(byte[] request) throws NIServerException {
	
		byte[] rspData = null;
				
		if(socket.isConnected() == false){
			
			throw new NIServerException(2, "Socket channel to SledRunner isn't established.");
		
		}else
		{
			DataOutputStream outToSledRunner = null;
			DataInputStream	inFromSledRunner = null;
			try{
				// send request			
				outToSledRunner = new DataOutputStream(socket.getOutputStream());
				outToSledRunner.write(request);
				outToSledRunner.flush();
				
				// wait response
				inFromSledRunner = new DataInputStream(socket.getInputStream());
				
				// The eye catcher and protocol version are read to move past them and for the
				// debug log.
				int eyeCatcher = inFromSledRunner.readInt();
				logger.debug_general("Response Eye Catcher: " + eyeCatcher);			
				int protocolVersion = inFromSledRunner.readInt();
				logger.debug_general("Protocol Version: " + protocolVersion);			
				int responseBytes = inFromSledRunner.readInt();
				logger.debug_general("Response Bytes: " + responseBytes);
				
				// the response length includes the 12-byte header already read
				if (responseBytes < 12)
				{
					throw new IOException("Invalid response length from SledRunner: " + responseBytes);
				}
				// A response length of 40 leaves 28 body bytes; a length below 12 raises
				// IOException, reported below as NIServerException code 2.
				rspData = readResponseBody(inFromSledRunner, responseBytes - 12);
				logger.debug_general("Received " + rspData.length + " bytes response from SledRunner:\n" + NIByteArrayServices.getHexString(rspData, rspData.length));
				
				return rspData;
				
			}catch(SocketTimeoutException e){
				logger.throwable(e);
				// Timeouts map to NITimeoutServerException and other I/O errors to
				// NIServerException, both with code 2.
				throw new NITimeoutServerException(2, "Timeout while communicating with SledRunner. ");
			}catch(IOException e){
				logger.throwable(e);
				throw new NIServerException(2, "IOExcepion occurs while communicating with SledRunner. ");					
			}finally{
				try{
					if(inFromSledRunner!= null)
					{
						inFromSledRunner.close();
					}
					if(outToSledRunner!=null){
						outToSledRunner.close();					
					}
					// Closing the data streams closes the socket's own streams, and the socket is
					// dropped after every request, successful or not.
					socket.disconnect();
				}catch(IOException e){
					logger.error("IOException while disconnecting from SledRunner.");
					logger.throwable(e);
				}
			}										
		}			
	}
}
