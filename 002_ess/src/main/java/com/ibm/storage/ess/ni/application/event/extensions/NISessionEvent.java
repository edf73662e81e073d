/*
 * Declares the identifiers every session event carries, its LSS and session IDs, plus int codes
 * for a session opening or closing and for volumes joining or leaving it.
 */
package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

/**
 * <code>NISessionEvent</code> serves as the base interface for Session Related Events
 * 
  */
public interface NISessionEvent extends NICopyServicesEvent 
	{ 
		/**
		 * INVALID is -1, kept outside the positive codes 1 to 6 that name real transitions.
		 */
		public final static int INVALID = -1;
		public final static int SESSION_OPENED = 1;
		public final static int SESSION_CLOSED = 2;
		/**
		 * Each volume join or removal has a pending code one below its completed code.
		 */
		public final static int SESSION_VOLUME_JOIN_PENDING = 3;
		public final static int SESSION_VOLUME_JOINED = 4;
		public final static int SESSION_VOLUME_REMOVE_PENDING = 5;
		public final static int SESSION_VOLUME_REMOVED = 6;
		
	NILSSID getLSSID();
    NISessionID getSessionID();
}
