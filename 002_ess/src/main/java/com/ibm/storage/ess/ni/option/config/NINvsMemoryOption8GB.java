/*
 * Fixed 8 GB memory option: the shared Option instance's getMemoryGB returns the constant 8.0,
 * meeting the abstract contract of NINvsMemoryOption.
 */
package com.ibm.storage.ess.ni.option.config;

public class NINvsMemoryOption8GB extends NINvsMemoryOption
{
    private static final long   serialVersionUID = 1L;
    private static final double memory           = 8.0;
    public static final NINvsMemoryOption8GB Option = new NINvsMemoryOption8GB();

    protected NINvsMemoryOption8GB()
    {
        super();
    }

    public double getMemoryGB()
    {
        return memory;
    }
}
