/*
 * Fixed 1 GB memory option: the shared Option instance's getMemoryGB returns the constant 1.0,
 * meeting the abstract contract of NINvsMemoryOption.
 */
package com.ibm.storage.ess.ni.option.config;

public class NINvsMemoryOption1GB extends NINvsMemoryOption
{
    private static final long   serialVersionUID = 1L;
    private static final double memory           = 1.0;
    public static final NINvsMemoryOption1GB Option = new NINvsMemoryOption1GB();

    protected NINvsMemoryOption1GB()
    {
        super();
    }

    public double getMemoryGB()
    {
        return memory;
    }
}
