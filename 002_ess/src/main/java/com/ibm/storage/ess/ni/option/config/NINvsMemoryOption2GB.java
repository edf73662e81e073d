/*
 * Fixed 2 GB memory option: the shared Option instance's getMemoryGB returns the constant 2.0,
 * meeting the abstract contract of NINvsMemoryOption.
 */
package com.ibm.storage.ess.ni.option.config;

public class NINvsMemoryOption2GB extends NINvsMemoryOption
{
    private static final long   serialVersionUID = 1L;
    private static final double memory           = 2.0;
    public static final NINvsMemoryOption2GB Option = new NINvsMemoryOption2GB();

    protected NINvsMemoryOption2GB()
    {
        super();
    }

    public double getMemoryGB()
    {
        return memory;
    }
}
