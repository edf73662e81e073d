package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

/**
 * An object of this type is the result of an NIGetExtentDescriptorsRequest.
 */
public interface NIExtentDescriptorsResult extends NIResult
{
    /**
     * Carries the pool id together with the real and virtual extent descriptors for that pool.
     */
    public NIExtentPoolID getExtentPoolID();

    public NIRealExtentDescriptor getRealExtentDescriptor();

    public NIVirtualExtentDescriptor getVirtualExtentDescriptor();
    
}
