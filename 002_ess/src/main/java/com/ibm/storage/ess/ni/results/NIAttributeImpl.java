package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIAttribute;

import java.io.Serializable;

/**
 *     NIAttributeImpl:
 *        Abstract implementation of the NIAttribute interface.
 */
public abstract class NIAttributeImpl implements NIAttribute, Serializable
{
    /**
     * There are no fields here; subclasses carry their own state and serialization IDs.
     */
    private static final long serialVersionUID = 1L;
}
