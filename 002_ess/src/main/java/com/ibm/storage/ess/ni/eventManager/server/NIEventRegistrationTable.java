/*
 * Maps event classes to the lists of client tokens registered for them, with lookups that also
 * honour registrations made for a superclass. update, getClientList, hasEvent and unregister are
 * synchronized on the table, so the listener thread, the process thread and subscription changes
 * can share it.
 */
package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Enumeration;
import java.util.Hashtable;

public class NIEventRegistrationTable {

	private  Hashtable registrationTable;	
	private static final Logger logger = NILoggerFactory.getLogger(NIEventRegistrationTable.class);
	public NIEventRegistrationTable() {
		registrationTable = new Hashtable();
	}
	
	public Enumeration getEventEnumeration() {
		return registrationTable.keys();
	}
	
	/**
	 * Appends the token to the list for each event's class, creating that list on first use. It
	 * does not check for an existing entry, so a caller must unregister the token first to replace
	 * a subscription. Returns false if any add was refused.
	 */
	public synchronized boolean update(NIClientConnectionToken token, NIEventImpl[] list) {
		boolean result = true;
		NIEventImpl inEvent = null;
		Class eventClass  = null;

	         for (int i=0; i<list.length; i++) {
			inEvent = list[i];
			eventClass = inEvent.getClass();
			NIClientList listOfNodes = (NIClientList) registrationTable.get(eventClass);
			if(listOfNodes !=null) {				
				if (!listOfNodes.addClient(token))
					result = false;
			}
			else {
				listOfNodes = new NIClientList();
				if(listOfNodes.addClient(token))
					registrationTable.put(eventClass,listOfNodes);
				else
					result = false;
			}			
		}
		
		return result;
	}

	/**
	 * Walks from the given class up through its superclasses, stopping before Object, and merges
	 * every token found without duplicates. Example: with t1 under B, and t1 and t2 under subclass
	 * C, C's list is t1, t2. Returns a new list, or null when no class in the chain has a client.
	 */
	public synchronized NIClientList getClientList(Class key) {
		boolean dnd = false;
		NIClientList cList = new NIClientList();
		while(!dnd) {
			NIClientList listofNodes = null;
			listofNodes = (NIClientList) registrationTable.get(key);
			if (listofNodes != null) {	        				
				Enumeration i = listofNodes.elements();				
				NIClientConnectionToken n = null;
				while (i.hasMoreElements()) {	         			
					n = (NIClientConnectionToken) i.nextElement();
					if(!cList.contains(n)) {
						cList.add(n);
					}
				}
			} 
			try {
				key = key.getSuperclass();
			} catch(Exception e) {
				//no more super classes
				dnd = true;
				if (cList.isEmpty()) {
					return null;
				}
			}		
			if("java.lang.Object".equals(key.getName())) {
				//Don't walk any further.
				dnd = true;
				if(cList.isEmpty()) {
					return null;
				}
			}
		}
		return cList;
	}
	/**
	 * Recurses to the superclass when the class has no entry. Past Object the key becomes null,
	 * Hashtable rejects it with an exception, and the enclosing call returns false.
	 */
	public synchronized boolean hasEvent(Class key) {
		//Check for the class, if not in the table, check for super.
		if(registrationTable.containsKey(key)) {
			return true;
		} 
		try {
			return hasEvent(key.getSuperclass());
		} catch (Exception e) {
			return false;
		}
	}
	
	public synchronized void unregister(NIClientConnectionToken n) {
		NIClientList list = null;		
		Enumeration i = registrationTable.keys();
		Class key = null;
		while (i.hasMoreElements()) {
			key = (Class) i.nextElement();
			// Removes the token from each list; a list left empty is dropped, so hasEvent stops
			// reporting that class once its last client unregisters.
			list = (NIClientList) registrationTable.get(key);
			//if the list contained n, it has been removed from it
			if(list.removeClient(n)==true) {
				//if list is now empty
				if (list.isEmpty())
					registrationTable.remove(key); // get rid of it
			}
		}
	}


	public int getNumberOfEvents() {
		return registrationTable.size();
	}
	
	public void clear() {
		registrationTable.clear();
	}
	
	public  String toString() {
		String stringReturned = "";
		if(getNumberOfEvents() > 0) {
			Enumeration i = registrationTable.keys();
			Class key =  null;
			while (i.hasMoreElements()) {
				key = (Class)i.nextElement();			
				NIClientList list = (NIClientList) registrationTable.get(key);
				stringReturned = stringReturned+"Clients registered for Event class "+key.getName()+";" + "\n";
				Enumeration i30 = list.elements();	
				NIClientConnectionToken conToken  = null;         
				while (i30.hasMoreElements()) {
					conToken = (NIClientConnectionToken) i30.nextElement();	
					stringReturned = stringReturned + "ClientConnectionToken=" 
						+ conToken.toString()+ " ";
				}				
			}			
		} else {
			stringReturned="Empty RegistrationTable";
		}
		return stringReturned;
	}
    
}
