/*
 * Serializes a communication object through gzip into a byte array when constructed, and unzip
 * reverses this, reading back through NIFilteredObjectInputStream. The streams are stacked as
 * object over gzip over byte array, so each write passes down that chain. The byte array is the
 * only state kept, and each unzip call builds a fresh object from it.
 */
package com.ibm.storage.ess.ni.communication.extensions.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NIFilteredObjectInputStream;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Holds a communication object serialized and gzip-compressed, so that commands and responses
 * can be sent zipped between clients and servers.
 * 
 */
public class NIZippedCommunication implements Serializable {

	private static final long serialVersionUID = 1L;
	private final static Logger logger = NILoggerFactory.getLogger(NIZippedCommunication.class);

	private byte[] zippedCommunication;

	public NIZippedCommunication(NICommunication unzipped) throws IOException {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			GZIPOutputStream zipStream = new GZIPOutputStream(outputStream);
			ObjectOutputStream objectStream = new ObjectOutputStream(zipStream);

			objectStream.writeObject(unzipped);
			objectStream.flush();
			// finish writes the remaining compressed data and the gzip trailer before the bytes
			// are copied; without it the array would be cut short and unzip would fail.
			zipStream.finish();
			outputStream.flush();
			zippedCommunication = outputStream.toByteArray();
			objectStream.close();
		} catch (IOException e) {
			logger.error("IOException when trying to zip communication");
			logger.throwable(e);
			// The error is logged and then rethrown, so the constructor fails and no object is
			// built.
			throw e;
		}
	}

	public NICommunication unzip() throws IOException, ClassNotFoundException {
		NICommunication unzipped = null;

		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(zippedCommunication);
		GZIPInputStream zipStream = new GZIPInputStream(byteInputStream);
		ObjectInputStream objectStream = new NIFilteredObjectInputStream(zipStream);

		// The cast throws ClassCastException if the stored object is not an NICommunication.
		unzipped = (NICommunication) objectStream.readObject();
		objectStream.close();
		return unzipped;
	}

}
