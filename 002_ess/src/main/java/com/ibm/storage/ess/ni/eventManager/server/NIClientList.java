/*
 * A growable Vector of client connection tokens, starting with room for ten and growing by five;
 * the typed add, remove and enumerate methods only delegate to Vector, so a token can appear more
 * than once.
 */
package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;

import java.util.Enumeration;
import java.util.Vector;

public class NIClientList extends Vector {

	private static final long serialVersionUID = 1L;

	private static final int INITIAL_SIZE = 10;
	private static final int INCREMENT = 5;
	
	public NIClientList() {
		super(INITIAL_SIZE, INCREMENT);
	}

	public boolean addClient (NIClientConnectionToken node) {
		return super.add(node);
	}

	public boolean removeClient(NIClientConnectionToken node) {
		return super.remove(node);
	}
	
	public Enumeration getClientEnum() {
		return super.elements();
	}
}
