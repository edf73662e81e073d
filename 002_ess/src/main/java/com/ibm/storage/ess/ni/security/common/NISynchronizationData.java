package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.io.Serializable;
import java.util.Vector;

/**
 * One message of the security synchronization between the two HMCs, also used for requests that
 * the local security synchronizer serves. It is sent through the message router Java-serialized,
 * so its serialVersionUID must not change.
 * <p>
 * Transaction types: 1 single update of both repositories, 2 single update of the local
 * repository (from the peer), 4 resync or overwrite proposal (from the peer), 5 single update
 * response, 6 resync or overwrite response, 7 resync, 8 overwrite, 9 peer is up, 10 clear the
 * local accounts and settings, 11 hash passwords on both repositories, 12 hash passwords on the
 * local repository (from the peer), 13 hash passwords response, 14 single overwrite response.
 * <p>
 * Single update actions: 0 reset, 1 insert, 2 modify, 3 delete, 4 activate policy, 5 test policy.
 * Object types: 1 account, 2 group, 3 security entry, 4 policy, 5 EKM certificate, 6 login message.
 */
public class NISynchronizationData implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int SINGLE_UPDATE_BOTH = 1;
	public static final int SINGLE_UPDATE_LOCAL = 2;
	public static final int RESYNC_OVERWRITE_REQUEST = 4;
	public static final int SINGLE_UPDATE_RESPONSE = 5;
	public static final int RESYNC_OVERWRITE_RESPONSE = 6;

	/** The last transaction ID handed out in this process. */
	private static int lastTransactionID = 0;

	private final int typeOfTransaction;
	private final int transactionID;

	private int singleUpdateAction = -1;
	private int objectTypeToUpdate = -1;
	private Object singleUpdateObject;
	private String accountName;
	private NIAuthenticationPolicyID policyID;

	private boolean resyncOperation;
	private Vector objects;
	private NISecurityResult result;

	/**
	 * A request that carries nothing but its type.
	 */
	public NISynchronizationData(int typeOfTransaction) {
		this(typeOfTransaction, getNextTransactionID());
	}

	/**
	 * A request of the given type that belongs to an existing transaction.
	 */
	public NISynchronizationData(int typeOfTransaction, int transactionID) {
		this.typeOfTransaction = typeOfTransaction;
		this.transactionID = transactionID;
	}

	/**
	 * A request of the given type that carries a list of security objects.
	 */
	public NISynchronizationData(int typeOfTransaction, Vector objects) {
		this(typeOfTransaction, getNextTransactionID());
		this.objects = objects;
	}

	/**
	 * A resync (merge) or overwrite proposal that carries all local security objects.
	 */
	public NISynchronizationData(Vector objects, boolean resync) {
		this(RESYNC_OVERWRITE_REQUEST, getNextTransactionID());
		this.objects = objects;
		this.resyncOperation = resync;
	}

	/**
	 * The answer to a resync or overwrite proposal.
	 */
	public NISynchronizationData(NISecurityResult result, Vector objects, int transactionID) {
		this(RESYNC_OVERWRITE_RESPONSE, transactionID);
		this.result = result;
		this.objects = objects;
	}

	/**
	 * An answer of the given type that carries a result.
	 */
	public NISynchronizationData(int typeOfTransaction, NISecurityResult result, int transactionID) {
		this(typeOfTransaction, transactionID);
		this.result = result;
	}

	/**
	 * A single update of both repositories.
	 */
	public NISynchronizationData(int action, int objectType, Object object, String accountName) {
		this(action, objectType, object, accountName, null);
	}

	/**
	 * A single update of both repositories.
	 */
	public NISynchronizationData(int action, int objectType, Object object, String accountName,
								 NIAuthenticationPolicyID policyID) {
		this(SINGLE_UPDATE_BOTH, action, objectType, object, accountName, policyID,
			 getNextTransactionID());
	}

	/**
	 * A single update sent to the peer, for its local repository, in an existing transaction.
	 */
	public NISynchronizationData(int action, int objectType, Object object, String accountName,
								 NIAuthenticationPolicyID policyID, int transactionID) {
		this(SINGLE_UPDATE_LOCAL, action, objectType, object, accountName, policyID, transactionID);
	}

	private NISynchronizationData(int typeOfTransaction, int action, int objectType, Object object,
								  String accountName, NIAuthenticationPolicyID policyID,
								  int transactionID) {
		this(typeOfTransaction, transactionID);
		this.singleUpdateAction = action;
		this.objectTypeToUpdate = objectType;
		this.singleUpdateObject = object;
		this.accountName = accountName;
		this.policyID = policyID;
	}

	/**
	 * @return a transaction ID not handed out before in this process
	 */
	public static synchronized int getNextTransactionID() {
		return ++lastTransactionID;
	}

	public int getTypeOfTransaction() {
		return typeOfTransaction;
	}

	public int getTransactionID() {
		return transactionID;
	}

	public int getSingleUpdateAction() {
		return singleUpdateAction;
	}

	public int getObjectTypeToUpdate() {
		return objectTypeToUpdate;
	}

	public Object getSingleUpdateObject() {
		return singleUpdateObject;
	}

	public String getAccountName() {
		return accountName;
	}

	public NIAuthenticationPolicyID getPolicyID() {
		return policyID;
	}

	public boolean isResyncOperation() {
		return resyncOperation;
	}

	public Vector getObjects() {
		return objects;
	}

	public NISecurityResult getResult() {
		return result;
	}

	/**
	 * The objects are left out; accounts carry passwords.
	 */
	public String toString() {
		return "NISynchronizationData[type = " + typeOfTransaction
			+ ", transactionID = " + transactionID
			+ ", action = " + singleUpdateAction
			+ ", objectType = " + objectTypeToUpdate
			+ ", accountName = " + accountName
			+ ", policyID = " + (policyID == null ? null : policyID.getPolicyName())
			+ ", resync = " + resyncOperation
			+ ", result = " + result + "]";
	}
}
