/*
 * Base class for a serializable transaction sent through the message router, holding a type code,
 * source address, parameters, an error code and flags. Subclasses override hooks such as init,
 * commit, rollback, getNodes and acceptRequest, which by default do nothing or return false, null
 * or 0. The type code set through setType decides which of isAbort, isAgree, isPrepare and
 * isCommit is true, and isCoordinator checks whether the source address names the local server.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableFile;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.Serializable;

public abstract class NITransaction implements Serializable {
	
	   protected static final Logger logger = NILoggerFactory.getLogger(NITransaction.class);
	public static final String DELIMITER = "$_KEY_DELIMITER_$";
	
	private static final long serialVersionUID = 1L;

	protected NIMessageRouterAddress srcAddr;

	protected boolean commitAll = false;

	public void setCommitAll(boolean commitAll) {
		this.commitAll = commitAll;

	}
	
	/**
	 * Starts at 9 and can change only through the protected setErrorCode, so only this class and
	 * its subclasses can change it.
	 */
	private int errorCode = 9;

	private Object[] params = null;
	
	private boolean ignoreAcks = false;

	public void commit() {

	}

	public boolean isCommitAll() {
		return commitAll;
	}

	public NIRoutingTableEntry[] getNodes() {
		return null;
	}
	
	public boolean acceptRequest() {
		return false;
	}

	
	public int getErrorCode() {
		return errorCode;
	}
	public Object[] getParams() {
		return params;
	}

	// types: 
	//		ABORT = 21;
	//		AGREE = 22;
	//		PREPARE = 23;
	//		COMMIT = 24;
	private int type;


	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public NIMessageRouterAddress getSourceAddress() {
		return srcAddr;
	}

	public void setSourceAddr(NIMessageRouterAddress srcAddr) {
		this.srcAddr = srcAddr;
	}
	public void setParams(Object[] params) {
		this.params = params;
	}

	/**
	 * Each of these four checks compares type against one code listed above the type field;
	 * because type starts at 0, all four stay false until setType is called.
	 */
	public boolean isAgree() {
		return (getType() == 22);
	}
	public boolean isAbort() {
		return (getType() == 21);
	}
	public boolean isPrepare() {
		return (getType() == 23);
	}
	public boolean isCommit() {
		return (getType() == 24);
	}
	public boolean ignoreAcks() {
		return ignoreAcks;
	}
	public void setIgnoreAcks(boolean ignoreAcks) {
		this.ignoreAcks = ignoreAcks;
	}
	public void saveRoutingTable() {
		NIRoutingTableFile rtfile = new NIRoutingTableFile(NIMessageRouterMetaData.getFileNamePath());
		rtfile.writeRoutingTableFile(null);
	}

	public void init() throws NITransactionException {
		return;
	}

	public void rollback() {
		return;
	}

	public boolean isHidden() {
		return false;
	}
	/**
	 * True only when the source address and its server name are both non-null and the name matches
	 * the local server name exactly; a null srcAddr gives false.
	 */
	public boolean isCoordinator() {
		if (srcAddr != null && srcAddr.getEssServerName() != null &&
				srcAddr.getEssServerName().compareTo(NIMessageRouterMetaData.getEssServerName())==0) {
			return true;
		}
		return false;
	}

	/** Return this transaction.  Derived classes may
	 * override this method to return an embedded request.
	 */
	public NITransaction getRequest(int request) {
		return this;
	}
	protected void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public Object[] getErrorData() {
		return null;
	}
	public int getAction() {
		return 0;
	}
}
