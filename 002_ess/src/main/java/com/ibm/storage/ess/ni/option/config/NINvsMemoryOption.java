package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * Each subclass reports a fixed memory size in GB through getMemoryGB.
 */
public abstract class NINvsMemoryOption extends NIOption
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Returns the memory (in GB) that this option stands for.
     * 
     * @return The memory.
     */
    public abstract double getMemoryGB();

}
