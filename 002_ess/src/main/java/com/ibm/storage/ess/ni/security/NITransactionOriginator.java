package com.ibm.storage.ess.ni.security;

/**
 * an interface used by object originated the transactions, those objects also need 
 * to handle notify results if needed 
 */
public interface NITransactionOriginator {
    /**
     * Called by the transaction's processor to hand back the result. notifyResultReady is called
     * after it.
     */
    public void storeResult(Object result);
    public void notifyResultReady();
}
