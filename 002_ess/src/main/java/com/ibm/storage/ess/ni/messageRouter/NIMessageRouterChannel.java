package com.ibm.storage.ess.ni.messageRouter;

import java.io.IOException;

public class NIMessageRouterChannel {

    // Message Router input stream (used to read from the connection).
	private NIMessageRouterInputStream in;

    // Message Router output stream (used to write to the connection).
	private NIMessageRouterOutputStream out;
    
	/**
	 * Constructs a new Message Router Channel and initializes the input
     * and output streams for the channel, both with 1024-byte buffers.
     * 
     * @param processChannelID The process channel ID of the output stream.
	 */
	protected NIMessageRouterChannel(int processChannelID) {
		// Both streams default to 1024-byte buffers; only the output stream carries the channel
		// ID.
		this.in = new NIMessageRouterInputStream(1024);
		this.out = new NIMessageRouterOutputStream(1024, processChannelID);
	}

	/**
	 * Constructs a new Message Router Channel and initializes the input
     * stream with the desired buffer size and the output stream with a
     * 1024-byte buffer.
     * 
     * @param inbuf The size of input buffer, in number of bytes.
     * @param processChannelID The process channel ID of the output stream.
	 */
	protected NIMessageRouterChannel(int inbuf, int processChannelID) {
        this.in = new NIMessageRouterInputStream(inbuf);
		// Only the input buffer size can be chosen; the output stays 1024 bytes.
		this.out = new NIMessageRouterOutputStream(1024, processChannelID);
	}

	/**
	 * This method returns the Message Router input stream. 
	 */
	public NIMessageRouterInputStream getNIMessageRouterInputStream() {
		return in;
	}

	/**
	 * This method returns the Message Router output stream.
	 */
	public NIMessageRouterOutputStream getNIMessageRouterOutputStream() {
		return out;
	}

	/**
	 * This method closes the NIMessage Router channel's resources.
	 */
	public void close() throws IOException {
		in.close();
        // If in.close() throws, out is not closed.
        out.close();
	} 

	/**
	 * This method returns the Message Router channel ID. 
	 */
	public int getProcessChannelID()
    {
		// The channel ID is stored only on the output stream.
		return out.getProcessChannelID();
	}
}
