package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExportFileResult;
import com.ibm.storage.ess.ni.application.results.NIImportFileResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIAuditLogResultImpl;
import com.ibm.storage.ess.ni.results.NIExportFileResultImpl;
import com.ibm.storage.ess.ni.results.NIImportFileResultImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.zip.GZIPInputStream;

/**
 * A class encapsulating the functionality of exporting the audit log from the server.
 * 
 * 
 */
public class NIAuditLogExportClient {
    // Logger
	private static final Logger logger = NILoggerFactory.getLogger(NIAuditLogExportClient.class);

    // Server's address
	private InetAddress address;

    // Authentication key
	private String key;

    // Port number to communicate on
	private int port;

    // Character set used to send authenticate request
	private static Charset charset = Charset.forName("US-ASCII");

    // Character set encoder
	private static CharsetEncoder encoder = charset.newEncoder();

    // Character set decoder --> used to confirm that the authentication key is correct
	private static CharsetDecoder decoder = charset.newDecoder();

    // Buffer used to authenticate using the authentication key.
	private static ByteBuffer buffer = ByteBuffer.allocateDirect(1024);

	/**
	 * Only the export-file constructor sets this. When exporting into a folder, it names the
	 * target file.
	 */
	private String relativeFileName;
	
    // Results for the export
	private NIExportFileResultImpl exportFileResult = null;
	private NIImportFileResultImpl importFileResult = null;

    /**
     * Create new instance
     * 
     * @param address
     * @param result
     */
	public NIAuditLogExportClient(InetAddress address, NIAuditLogResultImpl result) {
		// The export result is prefilled with the values from result and is returned as-is when
		// the export succeeds.
		super();
		this.address = address;
		key = result.getKey();
		port = result.getPort();
		this.exportFileResult = new NIExportFileResultImpl(result.isSuccessful(),
				result.getCode(), result.getKey(), null,
				0, result.getPort(), null, null);
	}
	
	/**
	 * The unique file name serves both as the authentication key and as the temporary file name.
	 */
	public NIAuditLogExportClient(InetAddress address, NIExportFileResultImpl result) {
		super();
		this.address = address;
		this.key = result.getUniqueFileName();
		this.port = result.getPort();
		this.relativeFileName = result.getRelativeFileName();
		this.exportFileResult = result;
	}
	
	public NIAuditLogExportClient(InetAddress address, NIImportFileResultImpl result) {
		super();
		this.address = address;
		this.key = result.getKey();
		this.port = result.getPort();
		this.importFileResult = result;
	}
	
	/**
	 * Sends the file after authenticating. It returns the authenticate code on rejection and code
	 * 2 on an IO error.
	 */
	public NIImportFileResult importFile(File file) {
		SocketChannel socketChannel = null;
		FileChannel sourceFileChannel = null;
		
		try {
			socketChannel = createSocketChannel(this.address, this.port);
			int rc = authenticate(socketChannel);
			if (rc != 0) {
				importFileResult = new NIImportFileResultImpl(false, rc);
			} else { //authenticated
				FileInputStream sourceStream = new FileInputStream(file);
				sourceFileChannel = sourceStream.getChannel();
				
				long startPosition = sourceFileChannel.position();
				logger.debug_general("The size of the importFile is " + sourceFileChannel.size() );
				
				// transferTo may send fewer bytes than requested, so the position advances by the
				// actual count until the whole file is sent.
				while (sourceFileChannel.position() < sourceFileChannel.size()) {
					long numberOfBytes = sourceFileChannel.transferTo(sourceFileChannel.position(),
							NIAuditLogExportState.CHUNK_SIZE, socketChannel);
					logger.debug_general(numberOfBytes + "bytes were transfered");
					startPosition = startPosition + numberOfBytes;
					sourceFileChannel.position(startPosition);
					logger.debug_general("Move the file position to " + sourceFileChannel.position() + "byte");
				}
				logger.debug_general("All bytes were transfered");
				
				//Read the response from the server, after sending the shutdown output signal.
				socketChannel.socket().shutdownOutput();

				//Read response from the server.
				ByteBuffer finalBuffer = ByteBuffer.allocateDirect(1024);
				// The output is half-closed first so the server sees the end of the file. The
				// reply is then drained until the server closes, when read returns -1.
				while(socketChannel.read(finalBuffer) >= 0)
					;
			}
		} catch (IOException e) {
			logger.error("IOException while importing file " + file); //$NON-NLS-1$
			logger.throwable(e);
			importFileResult = new NIImportFileResultImpl(false, 2L);
		} finally {
			// Errors on close are ignored so that they never replace the result already computed.
			try {
				if (socketChannel != null) {
					socketChannel.close();
				}
			} catch (IOException e) { } // squelch
			try {
				if (sourceFileChannel != null) {
					sourceFileChannel.close();
				}
			} catch (IOException e) { } //squelch
		}

		return importFileResult;
	}
	
	/**
	 * Authenticate the key with the server.
	 * 
	 * @param socketChannel The socket on which to send the key
	 * @return 0 if key was accepted, 2 otherwise.
	 * @throws IOException if there was an IO error.
	 */
	private int authenticate(SocketChannel socketChannel) throws IOException {
		logger.debug_general("Sending authenticate key to the server");
		// The key is sent as US-ASCII with no terminator, and one read is expected to hold the
		// whole reply.
		socketChannel.write(encoder.encode(CharBuffer.wrap(key)));
		// Get the response from the server.
		buffer.clear();
		// A read of zero bytes or end of stream counts as a failed authentication.
		if (socketChannel.read(buffer) <= 0) {
			logger.error("No bytes read, authenticate failed");
			return 2;
		}
		buffer.flip();
		// Did you get the correct authentication code back?
		if (!decoder.decode(buffer).toString().equals("VALIDATED")) 
		{ //$NON-NLS-1$
		    logger.error("Authenticate failed, incorrect key");
			return 2;
		}
		logger.debug_general("Authenticate successful");
		return 0;
	}

	/**
	 * Export the file from the server. If exportFile is set, the result is written to the
	 * given file, otherwise to the relative file name inside the given folder.
	 * 
	 * @return NIExportFileResult describing whether the export was successful or not.
	 * 
	 */
	public NIExportFileResult exportFile(File file, boolean exportFile) {
		SocketChannel socketChannel = null;
		
		try {
			// Step 1: connect to the server at the specified ip:port
			logger.debug_general("Connecting to server: " + address + " on port " + port);
			socketChannel = createSocketChannel(address, port);

			// Step 2: Authenticate the channel
			int rc = authenticate(socketChannel);
			if (!(rc == 0)) {
				exportFileResult = new NIExportFileResultImpl(false, rc, key, null, 0, port, null, null);
			} else { // Step 3: Download the file
				File file2copyTo = null;
				File tmpFile = null;
				GZIPInputStream zs = null;
				if (exportFile) {
					file2copyTo = file;
					// The temporary file takes the key as its name, next to the target.
					// resolveInside rejects a key that leads outside that directory.
					tmpFile = resolveInside(file.getParentFile(), key);
				} else {
					// The relative name is resolved inside the folder, so a name that climbs out
					// with ".." raises an IOException.
					file2copyTo = resolveInside(file, relativeFileName);
					File tempDirectory = file;
					if (!tempDirectory.exists()) 
						tempDirectory.mkdirs();	
					tmpFile = resolveInside(tempDirectory, key);
				}
				// Marks the temporary file for removal at exit in case a later step throws before
				// it is deleted.
				tmpFile.deleteOnExit();
				FileOutputStream fos = new FileOutputStream(tmpFile, false);
				FileChannel fc = fos.getChannel();
				try {
				// Send a trigger string to tell the server to start the transfer.
				buffer.clear();
				// The server starts sending only after this trigger string.
				socketChannel.write(encoder.encode(CharBuffer.wrap("BEGIN_TX")));

				// Receive the file from the server until transferFrom returns 0.
				long nread = 1;
				// nread starts at 1 so the loop is entered. It stops once transferFrom returns 0.
				while (nread > 0) {
					nread = fc.transferFrom(socketChannel, fc.position(), NIAuditLogExportState.CHUNK_SIZE);
					fc.position(fc.position() + nread);
				}
				} finally {
					fc.close();
				}
				//Uncompress compressed file just transfered
				uncompressFile(tmpFile, file2copyTo);
				// The temporary file is deleted only after it has been fully decompressed into the
				// target.
				tmpFile.delete();
			}

		} catch (IOException e) {
            logger.error("A problem was encountered while exporting the file: " + e);
			logger.throwable(e);
			// Any IO error, including a rejected path, gives code 2.
			exportFileResult = new NIExportFileResultImpl(false, 2, key, null, 1, port, null, null);
		} finally {
			try {
				if (socketChannel != null) {
                    socketChannel.close();
				}
			} catch (IOException e) { } // squelch
		}
		return exportFileResult;
	}

	/**
	 * Resolve a name against a directory, making sure the result lies within it.
	 * 
	 * @param base directory to resolve against (null means the working directory)
	 * @param name name of the file below the directory
	 * @return the resolved file
	 * @throws IOException if the name leads outside of the directory
	 */
	private static File resolveInside(File base, String name) throws IOException {
		File resolved = new File(base, name);
		// Canonical paths resolve ".." and links. A null base is compared against the working
		// directory.
		String basePath = (base == null ? new File("") : base).getCanonicalPath();
		// The trailing separator keeps a sibling such as "/logs2" from matching a base of "/logs".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!resolved.getCanonicalPath().startsWith(prefix)) {
			throw new IOException("File name " + name + " is outside of directory " + basePath);
		}
		return resolved;
	}

	/**
	 * 
	 * @param inputFile, input file to uncompress
	 * @param outputFile, uncompressed output file
	 * @throws IOException
	 */
	private void uncompressFile(File inputFile, File outputFile)
					throws IOException {
				FileInputStream fis = new FileInputStream(inputFile);
				try {
					GZIPInputStream zs = new GZIPInputStream(fis);
					try {
						OutputStream out = new FileOutputStream(outputFile);
						try {
							byte[] buffer = new byte[1024];
							// Copies until read returns zero or -1 at the end of the stream.
							for (int len = 0; (len = zs.read(buffer)) > 0; ) {
								out.write(buffer, 0, len);
							}
						} finally {
							out.close();
						}
					} finally {
						zs.close();
					}
				} finally {
					fis.close();
				}
			}

	/**
	 * Utility method to create a socket channel on the specified host and port.
	 * 
	 * @param host
	 *            The hostname to connect to.
	 * @param port
	 *            The port to connect to.
	 * @return SocketChannel object, already connected to host:port
	 * @throws IOException
	 *             if there is an error connecting
	 */
	private static SocketChannel createSocketChannel(InetAddress host, int port) throws IOException {
		SocketChannel socketChannel = SocketChannel.open();
		socketChannel.connect(new InetSocketAddress(host, port));
		// The channel is blocking, so connect has already completed before finishConnect is
		// called.
		socketChannel.finishConnect();
		return socketChannel;
	}

	/* This "main" only for testing! It expects the server to exist on the
	 * local host at port 8001 and to accept the key in the result.
	 */
	public static void main(String[] args) throws UnknownHostException {
		// Test values: key "key" on port 8001 of the local host.
		NIAuditLogResultImpl result = new NIAuditLogResultImpl(true,0L,"key",8001);
		NIAuditLogExportClient client = new NIAuditLogExportClient(InetAddress.getLocalHost(),result);
		client.exportFile(new File("c:\\auditLog.txt"),true);
	}
}
