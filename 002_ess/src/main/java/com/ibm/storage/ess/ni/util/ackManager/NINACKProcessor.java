package com.ibm.storage.ess.ni.util.ackManager;

/**
 * Used to get notified when a NACK has occurred for a particular scheduled
 * ACK.
 */
public interface NINACKProcessor
{
    /**
     * forced is true when the NACK comes from a flush, and false when the ACK deadline passed.
     */
    public void processNACK(NIACKTask nackTask, boolean forced);
}
