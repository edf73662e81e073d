package com.ibm.storage.ess.ni.communication;

import java.io.Serializable;

/**
 * Interface used to mark Communications between NI components.  All communication
 * is serializable.
 * 
 * Subclasses of this interface are used across the communication boundary.  Fields
 * of subclasses may contain information that is sensitive.  Care should be taken
 * to use secure connections during the transport of this object.
 */
public interface NICommunication extends Serializable
{
}
