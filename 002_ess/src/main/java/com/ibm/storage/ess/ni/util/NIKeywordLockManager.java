package com.ibm.storage.ess.ni.util;

import java.util.HashMap;
import java.util.Map;

public class NIKeywordLockManager
{
	private Map		locks; // of NILock
	
	
	public	NIKeywordLockManager()
	{
		this.locks = new HashMap();
	}
	
	/**
	 * acquireLock
	 * 
	 * @param keyword
	 * @return an Object , which should be passed to the following program calls while 
	 * 		referencing this keyword
	 */
	public synchronized Object acquireLock(String keyword)
	{
		// Each keyword keeps one shared NILock with a count of its holders.
		if(!this.locks.containsKey(keyword)){
			this.locks.put(keyword, new NILock());
		}
		NILock lock = (NILock) this.locks.get(keyword);
		
		lock.increase();
		
		return lock;
	}
	
	/**
	 * This method is to release the lock.
	 * It will be called only after acquireLock is called.
	 * 
	 * @param keyword
	 */
	public synchronized void releaseLock(String keyword)
	{
		if(this.locks.containsKey(keyword)){
			NILock lock = (NILock)this.locks.get(keyword);
			// The entry is removed once the last holder releases; extra releases on a missing
			// keyword do nothing.
			if(lock.decrease() == 0){
				this.locks.remove(keyword);
			}
		}
	}
	
	/**
	 * The count is only changed inside the manager's synchronized methods.
	 */
	class NILock
	{
		protected int reference = 0;
		
		public NILock(){}
		
		public int increase()
		{
			return ++reference;
		}
		
		public int decrease()
		{
			return --reference;
		}
	}
}
