/*
 * Fixed 4 GB memory option: the shared Option instance's getMemoryGB returns the constant 4.0,
 * meeting the abstract contract of NINvsMemoryOption.
 */
package com.ibm.storage.ess.ni.option.config;

public class NINvsMemoryOption4GB extends NINvsMemoryOption
{
    private static final long   serialVersionUID = 1L;
    private static final double memory           = 4.0;
    public static final NINvsMemoryOption4GB Option = new NINvsMemoryOption4GB();

    protected NINvsMemoryOption4GB()
    {
        super();
    }

    public double getMemoryGB()
    {
        return memory;
    }
}
