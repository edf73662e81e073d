package com.ibm.storage.ess.ni.iou.proxy;

import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.iou.NIIouCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

/**
 * Default implementation of a variable object for use in deferred binding of some objects
 * 
 */
public class NIRealIouEscrow implements NIEscrow, InvocationHandler {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Slot 0 always holds the promise interface and slot 1 the caller's interface, so every proxy
	 * implements both.
	 */
	private static final int NUM_TYPES = 2;
	private static final int INDEX_TYPE_IOU		= 0;
	private static final int INDEX_TYPE_OTHER	= 1;
	
	private static final Class IOU_INTERFACE_TYPE = NIIou.class;
	
	private Class[] types = new Class[NUM_TYPES];
	private Vector callbacks = null;
	private boolean closed = false;
	private Object requestedObject = null;
	
	/**
	 * 
	 * Constructor to assign an interface to this variant object.  Can only be one per variant object to
	 * reduce complexity and because the same effect can be achieved by putting the union or interfaces
	 * into a new interface. 
	 *
	 * @param interfaze the interface that this object implements
	 * @throws IllegalArgumentException when the class is not an interface
	 */
	public NIRealIouEscrow(Class interfaze) throws IllegalArgumentException {
		// Only interfaces are accepted because the proxy API can implement interfaces but not
		// extend classes.
		if ( !interfaze.isInterface() ) {
			throw new IllegalArgumentException(interfaze + " is not an interface");
		}
		
		types[INDEX_TYPE_OTHER]	= interfaze;
		types[INDEX_TYPE_IOU]	= IOU_INTERFACE_TYPE;
		
		callbacks = new Vector();
	}
	
	/**
     * 
     * @see com.ibm.storage.ess.ni.iou.NIEscrow#close(java.lang.Object)
	 */
	public synchronized void close(Object requestedObject) {
		// Only the first close takes effect; later calls and their objects are ignored, so
		// callbacks run once.
		if ( !closed ) {
			this.requestedObject = requestedObject;
			
			closed = true;
			
			// Waiting redeemers are woken before the callbacks run, and this happens while the
			// lock is still held.
			notifyAll();
			
			doCallbacks();
		}
	}
	
	/**
     * 
     * @see com.ibm.storage.ess.ni.iou.NIEscrow#issueIou()
	 */
	public NIIou issueIou() {
		return (NIIou) Proxy.newProxyInstance(
				NIIou.class.getClassLoader(),
				types,
				this
				);
	}
	
	/**
     * 
     * @see com.ibm.storage.ess.ni.iou.NIIou#addCallback(com.ibm.storage.ess.ni.iou.NIIouCallback)
	 */
	public synchronized void addCallback(NIIouCallback callback) {
		// A callback added after closing runs at once on the caller's thread, so it is never
		// missed.
		if ( closed ) {
			callback.callback(requestedObject);
		} else {
			callbacks.add(callback);
		}
	}
	
	/**
     * 
     * @see com.ibm.storage.ess.ni.iou.NIIou#removeCallback(com.ibm.storage.ess.ni.iou.NIIouCallback)
	 */
	public synchronized void removeCallback(NIIouCallback callback) {
		callbacks.remove(callback);
	}
	
	/**
     * 
     * @see com.ibm.storage.ess.ni.iou.NIIou#redeem()
	 */
	public synchronized Object redeem() throws InterruptedException {
		// Waiting repeats until close has been called, so a spurious wakeup does not return early.
		while ( !closed ) {
			wait();
		}
		
		return requestedObject;
	}
	
	/**
     * 
     * @see com.ibm.storage.ess.ni.iou.NIIou#isClosed()
	 */
	public synchronized boolean isClosed() {
		return closed;
	}
	
	/**
	 * Called only from close while the monitor is held; a callback that blocks on another thread
	 * needing this escrow can deadlock.
	 */
	private void doCallbacks() {
		int size = callbacks.size();
		for ( int i = 0; i < size; i++ ) {
			((NIIouCallback) callbacks.get(i)).callback(requestedObject);
		}
	}
	
	/**
     * 
     * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Object retVal = null;
		
		// Promise methods go to the escrow itself, and every other method goes to the bound object
		// once it arrives.
		if ( method.getDeclaringClass().equals(NIIou.class) ) {
			// call methods about me
			try {
				retVal = method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} else {
			// call methods of the stand in for me
			// implements user defined interface
			if ( !closed ) {
				// wait for closure if its current state is still open
				redeem();
			}
			// If the escrow was closed with null, this call fails on the bound object.
			try {
				retVal = method.invoke(redeem(), args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
				
		return retVal;
	}
}
