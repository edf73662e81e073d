package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.results.NICLResult;
import com.ibm.storage.ess.ni.cl.api.NICLTransfer;

/**
 * Every query is scoped to one user account. Unlike the other services, no method declares checked
 * exceptions. getProgress reports progress as a percentage in an int. clearTransfers returns one
 * result per transfer passed in.
 */
public interface NICLService {
    /**
     * Query all active Transfers for the specified client.
     * 
     * @param userAccount
     * @return NICLTransfer the list of active transfers
     */
    NICLTransfer[] getActiveTransfers(NIUserAccount userAccount);

    /**
     * Query all completed Transfers for the specified client.
     * 
     * @param userAccount
     * @return NICLTransfer the list of completed transfers
     */
    NICLTransfer[] getCompletedTransfers(NIUserAccount userAccount);

    /**
     * Query all paused Transfers for the specified client.
     * 
     * @param userAccount
     * @return NICLTransfer the list of paused transfers
     */
    NICLTransfer[] getPausedTransfers(NIUserAccount userAccount);

    /**
     * Query all transfers for the specified client.
     * 
     * @param userAccount
     * @return NICLTransfer the list of transfers
     */
    NICLTransfer[] getAllTransfers(NIUserAccount userAccount);

    /**
     * Query a transfer's percentage of progress
     * 
     * @param transfer
     * @return int the progress of the transfer
     */
    int getProgress(NICLTransfer transfer);

    /**
     * Tells the service to clear transfers from the list.
     * 
     * @param transfers the transfers to clear from the list.
     * @return a result for each transfer to be cleared.
     */
    NICLResult[] clearTransfers(NICLTransfer[] transfers);

    /**
     * Remove all completed transfers from the list for the specified client.
     * 
     * @param userAccount
     * @return the result of the operation.
     */
    NICLResult clearAllCompletedTransfers(NIUserAccount userAccount);

    /**
     * Pause an in progress transfer
     * 
     * @param transfer
     */
    NICLResult pauseTransfer(NICLTransfer transfer);

    /**
     * Resume a paused transfer
     * 
     * @param transfer
     */
    NICLResult resumeTransfer(NICLTransfer transfer);

    /**
     * Tells the service to begin a pending transfer
     * 
     * @param transfer
     */
    NICLResult startTransfer(NICLTransfer transfer);
}
