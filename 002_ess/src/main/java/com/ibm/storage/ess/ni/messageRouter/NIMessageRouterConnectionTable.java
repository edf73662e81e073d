/*
 * Keeps a single process-wide map from connection key to connection, created lazily under the
 * class lock in getConnectionTable. Callers add, look up, remove, list and rekey connections
 * through it. The map is wrapped with Collections.synchronizedMap, so each single map call is
 * atomic, but the multi-step bodies of remove and changeName are not atomic as a whole.
 */
package com.ibm.storage.ess.ni.messageRouter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NIMessageRouterConnectionTable {

	private Map table = null;

	private static  NIMessageRouterConnectionTable connectionTable = null;
	
	private NIMessageRouterConnectionTable(){
		table = Collections.synchronizedMap(new HashMap());
	}
	
	protected synchronized static NIMessageRouterConnectionTable getConnectionTable(){
		if (connectionTable == null){
			connectionTable = new NIMessageRouterConnectionTable();
		}
		return connectionTable;
	}
	
	public void add(NIMessageRouterConnection connection){
		table.put(connection.getKey(), connection);
	}
	
	public NIMessageRouterConnection get(String key){
		return (NIMessageRouterConnection)table.get(key);
	}
	
	public NIMessageRouterConnection remove(String key){
		NIMessageRouterConnection connection = null;
		// Returns null when the key is absent.
		if (table.get(key) != null){
			connection = (NIMessageRouterConnection)table.remove(key);
		}
		return connection;
	}
	
	public int size(){
		return table.size();
	}
	
	public Iterator iterator() {
		return table.values().iterator();
	}

	public boolean contains(String key) {
		return table.containsKey(key);
	}

	public void changeName(String outsideKey) {
		// The marker must sit after index 0: for "abc@@@@def" the position is 3 and the new name
		// is "abc".
		int position = outsideKey.indexOf("@@@@");
		if (position > 0) {
			NIMessageRouterSocketConnection c = (NIMessageRouterSocketConnection) table.remove(outsideKey);
			if (c != null) {
				String newKey = outsideKey.substring(0,position);
				c.setEssServerName(newKey);
				// Any connection already stored under the new name is closed before c replaces it.
				NIMessageRouterSocketConnection old = (NIMessageRouterSocketConnection) table.remove(newKey);
				if (old != null) {
					old.close();
				}
				add(c);
			}
		}
	}

	public void changeName(String key, String newName) {
		NIMessageRouterSocketConnection c = (NIMessageRouterSocketConnection) table.get(key);
		// The entry under key is not removed first; add stores c again under its current getKey()
		// value.
		if (c != null) {
			c.setEssServerName(newName);
			add(c);
		}
	}
	
}
